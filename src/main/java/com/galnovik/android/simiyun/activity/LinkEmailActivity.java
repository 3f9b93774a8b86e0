/*
 * Checks the typed addresses, builds the mail body from the link and any password, and hands both
 * to FriendMailSender. The mail request's result comes back through dispatchResult as action 19,
 * and onComplete closes the screen.
 */
package com.galnovik.android.simiyun.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.base.BaseHttpActivity;
import com.galnovik.android.simiyun.task.FriendMailSender;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.view.Callback;

/**
 * Sends a share link to friends by mail: the link comes in the "url" extra (with "password" when
 * the link has one), the addresses are typed in, separated by commas or semicolons.
 */
public class LinkEmailActivity extends BaseHttpActivity implements View.OnClickListener, Callback {

    private FriendMailSender mailSender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lw_activity_link_to_email);
        findViewById(R.id.lw_mail).setOnClickListener(this);
        mailSender = new FriendMailSender(this, this);
    }

    @Override
    public final void initContent() {
    }

    @Override
    public void onClick(View v) {
        String input = ((EditText) findViewById(R.id.lw_mail_text)).getText().toString().trim();
        String[] emails = input.split("[,;，；\\s]+");
        // An empty field still splits into one empty string, so this length check, not the loop,
        // is what rejects it.
        if (input.length() == 0) {
            DeviceFileUtils.showToast(this, getString(R.string.email_error));
            return;
        }
        for (String email : emails) {
            // Only the presence of "@" is checked, and one bad entry stops the whole send.
            if (!email.contains("@")) {
                DeviceFileUtils.showToast(this, getString(R.string.email_error));
                return;
            }
        }
        String link = getIntent().getStringExtra("url");
        String password = getIntent().getStringExtra("password");
        if (password != null && password.length() > 0) {
            // The password follows the link after a comma and a label, so the reader gets both on
            // one line.
            link = link + ",提取码:" + password;
        }
        Bundle extras = new Bundle();
        extras.putStringArray("emails", emails);
        // The body's format takes the app's name first and the link second.
        extras.putString("content", String.format(getString(R.string.lw_link_content),
                getString(R.string.app_name), link));
        mailSender.sendMail(extras);
    }

    @Override
    public final void dispatchResult(int action, Bundle requestParams, boolean success, String message,
            Object data, ApiException apiException) {
        // 19 is the mail request that FriendMailSender submits.
        if (action == 19) {
            // The sender learns the outcome before the base class handles the result as usual.
            mailSender.onMailResult(success);
        }
        super.dispatchResult(action, requestParams, success, message, data, apiException);
    }

    @Override
    public void onComplete() {
        finish();
    }
}
