/*
 * Fills the account fields from a parsed JSON map through MapReader, so a missing key gives null
 * or 0.
 */
package com.e.api;

import java.util.Map;

/**
 * The signed-in user's account as the cloud server reports it (account/info).
 */
public final class Account {
    public String uid;
    public double quota;
    public double used;
    public String objectPath;
    public String siteId;
    public long maxUploadKb;
    public String team;
    public String nick;
    public String email;
    public int deviceCount;
    public String deviceLimit;
    public String phone;

    public Account(Map<String, Object> map) {
        uid = MapReader.getString(map, "uid");
        // quota and used are read as longs, so a number 12.7 becomes 12, and a string such as
        // "12.7" fails to parse and gives 0.
        quota = MapReader.getLong(map, "quota");
        used = MapReader.getLong(map, "used");
        objectPath = MapReader.getString(map, "object_path");
        siteId = MapReader.getString(map, "site_id");
        maxUploadKb = MapReader.getLong(map, "max_upload_kb");
        team = MapReader.getString(map, "team");
        nick = MapReader.getString(map, "nick");
        email = MapReader.getString(map, "email");
        // The cast keeps only the low 32 bits of the long.
        deviceCount = (int) MapReader.getLong(map, "device_count");
        deviceLimit = MapReader.getString(map, "device_limit");
        phone = MapReader.getString(map, "phone");
    }
}
