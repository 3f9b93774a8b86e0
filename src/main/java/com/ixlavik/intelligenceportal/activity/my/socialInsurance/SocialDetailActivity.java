/*
 * Shows the paged social insurance records for one account and insurance type, both taken from the
 * launching Intent. onCreate reads the extras, sets up the views and sends the first 2703 request.
 * onPostHandle passes each successful reply to showData, which appends the rows and keeps the last
 * record's billing period as the cursor for the next page. A load-more footer appears when a page
 * comes back full. When a load fails and nothing is shown, a tap-to-retry tip replaces the list.
 */
package com.ixlavik.intelligenceportal.activity.my.socialInsurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter.social.SocialDetailAdapter;
import com.ixlavik.intelligenceportal.model.my.newsocial.SocialDetailEntity;
import com.ixlavik.intelligenceportal.model.my.newsocial.SocialDetailList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * <p/>社保详情
 */
public class SocialDetailActivity extends BaseActivity implements OnClickListener {
	/** 返回 */
	private RelativeLayout btn_left;
	/** 标题 */
	private TextView text_title;
	/** 社保详情展示 */
	private ListView list_social_record;
	/** http通信接口 */
	private IpHttpManager httpManger;

	/**
	 * Holds the rows from every page received; a new adapter is built over this same list after
	 * each reply.
	 */
	private List<SocialDetailEntity> listDetailEntity;

	private SocialDetailAdapter socialDetailAdapter;

	private String socialType;

	private String accountId;

	/**
	 * Holds the row count from before the latest page, so setSelection scrolls to the first new
	 * row, then it is advanced to the new size.
	 */
	private int curIndex;

	/**
	 * Paging cursor sent with each request: empty on the first load and after a reset, otherwise
	 * the billing period of the last row held.
	 */
	private String billingPeriod;

	private TextView text_tip;

	private RelativeLayout no_tip;

	/**
	 * True only after a failed load left the list empty, which lets a tap on no_tip retry; the
	 * no-data state sets it false so that tap does nothing.
	 */
	private boolean isClick;

	private View moreView;

	/** 加载更多 */
	private TextView moreButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_social_detail_activity);
		httpManger = new IpHttpManager(this, mHandler, this);
		listDetailEntity = new ArrayList<SocialDetailEntity>();
		curIndex = 0;
		billingPeriod = "";
		isClick = false;
		Intent intent = getIntent();
		accountId = intent.getStringExtra("accountId");
		socialType = intent.getStringExtra("socialType");
		initRes();
		// The first load uses the overload with true; only retry does the same, while load-more
		// uses the two-argument call.
		sendQuerySocialDetailNew(true);
	}

	private void initRes() {
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		text_title = (TextView) findViewById(R.id.text_title);
		list_social_record = (ListView) findViewById(R.id.list_social_record);
		no_tip = (RelativeLayout) findViewById(R.id.no_tip);
		text_tip = (TextView) findViewById(R.id.text_tip);
		// 加载更多视图
		moreView = this.getLayoutInflater().inflate(R.layout.list_footer_more,
				null);
		moreButton = (TextView) moreView.findViewById(R.id.moreButton);
		moreButton.setVisibility(View.GONE);
		moreButton.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		no_tip.setOnClickListener(this);
		// The socialType extra must be present, since equals is called on it; codes other than 1,
		// 6, 7, 4 and 5 fall back to the same title as "1".
		if (socialType.equals("1")) {
			text_title.setText("养老保险");
		} else if (socialType.equals("6")) {
			text_title.setText("医疗保险");
		} else if (socialType.equals("7")) {
			text_title.setText("失业保险");
		} else if (socialType.equals("4")) {
			text_title.setText("工伤保险");
		} else if (socialType.equals("5")) {
			text_title.setText("生育保险");
		} else {
			text_title.setText("养老保险");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			this.finish();
			break;

		case R.id.no_tip:
			if (isClick) {
				sendQuerySocialDetailNew(true);
			}
			break;
		case R.id.moreButton:
			// The footer is removed before asking for the next page so it is never attached twice;
			// showData adds it again if that page is also full.
			list_social_record.removeFooterView(moreView);
			sendQuerySocialDetailNew(false);
			break;

		default:
			break;
		}
	}

	/***
	 * 发送社保详情的信息
	 */
	private void sendQuerySocialDetailNew(boolean fastClick) {
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("accountId", accountId);
		paramsMap.put("socialType", socialType);
		paramsMap.put("billingPeriod", billingPeriod);
		// The page size is fixed at 10, which is the same threshold showData uses to decide
		// whether more pages may exist.
		paramsMap.put("currRecNum", String.valueOf(10));
		if (fastClick) {
			httpManger.httpRequest(2703,
					paramsMap, true);
		} else {
			httpManger.httpRequest(2703,
					paramsMap);
		}
	}

	@Override
	protected void onPostHandle(int transId, Object response, boolean isSuccess,
			int errorType, String errorMsg) {
		super.onPostHandle(transId, response, isSuccess, errorType, errorMsg);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (isSuccess) {
			switch (transId) {
			case 2703:
				showData(response);
				break;
			default:
				break;
			}
		} else {
			switch (transId) {
			case 2703:
				// A failed load only shows the retry tip when no rows are displayed; a failed
				// later page leaves the existing rows in place.
				if (listDetailEntity == null || listDetailEntity.size() == 0) {
					isClick = true;
					text_tip.setText(getResources().getString(
							R.string.social_down));
					no_tip.setVisibility(View.VISIBLE);
					list_social_record.setVisibility(View.GONE);
				}
				break;
			default:
				// For other transaction ids, the error text is shown unless it is empty.
				if (!"".equals(errorMsg)) {
					Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	}

	private void showData(Object response) {
		SocialDetailList socialDetail = (SocialDetailList) response;
		List<SocialDetailEntity> listDetail = socialDetail
				.getSocialDetailList();
		// A page of 10 or more rows may have more after it, unless cacheDataType is 1. For
		// example, 10 rows with type 2 show the footer, while 7 rows hide it.
		if (listDetail.size() >= 10
				&& socialDetail.getCacheDataType() != 1) {
			moreButton.setVisibility(View.VISIBLE);
			list_social_record.addFooterView(moreView);
		} else {
			moreButton.setVisibility(View.GONE);
		}
		// Types 1 and 2 restart paging: the cursor and index are reset and earlier rows are
		// dropped, so this reply replaces the list instead of extending it.
		if (socialDetail.getCacheDataType() == 1
				|| socialDetail.getCacheDataType() == 2) {
			curIndex = 0;
			billingPeriod = "";
			listDetailEntity.clear();
		}
		listDetailEntity.addAll(listDetail);
		socialDetailAdapter = new SocialDetailAdapter(this, listDetailEntity);
		list_social_record.setAdapter(socialDetailAdapter);
		// Trace: the first page of 10 selects row 0 and sets curIndex to 10; the second page of 10
		// selects row 10, its first new row, and sets curIndex to 20.
		list_social_record.setSelection(curIndex);
		curIndex = listDetailEntity.size();

		// An empty result shows the no-data text, and tapping it does not retry.
		if (listDetailEntity == null || listDetailEntity.size() == 0) {
			isClick = false;
			text_tip.setText(getResources().getString(R.string.social_nodata));
			no_tip.setVisibility(View.VISIBLE);
			list_social_record.setVisibility(View.GONE);
		} else {
			no_tip.setVisibility(View.GONE);
			list_social_record.setVisibility(View.VISIBLE);
			// The last row's billing period becomes the cursor for the next load-more request.
			billingPeriod = listDetailEntity.get(listDetailEntity.size() - 1)
					.getBillingPeriod();
		}
	}

}
