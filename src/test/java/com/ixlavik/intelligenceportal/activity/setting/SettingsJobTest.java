/*
 * Walks the settings screens as a logged-in user: password change, logout with and without the
 * phone permission, gesture lock, feedback, messages, clearing the cache, about, the QR code and
 * phone screen, and the older settings screen. A PortalServer is started for each test, and the
 * user's ID and real-name state are set on the IpApplication singleton before any screen is built.
 * Screens are reached through open, which taps a control, checks which activity its intent targets
 * and builds that activity. Checks done on the device are read from the toast at once, while
 * server replies are awaited with AppDriver.until and then checked against what the server
 * recorded.
 */
package com.ixlavik.intelligenceportal.activity.setting;

import static com.ixlavik.intelligenceportal.AppDriver.type;
import static com.ixlavik.intelligenceportal.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixlavik.intelligenceportal.activity.GuideActivity;
import com.ixlavik.intelligenceportal.model.city.config.Config;
import com.ixlavik.intelligenceportal.activity.newregister.ProtocolActivity;
import com.ixlavik.intelligenceportal.activity.setting.news.SettingFeedbackDetailActivity;
import com.ixlavik.intelligenceportal.activity.setting.news.SettingModPhoneActivity;
import android.os.Looper;
import com.ixlavik.intelligenceportal.utils.FileUtils;
import com.ixlavik.intelligenceportal.utils.ImageStore;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import java.io.File;
import java.util.Arrays;
import java.nio.file.Files;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.setting.news.SettingFeedbackListActivity;
import com.ixlavik.intelligenceportal.activity.setting.news.SettingHelpActivity;
import com.ixlavik.intelligenceportal.activity.setting.news.SettingMainActivity;
import com.ixlavik.intelligenceportal.activity.setting.news.SettingPersonActivity;
import com.ixlavik.stub.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

    /**
     * Robolectric's getNextStartedActivity takes the intent off the queue, so a second tap on the
     * same screen yields its own intent; open fails if the tap started nothing or started another
     * screen.
     */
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
        assertTrue(AppDriver.texts(main).containsAll(Arrays.asList("设置", "个人信息", "消息通知", "我的二维码", "清除缓存", "帮助", "退出登录")));
        SettingPersonActivity person = open(main, R.id.person_layout, SettingPersonActivity.class);
        SettingModPswActivity psw = open(person, R.id.mod_psw, SettingModPswActivity.class);
        assertTrue(AppDriver.texts(psw).containsAll(Arrays.asList("修改密码", "[请输入当前密码]", "确认修改")));

        // The new password has five characters, one short of the six required, so the device
        // refuses it without a request.
        type(psw, R.id.current_psw, "abc123");
        type(psw, R.id.new_psw, "fresh");
        type(psw, R.id.confirm_new_psw, "fresh");
        tap(psw, R.id.confirm_mod_psw);
        assertEquals("新密码长度不能少于6位", ShadowToast.getTextOfLatestToast());
        // Passes the length rule, so this attempt reaches the server, which answers that the
        // current password is wrong.
        type(psw, R.id.current_psw, "wrong1");
        type(psw, R.id.new_psw, "fresh77");
        type(psw, R.id.confirm_new_psw, "fresh77");
        tap(psw, R.id.confirm_mod_psw);
        assertTrue(AppDriver.until(() -> "原密码不正确".equals(ShadowToast.getTextOfLatestToast())));

        // Only the current password is typed again; the new password fields still hold fresh77
        // from before.
        type(psw, R.id.current_psw, "abc123");
        tap(psw, R.id.confirm_mod_psw);
        assertTrue(AppDriver.until(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast())));
        // The server's first registerUser record now carries the new password.
        assertEquals("fresh77", server.records("user/registerUser").get(0).getString("password"));
    }

    /** 退出登录: once confirmed, the server gets the exit log and keeps the logout among the user's use logs. */
    @Test
    public void logoutIsLoggedOnTheServer() throws Exception {
        SettingMainActivity main = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        tap(main, R.id.button_exit);
        // The confirm dialog is shown through the main looper, so the looper is idled before the
        // dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertTrue(AppDriver.until(() -> server.last("log/addLogByClient") != null));
        // Of all the log records the server kept, one must have the visit path logout and this
        // user's ID.
        assertTrue(server.records("log/addLogByClient").stream().anyMatch(
                l -> "logout".equals(l.optString("visitPath")) && "13800000001".equals(l.optString("userId"))));
        assertEquals("13800000001", server.last("log/modifyLogStatus").userId());
        assertTrue(main.isFinishing());
    }

    /** 退出登录 also works for a user who has not allowed the app to read the phone state. */
    @Test
    public void logoutWorksWithoutThePhonePermission() throws Exception {
        // Takes away the permission before the screen is built, so the logout path runs without
        // phone-state access.
        shadowOf((android.telephony.TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        SettingMainActivity main = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        tap(main, R.id.button_exit);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        // Waits for the log status change, the same server call the logout above ends with.
        assertTrue(AppDriver.until(() -> server.last("log/modifyLogStatus") != null));
        assertTrue(main.isFinishing());
    }

    /** Types the password into the dialog that asks for it (its hint and buttons in words) and confirms. */
    private static void confirmPassword(String password) {
        // Idles the main looper so the dialog, shown through posted work, exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("请输入密码", ((EditText) ask.findViewById(R.id.confirmdialog_input)).getHint().toString());
        // In this dialog btn_no carries the confirm label and btn_yes the cancel label, so
        // clicking btn_no confirms.
        assertEquals("确定", ((TextView) ask.findViewById(R.id.btn_no)).getText().toString());
        assertEquals("取消", ((TextView) ask.findViewById(R.id.btn_yes)).getText().toString());
        ((EditText) ask.findViewById(R.id.confirmdialog_input)).setText(password);
        ask.findViewById(R.id.btn_no).performClick();
    }

    /** Personal data, gesture lock: the account's password is asked again; a wrong one is refused, the right one turns the lock on and shows the row to change it. */
    @Test
    public void gestureLockAsksForThePasswordAgain() throws Exception {
        // Puts the account name into the spName preferences before the screens are built.
        RuntimeEnvironment.getApplication().getSharedPreferences("spName", Context.MODE_PRIVATE).edit()
                .putString("username", "13800000001").commit();
        SettingMainActivity main = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        final SettingPersonActivity person = open(main, R.id.person_layout, SettingPersonActivity.class);
        assertTrue(AppDriver.texts(person).containsAll(Arrays.asList("个人信息", "头像", "修改密码", "修改手机号", "手势密码")));
        // The row to change the gesture is absent while the lock is off.
        assertFalse(AppDriver.texts(person).contains("修改手势密码"));
        tap(person, R.id.isgrid_check_image);
        confirmPassword("wrong1");
        // The server's answer comes later, so the toast is awaited; the row must still be hidden
        // afterwards.
        assertTrue(AppDriver.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(AppDriver.texts(person).contains("修改手势密码"));
        tap(person, R.id.isgrid_check_image);
        confirmPassword("abc123");
        assertTrue(AppDriver.until(() -> AppDriver.texts(person).contains("修改手势密码")));
        // the session is still the user's: the user's messages are listed
        MsgListActity messages = open(main, R.id.is_msg, MsgListActity.class);
        assertTrue(AppDriver.until(() -> AppDriver.texts(messages).contains("市民卡年审将于下月开始")));
        assertFalse(AppDriver.texts(messages).contains("暂无消息"));
    }

    /** Help, feedback: an empty text sends nothing, a text is kept by the server and listed afterwards. */
    @Test
    public void sendsFeedbackAndListsIt() throws Exception {
        SettingMainActivity main = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        SettingHelpActivity help = open(main, R.id.help_manage, SettingHelpActivity.class);
        // With real-name state 1 the feedback button opens the form; with state 0, set again
        // below, the same button opens the list.
        IpApplication.getInstance().setRealNameState("1");
        SettingFeedbackActivity feedback = open(help, R.id.feedback_manage, SettingFeedbackActivity.class);
        AppDriver.shot(help, "accountB_help");
        tap(feedback, R.id.btn_feedback);
        // An empty text sends nothing, so the server has no createFeedback record.
        assertNull(server.last("user/createFeedback"));
        type(feedback, R.id.edit_feedback, "公交查询很好用");
        AppDriver.shot(feedback, "accountB_feedback");
        tap(feedback, R.id.btn_feedback);
        assertTrue(AppDriver.until(() -> "意见反馈成功".equals(ShadowToast.getTextOfLatestToast())));

        IpApplication.getInstance().setRealNameState("0");
        final SettingFeedbackListActivity list = open(help, R.id.feedback_manage, SettingFeedbackListActivity.class);
        final ListView view = (ListView) list.findViewById(R.id.lv_my_feedback);
        assertTrue(AppDriver.until(() -> view.getAdapter() != null && view.getAdapter().getCount() > 0));
        // The row is built straight from the adapter at position 0, so the check does not depend
        // on which rows are laid out.
        View row = view.getAdapter().getView(0, null, view);
        assertEquals("公交查询很好用", ((TextView) row.findViewById(R.id.q_feedback)).getText().toString());
        assertEquals("未回复", ((TextView) row.findViewById(R.id.s_feedback)).getText().toString());
        AppDriver.shot(list, "accountB_feedback_list");
        view.performItemClick(null, 0, 0);
        Activity detail = AppDriver.follow(list);
        assertEquals(SettingFeedbackDetailActivity.class, detail.getClass());
        assertTrue(AppDriver.texts(detail).contains("公交查询很好用"));
        assertTrue(AppDriver.texts(detail).contains("暂无回复"));
        AppDriver.shot(detail, "accountB_feedback_detail");
    }

    /** Messages: the user's messages are listed, newest first, and a tap shows one; a user without any gets the tip. */
    @Test
    public void listsMessagesAndShowsOne() throws Exception {
        SettingMainActivity main = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        MsgListActity messages = open(main, R.id.is_msg, MsgListActity.class);
        assertTrue(AppDriver.texts(messages).containsAll(Arrays.asList("消息通知", "接收消息提醒")));
        final ListView list = (ListView) messages.findViewById(R.id.list_msg);
        assertTrue(AppDriver.until(() -> list.getAdapter() != null));
        // The user has two messages; position 1, the second one, is opened and its text and time
        // are checked.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        MsgDetailActivity detail = (MsgDetailActivity) AppDriver.follow(messages);
        assertTrue(AppDriver.texts(detail).contains("市民卡年审将于下月开始"));
        assertTrue(AppDriver.texts(detail).contains("2026-11-28 18:00:00"));

        // Switches the user without rebuilding the main screen; the next list screen loads for the
        // new user, who has no messages.
        IpApplication.getInstance().setUserId("13800000002");
        MsgListActity none = open(main, R.id.is_msg, MsgListActity.class);
        assertTrue(AppDriver.until(() -> AppDriver.texts(none).contains("暂无消息")));
        assertEquals(View.VISIBLE, none.findViewById(R.id.linear_null).getVisibility());
    }

    /** System settings, clear cache: only after confirming are the cached images gone, and the size shows what is left. */
    @Test
    public void clearsTheCacheAfterConfirming() throws Exception {
        // A 2048-byte image is placed in the app's image folder so there is something to clear.
        File cached = new File(ImageStore.getIxlavikDir(), "pic.png");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        SettingMainActivity main = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        tap(main, R.id.clear_temp);
        shadowOf(Looper.getMainLooper()).idle();
        // btn_yes cancels the dialog, so the file must still be there.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(cached.exists());
        tap(main, R.id.clear_temp);
        shadowOf(Looper.getMainLooper()).idle();
        // btn_no confirms, and the file is deleted.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertTrue(!cached.exists());
        // The label is compared with the size computed again after deleting, so no fixed number is
        // assumed.
        assertEquals(FileUtils.getCacheSize(), ((TextView) main.findViewById(R.id.temp_text)).getText().toString());
    }

    /** Help, about: the guide is shown again (marked as such) and the protocol opens. */
    @Test
    public void aboutShowsTheGuideAgain() throws Exception {
        SettingMainActivity main = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        SettingHelpActivity help = open(main, R.id.help_manage, SettingHelpActivity.class);
        SettingAboutActivity about = open(help, R.id.about_manage, SettingAboutActivity.class);
        assertTrue(AppDriver.texts(about).containsAll(Arrays.asList("关于智慧门户", "用户协议")));
        AppDriver.shot(about, "accountB_about");
        tap(about, R.id.guide_view);
        Intent guide = shadowOf(about).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        // The guide is started with isagain set to "1", which marks that it is being shown again.
        assertEquals("1", guide.getStringExtra("isagain"));
        // The returned screen is not used; open's own check that the protocol screen was started
        // is the test.
        open(about, R.id.protocol_view, ProtocolActivity.class);
    }

    /** The user's QR code holds the configured address with the user's id; the phone screen shows the account's phone. */
    @Test
    public void showsTheUsersQrCodeAndPhone() throws Exception {
        Config url = new Config();
        url.setKey("qrcodeurl");
        url.setValue("http://127.0.0.1/u?id=");
        // The address is put into the config map before the main screen is built, so the QR screen
        // can read it.
        IpApplication.configMap.put("qrcodeurl", url); // as the main screen loads it
        SettingMainActivity main = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        QRCodeActivity qr = open(main, R.id.show_qcode, QRCodeActivity.class);
        // The shown bitmap is decoded with ZXing: its ARGB pixels become luminance values, are
        // binarized, and are read as a QR code.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qrencode)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        // The expected text is the configured address with the user ID appended.
        assertEquals("http://127.0.0.1/u?id=13800000001", new QRCodeReader().decode(image).getText());
        AppDriver.shot(qr, "accountB_qr_code");

        // Set before the phone screen is built, since that screen shows the stored phone number.
        IpApplication.getInstance().setTelPhone("13800000001");
        SettingPersonActivity person = open(main, R.id.person_layout, SettingPersonActivity.class);
        SettingModPhoneActivity phone = open(person, R.id.mod_phone, SettingModPhoneActivity.class);
        assertTrue(AppDriver.texts(phone).contains("13800000001"));
    }

    /** The older settings screen (declared, but no screen of the first commit opens it): personal data, nickname, FAQ, share. */
    @Test
    public void olderSettingsChangeNicknameAndBindWeibo() throws Exception {
        // The nickname is a static field, set before the screen is built so the header shows it.
        IpApplication.MY_NICKNAME = "张明";
        final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Waits for the me/meIOS request, then runs the app a little longer so the reply is shown
        // before the texts are read.
        assertTrue(AppDriver.until(() -> server.last("me/meIOS") != null));
        AppDriver.run(200);
        assertTrue(AppDriver.texts(settings).containsAll(Arrays.asList("设置", "张明", "字体大小", "小", "意见反馈", "关于我们", "退出登录")));
        SettingPersonalActivity personal = open(settings, R.id.item_personal, SettingPersonalActivity.class);
        assertTrue(AppDriver.texts(personal).containsAll(Arrays.asList("个人设置", "头像", "身份证号", "320102198001011234", "修改密码")));
        SettingModNicknameActivity nickname = open(personal, R.id.mod_nickname, SettingModNicknameActivity.class);
        // An empty nickname is refused on the device, so the toast is checked at once.
        type(nickname, R.id.new_nickname, "");
        tap(nickname, R.id.confirm_mod_nickname);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(nickname, R.id.new_nickname, "明明");
        tap(nickname, R.id.confirm_mod_nickname);
        // The screen closes once the server accepts the nickname; the toast is then read, and the
        // server's first registerUser record carries the new name.
        assertTrue(AppDriver.until(nickname::isFinishing));
        assertEquals("修改昵称成功", ShadowToast.getTextOfLatestToast());
        assertEquals("明明", server.records("user/registerUser").get(0).getString("userName"));

        SettingFaqActivity faq = open(settings, R.id.FAQ_manage, SettingFaqActivity.class);
        assertTrue(AppDriver.texts(faq).contains(faq.getString(R.string.set_title_faq)));
        ShareActivity share = open(settings, R.id.share_manage, ShareActivity.class);
        tap(share, R.id.sina_imageview_ct);
        AppDriver.run(100);
        // The expected toast text starts with a space, and the comparison is exact.
        assertEquals(" 成功绑定", ShadowToast.getTextOfLatestToast());
    }
}
