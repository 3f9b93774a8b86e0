/*
 * Shows the launch layout for one second, then opens MainActivity and finishes itself, so Back
 * does not return to this screen.
 */
package com.norvitia.ejt.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.norvitia.ejt.R;

/**
 * 
 * @ClassName: LaunchActivity
 * @Description: LaunchActivity的入口
 */
public class LaunchActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ejt_activity_launch);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				startActivity(new Intent(LaunchActivity.this, MainActivity.class));
				LaunchActivity.this.finish();
			}
		}, 1000);
	}
}
