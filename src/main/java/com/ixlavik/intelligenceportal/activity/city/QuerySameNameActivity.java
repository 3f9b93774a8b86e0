/*
 * Looks up how many people share a typed name and shows the count in a dialog. The button and the
 * Search/Enter key both go through search(), which checks the input and sends it as request 77771
 * through IpHttpManager. The inherited progress popup is shown when the request goes out and
 * closed in onPostHandle, where the response arrives under the same task id.
 */
package com.ixlavik.intelligenceportal.activity.city;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.components.UnCompletedDialog;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同名查询.
 */
public class QuerySameNameActivity extends BaseActivity {
	/**
	 * textview.page_title.
	 */
	private TextView page_title;// 头部文件
	/**
	 * relativelayout.btn_left.
	 */
	private RelativeLayout btn_left;
	/**
	 * EditText.name_edit.
	 */
	private EditText name_edit;
	/**
	 * Button.query_btn.
	 */
	private Button query_btn;
	/**
	 * IpHttpManager.http.
	 */
	private IpHttpManager http;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_name);
		page_title = (TextView) findViewById(R.id.page_title);
		page_title.setTextColor(0xffcc0000);
		page_title.setText("同名查询");
		page_title.setTextColor(getResources().getColor(R.color.green_light2));
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				finish();
			}
		});
		// Created with the inherited mHandler and this activity; responses come back through
		// onPostHandle, keyed by the task id given to httpRequest.
		http = new IpHttpManager(this, mHandler, this);
		name_edit = (EditText) findViewById(R.id.name_edit);
		query_btn = (Button) findViewById(R.id.query_btn);
		query_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				search();
			}
		});
		name_edit.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
				boolean result = false;
				// Only Search or Enter start a query, and only on key release, so one press runs
				// search() once; key-down returns false and is left to the EditText's default
				// handling.
				if ((keyCode == KeyEvent.KEYCODE_SEARCH)
					|| (keyCode == KeyEvent.KEYCODE_ENTER)) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						search();
						result = true;
					}
				}
				return result;
			}
		});
	}

	/**
	 * 搜索.
	 */
	final void search() {
		// The check trims first, so whitespace-only input such as "   " counts as empty and
		// nothing is sent.
		if ("".equals(name_edit.getText().toString().trim())) {
			Toast toast = Toast.makeText(QuerySameNameActivity.this, "请输入姓名",
				Toast.LENGTH_LONG);
			toast.show();
		}
		else if (name_edit.getText().toString().length() < 2) {
			// Reached for input shorter than two characters, for example a single character; no
			// request is made.
			Toast toast = Toast.makeText(QuerySameNameActivity.this, "请至少输入两位中文",
				Toast.LENGTH_LONG);
			toast.show();
		}
		else {
			Map<String, String> param = new HashMap<String, String>();
			// Percent signs are stripped from the value sent, so "a%b" goes out as "ab".
			param.put("name", name_edit.getText().toString().replaceAll("%", ""));
			http.httpRequest(77771, param);
			// Shown only when the popup exists and is not already visible, so repeated searches
			// don't reopen it.
			if (mPopupDialog != null && !mPopupDialog.isShowing()) {
				mPopupDialog.show();
			}
		}
	}

	@Override
	protected void onPostHandle(final int taskId, final Object data,
								final boolean isSuccess, final int statusCode) {
		super.onPostHandle(taskId, data, isSuccess, statusCode);
		// Dismissed before the success check so the popup also closes when the request fails.
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (isSuccess) {
			switch (taskId) {
				case 77771:
					String count = "";
					JSONObject ob = (JSONObject) data;
					try {
						// returnCount is read as a string and compared with "0"; a missing key
						// throws JSONException, which is only printed, so no dialog appears.
						count = ob.getString("returnCount");
						if ("0".equals(count)) {
							UnCompletedDialog dialog = UnCompletedDialog.newInstanceWithTip("查询结果",
								"暂未查询到相同的姓名");
							dialog.show(getSupportFragmentManager(), "UnCompletedDialog");
						}
						else {
							// The name in the message is read from the edit box when the response
							// arrives, trimmed, not from the value that was sent.
							UnCompletedDialog dialog = UnCompletedDialog.newInstanceWithTip("查询结果",
								"南京共有" + count + "位" + name_edit.getText().toString().trim()
									+ "。");
							dialog.show(getSupportFragmentManager(), "UnCompletedDialog");
						}
					}
					catch (JSONException e) {
						e.printStackTrace();
					}
			}
		}
	}
}
