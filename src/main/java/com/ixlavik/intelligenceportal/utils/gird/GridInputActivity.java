/*
 * Runs the gesture-password unlock screen. onCreate shows the stored avatar or a default image,
 * wires both buttons and registers a LocusPasswordListener on the pattern view. onStart finishes
 * when no gesture password exists, opening SetGirdPasswordActivity or MainActivity depending on
 * the "isBack" extra; otherwise it shows the nickname or saved username. Both buttons and the back
 * key leave the same way: loginState becomes 0, the grid user is cleared, other activities are
 * closed, the real-name state is set to "2", and LoginActivity opens with a "gridtype" extra.
 */
package com.ixlavik.intelligenceportal.utils.gird;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.activity.MainActivity;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.utils.BitmapUtils;
import com.ixlavik.intelligenceportal.utils.ImageStore;
import com.ixlavik.intelligenceportal_ejt.R;

import java.io.File;

public class GridInputActivity extends BaseActivity implements View.OnClickListener
{

    LocusPassWordView passwordView;
    Toast             toast;
    /**
     * Static, so the value is shared by all instances and outlives this activity; every exit route
     * here resets it to 0.
     */
    public static int         loginState = 0;
    private ImageView avatarView;
    private TextView  primaryButton;
    private TextView  secondaryButton;
    /**
     * Per-user avatar path, built once when the instance is created, from the register image
     * directory and the current user id.
     */
    String            avatarPath=ImageStore.registerImageDir+"/"+IpApplication.getInstance().getUserId_2()+"/user.jpg";
    RelativeLayout loginPanel;
    RelativeLayout otherPanel;
    String            backTarget;
    private String    needLoginPre;
    boolean           fromOther  = false;

    /**
     * Package-level static helpers that take the activity as an argument and act on that
     * instance's fields.
     */
    static void clearFromOther(GridInputActivity activity) {
        activity.fromOther = false;
    }

    // reuses a single toast instance so messages replace each other
    static void showToast(GridInputActivity activity, CharSequence message) {
        if (activity.toast == null) {
            activity.toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        } else {
            activity.toast.setText(message);
        }
        activity.toast.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesturepwd_login);
        // fromOther is false when the extra is absent; onNewIntent refreshes it later.
        fromOther = getIntent().getBooleanExtra("isFromOther", false);
        backTarget = getIntent().getStringExtra("isBack");
        needLoginPre = getIntent().getStringExtra("isNeedLoginPre");
        needLoginPre = "0";
        primaryButton = (TextView) findViewById(R.id.primary_btn);
        secondaryButton = (TextView) findViewById(R.id.secondary_btn);
        avatarView = (ImageView) findViewById(R.id.logo_img);
        loginPanel = (RelativeLayout) findViewById(R.id.relative_layout_1);
        otherPanel = (RelativeLayout) findViewById(R.id.relative_layout_2);
        // The avatar is decoded and cropped to a circle only when the file exists; otherwise the
        // default head image is set as the background.
        if (new File(avatarPath).exists()) {
            avatarView.setImageBitmap(BitmapUtils.toCircleBitmap(BitmapFactory.decodeFile(avatarPath)));
        } else {
            avatarView.setBackgroundResource(R.drawable.head_default_1);
        }
        
        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        passwordView = (LocusPassWordView) findViewById(R.id.mLocusPassWordView);
        // 设置用户密码监听
        passwordView.setOnCompleteListener(new LocusPasswordListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pre-check task runs only when needLoginPre is "1", and the login panel is shown and
        // the other hidden first; any other value leaves the panels as laid out.
        if (!TextUtils.isEmpty(needLoginPre)) {
            if ("1".equals(needLoginPre)) {
                loginPanel.setVisibility(View.VISIBLE);
                otherPanel.setVisibility(View.GONE);
                LoginPreCheckTask task = new LoginPreCheckTask(this);
                task.start();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        TextView headLable = (TextView) findViewById(R.id.textView_lable_name);
        // With no gesture stored, an empty "isBack" extra sends the user to set one, marking the
        // request with fromLogin "1", while a non-empty one goes straight to MainActivity. Both
        // branches finish this activity.
        if (passwordView.isPasswordEmpty()) {
            if (TextUtils.isEmpty(backTarget)) {
                passwordView.setVisibility(View.GONE);
                headLable.setText("请先绘制手势密码");
                Intent intent = new Intent(GridInputActivity.this, SetGirdPasswordActivity.class);
                intent.putExtra("fromLogin", "1");
                startActivity(intent);
                finish();
            }
            else {
                Intent intent = new Intent(GridInputActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }
        else {
            // The in-memory nickname takes priority. The username saved in the "spName"
            // preferences is shown when the nickname is null or empty, and an empty string is
            // shown when no username is saved.
            SharedPreferences sp1 = getSharedPreferences("spName", MODE_PRIVATE);
            String username = sp1.getString("username", "");
            if (IpApplication.MY_NICKNAME == null || IpApplication.MY_NICKNAME.equals("")) {
                headLable.setText(username);
            }
            else {
                headLable.setText(IpApplication.MY_NICKNAME);
            }
            passwordView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // The two buttons run identical steps and differ only in the gridtype extra passed to
        // LoginActivity: "0" for the primary button and "1" for the secondary.
        switch (v.getId()) {
            case R.id.primary_btn:
                loginState = 0;
                IpApplication.getInstance().clearGridUser();
                IpApplication.getInstance().killOtherActivities(LoginActivity.getInstance());
                IpApplication.getInstance().setRealNameState("2");
                Intent i = new Intent(GridInputActivity.this, LoginActivity.class);
                i.putExtra("gridtype", "0");
                startActivity(i);
                finish();
                break;

            case R.id.secondary_btn:
                loginState = 0;
                IpApplication.getInstance().clearGridUser();
                IpApplication.getInstance().killOtherActivities(LoginActivity.getInstance());
                IpApplication.getInstance().setRealNameState("2");
                Intent _intent = new Intent(GridInputActivity.this, LoginActivity.class);
                _intent.putExtra("gridtype", "1");
                startActivity(_intent);
                finish();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Back press mirrors the secondary button and opens LoginActivity with gridtype "1"
        // instead of returning to the previous screen.
        loginState = 0;
        IpApplication.getInstance().clearGridUser();
        IpApplication.getInstance().setRealNameState("2");
        IpApplication.getInstance().killOtherActivities(LoginActivity.getInstance());
        Intent _intent = new Intent(GridInputActivity.this, LoginActivity.class);
        _intent.putExtra("gridtype", "1");
        startActivity(_intent);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passing the current value as the default keeps fromOther unchanged when the new intent
        // lacks the extra.
        fromOther = intent.getBooleanExtra("isFromOther", fromOther);
    }
}
