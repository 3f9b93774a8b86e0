/*
 * Shows the about page, with a title built from the version string resource, and passes clicks on
 * the agreement text to CloudAboutClickListener.
 */
package com.galnovik.android.simiyun.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.galnovik.android.simiyun.R;

/**
 * 关于页面
 */
public class CloudAboutActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.lw_activity_about_layout);
		String version = getResources().getString(R.string.version);
		// about_title is a format string, and the version string fills its placeholder.
		String title = String.format(getResources().getString(R.string.about_title), version);
		((TextView)findViewById(R.id.lw_about_title_tv)).setText(title);
		
		((TextView) findViewById(R.id.lw_agreement)).setOnClickListener(new CloudAboutClickListener(this));
		
	}


}
