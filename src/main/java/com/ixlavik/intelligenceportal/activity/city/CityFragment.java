/*
 * Shows a grid of city service tiles under a weather bar and sends each tile tap to an activity, a
 * web page, a plugin or the QR scanner. onCreate caches the host activity. onCreateView inflates
 * the layout and wires the views through initView, which also builds the HTTP manager around the
 * inherited mHandler. It then requests the plugin version list and fills the grid. Replies come
 * back through onPostHandle keyed by request code: 512 fills the static
 * PluginVersionRegistry.plugVersions map, and 65539, which refresh sends, fills the weather bar.
 * The grid contents come from CityListProvider and are rebuilt each time the fragment becomes
 * visible to the user.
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
import com.ixlavik.intelligenceportal.model.WeatherIndexEntity;
import com.ixlavik.intelligenceportal.model.city.CityMainName;
import com.ixlavik.intelligenceportal.model.city.WeatherInfo;
import com.ixlavik.intelligenceportal.model.city.plug.PlugVersion;
import com.ixlavik.intelligenceportal.model.city.plug.PlugVersionList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.PreferenceUtils;
import com.ixlavik.intelligenceportal.utils.WeatherIconMapper;
import com.ixlavik.intelligenceportal.utils.CharacterParser;
import com.ixlavik.intelligenceportal.utils.CityPinyinComparator;
import com.ixlavik.intelligenceportal.utils.LogUtil;
import com.ixlavik.intelligenceportal.utils.city.CityListProvider;
import com.ixlavik.intelligenceportal.utils.plug.PluginManager;
import com.ixlavik.intelligenceportal.utils.plug.PluginVersionRegistry;
import com.ixlavik.intelligenceportal.utils.urlopen.UrlOpener;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.blood.BloodRecordMainActivity;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.emergencytreatment.EmergencyTreatmentActivity;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale.CityNongjialeMapdetail;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.publicbike.CityPublicBikeActivity;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.subway.SubwayActivity;
import com.ixlavik.zxing.client.android.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.dortero.njsp.activity.DetectorActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click handler for the weather bar and the settings button, and as the grid's
 * item listener. The left title button uses a separate listener that reaches back into
 * baseActivity.
 */
public class CityFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private GridView grid;
    private ImageButton butSet;
    private ImageButton butLeft;
    /**
     * Holds the tiles currently bound to the grid. showGrid replaces the list on each call, and
     * onItemClick indexes it by the tapped position.
     */
    private List<CityMainName> listMain;
    /**
     * Package-visible adapter that showGrid rebuilds on each call. onResume and onItemClick change
     * its selected index and redraw it.
     */
    CityGridAdapter adapter;
    /**
     * 定义城市列表按拼音排序的比较器
     */
    private CityPinyinComparator cityComparator;
    /**
     * 城市名称转为拼音的类
     */
    private CharacterParser characterParser;

    private TextView mTextView;
    private Resources resource;

    /* 天气 */
    private ArrayList<WeatherInfo> mLists;
    private ArrayList<WeatherInfo.Fivedays> mFiveLists;
    private ArrayList<WeatherInfo.AqiMonitors> mAqiMonitorsList;

    /**
     * Starts non-clickable in initView and becomes clickable only after a successful weather
     * reply. This means the weather screen cannot be opened while the bar still has no data.
     */
    private RelativeLayout city_weather_bar;
    private TextView city_weather;
    private TextView city_weather_degree;
    private TextView city_pm;
    private TextView city_pm_data;
    private TextView city_now_temper;
    private ImageView weather_img;
    private TextView update_time;
    private TextView wuran_chengdu;

    // 泛型为LinkedList<Map<String, String>>类型的集合
    private LinkedList<Map<String, String>> weatherList;

    /**
     * Created in initView and null before that. queryWeather checks for null, so a refresh that
     * arrives before the view exists sends nothing.
     */
    private IpHttpManager manger;
    private Activity mActivity;
    /**
     * Points to the same object as mActivity. The cast in onCreate assumes the host extends
     * BaseActivity; any other host throws ClassCastException there.
     */
    BaseActivity baseActivity;

    /**
     * Created in onCreateView. The plugin tiles in onItemClick pass this instance back into its
     * own open methods.
     */
    private PluginManager installPlugUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Cached before onCreateView runs, because initView needs the application context and the
        // BaseActivity to build the HTTP manager.
        mActivity = getActivity();
        baseActivity = (BaseActivity) mActivity;
    }

    /**
     * Puts the given string in the arguments under the key "values".
     */
    public static CityFragment newInstance(String values) {
        CityFragment cityFragment = new CityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("values", values);
        cityFragment.setArguments(bundle);
        return cityFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Stays null when there is no container. In that case the fragment shows no view and skips
        // all of the setup below, including the plugin request and the grid.
        View view = null;
        if (container != null) {
            // The null parent means the root's XML layout params are not resolved against the
            // container.
            view = inflater.inflate(R.layout.city_index, null);

            initView(view);
            installPlugUtil = new PluginManager(getActivity());
            // 获取插件版本列表
            HashMap<String, String> reqMap6 = new HashMap<String, String>();
            // The request sends one empty versionPlug parameter. Case 512 of onPostHandle handles
            // the reply.
            reqMap6.put("versionPlug", "");
            manger.httpRequest(512, reqMap6,
                    true);
            // showGrid passes getActivity to the list provider and the adapter, and getActivity is
            // null while the fragment is detached.
            if (isAdded()) {
                showGrid();
            }

        }
        return view;
    }

    private void initView(View view) {

        // The manager receives mHandler from BaseFragment and is kept so that queryWeather can
        // reuse it.
        this.manger = new IpHttpManager(mActivity.getApplicationContext(),
                mHandler, baseActivity);

        this.resource = getResources();
        grid = (GridView) view.findViewById(R.id.grid_city_main);
        mTextView = (TextView) view
                .findViewById(R.id.text_common_titlebar_normal);

        mTextView.setText("青奥频道");
        mTextView.setTextColor(resource.getColor(R.color.city_weather_text));

        city_weather = (TextView) view.findViewById(R.id.city_weather);
        city_weather_degree = (TextView) view
                .findViewById(R.id.city_weather_degree);
        city_pm = (TextView) view.findViewById(R.id.city_pm);
        city_pm_data = (TextView) view.findViewById(R.id.city_pm_data);
        // Builds weatherList from the weatherDate string array. See addWeather for the key format.
        addWeather(getResources().getStringArray(R.array.weatherDate));
        weather_img = (ImageView) view.findViewById(R.id.weather_img);

        city_weather_bar = (RelativeLayout) view
                .findViewById(R.id.city_weather_bar);
        city_weather_bar.setOnClickListener(this);

        // This must come after setOnClickListener, because setting a listener marks the view
        // clickable. The bar stays inert until onPostHandle handles a weather reply.
        city_weather_bar.setClickable(false);

        butSet = (ImageButton) view.findViewById(R.id.img_common_titlebar_set);
        update_time = (TextView) view.findViewById(R.id.update_time);
        butLeft = (ImageButton) view.findViewById(R.id.img_common_titlebar_left);
        wuran_chengdu = (TextView) view.findViewById(R.id.wuran_chengdu);
        city_now_temper = (TextView) view.findViewById(R.id.city_now_temper);

        // The logout listener holds this fragment so it can read baseActivity and call
        // startActivity.
        butLeft.setOnClickListener(new CityFragmentLogoutListener(this));
        butSet.setOnClickListener(this);

        // The left button stays visible only when the real-name state is exactly "2". Any other
        // value, including null, hides it.
        if ("2".equals(IpApplication.getInstance().getRealNameState())) {

        } else {
            butLeft.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Index -1 clears the highlight that onItemClick set before it launched another screen.
        // The adapter is null if showGrid never built one.
        if (adapter != null) {
            adapter.setSelectedIndex(-1);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refresh() {
        // Asks for the weather before the base refresh runs.
        queryWeather();
        super.refresh();
    }
    private void queryWeather(){
        if(manger!=null){
            HashMap<String, String> areaMap = new HashMap<String, String>();
            // Sends request code 65539 with an empty parameter map. Case 65539 of onPostHandle
            // handles the reply.
            manger.httpRequest(65539, areaMap, true);
        }
    }
    @SuppressWarnings("unchecked")
    @Override
    protected void onPostHandle(int code, Object response, boolean success,
            int contentId) {
        // The base handling runs for every reply, but this method acts only on successful ones. A
        // failed weather reply leaves the bar non-clickable.
        super.onPostHandle(code, response, success, contentId);
        if (success) {
            switch (code) {
            
            case 512:
                LogUtil.debug("onPostHandle", response + "");
                // Copies every plugin version into the shared static registry keyed by
                // getVersionPlug. When two entries share a key, the later one replaces the
                // earlier.
                PlugVersionList planlist = (PlugVersionList) response;
                List<PlugVersion> list = planlist.getPlugList();
                for (int i = 0, len = list.size(); i < len; i++) {
                    PlugVersion pvp = list.get(i);
                    PluginVersionRegistry.plugVersions.put(
                            pvp.getVersionPlug(), pvp);
                }
                break;
            case 65539:
                WeatherIndexEntity weatherInfo = (WeatherIndexEntity) response;
                this.city_pm.setVisibility(View.VISIBLE);
                // The bar becomes clickable here, once there is data to show.
                city_weather_bar.setClickable(true);
                city_weather.setText(WeatherIconMapper.getInstance()
                        .getWeatherDescription(weatherInfo.getWeather()));
                // For example, nowtemper "21" shows "21 ℃", and low "15" with heigh "25" shows
                // "15-25 ℃".
                city_weather_degree.setText(weatherInfo.getNowtemper() + " ℃");
                city_now_temper.setText(weatherInfo.getLow() + "-"
                        + weatherInfo.getHeigh() + " ℃");
                weather_img.setImageResource(WeatherIconMapper.getInstance()
                        .getBigWeatherImage(weatherInfo.getWeather()));
                city_pm_data.setText(weatherInfo.getAqi());

                wuran_chengdu.setText(weatherInfo.getAqiStr());

                try {
                    // Parses the AQI text to pick one colour for both AQI views. A non-numeric
                    // value such as "--" throws and is logged. Both views then keep their previous
                    // colour but still show the text.
                    int aqi = Integer.parseInt(weatherInfo.getAqi());
                    city_pm_data.setTextColor(getResources().getColor(
                            WeatherIconMapper.getInstance().getAqiColor(aqi)));
                    wuran_chengdu.setTextColor(getResources().getColor(
                            WeatherIconMapper.getInstance().getAqiColor(aqi)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                String date = weatherInfo.getDate();
                try {
                    // Cuts the time off at its last colon, so "…12:30:45" becomes "…12:30". A date
                    // with no colon makes substring(0, -1) throw, and a null date throws too. Both
                    // are caught, and the untrimmed value is shown.
                    date = date.substring(0, date.lastIndexOf(":"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                update_time.setText(date + " 更新");
                break;
            case 65540:

                // Reads the "modules" array and requires a "hotcitys" string. A missing key throws
                // a JSONException, which is logged and ends this case.
                JSONObject cityjsonObject = (JSONObject) response;
                try {
                    JSONArray citymodulearry = cityjsonObject
                            .getJSONArray("modules");
                    cityjsonObject.getString("hotcitys");

                    if (citymodulearry != null && citymodulearry.length() > 0) {

                        for (int i = 0; i < citymodulearry.length(); i++) {
                            // Builds one map per module object. If any of moduleName, moduleOrder,
                            // moduleIcon or modulePath is missing, getString throws and the loop
                            // stops at that entry.
                            Map<String, String> maplist = new HashMap<String, String>();
                            maplist.put("moduleId",
                                    ((JSONObject) citymodulearry.get(i))
                                            .getString("moduleName"));
                            maplist.put("moduleName",
                                    ((JSONObject) citymodulearry.get(i))
                                            .getString("moduleName"));
                            maplist.put("moduleOrder",
                                    ((JSONObject) citymodulearry.get(i))
                                            .getString("moduleOrder"));
                            maplist.put("moduleIcon",
                                    ((JSONObject) citymodulearry.get(i))
                                            .getString("moduleIcon"));
                            maplist.put("modulePath",
                                    ((JSONObject) citymodulearry.get(i))
                                            .getString("modulePath"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            }

        }
    }

    @Override
    public void onClick(View view) {
        // The weather bar opens the weather screen and the settings button opens settings. Any
        // other id is ignored.
        switch (view.getId()) {

        case R.id.city_weather_bar:
            startActivity(new Intent(this.mActivity, WeatherActivity.class));
            break;
        case R.id.img_common_titlebar_set:
            startActivity(new Intent(mActivity, SettingMainActivity.class));
            break;
        default:
            break;

        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position,
            long id) {
        // Positions at or past the list size are ignored. A valid tap first highlights the tile
        // and then launches its target.
        if (position < listMain.size()) {
            this.adapter.setSelectedIndex(position);
            this.adapter.notifyDataSetChanged();
            // Chooses the target by the tile's drawable id rather than its position. Reordering
            // entries in CityListProvider therefore never changes which screen a tile opens.
            switch (listMain.get(position).getPicId()) {

            case R.drawable.ic_city_value:
                startActivity(new Intent(mActivity, FlightMainActivity.class));
                break;

            case R.drawable.ic_city_beauty:
                startActivity(new Intent(mActivity, ConvenientTipActivity.class));

                break;
            case R.drawable.ic_city_video:
                startActivity(new Intent(mActivity, RoadConditionActivity.class));

                break;
            case R.drawable.ic_city_date:
                Intent hotconcern = new Intent(mActivity,HotConcernActivity.class);
                startActivity(hotconcern);
                break;
            case R.drawable.ic_city_icard:
                startActivity(new Intent(mActivity, IdQueryActivity.class));
                break;
            case R.drawable.ic_city_topic:
                startActivity(new Intent(mActivity, HotLineAcitvity.class));
                break;
            case R.drawable.ic_city_bar:
                startActivity(new Intent(mActivity, TrainQueryActivity.class));
                break;

            case R.drawable.ic_city_cabinet:
                // The cabinet and register tiles open only when the real-name state is exactly
                // "0". Any other value, including null, shows a toast asking the user to log in or
                // register.
                if ("0".equals(IpApplication.getInstance()
                        .getRealNameState())) {
                    startActivity(new Intent(mActivity, CloudCabActivity.class));
                } else {
                    Toast.makeText(mActivity, "请先登录或者注册", Toast.LENGTH_LONG)
                            .show();
                }
                break;
            case R.drawable.ic_city_register:
                if ("0".equals(IpApplication.getInstance()
                        .getRealNameState())) {
                    startActivity(new Intent(mActivity, ResRequestActivity.class));
                } else {
                    Toast.makeText(mActivity, "请先登录或者注册", Toast.LENGTH_LONG)
                            .show();
                }
                break;
            case R.drawable.ic_city_drug:
                startActivity(new Intent(mActivity, MedicineMainActivity.class));
                break;
            case R.drawable.ic_city_report:

                // The isNext preference decides which report screen opens. When it is empty or
                // unset, "0" is stored and the tip screen opens. When it is "0", the tip opens
                // again. Any other value opens the main report screen.
                String isNext = (String) PreferenceUtils.get(mActivity,
                        "String", "isNext");
                if (TextUtils.isEmpty(isNext)) {
                    PreferenceUtils.put(mActivity, "isNext", "0");
                    startActivity(new Intent(mActivity,
                            DocReportTipActivity.class));

                } else {
                    if ("0".equals(isNext)) {
                        startActivity(new Intent(mActivity,
                                DocReportTipActivity.class));
                    } else {
                        startActivity(new Intent(mActivity,
                                DocReportMainActivity.class));
                    }
                }
                break;
            case R.drawable.yog_city_tjzd:
                // 沟通矩阵
                startActivity(new Intent(baseActivity,
                        NewCommMatrixMainActivity.class));
                break;

            case R.drawable.ic_city_custom:
                // 学校查询
                startActivity(new Intent(mActivity, SchoolSearchActivity.class));
                break;
            case R.drawable.ic_city_book:
                // 重名查询
            	startActivity(new Intent(mActivity, QuerySameNameActivity.class));
                break;
            case R.drawable.ic_city_help:
                // 120急救
                logUse("cs120");
                startActivity(new Intent(mActivity, EmergencyTreatmentActivity.class));
                break;
            case R.drawable.ic_city_decorate:
                startActivity(new Intent(mActivity, SubwayActivity.class));

                break;
            case R.drawable.ic_city_fall:
                startActivity(new Intent(mActivity, CityPublicBikeActivity.class));
                break;
            case R.drawable.ic_city_ob:
                startActivity(new Intent(mActivity, CityNongjialeMapdetail.class));
                break;

            case R.drawable.ic_city_fish:
                // 血压记录
                startActivity(new Intent(mActivity, BloodRecordMainActivity.class));
                break;
            case R.drawable.ic_city_brush:
                startActivity(new Intent(baseActivity, SwipeMainActivity.class));
                break;
            case R.drawable.ic_city_listen:
                logUse("gjting");
                startActivity(new Intent(baseActivity,DetectorActivity.class));
                break;
            case R.drawable.yog_city_you:
                logUse("csiytx");
                // The plugin tiles give the plugin manager its own instance, the host activity,
                // the fragment manager and a fixed set of identifying strings for the plugin to
                // open.
                installPlugUtil.openPluginWithVersion(installPlugUtil,
                        getActivity(), getFragmentManager(), "NJL", "njl",
                        "com.jshx.mynj", "com.jshx.mynj");
                break;
            case R.drawable.ic_city_trd:
                // 三维导航
                logUse("cs3ddh");
                installPlugUtil.openPluginWithVersion(installPlugUtil,
                        getActivity(), getFragmentManager(),
                        "Portal3dNav_Apkplug", "pd",
                        "com.portal3dnav_android",
                        "com.portal3dnav_android");
                break;
            case R.drawable.ic_city_scan:
                // 扫一扫
                logUse("gjshao");
                // The shared flag is set before the scanner starts. The scan result returns
                // through onActivityResult with request code 0.
                AppFlags.qrScanRequested = true;
                Intent intent11 = new Intent(baseActivity, CaptureActivity.class);
                intent11.putExtra("title", "扫一扫");
                intent11.putExtra("description", "将二维码放框内，即可自动扫描");
                intent11.putExtra("textcolor", getResources().getColor(R.color.city_scan_title));
                startActivityForResult(intent11, 0);
                break;
            case R.drawable.yog_city_3dao:
                logUse("yogcgdh");
                // 厂馆导航
                installPlugUtil.openPluginWithVersion(
                        installPlugUtil, getActivity(), getFragmentManager(),
                        "YOG3DNavi_Android_Plugin", "ypd",
                        "com.th.YOG3DNavi_Plugin", "com.th.YOG3DNavi_Plugin");
                break;
            case R.drawable.yog_city_qawz:
                logUse("yogqagw");
                installPlugUtil.openPluginByComponent(
                        installPlugUtil, getActivity(), getFragmentManager(),
                        "YOGProj", "com.gfound.oyplatform.app.ProjOnline", "com.gfound.oyplatform.app");
                break;
            case R.drawable.yog_city_baozhang:
                logUse("yogmocxx");

                Intent intent1 = new Intent(getActivity(), WebActivity.class);
                String url1 = "";
                // The page URL comes from the application's configMap. When the key is missing,
                // the web page still opens, with an empty URL.
                if (IpApplication.getInstance().configMap.containsKey("mocxxurl")) {
                    url1 = IpApplication.getInstance().configMap.get("mocxxurl").getValue();
                }
                intent1.putExtra("url", url1);
                intent1.putExtra("title", "保障信息");
                startActivity(intent1);
                break;

            case R.drawable.yog_city_ctrc:
                logUse("yogjsrc");

                Intent intent2 = new Intent(getActivity(), WebActivity.class);
                String url2 = "";
                // Uses the same config lookup as the tile above, under the key "jsrcurl".
                if (IpApplication.getInstance().configMap.containsKey("jsrcurl")) {
                    url2 = IpApplication.getInstance().configMap.get("jsrcurl").getValue();
                }
                intent2.putExtra("url", url2);
                intent2.putExtra("title", "竞赛日程");
                startActivity(intent2);
                break;
            case R.drawable.yog_city_jpb:
                logUse("yogjpb");

                Intent intent3 = new Intent(getActivity(), WebActivity.class);
                String url = "";
                // Uses the same config lookup, under the key "jpburl", with an empty URL as the
                // fallback.
                if (IpApplication.getInstance().configMap.containsKey("jpburl")) {
                    url = IpApplication.getInstance().configMap.get("jpburl").getValue();
                }
                intent3.putExtra("url", url);
                intent3.putExtra("title", "奖牌榜");
                startActivity(intent3);
                break;
            case R.drawable.yog_city_qa:
                // This check is the reverse of the cabinet and register tiles: it blocks only the
                // state "2". Any other value, including null, launches the plugin.
                if("2".equals(IpApplication.getInstance().getRealNameState())){
                    Toast.makeText(getActivity(), "请先登录或者注册", Toast.LENGTH_SHORT).show();
                }else{
                    installPlugUtil.openPluginByComponent(installPlugUtil, getActivity(), getFragmentManager(), "Bodybuilding", "com.ixlavik.bodybuilding.activity.login.IntentActivity","com.ixlavik.bodybuilding");
                }
                break;

            case R.drawable.yog_city_city:
                // Opens a plugin with a version check, like the other versioned tiles, passing an
                // activity class name as one of its strings.
                installPlugUtil.openPluginWithVersion(installPlugUtil,
                        getActivity(), getFragmentManager(), "SiteMonitor",
                        // 赛点监测
                        "sm", "com.cstor.test.MainActivity",
                        "com.ixlavik.intelligenceportal.sitemonitor");
                break;

            default:
                break;
            }
        }
    }

    /**
     * Keys each entry by its 1-based index padded to four characters. Entries 1 to 9 get "0001" to
     * "0009". From 10 on the prefix is "00", giving "0010", "0011" and so on, and 100 or more
     * gives five characters, such as "00100". All entries share one map, which becomes the only
     * element of weatherList.
     */
    private void addWeather(String[] weather) {
        weatherList = new LinkedList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        String key = "000";
        for (int i = 1; i < weather.length + 1; i++) {
            if (10 == i) {
                key = "00";
            }
            map.put(key + i, weather[i - 1]);
        }
        weatherList.add(map);

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    	super.setUserVisibleHint(isVisibleToUser);
    	// Rebuilds the grid each time the fragment is shown. Before onCreateView, grid is null, so
    	// showGrid reloads the list but builds no adapter.
    	if(isVisibleToUser){
    		showGrid();
    	}
    }

    /**
     * Sums the measured heights of the first col items, where col is the row count, and uses the
     * sum as the grid's height so every row fits without inner scrolling. Each row is assumed as
     * tall as these items. With 10 tiles there are 3 rows, so items 0 to 2 are measured.
     */
    private void setGridViewHeight(GridView gridView, BaseAdapter adapter,
            int col) {
        int totalHeight = 0;
        for (int i = 0; i < col; i++) {
            // 获取GridView每一行的高度
            View listItem = adapter.getView(i, null, gridView);
            // measure(0, 0) passes UNSPECIFIED specs, so each item reports its natural size
            // without parent limits.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only request code 0 from the scan tile. The scanned text from the "result" extra
		// goes to UrlOpener, which asks for confirmation before it opens anything.
		if (resultCode == getActivity().RESULT_OK) {
            switch (requestCode) {
                case 0:
                    String result = data.getStringExtra("result");
                    new UrlOpener(getActivity()).confirmOpenUrl(result);
                    break;
            }
        }
	}

    /**
     * Reloads the tiles and builds a fresh adapter on every call. When the list is null or the
     * grid is missing, the grid currently shown is left as it is.
     */
    private void showGrid() {
        // 获取数据源
        CityListProvider instance = CityListProvider.getInstance();
        listMain = instance.getCityEntries(getActivity());
        if (listMain != null && grid != null) {
            adapter = new CityGridAdapter(mActivity, listMain,
                    0);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(this);
            int size = listMain.size();
            int col;
            // Divides the tile count by 4 and rounds up to get the row count, matching four tiles
            // per row. For example, 10 tiles give 3 rows and 8 tiles give 2.
            if(size%4!=0){
            	col = size / 4 + 1;
            }else{
            	col = size / 4;
            }
            setGridViewHeight(grid, adapter, col);
        }
    }
}
