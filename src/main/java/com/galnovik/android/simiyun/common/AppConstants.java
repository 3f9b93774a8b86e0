/*
 * Shared constant values: the info API path and user agent, icon and image size limits, sort, view
 * and step codes, preference key names, SQL filter fragments by mime-type category and SQL order
 * fragments. Most fields are plain public statics and can be reassigned at runtime.
 */
package com.galnovik.android.simiyun.common;

public final class AppConstants {
    public static boolean logEnabled = true;

    public static String infoApiPath = "/api.php/1/info";
    public static String userAgent = "Simiyun-Android";
    public static int iconWidth = 64;
    public static int iconHeight = 64;

    public static int imageMaxWidth = 320;
    public static int imageMaxHeight = 480;
    public static int requestCodeGallery =  0x00000501;

    /**
     * These codes line up with FileComparator: sortField 0 tie-breaks by path and any other value
     * by modified time.
     */
    public static int sortByPath = 0;
    public static int sortByTime = 1;
    public static int sortDescending = 2;

    /**
     * Column names for a query on contact data rows; code that reads by position depends on this
     * order.
     */
    public static final String[] contactDataColumns = new String[]{"contact_id", "data1", "data2", "data3", "data4", "data5",
            "data6", "data7", "data8", "data9", "data10", "data15", "mimetype", "version", "raw_contact_id"};

    /**
     * Where-clause fragments indexed by file category, where index 0 is empty and means no filter;
     * each non-empty entry starts with a space so it can be appended to an existing clause.
     */
    public static final String[] mimeTypeFilters = {
            "", // Default
            " type=0 and mime_type like 'image%'", // Images
            " type=0 and mime_type in ('application/msword','application/msexcel', 'application/mspowerpoint', 'application/pdf', 'text/plain', 'application/rtf', 'application/vnd.oasis.opendocument.text', 'application/vnd.oasis.opendocument.spreadsheet')", // Documents
            " type=0 and mime_type like 'video%'", // Videos
            " type=0 and mime_type like 'audio%'", // Audios
            " type=0 and (mime_type = 'application/x-msdownload' or mime_type = 'application/vnd.android.package-archive')", // Executables
            " type=0 and (mime_type = 'application/zip' or mime_type = 'application/x-rar-compressed' or mime_type = 'application/x-gzip')", // Archives
            " type=0 ",
            " type=0 and mime_type not in ('application/msword','application/msexcel', 'application/mspowerpoint', 'application/pdf', 'text/plain', 'application/rtf')  and   mime_type not like 'image%' and mime_type not like 'audio%' and  mime_type not like 'video%'"// others
    };

    /**
     * Indexed as [field][direction]: row 0 sorts by path and row 1 by update_time, column 0
     * ascending and column 1 descending, so sortOrders[1][1] is " update_time DESC".
     */
    public static final String[][] sortOrders = new String[][]{{" path ASC", " path DESC"},
            {" update_time ASC", " update_time DESC"}};

    /**
     * View mode codes: 0 list, 1 grid, 2 tile.
     */
    public static Integer viewModeList = 0;
    public static Integer viewModeGrid = 1;
    public static Integer viewModeTile = 2;

    // preference keys
    public static String prefAutoBackupImageCount = "auto_backup_image_count";
    /**
     * These strings are the stored preference keys; changing one leaves values saved under the old
     * key unreachable.
     */
    public static String prefAutoBackupImage = "auto_backup_image";
    public static String prefAutoBackupImageOnlyWifi = "auto_backup_image_only_wify";
    public static String prefAutoBackupImageRecentTime = "auto_backup_image_recent_time";
    public static String prefAutoBackupVideoCount = "auto_backup_video_count";
    public static String prefAutoBackupVideo = "auto_backup_video";
    public static String prefAutoBackupVideoOnlyWifi = "auto_backup_video_only_wify";
    public static String prefAutoBackupVideoRecentTime = "auto_backup_video_recent_time";
    public static String prefBackupSmsCount = "backup_sms_count";
    public static String prefBackupSmsRecentTime = "backup_sms_recent_time";
    public static String prefBackupContactCount = "backup_contact_count";
    public static String prefBackupContactRecentTime = "backup_contact_recent_time";

    public static int stepOne = 1;
    public static int stepTwo = 2;
    public static int stepThree = 3;

    public static int stateIdle = 0;
    public static int stateBusy = 1;

    public static Integer modeSingle = 1;
    public static Integer modeMulti = 2;

    /**
     * Order codes start at 1, unlike the 0 and 1 column indexes of sortOrders.
     */
    public static int orderAsc = 1;
    public static int orderDesc = 2;
}
