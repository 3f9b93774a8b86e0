/*
 * Lets the user change their nickname and submits it as request 297. The input starts prefilled
 * from IpApplication.MY_NICKNAME. A non-empty value is sent under the key "nickName" while the
 * busy dialog shows. onPostHandle dismisses the dialog; on success it toasts the server message,
 * or a default text, and closes; on failure it toasts a non-empty message and stays open.
 */
package com.ixlavik.intelligenceportal.activity.setting;

import android.content.Context;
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
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人资料-修改昵称
 */
public class SettingModNicknameActivity extends BaseActivity implements
		View.OnClickListener {

	private Context context;

	/**
	 * 返回
	 */
	private RelativeLayout btn_left;
	/**
	 * title标题
	 */
	private TextView titleName;

	/**
	 * 新昵称输入框
	 */
	private EditText new_nickname;

	/**
	 * 确认修改昵称
	 */
	private Button confirm_mod_nickname;

	/**
	 * 新昵称
	 */
	private String text_new_nickname;

	private IpHttpManager http;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_personal_mod_nickname_layout);
		context = this;
		initView();
		setListener();
		http = new IpHttpManager(this, mHandler);
	}

	private void initView() {

		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		titleName = (TextView) findViewById(R.id.tv_topTitle);
		new_nickname = (EditText) findViewById(R.id.new_nickname);
		confirm_mod_nickname = (Button) findViewById(R.id.confirm_mod_nickname);

		titleName.setText("修改昵称");
		new_nickname.setText(IpApplication.MY_NICKNAME);
		// Setting the selection to the prefilled name's length puts the cursor after its last
		// character; for example, a 4-character name gives selection 4. This call needs
		// MY_NICKNAME to be non-null.
		new_nickname.setSelection(IpApplication.MY_NICKNAME.length());
	}

	private void setListener() {
		btn_left.setOnClickListener(this);
		confirm_mod_nickname.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.btn_left:
			finish();
			break;

		//确认修改昵称
		case R.id.confirm_mod_nickname:
			text_new_nickname = new_nickname.getText().toString();

			// An empty field sends nothing and shows a prompt to enter a nickname instead.
			if (text_new_nickname != null && !"".equals(text_new_nickname)) {

				Map<String, Object> map = new HashMap<String, Object>();
				map.put("nickName", text_new_nickname);
				http.httpRequest(297,
						map);
				if (null != mPopupDialog && !mPopupDialog.isShowing()) {
					mPopupDialog.show();
				}
			} else {
				Toast.makeText(context, "请输入昵称", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onPostHandle(int request, Object result, boolean success,
			int rspCode, String message) {
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (success) {
			switch (request) {
			case 297:
				// On success, an empty server message is replaced by a fixed success text so the
				// toast is never blank; on failure, an empty message produces no toast at all.
				if ("".equals(message)) {
					message = "修改昵称成功";
				}
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
				finish();
				break;
			default:
				break;
			}
		} else {
			if (!"".equals(message)) {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
