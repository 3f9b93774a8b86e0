package com.ixlavik.intelligenceportal.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.setting.news.SettingFeedbackListActivity;
import com.ixlavik.intelligenceportal.activity.setting.news.SettingHelpActivity;
import com.ixlavik.intelligenceportal.activity.setting.news.SettingMainActivity;
import com.ixlavik.intelligenceportal.activity.setting.news.SettingPersonActivity;
import com.ixlavik.intelligenceportal.utils.ClickGuard;
import com.ixlavik.stub.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    private PortalServer server;

    @Before
    public void logIn() throws Exception {
        server = PortalServer.start();
        IpApplication.getInstance().setUserId("13800000001");
        IpApplication.getInstance().setRealNameState("0");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) {
        ReflectionHelpers.setStaticField(ClickGuard.class, "lastEventTime", 0L);
        a.findViewById(id).performClick();
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        tap(from, id);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Settings, personal data, password: a wrong current password is refused by the server, the right one changes it. */
    @Test
    public void changesPasswordFromPersonalSettings() throws Exception {
        SettingMainActivity main = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        SettingPersonActivity person = open(main, R.id.person_layout, SettingPersonActivity.class);
        SettingModPswActivity psw = open(person, R.id.mod_psw, SettingModPswActivity.class);

        type(psw, R.id.current_psw, "wrong1");
        type(psw, R.id.new_psw, "fresh77");
        type(psw, R.id.confirm_new_psw, "fresh77");
        tap(psw, R.id.confirm_mod_psw);
        assertTrue(AppDriver.until(() -> "原密码不正确".equals(ShadowToast.getTextOfLatestToast())));

        type(psw, R.id.current_psw, "abc123");
        tap(psw, R.id.confirm_mod_psw);
        assertTrue(AppDriver.until(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("fresh77", server.records("user/registerUser").get(0).getString("password"));
    }

    /** Help, feedback: an empty text sends nothing, a text is kept by the server and listed afterwards. */
    @Test
    public void sendsFeedbackAndListsIt() throws Exception {
        SettingMainActivity main = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        SettingHelpActivity help = open(main, R.id.help_manage, SettingHelpActivity.class);
        IpApplication.getInstance().setRealNameState("1");
        SettingFeedbackActivity feedback = open(help, R.id.feedback_manage, SettingFeedbackActivity.class);
        tap(feedback, R.id.btn_feedback);
        assertNull(server.last("user/createFeedback"));
        type(feedback, R.id.edit_feedback, "公交查询很好用");
        tap(feedback, R.id.btn_feedback);
        assertTrue(AppDriver.until(() -> "意见反馈成功".equals(ShadowToast.getTextOfLatestToast())));

        IpApplication.getInstance().setRealNameState("0");
        final SettingFeedbackListActivity list = open(help, R.id.feedback_manage, SettingFeedbackListActivity.class);
        final ListView view = (ListView) list.findViewById(R.id.lv_my_feedback);
        assertTrue(AppDriver.until(() -> view.getAdapter() != null && view.getAdapter().getCount() > 0));
        TextView row = (TextView) view.getAdapter().getView(0, null, view).findViewById(R.id.q_feedback);
        assertEquals("公交查询很好用", row.getText().toString());
    }
}
