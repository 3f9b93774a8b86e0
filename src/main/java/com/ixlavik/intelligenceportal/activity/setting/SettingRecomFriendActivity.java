/*
 * Lets the user recommend a friend by phone number and ID card number. Tapping commit runs
 * checkInput, and sendForActivation runs only when it passes: it shows the loading dialog and
 * sends request 2619 with the encoded ID number and the phone. onPostHandle dismisses the dialog,
 * then either shows a success toast and closes the screen, or shows the server's error message.
 */
package com.ixlavik.intelligenceportal.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.EmailValidator;

import java.util.HashMap;
import java.util.Map;

/**
 *@title  推荐好友
 */
public class SettingRecomFriendActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout btn_left;//返回btn
	private EditText edit_phone;//手机号码
	private EditText edit_sfz;//身份证号
	private Button btn_commit;//提交
	/**
	 * Created once in onCreate and reused for every submit.
	 */
	private IpHttpManager httpManage;
	private TextView titleName;//标题
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acti_my_recom_friend);
		httpManage = new IpHttpManager(SettingRecomFriendActivity.this, mHandler, this);
		initRes();
	}
	
	/**
	 *@title  初始化个个控件
	 */
	private void initRes()
	{
		btn_left=(RelativeLayout) findViewById(R.id.btn_left);
		titleName = (TextView) findViewById(R.id.title_name);
		edit_phone=(EditText) findViewById(R.id.edit_phone);
		edit_sfz=(EditText) findViewById(R.id.sfz);
		btn_commit=(Button) findViewById(R.id.btn_commit);
		titleName.setText("推荐好友");
		btn_left.setOnClickListener(this);
		btn_commit.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			this.finish();
			break;
		case R.id.btn_commit:
			if(checkInput()){
				sendForActivation();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 *@title  校验输入
	 */
	private boolean checkInput() {
		// After the phone check, it returns at the first failure, in this order: ID empty, phone
		// format, ID format; true only if every check passes.
		boolean result=true;
		// an empty phone number does not stop the remaining checks
		if(!EmailValidator.isEditTextFilled(edit_phone)){
			result = false;
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
		}
		if(!EmailValidator.isEditTextFilled(edit_sfz)){
			result = false;
			Toast.makeText(SettingRecomFriendActivity.this, "请输入身份证号", Toast.LENGTH_LONG).show();
			return result;
		}
		if(!EmailValidator.isPhoneValid(edit_phone.getText().toString())){
			result = false;
			Toast.makeText(SettingRecomFriendActivity.this, "手机号码输入格式不正确", Toast.LENGTH_LONG).show();
			return result;
		}
		if(!EmailValidator.isIdCardValid(edit_sfz.getText().toString())){
			result = false;
			Toast.makeText(SettingRecomFriendActivity.this, "身份证号格式不正确", Toast.LENGTH_LONG).show();
			return result;
		}
		return result;
	}

	/**
	 *@title  发送激活请求
	 */
	private void sendForActivation() {
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, Object> params = new HashMap<String, Object>();
		// The ID number goes through EmailValidator.encodeIdNumber before sending, while the phone
		// is sent as typed.
		params.put("idNumber", EmailValidator.encodeIdNumber(edit_sfz.getText().toString()));
		params.put("phone", edit_phone.getText().toString());
		httpManage.httpRequest(2619, params);
	}
	
	@Override
	protected void onPostHandle(int type, Object object, boolean isSustatin,
			int backcon, String errorMsg) {
		super.onPostHandle(type, object, isSustatin, backcon, errorMsg);
		// The dialog is dismissed for every response, whether it succeeded or failed.
		if (mPopupDialog != null) {
			if (mPopupDialog.isShowing()) {
				mPopupDialog.dismiss();
			}
		}
		if(isSustatin){
			switch (type) {
				case 2619: {
					Toast.makeText(SettingRecomFriendActivity.this, "推荐成功", Toast.LENGTH_LONG).show();
					SettingRecomFriendActivity.this.finish();
					break;
				}
				default:
					break;
			}
		} else {
			// A null or empty error message shows nothing, so the user stays on the form with no
			// toast.
			if (errorMsg != null && !"".equals(errorMsg)) {
				Toast.makeText(SettingRecomFriendActivity.this, errorMsg, Toast.LENGTH_LONG).show();
			}
		}
	}

}
