/*
 * Settings screen that shows the user id, app version and notification switch, and starts a
 * cache-size task when it is created. Clicks open the account, password, feedback and about
 * screens, show the clear-cache or logout dialogs, or start an upgrade check through
 * MediaManagers. The switch state is written both to the database and to AppState.settingsState.
 * Every network result goes first to SyncManagers, then to the base activity, and type 21 also
 * goes to the upgrade handler. MediaManagers is reset on create and destroy, so it is bound only
 * to this screen while it is open.
 */
package com.galnovik.android.simiyun.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.base.BaseHttpActivity;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.task.setting.LogoutDialogHandler;
import com.galnovik.android.simiyun.managers.MediaManagers;
import com.galnovik.android.simiyun.managers.SyncManagers;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.task.cache.CacheSizeTask;
import com.galnovik.android.simiyun.view.BaseView;

@SuppressLint({"HandlerLeak", "DefaultLocale"})
public class CloudSettingActivity extends BaseHttpActivity implements
		View.OnClickListener, BaseView {
	// Mirrors AppState.settingsState.isNotifications() when the screen opens.
	CheckBox messageTipCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The shared media managers are cleared before being bound to this activity.
		MediaManagers.getInstance().reset();
		MediaManagers.getInstance().setContext(this);

		appManager = AppState.application;
		setContentView(R.layout.lw_activity_setting_main);
		((TextView) findViewById(R.id.lw_setting_user_name))
				.setText(AppState.currentUser.getId());
		((TextView) findViewById(R.id.lw_version)).setText("V"
				+ getResources().getString(R.string.version));
		messageTipCheck = (CheckBox) findViewById(R.id.switchMessageTip);
		messageTipCheck.setOnClickListener(this);

		findViewById(R.id.lw_setting_account).setOnClickListener(this);

		findViewById(R.id.lw_modify_password).setOnClickListener(this);

		findViewById(R.id.lw_clear_temp).setOnClickListener(this);

		findViewById(R.id.lw_update_version).setOnClickListener(this);

		findViewById(R.id.lw_feedback_manage).setOnClickListener(this);

		findViewById(R.id.lw_about_manage).setOnClickListener(this);

		findViewById(R.id.lw_exit_apk).setOnClickListener(this);

		if (AppState.settingsState.isNotifications())
			messageTipCheck.setChecked(true);
		else
			messageTipCheck.setChecked(false);

		// The task is given the handler field, which initContent sets to a CloudSettingHandler.
		CacheSizeTask cacheSizeTask = new CacheSizeTask(CloudSettingActivity.this, handler);
		cacheSizeTask.execute();
	}

	@Override
	protected void onDestroy() {
		MediaManagers.getInstance().reset();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// A CheckBox toggles before its click listener runs, so isChecked() is the new state; it
		// is saved as 1 or 0 and mirrored in settingsState.
		if (id == R.id.switchMessageTip) {
			if (messageTipCheck.isChecked()) {
				FileDbUtils.updateStatus(this, 1);
				AppState.settingsState.setNotifications(true);
			} else {
				FileDbUtils.updateStatus(this, 0);
				AppState.settingsState.setNotifications(false);
			}
		} else if (id == R.id.lw_setting_account) {
			startActivity(new Intent(this, CloudAccountDetailsActivity.class));
		} else if (id == R.id.lw_modify_password) {
			startActivity(new Intent(this, CloudModifyPasswordActivity.class));
		} else if (id == R.id.lw_clear_temp) {
			MediaManagers.getInstance().getMediaManager().showClearCacheDialog();
		} else if (id == R.id.lw_update_version) {
			MediaManagers.getInstance().getPlayerManager().checkUpgrade();
		} else if (id == R.id.lw_feedback_manage) {
			startActivity(new Intent(this, CloudFeedbackActivity.class));
		} else if (id == R.id.lw_about_manage) {
			startActivity(new Intent(this, CloudAboutActivity.class));
		} else if (id == R.id.lw_exit_apk) {
			new LogoutDialogHandler(this).showLogoutDialog();
		}
	}

	@Override
	public final void dispatchResult(int type, Bundle requestParams,
			boolean status, String path, Object value, ApiException e) {

		// The sync manager sees every result first, before the base activity and before the type
		// switch.
		SyncManagers.getInstance().getSyncManager().handleResult(type, requestParams, status, value);
		
		super.dispatchResult(type, requestParams, status, path, value, e);

		switch (type) { 
		// Type 21 is passed to the upgrade handler that checkUpgrade leads to.
		case 21:
			MediaManagers.getInstance().getPlayerManager().onUpgradeResponse(status, value);
			break;
		default:
			break;
		}
	}

	@Override
	public final void initContent() {
		// Sets the handler field that CacheSizeTask and this screen's requests receive.
		handler = new CloudSettingHandler(this);
	}

	@Override
	public final void detach() {
	}

}
