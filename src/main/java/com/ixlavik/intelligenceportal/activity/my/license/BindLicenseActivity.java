/*
 * Binds a driving licence from a licence number and a file number. An image toggle sets the
 * "isBand" flag that is sent with them. The "type" extra decides whether the register area and
 * button are shown. When type is "0", leaving through either back path starts LicenseListActivity
 * again. Request 134 either finishes the screen with the server's message or shows that message
 * and stays. onActivityResult reports the result of request 7776 in a dialog.
 */
package com.ixlavik.intelligenceportal.activity.my.license;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.MessageDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定驾照
 * 
 */
public class BindLicenseActivity extends BaseActivity
		implements
			View.OnClickListener {

	private RelativeLayout btnBack;
	private EditText edtLicenseNumber, edtFileNumber;
	private Button btnBind;
	private TextView textTitle, txt_one, txt_two, txt_three;
	private IpHttpManager http;
	private LinearLayout linear_register;
	private Intent intent;
	private String type;
	private Button	btn_register;

	/**
	 * A fixed value sent as "currDate" together with a page size of 5. Neither value changes.
	 */
	private final String currDate = "2199-12-31 00:00:00";
	private final int PAGE_SIZE = 5;
	/**
	 * Holds either "1" or "0". It is set to "1" in onCreate and flipped by each tap on img_select.
	 */
	private String isRemindAccount;
	private ImageButton img_select;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindinglicense);

		intent = getIntent();
		type = intent.getStringExtra("type");
		btnBack = (RelativeLayout) findViewById(R.id.btn_left);
		textTitle = (TextView) findViewById(R.id.text_title);
		txt_one = (TextView) findViewById(R.id.txt_one);
		txt_two = (TextView) findViewById(R.id.txt_two);
		txt_three = (TextView) findViewById(R.id.txt_three);
		img_select = (ImageButton) findViewById(R.id.img_select);
		btnBind = (Button) findViewById(R.id.btn_right);
		btn_register = (Button) findViewById(R.id.btn1);
		linear_register = (LinearLayout) findViewById(R.id.linear_register);
		// Any other type value, or a missing one, leaves the layout's own visibility for these
		// views.
		if ("0".equals(type)) {
			linear_register.setVisibility(View.GONE);
			btn_register.setVisibility(View.GONE);
		}else if("1".equals(type)){
			linear_register.setVisibility(View.VISIBLE);
			btn_register.setVisibility(View.VISIBLE);
			btn_register.setText("去实名认证");
		}
		edtLicenseNumber = (EditText) findViewById(R.id.edt_licensenumber);
		edtFileNumber = (EditText) findViewById(R.id.edt_filenumber);

		textTitle.setText("驾照查询");
		textTitle.setTextColor(getResources()
				.getColor(R.color.white_abovebottom_txt));
		
		isRemindAccount = "1";

		txt_one.setText("1.自动获取与本人相关的驾照信息");
		txt_two.setText("2.添加多个驾照信息");
		txt_three.setVisibility(View.GONE);

		http = new IpHttpManager(this, mHandler, this);
		setListener();
	}


	/**
	 * 设置监听
	 */
	private void setListener() {
		btnBack.setOnClickListener(this);
		btnBind.setOnClickListener(this);
		img_select.setOnClickListener(this);
		btn_register.setOnClickListener(this);
	}

	/**
	 * 发送绑定请求
	 */
	private void sendBindRequest() {
		String licenseNumber = edtLicenseNumber.getText().toString();
		String fileNumber = edtFileNumber.getText().toString();
		// Checks the licence number first, so if both fields are empty only its toast appears.
		// Only the length is checked, so spaces are accepted.
		if (licenseNumber.length() == 0) {
			Toast.makeText(this, "请输入驾驶证号", Toast.LENGTH_SHORT).show();
		} else if (fileNumber.length() == 0) {
			Toast.makeText(this, "请输入档案编号", Toast.LENGTH_SHORT).show();
		} else {
			Map<String, Object> filterMap = new HashMap<String, Object>();
			filterMap.put("currDate", currDate);
			filterMap.put("currNum", PAGE_SIZE);
			filterMap.put("isBand", isRemindAccount);
			filterMap.put("dLicenseId", licenseNumber);
			filterMap.put("fileNumber", fileNumber);
			// The dialog is shown only after both fields pass, so invalid input shows just a
			// toast.
			if (mPopupDialog != null && !mPopupDialog.isShowing()) {
				mPopupDialog.show();
			}
			http.httpRequest(134, filterMap);
		}

	}

	@Override
	protected void onPostHandle(int event, Object data, boolean isSucess,
			int servicesType, String errMsg) {
		super.onPostHandle(event, data, isSucess, servicesType, errMsg);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (isSucess) {
			switch (event) {
				case 134 :
					// On success the text shown is whatever the server returned in errMsg.
					Toast.makeText(BindLicenseActivity.this, errMsg,
							Toast.LENGTH_SHORT).show();

					// Finishing here does not start LicenseListActivity; only the back paths do
					// that.
					finish();
					break;
				default :
					break;
			}
		} else {
			// Every failure, whatever the event, shows errMsg and keeps the screen open.
			Toast.makeText(BindLicenseActivity.this, errMsg,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		// LicenseListActivity finishes itself when it opens this screen with type "0", so it is
		// started again here after this screen closes.
		super.onBackPressed();
		if("0".equals(type)){
			startActivity(new Intent(BindLicenseActivity.this, LicenseListActivity.class));
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A null result is ignored. For request 7776, only an "isSuccess" extra equal to "true"
		// shows the success dialog; any other value, or none, shows the failure dialog.
		if (data != null) {
			switch (requestCode) {
				case 7776 :
					String tip = data.getStringExtra("isSuccess");
					if ("true".equals(tip)) {
						new MessageDialog(
									BindLicenseActivity.this)
											.showMessage("认证提示",
													"认证成功！",
													getResources().getString(
															R.string.sure),
													true);
					} else {
						new MessageDialog(
									BindLicenseActivity.this)
											.showMessage("认证提示",
													"认证失败了",
													getResources().getString(
															R.string.sure),
													false);
					}
					break;
				default :
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_left :
				finish();
				// Same relaunch rule as onBackPressed, applied to the header back button.
				if("0".equals(type)){
					startActivity(new Intent(BindLicenseActivity.this, LicenseListActivity.class));
				}
				break;
			case R.id.btn_right :
				sendBindRequest();
				break;
			case R.id.img_select:
				// Each tap flips the flag and the checkbox image together, so the image always
				// matches what will be sent.
				if ("1".equals(isRemindAccount)) {
					isRemindAccount = "0";
					img_select.setBackgroundResource(R.drawable.checkfalse);
				} else {
					isRemindAccount = "1";
					img_select.setBackgroundResource(R.drawable.checktrue);
				}
				break;
			default :
				break;
		}
	}

}
