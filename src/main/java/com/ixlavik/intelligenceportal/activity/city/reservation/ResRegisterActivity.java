/*
 * Registers a new reservation account for the signed-in user. onCreate fills the form from
 * application data: the phone number as the user name, part of the phone number as the default
 * password, the nickname, the ID number and the phone. Pressing register runs checkInput, then
 * sends request 2602. The reply in onPostHandle either moves on to ResMainActivity with ResType 2
 * and the first returned ReservationEntity, or shows an error.
 */
package com.ixlavik.intelligenceportal.activity.city.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationEntity;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationForRegEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.EmailValidator;

import java.util.HashMap;
import java.util.Map;

public class ResRegisterActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_register;
	private RelativeLayout btn_left;
	private TextView text_realname;
	private EditText edit_username;
	private EditText edit_password;
	private TextView text_tel;
	private TextView text_sfz;
	private TextView text_title;
	private IpHttpManager http;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.res_register);
		http = new IpHttpManager(ResRegisterActivity.this, mHandler, ResRegisterActivity.this);
		initRes();
	}

	private void initRes() {
		btn_left = (RelativeLayout) findViewById(R.id.back_layout);
		text_title = (TextView) findViewById(R.id.text_title);
		edit_username = (EditText) findViewById(R.id.edit_username);
		edit_password = (EditText) findViewById(R.id.edit_password);
		text_realname = (TextView) findViewById(R.id.text_realname);
		text_sfz = (TextView) findViewById(R.id.text_sfz);
		text_tel = (TextView) findViewById(R.id.text_tel);
		btn_register = (Button) findViewById(R.id.btn_register);
		text_title.setText(getResources().getString(R.string.res_title_text));
		// The account name defaults to the stored phone number, and the user may edit it before
		// submitting.
		edit_username.setText(IpApplication.getInstance().getTelPhone());
		//密码取后六位
		edit_password.setText(IpApplication.getInstance().getTelPhone().substring(5));
		//真实姓名处显示昵称
		text_realname.setText(IpApplication.MY_NICKNAME);
		text_sfz.setText(IpApplication.getInstance().getIdNumber());
		text_tel.setText(IpApplication.getInstance().getTelPhone());

		btn_left.setOnClickListener(this);
		btn_register.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.btn_register:
			if (checkInput()) {
				sendCallReservationForAdd();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Checks run in order and stop at the first failure: empty user name, then empty password,
	 * then a password shorter than 6 characters. Each failure shows a toast, and false blocks the
	 * request.
	 */
	private boolean checkInput() {
		boolean isRight = false;
		if (!EmailValidator.isNotEmpty(edit_username)) {
			Toast.makeText(this, "请输入用户名", Toast.LENGTH_LONG).show();
		}else if (!EmailValidator.isNotEmpty(edit_password)) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
		}else if (edit_password.getText().toString().length() < 6){
			Toast.makeText(this, "密码少于6位", Toast.LENGTH_LONG).show();
		}else {
			isRight = true;
		}
		return isRight;
	}

	private void sendCallReservationForAdd() {
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, Object> serviceReqParams = new HashMap<String, Object>();
		serviceReqParams.put("idCardNumber", IpApplication.getInstance().getIdNumber());
		serviceReqParams.put("phone", IpApplication.getInstance().getTelPhone());
		// The nickname is sent as the real name, matching what the form displays in text_realname.
		serviceReqParams.put("username", IpApplication.MY_NICKNAME);
		serviceReqParams.put("account", edit_username.getText().toString());
		serviceReqParams.put("password",
				edit_password.getText().toString());
		// optType "0" is sent together with request 2602.
		serviceReqParams.put("optType", "0");
		http.httpRequest(2602, serviceReqParams);
	}
	@Override
	protected void onPostHandle(int requestType, Object obj, boolean isSuccess,
			int errorCode, String errorMsg) {
		super.onPostHandle(requestType, obj, isSuccess, errorCode, errorMsg);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (isSuccess) {
			ReservationForRegEntity registVO;
			switch (requestType) {
			case 2602:

				registVO = (ReservationForRegEntity)obj;
				// Only the first entry of the returned reservation list is forwarded. An empty
				// list would throw at get(0).
				ReservationEntity reservationEntity = registVO.getReservationList().get(0);
				Intent intent = new Intent(ResRegisterActivity.this,ResMainActivity.class);
				// ResType 2 tells ResMainActivity that it was reached from registration.
				// ResRequestActivity sends 1 and ResRelInfoActivity sends 3.
				intent.putExtra("ResType", 2);
				intent.putExtra("reservationEntity", reservationEntity);
				startActivity(intent);
				finish();
				break;
			default:
				break;
			}
		} else {
			switch (requestType) {
			case 2602:
				// Error codes 2, 3 and 4 each show a fixed message and leave the screen open, so
				// the user can change the account and retry.
				if (errorCode == 2) {
					Toast.makeText(ResRegisterActivity.this, "用户已存在", Toast.LENGTH_LONG).show();
				} else if (errorCode == 3){
					Toast.makeText(ResRegisterActivity.this, "市民卡号已存在", Toast.LENGTH_LONG).show();
				} else if (errorCode == 4){
					Toast.makeText(ResRegisterActivity.this, "证件号码已注册", Toast.LENGTH_LONG).show();
				}else {
					if (!"".equals(errorMsg)) {
						Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
					} 
					ResRegisterActivity.this.finish();
				}
				break;
			default:
				if (!"".equals(errorMsg)) {
					Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
				} 
				break;
			}
		}
	}
}
