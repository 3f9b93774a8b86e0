/*
 * Entry screen with two routes. Register sets AppFlags.nfcFlag to "1" and opens
 * RegisterOnLineSecondActivity with register_type 7 and nfctype 0. Bind opens
 * RegisterNFCBindActivity with no extras. Back finishes the screen, and nothing is kept besides
 * the registration flag on IpApplication.
 */
package com.ixlavik.intelligenceportal.activity.newregister;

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
import com.ixlavik.intelligenceportal.config.AppFlags;

public class RegisterNFCLoginActivity extends BaseActivity implements
    OnClickListener {
    private Button btn_register;
    private Button btn_bind;
    private RelativeLayout btn_left;
    private TextView text_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
  
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_login);
        IpApplication.isRegister = true;
        initRes();
    }

    private void initRes() {
        text_title = (TextView) findViewById(R.id.text_title);
        btn_register = (Button) findViewById(R.id.btn_register);
        // The bind button uses the btn_login id, which is why onClick matches it under
        // R.id.btn_login.
        btn_bind = (Button) findViewById(R.id.btn_login);
        btn_left = (RelativeLayout) findViewById(R.id.btn_left);
        btn_register.setOnClickListener(this);
        btn_bind.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        text_title.setText("市民卡刷卡提示");

        text_title.setTextColor(getResources().getColor(R.color.white));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_register:

            // Set before launching so the next screen can read it from AppFlags; the bind route
            // leaves this flag as it was.
            AppFlags.nfcFlag = "1";
            Intent i1 = new Intent(RegisterNFCLoginActivity.this,
                    RegisterOnLineSecondActivity.class);
            i1.putExtra("register_type", 7);
            // This extra separates the routes: this path sends 0, while RegisterNFCBindActivity
            // sends 1 after its account check succeeds.
            i1.putExtra("nfctype", 0);
            startActivity(i1);
            break;
        case R.id.btn_left:
            finish();
            break;
        case R.id.btn_login:
            
            startActivity(new Intent(RegisterNFCLoginActivity.this,
                    RegisterNFCBindActivity.class));
            break;
        default:
            break;
        }

    }
  
}
