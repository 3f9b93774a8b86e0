/*
 * Lists the monitoring points handed in by the caller and opens the air detail screen for the
 * tapped one. onCreate reads the list from the "jiance" extra, gives it to PollutionAdapter, and
 * registers this activity as the item click listener. onItemClick copies three fields of the
 * tapped row into the extras WeatherAirDetailActivity reads.
 */
package com.ixlavik.intelligenceportal.activity.city.weather;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter.PollutionAdapter;

import java.util.HashMap;
import java.util.List;

public class WeatherAirListActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private ListView jiance_list;
	private List<HashMap<String, String>> jianceList;
	private PollutionAdapter mSpAdapter;
	private TextView  text_title;
	private RelativeLayout btn_left;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather_air_list);
		initView();
		// Unchecked cast: the caller must put a serializable list of string maps under this key;
		// the same list backs the adapter and the click lookups, so row indexes line up.
		jianceList = (List<HashMap<String, String>>)getIntent().getSerializableExtra("jiance");
		mSpAdapter = new PollutionAdapter(this, jianceList);
		jiance_list.setAdapter(mSpAdapter);
		jiance_list.setOnItemClickListener(this);
		
	}
	private void initView(){
		jiance_list=(ListView)findViewById(R.id.lst_weather_jiance);
		btn_left=(RelativeLayout)findViewById(R.id.title_rel_left);
		text_title=(TextView)findViewById(R.id.title_tv_center);
		text_title.setText(getResources().getString(R.string.air_info));
		text_title.setTextColor(getResources().getColor(R.color.white));
		btn_left.setOnClickListener(new WeatherAirListBackListener(this));
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		switch (parent.getId()) {
		case R.id.lst_weather_jiance:
			Intent intent = new Intent(this, WeatherAirDetailActivity.class);
			// The row's jance_num goes out as "value", which the detail screen parses as an
			// integer, so it must be a whole-number string.
			intent.putExtra("value", jianceList.get(index).get("jance_num"));
			intent.putExtra("placename", jianceList.get(index).get("jiance_place"));
			intent.putExtra("wuran_chendu", jianceList.get(index).get("wuran_chendu"));
            startActivity(intent);
			break;

		default:
			break;
		}
	}
}
