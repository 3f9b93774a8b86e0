/*
 * Main screen for backing up SMS to the server and restoring it. The backup and restore buttons
 * start an SmsBackupTask or SmsRestoreTask; both receive this activity and the shared
 * SmsSyncHandler, while the static show helpers write progress text into the loading dialog. The
 * ConfigManagers singleton is reset and bound to this context in onCreate, its config store is
 * reloaded on every resume, result code 63 is routed back to it, and it is reset again in
 * onDestroy. A third button opens the backup history list.
 */
package com.galnovik.android.simiyun.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.base.BaseHttpActivity;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.managers.ConfigManagers;
import com.galnovik.android.simiyun.sms2.SmsBackupTask;
import com.galnovik.android.simiyun.sms2.SmsRestoreTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.widget.LoadingDialog;

/**
 * 短信备份和还原的主界面 .
 * 
 */
@SuppressLint("HandlerLeak")
public class SmsSyncActivity extends BaseHttpActivity implements OnClickListener
{
    private Handler syncHandler;
    
    LoadingDialog progressDialog;
    
    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.lw_activity_sms_backup);
        
        findViewById(R.id.sms_back_up).setOnClickListener(this);
        findViewById(R.id.sms_resolve).setOnClickListener(this);
        
        // A horizontal wait dialog is kept in a package-visible field so the static show helpers
        // can update its message.
        this.progressDialog =
            new LoadingDialog(this, R.layout.lw_wait_dialog_horizontal, R.style.lw_waitdialog);
        
        syncHandler = new SmsSyncHandler(this);
        
        findViewById(R.id.lw_sms_history).setOnClickListener(this);
        
        // Resetting before setContext makes the singleton start fresh for this screen rather than
        // keep state from an earlier one.
        ConfigManagers.getInstance().reset();
        ConfigManagers.getInstance().setContext(this);
    }
    
    @Override
    public final void initContent()
    {
    }
    
    /**
     * Map receiver's resultCode to handlers method
     */
    @Override
    public final void dispatchResult(final int resultCode, final Bundle resultData, final boolean success, final String errorMsg,
        final Object callbackTag, final ApiException tr)
    {
        switch (resultCode)
        {
            case 63:
                ConfigManagers.getInstance().getConfigStore().handleResult(success, callbackTag);
                break;
            
            default:
                break;
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, including the return from the history screen. The store's result
        // comes back through dispatchResult with code 63.
        ConfigManagers.getInstance().getConfigStore().load();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clears the singleton after the base teardown, undoing the setup done in onCreate.
        ConfigManagers.getInstance().reset();
    }
    
    /**
     * counts[0] is the number restored so far and counts[1] the total, so {3, 10} shows "恢复:3条
     * 总共:10". Nothing is shown if the dialog is null.
     */
    static void showRestoreProgress(final SmsSyncActivity activity, final Integer[] counts)
    {
        if (activity.progressDialog != null)
        {
            activity.progressDialog.setMessage("恢复:" + counts[0] + "条  总共:" + counts[1]);
        }
    }
    
    /**
     * counts[0] is the current item and counts[1] the total, so {3, 10} shows "第:3条  总共:10".
     */
    static void showItemProgress(final SmsSyncActivity activity, final Integer[] counts)
    {
        if (activity.progressDialog != null)
        {
            activity.progressDialog.setMessage("第:" + counts[0] + "条  总共:" + counts[1]);
        }
    }
    
    static void showMessage(final SmsSyncActivity activity, final String message)
    {
        if (activity.progressDialog != null)
        {
            activity.progressDialog.setMessage(message);
        }
    }
    
    @Override
    public void onClick(final View v)
    {
        // 任一检查返回true时不继续
        boolean canGo = true;
        // Every button, including the history one, goes ahead only when isDebugMode() returns true
        // and both DeviceFileUtils checks return false. Otherwise the click does nothing here.
        if (!isDebugMode())
        {
            canGo = false;
        }
        else if (DeviceFileUtils.checkLoginAndNetwork(this))
        {
            canGo = false;
        }
        else if (DeviceFileUtils.checkSdcardAvailable(this))
        {
            canGo = false;
        }
        
        if (canGo == false)
        {
            return;
        }
        
        final int m = v.getId();
        if (m == R.id.sms_back_up)
        {
            // executeOnExecutor exists only from API 11. There the task runs on the thread pool
            // instead of the serial default of execute(), and older versions fall back to
            // execute().
            if (AppState.sdkVersion >= 11)
            {
                new SmsBackupTask(this, syncHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else
            {
                new SmsBackupTask(this, syncHandler).execute();
            }
        }
        else if (m == R.id.sms_resolve)
        {
            // Restore uses the same version split and the same handler as backup.
            if (AppState.sdkVersion >= 11)
            {
                new SmsRestoreTask(this, syncHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else
            {
                new SmsRestoreTask(this, syncHandler).execute();
            }
        }
        else if (m == R.id.lw_sms_history)
        {
            startActivity(new Intent(this, SmsBackupHistoryActivity.class));
        }
    }
    
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        // Back finishes the screen; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
