/*
 * Shows the air-quality detail for one monitoring point. The AQI passed in the launching intent
 * picks a marker image and sizes a pointer along the scale. Two HTTP requests then fetch today's
 * hourly readings and this year's daily readings for the point. Replies come back through
 * onPostHandle, which closes the inherited progress dialog and parses request 310 into 24 hourly
 * values for the day chart. It parses request 309 into per-month, day-indexed lists for the year
 * chart, then redraws each chart.
 */
package com.ixlavik.intelligenceportal.activity.city.weather;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherAirDetailActivity extends BaseActivity {
	
	private String placename;
	private String wuran_chendu;
	private Intent intent;
	/**
	 * AQI parsed from the "value" extra; it picks the marker branch in onCreate and is the number
	 * shown by initView.
	 */
	private int x;
	private LinearLayout jiao_linear;
	private ImageView jiao;
	private TextView tianchong,dushu,wuran;
	private RelativeLayout btn_left;
	private TextView  text_title;
	private WeatherChartViewForDay charOne;
	private WeatherChartViewForYear charTwo;
	private IpHttpManager http;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather_air_detail);
		intent=getIntent();
		// Integer.parseInt throws NumberFormatException when the extra is missing or not a whole
		// number, so the caller must pass the AQI as a decimal string.
		x=Integer.parseInt(intent.getStringExtra("value"));
		placename=intent.getStringExtra("placename");
		wuran_chendu=intent.getStringExtra("wuran_chendu");
		http = new IpHttpManager(this, mHandler, WeatherAirDetailActivity.this);
		// Runs after x and wuran_chendu are read because it writes both into text views, and
		// before the branches below because they set layout params on the views it finds.
		initView();
		// Each branch picks the marker image for its AQI range and splits the row between the
		// filler view and the marker by weight; the marker's share is its weight over the sum.
		// Example: x = 80 gives filler 220 and marker 80, so the marker takes 80/300 of the row.
		// An x at or below 0, or above 500, matches no branch and keeps the layout's own weights
		// and image.
		if(0<x&&x<=50){
			jiao.setBackgroundResource(R.drawable.wuran_jiao1);
			LinearLayout.LayoutParams a=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			a.weight=300-x;//设置权重值
			tianchong.setLayoutParams(a);
			LinearLayout.LayoutParams b=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			b.weight=x;//设置权重值
			jiao_linear.setLayoutParams(b);
		   }else if(50<x&&x<=100){
			jiao.setBackgroundResource(R.drawable.wuran_jiao2);
			LinearLayout.LayoutParams a=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			a.weight=300-x;//设置权重值
			tianchong.setLayoutParams(a);
			LinearLayout.LayoutParams b=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			b.weight=x;//设置权重值
			jiao_linear.setLayoutParams(b);
		   }else if(100<x&&x<=150){
			jiao.setBackgroundResource(R.drawable.wuran_jiao3);
			LinearLayout.LayoutParams a=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			a.weight=300-x;//设置权重值
			tianchong.setLayoutParams(a);
			LinearLayout.LayoutParams b=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			b.weight=x;//设置权重值
			jiao_linear.setLayoutParams(b);
		   }else if(150<x&&x<=200){
			jiao.setBackgroundResource(R.drawable.wuran_jiao4);
			LinearLayout.LayoutParams a=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			a.weight=300-x;//设置权重值
			tianchong.setLayoutParams(a);
			LinearLayout.LayoutParams b=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			b.weight=x;//设置权重值
			jiao_linear.setLayoutParams(b);			
		   }else if(200<x&&x<=300){
			jiao.setBackgroundResource(R.drawable.wuran_jiao5);
			LinearLayout.LayoutParams a=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			a.weight=400-x;//设置权重值
			tianchong.setLayoutParams(a);
			LinearLayout.LayoutParams b=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			b.weight=x+200;//设置权重值
			jiao_linear.setLayoutParams(b);		
		   }else if(300<x&&x<=500){
			jiao.setBackgroundResource(R.drawable.wuran_jiao6);
			LinearLayout.LayoutParams a=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			a.weight=500-x;//设置权重值
			tianchong.setLayoutParams(a);
			LinearLayout.LayoutParams b=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			b.weight=x+700;//设置权重值
			jiao_linear.setLayoutParams(b);	
		   }	
		// The dialog belongs to the base activity and is closed in onPostHandle when a reply
		// arrives.
		if(mPopupDialog != null && !mPopupDialog.isShowing()){
			mPopupDialog.show();
		}
		String time = null;
        Map<String, Object> params;
        // Day request 310 sends today's date as yyyy-MM-dd; the US locale keeps the digits ASCII
        // whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        time = sdf.format(new Date());
        params = new HashMap<String, Object>();
        params.put("date", time);
        params.put("point", placename);
        http.httpRequest(310, params, true);
        // Year request 309 sends only the four-digit year for the same point; each reply is
        // handled by its own case in onPostHandle.
        sdf = new SimpleDateFormat("yyyy",  Locale.US);
        time = sdf.format(new Date());
        params = new HashMap<String, Object>();
        params.put("year", time);
        params.put("point", placename);
        http.httpRequest(309, params);
	}
	
	private void initView(){
		btn_left=(RelativeLayout)findViewById(R.id.title_rel_left);
		text_title=(TextView)findViewById(R.id.title_tv_center);
		text_title.setText(getResources().getString(R.string.air_info));
		text_title.setTextColor(getResources().getColor(R.color.white));
		jiao=(ImageView)findViewById(R.id.img_jiao);
		jiao_linear=(LinearLayout)findViewById(R.id.lin_background);
		tianchong=(TextView)findViewById(R.id.tv_tianchong);
		dushu=(TextView)findViewById(R.id.tv_air_dushu);
		wuran=(TextView)findViewById(R.id.tv_air_wuran);
		// Concatenating with "" turns the parsed int back into text, so an extra of "080" shows as
		// 80.
		dushu.setText(x+"");
		wuran. setText(wuran_chendu);
		btn_left.setOnClickListener(new WeatherAirDetailBackListener(this));
		charOne = (WeatherChartViewForDay) findViewById(R.id.chart_one);
        charTwo = (WeatherChartViewForYear) findViewById(R.id.chart_two);
	}

	@SuppressWarnings("unchecked")
	@Override
    protected void onPostHandle(final int what, final Object object, final boolean flag, int method) {
        super.onPostHandle(what, object, flag, method);
        // Any reply, success or not, closes the dialog; the first reply to arrive closes it, so it
        // may be gone before the other chart is filled.
        if(mPopupDialog != null && mPopupDialog.isShowing()){
			mPopupDialog.dismiss();
		}
        if (flag) {
            switch (what) {
                case 310: {
                    JSONObject response = (JSONObject) object;
                    try {
                        JSONArray aqiFor24list = response.getJSONArray("aqiFor24list");

                        // Fixed at 24 slots; hours missing from the reply stay 0, which the day
                        // chart draws no point for. A list longer than 24 throws inside the try
                        // and the chart is left unchanged.
                        int[] temp = new int[24];
                        if (aqiFor24list != null && aqiFor24list.length() > 0) {
                            for (int i = 0; i < aqiFor24list.length(); i++) {
                                // The aqi is read as a string and parsed, so one non-numeric value
                                // ends the whole parse through the empty catch.
                                temp[i] = Integer.parseInt(((JSONObject) aqiFor24list.get(i)).getString("aqi"));
                            }
                        }
                        // Labels 0:00 to 23:00 line up index for index with temp.
                        charOne.setInfo(new String[] { "0:00", "1:00", "2:00", "3:00", "4:00", "5:00", "6:00", "7:00", "8:00", "9:00", "10:00",
                                "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00" }, temp);
                        charOne.invalidate();
                    } catch (Exception e) {
                    }

                } break;
                    
                case 309: {
                    JSONObject response = (JSONObject) object;
                    try {
                        JSONArray aqiForYearlist = response.getJSONArray("aqiForYearlist");
                        // temp groups readings by month in reply order; result holds each month's
                        // list padded so that index day - 1 holds that day's reading, with null
                        // for days without one.
                        Map<String, List<Aqi4Year>> temp = new HashMap<String, List<Aqi4Year>>();
                        HashMap<String, List<Aqi4Year>> result = new HashMap<String, List<Aqi4Year>>();

                        if (aqiForYearlist != null && aqiForYearlist.length() > 0) {
                            for (int i = 0; i < aqiForYearlist.length(); i++) {
                                int aqi = Integer.parseInt(((JSONObject) aqiForYearlist.get(i)).getString("aqi"));
                                String curdate = ((JSONObject) aqiForYearlist.get(i)).getString("curdate");
                                // curdate is split as yyyy-MM-dd; the zero strip turns "03" into
                                // "3" but leaves "10" alone, since only a 0 at position 0 is
                                // removed, so keys match the chart labels "1" to "12".
                                String[] temparr = curdate.split("-");
                                String month = temparr[1];
                                String day = temparr[2];
                                if(month.indexOf("0")==0){
                                	month=month.substring(1, 2);
                                }
                                if(day.indexOf("0")==0){
                                	day=day.substring(1, 2);
                                }
                                if (!temp.containsKey(month)) {
                                    List<Aqi4Year> tempList = new ArrayList<Aqi4Year>();
                                    tempList.add(new Aqi4Year(aqi, curdate, month, day));
                                    temp.put(month, tempList);
                                } else {
                                    List<Aqi4Year> tempList = temp.get(month);
                                    tempList.add(new Aqi4Year(aqi, curdate, month, day));
                                    temp.put(month, tempList);
                                }
                            }
                            // Months are padded independently and result is keyed by month, so
                            // HashMap iteration order does not matter.
                            for (Iterator<Entry<String, List<Aqi4Year>>> it = temp.entrySet().iterator(); it.hasNext();) {
                                Entry<String, List<Aqi4Year>> entry = it.next();
                                List<Aqi4Year> value = new ArrayList<Aqi4Year>();
                                List<Aqi4Year> valueList = entry.getValue();
                                String key = entry.getKey();
                                int length = valueList.size();
                                // start and end come from the first and last readings, so each
                                // month's readings must arrive in ascending day order.
                                int start = Integer.parseInt(valueList.get(0).getDay());
                                int end = Integer.parseInt(valueList.get(length - 1).getDay());
                                // Pads the days before the first reading: start = 3 adds two nulls
                                // for days 1 and 2.
                                if(1!=start){
                                	for(int i=1; i<start; i++){
                                		value.add(null);
                                	}
                                }
                                // With days 3, 4 and 6, the list becomes null, null, r3, r4, null,
                                // r6, putting day 6 at index 5.
                                addByDay(value, valueList, start);
                                // The trailing pad runs only when the last reading is before day
                                // 28 and adds 31 - end nulls: end = 6 adds 25, giving 31 entries.
                                // A month whose last reading is day 28 or later gets no trailing
                                // pad.
                                int mEnd = 28;
                                if(mEnd>end){
                                	int tEnd=31;
                                	for(int j=0; j<tEnd-end; j++){
                                		value.add(null);
                                	}
                                }
                                result.put(key, value);
                            }
                        }
                       // Reached even when the reply list is empty, in which case the year chart
                       // receives an empty map.
                       charTwo.setInfo(new String[] { "1", "2", "3", "4", "5","6", "7", "8", "9", "10", "11", "12" }, result);
                	   charTwo.invalidate();
                    } catch (Exception e) {
                    }
                } 
                    break;
                default:
                    break;
            }

        } else {
            // When flag is false only this log line is written; neither chart changes.
            LogUtil.info("error=======", "网络返回错误");
            
        }
    }
	

    /**
     * Adds a month's readings from day start on, with a null for each day missing inside the
     * month, so each reading stays at index day - 1.
     */
    static void addByDay(List<Aqi4Year> out, List<Aqi4Year> days, int start) {
        // prev starts one below start so the first reading adds no gap; the caller has already
        // padded the days before start.
        int prev = start - 1;
        for (Aqi4Year item : days) {
            int d = Integer.parseInt(item.getDay());
            // A repeated or earlier day makes this range empty, so the item is appended with no
            // gap and every later index shifts by one.
            for (int k = prev + 1; k < d; k++) {
                out.add(null);
            }
            out.add(item);
            prev = d;
        }
    }
}
