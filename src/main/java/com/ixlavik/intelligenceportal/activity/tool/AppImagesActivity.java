/*
 * Shows a set of images full screen, one per page, and closes when any image is tapped. onCreate
 * sets the layout and calls initView, which finds the pager and the two page labels and then calls
 * initData. initData reads the tapped index and the URL array from the launching intent, builds
 * one page per non-empty URL, opens the pager at that index and fills in the page number and
 * total.
 */
package com.ixlavik.intelligenceportal.activity.tool;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavia.ssosdk.adapter.ViewPagerAdapter;
import com.ixlavik.intelligenceportal.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 简介图片界面
 */
public class AppImagesActivity extends Activity {
	/** 上下文 */
	private Context context;

	/** 主ViewPager */
	private ViewPager mPager;
	/** viewpager列表 */
	private List<View> listViews;
	/** viewpager Adapter */
	private ViewPagerAdapter mPagerAdapter;
	/** 图片浏览页当前页数 */
	TextView pageNumTv;
	/** 图片浏览页当前页数下标 */
	int pageNum;
	private TextView pageCountTv;
	private List<String> imageUrls;// 图片资源地址列表
	/**
	 * Total page count kept as text so it can go straight into pageCountTv.
	 */
	private String pageCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.activity_app_image);
		/** 上下文 */
		context = this;
		// Must come after setContentView, since initView looks up views in that layout.
		initView();
	}

	/**
	 * 加载view
	 */
	private void initView() {

		mPager = (ViewPager) findViewById(R.id.vPager);

		pageNumTv = (TextView) findViewById(R.id.pageTextView);
		pageCountTv = (TextView) findViewById(R.id.pageTextViewCount);

		// Runs last because it uses mPager, pageNumTv and pageCountTv, which must already be
		// found.
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		listViews = new ArrayList<View>();
		imageUrls = new ArrayList<String>();

		// 获取点击对应的图片下标和图片资源地址列表
		pageNum = this.getIntent().getIntExtra("pageNum", 1);
		String[] imageUrlsStrs = this.getIntent().getStringArrayExtra("imageUrls");

		for (int i = 0; i < imageUrlsStrs.length; i++) {
			// Empty entries get no page, so {"a", "", "b"} gives two pages and a count of 2.
			if (!imageUrlsStrs[i].equals("")) {
				imageUrls.add(imageUrlsStrs[i]);
			}
		}

		int count = imageUrls.size();
		for (int i = 0; i < count; i++) {// 初始化图片
			View view = this.drawView(imageUrls.get(i));
			listViews.add(view);
		}
		pageCount = String.valueOf(imageUrls.size());
		mPagerAdapter = new ViewPagerAdapter(listViews);// 构造adapter
		mPager.setAdapter(mPagerAdapter);// 设置适配器
		// The index is zero-based: pageNum 2 opens the third page, and the label on the next line
		// shows "3".
		mPager.setCurrentItem(pageNum);
		mPager.setOnPageChangeListener(new PageNumberChangeListener(this));
		pageNumTv.setText(new StringBuilder().append(pageNum + 1).toString());
		pageCountTv.setText(pageCount);
	}

	/**
	 * 绘制页面视图
	 */
	private View drawView(String imageUrl) {
		LayoutInflater inflater = LayoutInflater.from(context);

		View view = inflater.inflate(R.layout.activity_app_image_lay, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.issue_listview_image);

		// When the cache reports it could not load the image, the default picture is shown
		// stretched to fill the view.
		if (!ToolFragment.IMAGE_SD_CACHE.loadImage(imageUrl, imageView)) {
			imageView.setImageResource(R.drawable.app_image_default);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击图片关闭页面
				finish();
			}
		});
		return view;
	}
}
