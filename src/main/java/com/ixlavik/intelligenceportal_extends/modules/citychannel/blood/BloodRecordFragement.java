/*
 * Guides the user through viewing their donation records inside a single container,
 * relate_content, whose child is swapped at each step. A realNameState of "0" opens phone entry;
 * any other value shows a register or verify prompt. Next validates the phone and sends 1000006;
 * on success the code view appears with the masked number and a countdown. Submit sends 1000007
 * with the SMS code, and on success the info view is filled by showData, while Send asks 503 for a
 * new code. Fields such as text_tel, btn_send and list_bloodrecord exist only once their step's
 * view has been inflated.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.blood;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseFragment;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter.city.blood.BloodCollectionAdapter;
import com.ixlavik.intelligenceportal.activity.newregister.RegisterUserActivity;
import com.ixlavik.intelligenceportal.model.city.blood.BloodCollections;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.EmailValidator;
import com.ixlavik.intelligenceportal.utils.FamilyUtil;
import com.ixlavik.intelligenceportal.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class BloodRecordFragement extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Set only after checkTel passes, then used in request 1000006 and in the code step's label.
	 */
	private String telNum;
	/**
	 * Read once in onCreateView. "0" selects phone entry, while "1" and "2" pick the prompt text
	 * and what the register button does.
	 */
	private String realNameState;
	private EditText edit_tel;
	private EditText edit_code;
	private Button btn_next;
	Button btn_send;
	private Button btn_submit;
	private Button btn_register;
	private TextView text_tel;
	private TextView text_name;
	private TextView text_blood_type;
	private TextView text_sfz;
	private TextView text_all;
	private TextView text_register;
	private ListView list_bloodrecord;
	private IpHttpManager httpManger;
	private RelativeLayout relate_content;
	BloodRecordMainActivity mActivity;
	/**
	 * Created anew by each downTime call and cancelled by its own task once recLen drops below
	 * zero.
	 */
	Timer timer;
	/**
	 * Seconds left in the countdown, changed only inside the runnable posted to the UI thread.
	 */
	int recLen;

	public static BloodRecordFragement newInstance() {
		return new BloodRecordFragement();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View ret = inflater.inflate(R.layout.bloodrecord_main, null);
		mActivity = (BloodRecordMainActivity) this.getActivity();
		httpManger = new IpHttpManager(mActivity.getApplicationContext(),
				mHandler, mActivity);
		realNameState = IpApplication.getInstance().getRealNameState();
		initRes(ret);
		return ret;
	}

	/**
	 * 初始化视图数据
	 * 
	 * @param view
	 */
	private void initRes(View view) {
		relate_content = (RelativeLayout) view
				.findViewById(R.id.relate_content);
		// Only the exact string "0" opens phone entry; null or any other value shows the register
		// prompt.
		if ("0".equals(realNameState)) {

			relate_content.addView(telView());
		} else {
			relate_content.addView(registerView());
		}
	}

	/**
	 * 实名提示按钮
	 * 
	 * @return
	 */
	private View registerView() {
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.blood_hint_register, null);
		text_register = (TextView) view.findViewById(R.id.text_register);
		btn_register = (Button) view.findViewById(R.id.btn_register);
		// Values other than "1" and "2" keep the layout's default text and button label.
		if ("1".equals(realNameState)) {
			text_register.setText(mActivity.getResources().getString(R.string.blood_register_yes));
			btn_register.setText("去实名认证");
		} else if ("2".equals(realNameState)) {
			text_register.setText(mActivity.getResources().getString(R.string.blood_register_no));
			btn_register.setText("去实名注册");
		}
		btn_register.setOnClickListener(this);
		return view;
	}

	/**
	 * 输入手机号码
	 * 
	 * @return
	 */
	private View telView() {
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.blood_record_tel, null);
		edit_tel = (EditText) view.findViewById(R.id.edit_tel);
		btn_next = (Button) view.findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);
		return view;
	}

	/**
	 * 输入验证码
	 * 
	 * @return
	 */
	private View codeView() {
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.blood_code_view, null);
		text_tel = (TextView) view.findViewById(R.id.text_tel);
		edit_code = (EditText) view.findViewById(R.id.edit_code);
		btn_send = (Button) view.findViewById(R.id.btn_send);
		btn_submit = (Button) view.findViewById(R.id.btn_submit);
		btn_send.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		return view;
	}

	/**
	 * 展示记录
	 * 
	 * @return
	 */
	private View infoView() {
		View view = LayoutInflater.from(mActivity).inflate(
				R.layout.blood_msg_view, null);
		text_name = (TextView) view.findViewById(R.id.text_name);
		text_blood_type = (TextView) view.findViewById(R.id.text_blood_type);
		text_sfz = (TextView) view.findViewById(R.id.text_sfz);
		text_all = (TextView) view.findViewById(R.id.text_all);
		list_bloodrecord = (ListView) view.findViewById(R.id.list_bloodrecord);
		return view;
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Each button belongs to one step's view, so each case can only fire after that view has
		// been added.
		switch (v.getId()) {
		case R.id.btn_next:
			if (checkTel()) {
				// The number is stored only after validation, so telNum always passed checkTel.
				telNum = edit_tel.getText().toString();
				sendBloodRecPhone();
			}
			break;
		case R.id.btn_send:
			sendMessage();
			break;
		case R.id.btn_submit:
			if (checkCode()) {
				sendBloodRec();
			}
			break;
		case R.id.btn_register:
			// "1" only writes a debug log, while "2" opens RegisterUserActivity.
			if ("1".equals(realNameState)) {
				// TODO 实名认证
				LogUtil.debug("", "");
			} else if ("2".equals(realNameState)) {
				// TODO实名注册
				Intent intent = new Intent(mActivity, RegisterUserActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * 请求查看献血记录
	 */
	private void sendBloodRecPhone() {
		if (mActivity.mPopupDialog != null
				&& !mActivity.mPopupDialog.isShowing()) {
			mActivity.mPopupDialog.show();
		}
		Map<String, Object> parms = new HashMap<String, Object>();
		// Sends the phone together with the id number and nickname held by IpApplication.
		parms.put("phone", telNum);
		parms.put("idnumber", IpApplication.getInstance().getIdNumber());
		parms.put("name", IpApplication.MY_NICKNAME);
		httpManger.httpRequest(1000006,
				parms, true);
	}

	/**
	 * 短信验证码请求
	 */
	private void sendMessage() {
		if (mActivity.mPopupDialog != null
				&& !mActivity.mPopupDialog.isShowing()) {
			mActivity.mPopupDialog.show();
		}
		Map<String, Object> parameters = new HashMap<String, Object>();
		// Reads edit_tel from the phone step, whose EditText stays referenced after the
		// container's views are removed.
		parameters.put("phone", edit_tel.getText().toString());
		parameters.put("bindType", "0");
		httpManger.httpRequest(503,
				parameters);
	}

	/**
	 * 请求具体的献血记录
	 */
	private void sendBloodRec() {
		if (mActivity.mPopupDialog != null
				&& !mActivity.mPopupDialog.isShowing()) {
			mActivity.mPopupDialog.show();
		}
		Map<String, Object> parameters = new HashMap<String, Object>();
		// Sends only the code with the id number and nickname; the phone is not sent again.
		parameters.put("smsIdCode", edit_code.getText().toString());
		parameters.put("idnumber", IpApplication.getInstance().getIdNumber());
		parameters.put("name", IpApplication.MY_NICKNAME);
		httpManger.httpRequest(1000007,
				parameters, true);
	}

	/**
	 * 前端可直接获得结果数据
	 */
	@Override
	protected void onPostHandle(int msgId, Object result, boolean isSucess,
			int responseId, String message) {
		super.onPostHandle(msgId, result, isSucess, responseId, message);
		// The dialog is dismissed before the outcome is checked, so it closes on every reply.
		if (mActivity.mPopupDialog != null
				&& mActivity.mPopupDialog.isShowing()) {
			mActivity.mPopupDialog.dismiss();
		}

		if (isSucess) {

			switch (msgId) {
			case 503:
				// A new code restarts the countdown only when responseId is 0.
				if (0 == responseId) {
					downTime();
				}
				break;
			case 1000006:
				// 改变布局
				relate_content.removeAllViews();
				// codeView must be added before text_tel is set, because that is what assigns
				// text_tel.
				relate_content.addView(codeView());
				text_tel.setText(this.mActivity.getString(R.string.blood_phone,
						FamilyUtil.replaceStr(telNum, "*", 3, 6)));
				// Starts the 60-second lock on Send as soon as the code step appears.
				downTime();
				break;
			case 1000007:

				relate_content.removeAllViews();
				// infoView assigns the text views and list that showData fills next.
				relate_content.addView(infoView());
				showData(result);
				break;
			}
		} else {
			// Failures of 1000006 and 1000007 map responseId 1, 2 and 3 to fixed messages, and
			// other ids show nothing. Other requests show the server message unless it is empty.
			if (msgId == 1000006) {
				if (responseId == 1) {
					Toast.makeText(mActivity, "查询失败", Toast.LENGTH_LONG).show();
				} else if (responseId == 2) {
					Toast.makeText(mActivity, "没有查到该手机号码的所对应的相关献血记录", Toast.LENGTH_LONG).show();

				}
			} else if (msgId == 1000007) {
				if (responseId == 1) {
					Toast.makeText(mActivity, "查询失败", Toast.LENGTH_LONG).show();
				} else if (responseId == 2) {
					Toast.makeText(mActivity, "验证码失效或错误", Toast.LENGTH_LONG)
							.show();
				} else if (responseId == 3) {
					Toast.makeText(mActivity, "调用献血服务器接口异常",
							Toast.LENGTH_LONG).show();
				}
			} else {
				if ("".equals(message)) {
				} else {
					Toast.makeText(mActivity, message, Toast.LENGTH_LONG)
							.show();
				}
			}
		}
	}

	/**
	 * 判断是否为空
	 * 
	 * @param edit
	 * @return
	 */
	private boolean checkEditNull(EditText edit) {
		boolean ret = true;
		// Null text and empty text both count as missing.
		if (edit.getText() == null || "".equals(edit.getText().toString())) {
			ret = false;
		}
		return ret;
	}

	/**
	 * 判断电话
	 * 
	 * @return
	 */
	private boolean checkTel() {
		boolean ret = true;
		if (!checkEditNull(edit_tel)) {
			ret = false;
			Toast.makeText(mActivity, "请输入手机号码", Toast.LENGTH_LONG).show();
		} else {
			// The format is checked by EmailValidator.isMobileNo only once the field is non-empty.
			if (!EmailValidator.isMobileNo(edit_tel.getText().toString())) {
				ret = false;
				Toast.makeText(mActivity, "手机号码输入格式不正确", Toast.LENGTH_LONG)
						.show();
			}
		}
		return ret;
	}

	/**
	 * 判断验证码
	 * 
	 * @return
	 */
	private boolean checkCode() {
		boolean ret = true;
		if (!checkEditNull(edit_code)) {
			ret = false;
			Toast.makeText(mActivity, "请输入验证码", Toast.LENGTH_LONG).show();
		}
		return ret;
	}

	/**
	 * 进行倒计时
	 */
	private void downTime() {
		// The first tick runs at once (delay 0), so this label is replaced almost immediately.
		// recLen goes 60 to 59 on that tick, shows "00" on the sixtieth tick at about 59 s, and at
		// -1 on the next tick the timer stops and Send is re-enabled.
		btn_send.setText("00:59");
		timer = new Timer();
		recLen = 60;
		timer.schedule(new TimerTask() {
			String time = null;

			@Override
			public void run() {
				// The Timer thread only posts work; recLen and the button change on the UI thread.
				mActivity.runOnUiThread(new Runnable() { // UI thread
							@Override
							public void run() {
								recLen--;
								if (recLen < 0) {
									timer.cancel();
									btn_send.setText("重新发送验证码");
									btn_send.setBackgroundResource(R.drawable.comm_btn_orange);
									btn_send.setEnabled(true);
								} else {
									time = "大约还有 ："
											+ "("
											+ (recLen < 10 ? "0" + recLen
													: recLen) + "秒)";
									btn_send.setText(time);
									btn_send.setBackgroundResource(R.drawable.comm_btn_white);
									btn_send.setEnabled(false);
								}
							}
						});
			}
		}, 0, 1000);
	}

	/**
	 * 设置返回的数据
	 * 
	 * @param result
	 */
	private void showData(Object result) {
		// The result must be a JSONObject. optString returns "" for missing keys, so absent fields
		// show as empty text.
		JSONObject json = (JSONObject) result;
		text_name.setText(json.optString("Name"));
		// The blood group is shown with a fixed suffix appended.
		text_blood_type.setText(json.optString("Bloodgroup") + "型");
		text_sfz.setText(json.optString("IdentityId"));
		JSONArray array = json.optJSONArray("Collections");
		List<BloodCollections> list = new ArrayList<BloodCollections>();
		// Each array element becomes one BloodCollections row, and its four fields are copied by
		// key.
		for (int i = 0; i < array.length(); i++) {
			JSONObject json1 = array.optJSONObject(i);
			BloodCollections blood = new BloodCollections();
			blood.setNum(json1.optString("Num"));
			blood.setColTime(json1.optString("ColTime"));
			blood.setColType(json1.optString("ColType"));
			blood.setColBlood(json1.optString("ColBlood"));
			list.add(blood);
		}
		// A new adapter replaces whatever the list showed before.
		BloodCollectionAdapter adapter = new BloodCollectionAdapter(mActivity,
				list);
		list_bloodrecord.setAdapter(adapter);
	}
}
