/*
 * Shows the guide images in a ViewPager whose adapter builds one ImageView per page and removes it
 * when the pager drops it. The start button stays hidden until the last page is selected, and
 * tapping it saves the running version code and replaces this screen with the login screen.
 */
package com.ixlavik.intelligenceportal_extends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;

/**
 * 首次启动(或升级后首次启动)的引导页：左右滑动的几页介绍，最后一页的按钮记下当前版本号
 * (first_pref 的 versionCode，启动页据此判断是否再显示引导)，然后进入登录界面。
 */
public class EJTGuideActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Both the page count and the last-page check follow this array's length.
	 */
	private static final int[] PAGES = { R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3 };

	private Button startButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		ViewPager pager = (ViewPager) findViewById(R.id.guide_view);
		startButton = (Button) findViewById(R.id.guide_start);
		startButton.setOnClickListener(this);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page is the ImageView itself, so an identity comparison is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView page = new ImageView(EJTGuideActivity.this);
				page.setScaleType(ImageView.ScaleType.FIT_XY);
				page.setImageResource(PAGES[position]);
				// The pager expects the page to be added to the container here and removed in
				// destroyItem.
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With three pages, the button shows only at position 2.
				startButton.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
		// onPageSelected does not fire for the initial page, so the button is hidden explicitly.
		startButton.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Saved as a string under versionCode.
		getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit()
				.putString("versionCode", String.valueOf(IpApplication.versionCode)).commit();
		startActivity(new Intent(this, LoginActivity.class));
		// finish takes the guide off the back stack, so Back from the login screen does not return
		// here.
		finish();
	}
}
