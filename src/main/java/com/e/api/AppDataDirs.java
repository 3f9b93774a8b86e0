package com.e.api;

/**
 * Names of the folders under "/应用数据/" that hold the backed-up data of each app data type;
 * types are numbered from 1, as the app data screen asks for them (page index + 1).
 */
public final class AppDataDirs {
    private static final String[] DIRS = {"微信", "QQ", "微博", "其他"};

    private AppDataDirs() {
    }

    public static String getDirName(int type) {
        if (type < 1 || type > DIRS.length) {
            return DIRS[DIRS.length - 1];
        }
        return DIRS[type - 1];
    }
}
