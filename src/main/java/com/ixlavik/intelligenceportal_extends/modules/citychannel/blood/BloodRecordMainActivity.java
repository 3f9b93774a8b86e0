/*
 * Shows a four-tab blood donation screen. Three tabs are pages of a ViewPager, and the fourth is a
 * record fragment placed into menu_content on top of the pager. Tab taps and page swipes both end
 * in setInfo, setPointer or setMatters, which highlight one tab's icon and label and move the
 * pager to the matching page. The pager's page listener calls the same methods, so the highlight
 * follows swipes too. The record tab instead swaps a new record fragment into menu_content, and
 * tapping any other tab removes it again. initRes must run after setContentView because it looks
 * up every view from that layout.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.blood;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter.city.blood.FragmentTabAdapter;

import java.util.ArrayList;

/**
 * 献血主界面
 */
public class BloodRecordMainActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout btn_left;
	/**
	 * Title text of the shared header; initRes gives it a fixed title and the highlight text
	 * color.
	 */
	private TextView text_title;
	
	/**
	 * 献血信息
	 */
	private LinearLayout linear_info;
	private ImageView img_info;
	/**
	 * Label of the info tab; it is orange while that tab is selected and uses the secondary text
	 * color otherwise.
	 */
	private TextView text_info;
	
	/**
	 * 注意事项
	 */
	private LinearLayout linear_pointer;
	private ImageView img_pointer;
	/**
	 * Label of the pointer tab, colored the same way as the info label.
	 */
	private TextView text_pointer;
	
	/**
	 * 献血须知
	 */
	private LinearLayout linear_matters;
	private ImageView img_matters;
	/**
	 * Label of the matters tab, colored the same way as the info label.
	 */
	private TextView text_matters;
	
	/**
	 * 献血记录
	 */
	private LinearLayout linear_record;
	/**
	 * Container that receives the record fragment; while it holds one, that fragment covers the
	 * pager.
	 */
	private RelativeLayout menu_content;
	/**
	 * Icon of the record tab; that tab has no label field, so this icon alone marks its selection.
	 */
	private ImageView img_record;

	private ViewPager pager;
	private ArrayList<Fragment> fragments;// 切换类

	/**
	 * Adapter that backs the pager with the three page fragments, in list order.
	 */
	private FragmentTabAdapter bloodFraAdapter;
	/**
	 * Used only for the transaction that puts the record fragment into menu_content.
	 */
	private FragmentTransaction fragmentTransaction;
	/**
	 * Support fragment manager, fetched in onCreate before initRes so both the adapter and the
	 * record transactions use it.
	 */
	private FragmentManager mFragmentManager;

	private byte indexSelect = 0;
	
	/**
	 * Inflates the layout, takes the fragment manager and then wires up the views; the order
	 * matters because initRes passes mFragmentManager to the adapter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blood_activity_main);

		mFragmentManager = getSupportFragmentManager();
		initRes();
	}
	
	//初始化
	private void initRes() {
		// Looks up all views, sets the title, and registers this activity as click handler for the
		// back button and the four tabs. It then attaches the page listener and finally the
		// adapter.
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		text_title = (TextView) findViewById(R.id.title_name);
		
		menu_content = (RelativeLayout) findViewById(R.id.menu_content);
		
		linear_info = (LinearLayout) findViewById(R.id.linear_info);
		img_info = (ImageView) findViewById(R.id.img_info);
		
		linear_pointer = (LinearLayout) findViewById(R.id.linear_pointer);
		img_pointer = (ImageView) findViewById(R.id.img_pointer);
		
		linear_matters = (LinearLayout) findViewById(R.id.linear_matters);
		img_matters = (ImageView) findViewById(R.id.img_matters);
		
		linear_record = (LinearLayout) findViewById(R.id.linear_record);
		img_record = (ImageView) findViewById(R.id.img_record);
		
		text_info= (TextView) findViewById(R.id.text_info);
		text_pointer = (TextView) findViewById(R.id.text_pointer);
		text_matters = (TextView) findViewById(R.id.text_matters);
		
		pager = (ViewPager) findViewById(R.id.pager);
		
		text_title.setText("献血");
		text_title.setTextColor(getResources().getColor(R.color.extends_highlight_text));
		
		btn_left.setOnClickListener(this);
		
		linear_info.setOnClickListener(this);
		linear_pointer.setOnClickListener(this);
		linear_matters.setOnClickListener(this);
		linear_record.setOnClickListener(this);
				
		pager.setCurrentItem(0);
		// A swipe to page 0, 1 or 2 calls the matching set method so the tab highlight follows. By
		// then the pager already shows that page, so the setCurrentItem inside the method asks for
		// the page already on screen.
		pager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					setInfo();
					break;
				case 1:
					setPointer();
					break;
				case 2:
					setMatters();
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
		// List order fixes the page positions: info is 0, pointer is 1 and matters is 2, matching
		// the switch in onPageSelected and the indices in the set methods.
		fragments = new ArrayList<Fragment>();
		fragments.add(BloodInfoFragment.newInstance());
		fragments.add(BloodPointerFragement.newInstance());
		fragments.add(BloodMattersFragement.newInstance());
		bloodFraAdapter = new FragmentTabAdapter(mFragmentManager, fragments);

		pager.setAdapter(bloodFraAdapter);
	}

	@Override
	public void onClick(View v) {
		// Another tab takes the record page out of menu_content, so the pager under it shows again.
		Fragment record = mFragmentManager.findFragmentById(R.id.menu_content);
		if (record != null && v.getId() != R.id.linear_record) {
			mFragmentManager.beginTransaction().remove(record).commit();
		}
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.linear_info:
			setInfo();
			break;
		case R.id.linear_pointer:
			setPointer();
			break;
		case R.id.linear_matters:
			setMatters();
			break;
		case R.id.linear_record:
			// The record tab only swaps icons: the three labels keep the colors from the last
			// selected page, and the pager stays where it was underneath.
			img_info.setBackgroundResource(R.drawable.xx_blood_icon_xxxx);
			img_pointer.setBackgroundResource(R.drawable.xx_blood_icon_zysx);
			img_matters.setBackgroundResource(R.drawable.xx_blood_icon_xxxz);
			img_record.setBackgroundResource(R.drawable.xx_blood_icon_xxjl_focus);
			// A new record fragment is built on every tap; replace drops any one already in
			// menu_content, so at most one is attached there.
			BloodRecordFragement fragement = BloodRecordFragement.newInstance();

			fragmentTransaction = mFragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.menu_content, fragement);
			fragmentTransaction.commit();

			break;
		}
	}
	
	//献血信息
	final void setInfo(){
		// Marks the info tab as selected: its icon gets the focus drawable and its label turns
		// orange, the other icons and labels get their plain look, and the pager moves to page 0.
		// The record icon is reset too, so leaving the record tab clears its highlight.
		img_info.setBackgroundResource(R.drawable.xx_blood_icon_xxxx_focus);
		img_pointer.setBackgroundResource(R.drawable.xx_blood_icon_zysx);
		img_matters.setBackgroundResource(R.drawable.xx_blood_icon_xxxz);
		img_record.setBackgroundResource(R.drawable.xx_blood_icon_xxjl);
		
		text_info.setTextColor(getResources().getColor(R.color.orange));
		text_pointer.setTextColor(getResources().getColor(R.color.textSecondColor));
		text_matters.setTextColor(getResources().getColor(R.color.textSecondColor));
		pager.setCurrentItem(0);
	}
	
	//注意事项;
	final void setPointer(){
		// Same pattern as setInfo, with the pointer tab selected and page 1.
		img_info.setBackgroundResource(R.drawable.xx_blood_icon_xxxx);
		img_pointer.setBackgroundResource(R.drawable.xx_blood_icon_zysx_focus);
		img_matters.setBackgroundResource(R.drawable.xx_blood_icon_xxxz);
		img_record.setBackgroundResource(R.drawable.xx_blood_icon_xxjl);
		
		text_info.setTextColor(getResources().getColor(R.color.textSecondColor));
		text_pointer.setTextColor(getResources().getColor(R.color.orange));
		text_matters.setTextColor(getResources().getColor(R.color.textSecondColor));
		pager.setCurrentItem(1);
	}
	
	//献血须知
	final void setMatters(){
		// Same pattern as setInfo, with the matters tab selected and page 2.
		img_info.setBackgroundResource(R.drawable.xx_blood_icon_xxxx);
		img_pointer.setBackgroundResource(R.drawable.xx_blood_icon_zysx);
		img_matters.setBackgroundResource(R.drawable.xx_blood_icon_xxxz_focus);
		img_record.setBackgroundResource(R.drawable.xx_blood_icon_xxjl);
		
		text_info.setTextColor(getResources().getColor(R.color.textSecondColor));
		text_pointer.setTextColor(getResources().getColor(R.color.textSecondColor));
		text_matters.setTextColor(getResources().getColor(R.color.orange));
		pager.setCurrentItem(2);
	}

}
