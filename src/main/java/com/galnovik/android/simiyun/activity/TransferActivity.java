/*
 * Transfer screen with two pages in a ViewPager, download at index 0 and upload at index 1, under
 * a row of header tabs. Tab clicks go through TransferClickListener and page swipes through
 * onPageSelected. Both end in selectTab, which marks one tab selected, moves the indicator view
 * into it and, for tab clicks, turns the pager. Each tab's tag and the indicator's tag hold tab
 * positions, and the tabs list, the header child order and the fragment order must line up index
 * for index.
 */
package com.galnovik.android.simiyun.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.base.BaseFragmentActivity;
import com.galnovik.android.simiyun.adapter.FragmentListAdapter;
import com.galnovik.android.simiyun.widget.transport.CloudDownloadFragment;
import com.galnovik.android.simiyun.widget.transport.CloudUploadFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 传输的界面
 *
 */

public class TransferActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
    
    // click listener of the tabs
    private OnClickListener tabClickListener = new TransferClickListener(this);
    
    /**
     * Serves the fragments list to the pager in list order.
     */
    private FragmentListAdapter adapter;
    
    // the indicator of the selected tab (download or upload)
    private View indicator;
    
    // used to get the tabs which can be clicked
    private ViewGroup tabGroup;

    // used to store the tabs
    private ArrayList<View> tabs;

    // used to store the fragments--download and uploading
    private List<Fragment> fragments;

    // swap between the fragments
    private ViewPager pager;

    // the fragment of uploading
    private CloudUploadFragment uploadFragment;

    // the fragment of downloading
    private CloudDownloadFragment downloadFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lw_activity_transfer);
        tabGroup = (ViewGroup) findViewById(R.id.tabHeader);
        indicator = findViewById(R.id.pageIndicator);
        pager = (ViewPager) findViewById(R.id.pager);
        tabs = new ArrayList<View>();
        // Tag 0 records that the indicator belongs to tab 0, so the first selectTab call for tab 0
        // leaves it in place.
        indicator.setTag(0);
        // Each tab's tag becomes its child index, which selectTab later uses as the pager item.
        // Tab i therefore shows fragment i.
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            View tab = tabGroup.getChildAt(i);
            tab.setTag(i);// set flag for position
            tab.setOnClickListener(tabClickListener);
            tabs.add(tabGroup.getChildAt(i));
        }
        // Just focus the first one
        selectTab(tabs.get(0), false);
        // initiate the adapter by several fragments
        fragments = new ArrayList<Fragment>();
        uploadFragment = new CloudUploadFragment();
        downloadFragment = new CloudDownloadFragment();
        // Insertion order fixes page indexes: 0 is download and 1 is upload.
        fragments.add(downloadFragment);
        fragments.add(uploadFragment);
        adapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
    }

    /**
     * Precondition: view is a child of tabGroup and a ViewGroup, because the indicator is added
     * into it. A null pageChanged would fail at booleanValue().
     */
    final void selectTab(View view, Boolean pageChanged) {
        view.setSelected(true);
        int position = tabGroup.indexOfChild(view);
        // The indicator moves only when its tag differs from the target. For example, with the
        // indicator in tab 0 and tab 1 chosen, 0 ≠ 1, so it is detached from its current parent,
        // added to tab 1, and tagged 1.
        if (((Integer) indicator.getTag()) != position) {
            ViewGroup parent = (ViewGroup) indicator.getParent();
            parent.removeView(indicator);
            ((ViewGroup) view).addView(indicator);
            indicator.setTag(position);
            // add indicator of tab
        }
        // Clears the selected state on every other tab, so only one tab is selected.
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            if (position != i)
                tabGroup.getChildAt(i).setSelected(false);
        }
        // onPageSelected passes true because the pager is already on that page. A false value
        // moves the pager to the index stored in the tab's tag.
        if (!pageChanged.booleanValue()) {
            pager.setCurrentItem(((Integer) view.getTag()));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.out.println("this is the second activity!!");
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // arg0 is the new page index and is used directly as an index into tabs, relying on tabs
        // and pages sharing order.
        selectTab(tabs.get(arg0), true);

    }
}
