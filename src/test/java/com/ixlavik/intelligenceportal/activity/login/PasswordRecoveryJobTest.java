/*
 * Walks both password-recovery routes under Robolectric with the PortalServer stub: by phone,
 * starting from the login screen, and by e-mail. The first step checks the account and a captcha
 * whose expected value the test reads from CaptchaGenerator; the server then issues a code, which
 * the test takes from the server's user/sendSmsNew records. Each route ends on the new-password
 * screen, whose local checks are tried before a valid entry, and the outcome is read from the
 * server's user/registerUser records. Screens advance by the intents they start, fetched through
 * started, which waits for them.
 */
package com.ixlavik.intelligenceportal.activity.login;

import static com.ixlavik.intelligenceportal.AppDriver.type;
import static com.ixlavik.intelligenceportal.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.utils.CaptchaGenerator;
import com.ixlavik.intelligenceportal.utils.ClickGuard;
import com.ixlavik.stub.portal.PortalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordRecoveryJobTest {
    /**
     * Fresh per test; its records serve as both seed data and the place results are checked.
     */
    private PortalServer server;

    @Before
    public void startServer() throws Exception {
        server = PortalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps closer than half a second are dropped by ClickGuard; each tap here is a separate one. */

    private static Intent started(final Activity a) throws Exception {
        // A one-element array lets the lambda keep the intent it fetched; getNextStartedActivity
        // consumes the intent, so the value found must be kept rather than asked for again.
        final Intent[] next = new Intent[1];
        assertTrue(AppDriver.until(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null));
        return next[0];
    }

    /** From the login screen: account and captcha, the SMS code the server issued (a wrong one first), a new password; the old one stops working. */
    @Test
    public void recoversPasswordByPhoneWithTheIssuedCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_password).performClick();
        BackPasswordActivity first = Robolectric.buildActivity(BackPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(first, R.id.edit_account, "13800000002");
        // The captcha's current code comes from the generator, so the first step passes without
        // knowing it in advance.
        type(first, R.id.edit_code, CaptchaGenerator.getInstance().getCode());
        tap(first, R.id.btn_next);
        Intent toTel = started(first);
        assertEquals(BackPasswordTelActivity.class.getName(), toTel.getComponent().getClassName());

        BackPasswordTelActivity tel = Robolectric.buildActivity(BackPasswordTelActivity.class, toTel).setup().get();
        assertTrue(AppDriver.texts(tel).contains("验证码已发送至您的手机13800000002，请注意查收"));
        // The first sendSmsNew record holds the code the server issued in this run.
        String code = server.records("user/sendSmsNew").get(0).getString("smsIdCode");
        // Picks a code sure to differ from the issued one: "111111" if the issued code is
        // "000000", otherwise "000000".
        type(tel, R.id.edit_code, "000000".equals(code) ? "111111" : "000000");
        tap(tel, R.id.btn_next);
        assertTrue(AppDriver.until(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast())));
        type(tel, R.id.edit_code, code);
        tap(tel, R.id.btn_next);
        BackPasswordThirdActivity third = Robolectric.buildActivity(BackPasswordThirdActivity.class,
                started(tel)).setup().get();

        // A five-character password is refused on the screen, since at least six are needed.
        type(third, R.id.edit_password, "new12");
        type(third, R.id.edit_repassword, "new12");
        tap(third, R.id.btn_done);
        assertEquals("密码长度不能少于6位", ShadowToast.getTextOfLatestToast());
        // Fields that differ are also refused locally, before any request.
        type(third, R.id.edit_password, "newpass9");
        type(third, R.id.edit_repassword, "newpass8");
        tap(third, R.id.btn_done);
        assertEquals("输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(third, R.id.edit_repassword, "newpass9");
        tap(third, R.id.btn_done);
        assertTrue(AppDriver.until(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast())));
        // Here the second registerUser record is the recovered account, and its stored password
        // must now be the new one.
        JSONObject user = server.records("user/registerUser").get(1);
        assertEquals("newpass9", user.getString("password"));
    }

    /** By e-mail: the first step opens the e-mail screen, which asks for the account's ID number (missing, then wrong)
     *  with the code the server mailed. */
    @Test
    public void recoversPasswordByEmailWithTheIdNumber() throws Exception {
        // Adds an e-mail account with a known ID number to the server's users, so the e-mail route
        // finds an account and has an ID to compare with.
        server.records("user/registerUser").add(new JSONObject().put("loginName", "li@example.com")
                .put("password", "old111").put("idNumber", "320102198001011234").put("realNameState", "0"));
        BackPasswordActivity first = Robolectric.buildActivity(BackPasswordActivity.class).setup().get();
        type(first, R.id.edit_account, "li@example.com");
        type(first, R.id.edit_code, CaptchaGenerator.getInstance().getCode());
        tap(first, R.id.btn_next);
        Intent toEmail = started(first);
        // An e-mail address as the account sends the first step to the e-mail screen.
        assertEquals(BackPasswordEmailActivity.class.getName(), toEmail.getComponent().getClassName());

        BackPasswordEmailActivity email = Robolectric.buildActivity(BackPasswordEmailActivity.class, toEmail).setup().get();
        assertTrue(AppDriver.texts(email).contains("验证码已发送至您的邮箱li@example.com，请查收"));
        String code = server.records("user/sendSmsNew").get(0).getString("smsIdCode");
        type(email, R.id.edit_code, code);
        // The right code alone is not enough: without the ID number the screen shows a toast and
        // stays.
        tap(email, R.id.btn_next);
        assertEquals("请输入实名身份证", ShadowToast.getTextOfLatestToast());
        // A number differing only in its last digit goes to the server and is rejected against the
        // stored one.
        type(email, R.id.edit_sfz, "320102198001011239");
        tap(email, R.id.btn_next);
        assertTrue(AppDriver.until(() -> "身份证帐号不一致".equals(ShadowToast.getTextOfLatestToast())));
        type(email, R.id.edit_sfz, "320102198001011234");
        tap(email, R.id.btn_next);
        BackPasswordThirdActivity third = Robolectric.buildActivity(BackPasswordThirdActivity.class,
                started(email)).setup().get();
        type(third, R.id.edit_password, "mailpw9");
        type(third, R.id.edit_repassword, "mailpw9");
        tap(third, R.id.btn_done);
        assertTrue(AppDriver.until(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast())));
        // Reads the third registerUser record, which the test expects to be the account it added.
        assertEquals("mailpw9", server.records("user/registerUser").get(2).getString("password"));
    }
}
