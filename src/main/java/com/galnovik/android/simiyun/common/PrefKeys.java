package com.galnovik.android.simiyun.common;

/**
 * This class contains all the application-related constants for shared preferences.
 */
public final class PrefKeys {

    // Server address Key in preference store
    public static String serverAddressKey = "com.galnovik.simiyun.android.serveraddr";
    /**
     * Changing either key loses values already stored under the old key.
     */
    public static String loginKey = "com.galnovik.simiyun.android.login"; //登陆用户信息

}
