package com.e.api;

import java.util.Map;

/**
 * Counts of what the account holds in the cloud (backup request 56/57): images, videos, SMS,
 * contacts, app data, files and shares; total is the count of the kinds that were asked for.
 */
public final class CountResult {
    public long total;
    public long imageCount;
    public long videoCount;
    public long smsCount;
    public long contactCount;
    public long appDataCount;
    public long fileCount;
    public long shareCount;

    public CountResult() {
    }

    /**
     * Every count goes through MapReader.getLong, so a missing, empty or non-numeric key leaves
     * that count at 0 and never fails the parse.
     */
    public CountResult(Map<String, Object> entries) {
        total = MapReader.getLong(entries, "total");
        imageCount = MapReader.getLong(entries, "images");
        videoCount = MapReader.getLong(entries, "videos");
        smsCount = MapReader.getLong(entries, "sms");
        contactCount = MapReader.getLong(entries, "contacts");
        appDataCount = MapReader.getLong(entries, "appdata");
        fileCount = MapReader.getLong(entries, "files");
        shareCount = MapReader.getLong(entries, "shares");
    }
}
