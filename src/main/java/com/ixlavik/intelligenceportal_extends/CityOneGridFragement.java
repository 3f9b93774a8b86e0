/*
 * Builds the city home screen, a grid of service tiles under a weather bar, and keeps both current
 * from EventBus events and network responses. onCreateView inflates the layout and wires the views
 * through initView, sends request 512 for plugin versions, then draws the grid and any cached
 * weather. The two onPostHandle overloads store responses into the shared IpApplication config and
 * module maps and into PluginVersionRegistry, redrawing the grid or weather where needed. Events
 * arrive only between onStart and onStop. A tile tap goes through onItemClick to openModule, which
 * picks a local activity, a plugin, a web page or an intent for IntentUtil by the tile's drawable
 * id.
 */
package com.ixlavik.intelligenceportal_extends;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.BaseFragment;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.activity.city.ConvenientTipActivity;
import com.ixlavik.intelligenceportal.activity.city.IdQueryActivity;
import com.ixlavik.intelligenceportal.activity.city.QuerySameNameActivity;
import com.ixlavik.intelligenceportal.activity.city.citymedicine.MedicineMainActivity;
import com.ixlavik.intelligenceportal.activity.city.cloudcab.CloudCabActivity;
import com.ixlavik.intelligenceportal.activity.city.communicatematrix.NewCommMatrixMainActivity;
import com.ixlavik.intelligenceportal.activity.city.docreport.DocReportMainActivity;
import com.ixlavik.intelligenceportal.activity.city.docreport.DocReportTipActivity;
import com.ixlavik.intelligenceportal.activity.city.flight.FlightMainActivity;
import com.ixlavik.intelligenceportal.activity.city.hotconcern.HotConcernActivity;
import com.ixlavik.intelligenceportal.activity.city.hotline.HotLineAcitvity;
import com.ixlavik.intelligenceportal.activity.city.reservation.ResRequestActivity;
import com.ixlavik.intelligenceportal.activity.city.roadcondition.RoadConditionActivity;
import com.ixlavik.intelligenceportal.activity.city.school.SchoolSearchActivity;
import com.ixlavik.intelligenceportal.activity.city.train.TrainQueryActivity;
import com.ixlavik.intelligenceportal.activity.city.weather.WeatherActivity;
import com.ixlavik.intelligenceportal.activity.pronunciation.WebActivity;
import com.ixlavik.intelligenceportal.activity.setting.news.SettingMainActivity;
import com.ixlavik.intelligenceportal.activity.tool.swipe.SwipeMainActivity;
import com.ixlavik.intelligenceportal.model.WeatherIndexEntity;
import com.ixlavik.intelligenceportal.model.city.CityMainName;
import com.ixlavik.intelligenceportal.model.city.config.Config;
import com.ixlavik.intelligenceportal.model.city.config.ConfigList;
import com.ixlavik.intelligenceportal.model.city.module.CityModuleEntity;
import com.ixlavik.intelligenceportal.model.city.module.CityModuleList;
import com.ixlavik.intelligenceportal.model.city.plug.PlugVersion;
import com.ixlavik.intelligenceportal.model.city.plug.PlugVersionList;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.PreferenceUtils;
import com.ixlavik.intelligenceportal.utils.WeatherIconMapper;
import com.ixlavik.intelligenceportal.utils.datasync.ConfigUpdateEvent;
import com.ixlavik.intelligenceportal.utils.datasync.ModuleUpdateEvent;
import com.ixlavik.intelligenceportal.utils.datasync.PortalDataManager;
import com.ixlavik.intelligenceportal.utils.datasync.WeatherUpdateEvent;
import com.ixlavik.intelligenceportal.utils.plug.PluginManager;
import com.ixlavik.intelligenceportal.utils.plug.PluginVersionRegistry;
import com.ixlavik.intelligenceportal.utils.LogUtil;
import com.ixlavik.intelligenceportal.utils.urlopen.UrlOpener;
import com.ixlavik.intelligenceportal.utils.city.CityListProvider;
import com.ixlavik.intelligenceportal_extends.adapter.ImageNewAdapter;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.blood.BloodRecordMainActivity;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.emergencytreatment.EmergencyTreatmentActivity;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale.CityNongjialeMapdetail;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.publicbike.CityPublicBikeActivity;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.subway.SubwayActivity;
import com.ixlavik.intelligenceportal_extends.util.IntentUtil;
import com.ixlavik.zxing.client.android.CaptureActivity;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.dortero.njsp.activity.DetectorActivity;

public class CityOneGridFragement extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	// 定义变量
	private ImageNewAdapter adapterCity;
	/**
	 * Created in onCreateView; openModule calls it on every tile tap, so tiles rely on the view
	 * having been built first.
	 */
	private PluginManager installPlugUtil;
	// 定义控件
	private GridView gridcity;
	private TextView mTextView;
	private ImageButton butSet;
	private ImageButton butLeft;
	private ImageView weather_img;
	private ScrollView scroll;
	private TextView city_weather_degree;

	private TextView wuran_chengdu;
	private TextView city_pm_data;
	private TextView city_pm;
	private TextView city_weather;

	private TextView city_now_temper;
	private TextView update_time;
	private RelativeLayout city_weather_bar;
	private Resources resource;

	private List<CityMainName> listCity;

	/**
	 * Holds the single map that addWeather builds from the date array.
	 */
	private LinkedList<Map<String, String>> weatherList;
	// 当前父类Activity
	private Activity mActivity;
	/**
	 * Created in initView with the inherited handler; it has to exist before onCreateView sends
	 * request 512, which is why initView runs first.
	 */
	private IpHttpManager manger;
	BaseActivity baseActivity;
	/**
	 * Static slot: onCreate overwrites it with whichever fragment the system created last, and
	 * getInstance fills it lazily when it is empty.
	 */
	private static CityOneGridFragement instance;

	/**
	 * Caches the host activity and casts it to BaseActivity; a host of any other type makes the
	 * cast throw ClassCastException here, before any view is built.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		mActivity = getActivity();
		baseActivity = (BaseActivity) mActivity;
		instance = this;
	}

	/**
	 * 天气更新广播
	 * 
	 * @param ev
	 */
	public void onEventMainThread(WeatherUpdateEvent ev) {
		// Dispatched on the main thread by EventBus because of the onEventMainThread name, so the
		// view updates below need no handler.
		System.out.println("--event-weatherchanged--");
		// 显示天气信息
		WeatherIndexEntity weather = PortalDataManager.getInstance()
				.getWeatherHolder().getWeatherInfo();

		city_pm.setVisibility(View.VISIBLE);
		city_weather_bar.setClickable(true);// 天气栏可点击

		city_weather.setText(WeatherIconMapper.getInstance()
				.getWeatherDescription(weather.getWeather()));
		city_weather_degree.setText(weather.getNowtemper() + " ℃");
		city_now_temper
				.setText(weather.getLow() + "-" + weather.getHeigh() + " ℃");
		weather_img.setImageResource(WeatherIconMapper.getInstance()
				.getBigWeatherIcon(weather.getWeather()));

		city_pm_data.setText(weather.getAqi());
		wuran_chengdu.setText(weather.getAqiStr());// 设置污染程度，优，良等

		// A non-numeric AQI such as "--" makes parseInt throw; the catch leaves both texts in
		// their default colour, and the AQI text set above still shows.
		try {
			int aqi = Integer.parseInt(weather.getAqi());
			city_pm_data.setTextColor(getResources().getColor(
					WeatherIconMapper.getInstance().getAqiColor(aqi)));
			wuran_chengdu.setTextColor(getResources().getColor(
					WeatherIconMapper.getInstance().getAqiColor(aqi)));

		} catch (Exception e) {
			e.printStackTrace();
		}

		String date = weather.getDate();

		try {
			// Cuts the string at its last colon, so "12:30:45" becomes "12:30"; with no colon,
			// lastIndexOf returns -1 and substring throws, so the catch keeps the whole string.
			date = date.substring(0, date.lastIndexOf(":"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		update_time.setText(date + " 更新");
	}

	/**
	 * 模块列表更新广播
	 * 
	 * @param ev
	 */
	public void onEventMainThread(ModuleUpdateEvent ev) {
		// Copies the list and map from the module holder into IpApplication, so later readers see
		// the same data that the grid is built from.
		System.out.println("--event-modulelistchanged--");
		IpApplication.getInstance().moduleList = PortalDataManager.getInstance()
				.getModuleHolder().getModuleList();
		IpApplication.getInstance().moduleMap = PortalDataManager.getInstance()
				.getModuleHolder().getModuleMap();
		// showGrid needs getActivity() for the tile list, so the grid is redrawn only while the
		// fragment is attached.
		if (isAdded()) {
			showGrid();
		}
	}

	/**
	 * 配置更新广播
	 * 
	 * @param ev
	 */
	public void onEventMainThread(ConfigUpdateEvent ev) {
		System.out.println("--event-sysconfigchanged--");
	}

	/**
	 * Returns the fragment that onCreate registered last; if none exists yet, it makes a new one
	 * that is not attached and has no views.
	 */
	public static CityOneGridFragement getInstance() {
		if (instance == null) {
			instance = new CityOneGridFragement();
		}
		return instance;
	}

	/**
	 * Each call makes a fresh fragment that is separate from the shared instance and puts the
	 * string into its arguments under the key "values".
	 */
	public static CityOneGridFragement newInstance(String values) {
		CityOneGridFragement fragment = new CityOneGridFragement();
		Bundle args = new Bundle();
		args.putString("values", values);
		fragment.setArguments(args);
		return fragment;
	}


	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Stays null when the container is null; then no view, manager or grid is set up, and
		// showGrid skips itself because gridcity is null.
		View rootView = null;

		if (container != null) {
			rootView = inflater.inflate(R.layout.fragment_main_one_city, null);

			initView(rootView);
			installPlugUtil = new PluginManager(this.getActivity());
			Map<String, String> params = new HashMap<String, String>();
			// Asks for plugin versions with an empty versionPlug value; the reply is cast to
			// PlugVersionList in onPostHandle case 512.
			params.put("versionPlug", "");

			manger.httpRequest(512, params, true);
			if (isAdded()) {
				showGrid();// 显示方格界面
			}
			System.out.println("--event-oncreateview--");
			// Shows weather already held by PortalDataManager, so the bar fills in without waiting
			// for a WeatherUpdateEvent.
			showWeather();
		}
		return rootView;
	}

	private void initView(View rootView) {
		manger = new IpHttpManager(mActivity.getApplicationContext(),
				mHandler, baseActivity);
		// The title colour and the weather texts below read from these resources.
		resource = getResources();
		gridcity = (GridView) rootView.findViewById(R.id.grid_images);
		mTextView = (TextView) rootView.findViewById(R.id.title);
		mTextView.setText("南京e交通");
		mTextView.setTextColor(resource.getColor(R.color.color_fontfocus));
		// 天气预报

		city_weather = (TextView) rootView.findViewById(R.id.city_weather);
		city_weather_degree = (TextView) rootView
				.findViewById(R.id.city_weather_degree);

		city_pm = (TextView) rootView.findViewById(R.id.city_pm);
		city_pm_data = (TextView) rootView.findViewById(R.id.city_pm_data);

		String[] times = getResources().getStringArray(R.array.date_array);
		// Runs during view setup, so weatherList is rebuilt each time the view is created.
		addWeather(times);

		weather_img = (ImageView) rootView.findViewById(R.id.weather_img);
		city_weather_bar = (RelativeLayout) rootView
				.findViewById(R.id.city_weather_bar);
		city_weather_bar.setOnClickListener(this);
		// The bar stays inert until some weather has been drawn; each of the three rendering paths
		// turns clicks back on.
		city_weather_bar.setClickable(false);

		butSet = (ImageButton) rootView.findViewById(R.id.title_menu);
		update_time = (TextView) rootView.findViewById(R.id.update_time);
		butLeft = (ImageButton) rootView.findViewById(R.id.city_one_back);
		wuran_chengdu = (TextView) rootView.findViewById(R.id.wuran_chengdu);

		city_now_temper = (TextView) rootView.findViewById(R.id.city_now_temper);
		scroll = (ScrollView) rootView.findViewById(R.id.scroll);

		butLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断后退到哪里
				Toast.makeText(mActivity, "判断：后退到智能识别界面", Toast.LENGTH_SHORT)
						.show();
			}
		});
		butSet.setOnClickListener(this);
		// The back button stays visible only when the real-name state is exactly "2"; null or any
		// other value hides it.
		if (!"2".equals(IpApplication.getInstance().getRealNameState())) {
			butLeft.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStart() {
		// Registering in onStart and unregistering in onStop means events sent while the fragment
		// is stopped are not delivered to it.
		EventBus.getDefault().register(this);
		super.onStart();
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the tile highlight that onItemClick left, so a tile does not stay selected after
		// the user returns from the screen it opened.
		resetIcon();
	}

	@Override
	public void refresh() {
		super.refresh();
	}

	/**
	 * Handles only successful replies; a failed reply of any code changes nothing here apart from
	 * what the superclass does.
	 */
	@Override
	protected void onPostHandle(int requestCode, Object response,
			boolean isSuccess, int useId) {
		super.onPostHandle(requestCode, response, isSuccess, useId);
		if (isSuccess) {
			switch (requestCode) {
			case 65539:// 天气信息返回

				// Renders this response the same way showWeather renders cached data, including
				// the AQI colour and the time trimmed at the last colon.
				WeatherIndexEntity weather = (WeatherIndexEntity) response;

				city_pm.setVisibility(View.VISIBLE);
				city_weather_bar.setClickable(true);// 天气栏可点击

				city_weather.setText(WeatherIconMapper.getInstance()
						.getWeatherDescription(weather.getWeather()));
				city_weather_degree.setText(weather.getNowtemper() + " ℃");
				city_now_temper.setText(weather.getLow() + "-"
						+ weather.getHeigh() + " ℃");
				weather_img.setImageResource(WeatherIconMapper.getInstance()
						.getBigWeatherIcon(weather.getWeather()));

				city_pm_data.setText(weather.getAqi());
				wuran_chengdu.setText(weather.getAqiStr());// 设置污染程度，优，良等

				try {
					int aqi = Integer.parseInt(weather.getAqi());
					city_pm_data.setTextColor(getResources().getColor(
							WeatherIconMapper.getInstance().getAqiColor(aqi)));
					wuran_chengdu.setTextColor(getResources().getColor(
							WeatherIconMapper.getInstance().getAqiColor(aqi)));

				} catch (Exception e) {
					e.printStackTrace();
				}

				String date = weather.getDate();

				try {
					date = date.substring(0, date.lastIndexOf(":"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				update_time.setText(date + " 更新");
				break;
			case 308:
				// The config map is cleared and refilled only when the list has entries, so an
				// empty or null list keeps the old configuration; with duplicate keys the later
				// entry wins.
				ConfigList configList = ((ConfigList) response);
				if (configList.getAllConfig() != null
						&& configList.getAllConfig().size() > 0) {
					IpApplication.configMap.clear();
					int size = configList.getAllConfig().size();
					for (int i = 0; i < size; i++) {
						Config config = configList.getAllConfig().get(i);
						IpApplication.configMap.put(config.getKey(), config);
					}
				}
				break;
			case 512:
				LogUtil.debug("onPostHandle", response + "");
				// Each plugin is stored under its versionPlug value, so a later entry with the
				// same value replaces an earlier one in the shared registry.
				List<PlugVersion> plugList = ((PlugVersionList) response)
						.getPlugList();
				int size = plugList.size();
				for (int i = 0; i < size; i++) {
					PlugVersion plugVersion = plugList.get(i);
					PluginVersionRegistry.plugVersions.put(
							plugVersion.getVersionPlug(), plugVersion);
				}
				break;
			}
		}
	}

	/**
	 * Overload that also receives a message; it closes any open popup dialog first, whether or not
	 * the request succeeded.
	 */
	@Override
	protected void onPostHandle(int requestCode, Object response,
			boolean isSuccess, int useId, String message) {
		super.onPostHandle(requestCode, response, isSuccess, useId, message);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (isSuccess) {
			switch (requestCode) {
			case 2623:
				// Adds each module to moduleMap by its KEY without clearing the map, so entries
				// missing from this reply stay; the list itself is replaced whole before the grid
				// is redrawn.
				List<CityModuleEntity> modules = ((CityModuleList) response)
						.getModuleList();
				for (int i = 0; i < modules.size(); i++) {
					IpApplication.moduleMap.put(modules.get(i).getKEY(),
							modules.get(i));
				}
				IpApplication.moduleList = modules;
				showGrid();

				break;
			}
		}
	}

	@Override
	public void onClick(final View v) {
		Intent intent;
		// Only two ids are handled; the weather bar can reach this only after weather has been
		// drawn, because initView makes it unclickable.
		switch (v.getId()) {
		case R.id.title_menu:
			intent = new Intent(mActivity, SettingMainActivity.class);
			startActivity(intent);
			break;
		case R.id.city_weather_bar:// 天气栏
			intent = new Intent(mActivity, WeatherActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.grid_images:
			// The position check keeps the tap inside the list built by the last showGrid; the
			// highlight is set before the module opens and is cleared again by resetIcon on
			// return.
			if (position < listCity.size()) {
				adapterCity.setIndexSelect(position);
				adapterCity.notifyDataSetChanged();
				openModule(listCity.get(position).getPicId());
			}
			break;
		}
	}

	/**
	 * Chooses what to open by the tile's drawable resource id from CityListProvider; an id with no
	 * matching case does nothing. Most branches record the tap through logUse.
	 */
	private void openModule(int id) {
		installPlugUtil.findPlugin("com.norvitia.ejt");
		switch (id) {
		case R.drawable.ic_city_beauty:
			startActivity(new Intent(mActivity,
					ConvenientTipActivity.class));
			logUse("csbmts");
			break;
		case R.drawable.ic_city_fish:
			startActivity(new Intent(mActivity, BloodRecordMainActivity.class));
			logUse("csxxue");
			break;
		case R.drawable.yog_city_city:
			installPlugUtil.openPluginWithVersion(installPlugUtil, getActivity(),
					getFragmentManager(), "SiteMonitor", "sm",
					"com.cstor.test.MainActivity",
					"com.ixlavik.intelligenceportal.sitemonitor");
			logUse("yogcgjk");
			break;
		case R.drawable.yog_city_tjzd:
			startActivity(new Intent(baseActivity,
					NewCommMatrixMainActivity.class));
			logUse("yoggtjz");
			break;
		case R.drawable.yog_city_you:
			installPlugUtil.openPluginWithVersion(installPlugUtil,
					getActivity(), getFragmentManager(), "NJL", "njl",
					"com.jshx.mynj", "com.jshx.mynj");
			logUse("csiytx");
			break;
		case R.drawable.yog_city_jpb:
			Intent intent = new Intent(getActivity(), WebActivity.class);
			String string = "";
			// If no config entry exists for this key, the web page opens with an empty url.
			if (IpApplication.getInstance().configMap.containsKey("jpburl")) {
				string = IpApplication.getInstance().configMap.get("jpburl").getValue();
			}
			intent.putExtra("url", string);
			intent.putExtra("title", "奖牌榜");
			startActivity(intent);
			logUse("yogjpb");
			break;
		case R.drawable.yog_city_ctrc:
			intent = new Intent(getActivity(), WebActivity.class);
			string = "";
			if (IpApplication.getInstance().configMap.containsKey("jsrcurl")) {
				string = IpApplication.getInstance().configMap.get("jsrcurl").getValue();
			}
			intent.putExtra("url", string);
			intent.putExtra("title", "竞赛日程");
			startActivity(intent);
			logUse("yogjsrc");
			break;
		case R.drawable.ic_city_trd:
			installPlugUtil.openPluginWithVersion(installPlugUtil, getActivity(),
					getFragmentManager(), "Portal3dNav_Apkplug", "pd",
					"com.portal3dnav_android", "com.portal3dnav_android");
			logUse("cs3ddh");
			break;
		case R.drawable.ic_city_fall:
			startActivity(new Intent(mActivity,
					CityPublicBikeActivity.class));
			logUse("cszxc");
			break;
		case R.drawable.ic_city_report:
			// The flag is null or empty on first use, gets stored as "0" and the tip screen opens;
			// "0" also opens the tip; any other stored value goes to the main report screen.
			String isNextFlag = (String) PreferenceUtils.getData(mActivity,
					"String", "isNext");
			if (TextUtils.isEmpty(isNextFlag)) {
				PreferenceUtils.addData(mActivity, "isNext", "0");
				startActivity(new Intent(mActivity,
						DocReportTipActivity.class));
			} else {
				if ("0".equals(isNextFlag)) {
					startActivity(new Intent(mActivity,
							DocReportTipActivity.class));
				} else {
					startActivity(new Intent(mActivity,
							DocReportMainActivity.class));
				}
			}
			logUse("csxjbg");
			break;
		case R.drawable.ic_city_help:
			startActivity(new Intent(mActivity,
					EmergencyTreatmentActivity.class));
			logUse("cs120");
			break;
		case R.drawable.ic_city_cabinet:
			// Only real-name state "0" opens the cabinet; any other state shows a login prompt,
			// and logUse runs in both cases.
			if ("0".equals(IpApplication.getInstance().getRealNameState())) {
				startActivity(new Intent(mActivity, CloudCabActivity.class));
			} else {
				Toast.makeText(mActivity, "请先登录或者注册", Toast.LENGTH_LONG).show();
			}
			logUse("csyg");
			break;
		case R.drawable.ic_city_date:
			startActivity(new Intent(mActivity, HotConcernActivity.class));
			logUse("csrdgz");
			break;
		case R.drawable.ic_city_icard:
			startActivity(new Intent(mActivity, IdQueryActivity.class));
			logUse("cssfzcx");
			break;
		case R.drawable.ic_city_value:
			startActivity(new Intent(mActivity, FlightMainActivity.class));
			logUse("cshbcx");
			break;
		case R.drawable.ic_city_video:
			startActivity(new Intent(mActivity, RoadConditionActivity.class));
			logUse("cssslk");
			break;
		case R.drawable.ic_city_drug:
			startActivity(new Intent(mActivity, MedicineMainActivity.class));
			logUse("csybyp");
			break;
		case R.drawable.ic_city_decorate:
			startActivity(new Intent(mActivity, SubwayActivity.class));
			logUse("csdt");
			break;
		case R.drawable.ic_city_topic:
			startActivity(new Intent(mActivity, HotLineAcitvity.class));
			logUse("csbmrx");
			break;
		case R.drawable.ic_city_bar:
			startActivity(new Intent(mActivity, TrainQueryActivity.class));
			logUse("cshc");
			break;
		case R.drawable.ic_city_ob:

			startActivity(new Intent(mActivity, CityNongjialeMapdetail.class));
			logUse("csnysty");
			break;
		case R.drawable.yog_city_baozhang:
			intent = new Intent(getActivity(), WebActivity.class);
			string = "";
			if (IpApplication.getInstance().configMap.containsKey("mocxxurl")) {
				string = IpApplication.getInstance().configMap.get("mocxxurl").getValue();
			}
			intent.putExtra("url", string);
			intent.putExtra("title", "保障信息");
			startActivity(intent);
			logUse("yogmocxx");
			break;
		case R.drawable.yog_city_3dao:
			installPlugUtil.openPluginWithVersion(installPlugUtil, getActivity(),
					getFragmentManager(), "YOG3DNavi_Android_Plugin", "ypd",
					"com.th.YOG3DNavi_Plugin", "com.th.YOG3DNavi_Plugin");
			logUse("yogcgdh");
			break;
		case R.drawable.yog_city_qawz:
			installPlugUtil.openPluginByComponent(installPlugUtil,
					getActivity(), getFragmentManager(), "YOGProj",
					"com.gfound.oyplatform.app.ProjOnline",
					"com.gfound.oyplatform.app");
			logUse("yogqagw");
			break;
		case R.drawable.yog_city_qa:
			// This test is the reverse of the cabinet's: only state "2" is blocked, and every
			// other state, null included, opens the plugin.
			if ("2".equals(IpApplication.getInstance().getRealNameState())) {
				Toast.makeText(getActivity(), "请先登录或者注册", Toast.LENGTH_SHORT).show();
			} else {
				installPlugUtil
						.openPluginByComponent(
								installPlugUtil,
								getActivity(),
								getFragmentManager(),
								"Bodybuilding",
								"com.ixlavik.bodybuilding.activity.login.IntentActivity",
								"com.ixlavik.bodybuilding");
			}
			logUse("yogqasx");
			break;
		case R.drawable.ic_city_scan://扫一扫
			// The flag is set before the scanner starts; request code 0 links the scan result to
			// onActivityResult.
			AppFlags.scanLaunched = true;
			Intent intent1 = new Intent(baseActivity, CaptureActivity.class);
			intent1.putExtra("title", "扫一扫");
			intent1.putExtra("description", "将二维码放框内，即可自动扫描");
			intent1.putExtra("textcolor", getResources().getColor(
					R.color.slide_deep));
			startActivityForResult(intent1, 0);
			logUse("gjshao");
			break;
		case R.drawable.ic_city_brush:
			startActivity(new Intent(baseActivity, SwipeMainActivity.class));
			logUse("gjsha");
			break;
		case R.drawable.ic_city_listen:
			Intent intent2 = new Intent(baseActivity, DetectorActivity.class);
			startActivity(intent2);
			logUse("gjting");
			break;
		case R.drawable.ic_city_jiaotong:
			installPlugUtil.openPluginWithVersion(installPlugUtil,
					getActivity(), getFragmentManager(), "ejt", "ejt",
					"norvitia.ejt.launchinterface", "com.norvitia.ejt");
			logUse("cszhjt");

			break;
		case R.drawable.ic_city_bus_business:
			// This branch and the other bus tiles through the real-time bus case hand a built
			// intent to IntentUtil.jump2Ejt and do not call logUse.
			Intent ejtIntent1 = new Intent();
			ejtIntent1.setAction("norvitia.ejt.WebViewActivity");
			ejtIntent1.putExtra("url", "http://203.0.113.10/Home/M/lawGuide.html");
			ejtIntent1.putExtra("title", "交通办事");
			IntentUtil.getInstance().jump2Ejt(getActivity(), ejtIntent1);
			break;
		case R.drawable.ic_city_bus_long:
			Intent ejtIntent2 = new Intent();
			ejtIntent2.setAction("norvitia.ejt.WebViewActivity");
			ejtIntent2.putExtra("url", "http://203.0.113.10/Home/M/coach.html");
			ejtIntent2.putExtra("title", "长途查询");
			IntentUtil.getInstance().jump2Ejt(getActivity(), ejtIntent2);
			break;
		case R.drawable.ic_city_bus_subway://地铁查询
			Intent ejtIntent3 = new Intent();
			ejtIntent3.setAction("norvitia.ejt.WebViewActivity");
			ejtIntent3.putExtra("url", "http://203.0.113.10/Home/M/subway.html");
			ejtIntent3.putExtra("title", "地铁查询");
			IntentUtil.getInstance().jump2Ejt(getActivity(), ejtIntent3);
			break;
		case R.drawable.ic_city_bus_plane:
			Intent ejtIntent4 = new Intent();
			ejtIntent4.setAction("norvitia.ejt.NearbyPoiActivity");
			// The SearchType number is passed through unchanged; the other NearbyPoiActivity
			// branches differ only in this value.
			ejtIntent4.putExtra("SearchType", 1000009);
			IntentUtil.getInstance().jump2Ejt(getActivity(), ejtIntent4);
			break;
		case R.drawable.ic_city_bus_change:
			Intent ejtIntent5 = new Intent();
			ejtIntent5.setAction("norvitia.ejt.RouteSearch");
			IntentUtil.getInstance().jump2Ejt(getActivity(), ejtIntent5);
			break;
		case R.drawable.ic_city_bus_network:
			Intent ejtIntent6 = new Intent();
			ejtIntent6.setAction("norvitia.ejt.NearbyPoiActivity");
			ejtIntent6.putExtra("SearchType", 1000006);
			IntentUtil.getInstance().jump2Ejt(getActivity(), ejtIntent6);
			break;
		case R.drawable.ic_city_bus_train:
			Intent ejtIntent7 = new Intent();
			ejtIntent7.setAction("norvitia.ejt.NearbyPoiActivity");
			ejtIntent7.putExtra("SearchType", 1000008);
			IntentUtil.getInstance().jump2Ejt(getActivity(), ejtIntent7);
			break;
		case R.drawable.ic_city_bus_test:
			Intent ejtIntent8 = new Intent();
			ejtIntent8.setAction("norvitia.ejt.NearbyPoiActivity");
			ejtIntent8.putExtra("SearchType", 1000010);
			IntentUtil.getInstance().jump2Ejt(getActivity(), ejtIntent8);
			break;
		case R.drawable.ic_city_bus_date://渡轮轮船
			Intent ejtIntent9 = new Intent();
			ejtIntent9.setAction("norvitia.ejt.FerryInfoActivity");
			IntentUtil.getInstance().jump2Ejt(getActivity(), ejtIntent9);
			break;
		case R.drawable.ic_city_bus_way:
			Intent ejtIntent10 = new Intent();
			ejtIntent10.setAction("norvitia.ejt.SimpleMapActivity");
			IntentUtil.getInstance().jump2Ejt(getActivity(), ejtIntent10);
			break;
		case R.drawable.ic_city_bus_travel:
			Intent ejtIntent11 = new Intent();
			ejtIntent11.setAction("norvitia.ejt.TrafficvideoActivity");
			IntentUtil.getInstance().jump2Ejt(getActivity(), ejtIntent11);
			break;
		case R.drawable.ic_city_bus_car:
			Intent ejtIntent12 = new Intent();
			ejtIntent12.setAction("norvitia.ejt.NearbyPoiActivity");
			ejtIntent12.putExtra("SearchType", 1000007);
			IntentUtil.getInstance().jump2Ejt(getActivity(), ejtIntent12);
			break;
		case R.drawable.ic_city_bus_charge:
			Intent ejtIntent13 = new Intent();
			ejtIntent13.setAction("norvitia.ejt.NearbyPoiActivity");
			ejtIntent13.putExtra("SearchType", 1000011);
			IntentUtil.getInstance().jump2Ejt(getActivity(), ejtIntent13);
			break;
		case R.drawable.ic_city_bus_real://实时公交
			Intent ejtIntent14 = new Intent();
			ejtIntent14.setAction("norvitia.ejt.RealTimeBusActivity");
			IntentUtil.getInstance().jump2Ejt(getActivity(), ejtIntent14);
			break;
		case R.drawable.ic_city_book:
			startActivity(new Intent(mActivity, QuerySameNameActivity.class));
			logUse("cstmcx");

			break;
		case R.drawable.ic_city_register:
			// Same rule as the cabinet: only real-name state "0" opens the form, and the tap is
			// logged either way.
			if ("0".equals(IpApplication.getInstance().getRealNameState())) {
				startActivity(new Intent(mActivity, ResRequestActivity.class));
			} else {
				Toast.makeText(mActivity, "请先登录或者注册", Toast.LENGTH_LONG).show();
			}
			logUse("csyxgh");
			break;

		case R.drawable.ic_city_custom:
			startActivity(new Intent(mActivity, SchoolSearchActivity.class));
			logUse("csxqcx");

			break;
		}
	}

	/**
	 * Puts all entries into one map keyed by position padded to four digits: with 12 entries, j=1
	 * gives "0001", j=9 gives "0009", and j=10 switches the prefix to give "0010" up to "0012".
	 */
	private void addWeather(String[] times) {

		weatherList = new LinkedList<Map<String, String>>();
		Map<String, String> weatherMap = new HashMap<String, String>();
		String bb = "000";
		for (int j = 1; j < times.length + 1; j++) {
			if (10 == j) {
				bb = "00";
			}
			String aa = bb + j;
			weatherMap.put(aa, times[j - 1]);

		}
		weatherList.add(weatherMap);
	}

	/**
	 * 重新计算GridView的高度，解决ScrollView嵌套GridView只显示一行问题
	 * 
	 * @param listView
	 */
	private void setGridViewHeight(GridView listView, BaseAdapter baseAdapter,
			int nums) {
		int totalHeight = 0;
		for (int i = 0; i < nums; i++) {
			View listItemView = baseAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItemView.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItemView.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// params.height设置GridView完全显示需要的高度
		params.height = totalHeight;
		listView.setLayoutParams(params);
	}

	/**
	 * Only request 0, the scanner, is handled, and only on RESULT_OK; the scanned text goes to
	 * UrlOpener, which is asked to confirm before the url is opened.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			final Intent intent) {

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				String result = intent.getStringExtra("result");
				new UrlOpener(getActivity()).confirmOpenUrl(result);
				break;
			}
		}

	}

	/**
	 * Draws the cached weather only when both the holder and its info exist; otherwise the bar
	 * keeps the state initView left it in.
	 */
	private void showWeather() {
		if (PortalDataManager.getInstance().getWeatherHolder() != null) {
			WeatherIndexEntity weather = PortalDataManager.getInstance()
					.getWeatherHolder().getWeatherInfo();
			if (weather != null) {
				city_pm.setVisibility(View.VISIBLE);
				city_weather_bar.setClickable(true);// 天气栏可点击

				city_weather.setText(WeatherIconMapper.getInstance()
						.getWeatherDescription(weather.getWeather()));
				city_weather_degree.setText(weather.getNowtemper() + " ℃");
				city_now_temper.setText(weather.getLow() + "-"
						+ weather.getHeigh() + " ℃");
				weather_img.setImageResource(WeatherIconMapper.getInstance()
						.getBigWeatherIcon(weather.getWeather()));

				city_pm_data.setText(weather.getAqi());
				wuran_chengdu.setText(weather.getAqiStr());// 设置污染程度，优，良等

				try {
					int aqi = Integer.parseInt(weather.getAqi());
					city_pm_data.setTextColor(getResources().getColor(
							WeatherIconMapper.getInstance().getAqiColor(aqi)));
					wuran_chengdu.setTextColor(getResources().getColor(
							WeatherIconMapper.getInstance().getAqiColor(aqi)));

				} catch (Exception e) {
					e.printStackTrace();
				}

				String date = weather.getDate();

				try {
					date = date.substring(0, date.lastIndexOf(":"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				update_time.setText(date + " 更新");
			}
		}
	}

	private void showGrid() {
		if (gridcity != null) {
			// The adapter is rebuilt from scratch each time, so any tile highlight is lost
			// whenever the grid is redrawn.
			listCity = CityListProvider.getInstance().getCityEntries(
					getActivity());
			adapterCity = new ImageNewAdapter(mActivity, listCity);
			gridcity.setAdapter(adapterCity);
			gridcity.setOnItemClickListener(this);
			int size = listCity.size();
			// 每行4个，计算行数
			int oddCount = size % 4;
			int count;
			if (oddCount != 0) {
				count = size / 4 + 1;
			} else {
				count = size / 4;
			}
			setGridViewHeight(gridcity, adapterCity, count);
			// Scrolls back to the top after the grid height changes, so the weather bar above the
			// grid is in view.
			scroll.smoothScrollTo(0, 0);
		}
	}

	/**
	 * -1 means no tile is selected; the adapter is refreshed only when a selection actually has to
	 * be cleared.
	 */
	public void resetIcon() {
		if ((adapterCity != null) && (adapterCity.getIndexSelect() != -1)) {
			adapterCity.setIndexSelect(-1);
			adapterCity.notifyDataSetChanged();
		}
	}

}
