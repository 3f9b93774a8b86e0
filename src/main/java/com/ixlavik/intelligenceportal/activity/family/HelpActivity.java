/*
 * Shows a swipeable, auto-advancing picture gallery for one module, identified by the "moduleid"
 * and "title" extras. onCreate binds the views, sends request 154 with the module id and shows the
 * progress dialog; onPostHandle dismisses the dialog and, on success, setData turns the returned
 * JSON "picList" array into image paths and rebuilds the gallery through initView. A login button
 * logs the user out and restarts LoginActivity.
 */
package com.ixlavik.intelligenceportal.activity.family;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.adapter2.ImagePagerAdapter;
import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.components.taptwo.CircleFlowIndicator;
import com.ixlavik.intelligenceportal.components.taptwo.ViewFlow;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelpActivity extends BaseActivity {

    private ViewFlow viewFlow;
    private CircleFlowIndicator circleFlowIndicator;

    private ImagePagerAdapter imageAdapter;
    private List<String> picList;
    private IpHttpManager http;

    private RelativeLayout butLeft;
    private TextView textTitle;
    private String moduleid;
    private Button buttonLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        viewFlow = (ViewFlow) findViewById(R.id.viewFlowHelp);
        circleFlowIndicator = (CircleFlowIndicator) findViewById(R.id.circleViewHelp);
        moduleid = getIntent().getStringExtra("moduleid");
        butLeft = (RelativeLayout) findViewById(R.id.imagebutton_left);
        textTitle = (TextView) findViewById(R.id.textview_center);
        textTitle.setTextColor(getResources().getColor(R.color.textcolor_white));
        buttonLogin = (Button) findViewById(R.id.button_login);
        buttonLogin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logout order: clear the logged-in flag, record the action, finish this screen,
                // save "loginout" as 1, stop the XMPP service, close the other activities, then
                // open the login screen.
                AppFlags.loggedIn = false;
                logUse("login");
                HelpActivity.this.finish();
                getApplication().getSharedPreferences("spName", MODE_PRIVATE)
                        .edit().putInt("loginout", 1).commit();
                IpApplication.getInstance().stopXmppService();
                IpApplication.getInstance().killOtherActivities(LoginActivity.getInstance());
                startActivity(new Intent(HelpActivity.this, LoginActivity.class));
            }
        });
        butLeft.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                HelpActivity.this.finish();
            }
        });
        butLeft.setVisibility(View.VISIBLE);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            textTitle.setText(title);
        }

        http = new IpHttpManager(this, mHandler);
        // Empty at this point, so the initView call just below builds nothing; the gallery is only
        // filled once setData has loaded the list.
        picList = new ArrayList<String>();
        initView();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("moduleid", moduleid);
        http.httpRequest(154, map, true);
        // The dialog is shown only if it exists and is not already visible; onPostHandle dismisses
        // it whether or not the request succeeded.
        if (mPopupDialog != null && !mPopupDialog.isShowing()) {
            mPopupDialog.show();
        }
    }

    /**
     * Does nothing for a null or empty list. The side buffer equals the picture count, and with
     * exactly one picture the dot indicator is hidden because there is nothing to page between.
     */
    private void initView() {
        if (picList != null && picList.size() > 0) {
            imageAdapter = new ImagePagerAdapter(this, picList);
            viewFlow.setSideBuffer(picList.size());
            viewFlow.setAdapter(imageAdapter);
            viewFlow.setFlowIndicator(circleFlowIndicator);
            viewFlow.setSelection(0);
            viewFlow.startAutoFlowTimer();

            if (picList.size() == 1) {
                circleFlowIndicator.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPostHandle(int requestCode, Object result, boolean success, int posId) {
        super.onPostHandle(requestCode, result, success, posId);
        if (success) {
            switch (requestCode) {
            case 154:
                setData(result);
                break;

            default:
                break;
            }
        }
        if (mPopupDialog != null && mPopupDialog.isShowing()) {
            mPopupDialog.dismiss();
        }
    }

    private void setData(Object result) {
        JSONObject json = (JSONObject) result;
        // optJSONArray returns null when "picList" is missing, and the loop below then adds
        // nothing.
        JSONArray array = json.optJSONArray("picList");
        picList = new ArrayList<String>();
        for (int i = 0; array != null && i < array.length(); i++) {
            // Each "PICURL" value is appended to the cache directory to form a local path; an
            // entry missing "PICURL" adds the bare cache directory.
            picList.add(AppConfig.cacheDirectory + array.optJSONObject(i).optString("PICURL"));
        }
        initView();
    }
}
