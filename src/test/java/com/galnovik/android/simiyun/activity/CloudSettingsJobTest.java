/*
 * Walks from the entry screen into settings and each of its sub-screens against the stub server.
 * It checks the account details, the three outcomes of a password change, the empty and sent cases
 * of feedback, and the about screen with its agreement. The settings activity stays open
 * throughout, and each sub-screen is reached with AppDriver.follow from it.
 */
package com.galnovik.android.simiyun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovik.android.simiyun.CloudTestRule;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.widget.HeadBar;
import com.ixlavik.intelligenceportal.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudSettingsJobTest {
    @Rule
    public CloudTestRule cloud = new CloudTestRule();

    /**
     * Sets a field's text directly, without key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Entry -> settings: account details, change password, feedback, about and its agreement. */
    @Test
    public void settingsAccountPasswordFeedbackAbout() throws Exception {
        Activity entry = cloud.loggedIn();
        ((HeadBar) entry.findViewById(R.id.lw_headbar)).getRightTextView().performClick();
        Activity settings = AppDriver.follow(entry);
        // The settings screen shows the logged-in user's name.
        assertEquals(CloudTestRule.USER, ((TextView) settings.findViewById(R.id.lw_setting_user_name)).getText().toString());

        settings.findViewById(R.id.lw_setting_account).performClick();
        Activity account = AppDriver.follow(settings);
        assertEquals("user1@example.com", ((TextView) account.findViewById(R.id.lw_mail_text)).getText().toString());
        assertEquals(CloudTestRule.USER, ((TextView) account.findViewById(R.id.lw_nick_name_text)).getText().toString());

        settings.findViewById(R.id.lw_modify_password).performClick();
        Activity password = AppDriver.follow(settings);
        type(password, R.id.current_psw, "abc123");
        type(password, R.id.new_psw, "newpass1");
        type(password, R.id.confirm_new_psw, "newpass2");
        password.findViewById(R.id.btn_feedback).performClick();
        // A mismatched confirmation is read at once without waiting, so it is rejected before any
        // server call.
        assertEquals("确认密码必须相等", AppDriver.lastToast());
        // The confirmation now matches but the current password is wrong. Only the server can tell
        // this, hence the wait for the toast.
        type(password, R.id.current_psw, "wrong1");
        type(password, R.id.confirm_new_psw, "newpass1");
        password.findViewById(R.id.btn_feedback).performClick();
        assertTrue(AppDriver.until(() -> "原始密码不正确".equals(AppDriver.lastToast())));
        type(password, R.id.current_psw, "abc123");
        password.findViewById(R.id.btn_feedback).performClick();
        assertTrue(AppDriver.until(password::isFinishing));
        // Success closes the screen, and the stub server now holds the new password.
        assertEquals("newpass1", cloud.server.password(CloudTestRule.USER));

        settings.findViewById(R.id.lw_feedback_manage).performClick();
        Activity feedback = AppDriver.follow(settings);
        feedback.findViewById(R.id.btn_feedback).performClick();
        // An empty opinion gets its toast at once.
        assertEquals("意见不能为空", AppDriver.lastToast());
        type(feedback, R.id.edit_feedback, "more space please");
        feedback.findViewById(R.id.btn_feedback).performClick();
        // The sent text ends up in the stub server's feedback collection.
        assertTrue(AppDriver.until(() -> cloud.server.feedback.contains("more space please")));

        settings.findViewById(R.id.lw_about_manage).performClick();
        Activity about = AppDriver.follow(settings);
        assertEquals("关于1.0", ((TextView) about.findViewById(R.id.lw_about_title_tv)).getText().toString());
        about.findViewById(R.id.lw_agreement).performClick();
        Activity agreement = AppDriver.follow(about);
        // The agreement screen's first text line is the agreement title.
        assertTrue(AppDriver.texts(agreement).get(0).startsWith("云盘服务协议"));
    }
}
