/*
 * Home screen that logs the user in and opens each backup feature. onCreate shows or hides tool
 * rows from the AppState switches and user type, and sends clicks on them to onClick. Apart from
 * the register button, onClick opens a screen only when AppState.maxRetry is 0 or 1. onResume
 * shows the wait dialog and starts login. The login result arrives at dispatchResult with what 18
 * and goes on to onLoginResult, which on success resets ContextManagers and runs its BackupTask.
 * In orderAsc mode, two back presses within 2000 ms end the process.
 */
package com.galnovik.android.simiyun.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.common.ActivityTracker;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.base.BaseAuthenticateActivity;
import com.galnovik.android.simiyun.common.AppConstants;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.model.TaskGroup;
import com.galnovik.android.simiyun.task3.BackupTask;
import com.galnovik.android.simiyun.managers.ContextManagers;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.widget.HeadBar;

/**
 * 
 * @ClassName: EntryActivity
 * @Description: 程序入口
 * 
 */
public class EntryActivity extends BaseAuthenticateActivity implements
        View.OnClickListener {
    private ViewGroup toolsContainer;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // The showing check keeps a second login from starting while one is pending. Because case
        // 18 dismisses the dialog, each later resume logs in again.
        if (!waitDialog.isShowing()) {
            waitDialog.show();
            startLogin();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lw_activity_main);

        // User types 0 and 1 hide the watermark and register tips. Any other value shows them, and
        // onClick then reacts only to the register button.
        if (AppState.maxRetry == 1
                || AppState.maxRetry == 0) {
            findViewById(R.id.lw_watermark).setVisibility(View.GONE);
            findViewById(R.id.lw_register_user_tips).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lw_register_user_tips).setVisibility(
                    View.VISIBLE);
            findViewById(R.id.lw_watermark).setVisibility(View.VISIBLE);
        }
        toolsContainer = (ViewGroup) findViewById(R.id.llToolsContainer);
        fromEntry = true;

        // Only ViewGroup children get the listener; plain views in the container are not
        // clickable.
        for (int i = 0; i < toolsContainer.getChildCount(); i++) {
            View tool = toolsContainer.getChildAt(i);
            if (tool instanceof ViewGroup) {
                tool.setOnClickListener(this);
            }
        }

        findViewById(R.id.btnGotoAppdata).setOnClickListener(this);

        findViewById(R.id.lw_btn_oregister).setOnClickListener(this);

        AppState.cacheStore.setEntryState(1);
        // A switch value of exactly 1 shows both the button and its separator line, and any other
        // value hides both.
        if (AppState.cacheStore.getContactsSwitch() == 1) {
            findViewById(R.id.btnAddressSync).setVisibility(View.VISIBLE);
            findViewById(R.id.btnAddressSyncLine).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btnAddressSync).setVisibility(View.GONE);
            findViewById(R.id.btnAddressSyncLine).setVisibility(View.GONE);
        }

        if (AppState.cacheStore.getSmsSwitch() == 1) {
            findViewById(R.id.btnSmsSync).setVisibility(View.VISIBLE);
            findViewById(R.id.btnSmsSyncLine).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.btnSmsSync).setVisibility(View.GONE);
            findViewById(R.id.btnSmsSyncLine).setVisibility(View.GONE);
        }

        HeadBar headBar = (HeadBar) findViewById(R.id.lw_headbar);

        // With the appdata switch on, the header's right text is hidden and the appdata block is
        // shown. With it off, the right text reads "设置" and its clicks go to onClick.
        if (AppState.cacheStore.getAppdataSwitch() == 1) {
            headBar.setRightTextVisible(false);
            findViewById(R.id.lw_appdata_container).setVisibility(
                    View.VISIBLE);
        } else {
            headBar.getRightTextView().setText("设置");
            headBar.getRightTextView().setOnClickListener(this);
            findViewById(R.id.lw_appdata_container).setVisibility(View.GONE);
        }

        // The same mode turns on double-press-to-exit in onKeyDown.
        if (AppState.settingsState.getMode() == AppConstants.orderAsc) {
            headBar.getLeftButton().setVisibility(View.GONE);
        }
    }

    @SuppressLint("HandlerLeak")
    @Override
    public final void initContent() {
        // CountHandler is the handler that onLoginResult and dispatchResult hand to the
        // BackupTask.
        handler = new CountHandler(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Checked before the user-type test, so registration stays reachable for every user type.
        if (id == R.id.lw_btn_oregister) {
            try {
                Intent intent = new Intent();

                // The portal's register screen, in this app's package.
                intent.setClassName(getPackageName(),
                        "com.ixlavik.intelligenceportal.activity."
                                + "newregister.RegisterUserActivity");
                startActivity(intent);
                // finish runs only if startActivity did not throw. If the class cannot be started,
                // the exception is printed and the entry screen stays open.
                finish();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (AppState.maxRetry == 0
                || AppState.maxRetry == 1) {
            if (id == R.id.btnGotoCloud) {
                Intent intent = new Intent(this, CloudTabActivity.class);
                startActivity(intent);
            } else if (id == R.id.btnAddressSync) {
                Intent intent = new Intent(this, ContactsActivity.class);
                intent.putExtra("fromEntry", true);
                startActivity(intent);
            } else if (id == R.id.btnPhotoSync) {
                TextView view = (TextView) findViewById(R.id.backupImageCount);
                String count = view.getText().toString();

                Intent intent = new Intent(this, PhotoBackupActivity.class);
                intent.putExtra("fromEntry", true);
                // Non-digits are removed from the displayed count, so "128 photos" is passed as
                // "128" and text with no digits is passed as "".
                intent.putExtra("imgcount", count.replaceAll("\\D", ""));
                startActivity(intent);
            } else if (id == R.id.btnSmsSync) {
                Intent intent = new Intent(this, SmsSyncActivity.class);
                startActivity(intent);
            } else if (id == R.id.btnVideoSync) {
                Intent intent = new Intent(this, VideoBackUpActivity.class);
                TextView view = (TextView) findViewById(R.id.backupVideoCount);
                String count = view.getText().toString();
                intent.putExtra("fromEntry", true);
                intent.putExtra("videocount", count.replaceAll("\\D", ""));
                startActivity(intent);
            } else if (id == R.id.btnMyShare) {
                Intent intent = new Intent(this, MyShareActivity.class);
                startActivity(intent);
            } else if (id == R.id.lw_head_btn_right) {
                Intent intent = new Intent(this, CloudSettingActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_in_right,
                        R.anim.push_out_left);
            } else if (id == R.id.btnGotoAppdata) {
                Intent intent = new Intent(this, CloudAppdataActivity.class);
                intent.putExtra("fromEntry", true);
                startActivity(intent);
            }
        }
    }

    @Override
    public final Handler getHandler() {
        return handler;
    }

    @Override
    public final ActivityTracker getAppContext() {
        return appManager;
    }

    @Override
    public final void dispatchResult(int what, Bundle request, boolean result,
            String message, Object obj, ApiException e) {
        switch (what) {
            case 7:
                break;
            case 18:
                // The null check comes first, so a result arriving before waitDialog is set does
                // not throw.
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
                onLoginResult(result,
                        AppState.currentUser, e);
                // Cleared after onLoginResult has used it, so the base class always gets false for
                // a login result.
                result = false;
                break;
            case 56:
                // Backup responses go to the same task object that onLoginResult started, with the
                // current handler attached first.
                BackupTask backupTask = ContextManagers.getInstance()
                        .getDbManager();
                backupTask.setHandler(handler);
                backupTask.onResponse(result, obj);
                break;
            default:
                break;
        }
        super.dispatchResult(what, request, result, message, obj, e);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared managers when the entry screen is destroyed, so they do not keep this
        // context.
        ContextManagers.getInstance().reset();
    }

    @Override
    protected final void onLoginResult(boolean success, TaskGroup userEntry, ApiException e) {
        super.onLoginResult(success, userEntry, e);
        // Runs only on success while action is 18. The managers are reset and rebound to this
        // activity before the task is fetched and run with a true filter and an empty array.
        if (success && action == 18) {
            ContextManagers.getInstance().reset();
            ContextManagers.getInstance().setContext(this);
            BackupTask backupTask = ContextManagers.getInstance()
                    .getDbManager();
            backupTask.setFilter(true, new String[0]);
            backupTask.setHandler(this.handler);
            backupTask.execute();
        }
    }

    @Override
    protected final void onUserInfo(TaskGroup userEntry) {

        if (userEntry != null) {

            ImageView imageView = (ImageView) findViewById(R.id.spaceTotal);

            // getWidth returns 0 until the view has been laid out, and in that case the used bar
            // gets width 0.
            int width = imageView.getWidth();

            int height;

            // A total of 0 gives a zero-width bar and skips the division.
            if (userEntry.getWidth() == 0) {
                height = 0;
            } else {
                // The bar width is the view's width scaled by used over total. The result is named
                // height but is written to layoutParams.width.
                height = (int) (width * (userEntry.getHeight() / userEntry
                        .getWidth()));
            }

            imageView = (ImageView) findViewById(R.id.spaceUsed);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = height;
            imageView.setLayoutParams(layoutParams);

            String usedSpace = DeviceFileUtils.formatFileSize((long) userEntry.getHeight());
            String totalSpace = DeviceFileUtils.formatFileSize((long) userEntry
                    .getWidth());

            TextView txtView = (TextView) findViewById(R.id.usedStr);
            txtView.setText(usedSpace);

            txtView = (TextView) findViewById(R.id.totalStr);
            txtView.setText(totalSpace);
        }
    }

    @Override
    public final void exitApp() {
        // Set before delegating, so the base exit sees initialized as true.
        initialized = true;
        super.exitApp();
    }

    /**
     * 
     * 按下返回键提示
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        if ((AppState.settingsState.getMode() == AppConstants.orderAsc)
                && (keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Example: a press at 10000 ms shows the toast, since 10000 - 0 > 2000. A second press
            // at 11500 ms is within 2000 ms, so the app exits.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                DeviceFileUtils.exitApp(this);
                // The process is ended after the app's own exit routine has run.
                System.exit(0);
            }
            isHandled = true;
        } else {
            // Other keys, other modes and key-up events use the base class handling.
            isHandled = super.onKeyDown(keyCode, event);
        }
        return isHandled;
    }

}
