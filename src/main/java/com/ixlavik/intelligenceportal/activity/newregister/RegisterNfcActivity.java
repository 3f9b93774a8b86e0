/*
 * Reads a card tag from the launch intent and, if one is present, sends request 504 with the card
 * number from AppFlags.nfcCardNum to log in or register by card. onCreate first checks the NFC
 * adapter and may show a dialog, then calls getNFCInfo, which leads to sendLoginNFC. The reply
 * comes back through onPostHandle, which opens the grid home, a second registration step or the
 * card password screen according to the result flag. The static AppFlags.realNameRegistered is
 * read and cleared across these paths and by both back handlers.
 */
package com.ixlavik.intelligenceportal.activity.newregister;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.Tag;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.GuideActivity;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.model.login.LoginUtils;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.ClickGuard;
import com.ixlavik.intelligenceportal.utils.gird.GridRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RegisterNfcActivity extends BaseActivity implements OnClickListener {

    private RelativeLayout btn_left;
    private TextView text_title;
    private Intent intentS;
    private Context mContex;
    /**
     * Cached value of NFC_TIP_SHOW: 0 lets the enable-NFC tip show, 1 means the user asked not to
     * see it again; makeDialogTips writes it back.
     */
    int showTips;
    /**
     * Private spName preferences, opened in onCreate; holds NFC_TIP_SHOW.
     */
    SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_read);
        IpApplication.isRegister = true;
        // Opened before initRes, which reads NFC_TIP_SHOW through sp and would throw on a null sp
        // otherwise.
        sp = getSharedPreferences("spName", Activity.MODE_PRIVATE);
        mContex = this;
        initRes();
        intentS = getIntent();
        // With no tag in the launch intent no request is sent and the screen just waits.
        getNFCInfo(intentS);
    }

    private void initRes() {
        text_title = (TextView) findViewById(R.id.text_title);
        btn_left = (RelativeLayout) findViewById(R.id.btn_left);
        text_title.setText("市民卡注册");
        text_title.setTextColor(getResources().getColor(R.color.white));
        btn_left.setOnClickListener(this);
    
        // Defaults to 0 when the key was never stored, so the tip shows on first use.
        showTips = sp.getInt("NFC_TIP_SHOW", 0);
        NfcAdapter nfcAdapter;
        NfcManager nfcManager = (NfcManager) mContex
                .getSystemService(Context.NFC_SERVICE);
        nfcAdapter = nfcManager.getDefaultAdapter();
        // No adapter means the device has no NFC, and makeDialog shows a notice whose button
        // closes this screen. With an adapter, the tip appears only when NFC is off and the
        // do-not-show box was never ticked.
        if (nfcAdapter != null) {
            if (showTips == 0 && !nfcAdapter.isEnabled()) {
                makeDialogTips();
            }
        } else {
            makeDialog();
        }
       
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_left:
            // ClickGuard drops quick repeated taps so the loop below runs once per tap.
            if (!ClickGuard.isRepeatedTap()) {
                AppFlags.realNameRegistered = false;
                List<Activity> list = IpApplication.getInstance().getActivityList();
                // Checks every tracked activity: for each whose exact class name is BaseActivity
                // or GuideActivity, LoginActivity is started; for any other, this screen is
                // finished. Subclasses do not match, since names are compared rather than types.
                for( int i=0; i < list.size(); i ++){
                    if(BaseActivity.class.getName().equals(list.get(i).getClass().getName()) 
                    || GuideActivity.class.getName().equals(list.get(i).getClass().getName())) {
                        startActivity(new Intent(this, LoginActivity.class));
                    } else {
                        finish();
                    }
                }
                
            }
            
            break;
        default:
            break;
        }

    }

    /**
     * 读取卡片，有卡片时发起登录
     */
    private void getNFCInfo(Intent i) {
        // Only the presence of the tag matters; the card number sent is read from
        // AppFlags.nfcCardNum in sendLoginNFC.
        Tag tag = (Tag) i.getParcelableExtra("tag");
        if (tag != null) {
            sendLoginNFC();
        }
    }
    private void sendLoginNFC() {
        // mPopupDialog comes from BaseActivity and is dismissed again at the start of
        // onPostHandle.
        if (mPopupDialog != null && !mPopupDialog.isShowing()) {
            mPopupDialog.show();
        }
        IpHttpManager httpManger = new IpHttpManager(this, mHandler, this);
        Map<String, String> map = new HashMap<String, String>();
        // smkh carries the card number; the password is sent empty and realnameType as 0.
        map.put("smkh", AppFlags.nfcCardNum);
        map.put("password", "");
        map.put("realnameType", "0");
        // In single demo mode the request gets the extra true argument; onPostHandle then ignores
        // successful replies whose data_type_cache is 2.
        if(IpApplication.getInstance().isSingleDemo()){
            httpManger.httpRequest(504, map, true);
        }else{
            httpManger.httpRequest(504, map);
        }
    }
    @Override
    protected void onPostHandle(int type, Object data, boolean isSuccess,
            int resultFlag, String resultMsg) {
        super.onPostHandle(type, data, isSuccess, resultFlag);
        if (mPopupDialog != null && mPopupDialog.isShowing()) {
            mPopupDialog.dismiss();
        }
        // On success the flag is read from the JSON body; on failure the resultFlag argument is
        // used instead.
        if (isSuccess) {
            switch (type) {
            case 504:
            	//演示模式下缓存类型为2时直接返回，不跳转
            	if(IpApplication.getInstance().isSingleDemo() && ((JSONObject)data).optInt("data_type_cache", -1) == 2){
            		break;
            	}
                int flag = ((JSONObject)data).optInt("resultFlag");
                // A set realNameRegistered takes priority over any flag: it is cleared and only a
                // toast is shown, with no navigation.
                if (AppFlags.realNameRegistered) {
                    AppFlags.realNameRegistered = false;
                    Toast.makeText(this, "你已实名注册过", Toast.LENGTH_LONG).show(); 
                } else if (flag == 1) {
                    LoginUtils.saveLoginStatus(RegisterNfcActivity.this, data);
                    IpApplication.MY_NICKNAME = ((JSONObject)data).optString("userName");
                    IpApplication.getInstance().setUserId(((JSONObject)data).optString("userId"));
                    
                    startActivity(GridRouter.createLaunchIntent(getApplicationContext(),
                    		IpApplication.getInstance().getRealNameState(),
                            false, true));
                } else if (flag == 7) {
                    // Flag 7 opens RegisterOnLineSecondActivity with register_type 10. Any other
                    // flag does nothing; control then falls into default and leaves the switch.
                    Toast.makeText(this, "帐号未激活", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(RegisterNfcActivity.this,
                            RegisterOnLineSecondActivity.class);
                    intent.putExtra("register_type", 10);
                    startActivity(intent);
                }
            default:
                break;
            }
        } else {
            switch (type) {
            case 504:
                // resultFlag 2 with realNameRegistered clear sets nfcFlag to 1 and opens
                // RegisterOnLineSecondActivity with register_type 7 and nfctype 0; with the flag
                // set nothing happens.
                if (resultFlag == 2) {
                    if(!AppFlags.realNameRegistered) {
                        AppFlags.nfcFlag = "1";
                        Intent i1 = new Intent(RegisterNfcActivity.this,
                                RegisterOnLineSecondActivity.class);
                        i1.putExtra("register_type", 7);
                        i1.putExtra("nfctype", 0);
                        startActivity(i1);
                    } 
                } else if (resultFlag == 3) {
                    // resultFlag 3: an already registered state clears the flag and closes this
                    // screen; otherwise the userName from the reply goes as nfcname to
                    // RegisterNFCPassActivity.
                    if(AppFlags.realNameRegistered) {
                        AppFlags.realNameRegistered = false;
                        Toast.makeText(this, "你已实名注册过", Toast.LENGTH_LONG).show(); 
                        finish();
                    } else {
                        JSONObject jsonObject = (JSONObject)data;
                        String  nfcNamer =jsonObject.optString("userName");
                        Intent i1 = new Intent(RegisterNfcActivity.this,RegisterNFCPassActivity.class);
                        i1.putExtra("nfcname", nfcNamer);    
                        startActivity(i1);
                    }
                } else if (resultFlag == 1) {
                    // The flag is cleared and only a toast is shown; the screen stays open for
                    // another card.
                    AppFlags.realNameRegistered = false;
                    Toast.makeText(this, "该市民卡数据不存在", Toast.LENGTH_LONG).show();
                }
            default:
                break;
            }

        }
    }

    /**
     * Touching outside cannot dismiss it; its only button closes both the dialog and this
     * activity.
     */
    private void makeDialog() {
        final Dialog dialog = new Dialog(this,
                android.R.style.Theme_Translucent_NoTitleBar);

        dialog.setCanceledOnTouchOutside(false);
        final View view = LayoutInflater.from(this).inflate(
                R.layout.nfc_comfireoperator, null);
        dialog.setContentView(view);
        Button button = (Button) view.findViewById(R.id.copier_submit);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Offers to open system settings so NFC can be switched on.
     */
    private void makeDialogTips() {
        final Dialog dialog = new Dialog(this,
                android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(false);
        final View view = LayoutInflater.from(mContex).inflate(
                R.layout.nfc_pop_tips, null);
        dialog.setContentView(view);
        Button submit = (Button) view.findViewById(R.id.copier_submit);
        Button cancel = (Button) view.findViewById(R.id.nfc_tips_cancel);
        final CheckBox showTipChecked = (CheckBox) view
                .findViewById(R.id.nfc_tips_ischeckted);
        submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A ticked box stores 1, so the next onCreate skips this tip even while NFC is
                // off; unticked stores 0 and keeps it. commit writes synchronously before settings
                // open.
                if (showTipChecked.isChecked()) {
                    showTips = 1;
                } else {
                    showTips = 0;
                }
                sp.edit().putInt("NFC_TIP_SHOW", showTips).commit();
                dialog.dismiss();
                RegisterNfcActivity.this.startActivity(new Intent(
                        Settings.ACTION_SETTINGS));
            }

        });
        // Cancel leaves NFC_TIP_SHOW unchanged, so the tip returns on the next visit.
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }
    
    @Override
    public void onBackPressed() {
        // super runs first; the loop then starts LoginActivity once for each tracked activity
        // whose exact class is BaseActivity or RegisterNfcActivity.
        super.onBackPressed();
        AppFlags.realNameRegistered = false;
        List<Activity> list = IpApplication.getInstance().getActivityList();
        for( int i=0; i < list.size(); i ++){
            if(BaseActivity.class.getName().equals(list.get(i).getClass().getName()) ||
                    RegisterNfcActivity.class.getName().equals(list.get(i).getClass().getName())) {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        // Request code 0 with a result intent: its isSuccess string is handed to this activity's
        // caller with RESULT_CANCELED and the screen closes; a null result leaves it open.
        case 0:
            if(null != data){
                Intent dataIntent = new Intent();
                dataIntent.putExtra("isSuccess", data.getStringExtra("isSuccess"));
                setResult(RESULT_CANCELED, dataIntent);
                finish();
            }
            break;
        default:
            break;

        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is neither stored with setIntent nor passed to getNFCInfo, so a card
        // arriving while this screen is running sends no request here.
        super.onNewIntent(intent);
    }
}
