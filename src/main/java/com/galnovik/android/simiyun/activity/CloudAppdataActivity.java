/*
 * Shows application data folders in four swipeable pages, and keeps the tab header in step with
 * the pager through selectTab and onPageSelected. Selecting a page, or a successful login with
 * action 18, builds a one-item folder request under /应用数据/ and hands it to a lazily created
 * ListResultHandler. The result of request 8 comes back through dispatchResult. Tapping a list
 * entry opens CloudFileDetailActivity for that entry. Back and finish share the fromEntry flag, so
 * EntryActivity is started at most once when the screen is left.
 */
package com.galnovik.android.simiyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.e.api.exception.ApiException;
import com.e.api.AppDataDirs;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.base.BaseAuthenticateActivity;
import com.galnovik.android.simiyun.adapter.NewsListAdapter;
import com.galnovik.android.simiyun.adapter.NewsPagerAdapter;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.model.TaskGroup;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.filemenu.ListResultHandler;
import com.galnovik.android.simiyun.view.PagedView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 类说明:分相框相关的事件类。
 */
public class CloudAppdataActivity extends BaseAuthenticateActivity implements ViewPager.OnPageChangeListener,
        AdapterView.OnItemClickListener, PagedView {
    
    private ViewGroup tabHeader;
    private ViewPager pager;
    private NewsPagerAdapter pagerAdapter;
    private List<View> tabViews;
    private View pageIndicator;
    /**
     * Holds the starting page index, taken from the isAppdata extra; it is -1 when the extra is
     * absent.
     */
    private int appDataType = 0;
    private long lastTime = 0;

    /**
     * Created on first use by onPageSelected or onLoginResult and reused afterwards.
     */
    ListResultHandler dataLoader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.lw_activity_appdata);
        
        pageIndicator = findViewById(R.id.pageIndicator);
        pager = (ViewPager) findViewById(R.id.pager);
        
        tabHeader = (ViewGroup) findViewById(R.id.tabHeader);
        Intent intent = getIntent();
        appDataType = intent.getIntExtra("isAppdata", -1);
        tabViews = new ArrayList<View>();
        // The tag records which tab index holds the indicator, starting at 0.
        pageIndicator.setTag(0);
        for (int i = 0; i < tabHeader.getChildCount(); i++) {
        	View view = tabHeader.getChildAt(i);
            view.setTag(i);
            view.setOnClickListener(tabClickListener);
            tabViews.add(tabHeader.getChildAt(i));
        }
        selectTab(tabViews.get(0), false);
        setupPager();
    }

    /**
     * 方法说明:初始化分相框标签。
     */
    private void setupPager() {
        List<NewsListAdapter> adapterList = new ArrayList<NewsListAdapter>();
        // There is one empty list adapter per page, which gives the four pages that the range
        // check below assumes.
        for (int i = 0; i < 4; i++) {
            ArrayList<TransferTask> list = new ArrayList<TransferTask>();
            NewsListAdapter lstAdapter = new NewsListAdapter(this, list);
            adapterList.add(lstAdapter);
        }
        pagerAdapter = new NewsPagerAdapter(this, adapterList);
        pagerAdapter.setItemClickListener(this);
        // An offscreen limit equal to the page count keeps all four pages alive while swiping.
        pager.setOffscreenPageLimit(adapterList.size());
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        // Out-of-range values, including the -1 default, leave the pager on its first page.
        if (appDataType >= 0 && appDataType < 4) {
            pager.setCurrentItem(appDataType);
        }
    }

    /**
     * 方法说明:设置分类列表类型。
     */
    void selectTab(View view, Boolean selectIndicator) {
        view.setSelected(true);

        int activeTabIndex = tabHeader.indexOfChild(view);
        // The indicator is moved into the chosen tab only when its recorded index differs, so
        // choosing the same tab again does not detach and re-add it.
        if (((Integer) pageIndicator.getTag()) != activeTabIndex) {
            ((ViewGroup) pageIndicator.getParent()).removeView(pageIndicator);
            ((ViewGroup) view).addView(pageIndicator);
            pageIndicator.setTag(activeTabIndex);
        }
        
        for (int i = 0; i < tabHeader.getChildCount(); i++) {
            if (activeTabIndex != i) {
                tabHeader.getChildAt(i).setSelected(false);
            }
        }
        // selectIndicator is true when the call comes from onPageSelected; skipping setCurrentItem
        // there keeps the pager from being driven by its own page-change callback.
        if (!selectIndicator) {
            pager.setCurrentItem(((Integer) view.getTag()));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }
    
    @Override
    public void onPageSelected(int position) {
        selectTab(tabViews.get(position), true);
        // Loading is skipped until a cloud session exists and reports ready.
        if (AppState.cloud != null && AppState.cloud.getSession().isReady()) {
            if (dataLoader == null) {
                dataLoader = new ListResultHandler(this);
            }
            List<TransferTask> files = new ArrayList<TransferTask>();
            // The page index is shifted by one for AppDataDirs, so page 0 asks for directory 1 and
            // page 3 asks for directory 4.
            String appDir = AppDataDirs.getDirName(position + 1);
            appDir = "/应用数据/" + appDir;
            files.add(new TransferTask(appDir, appDir));
            dataLoader.loadItems(files);
        }
    }

    private View.OnClickListener tabClickListener = new CloudAppdataClickListener(this);

    // 列表项单击事件处理。
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        int current = pager.getCurrentItem();
        // The clicked row is looked up in the adapter of the page currently shown, since each page
        // has its own list.
        TransferTask task = pagerAdapter.getAdapterAt(current).getEntry(position);
        List<TransferTask> tasks = new ArrayList<TransferTask>();
        tasks.add(task);
        
        Intent intent = new Intent(this, CloudFileDetailActivity.class);
        intent.putExtra("files", (ArrayList<?> )tasks);
        intent.putExtra("showBottomTools" , false);
        startActivity(intent);
    }

    @Override
    public final PagerAdapter getPager() {
        return pagerAdapter;
    }

    @Override
    public final void reload() {
         pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public final void dispatchResult(int requestId, Bundle requestedFolderTag, boolean r, String error,
            Object result, ApiException exception) {
        switch (requestId) {
            // Request 8 is the folder listing started by dataLoader. Its result goes back to
            // dataLoader, and lastTime records when it arrived. The case then falls through to
            // default, which only breaks.
            case 8:
                dataLoader.onRequestFinished(r, result);
                lastTime = new Date().getTime();
            default:
                break;
        }

        // Every result, including request 8, is also passed to the base class.
        super.dispatchResult(requestId, requestedFolderTag, r, error, result, exception);
    }

    @Override
    protected final void onLoginResult(boolean r, TaskGroup loginInfo, ApiException exception) {
        super.onLoginResult(r, loginInfo, exception);
        if (r) {
            
            switch (action) {
                case 18:
                    
                    if (dataLoader == null) {
                        dataLoader = new ListResultHandler(this);
                    }
                    List<TransferTask> files = new ArrayList<TransferTask>();
                    // This uses the page index from the intent, so a missing isAppdata extra (-1)
                    // becomes getDirName(0).
                    String appDir = AppDataDirs.getDirName(appDataType + 1);
                    appDir = "/应用数据/" + appDir;
                    files.add(new TransferTask(appDir, appDir));
                    dataLoader.loadItems(files);
                    break;
                default:
                    break;
            }
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // initialized is set to the opposite of fromEntry. fromEntry is then set so the finish
            // call below does not start EntryActivity.
            if (fromEntry) {
                initialized = false;
            } else {
                initialized = true;
            }
            fromEntry = true;
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // EntryActivity is started only when this screen was not reached from it and a non-empty
        // userId is known. It receives the user id, and AppState.maxRetry as userType.
        if (!fromEntry && (userId != null && !"".equalsIgnoreCase(userId))) {
            Intent intent = new Intent(this, EntryActivity.class);
            intent.putExtra("userid", userId);
            intent.putExtra("userType", AppState.maxRetry);
            startActivity(intent);
            // Setting the flag stops a second finish call from starting EntryActivity again.
            fromEntry = true;
        }
        super.finish();
    }
    
    
}
