/*
 * Paged list of the user's notification messages. Each page is fetched with request 2624, asking
 * for 10 records keyed by the insertTime cursor. Replies come back through onPostHandle. Data
 * replies go to showData, which appends or replaces items, rebuilds the adapter, moves the cursor
 * and decides whether to show the load-more footer. Replies without data show an empty notice, and
 * tapping that notice retries. A check image on the same screen toggles the "isMsg" preference.
 */
package com.ixlavik.intelligenceportal.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter.feedback.MsgAdapter;
import com.ixlavik.intelligenceportal.model.setting.MsgEntity;
import com.ixlavik.intelligenceportal.model.setting.MsgList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息列表
 * 
 * 
 */
public class MsgListActity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private RelativeLayout btn_left;
	private TextView text_title;
	private ImageView ismsg_check_image;

	private LinearLayout linear_have, linear_null;
	private ListView list_msg;
	private TextView text_tip;

	/**
	 * Cursor sent with each request. It is empty before the first page and afterwards holds the
	 * insert time of the last message received.
	 */
	private String insertTime;
	/**
	 * Index the list scrolls to after a rebuild; it is the list size from before the latest
	 * append.
	 */
	private int curIndex;
	/**
	 * True only when the empty notice comes from a reply without data, so a tap on the notice
	 * retries the first load.
	 */
	private boolean isClick;

	private List<MsgEntity> listMsg;
	private MsgAdapter msgAdapter;

	private TextView bt;
	private View moreView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_list);

		insertTime = "";
		curIndex = 0;
		isClick = false;
		listMsg = new ArrayList<MsgEntity>();

		initRes();
		sendQueryUserMsg(true);
	}

	private void initRes() {
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		text_title = (TextView) findViewById(R.id.text_title);
		ismsg_check_image = (ImageView) findViewById(R.id.ismsg_check_image);
		list_msg = (ListView) findViewById(R.id.list_msg);
		linear_have = (LinearLayout) findViewById(R.id.linear_have);
		linear_null = (LinearLayout) findViewById(R.id.linear_null);
		text_tip = (TextView) findViewById(R.id.text_tip);

		text_title.setText("消息通知");

		// The footer view is inflated once and reused. showData adds it when a full page arrives,
		// and a tap on it removes it before the next page is requested.
		moreView = getLayoutInflater().inflate(R.layout.more_data, null);
		bt = (TextView) moreView.findViewById(R.id.bt_load);
		bt.setVisibility(View.GONE);
		bt.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		ismsg_check_image.setOnClickListener(this);
		linear_null.setOnClickListener(this);
		list_msg.setOnItemClickListener(this);

		String isvalue = (String) PreferenceUtils.getValue(this, "String", "isMsg");
		// With no stored value, "isMsg" is saved as "1" and the image is shown checked. Otherwise
		// the image is handed to PreferenceUtils.setCheckState, which the click handler also calls
		// with false.
		if (PreferenceUtils.isEmpty(isvalue)) {
			PreferenceUtils.putValue(this, "isMsg", "1");
			ismsg_check_image.setBackgroundResource(R.drawable.check);
		} else {
			PreferenceUtils.setCheckState(this, ismsg_check_image, "isMsg", true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.ismsg_check_image:
			PreferenceUtils.setCheckState(this, ismsg_check_image, "isMsg", false);
			break;
		case R.id.linear_null:
			if (isClick) {
				sendQueryUserMsg(true);
			}
			break;
		case R.id.bt_load:
			list_msg.removeFooterView(moreView);
			sendQueryUserMsg(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.list_msg:

			Intent intent = new Intent(this, MsgDetailActivity.class);
			// The position indexes straight into listMsg, which is the list the adapter was built
			// from.
			intent.putExtra("msgEntity", listMsg.get(position));
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void sendQueryUserMsg(boolean isFirstLoad) {

		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}

		Map<String, String> map = new HashMap<String, String>();
		map.put("currRecNum", String.valueOf(10));// 页显示的行数
		map.put("insertTime", insertTime);

		IpHttpManager http = new IpHttpManager(this, mHandler, this);
		// The first load uses the httpRequest overload with an extra true flag; load-more requests
		// use the two-argument overload.
		if (isFirstLoad)
			http.httpRequest(2624, map, true);
		else
			http.httpRequest(2624, map);
	}

	@Override
	protected void onPostHandle(int requestCode, Object data, boolean isCache, int cacheCode, String errorMessage) {
		super.onPostHandle(requestCode, data, isCache, cacheCode, errorMessage);
		// The progress dialog is dismissed for every reply, whatever its outcome.
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}

		if (isCache) {

			switch (requestCode) {
			case 2624:
				showData(data);
				break;
			default:
				break;
			}
		} else {

			switch (requestCode) {
			case 2624:
				// A reply without data shows the retryable empty notice only when nothing is
				// displayed yet. For request 2624 the error message is not toasted.
				if (listMsg == null || listMsg.size() == 0) {

					isClick = true;
					text_tip.setText(getResources().getString(R.string.msg_length_null));
					linear_null.setVisibility(View.VISIBLE);
					linear_have.setVisibility(View.GONE);
				}
				break;
			default:
				if (!"".equals(errorMessage)) {
					Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	}

	private void showData(Object data) {
		MsgList msgList = (MsgList) data;
		List<MsgEntity> list = msgList.getUserMessageList();
		if (list != null && list.size() != 0) {
			linear_null.setVisibility(View.GONE);
			linear_have.setVisibility(View.VISIBLE);
			// A page of at least 10 items, the size requested, brings up the load-more footer: 10
			// items show it, while 7 items hide it and toast that everything is loaded. Cache data
			// type 1 never shows the footer.
			if (list.size() >= 10 && msgList.getCacheDataType() != 1) {
				bt.setVisibility(View.VISIBLE);
				list_msg.addFooterView(moreView);
			} else {
				bt.setVisibility(View.GONE);
				Toast.makeText(this, getResources().getString(R.string.load_list_all), Toast.LENGTH_LONG).show();
			}
			
			// Data types 1 and 2 replace the current contents instead of appending, and they reset
			// the scroll target to the top.
			if(msgList.getCacheDataType() == 1 || msgList.getCacheDataType() == 2){
				curIndex = 0;
				listMsg.clear();
			}

			listMsg.addAll(list);
			msgAdapter = new MsgAdapter(this, listMsg);
			list_msg.setAdapter(msgAdapter);
			// Scrolls to the first newly appended item. For example, with 10 shown and 10 more
			// arriving, the selection is 10 and curIndex becomes 20.
			list_msg.setSelection(curIndex);
			curIndex = listMsg.size();
			insertTime = list.get(list.size() - 1).getInsertTime();// 刷新时间值
		} else if (listMsg.isEmpty() || msgList.getCacheDataType() == 1 || msgList.getCacheDataType() == 2) {
			isClick = false;
			text_tip.setText(getResources().getString(R.string.msg_length_null_defend));
			linear_null.setVisibility(View.VISIBLE);
			linear_have.setVisibility(View.GONE);
		}
	}

}
