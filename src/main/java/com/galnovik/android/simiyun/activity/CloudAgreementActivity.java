/*
 * Shows the usage agreement as a static layout, with no loading and no state.
 */
package com.galnovik.android.simiyun.activity;

import android.app.Activity;
import android.os.Bundle;

import com.galnovik.android.simiyun.R;

/**
 * 类说明:使用协议。
 */
public class CloudAgreementActivity extends Activity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.lw_activity_agreement_layout);
    	
    }
}
