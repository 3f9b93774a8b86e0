/*
 * Parses a per-device record (count, update time, device name and signature) from a decoded map
 * with ApiModel's readers. Nested records come recursively from a "contents" JSON array, and the
 * no-argument constructor leaves every field at its default.
 */
package com.e.api.service.device;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.e.api.ApiModel;

public final class FileItem extends ApiModel
{
    public long count;
    public String updateTime;
    public String deviceName;
    public String signature;

    public List<FileItem> contents;

    /** 辅助构造 **/
    public FileItem() {}

    public FileItem(Map<String, Object> entries) {

        count = getLong(entries, "count");
        // These keys are all lower case with no separator, such as "updatetime" and "devicename".
        updateTime = getString(entries, "updatetime");
        deviceName = getString(entries, "devicename");
        signature  = getString(entries, "signature");

        // A missing or non-array value leaves contents null, and non-map elements are skipped.
        Object liste = entries.get("contents");
        if (liste != null && liste instanceof org.json.simple.JSONArray)
        {
            contents = new ArrayList<FileItem>();
            org.json.simple.JSONArray coll = (org.json.simple.JSONArray) liste;
            for (Object item : coll)
            {
                if (item instanceof Map) contents.add(new FileItem((Map) item));
            }
        }
        else contents = null;
    }
}
