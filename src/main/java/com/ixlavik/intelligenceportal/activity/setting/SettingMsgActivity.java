/*
 * Shows a set of on/off switches for message alerts: vibrate, ring, notification display, light,
 * and three topic categories. Each switch is a row whose image reflects one preference key.
 * initView binds the views, sets the title and calls PreferenceUtils.updateCheckImage with true
 * for each row to draw its stored state; onClick calls the same method for the tapped row with
 * false. A row's key string must be identical in both places, or the row would show one setting
 * and change another.
 */
package com.ixlavik.intelligenceportal.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.utils.PreferenceUtils;

/**
 * 设置-接收消息设置
 */
public class SettingMsgActivity extends BaseActivity implements View.OnClickListener {

	private Context context;

	/**
	 * 返回
	 */
	private RelativeLayout btn_left;
	/**
	 * title标题
	 */
	private TextView titleName;

	/**
	 * 振动check按钮
	 */
	private RelativeLayout vibrate_check_btn;
	/**
	 * 振动check图片
	 */
	private ImageView vibrate_check_image;

	/**
	 * 铃声check按钮
	 */
	private RelativeLayout ring_check_btn;
	/**
	 * 铃声check图片
	 */
	private ImageView ring_check_image;

	/**
	 * 显示消息通知check按钮
	 */
	private RelativeLayout notice_check_btn;
	/**
	 * 显示消息通知check图片
	 */
	private ImageView notice_check_image;

	/**
	 * Light row: the button and image tied to the "is_display_light" key in both initView and
	 * onClick.
	 */
	private RelativeLayout light_check_btn;
	private ImageView light_check_image;

	/**
	 * 我相关Check按钮
	 */
	private RelativeLayout about_me_check_btn;
	/**
	 * 我相关Check图片
	 */
	private ImageView about_me_check_image;

	/**
	 * 家庭相关Check按钮
	 */
	private RelativeLayout about_family_check_btn;
	/**
	 * 家庭相关Check图片
	 */
	private ImageView about_family_check_image;

	/**
	 * 城市相关Check按钮
	 */
	private RelativeLayout about_city_check_btn;
	/**
	 * 城市相关Check图片
	 */
	private ImageView about_city_check_image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_msg_layout);
		context = this;
		initView();
		setListener();
	}

	private void initView() {
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		vibrate_check_btn = (RelativeLayout) findViewById(R.id.vibrate_check_btn);
		vibrate_check_image = (ImageView) findViewById(R.id.vibrate_check_image); 
		ring_check_btn = (RelativeLayout) findViewById(R.id.ring_check_btn);
		ring_check_image = (ImageView) findViewById(R.id.ring_check_image);
		notice_check_btn = (RelativeLayout) findViewById(R.id.notice_check_btn);
		notice_check_image = (ImageView) findViewById(R.id.notice_check_image);
		light_check_btn = (RelativeLayout) findViewById(R.id.light_check_btn);
		light_check_image = (ImageView) findViewById(R.id.light_check_image);
		about_me_check_btn = (RelativeLayout) findViewById(R.id.about_me_check_btn);
		about_me_check_image = (ImageView) findViewById(R.id.about_me_check_image);
		about_family_check_btn = (RelativeLayout) findViewById(R.id.about_family_check_btn);
		about_family_check_image = (ImageView) findViewById(R.id.about_family_check_image);
		about_city_check_btn = (RelativeLayout) findViewById(R.id.about_city_check_btn);
		about_city_check_image = (ImageView) findViewById(R.id.about_city_check_image);
		
		titleName = (TextView) findViewById(R.id.tv_topTitle);

		// After the title, each row's image is drawn from its key using the trailing true, the
		// form used when the screen opens. The seven keys below pair one-to-one with the seven row
		// cases in onClick.
		titleName.setText(R.string.setting_msgSetting);

		// 按存储的设置显示各check图片
		PreferenceUtils.updateCheckImage(context, vibrate_check_image, "isvibrate", true);
		PreferenceUtils.updateCheckImage(context, ring_check_image, "is_ring", true);
		PreferenceUtils.updateCheckImage(context, notice_check_image, "is_display_notice", true);
		PreferenceUtils.updateCheckImage(context, light_check_image, "is_display_light", true);
		PreferenceUtils.updateCheckImage(context, about_me_check_image, "is_about_me", true);
		PreferenceUtils.updateCheckImage(context, about_family_check_image, "is_about_family", true);
		PreferenceUtils.updateCheckImage(context, about_city_check_image, "is_about_city", true);
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		// The back area and all seven check rows share this activity as their listener, so onClick
		// tells them apart only by view id.
		btn_left.setOnClickListener(this);
		vibrate_check_btn.setOnClickListener(this);
		ring_check_btn.setOnClickListener(this);
		notice_check_btn.setOnClickListener(this);
		light_check_btn.setOnClickListener(this);
		about_me_check_btn.setOnClickListener(this);
		about_family_check_btn.setOnClickListener(this);
		about_city_check_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.btn_left:
			finish();
			break;
			
		// 振动
		case R.id.vibrate_check_btn:
			// A tap passes false instead of the true used at setup; the image and key are the
			// vibrate row's, the same pair initView uses.
			PreferenceUtils.updateCheckImage(context, vibrate_check_image, "isvibrate", false);
			break;
			// 铃声
		case R.id.ring_check_btn:
			PreferenceUtils.updateCheckImage(context, ring_check_image, "is_ring", false);
			break;
			// 显示消息通知
		case R.id.notice_check_btn:
			PreferenceUtils.updateCheckImage(context, notice_check_image, "is_display_notice", false);
			break;
		// Light row, keyed "is_display_light" exactly as in its setup call.
		case R.id.light_check_btn:
			PreferenceUtils.updateCheckImage(context, light_check_image, "is_display_light", false);
			break;
			//我相关
		case R.id.about_me_check_btn:
			PreferenceUtils.updateCheckImage(context, about_me_check_image, "is_about_me", false);
			break;
			//家庭相关
		case R.id.about_family_check_btn:
			PreferenceUtils.updateCheckImage(context, about_family_check_image, "is_about_family", false);
			break;
			//城市相关
		case R.id.about_city_check_btn:
			PreferenceUtils.updateCheckImage(context, about_city_check_image, "is_about_city", false);
			// Only the ids registered in setListener reach this switch, so the back case plus the
			// seven row cases cover every click the screen receives.
			break;
		}
	}

}
