/*
 * Shows a searchable, filterable list of places (name, address, score, fee, hours, phones,
 * coordinates) and the same entries as markers on a map. On start it requests the filter options
 * (key 4130) and a first page of entries (key 34). onPostHandle fills the three option lists and
 * mapList, and the list adapter, the markers, the info window and the detail launch all read
 * mapList by index. Every filter popup and the search button rebuild the query from the shared
 * fields quryName, cateCode, zoneCode, distanceCode and latitude/longitude, and set clearFlag so
 * the answer replaces the list instead of appending. A checkbox, the back button and the back key
 * switch between list and map through animations guarded by isRunAnimation; the map and the
 * location client are set up only on the first switch to the map.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter.ChoseListAdapter;
import com.ixlavik.intelligenceportal.model.city.ChoseListItem;
import com.ixlavik.intelligenceportal.model.city.NongjialeListItem;
import com.ixlavik.intelligenceportal.model.city.agri.AgriEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.ClickGuard;
import com.ixlavik.intelligenceportal.utils.LogUtil;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale.adapter.NongjialeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityNongjialeMapdetail extends BaseActivity implements
        View.OnClickListener {
    /**
     * Page size checked against each response: a page with fewer than 6 entries is the last one,
     * so the load-more footer is hidden.
     */
    private static final int MAX_NUMBER = 6;
    /**
     * The same page size as a string, sent as the "count" request parameter.
     */
    private static final String ITEM_NUMBER = "6";
    private ImageView backBtn;
    EditText editText;
    /**
     * Decides whether tapping the empty-result tip retries requestList: true after a failed
     * request left the list empty, false after a successful but empty answer.
     */
    private boolean isClick;

    private CheckBox mbtnChanger;
    private ViewGroup mContainer;
    private Animation mLeftLeave;
    private Animation mLeftEnter;
    private Animation mRightEnter;
    RelativeLayout mLayoutChanger;
    RelativeLayout mLayoutChanger1;
    private TextView bt;
    private LinearLayout selectLayout_1;
    private LinearLayout selectLayout_2;
    private LinearLayout selectLayout_3;
    private RelativeLayout no_tip;
    private TextView text_title;
    TextView categaryText;
    TextView zoneText;
    TextView distanceText;
    private ImageView my_favorite;
    private Button img_search;
    private ListView searchList;
    private TextView text_tip;
    private int curIndex;
    private int distance;
    /**
     * One-shot switch read by the key-34 handler: when true the next successful response clears
     * mapList before adding, then resets it to false. Filter picks and search set it, so their
     * results replace the old list.
     */
    boolean clearFlag = false;
    boolean addFlag = false;
    IpHttpManager http;
    NongjialeAdapter mAdapter;
    private ChoseListAdapter categoryAdapter;
    /**
     * Single backing list for the adapter, the markers, the info window and the detail screen; the
     * positions in it line up with markList and with the list rows.
     */
    ArrayList<NongjialeListItem> mapList;
    private View moreView;

    MapView mMapView = null;

    private BitmapDescriptor mCurrentMarker;

    BaiduMap mBaiduMap;
    /**
     * -1.0 means no location fix yet; a distance filter is only sent when both coordinates are >=
     * 0. Fixes arrive only after setLocationOption has started the client, that is after the map
     * was shown once.
     */
    double latitude = -1.0;
    double longitude = -1.0;
    private LocationClient mLocClient;
    public MyLocationListener myListener = new MyLocationListener();

    /**
     * Only the first fix moves and zooms the map; later fixes only update latitude and longitude.
     */
    boolean isFirst = true;
    /**
     * Parallel to mapList: showPoint adds one marker per entry in the same order, so a marker's
     * index here is the index of its entry in mapList.
     */
    List<Marker> markList;

    /**
     * Picker options from the key-4130 response; when the server sends any, the first entry is
     * "全部" with an empty code.
     */
    ArrayList<ChoseListItem> cateList;
    ArrayList<ChoseListItem> zoneList;
    ArrayList<ChoseListItem> distanceList;

    /**
     * Last searched name; an empty string means no name filter, so it must never be null for the
     * "".equals checks below.
     */
    String quryName;
    /**
     * Takes the "rnum" of the last entry in each received page.
     */
    String lastTag;
    /**
     * Category, scope and distance codes chosen in the pickers; an empty string means no filter
     * and the parameter is left out of the request.
     */
    String cateCode;
    String zoneCode;
    String distanceCode;

    ImageView seach_del;

    // 列表提示框
    private PopupWindow window;

    /**
     * True while the map is the visible face; flipped at the start of each switch, before the
     * animation runs.
     */
    boolean isShowMap = false;
    /**
     * Set when a switch animation starts and cleared in its end listener; while true, further
     * switch requests are ignored so two animations never overlap.
     */
    boolean isRunAnimation = false;

    /**
     * One view reused for every marker info window; getOverlayView refills it for the tapped
     * entry.
     */
    private View popView;

    // 构造位置设定
    final void setLocationOption() {
        // Gets the map, turns on the my-location layer and starts a GPS location client with
        // bd09ll coordinates whose fixes go to myListener. It is called from the list-to-map
        // animation only while mBaiduMap is null, and nothing here resets mBaiduMap, so it runs at
        // most once per activity.
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a new fix every 1000 ms, so onReceiveLocation keeps updating latitude and
        // longitude while the client runs.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        // 注册地图点击事件
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves POI taps unhandled by this listener.
                return false;
            }

            @Override
            public void onMapClick(LatLng ll) {
            }
        });


    }

    /**
     * Builds the screen, sets the filter fields to empty strings, wires the list/map switch and
     * its animations, then fires the two initial requests.
     */
    @Override
    public void onCreate(final Bundle data) {
        super.onCreate(data);
        // The load-more footer is inflated once and kept with its text hidden; the key-34 handler
        // shows it only after a full page.
        moreView = getLayoutInflater()
                .inflate(R.layout.city_load_more_view, null);
        bt = (TextView) moreView.findViewById(R.id.load_more_text);
        bt.setVisibility(View.GONE);
        setContentView(R.layout.nongjiale_map_detail);
        // Must run after setContentView because it looks up views in that layout.
        initView();
        quryName = "";
        lastTag = "";
        cateCode = "";
        zoneCode = "";
        distanceCode = "";
        // Responses come back through mHandler to onPostHandle, keyed by the request number.
        http = new IpHttpManager(this, mHandler, this);
        // 列表
        mapList = new ArrayList<NongjialeListItem>();
        cateList = new ArrayList<ChoseListItem>();
        zoneList = new ArrayList<ChoseListItem>();
        distanceList = new ArrayList<ChoseListItem>();
        // 地图
        markList = new ArrayList<Marker>();
        // Keeps drawing caches across the container's animations.
        mContainer.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);

        // 列表和地图切换
        mbtnChanger.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            // Both branches flip isShowMap, mark an animation as running, uncheck the box and
            // start applyRotation; applyRotation picks the direction from the layout visibility,
            // not from the checkbox state.
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                // 判断是否已经显示了地图
                if (isShowMap) {
                    if (!isRunAnimation) {
                        isShowMap = false;
                        // 标记动画进行中
                        isRunAnimation = true;
                        // If the box was checked this fires the listener again, but isRunAnimation
                        // is already true so the nested call does nothing.
                        mbtnChanger.setChecked(false);
                        applyRotation();
                        // 显示标记
                        Double zoneLatitude = latitude;
                        Double zoneLongitude = longitude;
                        // showMyLoction only calls showPoint, so this redraws all markers from
                        // mapList.
                        showMyLoction(zoneLatitude, zoneLongitude, true);
                    }
                } else {
                    if (!isRunAnimation) {
                        isShowMap = true;
                        isRunAnimation = true;
                        mbtnChanger.setChecked(false);
                        applyRotation();
                    }
                }
            }
        });

        // mLeftLeave is played on the list layer when going to the map, mLeftEnter when coming
        // back; mRightEnter is played on the map container as it appears.
        mLeftLeave = AnimationUtils.loadAnimation(this, R.anim.listtomap_enter);
        mLeftEnter = AnimationUtils.loadAnimation(this, R.anim.listtomap_leave);
        mRightEnter = AnimationUtils.loadAnimation(this,
                R.anim.map_center_enter);
        // Going to the map: at the start the map is made visible, created if needed, resumed and
        // filled with markers; at the end the list layer is hidden and switching is allowed again.
        mLeftLeave.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                // 加载地图
                mMapView.setVisibility(View.VISIBLE);
                if (mBaiduMap == null) {
                    // First switch only; this also starts location updates, so distance filtering
                    // works only after the map was opened once.
                    setLocationOption();
                }
                mMapView.onResume();
                // Safe to draw here because mBaiduMap was set by setLocationOption at the latest
                // one line up.
                showPoint();

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                mLayoutChanger.setVisibility(View.GONE);
                isRunAnimation = false;

            }
        });
        // Coming back to the list: the list layer is shown at the start, and at the end the map is
        // paused and hidden.
        mLeftEnter.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                // 加载列表
                mLayoutChanger.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // 释放地图资源
                mMapView.onPause();
                mMapView.setVisibility(View.GONE);
                // Hiding the map container is what makes the next applyRotation call go back
                // toward the map.
                mLayoutChanger1.setVisibility(View.GONE);
                isRunAnimation = false;
            }
        });
        // 标记提示文字
        popView = getLayoutInflater()
                .inflate(R.layout.nongjiale_popup_marker, null);
        // 查询请求一次
        requestQueryCode();
        // The filter options and the first page are requested together; each answer is handled on
        // its own key, so their order does not matter.
        requestList();

        // 输入变化时切换清除按钮
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // The clear icon is shown whenever the box holds at least one character.
                if (s.length() >= 1) {
                    seach_del.setVisibility(View.VISIBLE);
                } else {
                    seach_del.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence text, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        });

        // Consumes every Enter key event, so Enter neither reaches the edit text nor starts a
        // search; searching is done only with the search button.
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 输入框按键的监听，判断是否是回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        // Opens the detail screen for the tapped row with its name, id and picture id.
        searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // 点击的是底部加载更多
                if (position >= mapList.size()) {
                    // Positions at or past mapList.size() belong to the load-more footer row.
                    return;
                }
                Intent intent = new Intent(CityNongjialeMapdetail.this,
                        CityNongjialeDetailIndex.class);
                intent.putExtra("name", mapList.get(position).getCunName());
                intent.putExtra("value", mapList.get(position).getAgriid());
                intent.putExtra("picid", mapList.get(position).getPicId());
                // Request code 1000 lets onActivityResult copy an updated score back into this
                // list.
                startActivityForResult(intent, 1000);
            }

        });

    }

    /**
     * After the detail screen returns an entity, every entry with the same agriid takes its
     * complenscore, then the adapter redraws. Results without data, without an entity or with
     * other request codes change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 详情页返回后更新对应条目的评分
        if (data != null) {
            switch (requestCode) {
                case 1000:
                    AgriEntity agriEntity = (AgriEntity) data.getSerializableExtra("agrientity");
                    if (agriEntity != null) {
                        for (int i = 0; i < mapList.size(); i++) {
                            if (mapList.get(i).getAgriid().equals(agriEntity.getAgriid())) {
                                mapList.get(i).setComplenscore(agriEntity.getComplenscore());
                            }
                        }
                        // mAdapter exists here because the detail screen can only be opened by
                        // tapping a row of the adapter's list.
                        mAdapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Looks up the views, sets the title, and routes all clickable views to onClick.
     */
    private void initView() {

        backBtn = (ImageView) findViewById(R.id.city_back_btn);
        mMapView = (MapView) findViewById(R.id.bmapView);
        editText = (EditText) findViewById(R.id.edit_sousuo);
        selectLayout_1 = (LinearLayout) findViewById(R.id.nongjiale_layout_1);
        selectLayout_2 = (LinearLayout) findViewById(R.id.nongjiale_layout_2);
        selectLayout_3 = (LinearLayout) findViewById(R.id.nongjiale_layout_3);
        my_favorite = (ImageView) findViewById(R.id.my_favorite);
        // The favourites button is hidden when the real-name state is "2".
        if ("2".equals(IpApplication.getInstance().getRealNameState())) {
            my_favorite.setVisibility(View.GONE);
        }
        mbtnChanger = (CheckBox) findViewById(R.id.btnChange);
        mContainer = (ViewGroup) findViewById(R.id.map_container);
        mLayoutChanger = (RelativeLayout) findViewById(R.id.layout_changerLayout);
        mLayoutChanger1 = (RelativeLayout) findViewById(R.id.changerLayout);
        img_search = (Button) findViewById(R.id.btn_search);
        no_tip = (RelativeLayout) findViewById(R.id.no_tip);
        text_title = (TextView) findViewById(R.id.item_title);
        text_title.setText(this.getResources().getString(
                R.string.city_agritainment_title));
        text_title
                .setTextColor(this.getResources().getColor(R.color.gray_text_5));
        categaryText = (TextView) findViewById(R.id.category_text);
        zoneText = (TextView) findViewById(R.id.zone_text);
        distanceText = (TextView) findViewById(R.id.distance_text);
        searchList = (ListView) findViewById(R.id.search_list);
        seach_del = (ImageView) findViewById(R.id.seach_del);
        text_tip = (TextView) findViewById(R.id.tip_pic_text);

        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_point);

        selectLayout_1.setOnClickListener(this);
        selectLayout_2.setOnClickListener(this);
        selectLayout_3.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        my_favorite.setOnClickListener(this);
        img_search.setOnClickListener(this);
        seach_del.setOnClickListener(this);
        no_tip.setOnClickListener(this);
    }

    /**
     * Any touch that reaches the activity closes the popup held in the field and drops the
     * reference.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (window != null && window.isShowing()) {
            // 隐藏并置空
            window.dismiss();
            window = null;
        }

        return super.onTouchEvent(event);

    }

    /**
     * Opens the category picker. It does nothing until the key-4130 response filled cateList. It
     * marks the option whose text matches the current label, and a pick stores the label and code
     * and runs a replacing query with all current filters. Example: category code "A" with empty
     * zone and a distance chosen before any fix gives params {count "6", agritype "A"} only.
     */
    private void listPopupWindow() {
        if (0 == cateList.size()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(
                R.layout.city_common_list, null);
        // A local final variable, not the field, so the listeners below close this exact popup.
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setContentView(view);
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        window.setBackgroundDrawable(new BitmapDrawable());
        // Centered over the root view found by city_agritainmen.
        window.showAtLocation((View) this.findViewById(R.id.city_agritainmen),
                Gravity.CENTER, 0, 0);

        ListView pop_list = (ListView) view.findViewById(R.id.pop_list);

        // setChoose(0) marks the entry whose text equals the current label, every other entry gets
        // 1; it is recomputed on each open.
        for (int i = 0; i < cateList.size(); i++) {
            if (categaryText.getText().toString()
                    .equals(cateList.get(i).getText())) {
                cateList.get(i).setChoose(0);
            } else {
                cateList.get(i).setChoose(1);
            }
        }
        View mFooterView = LayoutInflater.from(this).inflate(
                R.layout.city_footer_result, null);
        TextView footer_text = (TextView) mFooterView
                .findViewById(R.id.footer_red_text);
        // The footer is added before setAdapter, which older Android versions require for ListView
        // footers.
        pop_list.addFooterView(mFooterView);
        categoryAdapter = new ChoseListAdapter(this, cateList);
        pop_list.setAdapter(categoryAdapter);

        // 关闭菜单
        footer_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        pop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2,
                                    long arg3) {
                // The footer row sits at position cateList.size(), so it is not treated as an
                // option.
                if (arg2 >= cateList.size()) {
                    return;
                }
                categaryText.setText(cateList.get(arg2).getText());
                cateCode = cateList.get(arg2).getItemCode();
                // Makes the coming response replace the current list instead of appending to it.
                clearFlag = true;
                Map<String, String> params = new HashMap<String, String>();
                if (!"".equals(quryName)) {
                    params.put("agriname", quryName);
                }
                params.put("count", ITEM_NUMBER);
                if (!"".equals(cateCode)) {
                    params.put("agritype", cateCode);
                }
                if (!"".equals(zoneCode)) {
                    params.put("agriscope", zoneCode);
                }
                // Without a fix (latitude or longitude below 0) the distance filter is silently
                // dropped, while the label still shows the chosen distance.
                if (!"".equals(distanceCode) && latitude >= 0 && longitude >= 0) {
                    params.put("distance", distanceCode);
                    params.put("latitude", String.valueOf(latitude));
                    params.put("longitude", String.valueOf(longitude));
                }
                sendQueryList(false, params);
                window.dismiss();

            }
        });

    }

    /**
     * Same flow as listPopupWindow, for the scope options in zoneList; a pick sets zoneText and
     * zoneCode and sends a replacing query.
     */
    private void zonePopupWindow() {
        if (0 == zoneList.size()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(
                R.layout.city_common_list, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setContentView(view);
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        window.setBackgroundDrawable(new BitmapDrawable());
        window.showAtLocation((View) this.findViewById(R.id.city_agritainmen),
                Gravity.CENTER, 0, 0);

        ListView pop_list = (ListView) view.findViewById(R.id.pop_list);

        for (int i = 0; i < zoneList.size(); i++) {
            if (zoneText.getText().toString().equals(zoneList.get(i).getText())) {
                zoneList.get(i).setChoose(0);
            } else {
                zoneList.get(i).setChoose(1);
            }
        }
        View mFooterView = LayoutInflater.from(this).inflate(
                R.layout.city_footer_result, null);
        TextView footer_text = (TextView) mFooterView
                .findViewById(R.id.footer_red_text);
        pop_list.addFooterView(mFooterView);
        // The categoryAdapter field is reassigned to whichever picker is open.
        categoryAdapter = new ChoseListAdapter(this, zoneList);
        pop_list.setAdapter(categoryAdapter);

        // 关闭菜单
        footer_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        pop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2,
                                    long arg3) {
                // Skips the footer row at position zoneList.size().
                if (arg2 >= zoneList.size()) {
                    return;
                }
                zoneText.setText(zoneList.get(arg2).getText());
                zoneCode = zoneList.get(arg2).getItemCode();
                clearFlag = true;
                Map<String, String> params = new HashMap<String, String>();
                if (!"".equals(quryName)) {
                    params.put("agriname", quryName);
                }
                params.put("count", ITEM_NUMBER);
                if (!"".equals(cateCode)) {
                    params.put("agritype", cateCode);
                }
                if (!"".equals(zoneCode)) {
                    params.put("agriscope", zoneCode);
                }
                if (!"".equals(distanceCode) && latitude >= 0 && longitude >= 0) {
                    params.put("distance", distanceCode);
                    params.put("latitude", String.valueOf(latitude));
                    params.put("longitude", String.valueOf(longitude));
                }
                sendQueryList(false, params);
                window.dismiss();

            }
        });

    }

    /**
     * Same flow for the distance options; a pick sets distanceCode, which is sent only together
     * with a valid location fix.
     */
    private void distancePopupWindow() {
        if (0 == distanceList.size()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(
                R.layout.city_common_list, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        window.setContentView(view);
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setAnimationStyle(R.style.PopupAnimation);
        window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        window.setBackgroundDrawable(new BitmapDrawable());
        window.showAtLocation((View) this.findViewById(R.id.city_agritainmen),
                Gravity.CENTER, 0, 0);

        ListView pop_list = (ListView) view.findViewById(R.id.pop_list);

        for (int i = 0; i < distanceList.size(); i++) {
            if (distanceText.getText().toString()
                    .equals(distanceList.get(i).getText())) {
                distanceList.get(i).setChoose(0);
            } else {
                distanceList.get(i).setChoose(1);
            }
        }
        View mFooterView = LayoutInflater.from(this).inflate(
                R.layout.city_footer_result, null);
        TextView footer_text = (TextView) mFooterView
                .findViewById(R.id.footer_red_text);
        pop_list.addFooterView(mFooterView);
        categoryAdapter = new ChoseListAdapter(this, distanceList);
        pop_list.setAdapter(categoryAdapter);
        // 关闭菜单
        footer_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        pop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2,
                                    long arg3) {
                // Skips the footer row at position distanceList.size().
                if (arg2 >= distanceList.size()) {
                    return;
                }
                distanceText.setText(distanceList.get(arg2).getText());
                distanceCode = distanceList.get(arg2).getItemCode();
                clearFlag = true;
                Map<String, String> params = new HashMap<String, String>();
                if (!"".equals(quryName)) {
                    params.put("agriname", quryName);
                }
                params.put("count", ITEM_NUMBER);
                if (!"".equals(cateCode)) {
                    params.put("agritype", cateCode);
                }
                if (!"".equals(zoneCode)) {
                    params.put("agriscope", zoneCode);
                }
                // Example: distance code picked while latitude is still -1.0 means no distance,
                // latitude or longitude parameters, so the answer is not narrowed by distance.
                if (!"".equals(distanceCode) && latitude >= 0 && longitude >= 0) {
                    params.put("distance", distanceCode);
                    params.put("latitude", String.valueOf(latitude));
                    params.put("longitude", String.valueOf(longitude));
                }
                sendQueryList(false, params);
                window.dismiss();

            }
        });

    }

    /**
     * Routes network answers by key: 34 is a page of entries, 4130 the filter options. Failures
     * only matter for key 34, where they pick the empty-list tip.
     */
    @Override
    protected void onPostHandle(int msgKey, Object dates, boolean isOK,
                                int serial) {
        super.onPostHandle(msgKey, dates, isOK, serial);
        if (isOK) {
            switch (msgKey) {
                // Parses one page of entries into mapList, updates markers and adapter, decides on
                // the load-more footer and shows or hides the empty tip.
                case 34:
                    JSONObject result = (JSONObject) dates;
                    try {

                        // Stays -1 when the response has no "data_type_cache" field.
                        int cacheDataType = -1;
                        if (result.has("data_type_cache")) {
                            cacheDataType = result.getInt("data_type_cache");
                        }
                        // Responses with cache type 1 or 2 always replace the list, whatever
                        // clearFlag says.
                        if ((-1 != cacheDataType)
                                && (cacheDataType == 1 || cacheDataType == 2)) {
                            mapList.clear();
                        }
                        // Consumes the one-shot flag so later pages append again.
                        if (clearFlag) {
                            if (mapList != null) {
                                mapList.clear();
                                clearFlag = false;
                            }
                        }
                        if (result.has("agritainments")) {
                            JSONArray list = result
                                    .getJSONArray("agritainments");
                            if (list.length() > 0) {
                                for (int i = 0; i < list.length(); i++) {
                                    NongjialeListItem entity = new NongjialeListItem();
                                    JSONObject obj = (JSONObject) list.get(i);
                                    // Only the last entry of the page sets lastTag.
                                    if (i == list.length() - 1) {
                                        lastTag = obj.getString("rnum");
                                    }
                                    entity.setAddress(obj.getString("address"));
                                    entity.setComplenscore(obj
                                            .getString("complenscore"));
                                    entity.setCunName(obj.getString("agriname"));
                                    entity.setFee(obj.getString("agricost"));
                                    // Opening hours are stored as one string, for example "08:00"
                                    // and "18:00" give "08:00~18:00".
                                    entity.setOpenTime(obj
                                            .getString("starttime")
                                            + "~"
                                            + obj.getString("endtime"));
                                    entity.setPicId(obj.getString("filepath"));
                                    entity.setStarLev(obj.getString("goodlv"));
                                    // The coordinates come as strings and are parsed here so
                                    // showPoint can build LatLng values.
                                    entity.setLatitude(Double.parseDouble(obj.getString("latitude")));
                                    entity.setLongitude(Double.parseDouble(obj.getString("longitude")));
                                    entity.setReference("(仅供参考)");
                                    entity.setPhoneNum(obj.getString("agriphone"));
                                    entity.setAgriid(obj.getString("agriid"));
                                    mapList.add(entity);
                                }
                                // Markers are redrawn only while the map is on screen;
                                // showMyLoction ignores its arguments and calls showPoint, so both
                                // branches redraw every entry.
                                if (mMapView.isShown()) {
                                    if (!TextUtils.isEmpty(editText.getText())
                                            && mAdapter.getCount() > 0) {
                                        showMyLoction(latitude, longitude, true);
                                    } else {
                                        showMyLoction(latitude, longitude, false);
                                    }

                                }
                                // The first answer creates the adapter over mapList; the footer is
                                // added before setAdapter, later answers only refresh it.
                                if (mAdapter == null) {
                                    // 加载更多
                                    searchList.addFooterView(moreView);
                                    mAdapter = new NongjialeAdapter(this,
                                            mapList, http);
                                    searchList.setAdapter(mAdapter);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }

                                // 判断是否加载load more
                                if ((-1 != cacheDataType)
                                        && (cacheDataType == 1)) {
                                    // Cache type 1 never offers load-more.
                                    bt.setVisibility(View.GONE);
                                    searchList.removeFooterView(moreView);
                                } else {
                                    // The footer is removed first and re-added only for a full
                                    // page, so it is never attached twice. Example: 6 entries
                                    // reach MAX_NUMBER and show it, 4 entries hide it.
                                    searchList.removeFooterView(moreView);
                                    if (list.length() < MAX_NUMBER) {
                                        bt.setVisibility(View.GONE);

                                    } else {
                                        bt.setVisibility(View.VISIBLE);
                                        searchList.addFooterView(moreView);
                                        addFlag = true;
                                    }
                                }
                            } else {
                                // An empty page still makes sure the adapter exists and redraws
                                // it, so a cleared list shows as empty, and it drops the footer.
                                if (mAdapter == null) {
                                    // 加载更多
                                    searchList.addFooterView(moreView);
                                    mAdapter = new NongjialeAdapter(this,
                                            mapList, http);
                                    searchList.setAdapter(mAdapter);
                                } else {
                                    mAdapter.notifyDataSetChanged();
                                }
                                bt.setVisibility(View.GONE);
                                searchList.removeFooterView(moreView);

                            }
                            // The tip replaces the list when nothing is left; isClick false means
                            // tapping it will not retry, since the request itself worked.
                            if (mapList == null || mapList.size() == 0) {
                                isClick = false;
                                text_tip.setText(getResources().getString(
                                        R.string.no_nongjiale));
                                no_tip.setVisibility(View.VISIBLE);
                                searchList.setVisibility(View.GONE);
                            } else {
                                no_tip.setVisibility(View.GONE);
                                searchList.setVisibility(View.VISIBLE);
                            }

                        }
                    } catch (JSONException e) {
                        // Only JSON errors end up here; the progress dialog is still closed below.
                        Toast.makeText(this,
                                "加载错误，请重新尝试",
                                Toast.LENGTH_LONG).show();
                    }
                    // Closes the progress dialog shown by search or requestList, whether parsing
                    // worked or not.
                    if (null != mPopupDialog && mPopupDialog.isShowing()) {
                        mPopupDialog.dismiss();
                    }
                    break;
                // Rebuilds the three option lists from "distance", "agriscope" and "agritype".
                // Each VALUE becomes the text and each CODE the code.
                case 4130:
                    result = (JSONObject) dates;
                    try {
                        distanceList.clear();
                        zoneList.clear();
                        cateList.clear();
                        // One shared "全部" object with an empty code heads every non-empty list, so
                        // picking it clears that filter. Its choose mark is shared too, but each
                        // picker resets all marks before it opens.
                        ChoseListItem entity = new ChoseListItem();
                        entity.setText("全部");
                        entity.setItemCode("");
                        if (result.has("distance")) {
                            JSONArray list = result
                                    .getJSONArray("distance");
                            if (list.length() > 0) {
                                // The "全部" entry is added only when the server sent at least one
                                // option, so an empty array leaves that picker closed.
                                distanceList.add(entity);
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject obj = (JSONObject) list.get(i);
                                    ChoseListItem entity1 = new ChoseListItem();
                                    entity1.setText(obj.getString("VALUE"));
                                    entity1.setItemCode(obj.getString("CODE"));
                                    distanceList.add(entity1);

                                }
                            }
                        }
                        if (result.has("agriscope")) {
                            JSONArray list = result
                                    .getJSONArray("agriscope");
                            if (list.length() > 0) {
                                zoneList.add(entity);
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject obj = (JSONObject) list.get(i);
                                    ChoseListItem entity1 = new ChoseListItem();
                                    entity1.setText(obj.getString("VALUE"));
                                    entity1.setItemCode(obj.getString("CODE"));
                                    zoneList.add(entity1);
                                }
                            }
                        }
                        if (result.has("agritype")) {
                            JSONArray list = result
                                    .getJSONArray("agritype");
                            if (list.length() > 0) {
                                cateList.add(entity);
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject obj = (JSONObject) list.get(i);
                                    ChoseListItem entity1 = new ChoseListItem();
                                    entity1.setText(obj.getString("VALUE"));
                                    entity1.setItemCode(obj.getString("CODE"));
                                    cateList.add(entity1);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure leaves the lists as far as they were filled; pickers
                        // still open if their list is non-empty.
                        e.printStackTrace();
                    }

                    break;
            }
        } else {
            // On failure the progress dialog is closed for any key.
            LogUtil.info("error=======", "网络返回错误");
            if (null != mPopupDialog && mPopupDialog.isShowing()) {
                mPopupDialog.dismiss();
            }
            switch (msgKey) {
                case 34:
                    // With nothing shown yet, the tip shows the loading-failed text and isClick
                    // true lets a tap on it call requestList again.
                    if (mapList == null || mapList.size() == 0) {
                        isClick = true;
                        text_tip.setText(getResources().getString(
                                R.string.no_nongjiale_loading));
                        no_tip.setVisibility(View.VISIBLE);
                        searchList.setVisibility(View.GONE);
                    } else {
                        no_tip.setVisibility(View.GONE);
                        searchList.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }

    }

    // 显示点坐标
    private void showMyLoction(Double latitude, Double longitude,
                               boolean isQuery) {
        // 显示农家乐的标记
        showPoint();
    }

    /**
     * Clears all overlays and markList, then adds one marker per entry in mapList order and sets
     * the marker click handler. Callers run it only once the map exists.
     */
    final void showPoint() {
        if (mBaiduMap != null) {
            mBaiduMap.clear();
            markList.clear();
        }
        if (mapList != null) {
            for (int i = 0; i < mapList.size(); i++) {
                // A new marker icon descriptor is built for each entry.
                BitmapDescriptor bd = BitmapDescriptorFactory
                        .fromResource(R.drawable.point_black);
                // 默认的标注
                LatLng ll = new LatLng(mapList.get(i).getLatitude(), mapList.get(i).getLongitude());
                MarkerOptions options = new MarkerOptions().position(ll)
                        .icon(bd).zIndex(9);
                Marker marker = (Marker) mBaiduMap.addOverlay(options);
                markList.add(marker);
            }

            // 注册百度地图标记的点击事件
            mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

                // Finds the tapped marker's entry by its index in markList and shows an info
                // window for it, placed 47 pixels up from the marker position. A marker not in
                // markList gives -1, and returning false leaves that tap to the map.
                @Override
                public boolean onMarkerClick(final Marker marker) {
                    int index = markList.indexOf(marker);
                    if (index < 0) {
                        return false;
                    }
                    // 显示标记提示
                    InfoWindow mInfoWindow = new InfoWindow(getOverlayView(index),
                            marker.getPosition(), -47);
                    mBaiduMap.showInfoWindow(mInfoWindow);
                    return true;
                }
            });
        }
    }

    // 距离代码转换为数值
    private int codeToInt(String code) {
        // Maps distance codes to numbers: "0020" gives 3000, "0021" gives 5000, "0022" gives
        // 10000, and any other code, null included, gives 0.
        int zoneLoaction = 0;
        if ("0020".equals(code)) {
            zoneLoaction = 3000;
        } else if ("0021".equals(code)) {
            zoneLoaction = 5000;
        } else if ("0022".equals(code)) {
            zoneLoaction = 10000;
        }
        return zoneLoaction;
    }

    /**
     * Keeps the looked-up child views of popView so they are found only once.
     */
    class ViewHolder {
        TextView countryName;
        LinearLayout linear_tel;
    }

    /**
     * Fills the shared popView with the entry's name and one row per phone number. The number is
     * split on "#", so "111#222" gives two rows; an empty string still gives one empty row,
     * because split returns [""].
     */
    final View getOverlayView(int index) {
        // The holder is built on the first call and stored as the view's tag; later calls reuse
        // it.
        if (popView.getTag() == null) {
            ViewHolder holder = new ViewHolder();
            holder.countryName = (TextView) popView
                    .findViewById(R.id.agri_name);
            holder.linear_tel = (LinearLayout) popView
                    .findViewById(R.id.opup_linelayout);
            popView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) popView.getTag();
        holder.countryName.setText(mapList.get(index).getCunName());
        // Rows from the previously shown entry are removed because the same view is reused.
        holder.linear_tel.removeAllViews();
        String[] tel = mapList.get(index).getPhoneNum().split("#");
        for (int i = 0; i < tel.length; i++) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.nongjiale_tel, null);
            TextView telText = (TextView) view.findViewById(R.id.tel_num);
            telText.setText(tel[i]);
            // Final copies let the click listener reach this row's number.
            final int k = i;
            final String[] telt = tel;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call itself.
                    startActivity(new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + telt[k])));
                }
            });
            holder.linear_tel.addView(view);

        }
        return popView;
    }

    @Override
    public void onClick(View view) {
        // 防止快速重复点击
        if (ClickGuard.isRepeatedTap()) {
            return;
        }
        switch (view.getId()) {
            // While the map is shown this switches back to the list and redraws the markers, and
            // during an animation it does nothing; from the list it closes the screen.
            case R.id.city_back_btn:
                if (isShowMap) {
                    if (!isRunAnimation) {
                        isShowMap = false;
                        // 标记动画进行中
                        isRunAnimation = true;
                        mbtnChanger.setChecked(false);
                        applyRotation();
                        // 显示标记
                        Double zoneLatitude = latitude;
                        Double zoneLongitude = longitude;
                        showPoint();
                    }
                } else {
                    finish();
                }

                break;
            case R.id.btn_search:
                // Set before the empty check, so even after an empty search the next list answer
                // replaces the list.
                clearFlag = true;
                quryName = editText.getText().toString();
                if ("".equals(quryName)) {
                    Toast.makeText(this,
                            "输入不能为空",
                            Toast.LENGTH_LONG).show();
                } else {
                    // Shows the progress dialog only when it exists and is not already showing;
                    // the key-34 handler closes it.
                    if (null != mPopupDialog && !mPopupDialog.isShowing()) {
                        mPopupDialog.show();
                    }
                    Map<String, String> params = new HashMap<String, String>();
                    // A search always sends the name and keeps any category, scope and distance
                    // filters already chosen.
                    params.put("agriname", quryName);
                    params.put("count", ITEM_NUMBER);
                    if (!"".equals(cateCode)) {
                        params.put("agritype", cateCode);
                    }
                    if (!"".equals(zoneCode)) {
                        params.put("agriscope", zoneCode);
                    }
                    // A chosen distance without a location fix shows a toast and the search runs
                    // without distance parameters.
                    if (!"".equals(distanceCode)) {
                        if (latitude >= 0 && longitude >= 0) {
                            params.put("distance", distanceCode);
                            params.put("latitude", String.valueOf(latitude));
                            params.put("longitude", String.valueOf(longitude));
                        } else {
                            Toast.makeText(this, "无法获得您的位置",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                    params.put("count", "6");
                    sendQueryList(false, params);
                    // Hides the keyboard after a search is sent.
                    InputMethodManager imm = (InputMethodManager) editText
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);

                }
                break;
            case R.id.nongjiale_layout_1:
                listPopupWindow();
                break;
            case R.id.no_tip:
                // Retries the first-page request only after a failed load; an empty but successful
                // result leaves the tip as it is.
                if (isClick) {
                    requestList();
                }
                break;
            case R.id.nongjiale_layout_2:
                zonePopupWindow();
                break;
            case R.id.nongjiale_layout_3:
                distancePopupWindow();
                break;
            case R.id.my_favorite:
                Intent fintent = new Intent(CityNongjialeMapdetail.this, CityNongjialeFavorites.class);
                startActivity(fintent);
                break;
            case R.id.seach_del:
                // Only empties the box; quryName keeps the last searched name for the filter
                // queries.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    editText.setText("");
                    seach_del.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * Every list query uses key 34 and comes back to onPostHandle case 34. clear selects the
     * three-argument request with true, used by requestList; filters and search use the
     * two-argument form.
     */
    final void sendQueryList(boolean clear, Map<String, String> params) {
        if (clear) {
            http.httpRequest(34, params, true);
        } else {
            http.httpRequest(34, params);
        }
    }

    final void applyRotation() {
        // Direction comes from the map container: GONE means the list is up, so the list leaves
        // and the map enters; otherwise the list is shown and slides back in.
        if (mLayoutChanger1.getVisibility() == View.GONE) {
            mLayoutChanger.startAnimation(mLeftLeave);
            mLayoutChanger1.setVisibility(View.VISIBLE);
            mLayoutChanger1.startAnimation(mRightEnter);
        } else {
            // 加载
            mLayoutChanger.setVisibility(View.VISIBLE);
            mLayoutChanger.startAnimation(mLeftEnter);
        }
    }

    /**
     * Pauses the map and stops location updates while the screen is in the background.
     */
    @Override
    protected void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        // 释放定位资源
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.stop();
        }
        super.onPause();

    }

    @Override
    protected void onResume() {
        // mMapView is only null after onDestroy.
        if (mMapView != null) {
            mMapView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops location, turns off the my-location layer and destroys the map; mMapView is set to
        // null after its onDestroy.
        if (mLocClient != null && mLocClient.isStarted())
            mLocClient.stop();
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroy();
    }

    private void requestQueryCode() {
        // The options request sends no parameters; its answer is handled under key 4130.
        HashMap<String, String> params = new HashMap<String, String>();
        http.httpRequest(4130, params, true);
    }

    /**
     * Loads the first page without filters, showing the progress dialog. It does not set
     * clearFlag, so its answer appends unless the response's cache type clears the list.
     */
    private void requestList() {
        if (null != mPopupDialog && !mPopupDialog.isShowing()) {
            mPopupDialog.show();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("count", "6");
        sendQueryList(true, params);
    }

    @Override
    public void onBackPressed() {
        // Same as the back button in onClick, but without the repeated-tap guard.
        if (isShowMap) {
            if (!isRunAnimation) {
                isShowMap = false;
                // 标记动画进行中
                isRunAnimation = true;
                mbtnChanger.setChecked(false);
                applyRotation();
                // 显示标记
                Double zoneLatitude = latitude;
                Double zoneLongitude = longitude;
                showPoint();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Receives the periodic location fixes started in setLocationOption.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored and the stored coordinates stay as they were.
            if (location == null) {
                return;
            }
            // 记录当前位置
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            // 如果是第一次定位，那么把地图移动到用户当前位置并设置地图放大级别
            if (isFirst == true && null != mBaiduMap) {
                // 获得地图缩放状态等信息
                MapStatus ms = mBaiduMap.getMapStatus();
                // 生成新的地图缩放状态，设置新的zoom
                MapStatus newMs = new MapStatus.Builder(ms)
                        .zoom(15).build();
                // The zoom of 15 is applied first, then the map is centered on the fix as a second
                // update.
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(newMs));
                LatLng llA = new LatLng(location.getLatitude(),
                        location.getLongitude());

                // 移动地图到指定坐标位置
                MapStatusUpdate msur = MapStatusUpdateFactory.newLatLng(llA);
                mBaiduMap.setMapStatus(msur);
                // Later fixes, about one per second, no longer move the map, so panning by hand is
                // not undone.
                isFirst = false;
            }
        }

        // 不处理POI回调
        public void onReceivePoi(BDLocation location) {
        }

    }
}
