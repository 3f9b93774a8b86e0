/*
 * Serializable value holding a path and its hash, copied from the "path" and "hash" entries of a
 * decoded map. Each value is cast straight to String, and a null or non-map source leaves both
 * fields null.
 */
package com.e.api;

import java.io.Serializable;
import java.util.Map;

/**
 * A path and its hash.
 */
public final class PathHashRef implements Serializable
{
    protected String path;
    protected String hash;

    public PathHashRef() {}
    @SuppressWarnings("unchecked")
	public PathHashRef(Object source) {
        if (source != null && source instanceof Map) {
            Map<String, Object> data = (Map<String, Object>) source;
            this.path = (String) data.get("path");
            this.hash = (String) data.get("hash");
        }
    }

    public final String getHash() { return hash; }
    public final void setPath(String path) { this.path = path; }
    public final String getPath() { return path; }
}
