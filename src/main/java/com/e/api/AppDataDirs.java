package com.e.api;

/**
 * Names of the folders under "/应用数据/" that hold the backed-up data of each app data type;
 * types are numbered from 1, as the app data screen asks for them (page index + 1).
 */
public final class AppDataDirs {
    // in the order of the pages that ListResultHandler fills from each folder's name
    private static final String[] DIRS = {"信用档案", "医检报告", "资质证明", "政府信息"};

    private AppDataDirs() {
    }

    public static String getDirName(int type) {
        // Type 1 gives the first folder. Any type outside 1 to 4, including 0 and negatives, gets
        // the last folder.
        if (type < 1 || type > DIRS.length) {
            return DIRS[DIRS.length - 1];
        }
        return DIRS[type - 1];
    }
}
