/*
 * Shows the user's fund, subsidy and loan balances and opens a detail screen for each one.
 * onCreate reads the launch extras. It then either shows the tip panel at once, when a "nodata"
 * extra is present, or sends request 1500. onPostHandle fills the screen through loadData or
 * replaces it with the tip panel. loadData stores the three account strings, and onClick checks
 * them before starting MyFundDetailActivity with fundType "0", "1" or "2". isClick decides whether
 * a tap on the tip panel sends the request again.
 */
package com.ixlavik.intelligenceportal.activity.my.fund;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.my.fund.NewFundInfoList;
import com.ixlavik.intelligenceportal.model.my.fund.NewFundTotalEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.NumberUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewFundMainActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout btn_left;
	private TextView text_title;

	private TextView text_username, text_laborcardnum, my_fundvalue,
			my_housevalue, my_loanvalue;
	private RelativeLayout my_fundaccount, my_house, my_loan;

	private String accountId, password, nodata, isBind;
	/**
	 * First entry of the last non-null reply. It stays null until a reply arrives. Each account
	 * branch in onClick checks its temp account field first, so a tap made before any reply never
	 * reads this field.
	 */
	private NewFundTotalEntity newFundTotalEntity;
	private IpHttpManager httpManger;
	/**
	 * Set to true only when request 1500 fails while no user name is shown. It is false after an
	 * empty reply and on launch, and in those cases a tap on the tip panel does nothing.
	 */
	private boolean isClick;
	/**
	 * Filled only by loadData. A null or empty value makes the matching row ignore taps.
	 */
	private String tempFundAccount, tempSubsidyAccount, tempLoanAccount;

	private RelativeLayout no_tip;
	private TextView text_tip;
	private LinearLayout fund_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newmyfundmain);
		// False at start, so on a "nodata" launch the tip panel cannot trigger a request.
		isClick = false;
		Intent intent = getIntent();
		accountId = intent.getStringExtra("accountId");
		password = intent.getStringExtra("password");
		isBind = intent.getStringExtra("isBind");
		httpManger = new IpHttpManager(this, mHandler, this);
		// Must run before the nodata check below, because that check changes no_tip and
		// fund_content.
		initRes();
		nodata = intent.getStringExtra("nodata");
		// Any non-empty extra, for example "1", skips the request completely and leaves text_tip
		// with its layout text.
		if (!TextUtils.isEmpty(nodata)) {
			no_tip.setVisibility(View.VISIBLE);
			fund_content.setVisibility(View.GONE);
		} else {
			sendFundList();
		}

	}

	private void initRes() {
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		text_title = (TextView) findViewById(R.id.text_title);
		text_username = (TextView) findViewById(R.id.text_username);
		text_laborcardnum = (TextView) findViewById(R.id.text_laborcardnum);
		my_fundaccount = (RelativeLayout) findViewById(R.id.my_fundaccount);
		my_fundvalue = (TextView) findViewById(R.id.my_fundvalue);
		my_house = (RelativeLayout) findViewById(R.id.my_house);
		my_housevalue = (TextView) findViewById(R.id.my_housevalue);
		my_loan = (RelativeLayout) findViewById(R.id.my_loan);
		my_loanvalue = (TextView) findViewById(R.id.my_loanvalue);
		no_tip = (RelativeLayout) findViewById(R.id.no_tip);
		fund_content = (LinearLayout) findViewById(R.id.fund_content);
		text_tip = (TextView) findViewById(R.id.text_tip);

		text_title.setText("公积金帐户");
		text_title.setTextColor(getResources().getColor(
				R.color.white_abovebottom_txt));

		my_fundaccount.setOnClickListener(this);
		my_house.setOnClickListener(this);
		my_loan.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		no_tip.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/** 公积金帐户列表的请求 */
	private void sendFundList() {
		// Shows the dialog only when it is not already visible, so repeated retries from the tip
		// panel do not open a second one.
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, Object> filterMap = new HashMap<String, Object>();
		// The only filter is the ID number held by IpApplication. The accountId and password
		// extras are not sent.
		filterMap.put("idNumber", IpApplication.getInstance().getIdNumber());
		httpManger.httpRequest(1500, filterMap,
				true);
	}

	@Override
	protected void onPostHandle(int event, Object data, boolean isSucess,
			int servicesType, String errMsg) {
		super.onPostHandle(event, data, isSucess, servicesType, errMsg);
		// Dismissed for every event, whether it succeeded or failed, before the result is handled.
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (isSucess) {
			switch (event) {
				case 1500 : {
					// A successful reply with no data shows the no-data text and leaves the panel
					// inert (isClick false).
					if (data == null) {
						isClick = false;
						// 暂无数据
						text_tip.setText(getResources().getString(
								R.string.nodata_tips));
						no_tip.setVisibility(View.VISIBLE);
						fund_content.setVisibility(View.GONE);
						break;
					} else {
						no_tip.setVisibility(View.GONE);
						fund_content.setVisibility(View.VISIBLE);
						NewFundInfoList fundinfo = (NewFundInfoList) data;
						List<NewFundTotalEntity> fundTotalEntities = fundinfo
								.getInfoList();
						// Only the first entry of the returned list is displayed. Any later
						// entries are ignored.
						newFundTotalEntity = fundTotalEntities.get(0);
						loadData(newFundTotalEntity);
					}

				}
					break;
				default :
					break;
			}
		} else {
			switch (event) {
				case 1500 :
					// A failure replaces the screen only if nothing has been shown yet. If an
					// earlier reply filled text_username, a failed retry leaves the old figures on
					// screen.
					if (TextUtils.isEmpty(text_username.getText().toString())) {
						// 网络不给力
						isClick = true;
						text_tip.setText(getResources().getString(
								R.string.no_serverconnect));
						no_tip.setVisibility(View.VISIBLE);
						fund_content.setVisibility(View.GONE);
					}
					break;
				default :
					// Other failed events show errMsg in a toast, except when it is the empty
					// string.
					if (!"".equals(errMsg)) {
						Toast.makeText(NewFundMainActivity.this, errMsg,
								Toast.LENGTH_LONG).show();
					}
					break;
			}
		}
	}

	/** 加载数据 */
	private void loadData(NewFundTotalEntity info) {
		// Also records the three account numbers, which onClick uses as its first condition for
		// opening a detail screen.
		text_username.setText(info.getUsername());
		text_laborcardnum.setText(info.getIdnumber());
		String fundValue = info.getFundMoney();
		tempFundAccount = info.getFundAccount();
		String subsidyValue = info.getSubsidyMoney();
		tempSubsidyAccount = info.getSubsidyAccount();
		String loanValue = info.getLoanMoney();
		tempLoanAccount = info.getLoanAccount();

		// A null or empty amount shows "--". Otherwise the amount is shown with
		// NumberUtil.formatScale at scale 2, and the arrow appears unless that text is exactly
		// "0.00".
		if (fundValue != null && (!"".equals(fundValue))) {
			my_fundvalue.setText(
					NumberUtil.getInstance().formatScale(fundValue, 2));
			// 判断是否显示 箭头
			if (!"0.00".equals(my_fundvalue.getText().toString())) {
				findViewById(R.id.my_fundimg).setVisibility(View.VISIBLE);
			}
		} else {
			my_fundvalue.setText("--");
		}
		if (subsidyValue != null && (!"".equals(subsidyValue))) {
			my_housevalue.setText(
					NumberUtil.getInstance().formatScale(subsidyValue, 2));
			if (!"0.00".equals(my_housevalue.getText().toString())) {
				findViewById(R.id.my_houseimg).setVisibility(View.VISIBLE);
			}
		} else {
			// An empty subsidy or loan value also hides that row's arrow, keeping its space in the
			// layout.
			my_housevalue.setText("--");
			findViewById(R.id.my_houseimg).setVisibility(View.INVISIBLE);
		}

		if (loanValue != null && (!"".equals(loanValue))) {
			my_loanvalue.setText(
					NumberUtil.getInstance().formatScale(loanValue, 2));
			if (!"0.00".equals(my_loanvalue.getText().toString())) {
				findViewById(R.id.my_loanimg).setVisibility(View.VISIBLE);
			}
		} else {
			my_loanvalue.setText("--");
			findViewById(R.id.my_loanimg).setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_left :// 返回
				finish();
				break;
			case R.id.my_fundaccount :// 住房公积金
				// Opens the detail screen only when the account is non-empty and the raw amount
				// parses to a non-zero float. For example, both "0" and "0.00" fail the check and
				// the tap is ignored. This matches the rule used for the arrow in loadData.
				if (tempFundAccount != null && (!"".equals(tempFundAccount))
						&& !TextUtils.isEmpty(newFundTotalEntity.getFundMoney())
						&& Float.parseFloat(
								newFundTotalEntity.getFundMoney()) != 0.00) {
					Intent fund = new Intent(NewFundMainActivity.this,
							MyFundDetailActivity.class);
					// The detail screen gets the ID number and password from the reply entity, not
					// the extras this activity was launched with.
					fund.putExtra("accountId",
							newFundTotalEntity.getIdnumber());
					fund.putExtra("password",
							newFundTotalEntity.getPassword());
					fund.putExtra("fundType", "0");
					startActivity(fund);
				} else {
					return;
				}
				break;
			case R.id.my_house :// 住房补贴
				if (tempSubsidyAccount != null
						&& (!"".equals(tempSubsidyAccount))
						&& !TextUtils.isEmpty(newFundTotalEntity.getSubsidyMoney())
						&& Float.parseFloat(
								newFundTotalEntity.getSubsidyMoney()) != 0.00) {
					Intent subsidyFund = new Intent(NewFundMainActivity.this,
							MyFundDetailActivity.class);
					subsidyFund.putExtra("accountId",
							newFundTotalEntity.getIdnumber());
					subsidyFund.putExtra("password",
							newFundTotalEntity.getPassword());
					subsidyFund.putExtra("fundType", "1");
					startActivity(subsidyFund);
				} else {
					return;
				}
				break;
			case R.id.my_loan :// 住房公积金贷款
				if (tempLoanAccount != null && (!"".equals(tempLoanAccount))
						&& !TextUtils.isEmpty(newFundTotalEntity.getLoanMoney())
						&& Float.parseFloat(
								newFundTotalEntity.getLoanMoney()) != 0.00) {
					Intent fundloan = new Intent(NewFundMainActivity.this,
							MyFundDetailActivity.class);
					fundloan.putExtra("accountId",
							newFundTotalEntity.getIdnumber());
					fundloan.putExtra("password",
							newFundTotalEntity.getPassword());
					// Only the loan screen also receives the loan account number, under "loanid".
					fundloan.putExtra("loanid",
							newFundTotalEntity.getLoanAccount());
					fundloan.putExtra("fundType", "2");
					startActivity(fundloan);
				} else {
					return;
				}
				break;
			case R.id.no_tip :
				// Retries only after a network failure. A no-data result leaves the panel
				// inactive.
				if (isClick) {
					sendFundList();
				}
				break;

			default :
				break;
		}
	}

}
