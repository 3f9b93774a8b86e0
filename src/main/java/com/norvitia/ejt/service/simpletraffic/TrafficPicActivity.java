/*
 * Shows one traffic image chosen by the "index" extra. onCreate builds the controller first,
 * because initView uses it to request the image URL for that index while a progress dialog is
 * shown. The controller answers through onQueryTrafficSimpleMapResult, which dismisses the dialog
 * and hands the URL to AsyncImageLoader to fill the image view.
 */
package com.norvitia.ejt.service.simpletraffic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.norvitia.ejt.R;
import com.norvitia.ejt.base.controller.trafficcontrol.TrafficControlController;
import com.norvitia.ejt.base.controller.trafficcontrol.TrafficControlControllerCallback;
import com.norvitia.ejt.base.controller.trafficcontrol.TrafficControlControllerInterface;
import com.norvitia.ejt.base.model.TrafficControl;
import com.norvitia.ejt.util.AsyncImageLoader;

import java.util.List;

public class TrafficPicActivity extends Activity implements
		TrafficControlControllerCallback {
	private ImageView back, traffic;
	private ProgressDialog pd;
	private TrafficControlControllerInterface tcController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ejt_activity_trafficpic);
		initData();
		initView();
	}

	private void initData() {
		tcController = new TrafficControlController(this);
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		traffic = (ImageView) findViewById(R.id.traffic);

		pd = new ProgressDialog(this);
		pd.setMessage("加载中...");
		pd.show();

		// This line assumes the activity was started with extras. If the key is missing, getInt
		// returns 0, and that value is passed to the controller.
		int index = getIntent().getExtras().getInt("index");
		tcController.qeuryTrafficSimpleMap(index);
	}

	@Override
	public void onQueryTrafficControlByLonLat(List<TrafficControl> tcList) {
	}

	@Override
	public void onQueryTrafficSimpleMapResult(String url) {
		// A null or empty URL is ignored. The dialog stays up and the image stays blank.
		if (url != null && url.length() != 0) {
			if (pd != null) {
				pd.dismiss();
			}
			AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
			asyncImageLoader.imgLoader(url, traffic);
		}
	}

	@Override
	protected void onPause() {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		// Clearing pd after a pause makes a later result callback skip the dismiss step and still
		// load the image.
		pd = null;
		super.onPause();
	}
}
