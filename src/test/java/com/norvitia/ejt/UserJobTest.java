/*
 * Drives the app's account screens under Robolectric against the traffic server that
 * TrafficServerRule starts: registration, then login with a wrong and then the right password,
 * then a password reset. The verify helper runs the code-verification step that both the register
 * and forgot-password screens share. It returns the Intent that step started, and buildActivity
 * uses it to open the next screen. TrafficServerRule.start creates the server only while none
 * exists, so its user records remain from one test to the next and each test uses its own phone
 * number. MainApplication.LOGED is a static flag that the tests reset and read to see the login
 * state.
 */
package com.norvitia.ejt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.ixlavik.intelligenceportal.AppDriver;
import com.norvitia.ejt.app.MainApplication;
import com.norvitia.ejt.logandreg.activity.ForgetPWDActivity;
import com.norvitia.ejt.logandreg.activity.LoginActivity;
import com.norvitia.ejt.logandreg.activity.RegistActivity;
import com.norvitia.ejt.logandreg.activity.ResetPWDActivity;
import com.norvitia.ejt.logandreg.activity.SetInfoActivity;
import com.norvitia.server.TrafficServer;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Register, log in and reset a password against the traffic server replacement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)

public class UserJobTest {
    /**
     * Set once in start and read by verify and the tests, which take the sent code and the stored
     * user records from it.
     */
    private static TrafficServer server;

    /**
     * Runs before any test in the class, so norvitia.host and the other system properties point at
     * this server before any activity is created.
     */
    @BeforeClass
    public static void start() throws Exception {
        server = TrafficServerRule.start();
    }

    /**
     * The id must name an EditText on a, or the cast fails.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The code step: a wrong code keeps the screen, the sent one opens the next step with the number. */
    private static Intent verify(Activity a, String telno) throws Exception {
        // Fails early if the helper is handed a screen without the phone field, the code field and
        // both buttons.
        assertTrue(AppDriver.texts(a).containsAll(Arrays.asList("[请输入手机号码]", "[请输入验证码]", "获取验证码", "下一步")));
        type(a, R.id.et_telno, telno);
        // Clears the latest toast so that the waits below match only toasts raised from here on,
        // not one with the same text left from an earlier step.
        ShadowToast.reset();
        a.findViewById(R.id.btn_getvcode).performClick();
        TrafficServerRule.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code is sent first: the screen must show the error toast and stay open before
        // the real code is tried.
        type(a, R.id.et_vcode, "x");
        a.findViewById(R.id.btn_next).performClick();
        TrafficServerRule.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The code the server holds for this number is typed in, so no message has to be received.
        type(a, R.id.et_vcode, server.sentCode(telno));
        a.findViewById(R.id.btn_next).performClick();
        // Only after the screen finishes is its started Intent read, and it must carry the
        // verified number as the telno extra.
        TrafficServerRule.waitFor(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(telno, next.getStringExtra("telno"));
        return next;
    }

    @Test
    public void registerThenLogInThenResetPassword() throws Exception {
        // A number no other test uses, so the records left by other tests cannot clash with it.
        String telno = "13900000001";
        Intent setInfo = verify(Robolectric.setupActivity(RegistActivity.class), telno);
        assertEquals(SetInfoActivity.class.getName(), setInfo.getComponent().getClassName());
        SetInfoActivity info = Robolectric.buildActivity(SetInfoActivity.class, setInfo).setup().get();
        assertTrue(AppDriver.texts(info).containsAll(Arrays.asList("[请输入昵称]", "[请输入密码]", "[确认密码]", "完成")));
        AppDriver.shot(info, "traffic_setinfo");
        type(info, R.id.et_nickname, "小王");
        type(info, R.id.et_pwd, "secret1");
        // The confirmation differs from the password, and the toast is checked right after the
        // click without waiting, so the mismatch is reported at once on the main thread.
        type(info, R.id.et_cfmpwd, "secret2");
        info.findViewById(R.id.btn_done).performClick();
        assertEquals("请输入一致的确认密码", ShadowToast.getTextOfLatestToast());
        type(info, R.id.et_cfmpwd, "secret1");
        info.findViewById(R.id.btn_done).performClick();
        TrafficServerRule.waitFor(info::isFinishing);
        // The nickname in the server's user record shows that the registration reached the server.
        assertEquals("小王", server.user(telno).getString("nickName"));
        // registration opens the main screen logged in: its more tab shows the new user
        com.norvitia.ejt.main.activity.MainActivity main = (com.norvitia.ejt.main.activity.MainActivity) AppDriver.follow(info);
        ((RadioButton) main.findViewById(R.id.radio3)).setChecked(true);
        AppDriver.run(100);
        List<String> more = AppDriver.texts(main);
        assertTrue(more.toString(), more.containsAll(Arrays.asList("小王", telno, "退出登录")));
        AppDriver.shot(main, "traffic_more_registered");

        // Clears the flag that registration left set, so the checks below see only the login
        // screen's own effect.
        MainApplication.LOGED = false;
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertTrue(AppDriver.texts(login).containsAll(Arrays.asList("[请输入手机号码]", "[请输入密码]", "登录", "手机注册", "忘记密码")));
        AppDriver.shot(login, "traffic_login");
        type(login, R.id.et_tel, telno);
        type(login, R.id.et_pwd, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        TrafficServerRule.waitFor(() -> "用户名或密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong password must leave the flag unset.
        assertFalse(MainApplication.LOGED);
        type(login, R.id.et_pwd, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        TrafficServerRule.waitFor(login::isFinishing);
        assertTrue(MainApplication.LOGED);

        // Forgot-password uses the same code step, so verify drives it with the same checks before
        // the reset screen opens.
        Intent reset = verify(Robolectric.setupActivity(ForgetPWDActivity.class), telno);
        assertEquals(ResetPWDActivity.class.getName(), reset.getComponent().getClassName());
        ResetPWDActivity r = Robolectric.buildActivity(ResetPWDActivity.class, reset).setup().get();
        assertTrue(AppDriver.texts(r).containsAll(Arrays.asList("手机号码：", telno, "[请输入新密码]", "[确认密码]", "完成")));
        AppDriver.shot(r, "traffic_resetpwd");
        type(r, R.id.et_newpwd, "secret9");
        type(r, R.id.et_cfmpwd, "secret9");
        r.findViewById(R.id.btn_done).performClick();
        TrafficServerRule.waitFor(() -> "密码修改成功，请重新登陆".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MainApplication.LOGED);
        // The server stores StringUtil.md5encode of the password, so the expected value is
        // computed the same way from the new one.
        assertEquals(com.norvitia.ejt.util.StringUtil.md5encode("secret9"), server.user(telno).getString("iuPassword"));
    }

    @Test
    public void leavingLoginBeforeItsAnswerDoesNotCrash() throws Exception {
        org.robolectric.android.controller.ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        type(c.get(), R.id.et_tel, "13900000003");
        type(c.get(), R.id.et_pwd, "wrong");
        ShadowToast.reset();
        c.get().findViewById(R.id.btn_login).performClick();
        // The activity is destroyed while the login request is still out. The test passes if the
        // late answer still raises the error toast without throwing.
        c.pause().stop().destroy();
        TrafficServerRule.waitFor(() -> "用户名或密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNumberRegistersOnlyOnce() throws Exception {
        // A second number, separate from the first test's number.
        String telno = "13900000002";
        for (int round = 0; round < 2; round++) {
            Intent setInfo = verify(Robolectric.setupActivity(RegistActivity.class), telno);
            SetInfoActivity info = Robolectric.buildActivity(SetInfoActivity.class, setInfo).setup().get();
            type(info, R.id.et_nickname, "n" + round);
            type(info, R.id.et_pwd, "pw");
            type(info, R.id.et_cfmpwd, "pw");
            info.findViewById(R.id.btn_done).performClick();
            if (round == 0) {
                TrafficServerRule.waitFor(info::isFinishing);
            } else {
                // In the second round the number already exists. After a fixed 300 ms and one
                // idle, the screen must still be open, because no finish followed the refused
                // registration.
                Thread.sleep(300);
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                assertFalse(info.isFinishing());
            }
        }
        // The record still has the first round's nickname, so the second attempt did not overwrite
        // it.
        assertEquals("n0", server.user(telno).getString("nickName"));
    }
}
