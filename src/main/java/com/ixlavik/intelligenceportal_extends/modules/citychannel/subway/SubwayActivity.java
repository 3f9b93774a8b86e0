/*
 * Drives the subway screen: a tappable route map, shortcuts to three line pages and a station name
 * search. Network replies for tasks 275 (all lines), 277 (one station) and 280 (name search) all
 * come back through onPostHandle, which first hides the shared progress dialog shown when each
 * request went out. Map taps reach mapHandler as CLICK_TYPE messages and request a station whose
 * details appear in a popup; a name search opens the station page directly or a list popup of
 * matches. The line shortcuts read allSubwayLine by position, so they do nothing until the line
 * list has arrived.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.subway;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.subway.AllSubwayLine;
import com.ixlavik.intelligenceportal.model.city.subway.HotArea;
import com.ixlavik.intelligenceportal.model.city.subway.SearchSubwaySiteList;
import com.ixlavik.intelligenceportal.model.city.subway.SubwayLine;
import com.ixlavik.intelligenceportal.model.city.subway.SubwaySite;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.FileUtils;
import com.ixlavik.intelligenceportal.view.city.HotClickView;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.subway.adapter.SearchSubwayPointAdapter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 地铁：地图、线路站点查询、站点查询
 * </p>
 */
public class SubwayActivity extends BaseActivity implements View.OnClickListener {

    // 标题栏标题
    private TextView titleName;
    // 地铁地图
    private HotClickView map_view;
    // 地铁线路
    private RadioButton sub_line;
    // 地铁站点
    private RadioButton sub_point;
    // 搜索整体部分
    private RelativeLayout sub_search;
    // 线路部分
    private RelativeLayout rel_line;
    // 左侧按钮
    private RelativeLayout btn_left;
    // 转发
    private ImageView subway_share;
    // 地铁一号线
    private LinearLayout line_one;
    // 地铁二号线
    private LinearLayout line_two;
    // 地铁南部快线
    private LinearLayout line_south;
    // 中间部分的布局
    private RelativeLayout middledetail;
    // 上下文
    Context context;
    // 防止快速点击
    private long lastClick;
    // 点击类型
    private static final int CLICK_TYPE = 1;
    // 搜索框
    EditText edit_search;
    // 搜索按钮
    private Button btn_search;
    // 用于显示搜索点的信息
    PopupWindow siteDetailWindow;
    // 搜索结果列表
    private ListView search_site_list;
    // 地铁线路数据集合
    private List<SubwayLine> allSubwayLine;
    // 网络请求
    IpHttpManager http;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subway_iportal);
        // context holds this activity and is used for toasts and intents, including inside
        // listeners and the handler.
        context = this;
        // Must come before initView, because initView calls initSetData, which sends the first
        // request through http.
        http = new IpHttpManager(SubwayActivity.this, mHandler, this);
        initView();
        setListener();
    }

    private void initSetData() {
        titleName.setText("地铁");
        titleName.setTextColor(getResources().getColor(R.color.title_color));
        // Starts empty so the size checks in onClick hold before task 275 replies; the reply
        // replaces the list as a whole.
        allSubwayLine = new ArrayList<SubwayLine>();
        // Task 275 takes no parameters; its AllSubwayLine result is stored in onPostHandle.
        http.httpRequest(275, new HashMap<String, String>());
    }

    // 初始化View
    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        btn_left = (RelativeLayout) findViewById(R.id.left_btn);
        subway_share = (ImageView) findViewById(R.id.subway_share);
        map_view = (HotClickView) findViewById(R.id.map_view);
        sub_search = (RelativeLayout) findViewById(R.id.sub_search);
        rel_line = (RelativeLayout) findViewById(R.id.rel_line);
        sub_line = (RadioButton) findViewById(R.id.sub_line);
        sub_point = (RadioButton) findViewById(R.id.sub_point);
        line_one = (LinearLayout) findViewById(R.id.line_one);
        line_south = (LinearLayout) findViewById(R.id.line_south);
        line_two = (LinearLayout) findViewById(R.id.line_two);
        titleName = (TextView) findViewById(R.id.activity_title);
        middledetail = (RelativeLayout) findViewById(R.id.middle_detail);
        edit_search = (EditText) findViewById(R.id.edit_search);
        btn_search = (Button) findViewById(R.id.btn_search);
        // initSetData runs only after titleName has been found above, since it sets the title
        // text.
        initSetData();
        // 填充数据
        initDatas();
    }

    private void setListener() {
        btn_left.setOnClickListener(this);
        subway_share.setOnClickListener(this);
        sub_line.setOnClickListener(this);
        sub_point.setOnClickListener(this);
        line_one.setOnClickListener(this);
        line_south.setOnClickListener(this);
        line_two.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        map_view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the map closes the latest station popup; returning false lets the
                // map view still handle the touch itself.
                if (siteDetailWindow != null) {
                    siteDetailWindow.dismiss();
                }
                return false;
            }
        });
        // 编辑框监听
        edit_search.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isEvent = false;
                // Only Enter or the search key with non-empty text is consumed; for other keys, or
                // an empty box, false lets the EditText handle the key as usual.
                if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH)
                    && !edit_search.getText().toString().isEmpty()) {// 监听回车键和搜索键
                    isEvent = true;
                    // 搜索地铁站点
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        search();
                    }
                }
                return isEvent;
            }
        });
    }

    // 点击事件
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.left_btn :
                finish();
                break;

            case R.id.subway_share :
                Toast.makeText(context, "转发", Toast.LENGTH_LONG).show();
                break;

            case R.id.sub_line :
                isQuickClick();
                // Both radio buttons are set and recoloured by hand, and the line panel and search
                // panel are swapped so that one of them is visible at a time.
                sub_line.setChecked(true);
                sub_point.setChecked(false);
                sub_line.setTextColor(getResources()
                    .getColor(R.color.backgroud_start_color));
                sub_point.setTextColor(getResources().getColor(
                    R.color.define_title_color));
                rel_line.setVisibility(View.VISIBLE);
                sub_search.setVisibility(View.GONE);
                break;

            case R.id.sub_point :
                isQuickClick();
                sub_line.setChecked(false);
                sub_point.setChecked(true);
                sub_line.setTextColor(getResources().getColor(
                    R.color.define_title_color));
                sub_point.setTextColor(getResources()
                    .getColor(R.color.backgroud_start_color));
                rel_line.setVisibility(View.GONE);
                sub_search.setVisibility(View.VISIBLE);
                break;

            case R.id.line_one :
                isQuickClick();
                // Positions 0, 1 and 2 of allSubwayLine go to line one, the south line and line
                // two in that order, so the reply's order decides which page opens; each size
                // check skips the tap while the list is empty or too short.
                if (allSubwayLine.size() > 0) {
                    Intent intent = new Intent(context,
                        SubwayLineActivity.class);
                    // The chosen SubwayLine is sent under the "subwayline" key.
                    intent.putExtra("subwayline", allSubwayLine.get(0));
                    startActivity(intent);
                }
                break;

            case R.id.line_south :
                isQuickClick();
                if (allSubwayLine.size() > 1) {
                    // 获取到南部快线的数据
                    Intent intent = new Intent(context,
                        SubwayLineActivity.class);
                    intent.putExtra("subwayline", allSubwayLine.get(1));
                    startActivity(intent);
                }
                break;

            case R.id.line_two :
                isQuickClick();
                if (allSubwayLine.size() > 2) {
                    // 获取到地铁二号线的数据
                    Intent intent = new Intent(context,
                        SubwayLineActivity.class);
                    intent.putExtra("subwayline", allSubwayLine.get(2));
                    startActivity(intent);
                }
                break;

            case R.id.btn_search :
                isQuickClick();
                // An empty box sends nothing and shows no message.
                if (!edit_search.getText().toString().isEmpty()) {
                    // 搜索地铁站点
                    search();
                }
                break;

            default :
                break;
        }
    }

    // 搜索地铁站点
    final void search() {
        // Callers check that the box is non-empty first; the text is sent as typed, without
        // trimming.
        Map<String, Object> values = new HashMap<String, Object>();

        values.put("siteName", edit_search.getText().toString());
        // 请求站点数据
        http.httpRequest(280, values);
        // The dialog is shown only if it exists and is not already up, so a second search while
        // one is pending does not show it twice; onPostHandle hides it for any reply.
        if (mPopupDialog != null && !mPopupDialog.isShowing()) {
            mPopupDialog.show();
        }
    }

    // 地图热区点击处理
    @SuppressLint("HandlerLeak")
    protected Handler mapHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive once the activity is finishing are dropped, so no request or
            // popup follows leaving the screen.
            if (!isFinishing()) {
                switch (msg.what) {
                    case CLICK_TYPE :
                        // A CLICK_TYPE message carries the tapped HotArea in obj; only its title
                        // is used, as the station name.
                        HotArea hotArea = (HotArea) msg.obj;
                        // 站点id
                        Map<String, Object> values = new HashMap<String, Object>();
                        // Coordinates and id are sent as empty strings, so the lookup depends on
                        // siteName alone.
                        values.put("longitude", "");
                        values.put("latitude", "");
                        values.put("id", "");
                        values.put("siteName", hotArea.getTitle());
                        // 请求站点数据
                        http.httpRequest(277, values);
                        if (mPopupDialog != null
                            && !mPopupDialog.isShowing()) {
                            mPopupDialog.show();
                        }
                        break;
                    default :
                        break;
                }
            }
        }
    };

    /**
     * Replies are routed by task key: 275 stores the lines, 277 shows one station and 280 shows
     * search results.
     */
    @Override
    protected void onPostHandle(int taskKey, Object model, boolean isSuccess,
        int pageLoadNo) {
        // Hidden first on success and failure alike, since every request sent from this screen
        // shows it; a failed reply does nothing further.
        if (mPopupDialog != null && mPopupDialog.isShowing()) {
            mPopupDialog.dismiss();
        }
        if (isSuccess) {
            switch (taskKey) {
                case 275 : // 获取所有地铁线路
                    // Replaces the empty list from initSetData; the line shortcuts read positions
                    // 0 to 2 of it.
                    allSubwayLine = ((AllSubwayLine) model).getAllSubwayLine();
                    break;
                case 277 : // 获取某地铁站点详细信息

                    SubwaySite subSite = (SubwaySite) model;
                    // A reply with an empty id is treated as no station found and gives a toast
                    // instead of the popup.
                    if (!subSite.getId().isEmpty()) {
                        // 点击热区，弹框
                        showSubwaySiteView(subSite);
                    } else {
                        Toast.makeText(context, "暂无相关数据", Toast.LENGTH_SHORT)
                            .show();
                    }
                    break;
                case 280 : // 搜索地铁站点

                    List<SubwaySite> subwaySiteList = ((SearchSubwaySiteList) model)
                        .getSubwaySiteEntityList();
                    // A null list and an empty list both end in the same "no station found" toast.
                    if (subwaySiteList != null) {
                        int size = subwaySiteList.size();
                        if (size > 0) {
                            // 如果只有一个则直接跳转到详情
                            if (size == 1) {
                                Intent intent = new Intent(context,
                                    SubwayPointActivity.class);
                                intent.putExtra("subwaysite",
                                    subwaySiteList.get(0));
                                startActivity(intent);
                            } else {
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.toggleSoftInput(0,
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                                // 跳出窗
                                makePopupWindow(subwaySiteList);
                            }
                        } else {
                            Toast.makeText(context, "没有搜索到相关站点",
                                Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "没有搜索到相关站点",
                            Toast.LENGTH_SHORT).show();
                    }
                    break;
                default :
                    break;
            }
        }
    }

    // 显示地铁站点信息
    private PopupWindow showSubwaySiteView(final SubwaySite subSite) {

        // Each call builds a new window and stores it in siteDetailWindow, so the map touch
        // listener closes the most recent one.
        View contentView = LayoutInflater.from(SubwayActivity.this).inflate(
            R.layout.sub_site_detail_view, null);
        siteDetailWindow = new PopupWindow(contentView,
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        // 设置弹出窗体的View
        siteDetailWindow.setContentView(contentView);

        TextView sub_site_name = (TextView) contentView
            .findViewById(R.id.sub_site_name);
        TextView sub_ste_address = (TextView) contentView
            .findViewById(R.id.sub_ste_address);
        ImageView secure = (ImageView) contentView.findViewById(R.id.secure);
        ImageView verify = (ImageView) contentView.findViewById(R.id.verify);
        ImageView cash = (ImageView) contentView.findViewById(R.id.cash);
        ImageView take_out = (ImageView) contentView
            .findViewById(R.id.take_out);

        sub_site_name.setText(subSite.getSiteDetailName());
        sub_ste_address.setText(subSite.getSiteAddress());
        // Each flag equal to "1" shows its icon and any other value hides it: isSendticket drives
        // secure, isRecharge drives verify, isCashMachine drives cash and isToilet drives
        // take_out.
        if (subSite.getIsSendticket().equals("1")) {
            secure.setVisibility(View.VISIBLE);
        } else {
            secure.setVisibility(View.GONE);
        }

        if (subSite.getIsRecharge().equals("1")) {
            verify.setVisibility(View.VISIBLE);
        } else {
            verify.setVisibility(View.GONE);
        }

        if (subSite.getIsCashMachine().equals("1")) {
            cash.setVisibility(View.VISIBLE);
        } else {
            cash.setVisibility(View.GONE);
        }

        if (subSite.getIsToilet().equals("1")) {
            take_out.setVisibility(View.VISIBLE);
        } else {
            take_out.setVisibility(View.GONE);
        }
        siteDetailWindow.setFocusable(true);
        siteDetailWindow.setTouchable(true);
        // Together with the background set below, this lets a touch outside the window close it.
        siteDetailWindow.setOutsideTouchable(true);
        // 设置弹出窗体的背景
        siteDetailWindow.setBackgroundDrawable(new BitmapDrawable());
        // Centred over middledetail, which supplies the anchor view and position.
        siteDetailWindow.showAtLocation(middledetail, Gravity.CENTER, 0, 0);

        // Tapping anywhere in the popup opens the full station page and then closes the popup.
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SubwayPointActivity.class);
                intent.putExtra("subwaysite", subSite);
                startActivity(intent);
                siteDetailWindow.dismiss();
            }
        });
        return siteDetailWindow;
    }

    // 跳出窗
    private PopupWindow makePopupWindow(final List<SubwaySite> subwayList) {
        View view = LayoutInflater.from(SubwayActivity.this).inflate(
            R.layout.subwaysite_popupwindow, null);
        // The list popup fills the whole screen and is focusable, so it takes touches until a row
        // is chosen or it is dismissed.
        final PopupWindow mPopupwindow = new PopupWindow(view,
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        mPopupwindow.setContentView(view);
        search_site_list = (ListView) view.findViewById(R.id.search_site_list);
        // 创建自定义的Adapter
        SearchSubwayPointAdapter adapter = new SearchSubwayPointAdapter(
            context, subwayList, http);
        // 设置适配器
        search_site_list.setAdapter(adapter);
        // Rows do not take focus themselves, so focus stays with the list.
        search_site_list.setItemsCanFocus(false);
        // 设置条目的点击监听
        search_site_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                long arg3) {
                // arg2 indexes subwayList, the same list the adapter was built from, to pick the
                // station for the tapped row.
                SubwaySite subwaySite = subwayList.get(arg2);
                Intent intent = new Intent(context, SubwayPointActivity.class);
                intent.putExtra("subwaysite", subwaySite);
                startActivity(intent);
                mPopupwindow.dismiss();
            }
        });
        mPopupwindow.setFocusable(true);
        mPopupwindow.setTouchable(true);
        mPopupwindow.setOutsideTouchable(true);
        // 设置弹出窗体的背景
        mPopupwindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupwindow.showAtLocation(middledetail, Gravity.CENTER, 0, 0);
        // update() applies the focus and touch settings to the window that is already showing.
        mPopupwindow.update();
        return mPopupwindow;
    }

    // 防止快速点击
    private void isQuickClick() {
        // The stored time advances only when more than 1000 ms have passed since it: with 5000
        // stored, a click at 5600 leaves 5000 and one at 6200 stores 6200.
        long current = System.currentTimeMillis();
        if (current - lastClick > 1000) {// 1秒防止连续点击
            lastClick = current;
        }
    }

    /**
     * Opens the assets subway.png and subway.xml and hands both to the map view, passing the XML
     * stream first and the PNG stream second.
     */
    protected void initDatas() {
        InputStream mapPath = null;
        InputStream mapIcon = null;
        try {
            mapPath = getResources().getAssets().open("subway.png");
            mapIcon = getResources().getAssets().open("subway.xml");
            map_view.loadMap(mapIcon, mapPath);
            // The handler is attached only when loadMap succeeds; any failure in opening or
            // loading is printed and leaves the map without hot-area clicks.
            map_view.setHandler(mapHandler);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed as soon as loadMap returns or throws, so the map view can
            // read them only during that call; a stream left null by a failed open reaches these
            // calls too.
            FileUtils.closeQuietly(mapPath);
            FileUtils.closeQuietly(mapIcon);
        }
    }
}
