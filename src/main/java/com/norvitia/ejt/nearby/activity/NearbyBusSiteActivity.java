package com.norvitia.ejt.nearby.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.norvitia.ejt.R;
import com.norvitia.ejt.service.realtimebus.activity.BusStopFragment;

/**
 * Bus stops near the current position: the stop search of the real-time bus screen on its own.
 */
public class NearbyBusSiteActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ejt_activity_nearbybussite);
		((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// After recreation the fragment manager restores the existing BusStopFragment; adding it
		// again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.searchcontainer, new BusStopFragment()).commit();
		}
	}
}
