/*
 * Shows the share-settings screen. Apart from going back, its one action opens QRCodeActivity.
 * initView fills the title and finds the views, and setListener then routes both clicks to
 * onClick.
 */
package com.ixlavik.intelligenceportal.activity.setting.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.setting.QRCodeActivity;
import com.ixlavik.intelligenceportal.utils.ClickGuard;

/**
 * 分享设置
 * 
 */
public class SettingShareActivity extends BaseActivity implements View.OnClickListener {

    // 返回
    private RelativeLayout btn_left;
    // 标题
    private TextView titleName;
    private RelativeLayout show_qcode;
    private Context context;
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_share_index);
        context = this;
        initView();
        setListener();
    }

    private void setListener() {
        btn_left.setOnClickListener(this);
        show_qcode.setOnClickListener(this);
    }

    /**
     * @Declaration 初始化View
     * @Param   
     * @return void
     */
    private void initView() {
        btn_left = (RelativeLayout) findViewById(R.id.btn_left);
        titleName = (TextView) findViewById(R.id.titleName);
        show_qcode = (RelativeLayout) findViewById(R.id.show_qcode);
        titleName.setText("分享设置");
        titleName.setTextColor(getResources().getColor(R.color.blue_setting_title));
       
    }
    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        //频繁点击防护
        if(ClickGuard.isRepeatedTap()) return;
        // Repeated taps were already dropped above. The back row finishes this screen, and the QR
        // row starts a new activity on top of it.
        switch(v.getId()){
        case R.id.btn_left:
            finish();
            break;
        case R.id.show_qcode:
            Intent intent=new Intent(this,QRCodeActivity.class);
            startActivity(intent);
            break;
            default:
                break;
        }
    }
}
