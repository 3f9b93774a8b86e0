/*
 * Adapts a caller-supplied list of BaseFragment pages to a ViewPager, so page order and page count
 * both come straight from that list.
 */
package com.ixlavik.intelligenceportal.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixlavik.intelligenceportal.BaseFragment;

import java.util.List;

/**
 * 主界面 ViewPager 的页面：按顺序给出各标签页的 Fragment。
 */
public class MainFragmentAdapter extends FragmentPagerAdapter {
	private final List<BaseFragment> fragments;

	public MainFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// Position comes from the pager and stays below getCount(), so it indexes the list
		// directly.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
