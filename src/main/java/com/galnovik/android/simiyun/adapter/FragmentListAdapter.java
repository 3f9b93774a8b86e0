/*
 * Serves a caller-supplied list of fragments to a pager by index. The list is held by reference,
 * so the page count follows its current size.
 */
package com.galnovik.android.simiyun.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class FragmentListAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// Keeps the base answer, which reports existing pages as unchanged, so they are not
		// recreated on a data change.
		return super.getItemPosition(object);
	}
}
