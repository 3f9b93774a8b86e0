/*
 * Shows a paged introduction with three indicator dots, a back button, and a confirm button that
 * opens the member-add screen in add mode for the familyId passed in. FamilyUtil's health member
 * count is cleared on create and checked on every resume, so if it becomes non-zero while another
 * screen is on top, this screen closes when the user returns. Leaving the screen raises
 * FamilyUtil's family-info-changed flag.
 */
package com.ixlavik.intelligenceportal.activity.family.homecare;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter2.HealthHelpPagerAdapter;
import com.ixlavik.intelligenceportal.utils.FamilyUtil;

/**
 * @ClassName: HealthHelpActivity
 * @Description: 健康帮帮忙广告
 *
 */
public class HealthHelpActivity extends BaseActivity {

	private TextView textTitle;
	private RelativeLayout butBack;
	
	private ViewPager viewPager;
	LinearLayout layoutDots;
	private Button butConfirm;
	
	String familyId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_help);
		
		// This count is cleared before the first onResume runs, so that first check sees 0 and the
		// screen stays open.
		FamilyUtil.getInstance().setHealthMemberCount(0);
		
		textTitle = (TextView) this.findViewById(R.id.tv_title);
		textTitle.setText("健康");
		
		familyId = this.getIntent().getStringExtra("familyId");
		
		butBack = (RelativeLayout) this.findViewById(R.id.bt_left);
		viewPager = (ViewPager) this.findViewById(R.id.pager);
		layoutDots = (LinearLayout) this.findViewById(R.id.dots);
		butConfirm = (Button) this.findViewById(R.id.confirm);
		
		// The dots container is cleared first so the three dots are never added on top of existing
		// children.
		layoutDots.removeAllViews(); 
		for(int i = 0; i < 3; i++){
			layoutDots.addView(LayoutInflater.from(this).inflate(R.layout.starpoint, null));
			layoutDots.setEnabled(true);
		}
		// A disabled dot marks the current page, and page 0 starts out selected.
		layoutDots.getChildAt(0).setEnabled(false);
		
		HealthHelpPagerAdapter healthHelpPageAdapter = new HealthHelpPagerAdapter(HealthHelpActivity.this,familyId);
		viewPager.setAdapter(healthHelpPageAdapter);
		
		
		butBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		butConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(HealthHelpActivity.this,HomeMemberAddActivity.class);
				it.putExtra("status", "add");
				// The key is lower-case familyid because that is the name HomeMemberAddActivity
				// reads, and status "add" puts that screen in add mode.
				it.putExtra("familyid",familyId);
				it.putExtra("doaction","advertise") ;
				startActivity(it);
			}
		});
		
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				// Every dot is enabled again before the one for the chosen page is disabled, so
				// exactly one dot is marked at a time.
				for(int i = 0; i < layoutDots.getChildCount(); i++){
					layoutDots.getChildAt(i).setEnabled(true);
				}
				layoutDots.getChildAt(arg0).setEnabled(false);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
		
		
		
		
	}


	
	
	@Override
	protected void onResume() {
		super.onResume();
		// A non-zero count means it changed after onCreate, while another screen was on top, so
		// this screen closes.
		if(	FamilyUtil.getInstance().getHealthMemberCount() != 0){
			finish();
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		/**动态刷新家人信息**/
		FamilyUtil.setFamilyInfoChanged(true);
	}
	
	

	
}
