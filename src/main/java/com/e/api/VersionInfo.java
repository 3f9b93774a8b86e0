/*
 * Fills the version, title, note and download link from a reply map, reading the link under the
 * key download_url.
 */
package com.e.api;

import java.util.Map;

/** The newest app version the server offers (upgrade/check). */
public final class VersionInfo {
    public String version;
    public String title;
    public String note;
    public String downloadUrl;

    public VersionInfo(Map<String, Object> map) {
        version = MapReader.getString(map, "version");
        title = MapReader.getString(map, "title");
        note = MapReader.getString(map, "note");
        downloadUrl = MapReader.getString(map, "download_url");
    }
}
