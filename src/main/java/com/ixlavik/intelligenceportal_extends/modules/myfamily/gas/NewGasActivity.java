/*
 * Shows the latest gas bill for one family account. Each onResume sends request 151, and
 * onPostHandle passes a successful reply to setData, which keeps the first GasInfo and calls init.
 * init rewrites the accountInfo table and colours each value with spans in the parallel builders
 * array, then inflates one row per entry into layoutContent. The top-right button opens a dialog
 * to rebind, change the password/PID, or delete the binding; a delete sends request 67 and, on
 * success, returns to MainActivity. gasInfo stays null until the first successful reply, and that
 * null check gates the operations dialog.
 */
package com.ixlavik.intelligenceportal_extends.modules.myfamily.gas;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.MainActivity;
import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;
import com.ixlavik.intelligenceportal.listener.ClickCallback;
import com.ixlavik.intelligenceportal.model.family.fee.gas.GasInfo;
import com.ixlavik.intelligenceportal.model.family.fee.gas.GasInfoList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.FamilyUtil;
import com.ixlavik.intelligenceportal.utils.MessageDialog;
import com.ixlavik.intelligenceportal.utils.hotline.HotlineService;
import com.ixlavik.intelligenceportal_extends.modules.myfamily.water.NewWaterAddressMapActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 燃气界面
 */
public class NewGasActivity extends BaseActivity {

	// 账户信息
	private RelativeLayout butBack;// 返回按钮
	/**
	 * Disabled in onCreate and enabled only in init, because its click listener is attached there
	 * too.
	 */
	private Button butHistory;// 历史查询按钮
	private TextView textTitle;
	private TextView textCardNo;// 户号
	private TextView textNewNo;
	private TextView textInfoSource;
	private LinearLayout layoutContent;// 内容布局
	private RelativeLayout butRight;
	private RelativeLayout layoutBuilding;
	private LayoutInflater inflater;

	// 缴费信息
	private String[][] accountInfo = {
			// 类型 0-默认 1-首行 2-以下行 3-最末行
			// 抄表年月，用气量，燃气费，滞纳金,缴费日期,缴费点,公司电话,公司地址
			{ "抄表年月", "2013-09", "2" }, { "用气量", "4.4", "2" },
			{ "燃气费", "18.00", "3" }, { "滞纳金", "18.00", "3" },
			{ "缴费日期", "2013-12-21", "2" }, { "缴费点", "港华", "2" },
			{ "公司电话", FamilyUtil.GAS_PHONE, "2" },
			{ "公司地址", FamilyUtil.GAS_ADDRESS, "2" } };

	/**
	 * Index-parallel to accountInfo: init allocates it with the same length, and row i shows
	 * builders[i] as its right-hand text.
	 */
	private SpannableStringBuilder[] builders;
	private boolean isBuilding = false;
	/**
	 * Taken from the "familyid" intent extra and may be null; it is forwarded to the bind and
	 * history screens and sent as a request parameter.
	 */
	String familyId;
	IpHttpManager http;
	String infoSource;
	/**
	 * First entry of the latest 151 reply; null until setData runs, and read throughout init
	 * without further checks.
	 */
	GasInfo gasInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.familyactivity);
		inflater = getLayoutInflater();
		familyId = getIntent().getStringExtra("familyid");
		butBack = (RelativeLayout) findViewById(R.id.relativeheadleft);
		textTitle = (TextView) findViewById(R.id.textviewheadmidden);

		butRight = (RelativeLayout) findViewById(R.id.main_load_button);
		textCardNo = (TextView) findViewById(R.id.gas_cardno);
		textInfoSource = (TextView) findViewById(R.id.family_infosource);
		// 内容布局
		layoutContent = (LinearLayout) findViewById(R.id.linearlayoutfather1);
		butHistory = (Button) findViewById(R.id.button);

		textTitle.setText(getResources().getString(R.string.family_caption5));
		textTitle.setTextColor(getResources().getColor(R.color.white));
		infoSource = "南京港华燃气有限公司";
		// Stored statically in FamilyUtil, while the family id and type 3 below go to its
		// singleton instance.
		FamilyUtil.setInfoSource(infoSource);
		textNewNo = (TextView) findViewById(R.id.newnotextview);

		FamilyUtil.getInstance().setFamilyId(familyId);
		FamilyUtil.getInstance().setType(3);
		butHistory.setEnabled(false);
		textCardNo.setText("");
		// Replies to http requests come back through mHandler into onPostHandle, keyed by the
		// request code passed to httpRequest.
		http = new IpHttpManager(this, mHandler, this);

		butRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The operations dialog opens only after the intent supplied a family id and at
				// least one gas reply has loaded; before that, taps do nothing.
				if (familyId != null && gasInfo != null) {
					showOperateDialog();
				}
			}
		});

		butBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
	}

	/**
	 * Requires gasInfo to be non-null. It overwrites the values in rows 0–5 of accountInfo on
	 * every call, while rows 6 and 7 keep their FamilyUtil constants, so repeated calls after each
	 * resume rebuild the same eight rows.
	 */
	private void init() {
		butHistory.setEnabled(true);
		textInfoSource.setText(getString(R.string.text_getinfofrom, infoSource));
		// 历史查询
		butHistory.setOnClickListener(new OnClickListener() {
			// 跳查询界面
			@Override
			public void onClick(View v) {
				// 跳转
				Intent intent = new Intent(NewGasActivity.this, NewGasHistoryActivity.class);
				intent.putExtra("familyid", familyId);
				intent.putExtra("account", FamilyUtil.getAccount());
				intent.putExtra("accountid", FamilyUtil.getAccountId());
				intent.putExtra("infosource", infoSource);
				startActivity(intent);

			}
		});

		// 数据填充
		String time = gasInfo.getReadingTime();
		// The reading time must be at least six characters, with the year at 0–4 and the month at
		// 4–6; for example "201309" becomes "2013年09月". A shorter string throws.
		String year = time.substring(0, 4);
		String month = time.substring(4, 6);
		builders = new SpannableStringBuilder[accountInfo.length];

		accountInfo[0][1] = new StringBuilder(String.valueOf(year)).append("年").append(month)
				.append("月").toString();
		// Each of rows 1–3 is the numeric value, a space, then a unit string from resources; the
		// span boundaries below rely on this layout.
		accountInfo[1][1] = new StringBuilder(String.valueOf(gasInfo.getCurrentCount())).append(" ")
				.append(getResources().getString(R.string.gas_company4)).toString();
		accountInfo[2][1] = new StringBuilder(String.valueOf(gasInfo.getGasMoney())).append(" ")
				.append(getResources().getString(R.string.gas_company5)).toString();
		accountInfo[3][1] = new StringBuilder(String.valueOf(gasInfo.getPenalty())).append(" ")
				.append(getResources().getString(R.string.gas_company5)).toString();

		// 转换颜色
		builders[0] = new SpannableStringBuilder(accountInfo[0][1]);
		ForegroundColorSpan span0 = new ForegroundColorSpan(getResources()
				.getColor(R.color.blue));
		builders[0].setSpan(span0, 0, accountInfo[0][1].length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		String temp2 = accountInfo[1][1];
		SpannableStringBuilder builder2 = new SpannableStringBuilder(temp2);
		ForegroundColorSpan span2 = new ForegroundColorSpan(getResources()
				.getColor(R.color.yellow));
		ForegroundColorSpan span3 = new ForegroundColorSpan(getResources().getColor(R.color.blue));
		// The last three characters turn blue and everything before them yellow; with a
		// two-character unit, "4.4 " plus the unit leaves "4.4" yellow and the space and unit
		// blue.
		builder2.setSpan(span2, 0, temp2.length() - 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		builder2.setSpan(span3, temp2.length() - 3, temp2.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		builders[1] = builder2;
		String temp3 = accountInfo[2][1];
		SpannableStringBuilder builder3 = new SpannableStringBuilder(temp3);
		ForegroundColorSpan span31 = new ForegroundColorSpan(getResources().getColor(R.color.red));
		ForegroundColorSpan span32 = new ForegroundColorSpan(getResources().getColor(R.color.blue));
		// Only the final character turns blue; the number and the space before the unit are red.
		// Row 3 below repeats this split.
		builder3.setSpan(span31, 0, temp3.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		builder3
				.setSpan(span32, temp3.length() - 1, temp3.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		builders[2] = builder3;
		String temp4 = accountInfo[3][1];
		SpannableStringBuilder builder4 = new SpannableStringBuilder(temp4);
		ForegroundColorSpan span41 = new ForegroundColorSpan(getResources().getColor(R.color.red));
		ForegroundColorSpan span42 = new ForegroundColorSpan(getResources().getColor(R.color.blue));
		builder4.setSpan(span41, 0, temp4.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		builder4
				.setSpan(span42, temp4.length() - 1, temp4.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		builders[3] = builder4;
		// The pay date is split on '-'. Fewer than three parts shows the unpaid label, and three
		// or more, such as "2013-12-21", become "2013年12月21日"; any parts beyond the third are
		// ignored.
		String[] data = gasInfo.getPayDate().split("-");
		if (data.length <= 2) {
			accountInfo[4][1] = "未缴费";
		} else {
			String year1 = data[0];
			String month1 = data[1];
			String day = data[2];
			accountInfo[4][1] = new StringBuilder(String.valueOf(year1)).append("年").append(month1)
					.append("月").append(day).append("日").toString();
		}
		// The pay place is used as returned; row 5's span below covers its whole length.
		accountInfo[5][1] = gasInfo.getPayPlace();

		builders[4] = new SpannableStringBuilder(accountInfo[4][1]);
		ForegroundColorSpan span441 = new ForegroundColorSpan(getResources()
				.getColor(R.color.blue));
		builders[4]
				.setSpan(span441, 0, accountInfo[4][1].length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		builders[5] = new SpannableStringBuilder(accountInfo[5][1]);
		ForegroundColorSpan span5 = new ForegroundColorSpan(getResources().getColor(R.color.blue));
		// The same blue span object is set on rows 5, 6 and 7, each covering its full text.
		builders[5].setSpan(span5, 0, accountInfo[5][1].length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		builders[6] = new SpannableStringBuilder(accountInfo[6][1]);
		builders[6].setSpan(span5, 0, accountInfo[6][1].length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		builders[7] = new SpannableStringBuilder(accountInfo[7][1]);
		builders[7].setSpan(span5, 0, accountInfo[7][1].length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

		// Needed because init runs again after every successful reply; without it, each resume
		// would append another full set of rows.
		layoutContent.removeAllViews();

		for (int i = 0; i < accountInfo.length; i++) {
			// 填充所有行
			View view = null;
			// The third column picks the row layout: 0 for no lines, 1 for a top line, 2 for none
			// above, 3 for a bottom line. Any other code leaves view null, so codes must stay
			// within 0–3.
			String type = accountInfo[i][2];
			if (type.equals("0")) {
				view = inflater.inflate(R.layout.without_top_bottom_line, null);
			} else if (type.equals("1")) {
				view = inflater.inflate(R.layout.include_top_line, null);
			} else if (type.equals("2")) {
				view = inflater.inflate(R.layout.without_top_line, null);
			} else if (type.equals("3")) {
				view = inflater.inflate(R.layout.include_bottom_line, null);
			}
			TextView textviewLeft = (TextView) view.findViewById(R.id.textview);
			TextView textviewRight = (TextView) view.findViewById(R.id.newtextview);
			textviewLeft.setText(accountInfo[i][0]);
			textviewRight.setText(builders[i]);
			// 如果某项增加点击事件
			if (i == 6) {
				// Row 6 (company phone) opens a call confirmation for FamilyUtil.GAS_PHONE, and
				// row 7 (company address) opens the map screen with the gas coordinates.
				textviewRight.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						confirm("南京水务集团有限公司", FamilyUtil.GAS_PHONE);
					}
				});
			} else if (i == 7) {
				textviewRight.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(NewGasActivity.this, NewWaterAddressMapActivity.class);
						intent.putExtra("Latitude", FamilyUtil.GAS_Latitude);
						intent.putExtra("Longitude", FamilyUtil.GAS_Longitude);
						intent.putExtra("strTilte", "南京港华燃气有限公司地址");
						startActivity(intent);
					}
				});
			}

			// A padding strip goes before every row except the first, plus one after the last, so
			// eight rows yield eight padding views and sixteen children.
			if (i != 0) {
				View paddingView = inflater.inflate(R.layout.padding, null);
				LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
						getResources().getDimensionPixelSize(R.dimen.linearLayout_margin_height));
				layoutContent.addView(paddingView, lp);
			}
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, getResources()
					.getDimensionPixelSize(R.dimen.line_height));
			layoutContent.addView(view, lp);

			if (i == accountInfo.length - 1) {
				View paddingView1 = inflater.inflate(R.layout.padding, null);
				LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT,
						getResources()
								.getDimensionPixelSize(R.dimen.linearLayout_margin_height));
				layoutContent.addView(paddingView1, lp1);
			}
		}
		// Shows the account number from the reply in the header field, separate from textCardNo,
		// which onCreate clears.
		textNewNo.setText(gasInfo.getGasAccount());
	}

	/**
	 * Shows a confirmation dialog with the number in its message. Only the primary button dials,
	 * through HotlineService.dialAndRecord with the given name and number; cancelling does
	 * nothing.
	 */
	void confirm(final String callName, final String callNumber) {
		final HotlineService hotlineService = new HotlineService(this);
		ConfirmTipDialog callTipDialog = ConfirmTipDialog.newInstance(
				"提示",
				"是否拨打" + callNumber + "？",
				"取 消", getResources()
						.getString(R.string.call));
		callTipDialog.show(getSupportFragmentManager(), "");
		callTipDialog.setPrimaryCallback(new ClickCallback() {
			@Override
			public void Onclick() {
				hotlineService.dialAndRecord(callName, callNumber, NewGasActivity.this);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sent on every resume, so returning from the bind, history or map screens reloads the
		// bill and rebuilds the rows.
		sendGasRequest(familyId);
	}

	/**
	 * Builds the 151 request from the credentials stored in FamilyUtil, today's date as yyyy-MM-dd
	 * (US locale keeps the digits ASCII), a count of "5" and the family id.
	 */
	private void sendGasRequest(String familyId) {
		// 发包
		Map<String, String> params = new HashMap<String, String>();
		params.put("flag", "1");
		params.put("userName", FamilyUtil.getAccount());
		params.put("password", FamilyUtil.getPassword());
		params.put("payDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
		params.put("count", "5");
		params.put("familyId", familyId);
		http.httpRequest(151, params, true);
	}

	/**
	 * Kept as a field so each option's listener can dismiss it before acting.
	 */
	Dialog dialog;

	/**
	 * Builds a new full-screen translucent dialog on every call. It cannot be closed by touching
	 * outside, so the cancel row is the explicit way out.
	 */
	final void showOperateDialog() {
		dialog = new Dialog(NewGasActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_family_operate, null);
		dialog.setContentView(view);
		LinearLayout layout_gas_pid_password = (LinearLayout) dialog
				.findViewById(R.id.layout_gas_pid_password);
		LinearLayout layout_family_delete = (LinearLayout) dialog
				.findViewById(R.id.layout_family_delete);
		LinearLayout layout_family_bind = (LinearLayout) dialog.findViewById(R.id.layout_family_bind);
		LinearLayout layout_family_cancel = (LinearLayout) dialog
				.findViewById(R.id.layout_family_cancel);

		// 修改密码/PID
		layout_gas_pid_password.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				Intent intent = new Intent(NewGasActivity.this, NewGasBindActivity.class);
				// The password/PID option sets ispasswordchanged to true; the bind-another-user
				// option below sends only the family id.
				intent.putExtra("ispasswordchanged", true);
				intent.putExtra("familyid", familyId);
				startActivity(intent);
			}
		});
		// 删除绑定
		layout_family_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				showDeleteDialog();
			}
		});
		// 绑定另一用户
		layout_family_bind.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				Intent intent = new Intent(NewGasActivity.this, NewGasBindActivity.class);
				intent.putExtra("familyid", familyId);
				startActivity(intent);
			}
		});
		// 取消
		layout_family_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	// 删除提示框
	final void showDeleteDialog() {
		// Confirming sends request 67 with the stored account id and shows mPopupDialog while it
		// runs; onPostHandle dismisses the popup and, on success, leaves via setDataDeleteBind.
		final Dialog deleteDialog = new Dialog(NewGasActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar);
		deleteDialog.setCanceledOnTouchOutside(false);
		View deleteView = LayoutInflater.from(this).inflate(R.layout.dialog_two_btn_content, null);
		TextView txtTitle = (TextView) deleteView.findViewById(R.id.tvwRemind);
		deleteDialog.setContentView(deleteView);
		// 确定按钮响应事件
		Button confirm = (Button) deleteView.findViewById(R.id.butleft_double_btn_dialog);
		Button dismiss = (Button) deleteView.findViewById(R.id.btnCancel);
		TextView content = (TextView) deleteView.findViewById(R.id.tvwContent);
		content.setText(getResources().getString(R.string.family_delete_bind));
		txtTitle.setText(getResources().getString(R.string.family_title_remind));
		confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 发包
				Map<String, String> params = new HashMap<String, String>();
				params.put("id", FamilyUtil.getAccountId());
				http.httpRequest(67, params);
				if (mPopupDialog != null && !mPopupDialog.isShowing()) {
					mPopupDialog.show();
				}
			}
		});
		// 取消按钮响应事件
		dismiss.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				deleteDialog.dismiss();
			}
		});
		deleteDialog.show();
	}

	@Override
	protected void onPostHandle(int requestCode, Object object, boolean isSuccess, int errorCode) {
		super.onPostHandle(requestCode, object, isSuccess, errorCode);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}

		if (isSuccess) {
			switch (requestCode) {
			case 67:
				// 删除
				setDataDeleteBind(object);// 在对象里面设置数据
				break;
			case 151:
				setData(object);// 在对象里面设置数据
				break;
			default:
				break;
			}
		} else {
			switch (requestCode) {
			case 151:
				if (errorCode == 10002) {
					Intent intent = new Intent(this, NewGasBindActivity.class);
					intent.putExtra("familyid", familyId);
					intent.putExtra("ispasswordchanged", true);
					startActivity(intent);
					finish();
				}
				break;
			default:
				break;
			}
			Toast.makeText(this, getResources().getString(R.string.family_common_toastmsg2), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Ignores the reply object: it refreshes the real-name state, brings MainActivity to the front
	 * and finishes this screen.
	 */
	private void setDataDeleteBind(Object object) {
		IpApplication.getInstance().getRealNameState();
		final Intent goIntent = new Intent(this, MainActivity.class);
		goIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		this.startActivity(goIntent);
		NewGasActivity.this.finish();
	}

	/**
	 * 网络请求返回，Object封装数据的设置
	 */
	@SuppressWarnings("static-access")
	private void setData(Object object) {
		// Only the first detail entry is used; an empty list makes get(0) throw, so the reply must
		// hold at least one entry.
		GasInfoList GasInfoList = (GasInfoList) object;
		gasInfo = GasInfoList.getGasDetails().get(0);
		init();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only request code 7776 with non-null data. An isSuccess extra equal to "true"
		// shows the success message, and anything else, including a missing extra, shows the
		// failure message.
		if (data != null) {

			switch (requestCode) {
			// 认证结果
			case 7776:
				String isSuccess = data.getStringExtra("isSuccess");
				if ("true".equals(isSuccess)) {
					new MessageDialog(this).showMessage("认证提示", "认证成功！", getResources().getString(R.string.fequent_confirm), true);
				} else {
					new MessageDialog(this).showMessage("认证提示", "认证失败了", getResources().getString(R.string.fequent_confirm), false);
				}

				break;

			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Marks family info as changed each time this screen is destroyed, whether or not anything
		// was edited here.
		FamilyUtil.setFamilyInfoChanged(true);
	}
}
