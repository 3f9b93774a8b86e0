/*
 * Shows the weather page: current conditions, a five-day forecast, a live AQI bar, life-index
 * tips, a list of monitoring points and two AQI line charts (24 hours and one year). initView
 * binds the views, builds the list and cache maps handed to AqiExpandableAdapter, and sends
 * requests 35, 310 and 309 through IpHttpManager. onPostHandle receives each reply and dispatches
 * on its code. The first 310 and 309 replies draw the page-level charts; later replies that arrive
 * while a list group is expanded are cached under that group's index in dayResultMap and
 * yearResultMap, the maps the adapter was given. Expanding a group collapses the others, scrolls
 * to it and starts a per-point request when nothing is cached; setListViewHeight resizes the list
 * after each change so the enclosing ScrollView shows every row.
 */
package com.ixlavik.intelligenceportal.activity.city.weather;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter.AqiExpandableAdapter;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.calendar.LunarCalendar;
import com.ixlavik.intelligenceportal.utils.calendar.MonthCalendar;
import com.ixlavik.intelligenceportal.utils.WeatherIconMapper;
import com.ixlavik.intelligenceportal.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 天气预报页面
 */
@SuppressLint("SimpleDateFormat")
public class WeatherActivity extends BaseActivity implements View.OnClickListener,
		ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener {

	private TextView week_today; // 今天 周几
	private TextView g_date; // 公历 月-日
	private TextView n_date; // 农历
	private ImageView today_weather_img;// 今天天气图标
	private TextView today_temp;// 今天温度
	private TextView today_temp_scope;// 今天温度范围
	private TextView today_weather;// 今天天气
	private TextView today_wind;// 今天风力

	private TextView mt_temp_scope;// 明天温度范围
	private TextView mt_weather; // 明天天气
	private ImageView mt_weather_img;// 明天天气的图标
	
	private TextView ht_temp_scope;// 后天温度范围
	private TextView ht_weather; // 后天天气
	private ImageView ht_weather_img;// 后天天气的图标
	
	private TextView dht_week;
	private TextView dht_temp_scope;// 大后天温度范围
	private TextView dht_weather; // 大后天天气
	private ImageView dht_weather_img;// 大后天天气的图标
	
	private TextView ddht_week;
	private TextView ddht_temp_scope;// 大后天大温度范围
	private TextView ddht_weather; // 大后天大天气
	private ImageView ddht_weather_img;// 大后天大天气的图标

	private RelativeLayout btn_left;
	private TextView wuranNum;// 污染指数
	private TextView wuran; // 污染程度
	private TextView warmTip;// 污染后的提示
	private TextView chuanyi;// 穿衣
	private TextView ganmao;// 感冒
	private TextView update_timeT;

	private LinearLayout shishi_linear_bg;// 实时偏点的背景图片
	private LinearLayout shishi_linear;// 污染指数的显示线性布局
	private RelativeLayout aqi_chart;// aqi折线图布局
	RelativeLayout aqi_chart_view;// aqi折线图展开
	private ImageView aqi_chart_arrow;// aqi折线图展开箭头
	
	private ImageView jiao;
	private TextView tianchong;// 空白填充部分

	ScrollView sc;
	private RelativeLayout aqi_data;// aqi数据展示布局
	private LinearLayout jiao_linear;// 空气质量指数长度的线性布局

	/**
	 * Today's range as low-high°C, e.g. low 12 and heigh 20 give 12-20°C; it is set only in the
	 * code-35 branch.
	 */
	private String scope;

	private LinearLayout jiance_linear_bg; // 实时检测点背景布局

	/**
	 * Monitoring-point rows, each a map with keys jiance_place, jance_num, wuran_chendu and trend.
	 * The adapter holds this same list, so it is cleared and refilled in place rather than
	 * replaced.
	 */
	List<HashMap<String, String>> jianceList;// 检测点数据list

	private TextView city; // 城市
	private TextView text_title;

	private WeatherChartViewForDay charOne; // 一天 折线图
	private WeatherChartViewForYear charTwo;// 一年 折线图

	ExpandableListView point_list;// 指数列表展示
	AqiExpandableAdapter mSpAdapter;// 数据适配器

	/**
	 * Set true on the first group expansion, and nothing in this class sets it back to false.
	 * After that, a 309 or 310 reply that arrives once its page chart is drawn goes to the caches.
	 */
	private boolean isShowGroup = false;// 是否点击row
	/**
	 * Each flag turns true once its page-level chart is drawn. Until then, a reply draws the page
	 * chart even if a group is expanded.
	 */
	private boolean dayChartShown = false;
	private boolean yearChartShown = false;
	
	IpHttpManager http;
	
	
	/**
	 * Index of the last expanded group, as a string; it is the key under which per-point chart
	 * data is cached.
	 */
	String currentGroupPosition;
	LinearLayout expandLine;

	LinearLayout aqiLine;


	/**
	 * Static caches keyed by group index: the 24-hour AQI values, and the year data grouped by
	 * month. initView replaces both with new maps before handing them to the adapter, so each new
	 * activity starts with them empty.
	 */
	public static Map<String,int[]> dayResultMap;
	public static Map<String,HashMap<String,List<Aqi4Year>>> yearResultMap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up views, and http is created next because
		// initView sends the first requests through it.
		setContentView(R.layout.activity_aqi_tab);
		// 初始化网络请求
		http = new IpHttpManager(this, mHandler, WeatherActivity.this);
		
		// 初始化界面
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPostHandle(int what, Object object, boolean flag, int param) {
		super.onPostHandle(what, object, flag, param);
		if(mPopupDialog != null && mPopupDialog.isShowing()){
			mPopupDialog.dismiss();
		}
		if (flag) {
			switch (what) {
			case 35:// 实时天气
				try {
					JSONObject json = (JSONObject) object;
					String date =  json.getString("date");
					if(!TextUtils.isEmpty(date)){
						// Keeps only the hours and minutes of the time part, e.g. a time of
						// 08:30:00 shows 08:30更新. A date without a space throws here, and the
						// outer catch then skips the rest of this branch.
						update_timeT.setText(date.split(" ")[1].split(":")[0]+":"+date.split(" ")[1].split(":")[1]+"更新");
					}
					city.setText(json.getString("city"));
					today_temp.setText(this.getResources().getString(R.string.today_temp_text, json.optString("nowtemper")));
					
					// 解析五天的天气预报
					try {
						JSONArray daysToday = json.getJSONArray("fivedays");
						// The top-level date carries a time, so isCurr is true. A null result
						// leaves the three date labels as they were.
						List<String> s = getNonliAndWeek(json.getString("date"),true);
						if(s != null){
							week_today.setText("今天(" +s.get(1)+")");// 今天 周二
							n_date.setText("农历" +s.get(0));// 农历
							g_date.setText(s.get(2)+"");
						}
						scope = daysToday.getJSONObject(0).getString("low") + "-"+ daysToday.getJSONObject(0).getString("heigh")+ "°C";
						today_temp_scope.setText(scope);
						String weather0 = daysToday.getJSONObject(0).getString("weather");
						today_weather.setText(WeatherIconMapper.getInstance().getWeatherDescription(weather0));// 今天
						today_weather_img.setImageResource(WeatherIconMapper.getInstance().getBigWeatherIcon(weather0));//图标
						today_wind.setText(daysToday.getJSONObject(0).getString("wind"));
						
						mt_temp_scope.setText(daysToday.getJSONObject(1).getString("low") + "-"+ daysToday.getJSONObject(1).getString("heigh")+ "°C");//明天
						String weather1 = daysToday.getJSONObject(1).getString("weather");
						mt_weather.setText(WeatherIconMapper.getInstance().getWeatherDescription(weather1));//明天
						// Today's icon uses setImageResource with the big icon set; the other days
						// use setBackgroundResource with the small set.
						mt_weather_img.setBackgroundResource(WeatherIconMapper.getInstance().getSmallWeatherIcon(weather1));
						
						ht_temp_scope.setText(daysToday.getJSONObject(2).getString("low") + "-"+ daysToday.getJSONObject(2).getString("heigh")+ "°C");//后天
						String weather2 = daysToday.getJSONObject(2).getString("weather");
						ht_weather.setText(WeatherIconMapper.getInstance().getWeatherDescription(weather2));//后天
						ht_weather_img.setBackgroundResource(WeatherIconMapper.getInstance().getSmallWeatherIcon(weather2));
						
						// Forecast entry dates are date-only, hence isCurr false. Only the weekday
						// is shown for days three and four.
						List<String> day3LunarAndWeek = getNonliAndWeek(daysToday.getJSONObject(3).getString("date"),false);
						if(day3LunarAndWeek != null){
							dht_week.setText(day3LunarAndWeek.get(1)+"");
						}

						dht_temp_scope.setText(daysToday.getJSONObject(3).getString("low") + "-"+ daysToday.getJSONObject(3).getString("heigh")+ "°C");//大后天
						String weather3 = daysToday.getJSONObject(3).getString("weather");
						dht_weather.setText(WeatherIconMapper.getInstance().getWeatherDescription(weather3));//大后天
						dht_weather_img.setBackgroundResource(WeatherIconMapper.getInstance().getSmallWeatherIcon(weather3));
						
						List<String> day4LunarAndWeek = getNonliAndWeek(daysToday.getJSONObject(4).getString("date"),false);
						if(day4LunarAndWeek != null){
							ddht_week.setText(day4LunarAndWeek.get(1)+"");
						}
						ddht_temp_scope.setText(daysToday.getJSONObject(4).getString("low") + "-"+ daysToday.getJSONObject(4).getString("heigh")+ "°C");//大大后天
						String weather4 = daysToday.getJSONObject(4).getString("weather");
						ddht_weather.setText(WeatherIconMapper.getInstance().getWeatherDescription(weather4));//大大后天
						ddht_weather_img.setBackgroundResource(WeatherIconMapper.getInstance().getSmallWeatherIcon(weather4));
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					wuranNum.setText(json.getString("aqi"));//空气质量指数
					wuran.setText(json.getString("aqiStr"));//空气质量
					// A non-numeric aqi throws here, and the outer catch skips the bar, tips and
					// monitoring list; the two texts above are already set.
					int airNum = Integer.parseInt(json.getString("aqi"));
					wuranNum.setTextColor(getResources().getColor(WeatherIconMapper.getInstance().getAqiColor(airNum)));
					wuran.setTextColor(getResources().getColor(WeatherIconMapper.getInstance().getAqiColor(airNum)));
					LinearLayout.LayoutParams lpTip = null;
					LinearLayout.LayoutParams lp = null;
					//实时展示部分
					if (airNum > 0 && airNum <= 50) {// 优
						jiao.setBackgroundResource(R.drawable.jiao_1);//箭头图片
						//空白部分权重
						lpTip = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						lpTip.weight = 300 - airNum;
						tianchong.setLayoutParams(lpTip);
						//有色彩部分权重
						lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						lp.weight = airNum;
						jiao_linear.setLayoutParams(lp);
					}else if(50 < airNum && airNum <= 100){	// 良
						jiao.setBackgroundResource(R.drawable.jiao_2);//箭头图片
						//空白部分权重
						lpTip = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						lpTip.weight = 300 - airNum;
						tianchong.setLayoutParams(lpTip);
						//有色彩部分权重
						lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						lp.weight = airNum;
						jiao_linear.setLayoutParams(lp);
					}else if(100 < airNum && airNum <= 150){//轻度
						jiao.setBackgroundResource(R.drawable.jiao_3);//箭头图片
						//空白部分权重
						lpTip = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						lpTip.weight = 300 - airNum;
						tianchong.setLayoutParams(lpTip);
						//有色彩部分权重
						lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						lp.weight = airNum;
						jiao_linear.setLayoutParams(lp);
					}else if(150 < airNum && airNum <=  200){//中度
						jiao.setBackgroundResource(R.drawable.jiao_4);//箭头图片
						//空白部分权重
						lpTip = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						lpTip.weight = 300 - airNum;
						tianchong.setLayoutParams(lpTip);
						//有色彩部分权重
						lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						lp.weight = airNum;
						jiao_linear.setLayoutParams(lp);
					}else if(200 < airNum && airNum  <= 300){//重度
						jiao.setBackgroundResource(R.drawable.jiao_5);//箭头图片
						//空白部分权重
						lpTip = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						lpTip.weight = 400 - airNum;
						tianchong.setLayoutParams(lpTip);
						//有色彩部分权重
						lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						lp.weight = 200 + airNum;
						jiao_linear.setLayoutParams(lp);
					}else if(300 < airNum && airNum  <= 500){
						jiao.setBackgroundResource(R.drawable.jiao_6);//箭头图片
						//空白部分权重
						lpTip = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						lpTip.weight = 500 - airNum;
						tianchong.setLayoutParams(lpTip);
						//有色彩部分权重
						lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						lp.weight = 700 + airNum;
						jiao_linear.setLayoutParams(lp);
					}
					
					//生活指数显示部分
					String warm = json.getString("aqiStr2");//根据空气质量做出的提示
					warmTip.setText(warm);
					chuanyi.setText(json.getString("index"));//穿衣
					ganmao.setText(json.getString("indexCold"));//感冒
					
					JSONArray jsonArr = json.getJSONArray("aqiMonitors");
					// Refill the list the adapter holds, then notify it and recompute the list
					// height, since the list's height inside the ScrollView is set explicitly by
					// setListViewHeight.
					jianceList.clear();
					for (int i = 0; i < jsonArr.length(); i++) {
						HashMap<String,String> map = new HashMap<String, String>();
						JSONObject js = jsonArr.getJSONObject(i);
						map.put("jiance_place", js.getString("monitorName"));
						map.put("jance_num",js.getString("aqi"));
						map.put("wuran_chendu", js.getString("aqiStr"));
						map.put("trend", js.getString("trend"));
						jianceList.add(map);
					}
					mSpAdapter.notifyDataSetChanged();
					setListViewHeight(point_list, mSpAdapter, jianceList.size());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 309:// 年度AQI数据
				// Groups the year's daily values by month, then builds one list per month, padded
				// with null for days before the first reported day and after the last.
				try {
					JSONObject json1 = (JSONObject)object;
					JSONArray json_array1 = json1.getJSONArray("aqiForYearlist");//返回一年AQI值列表
					Map<String,List<Aqi4Year>> monthMap = new HashMap<String,List<Aqi4Year>>();
					HashMap<String, List<Aqi4Year>> hashMap = new HashMap<String,List<Aqi4Year>>();
					if(json_array1 != null && json_array1.length() > 0){
						for(int i = 0;i < json_array1.length();i++){
							int aqi = Integer.parseInt(((JSONObject)json_array1.get(i)).getString("aqi"));
							String time= ((JSONObject)json_array1.get(i)).getString("curdate");
							// curdate is split as yyyy-MM-dd, and a leading zero is dropped from
							// month and day, e.g. month 03 becomes 3 and day 07 becomes 7. Day 10
							// keeps its zero because that 0 is not at index 0.
							String[] str = time.split("-");
							String month = str[1];
							String day = str[2];
							if(month.indexOf("0")==0){
								 month = month.substring(1, 2);
							 }
							 if(day.indexOf("0")==0){
								 day = day.substring(1, 2);
							 }
							// Entries are appended in response order, so each month's list keeps
							// the order the server sent.
							if(!monthMap.containsKey(month)){//数据不存在
								List<Aqi4Year> dayList = new ArrayList<Aqi4Year>();
								dayList.add(new Aqi4Year(aqi, time, month, day));
								monthMap.put(month, dayList);//将data放入Map
							}else{//数据已经存在
								List<Aqi4Year> dayList = monthMap.get(month);
								dayList.add(new Aqi4Year(aqi, time, month, day));
								monthMap.put(month, dayList);
							}
						}
						//对取出整个map进行遍历，进行月份内部空值填充
						
						for(Map.Entry<String, List<Aqi4Year>> tempMonth:monthMap.entrySet()){
							List<Aqi4Year> list = new ArrayList<Aqi4Year>();
							List<Aqi4Year> tid = tempMonth.getValue();
							String month = tempMonth.getKey();
							int length = tid.size();
							// start and end come from the first and last entries, so the padding
							// relies on each month's entries being in ascending day order.
							int start = Integer.parseInt(tid.get(0).getDay());//获取开始天数
							int end = Integer.parseInt(tid.get(length - 1).getDay());	//获取结束天数
							// Leading nulls fill days 1 to start-1, e.g. a first day of 5 adds 4
							// nulls, so index 0 stands for day 1.
							if(1 != start){
								for(int i = 1;i < start;i++){
									list.add(null);
								}
							}
							// The month's own entries are added by
							// WeatherAirDetailActivity.addByDay, given the padded list, the raw
							// entries and the first day.
							WeatherAirDetailActivity.addByDay(list, tid, start);
							// Trailing nulls are added only when the last day is before 28, e.g. a
							// last day of 20 adds 31-20 = 11 nulls. From day 28 on, nothing is
							// appended.
							if(28 > end){
								for(int i = 0;i < (31 - end);i++){
									list.add(null);
								}
							}
							hashMap.put(month, list);
						}
						
					}
					
					// Once the page chart is drawn, a response arriving while a monitoring point's
					// group is expanded belongs to that point and is cached under its group index; a cached index is never
					// overwritten, so later responses for the same point are dropped and only the
					// list is refreshed.
					if(isShowGroup && yearChartShown){
						if(!yearResultMap.containsKey(currentGroupPosition)){
							yearResultMap.put(currentGroupPosition, hashMap);
						}
						
						mSpAdapter.notifyDataSetChanged();
						setListViewHeight(point_list, mSpAdapter, jianceList.size());
					}else {
						
						// This runs for the first reply, or whenever no group has been expanded:
						// it draws the page-level year chart and marks it shown.
						yearChartShown = true;
						Date date = new Date();
						// Date.getMonth is zero-based, hence +1, so in the fifth month the x
						// labels are 1 to 5.
						int month = date.getMonth() + 1;//获取当前月份
						
						String[] xLabelsTwo = new String[month];
						// 设置X轴提示
						for (int i = 0; i < xLabelsTwo.length; i++) {
							xLabelsTwo[i] = String.valueOf(i+1);
							
						}
						charTwo.setInfo(xLabelsTwo, hashMap);
						charTwo.setScrollView((HorizontalScrollView) findViewById(R.id.chart_scroll_2));
					}
				
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
			case 310:// 24小时AQI数据
				try {
					JSONObject json2 = (JSONObject)object;
					JSONArray json_array2 = json2.getJSONArray("aqiFor24list");//返回24小时AQI值列表
					// Holds one int per entry, in reply order. A non-numeric aqi throws, and the
					// catch leaves the charts and caches untouched.
					int resultStr[] = new int[json_array2.length()];
					if(json_array2 != null && json_array2.length() > 0){
						for(int i = 0;i < json_array2.length();i++){
							resultStr[i] = Integer.parseInt(((JSONObject)json_array2.get(i)).getString("aqi"));
						}
					}
					
					// Routing matches the year reply: once the page chart exists and a group has
					// been expanded, the values are cached under that group's index, and the first
					// reply for an index is kept.
					if(isShowGroup && dayChartShown){
						if(!dayResultMap.containsKey(currentGroupPosition)){
							dayResultMap.put(currentGroupPosition, resultStr);
						}
						
						mSpAdapter.notifyDataSetChanged();
						setListViewHeight(point_list, mSpAdapter, jianceList.size());
					}else {
						dayChartShown = true;
						// Labels follow array position, so 24 values give 0:00 through 23:00.
						String[] xLabelsOne = new String[resultStr.length];
						// 设置X轴提示
						for (int i = 0; i < xLabelsOne.length; i++) {
							xLabelsOne[i] = i + ":00";
						}
						charOne.setInfo(xLabelsOne, resultStr);
						charOne.setScrollView((HorizontalScrollView) findViewById(R.id.chart_scroll_1));
					}
						
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
			default:
				break;
			}

		} else {
			
			// A failed reply is only logged; the dialog was already dismissed above.
			LogUtil.info("error=======", "网络返回错误");
		}
		
		
	}

	/**
	 * Binds the views and creates the list and cache maps before the adapter, so the adapter
	 * receives these exact instances. It then shows the loading dialog, sends the three page-level
	 * requests and attaches the click listeners.
	 */
	private void initView() {
		text_title = (TextView)findViewById(R.id.title_text);
		text_title.setText(getResources().getString(R.string.aqi_weather_tab1_text));
		text_title.setTextColor(getResources().getColor(R.color.black));
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		city = (TextView) findViewById(R.id.city);// 城市

		week_today = (TextView) findViewById(R.id.week_today);// 日期
		g_date = (TextView) findViewById(R.id.g_date);
		n_date = (TextView) findViewById(R.id.n_date);// 农历
		today_weather_img = (ImageView) findViewById(R.id.today_weather_img);// 天气图标 标示
		today_temp = (TextView) findViewById(R.id.today_temp);// 今天温度
		today_temp_scope = (TextView) findViewById(R.id.today_temp_scope);// 温度范围
		today_weather = (TextView) findViewById(R.id.today_weather);// 天气
		today_wind = (TextView) findViewById(R.id.today_wind);// 风力

		mt_temp_scope = (TextView) findViewById(R.id.mt_temp_scope);// 明天
		mt_weather = (TextView) findViewById(R.id.mt_weather);
		mt_weather_img = (ImageView) findViewById(R.id.mt_weather_img);// 图片

		ht_temp_scope = (TextView) findViewById(R.id.ht_temp_scope); // 后天
		ht_weather = (TextView) findViewById(R.id.ht_weather);
		ht_weather_img = (ImageView)findViewById(R.id.ht_weather_weather_img);
		
		dht_week = (TextView) findViewById(R.id.dht_week);
		dht_temp_scope = (TextView)findViewById(R.id.dht_temp_scope);//  大后天
		dht_weather = (TextView)findViewById(R.id.dht_weather);
		dht_weather_img = (ImageView)findViewById(R.id.dht_weather_weather_img);
		
		ddht_week = (TextView) findViewById(R.id.ddht_week);
		ddht_temp_scope = (TextView) findViewById(R.id.ddht_temp_scope); // 大大后天
		ddht_weather = (TextView) findViewById(R.id.ddht_weather);
		ddht_weather_img = (ImageView)findViewById(R.id.ddht_weather_weather_img);
		
		wuranNum = (TextView) findViewById(R.id.wuranzhishu);// 污染指数
		wuran = (TextView) findViewById(R.id.wuran);// 污染情况
		warmTip = (TextView) findViewById(R.id.warmTip);// 污染提示

		chuanyi = (TextView) findViewById(R.id.chuanyi);// 穿衣
		ganmao = (TextView) findViewById(R.id.ganmao);// 感冒

		jiao = (ImageView) findViewById(R.id.aqi_dot);// 即时污染指数角标值
		tianchong = (TextView) findViewById(R.id.aqi_line);// 空白填充部分
		jiao_linear = (LinearLayout) findViewById(R.id.jiao_linear);//角标线性布局
		aqi_data = (RelativeLayout)findViewById(R.id.aqi_data);// AQI数据展示用的布局
		aqi_chart = (RelativeLayout)findViewById(R.id.aqi_chart);// aqi折线图布局
		aqi_chart_view = (RelativeLayout)findViewById(R.id.aqi_chart_view);// 折线图和切换滑动线布局
		aqi_chart_arrow = (ImageView)findViewById(R.id.aqi_chart_arrow);//折线图箭头页面
		shishi_linear = (LinearLayout) findViewById(R.id.shishi_linear);// 空气质量展示布局
		sc = (ScrollView) findViewById(R.id.scrollview);
		
		
		jianceList = new ArrayList<HashMap<String, String>>();//检测点列表数据源	
		dayResultMap = new HashMap<String, int[]>();
		yearResultMap = new HashMap<String,HashMap<String,List<Aqi4Year>>>();
		//折线图
		charOne = (WeatherChartViewForDay) findViewById(R.id.weather_chart_fot_day);
		charTwo = (WeatherChartViewForYear)findViewById(R.id.weather_chart_for_year);
		//展示列表
		point_list = (ExpandableListView)findViewById(R.id.point_list);
		expandLine = (LinearLayout)findViewById(R.id.expandable_line);// 天气指数列表布局
		aqiLine = (LinearLayout)findViewById(R.id.aqi_line_top);

		update_timeT = (TextView)findViewById(R.id.up_time);
		mSpAdapter = new AqiExpandableAdapter(this, jianceList, dayResultMap, yearResultMap);
		
		point_list.setAdapter(mSpAdapter);
		point_list.setOnGroupExpandListener(this);
		point_list.setOnGroupCollapseListener(this);
		
		// 显示加载框
		if(mPopupDialog != null && !mPopupDialog.isShowing()){
			mPopupDialog.show();
		}
		
		// Requests go out as 35 (current weather), 310 (24-hour AQI for today's yyyy-MM-dd) and
		// 309 (year AQI for the current yyyy), each carrying a point parameter.
		http.httpRequest(35, null, true);
		Map<String, Object> params = new HashMap<String, Object>();
		// Locale.US keeps the formatted digits ASCII regardless of the device locale.
		SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
		 Date date = new Date();

				 
		params.put("date", s.format(date));
		params.put("point", "");
		http.httpRequest(310, params, true);
		
		Map<String, Object> yearMap = new HashMap<String, Object>();
		SimpleDateFormat yearString = new SimpleDateFormat("yyyy",Locale.US);
		yearMap.put("year", yearString.format(date));
		yearMap.put("point", "");
		http.httpRequest(309, yearMap, true);
		
		// Each click listener is a separate class constructed with this activity.
		btn_left.setOnClickListener(new WeatherBackListener(this));
		
		aqi_data.setOnClickListener(new WeatherPointListToggleListener(this));
		
		aqi_chart.setOnClickListener(new WeatherAqiChartToggleListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;

		default:
			break;
		}

		
	}
	/**
	 * 返回一天的星期和农历
	 * @return list: 0：农历  1 星期  2 月-日
	 */
	@SuppressLint("SimpleDateFormat")
	private List<String> getNonliAndWeek(String date,boolean isCurr){
		
		 // Parses date with the time format when isCurr is true, or the date-only format
		 // otherwise, and returns [lunar text, 周 plus weekday name, MM-dd]. It returns null when
		 // parsing fails, which is why callers check for null. Date.getYear counts from 1900 and
		 // getMonth from 0, hence +1900 and +1; getDay passes 0 for Sunday to weekdayName.
		 SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		 SimpleDateFormat ss = new SimpleDateFormat("MM-dd");
		 SimpleDateFormat sss = new SimpleDateFormat("yyyy-MM-dd");
		 List<String> l = null;
		 if(isCurr){
			 try {
				Date d = sd.parse(date);
				String _date = ss.format(d);
				LunarCalendar lc = LunarCalendar.getInstance();
				// 得到指定日期的农历
				 String lunar = lc.getLunarDate(d.getYear() + 1900, d.getMonth() + 1, d.getDate(), true, true);
				 String week = "周"+MonthCalendar.getInstance().weekdayName(d.getDay());
				 
				 l = new ArrayList<String>();
				 l.add(lunar);
				 l.add(week);
				 l.add(_date);
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
			 
		 }else {
			 try {
					Date d = sss.parse(date);
					String _date = ss.format(d);
					LunarCalendar lc = LunarCalendar.getInstance();
					// 得到指定日期的农历
					 String lunar = lc.getLunarDate(d.getYear() + 1900, d.getMonth() + 1, d.getDate(), true, true);
					 String week = "周"+MonthCalendar.getInstance().weekdayName(d.getDay());
					 
					 l = new ArrayList<String>();
					 l.add(lunar);
					 l.add(week);
					 l.add(_date);
					
				} catch (ParseException e) {
					e.printStackTrace();
				}
		}
		return l;
	}

	/**
	 * Expanding a row makes it the current group, collapses every other group and scrolls the page
	 * so the row stays in view. It then either starts a per-point fetch or, when 24-hour data for
	 * the row is cached, only resizes the list.
	 */
	@Override
	public void onGroupExpand(int groupPosition) {
		isShowGroup = true;
		currentGroupPosition = String.valueOf(groupPosition);
		
		int count = mSpAdapter.getGroupCount();
		// Keeping a single group open matters because setListViewHeight measures only the first
		// expanded group.
		for (int i = 0; i < count; i++) {
				if (groupPosition != i) {//关闭其他分组
					point_list.collapseGroup(i);
				}
			}
		// h sums the measured heights of the group rows above this one, then adds the three
		// sections above the list, giving the row's offset inside the ScrollView; e.g. group 2
		// adds the heights of rows 0 and 1.
		int h = 0;
		if (!TextUtils.isEmpty(currentGroupPosition)) {
			for (int i = 0; i < Integer.parseInt(currentGroupPosition); i++) {
				
				View view = mSpAdapter.getGroupView(i, false, null, point_list);
				view.measure(0, 0);
				h = h + view.getMeasuredHeight();
				
			}
		}
		//计算滚动距离，避免点击指数的时候，list被顶到最上面
		h = h+findViewById(R.id.curr_weather).getMeasuredHeight()+findViewById(R.id.online_aqi).getMeasuredHeight()+aqi_chart.getMeasuredHeight();
		sc.scrollTo(0, h);
		
		point_list.setSelection(groupPosition);
		
		// Only dayResultMap is checked, so a cached 24-hour series skips the request even when no
		// year data is cached. WeatherAqiRequestRunnable runs on a new thread and is given this
		// activity and the group index.
		if(!dayResultMap.containsKey(currentGroupPosition)){
			if (mPopupDialog != null && !mPopupDialog.isShowing()) {
				mPopupDialog.show();
			}
			new Thread(new WeatherAqiRequestRunnable(this, groupPosition)).start();
		}else {
			setListViewHeight(point_list, mSpAdapter, jianceList.size());
		}
	}
	
	
	/**
	 * Sets the list's height to the sum of every group row, plus child 0 of the first expanded
	 * group, plus one divider per group, so the ScrollView can show the whole list. Rows are
	 * measured with measure(0, 0), an unspecified size. For example, three rows of 60 px, 1 px
	 * dividers and an open child of 200 px give 180 + 200 + 3 = 383 px.
	 */
	private void setListViewHeight(ExpandableListView targetList,BaseExpandableListAdapter memberAdp,int groupCount){
		int totalHeight = 0;
		for (int i = 0; i < groupCount; i++) {
			View groupItem = memberAdp.getGroupView(i, false, null, targetList);
			groupItem.measure(0, 0);
			totalHeight += groupItem.getMeasuredHeight();
			
		}
		int height = 0;
		
		
		android.view.ViewGroup.LayoutParams lp = targetList.getLayoutParams();
		
		//从左到右遍历，找出当前有无展开项
		int flag = -1;
		for (int i = 0; i < groupCount; i++) {
			if (targetList.isGroupExpanded(i)) {
				flag = i;
				break;
			}
		}
		//判断当前展开的项是第几项
		if (-1 != flag) {
			View item = memberAdp.getChildView(flag, 0, true, null, targetList);
			item.measure(0, 0);
			height = item.getMeasuredHeight();
		}
		
		lp.height = totalHeight + height + (targetList.getDividerHeight() * groupCount);
		targetList.setLayoutParams(lp);
	}

	/**
	 * Shrinks the list back after a collapse; isShowGroup and currentGroupPosition are left
	 * unchanged.
	 */
	@Override
	public void onGroupCollapse(int groupPosition) {
		setListViewHeight(point_list, mSpAdapter, jianceList.size());
	}
}
