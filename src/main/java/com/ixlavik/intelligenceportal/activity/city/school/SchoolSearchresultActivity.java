/*
 * Shows the outcome of a school-district lookup. It takes the school, district and type ids passed
 * by SchoolSearchActivity and sends them in one request during onCreate. onPostHandle then fills
 * the result and publication text views from the reply, with a placeholder message for each one
 * that comes back empty.
 */
package com.ixlavik.intelligenceportal.activity.city.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.school.SerachResultEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:学区查询结果<br>
 */
public class SchoolSearchresultActivity extends BaseActivity implements OnClickListener {

    private TextView text_title;

    private RelativeLayout btn_left;

    // 搜索结果
    private TextView text_searchcontent;

    // 发布
    private TextView text_issue;

    // 学校id
    private String schoolId;

    // 区域ID
    private String districtId;

    // 学校类型
    private String schoolType;


    private IpHttpManager httpManger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ip_activity_schoolsearchresult);
        httpManger = new IpHttpManager(this, mHandler, this);
        Intent intent = getIntent();
        // The keys must match those put by SchoolSearchActivity; an absent extra reads as null.
        schoolId = intent.getStringExtra("schoolId");
        districtId = intent.getStringExtra("districtId");
        schoolType = intent.getStringExtra("schoolType");
        initRes();
        // Sent after initRes so both text views exist by the time the reply is handled.
        sendDetail();
    }

    /**
     * 描述: 初始化组件 <br/>
     */
    private void initRes() {
        // 标题
        btn_left = (RelativeLayout) findViewById(R.id.ip_btn_back);
        text_title = (TextView) findViewById(R.id.bt_back_content);
        // 搜索结果
        text_searchcontent = (TextView) findViewById(R.id.tv_school_searchresult_content);
        // 发布
        text_issue = (TextView) findViewById(R.id.tv_school_searchresult_issue);

        text_title.setText("查询结果");
        text_title.setTextColor(getResources().getColor(R.color.schoolsearch));

        btn_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ip_btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 描述:获取详情接口. <br/>
     */
    private void sendDetail() {
        if (mPopupDialog != null && !mPopupDialog.isShowing()) {
            mPopupDialog.show();
        }
        Map<String, String> datas = new HashMap<String, String>();
        datas.put("schoolId", schoolId);
        datas.put("districtId", districtId);
        datas.put("schoolType", schoolType);
        // Request id 1000002 is the one matched in onPostHandle; the parameters are the three ids
        // received in the intent.
        httpManger.httpRequest(1000002, datas,
                true);

    }

    @Override
    protected void onPostHandle(int requestId, Object object, boolean isSuccess,
            int errorCode) {
        super.onPostHandle(requestId, object, isSuccess, errorCode);
        // Closed for every reply, so a failed request leaves both views with their layout text and
        // no spinner.
        if (mPopupDialog != null && mPopupDialog.isShowing()) {
            mPopupDialog.dismiss();
        }
        if (isSuccess) {
            switch (requestId) {
            case 1000002:
                SerachResultEntity entity = (SerachResultEntity) object;
                // An empty detail or publication is replaced by a placeholder message; any other
                // value is shown as received.
                if ("".equals(entity.getDetail())) {
                    text_searchcontent.setText("暂无搜索结果！");
                } else {
                    text_searchcontent.setText(entity.getDetail());
                }
                if ("".equals(entity.getPublication())) {
                    text_issue.setText("暂无相关发布！");
                } else {
                    text_issue.setText(entity.getPublication());
                }

                break;
            default:
                break;
            }
        }
    }

}
