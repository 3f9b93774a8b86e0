/*
 * Pages a fixed list of intro views in a ViewPager. On the last page it shows a login button when
 * guestFlag is "0" or empty and hides it otherwise. The button's LoginButtonClickListener reads
 * prefs and calls login, which shows the progress dialog, sets the user id to the login name and
 * sends request type 37 with the given password. saveState returns null and restoreState does
 * nothing, so no pager state is kept across recreation.
 */
package com.ixlavik.intelligenceportal.adapter3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MessagePagerAdapter extends PagerAdapter {
	private final List<View> views;
	private int currentIndex = 0;
	final BaseActivity activity;
	private final IpHttpManager httpClient;
	private String guestFlag;
	final SharedPreferences prefs;

	public MessagePagerAdapter(List<View> views, BaseActivity activity,
			IpHttpManager httpClient, String guestFlag) {
		this.views = views;
		this.activity = activity;
		this.httpClient = httpClient;
		this.guestFlag = guestFlag;
		prefs = activity.getSharedPreferences("spName", Context.MODE_PRIVATE);
	}

	@Override
	public final void destroyItem(View view, int i, Object obj) {
		((ViewPager) view).removeView(views.get(i));
	}

	@Override
	public final void finishUpdate(View view) {
	}

	public final int getCount() {
		return views != null ? views.size() : 0;
	}

	@Override
	public final Object instantiateItem(View view, int i) {
		((ViewPager) view).addView(views.get(i), 0);
		if (i == views.size() - 1) {
			// The lookup searches the pager's attached children, and the last page has just been
			// added above.
			Button login = (Button) view.findViewById(2131561415);
			if ("0".equals(guestFlag) || TextUtils.isEmpty(guestFlag)) {
				login.setVisibility(View.VISIBLE);
				login.setOnClickListener(new LoginButtonClickListener(this));
			} else {
				login.setVisibility(View.GONE);
			}
		}
		return views.get(i);
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj) {
		// instantiateItem returns the page view itself as the key, so identity comparison is
		// enough.
		return view == obj;
	}

	@Override
	public final void restoreState(Parcelable parcelable, ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}

	@Override
	public final void startUpdate(View view) {
	}

	final void login(String password) { 
		if (activity.mPopupDialog != null && !activity.mPopupDialog.isShowing()) {
			activity.mPopupDialog.show();
		}
		Map<String, Object> map = new HashMap<String, Object>();
		// Only the password goes in the request map; the user id is set on the application before
		// sending.
		IpApplication.getInstance().setUserId(IpApplication.getInstance().getLoginName());
		map.put("password",password);
		httpClient.httpRequest(37,map);
	}
}
