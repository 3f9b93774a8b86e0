/*
 * Parses a share operation result (code, success flag, message, key and path) from a decoded map.
 * Per-item results are taken from a JSON array under the short key "d" and parsed recursively into
 * contents.
 */
package com.e.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ShareResult
{
    public long code;
    public boolean success;
    public String message;
    public String key;
    public String path;

    public List<ShareResult> contents;


    public ShareResult() {}

    public ShareResult(Map<String, Object> entries) {

    	code    = MapReader.getLong(entries, "code");
        path    = MapReader.getString(entries, "path");
        key = MapReader.getString(entries, "key");
        message = MapReader.getString(entries, "message");
        success = MapReader.getBoolean(entries, "success");

        // The key here is "d", not "contents". A missing or non-array value leaves contents null.
        Object o = entries.get("d");
        if (o != null && o instanceof org.json.simple.JSONArray) {
            contents = new ArrayList<ShareResult>();
            org.json.simple.JSONArray coll = (org.json.simple.JSONArray) o;
            for (Object item : coll) {
                if (item instanceof Map) {
                    contents.add(new ShareResult((Map) item));
                }
            }
        } else {
        	contents = null;
        }
    }

}
