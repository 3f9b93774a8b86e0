/*
 * Builds the personal home tab: a dashboard of account tiles (fund, social insurance, licence,
 * violations, schedule, cloud disk) and household tiles (water, gas, health, video monitor),
 * filled from three server requests whose results are handled by code in onPostHandle. The
 * real-name state from IpApplication picks the mode. State "0" fires the requests and shows the
 * data. State "2" shows login and register prompts and sends tile taps to a help screen with a
 * module id. showLabel decides tile visibility from the module map, apart from any data, and
 * onClick checks that the response a tile needs has arrived before opening its activity. The
 * static isChange flag and FamilyUtil's flag make onResume re-request stale data.
 */
package com.ixlavik.intelligenceportal.activity.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.ixlavik.intelligenceportal.BaseFragment;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.MainActivity;
import com.ixlavik.intelligenceportal.activity.family.HelpActivity;
import com.ixlavik.intelligenceportal.activity.family.homecare.HealthHelpActivity;
import com.ixlavik.intelligenceportal.activity.family.homecare.HomeMemberActivity;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.activity.my.calendar.CalendarActivity;
import com.ixlavik.intelligenceportal.activity.my.fund.NewFundMainActivity;
import com.ixlavik.intelligenceportal.activity.my.license.LicenseListActivity;
import com.ixlavik.intelligenceportal.activity.my.socialInsurance.NewSocialMainActivity;
import com.ixlavik.intelligenceportal.activity.my.traffic.CarAddActivity;
import com.ixlavik.intelligenceportal.activity.my.traffic.CarInfoActivity;
import com.ixlavik.intelligenceportal.activity.my.traffic.CarListActivity;
import com.ixlavik.intelligenceportal.activity.newregister.RegisterUserActivity;
import com.ixlavik.intelligenceportal.activity.setting.news.SettingMainActivity;
import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.model.city.module.CityModuleEntity;
import com.ixlavik.intelligenceportal.model.family.FeeEntity;
import com.ixlavik.intelligenceportal.model.family.HomeEntity;
import com.ixlavik.intelligenceportal.model.family.HomeListEntity;
import com.ixlavik.intelligenceportal.model.my.main.NetworkDisk;
import com.ixlavik.intelligenceportal.model.my.main.NewParseMyMain;
import com.ixlavik.intelligenceportal.model.my.score.QueryScore;
import com.ixlavik.intelligenceportal.net.CacheManager;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.BitmapUtils;
import com.ixlavik.intelligenceportal.utils.ClickGuard;
import com.ixlavik.intelligenceportal.utils.FamilyUtil;
import com.ixlavik.intelligenceportal.utils.ImageStore;
import com.ixlavik.intelligenceportal.utils.NumberUtil;
import com.ixlavik.intelligenceportal.utils.plug.PluginManager;
import com.ixlavik.intelligenceportal_extends.modules.myfamily.gas.NewGasBindActivity;
import com.ixlavik.intelligenceportal_extends.modules.myfamily.gas.NewGasListActivity;
import com.ixlavik.intelligenceportal_extends.modules.myfamily.water.NewWaterBindActivity;
import com.ixlavik.intelligenceportal_extends.modules.myfamily.water.NewWaterListActivity;
import com.galnovik.android.simiyun.activity.CloudAppdataActivity;
import com.galnovik.android.simiyun.activity.ContactsActivity;
import com.galnovik.android.simiyun.activity.EntryActivity;
import com.galnovik.android.simiyun.activity.PhotoBackupActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as both click and touch listener for its own views; setListener wires them, and onTouch
 * returns false so taps still reach onClick.
 */
public class MyMainFragment extends BaseFragment implements OnClickListener,
		OnTouchListener {
	/**
	 * Host activity, cast in onCreateView; the fragment must be hosted by MainActivity or the cast
	 * throws ClassCastException.
	 */
	MainActivity mActivity;
	private LinearLayout waterLayout, gasLayout, healthLayout,videomonitor_layout;
	/**
	 * Result of request 1024; stays null until that response arrives, and outside state "2"
	 * onClick ignores taps on the fund, insurance, licence, violation and disk tiles while it is
	 * null.
	 */
	private NewParseMyMain parseMyMain;
	private boolean isDestory;
	private IpHttpManager http;
	/**
	 * Household list from request 4; only its first entry is read, both for display in
	 * setFamilyData and for the household clicks.
	 */
	private List<HomeEntity> homes;
	// 按钮和个人信息按钮
	private RelativeLayout my_fund, my_insurance, my_license, my_break,
			relateschedule, layoutNetworkDisk, layoutNetworkDiskDetail;
	// 标题
	private TextView my_fundinfo, my_insuranceinfo, my_licenseinfo,
			my_breakinfo, textHealthInfo, text_name, text_title,
			text_jifen, text_regist;
	// 水费、燃气、健康
	private TextView textWaterPayed, textWaterTitle, textWaterCount,
			textWaterAdd, textGasPayed, textGasTitle, textGasCount,
			textGasAdd, textHealthAdd;
	private LinearLayout layoutWaterUnpayed, layoutGasUnpayed;
	// 用户昵称状态
	private TextView text_medal;
	// 用户图像
	private ImageView img_nologin;
	ImageView img_photo;
	// 信息列表(外层)
	private LinearLayout layout_my_info, layout_my_fee, layout_my_family,
			my_fund_layout, my_insurance_layout, my_license_layout,
			my_break_layout, my_disk_layout, yun_lin_one, yun_lin_two,
			yun_lin_three, yun_lin_four;
	/**
	 * Volley queue created in initView and used only by setData to fetch the profile picture.
	 */
	private RequestQueue requestQueue;
	private TextView my_infocount, my_photocount, my_hospitalcount,
			my_communicatecount, textNetworkDiskUsedInfo;
	// 获取背景图片的地址
	private String picAddress;
	// 检测背景图片的地址从本地拿到图片
	String fileName = ImageStore.registerImageDir + "/"
			+ IpApplication.getInstance().getUserId_2() + "/user.jpg";
	/**
	 * Static, so other screens can set it without holding this fragment; onResume re-sends request
	 * 1024 when it is true and then clears it.
	 */
	public static boolean isChange;
	// 返回按钮
	private ImageButton btn_left;
	// 设置按钮
	private ImageButton btn_set;
	// 今日计数
	private TextView textScheduleNum;

	public static MyMainFragment newInstance() {
		return new MyMainFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout parameters are not resolved against
		// the container; the view is returned unattached.
		View v = inflater.inflate(R.layout.fragment_my_main, null);
		mActivity = (MainActivity) getActivity();
		// The manager gets the fragment's mHandler; onPostHandle handles results under the same
		// request codes this class sends (4, 1024 and 4114).
		http = new IpHttpManager(this.mActivity.getApplicationContext(),
				mHandler, mActivity);
		isDestory = false;
		// initView and initFamily must run before setListener and showLabel, which call methods on
		// the views they look up; initView also needs mActivity to create the Volley queue.
		initView(v);
		initFamily(v);
		setListener();
		// State "0" shows the cached nickname at once and fires the score, profile and household
		// requests; state "2" resets the dashboard to the login prompt. Any other state keeps the
		// layout defaults and sends nothing.
		if ("0".equals(IpApplication.getInstance().getRealNameState())) {
			text_medal.setVisibility(View.VISIBLE);
			img_nologin.setVisibility(View.GONE);
			text_regist.setVisibility(View.GONE);
			text_name.setText(IpApplication.MY_NICKNAME);
			requestHttp();
			sendHomeRequest();
		} else if ("2".equals(IpApplication.getInstance().getRealNameState())) {
			setNullForNoLogin();
		}
		// Module visibility is applied in every state, so a section hidden here stays hidden after
		// data arrives; setData and setFamilyData only change views inside the sections.
		showLabel(IpApplication.moduleMap);
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Looks up the header, info and disk views, creates the Volley queue, sets the title and picks
	 * the avatar. A decodable local file is shown processed; an undecodable file, or a missing one
	 * in states "0" and "2", gives the default head drawable.
	 */
	private void initView(View v) {
		img_photo = (ImageView) v.findViewById(R.id.img_photo);
		text_name = (TextView) v.findViewById(R.id.text_name);
		text_regist = (TextView) v.findViewById(R.id.text_regist);
		text_jifen = (TextView) v.findViewById(R.id.text_jifen);
		textScheduleNum = (TextView) v.findViewById(R.id.text_schedlenum);
		layout_my_info = (LinearLayout) v.findViewById(R.id.layout_my_info);
		layout_my_fee = (LinearLayout) v.findViewById(R.id.layout_fee);
		layout_my_family = (LinearLayout) v.findViewById(R.id.layout_my_family);
		text_medal = (TextView) v.findViewById(R.id.text_medal);
		img_nologin = (ImageView) v.findViewById(R.id.img_nologin);
		text_title = (TextView) v.findViewById(R.id.txt_title);
		btn_left = (ImageButton) v.findViewById(R.id.btn_left);
		btn_set = (ImageButton) v.findViewById(R.id.img_set);
		my_fund = (RelativeLayout) v.findViewById(R.id.my_fund);
		my_insurance = (RelativeLayout) v.findViewById(R.id.my_insurance);
		my_license = (RelativeLayout) v.findViewById(R.id.my_license);
		my_break = (RelativeLayout) v.findViewById(R.id.my_break);
		my_fundinfo = (TextView) v.findViewById(R.id.my_fundinfo);
		my_insuranceinfo = (TextView) v.findViewById(R.id.my_insuranceinfo);
		my_licenseinfo = (TextView) v.findViewById(R.id.my_licenseinfo);
		my_breakinfo = (TextView) v.findViewById(R.id.my_breakinfo);
		relateschedule = (RelativeLayout) v.findViewById(R.id.relateschedule);
		my_infocount = (TextView) v.findViewById(R.id.my_infocount);
		my_photocount = (TextView) v.findViewById(R.id.my_photocount);
		my_hospitalcount = (TextView) v.findViewById(R.id.my_hospitalcount);
		my_communicatecount = (TextView) v
				.findViewById(R.id.my_communicatecount);
		layoutNetworkDisk = (RelativeLayout) v.findViewById(R.id.my_disk_title);
		layoutNetworkDiskDetail = (RelativeLayout) v
				.findViewById(R.id.my_disk_info);
		textNetworkDiskUsedInfo = (TextView) v
				.findViewById(R.id.text_yunpan_used);
		my_fund_layout = (LinearLayout) v.findViewById(R.id.my_fund_layout);
		my_insurance_layout = (LinearLayout) v
				.findViewById(R.id.my_insurance_layout);
		my_license_layout = (LinearLayout) v
				.findViewById(R.id.my_license_layout);
		my_break_layout = (LinearLayout) v.findViewById(R.id.my_break_layout);
		my_disk_layout = (LinearLayout) v.findViewById(R.id.my_disk_layout);
		yun_lin_one = (LinearLayout) v.findViewById(R.id.yun_lin_one);
		yun_lin_two = (LinearLayout) v.findViewById(R.id.yun_lin_two);
		yun_lin_three = (LinearLayout) v.findViewById(R.id.yun_lin_three);
		yun_lin_four = (LinearLayout) v.findViewById(R.id.yun_lin_four);
		// A new queue is made each time the view is created.
		requestQueue = Volley.newRequestQueue(mActivity);
		text_title.setText("我的家园");
		text_title.setTextColor(getResources().getColor(R.color.color_white));
		// The local avatar path is fixed when the fragment instance is constructed, from the user
		// id at that moment.
		if (new File(fileName).exists()) {
			if (BitmapFactory.decodeFile(fileName) == null) {
				img_photo
						.setBackgroundResource(R.drawable.timeai_default_head0);
			} else {
				img_photo.setImageBitmap(BitmapUtils
						.processBitmap(BitmapFactory.decodeFile(fileName)));
			}
		} else {
			if ("0".equals(IpApplication.getInstance().getRealNameState())) {
				img_photo.setBackgroundDrawable(null);
				img_photo.setBackgroundResource(R.drawable.timeai_default_head0);
			} else if ("2".equals(IpApplication.getInstance().getRealNameState())) {
				img_photo.setBackgroundDrawable(null);
				img_photo.setBackgroundResource(R.drawable.timeai_default_head0);
			}
		}
		// The left header button is shown only in state "2".
		if (!"2".equals(IpApplication.getInstance().getRealNameState())) {
			btn_left.setVisibility(View.GONE);
		}
		// Starts the disk counters blank until a response with disk status "0" arrives.
		setYunPanData(null);
	}

	/**
	 * Finds the household tiles and their water, gas and health text views; these four tiles get
	 * this fragment as click listener here rather than in setListener.
	 */
	private void initFamily(View v) {
		waterLayout = (LinearLayout) v
				.findViewById(R.id.fragment_family_homecare_item_watch_info);
		gasLayout = (LinearLayout) v
				.findViewById(R.id.fragment_family_home_care_item_gas_info);
		healthLayout = (LinearLayout) v
				.findViewById(R.id.fragment_family_homecare_item_health_info);
		videomonitor_layout =(LinearLayout)v.findViewById(R.id.my_videomonitor_layout);
		waterLayout.setOnClickListener(this);
		gasLayout.setOnClickListener(this);
		healthLayout.setOnClickListener(this);
		videomonitor_layout.setOnClickListener(this);
		textWaterPayed = (TextView) v
				.findViewById(R.id.textview_home_water_payed);
		textWaterTitle = (TextView) v
				.findViewById(R.id.textview_home_water_pay_title);
		textWaterCount = (TextView) v
				.findViewById(R.id.textview_home_water_pay_count);
		textWaterAdd = (TextView) v
				.findViewById(R.id.textview_home_water_add_hint);
		layoutWaterUnpayed = (LinearLayout) v
				.findViewById(R.id.layout_home_water_unpayed);
		textGasPayed = (TextView) v.findViewById(R.id.textview_home_gas_payed);
		textGasTitle = (TextView) v
				.findViewById(R.id.textview_home_gas_pay_title);
		textGasCount = (TextView) v
				.findViewById(R.id.textview_home_gas_pay_count);
		textGasAdd = (TextView) v.findViewById(R.id.textview_home_gas_add_hint);
		layoutGasUnpayed = (LinearLayout) v
				.findViewById(R.id.layout_home_gas_unpayed);
		textHealthAdd = (TextView) v
				.findViewById(R.id.textview_home_health_add_hint);
		textHealthInfo = (TextView) v
				.findViewById(R.id.fragment_family_home_care_textview_health_care_info);
	}

	/**
	 * Registers clicks on the account, disk and header views; text_name and text_regist also get
	 * the touch listener for their pressed colour.
	 */
	private void setListener() {
		my_fund.setOnClickListener(this);
		my_insurance.setOnClickListener(this);
		my_license.setOnClickListener(this);
		my_break.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		btn_set.setOnClickListener(this);
		layoutNetworkDisk.setOnClickListener(this);
		relateschedule.setOnClickListener(this);
		yun_lin_one.setOnClickListener(this);
		yun_lin_two.setOnClickListener(this);
		yun_lin_three.setOnClickListener(this);
		yun_lin_four.setOnClickListener(this);
		text_name.setOnClickListener(this);
		text_regist.setOnClickListener(this);
		text_name.setOnTouchListener(this);
		text_regist.setOnTouchListener(this);
	}

	/**
	 * Sends the score request 4114 and the profile request 1024 with one shared empty parameter
	 * map; nothing is sent if the manager was not created.
	 */
	private void requestHttp() {
		if (http != null) {
			HashMap<String, String> params = new HashMap<String, String>();
			http.httpRequest(4114, params, true);
			http.httpRequest(1024, params, true);
		}
	}

	@Override
	public void onClick(View v) {
		// Taps that ClickGuard reports as repeated are dropped before any branch, so a double tap
		// cannot open two screens.
		if (ClickGuard.isRepeatedTap()) {
			return;
		}
		// In state "2" no data is needed. Login, register and settings open directly, every other
		// known tile opens HelpActivity with its module id and title, the video tile only logs,
		// and unknown views do nothing.
		if (IpApplication.getInstance().getRealNameState().equals("2")) {
			Intent intent = new Intent(getActivity(), HelpActivity.class);
			String moduleid = null;
			String moduleName = null;
			switch (v.getId()) {
			// The name reads as the login text in this state. Tapping it clears the login flag,
			// finishes the host, records loginout=1 in the "spName" preferences, stops the XMPP
			// service, asks the application to close other activities and opens LoginActivity.
			// finish only schedules the host's end, so getActivity still returns it for the calls
			// after it.
			case R.id.text_name:
				logUse("login");
				
				AppFlags.isLoggedIn = false;
				
				getActivity().finish();
				getActivity().getSharedPreferences("spName", Context.MODE_PRIVATE).edit().putInt("loginout", 1).commit();
				IpApplication.getInstance().stopXmppService();
				// 关闭其他界面
				IpApplication.getInstance().killOtherActivities(LoginActivity.getInstance());
				startActivity(new Intent(getActivity(),
						LoginActivity.class));
				return;
			case R.id.text_regist:
				logUse("regist");
				startActivity(new Intent(mActivity, RegisterUserActivity.class));
				return;
			case R.id.img_set:
				logUse("setting");
				startActivity(new Intent(mActivity, SettingMainActivity.class));
				return;
			case R.id.my_fund:{
				logUse("wogjj");
				moduleid = "1";
				moduleName = "公积金帐户";
			}
				break;
			case R.id.my_insurance:{
				logUse("wosbcx");
				moduleid = "2";
				moduleName = "社保帐户";
			}
				break;
			case R.id.my_license:{
				logUse("wojzcx");
				moduleid = "3";
				moduleName = "驾照";
			}
				break;
			case R.id.my_break:{
				logUse("woclwz");
				moduleid = "4";
				moduleName = "违章";
			}
				break;
			// The disk header and all four disk rows share module id "5".
			case R.id.my_disk_title:
			case R.id.yun_lin_one:
			case R.id.yun_lin_two:
			case R.id.yun_lin_three:
			case R.id.yun_lin_four:
			{
				logUse("wosmyx");
				moduleid = "5";
				moduleName = "云箱";
			}
				break;
			case R.id.relateschedule:{
				logUse("wosmrl");
				moduleid = "14";
				moduleName = "日程";
			}
				break;
			case R.id.fragment_family_home_care_item_gas_info:{
				logUse("jiarqfcx");
				moduleid = "8";
				moduleName = "燃气费查询";
			}
				break;
			case R.id.fragment_family_homecare_item_watch_info:{
				logUse("jiasfcx");
				moduleid = "6";
				moduleName = "水费查询";
			}
				break;
			// The video tile logs its tag and returns, so in this state it opens nothing.
			case R.id.my_videomonitor_layout:{
				logUse("jiaznjj");
				return;
			}
			case R.id.fragment_family_homecare_item_health_info:{
				logUse("jiajjyl");
				moduleid = "11";
				moduleName = "健康";
			}
				break;
			default:
				return;
			}
			// Reached only from cases that set both values; every other case returns first.
			intent.putExtra("moduleid", moduleid);
			intent.putExtra("title", moduleName);
			startActivity(intent);
			return;
		} else if ((v.getId() == R.id.my_fund ||
				v.getId() == R.id.my_insurance ||
				v.getId() == R.id.my_license ||
				v.getId() == R.id.my_break ||
				v.getId() == R.id.yun_lin_one ||
				v.getId() == R.id.my_disk_title ||
				v.getId() == R.id.yun_lin_two ||
				v.getId() == R.id.yun_lin_three ||
				v.getId() == R.id.yun_lin_four) && parseMyMain == null) {
			// Outside state "2", account and disk taps are ignored until request 1024 has produced
			// parseMyMain; the schedule tile is not in this list and works without it.
			return;
		} else if ((v.getId() == R.id.fragment_family_homecare_item_health_info ||
				v.getId() == R.id.my_videomonitor_layout ||        // 视频监控
				v.getId() == R.id.fragment_family_home_care_item_gas_info ||
				v.getId() == R.id.fragment_family_homecare_item_watch_info)
				&& (homes == null || homes.size() == 0)) {
			// Household taps are ignored while the household list is null or empty, which ensures
			// home is non-null in the household cases below.
			return;
		}
		// Settings opens here for every state other than "2", before the data-dependent switch.
		if (v.getId() == R.id.img_set) {
			logUse("setting");
			startActivity(new Intent(mActivity, SettingMainActivity.class));
			return;
		}

		// 家庭相关的点击在上面已保证有家庭数据
		HomeEntity home = null;
		// home stays null when the list is empty; only non-household cases can run then, and they
		// do not read it.
		if (homes != null && homes.size() > 0) {
			home = homes.get(0);
		}
		switch (v.getId()) {
		case R.id.my_fund:
			// An empty fund balance opens the fund screen with nodata="1"; the fund object itself
			// must be non-null.
			if (!parseMyMain.getFund().getFundBalance().equals("")) {
				startActivity(new Intent(mActivity, NewFundMainActivity.class));
			} else {
				Intent intent = new Intent(mActivity, NewFundMainActivity.class);
				intent.putExtra("nodata", "1");
				startActivity(intent);
			}
			break;
		case R.id.my_insurance:
			// The app's own versionCode, compared with 38, picks the rule. At or below it the
			// social balance decides between the month and the no-data extras. Above it the screen
			// opens only when the binding flag is "0", with account id and month. A missing social
			// block opens the no-data screen only at or below 38. Any exception is printed and the
			// tap does nothing.
			try {
				int version_code = getActivity().getPackageManager()
						.getPackageInfo(getActivity().getPackageName(), 16384).versionCode;
				if (parseMyMain.getSocial() != null) {
					if (version_code <= 38) {
						if (!TextUtils.isEmpty(parseMyMain.getSocial()
								.getSocialBalance())) {
							Intent intent = new Intent(mActivity,
									NewSocialMainActivity.class);
							intent.putExtra("month", parseMyMain.getSocial()
									.getSocialBalance());
							startActivity(intent);
						} else {
							Intent intent = new Intent(mActivity,
									NewSocialMainActivity.class);
							intent.putExtra("nodata", "1");
							startActivity(intent);
						}
					} else {
						if (!TextUtils.isEmpty(parseMyMain.getSocial()
								.getSocialIsBind())) {
							if ("0".equals(parseMyMain.getSocial()
									.getSocialIsBind())) {
								Intent intent = new Intent(mActivity,
										NewSocialMainActivity.class);
								intent.putExtra("accountId", parseMyMain
										.getSocial().getSbAccount());
								intent.putExtra("month", parseMyMain.getSocial()
										.getSocialBalance());
								startActivity(intent);
							}
						}
					}
				} else {
					if (version_code <= 38) {
						Intent intent = new Intent(mActivity,
								NewSocialMainActivity.class);
						intent.putExtra("nodata", "1");
						startActivity(intent);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.my_license:
			// Licence and violation tiles respond only in state "0"; other states fall through
			// with no action.
			if ("0".equals(IpApplication.getInstance().getRealNameState())) {
				if (!"".equals(parseMyMain.getDlicense().getIntegration())) {
					startActivity(new Intent(mActivity, LicenseListActivity.class));
				} else {
					Intent intent = new Intent(mActivity, LicenseListActivity.class);
					intent.putExtra("nodata", "1");
					startActivity(intent);
				}
			}
			break;
		case R.id.my_break:
			if ("0".equals(IpApplication.getInstance().getRealNameState())) {
				// A non-empty violation count clears CarInfoActivity.isOpened and opens the car
				// list; an empty count opens the add-car screen.
				if (!"".equals(parseMyMain.getCount().getCount())) {
					CarInfoActivity.isOpened = false;
					startActivity(new Intent(mActivity, CarListActivity.class));
				} else {
					startActivity(new Intent(mActivity, CarAddActivity.class));
				}
			}
			break;
		case R.id.relateschedule:
			startActivity(new Intent(mActivity, CalendarActivity.class));
			break;
		// The disk header and the four rows map to yunpanClicking codes 1 to 5 in that order.
		case R.id.my_disk_title:
			logUse("wosmyx");
			yunpanClicking(1);
			break;
		case R.id.yun_lin_one:
			logUse("wosmyx");
			yunpanClicking(2);
			break;
		case R.id.yun_lin_two:
			logUse("wosmyx");
			yunpanClicking(3);
			break;
		case R.id.yun_lin_three:
			logUse("wosmyx");
			yunpanClicking(4);
			break;
		case R.id.yun_lin_four:
			logUse("wosmyx");
			yunpanClicking(5);
			break;
		case R.id.fragment_family_homecare_item_watch_info:

			// With at least one water account the list opens, otherwise the binding screen; both
			// get the first household's family id.
			if (home.getWaters().size() > 0) {
				Intent i = new Intent(mActivity, NewWaterListActivity.class);
				i.putExtra("familyid", home.getFamilyId());
				startActivity(i);
			} else {
				Intent i = new Intent(mActivity, NewWaterBindActivity.class);
				i.putExtra("familyid", home.getFamilyId());
				startActivity(i);
			}
			break;
		case R.id.fragment_family_home_care_item_gas_info:
			// Before either gas screen opens, the first household's address is stored in
			// FamilyUtil.
			if (!"2".equals(IpApplication.getInstance().getRealNameState())) {
				if (home.getGass().size() > 0) {
					Intent i = new Intent(mActivity, NewGasListActivity.class);
					FamilyUtil.setFamilyAddress(home.getHome().getFamilyAddr());
					i.putExtra("familyid", home.getFamilyId());
					startActivity(i);
				} else {
					Intent i = new Intent(mActivity, NewGasBindActivity.class);
					i.putExtra("familyid", home.getFamilyId());
					FamilyUtil.setFamilyAddress(home.getHome().getFamilyAddr());
					startActivity(i);
				}
			}
			break;
		case R.id.fragment_family_homecare_item_health_info:
			// With any watchers the member list opens, otherwise the health help screen. The extra
			// key is "familyid" for the first and "familyId" for the second, and both take the id
			// from getHome() rather than from the household entry.
			if (home.getGraybeardWatchers() > 0) {
				Intent sIntent = new Intent(mActivity, HomeMemberActivity.class);
				sIntent.putExtra("familyid", home.getHome().getFamilyId());
				startActivity(sIntent);
			} else {
				Intent sIntent = new Intent(mActivity, HealthHelpActivity.class);
				sIntent.putExtra("familyId", home.getHome().getFamilyId());
				startActivity(sIntent);
			}
			break;
		case R.id.my_videomonitor_layout:
			// Opens the video monitor plugin through PluginManager with plugin name
			// "VideoMonitor", short name "vm" and the package name passed twice.
			PluginManager mPluginManager = new PluginManager(getActivity());
			PluginManager.openPluginWithVersion(mPluginManager,getActivity(),getFragmentManager(),"VideoMonitor", "vm",
					"com.ixlavik.intelligenceportal.video",
					"com.ixlavik.intelligenceportal.video");
			break;
		default:
			break;
		}
	}

	/**
	 * Opens one cloud-disk screen by code: 1 the entry screen, 2 and 3 the app-data screen with
	 * isAppdata 0 or 1, 4 photo backup, 5 contacts. Each intent carries the user id, device id,
	 * real-name state, session token and session random; other codes do nothing.
	 */
	private void yunpanClicking(int num) {
		Intent intent;
		switch (num) {
		case 1:
			intent = new Intent(mActivity, EntryActivity.class);

			// getApplication is cast to IpApplication, so the app must run with that application
			// class.
			IpApplication yunpanApplication = (IpApplication) mActivity
					.getApplication();
			intent.putExtra("userid", yunpanApplication.getUserId_2());
			intent.putExtra("deviceid", yunpanApplication.getDeviceId_2());
			intent.putExtra("userType", yunpanApplication.getRealNameState());
			intent.putExtra("sessionToken",
					yunpanApplication.getSessionToken());
			intent.putExtra("sessionRandom",
					yunpanApplication.getSessionRandom());
			mActivity.startActivity(intent);
			break;
		case 2:
			intent = new Intent(mActivity, CloudAppdataActivity.class);

			IpApplication yunpanApplication1 = (IpApplication) mActivity
					.getApplication();
			intent.putExtra("userid", yunpanApplication1.getUserId_2());
			intent.putExtra("isAppdata", 0);
			intent.putExtra("deviceid", yunpanApplication1.getDeviceId_2());
			intent.putExtra("userType", yunpanApplication1.getRealNameState());
			intent.putExtra("sessionToken",
					yunpanApplication1.getSessionToken());
			intent.putExtra("sessionRandom",
					yunpanApplication1.getSessionRandom());
			mActivity.startActivity(intent);
			break;
		case 3:
			intent = new Intent(mActivity, CloudAppdataActivity.class);

			IpApplication yunpanApplication2 = (IpApplication) mActivity
					.getApplication();
			intent.putExtra("userid", yunpanApplication2.getUserId_2());
			intent.putExtra("isAppdata", 1);
			intent.putExtra("deviceid", yunpanApplication2.getDeviceId_2());
			intent.putExtra("userType", yunpanApplication2.getRealNameState());
			intent.putExtra("sessionToken",
					yunpanApplication2.getSessionToken());
			intent.putExtra("sessionRandom",
					yunpanApplication2.getSessionRandom());
			mActivity.startActivity(intent);
			break;
		case 4:
			intent = new Intent(mActivity, PhotoBackupActivity.class);

			IpApplication yunpanApplication3 = (IpApplication) mActivity
					.getApplication();
			intent.putExtra("userid", yunpanApplication3.getUserId_2());
			intent.putExtra("deviceid", yunpanApplication3.getDeviceId_2());
			intent.putExtra("userType", yunpanApplication3.getRealNameState());
			intent.putExtra("sessionToken",
					yunpanApplication3.getSessionToken());
			intent.putExtra("sessionRandom",
					yunpanApplication3.getSessionRandom());
			mActivity.startActivity(intent);
			break;
		case 5:
			intent = new Intent(mActivity, ContactsActivity.class);

			IpApplication yunpanApplication4 = (IpApplication) mActivity
					.getApplication();
			intent.putExtra("userid", yunpanApplication4.getUserId_2());
			intent.putExtra("deviceid", yunpanApplication4.getDeviceId_2());
			intent.putExtra("userType", yunpanApplication4.getRealNameState());
			intent.putExtra("sessionToken",
					yunpanApplication4.getSessionToken());
			intent.putExtra("sessionRandom",
					yunpanApplication4.getSessionRandom());
			mActivity.startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Runs for each completed request: the base handler first, then any showing progress dialog is
	 * dismissed, and only results with flag true are applied, chosen by request code.
	 */
	@Override
	protected void onPostHandle(int reqCode, Object o, boolean flag,
			int requestId) {
		super.onPostHandle(reqCode, o, flag, requestId);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (flag) {
			switch (reqCode) {
			case 1024:
				// The result is stored even in state "2", but then only the login layout is shown;
				// a null result also resets to that layout.
				parseMyMain = (NewParseMyMain) o;
				if (parseMyMain != null
						&& !"2".equals(IpApplication.getInstance()
								.getRealNameState())) {
					// isAdded skips the update once the fragment is no longer attached, since
					// setData reads resources and views.
					if (isAdded()) {
						setData();
					}
				} else {
					setNullForNoLogin();
				}
				break;
			case 4114:
				if (o != null && isAdded()) {
					// The two-character label is red (0–2) and the score gray; for a score of 150
					// the text "积分: 150" has length 7, so gray covers 3–7 and the colon at 2 gets
					// no span.
					String jifen = "积分: " + ((QueryScore) o).getTotalScore();
					SpannableStringBuilder style = new SpannableStringBuilder(
							jifen);
					style.setSpan(new ForegroundColorSpan(getResources()
							.getColor(R.color.color_red)), 0, 2,
							Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					style.setSpan(new ForegroundColorSpan(getResources()
							.getColor(R.color.gray)), 3, jifen.length(),
							Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					text_jifen.setText(style);
				}
				break;
			case 4:
				if (isAdded()) {
					// setFamilyData replaces homes, so later household clicks use the newest list.
					setFamilyData(o);
				}
				break;
			}
		}

	}

	/**
	 * Casts the result to HomeListEntity and keeps its homes. With none it returns early and
	 * leaves the tiles as the layout set them; otherwise the first household drives the health,
	 * water and gas tiles.
	 */
	private void setFamilyData(Object o) {
		HomeListEntity homeList = (HomeListEntity) o;
		homes = homeList.getHomes();
		if (homes == null || homes.size() == 0) {
			return;
		}
		// 健康
		if (homes.get(0).getGraybeardWatchers() == 0) {
			textHealthAdd.setVisibility(View.VISIBLE);
			textHealthInfo.setVisibility(View.GONE);
		} else {
			textHealthAdd.setVisibility(View.GONE);
			textHealthInfo.setVisibility(View.VISIBLE);
			// Zero watchers shows the add hint; otherwise the count appears as "已关注N人", with
			// colour spans over the label, the number and the last character.
			String text = "已关注"+homes.get(0).getGraybeardWatchers()+"人";
			SpannableStringBuilder builder = new SpannableStringBuilder(text);
		    ForegroundColorSpan whiteSpan = new ForegroundColorSpan(getResources().getColor(R.color.ip_color_of_item_gray));
		    ForegroundColorSpan orangeSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_red));
		    builder.setSpan(orangeSpan, 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		    builder.setSpan(whiteSpan, 3, text.length()-1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		    builder.setSpan(orangeSpan, text.length()-1, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		    textHealthInfo.setText(builder);
		}

		HomeEntity home = homes.get(0);

		// 水费信息 
		if (home.getWaters().size() > 0) {
			// Only the first fee entry is shown, as "<month>月份" plus its fee; the paid text is
			// hidden in both branches.
			FeeEntity mMonthFee = home.getWaters().get(0);
			textWaterAdd.setVisibility(View.GONE);
			textWaterPayed.setVisibility(View.GONE);
			layoutWaterUnpayed.setVisibility(View.VISIBLE);
			textWaterTitle.setText(mMonthFee.getMonth() + "月份");
			textWaterCount.setText(mMonthFee.getFee());
		} else {
			textWaterAdd.setVisibility(View.VISIBLE);
			textWaterPayed.setVisibility(View.GONE);
			layoutWaterUnpayed.setVisibility(View.GONE);

		}
		// 燃气信息
		if (home.getGass().size() > 0) {
			// Same rule as water, from the first gas fee entry.
			FeeEntity mMonthFee = home.getGass().get(0);
			textGasAdd.setVisibility(View.GONE);
			textGasPayed.setVisibility(View.GONE);
			layoutGasUnpayed.setVisibility(View.VISIBLE);
			textGasTitle.setText(mMonthFee.getMonth() + "月份");
			textGasCount.setText(mMonthFee.getFee());
		} else {
			textGasAdd.setVisibility(View.VISIBLE);
			textGasPayed.setVisibility(View.GONE);
			layoutGasUnpayed.setVisibility(View.GONE);
		}
	}

	/***
	 * 未登录显示空数据
	 */
	private void setNullForNoLogin() {
		// text_medal is null before initView has run, so a call that early skips the reset; the
		// counters use INVISIBLE, so the disk rows keep their space.
		if (text_medal != null) {
			text_medal.setVisibility(View.GONE);
			text_name.setText("登录");
			img_nologin.setVisibility(View.VISIBLE);
			text_regist.setVisibility(View.VISIBLE);
			textScheduleNum.setVisibility(View.GONE);
			text_jifen.setText("注册或语音纠错可获取积分");
			my_fundinfo.setVisibility(View.GONE);
			my_insuranceinfo.setVisibility(View.GONE);
			my_licenseinfo.setVisibility(View.GONE);
			my_breakinfo.setVisibility(View.GONE);
			my_infocount.setVisibility(View.INVISIBLE);
			my_hospitalcount.setVisibility(View.INVISIBLE);
			my_photocount.setVisibility(View.INVISIBLE);
			my_communicatecount.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Reads the static isChange flag, not FamilyUtil's flag of the same name.
	 */
	public static boolean isFamilyInfoChanged() {
		return isChange;
	}

	@Override
	public void onResume() {
		// Reloads the avatar when the local file exists, so a photo saved on another screen shows
		// on return; a missing file leaves the current image.
		if (new File(fileName).exists()) {
			if (BitmapFactory.decodeFile(fileName) == null) {
				img_photo
						.setBackgroundResource(R.drawable.timeai_default_head0);
			} else {
				img_photo.setImageBitmap(BitmapUtils
						.processBitmap(BitmapFactory.decodeFile(fileName)));
			}
		}
		// FamilyUtil's flag triggers a household re-request only in state "0", but it is cleared
		// in every state.
		if (FamilyUtil.isFamilyInfoChanged()) {
			if ("0".equals(IpApplication.getInstance().getRealNameState())) {
				sendHomeRequest();
			}
			FamilyUtil.setFamilyInfoChanged(false);
		}

		// Uses http directly; onCreateView creates it before onResume can run.
		if (isChange) {
			HashMap<String, String> params = new HashMap<String, String>();
			http.httpRequest(1024, params, true);
			isChange = false;
		}
		super.onResume();
	}

	@Override
	public void refresh() {
		super.refresh();
	}

	/**
	 * Sends request 4 for the household list, handled by setFamilyData; it assumes http already
	 * exists.
	 */
	private void sendHomeRequest() {
		HashMap<String, String> params = new HashMap<String, String>();
		http.httpRequest(4, params, true);
	}

	/**
	 * 是否显示模块
	 * 
	 * @param moduleMap
	 */
	private void showLabel(Map<String, CityModuleEntity> moduleMap) {
		// Each section shows only the tiles whose module key is in the map, and hides its outer
		// layout when none of its keys exists. An empty map hides every section and the schedule
		// row; a null map throws. The keys are the same tags onClick passes to logUse.
		if (!moduleMap.containsKey("wosmrl")) {
			relateschedule.setVisibility(View.GONE);
		} else {
			relateschedule.setVisibility(View.VISIBLE);
		}
		// 家庭费查询
		if (moduleMap.containsKey("jiasfcx")
				|| moduleMap.containsKey("jiadfcx")
				|| moduleMap.containsKey("jiarqfcx")) {
			if (moduleMap.containsKey("jiasfcx")) {
				waterLayout.setVisibility(View.VISIBLE);
			} else {
				waterLayout.setVisibility(View.GONE);
			}
			// The key "jiadfcx" keeps the fee section visible but changes no tile.
			if (moduleMap.containsKey("jiadfcx")) {
			} else {
			}
			if (moduleMap.containsKey("jiarqfcx")) {
				gasLayout.setVisibility(View.VISIBLE);
			} else {
				gasLayout.setVisibility(View.GONE);
			}
		} else {
			layout_my_fee.setVisibility(View.GONE);
		}
		// 家健
		if (moduleMap.containsKey("jiajjyl")||
				moduleMap.containsKey("jiaznjj")) {//视频监控
			if (moduleMap.containsKey("jiajjyl")) {
				healthLayout.setVisibility(View.VISIBLE);
			} else {
				healthLayout.setVisibility(View.GONE);
			}
			if (moduleMap.containsKey("jiaznjj")) {
				videomonitor_layout.setVisibility(View.VISIBLE);
			} else {
				videomonitor_layout.setVisibility(View.GONE);
			}
		} else {
			layout_my_family.setVisibility(View.GONE);
		}
		// 我的信息
		if (moduleMap.containsKey("wogjj")
				|| moduleMap.containsKey("wosbcx")
				|| moduleMap.containsKey("wojzcx")
				|| moduleMap.containsKey("woclwz")) {
			if (moduleMap.containsKey("wogjj")) {
				my_fund_layout.setVisibility(View.VISIBLE);
			} else {
				my_fund_layout.setVisibility(View.GONE);
			}
			if (moduleMap.containsKey("wosbcx")) {
				my_insurance_layout.setVisibility(View.VISIBLE);
			} else {
				my_insurance_layout.setVisibility(View.GONE);
			}
			if (moduleMap.containsKey("wojzcx")) {
				my_license_layout.setVisibility(View.VISIBLE);
			} else {
				my_license_layout.setVisibility(View.GONE);
			}
			if (moduleMap.containsKey("woclwz")) {
				my_break_layout.setVisibility(View.VISIBLE);
			} else {
				my_break_layout.setVisibility(View.GONE);
			}
		} else {
			layout_my_info.setVisibility(View.GONE);
		}
		// "jiaqxz" is checked with no effect.
		if (moduleMap.containsKey("jiaqxz")) {

		}
		// 云盘
		if (moduleMap.containsKey("wosmyx")) {
			my_disk_layout.setVisibility(View.VISIBLE);
		} else {
			my_disk_layout.setVisibility(View.GONE);
		}

	}

	/**
	 * 设置UI数据
	 */
	private void setData() {
		// Shows the logged-in header, copies the user name into IpApplication.MY_NICKNAME for the
		// next onCreateView, then fills each tile. getFund, getDlicense, getCount and
		// getNetworkDisk are read without null checks, so the response must include them.
		text_medal.setVisibility(View.VISIBLE);
		img_nologin.setVisibility(View.GONE);
		text_regist.setVisibility(View.GONE);
		if (parseMyMain.getMeInfo() != null) {
			IpApplication.MY_NICKNAME = parseMyMain.getMeInfo().getUserName();
			text_name.setText(parseMyMain.getMeInfo().getUserName());
		}
		// 日程
		String calendarCount = parseMyMain.getCalendarCount();
		// An empty or "0" schedule count hides the badge.
		if (TextUtils.isEmpty(calendarCount) || "0".equals(calendarCount)) {
			textScheduleNum.setVisibility(View.GONE);
		} else {
			textScheduleNum.setVisibility(View.VISIBLE);
			textScheduleNum.setText(calendarCount);
		}
		// 公积金
		if (parseMyMain.getFund().getFundBalance().equals("")) {
			my_fundinfo.setVisibility(View.GONE);
		} else {

			my_fundinfo.setVisibility(View.VISIBLE);
			// For a formatted balance "1234.50" the text "余额 1234.50元" has length 11: red over
			// "余额" (0–2), gray 2–10, red over "元" (10–11).
			String tempValue = NumberUtil.getInstance().formatScale(
					parseMyMain.getFund().getFundBalance(), 2);
			String jifen = "余额 " + tempValue + "元";
			SpannableStringBuilder style = new SpannableStringBuilder(jifen);
			style.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.color_red)), 0, 2,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			style.setSpan(new ForegroundColorSpan(getResources().getColor(
					R.color.gray)), 2, jifen.length() - 1,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			style.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.color_red)), jifen.length() - 1,
					jifen.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			my_fundinfo.setText(style);
		}
		// 社保
		if (parseMyMain.getSocial() == null) {
			my_insuranceinfo.setVisibility(View.GONE);
		} else {

			try {
				// Whether social data exists follows the same version rule as onClick: at or below
				// 38 a non-empty balance, above it any binding flag other than "1".
				int version_code = getActivity().getPackageManager()
						.getPackageInfo(getActivity().getPackageName(), 16384).versionCode;
				boolean hasData = false;
				if (version_code <= 38) {
					if (TextUtils.isEmpty(parseMyMain.getSocial()
							.getSocialBalance())) {
						hasData = false;
					} else {
						hasData = true;
					}
				} else {
					if (!TextUtils.isEmpty(parseMyMain.getSocial()
							.getSocialIsBind())
							&& "1".equals(parseMyMain.getSocial()
									.getSocialIsBind())) {
						hasData = false;
					} else {
						hasData = true;
					}
				}
				if (hasData) {

					// Only the last two characters of the trimmed balance are kept: "201905"
					// becomes "05", giving "最近缴汇月份 05月" of length 10, with red 0–6, gray 6–9 and
					// red 9–10.
					String year_month = parseMyMain.getSocial()
							.getSocialBalance().trim();
					int length1 = year_month.length();
					if (length1 > 2) {
						year_month = year_month.substring(length1 - 2, length1);
					}
					my_insuranceinfo.setVisibility(View.VISIBLE);
					String jifen = "最近缴汇月份 " + year_month + "月";
					SpannableStringBuilder style = new SpannableStringBuilder(
							jifen);
					style.setSpan(
							new ForegroundColorSpan(getResources().getColor(
									R.color.color_red)), 0, 6,
							Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					style.setSpan(new ForegroundColorSpan(getResources()
							.getColor(R.color.gray)), 6, jifen.length() - 1,
							Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					style.setSpan(
							new ForegroundColorSpan(getResources().getColor(
									R.color.color_red)), jifen.length() - 1,
							jifen.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
					my_insuranceinfo.setText(style);
				} else {
					my_insuranceinfo.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 驾照
		if (parseMyMain.getDlicense().getIntegration().equals("")) {
			my_licenseinfo.setVisibility(View.GONE);
		} else {
			my_licenseinfo.setVisibility(View.VISIBLE);
			// With integration "12" the text "剩余分值 12分" has length 8: red 0–4, gray 4–7, red 7–8.
			String jifen = "剩余分值 "
					+ parseMyMain.getDlicense().getIntegration() + "分";
			SpannableStringBuilder style = new SpannableStringBuilder(jifen);
			style.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.color_red)), 0, 4,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			style.setSpan(new ForegroundColorSpan(getResources().getColor(
					R.color.gray)), 4, jifen.length() - 1,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			style.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.color_red)), jifen.length() - 1,
					jifen.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

			my_licenseinfo.setText(style);
		}
		// 违章
		if (parseMyMain.getCount().getCount().equals("")) {
			my_breakinfo.setVisibility(View.GONE);
		} else {
			my_breakinfo.setVisibility(View.VISIBLE);
			// With count "3" the text "未处理违章 3次" has length 8: red 0–5, gray 5–7, red 7–8.
			String jifen = "未处理违章 " + parseMyMain.getCount().getCount() + "次";
			SpannableStringBuilder style = new SpannableStringBuilder(jifen);

			style.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.color_red)), 0, 5,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			style.setSpan(new ForegroundColorSpan(getResources().getColor(
					R.color.gray)), 5, jifen.length() - 1,
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			style.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.color_red)), jifen.length() - 1,
					jifen.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

			my_breakinfo.setText(style);
		}
		// 云盘
		if ("0".equals(parseMyMain.getNetworkDisk().getStatus())) {
			setYunPanData(parseMyMain.getNetworkDisk());
		} else {
			setYunPanData(null);
		}
		// 图片
		if (parseMyMain.getMeInfo() == null) {
			// Without the personal block, the picture, card number and ID number are left as they
			// were.
			return;
		}
		picAddress = parseMyMain.getMeInfo().getPictureId();
		// 市民卡号码
		String id = parseMyMain.getMeInfo().getCitizenCard();

		// 判断拿到的市民卡号码是否长度不够
		if (!"".equals(id) && id.length() >= 12) {
			// Keeps the last twelve characters, so an 18-character number keeps characters 6 to
			// 17; shorter or empty numbers store an empty card number.
			String lastTwelve = id.substring(id.length() - 12);
			IpApplication.getInstance().setNFCCardNum(lastTwelve);
		} else {
			IpApplication.getInstance().setNFCCardNum("");
		}
		IpApplication.getInstance().setIdNumber(
				parseMyMain.getMeInfo().getIdNumber());
		if (picAddress != null && !"".equals(picAddress)) {
			// The picture is fetched through Volley with the bitmap cache from CacheManager, at
			// the server URL built from AppConfig's cache directory plus the picture id;
			// ProfilePhotoImageListener is given this fragment for the result.
			ImageLoader imageLoader = new ImageLoader(requestQueue,
					CacheManager.getBitmapCacheInstance());
			imageLoader.get(
					AppConfig.serverUrl(AppConfig.cacheDirectory + picAddress),
					new ProfilePhotoImageListener(this));
		}
	}

	// 云盘设值
	private void setYunPanData(NetworkDisk disk) {
		// Null comes from initView, and from setData when disk status is not "0", and blanks the
		// four counters; the detail row is made visible in both branches.
		if (disk == null) {
			layoutNetworkDiskDetail.setVisibility(View.VISIBLE);
			my_infocount.setText("");
			my_hospitalcount.setText("");
			my_photocount.setText("");
			my_communicatecount.setText("");
		} else {
			layoutNetworkDiskDetail.setVisibility(View.VISIBLE);

			// 已用空间和大小
			String used = disk.getUsedSize() + "/" + disk.getSize();
			// The used/size string is coloured on the assumption that each side ends in a
			// two-character unit. For example, "12MB/1GB" has the slash at index 4. That gives
			// gray 0–2 ("12"), red 2–4 ("MB"), gray 5–6 ("1") and red 6–8 ("GB"). If either side
			// is shorter than two characters, the string is shown without colours.
			int usedID = used.indexOf("/");
			if (usedID < 2 || used.length() - usedID < 3) {
				textNetworkDiskUsedInfo.setText(used);
			} else {
			SpannableString style2 = new SpannableString(used);
			style2.setSpan(
					new ForegroundColorSpan(getResources().getColor(R.color.gray)),
					0, usedID - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style2.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.color_red)), usedID - 2, usedID,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style2.setSpan(
					new ForegroundColorSpan(getResources().getColor(R.color.gray)),
					usedID + 1, used.length() - 2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			style2.setSpan(
					new ForegroundColorSpan(getResources().getColor(
							R.color.color_red)), used.length() - 2,
					used.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textNetworkDiskUsedInfo.setText(style2);
			}

			// 信息列表
			my_infocount.setText(disk.getCreditFile());
			my_hospitalcount.setText(disk.getMedicalReport());
			my_photocount.setText(disk.getCloudAlbum());
			my_communicatecount.setText(disk.getContacts());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The flag is set back to false in onCreateView when the view is rebuilt.
		isDestory = true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent mv) {
		switch (v.getId()) {
		case R.id.text_name:
			if ("2".equals(IpApplication.getInstance().getRealNameState())) {
				switch (mv.getAction()) {
				case MotionEvent.ACTION_DOWN:
					text_name.setTextColor(-5363673);
					break;
				case MotionEvent.ACTION_UP:
					text_name.setTextColor(getResources().getColor(
							R.color.account_my_name_text));
					break;
				}
			}
			break;
		case R.id.text_regist:
			switch (mv.getAction()) {
			case MotionEvent.ACTION_DOWN:
				text_regist.setTextColor(-5363673);
				break;
			case MotionEvent.ACTION_UP:
				text_regist.setTextColor(getResources().getColor(
						R.color.ip_color_of_btn_bg));
				break;
			}
			break;
		}
		return false;
	}

}
