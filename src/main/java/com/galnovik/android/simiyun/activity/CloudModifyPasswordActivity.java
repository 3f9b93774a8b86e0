/*
 * Password change screen: the submit button reads the current, new and confirmation fields and
 * hands the three strings to a ChangePasswordPresenter. The result comes back through
 * dispatchResult as request 65.
 */
package com.galnovik.android.simiyun.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.base.BaseHttpActivity;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.task.setting.ChangePasswordPresenter;
import com.galnovik.android.simiyun.view.BaseView;
import com.e.api.exception.ApiException;

/**
 * 修改登录密码
 */
public class CloudModifyPasswordActivity extends BaseHttpActivity implements View.OnClickListener,
        BaseView {

	/**
	 * Created on the first submit click; dispatchResult calls it, so a result for code 65 expects
	 * a click to have happened.
	 */
	ChangePasswordPresenter passwordPresenter;
	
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
        // appManager is inherited from BaseHttpActivity and set here before any request is made.
        appManager = AppState.application;
        // 创建界面
        setContentView(R.layout.lw_setting_mod_password);
        // Set event listener
        findViewById(R.id.btn_feedback).setOnClickListener(this); 
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_feedback) {
        	EditText currentPassword = ((EditText) findViewById(R.id.current_psw));
        	EditText newPassword = ((EditText) findViewById(R.id.new_psw));
        	EditText confirmNewPassword = ((EditText) findViewById(R.id.confirm_new_psw));
        	if (passwordPresenter == null) {
        		passwordPresenter = new ChangePasswordPresenter(this);
        	}
        	// Passes the raw field text, possibly empty, on every click; any checks are left to
        	// the presenter.
        	passwordPresenter.changePassword(currentPassword.getText().toString() , newPassword.getText().toString(), confirmNewPassword.getText().toString());
        }
    }

    @Override
    public final void dispatchResult(int requestCode, Bundle data, boolean success, String msg, Object result,
            ApiException exception) {
        switch (requestCode) {
        case 65:
        	// Code 65 is the only handled request; other codes are ignored.
        	passwordPresenter.onChangePasswordResult(success, result);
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
