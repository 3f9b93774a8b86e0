/*
 * Shows one of three bundled HTML notices in a WebView, picked by the integer "index" extra, under
 * a fixed title with a back button that closes the screen. onCreate inflates the layout before
 * initRes looks up its views, and setListener runs after initRes because it uses btn_left, which
 * initRes sets.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.publicbike;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;

/**
 * <p>
 * 查看办卡说明
 * </p>
 */
public class GetCardIntroduceActivity extends BaseActivity {
    private WebView protocolWebview;
    private WebSettings webSettings;
    private RelativeLayout btn_left;
    private TextView text_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protocol_content);
        initRes();
        setListener();
    }

    /**
     * 设置监听
     */
    private void setListener() {
        btn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    private void initRes() {
        // 网页展示协议
        protocolWebview = (WebView) findViewById(R.id.protocol_web);
        text_title = (TextView) findViewById(R.id.activity_title);
        btn_left = (RelativeLayout) findViewById(R.id.left_btn);
        // 设置标题按钮
        text_title.setTextSize(20);
        text_title.setText("查看办卡说明");
        text_title.setTextColor(getResources().getColor(R.color.title_color));
        // 传递数据
        int index = getIntent().getIntExtra("index", 0);
        webSettings = protocolWebview.getSettings();
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 设置缩放比例
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        protocolWebview.requestFocus();
        // Index 0 loads public_card_x.html, 2 loads public_card_j.html, and any other value,
        // including 1 or a negative number, loads public_card_h.html.
        if (index == 0) {
            // 加载内容
            protocolWebview.loadUrl("file:///android_asset/public_card_x.html");
        } else if (2 == index) {

            protocolWebview
                .loadUrl("file:///android_asset/public_card_j.html");
        } else {
            protocolWebview
                .loadUrl("file:///android_asset/public_card_h.html");
        }
        protocolWebview.setVerticalScrollBarEnabled(false);
    }
}
