/*
 * Entry point for content shared into the app: it reads the shared stream URI, stores its resolved
 * path in AppState.currentRoot, shows a loading spinner and posts a login check 500 ms later. When
 * the tracker has no current activity, it registers itself and, if a path exists and
 * checkLoginAndNetwork returns false, loads the saved account into AppState.currentUser and opens
 * the splash screen; otherwise it shows an error dialog. When an activity is already current, it
 * relaunches that activity's class and finishes.
 */
package com.galnovik.android.simiyun.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;

import com.galnovik.android.simiyun.common.ActivityTracker;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.db.CloudDatabase;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.Logger;

import java.util.HashMap;

public class ShareActivity extends Activity {
	protected Handler handler = new Handler();
	/**
	 * Set false in checkLoginAndRoute; while true, each onResume posts a ShareLoadingRunnable
	 * after one second.
	 */
	private boolean pendingLoginCheck;
	/**
	 * Built in the constructor around this activity and posted by showLoadingAndStart.
	 */
	protected Runnable loginCheckTask;
	/**
	 * Shared by the cancel buttons of both dialogs.
	 */
	protected DialogInterface.OnClickListener cancelListener;
	
	public ShareActivity(){
		super();
		this.pendingLoginCheck = false;
		this.loginCheckTask = new ShareRouteRunnable(this);
		this.cancelListener = new ShareExitListener(this);
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		ProgressDialog progress = null;
		// Dialog 14 is a spinner that back cannot dismiss, only its cancel button; dialog 9 is the
		// share error alert. Any other id yields null.
		switch (id) {
		case 14:
			progress = new ProgressDialog(this);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setTitle(getString(R.string.app_name));
			progress.setMessage(getString(R.string.share_loading));
			progress.setCancelable(false);
			progress.setIndeterminate(true);
			progress.setButton(getString(R.string.cancel), this.cancelListener);
			break;
		case 9:
			return new AlertDialog.Builder(this)
					.setTitle(getString(R.string.app_name))
					.setMessage(getString(R.string.share_error))
					.setCancelable(false)
					.setNegativeButton(getString(R.string.cancel), this.cancelListener)
					.create();
		}
		return progress;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.pendingLoginCheck) {
			this.handler.postDelayed(new ShareLoadingRunnable(this), 1000L);
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Logger.debug(getClass().getSimpleName()," ## start ShareActivity");
		try {
			final Bundle bundle = this.getIntent().getExtras();
			// Any non-null value for this extra rejects the share with a toast and closes the
			// screen before loading starts.
			final Object obj = bundle.get("android.ebox.point.send");
			if (obj != null) {
				DeviceFileUtils.showToast(this, this.getString(R.string.share_error_2));
				this.finish();
				return;
			}
			// With no extras or no stream extra, a NullPointerException follows; the catch below
			// logs it and the screen still goes on to the loading step.
			final Uri uri = bundle.get(Intent.EXTRA_STREAM) == null ? null : (Uri) bundle.get(Intent.EXTRA_STREAM);
			Logger.debug(getClass().getSimpleName(),uri.toString());
			final HashMap<String,Object> data = FileDbUtils.getThumbnailInfo(this, uri);
			if (data != null) {
				// Only a non-null lookup sets currentRoot; checkLoginAndRoute treats a null
				// currentRoot as nothing to share.
				AppState.currentRoot = data.get("path").toString();
				Logger.error(getClass().getSimpleName(), "get share data file "
						+ AppState.currentRoot);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.error(getClass().getSimpleName(), new StringBuilder(
					"get share data error")
					.append(ex.getMessage() == null ? "none error message" : ex
							.getMessage()).toString());
		}
		showLoadingAndStart();
		Logger.debug(getClass().getSimpleName(), " ## end ShareActivity");

	}

	protected final void showLoadingAndStart() {
		// With no context or tracker yet in AppState, a new ActivityTracker is created with this
		// activity registered and initialized, so the routing step can rely on
		// AppState.application.
		if(AppState.context == null || AppState.application == null){
			AppState.context = this.getApplicationContext();
			AppState.application = new ActivityTracker();
			AppState.application.register(this);
			AppState.application.init();
		}
		showDialog(14);
		handler.postDelayed(loginCheckTask, 500L);

	}
	
	protected final void checkLoginAndRoute(){
			boolean existLoginUser = false;
			final ActivityTracker tempTracker = AppState.application;
			// A null current activity means there is nothing to route back to, so this activity
			// registers itself and the saved account is tried instead.
			if(tempTracker.getCurrentActivity() == null ){
				tempTracker.register(this);
				tempTracker.init();
				AppState.settingsState.setAutoLogin(false);
				pendingLoginCheck = false;
				// The saved account is loaded only when a shared path was found and
				// checkLoginAndNetwork returns false.
				if (AppState.currentRoot != null) {
					AppState.settingsState.setSdcardMounted(DeviceFileUtils.isSdcardMounted());
					if(!DeviceFileUtils.checkLoginAndNetwork(this)){
						final CloudDatabase dbHelper = CloudDatabase.getInstance(this);
						// Each string field falls back to null when missing, but currentSize,
						// spaceSize and isAdmin are unboxed directly and must be present as
						// Double, Double and Integer.
						HashMap<String,Object> userProfile = dbHelper.loadAccount();
						if (userProfile != null) {
							AppState.currentUser.setLabel(userProfile.get("teamName") == null ? null : userProfile.get("teamName").toString());
							AppState.currentUser.setId(userProfile.get("userName") == null ? null : userProfile.get("userName").toString());
							AppState.currentUser.setThumbnailUrl(userProfile.get("userUuid") == null ? null : userProfile.get("userUuid").toString());
							AppState.currentUser.setSortKey(null);
							AppState.currentUser.setStatusText(userProfile.get("nick") == null ? null : userProfile.get("nick").toString());
							AppState.currentUser.setOwnerName(userProfile.get("token") == null ? null : userProfile.get("token").toString());
							AppState.currentUser.setExtra(userProfile.get("secret") == null ? null : userProfile.get("secret").toString());
							AppState.currentUser.setTypeName(userProfile.get("email") == null ? null : userProfile.get("email").toString());
							AppState.currentUser.setHeight(((Double)userProfile.get("currentSize")).doubleValue());
							AppState.currentUser.setWidth(((Double)userProfile.get("spaceSize")).doubleValue());
							AppState.currentUser.setItemCount(((Integer)userProfile.get("isAdmin")).intValue());
							existLoginUser = true;
						}
					}
				}
				
				// Without a loaded account, the spinner is removed and error dialog 9 appears; its
				// cancel button is the only way out.
				if (!existLoginUser) {
					this.removeDialog(14);
					this.showDialog(9);
				}else{
					final Intent intent = new Intent(this,SplashScreenActivity.class);
					this.startActivity(intent);
					this.finish();
				}
			}else{
				// A current activity other than MainTabActivity gets a warning toast; on
				// MainTabActivity auto login is switched off, and a toast appears if no shared
				// path was found. Either way that activity's class is relaunched with NEW_TASK and
				// NO_USER_ACTION, and this screen finishes.
				if(!tempTracker.getCurrentActivity().getClass().getSimpleName().equals("MainTabActivity")){
					Logger.debug(getClass().getSimpleName(),"app still run but no login out");
					DeviceFileUtils.showToast(this, this.getString(R.string.share_error_1));
				}else{
					AppState.settingsState.setAutoLogin(false);
					if(AppState.currentRoot == null ){
						DeviceFileUtils.showToast(this, this.getString(R.string.share_error));
					}
				}
				Intent intent = new Intent(this, tempTracker.getCurrentActivity().getClass());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				this.startActivity(intent);
				this.finish();
			}
	}
	
	@Override
	public void finish(){
		super.finish();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			break;
		}
		return false;
	}

}
