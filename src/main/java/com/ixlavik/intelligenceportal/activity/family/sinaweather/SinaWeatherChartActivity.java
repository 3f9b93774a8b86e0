/*
 * Shows a home weather station's history as line charts: indoor temperature and humidity, or
 * outdoor temperature, humidity and pressure, chosen by a left/right switch. onCreate reads the
 * account and starting side from the intent, fills the current-value labels and sends request 290.
 * onPostHandle receives the history, orders it by hour so it starts at 16:00, and stores it in
 * timeList. setTableData turns timeList into one float array per measure through getList, sizes
 * each chart's scale with setMaxAndSpace and hands the array to a SinaWeatherChartView. Switching
 * sides redraws from the same timeList without a new request.
 */
package com.ixlavik.intelligenceportal.activity.family.sinaweather;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.family.SinaWeatherAccount;
import com.ixlavik.intelligenceportal.model.family.SinaWeatherChart;
import com.ixlavik.intelligenceportal.model.family.sinaweather.SinaWeatherChartList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.view.myswitch.MySwitch;
import com.ixlavik.intelligenceportal.view.myswitch.OnSwitchChangedListener;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SinaWeatherChartActivity extends BaseActivity implements OnClickListener,OnSwitchChangedListener {
	private TextView text_title;
	private RelativeLayout btn_left;
	private Context context;
	private MySwitch myswitch;
	private SinaWeatherChartView temperatureChart;
	private SinaWeatherChartView dampnessChart;
	private SinaWeatherChartView pressureChart;
	private String type;
	private TextView temperature_text;
	private TextView dampness_text;
	private TextView pressure_text;
	private LinearLayout pressure_graphics;
	
	private Intent intent;
	private SinaWeatherAccount account;
	private IpHttpManager http;
	/**
	 * Ordered history for the charts; it stays null until request 290 succeeds with at least one
	 * record, and changed draws nothing while it is null.
	 */
	private List<SinaWeatherChart> timeList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sina_weather_chart_activity);
		intent = getIntent();
		context = this;
		//获取要跳转的页面的信息对象
		account = (SinaWeatherAccount) intent.getSerializableExtra("account");
		type = intent.getStringExtra("type");
		initView();
		setListener();
		Map<String, String> dataMap = new HashMap<String, String>();
		// The blog account is the only parameter of request 290; the reply comes back through
		// onPostHandle under the same id.
		dataMap.put("account", account.getBlogAccount());
		http = new IpHttpManager(this, mHandler, this);
		// 请求折线图数据
		http.httpRequest(290, dataMap);
		// The dialog stays up while the request is pending and is dismissed in onPostHandle's
		// success branch.
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		// 设置切换监听
		myswitch.setListener(this);
	}

	@Override
	public void changed(View v){
		// The left side shows indoor values from the account and hides the pressure row, leaving
		// its label unchanged; the right side shows outdoor values including pressure. Charts are
		// redrawn with getList type 1 or 2 only once history has arrived.
		switch (v.getId()) {
		case R.id.myswitch_left:
			pressure_graphics.setVisibility(View.GONE);

			// 设置数值
			temperature_text.setText(account.getRoomTemperature()+"℃");
			dampness_text.setText(account.getRoomHumidity()+"%");

			if (timeList != null) {
				// 画表格数据
				setTableData(1);
			}
			break;
		case R.id.myswitch_right:
			pressure_graphics.setVisibility(View.VISIBLE);

			// 设置数值
			temperature_text.setText(account.getOutdoorTemperature()+"℃");
			dampness_text.setText(account.getOutdoorHumidity()+"%");
			pressure_text.setText(account.getOutdoorPressure()+"hPa");
			
			if (timeList != null) {
				// 画表格数据
				setTableData(2);
			}
			break;
		}

	}

	private void initView()  {
		text_title = (TextView) findViewById(R.id.text_left);
		btn_left = (RelativeLayout) findViewById(R.id.head_left);
		pressure_graphics = (LinearLayout) findViewById(R.id.other_layout);
		myswitch = (MySwitch) findViewById(R.id.id_myswtich);
		temperatureChart = (SinaWeatherChartView) findViewById(R.id.SportsChartView1);
		dampnessChart = (SinaWeatherChartView) findViewById(R.id.SportsChartView2);
		pressureChart = (SinaWeatherChartView) findViewById(R.id.SportsChartView3);
		temperature_text = (TextView) findViewById(R.id.indoor_temperature_text);
		dampness_text = (TextView) findViewById(R.id.indoor_dampness_text);
		pressure_text = (TextView) findViewById(R.id.pressure_text);
		// "1" starts on the indoor side and "2" on the outdoor side; any other value leaves the
		// switch and value labels as the layout sets them.
		if ("1".equals(type)) {
			myswitch.setSelectedId(R.id.myswitch_left);
			// 设置数值
			temperature_text.setText(account.getRoomTemperature()+"℃");
			dampness_text.setText(account.getRoomHumidity()+"%");
		} else if ("2".equals(type)) {
			myswitch.setSelectedId(R.id.myswitch_right);
			// 设置数值
			temperature_text.setText(account.getOutdoorTemperature()+"℃");
			dampness_text.setText(account.getOutdoorHumidity()+"%");
			pressure_text.setText(account.getOutdoorPressure()+"hPa");
		}
		text_title.setText(account.getHomeName());
		text_title.setTextColor(getResources().getColor(R.color.detail_text_color));
	}

	private void setListener() {
		btn_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// head_left is the only click handled; it closes the activity.
		case R.id.head_left:
			SinaWeatherChartActivity.this.finish();
			break;
		}
	}
	
	@Override
	protected void onPostHandle(int nMsgID, Object info, boolean nOperRst,
			int from) {
		super.onPostHandle(nMsgID, info, nOperRst, from);
		// Dismissal of the dialog happens only in this branch, after the switch on message id.
		if (nOperRst) {
			switch (nMsgID) {
			case 290:
				SinaWeatherChartList chartList = (SinaWeatherChartList)info;
				List<SinaWeatherChart> homes = chartList.getHomes();
				// With no history, timeList keeps its previous value and only the pressure row's
				// visibility is matched to the switch; the break leaves the switch, so the dialog
				// is still dismissed below.
				if (homes == null || homes.size() == 0) {
					if (myswitch.getSelectedId()== R.id.myswitch_left) {
						pressure_graphics.setVisibility(View.GONE);
					} else {
						pressure_graphics.setVisibility(View.VISIBLE);
					}
					break;
				}
				
				// 历史数据按小时排序
				Collections.sort(homes, new Comparator<SinaWeatherChart>() {

					@Override
					public int compare(SinaWeatherChart arg0,
							SinaWeatherChart arg1) {
						// Characters 11–12 are the HH field of a "yyyy-MM-dd HH:mm:ss" string, the
						// same pattern stringToDate uses; the order uses the hour only and ignores
						// the date and minutes.
						String timeStr1 = arg0.getQueryTime().substring(11, 13);
						String timeStr2 = arg1.getQueryTime().substring(11, 13);
						if (timeStr1.substring(0).equals("0")) {
							timeStr1 = timeStr1.substring(1);
						}
						if (timeStr2.substring(0).equals("0")) {
							timeStr2 = timeStr2.substring(1);
						}
				        if (Integer.parseInt(timeStr1) > Integer.parseInt(timeStr2)) {  
				        	return 1;
				        } else {  
				            return -1;  
				        }  
					} });
				/*
				 *  折线图标签时间从16点开始，
				 *  根据时间将16点至0点的排至前面,
				 *  然后0点至16点排在后面
				 */
				// 所有数据集合
				timeList = new ArrayList<SinaWeatherChart>();
				// 0点至16点集合
				List<SinaWeatherChart> timeList2 = new ArrayList<SinaWeatherChart>();
				// Example: sorted hours 0, 1, …, 23 become 16, …, 23 followed by 0, …, 15, so
				// index 0 lines up with the 16:00 label the chart draws at its left edge.
				for (int i=0;i<homes.size();i++) {
					SinaWeatherChart sinaWeatherChart = homes.get(i);
					String time = sinaWeatherChart.getQueryTime().substring(11, 13);
					if (time.substring(0).equals("0")) {
						time = time.substring(1);
					}
					// 16点及以后排在前面
					if (Integer.parseInt(time) >= 16) {
						timeList.add(sinaWeatherChart);
					} else {
						timeList2.add(sinaWeatherChart);
					}
				}
				// timeList is never empty here, which getPeakValue relies on when it reads
				// data[0].
				timeList.addAll(timeList2);
				// The chart type follows the switch's current side rather than the intent's type,
				// so a switch made while the request was pending is honoured.
				if (myswitch.getSelectedId()== R.id.myswitch_left) {
					// 画表格数据
					setTableData(1);
					pressure_graphics.setVisibility(View.GONE);
				} else {
					// 画表格数据
					setTableData(2);
					pressure_graphics.setVisibility(View.VISIBLE);
				}
				break;
			}
			if (mPopupDialog != null && mPopupDialog.isShowing()) {
				mPopupDialog.dismiss();
			}
		}
	}

	// 确定最大值、分割间距
	private void setMaxAndSpace(SinaWeatherChartView chart, float[] data, int fenShu) {
		// Example with fenShu 5: a max of 25.7 and a min of 18.2 truncate to 25 and 18. The range
		// of 7 exceeds 6, so space = ceil(7/6) = 2 and the chart gets top 27, 6 lines and step 2.
		// That gives line labels from 25 down to 13, and a base of 27 − 2·7 = 13.
		int maxv;
		int minv;
		int space;

		maxv = (int) getPeakValue(data, 0);
		minv = (int) getPeakValue(data, 1);

		//差值过小时，上下限各扩展1
		if ((float)(maxv - minv) <= fenShu + 1) {
			// A narrow range is widened by 1 at each end, which keeps space at least 1; e.g. max
			// 21 and min 20 become 22 and 19, and with fenShu 4, ceil(3/5) = 1.
			maxv = maxv + 1;
			minv = minv - 1;
		}

		//计算刻度间隔
		space = (int) Math.ceil((float)(maxv - minv)/(fenShu+1));
		// The top label is set one step above the truncated max, and fenShu + 1 lines are drawn
		// below it, each lower by space.
		chart.setXCount(maxv + space, fenShu+1, space);
	}

	// 获取温度、湿度、气压
	private float[] getList(int type, int factor, List<SinaWeatherChart> list) {
		// 返回数组
		float[] data = new float[list.size()];
		// Type 1 parses indoor fields directly, so Float.parseFloat throws on an empty or
		// non-numeric indoor value; type 2 reads outdoor fields and maps an empty string to 0. Any
		// other type or factor leaves the slots at Java's default 0, and the output keeps the
		// list's order.
		switch (type) {
		case 1:
			for (int i=0;i<list.size();i++) {
				SinaWeatherChart sinaWeatherChart = list.get(i);
				// 温度
				if (1 == factor) {
					data[i] = Float.parseFloat(sinaWeatherChart.getRoomTemperature());
					System.out.println("室内温度 - " + i + " : " + data[i]);
				} else if (2 == factor) {
					// 湿度
					data[i] = Float.parseFloat(sinaWeatherChart.getRoomHumidity());
					System.out.println("室内湿度 - " + i + " : " + data[i]);
				}
			}
			break;
		case 2:
			for (int i=0;i<list.size();i++) {
				SinaWeatherChart sinaWeatherChart = list.get(i);
				// 温度
				if (1 == factor) {
					if (TextUtils.isEmpty(sinaWeatherChart.getOutdoorTemperature())) {
						data[i] = 0;
						System.out.println("室外温度 - " + i + " : " + data[i]);
					} else {
						data[i] = Float.parseFloat(sinaWeatherChart.getOutdoorTemperature());
						System.out.println("室外温度 - " + i + " : " + data[i]);
					}
				} else if (2 == factor) {
					// 湿度
					data[i] = TextUtils.isEmpty(sinaWeatherChart.getOutdoorHumidity()) ? 0 : Float.parseFloat(sinaWeatherChart.getOutdoorHumidity());
					System.out.println("室外湿度 - " + i + " : " + data[i]);
				} else if (3 == factor) {
					// 气压
					data[i] = TextUtils.isEmpty(sinaWeatherChart.getOutdoorPressure()) ? 0 : Float.parseFloat(sinaWeatherChart.getOutdoorPressure());
					System.out.println("室外气压 - " + i + " : " + data[i]);
				}
			}
			break;
		}

		return data;
	}

	// 获取最大值、最小值
	private float getPeakValue(float[] data, int tag) {
		// 值
		float peak = data[0];
		// Tag 0 scans for the largest value and any other tag for the smallest; starting from
		// data[0] means an empty array would throw.
		if (tag == 0) {
			for (int m = 0; m <= data.length - 1; m++) {
				if (peak < data[m]) {
					peak = data[m];
				}
			}
		} else {
			for (int m = 0; m <= data.length - 1; m++) {
				if (peak > data[m]) {
					peak = data[m];
				}
			}
		}
		return peak;
	}
	
	// 将字符串转为时间(日期)
	@SuppressLint("SimpleDateFormat")
	public static Date stringToDate(String dateStr) {
		// Parsing starts at the beginning of dateStr. On a mismatch, parse with a ParsePosition returns
		// null instead of throwing.
		ParsePosition pos = new ParsePosition(0);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return simpleDateFormat.parse(dateStr, pos);
	}
	
	// 划图
	private void setTableData(int type) {
		//设置曲线的颜色
		temperatureChart.setColorValue(this.getResources().getColor(R.color.sina_iconback1));
		
		//设置数据 （只需要将数据传过来，就可以自动绘制图形了，至于数据的大小，并不需要管）
		float[] temperature = getList(type, 1, timeList);
		// Five divisions give six labelled lines below the top for temperature; humidity and
		// pressure pass four, giving five.
		setMaxAndSpace(temperatureChart, temperature, 5);
		temperatureChart.setDate(temperature);
		//触发重绘
		temperatureChart.isComplete();
		
		// 湿度
		//设置曲线的颜色
		dampnessChart.setColorValue(this.getResources().getColor(R.color.sina_iconback2));
		
		//设置数据 （只需要将数据传过来，就可以自动绘制图形了，至于数据的大小，并不需要管）
		float[] dampness = getList(type, 2, timeList);
		setMaxAndSpace(dampnessChart, dampness, 4);
		dampnessChart.setDate(dampness);
		//触发重绘
		dampnessChart.isComplete();
		
		// 气压
		if (2 == type) {
			//设置曲线的颜色
			pressureChart.setColorValue(this.getResources().getColor(R.color.sina_iconback3));
			
			//设置数据 （只需要将数据传过来，就可以自动绘制图形了，至于数据的大小，并不需要管）
			float[] pressure = getList(type, 3, timeList);
			// Pressure is charted only for the outdoor side, the only side where its row is
			// visible.
			setMaxAndSpace(pressureChart, pressure, 4);
			pressureChart.setDate(pressure);
			//触发重绘
			pressureChart.isComplete();
		}
	}
}
