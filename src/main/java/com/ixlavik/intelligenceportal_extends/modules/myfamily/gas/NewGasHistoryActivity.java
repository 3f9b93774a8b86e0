/*
 * Shows a paged gas bill history for the account held in FamilyUtil, both as a chart in
 * GraphicsView and as rows with a load-more footer. onCreate requests the first page (action 151)
 * dated today. Each reply passes through onPostHandle to setData, which merges the page into
 * gasHistory, decides whether another page exists, and calls init to rebuild the chart and the
 * list from all of gasHistory. Tapping the footer requests the next page keyed by the last
 * record's pay date. getCacheDataType on the reply and the single-demo mode decide whether
 * gasHistory is cleared first or the reply is skipped.
 */
package com.ixlavik.intelligenceportal_extends.modules.myfamily.gas;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.family.fee.GraphicsView;
import com.ixlavik.intelligenceportal.model.family.GrapDataEntity;
import com.ixlavik.intelligenceportal.model.family.GraphicsEntity;
import com.ixlavik.intelligenceportal.model.family.fee.gas.GasInfo;
import com.ixlavik.intelligenceportal.model.family.fee.gas.GasInfoList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.FamilyUtil;
import com.ixlavik.intelligenceportal.utils.MessageDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NewGasHistoryActivity extends BaseActivity {
	/* 返回按钮 */
	private RelativeLayout butBack;
	/* 标题 */
	private TextView textTitle;
	/* 图表标题与信息来源 */
	private TextView textSource, textGrapTitle;

	private GraphicsView graphicsView;
	/**
	 * Holds records across pages in arrival order; init draws all of them and the footer reads its
	 * last element for the next request.
	 */
	List<GasInfo> gasHistory;
	private LayoutInflater inflater;
	private LinearLayout historyLayout;
	private IpHttpManager http;

	/**
	 * Starts true and is reset by setData on each reply; the footer click does nothing while it is
	 * false.
	 */
	boolean hasNextPage = true;
	String gasAccount;
	private IpHttpManager httpManager;
	/**
	 * The latest reply, kept so init can read its cache data type when building the footer.
	 */
	private GasInfoList infoList;
	private String familyId;
	private IpHttpManager httpUseCache;
	private RelativeLayout layoutBuilding;
	private LinearLayout layoutRealname;
	private boolean isBuilding = false;
	TextView textLoadMore;
	private View loadMore;
	/**
	 * Sent as "count". A reply shorter than this ends paging: 5 records keep hasNextPage true, 4
	 * set it false.
	 */
	private int PAGE_SIZE = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newmyfamilygas_history);
		inflater = getLayoutInflater();
		// 返回按钮(左侧按钮)
		butBack = (RelativeLayout) findViewById(R.id.left_rl);
		textGrapTitle = (TextView) findViewById(R.id.gas_history_top_tv);
		textSource = (TextView) findViewById(R.id.gas_source);
		textGrapTitle.setText(getResources().getString(
				R.string.newmyfamily_gas_history));
		http = new IpHttpManager(this, mHandler, this);
		butBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		gasHistory = new ArrayList<GasInfo>();

		// 标题(顶部标题)
		textTitle = (TextView) findViewById(R.id.main_top_left_tv);
		textTitle.setText(getResources().getString(R.string.newmyfamily_gas_tv));
		textTitle.setTextColor(getResources().getColor(
				R.color.myfamily_title_color));
		historyLayout = (LinearLayout) findViewById(R.id.history_ll);
		graphicsView = (GraphicsView) findViewById(R.id.gasHistoryGraphicImg);
		httpManager = new IpHttpManager(getApplicationContext(), mHandler, this);
		familyId = getIntent().getStringExtra("familyid");
		textSource.setText(getString(R.string.infosource,
				FamilyUtil.getInfoSource()));
		// The first page is requested with today's date; later pages pass the pay date of the
		// last record shown.
		sendGasRequest(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), true);
		// The progress dialog is dismissed in onPostHandle when the reply arrives.
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
	}

	/**
	 * Credentials come from FamilyUtil rather than this screen. The first page, and every page in
	 * single-demo mode, use the three-argument httpRequest with true; later pages use the
	 * two-argument form.
	 */
	final void sendGasRequest(String payDate, boolean isFirstPage) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("flag", "1");
		params.put("userName", FamilyUtil.getAccount());
		params.put("password", FamilyUtil.getPassword());
		params.put("payDate", payDate);
		params.put("count", PAGE_SIZE + "");

		params.put("familyId", familyId);
		if (isFirstPage || IpApplication.getInstance().isSingleDemo()) {
			http.httpRequest(151, params, true);
		} else {
			http.httpRequest(151, params);
		}
	}

	/**
	 * Rebuilds the chart and the whole list from gasHistory on every reply. Each readingTime needs
	 * at least six characters: characters 0–3 become the year and 4–5 the month, joined by a dash.
	 * Each gasMoney must parse as a double or parseDouble throws.
	 */
	private void init() {
		GraphicsEntity entity = new GraphicsEntity(this);
		List<GrapDataEntity> gasData = new ArrayList<GrapDataEntity>();
		for (int i = 0; i < gasHistory.size(); i++) {
			GrapDataEntity data = new GrapDataEntity();
			String time = gasHistory.get(i).getReadingTime();

			String year = time.substring(0, 4);
			String month = time.substring(4, 6);
			data.setDate(new StringBuilder().append(year).append("-")
					.append(month).toString());
			data.setValue(Double.parseDouble(gasHistory.get(i).getGasMoney()));
			gasData.add(data);
		}
		entity.setGasData(gasData);
		// The chart's maximum is a fixed value, not computed from the loaded amounts.
		graphicsView.setMaxValue(120);
		graphicsView.setGraphicsEntity(entity);
		graphicsView.setScrollView((HorizontalScrollView) findViewById(R.id.graphics_scrollView));

		// Needed because every call re-adds all rows and a new footer; without it earlier rows and
		// footers would repeat.
		historyLayout.removeAllViews();

		for (int i = 0; i < gasHistory.size(); i++) {
			GasInfo info = gasHistory.get(i);
			final View gasHistoryItem = inflater.inflate(
					R.layout.newmyfamilyfragment_gas_history_item, null);
			TextView textMonth = (TextView) gasHistoryItem
					.findViewById(R.id.history_date);
			TextView textGasTotal = (TextView) gasHistoryItem
					.findViewById(R.id.history_gas_total);
			TextView textCurrentReading = (TextView) gasHistoryItem
					.findViewById(R.id.history_current_reading);
			TextView textPayed = (TextView) gasHistoryItem
					.findViewById(R.id.history_payed);
			TextView textToPay = (TextView) gasHistoryItem
					.findViewById(R.id.history_to_pay);

			String time = info.getReadingTime();
			textMonth.setText(new StringBuilder()
					.append(time.substring(0, 4)).append("-")
					.append(time.substring(4, 6)).toString());
			textGasTotal.setText(info.getGasMoney());
			textCurrentReading.setText(info.getCurrentCount() + "");
			// A non-empty pay place marks the record as paid, so the pay date is shown in the paid
			// view and the to-pay view is hidden.
			if (info.getPayPlace() != null && info.getPayPlace().length() > 0) {
				textToPay.setVisibility(View.GONE);
				textPayed.setVisibility(View.VISIBLE);
				textPayed.setText(info.getPayDate() + "\n" + "已缴");
			} else {
				textToPay.setVisibility(View.VISIBLE);
				textPayed.setVisibility(View.GONE);

			}
			// A separator goes before every row except the first, so n rows get n-1 separators.
			if (i != 0) {
				View blackline = getLayoutInflater().inflate(
						R.layout.common_blackline_layout, null);
				
				historyLayout.addView(
						blackline,
						new LayoutParams(
								android.view.ViewGroup.LayoutParams.MATCH_PARENT,
								getResources()
										.getDimensionPixelSize(
												R.dimen.shouye_pic_space_width)));
			}
			historyLayout.addView(gasHistoryItem, new LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		loadMore = inflater.inflate(R.layout.common_more_content, null);

		textLoadMore = (TextView) loadMore.findViewById(R.id.more_content_tv);
		// The footer is always added. With more pages, cache type 1 shows its text only in
		// single-demo mode, while other types show the load-more text; with no more pages a toast
		// appears and the text is hidden.
		if (hasNextPage) {
			if (infoList.getCacheDataType() == 1) {
				if (IpApplication.getInstance().isSingleDemo()) {
					textLoadMore.setVisibility(View.VISIBLE);
				} else {
					textLoadMore.setVisibility(View.GONE);
				}
			} else {
				textLoadMore.setText(getResources().getString(
						R.string.newmyfamily_load_more));
			}

		} else {
			Toast.makeText(this,
					getResources().getString(R.string.toast_no_date),
					Toast.LENGTH_SHORT).show();
			textLoadMore.setVisibility(View.GONE);
		}
		historyLayout.addView(loadMore, new LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, getResources()
						.getDimensionPixelSize(R.dimen.common_title_height)));
		loadMore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (hasNextPage) {

					textLoadMore.setText(getResources().getString(
							R.string.more_contents));
					// The next page is keyed by the pay date of the last record held, and the
					// footer text switches to the loading string while it is fetched.
					sendGasRequest(gasHistory.get(gasHistory.size() - 1)
							.getPayDate(), false);
					if (mPopupDialog != null && !mPopupDialog.isShowing()) {
						mPopupDialog.show();
					}
				}
			}
		});

	}

	@Override
	protected void onPostHandle(int action, Object data, boolean result,
			int errorCode) {
		super.onPostHandle(action, data, result, errorCode);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		// Failed replies are not handled here beyond super.onPostHandle.
		if (result) {
			switch (action) {
			case 151:
				setData(data);
				break;
			default:
				break;
			}
		}
	}

	private void setData(Object data) {
		infoList = (GasInfoList) data;
		List<GasInfo> gasList = infoList.getGasDetails();
		// hasNextPage is updated even when the reply is dropped just below.
		if (gasList.size() < PAGE_SIZE) {
			hasNextPage = false;
		} else {
			hasNextPage = true;
		}
		// In single-demo mode a cache type 2 reply is ignored entirely. Otherwise types 1 and 2
		// replace gasHistory, and any other type is appended after the existing records.
		if (IpApplication.getInstance().isSingleDemo()) {
			if (infoList.getCacheDataType() == 2) {
				return;
			}
		} else {
			if (infoList.getCacheDataType() == 1
					|| infoList.getCacheDataType() == 2) {
				gasHistory.clear();
			}
		}
		for (int i = 0; i < gasList.size(); i++) {
			gasHistory.add(gasList.get(i));
		}
		init();
	}

	/**
	 * Ignores a null result. For request code 7776, the "isSuccess" extra decides the message: the
	 * string "true" shows the success dialog, and anything else, including a missing extra, shows
	 * the failure dialog.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			return;
		} else {
			switch (requestCode) {
			case 7776:// 认证结果
				String str = data.getStringExtra("isSuccess");
				if ("true".equals(str)) {
					new MessageDialog(this).showMessage("认证提示", "认证成功！",
							getResources().getString(R.string.i_know), true);
				} else {
					new MessageDialog(this).showMessage("认证提示", "认证失败了",
							getResources().getString(R.string.i_know), false);
				}
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Set on every destroy, even if no history was loaded.
		FamilyUtil.setFamilyInfoChanged(true);
	}

	

}
