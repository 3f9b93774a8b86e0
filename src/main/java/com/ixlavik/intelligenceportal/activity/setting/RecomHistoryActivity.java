/*
 * Shows the user's recommendation history as a paged list, 10 records per request under request
 * code 2625. sendQueryUserTuijian sends the page size and the paging cursor insertTime; the reply
 * reaches onPostHandle, which passes successful data to showData. showData replaces or appends
 * rows in listEntity, updates the count and the "more" footer, and moves the cursor forward.
 * Tapping the footer removes it and asks for the next page. After a failed first load, the no_tip
 * panel works as a retry button.
 */
package com.ixlavik.intelligenceportal.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter.feedback.UserTuijianAdapter;
import com.ixlavik.intelligenceportal.model.setting.UserTuijianEntity;
import com.ixlavik.intelligenceportal.model.setting.UserTuijianList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecomHistoryActivity extends BaseActivity implements
		OnClickListener {
	// 标题
	private TextView text_title;
	private RelativeLayout btn_left;
	private TextView text_num;
	private ListView listViewhistory;
	private TextView bt;
	private View moreView;

	/**
	 * Set true only when the first load failed with nothing shown; the no_tip click is ignored
	 * unless it is set.
	 */
	private boolean isClick;
	private RelativeLayout no_tip;
	private TextView text_tip;
	private LinearLayout linearShow;
	// 记录当前之前存有的条数
	private int curIndex;
	private UserTuijianAdapter historyAdapter;
	/**
	 * Sent as createTime; after each non-empty reply it holds the createtime of the last row
	 * received.
	 */
	private String insertTime;
	/**
	 * Collects every page; the adapter is rebuilt over this list after each reply.
	 */
	private List<UserTuijianEntity> listEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recomhistory);
		insertTime = "";
		curIndex = 0;
		isClick = false;
		listEntity = new ArrayList<UserTuijianEntity>();
		initRes();

		sendQueryUserTuijian(true);

	}

	private void initRes() {
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		text_title = (TextView) findViewById(R.id.text_title);
		text_num = (TextView) findViewById(R.id.text_num);
		listViewhistory = (ListView) findViewById(R.id.listViewhistory);
		no_tip = (RelativeLayout) findViewById(R.id.no_tip);
		text_tip = (TextView) findViewById(R.id.text_tip);
		linearShow = (LinearLayout) findViewById(R.id.linearShow);

		text_title.setText("推荐历史");
		// 加载更多
		moreView = getLayoutInflater().inflate(R.layout.listview_more_data, null);
		bt = (TextView) moreView.findViewById(R.id.bt);
		bt.setVisibility(View.GONE);
		bt.setOnClickListener(this);

		btn_left.setOnClickListener(this);
		no_tip.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.no_tip:
			if (isClick)
				sendQueryUserTuijian(true);
			break;
		case R.id.bt:
			// showData adds the footer back only if the next page is full, so it is taken off
			// before each load-more.
			listViewhistory.removeFooterView(moreView);
			sendQueryUserTuijian(false);
			break;
		default:
			break;
		}
	}

	/**
	 * flag is true for the first load and for retry, false for load-more; it only chooses the
	 * httpRequest overload.
	 */
	private void sendQueryUserTuijian(boolean flag) {
		// 请求服务器，推荐历史
		if (null != mPopupDialog) {
			if (!mPopupDialog.isShowing()) {
				mPopupDialog.show();
			}
		}
		Map<String, String> params = new HashMap<String, String>();
		// Page size 10 matches the ">= 10" test in showData that decides whether a further page
		// may exist.
		params.put("currRecNum", String.valueOf(10));
		params.put("createTime", insertTime);
		IpHttpManager ipHttpManager = new IpHttpManager(this, mHandler, this);
		if (flag) {
			ipHttpManager.httpRequest(2625, params, true);
		} else {
			ipHttpManager.httpRequest(2625, params);
		}
	}

	@Override
	protected void onPostHandle(final int method, final Object obj,
			boolean success, int status, String reason) {
		super.onPostHandle(method, obj, success, status, reason);
		if (null != mPopupDialog) {
			if (mPopupDialog.isShowing()) {
				mPopupDialog.dismiss();

			}
		}
		if (success) {
			switch (method) {
			case 2625:
				// 显示数据
				showData(obj);
				break;

			default:
				break;
			}
		} else {
			switch (method) {
			case 2625:
				// The error panel replaces the list only when nothing has loaded yet; a failed
				// later page leaves the list as it is, with the footer already removed.
				if (listEntity == null || listEntity.size() == 0) {
					isClick = true;
					text_tip.setText(getResources().getString(
							R.string.tip_loaderror_description));
					no_tip.setVisibility(View.VISIBLE);
					linearShow.setVisibility(View.GONE);
				}
				break;
			default:
				// Failures on other request codes show the server's reason, unless it is empty.
				if (!"".equals(reason)) {
					Toast.makeText(this, reason, Toast.LENGTH_LONG).show();
				}
				break;
			}

		}
	}

	private void showData(Object obj) {
		UserTuijianList usertuijianlist = (UserTuijianList) obj;
		List<UserTuijianEntity> listusertuijian = usertuijianlist
				.getUserTuijianList();
		// A missing count is shown as "0".
		String num = usertuijianlist.getCodeCount();
		if (num == null) {
			text_num.setText("0");
		} else {
			text_num.setText(num);
		}
		// For example, a page of 7 rows hides the footer, while a page of 10 rows shows it unless
		// the cache type is 1.
		if (listusertuijian.size() >= 10
				&& usertuijianlist.getCacheDataType() != 1) {
			bt.setVisibility(View.VISIBLE);
			listViewhistory.addFooterView(moreView);
		} else {
			bt.setVisibility(View.GONE);
		}

		// Cache types 1 and 2 replace the list and reset the scroll index; any other type appends.
		if (usertuijianlist.getCacheDataType() == 1
				|| usertuijianlist.getCacheDataType() == 2) {
			curIndex = 0;
			listEntity.clear();

		}
		listEntity.addAll(listusertuijian);
		// With 10 old rows and 10 new ones, setSelection(10) scrolls to the first new row, and
		// curIndex then becomes 20.
		historyAdapter = new UserTuijianAdapter(this, listEntity);
		listViewhistory.setAdapter(historyAdapter);
		listViewhistory.setSelection(curIndex);
		curIndex = listEntity.size();
		// An empty result hides both the list and the tip, and leaves retry disabled.
		if (listEntity == null || listEntity.size() == 0) {
			isClick = false;
			text_tip.setText(getResources().getString(
					R.string.tip_nodata_description));
			no_tip.setVisibility(View.GONE);
			linearShow.setVisibility(View.GONE);
		} else {
			no_tip.setVisibility(View.GONE);
			linearShow.setVisibility(View.VISIBLE);
			insertTime = listusertuijian.get(listusertuijian.size() - 1)
					.getCreatetime();
		}
	}

}
