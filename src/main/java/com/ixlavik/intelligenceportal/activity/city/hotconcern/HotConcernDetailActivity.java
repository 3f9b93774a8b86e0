/*
 * Shows one hot-spot item. The title, publisher and time from the launching Intent go straight
 * into text views, while the body is fetched from the server by id and the returned content string
 * is loaded into a WebView. onCreate wires the views and starts the request with action code 264.
 * The base class later calls onPostHandle with the matching code, which closes the progress dialog
 * and loads the page. Clicking the share view builds a ShareSDK one-key share of the current
 * WebView URL, and the share callbacks forward outcome codes to a Handler owned by this activity.
 */
package com.ixlavik.intelligenceportal.activity.city.hotconcern;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.tool.onekeyshare.OnekeyShare;
import com.ixlavik.intelligenceportal.activity.tool.onekeyshare.ShareContentCustomizeDemo;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HotConcernDetailActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, PlatformActionListener {
    private WebView             mWebView;
    private TextView            mTextView;
    private TextView            tip_tile;
    private TextView            tip_publish;
    private TextView            tip_time;
    /**
     * Screen heading from the Intent's "title" extra; it must be set before initView, which copies
     * it into the title bar.
     */
    private String              title;

    /**
     * Created last in onCreate with this activity as its callback; the three share listeners post
     * their results to it.
     */
    private Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_concern_detail);

        // Every extra is read as a string, and a missing extra gives null.
        String hotspotId = getIntent().getStringExtra("hotSpotId");
        String isshare = getIntent().getStringExtra("hotShra");
        String hottitle = getIntent().getStringExtra("hotTitle");
        String hotPublish = getIntent().getStringExtra("hotPublish");
        String hottime = getIntent().getStringExtra("hotTime");
        title = getIntent().getStringExtra("title");

        // Must run after title is read, because it sets the title bar text from that field.
        initView();
        if ("noShra".equals(isshare)) {
            findViewById(R.id.share).setVisibility(View.GONE);
        }
        if ("2".equals(IpApplication.getInstance().getRealNameState())) {
            findViewById(R.id.share).setVisibility(View.GONE);
        }

        findViewById(R.id.share).setVisibility(View.GONE);

        // Starts the detail request before the header texts are filled; the reply arrives later
        // through onPostHandle.
        httpHotspotDetail(hotspotId);

        tip_tile.setText(hottitle);
        tip_publish.setText(hotPublish);
        tip_time.setText(hottime);

        handler = new Handler(this);
    }

    private void initView() {
        mWebView = (WebView)findViewById(R.id.hot_webview);
        mTextView = (TextView)findViewById(R.id.title_txt);
        tip_tile = (TextView)findViewById(R.id.tip_title);
        tip_publish = (TextView)findViewById(R.id.tip_publish);
        tip_time = (TextView)findViewById(R.id.tip_time);

        mTextView.setText(title);
        mTextView.setTextColor(getResources().getColor(R.color.text_white));
        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
    }

    private void httpHotspotDetail(String hotspotId){
        // Shows the inherited progress dialog only if it exists and is not already showing, so
        // repeated calls do not reopen it.
        if (mPopupDialog != null && !mPopupDialog.isShowing()) {
            mPopupDialog.show();
        }
        IpHttpManager mIpHttpManager = new IpHttpManager(this, mHandler, this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("hotspotId", hotspotId);
        // 264 is the action code that onPostHandle switches on to recognise this response.
        mIpHttpManager.httpRequest(264, params);
    }

    @Override
    protected void onPostHandle(int actionType, Object objResultBody, boolean isSuccess, int failCode) {
        super.onPostHandle(actionType, objResultBody, isSuccess, failCode);
        // The dialog is closed for every response, success or failure, before the result is
        // inspected.
        if (mPopupDialog != null && mPopupDialog.isShowing()) {
            mPopupDialog.dismiss();
        }
        // Failed responses stop here; only a successful 264 reply is used.
        if(isSuccess)
        switch (actionType) {
            case 264: {
                JSONObject hotDetailJson = (JSONObject) objResultBody;
                if (hotDetailJson != null) {
                    try {
                        // The hotspotContent field is loaded as a URL, not as HTML. An empty value
                        // leaves the WebView blank, and a missing key throws JSONException, which
                        // is only logged.
                        String hotDetailContent = hotDetailJson.getString("hotspotContent");
                        if (!"".equals(hotDetailContent)) {
                            mWebView.loadUrl(hotDetailContent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.share:
                // Shares with silent mode on and the platform fixed to SinaWeibo.
                showShare(true, "SinaWeibo");
                break;
        }
    }

    private void showShare(boolean silent, String platform) {
        final OnekeyShare oks = new OnekeyShare();
        oks.setNotification(R.drawable.ic_launcher, getResources().getString(R.string.app_name));
        oks.setTitle("分享");
        oks.setTitleUrl("http://sharesdk.cn");
        // The share text is the WebView's current URL, then "@" plus the publisher name, then a
        // fixed source note.
        oks.setText(mWebView.getUrl() + " @" + tip_publish.getText().toString() + "信息来自:南京市智能门户");
        oks.setComment("共享");
        oks.setSite(getResources().getString(R.string.app_name));
        oks.setSiteUrl("http://sharesdk.cn");
        oks.setVenueName("Share SDK");
        oks.setVenueDescription("This is a beautiful place!");
        oks.setSilent(silent);
        if (platform != null) {
            oks.setPlatform(platform);
        }

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        oks.show(this);
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {
        // All three share callbacks use the same message layout: arg1 is 1 for complete, 2 for
        // error and 3 for cancel; arg2 carries the platform action code and obj the platform.
        Message m = new Message();
        m.arg1 = 3;
        m.arg2 = arg1;
        m.obj = arg0;
        handler.sendMessage(m);
    }

    @Override
    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
        Message m = new Message();
        m.arg1 = 1;
        m.arg2 = arg1;
        m.obj = arg0;
        handler.sendMessage(m);
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        // The error is logged before the message is posted; the Throwable itself is not forwarded.
        arg2.printStackTrace();
        Message m = new Message();
        m.arg1 = 2;
        m.arg2 = arg1;
        m.obj = arg0;
        handler.sendMessage(m);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns false for every message, so the Handler treats none as handled.
        return false;
    }
}
