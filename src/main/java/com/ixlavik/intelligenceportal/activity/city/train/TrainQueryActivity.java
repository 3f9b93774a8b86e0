/*
 * Shows a train ticket query page in a WebView under a title bar whose left button closes the
 * screen. A waiting layout covers the page until loading finishes. The back key steps back through
 * the page history before it leaves the activity.
 */
package com.ixlavik.intelligenceportal.activity.city.train;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;

/**
 * 火车票查询页面
 */
public class TrainQueryActivity extends BaseActivity {

    private RelativeLayout butLeft;
    private TextView textTitle;
    private WebView webView;
    LinearLayout waitLay;

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_query_layout);
        butLeft = (RelativeLayout) findViewById(R.id.butLeft);
        textTitle = (TextView) findViewById(R.id.text_title);
        waitLay = (LinearLayout) findViewById(R.id.airticket_query_wait_layout);
        webView = (WebView) findViewById(R.id.webview_train);
        butLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textTitle.setText("火车查询");
        textTitle.setTextColor(getResources().getColor(R.color.white));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after each page load finishes; once hidden, the waiting layout is not shown
                // again.
                waitLay.setVisibility(View.GONE);
            }
        });
        // Scripts on the loaded page run only while this setting is on.
        webView.getSettings().setJavaScriptEnabled(true);
        // HTTPS address, so the content is encrypted in transit.
        webView.loadUrl("https://m.tieyou.com/?utm_sourcce=njcity&chanel_type=app");
    }

    @Override
    public void onBackPressed() {
        // Back returns to the previous page while there is one; only on the first page does it
        // close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
