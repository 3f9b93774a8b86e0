/*
 * Shows one bound water account's details and fee from a WaterInfo passed in the intent, and
 * offers add, edit, unbind, call and map actions. onCreate binds the views and listeners, creates
 * the IpHttpManager, then calls init to fill the fields; init reads "info" with no null check, so
 * the extra must be present. Unbinding chains two requests through onPostHandle: code 67 removes
 * the binding, and on success code 509 fetches the family's account list, after which MainActivity
 * is started. Add and edit hand off to NewWaterBindActivity, passing the same "familyid" value
 * that the list request uses.
 */
package com.ixlavik.intelligenceportal_extends.modules.myfamily.water;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.MainActivity;
import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;
import com.ixlavik.intelligenceportal.listener.ClickCallback;
import com.ixlavik.intelligenceportal.model.family.fee.water.WaterAccountList;
import com.ixlavik.intelligenceportal.model.family.fee.water.WaterFee;
import com.ixlavik.intelligenceportal.model.family.fee.water.WaterInfo;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.calendar.MonthCalendar;
import com.ixlavik.intelligenceportal.utils.hotline.HotlineService;
import com.ixlavik.intelligenceportal.utils.FamilyUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public class NewWaterActivity extends BaseActivity implements OnClickListener {

	private TextView textInfoSource;
	private RelativeLayout btnLeft;
	private RelativeLayout btnRight;
	private TextView textTitle;

	private TextView textAccount;
	private TextView textAddress;
	private TextView textOughtReadDate;
	private TextView textAccWaterSum;
	private TextView textReadDate;
	private TextView textWaterFee;
	private TextView textPenalty;
	private TextView textPayDate;
	private TextView textPayPlace;

	private Button btnShowHistory;
	private RelativeLayout relate_water_company_phone;
	private TextView text_water_company_phone;
	private RelativeLayout relate_water_company_address;
	private TextView text_water_company_address;

	private TextView text_data_title;
	private TextView text_data;

	private IpHttpManager http;

	/**
	 * Family identifier from the "familyid" extra; it is sent as "familyId" in the account list
	 * request and forwarded to the bind screen.
	 */
	String familyId;
	/**
	 * Account record from the "info" extra; every display field and the edit and unbind actions
	 * read from it.
	 */
	WaterInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newwater);
		// This must be read before init runs at the end of onCreate.
		this.info = (WaterInfo) getIntent().getSerializableExtra("info");
		textTitle = (TextView) findViewById(R.id.title_text);
		btnShowHistory = (Button) findViewById(R.id.btn_show_history);

		textInfoSource = (TextView) findViewById(R.id.text_source);
		textInfoSource.setText("数据来源：南京水务集团有限公司");
		familyId = getIntent().getStringExtra("familyid");
		btnLeft = (RelativeLayout) findViewById(R.id.btn_left_layout);
		textAccount = (TextView) findViewById(R.id.text_watercard);
		textAddress = (TextView) findViewById(R.id.text_address);
		textOughtReadDate = (TextView) findViewById(R.id.text_read_data);
		textAccWaterSum = (TextView) findViewById(R.id.text_particular);
		textReadDate = (TextView) findViewById(R.id.text_data);
		textWaterFee = (TextView) findViewById(R.id.text_watermoney);
		textPenalty = (TextView) findViewById(R.id.text_penalty);
		textPayDate = (TextView) findViewById(R.id.text_pay_date);
		textPayPlace = (TextView) findViewById(R.id.text_pay_place);
		text_data_title = (TextView) findViewById(R.id.text_data_title);
		text_data = (TextView) findViewById(R.id.text_pay_data);

		btnRight = (RelativeLayout) findViewById(R.id.btn_right_layout);

		relate_water_company_phone = (RelativeLayout) findViewById(R.id.relate_water_company_phone);
		text_water_company_phone = (TextView) findViewById(R.id.text_water_company_phone);
		relate_water_company_address = (RelativeLayout) findViewById(R.id.relate_water_company_address);
		text_water_company_address = (TextView) findViewById(R.id.text_water_company_address);

		textTitle.setText("水费查询");

		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
		btnShowHistory.setOnClickListener(this);
		relate_water_company_phone.setOnClickListener(this);
		relate_water_company_address.setOnClickListener(this);
		text_water_company_phone.setText(FamilyUtil.WATER_PHONE);
		text_water_company_address.setText(FamilyUtil.WATER_ADDRESS);

		// Responses to requests made through this manager arrive in onPostHandle, keyed by request
		// code.
		http = new IpHttpManager(this, mHandler, this);

		init();
	}

	// 水费账号操作dialog
	public void showOperateDialog() {
		View view = getLayoutInflater().inflate(R.layout.ip_water3_goods_details_dialog_show, null);
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.dialog_anim_style);

		LinearLayout btn_add_account = (LinearLayout) view.findViewById(R.id.add_account);
		LinearLayout btn_edit_account = (LinearLayout) view.findViewById(R.id.edit_account);
		LinearLayout btn_delete_account = (LinearLayout) view.findViewById(R.id.delete_account);
		LinearLayout btn_cancel_account = (LinearLayout) view.findViewById(R.id.cancel_account);

		OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				// The edit, delete, add and cancel items all reach the dismiss below; any other id
				// returns early and leaves the dialog open.
				switch (clickedView.getId()) {
				case R.id.edit_account:
					Intent intent = new Intent(NewWaterActivity.this, NewWaterBindActivity.class);
					// "water_edit" makes the bind screen title itself as an edit, and the
					// "account" extra prefills its account field.
					intent.putExtra("water_oper", "water_edit");
					intent.putExtra("familyid", familyId);
					intent.putExtra("account", info.getAccount());
					startActivity(intent);
					break;
				case R.id.delete_account:
					// Deletion is confirmed in a second dialog, and nothing is sent until its
					// primary button is tapped.
					showDeleteConfirmDialog();
					break;
				case R.id.add_account:
					Intent intent2 = new Intent(NewWaterActivity.this, NewWaterBindActivity.class);
					intent2.putExtra("water_oper", "water_add");
					intent2.putExtra("familyid", familyId);
					startActivity(intent2);
					break;

				case R.id.cancel_account:
					break;
				default:
					return;
				}
				dialog.dismiss();

			}
		};
		btn_add_account.setOnClickListener(listener);
		btn_edit_account.setOnClickListener(listener);
		btn_cancel_account.setOnClickListener(listener);
		btn_delete_account.setOnClickListener(listener);
		dialog.show();

	}

	/**
	 * 确定删除帐号dialog
	 */
	final void showDeleteConfirmDialog() {
		ConfirmTipDialog dialog = ConfirmTipDialog.newInstance("确认", "是否确认删除该帐号", "取消", "确定");

		dialog.setPrimaryCallback(new ClickCallback() {

			@Override
			public void Onclick() {
				// The binding ID, not the account number, identifies what to unbind.
				sendDeleteRequest(info.getBindingID());
			}
		});

		dialog.show(getSupportFragmentManager(), "tag");

	}

	/**
	 * 解绑当前账户
	 */
	final void sendDeleteRequest(String id) {
		Map<String, Object> mReq = new HashMap<String, Object>();
		mReq.put("id", id);
		// 解绑请求
		http.httpRequest(67, mReq);
		// The progress popup comes from the base class and is shown only when it exists and is not
		// already visible.
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
	}

	private void init() {
		String account = info.getAccount();
		textAccount.setText(account);

		String address = info.getWaterAddr();
		textAddress.setText(address);

		// Needs a non-null WaterFee, since every field below reads from it.
		WaterFee fee = info.getWaterFee();

		// The same read date is shown here and again in textReadDate below, and it also drives the
		// deadline calculation.
		String ouchtReacData = fee.getReadDate();
		textOughtReadDate.setText(ouchtReacData);

		String accWaterSum = fee.getAccWaterSum() + " 立方米";
		SpannableStringBuilder multipleAccWaterSum = new SpannableStringBuilder(accWaterSum);
		ForegroundColorSpan AccWaterSumColorBlack = new ForegroundColorSpan(getResources().getColor(R.color.common_black));
		ForegroundColorSpan AccWaterSumColorGray = new ForegroundColorSpan(getResources().getColor(R.color.common_gray));
		// The suffix " 立方米" is four characters, so cutting at length - 3 leaves the space in the
		// black span and makes only the three unit characters gray. For example, "8 立方米" has
		// length 5: black covers 0–2 and gray covers 2–5.
		multipleAccWaterSum.setSpan(AccWaterSumColorBlack, 0, accWaterSum.length() - 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		multipleAccWaterSum.setSpan(AccWaterSumColorGray, accWaterSum.length() - 3, accWaterSum.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		textAccWaterSum.setText(multipleAccWaterSum);

		String lastReadDate = fee.getReadDate();
		textReadDate.setText(lastReadDate);

		String waterFee = fee.getWaterFee() + " 元";
		SpannableStringBuilder multipleWaterFeeColor = new SpannableStringBuilder(waterFee);
		ForegroundColorSpan WaterFeeColorBlack = new ForegroundColorSpan(getResources().getColor(R.color.common_setting_text));
		ForegroundColorSpan WaterFeeColorGray = new ForegroundColorSpan(getResources().getColor(R.color.common_gray));
		// Only the final unit character is gray. For "12.5 元" (length 6), the amount and the space
		// take 0–5 and the unit takes 5–6.
		multipleWaterFeeColor.setSpan(WaterFeeColorBlack, 0, waterFee.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		multipleWaterFeeColor.setSpan(WaterFeeColorGray, waterFee.length() - 1, waterFee.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		textWaterFee.setText(multipleWaterFeeColor);

		String penalty = fee.getPenalty() + " 元";
		SpannableStringBuilder multiplePenaltyColor = new SpannableStringBuilder(penalty);
		ForegroundColorSpan PenaltyColorBlack = new ForegroundColorSpan(getResources().getColor(R.color.common_setting_text));
		ForegroundColorSpan PenaltyColorGray = new ForegroundColorSpan(getResources().getColor(R.color.common_gray));
		multiplePenaltyColor.setSpan(PenaltyColorBlack, 0, penalty.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		multiplePenaltyColor.setSpan(PenaltyColorGray, penalty.length() - 1, penalty.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		textPenalty.setText(multiplePenaltyColor);

		String payDate = fee.getPayDate();
		textPayDate.setText(payDate);

		String payPlace = fee.getPayPlace();
		textPayPlace.setText(payPlace);

		// An empty pay date switches the row to a computed latest-payment date. A null pay date
		// takes the else branch, since "".equals(null) is false.
		if ("".equals(payDate)) {
			text_data_title.setText("最迟缴费日期");
			// This is an empty string if the read date cannot be parsed with the yyyy-MM pattern.
			text_data.setText(getLastData(lastReadDate));
		} else {
			text_data_title.setText("缴费日期");
			text_data.setText(fee.getPayDate());
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left_layout:
			finish();
			break;
		case R.id.btn_right_layout:
			showOperateDialog();
			break;
		case R.id.relate_water_company_phone:
			// The number appears in the confirmation message, and the name is passed on to the
			// dialing call.
			confirm("南京水务集团有限公司", FamilyUtil.WATER_PHONE);
			break;
		case R.id.relate_water_company_address:
			Intent i = new Intent(this, NewWaterAddressMapActivity.class);
			// The coordinates come from FamilyUtil constants, so the map always shows the same
			// fixed location.
			i.putExtra("Latitude", FamilyUtil.WATER_Latitude);
			i.putExtra("Longitude", FamilyUtil.WATER_Longitude);
			i.putExtra("strTilte", "水务集团地址");
			startActivity(i);
			break;
		case R.id.btn_show_history:
			Intent intent = new Intent(this, NewWaterHistoryActivity.class);
			// The history screen is keyed by the account number only.
			intent.putExtra("account", info.getAccount());
			startActivity(intent);
			break;
		}
	}

	/**
	 * 根据抄表月份计算下个月的最后一天（yyyy-MM-dd）
	 */
	@SuppressWarnings("deprecation")
	private String getLastData(String dateStr) {
		String lastData = "";
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM");
		try {
			// The deprecated Date getters return the year minus 1900 and a 0-based month, hence
			// the +1 on the month here and the +1900 when formatting.
			Date nowdate = formatter.parse(dateStr);
			int year = nowdate.getYear();
			int month = nowdate.getMonth() + 1;
			// This advances to the following month. From month 12, the year rolls over and the
			// month becomes 12 + 1 - 12 = 1.
			if (month + 1 > 12) {
				year = year + 1;
				month = month + 1;
				month = month - 12;
			} else {
				month = month + 1;
			}
			// The month is zero-padded to two digits, so month 3 is written "03"; the day part is
			// whatever daysInMonth returns for the 1-based month.
			lastData = (year + 1900) + "-"
					+ (month < 10 ? ("0" + month) : (month)) + ""
					+ "-"
					+ MonthCalendar.getInstance().daysInMonth((year + 1900),
							month);
		} catch (ParseException e) {
			// On failure the stack trace is printed and lastData stays "".
			e.printStackTrace();
		}
		return lastData;
	}

	@Override
	protected void onPostHandle(int requestCode, Object pObj, boolean isSuccess, int compositeCode) {
		super.onPostHandle(requestCode, pObj, isSuccess, compositeCode);
		if (isSuccess) {
			switch (requestCode) {
			// After a successful unbind, the account list is reloaded next.
			case 67:
				setDataDeleteBind(pObj);
				break;
			// A 509 response only follows sendAccountListRequest, which this screen sends only
			// after a successful unbind.
			case 509:
				setDataAccountList(pObj);
				break;
			}
		} else {
			// Only failures of the unbind request are reported; a failed 509 produces no message
			// here.
			switch (requestCode) {
			case 67:
				Toast.makeText(this, "账号解绑失败", Toast.LENGTH_SHORT).show();
				break;
			}

		}
	}

	/* 请求绑定账号列表 */
	private void sendAccountListRequest() {
		Map<String, Object> mReq = new HashMap<String, Object>();
		mReq.put("familyId", familyId);
		// 请求协议
		http.httpRequest(509, mReq);
	}

	private void setDataAccountList(Object pObj) {
		WaterAccountList accountList = (WaterAccountList) pObj;
		accountList.getDetails();
		Intent intent = new Intent(this, MainActivity.class);
		// Leaves for MainActivity once the list has returned; this activity is not finished here.
		intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		startActivity(intent);

	}

	private void setDataDeleteBind(Object pObj) {
		// Chains the 509 list request, so the success toast shows while that request is still
		// pending.
		sendAccountListRequest();
		Toast.makeText(this, "解绑成功", Toast.LENGTH_SHORT).show();

	}

	// 确认拨号
	void confirm(String callName, String callNumber) {
		// The service is created before the dialog so the callback can capture it as a final
		// local.
		final HotlineService hotUtil = new HotlineService(this);
		ConfirmTipDialog unbinddialog = ConfirmTipDialog.newInstance("提示", "是否拨打" + callNumber + "？", "取 消",
				"确定");

		unbinddialog.show(this.getSupportFragmentManager(), "");
		final String phoneName = callName;
		final String phoneNumber = callNumber;
		unbinddialog.setPrimaryCallback(new ClickCallback() {
			@Override
			public void Onclick() {
				// Dialing happens only when the primary button is tapped.
				hotUtil.dialAndRecord(phoneName, phoneNumber, NewWaterActivity.this);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sets the shared family-info-changed flag every time this screen is destroyed, whether or
		// not anything was changed.
		FamilyUtil.setFamilyInfoChanged(true);
	}
}
