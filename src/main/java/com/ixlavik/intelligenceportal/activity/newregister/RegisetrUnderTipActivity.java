/*
 * Tip screen at the end of the photo account registration, showing the registration text followed
 * by a customer service number, with a button that enters the main area as a guest. Pressing that
 * button opens the main screen through GridRouter and then sends login request 37 with fixed guest
 * values. onPostHandle reads resultFlag from the reply and shows a toast for each known failure
 * code. On code 1 it stores the session in preferences and in the application object, starts the
 * XMPP service, sets the global login flags, opens the main screen again and starts loading
 * initial data. The progress dialog shown by sendLogin is closed at the end of onPostHandle,
 * whatever the result.
 */
package com.ixlavik.intelligenceportal.activity.newregister;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.ClickGuard;
import com.ixlavik.intelligenceportal.utils.gird.GridRouter;
import com.ixlavik.intelligenceportal.utils.RequestHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisetrUnderTipActivity extends BaseActivity implements View.OnClickListener {

    private TextView text_title, text_tips;

    private Button enter_main;

    private RelativeLayout btn_left;

    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registetr_tips);

        // Holds the session data written after a successful login in onPostHandle.
        sp = getSharedPreferences("spName", MODE_PRIVATE);

        text_title = (TextView) findViewById(R.id.page_title);
        btn_left = (RelativeLayout) findViewById(R.id.btn_left);
        text_tips = (TextView) findViewById(R.id.tips);
        enter_main = (Button) findViewById(R.id.enter_main);

        // Sets the application-wide registration flag; this screen does not clear it.
        IpApplication.isRegister = true;
        text_title.setText("拍照帐号注册");
        text_title.setTextColor(getResources().getColor(R.color.deep_blue));
        String copywriting = getResources().getString(R.string.register_faster);
        String servicetel = null;
        // Uses the configured servicetel value with its label prefix, and falls back to the
        // service_tell string resource when the config map has no such key.
        if(IpApplication.getInstance().configMap.containsKey("servicetel")){
            servicetel = "客服电话："+IpApplication.getInstance().configMap.get("servicetel")
                    .getValue();
        }
        else{
            servicetel = getResources().getString(R.string.service_tell);
        }
        text_tips.setText(copywriting + servicetel);
        btn_left.setOnClickListener(this);
        enter_main.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                // Each action runs only when ClickGuard.isRepeatedPost() returns false, so a tap
                // it reports as repeated is ignored.
                if(!ClickGuard.isRepeatedPost()){
                    finish();
                }
                break;
            case R.id.enter_main:
                if(!ClickGuard.isRepeatedPost()){
                    Context context = getApplicationContext();
                    String realNameState = IpApplication.getInstance().getRealNameState();
                    IpApplication.getInstance().getCurrentUserId();
                    // Opens the next screen before the guest login below is sent.
                    Intent launchInfo = GridRouter.createLaunchIntent(context, realNameState,
                            false, true);
                    startActivity(launchInfo);
                    sendLogin("0000", "guest");
                }
                break;
        }
    }

    /**
     * Stores userName as both the login name and the user id in the application object and puts
     * only the password in the request parameters, then sends request 37; the reply is handled in
     * onPostHandle under the same id.
     */
    private void sendLogin(String userName, String password) {
        // The progress dialog is shown only if it exists and is not already showing.
        if (mPopupDialog != null && !mPopupDialog.isShowing()) {
            mPopupDialog.show();

        }
        Map<String, String> param = new HashMap<String, String>();
        IpApplication.getInstance().setLoginName(userName);
        IpApplication.getInstance().setUserId(userName);
        param.put("password", password);
        IpHttpManager httpMannager = new IpHttpManager(this, mHandler, this);
        httpMannager.httpRequest(37, param);
    }

    @Override
    protected void onPostHandle(int requestId, Object data, boolean haveNext, int stateCode) {
        super.onPostHandle(requestId, data, haveNext, stateCode);
        // When haveNext is false, nothing is handled and only the dialog is dismissed.
        if (haveNext) {
            switch (requestId) {

                case 37:
                    JSONObject result = (JSONObject) data;
                    // optInt gives 0 when resultFlag is missing, which matches no branch, so no
                    // toast and no state change follow.
                    int resultFlage = result.optInt("resultFlag");
                    // Codes 2, 3, 4 and 6 each show their own string resource as a long toast; 1
                    // is the success path.
                    if (resultFlage == 2) {
                        Toast.makeText(this,
                                getResources().getString(R.string.string_login_dialog_username), 1)
                                .show();
                    }
                    else if (resultFlage == 3) {
                        Toast.makeText(this,
                                getResources().getString(R.string.string_login_dialog_password), 1)
                                .show();
                    }
                    else if (resultFlage == 4) {
                        Toast.makeText(this,
                                getResources().getString(R.string.string_login_dialog_failure), 1)
                                .show();
                    }
                    else if (resultFlage == 6) {
                        Toast.makeText(this,
                                getResources().getString(R.string.string_login_dialog_lockuser), 1)
                                .show();
                    }
                    else if (resultFlage == 1) {
                        // commit writes synchronously, so the keys are stored before the next
                        // screen opens. The userid key takes ssoUserId, while the application user
                        // id below takes userId.
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString("sessiontoken", result.optString("sessionToken"));
                        editor.putString("sessionloginname", result.optString("loginName"));
                        editor.putString("userid", result.optString("ssoUserId"));
                        editor.commit();
                        IpApplication.getInstance().setUserId(result.optString("userId"));
                        IpApplication.getInstance().setSessionToken(result.optString("sessionToken"));
                        IpApplication.getInstance().setSessionRandom(
                                result.optString("sessionRandom"));
                        IpApplication.getInstance().setSessionLoginName(
                                result.optString("loginName"));
                        IpApplication.getInstance().setRealNameState(
                                result.optString("realNameState"));
                        IpApplication.getInstance().setRealNameState(
                                result.optString("realNameState"));
                        IpApplication.getInstance().setSqured(result.optString("squred"));

                        // The per-user file name uses the session login name, so this must follow
                        // setSessionLoginName above; e.g. login name "abc" gives the file
                        // setting_date_abc.
                        SharedPreferences.Editor userEditor = getSharedPreferences(
                                "setting_date_" + IpApplication.getInstance().getSessionLoginName(),
                                MODE_PRIVATE).edit();
                        userEditor.putString("gridpassword", IpApplication.getInstance().getSqured());
                        userEditor.commit();

                        // Starts the XMPP service only after the session fields are set.
                        IpApplication.getInstance().startXmppService();

                        AppFlags.loggedIn = true;
                        AppFlags.entryMode = AppFlags.entryModeLogin;
                        // AppConfig.userName is what RegisterFastActivity puts back as the user id
                        // when a registration fails.
                        AppConfig.userName = IpApplication.getInstance().getCurrentUserId();

                        IpApplication.MY_NICKNAME = result.optString("userName");

                        Context context = getApplicationContext();
                        String realNameState = IpApplication.getInstance().getRealNameState();
                        IpApplication.getInstance().getCurrentUserId();
                        Intent launchInfo = GridRouter.createLaunchIntent(context,
                                realNameState, false, false);
                        startActivity(launchInfo);
                        // This screen is closed after the next one starts, so Back does not return
                        // here.
                        finish(); // 结束旧页面

                        // Initial data loading starts after the screen change, using this activity
                        // and its handler.
                        RequestHelper.getInstance().loadInitialData(RegisetrUnderTipActivity.this,
                                mHandler);

                    }

                    break;


                default:
                    break;
            }

        }
        // Runs whatever the outcome, closing the dialog opened in sendLogin.
        if (mPopupDialog != null && mPopupDialog.isShowing()) {
            mPopupDialog.dismiss();
        }
    }

}
