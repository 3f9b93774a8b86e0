/*
 * Abstract base that turns transfer callbacks into a single dispatchResult call and sets up shared
 * application state the first time a subclass is created. onCreate builds and starts an
 * ActivityTracker on AppState when it is not yet initialized, keeps it as appManager, then calls
 * super.onCreate and the subclass's initContent. Each failure-style callback reports success as
 * false with a fixed or passed ApiException, while onData reports success as true with code 200,
 * so subclasses only override dispatchResult.
 */
package com.galnovik.android.simiyun.activity.base;

import android.os.Bundle;
import android.os.Handler;

import com.galnovik.android.simiyun.common.ActivityTracker;
import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppConstants;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.model.TransferTask;

import java.util.HashMap;

/**
 * Base activity that sets up the shared application state and passes every
 * request callback on to dispatchResult.
 */
public abstract class BaseHttpActivity extends BaseFragmentActivity implements TransferCallback {
	/**
	 * Request bundle shared with helpers in this package: AccountStartTask reads username from it
	 * and writes action into it, and subclasses replace it for each request.
	 */
	protected Bundle requestParams;
    public HashMap<String, TransferTask> fileMap = new HashMap<String, TransferTask>();
    protected ActivityTracker appManager;
	public Handler handler = new Handler();

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
        // AppState.initialized is static, so only the first activity after a reset builds the
        // tracker; exitApp in BaseAuthenticateActivity sets it back to false.
        if (!AppState.initialized) {
            AppState.context = this.getApplicationContext();
            AppState.application = new ActivityTracker();
            // An existing cloud client is shut down before the new tracker starts.
            if (AppState.cloud != null && AppState.cloud.getClient() != null) {
                AppState.cloud.getClient().shutdown();
            }
            ActivityTracker context = AppState.application;
            context.setContext(this);
            context.start();
        }
        AppState.initialized = true;

        appManager = AppState.application;
        
        // This check runs on every create, not just the first, so these cache values are
        // overwritten each time the condition holds.
        if (AppState.settingsState.getDefaultTimeout() == AppConstants.orderDesc) {
        	AppState.cacheStore.setServerAddress(this.getResources().getString(R.string.app_server));
        	AppState.cacheStore.setServerState(1);
        	AppState.cacheStore.setLoginState(1);
        	AppState.cacheStore.setSyncState(1);
        	AppState.cacheStore.setUploadState(1);
        }
        
        // super.onCreate runs after the shared state is set, so BaseFragmentActivity's
        // registration and initContent both see an initialized AppState.
        super.onCreate(savedInstanceState);
        initContent();
    }

    public abstract void initContent();

    public void dispatchResult(int action, Bundle requestParams, boolean success, String message,
                               Object data, ApiException apiException) {

    }

    @Override
    public final void onMessage(int action, Bundle requestParams, String message) {
        dispatchResult(action, requestParams, false, message, null, new ApiException(509));
    }

    @Override
    public final void onStart(int action, Bundle requestParams, String message) {
        dispatchResult(action, requestParams, false, message, null, new ApiException(502));
    }

    @Override
    public final void onDetail(int action, Bundle requestParams, String message, ApiException apiException) {
        dispatchResult(action, requestParams, false, message, null, apiException);
    }

    @Override
    public final void onEvent(int action, Bundle requestParams) {
        // Routed through onDetail, which gives the same dispatchResult call as onFinish: success
        // false with code 502.
        onDetail(action, requestParams, null, new ApiException(502));
    }

    @Override
    public void onData(int action, Bundle requestParams, String message, Object data) {
        dispatchResult(action, requestParams, true, message, data, new ApiException(200));
    }

    @Override
    public final void onFinish(int action, Bundle requestParams, String message) {
        dispatchResult(action, requestParams, false, message, null,
                new ApiException(502));
    }

    public ActivityTracker getAppContext() {
        return appManager;
    }

    public Handler getHandler() {
        return handler;
    }

    protected static boolean isDebugMode() {
        return AppState.autoSyncEnabled;
    }

}
