/*
 * Fills a read-only account screen from shared application state: the service URL comes from
 * AppState.cacheStore, four user fields come from AppState.currentUser, and the version comes from
 * a string resource.
 */
package com.galnovik.android.simiyun.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.base.BaseHttpActivity;
import com.galnovik.android.simiyun.common.AppState;

/**
 * 类说明: 云帐号详细信息。
 */
public class CloudAccountDetailsActivity extends BaseHttpActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lines below read AppState.cacheStore and AppState.currentUser directly, so both must
        // be set before this screen starts or the lookups throw.
        appManager = AppState.application;
        setContentView(R.layout.lw_activity_account_details);
    	TextView service_url = (TextView) findViewById(R.id.lw_service_url_text);
    	service_url.setText(AppState.cacheStore.getServiceUrl());
    	TextView user_name = (TextView) findViewById(R.id.lw_user_name_text);
    	user_name.setText(AppState.currentUser.getId());
    	TextView nick_name = (TextView) findViewById(R.id.lw_nick_name_text);
    	nick_name.setText(AppState.currentUser.getStatusText());
    	TextView phone = (TextView) findViewById(R.id.lw_phone_text);
    	phone.setText(AppState.currentUser.getPhone());
    	TextView mail = (TextView) findViewById(R.id.lw_mail_text);
    	mail.setText(AppState.currentUser.getTypeName());
    	TextView version = (TextView) findViewById(R.id.lw_version_text);
    	// The version text is a fixed string resource and is not read from the installed package.
    	String versionName = getResources().getString(R.string.version);
    	version.setText(versionName);
    }

	@Override
	public final void initContent() {
		
	}
}
