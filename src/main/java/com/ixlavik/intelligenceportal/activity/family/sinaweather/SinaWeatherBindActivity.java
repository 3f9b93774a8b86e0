/*
 * Binds a new weather device account to a family or edits an existing one. onCreate reads the
 * launch extras: familyId, an optional id and entity that switch the screen to edit mode, an isad
 * marker for arrival from the ad screen, and the list of already bound accounts used to reject
 * duplicates. The bind button checks both fields and sends either code 65 (new binding) or 296
 * (edit), and onPostHandle reports the result. The QR button starts the scanner with request code
 * 1002, and onActivityResult copies the value after the last "=" of a matching scan into the
 * account field.
 */
package com.ixlavik.intelligenceportal.activity.family.sinaweather;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.family.FamilyDeviceAdActivity;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.model.family.SinaWeatherAccount;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.zxing.client.android.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SinaWeatherBindActivity extends BaseActivity implements
 View.OnClickListener{

	private RelativeLayout btn_left;
	private TextView titleName;
	private Button sinaweather_bind;
	private ImageView erweima;
	private EditText bind_sina_account;
	private EditText bind_sina_nickname;
	private Intent intent;
	private String familyId;
	private ArrayList<String> list;
	private Context context;
	private IpHttpManager http;
	private SinaWeatherAccount account;
	private String id;
	private String isad;//用来判断是否是从广告页面进入的
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sinaweather_bind);
		context = this;
		intent = getIntent();
		familyId = intent.getStringExtra("familyId");
		// A non-empty id selects edit mode in the title, the button label and the bind click. The
		// entity extra supplies the values to prefill, so the two are read together.
		id = intent.getStringExtra("id");
		isad = intent.getStringExtra("isad");
		list = intent.getStringArrayListExtra("list");
		account = (SinaWeatherAccount) intent.getSerializableExtra("entity");
		initView();
		setListener();
		http = new IpHttpManager(this, mHandler,this);
		if (!TextUtils.isEmpty(id)) {
			sinaweather_bind.setText("确认修改");
		}
	}
	
	private void initView() {
		btn_left = (RelativeLayout) findViewById(R.id.left_btn);
		titleName = (TextView) findViewById(R.id.page_title);
		sinaweather_bind = (Button) findViewById(R.id.sinaweather_bind);
		bind_sina_account = (EditText) findViewById(R.id.bind_sina_account);
		bind_sina_nickname = (EditText) findViewById(R.id.bind_sina_nickname);
		// The nickname field gets the initial focus even though the account field comes first.
		bind_sina_nickname.requestFocus();
		bind_sina_nickname.setFocusableInTouchMode(true);
		erweima = (ImageView) findViewById(R.id.erweima);

		// Both null and an empty string mean add mode.
		if (("").equals(id) || id == null) {
			titleName.setText(R.string.sinaweather_bind);
		} else {
			titleName.setText("修改帐号");
			bind_sina_account.setText(account.getBlogAccount());
			bind_sina_account.setSelection(account.getBlogAccount().length());//设置光标在文本的最后
			bind_sina_nickname.setText(account.getHomeName());
			bind_sina_nickname.setSelection(account.getHomeName().length());//设置光标在文本的最后
		}
		titleName.setTextColor(getResources().getColor(R.color.title_bg_begin6));

	}

	private void setListener() {
		btn_left.setOnClickListener(this);
		sinaweather_bind.setOnClickListener(this);
		erweima.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			// When isad is set, this button reopens the device ad screen with deviceType 1;
			// otherwise the screen just closes.
			if (!("").equals(isad)&& isad!=null) {
				finish();
				Intent intent = new Intent(this,FamilyDeviceAdActivity.class);
				intent.putExtra("familyId", familyId);
				intent.putExtra("deviceType", 1);
				startActivity(intent);
			}else{
				finish();
			}
			break;
		case R.id.erweima:
			AppFlags.scanRequested = true;
			Intent intent = new Intent(this, CaptureActivity.class);
			intent.putExtra("textcolor", getResources().getColor(R.color.title_bg_begin6));
			// Request code 1002 routes the scanner's reply to the matching case in
			// onActivityResult.
			startActivityForResult(intent, 1002);
			break;
		case R.id.sinaweather_bind:
			// The nickname is checked first, so with both fields empty only the nickname prompt
			// appears.
			if (bind_sina_account.getText().toString().equals("")|| bind_sina_nickname.getText().toString().equals("")) {
				if (bind_sina_nickname.getText().toString().equals("")) {
					Toast.makeText(context, "请输入昵称", Toast.LENGTH_SHORT).show();
					break;
				}
				if (bind_sina_account.getText().toString().equals("")) {
					Toast.makeText(context, "请输入设备号", Toast.LENGTH_SHORT).show();
					break;
				}
			} else {
				String bindid = bind_sina_account.getText().toString();
				boolean isExist = false;	// 是否绑定过
				// The check is an exact, case-sensitive match against the accounts passed in. For
				// example, typing an account already in the list shows a toast and sends no
				// request.
				if (list != null && list.size() > 0) {
					int size = list.size();
					for (int i = 0; i < size; i++) {
						if (bindid.equals(list.get(i))) {
							isExist = true;
							break;
						}
					}

				}
				if (isExist) {
					
					Toast.makeText(context, "该设备已添加", Toast.LENGTH_SHORT).show();
					break;
				} else {
					if (("").equals(id) || id == null) {
						// A new binding sends the account and nickname under the banding and org
						// keys, along with fixed type, password and org code values.
						Map<String, String> mapParams = new HashMap<String, String>();
						mapParams.put("familyId", familyId);
						mapParams.put("bandingType", "4");
						mapParams.put("bandingAccount", bind_sina_account.getText().toString());
						mapParams.put("bandingPassword", "11111");
						mapParams.put("orgCode", "01001");
						mapParams.put("orgName", bind_sina_nickname.getText().toString());
						http.httpRequest(65, mapParams);
					} else {
						// An edit sends the record id with the new account and nickname.
						Map<String, String> mapParams = new HashMap<String, String>();
						mapParams.put("id", id);
						mapParams.put("blogAccount", bind_sina_account.getText().toString());
						mapParams.put("stationName", bind_sina_nickname.getText().toString());
						http.httpRequest(296, mapParams);
					}
					// The dialog stays up until onPostHandle dismisses it.
					if (mPopupDialog != null && !mPopupDialog.isShowing()) {
						mPopupDialog.show();
					}
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onPostHandle(int uiType, Object obj, boolean isSuccess,
			int reqeustId) {		
		super.onPostHandle(uiType, obj, isSuccess, reqeustId);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (isSuccess) {
			switch (uiType) {
			case 65:
				Toast.makeText(this.context, "绑定成功", Toast.LENGTH_SHORT).show();
				// After binding, this screen is replaced by a fresh account list for the family.
				// An edit just closes, returning to the screen beneath.
				finish();				
				Intent intent = new Intent(this,SinaWeatherActivity.class);
				intent.putExtra("familyId", familyId);				
				startActivity(intent);
				break;
			case 296:
				Toast.makeText(this.context, "修改成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			default:
				break;
			}
			
		} else {
			// Only a failure with requestId 10003 shows a message; other failures only hide the
			// dialog.
			if (("10003").equals(reqeustId+"")) {
				Toast.makeText(this.context, "此设备号不存在，请重新输入", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the screen. When isad is set, a list screen for the family
		// is then started, unlike the title-bar back, which opens the ad screen.
		super.onBackPressed();
		if (!("").equals(isad) && isad!=null) {
			Intent intent = new Intent(this,SinaWeatherActivity.class);
			intent.putExtra("familyId", familyId);				
			startActivity(intent);
		}		
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled scan with no data returns before super is called.
		if (data == null) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1002:
			String result = data.getStringExtra("result");
			String match = "http://cdapp.sina.cn/weatherstation/web/down?board_id";
			// Text without the expected prefix gets an invalid-code toast. Otherwise everything
			// after the last "=" is taken: a scan ending in "board_id=ABC123" fills "ABC123", and
			// a scan ending in "=" leaves the field empty.
			if (result.contains(match)) {
				int start = result.lastIndexOf("=");
				int end = result.length();
				String boardid = result.substring(start + 1, end);
				bind_sina_account.setText(boardid);

			} else {
				Toast.makeText(context, "无效的二维码", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	
	

}
