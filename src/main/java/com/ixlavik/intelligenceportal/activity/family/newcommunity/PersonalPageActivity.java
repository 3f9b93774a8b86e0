/*
 * Shows a profile page for a user or organization passed in through Intent extras: its name, an
 * optional Base64 avatar and, for every type except "01", an info text and office phone fetched
 * from the server. It also loads that profile's posts ten at a time into a list, with a footer
 * button that asks for the next page. From here the viewer can follow the profile, open a message
 * screen or call the office number. All requests go through one IpHttpManager built with the
 * activity's handler and are tagged with an integer code; onPostHandle switches on that same code
 * to handle each response.
 */
package com.ixlavik.intelligenceportal.activity.family.newcommunity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter3.MessageListAdapter;
import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;
import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.listener.ClickCallback;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalPageActivity extends BaseActivity {
	private TextView page_title;
	private RelativeLayout left_btn;
	IpHttpManager requester;
	private TextView name_text, simple_text, comm_plus, personal_mes, comm_phone;
	private ListView new_thing_list;
	private MessageListAdapter mAdapter;
	String comm_name, UserGuid, UserType;
	/**
	 * Info text from the 77759 response; it is written into simple_text as soon as it is read.
	 */
	private String GERENINFO;
	private List<Map<String, String>> list;
	private ImageView head_img;
	private String userImg;
	/**
	 * End-of-data threshold: a page with fewer items than this hides the footer, so it must match
	 * the literal "10" sent as PageSize.
	 */
	private static final int ITEM_NUMBER = 10;
	/**
	 * 1-based page index of the post list; set to 1 before the first list request and raised by
	 * the footer button before each later one.
	 */
	int pageNum;
	/**
	 * Item count of the last post page received; if DATA or MessageList is missing it keeps its
	 * earlier value (0 at start), and the footer check uses that.
	 */
	private int num;
	private View moreView;
	private TextView moreButton;
	/**
	 * Office number read from the 77759 response, which is also what makes the call button
	 * visible.
	 */
	String OFFICETEL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_page);
		moreView = getLayoutInflater().inflate(R.layout.more_data, null);
		moreButton = (TextView) moreView.findViewById(R.id.bt_load);
		moreButton.setVisibility(View.GONE);
		moreButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The page number is raised before the request, so the first click asks for page
				// 2; its rows are appended to the same list in onPostHandle.
				pageNum = pageNum + 1;
				Map<String, Object> requestMap = new HashMap<String, Object>();
				Map<String, String> dataMap = new HashMap<String, String>();
				requestMap.put("method", "getJiGouDis");
				dataMap.put("GLGuid", UserGuid);
				dataMap.put("pagenum", pageNum + "");
				dataMap.put("PageSize", "10");
				requestMap.put("paras", dataMap);
				requester.httpRequest(77765,
						requestMap);
				if (mPopupDialog != null && !mPopupDialog.isShowing()) {
					mPopupDialog.show();
				}
			}
		});
		// Must be 1 before the initial list request below reads it.
		pageNum = 1;
		// The footer listener above reads this field only when clicked, so creating it after the
		// listener is enough.
		requester = new IpHttpManager(this, mHandler);
		page_title = (TextView) findViewById(R.id.txt_page_title);
		page_title.setText("个人主页");
		page_title.setTextColor(getResources().getColor(R.color.caldroid_white));
		left_btn = (RelativeLayout) findViewById(R.id.btn_navi_header_container_left);
		left_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				PersonalPageActivity.this.finish();
			}
		});
		Intent intent = this.getIntent();
		comm_name = intent.getStringExtra("comm_name");
		UserGuid = intent.getStringExtra("UserGuid");
		UserType = intent.getStringExtra("UserType");
		// A missing "userImg" extra stays null and a blank one becomes empty; both show the
		// default avatar below.
		userImg = intent.getStringExtra("userImg");
		if (userImg != null) {
			userImg = userImg.trim();
		}

		head_img = (ImageView) findViewById(R.id.head_img_personal);
		// The trimmed string is decoded once here and is also copied into every post row at the
		// 77764/77765 handling below.
		if (userImg == null || "".equals(userImg)) {
			head_img.setBackgroundResource(R.drawable.touxiang);
		} else {
			BitmapDrawable bitmapDrawable = new BitmapDrawable(
					base64ToBitmap(userImg));
			head_img.setBackgroundDrawable(bitmapDrawable);
		}

		name_text = (TextView) findViewById(R.id.name_text);
		name_text.setText(comm_name);
		simple_text = (TextView) findViewById(R.id.simple_text);
		// Type "01" hides the info text here and the phone button below, and the info request
		// further down is skipped for it.
		if ("01".equals(UserType)) {
			simple_text.setVisibility(View.GONE);
		}
		new_thing_list = (ListView) findViewById(R.id.new_thing_list);
		comm_plus = (TextView) findViewById(R.id.comm_plus);
		comm_plus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Map<String, Object> requestMap = new HashMap<String, Object>();
				Map<String, String> dataMap = new HashMap<String, String>();
				requestMap.put("method", "insertGuanzhu");
				dataMap.put("UserName", IpApplication.getInstance()
						.getCurrentUserId());
				// The follow request identifies the viewer twice: by the application's current
				// user id and by AppConfig.accountName.
				dataMap.put("UserGuid", AppConfig.accountName);
				dataMap.put("GLGuid", UserGuid);
				dataMap.put("JGName", comm_name);
				dataMap.put("UserType", UserType);
				requestMap.put("paras", dataMap);
				requester.httpRequest(77764,
						requestMap);
			}
		});
		personal_mes = (TextView) findViewById(R.id.personal_mes);
		personal_mes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// No avatar is passed on; SendMessageActivity reads a "headImgCode" extra that
				// this intent does not set, so replies there get the default image.
				Intent intent = new Intent(PersonalPageActivity.this,
						SendMessageActivity.class);
				intent.putExtra("comm_name", comm_name);
				intent.putExtra("UserGuid", UserGuid);
				intent.putExtra("UserType", UserType);
				startActivity(intent);
			}
		});
		comm_phone = (TextView) findViewById(R.id.comm_phone);
		if ("01".equals(UserType)) {
			comm_phone.setVisibility(View.GONE);
		}
		comm_phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String title = "提示";
				String contentText = getResources().getString(
						R.string.sure_to_phone);
				String primaryText = "取 消";
				String secondaryText = getResources().getString(R.string.sure);
				final ConfirmTipDialog mConfirmTipDialog = ConfirmTipDialog
						.newInstance(title, contentText, primaryText,
								secondaryText);
				mConfirmTipDialog.show(
						PersonalPageActivity.this.getSupportFragmentManager(),
						"");
				// newInstance takes the right label first: the cancel text is on the right and the
				// "sure" string on the left button, which runs the primary callback and the call.
				mConfirmTipDialog.setPrimaryCallback(new ClickCallback() {
					@Override
					public void Onclick() {
						AppFlags.phoneCallStarted = true;
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:"+OFFICETEL));
						try {
							PersonalPageActivity.this.startActivity(intent);
						} catch (SecurityException e) {
							// Without the permission the dialer is opened with the number filled in.
							startActivity(new Intent(Intent.ACTION_DIAL, intent.getData()));
						}
					}
				});
				
			}
		});

		list = new ArrayList<Map<String, String>>();
		mAdapter = new MessageListAdapter(this, list, requester);
		new_thing_list.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();

		Map<String, Object> requestMap = new HashMap<String, Object>();
		Map<String, String> dataMap = new HashMap<String, String>();
		// Types "02" to "06" each pick a different info method, but all send the same parameters:
		// an empty XiaQuCode and the profile guid as GCGLGuid.
		if ("06".equals(UserType)) {
			requestMap.put("method", "getWSZInfo");
			dataMap.put("XiaQuCode", "");
			dataMap.put("GCGLGuid", UserGuid);
			requestMap.put("paras", dataMap);
		} else if ("05".equals(UserType)) {
			requestMap.put("method", "getPCSInfo");
			dataMap.put("XiaQuCode", "");
			dataMap.put("GCGLGuid", UserGuid);
			requestMap.put("paras", dataMap);
		} else if ("04".equals(UserType)) {
			requestMap.put("method", "getJWHInfo");
			dataMap.put("XiaQuCode", "");
			dataMap.put("GCGLGuid", UserGuid);
			requestMap.put("paras", dataMap);
		} else if ("03".equals(UserType)) {
			requestMap.put("method", "getWuYeInfo");
			dataMap.put("XiaQuCode", "");
			dataMap.put("GCGLGuid", UserGuid);
			requestMap.put("paras", dataMap);
		} else if ("02".equals(UserType)) {
			requestMap.put("method", "getShopInfo");
			dataMap.put("XiaQuCode", "");
			dataMap.put("GCGLGuid", UserGuid);
			requestMap.put("paras", dataMap);
		}
		if(!"01".equals(UserType)){
			requester.httpRequest(77759,
					requestMap);
		}
		
		// The first page of posts is requested for every type, "01" included.
		Map<String, Object> requestMap2 = new HashMap<String, Object>();
		Map<String, String> dataMap2 = new HashMap<String, String>();

		requestMap2.put("method", "getJiGouDis");
		dataMap2.put("GLGuid", UserGuid);
		dataMap2.put("pagenum", pageNum + "");
		dataMap2.put("PageSize", "10");
		requestMap2.put("paras", dataMap2);
		requester.httpRequest(77765,
				requestMap2);
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}

	}

	@Override
	protected void onPostHandle(int requestCode, Object result, boolean success,
			int statesCode) {
		super.onPostHandle(requestCode, result, success, statesCode);
		// The loading dialog is closed on every response, whether it succeeded or not.
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (success) {
			switch (requestCode) {
			// Fields are read from DATA.RetturnInfo in order; if OFFICETEL is missing, the info
			// text is already shown but the phone button is not made visible.
			case 77759:
				JSONObject jsonObject = (JSONObject) result;
				try {
					JSONObject dataObject = jsonObject.getJSONObject("DATA");
					JSONObject jsonObject2 = dataObject
							.getJSONObject("RetturnInfo");
					
					GERENINFO = jsonObject2.getString("GERENINFO");
					simple_text.setText(GERENINFO);
					simple_text.setVisibility(View.VISIBLE);
					OFFICETEL = jsonObject2.getString("OFFICETEL");
					comm_phone.setVisibility(View.VISIBLE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 77764:
				Toast.makeText(this, "关注成功", Toast.LENGTH_LONG).show();
				break;
			// Page rows are appended and the list is never cleared, so pages accumulate in the
			// order they were requested.
			case 77765:
				JSONObject jsonObject2 = (JSONObject) result;
				try {
					JSONObject dataObject = jsonObject2.getJSONObject("DATA");
					JSONArray jsonArray = dataObject
							.getJSONArray("MessageList");
					// number of items in this page decides whether "more" is shown
					num = jsonArray.length();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);

						Map<String, String> map = new HashMap<String, String>();
						// Server keys are mapped to the keys the adapter reads, and each row gets
						// this profile's avatar, not one taken from the message.
						map.put("RowGuid", jsonObject3.getString("ROWGUID"));
						map.put("comm_name", jsonObject3.getString("USERNAME"));
						map.put("publish_time",
								jsonObject3.getString("PUBDATE"));
						map.put("message_text", jsonObject3.getString("TITLE"));
						map.put("Content", jsonObject3.getString("CONTENT"));
						map.put("UserGuid", jsonObject3.getString("USERGUID"));
						map.put("UserType", jsonObject3.getString("USERTYPE"));
						map.put("userImg", userImg);

						list.add(map);
					}
					mAdapter.notifyDataSetChanged();

				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The footer is removed first so that addFooterView below never attaches a second
				// copy. For example, a page of 10 puts the footer back, a page of 7 removes it and
				// shows the no-more-data toast, and a final page of exactly 10 leads to one more
				// click that returns 0.
				new_thing_list.removeFooterView(moreView);
				if (num < ITEM_NUMBER) {
					moreView.setVisibility(View.GONE);
					moreButton.setVisibility(View.GONE);
					Toast.makeText(this, getResources()
							.getString(R.string.no_more_data), Toast.LENGTH_LONG)
							.show();
				} else {
					new_thing_list.addFooterView(moreView);
					moreView.setVisibility(View.VISIBLE);
					moreButton.setVisibility(View.VISIBLE);
				}
				break;
			// Codes 77766 and 77768 are never sent from this class; the adapter holds the same
			// requester.
			case 77766:
				Toast.makeText(this, "已顶！", Toast.LENGTH_LONG).show();
				break;
			case 77768:
				Toast.makeText(this, "转发成功！", Toast.LENGTH_LONG).show();
				break;
			}
		}
	}

	/**
	 * Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
	 * returns null for bytes that are not an image; the result then goes through
	 * BitmapUtils.adjustBitmap.
	 */
	public static Bitmap base64ToBitmap(String base64Data) {
		byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		return BitmapUtils.adjustBitmap(bitmap);
	}

}
