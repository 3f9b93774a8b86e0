/*
 * Lists the user's feedback entries, loaded page by page through IpHttpManager request 2048, with
 * results delivered to onPostHandle. Every onResume clears the list and asks for the first page
 * with an empty createTime. Tapping the footer row asks for the next page, using the last item's
 * createTime as the cursor. Tapping an item opens the detail screen. An empty result or a failed
 * load with nothing shown brings up the tip panel, and after a failure tapping it retries.
 */
package com.ixlavik.intelligenceportal.activity.setting.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter.feedback.FeedbackAdapter;
import com.ixlavik.intelligenceportal.activity.setting.SettingFeedbackActivity;
import com.ixlavik.intelligenceportal.model.setting.FeedbackEntity;
import com.ixlavik.intelligenceportal.model.setting.FeedbackList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.ClickGuard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 反馈列表
 * 
 */
public class SettingFeedbackListActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout no_tip,btn_left;
	private ImageView btn_add_feedback;
	/**
	 * True only after a load failed while the list was empty. It enables retry when the tip panel
	 * is tapped.
	 */
	private boolean isClick;
	private TextView text_tip,bt ,titleName;
	private FeedbackAdapter feedbackAdapter;
	private View moreView;
	private ListView list_feedback;
	private IpHttpManager http;
	/**
	 * Backing list for the adapter. It is changed in place and followed by notifyDataSetChanged.
	 */
	List<FeedbackEntity> feedbackList;
	/**
	 * Page size sent as currRecNum. A page holding at least this many items is taken to mean more
	 * may exist.
	 */
	private final static int MAX_NUMBER = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_feedback_list);
		isClick = false;
		initView();
		setListener();
		feedbackList = new ArrayList<FeedbackEntity>();
		moreView = getLayoutInflater().inflate(
				R.layout.listview_person_center_footer, null);
		bt = (TextView) moreView.findViewById(R.id.search_more);
		bt.setVisibility(View.GONE);
		// feedbackAdapter is still null here. The adapter is created on the first successful
		// response.
		list_feedback.setAdapter(feedbackAdapter);
		http = new IpHttpManager(this, mHandler);
		list_feedback.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				HashMap<String, List<FeedbackEntity>> sortMap = new HashMap<String, List<FeedbackEntity>>();
				if (null != feedbackList && feedbackList.size() > 0) {
					// The footer sits after the last item, so its position equals the list size.
					// Example: 10 items fill positions 0 to 9, the footer is 10, and the request
					// uses item 9's createTime.
					if (position == feedbackList.size()) {
						// 底部添加了加载更多view，遍历边界是size-1
						if (null != mPopupDialog && !mPopupDialog.isShowing()) {
							mPopupDialog.show();
						}
						sendFeedBackList(
								feedbackList.get(position - 1).getCreateTime(),
								false);
					} else {
						FeedbackEntity feedback = feedbackList.get(position);
						Intent intent = new Intent(SettingFeedbackListActivity.this,
								SettingFeedbackDetailActivity.class);
						intent.putExtra("title", feedback.getUserSuggest());
						intent.putExtra("time", feedback.getCreateTime());
						String content = feedback.getReplyContent();
						// A missing or empty reply is replaced by placeholder text so the detail
						// screen never shows a blank reply.
						if (TextUtils.isEmpty(content)) {
							content = "暂无回复";
						}
						intent.putExtra("content", content);
						startActivity(intent);
						
								
					}
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (null != mPopupDialog && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		// Clearing on every resume reloads from the first page after returning from the detail or
		// add-feedback screens.
		feedbackList.clear();
		if (null != feedbackAdapter) {
			feedbackAdapter.notifyDataSetChanged();
		}
		sendFeedBackList("", true);
	}

	private void initView() {
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		titleName = (TextView) findViewById(R.id.titleName);
		btn_add_feedback = (ImageView) findViewById(R.id.btn_add_feedback);
		no_tip = (RelativeLayout) findViewById(R.id.no_request);
		list_feedback = (ListView) findViewById(R.id.lv_my_feedback);
		text_tip = (TextView) findViewById(R.id.no_request_text);
		titleName.setText(R.string.accountMessage);
		titleName.setTextColor(getResources().getColor(R.color.black));
	}

	@Override
	protected void onPostHandle(int id, Object obj, boolean isSuccess,
			int errCode) {
		super.onPostHandle(id, obj, isSuccess, errCode);
		// The progress dialog is dismissed for every response, successful or not.
		if (null != mPopupDialog && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (isSuccess) {

			switch (id) {
			case 2048:

				FeedbackList feedbackListEntry = (FeedbackList) obj;
				List<FeedbackEntity> requestList = feedbackListEntry
						.getUserSuggestList();
				// Cache types 1 and 2 replace the list. Any other type appends, which is how later
				// pages grow it.
				if (feedbackListEntry.getCacheDataType() == 1
						|| feedbackListEntry.getCacheDataType() == 2) {
					feedbackList.clear();
				}
				if (requestList.size() > 0) {
					feedbackList.addAll(requestList);
					if (null == feedbackAdapter) {
						list_feedback.addFooterView(moreView);
						feedbackAdapter = new FeedbackAdapter(
								SettingFeedbackListActivity.this, feedbackList);
						list_feedback.setAdapter(feedbackAdapter);
					} else {
						feedbackAdapter.notifyDataSetChanged();
					}
					// The footer is always removed first and re-added only when needed, so at most
					// one copy is attached.
					list_feedback.removeFooterView(moreView);
					// Example: a 10-item page with cache type 2 shows the footer, a 7-item page
					// hides it, and cache type 1 never shows it.
					if (requestList.size() >= MAX_NUMBER && feedbackListEntry.getCacheDataType()!=1) {
						bt.setVisibility(View.VISIBLE);
						list_feedback.addFooterView(moreView);
					} else {
						bt.setVisibility(View.GONE);
					}

				} else {
					if (null == feedbackAdapter) {
						list_feedback.addFooterView(moreView);
						feedbackAdapter = new FeedbackAdapter(
								SettingFeedbackListActivity.this, feedbackList);
						list_feedback.setAdapter(feedbackAdapter);
					} else {
						feedbackAdapter.notifyDataSetChanged();
					}
					bt.setVisibility(View.GONE);
					list_feedback.removeFooterView(moreView);
				}
				// An empty result shows the "no request" tip with isClick false, so tapping the
				// panel does not reload.
				if (null == feedbackList || feedbackList.size() == 0) {
					isClick = false;
					text_tip.setText(getResources().getString(
							R.string.no_request));
					no_tip.setVisibility(View.VISIBLE);
					list_feedback.setVisibility(View.GONE);
				} else {
					no_tip.setVisibility(View.GONE);
					list_feedback.setVisibility(View.VISIBLE);
				}

				break;
			default:
				break;

			}
		} else {
			switch (id) {

			case 2048:
				// A failure changes the screen only when nothing is loaded, so pages already shown
				// stay visible.
				if (feedbackList.size() == 0) {
					isClick = true;
					text_tip.setText(getResources().getString(
							R.string.no_network));
					no_tip.setVisibility(View.VISIBLE);
					list_feedback.setVisibility(View.GONE);
				}
				break;
			default:
				break;

			}

		}
	}

	private void setListener() {
		btn_left.setOnClickListener(this);
		btn_add_feedback.setOnClickListener(this);
		no_tip.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		// Clicks for which ClickGuard.isRepeatedTap() returns true are dropped.
		if (!ClickGuard.isRepeatedTap()) {
			switch (v.getId()) {
			case R.id.btn_left:				
				finish();
				break;
			case R.id.btn_add_feedback:
				Intent intent = new Intent(SettingFeedbackListActivity.this,
						SettingFeedbackActivity.class);
				startActivity(intent);

				break;
			case R.id.no_request:
				if (isClick) {
					// Retries only when the last failure left the list empty.
					sendFeedBackList("", true);
				}

				break;
			}
		}
	}

	/**
	 * Sends request 2048 with userId, currRecNum and createTime. An empty createTime asks for the
	 * first page. First requests use the three-argument httpRequest call, and later pages use the
	 * two-argument one.
	 */
	final void sendFeedBackList(String createTime, boolean isFirstRequest) {
		if (null != mPopupDialog && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", IpApplication.getInstance()
				.getUserId_2());
		param.put("currRecNum", "" + MAX_NUMBER);
		param.put("createTime", createTime);
		if (isFirstRequest) {
			http.httpRequest(2048, param, true);

		} else {
			http.httpRequest(2048, param);
		}

	}

}
