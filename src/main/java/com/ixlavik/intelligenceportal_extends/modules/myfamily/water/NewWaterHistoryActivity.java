/*
 * Shows a water account's billing history as a chart and a list of rows, loaded page by page.
 * onCreate asks for the first page with request code 513, and onPostHandle passes each successful
 * reply to setData. setData merges the reply into waterHistory and updates hasNextPage. init then
 * rebuilds the chart, every row and a load-more footer from the whole list. Tapping the footer
 * asks for the next page from the last record's read date, and the same request, reply and rebuild
 * cycle repeats until a short page arrives.
 */
package com.ixlavik.intelligenceportal_extends.modules.myfamily.water;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.family.fee.GraphicsView;
import com.ixlavik.intelligenceportal.model.family.GrapDataEntity;
import com.ixlavik.intelligenceportal.model.family.GraphicsEntity;
import com.ixlavik.intelligenceportal.model.family.fee.water.WaterDetailList;
import com.ixlavik.intelligenceportal.model.family.fee.water.WaterFee;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.FamilyUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class NewWaterHistoryActivity extends BaseActivity {

	private GraphicsView graphicsView;
	private RelativeLayout btnLeft;
	private TextView textTitle, textInfoSource;
	private LinearLayout layoutHistoryContent;
	/**
	 * Every record loaded so far, in reply order. init redraws from this whole list, so each later
	 * page is appended here rather than drawn on its own.
	 */
	List<WaterFee> waterHistory = new ArrayList<WaterFee>();
	private IpHttpManager http;
	/**
	 * Page size sent as rowNumber. A reply with exactly this many records is taken to mean more
	 * may follow.
	 */
	private static final int COUNT = 5;
	private View loadMore;
	private WaterDetailList detailList;
	/**
	 * Set by setData from the size of each page, and read by init and by the footer's click
	 * handler.
	 */
	boolean hasNextPage = true;
	private String waterAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_water_newhistory);
		waterAccount = getIntent().getStringExtra("account");
		http = new IpHttpManager(this, mHandler, this);
		textInfoSource = (TextView) findViewById(R.id.textInfoSource);
		textInfoSource.setText("数据来源：南京水务集团有限公司");
		graphicsView = (GraphicsView) findViewById(R.id.graphicsView);
		btnLeft = (RelativeLayout) findViewById(R.id.btnLeft);
		btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		textTitle = (TextView) findViewById(R.id.textTitle);
		textTitle.setText("水费查询");
		layoutHistoryContent = (LinearLayout) findViewById(R.id.layoutHistoryContent);
		// The first page starts from today's date; later pages pass the read date of the last
		// loaded record instead.
		sendWaterRequest(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()),true);  
	}

	/**
	 * Builds the page query from the intent's account, the start date and the page size. With
	 * isShowDialog true the three-argument httpRequest overload is used, and the load-more path
	 * passes false. The reply reaches onPostHandle with code 513, which dismisses the popup dialog
	 * shown below whether or not the request succeeded.
	 */
	final void sendWaterRequest(String searchPo, boolean isShowDialog) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("waterAccount", waterAccount);
		param.put("lastDate", searchPo);
		param.put("rowNumber", COUNT + "");
		if (isShowDialog) {
			http.httpRequest(513, param, true);
		} else {
			http.httpRequest(513, param);
		}
		if (null != mPopupDialog && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
	}

	private void init() {
		GraphicsEntity line = new GraphicsEntity(NewWaterHistoryActivity.this);
		List<GrapDataEntity> weather = new ArrayList<GrapDataEntity>();
		// One chart point per loaded record. A missing or empty fee is plotted as 0, and a read
		// date longer than seven characters keeps only its first seven, so a yyyy-MM-dd value is
		// plotted as yyyy-MM.
		for (int i = 0; i < waterHistory.size(); i++) {
			GrapDataEntity wea = new GrapDataEntity();
			String date = waterHistory.get(i).getReadDate();
			String value = waterHistory.get(i).getWaterFee();
			if (value == null || value.equals("")) {
				value = "0";
			}
			double d = Double.parseDouble(value);
			if (date.length() > 7) {
				date = date.substring(0, 7);
			}
			wea.setDate(date + "");
			wea.setValue(d);
			weather.add(wea);
		}
		line.setWaterData(weather);
		graphicsView.setGraphicsEntity(line);
		graphicsView.setScrollView((HorizontalScrollView) findViewById(R.id.horizontalScrollView));
		// Clearing first is needed because init runs after every page and re-adds all rows, not
		// just the new ones. Without it, earlier rows would appear twice.
		layoutHistoryContent.removeAllViews();
		loadMore = getLayoutInflater().inflate(R.layout.item_load_more, null);
		loadMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The next page is keyed by the read date of the last record held, sent as
				// lastDate, and the request goes out without the progress flag.
				if (hasNextPage) {
					String searchPo = waterHistory.get(waterHistory.size() - 1)
							.getReadDate();
					sendWaterRequest(searchPo, false);
				}
			}
		});
		TextView textLoadMore = (TextView) loadMore
				.findViewById(R.id.textLoadMore);
		for (int i = 0; i < waterHistory.size(); i++) {
			View view = getLayoutInflater().inflate(
					R.layout.item_water_history_list, null);
			TextView textTime = (TextView) view.findViewById(R.id.textTime);
			TextView textTotal = (TextView) view
					.findViewById(R.id.textTotalWater);
			TextView textWaterFee = (TextView) view
					.findViewById(R.id.textWaterFee);

			TextView textPenalty = (TextView) view
					.findViewById(R.id.textPenalty);
			TextView textState = (TextView) view
					.findViewById(R.id.textPayState);
			WaterFee waterfee = waterHistory.get(i);
			String payDate = waterfee.getPayDate();
			String readDate = waterfee.getReadDate();
			String count = waterfee.getAccWaterSum() + "";
			String waterFee = waterfee.getWaterFee() + "";
			String penalty = waterfee.getPenalty() + "";
			String payState = "";
			// With no pay date the state text is gray, and the unpaid note is shown only when the
			// water total text is not "0", so a row with zero usage leaves the state blank. With a
			// pay date the state shows that date above the paid mark.
			if ("".equals(payDate) || payDate == null) {
				if(!"0".equals(count)){
				    payState = "未缴费或缴费\n信息滞后";
				}
				textState.setTextColor(getResources().getColor(
						R.color.font_gray_color));
			} else {
				payState = payDate + "\n已缴";
				textState.setTextColor(getResources().getColor(
						R.color.font_bill_fee_color));
			}
			if (readDate.length() > 7) {
				readDate = readDate.substring(0, 7);
			}
			textTime.setText(readDate);
			textTotal.setText(count);
			textWaterFee.setText(waterFee);
			textPenalty.setText(penalty);
			textState.setText(payState);
			// Even rows use the white background and odd rows the bill background, which gives
			// alternating stripes.
			if (i % 2 == 0) {
				view.setBackgroundColor(getResources().getColor(
						R.color.extend_white_color));
			} else {
				view.setBackgroundColor(getResources().getColor(
						R.color.extend_bill_bg_color));
			}
			layoutHistoryContent.addView(view);
		}
		layoutHistoryContent.addView(loadMore, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(
						R.dimen.extend_list_item_height)));
		// More pages with cache type 1 hide the footer, and more pages with any other cache type
		// show the load-more text. With no more pages the footer gets the all-loaded text and is
		// hidden as well.
		if (hasNextPage) {
			if (detailList.getCacheDataType() == 1) {
				loadMore.setVisibility(View.GONE);
			} else {
				textLoadMore.setText(getResources().getString(
						R.string.load_more));
			}
		} else {
			textLoadMore.setText(getResources().getString(R.string.load_all));
			loadMore.setVisibility(View.GONE);
		}
	}

	/**
	 * Only a successful 513 reply updates the screen, so a failure leaves the current rows in
	 * place.
	 */
	@Override
	protected void onPostHandle(int requestCode, Object data,
			boolean isOperateSuccess, int networkState) {
		super.onPostHandle(requestCode, data, isOperateSuccess, networkState);
		if (isOperateSuccess) {
			switch (requestCode) {
			case 513:
				setData(data);
				break;
			default:
				break;
			}
		}
		if (null != mPopupDialog && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
	}

	/**
	 * Cache types 1 and 2 replace the held list, and any other type appends the reply as a further
	 * page. hasNextPage is true only when the page holds exactly COUNT records: 5 records keep
	 * paging, while 3 or 0 stop it. A reply whose detail list is null changes neither the list nor
	 * the flag and skips the redraw.
	 */
	private void setData(Object data) {
		detailList = (WaterDetailList) data;
		if (detailList.getCacheDataType() == 1
				|| detailList.getCacheDataType() == 2) {
			waterHistory.clear();
		}
		if (detailList.getWaterDetails() != null) {
			if (detailList.getWaterDetails().size() > 0) {
				waterHistory.addAll(detailList.getWaterDetails());
				if (detailList.getWaterDetails().size() == COUNT) {
					hasNextPage = true;
				} else {
					hasNextPage = false;
				}
			} else {
				hasNextPage = false;
			}
			init();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Flags the family information as changed when this screen is destroyed.
		FamilyUtil.setFamilyInfoChanged(true);
	}

}
