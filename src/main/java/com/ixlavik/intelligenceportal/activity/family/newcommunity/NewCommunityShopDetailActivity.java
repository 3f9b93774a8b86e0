/*
 * Shows details for one shop, keyed by the "id" extra, with its picture taken from the "picid"
 * extra. onCreate decodes picid as Base64 image data into the picture view and sends a getShopInfo
 * request with code 147. onPostHandle reads DATA.RetturnInfo from the JSON reply and fills in the
 * name, address, phone, ZHPF, ZYFW and a category label. An empty address or phone hides its row
 * along with the shared divider. The phone number saved in callNum lets onClick open a
 * confirmation dialog whose confirm button starts a call.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.listener.ClickCallback;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 商家详情
public class NewCommunityShopDetailActivity extends BaseActivity implements
		View.OnClickListener {
	// Xml
	private RelativeLayout btn_left;
	private TextView title;
	private ImageView shop_pic;
	private TextView shop_name;
	private TextView shop_category;
	private TextView shop_renqi;
	private TextView shop_num;
	private RelativeLayout phoneLayout;
	private RelativeLayout addressLayout;
	private TextView shop_address;
	private TextView shop_detail;
	private RelativeLayout shop_line;

	IpHttpManager http;
	/**
	 * Sent in the request's nested paras as RowGuid.
	 */
	private String RowGuid = "";
	/**
	 * Holds Base64-encoded image bytes, which onCreate decodes into the shop picture.
	 */
	private String picid = ""; // 图标id

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ipmove_layout_left_toboss:
			finish();
			break;
		case R.id.shop_phone_layout:
			// callNum stays "" until a reply carries a non-blank PHONE, so taps before then do
			// nothing.
			if (!"".equals(callNum))
				commonCall();
			break;

		default:
			break;
		}
	}

	/**
	 * Written only by onPostHandle and read by onClick and commonCall.
	 */
	String callNum = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_newcommunity_shop_detail);

		btn_left = (RelativeLayout) findViewById(R.id.ipmove_layout_left_toboss);
		btn_left.setOnClickListener(this);
		title = (TextView) findViewById(R.id.ipmove_btn_text);
		title.setText("社区-商圈");
		title.setTextColor(getResources().getColor(
				R.color.color_001));

		shop_pic = (ImageView) findViewById(R.id.shop_pic);
		shop_name = (TextView) findViewById(R.id.shop_name);
		shop_category = (TextView) findViewById(R.id.shop_category);
		shop_renqi = (TextView) findViewById(R.id.shop_renqi);
		shop_num = (TextView) findViewById(R.id.shop_num);
		shop_address = (TextView) findViewById(R.id.shop_address);
		shop_detail = (TextView) findViewById(R.id.shop_detail);
		phoneLayout = (RelativeLayout) findViewById(R.id.shop_phone_layout);
		addressLayout = (RelativeLayout) findViewById(R.id.shop_address_layout);
		shop_line = (RelativeLayout) findViewById(R.id.shop_line_layout);

		Intent i = this.getIntent();
		RowGuid = i.getStringExtra("id");
		picid = i.getStringExtra("picid");
		// The picture is set only when picid is not the empty string. The decoded bitmap becomes
		// the view's background, not its image source.
		if (!"".equals(picid)) {
			Bitmap btp = base64ToBitmap(picid);
			@SuppressWarnings("deprecation")
			BitmapDrawable bmpDraw = new BitmapDrawable(btp);
			shop_pic.setBackgroundDrawable(bmpDraw);
		}
		http=new IpHttpManager(this, mHandler,this);
		// Shown before the request; onPostHandle dismisses it whatever the outcome.
		if (null != mPopupDialog && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, Object> params = new HashMap<String, Object>();
		Map<String, Object> paras = new HashMap<String, Object>();

		// RowGuid goes in the nested paras map, while pagenum and pagesize sit at the top level
		// beside method.
		params.put("method", "getShopInfo");
		paras.put("RowGuid", RowGuid);
		params.put("pagenum", "1");
		params.put("pagesize", "15");
		params.put("paras", paras);

		// Code 147 is the value onPostHandle matches to find this reply.
		http.httpRequest(147, params);
	}

	@Override
	protected void onPostHandle(int requestCode, Object result,
			boolean success, int responseCode) {
		super.onPostHandle(requestCode, result, success, responseCode);
		if (null != mPopupDialog && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (success) {
			switch (requestCode) {
			case 147:
				// For code 147 the result is a raw JSONObject that is read key by key here.
				JSONObject json = (JSONObject) result;
				JSONObject jsonObject;
				try {
					jsonObject = json.getJSONObject("DATA");

					// When RetturnInfo is a String rather than an object, no field is filled and
					// the views keep their layout defaults.
					Object objectFlag=jsonObject.get("RetturnInfo");
					if(!(objectFlag instanceof String)){
						
					
					JSONObject retJson = jsonObject
							.getJSONObject("RetturnInfo");
					shop_name.setText(retJson.getString("STORENAME"));
				
					// getString throws JSONException when a key is missing. Fields after the
					// missing one stay unfilled, because the catch below ends the parsing.
					if (!"".equals(retJson.getString("AREA").trim())) {
						shop_address.setText(retJson.getString("AREA"));
					} else {
						addressLayout.setVisibility(View.GONE);
						// The shared divider is hidden if either the address or the phone is
						// blank.
						shop_line.setVisibility(View.GONE);
					}
					if (!"".equals(retJson.getString("PHONE").trim())) {
						shop_num.setText(retJson.getString("PHONE"));
						// The untrimmed PHONE is kept here; commonCall trims it before dialling.
						callNum = retJson.getString("PHONE");
					} else {
						phoneLayout.setVisibility(View.GONE);
						shop_line.setVisibility(View.GONE);
					}
					shop_renqi.setText(retJson.getString("ZHPF"));
					shop_detail.setText(retJson.getString("ZYFW"));
					// Codes "01" to "07" each map to a fixed label, so "03" shows (家政保洁). Any
					// other non-empty code leaves the category text unchanged.
					if (!"".equals(retJson.getString("MAINBUSINESSTYPE"))) {
						if ("01".equals(retJson.getString("MAINBUSINESSTYPE"))) {
							shop_category.setText("(餐饮美食)");
						} else if ("02".equals(retJson
								.getString("MAINBUSINESSTYPE"))) {
							shop_category.setText("(维修装修)");
						} else if ("03".equals(retJson
								.getString("MAINBUSINESSTYPE"))) {
							shop_category.setText("(家政保洁)");
						} else if ("04".equals(retJson
								.getString("MAINBUSINESSTYPE"))) {
							shop_category.setText("(金融服务)");
						} else if ("05".equals(retJson
								.getString("MAINBUSINESSTYPE"))) {
							shop_category.setText("(房屋租售)");
						} else if ("06".equals(retJson
								.getString("MAINBUSINESSTYPE"))) {
							shop_category.setText("(休闲娱乐)");
						} else if ("07".equals(retJson
								.getString("MAINBUSINESSTYPE"))) {
							shop_category.setText("(生活超市)");
						}
					}
				}
				
				} catch (JSONException e) {
					// Values set before the failing key stay on screen.
					e.printStackTrace();
				}

				break;

			default:
				break;
			}
		} else {
			// Failures are only logged; the views keep their layout defaults.
			LogUtil.info("error=======", "网络返回错误");
		}
	}

	/**
	 * Uses Base64.DEFAULT. Malformed Base64 makes Base64.decode throw IllegalArgumentException,
	 * and bytes that are not an image make decodeByteArray return null.
	 */
	public static Bitmap base64ToBitmap(String base64Data) {
		byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/**
	 * Only the dialog's primary button dials; the cancel button just closes it.
	 */
	private void commonCall() {
		ConfirmTipDialog mConfirmTipDialog = ConfirmTipDialog.newInstance(
				"提示", this.getResources().getString(
						R.string.call_service_center_confirm), "取 消", this
						.getResources().getString(R.string.confirm));
		mConfirmTipDialog.show(this.getSupportFragmentManager(), "");
		mConfirmTipDialog.setPrimaryCallback(new ClickCallback() {

			@Override
			public void Onclick() {
				// A blank number shows a toast instead of dialling.
				String phoneNumber = callNum.trim();
				if (phoneNumber == null || "".equals(phoneNumber)) {
					Toast.makeText(NewCommunityShopDetailActivity.this, "无法获得电话号码",
							Toast.LENGTH_LONG).show();
				} else {
					// The flag is set before the call starts, so it is already true when the call
					// screen opens.
					AppFlags.isCalling = true;
					// ACTION_CALL dials straight away without the dialer screen, which needs the
					// CALL_PHONE permission.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + phoneNumber));
					startActivity(intent);
				}
			}
		});
	}

}
