/*
 * Shows an upgrade prompt built from the launching intent's url, remark, versionName and
 * upgradeFlag extras. The flag picks one of two button panels. Either confirm button passes the
 * url to DownLoadNewAppSer, opens DownloadProgressDialog and closes this screen, while the cancel
 * button only closes it. Back presses are ignored, so the buttons are the only way out.
 */
package com.ixlavik.intelligenceportal.activity.updateapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.components.DownloadProgressDialog;
import com.ixlavik.intelligenceportal.services.DownLoadNewAppSer;
import com.ixlavik.intelligenceportal.utils.ClickGuard;
import com.ixlavik.intelligenceportal.utils.InnerScrollView;

/**
 * 升级弹出框
 */

public class UpdDialogActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private TextView messageTV;
    private Button leftButton;
    private Button rightButton;
    private String url;
    private String remark;
    private String versionName;
    private InnerScrollView scrollView;
    private ProgressBar mProgress;
    private LinearLayout layoutMandatory;
    private LinearLayout layoutNormal;
    private Button confirmBtn;
    private String upgradeFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updapp_dialog);
        url = getIntent().getStringExtra("url");
        remark = getIntent().getStringExtra("remark");
        versionName = getIntent().getStringExtra("versionName");
        upgradeFlag = getIntent().getStringExtra("upgradeFlag");
        // A missing versionName becomes empty, so the title format below does not print the text
        // null.
        if (versionName == null) {
            versionName = "";
        }
        initView();
    }

    public static boolean interceptFlag = false;

    /**
     * 初始化
     */
    private void initView() {
        title = (TextView) findViewById(R.id.title_tv);
        messageTV = (TextView) findViewById(R.id.content_tv);
        leftButton = (Button) findViewById(R.id.content_btn_left);
        rightButton = (Button) findViewById(R.id.content_btn_right);

        scrollView = (InnerScrollView) findViewById(R.id.content_sv);
        layoutMandatory = (LinearLayout)findViewById(R.id.layout_mandatory);
        layoutNormal = (LinearLayout)findViewById(R.id.content_layout);
        confirmBtn = (Button)findViewById(R.id.update_btn);

        // Only the exact string "1" selects the mandatory panel; null, a missing extra or any
        // other value shows the normal panel. INVISIBLE, unlike GONE, keeps the hidden panel's
        // space in the layout.
        if(upgradeFlag != null && upgradeFlag.equals("1")){
            layoutNormal.setVisibility(View.INVISIBLE);
            layoutMandatory.setVisibility(View.VISIBLE);
        } else {
            layoutNormal.setVisibility(View.VISIBLE);
            layoutMandatory.setVisibility(View.INVISIBLE);
        }

        // Passes the maxHeightsv dimension, in pixels, to the scroll view that holds the remark.
        scrollView.setMaxHeight(getResources().getDimensionPixelSize(R.dimen.maxHeightsv));
        leftButton.setText(getResources().getString(R.string.quedingupdate));
        rightButton.setText(getResources().getString(R.string.quxiaoupdate));
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        title.setText(getResources().getString(R.string.str9, versionName));
        messageTV.setText(remark);

    }

    @Override
    public void onClick(View view) {
        // Drops taps that ClickGuard reports as repeats, so a quick double tap cannot start the
        // download service and the progress screen twice.
        if (ClickGuard.isRepeatedTap()) {
            return;
        }
        Intent intent;
        switch (view.getId()) {
            // Starts the download before opening the progress screen and finishing; update_btn
            // below runs the same three steps for the mandatory panel.
            case R.id.content_btn_left:
                intent = new Intent(this, DownLoadNewAppSer.class);
                intent.putExtra("url", url);
                startService(intent);
                Intent intent1 = new Intent(this, DownloadProgressDialog.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.content_btn_right:
                finish();
                break;
            case R.id.update_btn:
                intent = new Intent(this, DownLoadNewAppSer.class);
                intent.putExtra("url", url);
                startService(intent);
                Intent intent2 = new Intent(this, DownloadProgressDialog.class);
                startActivity(intent2);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Left empty so the back key cannot dismiss the prompt, whether the upgrade is mandatory or
     * not.
     */
    @Override
    public void onBackPressed() {
    }
}
