/*
 * Queries one account's record history over HTTP and lists the rows in pages of 10. The "fundType"
 * extra picks the mode: "0" and "1" use request 1502 and fill the fund or house balance header,
 * and any other value uses 1503 for the loan summary. onPostHandle takes each successful response,
 * resets paging on the first one, and passes it to loadData or loadLoanData. Those methods append
 * the rows, rebuild the adapter and move curIndex to the new row count. curIndex is the shared
 * paging cursor: every request sends curIndex + 1 as its start index, and the header is only
 * written while curIndex is 0.
 */
package com.ixlavik.intelligenceportal.activity.my.fund;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter.fund.FundTransactionAdapter;
import com.ixlavik.intelligenceportal.adapter.fund.LoanDetailAdapter;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.model.my.fund.NewFundEntity;
import com.ixlavik.intelligenceportal.model.my.fund.NewFundNewInfoEntity;
import com.ixlavik.intelligenceportal.model.my.fund.NewLoanDetailEntity;
import com.ixlavik.intelligenceportal.model.my.fund.NewLoanEntity;
import com.ixlavik.intelligenceportal.model.my.gongjijin.FundNewInfoEntity;
import com.ixlavik.intelligenceportal.model.my.gongjijin.GongjijinDetailItem;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.NumberUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公积金帐户查询
 *
 */
public class MyFundDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * no_tip is the empty-result panel that replaces the list when no rows are held, and tapping
	 * it repeats the current page request.
	 */
	private RelativeLayout btn_left, no_tip;
	private TextView text_title;

	private LinearLayout linear_fund, linear_house, linear_account;
	private TextView text_fundnum, text_allpay;

	private TextView house_num, house_count;

	private TextView account_num, account_date, account_money, account_month;
	private TextView text_remark;
	private TextView text_period;
	private ListView list_record;
	private List<GongjijinDetailItem> listDetail;
	private List<NewFundEntity> fundList;
	private List<NewLoanDetailEntity> loanDetailList;

	private FundNewInfoEntity fundNewInfoEntity;

	/**
	 * moreView is the list footer that holds the "more" button bt. It is added when a response's
	 * cacheDataType is not 1, and removed again before the next page is requested.
	 */
	private View moreView;
	private TextView bt;
	/**
	 * curIndex is the number of rows loaded so far. The next page starts at curIndex + 1, and the
	 * list scrolls to it after each load.
	 */
	private int curIndex;
	/**
	 * isFirst stays true until the first successful response, which swaps in a fresh row list and
	 * restarts curIndex at 0.
	 */
	private boolean isFirst;

	private FundTransactionAdapter fundDetailAdapter;
	private LoanDetailAdapter loanAdapter;

	/**
	 * fundType "0" or "1" selects request 1502, and any other value selects the loan requests in
	 * initRes. onClick, however, pages loans only when the value is exactly "2".
	 */
	private String fundType;
	private String fromActivity;
	private String accountId;
	private String password;
	private String loanid;
	/**
	 * onPostHandle switches on the same type numbers (1502, 1503, 1504) that the send methods pass
	 * to httpRequest.
	 */
	private IpHttpManager httpManger;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fund_detail);
		// These extras are captured once and copied into every request map. loanid is sent only by
		// the loan requests.
		Intent intent = getIntent();
		accountId = intent.getStringExtra("accountId");
		password = intent.getStringExtra("password");
		fundType = intent.getStringExtra("fundType");
		loanid = intent.getStringExtra("loanid");
		fromActivity = intent.getStringExtra("fromActivity");
		httpManger = new IpHttpManager(this, mHandler, this);
		fundNewInfoEntity = new FundNewInfoEntity();
		loanDetailList = new ArrayList<NewLoanDetailEntity>();
		initRes();
	}

	/**
	 * 初始化资源
	 */
	private void initRes() {
		btn_left = (RelativeLayout) findViewById(R.id.ip_head_leftlayout_btn);
		text_title = (TextView) findViewById(R.id.ip_head_title);

		linear_fund = (LinearLayout) findViewById(R.id.linear_fund);
		text_fundnum = (TextView) findViewById(R.id.text_fundnum);
		text_allpay = (TextView) findViewById(R.id.text_allpay);

		linear_house = (LinearLayout) findViewById(R.id.linear_house);
		house_num = (TextView) findViewById(R.id.house_num);
		house_count = (TextView) findViewById(R.id.house_count);

		linear_account = (LinearLayout) findViewById(R.id.linear_account);
		account_num = (TextView) findViewById(R.id.account_num);
		account_date = (TextView) findViewById(R.id.account_date);
		account_money = (TextView) findViewById(R.id.account_money);
		account_month = (TextView) findViewById(R.id.account_month);

		no_tip = (RelativeLayout) findViewById(R.id.toast_no_search_result);
		list_record = (ListView) findViewById(R.id.list_record);

		text_remark = (TextView) findViewById(R.id.text_remark);
		text_period = (TextView) findViewById(R.id.text_period);

		text_title.setTextColor(getResources().getColor(R.color.ip_303030));
		listDetail = new ArrayList<GongjijinDetailItem>();
		// The footer is inflated once and reused for every page, and bt stays hidden until a
		// response reports more data.
		moreView = getLayoutInflater().inflate(R.layout.query_more, null);
		bt = (TextView) moreView.findViewById(R.id.moreBt);
		bt.setVisibility(View.GONE);
		bt.setOnClickListener(this);
		curIndex = 0;
		isFirst = true;
		btn_left.setOnClickListener(this);
		no_tip.setOnClickListener(this);
		fundList = new ArrayList<NewFundEntity>();
		// linear_fund is hidden in the other two branches, so the fund section is the one left
		// showing for "0".
		if ("0".equals(fundType)) {
			text_title.setText("公积金帐户查询");
			sendFundDetail(true);
		} else if ("1".equals(fundType)) {
			text_title.setText("住房补贴帐户查询");
			linear_fund.setVisibility(View.GONE);
			linear_house.setVisibility(View.VISIBLE);
			sendFundDetail(true);
		} else {
			text_title.setText("个人贷款帐户查询");
			linear_fund.setVisibility(View.GONE);
			linear_account.setVisibility(View.VISIBLE);
			text_remark.setText("摘要");
			text_period.setText("期数");
			sendQueryFundLoan(true);
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.ip_head_leftlayout_btn:
			finish();
			break;
		// The footer is removed first because the load methods add it back when more data remains.
		// Without this, each page would add another copy.
		case R.id.moreBt:
			list_record.removeFooterView(moreView);
			if ("2".equals(fundType)) {
				sendQueryFundLoanList(false);
			} else {
				sendFundDetail(false);
			}
			break;
		// Retries from the empty panel go without the blocking flag and reuse the current
		// curIndex, so the same page is asked for again.
		case R.id.toast_no_search_result:
			if ("2".equals(fundType)) {
				sendQueryFundLoanList(false);
			} else {
				sendFundDetail(false);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Example: after a first page of 10 rows, curIndex is 10. A response with cacheDataType 0 and
	 * 10 more rows makes the list hold 20, scrolls to row 10, and leaves curIndex at 20.
	 */
	private void loadData(NewFundNewInfoEntity fundNewInfoEntity) {
		// Only the first page writes the header, and the balance is formatted to 2 decimal places.
		// Mode "1" writes the house views, and loan mode never reaches this method.
		if (curIndex == 0) {
			if ("0".equals(fundType)) {
				String fundId = fundNewInfoEntity.getFundId();
				if (fundId != null && !"".equals(fundId)) {
					text_fundnum.setText(fundNewInfoEntity.getFundId());
				}
				String currentBalance = fundNewInfoEntity.getCurrentBalance();
				if (currentBalance != null && !"".equals(currentBalance)) {
					text_allpay.setText(NumberUtil.getInstance()
							.formatScale(currentBalance, 2));
				}
			} else if ("1".equals(fundType)) {
				String fundId = fundNewInfoEntity.getFundId();
				if (fundId != null && !"".equals(fundId)) {
					house_num.setText(fundNewInfoEntity.getFundId());
				}
				String currentBalance = fundNewInfoEntity.getCurrentBalance();
				if (currentBalance != null && !"".equals(currentBalance)) {
					house_count.setText(NumberUtil.getInstance()
							.formatScale(currentBalance, 2));
				}
			}
		}
		// Types 1 and 2 discard the rows already held and restart at index 0, so that response
		// replaces the list instead of extending it.
		if (fundNewInfoEntity.getCacheDataType() == 1
				|| fundNewInfoEntity.getCacheDataType() == 2) {
			fundList.clear();
			curIndex = 0;
		}
		// Only type 1 hides the more button. Any other type shows it and attaches the footer.
		if (fundNewInfoEntity.getCacheDataType() == 1) {
			bt.setVisibility(View.GONE);
		} else {
			bt.setVisibility(View.VISIBLE);
			list_record.addFooterView(moreView);
		}
		fundList.addAll(fundNewInfoEntity.getFundList());
		// The adapter is rebuilt over the whole list each time. setSelection uses the old
		// curIndex, so the view lands on the first new row before the cursor advances.
		fundDetailAdapter = new FundTransactionAdapter(this, fundList);
		list_record.setAdapter(fundDetailAdapter);
		list_record.setSelection(curIndex);
		curIndex = fundList.size();
		// An empty list shows no_tip in place of the ListView.
		if (fundList.size() == 0) {
			no_tip.setVisibility(View.VISIBLE);
			list_record.setVisibility(View.GONE);
		} else {
			no_tip.setVisibility(View.GONE);
			list_record.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Uses the same paging rules as loadData, but on loanDetailList. The header shows the loan
	 * totals, end date, remaining capital and last pay month as received, with no number
	 * formatting.
	 */
	private void loadLoanData(NewLoanEntity newLoanEntity) {
		if (curIndex == 0) {
			String loanTotal = newLoanEntity.getLoanTotal();
			if (loanTotal != null && !"".equals(loanTotal)) {
				account_num.setText(loanTotal);
			}
			String loanEndDate = newLoanEntity.getLoanEndDate();
			if (loanEndDate != null && !"".equals(loanEndDate)) {
				account_date.setText(loanEndDate);
			}
			String capitalOver = newLoanEntity.getCapitalOver();
			if (capitalOver != null && !"".equals(capitalOver)) {
				account_money.setText(capitalOver);
			}
			String lastPayMonth = newLoanEntity.getLastPayMonth();
			if (lastPayMonth != null && !"".equals(lastPayMonth)) {
				account_month.setText(lastPayMonth);
			}
		}
		if (newLoanEntity.getCacheDataType() == 1
				|| newLoanEntity.getCacheDataType() == 2) {
			loanDetailList.clear();
			curIndex = 0;
		}
		if (newLoanEntity.getCacheDataType() == 1) {
			bt.setVisibility(View.GONE);
		} else {
			bt.setVisibility(View.VISIBLE);
			list_record.addFooterView(moreView);
		}
		loanDetailList.addAll(newLoanEntity.getLoanDetailList());
		loanAdapter = new LoanDetailAdapter(this, loanDetailList);
		list_record.setAdapter(loanAdapter);
		list_record.setSelection(curIndex);
		curIndex = loanDetailList.size();
		if (loanDetailList.size() == 0) {
			no_tip.setVisibility(View.VISIBLE);
			list_record.setVisibility(View.GONE);
		} else {
			no_tip.setVisibility(View.GONE);
			list_record.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPostHandle(int type, Object obj, boolean success,
			int errorCode, String error) {
		super.onPostHandle(type, obj, success, errorCode, error);
		// The dialog is dismissed on every response, whether it succeeded or failed.
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (success) {
			switch (type) {
			case 1502:
				NewFundNewInfoEntity fundNewInfoEntity = (NewFundNewInfoEntity) obj;
				// The first response of either kind gets a fresh list object. Later responses
				// append to it, unless their cacheDataType clears it.
				if (isFirst) {
					curIndex = 0;
					fundList = new ArrayList<NewFundEntity>();
					isFirst = false;
				}
				loadData(fundNewInfoEntity);
				break;
			case 1503:
				NewLoanEntity newLoanEntity = (NewLoanEntity) obj;
				if (isFirst) {
					curIndex = 0;
					loanDetailList = new ArrayList<NewLoanDetailEntity>();
					isFirst = false;
				}
				loadLoanData(newLoanEntity);
				break;
			// Loan pages from 1504 are handled exactly like the first loan response from 1503.
			case 1504:
				NewLoanEntity newLoanEntity2 = (NewLoanEntity) obj;
				if (isFirst) {
					curIndex = 0;
					loanDetailList = new ArrayList<NewLoanDetailEntity>();
					isFirst = false;
				}
				loadLoanData(newLoanEntity2);
				break;
			default:
				break;
			}
		} else {
			// Failures with an empty error string show nothing.
			if (!"".equals(error)) {
				Toast.makeText(this, error, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * 公积金帐户查询
	 */
	private void sendFundDetail(boolean isDialog) {
		// The index is 1-based: curIndex 0 sends "1", and after 10 rows it sends "11". rowNumber
		// is fixed at 10.
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, String> map = new HashMap<String, String>();
		// This request sends a fixed "1" for isSample, while both loan requests take it from
		// AppFlags.IS_SAMPLE.
		map.put("isSample", "1");
		map.put("accountId", accountId);
		map.put("password", password);
		map.put("fundType", fundType);
		map.put("index", String.valueOf(curIndex + 1));
		map.put("rowNumber", String.valueOf(10));
		// Only the initial call from initRes passes true, which selects the three-argument
		// httpRequest.
		if (isDialog) {
			httpManger.httpRequest(1502, map, true);
		} else {
			httpManger.httpRequest(1502, map);
		}
	}

	/**
	 * 查询个人贷款账户信息
	 */
	private void sendQueryFundLoan(boolean isDialog) {
		// This request fetches the loan summary together with the first detail page. Later pages
		// go through sendQueryFundLoanList with the same parameters under type 1504.
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("isSample", AppFlags.IS_SAMPLE);
		map.put("accountId", accountId);
		map.put("password", password);
		map.put("loanid", loanid);
		map.put("index", String.valueOf(curIndex + 1));
		map.put("rowNumber", String.valueOf(10));
		if (isDialog) {
			httpManger.httpRequest(1503, map, true);
		} else {
			httpManger.httpRequest(1503, map);
		}
	}

	/**
	 * 查询个人贷款明细（翻页）
	 */
	private void sendQueryFundLoanList(boolean isDialog) {
		// This request is reached only from onClick, always with isDialog false, so the true
		// branch below is not taken from this screen.
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("isSample", AppFlags.IS_SAMPLE);
		map.put("accountId", accountId);
		map.put("password", password);
		map.put("loanid", loanid);
		map.put("index", String.valueOf(curIndex + 1));
		map.put("rowNumber", String.valueOf(10));
		if (isDialog) {
			httpManger.httpRequest(1504, map, true);
		} else {
			httpManger.httpRequest(1504, map);
		}
	}
}
