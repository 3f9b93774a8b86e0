/*
 * Hosts the cloud screens as two tabs, a file list and a transfer list, switched by a radio group.
 * The activity adds itself to the application's activity list on create and removes itself on
 * destroy. A separate upload button has its own click listener and an upload popup is created once
 * in onCreate, while setToolsVisible swaps the radio group for a bottom toolbar.
 */
package com.galnovik.android.simiyun.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.ixlavik.intelligenceportal.IpApplication;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.j.upload.UploadPopupWindow;

public class CloudTabActivity extends TabActivity implements
        RadioGroup.OnCheckedChangeListener {
    TabHost tabHost;
    UploadPopupWindow syncManager;

    private Intent fileIntent, transferIntent;
    private RadioGroup tabGroup;
    private View decoView, bottomTools;

    private Boolean toolsShown = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, matching the removal in onDestroy.
        IpApplication.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lw_activity_cloud_tab);
        decoView = findViewById(R.id.lw_tab_deco);
        bottomTools = findViewById(R.id.llBottomTools);
        tabHost = this.getTabHost();
        tabGroup = (RadioGroup) this.findViewById(R.id.main_tab);
        tabGroup.setOnCheckedChangeListener(this);
        fileIntent = new Intent(this, CloudFileActivity.class);
        transferIntent = new Intent(this, TransferActivity.class);

        // The tags "file" and "upload" are the keys onCheckedChanged switches on; "upload" holds
        // TransferActivity.
        tabHost.addTab(tabHost.newTabSpec("file").setIndicator("file")
                .setContent(fileIntent));
        tabHost.addTab(tabHost.newTabSpec("upload").setIndicator("upload")
                .setContent(transferIntent));
        syncManager = new UploadPopupWindow(this);
        syncManager.createPopup();
        RadioButton addbtn = (RadioButton) findViewById(R.id.radioUpload);
        addbtn.setOnClickListener(new TabClickListener(this));
    }

    public final void setToolsVisible(Boolean show) {
        // Exactly one of the toolbar and the radio group is visible after each call.
        if (show) {
            bottomTools.setVisibility(View.VISIBLE);
            tabGroup.setVisibility(View.GONE);
        } else {
            bottomTools.setVisibility(View.GONE);
            tabGroup.setVisibility(View.VISIBLE);
        }
    }

    public final View getBottomTools() {
        return bottomTools;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        IpApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, such as the upload button, leaves the current tab unchanged.
        if (checkedId == R.id.radioFile) {
            tabHost.setCurrentTabByTag("file");
        } else if (checkedId == R.id.radioTransfer) {
            tabHost.setCurrentTabByTag("upload");
        }
    }
}
