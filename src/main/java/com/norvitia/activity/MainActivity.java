package com.norvitia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.norvitia.R;
import com.norvitia.api.TrafficApi;

import java.util.List;
import java.util.Map;

/**
 * @see Activity
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置页面布局
		setContentView(R.layout.activity_main);
		trafficData();
	}
	
	// Looks up traffic points for a fixed road name, reads the first entry and closes the activity.
	private void trafficData(){
		// The traffic query runs synchronously inside onCreate, so the activity stays blank until
		// it returns and then finishes itself.
		TrafficApi api = new TrafficApi();
		Map result = api.findTrafficByKey("中山路", this);
		// A missing "objlist" key or an empty list skips reading and still reaches finish().
		List list = (List) result.get("objlist");
		if(list == null || list.isEmpty()){}
		else {
			// Only the first entry is read; the values fetched below are discarded.
			Map map = (Map) list.get(0);
			map.get("DISPLAY_NAME");
			map.get("PIC");
			map.get("LONGITUDE");
			map.get("LATITUDE");
			map.get("DIRECTION");
			map.get("CONG_LEVEL");
			map.get("POINT_NO");
		}
		finish();
	}

	@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.main, menu);
			return true;
		}

}
