/*
 * Shows one calendar entry that arrives in the launching Intent under the key "MyCalendarEntity".
 * onCreate reads the entity and then initRes binds the header and detail views and fills them from
 * it. Start and end times are re-rendered from seconds precision to minute precision and joined
 * with " - ". The left header button is the only click this screen handles, and it closes the
 * screen.
 */
package com.ixlavik.intelligenceportal.activity.my.calendar;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.my.calendar.MyCalendarEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 公共活动
 *
 */
public class CommActivity extends BaseActivity implements View.OnClickListener {

    // 返回按钮
    private RelativeLayout   btn_left;

    // 日程活动内容标题
    private TextView         text_title;
    private TextView         text_comtitle;
    private TextView         text_comtime;
    private TextView         text_comaddress;
    private TextView         text_comcontent;
    private TextView         text_comphone;
    private MyCalendarEntity myCalendarEntity;

    /**
     * formatDate parses the entity's stored time text and format writes it back out without the
     * seconds, so "yyyy-MM-dd HH:mm:ss" text becomes "yyyy-MM-dd HH:mm".
     */
    SimpleDateFormat         formatDate = new SimpleDateFormat(
                                                "yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat         format     = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm);

        // initRes dereferences this entity without a null check, so the Intent must carry it, and
        // it must be read before initRes runs.
        myCalendarEntity = (MyCalendarEntity) getIntent().getSerializableExtra(
                "MyCalendarEntity");
        initRes();
    }

    /**
     * 初始化资源
     */
    private void initRes() {

        // 返回按钮
        btn_left = (RelativeLayout) findViewById(R.id.ip_head_leftlayout_btn);

        // 日程活动内容标题
        text_title = (TextView) findViewById(R.id.ip_head_title);
        text_comtitle = (TextView) findViewById(R.id.text_comtitle);
        text_comtime = (TextView) findViewById(R.id.text_comtime);
        text_comaddress = (TextView) findViewById(R.id.text_comaddress);
        text_comcontent = (TextView) findViewById(R.id.text_comcontent);
        text_comphone = (TextView) findViewById(R.id.text_comphone);

        text_title.setText("公共活动");
        text_title.setTextColor(getResources().getColor(R.color.ip_f6f6f6));
        // 返回按钮
        btn_left.setOnClickListener(this);

        // 日程活动内容标题
        text_comtitle.setText(myCalendarEntity.getTaskName());
        // Both times are parsed before setText is called, so if either one fails to parse, the
        // whole range is skipped and the view keeps its layout text. The exception is only logged,
        // and the fields after it are still filled.
        try {
            text_comtime.setText(format
                    .format(formatDate.parse(myCalendarEntity.getStartTime()))
                    + " - "
                    + format.format(formatDate.parse(myCalendarEntity
                            .getEndTime())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        text_comaddress.setText(myCalendarEntity.getAddress());
        text_comcontent.setText(myCalendarEntity.getTaskContent());
        text_comphone.setText(myCalendarEntity.getTelphone());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 左上角按钮
        case R.id.ip_head_leftlayout_btn:
            finish();
            break;

        default:
            break;
        }
    }
}
