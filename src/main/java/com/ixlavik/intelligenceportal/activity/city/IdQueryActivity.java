/*
 * Lets the user check a name against an ID card number. The submit handler trims both fields,
 * checks them on the device, and sends request 8885 with name and idCardNumber. onPostHandle reads
 * the reply's status field and shows a result dialog, with "0" meaning the details were confirmed
 * and any other value meaning no matching person.
 */
package com.ixlavik.intelligenceportal.activity.city;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.components.UnCompletedDialog;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class IdQueryActivity extends BaseActivity {
	
	private TextView page_title;
	private RelativeLayout btn_left;
	EditText name_edit;
	EditText id_car_num_edit;
	private Button submit;
	IpHttpManager http;
	public static final String SER_KEY = "com.ixlavik.intelligenceportal.activity.city.ser";
	/**
	 * Trimmed inputs, captured again on each submit.
	 */
	String name;
	String idCarNum;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_id_query);
		page_title = (TextView) findViewById(R.id.page_title);
		page_title.setText("身份证验证");
		page_title.setTextColor(getResources().getColor(R.color.orignal));
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		btn_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		name_edit = (EditText) findViewById(R.id.name_edit);
		id_car_num_edit = (EditText) findViewById(R.id.id_car_num_edit);
		submit = (Button) findViewById(R.id.ip_widget_btn_login);
		http = new IpHttpManager(getApplicationContext(), mHandler, this);
		
		submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				name = name_edit.getText().toString().trim();
				idCarNum = id_car_num_edit.getText().toString().trim();
				// Accepts 15 characters (14 digits plus one letter or digit) or 18 characters (17
				// digits plus one letter or digit). matches() must cover the whole string, so 17
				// digits followed by X passes, while 16 digits fails.
				Pattern pattern = Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
				Matcher match = pattern.matcher(idCarNum);
				
				// The checks run in order: empty name, then empty ID, then format. Only the first
				// one that fails shows a toast, and no request is sent.
				if ("".equals(name)) {
					Toast.makeText(IdQueryActivity.this, "请输入姓名！", Toast.LENGTH_SHORT).show();
				} else if ("".equals(idCarNum)) {
					Toast.makeText(IdQueryActivity.this, "请输入身份证号！", Toast.LENGTH_SHORT).show();
				} else if (!match.matches()) {
					Toast.makeText(IdQueryActivity.this, "身份证号格式不正确", Toast.LENGTH_SHORT).show();
				} else { 
					// Initial capacity 2 fits the two parameters.
					Map<String,String> param = new HashMap<String, String>(2);
					param.put("name", name);
					param.put("idCardNumber", idCarNum);
					http.httpRequest(8885, param);
					// The dialog is dismissed when onPostHandle runs.
					if (mPopupDialog != null && !mPopupDialog.isShowing()) {
						mPopupDialog.show();
					}
				}
			}
		});
	}

	@Override
	protected void onPostHandle(int messageId, Object obj, boolean isSuccess,
			int statusCode) {
		super.onPostHandle(messageId, obj, isSuccess, statusCode);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		// A failed request only dismisses the dialog, and no result is shown.
		if (isSuccess) {
			JSONObject jsonObj = (JSONObject)obj;
			try {
				// A reply without a status key throws JSONException, so no dialog appears.
				if ("0".equals(jsonObj.getString("status"))) {
					UnCompletedDialog
					.newInstanceWithTip("验证结果", "此身份证信息正确！")
					.show(getSupportFragmentManager(), "UnCompletedDialog");
				} else {
					UnCompletedDialog
					.newInstanceWithTip("验证结果", "南京已登记的人口中，暂无此人信息。")
					.show(getSupportFragmentManager(), "UnCompletedDialog");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	

}
