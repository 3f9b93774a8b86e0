/*
 * Steps of a contacts sync; ContactsActivity.updateStatus maps each one to icon and colours.
 */
package com.galnovik.android.simiyun.activity;

public enum SyncStatus {
    NONE,
    LOCAL,
    PULLCLOUD,
    SYNCCLOUD
}
