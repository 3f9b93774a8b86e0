/*
 * Shows system settings: a message switch tied to the "isMsg" preference, and a cache row that
 * displays the size from FileUtils.getCacheSize. Clearing the cache asks for confirmation first.
 * It then recursively deletes the ImageStore root directory and refreshes the size label. Clicks
 * go through ClickGuard, so repeated taps do nothing.
 */
package com.ixlavik.intelligenceportal.activity.setting.news;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;
import com.ixlavik.intelligenceportal.listener.ClickCallback;
import com.ixlavik.intelligenceportal.utils.ClickGuard;
import com.ixlavik.intelligenceportal.utils.FileUtils;
import com.ixlavik.intelligenceportal.utils.ImageStore;
import com.ixlavik.intelligenceportal.utils.PreferenceUtils;

import java.io.File;

/**
 * 系统设置
 * 
 */
public class SettingSystemActivity extends BaseActivity implements View.OnClickListener {

    TextView mTvtemp;
    private ImageView ismsg_check_image;
    // 返回
    private RelativeLayout btn_left;
    // 标题
    private TextView titleName;
    private RelativeLayout clear_temp;
    private Context context;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_sys_index);
        context = this;
        initView();
        setListener();
    }

    /**
     * @Declaration 添加设置监听
     * @Param
     * @return void
     */
    private void setListener() {
        btn_left.setOnClickListener(this);
        ismsg_check_image.setOnClickListener(this);
        clear_temp.setOnClickListener(this);
    }

    /**
     * @Declaration 初始化View
     * @Param
     * @return void
     */
    private void initView() {
        btn_left = (RelativeLayout) findViewById(R.id.btn_left);
        titleName = (TextView) findViewById(R.id.titleName);
        mTvtemp = (TextView) findViewById(R.id.tv_temp);
        ismsg_check_image = (ImageView) findViewById(R.id.ismsg_check_image);
        clear_temp = (RelativeLayout) findViewById(R.id.clear_temp);

        titleName.setText("系统设置");
        titleName.setTextColor(getResources().getColor(R.color.blue_setting_title));

        // The size is computed once when the screen is created. After that it changes only when
        // the confirm callback recomputes it after deleting.
        mTvtemp.setText(FileUtils.getCacheSize());
        // Passes true for the "isMsg" key on create. The tap handler passes false for the same key
        // and view.
        PreferenceUtils.updateSwitch(context, ismsg_check_image, "isMsg", true);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // 频繁点击防护
        if (ClickGuard.isRepeatedTap()) {
            return;
        }
        switch (v.getId()) {
        case R.id.btn_left:
            finish();
            break;
        case R.id.ismsg_check_image:
            PreferenceUtils.updateSwitch(context, ismsg_check_image, "isMsg", false);
            break;
        case R.id.clear_temp:
            // A callback is attached only to the primary button, so the deletion runs only on that
            // button.
            final ConfirmTipDialog leaveDialog = ConfirmTipDialog.newInstance("提示", "确认清除缓存？", "取 消", getResources().getString(R.string.sure));
            leaveDialog.show(getSupportFragmentManager(), "");
            leaveDialog.setPrimaryCallback(new ClickCallback() {
                @Override
                public void Onclick() {                    
                    // The ImageStore root directory is deleted recursively first, and the label is
                    // recomputed afterwards so it shows the size after the deletion.
                    FileUtils.deleteRecursively(new File(ImageStore.getRootDir()));
                    mTvtemp.setText(FileUtils.getCacheSize());
                }
            });
            break;
        default:
            break;
        }
    }
}
