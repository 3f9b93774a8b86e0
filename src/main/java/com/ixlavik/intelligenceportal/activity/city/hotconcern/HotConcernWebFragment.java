/*
 * Hosts a single WebView that shows a hot-spot detail page from a URL. getDefault stores the URL
 * in the fragment's arguments. onCreateView then inflates the layout and runs init, which finds
 * the WebView, configures it and loads that URL.
 */
package com.ixlavik.intelligenceportal.activity.city.hotconcern;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixlavik.intelligenceportal.BaseFragment;
import com.ixlavik.intelligenceportal.R;

/**
 * 热点关注资讯详情
 */
public class HotConcernWebFragment extends BaseFragment {
    View root;
    WebView     contentWebView;

    /**
     * Use this factory rather than the constructor, because init reads the "url" argument and
     * getArguments() is null when no bundle was set.
     */
    public static HotConcernWebFragment getDefault(String detailUrl) {
        HotConcernWebFragment fragment = new HotConcernWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", detailUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // root is assigned before init, since initView looks the WebView up inside it.
        root = inflater.inflate(R.layout.fragment_city_detail_web, null);
        init();
        return root;
    }

    void init() {
        initView();

        String url = getArguments().getString("url");
        WebSettings settings = contentWebView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // A wide viewport combined with overview mode makes the page zoom out to fit the screen
        // width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSaveFormData(true);
        // JavaScript and DOM storage are enabled so scripted pages can run and keep local state.
        settings.setJavaScriptEnabled(true);
        contentWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        settings.setDomStorageEnabled(true);

        contentWebView.loadUrl(url);
    }

    void initView(){
        contentWebView = (WebView) root.findViewById(R.id.wb_content);
    }


}
