/*
 * Registers users through the app's own screens against a PortalServer, then logs each one in. The
 * tests check both what the screens show and what the server stored. The first test goes from the
 * register chooser into fast registration. It submits once with the email missing, then with a
 * full form and the current captcha. The second test has a logged-in user recommend a friend and
 * takes the activation code from the server's SMS records. After a logout, it goes through account
 * activation with a wrong activation code, a wrong SMS code, then the right codes and a password.
 * Both tests read the new user from the server's records at index 2.
 */
package com.ixlavik.intelligenceportal.activity.newregister;

import static com.ixlavik.intelligenceportal.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.utils.CaptchaGenerator;
import com.ixlavik.stub.portal.PortalServer;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterJobTest {
    private PortalServer server;

    @Before
    public void startServer() throws Exception {
        server = PortalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Fast registration from the register chooser: a missing field is refused on the phone, a full form registers the user, who can then log in. */
    @Test
    public void fastRegistrationRegistersAUserWhoCanLogIn() throws Exception {
        RegisterUserActivity chooser = Robolectric.buildActivity(RegisterUserActivity.class).setup().get();
        assertTrue(AppDriver.texts(chooser).containsAll(Arrays.asList(
                "注册", "在线注册", "市民卡注册", "拍照注册", "帐号开通", "便捷注册（邮箱快速匿名注册）")));
        // text_register_fast leads to RegisterFastActivity, which is built from the recorded
        // intent.
        chooser.findViewById(R.id.text_register_fast).performClick();
        Intent next = shadowOf(chooser).getNextStartedActivity();
        final RegisterFastActivity fast = Robolectric.buildActivity(RegisterFastActivity.class, next).setup().get();

        assertTrue(AppDriver.texts(fast).containsAll(Arrays.asList("快速匿名注册", "[请输入电子邮箱]", "提交注册")));
        type(fast, R.id.edit_nick, "小王");
        // Only the nickname has been typed, so this submit is refused.
        fast.findViewById(R.id.btn_submit).performClick();
        // The toast is read at once, and no registration request reached the server, so the
        // refusal happens on the phone.
        assertEquals("请输入电子邮箱", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("user/registerUserNew"));

        type(fast, R.id.edit_email, "wang@example.com");
        type(fast, R.id.edit_pas, "secret1");
        type(fast, R.id.edit_repas, "secret1");
        // The captcha is taken from the CaptchaGenerator singleton, which gives the code it
        // currently holds.
        type(fast, R.id.et_identify_code, CaptchaGenerator.getInstance().getCode());
        ((CheckBox) fast.findViewById(R.id.checkbox)).setChecked(true);
        fast.findViewById(R.id.btn_submit).performClick();
        // The success toast follows the server's answer, so it is waited for.
        assertTrue(AppDriver.until(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast())));
        // Index 2 is the third stored user, which is where the new user is expected.
        JSONObject user = server.records("user/registerUser").get(2);
        assertEquals("wang@example.com", user.getString("loginName"));
        assertEquals("小王", user.getString("userName"));

        // The nickname is cleared so the final wait can only pass once this login sets it.
        IpApplication.MY_NICKNAME = "";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_name, "wang@example.com");
        type(login, R.id.login_psw, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        // The nickname set by the login is the one given at registration.
        assertTrue(AppDriver.until(() -> "小王".equals(IpApplication.MY_NICKNAME)));
    }

    /** 帐号开通 after a logout: a friend recommended from the app opens the account with the ID's holder as name (a wrong activation code and a wrong SMS code refused first); it logs in. */
    @Test
    public void accountActivationOpensTheRecommendedAccount() throws Exception {
        IpApplication.getInstance().setUserId("13800000001");
        Activity recommend = Robolectric.buildActivity(com.ixlavik.intelligenceportal.activity.setting.SettingRecomFriendActivity.class).setup().get();
        type(recommend, R.id.edit_phone, "13900000008");
        type(recommend, R.id.sfz, "320102199002023456");
        // Submitting the recommendation makes the server keep an SMS for the friend that carries
        // the activation code.
        recommend.findViewById(R.id.btn_commit).performClick();
        assertTrue(AppDriver.until(recommend::isFinishing));
        String activeCode = server.records("user/sendSmsNew").get(0).getString("smsIdCode");   // the friend's SMS
        IpApplication.getInstance().setUserId("");   // logged out on this device
        com.ixlavik.intelligenceportal.config.AppConfig.userName = "0000";

        RegisterUserActivity chooser = Robolectric.buildActivity(RegisterUserActivity.class).setup().get();
        // relate_accountact opens account activation, and follow gives back the screen it started.
        chooser.findViewById(R.id.relate_accountact).performClick();
        Activity second = AppDriver.follow(chooser);
        type(second, R.id.edit_account_phone, "13900000008");
        type(second, R.id.edit_account_sfz, "320102199002023456");
        // A wrong activation code is tried first. Its refusal follows the request, so it is waited
        // for.
        type(second, R.id.edit_account_code, "000000");
        ((CheckBox) second.findViewById(R.id.checkbox)).setChecked(true);
        AppDriver.tap(second, R.id.btn_next);
        assertTrue(AppDriver.until(() -> "激活码错误".equals(ShadowToast.getTextOfLatestToast())));
        type(second, R.id.edit_account_code, activeCode);
        AppDriver.tap(second, R.id.btn_next);
        Activity third = AppDriver.follow(second);
        // The newest SMS record holds the code just sent for this step.
        List<JSONObject> sms = server.records("user/sendSmsNew");
        String code = sms.get(sms.size() - 1).getString("smsIdCode");
        // Picks a code sure to differ from the real one: "111111" if the real code is "000000",
        // otherwise "000000".
        type(third, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
        AppDriver.tap(third, R.id.btn_next);
        assertTrue(AppDriver.until(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast())));
        type(third, R.id.edit_code, code);
        AppDriver.tap(third, R.id.btn_next);
        // With the right code the flow moves on to the password screen, which shows the ID
        // holder's name and the phone.
        Activity fourth = AppDriver.follow(third);
        assertTrue(AppDriver.texts(fourth).containsAll(Arrays.asList("王芳", "13900000008")));
        type(fourth, R.id.edit_password, "wang66");
        type(fourth, R.id.edit_repassword, "wang66");
        AppDriver.shot(fourth, "accountB_register_activate");
        // The wait is on the login request, and the activation toast is read only once that
        // request has been recorded.
        AppDriver.tap(fourth, R.id.btn_done);
        assertTrue(AppDriver.until(() -> server.last("user/userLogin") != null));
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        // The activated account is the third stored user, with the phone as login name and the
        // password typed above.
        JSONObject user = server.records("user/registerUser").get(2);
        assertEquals("13900000008", user.getString("loginName"));
        assertEquals("王芳", user.getString("userName"));
        assertEquals("wang66", user.getString("password"));
    }
}
