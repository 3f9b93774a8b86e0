/*
 * Feeds a ViewPager three fixed pages, each an intro layout showing one of three health-help
 * drawables. All pages are inflated once in the constructor and kept in pages. instantiateItem
 * adds the stored view to the pager and returns that same view as the page key, so
 * isViewFromObject is an identity check. destroyItem removes the view from the pager again.
 */
package com.ixlavik.intelligenceportal.adapter2;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 三张图片的翻页适配器
 *
 */
public final class HealthHelpPagerAdapter extends PagerAdapter {

	private ImageView firstImage;
	private ImageView secondImage;
	private ImageView thirdImage;
	/**
	 * The same three views are reused for the adapter's whole life, indexed by page position 0 to
	 * 2.
	 */
	List<View> pages = new ArrayList<View>();
	private String title;
	private BaseActivity activity;
	
	public HealthHelpPagerAdapter(BaseActivity activity, String title) {
		this.activity = activity;
		this.title = title;
		// Each page is inflated without a parent so that it can later be attached to the pager
		// container.
		View page1 = LayoutInflater.from(activity).inflate(R.layout.item_intro_pager, null);
		firstImage = (ImageView) page1.findViewById(R.id.intro_img);
		View page2 = LayoutInflater.from(activity).inflate(R.layout.item_intro_pager, null);
		secondImage = (ImageView) page2.findViewById(R.id.intro_img);
		View page3 = LayoutInflater.from(activity).inflate(R.layout.item_intro_pager, null);
		thirdImage = (ImageView) page3.findViewById(R.id.intro_img);
		
		pages.add(page1);
		pages.add(page2);
		pages.add(page3);
		
		firstImage.setImageResource(R.drawable.health_help_start_01);
		secondImage.setImageResource(R.drawable.health_help_start_02);
		thirdImage.setImageResource(R.drawable.health_help_start_03);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		((ViewPager) container).addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public int getCount() {
		// Always 3, matching the views added in the constructor.
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
