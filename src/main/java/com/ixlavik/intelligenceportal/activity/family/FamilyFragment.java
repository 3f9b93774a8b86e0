/*
 * Shows a family dashboard with the first home's water bill, gas bill and count of elderly-care
 * watchers, and routes taps on each tile to the matching screen. onCreateView binds the views and
 * creates the HTTP manager; refresh() then sends request code 4, and onPostHandle passes the
 * returned HomeListEntity to setFamilyData, which fills the tiles. The homes list saved there is
 * what onClick later reads to choose between list and bind screens. A user whose real-name state
 * is "2" gets no request, and every tile tap opens HelpActivity with a module id instead.
 */
package com.ixlavik.intelligenceportal.activity.family;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.BaseFragment;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.family.homecare.HealthHelpActivity;
import com.ixlavik.intelligenceportal.activity.family.homecare.HomeMemberActivity;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.activity.setting.news.SettingMainActivity;
import com.ixlavik.intelligenceportal.model.family.FeeEntity;
import com.ixlavik.intelligenceportal.model.family.HomeEntity;
import com.ixlavik.intelligenceportal.model.family.HomeListEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.FamilyUtil;
import com.ixlavik.intelligenceportal_extends.modules.myfamily.gas.NewGasBindActivity;
import com.ixlavik.intelligenceportal_extends.modules.myfamily.gas.NewGasListActivity;
import com.ixlavik.intelligenceportal_extends.modules.myfamily.water.NewWaterBindActivity;
import com.ixlavik.intelligenceportal_extends.modules.myfamily.water.NewWaterListActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilyFragment extends BaseFragment implements OnClickListener {

    private TextView textTitle;
    private ImageButton butLeft;
    private ImageButton butRight;

    BaseActivity baseActivity;
    /**
     * Set only by setFamilyData; stays null until the first successful response, and onClick does
     * nothing for the regular flow while it is null.
     */
    private List<HomeEntity> homes;

    /**
     * Replies arrive through mHandler and end up in onPostHandle, so this must exist before
     * refresh() sends anything.
     */
    private IpHttpManager http;
    private LinearLayout waterLayout;
    private LinearLayout gasLayout;
    private LinearLayout healthLayout;
    private TextView textWaterPayed;
    private TextView textWaterTitle;
    private TextView textWaterCount;
    private TextView textWaterAdd;
    private TextView textGasPayed;
    private TextView textGasTitle;
    private TextView textGasCount;
    private TextView textGasAdd;
    private TextView textHealthAdd;
    private LinearLayout layoutWaterUnpayed;
    private LinearLayout layoutGasUnpayed;
    private TextView textHealthInfo;

    public static FamilyFragment newInstance() {
        return new FamilyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters from the container are not applied to
        // the root view.
        View view = inflater.inflate(R.layout.fragment_family, null);

        textTitle = (TextView) view.findViewById(R.id.textview_center);
        butLeft = (ImageButton) view.findViewById(R.id.imagebutton_left);
        butRight = (ImageButton) view.findViewById(R.id.imagebutton_right);

        textTitle.setText(R.string.menu_family);
        textTitle.setTextColor(getResources().getColor(R.color.textcolor_white));
        butLeft.setOnClickListener(this);
        butRight.setOnClickListener(this);

        // Replaces the listener set just above, so taps on the left button start the login screen
        // and finish the host activity rather than reaching onClick(View).
        butLeft.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(baseActivity, LoginActivity.class);
                startActivity(intent);
                baseActivity.finish();
            }
        });

        butRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(baseActivity, SettingMainActivity.class);
                baseActivity.startActivity(intent);

            }
        });

        // The anonymous listeners read this field only when tapped, so assigning it after they are
        // created still works.
        baseActivity = (BaseActivity) getActivity();

        http = new IpHttpManager(baseActivity, mHandler);
        initFamily(view);

        return view;
    }

    /**
     * Must run after the title-bar buttons are bound in onCreateView, because it changes their
     * visibility by real-name state.
     */
    private void initFamily(View parent) {
        waterLayout = (LinearLayout) parent.findViewById(R.id.layout_home_water);
        gasLayout = (LinearLayout) parent.findViewById(R.id.layout_home_gas);
        healthLayout = (LinearLayout) parent.findViewById(R.id.layout_home_health);
        waterLayout.setOnClickListener(this);
        gasLayout.setOnClickListener(this);
        healthLayout.setOnClickListener(this);
        textWaterPayed = (TextView) parent.findViewById(R.id.text_home_water_payed);
        textWaterTitle = (TextView) parent.findViewById(R.id.text_home_water_title);
        textWaterCount = (TextView) parent.findViewById(R.id.text_home_water_count);
        textWaterAdd = (TextView) parent.findViewById(R.id.text_home_water_add);
        layoutWaterUnpayed = (LinearLayout) parent.findViewById(R.id.layout_home_water_unpayed);
        textGasPayed = (TextView) parent.findViewById(R.id.text_home_gas_payed);
        textGasTitle = (TextView) parent.findViewById(R.id.text_home_gas_title);
        textGasCount = (TextView) parent.findViewById(R.id.text_home_gas_count);
        textGasAdd = (TextView) parent.findViewById(R.id.text_home_gas_add);
        layoutGasUnpayed = (LinearLayout) parent.findViewById(R.id.layout_home_gas_unpayed);
        textHealthAdd = (TextView) parent.findViewById(R.id.text_home_health_add);
        textHealthInfo = (TextView) parent.findViewById(R.id.text_home_health_info);

        // Called on the returned string with no null check, so the application must already hold a
        // real-name state here.
        String realNameState = IpApplication.getInstance().getRealNameState();
        if (realNameState.equals("0")) {
            butLeft.setVisibility(View.GONE);
            butRight.setVisibility(View.VISIBLE);
        } else if (realNameState.equals("1")) {
            butLeft.setVisibility(View.GONE);
            butRight.setVisibility(View.VISIBLE);
        } else if (realNameState.equals("2")) {
        }
    }

    /**
     * Needs http, so it does nothing if called before onCreateView; an empty parameter map is
     * sent, and the call's third argument is true.
     */
    private void sendHomeRequest() {
        if (http != null) {
            Map<String, Object> map = new HashMap<String, Object>();
            String realNameState = IpApplication.getInstance().getRealNameState();
            if (realNameState.equals("2")) {
            } else {
                http.httpRequest(4, map, true);
            }
        }
    }

    /**
     * Refetches only when FamilyUtil reports that family data changed, so returning to this screen
     * otherwise keeps the old tiles.
     */
    @Override
    public void onResume() {
        if (FamilyUtil.isFamilyInfoChanged()) {
            refresh();
        }
        super.onResume();
    }

    @Override
    public void refresh() {
        sendHomeRequest();
        super.refresh();
    }

    /**
     * Every successful response, whatever its request code, is cast to HomeListEntity in
     * setFamilyData; failed responses leave the tiles as they were.
     */
    @Override
    protected void onPostHandle(int requestCode, Object result, boolean success, int posId) {
        super.onPostHandle(requestCode, result, success, posId);
        if (mPopupDialog != null && baseActivity.mPopupDialog.isShowing()) {
            baseActivity.mPopupDialog.dismiss();
        }
        if (success) {
            switch (requestCode) {
            case 4:
                setFamilyData(result);
                break;

            default:
                setFamilyData(result);
                break;
            }
        }
    }

    /**
     * Only homes.get(0) feeds the tiles; an empty or null list leaves every view untouched.
     */
    private void setFamilyData(Object result) {
        HomeListEntity entity = (HomeListEntity) result;
        homes = entity.getHomes();
        if (homes != null && homes.size() != 0) {
            // Zero watchers shows the prompt to add one; any other count shows the styled count
            // text instead.
            if (homes.get(0).getGraybeardWatchers() == 0) {
                textHealthAdd.setVisibility(View.VISIBLE);
                textHealthInfo.setVisibility(View.GONE);

            } else {
                textHealthAdd.setVisibility(View.GONE);
                textHealthInfo.setVisibility(View.VISIBLE);
                String info = "已关注" + homes.get(0).getGraybeardWatchers() + "人";
                SpannableStringBuilder style = new SpannableStringBuilder(info);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(
                        R.color.homecare_hasjoinnum));
                ForegroundColorSpan greenSpan = new ForegroundColorSpan(getResources().getColor(
                        R.color.green));
                // For a count of 5 the text has length 5: the prefix spans 0 to 3 in green, index
                // 3 to 4 (the digit) in the watcher colour, and 4 to 5 (the last character) in
                // green again, so multi-digit counts stay fully in the middle span.
                style.setSpan(greenSpan, 0, 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                style.setSpan(redSpan, 3, info.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                style.setSpan(greenSpan, info.length() - 1, info.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                textHealthInfo.setText(style);
            }
            // getWaters() and getGass() are read without null checks, so the entity must supply
            // lists, possibly empty.
            HomeEntity homeEntity = homes.get(0);
            // A non-empty list shows the first bill's month and fee and hides the add prompt; an
            // empty list shows only the add prompt. The paid label is hidden in both branches.
            if (homeEntity.getWaters().size() > 0) {
                FeeEntity waterFee = homeEntity.getWaters().get(0);
                textWaterAdd.setVisibility(View.GONE);
                textWaterPayed.setVisibility(View.GONE);
                layoutWaterUnpayed.setVisibility(View.VISIBLE);
                textWaterTitle.setText(waterFee.getMonth() + "月份");
                textWaterCount.setText(waterFee.getFee());
            } else {
                textWaterAdd.setVisibility(View.VISIBLE);
                textWaterPayed.setVisibility(View.GONE);
                layoutWaterUnpayed.setVisibility(View.GONE);
            }
            if (homeEntity.getGass().size() > 0) {
                FeeEntity feetEntity = homeEntity.getGass().get(0);
                textGasAdd.setVisibility(View.GONE);
                textGasPayed.setVisibility(View.GONE);
                layoutGasUnpayed.setVisibility(View.VISIBLE);
                textGasTitle.setText(feetEntity.getMonth() + "月份");
                textGasCount.setText(feetEntity.getFee());
            } else {
                textGasAdd.setVisibility(View.VISIBLE);
                textGasPayed.setVisibility(View.GONE);
                layoutGasUnpayed.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Two paths: state "2" opens HelpActivity for every tile, while other states use the first
     * home's bills and watchers to pick a list or bind screen.
     */
    @Override
    public void onClick(View v) {
        if (IpApplication.getInstance().getRealNameState().equals("2")) {
            String moduleid = "";
            String title = "";
            Intent intent = new Intent(getActivity(), HelpActivity.class);
            switch (v.getId()) {
            case R.id.layout_home_water:
                // The module id goes to HelpActivity, which sends it as the "moduleid" parameter
                // of request 154 to fetch that tile's pictures.
                moduleid = "6";
                title = "水费查询";
                break;
            case R.id.layout_home_gas:
                moduleid = "8";
                title = "燃气费查询";
                break;
            case R.id.layout_home_health:
                moduleid = "11";
                title = "健康";
                break;
            // Views other than the three tiles are ignored here, so no HelpActivity is started for
            // them.
            default:
                return;
            }
            intent.putExtra("moduleid", moduleid);
            intent.putExtra("title", title);
            startActivity(intent);
            return;
        }
        // Before the first successful response homes is null and tile taps are ignored.
        if (homes != null) {
            if (homes.size() == 0) {
                return;
            }
            HomeEntity entity = homes.get(0);
            String realNameState = IpApplication.getInstance().getRealNameState();
            switch (v.getId()) {
            case R.id.layout_home_water:
                // With a bill on record the list screen opens, otherwise the bind screen; both get
                // the family id under "familyid".
                if (entity.getWaters().size() > 0) {
                    Intent intent = new Intent(getActivity(), NewWaterListActivity.class);
                    intent.putExtra("familyid", entity.getFamilyId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), NewWaterBindActivity.class);
                    intent.putExtra("familyid", entity.getFamilyId());
                    startActivity(intent);
                }
                break;
            case R.id.layout_home_gas:
                if ("2".equals(IpApplication.getInstance().getRealNameState())) {
                    return;
                }
                if (entity.getGass().size() > 0) {
                    Intent intent = new Intent(getActivity(), NewGasListActivity.class);
                    // The family address is stored in FamilyUtil before either gas screen starts,
                    // so those screens can read it from there.
                    FamilyUtil.setFamilyAddress(entity.getHome().getFamilyAddr());
                    intent.putExtra("familyid", entity.getFamilyId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), NewGasBindActivity.class);
                    intent.putExtra("familyid", entity.getFamilyId());
                    FamilyUtil.setFamilyAddress(entity.getHome().getFamilyAddr());
                    startActivity(intent);
                }
                break;
            case R.id.layout_home_health:
                if (entity.getGraybeardWatchers() > 0) {
                    Intent intent = new Intent(baseActivity, HomeMemberActivity.class);
                    intent.putExtra("familyid", entity.getHome().getFamilyId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(baseActivity, HealthHelpActivity.class);
                    intent.putExtra("familyId", entity.getHome().getFamilyId());
                    startActivity(intent);
                }
                break;
            }
        }
    }
}
