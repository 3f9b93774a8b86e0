/*
 * Shows one notification message passed in as a serialized MsgEntity extra: its insert time and
 * the "content" field of the JSON held in its message body. The header title is fixed, and the
 * left header button closes the screen.
 */
package com.ixlavik.intelligenceportal.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.setting.MsgEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgDetailActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout btn_left;
	private TextView text_title;

	private TextView text_time;
	private TextView text_content;

	private MsgEntity msgEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msgdetail);

		// The entity must be present, because showData reads it without a null check.
		msgEntity = (MsgEntity) getIntent().getSerializableExtra("msgEntity");
		initRes();
		showData();
	}

	private void initRes() {
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		text_title = (TextView) findViewById(R.id.text_title);

		text_time = (TextView) findViewById(R.id.text_time);
		text_content = (TextView) findViewById(R.id.text_content);

		text_title.setText("消息通知");

		btn_left.setOnClickListener(this);
	}

	private void showData() {
		JSONObject json = null;

		// If the body is not valid JSON, the content view is left unchanged but the time is still
		// shown. A missing "content" key gives an empty string through optString.
		try {
			json = new JSONObject(msgEntity.getMsgCon());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (json != null) {
			text_content.setText(json.optString("content"));
		}
		text_time.setText(msgEntity.getInsertTime());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;

		default:
			break;
		}
	}
}
