/*
 * Logs in with the card number held in AppFlags.nfcCardNum and a password typed here, once the
 * agreement box is ticked. The holder name shown comes from the launching intent's nfcname extra.
 * sendNFCLogin posts request type 504, adding a third true argument in single-demo mode.
 * onPostHandle then either saves the user id, login status and nickname and opens the GridRouter
 * launch screen, or branches on resultFlag.
 */
package com.ixlavik.intelligenceportal.activity.newregister;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.model.login.LoginUtils;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.gird.GridRouter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterNFCPassActivity extends BaseActivity implements
        OnClickListener {
    private EditText edit_nfc_password;
    private Button btn_submit;
    private CheckBox checkbox;
    private RelativeLayout btn_left;
    private TextView protocol;
    private TextView text_title;
    private TextView text_nfc_name;
    /**
     * Holds the launching intent. The data parameter of onPostHandle shadows this field and refers
     * to the response instead.
     */
    private Intent data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_nfc_password);
        IpApplication.isRegister = true;
        // Must be assigned before initRes, which reads the nfcname extra from it.
        data=getIntent();
        initRes();
    }

    private void initRes() {
        btn_left = (RelativeLayout) findViewById(R.id.btn_left);
        text_title = (TextView) findViewById(R.id.text_title);
        text_nfc_name=(TextView) findViewById(R.id.nfcname);
        edit_nfc_password = (EditText) findViewById(R.id.nfcpass);
        checkbox = (CheckBox) findViewById(R.id.check_brand);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        protocol = (TextView) findViewById(R.id.nfc_handler);
        text_title.setText("市民卡登录");
        text_title.setTextColor(getResources().getColor(R.color.white));
        text_nfc_name.setText(data.getStringExtra("nfcname"));
        btn_left.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        protocol.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_left:
            finish();
            break;
        case R.id.btn_submit:
            // The password is checked before the agreement box, so an empty password shows the
            // password prompt even when the box is unticked.
            if (edit_nfc_password.getText() != null
                    && !"".equals(edit_nfc_password.getText().toString())) {
                if (!checkbox.isChecked()) {
                    Toast.makeText(this, "请阅读并同意《我的南京软件使用协议》",
                            Toast.LENGTH_LONG).show();
                } else {
                    sendNFCLogin();
                }
            } else {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
            }
            break;
        case R.id.nfc_handler:
            startActivity(new Intent(this, ProtocolActivity.class));
            break;
        default:
            break;
        }
    }
    private void sendNFCLogin() {
        if (mPopupDialog != null && !mPopupDialog.isShowing()) {
            mPopupDialog.show();
        }
        Map<String, String> map = new HashMap<String, String>();
        IpHttpManager httpManger = new IpHttpManager(this, mHandler, this);
        // The card number is read from shared AppFlags at send time; this screen never sets it.
        map.put("smkh", AppFlags.nfcCardNum);
        map.put("password", edit_nfc_password.getText().toString());
        // Demo mode passes true as a third argument; the demo check in onPostHandle is the
        // matching reply side.
        if(IpApplication.getInstance().isSingleDemo()){
	        httpManger.httpRequest(504, map, true);
	    }else{
	        httpManger.httpRequest(504, map);
	    }
    }
    @Override
    protected void onPostHandle(int type, Object data, boolean isSuccess,
            int resultFlag, String resultMsg) {
        super.onPostHandle(type, data, isSuccess, resultFlag, resultMsg);
        // Dismissed before any branch, so the demo early exit also leaves no dialog showing.
        if (mPopupDialog != null && mPopupDialog.isShowing()) {
            mPopupDialog.dismiss();
        }
        if (isSuccess) {
            switch (type) {
            case 504:
            	//演示模式下缓存类型为2时直接返回，不跳转
            	if(IpApplication.getInstance().isSingleDemo() && ((JSONObject)data).optInt("data_type_cache", -1) == 2){
            		break;
            	}
                // Here data is the response cast to JSONObject; optString yields an empty string
                // when userId or userName is absent.
                IpApplication.getInstance().setUserId(((JSONObject)data).optString("userId"));
                LoginUtils.saveLoginStatus(RegisterNFCPassActivity.this, data);
                IpApplication.MY_NICKNAME = ((JSONObject)data).optString("userName");
                // The real-name state is read after the login status has been saved, then passed
                // to GridRouter with two true arguments.
                startActivity(GridRouter.createLaunchIntent(getApplicationContext(),
                		IpApplication.getInstance().getRealNameState(),
                        true, true));
                break;
            default:
                break;
            }
        } else {
            switch (type) {
            case 504:
                // Flag 2 enters registration exactly as the register button on
                // RegisterNFCLoginActivity does. Flag 3 starts another copy of this screen without
                // extras, so its name field is set from a missing nfcname. Flag 1 shows the server
                // message, and any other flag leaves only the dismissed dialog.
                if (resultFlag == 2) {
                    Intent i1 = new Intent(RegisterNFCPassActivity.this,
                            RegisterOnLineSecondActivity.class);
                    i1.putExtra("register_type", 7);
                    i1.putExtra("nfctype", 0);
                    startActivity(i1);
                } else if (resultFlag == 3) {
                    startActivity(new Intent(this,RegisterNFCPassActivity.class));
                } else if (resultFlag == 1) {
                    Toast.makeText(this, resultMsg, Toast.LENGTH_LONG).show();
                }

            default:
                break;
            }
        }

    }
}
