/*
 * Shows a private-message thread with one user or organization named by Intent extras, and sends
 * new messages to it. UserType chooses the server method family for both loading and sending: "01"
 * uses the _One methods, "02" the _Two methods and any other value the _Three methods. The first
 * 20 messages are loaded in onCreate and requested again every three minutes by MyTask while the
 * activity is resumed. Each load rebuilds scroll_linear from scratch. A successful send appends
 * one bubble locally without reloading the thread.
 */
package com.ixlavik.intelligenceportal.activity.family.newcommunity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.BitmapUtils;
import com.ixlavik.intelligenceportal.utils.ImageStore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendMessageActivity extends BaseActivity {
	private TextView page_title;
	private RelativeLayout left_btn;
	String title, UserGuid, UserType, askText;
	IpHttpManager requester;
	private LinearLayout scroll_linear;
	private File file;
	Timer timer;
	/**
	 * Built when the activity object is created, so it uses the user id current at that moment; it
	 * is the local avatar file shown on the viewer's own bubbles.
	 */
	String fileName = ImageStore.registerImageDir + "/"
			+ IpApplication.getInstance().getCurrentUserId() + "/user.jpg";
	EditText ask_edit;
	private ImageButton btn_send;
	/**
	 * Avatar for reply bubbles; when it is null or blank the default drawable is used.
	 */
	private String userImgCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_message);

		Intent intent = this.getIntent();
		title = intent.getStringExtra("comm_name");
		UserGuid = intent.getStringExtra("UserGuid");
		UserType = intent.getStringExtra("UserType");

		userImgCode = intent.getStringExtra("headImgCode");

		requester = new IpHttpManager(this, mHandler);
		file = new File(fileName);

		page_title = (TextView) findViewById(R.id.txt_page_title);
		page_title.setText(title);
		page_title.setTextColor(getResources().getColor(R.color.caldroid_white));
		left_btn = (RelativeLayout) findViewById(R.id.btn_navi_header_container_left);
		left_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SendMessageActivity.this.finish();
			}
		});
		ask_edit = (EditText) findViewById(R.id.ask_edit);
		scroll_linear = (LinearLayout) findViewById(R.id.scroll_linear);

		btn_send = (ImageButton) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only an exactly empty box is rejected; text made of spaces is still sent.
				if ("".equals(ask_edit.getText().toString())) {
					Toast.makeText(SendMessageActivity.this, "请输入内容！", Toast.LENGTH_LONG).show();
					return;
				} else {
					// Kept in a field because the 77763 success branch reads it to draw the sent
					// bubble once the response arrives.
					askText = ask_edit.getText().toString();
					Map<String, Object> requestMap = new HashMap<String, Object>();
					Map<String, String> dataMap = new HashMap<String, String>();
					// The three branches differ only slightly: "01" sends no Title, and the third
					// form adds ReceiverType with the raw type.
					if ("01".equals(UserType)) {
						requestMap.put("method", "insertSiXin_One");
						dataMap.put("SubContent", askText);
						dataMap.put("SubUser", IpApplication.getInstance()
								.getCurrentUserId());
						dataMap.put("SubUserGuid", AppConfig.accountName);
						dataMap.put("Receiver", title);
						dataMap.put("ReceiverGuid", UserGuid);
					} else if ("02".equals(UserType)) {
						requestMap.put("method", "insertSiXin_Two");
						dataMap.put("Title", "232");
						dataMap.put("SubContent", askText);
						dataMap.put("SubUser", IpApplication.getInstance()
								.getCurrentUserId());
						dataMap.put("SubUserGuid", AppConfig.accountName);
						dataMap.put("Receiver", title);
						dataMap.put("ReceiverGuid", UserGuid);
					} else {
						requestMap.put("method", "insertSiXin_Three");
						dataMap.put("ReceiverType", UserType);
						dataMap.put("Title", "232");
						dataMap.put("SubContent", askText);
						dataMap.put("SubUser", IpApplication.getInstance()
								.getCurrentUserId());
						dataMap.put("SubUserGuid", AppConfig.accountName);
						dataMap.put("Receiver", title);
						dataMap.put("ReceiverGuid", UserGuid);
					}
					requestMap.put("paras", dataMap);
					requester.httpRequest(
							77763, requestMap);
					if (mPopupDialog != null && !mPopupDialog.isShowing()) {
						mPopupDialog.show();
					}
				}
			}
		});
		// These parameters must stay in step with MyTask.run, which sends the same request; note
		// the key spellings "userGuid" and "Pagenum".
		Map<String, Object> requestMap = new HashMap<String, Object>();
		Map<String, String> dataMap = new HashMap<String, String>();
		if ("01".equals(UserType)) {
			requestMap.put("method", "getSiXinDetail_One");
		} else if ("02".equals(UserType)) {
			requestMap.put("method", "getSiXinDetail_Two");
		} else {
			requestMap.put("method", "getSiXinDetail_Three");
		}
		dataMap.put("userGuid", AppConfig.accountName);
		dataMap.put("GLGuid", UserGuid);
		dataMap.put("PageSize", "20");
		dataMap.put("Pagenum", "1");
		requestMap.put("paras", dataMap);
		requester.httpRequest(77762,
				requestMap);
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		// The timer is only created here; onResume, which runs after onCreate, schedules the first
		// task on it.
		timer = new Timer();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MyTask task = new MyTask();
		// First refresh after 180000 ms (3 minutes), then every 3 minutes. A new MyTask is made
		// each time because a TimerTask cannot be scheduled twice.
		timer.schedule(task, 180000, 180000);
	}

	@Override
	protected void onPostHandle(int requestCode, Object result, boolean success,
			int statesCode) {
		super.onPostHandle(requestCode, result, success, statesCode);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (success) {
			switch (requestCode) {
			case 77762:
				JSONObject jsonObject = (JSONObject) result;
				// The list is cleared before parsing so a refresh replaces the bubbles instead of
				// adding to them; a JSONException part way leaves the bubbles built so far.
				scroll_linear.removeAllViews();
				try {
					JSONObject dataObject = jsonObject.getJSONObject("DATA");
					JSONArray jsonArray = dataObject
							.getJSONArray("MessageList");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject2 = jsonArray.getJSONObject(i);
						// getString throws if CONTENT is missing, which ends the loop. A
						// whitespace-only content trims to empty and draws no bubble.
						String userContent = jsonObject2.getString("CONTENT").trim();

						if (userContent != null && !"".equals(userContent)) {
							LayoutInflater li = LayoutInflater
									.from(SendMessageActivity.this);
							View myView = li.inflate(
									R.layout.personal_send_msg, null);
							ImageView head_img = (ImageView) myView
									.findViewById(R.id.head_img_personal);
							// The avatar file is checked and decoded again for every bubble.
							if (file.exists()) {
								Bitmap bitmap = BitmapFactory
										.decodeFile(fileName);
								Bitmap headBitmap = BitmapUtils
										.adjustBitmap(bitmap);
								head_img.setImageBitmap(headBitmap);
							} else {
								head_img
										.setBackgroundResource(R.drawable.touxiang);
							}

							TextView text = (TextView) myView
									.findViewById(R.id.send_text_msg);
							text.setText(userContent);
							scroll_linear.addView(myView);
						}
						// A row holding both content and a reply yields two bubbles, the viewer's
						// first and the reply second.
						String retContent = jsonObject2.getString("RETCONTENT").trim();
						if (retContent != null && !"".equals(retContent)) {
							LayoutInflater li1 = LayoutInflater
									.from(SendMessageActivity.this);
							View myView1 = li1.inflate(
									R.layout.personal_back_msg, null);
							ImageView img = (ImageView) myView1
									.findViewById(R.id.head_img_personal);
							if (userImgCode == null || "".equals(userImgCode.trim())) {
								img.setBackgroundResource(R.drawable.touxiang);
							} else {
								img.setImageBitmap(base64ToBitmap(userImgCode));
							}
							TextView msg_text = (TextView) myView1
									.findViewById(R.id.send_text_msg);
							msg_text.setText(retContent);
							scroll_linear.addView(myView1);
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case 77763:
				// The input box is cleared only on success, so text whose send failed stays in the
				// box.
				LayoutInflater li1 = LayoutInflater
						.from(SendMessageActivity.this);
				View myView1 = li1.inflate(R.layout.personal_send_msg, null);
				ImageView head_img = (ImageView) myView1
						.findViewById(R.id.head_img_personal);
				if (file.exists()) {
					Bitmap bitmap = BitmapFactory.decodeFile(fileName);
					Bitmap headBitmap = BitmapUtils.adjustBitmap(bitmap);
					head_img.setImageBitmap(headBitmap);
				} else {
					head_img.setBackgroundResource(R.drawable.touxiang);
				}
				TextView text = (TextView) myView1
						.findViewById(R.id.send_text_msg);
				text.setText(askText);
				scroll_linear.addView(myView1);
				ask_edit.setText("");
				break;
			}

		} else {
			// Failed sends get their own toast; any other failed request, including timer
			// refreshes, gets the generic reload message.
			switch (requestCode) {
			case 77763:
				Toast.makeText(this, "网络不给力,发送失败！", Toast.LENGTH_LONG).show();
				break;
			default:
				Toast.makeText(this, "网络不给力,请重新加载！", Toast.LENGTH_LONG).show();
				break;
			}
		}

	}

	public class MyTask extends TimerTask {

		public MyTask() {
			super();
		}

		/**
		 * Runs on the Timer's background thread, not the UI thread; its response is handled in
		 * onPostHandle under code 77762.
		 */
		public void run() {
			Map<String, Object> requestMap = new HashMap<String, Object>();
			Map<String, String> dataMap = new HashMap<String, String>();
			if ("01".equals(UserType)) {
				requestMap.put("method", "getSiXinDetail_One");
			} else if ("02".equals(UserType)) {
				requestMap.put("method", "getSiXinDetail_Two");
			} else {
				requestMap.put("method", "getSiXinDetail_Three");
			}
			dataMap.put("userGuid", AppConfig.accountName);
			dataMap.put("GLGuid", UserGuid);
			dataMap.put("PageSize", "20");
			dataMap.put("Pagenum", "1");
			requestMap.put("paras", dataMap);
			requester.httpRequest(77762,
					requestMap);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		timer.cancel();
		// a cancelled timer cannot be scheduled again in onResume
		timer = new Timer();
	}

	/**
	 * Same decoding as PersonalPageActivity.base64ToBitmap: a malformed Base64 string throws
	 * IllegalArgumentException, and bytes that are not an image decode to null before adjustBitmap
	 * is called.
	 */
	public static Bitmap base64ToBitmap(String base64Data) {
		byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		return BitmapUtils.adjustBitmap(bitmap);
	}
}
