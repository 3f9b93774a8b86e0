/*
 * Collects free-text feedback and submits it through IpHttpManager as request 292. onCreate
 * inflates the layout, binds views and listeners, and then builds the manager with the shared
 * mHandler. Tapping submit sends the text under the key "contend" and shows the busy dialog.
 * onPostHandle dismisses that dialog and, on success for 292, shows a toast and closes the screen.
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

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class SettingFeedbackActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * 返回
	 */
	private RelativeLayout btn_left;
	/**
	 * title标题
	 */
	private TextView titleName;

	/**
	 * 反馈意见输入框
	 */
	private EditText edit_feedback;

	/**
	 * 确认提交
	 */
	private Button btn_feedback;

	private IpHttpManager http;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_feedback_layout);

		initView();
		setListener();
		http = new IpHttpManager(this, mHandler);
	}

	/**
	 * 标题
	 */
	private void initView() {

		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		titleName = (TextView) findViewById(R.id.tv_topTitle);
		edit_feedback = (EditText) findViewById(R.id.edit_feedback);
		btn_feedback = (Button) findViewById(R.id.btn_feedback);

		titleName.setText(R.string.setting_feedback);
		titleName.setTextColor(getResources().getColor(R.color.red));
	}

	private void setListener() {
		btn_left.setOnClickListener(this);
		btn_feedback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.btn_left:
			finish();
			break;

		// 确认提交
		case R.id.btn_feedback:
			String feedback = edit_feedback.getText().toString();
			// Empty input is ignored silently: no request is sent, no dialog appears and no toast
			// explains why.
			if (feedback != null && !"".equals(feedback)) {

				Map<String, Object> map = new HashMap<String, Object>();
				map.put("contend", feedback);
				http.httpRequest(292, map);
				// The isShowing check keeps a second tap from calling show() on a dialog that is
				// already visible.
				if (null != mPopupDialog && !mPopupDialog.isShowing()) {
					mPopupDialog.show();
				}

			}

			break;
		}
	}

	@Override
	protected void onPostHandle(int request, Object result, boolean success,
			int rspCode, String message) {
		super.onPostHandle(request, result, success, rspCode);
		// The dialog is dismissed on every response, success or failure, so a failed request still
		// clears the busy state; on failure nothing else is shown and the screen stays open.
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (success) {
			switch (request) {

			case 292:
				Toast.makeText(this, "意见反馈成功", Toast.LENGTH_SHORT).show();
				finish();
				break;

			default:
				break;
			}
		}
	}

}
