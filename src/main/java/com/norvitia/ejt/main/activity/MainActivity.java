/*
 * Hosts the four main tabs: map, service, nearby and more. It builds one fragment for each and
 * gives them, with the container id and the navigation radio group, to FragmentAdapter. It also
 * turns Back into a press-twice exit: the first press shows a toast and sets notFirstPress, and a
 * Timer task clears the flag after 1000 ms. A second press while the flag is still set ends the
 * process.
 */
package com.norvitia.ejt.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.norvitia.ejt.R;
import com.norvitia.ejt.main.adapter.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends FragmentActivity {
	private MapFragment mapfg;
	private ServiceFragment servicefg;
	private MoreFragment morefg;
	private NearbyFragment nearbyfg;
	private RadioGroup rg_nav;
	private List<Fragment> fragments;
	/**
	 * Set by the first Back press and cleared by MyTask one second later; a Back press while it is
	 * true exits.
	 */
	public boolean notFirstPress = false;
	private Timer timer = new Timer();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ejt_activity_main);
		initView();
	}

	/**
	 * 重写onSaveInstanceState方法，不保存任何状态
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	private void initView() {
		// 初始化一个fragment list
		fragments = new ArrayList<Fragment>();
		mapfg = new MapFragment();
		morefg = new MoreFragment();
		nearbyfg = new NearbyFragment();
		servicefg = new ServiceFragment();
		// 将fragment添加到集合中
		fragments.add(mapfg);
		fragments.add(servicefg);
		fragments.add(nearbyfg);
		fragments.add(morefg);
		// 获得rg
		rg_nav = (RadioGroup) findViewById(R.id.rg_nav);
		// The adapter is not kept in a field; its constructor receives every fragment, the
		// container id and the radio group it works with.
		new FragmentAdapter(fragments, this,
				R.id.fgcontainer, rg_nav, true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (notFirstPress) {
				// System.exit ends the whole process, not just this activity.
				System.exit(0);
			} else {
				Toast.makeText(MainActivity.this, "再按一次退出", Toast.LENGTH_SHORT)
						.show();
				notFirstPress = true;
				// For example, a first press at time 0 arms the flag, and a second press before
				// 1000 ms exits; after that the next press only shows the toast again.
				timer.schedule(new MyTask(this), 1000);
			}
			return true;
		}
		// Other keys keep the default handling of the activity.
		return super.onKeyDown(keyCode, event);
	}

	// 重置退出标志
	public static class MyTask extends TimerTask {
		final MainActivity activity;

		public MyTask(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// This runs on the Timer's own thread rather than the main thread.
			activity.notFirstPress = false;
		}
	}
}
