/*
 * Screen that shows and controls photo backup: it loads the saved auto-backup and Wi-Fi-only
 * preferences into two checkboxes, shows how many media items still need backup, and shows a total
 * image count passed in the intent. Clicks on the switches and on the circular progress bar flip
 * flags in the shared BackupState singleton, store the choice through FileDbUtils and start
 * MediaBackupTask. A BackupTask taken from ContextManagers queries images and reports to a
 * PhotoBackupHandler, whose messages update the count view. dispatchResult forwards actions 53 and
 * 56 to the cache and db managers, and a broadcast receiver is registered only between onResume
 * and onPause.
 */
package com.galnovik.android.simiyun.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.base.BaseAuthenticateActivity;
import com.galnovik.android.simiyun.adapter.PhotoGridAdapter;
import com.galnovik.android.simiyun.common.AppConstants;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.http.base.MyService;
import com.galnovik.android.simiyun.managers.ContextManagers;
import com.galnovik.android.simiyun.task3.BackupTask;
import com.galnovik.android.simiyun.model.TaskGroup;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.task.backup.BackupState;
import com.galnovik.android.simiyun.task.backup.MediaBackupTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.Logger;
import com.galnovik.android.simiyun.util.MediaCounter;
import com.galnovik.android.simiyun.widget.CircleProgressBar;
import com.galnovik.android.simiyun.widget.HeadBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片备份Activity
 */
@SuppressLint("NewApi")
public class PhotoBackupActivity extends BaseAuthenticateActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private HeadBar headBar;
    CircleProgressBar uploadProgressBar;
    TextView totalCountView, sentCountView, needSendView;
    android.widget.CheckBox autoBackupSwitch;
    android.widget.CheckBox autoBackupModeSwitch;
    View uploadingView;
    /**
     * Prefix text for the total count view, loaded in onCreate; both onCreate and the handler
     * append a count to it.
     */
    String totalCountLabel = null;
    private int highlightColor = 0xffb7aea7;
    /**
     * Total image count shown after the label; onCreate sets it from the imgcount extra, and
     * handler message 2 replaces it with a queried total.
     */
    Integer imageCount = 0;
    /**
     * Adapter whose items onItemClick copies; handler message 1 refreshes it.
     */
    PhotoGridAdapter photoAdapter;

    private TextView notSendView;

    public static Integer STATE_IDLE = 0;
    public static Integer STATE_ACTIVE = 1;
    public static Integer STATE_DONE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Points the inherited appManager field at the shared tracker held in AppState.
        appManager = AppState.application;
        setContentView(R.layout.lw_activity_photo_backup);
        headBar = (HeadBar)this.findViewById(R.id.lw_headbar);
        headBar.getRightTextView().setOnClickListener(this);
        uploadProgressBar = (CircleProgressBar) this.findViewById(R.id.lw_photo_upload_progress);
        totalCountLabel = getString(R.string.lw_photo_back_totalcount);
        totalCountView = (TextView) this.findViewById(R.id.lw_backup_total_count);
        needSendView = (TextView) this.findViewById(R.id.lw_photo_upload_needsend);
        sentCountView = (TextView) this.findViewById(R.id.lw_photo_upload_countsend);
        uploadingView = this.findViewById(R.id.lw_photo_uploading_view);

        notSendView = (TextView) this.findViewById(R.id.lw_back_image_not_send);
        getResources().getDimensionPixelSize(R.dimen.lw_photo_activity_gridview_height);
        photoAdapter = new PhotoGridAdapter(this);
        photoAdapter.clearItems();
        // fromEntry is inherited; when it is set, the image query starts at once, before the
        // switches and buttons are wired up below.
        if (fromEntry) {
            startUploadTask();
        }
        findViewById(R.id.btnChoosePhoto).setOnClickListener(this);

        autoBackupSwitch = (CheckBox) this.findViewById(R.id.switchAutobackup);
        autoBackupSwitch.setOnClickListener(this);
        autoBackupModeSwitch = (CheckBox) this.findViewById(R.id.switchAutobackupMode);
        autoBackupModeSwitch.setOnClickListener(this);
        findViewById(R.id.lw_btn_view_videos).setOnClickListener(this);
        // A stored value of "1" means image auto-backup is on and reveals the mode and chooser
        // buttons. Any other value, including a missing one, unchecks the switch and leaves those
        // buttons at their layout visibility.
        if ("1".equalsIgnoreCase(FileDbUtils.getFileValue(this, AppConstants.prefAutoBackupImage))) {
            autoBackupSwitch.setChecked(true);
            this.findViewById(R.id.btnAutoBackupMode).setVisibility(View.VISIBLE);
            this.findViewById(R.id.btnChoosePhoto).setVisibility(View.VISIBLE);
            this.findViewById(R.id.btnAutoBackupMode_bottom).setVisibility(View.VISIBLE);
            this.findViewById(R.id.btnChoosePhoto_bottom).setVisibility(View.VISIBLE);
        }else {
            autoBackupSwitch.setChecked(false);
        }
        String isImageWifiOnly = FileDbUtils.getFileValue(this, AppConstants.prefAutoBackupImageOnlyWifi);
        // Unlike auto-backup, a missing Wi-Fi-only preference counts as on; only a stored value
        // other than "1" turns the switch off.
        if (isImageWifiOnly == null || "1".equalsIgnoreCase(isImageWifiOnly)) {
            autoBackupModeSwitch.setChecked(true);
        }else {
            autoBackupModeSwitch.setChecked(false);
        }

        // countMedia with true supplies the number shown in the not-sent label, for example 12
        // becomes "需备份12个".
        int notBackCnt = MediaCounter.countMedia(this, true);
        notSendView.setText("需备份" + Integer.toString(notBackCnt) + "个");

        uploadProgressBar.setOnClickListener(this);
        String imgcount = this.getIntent().getStringExtra("imgcount");
        // A missing imgcount extra shows as 0; the value must be a decimal integer string, since
        // Integer.valueOf throws NumberFormatException on anything else.
        if (imgcount == null) imgcount = "0";
        imageCount = Integer.valueOf(imgcount);
        totalCountView.setText(totalCountLabel + imageCount);
    }

    @Override
    protected void onDestroy() {
        // Clears the shared ContextManagers state that startUploadTask bound to this activity.
        ContextManagers.getInstance().reset();
        super.onDestroy();
    }

    /**
     * Resets the shared ContextManagers, binds it to this activity, then runs its BackupTask with
     * the filter flag true and only "images", using this activity's handler so that results arrive
     * as PhotoBackupHandler messages.
     */
    final void startUploadTask() {
        ContextManagers.getInstance().reset();
        ContextManagers.getInstance().setContext(this);
        BackupTask dbTask = ContextManagers.getInstance().getDbManager();
        dbTask.setFilter(true, new String[]{"images"});
        dbTask.setHandler(getHandler());
        dbTask.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver hears image backup, uploading, Wi-Fi state and Wi-Fi-close broadcasts only
        // while the screen is resumed; onPause unregisters the same instance, so these two calls
        // must stay paired.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.galnovik.android.backup.images");
        intentFilter.addAction("com.galnovik.android.uploading");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("com.galnovik.android.wifi.close.notice");
        this.registerReceiver(this.uploadReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.unregisterReceiver(this.uploadReceiver);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from child screens are ignored unless the login, network and SD card checks
        // allow backup.
        if (!this.isBackupAllowed()) {
            return;
        }
        switch (requestCode) {
            // 自定义备份目录
            case 2010:
                try {
                    if (data != null && data.hasExtra("data")) {
                        String[] sources = data.getStringArrayExtra("data");
                        // The chosen folders are removed from the album table and backup is
                        // switched on; each path is then watched by the running service before
                        // MediaBackupTask starts.
                        FileDbUtils.deleteByArgs(this, "album", sources);
                        BackupState.getInstance().setBackupEnabled(true);
                        // The service comes from a reference held by the application tracker; if
                        // it yields null, the resulting exception is caught and logged below.
                        MyService service = (MyService) AppState.application.getServiceReference().get();
                        for (String source : sources) {
                            service.addWatch(source);
                        }
                        MediaBackupTask.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error(getClass().getSimpleName(), "## create camera error : " + e.getMessage());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when checkLoginAndNetwork and checkSdcardAvailable both return false.
     */
    private boolean isBackupAllowed() {
        return !(DeviceFileUtils.checkLoginAndNetwork(this) || DeviceFileUtils
                .checkSdcardAvailable(this));

    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // Full click handling applies only when maxRetry is 0 or 1; for any other value the only
        // click that works is the right header button, which finishes the screen.
        if (AppState.maxRetry == 0 || AppState.maxRetry == 1) {
            if (id == R.id.lw_btn_view_videos) {
                Intent intent = new Intent(this, BackupViewActivity.class);
                intent.putExtra("type", "photo");
                startActivity(intent);
            } else if (id == R.id.btnChoosePhoto) {
                if (this.isBackupAllowed()) {
                    Intent photoBackupIntent = new Intent(this, GridViewFolderActivity.class);
                    photoBackupIntent.putExtra("flag", 2010);
                    this.startActivityForResult(photoBackupIntent, 2010);
                }
            } else if (id == R.id.switchAutobackup) {
                // The checkbox has already toggled when onClick runs, so isChecked gives the new
                // state. Turning on enables both image and overall backup, stores "1" and starts
                // the task; turning off only disables images and stores "0", and leaves the
                // overall backup flag as it was.
                if (autoBackupSwitch.isChecked()) {
                    BackupState.getInstance().setImageEnabled(true);
                    BackupState.getInstance().setBackupEnabled(true);
                    uploadProgressBar.setText("暂停");
                    FileDbUtils.renameFile(this, AppConstants.prefAutoBackupImage, "1");
                    MediaBackupTask.start();
                }else {
                    BackupState.getInstance().setImageEnabled(false);
                    FileDbUtils.renameFile(this, AppConstants.prefAutoBackupImage, "0");
                    uploadProgressBar.setText("开始");
                }
            } else if (id == R.id.switchAutobackupMode) {
                // Only the Wi-Fi-only flag and its stored preference change here; no task is
                // started or stopped.
                if (autoBackupModeSwitch.isChecked()) {
                    BackupState.getInstance().setImageWifiOnly(true);
                    FileDbUtils.renameFile(this, AppConstants.prefAutoBackupImageOnlyWifi, "1");
                }else {
                    BackupState.getInstance().setImageWifiOnly(false);
                    FileDbUtils.renameFile(this, AppConstants.prefAutoBackupImageOnlyWifi, "0");
                }
            } else if (id == R.id.lw_head_btn_right) {
                finish();
            } else if (id == R.id.lw_photo_upload_progress) {
                // The progress bar's label doubles as its state: "开始" (start) means stopped, so a
                // click enables both flags, relabels it "暂停" (pause) and starts the task. Any
                // other label, including a percentage, disables both flags and relabels it "开始".
                if ("开始".equalsIgnoreCase(uploadProgressBar.getTextView().getText().toString())) {
                    BackupState.getInstance().setImageEnabled(true);
                    BackupState.getInstance().setBackupEnabled(true);
                    uploadProgressBar.setText("暂停");
                    MediaBackupTask.start();
                } else {
                    BackupState.getInstance().setImageEnabled(false);
                    //关闭图片和设备的备份
                    BackupState.getInstance().setBackupEnabled(false);
                    uploadProgressBar.setText("开始");
                }
            }

            return;
        }
        if (id == R.id.lw_head_btn_right) {
            this.finish();
        }
    }

    // 切换上传中视图与总数视图，结束时重置进度
    void showUploading(boolean uploading) {
        uploadingView.setVisibility(uploading ? View.VISIBLE : View.GONE);
        totalCountView.setVisibility(!uploading ? View.VISIBLE : View.GONE);
        if (!uploading) {
            uploadProgressBar.setProgress(0.0f);
            final TextView uploadTip = uploadProgressBar.getTextView();
            // A label of digits followed by a percent sign, such as "42%", is replaced by the done
            // string; "开始" or "暂停" labels are left unchanged.
            if (uploadTip.getText().toString().matches("\\d+%")) {
                uploadTip.setText(R.string.lw_photo_upload_done);
            }
        }
    }

    @SuppressLint({ "HandlerLeak", "CutPasteId" })
    @Override
    public final void initContent() {
        // Installs the handler that BackupTask reports to; startUploadTask reads it through
        // getHandler and onLoginResult through the handler field.
        handler = new PhotoBackupHandler(this);
    }

    /**
     * Created along with the activity, so that onResume registers and onPause unregisters the same
     * instance.
     */
    protected BroadcastReceiver uploadReceiver = new UploadBroadReceiver(this);

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, final long itemId) {
        // Works on a copy, so reordering never touches the adapter's own list.
        final List<TransferTask> imageTasks = new ArrayList<TransferTask>(
                photoAdapter.getItems());
        if (imageTasks.size() == 0) {
            return;
        }
        // 此处做了一个处理，当点击的当前文件的时候使其显示在最前面
        if (position <= imageTasks.size() - 1) {
            final TransferTask topTask = imageTasks.remove(position);
            imageTasks.add(0, topTask);
        }
        final Intent intent = new Intent(this, CloudFileDetailActivity.class);
        intent.putExtra("files", (ArrayList<TransferTask>) imageTasks);
        intent.putExtra("showBottomTools", false);
        startActivity(intent);
    }

    @Override
    public void finish() {
        // 回到主界面
        if (!fromEntry && (userId != null && !"".equalsIgnoreCase(userId))) {
            Intent intent = new Intent(this, EntryActivity.class);
            intent.putExtra("userid", userId);
            intent.putExtra("userType", AppState.maxRetry);
            startActivity(intent);
            fromEntry = true;
        }
        super.finish();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back records in initialized whether the screen came from the entry flow
                // (fromEntry true gives false), then forces fromEntry to true so finish closes
                // without opening EntryActivity.
                if (this.fromEntry) {
                    initialized = false;
                } else {
                    initialized = true;
                }
                fromEntry = true;
                this.finish();
                return true;
        }

        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void dispatchResult(
            final int action,
            final Bundle params,
            final boolean success,
            final String message,
            final Object data,
            final ApiException exception) {
        // Results for action 53 go to the cache manager and those for 56 to the BackupTask from
        // ContextManagers; every action, handled here or not, then reaches the base class.
        switch (action) {
            case 53:
                ContextManagers.getInstance().getCacheManager()
                        .handleResult(action, success, data);
                break;
            case 56:
                ContextManagers.getInstance().getDbManager().onResponse(success, data);
                break;
            default:
                break;

        }
        super.dispatchResult(action, params, success, message, data, exception);
    }

    @Override
    protected final void onLoginResult(
            final boolean success,
            final TaskGroup group,
            final ApiException exception) {
        super.onLoginResult(success, group, exception);
        // After a successful login for stored action 18, the image query reruns with the filter
        // flag false and the handler field, and the stored action changes to 53.
        if (success && this.action == 18) {
            final BackupTask dbTask = ContextManagers.getInstance().getDbManager();
            dbTask.setFilter(false, new String[]{"images"});
            dbTask.setHandler(handler);
            dbTask.execute();
            action = 53;
        }
    }

}
