/*
 * Shows one message text from the "message" extra under a fixed title. The back container is the
 * only listener, and it closes the screen.
 */
package com.ixlavik.intelligenceportal.activity.family.newcommunity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;

/**
 * 消息详情: the whole text of a message that the personal page's list shows cut short.
 */
public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_message_detail);
		((TextView) findViewById(R.id.txt_page_title)).setText("消息详情");
		((RelativeLayout) findViewById(R.id.btn_navi_header_container_left)).setOnClickListener(this);
		((TextView) findViewById(R.id.message_detail_text)).setText(getIntent().getStringExtra("message"));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
