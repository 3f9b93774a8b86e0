package com.ixlavik.intelligenceportal.activity.family.newcommunity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter.community.PersonalMessageListAdapter;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**  
 * 个人信箱列表
 */

public class PersonalMessageListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private TextView page_title, no_tip;
	private RelativeLayout left_btn;
	private ListView personal_mes_list;
	/**
	 * Each row is a map with the keys name, guid, time, head_img_code and userType, filled from
	 * the getShiXinList reply. The adapter and the click handler read these same keys.
	 */
	private List<Map<String, String>> list;
	private PersonalMessageListAdapter mAdapter;

	IpHttpManager http;
	private String messageNum;// 未读信件的条数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_message_list_activity);
		messageNum = getIntent().getStringExtra("personalMessNum");
		page_title = (TextView) findViewById(R.id.ipmove_btn_text);
		page_title.setText("我的-私信");
		page_title.setTextColor(getResources().getColor(
				R.color.color_001));
		left_btn = (RelativeLayout) findViewById(R.id.ipmove_layout_left_toboss);
		left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		list = new ArrayList<Map<String, String>>();
		mAdapter = new PersonalMessageListAdapter(this, list);
		personal_mes_list = (ListView) findViewById(R.id.personal_mess_list);
		no_tip = (TextView) findViewById(R.id.no_tip);
		personal_mes_list.setOnItemClickListener(this);
		personal_mes_list.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		http = new IpHttpManager(this, mHandler);
		// The personalMessNum extra is the unread count as a string. When it is "0" or empty, no
		// request is sent and the empty tip is shown. A missing extra gives null, which passes
		// this check.
		if (!"0".equals(messageNum) && !"".equals(messageNum)) {// 如果未读信件大于0
			Map<String, Object> params1 = new HashMap<String, Object>();
			Map<String, String> paras1 = new HashMap<String, String>();
			params1.put("method", "getShiXinList");
			paras1.put("UserName", IpApplication.getInstance().getUserId_2());
			// PageSize is 1 and Pagenum is 100, which looks swapped compared with the other
			// screens. The values are sent as they stand.
			paras1.put("PageSize", "1");
			paras1.put("Pagenum", "100");
			params1.put("paras", paras1);
			http.httpRequest(77767, params1);

			Map<String, Object> message2 = new HashMap<String, Object>();
			Map<String, String> messagepara2 = new HashMap<String, String>();
			message2.put("method", "updateSXOne");
			messagepara2.put("UserName", IpApplication.getInstance()
					.getUserId_2());
			message2.put("paras", messagepara2);
			// The three update calls share code 77758, which onPostHandle does not handle, so
			// their replies are ignored. They are sent right after the list request, with no wait
			// for it to finish.
			http.httpRequest(77758, message2);
			
			Map<String, Object> message3 = new HashMap<String, Object>();
			Map<String, String> messagepara3 = new HashMap<String, String>();
			message3.put("method", "updateSXTwo");
			messagepara3.put("UserName", IpApplication.getInstance()
					.getUserId_2());
			message3.put("paras", messagepara3);
			http.httpRequest(77758, message3);

			Map<String, Object> message4 = new HashMap<String, Object>();
			Map<String, String> messagepara4 = new HashMap<String, String>();
			message4.put("method", "updateSXThree");
			messagepara4.put("UserName", IpApplication.getInstance()
					.getUserId_2());
			message4.put("paras", messagepara4);
			http.httpRequest(77758, message4);
		} else {
			// List 为空 显示暂无消息
			personal_mes_list.setVisibility(View.GONE);
			no_tip.setVisibility(View.VISIBLE);

		}

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostHandle(int requestCode, Object result,
			boolean success, int responseCode) {
		super.onPostHandle(requestCode, result, success, responseCode);
		if (success) {
			switch (requestCode) {
			case 77767:// 私信
				JSONObject json = (JSONObject) result;
				try {
					JSONObject json2 = json.getJSONObject("DATA");
					JSONArray jsonArray = json2.getJSONArray("MessageList");
					// The loop runs for the unread count from the intent, not the array length. If
					// the server returns fewer items, getJSONObject throws, the catch skips the
					// refresh, and rows already added stay in the list without a redraw. A count
					// that is not a number throws NumberFormatException, which is not caught.
					int size = Integer.parseInt(messageNum);
					for (int i = 0; i < size; i++) {
						JSONObject messObject = jsonArray.getJSONObject(i);
						Map map = new HashMap();
						// opt returns null for missing fields, so a map value can be null and each
						// screen that reads it must allow for that.
						map.put("name", messObject.opt("POSTUSERNAME"));
						map.put("guid", messObject.opt("POSTUSERGUID"));
						map.put("time", messObject.opt("OPERATEDATE"));
						map.put("head_img_code", messObject.opt("PICGUID"));
						map.put("userType", messObject.opt("USERTYPE"));
						list.add(map);
					}
					mAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, View arg1,
			final int position, long arg3) {
		// Position indexes straight into list, since the ListView has no header rows.
		Intent intent = new Intent(this, SendMessageActivity.class);
		intent.putExtra("comm_name", list.get(position).get("name"));
		intent.putExtra("UserGuid", list.get(position).get("guid"));
		intent.putExtra("UserType", list.get(position).get("userType"));
		intent.putExtra("headImgCode", list.get(position).get("head_img_code"));
		startActivity(intent);
	}
}
