/*
 * Account sign-up screen: the submit button passes username, password and repeated password to a
 * RegisterPresenter, whose result comes back as request 1. The protocol link opens the agreement
 * screen.
 */
package com.galnovik.android.simiyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.base.BaseHttpActivity;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.register.RegisterPresenter;
import com.galnovik.android.simiyun.view.BaseView;
import com.e.api.exception.ApiException;

public class CloudRegisterActivity extends BaseHttpActivity implements View.OnClickListener, BaseView {

	/**
	 * Created on the first submit click and reused after that; request 1 results are passed to it.
	 */
	RegisterPresenter registerPresenter;
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化Manager
		appManager = AppState.application;
		// 创建界面
		setContentView(R.layout.lw_activity_register);
		// 添加事件处理
		findViewById(R.id.btn_submit).setOnClickListener(this);
		findViewById(R.id.protocol).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_submit) {
			EditText username = (EditText) findViewById(R.id.username);
			EditText password = (EditText) findViewById(R.id.password);
			EditText repassword = (EditText) findViewById(R.id.repassword);
			if (registerPresenter == null) {
				registerPresenter = new RegisterPresenter(this);
			}
			// Sends the raw field text, even when empty; any validation happens in the presenter.
			registerPresenter.register(username.getText().toString(), password.getText().toString(), repassword.getText().toString());
		} else if (id == R.id.protocol) {
			Intent intent = new Intent(this, CloudAgreementActivity.class);
			startActivity(intent);
		}

	}

	@Override
	public final void dispatchResult(int requestCode, Bundle data, boolean success,
			String msg, Object result, ApiException exception) {
		switch (requestCode) {
		// Only request 1 is handled; its message and result go straight to the presenter.
		case 1:
			registerPresenter.onRegisterResult(success, msg, result);
			break;
		}
	}

	@Override
	public final void initContent() {
		
	}

	@Override
	public final void detach() {
		
	}
}
