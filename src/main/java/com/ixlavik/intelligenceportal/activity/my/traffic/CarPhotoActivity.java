/*
 * Shows a swipeable preview of a numbered series of car photos. onCreate reads a base path and a
 * photo count from the Intent extras and builds one path per photo. It hands that list to
 * showBitmapList, which connects a CarPhotoImageAdapter and the circle indicator to the ViewFlow.
 * When either extra is missing or empty, no list is built and the ViewFlow gets no adapter, while
 * the title and the back button are still set up.
 */
package com.ixlavik.intelligenceportal.activity.my.traffic;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.components.taptwo.CircleFlowIndicator;
import com.ixlavik.intelligenceportal.components.taptwo.ViewFlow;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆拍照预览
 * 
 */
public class CarPhotoActivity extends BaseActivity {

    private ViewFlow viewFlow;

    private CircleFlowIndicator indic;

    private CarPhotoImageAdapter myImageAdapter;

    /**
     * Paths built in onCreate; stays null when tempPath or picNum is empty.
     */
    private List<String> picid_list;

    private String tempPath, picNum;

    private RelativeLayout btn_left;

    private TextView page_title;

    private int len; // 图片总数

    private IpHttpManager http;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_my_carphoto_preview);
        viewFlow = (ViewFlow) findViewById(R.id.viewflow);
        indic = (CircleFlowIndicator) findViewById(R.id.indic_activities);

        tempPath = getIntent().getStringExtra("tempPath");
        picNum = getIntent().getStringExtra("picNum");

        if (!(TextUtils.isEmpty(tempPath)) && !(TextUtils.isEmpty(picNum))) {
            // picNum must be decimal text, or parseInt throws NumberFormatException. Numbering
            // starts at 1: tempPath "p/" with picNum "3" gives p/1.jpg, p/2.jpg and p/3.jpg.
            len = Integer.parseInt(picNum);
            picid_list = new ArrayList<String>();
            for (int i = 0; i < len; i++) {
                picid_list.add(tempPath + (i + 1) + ".jpg");
            }
            // Runs only after viewFlow and indic are looked up above, since showBitmapList uses
            // both.
            showBitmapList();

        }

        page_title = (TextView) findViewById(R.id.page_title);
        page_title.setText("预览");
        page_title.setTextColor(getResources().getColor(R.color.black1));
        btn_left = (RelativeLayout) findViewById(R.id.btn_left);
        btn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });

    }


    /**
     * 下载图片
     */
    private void showBitmapList() {
        myImageAdapter = new CarPhotoImageAdapter(this, picid_list);
        viewFlow.getSelectedItemPosition();
        viewFlow.setAdapter(myImageAdapter);
        // len equals the list size, so the page count matches the adapter's getCount.
        viewFlow.setPageCount(len);
        viewFlow.setFlowIndicator(indic);
        viewFlow.startFlow();

    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration on to the ViewFlow as well.
        viewFlow.onConfigurationChanged(newConfig);
    }
    
    

}
