/*
 * Shows a search result as a map fragment and a list fragment that the user switches between with
 * a radio group. onCreate inflates the layout, then initView orders the two fragments by the
 * intent's "goto" flag. It sets the title from the intent's "searchtype" and, for a stop or line
 * search, its parcelable, then hands the fragments and radio group to ViewSwitchFragmentAdapter.
 * Clicks on the switch controls clear MainApplication.SHOWDETAIL for stop searches, and showMapFg
 * checks the first unchecked button.
 */
package com.norvitia.ejt.service.poisearch.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norvitia.ejt.R;
import com.norvitia.ejt.app.MainApplication;
import com.norvitia.ejt.base.model.Busline;
import com.norvitia.ejt.base.model.Busstop;
import com.norvitia.ejt.service.realtimebus.adapter.ViewSwitchFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class MapAndListActivity extends FragmentActivity 
implements View.OnClickListener, MapViewFragment.MyListener{

    private RadioButton rb_listview;
    private RadioButton rb_mapview;
    private TextView    tv_title;
    private ImageView   iv_back;

    private List<Fragment> fragments; // Fragments集合
    private MapViewFragment mvFragment;
    private ListViewFragment lvFragment;
    private RadioGroup rg_viewswitch;
    private ViewSwitchFragmentAdapter fa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ejt_activity_mapandlist);
        this.initView();
    }

    /**
     * Because super is not called, the fragment state that FragmentActivity would write into
     * outState is not saved either.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is deliberately not saved.
    }

    private void initView() {

        fragments = new ArrayList<Fragment>();

        mvFragment = new MapViewFragment();
        lvFragment = new ListViewFragment();

        iv_back = (ImageView) findViewById(R.id.back);
        rg_viewswitch = (RadioGroup) findViewById(R.id.rg_viewswitch);
        rg_viewswitch.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);

        rb_listview = (RadioButton) findViewById(R.id.rb_listview);
        rb_mapview = (RadioButton) findViewById(R.id.rb_mapview);
        rb_listview.setOnClickListener(this);
        rb_mapview.setOnClickListener(this);

        // The "goto" flag puts the map fragment first and swaps the button backgrounds and words.
        // Otherwise the list fragment comes first.
        if (getIntent().getExtras().getBoolean("goto")) {
            // 设置按钮样式
            rb_listview.setBackgroundResource(R.drawable.ejt_rtb_traffic);
            rb_mapview.setBackgroundResource(R.drawable.ejt_list);
            rb_listview.setText(R.string.ejt_map);
            rb_mapview.setText("列表");
            fragments.add(mvFragment);
            fragments.add(lvFragment);
        } else {
            fragments.add(lvFragment);
            fragments.add(mvFragment);
        }

        iv_back.setOnClickListener(this);

        // An absent "searchtype" reads as 0 and falls through to the default title; only 1000002
        // and 1000003 read a parcelable.
        int type = getIntent().getExtras().getInt("searchtype");
        switch (type) {
        case 1000002:
            Busstop busstop = getIntent().getExtras().getParcelable("busstop");
            tv_title.setText(busstop.getSitename());
            break;
        case 1000003:
            Busline busline = getIntent().getExtras().getParcelable("busline");
            tv_title.setText(busline.getBusname());
            break;
        default:
            tv_title.setText("详情");
            break;
        }
        // This runs last so the adapter receives the fragment list already filled in its final
        // order.
        fa = new ViewSwitchFragmentAdapter(fragments, this,
                R.id.data_container, rg_viewswitch,false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rg_viewswitch:
            // Only a stop search (1000002) resets the shared flag; line searches and other types
            // leave it as it is.
            if (getIntent().getExtras().getInt("searchtype") == 1000002) {
                MainApplication.SHOWDETAIL = false;
            } 
            break;
        case R.id.rb_listview:
            if (getIntent().getExtras().getInt("searchtype") == 1000002) {
                MainApplication.SHOWDETAIL = false;
            }
            break;
        case R.id.rb_mapview:
            if (getIntent().getExtras().getInt("searchtype") == 1000002) {
                MainApplication.SHOWDETAIL = false;

            }
            break;
        // The back image closes this activity and returns to the previous screen.
        case R.id.back:
            finish();
            break;
        default:
            break;
        }
    }


    /**
     * Choose MapView Fragment.
     */
    public void showMapFg() {
        // Each child of the group is cast to RadioButton, so the group must hold only radio
        // buttons.
        RadioButton view = null;
        for (int i = 0; i < rg_viewswitch.getChildCount(); i++) {
            view = (RadioButton) rg_viewswitch.getChildAt(i);
            if (!view.isChecked()) {
                break;
            }
        }
        // view ends as the first unchecked child, or the last child if all are checked, and is
        // null only for an empty group; with two buttons and the first checked, the second becomes
        // checked.
        if (view != null) {
            view.setChecked(true);
        }
    }


}
