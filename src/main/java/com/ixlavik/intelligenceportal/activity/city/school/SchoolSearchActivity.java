/*
 * Drives a two-step school-district lookup. The district list is requested during onCreate. The
 * user then picks a district and a primary or middle school type, which triggers a request for
 * that district's schools, and finally picks a school and submits. The current selection lives in
 * shared fields (districtId, schoolType, schoolId, listDistrict, listSchool) that the click
 * handlers, both popup pickers, the switch callback and onPostHandle all read and write. Replies
 * arrive in onPostHandle keyed by the request id given to httpRequest. Submitting passes the three
 * ids to SchoolSearchresultActivity as intent extras.
 */
package com.ixlavik.intelligenceportal.activity.city.school;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.school.DistrictAdapter;
import com.ixlavik.intelligenceportal.school.SchoolAdapter;
import com.ixlavik.intelligenceportal.model.city.school.ListDistrict;
import com.ixlavik.intelligenceportal.model.city.school.ListSchool;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.view.myswitch.MySwitch;
import com.ixlavik.intelligenceportal.view.myswitch.OnSwitchChangedListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Description:学区查询主界面<br>
 */
public class SchoolSearchActivity extends BaseActivity implements
        OnClickListener , OnSwitchChangedListener{

    private TextView text_title;

    private RelativeLayout btn_left;

    private RelativeLayout area;

    private TextView text_area_name;

    private RelativeLayout schoole;

    private TextView text_school_name;

    private Button search;

    private TextView text_pri;

    private TextView text_mid;

    private LinearLayout linear_pri;

    private LinearLayout linear_mid;

    /**
     * Rebuilt each time the district popup opens, over the districts cached at that moment.
     */
    private DistrictAdapter areaAdapter;

    /**
     * Rebuilt each time the school popup opens, over the list handed to namePopupWindow.
     */
    private SchoolAdapter nameAdapter;

    // 学校类型
    private String schoolType;

    /**
     * Replaced only by a successful district reply; until then it is the empty holder made in
     * initRes, so the area popup shows nothing.
     */
    private ListDistrict listDistrict;

    /**
     * Reset to an empty ListSchool whenever the district or type changes, so the school picker
     * reports no schools instead of offering the previous selection's schools while a new request
     * is pending or after it fails.
     */
    ListSchool listSchool;

    // 学校id
    String schoolId;

    // 区域ID
    String districtId;

    private IpHttpManager httpManger;

    MySwitch myswitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ip_activity_schoolsearch);
        // Created before initRes and sendDistricts so the first request can go out during
        // onCreate.
        httpManger = new IpHttpManager(this, mHandler, this);
        // Type "0" matches the primary tab that is highlighted as selected; districtId "" is what
        // the school and search handlers read as no district chosen yet.
        schoolType = "0";
        districtId = "";
        initRes();
        // The district list is fetched straight away but only shown once the user taps the area
        // row.
        sendDistricts();
    }

    /**
     * 描述: 初始化组件 <br/>
     */
    private void initRes() {
        // 标题
        btn_left = (RelativeLayout) findViewById(R.id.ip_btn_back);
        text_title = (TextView) findViewById(R.id.bt_back_content);
        // 区域
        area = (RelativeLayout) findViewById(R.id.rl_school_search_area);
        text_area_name = (TextView) findViewById(R.id.tv_school_search_areaname);
        // 学校名称
        schoole = (RelativeLayout) findViewById(R.id.rl_school_search_schoole);
        text_school_name = (TextView) findViewById(R.id.tv_school_search_schoolename);
        // 查询按钮
        search = (Button) findViewById(R.id.btn_school_search);
        // 小学
        linear_pri = (LinearLayout) findViewById(R.id.linear_pri);
        text_pri = (TextView) findViewById(R.id.text_pri);
        // 中学
        linear_mid = (LinearLayout) findViewById(R.id.linear_mid);
        text_mid = (TextView) findViewById(R.id.text_mid);
        //开关
        myswitch = (MySwitch) findViewById(R.id.btn_myswitch);
        // The switch reports its two halves through changed(), which does the same work as the
        // primary and middle tabs.
        myswitch.setListener(this);
        text_title.setText("学区查询");
        text_title.setTextColor(getResources().getColor(R.color.schoolsearch));

        listDistrict = new ListDistrict();
        listSchool = new ListSchool();

        btn_left.setOnClickListener(this);
        area.setOnClickListener(this);
        schoole.setOnClickListener(this);
        search.setOnClickListener(this);
        linear_pri.setOnClickListener(this);
        linear_mid.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ip_btn_back:
                finish();
                break;
            // Changing type drops the chosen school and the cached schools, sets type "0",
            // recolors the tabs to mark primary as active and refetches schools for the current
            // district.
            case R.id.linear_pri:
                schoolId = "";
                text_school_name.setText(null);
                listSchool = new ListSchool();
                schoolType = "0";
                text_pri.setTextColor(this.getResources().getColor(R.color.school_tab_selected));
                text_mid.setTextColor(this.getResources().getColor(R.color.content_text1));
                sendSchools();
                break;
            // Same steps as the primary branch, with type "1" and the tab colors swapped.
            case R.id.linear_mid:
                schoolId = "";
                text_school_name.setText(null);
                listSchool = new ListSchool();
                schoolType = "1";
                text_pri.setTextColor(this.getResources().getColor(R.color.content_text1));
                text_mid.setTextColor(this.getResources().getColor(R.color.school_tab_selected));
                sendSchools();
                break;
            // 选择区域
            case R.id.rl_school_search_area:
                // Clearing schoolId here makes search refuse to start until a school is picked
                // again, because the school list is about to be replaced for the new district.
                schoolId = "";
                areaPopupWindow(listDistrict);
                break;
            case R.id.rl_school_search_schoole:
                // 选择学校
                if ("".equals(districtId)) {
                    Toast.makeText(this, "请选择所在地区", Toast.LENGTH_LONG).show();
                } else {
                    if (listSchool == null || listSchool.getSchools() == null
                            || listSchool.getSchools().size() == 0) {
                        Toast.makeText(this, "没有获得所在地区对应的相关学校", Toast.LENGTH_LONG).show();
                    } else {
                        namePopupWindow(listSchool);
                    }

                }
                break;
            // 查询
            case R.id.btn_school_search:
                // District is checked before school so the user is told about the earlier missing
                // step first.
                if ("".equals(districtId)) {
                    Toast.makeText(this, "请选择所在地区", Toast.LENGTH_LONG).show();
                } else if ("".equals(schoolId)) {
                    Toast.makeText(this, "请选择学校", Toast.LENGTH_LONG).show();
                } else {
                    // The result screen reads these three extras back by the same keys.
                    Intent intent = new Intent(SchoolSearchActivity.this,
                            SchoolSearchresultActivity.class);
                    intent.putExtra("schoolId", schoolId);
                    intent.putExtra("districtId", districtId);
                    intent.putExtra("schoolType", schoolType);
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 描述: 选择区域弹出. <br/>
     * 
     * @param list
     */
    @SuppressWarnings("deprecation")
    private void areaPopupWindow(final ListDistrict list) {
        // Returns silently when no districts are loaded, so tapping the area row before the first
        // successful reply does nothing.
        if (list == null || list.getDistricts() == null
                || list.getDistricts().size() == 0) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.ip_city_school_district_list,
                null);
        // 创建PopupWindow对象
        final PopupWindow pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);
        pop.setContentView(view);
        ListView list_issue = (ListView) view.findViewById(R.id.lv_hoditem_info);
        LayoutInflater inflater_foot = LayoutInflater.from(this);
        // 引入窗口配置文件
        View view_foot = inflater_foot.inflate(R.layout.ip_item_footer_cancel,
                null);
        TextView tv_cancel = (TextView) view_foot.findViewById(R.id.tv_cancel);
        // The cancel footer becomes one extra list row placed after all districts, so its position
        // equals the district count.
        list_issue.addFooterView(view_foot);

        areaAdapter = new DistrictAdapter(this, list.getDistricts());
        list_issue.setAdapter(areaAdapter);

        list_issue
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        // The popup closes on any row tap, the footer included, before the
                        // position is checked.
                        pop.dismiss();
                        // Positions past the last district belong to the footer and select
                        // nothing; for example with 5 districts the footer is position 5 and
                        // returns here.
                        if (position >= list.getDistricts().size()) {
                            return;
                        }
                        // Picking a district clears the shown school and cached schools, stores
                        // the new id and name, then requests that district's schools for the
                        // current type.
                        text_school_name.setText(null);
                        listSchool = new ListSchool();
                        districtId = list.getDistricts().get(position)
                                .getDistrictId();
                        text_area_name.setText(list.getDistricts()
                                .get(position).getDistrictName());
                        sendSchools();
                    }
                });

        // 取消
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });

        pop.setFocusable(true);
        pop.setTouchable(true);
        // Outside touches dismiss the popup just as the cancel footer does.
        pop.setOutsideTouchable(true);
        // 设置PopupWindow弹出窗体的宽
        pop.setWidth(LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        pop.setFocusable(true);
        // 设置PopupWindow弹出窗体动画效果
        pop.setAnimationStyle(R.style.Animation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置PopupWindow弹出窗体的背景
        pop.setBackgroundDrawable(dw);
        // 以空的BitmapDrawable替换背景
        BitmapDrawable dw_1 = new BitmapDrawable();
        // 设置PopupWindow弹出窗体的背景
        pop.setBackgroundDrawable(dw_1);
        // The second setBackgroundDrawable call replaces the translucent color with the empty
        // BitmapDrawable, and setHeight replaces the constructor's MATCH_PARENT height, so the
        // popup is as tall as its content and centered over the root layout.
        pop.showAtLocation((View) this.findViewById(R.id.ip_rl_main), Gravity.CENTER,
                0, 0);

    }

    /**
     * 描述: 选择学校弹出. <br/>
     * 
     * @param listSchool
     */
    @SuppressWarnings("deprecation")
    private void namePopupWindow(final ListSchool listSchool) {
        // Repeats the empty check that onClick makes before calling here, so the method does
        // nothing when given no schools.
        if (listSchool == null || listSchool.getSchools() == null
                || listSchool.getSchools().size() == 0) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.ip_city_school_district_list,
                null);
        // 创建PopupWindow对象
        final PopupWindow pop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, true);
        pop.setContentView(view);
        ListView list_issue = (ListView) view
                .findViewById(R.id.lv_hoditem_info);
        LayoutInflater inflater_foot = LayoutInflater.from(this);
        // 引入窗口配置文件
        View view_foot = inflater_foot.inflate(R.layout.ip_item_footer_cancel,
                null);
        TextView tv_cancel = (TextView) view_foot.findViewById(R.id.tv_cancel);
        list_issue.addFooterView(view_foot);

        // The parameter shadows the listSchool field, so the adapter and click handler keep using
        // the list captured when the popup opened even if a later reply replaces the field.
        nameAdapter = new SchoolAdapter(this, listSchool.getSchools());
        list_issue.setAdapter(nameAdapter);

        list_issue
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        pop.dismiss();
                        // Footer guard as in the district picker: the cancel row sits at position
                        // equal to the school count.
                        if (position >= listSchool.getSchools().size()) {
                            return;
                        }
                        // Only the school id and name change; district and type stay as they are,
                        // so the three extras sent by search belong together.
                        schoolId = listSchool.getSchools().get(position)
                                .getSchoolId();
                        text_school_name.setText(listSchool.getSchools()
                                .get(position).getSchoolName());
                    }
                });

        // 取消
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });

        pop.setFocusable(true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        // 设置PopupWindow弹出窗体的宽
        pop.setWidth(LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        pop.setFocusable(true);
        // 设置PopupWindow弹出窗体动画效果
        pop.setAnimationStyle(R.style.Animation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置PopupWindow弹出窗体的背景
        pop.setBackgroundDrawable(dw);
        // 以空的BitmapDrawable替换背景
        BitmapDrawable dw_1 = new BitmapDrawable();
        // 设置PopupWindow弹出窗体的背景
        pop.setBackgroundDrawable(dw_1);
        // Same background, height and placement handling as the district popup.
        pop.showAtLocation((View) this.findViewById(R.id.ip_rl_main), Gravity.CENTER,
                0, 0);

    }

    /**
     * 描述:获取区域列表接口. <br/>
     */
    private void sendDistricts() {
        // The loading dialog is shown only when it exists and is not already up; onPostHandle
        // closes it when any reply arrives.
        if (mPopupDialog != null && !mPopupDialog.isShowing()) {
            mPopupDialog.show();
        }
        Map<String, String> datas = new HashMap<String, String>();
        // Request id 1000000 is matched in onPostHandle to store the reply as the district list;
        // the request carries no parameters.
        httpManger.httpRequest(1000000,
                datas, true);

    }

    /**
     * 描述:获取学校列表接口. <br/>
     */
    final void sendSchools() {
        if (mPopupDialog != null && !mPopupDialog.isShowing()) {
            mPopupDialog.show();
        }
        Map<String, String> datas = new HashMap<String, String>();
        // The school list depends on both district and type, so every change to either one calls
        // this method again.
        datas.put("districtId", districtId);
        datas.put("schoolType", schoolType);
        // Request id 1000001 routes the reply into listSchool.
        httpManger.httpRequest(1000001, datas,
                true);

    }

    @Override
    protected void onPostHandle(int requestId, Object object, boolean isSuccess,
            int errorCode) {
        super.onPostHandle(requestId, object, isSuccess, errorCode);
        // The dialog is closed for every reply, successful or not, so a failed request does not
        // leave it on screen.
        if (mPopupDialog != null && mPopupDialog.isShowing()) {
            mPopupDialog.dismiss();
        }
        // On failure the cached lists keep their previous contents; for schools that is the empty
        // list set just before the request.
        if (isSuccess) {
            switch (requestId) {
            case 1000000:
                // Replacing this field is all that happens here; the popup reads it the next time
                // the area row is tapped.
                listDistrict = (ListDistrict) object;

                break;
            case 1000001:
                listSchool = (ListSchool) object;
                break;
            default:
                break;
            }
        }

    }

    @Override
    public void changed(View view) {
        switch (view.getId()) {
        case R.id.innovate_mapsearch_btn_left:
            schoolId = "";
            text_school_name.setText(null);
            listSchool = new ListSchool();
            schoolType = "0";
            text_pri.setTextColor(this.getResources().getColor(R.color.school_tab_selected));
            text_mid.setTextColor(this.getResources().getColor(R.color.content_text1));
            sendSchools();
            break;
        case R.id.innovate_mapsearch_btn_right:
            schoolId = "";
            text_school_name.setText(null);
            listSchool = new ListSchool();
            schoolType = "1";
            text_pri.setTextColor(this.getResources().getColor(R.color.content_text1));
            text_mid.setTextColor(this.getResources().getColor(R.color.school_tab_selected));
            sendSchools();
            break;
            default:
                break;
        }
    }
}
