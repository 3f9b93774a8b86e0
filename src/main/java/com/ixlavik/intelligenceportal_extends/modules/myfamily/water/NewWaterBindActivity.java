/*
 * Form for adding or editing a water account binding for the family named in the "familyid" extra.
 * The "water_oper" extra only chooses the title and button text; both modes send the same bind
 * request, code 65, with binding type 1. On bind success, onPostHandle requests the account list
 * with code 509. When that returns, it opens NewWaterListActivity and finishes this screen.
 */
package com.ixlavik.intelligenceportal_extends.modules.myfamily.water;

import android.content.Intent;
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
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.FamilyUtil;

import java.util.HashMap;
import java.util.Map;

public class NewWaterBindActivity extends BaseActivity implements OnClickListener {
	private RelativeLayout btnLeft;
	private TextView textTitle;
	private EditText edtAccount;
	private EditText edtUserName;
	private Button butSubmit;

	private String familyId;
	private String operflag;// 操作类型 water_add添加 water_edit修改
	IpHttpManager http;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ip_water_bind_add);
		this.familyId = getIntent().getStringExtra("familyid");
		operflag=getIntent().getStringExtra("water_oper");
		
		edtUserName = (EditText) findViewById(R.id.ip_water_user_name);
		edtAccount = (EditText) findViewById(R.id.text_watercard);
		
		String account=getIntent().getStringExtra("account");
		// An "account" extra, sent on the edit path, prefills the account field; the add path
		// leaves it empty.
		if(account!=null){
			edtAccount.setText(account);
		}
		
		butSubmit = (Button) findViewById(R.id.butt_submit);
		textTitle=(TextView)findViewById(R.id.title_text);
		if("water_edit".equals(operflag)){
			textTitle.setText("修改帐号");
			butSubmit.setText("确认修改");
		}else{
			textTitle.setText("添加帐号");
			butSubmit.setText("确认添加");
		}
		btnLeft=(RelativeLayout)findViewById(R.id.btn_left_layout);
		http = new IpHttpManager(this, mHandler, this);
		

		butSubmit.setOnClickListener(this);
		btnLeft.setOnClickListener(this);
	}
	
	/* 水费帐号绑定请求 */
	private void sendBindRequest(String strCardNunber, String strName) {
		// 绑定类型
		int operateType = 1;
		Map<String, Object> mReq = new HashMap<String, Object>();
		mReq.put("familyId", familyId);
		mReq.put("bandingType", operateType);
		mReq.put("bandingAccount", strCardNunber);
		mReq.put("bandingAccountName", strName);
		// The password and organization code are sent as empty strings; only the organization name
		// is filled in.
		mReq.put("bandingPassword", "");
		mReq.put("orgCode", "");
		mReq.put("orgName","南京水务集团有限公司");
		// 请求协议
		http.httpRequest(65, mReq);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left_layout:
			this.finish();
			break;
		case R.id.butt_submit:
			String strName = edtUserName.getText().toString();
			String strCardNumber = edtAccount.getText().toString();
			// The name is checked before the account, so an empty form reports the missing name
			// first. Only a completely empty field is rejected, and whitespace passes.
			if (strName.equals("")) {
				Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
				break;
			}
			if (strCardNumber.equals("")) {
				Toast.makeText(this, "请输入帐号", Toast.LENGTH_SHORT).show();
				break;
			}
			sendBindRequest(strCardNumber, strName);
			// The progress popup is shown after the request is sent and is dismissed at the end of
			// onPostHandle.
			if (mPopupDialog != null && !mPopupDialog.isShowing()) {
				mPopupDialog.show();
			}

			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onPostHandle(int requestCode, Object pObj, boolean isSuccess, int compositeCode) {
		super.onPostHandle(requestCode, pObj, isSuccess, compositeCode);
		if (isSuccess) {
			switch (requestCode) {
			case 65:
				Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
				// A successful bind is followed by the 509 list request; this screen closes only
				// when that request succeeds.
				sendAccountListRequest();
				break;
			case 509:
				Intent mIntent = new Intent(NewWaterBindActivity.this,NewWaterListActivity.class);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				// The list screen receives the family ID again, and finishing this form removes it
				// from the back stack.
				mIntent.putExtra("familyid", familyId);
				startActivity(mIntent);
				NewWaterBindActivity.this.finish();
				break;
			}
		} else {
			// Only bind failures are shown; a failed 509 leaves the user on this form with no
			// message.
			switch (requestCode) {
			case 65:
				Toast.makeText(this, "绑定失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
		// This runs after every response, so after a successful bind the popup closes while the
		// 509 request is still pending.
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
	}
	
	/* 请求帐号列表 */
	private void sendAccountListRequest() {
		Map<String, Object> mReq = new HashMap<String, Object>();
		mReq.put("familyId", familyId);
		// 请求协议
		http.httpRequest(509, mReq);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sets the same shared flag as the other water screens do on destroy.
		FamilyUtil.setFamilyInfoChanged(true);
	}
}
