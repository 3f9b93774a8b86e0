/*
 * Base for screens that need a logged-in user: it binds the background service, shows a wait
 * dialog and starts a login for the userid extra, then reacts to the result. startLogin sets
 * action 18 and posts AccountStartTask; results for action 18 arrive in dispatchResult and go to
 * onLoginResult, while action 31 results go to the BackupUploader created on the first successful
 * login. onLoginResult also configures the image loader once per process and fills the selection
 * cache from the database when it is empty. exitApp undoes the shared setup on destroy, but only
 * while initialized is true.
 */
package com.galnovik.android.simiyun.activity.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.account.LoginManager;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.http.base.MyService;
import com.galnovik.android.simiyun.model.TaskGroup;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.task.backup.BackupState;
import com.galnovik.android.simiyun.task.BackupUploader;
import com.galnovik.android.simiyun.managers.ContextManagers;
import com.galnovik.android.simiyun.managers.SyncManagers;
import com.galnovik.android.simiyun.j.upload.SelectionCache;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.Logger;
import com.galnovik.android.simiyun.util.NotificationHelper;
import com.galnovik.android.simiyun.view.BaseView;
import com.galnovik.android.simiyun.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Common Base Activity for activities which require login.
 *
 */
public class BaseAuthenticateActivity extends BaseHttpActivity implements BaseView {
    /**
     * Set by AuthServiceConnection once the bind completes; null until then.
     */
    protected MyService service;
    /**
     * Action code of the current request. startLogin sets it to 18, and the login-specific
     * branches in onLoginResult run only while it is 18.
     */
    protected int action;
    /**
     * Read from the fromEntry intent extra; when true, onResume neither shows the wait dialog nor
     * starts a login.
     */
    protected boolean fromEntry = false;
    protected boolean initialized = false;
    protected ServiceConnection serviceConnection = new AuthServiceConnection(this);
    protected LoadingDialog waitDialog;
    /**
     * Created on the first successful login and registered with BackupState; dispatchResult
     * forwards action 31 results to it.
     */
    protected BackupUploader syncManager;
    protected String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = new Intent();
            intent.setClass(this, MyService.class);
            // Binds through AppState.context, the same context exitApp unbinds with. Any exception
            // thrown while binding is dropped, which leaves service null.
            AppState.context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
        }

        this.fromEntry = this.getIntent().getBooleanExtra("fromEntry", false);
        userId = this.getIntent().getStringExtra("userid");
        // The userType extra is parsed into AppState.maxRetry, which startLogin uses to decide
        // whether to log in: "1" gives 1 and allows a login, while "2" skips it. A non-numeric
        // value makes Integer.valueOf throw NumberFormatException.
        String maxretry = this.getIntent().getStringExtra("userType");

        if (null != maxretry) {
            AppState.maxRetry = Integer.valueOf(maxretry);
        }

        waitDialog = new LoadingDialog(this, R.layout.lw_wait_dialog, R.style.lw_waitdialog);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The isDisplayed check stops a resume from starting a second login while the dialog from
        // the first is still showing.
        if (waitDialog != null && !waitDialog.isDisplayed() && !fromEntry) {
            waitDialog.display();
            startLogin();
        }
    }

    @Override
    protected void onDestroy() {
        exitApp();
        super.onDestroy();
    }

    @Override
    public void detach() {
    }

    @Override
    public void dispatchResult(int action, Bundle requestParams, boolean success, String message, Object data, ApiException apiException) {
        super.dispatchResult(action, requestParams, success, message, data, apiException);
        if (waitDialog != null && waitDialog.isDisplayed()) {
            waitDialog.close();
        }
        switch (action) {
            case 18: // login request started in startLogin()
                onLoginResult(success, AppState.currentUser, apiException);
                break;
            case 31:
                syncManager.onResult(requestParams, success, message, data, apiException);
                break;
        }
    }

    protected void onLoginResult(boolean success, TaskGroup userMessage, ApiException apiException) {
    	if (waitDialog != null && waitDialog.isDisplayed()) {
    		waitDialog.close();
    	}
        if (this.action == 18) {
            onUserInfo(userMessage);
        }
        
        // The ImageLoader singleton is set up once per process, on the first login result, whether
        // or not the login succeeded.
        if (!ImageLoader.getInstance().isInited()) {
            // Image loader with a disc cache in the thumbnail folder; the first 11 characters of the path are skipped
        	String file = AppState.settingsState.getAgent() + File.separator + ".ebox" + File.separator + "thumbnail";
        	File cacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getOwnCacheDirectory(this, file.substring(11, file.length()));
        	com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache diskCache = new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache(cacheDir, null, new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator());
        	ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
        	     .denyCacheImageMultipleSizesInMemory()
        	     .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache())
        	     .memoryCacheSize(50 * 1024 * 1024)
        	     .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
        	     .threadPriority(Thread.NORM_PRIORITY - 2)
        	     .diskCache(diskCache)
        	     .build();
        	
            ImageLoader.getInstance().init(config);
        }

        if (success) {
            if (this.action == 18) {
                if (syncManager == null) {
                    syncManager = new BackupUploader(this, this);
                    BackupState.getInstance().setUploader(syncManager);
                    syncManager.initUploadSettings();
                }
                LinkedHashMap<String, TransferTask> fileMap = SelectionCache.getInstance().getSelectedFiles();
                // When nothing is selected, every file stored in the database is added to the
                // selection map, keyed by local path, so a later duplicate path replaces an
                // earlier one.
                if (fileMap.size() <= 0) {
                    ArrayList<TransferTask> uploadListDB = FileDbUtils.getAllFiles(BaseAuthenticateActivity.this);
                    for (TransferTask file : uploadListDB) {
                        fileMap.put(file.getLocalPath(), file);
                    }
                }
            }
        } else {
            if (this.action == 18 && apiException != null) {
                // Only a 410 status gives user feedback, a toast with error_devices_num; other
                // login failures show nothing here.
                if (apiException.statusCode == 410) {
                    DeviceFileUtils.showToast(this, getResources().getString(R.string.error_devices_num));
                }
            }
        }
    }

    /**
     * Hook called with the current user on every login result while action is 18, before success
     * is checked.
     */
    protected void onUserInfo(TaskGroup userMessage) {
    }

    protected final void startLogin() {
        // If checkLoginAndNetwork passes, the dialog shown by onResume is closed before the login
        // proceeds.
        if (DeviceFileUtils.checkLoginAndNetwork(AppState.context)
                && waitDialog != null && waitDialog.isDisplayed()) {
            waitDialog.close();
        }

        // A login starts only when maxRetry is 0 or 1. Any other value closes the dialog and
        // finishes the activity only when there is no userId.
        if (AppState.maxRetry == 0
                || AppState.maxRetry == 1) {
            // A fresh bundle for each login, so parameters from an earlier request are not carried
            // over.
            requestParams = new Bundle();
            this.action = 18;

            Logger.info(this.getClass().getName(), "传递的 userId：  " + userId);

            // Falls back to the built-in app_server address when no address is stored or the
            // stored one is empty.
            if (AppState.cacheStore.getServerAddress() == null
                    || "".equals(AppState.cacheStore.getServerAddress())) {
                AppState.cacheStore.setServerAddress(getApplicationContext().getString(R.string.app_server));
            }

            // switchAccount is called before the userId check below, so it also receives null or
            // empty values.
            LoginManager.switchAccount(userId);


            if (null == userId || "".equalsIgnoreCase(userId)) {
                DeviceFileUtils.showToast(this, getResources().getString(R.string.name_error));
                finish();
            } else {
                requestParams.putString("username", userId);
                // Posted with a 100 ms delay on the activity's handler; AccountStartTask then
                // reads username from this bundle and adds the action.
                handler.postDelayed(new AccountStartTask(this), 100);
            }
        } else {
            if (waitDialog != null && waitDialog.isDisplayed()) {
                waitDialog.close();
            }
            boolean exitIsNotSete = "".equalsIgnoreCase(userId) || userId == null;

            if (exitIsNotSete) {
                finish();
            }
        }
    }

    @SuppressLint("HandlerLeak")
	@Override
    public void initContent() {

    }

    /**
     * Tears down shared state in this order: client shutdown, service unbind, dialog, upload
     * state, notification, manager resets and tracker stop, then the AppState flags and selection
     * cache. Resetting AppState.initialized to false lets the next BaseHttpActivity build a new
     * tracker.
     */
    public void exitApp() {
        if (initialized) {
            try {
                if (AppState.cloud != null && AppState.cloud.getClient() != null) {
                    AppState.cloud.getClient().shutdown();
                }

                if (this.serviceConnection != null) {
                    AppState.context.unbindService(this.serviceConnection);
                }
                if (waitDialog != null && waitDialog.isDisplayed()) {
                    waitDialog.close();
                }

                if (this.syncManager != null) {
                	 BackupUploader.resetUploadState();
                }

                NotificationHelper.cancelNotification(AppState.context);
                ContextManagers.getInstance().reset();
                SyncManagers.getInstance().reset();

                AppState.application.stop();
                AppState.accountSwitching = false;
                AppState.initialized = false;
                SelectionCache.getInstance().clearAll();                
            } catch (Exception e) {
            	Logger.info("the end method is error!");
                e.printStackTrace();
                Logger.error(DeviceFileUtils.class.getSimpleName(),
                        " exitAppEnd error " + e.getMessage());
            }
            Logger.info("End of the end method!");
        }
    }
}
