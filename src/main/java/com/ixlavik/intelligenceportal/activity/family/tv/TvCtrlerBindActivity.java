/*
 * Lets a user bind a set-top box account to the current family by entering its id and password. On
 * start it may prompt unregistered users to register and reads the family id from
 * HexCodeMapper.accountName. A click on the bind button checks both fields and sends request 4099,
 * and onPostHandle routes the Bind result to onLoadData. A successful bind is cached in the static
 * HexCodeMapper.bind, and the user is sent to TvCtrlerBoxActivity, which reads that cache.
 */
package com.ixlavik.intelligenceportal.activity.family.tv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.newregister.RegisterUserActivity;
import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;
import com.ixlavik.intelligenceportal.listener.ClickCallback;
import com.ixlavik.intelligenceportal.model.family.tv.Bind;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.tv.HexCodeMapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 电视机顶盒绑定设备
 * 
 */
public class TvCtrlerBindActivity extends BaseActivity implements
		View.OnClickListener {

	TextView title;
	RelativeLayout backLayout;

	EditText fIdEditText;
	EditText fPwdEditText;
	Button binddingButton;

	IpHttpManager httpMan;
	HashMap<String, String> paramKV;
	HexCodeMapper tvUtil;

	boolean isBind;
	String familyId;

	ConfirmTipDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.tvctrler_bindding);
		init();
	}

	/**
	 * 初始化所需参数
	 */
	void init() {

		initView();
		initEvent();

		httpMan = new IpHttpManager(this, mHandler);

		title.setText("家园-智能遥控器");
		title.setTextColor(getResources().getColor(R.color.family_title_text));

		// One map is reused for every bind request and is cleared before each fill.
		paramKV = new HashMap<String, String>();

		// Showing the dialog does not block, so the fields below are still set; the dialog only
		// closes this screen through its callbacks.
		alertUNRegist();
		// The family id comes from static state; it is read once here and sent as familyId on each
		// bind.
		familyId = HexCodeMapper.accountName;
		isBind = getIntent().getBooleanExtra("isBind", false);

		tvUtil = new HexCodeMapper(this);
	}

	void initView() {
		title = (TextView) findViewById(R.id.title_name);
		backLayout = (RelativeLayout) findViewById(R.id.btn_left);

		fIdEditText = (EditText) findViewById(R.id.tv_bind_userId_et);
		fPwdEditText = (EditText) findViewById(R.id.tv_bind_pwd_et);
		binddingButton = (Button) findViewById(R.id.tv_bind_for_bt);
	}

	void initEvent() {
		backLayout.setOnClickListener(this);
		binddingButton.setOnClickListener(this);
	}

	void doRequest(int requestCode, Map<String, String> paramsRequest) {

		// Shows the progress dialog before the request; onLoadData dismisses it when the server
		// reports an error.
		mPopupDialog.show();
		httpMan.httpRequest(requestCode, paramsRequest);
	}

	@Override
	protected void onPostHandle(int requestCode, Object object,
			boolean isSuccess, int status) {
		super.onPostHandle(requestCode, object, isSuccess, status);
		switch (requestCode) {
		// 绑定
		case 4099:
			if (isSuccess) {
				onLoadData((Bind) object);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 加载绑定结果信息
	 * 
	 * @param obj
	 */
	void onLoadData(Bind obj) {

		// An empty messages string means the bind succeeded; any other text is taken as a wrong id
		// or password.
		if (!"".equals(obj.getMessages())) {
			mPopupDialog.dismiss();
			Toast.makeText(this, "电视号或密码错误", Toast.LENGTH_SHORT).show();
		} else {

			HexCodeMapper.bind = obj;

			Intent intent = new Intent(this, TvCtrlerBoxActivity.class);
			// false tells the box screen to skip re-binding and load the box list directly from
			// the cached bind.
			intent.putExtra("isNeedReload", false);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		// 绑定
		case R.id.tv_bind_for_bt:

			// String.valueOf turns the editable text into a string, so the emptiness check is what
			// rejects blank input.
			String fIdString = String.valueOf(fIdEditText.getText());
			String fPwdString = String.valueOf(fPwdEditText.getText());
			if (fIdString == null || fIdString.isEmpty() || fPwdString == null
					|| fPwdString.isEmpty()) {

				Toast.makeText(this, "请输入家庭号或密码", Toast.LENGTH_SHORT).show();
				return;
			}

			paramKV.clear();

			paramKV.put("familyId", familyId);
			// The box screen's automatic bind sends the same type 5 and empty org fields,
			// differing only in leaving account and password empty.
			paramKV.put("bandingType", "5");
			paramKV.put("bandingAccount", fIdString);
			paramKV.put("bandingPassword", fPwdString);
			paramKV.put("orgCode", "");
			paramKV.put("orgName", "");

			doRequest(4099, paramKV);
			break;

		default:
			break;
		}
	}

	/**
	 * 用户实名认证验证
	 */
	void alertUNRegist() {

		// A real-name state of "2" triggers the register prompt. Either button closes this screen,
		// and the primary one first opens RegisterUserActivity.
		if ("2".equals(IpApplication.getInstance().getRealNameState())) {

			dialog = ConfirmTipDialog.newInstance(
					"提示",
					"您好！您还没有注册，是否现在去注册？",
					"取 消",
					getResources().getString(R.string.exit_ok));
			dialog.show(getSupportFragmentManager(), "");
			dialog.setPrimaryCallback(new ClickCallback() {
				@Override
				public void Onclick() {

					startActivity(new Intent(TvCtrlerBindActivity.this,
							RegisterUserActivity.class));
					finish();
				}
			});
			dialog.setSecondaryCallback(new ClickCallback() {
				@Override
				public void Onclick() {
					finish();
				}
			});
		}
	}
}
