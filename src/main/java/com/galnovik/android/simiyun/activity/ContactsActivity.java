/*
 * Backs up the phone's address book to the cloud account and shows local and remote contact
 * counts, the last sync time and the progress of a running sync. On resume it registers a contacts
 * observer and calls detach, which resets the change counters and may ask the sync manager for
 * fresh counts. The counts come back through setSelection for local and setProgress for remote.
 * The sync control then hands those counts to startContactSync. The syncing flag blocks a second
 * start until showEmpty clears it. updateStatus recolours the step labels and circle for each
 * SyncStatus, and setRefreshing schedules a SyncTimerTask that posts to the handler built in
 * initContent.
 */
package com.galnovik.android.simiyun.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.base.BaseAuthenticateActivity;
import com.galnovik.android.simiyun.common.AppConstants;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.contactsync.ContactSyncManager;
import com.galnovik.android.simiyun.managers.SyncManagers;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.MediaCounter;
import com.galnovik.android.simiyun.view.FileListView;
import com.galnovik.android.simiyun.widget.CircleProgressBar;

import java.util.Timer;

/**
 * 
 * @ClassName: ContactsActivity
 * @Description: 通讯录备份
 * 
 */
public class ContactsActivity extends BaseAuthenticateActivity implements
        View.OnClickListener, FileListView {

    private TextView localCountView, remoteCountView, syncTimeView;
    /**
     * True from the moment a sync starts, either restored in initSyncView or started in onClick,
     * until showEmpty runs; while true, taps on the sync control are ignored.
     */
    private boolean syncing = false;
    private ProgressBar localProgress, remoteProgress;
    /**
     * Filled by setSelection and setProgress; they stay 0 until those callbacks arrive, and
     * onClick passes whatever values they hold at tap time.
     */
    private int localCount, remoteCount;
    private Animation loadingAnimation;
    /**
     * Package-private so ContactsObserver can set it; detach clears it.
     */
    boolean contactsChanged;

    CircleProgressBar uploadProgress;
    /**
     * Built once per activity instance; registered in onResume and unregistered in onPause, so
     * changes are only counted while the screen is in the foreground.
     */
    private ContactsObserver contactsObserver = new ContactsObserver(this);

    /**
     * Raised by one for each observer notification and reset to 0 in detach. It is passed as the
     * second argument of startContactSync.
     */
    int changeCount;
    private int localAddCount;
    private int remoteAddCount;
    private int remoteChangeCount;

    @Override
    protected void onResume() {
        super.onResume();
        // notifyForDescendants is true, so changes to any URI under the contacts URI also reach
        // the observer.
        getApplicationContext().getContentResolver()
                .registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true,
                        contactsObserver);
        // Runs after registration, so every resume starts with changeCount at 0 and may reload the
        // counts.
        detach();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getApplicationContext().getContentResolver()
                .unregisterContentObserver(contactsObserver);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lw_activity_contact_backup);
        // Looked up before initSyncView can run, because initSyncView and showLoadingTip both use
        // this view.
        uploadProgress = (CircleProgressBar) findViewById(R.id.lw_contact_upload_progress);

        uploadProgress.enablePercentMode();

        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.load);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        remoteCountView = (TextView) findViewById(R.id.remote_contacts_count);
        localCountView = (TextView) findViewById(R.id.local_contacts_count);
        syncTimeView = (TextView) findViewById(R.id.sync_contacts_time);
        localProgress = (ProgressBar) findViewById(R.id.progress_local_contacts);
        remoteProgress = (ProgressBar) findViewById(R.id.progress_remote_contacts);

        // Without an authenticated session the sync view is not set up here. dispatchResult sets
        // it up later, once a login result succeeds while action is 18.
        if (AppState.cloud != null && AppState.cloud.getSession().isAuthenticated()) {
            initSyncView();
        }

    }

    private void initSyncView() {
        // An enabled manager means a sync is still running from earlier, so the screen resumes
        // showing it instead of offering a new start.
        if (ContactSyncManager.getInstance().isEnabled()) {
            syncing = true;
            // 进度条
            showLoadingTip(getResources().getString(
                    R.string.lw_contacts_status_local_tip));
            // The label must be a numeric string such as "45", because Float.valueOf throws
            // NumberFormatException for anything else.
            String process = ContactSyncManager.getInstance().getLabel();
            uploadProgress.setProgress(Float.valueOf(process));

        } else {

            // False means a 1 ms delay with no text change before the timer message is posted.
            setRefreshing(false);
        }

        // This activity is passed in both argument positions, as the context and as the
        // FileListView that receives the count callbacks.
        SyncManagers.getInstance().init(this, this);
        SyncManagers.getInstance().forward(this, this);

        findViewById(R.id.contact_sync).setOnClickListener(this);

        detach();
    }

    @SuppressLint("HandlerLeak")
    @Override
    public final void initContent() {
        // Handler that SyncTimerTask posts to and that getHandler returns; it must exist before
        // setRefreshing fires its timer.
        handler = new ContactsHandler(this);
    }

    @Override
    public final void dispatchResult(int what, Bundle request, boolean result,
            String message, Object obj, ApiException e) {
        // Every result reaches the sync manager first, before the base class sees it.
        SyncManagers.getInstance().getSyncManager()
                .handleResult(what, request, result, obj);
        super.dispatchResult(what, request, result, message, obj, e);
        // Moving action from 18 to 22 makes the post-login setup run only once, even if later
        // successful results arrive.
        if (result && action == 18) {
            action = 22;
            initSyncView();
        }
    }

    @Override
    public void onClick(View view) {

        // The rate-limit check runs before the view id is examined, so a disallowed tap only shows
        // the toast.
        if (!AppState.settingsState.isOperationAllowed()) {
            DeviceFileUtils.showToast(this,
                    getResources().getString(R.string.frequent));
            return;
        } else if (view.getId() == R.id.contact_sync && !syncing) {
            ContactSyncManager.getInstance().setEnabled(true);
            showLoadingTip(getResources().getString(
                    R.string.lw_contacts_status_local_tip));
            // The backup time is recorded when the sync starts, not when it finishes.
            MediaCounter.recordTimestamp(ContactsActivity.this,
                    AppConstants.prefBackupContactRecentTime);
            SyncManagers.getInstance().getSyncManager()
                            .startContactSync(localCount, changeCount, localAddCount, remoteCount, remoteChangeCount,
                                    remoteAddCount);
            // Set after the manager call, so a second tap is ignored until showEmpty clears the
            // flag.
            syncing = true;
        }
    }

    @Override
    public final void showEmpty() {
        // Called when the sync ends, which makes the sync control usable again.
        syncing = false;
    }

    @Override
    public void finish() {
        // Opened from somewhere other than the entry screen, this screen starts the entry screen
        // on close. It passes the user id, and AppState.maxRetry as the user type.
        if (!fromEntry) {
            Intent intent = new Intent(ContactsActivity.this,
                    EntryActivity.class);
            intent.putExtra("userid", userId);
            intent.putExtra("userType", AppState.maxRetry);
            startActivity(intent);
        }
        super.finish();
    }

    /**
     * 更新同步状态
     */
    public final void updateStatus(SyncStatus status) {
        // The views are looked up again on each call instead of being cached in fields.
        ImageView imageView = (ImageView) findViewById(R.id.lw_contact_img_status);
        TextView successStatus = (TextView) findViewById(R.id.lw_contact_status_local);
        TextView pullcloudStatus = (TextView) findViewById(R.id.lw_contact_status_pullcloud);
        TextView synccloudStatus = (TextView) findViewById(R.id.lw_contact_status_synccloud);

        // LOCAL greens the first step only. PULLCLOUD adds blue to the second step. SYNCCLOUD adds
        // light red to the third step. NONE sets all three labels to the none colour. LOCAL and
        // NONE leave the circle's loading background as it was, and NONE also leaves its progress
        // colour unchanged.
        switch (status) {
            case PULLCLOUD:
                imageView
                        .setImageResource(R.drawable.lw_contacts_status_pullcloud);
                successStatus
                        .setTextColor(getResources()
                                .getColor(
                                        R.color.lw_contacts_status_green_color));
                pullcloudStatus
                        .setTextColor(getResources().getColor(
                                R.color.lw_contacts_status_blue_color));
                synccloudStatus
                        .setTextColor(getResources()
                                .getColor(
                                        R.color.lw_contacts_status_none_color));
                uploadProgress
                        .setProgressColor(getResources().getColor(
                                R.color.lw_contacts_status_blue_color));
                uploadProgress
                        .setLoadingBackground(getResources().getDrawable(
                                R.drawable.lw_contact_blue_round));
                break;
            case LOCAL:
                imageView.setImageResource(R.drawable.lw_contacts_status_local);
                successStatus
                        .setTextColor(getResources()
                                .getColor(
                                        R.color.lw_contacts_status_green_color));
                pullcloudStatus
                        .setTextColor(getResources()
                                .getColor(
                                        R.color.lw_contacts_status_none_color));
                synccloudStatus
                        .setTextColor(getResources()
                                .getColor(
                                        R.color.lw_contacts_status_none_color));
                uploadProgress
                        .setProgressColor(getResources().getColor(
                                R.color.lw_contacts_status_green_color));
                break;
            case SYNCCLOUD:
                imageView
                        .setImageResource(R.drawable.lw_contacts_status_synccloud);
                successStatus
                        .setTextColor(getResources()
                                .getColor(
                                        R.color.lw_contacts_status_green_color));
                pullcloudStatus
                        .setTextColor(getResources().getColor(
                                R.color.lw_contacts_status_blue_color));
                synccloudStatus
                        .setTextColor(getResources()
                                .getColor(
                                        R.color.lw_contacts_status_light_red_color));
                uploadProgress
                        .setProgressColor(getResources()
                                .getColor(
                                        R.color.lw_contacts_status_light_red_color));
                uploadProgress
                        .setLoadingBackground(getResources().getDrawable(
                                R.drawable.lw_contact_lightred_round));
                break;
            case NONE:
                imageView.setImageResource(R.drawable.lw_contacts_status_none);
                successStatus
                        .setTextColor(getResources()
                                .getColor(
                                        R.color.lw_contacts_status_none_color));
                pullcloudStatus.setTextColor(getResources().getColor(
                        R.color.lw_contacts_status_none_color));
                synccloudStatus
                        .setTextColor(getResources()
                                .getColor(
                                        R.color.lw_contacts_status_none_color));
                break;
            default:
                break;
        }
    }

    /**
     * Back is always consumed; every other key gets the default handling. The
     * initialized flag flips depending on whether the screen came from the entry screen, then
     * finish() sees fromEntry as true and does not start the entry screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromEntry) {
                initialized = false;
            } else {
                initialized = true;
            }
            fromEntry = true;
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void exitApp() {
        super.exitApp();
    }

    @Override
    public final void setRefreshing(boolean refreshing) {
        TextView text = (TextView) findViewById(R.id.loading_tip);

        // The timer fires after 1 ms normally. When refreshing is true it fires after 2000 ms,
        // which keeps the finished text in the circle visible for two seconds first.
        long delay = 1;
        if (refreshing) {
            text.setText("");
            uploadProgress.getTextView().setVisibility(View.VISIBLE);
            uploadProgress
                    .setText(getResources().getString(
                            R.string.lw_contacts_sync_end));
            delay = 2000;
        }

        // A new Timer is created on each call, and its task runs on that timer's own background
        // thread.
        Timer timer = new Timer();
        timer.schedule(new SyncTimerTask(this), delay);
    }

    public static void doNothing() {
        // 啥都不干
    }

    @SuppressWarnings("deprecation")
    void showLoadingTip(String loadingStr) {
        TextView text = (TextView) findViewById(R.id.loading_tip);
        // The tip takes the circle's current progress colour, so it matches whichever step the
        // last updateStatus call selected.
        text.setTextColor(uploadProgress.getProgressColor());
        text.setText(loadingStr);
    }

    @Override
    public final void detach() {
        // Counters are cleared on each call, so only changes seen after the most recent resume or
        // setup are counted.
        changeCount = 0;
        contactsChanged = false;
        // The counts reload only when checkLoginAndNetwork returns false. In that case both totals
        // are blanked and spinners are shown until setProgress and setSelection hide them.
        if (!DeviceFileUtils.checkLoginAndNetwork(this)) {
            TextView totalCount = (TextView) findViewById(R.id.local_contacts_count);
            TextView cloudCount = (TextView) findViewById(R.id.remote_contacts_count);

            totalCount.setText("     ");
            cloudCount.setText("     ");

            localProgress.setVisibility(View.VISIBLE);
            remoteProgress.setVisibility(View.VISIBLE);
            SyncManagers.getInstance().init(this, this);

            // The remote count is requested before the local one, and each result arrives through
            // its own callback.
            SyncManagers.getInstance().getSyncManager().startRemoteCount();
            SyncManagers.getInstance().getSyncManager().startLocalCount();
        }
    }

    private String getTime(long timestamp) {
        // A zero or negative value means no sync has been recorded yet.
        if (timestamp <= 0) {
            return getString(R.string.sync_contacts_no);
        }
        // The stored value is in seconds and is scaled to milliseconds, so 1000 becomes 1000000.
        return DeviceFileUtils.formatDateTime(timestamp * 1000);
    }

    @Override
    public final void setSelection(Integer[] info) {
        // Only the first element is read, so the array must have at least one element. The last
        // sync time is refreshed on the same call.
        localCount = info[0];
        localProgress.setVisibility(View.GONE);
        localCountView.setText(String.valueOf(localCount));

        String time = getTime(AppState.settingsState.getLastContactSync());
        syncTimeView.setText(time);
    }

    @Override
    public final void setProgress(int count, int changeCount) {

        // A negative count keeps the previous remoteCount and its text, but the spinner is still
        // hidden below.
        if (count >= 0) {
            remoteCount = count;
            remoteCountView.setText(String.valueOf(count));
        }

        // The change count is stored even when it is 0 or negative.
        remoteChangeCount = changeCount;
        remoteProgress.setVisibility(View.GONE);
        TextView changes = (TextView) findViewById(R.id.remote_contacts_info);
        // When the count is positive it is put into the string's placeholder. When it is 0 or
        // less, the change line is hidden.
        if (changeCount > 0) {
            String str = getString(R.string.remote_contacts_change);
            str = DeviceFileUtils.replacePlaceholder(str, changeCount);
            changes.setText(str);
        } else {
            changes.setVisibility(View.GONE);
        }
    }

    @Override
    public final Handler getHandler() {
        return handler;
    }
}
