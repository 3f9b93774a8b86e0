/*
 * Takes a new patient's name, ID card number and phone, checks them locally and sends them as
 * request type 2601 with the logged-in user's ID number. onClick serves both the back button and
 * the confirm button, and only the confirm path validates and posts. onPostHandle hides the
 * dialog, then returns RESULT_OK and closes on success, or shows the server message on failure.
 */
package com.ixlavik.intelligenceportal.activity.city.reservation;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加就诊人: binds another patient (name, ID card number, phone) to the account with request
 * 2601; ResPatientListActivity reloads its list when this screen closes.
 */
public class ResAddPatientActivity extends BaseActivity implements View.OnClickListener {

	private EditText editName;
	private EditText editIdNum;
	private EditText editPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.res_add_patient);
		editName = (EditText) findViewById(R.id.edit_username);
		editIdNum = (EditText) findViewById(R.id.id_num);
		editPhone = (EditText) findViewById(R.id.phone_number);
		findViewById(R.id.res_left_back).setOnClickListener(this);
		findViewById(R.id.res_btnsure).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only these two views use this listener, so any click that is not back counts as confirm.
		if (v.getId() == R.id.res_left_back) {
			finish();
			return;
		}
		String name = editName.getText().toString().trim();
		String idNum = editIdNum.getText().toString().trim();
		String phone = editPhone.getText().toString().trim();
		if ("".equals(name)) {
			Toast.makeText(this, "请输入姓名！", Toast.LENGTH_SHORT).show();
		} else if (!idNum.matches("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])")) {
			Toast.makeText(this, "身份证号格式不正确", Toast.LENGTH_SHORT).show();
		} else if (!phone.matches("1\\d{10}")) {
			Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
		} else {
			if (mPopupDialog != null && !mPopupDialog.isShowing()) {
				mPopupDialog.show();
			}
			Map<String, String> params = new HashMap<String, String>();
			// idCardNumber is the account holder; iDNum is the patient being added, with iDType
			// fixed at "0".
			params.put("idCardNumber", IpApplication.getInstance().getIdNumber());
			params.put("name", name);
			params.put("iDType", "0");
			params.put("iDNum", idNum);
			params.put("phone", phone);
			new IpHttpManager(this, mHandler, this).httpRequest(2601, params);
		}
	}

	@Override
	protected void onPostHandle(int requestType, Object obj, boolean isSuccess, int errorCode, String errorMsg) {
		super.onPostHandle(requestType, obj, isSuccess, errorCode, errorMsg);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (isSuccess && requestType == 2601) {
			setResult(RESULT_OK);
			finish();
		} else if (!isSuccess && errorMsg != null && !"".equals(errorMsg)) {
			Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
		}
	}
}
