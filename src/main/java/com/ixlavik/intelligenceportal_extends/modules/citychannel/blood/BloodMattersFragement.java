/*
 * Shows a WebView page for the URL held in AppConfig.deviceToken, with JavaScript and zoom
 * controls on and file access off. BloodInfoFragment.showData sets that field from the blood note,
 * so the page depends on that data having loaded first.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.blood;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixlavik.intelligenceportal.BaseFragment;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.config.AppConfig;

public class BloodMattersFragement extends BaseFragment{
    private WebView blood_matters;
    private WebSettings webSettings;

    public static BloodMattersFragement newInstance() {
        return new BloodMattersFragement();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.blood_donation_matters,null);
        blood_matters=(WebView)view.findViewById(R.id.blood_matters);

        webSettings = blood_matters.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(true);
        // Read once when the view is created; a later change to the field does not reload this
        // page.
        String url = AppConfig.deviceToken;
        blood_matters.loadUrl(url);
        return view;
    }
}
