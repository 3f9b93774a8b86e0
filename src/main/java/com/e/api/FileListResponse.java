/*
 * Parses one file or folder entry of a server listing from a decoded JSON object map into public
 * fields, reading each value by its snake-case key through MapReader. A nested "contents" JSON
 * array becomes child responses, built by calling the same constructor on each map element, so a
 * whole directory tree is parsed in one pass. When the map has no "type" key, the type is derived
 * from the directory flag. The no-argument constructor leaves every field at its Java default
 * except success.
 */
package com.e.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FileListResponse
{
    /**
     * Stays true only for objects built with the no-argument constructor, because the map
     * constructor always assigns it from the "success" key.
     */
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

    /* The server's file id, owner, share and upload fields (snake case keys, as above). */
    public long id;
    public long version;
    public boolean shared;
    public boolean valid;
    public boolean complete;
    public boolean isMedia;
    public boolean needThumbnail;
    public int star;
    public String sourceName;
    public String owner;
    public String displayName;
    public String url;
    public String status;
    public String result;

    public List<FileListResponse> contents;

    public FileListResponse() {}

    /**
     * Every assignment below runs unconditionally, so a key missing from the map still overwrites
     * the field with whatever MapReader returns for it.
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
        id = MapReader.getLong(entries, "id");
        version = MapReader.getLong(entries, "version");
        shared = MapReader.getBoolean(entries, "shared");
        valid = MapReader.getBoolean(entries, "valid");
        complete = MapReader.getBoolean(entries, "complete");
        isMedia = MapReader.getBoolean(entries, "is_media");
        needThumbnail = MapReader.getBoolean(entries, "need_thumbnail");
        // The long read for "star" is narrowed by a plain cast, so a value outside int range keeps
        // only its low 32 bits.
        star = (int) MapReader.getLong(entries, "star");
        sourceName = MapReader.getString(entries, "source_name");
        owner = MapReader.getString(entries, "owner");
        displayName = MapReader.getString(entries, "display_name");
        url = MapReader.getString(entries, "url");
        status = MapReader.getString(entries, "status");
        result = MapReader.getString(entries, "result");

        /* without a type: 1 for a directory, 0 otherwise */
        if (entries.containsKey("type")) {
        	// An explicit "type" key wins even when it disagrees with is_dir; for example, type 3
        	// with is_dir true stays 3.
        	type = MapReader.getLong(entries, "type");
        } else {
        	if (isDir) {
        		type = 1;
        	}
        	else {
        		type = 0;
        	}
        }

        // Only an org.json.simple JSONArray is accepted. A missing key or any other value leaves
        // contents null rather than an empty list, so callers must check for null before
        // iterating.
        Object collection = entries.get("contents");
        if (collection != null && collection instanceof org.json.simple.JSONArray) {
            contents = new ArrayList<FileListResponse>();
            org.json.simple.JSONArray coll = (org.json.simple.JSONArray) collection;
            // Elements that are not maps are skipped. An array holding a number between two
            // objects therefore yields two children.
            for (Object item : coll) {
                if (item instanceof Map) {
                    // Recursion depth follows the JSON nesting, and each child parses its own
                    // contents the same way.
                    contents.add(new FileListResponse((Map) item));
                }
            }
        } else {
        	contents = null;
        }
    }
}
