/*
 * Settings screen with four buttons for local data: loading the configuration, exporting a data
 * backup, writing an application config file, and opening another app's login screen with the
 * current user's session. One click handler serves all four buttons and switches on the view id.
 * The two path fields are read on every click to build and log absolute paths.
 */
package com.ixlavik.intelligenceportal.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.utils.AppConfigLoader;
import com.ixlavik.intelligenceportal.utils.backup.ConfigLoader;
import com.ixlavik.intelligenceportal.utils.backup.DataBackup;

import java.io.File;

public class LocalInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private Button butLoad, butSave, butCreateConfig,butTest;
	private EditText edtLoad, edtSave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_info);

		init();
	}

	/**
	 * Must run after setContentView, because every lookup here searches the inflated layout.
	 */
	private void init() {
		butLoad = (Button) findViewById(R.id.but_load_local_info);
		butSave = (Button) findViewById(R.id.but_save_local_info);
		butCreateConfig = (Button) findViewById(R.id.but_create_config_file);
		butTest = (Button) findViewById(R.id.but_test);
		edtLoad = (EditText) findViewById(R.id.edit_path_load);
		edtSave = (EditText) findViewById(R.id.edit_path_save);

		butLoad.setOnClickListener(this);
		butSave.setOnClickListener(this);
		butCreateConfig.setOnClickListener(this);
		butTest.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each path is the external storage root, a separator, and the text typed into the field;
		// for example root "/sdcard" and text "bak" give "/sdcard/bak".
		String importdir = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ edtLoad.getText().toString();
		String export = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator
				+ edtSave.getText().toString();
		System.out.println("--importdir--" + importdir);
		System.out.println("--export--" + export);
		switch (v.getId()) {
		case R.id.but_load_local_info:
			
			  ConfigLoader.getInstance().loadConfig();
			 
			break;
		case R.id.but_save_local_info:
			ConfigLoader.getInstance();
			DataBackup.getInstance()
					.exportData();
			break;
		case R.id.but_create_config_file:
			AppConfigLoader.getInstance();
			// The activity is passed in as the Context used to write the file.
			AppConfigLoader.writeConfigFile(this);
			break;
		case R.id.but_test:
			// The hand-off uses an implicit intent action. When no installed app declares that
			// action, startActivity throws, and the catch shows a long toast instead of crashing.
			try {
				Intent intent = new Intent();
				// The receiving screen gets the current user id, phone number and session token as
				// the extras "uuid", "phoneNum" and "token".
				intent.putExtra("uuid", IpApplication.getInstance()
						.getUserId_2());
				intent.putExtra("phoneNum", IpApplication.getInstance()
						.getTelPhone());
				intent.putExtra("token", IpApplication.getInstance()
						.getSessionToken());
				intent.setAction("com.ixlavik.bodybuilding.activity.login.IntentActivity");
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(LocalInfoActivity.this, "没有装享运动",
						Toast.LENGTH_LONG).show();
			}
			break;
		}
	}
}
