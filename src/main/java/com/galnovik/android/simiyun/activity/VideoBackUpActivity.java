package com.galnovik.android.simiyun.activity;

/**
 * The video backup screen that the entry screen opens with the "videocount" extra; it works as
 * the photo backup screen does.
 */
public class VideoBackUpActivity extends PhotoBackupActivity {
}
