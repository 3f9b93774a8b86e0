/*
 * Asks the server for a newer app version and, if there is one, offers to download it.
 * checkUpgrade submits an UpgradeCheckTask with the context as callback. onUpgradeResponse reads
 * the returned VersionInfo, stores its version and download URL when it is newer, then shows a
 * toast or a download dialog. The checking flag blocks overlapping checks until a response
 * arrives. The downloading flag is set by UpgradeDownloadClickListener and cleared by
 * UpgradeDownloadTask, and it blocks checks while an APK download runs.
 */
package com.galnovik.android.simiyun.task.setting;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.e.api.VersionInfo;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.CloudSettingActivity;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.upgrade.UpgradeCheckTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.Logger;
import com.galnovik.android.simiyun.util.NotificationHelper;
import com.galnovik.android.simiyun.view.BaseView;
import com.galnovik.android.simiyun.widget.CreateFoldPopup;

public final class UpgradeChecker {
    Context context;
    /**
     * Shared with the download classes; true from the download click until the task reports
     * completion.
     */
    boolean downloading = false;
    String downloadUrl;
    BaseView host;
    private boolean checking = false;
     
    private String updateNote;
    private String updateTitle;
    /**
     * Starts as the string resource and becomes the server's version once a newer one is found; it
     * also names the cached APK file.
     */
    String version;
     
    public UpgradeChecker(Context context) {
        this.context = context;
        this.host = (BaseView) context;
        this.version = context.getString(R.string.version);
    }

    public final void checkUpgrade() {
        // The check starts only when checkLoginAndNetwork returns false and neither flag is set;
        // otherwise the call is ignored silently.
        if (!DeviceFileUtils.checkLoginAndNetwork(this.context) && !this.downloading && !this.checking) {
            checking = true; 
            Logger.debug(getClass().getSimpleName(), "## nofiy upgrading to service ");
            AppState.application.submit(new UpgradeCheckTask(new Bundle(), (TransferCallback) this.context));
        }
    }

    public final void onUpgradeResponse(boolean ok , Object rs) {
        // 1 means no newer version was found and 2 means one was; the value only chooses which
        // message to show.
        int code = 1;
        if (!ok) {
            DeviceFileUtils.showToast(this.context, DeviceFileUtils.replacePlaceholder(this.context.getString(R.string.upgrade_info_end),version));
        } else {
            VersionInfo info = (VersionInfo) rs;
            // If rs is null or the comparison throws, the exception is printed and code stays 1,
            // so the user sees the normal up-to-date toast.
            try {
                if (info.version != null) {
                    if (DeviceFileUtils.isVersionNewer(AppState.settingsState.getAppVersion(), info.version)) {
                        code = 2;
                        // These fields persist after the call and are read later by the download
                        // click listener and task.
                        this.version = info.version;
                        this.updateTitle =info.title;
                        this.updateNote = info.note;
                        this.downloadUrl = info.downloadUrl;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (code == 2) {
                // Without an SD card only a toast naming the new version is shown, and no dialog
                // appears.
                if (!AppState.settingsState.isSdCardAvailable()) {
                    DeviceFileUtils.showToast(this.context, DeviceFileUtils.replacePlaceholder(this.context.getString(R.string.upgrade_nosdcard),
                    								this.version));
                } else {
                    CreateFoldPopup dialog = new CreateFoldPopup(this.context, this.context.getString(R.string.upgrade_tip),
                                				DeviceFileUtils.replacePlaceholder(this.context.getString(R.string.upgrade_description),
                                				this.version));
                    dialog.show();
                    Button downloadBtn = (Button) dialog.findView(R.id.lw_btn_ok);
                    downloadBtn.setText(R.string.upgrade_down);
                    downloadBtn.setOnClickListener(new UpgradeDownloadClickListener(this, dialog));
                }
            } else {
                DeviceFileUtils.showToast(this.context, DeviceFileUtils.replacePlaceholder(this.context.getString(R.string.upgrade_info_end),
                							this.version));
            }
        }
        // Reset after both branches, so a failed or empty response does not block the next check.
        this.checking = false;
    }

    /**
     * Static, so UpgradeDownloadTask can post status text; each call passes CloudSettingActivity
     * and the same titles to the helper, with new content text.
     */
    static void showDownloadStatus(String content) {
        NotificationHelper.showNotification(AppState.context, R.drawable.app_icon, "下载升级包", "下载升级包", content,
                CloudSettingActivity.class);
    }
}
