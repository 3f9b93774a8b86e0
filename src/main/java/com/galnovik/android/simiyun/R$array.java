/*
 * Seventeen int constants listed by name, not by value, all within 2131492864
 * (update_freq_options) to 2131492880 (fileEndingPdf), a range that none of the other constant
 * classes here overlaps. Being compile-time constants, they can serve directly as case labels in a
 * switch over an int.
 */
package com.galnovik.android.simiyun;

public final class R$array {
    public static final int details_option = 2131492865;
    public static final int devices_option = 2131492866;
    /**
     * The ten fileEnding constants take every value from 2131492871 to 2131492880 exactly once,
     * but not in name order: Image holds 2131492871 and Video 2131492872, while Audio, listed
     * first, holds 2131492873.
     */
    public static final int fileEndingAudio = 2131492873;
    public static final int fileEndingDoc = 2131492877;
    public static final int fileEndingImage = 2131492871;
    public static final int fileEndingPackage = 2131492874;
    public static final int fileEndingPdf = 2131492880;
    public static final int fileEndingPpt = 2131492878;
    public static final int fileEndingText = 2131492876;
    public static final int fileEndingVideo = 2131492872;
    public static final int fileEndingWeb = 2131492875;
    public static final int fileEndingXls = 2131492879;
    public static final int filter_item_name_array = 2131492870;
    public static final int menu_item_name_array = 2131492868;
    public static final int menu_item_name_array_iworld = 2131492869;
    public static final int update_freq_options = 2131492864;
    public static final int upload_choice = 2131492867;
}
