/*
 * Builds the city channel screen, which has two icon grids and a weather bar, and routes taps on
 * grid icons to feature screens or plugins. Data reaches the views along two paths. One is network
 * replies handled by the onPostHandle overrides (plugin versions, weather, config and module
 * list). The other is EventBus update events, whose handlers read cached data from
 * PortalDataManager while the fragment is started. Module and config data is kept on IpApplication
 * (moduleList, moduleMap, configMap) and plugin versions in PluginVersionRegistry, and showGrid
 * rebuilds both grids from moduleList matched against CityListProvider entries. Views exist only
 * after onCreateView has run initView, which is why showGrid checks linear_qingao and the module
 * handler checks isAdded.
 */
package com.ixlavik.intelligenceportal.activity.city;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.BaseFragment;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter.CityGridAdapter;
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
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.model.WeatherIndexEntity;
import com.ixlavik.intelligenceportal.model.city.CityMainName;
import com.ixlavik.intelligenceportal.model.city.config.Config;
import com.ixlavik.intelligenceportal.model.city.config.ConfigList;
import com.ixlavik.intelligenceportal.model.city.module.CityModuleEntity;
import com.ixlavik.intelligenceportal.model.city.module.CityModuleList;
import com.ixlavik.intelligenceportal.model.city.plug.PlugVersion;
import com.ixlavik.intelligenceportal.model.city.plug.PlugVersionList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.PreferenceUtils;
import com.ixlavik.intelligenceportal.utils.WeatherIconMapper;
import com.ixlavik.intelligenceportal.utils.LogUtil;
import com.ixlavik.intelligenceportal.utils.city.CityListProvider;
import com.ixlavik.intelligenceportal.utils.datasync.ConfigUpdateEvent;
import com.ixlavik.intelligenceportal.utils.datasync.ModuleUpdateEvent;
import com.ixlavik.intelligenceportal.utils.datasync.PortalDataManager;
import com.ixlavik.intelligenceportal.utils.datasync.WeatherUpdateEvent;
import com.ixlavik.intelligenceportal.utils.plug.PluginManager;
import com.ixlavik.intelligenceportal.utils.plug.PluginVersionRegistry;
import com.ixlavik.intelligenceportal.utils.urlopen.UrlOpener;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.blood.BloodRecordMainActivity;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.emergencytreatment.EmergencyTreatmentActivity;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale.CityNongjialeMapdetail;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.publicbike.CityPublicBikeActivity;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.subway.SubwayActivity;
import com.ixlavik.zxing.client.android.CaptureActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.dortero.njsp.activity.DetectorActivity;

/**
 * 功能描述：城市Fragement
 */
public class CityNewFragement extends BaseFragment implements
	View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Grid for the module keys that showGrid sends to the first group; its section is hidden when
     * that group is empty.
     */
    private GridView gridqingao;
    private GridView gridcity;
    /**
     * Sections wrapping each grid, set to GONE or VISIBLE by showGrid depending on whether their
     * list has entries.
     */
    private LinearLayout linear_qingao, linear_city;
    BaseActivity baseActivity;
    private Activity mActivity;
    private CityGridAdapter adapterQingAo;
    private CityGridAdapter adapterCity;
    /**
     * Current contents of each grid, replaced by showGrid; onItemClick indexes into them by tap
     * position, so they must stay in step with the adapters.
     */
    private List<CityMainName> listQingAo;
    private List<CityMainName> listCity;
    private TextView mTextView;

    private RelativeLayout city_weather_bar;

    private ImageView weather_img;

    private TextView city_weather_degree;

    private TextView city_weather;

    private TextView city_pm, city_pm_data;
    /**
     * Filled once by addWeather with a single map from zero-padded codes to city_northern rows.
     */
    private LinkedList<Map<String, String>> weatherList;
    /**
     * Request sender built in initView; its replies come back through mHandler to the onPostHandle
     * overrides.
     */
    private IpHttpManager manger;
    private Resources resource;

    private TextView city_now_temper;

    private ImageButton butSet;

    private TextView update_time, wuran_chengdu;

    /**
     * Set in onCreate to the most recently created fragment and returned by getInstance.
     */
    private static CityNewFragement instance;

    /**
     * Records this fragment as the shared instance and caches the host, which must be a
     * BaseActivity or the cast throws ClassCastException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setHasOptionsMenu(true);
	mActivity = getActivity();
	baseActivity = (BaseActivity) mActivity;
	instance = this;
    }

    /**
     * Delivered by EventBus on the main thread while registered between onStart and onStop; it
     * reads the cached weather from PortalDataManager rather than from the event and fills the
     * same views as showWeather.
     */
    public void onEventMainThread(WeatherUpdateEvent event) {
	System.out.println("--event-weatherchanged--");
	WeatherIndexEntity entity = PortalDataManager.getInstance()
		.getWeatherHolder().getWeatherInfo();
	// Weather data is present, so the PM label is shown and the bar becomes tappable, opening
	// WeatherActivity through onClick.
	city_pm.setVisibility(View.VISIBLE);
	city_weather_bar.setClickable(true);
	city_weather.setText(WeatherIconMapper.getInstance()
		.getWeatherDescription(entity.getWeather()));
	city_weather_degree.setText(entity.getNowtemper() + " ℃");
	city_now_temper.setText(entity.getLow() + "-" + entity.getHeigh()
		+ " ℃");
	weather_img.setImageResource(WeatherIconMapper.getInstance()
		.getBigWeatherImage(entity.getWeather()));
	city_pm_data.setText(entity.getAqi());
	wuran_chengdu.setText(entity.getAqiStr());
	// A non-numeric AQI makes parseInt throw; the catch leaves both AQI texts in their existing
	// color, while the AQI value itself is still shown.
	try {
	    int aqi = Integer.parseInt(entity.getAqi());
	    city_pm_data.setTextColor(getResources().getColor(
		    WeatherIconMapper.getInstance().getAqiColor(aqi)));
	    wuran_chengdu.setTextColor(getResources().getColor(
		    WeatherIconMapper.getInstance().getAqiColor(aqi)));
	} catch (Exception e) {
	    e.printStackTrace();
	}
	// Drops everything from the last colon on, so a time such as 12:30:45 shows as 12:30; with no
	// colon, substring(0, -1) throws and the full text is kept.
	String date = entity.getDate();
	try {
	    date = date.substring(0, date.lastIndexOf(":"));
	} catch (Exception e) {
	    e.printStackTrace();
	}
	update_time.setText(date + " 更新");
    }

    /**
     * Copies the module list and map from PortalDataManager into IpApplication, where showGrid and
     * onPostHandle read them, then rebuilds the grids only while the fragment is attached, since
     * showGrid needs the activity.
     */
    public void onEventMainThread(ModuleUpdateEvent event) {
	System.out.println("--event-modulelistchanged--");

	IpApplication.getInstance().moduleList = PortalDataManager
		.getInstance().getModuleHolder().getModuleList();
	IpApplication.getInstance().moduleMap = PortalDataManager.getInstance()
		.getModuleHolder().getModuleMap();

	if (isAdded()) {
	    showGrid();
	}
    }

    public void onEventMainThread(ConfigUpdateEvent event) {
	System.out.println("--event-sysconfigchanged--");
    }

    /**
     * Returns the fragment set by the last onCreate, or creates an unattached one whose onCreate
     * has not yet run.
     */
    public static CityNewFragement getInstance() {
	if (instance == null) {
	    instance = new CityNewFragement();
	}
	return instance;
    }

    /**
     * Creates a separate fragment carrying the given text under the argument key values; it
     * becomes the shared instance only once its onCreate runs.
     */
    public static CityNewFragement newInstance(String value) {
	CityNewFragement fragment = new CityNewFragement();
	// 添加碎片的参数
	Bundle b = new Bundle();
	b.putString("values", value);
	fragment.setArguments(b);
	return fragment;
    }

    /**
     * Inflates the layout only when a container is given; otherwise it returns null, and no views
     * or request sender are created. With views bound, it asks for plugin versions (request 512)
     * and draws the grid and weather from data already cached, so the screen shows content before
     * any reply arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	View mView = null;
	if (null != container) {
	    mView = inflater.inflate(R.layout.fragment_new_city, null);
	    initView(mView);
	    // Must exist before any grid tap, since openModule passes it to every PluginManager
	    // launch.
	    installPlugUtil = new PluginManager(getActivity());
	    Map<String, String> queryCondMap = new HashMap<String, String>();
	    // The reply to request 512 is read as a PlugVersionList in case 512 of onPostHandle.
	    queryCondMap.put("versionPlug", "");
	    // 访问网络获取插件版本号
	    manger.httpRequest(512, queryCondMap, true);
	    if (isAdded()) {
	        showGrid();
	    }
	    System.out.println("--event-oncreateview--");
	    showWeather();
	}
	return mView;
    }

    /**
     * Plugin helper created in onCreateView and passed to each PluginManager open call in
     * openModule.
     */
    private PluginManager installPlugUtil;

    /**
     * initView:(初始化视图). void
     */
    private void initView(View mView) {
	// Created first because onCreateView calls manger right after initView returns; replies are
	// routed through mHandler.
	manger = new IpHttpManager(mActivity.getApplicationContext(),
		mHandler, baseActivity);
	resource = getResources();
	linear_qingao = (LinearLayout) mView
		.findViewById(R.id.linear_city_qingao);
	gridqingao = (GridView) mView.findViewById(R.id.grid_qingao);

	linear_city = (LinearLayout) mView.findViewById(R.id.linear_city);
	gridcity = (GridView) mView.findViewById(R.id.grid_city);
	mTextView = (TextView) mView
		.findViewById(R.id.actionbar_title_text_about);
	mTextView.setText("\u9752\u5965\u9891\u9053");
	mTextView.setTextColor(resource.getColor(R.color.actionbar_title_about));

	city_weather = (TextView) mView.findViewById(R.id.city_weather);
	city_weather_degree = (TextView) mView
		.findViewById(R.id.city_weather_degree);
	city_pm = (TextView) mView.findViewById(R.id.city_pm);
	city_pm_data = (TextView) mView.findViewById(R.id.city_pm_data);

	// Builds weatherList from the city_northern string array; it reads no views, so its place
	// among the lookups does not matter.
	addWeather(getResources().getStringArray(R.array.city_northern));

	weather_img = (ImageView) mView.findViewById(R.id.weather_img);
	city_weather_bar = (RelativeLayout) mView
		.findViewById(R.id.city_weather_bar);

	city_weather_bar.setOnClickListener(CityNewFragement.this);
	// Stays unclickable until weather data fills the bar; each of the three weather-filling paths
	// turns clicking back on.
	city_weather_bar.setClickable(false);
	butSet = (ImageButton) mView.findViewById(R.id.but_set);
	update_time = (TextView) mView.findViewById(R.id.update_time);
	butLeft = (ImageButton) mView.findViewById(R.id.but_left);
	wuran_chengdu = (TextView) mView.findViewById(R.id.wuran_chengdu);
	city_now_temper = (TextView) mView.findViewById(R.id.city_now_temper);
	// The left button gets a logout listener but stays visible only when the real-name state is 2.
	butLeft.setOnClickListener(new CityNewFragementLogoutListener(this));
	butSet.setOnClickListener(this);
	if (!"2".equals(IpApplication.getInstance().getRealNameState())) {
	    butLeft.setVisibility(View.GONE);
	}
    }

    /**
     * Registering here and unregistering in onStop means update events posted while the fragment
     * is stopped do not reach these handlers.
     */
    @Override
    public void onStart() {
	// 注册EventBus
	EventBus.getDefault().register(this);
	super.onStart();
    }

    @Override
    public void onStop() {
	// 取消注册EventBus
	EventBus.getDefault().unregister(this);
	super.onStop();
    }

    /**
     * Clears any icon left highlighted by the tap that opened a module, so returning to this
     * screen shows the grids unselected.
     */
    @Override
    public void onResume() {
	super.onResume();
	resetIcon();
    }

    @Override
    public void refresh() {
	super.refresh();
    }

    /**
     * Handles replies by request type: 512 stores plugin versions, 65539 fills the weather bar,
     * and every other successful type is cast to ConfigList. Failed replies change nothing here
     * beyond what the base class does.
     */
    @Override
    protected void onPostHandle(int requestType, Object result,
	    boolean isSuccess, int method) {
	super.onPostHandle(requestType, result, isSuccess, method);
	if (isSuccess) {
	    switch (requestType) {
	    case 512: {
		LogUtil.debug("onPostHandle", result+"");
		// Each PlugVersion is stored under its versionPlug key, so a later entry with the same key
		// replaces an earlier one; registry entries absent from this reply are kept.
		PlugVersionList versionList = (PlugVersionList) result;
		List<PlugVersion> list = versionList.getPlugList();
		int size = list.size();
		for (int i = 0; i < size; i++) {
		    PlugVersion plugItem = list.get(i);
		    PluginVersionRegistry.plugVersions.put(
			    plugItem.getVersionPlug(), plugItem);

		}
		break;
	    }
	    case 65539: {
		// Same view updates as showWeather, but from the reply entity instead of the
		// PortalDataManager cache.
		WeatherIndexEntity entity = (WeatherIndexEntity) result;
		city_pm.setVisibility(View.VISIBLE);
		city_weather_bar.setClickable(true);
		city_weather.setText(WeatherIconMapper.getInstance()
			.getWeatherDescription(entity.getWeather()));
		city_weather_degree.setText(entity.getNowtemper() + " ℃");
		city_now_temper.setText(entity.getLow() + "-"
			+ entity.getHeigh() + " ℃");
		weather_img.setImageResource(WeatherIconMapper.getInstance()
			.getBigWeatherImage(entity.getWeather()));
		city_pm_data.setText(entity.getAqi());
		wuran_chengdu.setText(entity.getAqiStr());
		try {
		    int aqi = Integer.parseInt(entity.getAqi());
		    city_pm_data.setTextColor(getResources().getColor(
			    WeatherIconMapper.getInstance().getAqiColor(aqi)));
		    wuran_chengdu.setTextColor(getResources().getColor(
			    WeatherIconMapper.getInstance().getAqiColor(aqi)));
		} catch (Exception e) {
		    e.printStackTrace();
		}
		String date = entity.getDate();
		try {
		    date = date.substring(0, date.lastIndexOf(":"));
		} catch (Exception e) {
		    e.printStackTrace();
		}
		update_time.setText(date + " 更新");
		break;
	    }
	    default:
		// Any other request type reaching this method is read as a config list; the cast throws if
		// the result is of another type.
		ConfigList configList = (ConfigList) result;
		// configMap is cleared and rebuilt only when the reply has at least one entry, so a null
		// or empty list keeps the previous config; among duplicate keys, the last one wins.
		if (configList.getAllConfig() != null
			&& configList.getAllConfig().size() > 0) {
		    IpApplication.getInstance().configMap.clear();
		    int size = configList.getAllConfig().size();
		    for (int i = 0; i < size; i++) {
			Config item = configList.getAllConfig().get(i);
			IpApplication.getInstance().configMap.put(
				item.getKey(), item);
		    }
		}
		break;
	    }
	}
    }

    /**
     * Variant that also receives the request message; it closes a showing popup dialog first,
     * whether or not the request succeeded.
     */
    @Override
    protected void onPostHandle(int requestType, Object result,
	    boolean isSuccess, int method, String requestMessage) {
	super.onPostHandle(requestType, result, isSuccess, method,
		requestMessage);
	if (mPopupDialog != null && mPopupDialog.isShowing()) {
	    mPopupDialog.dismiss();
	}
	if (isSuccess) {
	    switch (requestType) {
	    case 2623:
		// Request 2623 carries the module list. Each entry is added to moduleMap by KEY without
		// clearing it first, so keys from earlier lists remain, while moduleList is replaced
		// outright before showGrid rebuilds the grids.
		CityModuleList cityClassList = (CityModuleList) result;
		List<CityModuleEntity> cityList = cityClassList.getModuleList();
		int size = cityList.size();
		for (int i = 0; i < size; ++i) {
		    IpApplication.getInstance().moduleMap.put(cityList.get(i)
			    .getKEY(), cityList.get(i));
		}
		IpApplication.getInstance().moduleList = cityList;
		showGrid();
		break;
	    default:
		break;
	    }
	}
    }

    /**
     * Only the weather bar and the settings button use this listener; the left button has its own.
     */
    @Override
    public void onClick(View view) {
	int id = view.getId();
	switch (id) {
	case R.id.city_weather_bar:
	    startActivity(new Intent(mActivity, WeatherActivity.class));
	    break;
	case R.id.but_set:
	    startActivity(new Intent(mActivity, SettingMainActivity.class));
	    break;
	default:
	    break;
	}
    }

    /**
     * The parent's id tells which grid was tapped, and the position is checked against that grid's
     * list before use. The tapped icon stays highlighted until resetIcon runs in onResume, and the
     * module is chosen by the icon's drawable id, not by its position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
	int fId = parent.getId();
	switch (fId) {
	// 青奥频道
	case R.id.grid_qingao:
	    if (position < listQingAo.size()) {

		adapterQingAo.setSelectedIndex(position);
		adapterQingAo.notifyDataSetChanged();

		openModule(listQingAo.get(position).getPicId());
	    }
	    break;
	// 城市导航
	case R.id.grid_city:
	    if (position < listCity.size()) {

		adapterCity.setSelectedIndex(position);
		adapterCity.notifyDataSetChanged();

		openModule(listCity.get(position).getPicId());
	    }
	    break;
	default:
	    break;
	}
    }

    /**
     * 打開模塊
     * 
     * @param picId
     */
    private void openModule(int picId) {

	// Dispatches on the drawable id stored in CityMainName, so each icon must use a distinct
	// drawable. Each case starts an activity or plugin and then calls logUse with that module's
	// key, even when a login check blocks the launch; an id with no case does nothing.
	switch (picId) {
	case R.drawable.portal_city_icon_nongjiale:// "农家乐"
	    startActivity(new Intent(mActivity, CityNongjialeMapdetail.class));
	    logUse("csnysty");
	    break;
	case R.drawable.portal_city_icon_busstation:
	    PluginManager.openPluginWithVersion(installPlugUtil, getActivity(),
		    getFragmentManager(), "NJL", "njl", "com.jshx.mynj",
		    "com.jshx.mynj");
	    logUse("csiytx");
	    break;
	case R.drawable.portal_city_icon_subway:// "地铁"
	    startActivity(new Intent(mActivity, SubwayActivity.class));
	    logUse("csdt");
	    break;
	case R.drawable.ic_city_fall:// 公共自行车
	    startActivity(new Intent(mActivity, CityPublicBikeActivity.class));
	    logUse("cszxc");
	    break;
	case R.drawable.portal_city_icon_renmin:// 同名查询
	    startActivity(new Intent(mActivity, QuerySameNameActivity.class));
	    logUse("cstmcx");
	    break;
	case R.drawable.portal_city_icon_xueqi:// 学区查询
	    startActivity(new Intent(mActivity, SchoolSearchActivity.class));
	    logUse("csxqcx");
	    break;
	case R.drawable.portal_city_icon_xuexing:// "血型"
	    startActivity(new Intent(mActivity, BloodRecordMainActivity.class));
	    logUse("csxxue");
	    break;
	case R.drawable.portal_city_icon_shenfenzheng:// "身份证"
	    startActivity(new Intent(mActivity, IdQueryActivity.class));
	    logUse("cssfzcx");
	    break;
	case R.drawable.portal_city_icon_369:// 急救
	    startActivity(new Intent(mActivity,
		    EmergencyTreatmentActivity.class));
	    logUse("cs120");
	    break;
	case R.drawable.ic_city_bar:// 火车查询
	    startActivity(new Intent(mActivity, TrainQueryActivity.class));
	    logUse("cshc");
	    break;
	case R.drawable.portal_city_icon_hot:// "热点关注"
	    startActivity(new Intent(mActivity, HotConcernActivity.class));
	    logUse("csrdgz");
	    break;
	case R.drawable.city_rongcloud_icon_yiyuan:
	    // Opens only when the real-name state is 0; any other state shows a prompt to log in or
	    // register.
	    if ("0".equals(IpApplication.getInstance().getRealNameState())) {
		startActivity(new Intent(mActivity, CloudCabActivity.class));
	    } else {
		Toast.makeText(mActivity, "请先登录或者注册", Toast.LENGTH_LONG).show();
	    }
	    logUse("csyg");
	    break;
	case R.drawable.city_portal_icon_bendibaodao:
	    if ("0".equals(IpApplication.getInstance().getRealNameState())) {
		startActivity(new Intent(mActivity, ResRequestActivity.class));
	    } else {
		Toast.makeText(mActivity, "请先登录或者注册", Toast.LENGTH_LONG).show();
	    }
	    logUse("csyxgh");
	    break;
	case R.drawable.portal_city_icon_kkepg:// 便民热线
	    startActivity(new Intent(mActivity, HotLineAcitvity.class));
	    logUse("csbmrx");
	    break;
	case R.drawable.city_portal_icon_jinan:// 便民提示
	    startActivity(new Intent(mActivity,
		    ConvenientTipActivity.class));
	    logUse("csbmts");
	    break;
	case R.drawable.yog_city_tjzd:
	    startActivity(new Intent(baseActivity, NewCommMatrixMainActivity.class));
	    logUse("yoggtjz");
	    break;

	case R.drawable.city_portal_icon_qiantou:
	    startActivity(new Intent(baseActivity, SwipeMainActivity.class));
	    logUse("gjsha");
	    break;
	case R.drawable.city_portal_icon_getting:
	    startActivity(new Intent(baseActivity, DetectorActivity.class));
	    logUse("gjting");
	    break;
	case R.drawable.city_portal_icon_saoyisao:// "扫一扫"
	    // The flag is set before the scanner starts; its result comes back to onActivityResult
	    // under request code 0.
	    AppFlags.isCapturing = true;
	    Intent intent = new Intent(baseActivity, CaptureActivity.class);
	    intent.putExtra("title", "扫一扫");
	    intent.putExtra("description",
		    "将二维码放框内，即可自动扫描");
	    intent.putExtra("textcolor",
		    getResources().getColor(R.color.gray76));
	    startActivityForResult(intent, 0);
	    logUse("gjshao");
	    break;
	case R.drawable.city_portal_icon_jiaotongdongtai:
	    PluginManager.openPluginWithVersion(installPlugUtil, getActivity(),
		    getFragmentManager(), "ejt", "ejt",
		    "norvitia.ejt.launchinterface", "com.norvitia.ejt");
	    logUse("cszhjt");
	    break;
	case R.drawable.city_portal_icon_dabai:// 航班查询
	    startActivity(new Intent(mActivity, FlightMainActivity.class));
	    logUse("cshbcx");
	    break;
	case R.drawable.portal_city_icon_bujiacx:
	    PluginManager.openPluginWithVersion(installPlugUtil, getActivity(),
		    getFragmentManager(), "SiteMonitor", "sm",
		    "com.cstor.test.MainActivity",
		    "com.ixlavik.intelligenceportal.sitemonitor");
	    logUse("yogcgjk");
	    break;
	case R.drawable.city_medicine_icon:// "医药品价格"
	    startActivity(new Intent(mActivity, MedicineMainActivity.class));
	    logUse("csybyp");
	    break;
	case R.drawable.city_road_condition:// 路况
	    startActivity(new Intent(mActivity, RoadConditionActivity.class));
	    logUse("cssslk");
	    break;
	case R.drawable.city_docreport_icon:// "检查报告"
	    // isNext is read as a String preference. When it is empty or missing, 0 is stored and the
	    // tip is shown; when it is 0, the tip is shown again; any other value goes to the main
	    // report screen, a value this method itself never stores.
	    String isNext = (String) PreferenceUtils.getPreference(mActivity,
		    "String", "isNext");
	    if (TextUtils.isEmpty(isNext)) {
		PreferenceUtils.setPreference(mActivity, "isNext", "0");
		startActivity(new Intent(mActivity, DocReportTipActivity.class));
	    } else {
		if ("0".equals(isNext)) {
		    startActivity(new Intent(mActivity, DocReportTipActivity.class));
		} else {
		    startActivity(new Intent(mActivity, DocReportMainActivity.class));
		}
	    }
	    logUse("csxjbg");
	    break;

	// 青奥频道(项目规划)
	case R.drawable.icon_in_plan:
	    PluginManager.openPluginByComponent(installPlugUtil, getActivity(),
		    getFragmentManager(), "YOGProj",
		    "com.gfound.oyplatform.app.ProjOnline",
		    "com.gfound.oyplatform.app");
	    logUse("yogqagw");
	    break;
	// 青奥频道(健身插件)
	case R.drawable.icon_in_bid:
	    // Here only state 2 is blocked, unlike the earlier cases that require state 0.
	    if ("2".equals(IpApplication.getInstance().getRealNameState())) {
		// 未登录
		 Toast.makeText(getActivity(), "请先登录或者注册",
		 Toast.LENGTH_SHORT).show();

	    } else {// 已登录
		PluginManager.openPluginByComponent(installPlugUtil, getActivity(), getFragmentManager(), "Bodybuilding", "com.ixlavik.bodybuilding.activity.login.IntentActivity", "com.ixlavik.bodybuilding");
	    }
	    logUse("yogqasx");
	    break;
	// 青奥频道保障信息单页
	case R.drawable.icon_in_student:

	    Intent intent1 = new Intent(getActivity(), WebActivity.class);
	    // The URL comes from configMap, which is filled by the config reply; if the key is absent,
	    // the page opens with an empty URL.
	    String url = "";
	    if (IpApplication.getInstance().configMap.containsKey("mocxxurl")) {
		url = IpApplication.getInstance().configMap.get("mocxxurl").getValue();
	    }

	    intent1.putExtra("url", url);
	    intent1.putExtra("title", "保障信息");

	    startActivity(intent1);
	    logUse("yogmocxx");
	    break;
	case R.drawable.icon_csyog2co: {
	    // 奖牌榜单页
		Intent intent3 = new Intent(getActivity(), WebActivity.class);
		String jIUrl = "";
		if (IpApplication.getInstance().configMap.containsKey("jpburl")) {
			jIUrl = IpApplication.getInstance().configMap.get("jpburl").getValue();
		}
		intent3.putExtra("url", jIUrl);
		intent3.putExtra("title", "奖牌榜");
	    startActivity(intent3);
	    logUse("yogjpb");
	    break;
	}

	case R.drawable.jishirichengImg:
		Intent intent2 = new Intent(getActivity(), WebActivity.class);
		String jsUrl = "";
		if (IpApplication.getInstance().configMap.containsKey("jsrcurl")) {
			jsUrl = IpApplication.getInstance().configMap.get("jsrcurl").getValue();
		}
		intent2.putExtra("url", jsUrl);
		intent2.putExtra("title", "竞赛日程");

		startActivity(intent2);
		logUse("yogjsrc");
		break;
	case R.drawable.icon_in_454:
	    // 3D导航
	    PluginManager.openPluginWithVersion(installPlugUtil, getActivity(),
		    getFragmentManager(), "Portal3dNav_Apkplug", "pd",
		    "com.portal3dnav_android",
		    "com.portal3dnav_android");
	    logUse("cs3ddh");
	    break;

	case R.drawable.portal_city_icon_gps:// 3D导航插件
	    PluginManager.openPluginWithVersion(installPlugUtil, getActivity(),
		    getFragmentManager(), "YOG3DNavi_Android_Plugin", "ypd",
		    "com.th.YOG3DNavi_Plugin", "com.th.YOG3DNavi_Plugin");
	    logUse("yogcgdh");
	    break;
	default:
	    break;
	}
    }

    /**
     * Maps the rows to zero-padded keys in one map and stores it as the only element of a fresh
     * weatherList. Each key is the prefix plus the 1-based index: row 1 gets 0001 and row 9 gets
     * 0009; at row 10 the prefix switches to 00, giving 0010, and row 12 gets 0012.
     */
    private void addWeather(String[] rows) {
	weatherList = new LinkedList<Map<String, String>>();
	Map<String, String> addressmap = new HashMap<String, String>();
	// 编号补零至四位：1-9 为 "000"，10 起为 "00"
	String code = "000";
	for (int j = 1; j < rows.length + 1; j++) {
	    // The prefix is shortened once, when the index first reaches two digits, and stays that
	    // way for the rest of the loop.
	    if (10 == j) {
		code = "00";
	    }
	    String value = rows[j - 1];

	    addressmap.put(code + j, value);
	}
	weatherList.add(addressmap);
    }

    /**
     * 设置GridView要显示的行数
     * 
     * @param gridView
     * @param adapter
     * @param row
     */
    private void setGridViewHeight(GridView gridView, BaseAdapter adapter,
	    int row) {
	// Measures one item per row, using items 0 to row - 1, and sums their heights; the total
	// matches the grid only when items share a height. row must not exceed the adapter's item
	// count, and showGrid passes ceil(n / 4), which never does for n of 1 or more.
	int h = 0;
	for (int i = 0; i < row; i++) {
	    View listitem = adapter.getView(i, null, gridView);
	    // measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural height.
	    listitem.measure(0, 0);
	    h += listitem.getMeasuredHeight();
	}
	ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
	layoutParams.height = h;
	gridView.setLayoutParams(layoutParams);
    }

    /**
     * Only a successful result for request code 0 is handled; the scanned text under the result
     * extra goes to UrlOpener, which asks for confirmation before opening it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	Activity context = getActivity();
	if (resultCode == context.RESULT_OK) {
	    switch (requestCode) {
	    case 0:
		String resultString = data
			.getStringExtra("result");
		new UrlOpener(getActivity()).confirmOpenUrl(resultString);
		break;

	    default:
		break;
	    }
	}

    }

    /**
     * Fills the weather bar from cached data during onCreateView; with no holder or no entity, the
     * bar keeps its layout defaults and stays unclickable.
     */
    private void showWeather() {
	if (PortalDataManager.getInstance().getWeatherHolder() != null) {
	    WeatherIndexEntity entity = null;
	    entity = PortalDataManager.getInstance().getWeatherHolder()
		    .getWeatherInfo();
	    if (entity != null) {
		city_pm.setVisibility(View.VISIBLE);
		city_weather_bar.setClickable(true);
		city_weather.setText(WeatherIconMapper.getInstance()
			.getWeatherDescription(entity.getWeather()));
		city_weather_degree.setText(entity.getNowtemper() + " ℃");
		city_now_temper.setText(entity.getLow() + "-"
			+ entity.getHeigh() + " ℃");
		weather_img.setImageResource(WeatherIconMapper.getInstance()
			.getBigWeatherImage(entity.getWeather()));
		city_pm_data.setText(entity.getAqi());
		wuran_chengdu.setText(entity.getAqiStr());
		try {
		    int aqi = Integer.parseInt(entity.getAqi());
		    city_pm_data.setTextColor(getResources().getColor(
			    WeatherIconMapper.getInstance().getAqiColor(aqi)));
		    wuran_chengdu.setTextColor(getResources().getColor(
			    WeatherIconMapper.getInstance().getAqiColor(aqi)));
		} catch (Exception e) {
		    e.printStackTrace();
		}
		String date = entity.getDate();
		try {
		    date = date.substring(0, date.lastIndexOf(":"));
		} catch (Exception e) {
		    e.printStackTrace();
		}
		update_time.setText(date + " 更新");
	    }
	}

    }

    /**
     * 显示GridView
     */
    private void showGrid() {
	// linear_qingao is null until initView runs, so this does nothing before the view exists.
	if (linear_qingao != null) {
	    CityListProvider provider = CityListProvider.getInstance();
	    List<List<CityMainName>> lists = new ArrayList<List<CityMainName>>();
	    List<CityMainName> listQingaoTemp = new ArrayList<CityMainName>(), listCityTemp = new ArrayList<CityMainName>();
	    // Only provider entries can appear as icons, and a module without a matching key is
	    // skipped. If the provider returns null, both groups stay empty and both sections are
	    // hidden.
	    List<CityMainName> list3 = provider.getCityMainNames(getActivity());

	    if (list3 != null) {
		// moduleList sets the icon order: modules are walked in list order, and only those with
		// the CLASSID checked next are used.
		for (int i = 0; i < IpApplication.getInstance().moduleList.size(); i++) {
		    if ("城市".equals(IpApplication.getInstance().moduleList.get(i)
			    .getCLASSID())) {
			for (int k = 0; k < list3.size(); k++) {
			    if (IpApplication.getInstance().moduleList.get(i)
				    .getKEY()
				    .equals(list3.get(k).getKey())) {
				// The provider entry is renamed in place whenever the module has a non-null,
				// non-empty VALUE.
				CityMainName cityMain = list3.get(k);
				if (IpApplication.getInstance().moduleList
					.get(i).getVALUE() != null
					&& !""
						.equals(IpApplication
							.getInstance().moduleList
							.get(i).getVALUE())) {
				    cityMain.setName(IpApplication
					    .getInstance().moduleList
					    .get(i).getVALUE());
				}
				// 青奥相关模块放入青奥频道，其余放入城市导航
				if(IpApplication.getInstance().moduleList
								.get(i).getKEY().equals("yogqagw") 
								|| IpApplication.getInstance().moduleList
								.get(i).getKEY().equals("yogqasx") 
								|| IpApplication.getInstance().moduleList
								.get(i).getKEY().equals("yogjsrc") 
								|| IpApplication.getInstance().moduleList
								.get(i).getKEY().equals("yogjpb") 
								|| IpApplication.getInstance().moduleList
								.get(i).getKEY().equals("yoggtjz")
								|| IpApplication.getInstance().moduleList
								.get(i).getKEY().equals("yogcgjk")
								|| IpApplication.getInstance().moduleList
								.get(i).getKEY().equals("yogmocxx")
								|| IpApplication.getInstance().moduleList
								.get(i).getKEY().equals("yogcgdh")
								) {
				    listQingaoTemp.add(cityMain);
				} else {
				    listCityTemp.add(cityMain);
				}
				// Stops at the first matching provider entry, so a module adds at most one icon
				// per pass.
				break;
			    }
			}
		    }
		}
		lists.add(listQingaoTemp);
		lists.add(listCityTemp);
	    } else {
		lists.add(listQingaoTemp);
		lists.add(listCityTemp);
	    }
	    // Index 0 feeds the first grid and index 1 the second, matching the add order in both
	    // branches.
	    listQingAo = lists.get(0);
	    listCity = lists.get(1);
	    if (listQingAo.size() == 0) {
		linear_qingao.setVisibility(View.GONE);
	    } else {
		// Each rebuild creates a new adapter, which drops any selection highlight held by the old
		// one.
		adapterQingAo = new CityGridAdapter(mActivity, listQingAo, 1);
		gridqingao.setAdapter(adapterQingAo);
		gridqingao.setOnItemClickListener(this);
		int row;
		int totalCount = listQingAo.size();
		// Four icons per row: 9 icons give 9 / 4 + 1 = 3 rows, and 8 icons give exactly 2.
		if ((totalCount % 4) != 0) {// 不整除，要＋1
		    row = (totalCount / 4) + 1;
		} else {
		    row = totalCount / 4;
		}
		setGridViewHeight(gridqingao, adapterQingAo, row);
		linear_qingao.setVisibility(View.VISIBLE);
	    }
	    if (listCity.size() == 0) {
		linear_city.setVisibility(View.GONE);
	    } else {
		adapterCity = new CityGridAdapter(mActivity, listCity, 0);
		gridcity.setAdapter(adapterCity);
		gridcity.setOnItemClickListener(this);
		int row;
		int totalCount = listCity.size();
		if ((totalCount % 4) != 0) {// 不整除，要＋1
		    row = (totalCount / 4) + 1;
		} else {
		    row = totalCount / 4;
		}
		setGridViewHeight(gridcity, adapterCity, row);
		linear_city.setVisibility(View.VISIBLE);
	    }
	}
    }

    /**
     * resetIcon:(重置桌面图标). void
     */
    public void resetIcon() {
	// -1 marks no selection; each adapter is refreshed only when it actually has a selection to
	// clear.
	if (adapterQingAo != null && adapterQingAo.getSelectedIndex() != -1) {
	    adapterQingAo.setSelectedIndex(-1);
	    adapterQingAo.notifyDataSetChanged();
	}

	if (adapterCity != null && adapterCity.getSelectedIndex() != -1) {
	    adapterCity.setSelectedIndex(-1);
	    adapterCity.notifyDataSetChanged();
	}
    }

    /**
     * Left button bound in initView; it carries the logout listener and is hidden unless the
     * real-name state is 2.
     */
    private ImageButton butLeft;

}
