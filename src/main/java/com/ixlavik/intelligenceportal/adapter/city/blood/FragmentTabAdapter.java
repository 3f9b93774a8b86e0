/*
 * Supplies a ViewPager with fragments taken by index from a list the caller provides.
 */
package com.ixlavik.intelligenceportal.adapter.city.blood;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class FragmentTabAdapter extends FragmentPagerAdapter {
	private final FragmentManager fragmentManager;
	List<Fragment> fragments;

	public FragmentTabAdapter(FragmentManager fm,
			List<Fragment> fragments2) {
		super(fm);
		fragmentManager = fm;
		fragments = fragments2;
	}

	public Fragment getItem(int position) {
		return this.fragments.get(position);
	}

	public int getCount() {
		return this.fragments.size();
	}

	/**
	 * -2 is PagerAdapter.POSITION_NONE, so after a data-set change every page is treated as gone
	 * and rebuilt from the list.
	 */
	public int getItemPosition(Object object) {
		return -2;
	}
}
