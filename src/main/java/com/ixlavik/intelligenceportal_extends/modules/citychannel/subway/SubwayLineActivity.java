/*
 * Shows one subway line passed in by the launching screen: a header with its end stations, service
 * hours and length, and a list of its stations. The station list is first filled from the local
 * database by line id, then replaced when the server answers request 276 for the same id.
 * subwaySiteList and the adapter are rebuilt together each time, so a tapped row's position
 * indexes the list on screen, and the tap opens SubwayPointActivity with that station. initView
 * must run before setListener because it assigns the views the listeners attach to.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.subway;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.db.DataUtil;
import com.ixlavik.intelligenceportal.model.city.subway.ComparatorSubwaySite;
import com.ixlavik.intelligenceportal.model.city.subway.SubwayLine;
import com.ixlavik.intelligenceportal.model.city.subway.SubwaySite;
import com.ixlavik.intelligenceportal.model.city.subway.SubwaySiteList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.subway.adapter.SubwayPointAdapter;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 线路上的地点
 */
public class SubwayLineActivity extends BaseActivity implements View.OnClickListener
																			,AdapterView.OnItemClickListener{

	private RelativeLayout btn_left;
	private ImageView  subway_share;
	private TextView line_start,line_end,line_time;
	private TextView txt_line_detail;
	private TextView titleName;
	private ListView point_list;
	
	private IpHttpManager http;
	private Context context;
	private Intent intent;
	/**
	 * Backing list of the adapter currently on point_list; replaced wholesale by the database load
	 * and again by the server response.
	 */
	private List<SubwaySite> subwaySiteList;
	private SubwayLine subwayLine;
	private SubwayPointAdapter subwayPointAdapter ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subway_line);
		context=SubwayLineActivity.this;
		intent=getIntent();
		initView();
		setListener();
	}

	/**
	 * Requires the intent to carry a SubwayLine under "subwayline"; the header, the query below
	 * and the request in initView all read it. For example, a length of 20, a cycle time of 35 and
	 * 18 stations give "线路总长20公里，单程运行时间35分钟，18个车站".
	 */
	private void initSetData() {
		if (intent != null) {
		subwayLine = (SubwayLine) intent.getSerializableExtra("subwayline");
		}
		titleName.setText(subwayLine.getLineName());
		titleName.setTextColor(getResources().getColor(
				R.color.report_home_cell));
		line_start.setText(subwayLine.getFirstSite());
		line_end.setText(subwayLine.getLastSite());
		line_time.setText("首末班: " + subwayLine.getFirstStartTime() + " - "
				+ subwayLine.getLastEndTime());
		txt_line_detail.setText("线路总长" + subwayLine.getLineLength()
				+ "公里，单程运行时间" + subwayLine.getCycleTime()
				+ "分钟，" + subwayLine.getLineSiteCount() + "个车站");
		try {
			// Local rows whose lineId matches; if the query throws, no adapter is set here and
			// point_list stays empty until the server result arrives.
			subwaySiteList=DataUtil.GetInstance().getDao(context, SubwaySite.class).queryForEq("lineId", subwayLine.getId());
			
			subwayPointAdapter=new SubwayPointAdapter(context, subwaySiteList, http,false);
			point_list.setAdapter(subwayPointAdapter);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Binds the views first because initSetData writes into them, then asks the server for the
	 * line's stations under code 276 and shows mPopupDialog until onPostHandle dismisses it.
	 */
	private void initView() {
		http=new IpHttpManager(getApplicationContext(), mHandler, this);
		btn_left=(RelativeLayout)findViewById(R.id.btn_left);
		subway_share=(ImageView)findViewById(R.id.subway_share);
		line_start=(TextView)findViewById(R.id.line_start);
		line_end=(TextView)findViewById(R.id.line_end);
		line_time=(TextView)findViewById(R.id.line_time);
		txt_line_detail=(TextView)findViewById(R.id.txt_line_detail);
		point_list=(ListView)findViewById(R.id.point_list);
		titleName=(TextView)findViewById(R.id.title_name);
		
		initSetData();
		
		Map<String, String> params=new HashMap<String, String>();
		params.put("id", subwayLine.getId());
		http.httpRequest(276, params);
		if (mPopupDialog != null && mPopupDialog.isShowing() == false) {
			mPopupDialog.show();
		}
	}
	
	private void setListener() {
		btn_left.setOnClickListener(this);
		subway_share.setOnClickListener(this);
		point_list.setOnItemClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Toast toast;
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.subway_share:
			toast=Toast.makeText(context, "转发", Toast.LENGTH_LONG);
			toast.show();
			break;

		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.point_list:
			SubwaySite sw=subwaySiteList.get(position);
			Intent toSubwayLine=new Intent(context, SubwayPointActivity.class);
			toSubwayLine.putExtra("subwaysite", sw);
			startActivity(toSubwayLine);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onPostHandle(int code, Object result, boolean isShowDialog,
			int time) {
		// Dismissed for every result before the code is checked, so a result with isShowDialog
		// false still clears it.
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (isShowDialog) {
			switch (code) {
			case 276:
				// The server list replaces the database rows, and a new adapter is built on it
				// instead of updating the old one.
				subwaySiteList=((SubwaySiteList)result).getSubwaySiteList();
				subwayPointAdapter=new SubwayPointAdapter(context, subwaySiteList, http,false);
				point_list.setAdapter(subwayPointAdapter);
				break;

			default:
				break;
			}
		} else {
			Context context = this.context;
		}
	}
	
	/**
	 * Sorts subwaySiteList in place with a ComparatorSubwaySite built with "asc".
	 */
	private void sortList() {
		Comparator comparator=new ComparatorSubwaySite("asc");
		Collections.sort(subwaySiteList, comparator);
	}
	
}
