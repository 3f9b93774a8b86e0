/*
 * Settings screen that shows the installed app version, links to the about page and manages one
 * offline map package through the Baidu offline map SDK. onCreate creates and initialises the
 * MKOfflineMap before initView, because initView asks it which packages are installed to decide
 * whether the download label can be tapped. A tap on the label starts the download, and the SDK
 * then reports to onGetOfflineMapState, which updates the shared progress field and the progress
 * view and lets the view pause and resume. onDestroy reads the same progress field to decide
 * whether to drop the package before the SDK is released.
 */
package com.norvitia.ejt.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.norvitia.ejt.R;
import com.norvitia.ejt.util.RectProgressView;

import java.util.ArrayList;

/**
 * 设置界面
 *
 */
public class SetupActivity extends Activity implements View.OnClickListener, MKOfflineMapListener {
    private TextView versionname, newversioname, download;
    private RelativeLayout aboutus;
    private ImageView back;
    /**
     * Download progress view; onGetOfflineMapState replaces its click handler so that taps pause
     * and resume the download.
     */
    RectProgressView pb_dl;
    MKOfflineMap offline = null;
    /**
     * Last reported download ratio as a percent; 100 marks the package as complete, and onDestroy
     * depends on that value.
     */
    private int progress;

    @Override
    protected void onCreate(Bundle arg0) {

        super.onCreate(arg0);
        setContentView(R.layout.ejt_activity_setup);
        offline = new MKOfflineMap();
        // init must come before initView, which calls getAllUpdateInfo on this instance.
        offline.init(this);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        versionname = (TextView) findViewById(R.id.versionname);
        newversioname = (TextView) findViewById(R.id.newversioname);
        aboutus = (RelativeLayout) findViewById(R.id.aboutus);
        back = (ImageView) findViewById(R.id.back);
        download = (TextView) findViewById(R.id.download);
        pb_dl = (RectProgressView) findViewById(R.id.pb_dl);
        PackageManager pm = getPackageManager();
        PackageInfo pinfo;
        try {
            // Flag 0 asks for basic package info, which is enough for versionName; if the lookup
            // fails, the version label keeps its text from the layout.
            pinfo = pm.getPackageInfo(getPackageName(), 0);
            String versionName = pinfo.versionName;
            int versionCode = pinfo.versionCode;
            versionname.setText("当前版本：" + versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        // Any locally recorded package counts as installed: the label is disabled and progress is
        // set to 100 so onDestroy keeps it. A null or empty list leaves the label tappable to
        // start a download.
        ArrayList<MKOLUpdateElement> localMapList = offline.getAllUpdateInfo();
        if (localMapList != null && localMapList.size() > 0) {
            download.setText("已安装");
            download.setOnClickListener(null);
            progress = 100;
        } else {
            download.setOnClickListener(this);
        }
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The download is paused in every case, then removed or kept depending on progress;
        // destroy runs last to release the SDK.
        offline.pause(315);
        // A download below 100 percent is removed on exit, so a partial package is never left
        // behind; progress stays 0 if nothing was installed and no state callback arrived, which
        // also removes.
        if (progress < 100) {
            offline.remove(315);
        }
        offline.destroy();
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        aboutus.setOnClickListener(this);
        back.setOnClickListener(this);
        // pb_dl starts with this activity as its listener, but onClick has no branch for its id,
        // so taps do nothing until a progress callback installs the pause handler.
        pb_dl.setOnClickListener(this);
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.download) {
            // Starts the download of package 315 and hides the label; it is shown again only when
            // a callback reports 100 percent.
            offline.start(315);
            download.setVisibility(View.GONE);
        }
        // 关于我们
        else if (id == R.id.aboutus) {
            startActivity(new Intent(this, AboutUsActivity.class));
        }
        // 返回
        else if (id == R.id.back) {
            finish();
        }

    }

    @Override
    public void onGetOfflineMapState(int type, int state) {
        switch (type) {
            case 0:
                // For type 0, the state value is passed to getUpdateInfo; ratio is a percent from
                // 0 to 100, so for example 42 shows as 42% and keeps the pause handler in place.
                MKOLUpdateElement update = offline.getUpdateInfo(state);
                progress = update.ratio;
                pb_dl.setmProgress(progress);
                pb_dl.setmText(String.format("%d%%", update.ratio));
                if (progress < 100) {
                    // Each callback below 100 reinstalls a pause handler; a tap pauses the
                    // download and swaps in a resume handler, which lasts only until the next
                    // progress callback replaces it.
                    pb_dl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            offline.pause(315);
                            pb_dl.setmText("继续");
                            pb_dl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    offline.start(315);
                                }
                            });
                        }
                    });
                }
                // At 100 the label is shown again as installed and made untappable, and the stored
                // progress keeps onDestroy from removing the package.
                if (progress == 100) {
                    download.setVisibility(View.VISIBLE);
                    download.setText("已安装");
                    download.setOnClickListener(null);
                }
                break;
            // Type 4 relabels the download label as an update and makes it tappable again, so a
            // tap calls start again for the same package.
            case 4:
                download.setText("更新");
                download.setOnClickListener(this);
                break;
        }

    }
}
