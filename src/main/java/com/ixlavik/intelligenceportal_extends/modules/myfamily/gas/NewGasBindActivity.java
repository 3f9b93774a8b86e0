/*
 * Collects a gas account and password, sends a bind request, and on success stores the returned
 * account in FamilyUtil and then fetches the family's gas account list to choose the next screen.
 * onCreate wires the views and reads "familyid" and "ispasswordchanged" from the launching Intent.
 * The bind button calls sendBindGasRequest, and its reply (action 65) comes back through
 * onPostHandle to setData. setData sends request 156, whose reply reaches setDataList, which opens
 * NewGasActivity or NewGasListActivity and finishes this screen. A failed action 65 with error
 * code 10002 opens the dialog built by makeDialog.
 */
package com.ixlavik.intelligenceportal_extends.modules.myfamily.gas;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.family.fee.gas.GasItem;
import com.ixlavik.intelligenceportal.model.family.fee.gas.GasItemList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.FamilyUtil;
import com.ixlavik.intelligenceportal.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewGasBindActivity extends BaseActivity implements OnClickListener {
	/* 绑定按钮 */
	private Button butBind;
	/* 返回按钮 */
	private RelativeLayout butBack;
	/* 右侧按钮 */
	private RelativeLayout butRight;// 本页面没有右侧按钮
	/* 标题 */
	private TextView textTitle;
	private TextView textCompany;
	private EditText edtAccount, edtPassword;
	/* 家庭id */
	private String familyId;
	/**
	 * Created in onCreate with mHandler; replies to its requests come back through onPostHandle,
	 * keyed by action number.
	 */
	private IpHttpManager http;
	/**
	 * Read from the "ispasswordchanged" extra, default false; it locks the account field and
	 * decides which screen setDataList opens.
	 */
	private boolean isPasswordChanged;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newmyfamilygas_bind);
		// 返回按钮(左侧按钮)
		butBack = (RelativeLayout) findViewById(R.id.left_rl);
		// 标题
		textTitle = (TextView) findViewById(R.id.main_top_left_tv);
		// 获取右侧按钮
		butRight = (RelativeLayout) findViewById(R.id.main_right_rl);
		// 隐藏右侧按钮
		butRight.setVisibility(View.GONE);

		textTitle.setText("添加帐号");
		textTitle.setTextColor(getResources().getColor(
				R.color.myfamily_title_color));
		butBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		textCompany = (TextView) findViewById(R.id.company);
		edtAccount = (EditText) findViewById(R.id.account);
		edtPassword = (EditText) findViewById(R.id.password);
		butBind = (Button) findViewById(R.id.bind);
		butBind.setOnClickListener(this);
		familyId = getIntent().getStringExtra("familyid");
		textCompany.setText("南京港华燃气有限公司");
		http = new IpHttpManager(this, mHandler, this);
		isPasswordChanged = getIntent().getBooleanExtra("ispasswordchanged",
				false);
		// On re-entry after a password change the account is fixed to the one already held in
		// FamilyUtil, so only the password can be typed.
		if (isPasswordChanged) {
			edtAccount.setEnabled(false);
			edtAccount.setText(FamilyUtil.getAccount());
		}
	}

	private void sendBindGasRequest() {
		String account = edtAccount.getText().toString();
		String password = edtPassword.getText().toString();
		// The account is checked first, so when both fields are empty only the account prompt
		// shows; in either case no request is sent.
		if (account.equals("")) {
			ToastUtil.showCenterToast(this, "请输入帐户");
			return;
		} else if (password.equals("")) {
			ToastUtil.showCenterToast(this, "请输入密码");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("familyId", familyId);
		// The display name is sent empty and the type, org code and org name are constants, so
		// only familyId, account and password vary between requests.
		params.put("bandingAccountName", "");
		params.put("bandingType", "3");
		params.put("bandingAccount", account);
		params.put("bandingPassword", password);
		params.put("orgCode", "00001");
		params.put("orgName", "南京港华燃气有限公司");
		http.httpRequest(65, params);
		// The progress dialog shown here is dismissed in onPostHandle on any reply, success or
		// failure.
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bind:
			sendBindGasRequest();
			break;

		default:
			break;
		}
	}

	/**
	 * Sent only from setData after a successful bind; it carries just familyId and its reply is
	 * handled as action 156 by setDataList.
	 */
	private void sendGasRequest() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("familyId", familyId);
		http.httpRequest(156, params);
	}

	@Override
	protected void onPostHandle(int action, Object data, boolean result,
			int errorCode) {
		super.onPostHandle(action, data, result, errorCode);
		// Dismissed before the result is checked, so a failed request also clears the progress
		// dialog.
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (result) {
			switch (action) {
			case 65:
				setData(data);
				break;
			case 156:
				setDataList(data);
			default:
				break;
			}
		} else {
			switch (action) {
			case 65:
				// Only error code 10002 opens a dialog; other failures of action 65, and any
				// failure of 156, get nothing beyond what super.onPostHandle does.
				if (errorCode == 10002) {
					makeDialog();
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Touching outside does not close this dialog; only its button does.
	 */
	private void makeDialog() {
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_myfamily_bindphone_dialog, null);
		TextView textTitle = (TextView) view
				.findViewById(R.id.bindphone_dialog_title);
		TextView textContont = (TextView) view
				.findViewById(R.id.bindphone_dialog_content);
		textTitle.setText("查询失败");
		textContont.setText("帐号或密码错误，请重新输入。");
		textContont.setTextColor(getResources().getColor(R.color.huaxiazhrx));
		dialog.setContentView(view);
		Button butSure = (Button) view
				.findViewById(R.id.bindphone_dialog_button);
		butSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void setDataList(Object data) {
		if (isPasswordChanged) {
			GasItemList gasItemList = (GasItemList) data;
			List<GasItem> gasList = gasItemList.getGasList();

			// 查找与当前帐号匹配的燃气帐户，未找到时使用第一个
			int index = 0;
			// For example, with three accounts where the second equals FamilyUtil.getAccount(),
			// index becomes 1; with no match it stays 0.
			for (int i = 0; i < gasList.size(); i++) {
				if (gasList.get(i).getBandingAccount()
						.equals(FamilyUtil.getAccount())) {
					index = i;
					break;
				}

			}
			Intent intentToItem = new Intent(this, NewGasActivity.class);
			intentToItem.putExtra("familyid", familyId);
			// 将当前燃气帐户的id,用户名和密码存入FamilyUtil
			FamilyUtil.setAccountId(gasList.get(index).getId());
			FamilyUtil.setAccount(gasList.get(index).getBandingAccount());
			FamilyUtil.setPassword(gasList.get(index).getBandingPassword());
			intentToItem.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			startActivity(intentToItem);
		}else{
			Intent intentToList = new Intent(this, NewGasListActivity.class);
			intentToList.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			intentToList.putExtra("familyid", familyId);
			startActivity(intentToList);
		}
		// Reached on both branches, so Back from the next screen does not return to this form.
		finish();
	}

	private void setData(Object data) {
		JSONObject jsonObject = (JSONObject) data;
		// optString returns an empty string for a missing key. These values are stored before
		// sendGasRequest, so the later match in setDataList compares against the newly bound
		// account.
		FamilyUtil.setAccountId(jsonObject.optString("id"));
		FamilyUtil.setAccount(jsonObject.optString("bandingAccount"));
		FamilyUtil.setPassword(jsonObject.optString("bandingPassword"));
		sendGasRequest();
		// The toast appears as soon as binding succeeds, before the list reply arrives.
		Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set on every destroy, whether or not a bind succeeded.
		FamilyUtil.setFamilyInfoChanged(true);
	}
}
