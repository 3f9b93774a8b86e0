/*
 * Feeds an ExpandableListView of air-quality monitoring points. Each group row shows one entry of
 * the groups list of string maps, and each group has exactly one child row with a level icon, a
 * proportional bar and two charts. Group and child views read the same map keys. The hourly and
 * yearly maps are looked up by the group position turned into a string, so their keys must follow
 * the order of groups. Rows are recycled through holder objects stored as view tags.
 */
package com.ixlavik.intelligenceportal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.city.weather.Aqi4Year;
import com.ixlavik.intelligenceportal.activity.city.weather.WeatherChartViewForDay;
import com.ixlavik.intelligenceportal.activity.city.weather.WeatherChartViewForYear;
import com.ixlavik.intelligenceportal.utils.WeatherIconMapper;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AqiExpandableAdapter extends BaseExpandableListAdapter {
	private Activity activity;
	/**
	 * One map per group; the views read its "jance_num" (an integer string), "wuran_chendu" and
	 * "jiance_place" entries.
	 */
	private List<HashMap<String, String>> groups;
	/**
	 * Hourly values keyed by group position as a string, e.g. "0" for the first group; a group
	 * with no key gets both charts hidden.
	 */
	private Map<String, int[]> hourlyValues;
	private LayoutInflater inflater;

	/**
	 * Keyed the same way as hourlyValues, and read only when hourlyValues also has that key.
	 */
	private Map<String, HashMap<String, List<Aqi4Year>>> yearlyAqi;

	public AqiExpandableAdapter(Activity activity,
			List<HashMap<String, String>> groups,
			Map<String, int[]> hourlyValues,
			Map<String, HashMap<String, List<Aqi4Year>>> yearlyAqi) {
		this.activity = activity;
		this.hourlyValues = hourlyValues;
		this.yearlyAqi = yearlyAqi;
		this.groups = groups;
		// The inflater is built once from the activity and reused for every row.
		inflater = LayoutInflater.from(this.activity);
	}

	/**
	 * Returns the group's whole hourly array whatever childPosition is, since each group has a
	 * single child; null when the group has no hourly key.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		return hourlyValues.get(groupPosition + "");
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		AqiChildHolder holder;
		// A new row inflates the layout and fills a holder with every view; a recycled row gets
		// its holder back from the tag, so holder fields are always set before use.
		if (convertView == null) {
			holder = new AqiChildHolder(this, (byte) 0);
			convertView = inflater.inflate(
					R.layout.aqi_expandablelistview_group_child, null);
			holder.levelIcon = ((ImageView) convertView
					.findViewById(R.id.aqi_degree_icon));
			holder.remainingBar = ((TextView) convertView
					.findViewById(R.id.aqi_view_bg));
			holder.valueText = ((TextView) convertView
					.findViewById(R.id.aqi_txt_aqi_value2));
			holder.pollutantText = ((TextView) convertView
					.findViewById(R.id.aqi_txt_aqi_pollutant1));
			holder.filledBar = ((LinearLayout) convertView
					.findViewById(R.id.aqi_indicator));
			holder.dayChart = ((WeatherChartViewForDay) convertView
					.findViewById(R.id.aqi_weather_chart_for_day));
			holder.yearChart = ((WeatherChartViewForYear) convertView
					.findViewById(R.id.aqi_weather_chart_for_Year));
			holder.dayScroll = ((HorizontalScrollView) convertView
					.findViewById(R.id.aqi_weather_scroll_for_day));
			holder.yearScroll = ((HorizontalScrollView) convertView
					.findViewById(R.id.aqi_weather_scroll_for_year));
			convertView.setTag(holder);
		} else {
			holder = (AqiChildHolder) convertView.getTag();
		}
		// Integer.parseInt throws NumberFormatException when "jance_num" is missing or not an
		// integer, before any view is updated.
		int aqiNum = Integer.parseInt(this.groups
				.get(groupPosition).get("jance_num"));

		// Icon and bar proportions depend on the AQI level band
		if ((aqiNum > 0) && (aqiNum <= 50)) {
			holder.levelIcon.setBackgroundResource(R.drawable.aqi_degree_1);

			// The two weights split the row width: for aqiNum 80, remainingBar gets 220 and
			// filledBar 80, so the filled part covers 80/300 of the bar; the first four bands all
			// use this 300 scale.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = (300 - aqiNum);
			holder.remainingBar.setLayoutParams(params);

			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = aqiNum;
			holder.filledBar.setLayoutParams(params);
		} else if ((50 < aqiNum) && (aqiNum <= 100)) {
			holder.levelIcon.setBackgroundResource(R.drawable.aqi_degree_2);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = (300 - aqiNum);
			holder.remainingBar.setLayoutParams(params);

			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = aqiNum;
			holder.filledBar.setLayoutParams(params);
		} else if ((100 < aqiNum) && (aqiNum <= 150)) {
			holder.levelIcon.setBackgroundResource(R.drawable.aqi_degree_3);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = (300 - aqiNum);
			holder.remainingBar.setLayoutParams(params);

			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = aqiNum;
			holder.filledBar.setLayoutParams(params);
		} else if ((150 < aqiNum) && (aqiNum <= 200)) {
			holder.levelIcon.setBackgroundResource(R.drawable.aqi_degree_4);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = (300 - aqiNum);
			holder.remainingBar.setLayoutParams(params);

			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = aqiNum;
			holder.filledBar.setLayoutParams(params);
		} else if ((200 < aqiNum) && (aqiNum <= 300)) {
			holder.levelIcon.setBackgroundResource(R.drawable.aqi_degree_5);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Above 200 the total grows to 600: for 250, remaining 150 and filled 450 give a
			// filled share of 75 percent, so the bar keeps widening past the 200 mark.
			params.weight = (400 - aqiNum);
			holder.remainingBar.setLayoutParams(params);

			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = (200 + aqiNum);
			holder.filledBar.setLayoutParams(params);
		} else if ((300 < aqiNum) && (aqiNum <= 500)) {
			holder.levelIcon.setBackgroundResource(R.drawable.aqi_degree_6);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Here the total is 1200: for 400, remaining 100 and filled 1100. A value of 0 or
			// less, or above 500, matches no band, so the icon and both weights keep what the
			// layout or a recycled row last set.
			params.weight = (500 - aqiNum);
			holder.remainingBar.setLayoutParams(params);

			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = (700 + aqiNum);
			holder.filledBar.setLayoutParams(params);
		}

		String pollutantContent = this.groups
				.get(groupPosition).get("wuran_chendu");

		holder.valueText.setText(aqiNum + "");
		holder.pollutantText.setText(pollutantContent);
		// The value and pollutant texts share one color, taken as a color resource id from
		// WeatherIconMapper for aqiNum.
		holder.valueText.setTextColor(this.activity.getResources().getColor(
				WeatherIconMapper.getInstance().getAqiColor(aqiNum)));
		holder.pollutantText.setTextColor(this.activity.getResources()
				.getColor(
						WeatherIconMapper.getInstance().getAqiColor(aqiNum)));

		// Both charts are only drawn when hourly data exists for this group; otherwise both are
		// hidden.
		if (this.hourlyValues.containsKey(groupPosition + "")) {
			holder.dayChart.setVisibility(View.VISIBLE);
			holder.yearChart.setVisibility(View.VISIBLE);
			// One label per hourly value, "0:00" up to "n-1:00", so labels and values always have
			// the same length.
			String[] day = new String[this.hourlyValues.get(groupPosition
					+ "").length];

			for (int j = 0; j < day.length; ++j) {
				day[j] = (j + ":00");
			}
			holder.dayChart.setInfo(day,
					this.hourlyValues.get(groupPosition + ""));
			holder.dayChart.setScrollView(holder.dayScroll);
			// invalidate schedules a redraw, so a recycled row does not keep showing the previous
			// group's chart.
			holder.dayChart.invalidate();

			Date date = new Date();
			// Date.getMonth is zero-based, so in March it returns 2 and the labels run "1", "2",
			// "3", one per month so far this year by the device clock and time zone.
			int monthInt = date.getMonth() + 1;

			String[] month = new String[monthInt];
			for (int j = 0; j < month.length; ++j) {
				month[j] = (j + 1 + "");
			}
			// yearlyAqi is read with the same position key; if it lacks that key, null is passed
			// to the chart.
			holder.yearChart.setInfo(month,
					this.yearlyAqi.get(groupPosition + ""));
			holder.yearChart.setScrollView(holder.yearScroll);
			holder.yearChart.invalidate();
		} else {
			holder.dayChart.setVisibility(View.GONE);
			holder.yearChart.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Always one child per group, which getChild and getChildView rely on.
	 */
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	public Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	public int getGroupCount() {
		return this.groups.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		AqiGroupHolder holder;

		if (convertView == null) {
			holder = new AqiGroupHolder(this, (byte) 0);
			convertView = inflater.inflate(
					R.layout.aqi_expandablelistview_group, null);
			holder.placeText = ((TextView) convertView
					.findViewById(R.id.aqi_jiance_place));
			holder.countText = ((TextView) convertView
					.findViewById(R.id.aqi_jance_num));
			holder.statusIcon = ((ImageView) convertView
					.findViewById(R.id.aqi_aqi_title_icon));
			holder.pollutantText = ((TextView) convertView
					.findViewById(R.id.aqi_wuran_chengdu));
			convertView.setTag(holder);
		} else {
			holder = (AqiGroupHolder) convertView.getTag();
		}

		// The icon is reset on every bind because a recycled row may arrive in either expanded
		// state.
		if (isExpanded)
			holder.statusIcon
					.setBackgroundResource(R.drawable.aqi_group_expand_click);
		else {
			holder.statusIcon
					.setBackgroundResource(R.drawable.aqi_group_expand_normal);
		}

		holder.placeText.setText(this.groups
				.get(groupPosition).get("jiance_place"));
		holder.countText.setText(this.groups
				.get(groupPosition).get("jance_num"));
		String pollutantContent = this.groups
				.get(groupPosition).get("wuran_chendu");
		holder.pollutantText.setText(pollutantContent);

		// "jance_num" is parsed again for each color, so a non-integer value throws here as well,
		// as soon as the group row is drawn.
		holder.countText.setTextColor(this.activity.getResources().getColor(
				WeatherIconMapper.getInstance().getAqiColor(
						Integer.parseInt(this.groups
								.get(groupPosition).get("jance_num")))));
		holder.pollutantText.setTextColor(this.activity.getResources()
				.getColor(
						WeatherIconMapper.getInstance().getAqiColor(
								Integer.parseInt(this.groups
										.get(groupPosition).get("jance_num")))));

		return convertView;
	}

	/**
	 * Ids are plain positions, which shift when groups are inserted or removed.
	 */
	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
