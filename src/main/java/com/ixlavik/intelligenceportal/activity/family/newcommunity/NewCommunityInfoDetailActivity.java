/*
 * Loads and shows the title, publish time and content of one community item named by the RowGuid
 * extra. The "block" extra picks between two variants. "shiwu" selects its own page title, the
 * method getShiWuInfo and request type 138; any other value selects getInformation and 135.
 * onPostHandle copies the first MessageEntity of the returned DataEntity into the three text
 * views.
 */
package com.ixlavik.intelligenceportal.activity.family.newcommunity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.family.newcommunity.DataEntity;
import com.ixlavik.intelligenceportal.model.family.newcommunity.MessageEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通知公告详情: the notice (or, with block "shiwu", the lost-and-found item) whose RowGuid the list
 * hands on, asked for with the same method as the list and shown with its title, time and content.
 */
public class NewCommunityInfoDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView textTitle;
	private TextView textTime;
	private TextView textContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_new_community_info_detail);
		// Any other block value, including a missing one, takes the notice path.
		boolean shiwu = "shiwu".equals(getIntent().getStringExtra("block"));
		TextView title = (TextView) findViewById(R.id.title_center_text);
		title.setText(shiwu ? "物业-失物招领" : "通知公告");
		title.setTextColor(getResources().getColor(R.color.top_title_black));
		((RelativeLayout) findViewById(R.id.title_left_btn)).setOnClickListener(this);
		textTitle = (TextView) findViewById(R.id.info_detail_title);
		textTime = (TextView) findViewById(R.id.info_detail_time);
		textContent = (TextView) findViewById(R.id.info_detail_content);

		Map<String, String> paras = new HashMap<String, String>();
		paras.put("RowGuid", getIntent().getStringExtra("RowGuid"));
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("method", shiwu ? "getShiWuInfo" : "getInformation");
		request.put("paras", paras);
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		// The request type must agree with the method chosen above, so both come from the same
		// shiwu flag.
		new IpHttpManager(this, mHandler).httpRequest(shiwu ? 138 : 135, request);
	}

	@Override
	protected void onPostHandle(int requestType, Object res, boolean success, int statusCode) {
		super.onPostHandle(requestType, res, success, statusCode);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		// A failure, a null result or a missing DATA part leaves the fields blank with no message.
		if (!success || res == null || ((DataEntity) res).getDATA() == null) {
			return;
		}
		List<MessageEntity> list = ((DataEntity) res).getDATA().getMessageList();
		// Only the first entry is shown; an empty list also leaves the fields blank.
		if (list != null && list.size() > 0) {
			textTitle.setText(list.get(0).getINFOTITLE());
			textTime.setText(list.get(0).getINFOPUBLISHTIME());
			textContent.setText(list.get(0).getINFOCONTENT());
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
