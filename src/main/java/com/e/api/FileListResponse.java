package com.e.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One file or directory entry from a listing response, with its children nested under contents.
 */
public final class FileListResponse
{
    public boolean success = true;

    public long revision;
    public long bytes;
    public long offset;
    public long type;
    public long sort;

    public boolean isDir;
    public boolean thumbExists;
    public boolean thumbUpload;
    public boolean deleted;

    public String hash;
    public String icon;

    public String name;
    public String summary;

    public String modified;
    public String size;
    public String mimeType;
    public String root;
    public String path;

    public String remark;

    public List<FileListResponse> contents;

    public FileListResponse() {}

    /**
     * Keys are read in snake case, e.g. "is_dir" into isDir and "mime_type" into mimeType. isDir
     * must be read before type because the fallback below depends on it.
     */
    public FileListResponse(Map<String, Object> entries) {

        bytes = MapReader.getLong(entries, "bytes");
        hash = MapReader.getString(entries, "hash");
        icon = MapReader.getString(entries, "icon");
        isDir = MapReader.getBoolean(entries, "is_dir");
        modified = MapReader.getString(entries, "modified");
        path = MapReader.getString(entries, "path");
        root = MapReader.getString(entries, "root");
        size = MapReader.getString(entries, "size");
        mimeType = MapReader.getString(entries, "mime_type");
        revision = MapReader.getLong(entries, "revision");
        thumbExists = MapReader.getFlag(entries, "thumb_exists");
        thumbUpload = MapReader.getFlag(entries, "thumb_upload");
        deleted = MapReader.getBoolean(entries, "is_deleted");
        remark = MapReader.getString(entries, "remark");
        success = MapReader.getBoolean(entries, "success");
        offset = MapReader.getLong(entries, "offset");
        summary = MapReader.getString(entries, "summary");
        sort = MapReader.getLong(entries, "sort");

        /* without a type: 1 for a directory, 0 otherwise */
        if (entries.containsKey("type")) {
        	type = MapReader.getLong(entries, "type");
        } else {
        	if (isDir) {
        		type = 1;
        	}
        	else {
        		type = 0;
        	}
        }

        Object collection = entries.get("contents");
        // Each Map item becomes a child parsed by this same constructor, so nesting goes as deep
        // as the input. Non-Map items are dropped.
        if (collection != null && collection instanceof org.json.simple.JSONArray) {
            contents = new ArrayList<FileListResponse>();
            org.json.simple.JSONArray coll = (org.json.simple.JSONArray) collection;
            for (Object item : coll) {
                if (item instanceof Map) {
                    contents.add(new FileListResponse((Map) item));
                }
            }
        } else {
        	// contents is null, not an empty list, when the key is missing or holds another type.
        	contents = null;
        }
    }
}
