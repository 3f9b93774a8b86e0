/*
 * Shows a menu of ten tappable text labels and a back image, and opens TrafficPicActivity with an
 * integer "index" extra that depends on which label was tapped. The activity is the single click
 * listener for all eleven views, so onClick tells them apart by view id. The labels do not map to
 * indexes in their own order: mp1 sends 6, mp9 sends 1, and so on.
 */
package com.norvitia.ejt.service.simpletraffic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvitia.ejt.R;

public class SimpleMapActivity extends Activity implements OnClickListener {
	private ImageView back;
	private TextView mp1, mp2, mp3, mp4, mp5, mp6, mp7, mp8, mp9, mp10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ejt_activity_simplamap);
		initView();
	}

	private void initData() {
	}

	/**
	 * Must run after setContentView, because findViewById only finds views in the inflated layout;
	 * a missing id would leave a null field and the setOnClickListener calls below would throw.
	 */
	private void initView() {
		back = (ImageView) findViewById(R.id.back);

		mp1 = (TextView) findViewById(R.id.mp1);
		mp2 = (TextView) findViewById(R.id.mp2);
		mp3 = (TextView) findViewById(R.id.mp3);
		mp4 = (TextView) findViewById(R.id.mp4);
		mp5 = (TextView) findViewById(R.id.mp5);
		mp6 = (TextView) findViewById(R.id.mp6);
		mp7 = (TextView) findViewById(R.id.mp7);
		mp8 = (TextView) findViewById(R.id.mp8);
		mp9 = (TextView) findViewById(R.id.mp9);
		mp10 = (TextView) findViewById(R.id.mp10);

		back.setOnClickListener(this);
		mp1.setOnClickListener(this);
		mp2.setOnClickListener(this);
		mp3.setOnClickListener(this);
		mp4.setOnClickListener(this);
		mp5.setOnClickListener(this);
		mp6.setOnClickListener(this);
		mp7.setOnClickListener(this);
		mp8.setOnClickListener(this);
		mp9.setOnClickListener(this);
		mp10.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The intent and bundle are built before the id is known, so a tap on back creates them
		// and then discards them.
		Intent intent = new Intent(this, TrafficPicActivity.class);
		Bundle bundle = new Bundle();
		int id = view.getId();
		// Each of the values 1 to 10 is sent by exactly one label, so every index is reachable
		// from this screen.
		if (id == R.id.mp1) {
			bundle.putInt("index", 6);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (id == R.id.mp2) {
			bundle.putInt("index", 3);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (id == R.id.mp3) {
			bundle.putInt("index", 7);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (id == R.id.mp4) {
			bundle.putInt("index", 5);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (id == R.id.mp5) {
			bundle.putInt("index", 4);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (id == R.id.mp6) {
			bundle.putInt("index", 8);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (id == R.id.mp7) {
			bundle.putInt("index", 9);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (id == R.id.mp8) {
			bundle.putInt("index", 2);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (id == R.id.mp9) {
			bundle.putInt("index", 1);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (id == R.id.mp10) {
			bundle.putInt("index", 10);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (id == R.id.back) {
			// Closing this activity returns to whichever screen started it.
			finish();
		}
	}
}
