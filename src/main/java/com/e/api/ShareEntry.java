/*
 * Parses one shared item from a decoded JSON map into public fields via MapReader. Child entries
 * are built recursively from a "contents" JSON array, so a share listing forms a tree. The
 * no-argument constructor leaves every field at its default.
 */
package com.e.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ShareEntry
{
    public int type;
    
    public long count;
    
    public String uid;
    
    public String time;
    
    public String path;

    public String name;

    public long size;

    public String hash;

    public List<ShareEntry> contents;

    public ShareEntry() {}

    public ShareEntry(Map<String, Object> entries) {

        count = MapReader.getLong(entries, "count");
        time = MapReader.getString(entries, "time");
        path = MapReader.getString(entries, "path");
        name = MapReader.getString(entries, "name");
        size = MapReader.getLong(entries, "size");
        hash = MapReader.getString(entries, "hash");
        // The long value is narrowed to int by a plain cast.
        type = (int)MapReader.getLong(entries, "type");
        uid = MapReader.getString(entries, "uid");

        // A missing or non-JSONArray value gives null rather than an empty list, and non-map
        // elements of the array are skipped.
        Object o = entries.get("contents");
        if (o != null && o instanceof org.json.simple.JSONArray)
        {
            contents = new ArrayList<ShareEntry>();
            org.json.simple.JSONArray coll = (org.json.simple.JSONArray) o;
            for (Object item : coll)
            {
                if (item instanceof Map) contents.add(new ShareEntry((Map) item));
            }
        }
        else contents = null;
    }

}
