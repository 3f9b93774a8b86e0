/*
 * Shows a received push message in a full-screen confirm dialog, and the activity lives only while
 * that dialog does. The message arrives through onNewIntent, which reads the intent extras into
 * fields and builds the dialog. The confirm button's listener reads the message type later, when
 * it is clicked, and may open a follow-up screen.
 */
package com.ixlavik.intelligenceportal.activity.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.city.hotconcern.HotConcernActivity;
import com.ixlavik.intelligenceportal.activity.login.LoginPreActivity;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.utils.notify.ModuleNames;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMsgActivity extends BaseActivity {
    /**
     * Each of these fields is overwritten on every new intent, and the confirm listener reads it
     * when clicked rather than when the dialog is built.
     */
    String msgContent;
    String msgType;
    String moduleId;

    /**
     * onCreate only sets the layout, so no dialog appears until Android delivers a new intent to
     * an existing instance through onNewIntent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pushmsg);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent() below would still return the intent that first created the
        // activity, and a second push would show stale extras.
        setIntent(intent);

        Iterator<Activity> iter = IpApplication.getInstance().getActivityList().iterator();
        while (iter.hasNext()) {
            Activity tmp = iter.next();
            if (tmp instanceof LoginPreActivity) {
                break;
            }
        }
        // When the user is not logged in, the pre-login screen is started, but the dialog is still
        // built below.
        if (!AppFlags.loggedIn) {
            startActivity(new Intent(getApplicationContext(), LoginPreActivity.class));
        }
        // Any of these extras may be null; a null msg_type matches no type on the confirm
        // click.
        msgContent = this.getIntent().getStringExtra("msg_content");
        msgType = this.getIntent().getStringExtra("msg_type");
        moduleId = this.getIntent().getStringExtra("module_id");
        showConfirmDialog(msgContent);
    }

    private void showConfirmDialog(String str) {

        final Dialog dialog = new Dialog(PushMsgActivity.this, android.R.style.Theme_Translucent_NoTitleBar);

        // Outside taps are ignored, but any other dismissal still reaches the listener below.
        dialog.setCanceledOnTouchOutside(false);

        final View view = LayoutInflater.from(PushMsgActivity.this).inflate(R.layout.push_pupup_msg, null);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {

                // Every dismissal finishes the activity, including one from the confirm button.
                finish();
            }
        });

        TextView tv_title = (TextView) view.findViewById(R.id.tv_topbanner_title);
        dialog.setContentView(view);
        Button confirmBtn = (Button) view.findViewById(R.id.btn_confirm);

        TextView msgContentTv = (TextView) view.findViewById(R.id.tv_push_msg);
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The raw extra text is shown unchanged, whether or not it parsed as JSON.
        msgContentTv.setText(str);
        tv_title.setText(R.string.push_tip);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only a msg_type of "0" opens the hot-concern screen, and it is launched after
                // dismiss() has already begun finishing this activity.
                if ("1".equals(msgType)) {
                } else if ("2".equals(msgType)) {
                } else if ("0".equals(msgType)) {
                    ModuleNames moduleNames = ModuleNames.getInstance();
                    startActivity(new Intent(PushMsgActivity.this, HotConcernActivity.class));
                }
            }
        });
        dialog.show();

    }

}
