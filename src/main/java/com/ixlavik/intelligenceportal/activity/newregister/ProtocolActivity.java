/*
 * Shows the app's usage agreement, a local HTML page from the assets folder, in a WebView under a
 * titled header whose left button closes the screen. initRes must run before setListener, because
 * the listener is attached to btn_left, which initRes looks up.
 */
package com.ixlavik.intelligenceportal.activity.newregister;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;

public class ProtocolActivity extends BaseActivity {

    private TextView text_title;

    private RelativeLayout btn_left;

    private WebView protocolWebview;

    private WebSettings webSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);

        initRes();

        setListener();
    }

    private void setListener() {
        btn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

    }

    private void initRes() {
        protocolWebview = (WebView) findViewById(R.id.protocolWebview);
        text_title = (TextView) findViewById(R.id.page_title);
        btn_left = (RelativeLayout) findViewById(R.id.btn_left);
        text_title.setTextSize(20);
        text_title.setText("我的南京软件使用协议");
        text_title.setTextColor(getResources().getColor(R.color.deep_blue));
        
        webSettings = protocolWebview.getSettings();
        // File access is allowed for the file URL loaded below.
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        protocolWebview.requestFocus();
        protocolWebview.loadUrl("file:///android_asset/protocol.html");
        protocolWebview.setVerticalScrollBarEnabled(false);
    }

}
