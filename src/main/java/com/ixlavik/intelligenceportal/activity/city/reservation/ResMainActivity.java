/*
 * Hosts the reservation screens: either a three-page ViewPager of ResMyFragement,
 * ResRecordFragement and ResMoreFragement with a matching bottom bar, or a single
 * ResPerInfoFragement in a separate container. The "ResType" extra picks the start. A value of 1
 * shows the pager on its first page; any other value, including a missing one read as -1, shows
 * ResPerInfoFragement built from the "reservationEntity" extra. Tapping a bar item brings back the
 * pager if hidden and selects its page. Swiping calls the same setMy, setRecord or setMore, which
 * highlight one item and move the pager.
 */
package com.ixlavik.intelligenceportal.activity.city.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter.city.blood.FragmentTabAdapter;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationEntity;

import java.util.ArrayList;

public class ResMainActivity extends BaseActivity implements OnPageChangeListener,OnClickListener{
	private RelativeLayout btn_left;
	private TextView text_title;
	private ViewPager viewpager;
	private FragmentManager mFragmentManager;
	/**
	 * Used only once, to place the personal-info fragment in fragment_menu.
	 */
	private FragmentTransaction fragmentTransaction;
	FragmentTabAdapter bloodFraAdapter;
	private LinearLayout linear_resmy,linear_resrecord,linear_resmore;
	private ImageView img_resmy,img_resrecord,img_resmore;
	private TextView text_resmy,text_resrecord,text_resmore;
	ArrayList<Fragment> fragments ;
	private Intent dataIntent;
	private RelativeLayout menu_content;
	/**
	 * Taken from the "ResType" extra, -1 when absent; only the value 1 is treated specially.
	 */
	private int tempResType;
	private ReservationEntity reservationEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reser_activity_main);
		mFragmentManager = getSupportFragmentManager();
		dataIntent = getIntent();
		tempResType = dataIntent.getIntExtra("ResType",-1);
		reservationEntity = (ReservationEntity) dataIntent.getSerializableExtra("reservationEntity");
		initRes();
	}
	
	/**
	 * ：初始化数据
	 */
	private void initRes() {
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		text_title = (TextView) findViewById(R.id.text_title);
		menu_content = ((RelativeLayout) findViewById(R.id.fragment_menu));
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		linear_resmy = (LinearLayout) findViewById(R.id.linear_resmy);
		img_resmy = (ImageView) findViewById(R.id.img_resmy);
		text_resmy = (TextView) findViewById(R.id.text_resmy);
		linear_resrecord = (LinearLayout) findViewById(R.id.linear_resrecord);
		img_resrecord = (ImageView) findViewById(R.id.img_resrecord);
		text_resrecord = (TextView) findViewById(R.id.text_resrecord);
		linear_resmore = (LinearLayout) findViewById(R.id.linear_resmore);
		img_resmore = (ImageView) findViewById(R.id.img_resmore);
		text_resmore = (TextView) findViewById(R.id.text_resmore);
		
		text_title.setText(getResources().getString(R.string.restitle));
		// List order fixes the page numbers 0, 1 and 2 that onPageSelected and setMy, setRecord
		// and setMore rely on.
		fragments = new ArrayList<Fragment>();
		fragments.add(ResMyFragement.newInstance());
		fragments.add(ResRecordFragement.newInstance());
		fragments.add(ResMoreFragement.newInstance());
		
		bloodFraAdapter = new FragmentTabAdapter(mFragmentManager, fragments);
		viewpager.setAdapter(bloodFraAdapter);
		viewpager.setCurrentItem(0);
		viewpager.setOnPageChangeListener(this);
		
		// With ResType 1 the pager is shown and the menu container hidden; otherwise the reverse,
		// with the personal-info fragment loaded.
		if(tempResType == 1){
			setMy();
			viewpager.setVisibility(View.VISIBLE);
			menu_content.setVisibility(View.GONE);
		}else{
			Fragment f = ResPerInfoFragement.newInstance(reservationEntity);
			fragmentTransaction = mFragmentManager.beginTransaction();
			// replace clears whatever fragment_menu held before adding, so only this fragment is
			// shown there.
			fragmentTransaction.replace(R.id.fragment_menu, f);
			fragmentTransaction.commit();
			viewpager.setVisibility(View.GONE);
			menu_content.setVisibility(View.VISIBLE);
		}
		
		btn_left.setOnClickListener(this);
		linear_resmy.setOnClickListener(this);
		linear_resrecord.setOnClickListener(this);
		linear_resmore.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 左上角
			case R.id.btn_left:
				finish();
				break;
			case R.id.linear_resmy:
				// showViewPage swaps the personal-info container out for the pager when the screen
				// started on it, then setMy selects the first page.
				showViewPage();
				setMy();
				break;
			case R.id.linear_resrecord:
				showViewPage();
				setRecord();
				break;
			case R.id.linear_resmore:
				showViewPage();
				setMore();
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Keeps the bar in step with swipes. The setCurrentItem call inside setMy, setRecord or
		// setMore targets the page already shown, so ViewPager fires no second callback.
		switch (arg0) {
		case 0:
			setMy();
			break;
		case 1:
			setRecord();
			break;
		case 2:
			setMore();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Gives the first bar item its selected icon and hospital_main_bg colour, greys the other two
	 * and shows page 0; setRecord and setMore do the same for pages 1 and 2.
	 */
	private void setMy(){
		img_resmy.setBackgroundResource(R.drawable.yuyue_wo_select);
		img_resrecord.setBackgroundResource(R.drawable.yuyue_jilu_unselect);
		img_resmore.setBackgroundResource(R.drawable.yuyue_more_unselect);
		text_resmy.setTextColor(getResources().getColor(R.color.hospital_main_bg));
		text_resrecord.setTextColor(getResources().getColor(R.color.nofocuscolor));
		text_resmore.setTextColor(getResources().getColor(R.color.nofocuscolor));
		viewpager.setCurrentItem(0);
	}
	
	private void setRecord(){
		img_resmy.setBackgroundResource(R.drawable.yuyue_wo_unselect);
		img_resrecord.setBackgroundResource(R.drawable.yuyue_jilu_select);
		img_resmore.setBackgroundResource(R.drawable.yuyue_more_unselect);
		text_resmy.setTextColor(getResources().getColor(R.color.nofocuscolor));
		text_resrecord.setTextColor(getResources().getColor(R.color.hospital_main_bg));
		text_resmore.setTextColor(getResources().getColor(R.color.nofocuscolor));
		viewpager.setCurrentItem(1);
	}
	
	private void setMore(){
		img_resmy.setBackgroundResource(R.drawable.yuyue_wo_unselect);
		img_resrecord.setBackgroundResource(R.drawable.yuyue_jilu_unselect);
		img_resmore.setBackgroundResource(R.drawable.yuyue_more_select);
		text_resmy.setTextColor(getResources().getColor(R.color.nofocuscolor));
		text_resrecord.setTextColor(getResources().getColor(R.color.nofocuscolor));
		text_resmore.setTextColor(getResources().getColor(R.color.hospital_main_bg));
		viewpager.setCurrentItem(2);
	}
	
	private void showViewPage(){
		// Acts only while the pager is hidden, which happens only when the screen began on the
		// personal-info view; afterwards that container stays hidden.
		if(viewpager.getVisibility() == View.GONE){
			viewpager.setVisibility(View.VISIBLE);
			menu_content.setVisibility(View.GONE);
		}
	}
}
