/*
 * Sends the text typed in the feedback box when the feedback button is pressed, through a
 * FeedbackPresenter that uses this activity as its view.
 */
package com.galnovik.android.simiyun.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.base.BaseHttpActivity;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.task.setting.FeedbackPresenter;
import com.galnovik.android.simiyun.view.BaseView;

/**
 * 类说明: 处理用户反馈.
 */
public class CloudFeedbackActivity extends BaseHttpActivity implements View.OnClickListener, BaseView {

    /**
     * Created on the first button press and reused for every later submission.
     */
    FeedbackPresenter feedbackSender;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appManager = AppState.application;
        // 设置 Layout 资源文件.
        setContentView(R.layout.lw_activity_setting_feedback);
        this.findViewById(R.id.btn_feedback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_feedback) {
            // / 发送反馈消息给开发人员.
            EditText edittext = (EditText) this.findViewById(R.id.edit_feedback);
            if (feedbackSender == null) {
                feedbackSender = new FeedbackPresenter(this);
            }
            // The text is read at press time and passed unchanged, so an empty box submits an
            // empty string.
            feedbackSender.submitFeedback(edittext.getText().toString());
        }
    }

    @Override
    public final void initContent() {
    }

    @Override
    public final void detach() {
    }
}
