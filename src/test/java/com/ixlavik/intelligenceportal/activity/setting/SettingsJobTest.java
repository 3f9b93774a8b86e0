package com.ixlavik.intelligenceportal.activity.setting;

import static com.ixlavik.intelligenceportal.AppDriver.type;
import static com.ixlavik.intelligenceportal.AppDriver.tap;
import static org.junit.Assert.assertEquals;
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
import java.io.File;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        view.performItemClick(null, 0, 0);
        Activity detail = AppDriver.follow(list);
        assertEquals(SettingFeedbackDetailActivity.class, detail.getClass());
        assertTrue(AppDriver.texts(detail).contains("公交查询很好用"));
    }

    /** Messages: the user's messages are listed, newest first, and a tap shows one; a user without any gets the tip. */
    @Test
    public void listsMessagesAndShowsOne() throws Exception {
        SettingMainActivity main = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        MsgListActity messages = open(main, R.id.is_msg, MsgListActity.class);
        final ListView list = (ListView) messages.findViewById(R.id.list_msg);
        assertTrue(AppDriver.until(() -> list.getAdapter() != null));
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        MsgDetailActivity detail = (MsgDetailActivity) AppDriver.follow(messages);
        assertTrue(AppDriver.texts(detail).contains("市民卡年审将于下月开始"));
        assertTrue(AppDriver.texts(detail).contains("2026-11-28 18:00:00"));

        IpApplication.getInstance().setUserId("13800000002");
        MsgListActity none = open(main, R.id.is_msg, MsgListActity.class);
        final TextView tip = (TextView) none.findViewById(R.id.text_tip);
        assertTrue(AppDriver.until(() -> none.getString(R.string.msg_length_null_defend).equals(tip.getText().toString())));
        assertEquals(View.VISIBLE, none.findViewById(R.id.linear_null).getVisibility());
    }

    /** System settings, clear cache: only after confirming are the cached images gone, and the size shows what is left. */
    @Test
    public void clearsTheCacheAfterConfirming() throws Exception {
        File cached = new File(ImageStore.getIxlavikDir(), "pic.png");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        SettingMainActivity main = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        tap(main, R.id.clear_temp);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(cached.exists());
        tap(main, R.id.clear_temp);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertTrue(!cached.exists());
        assertEquals(FileUtils.getCacheSize(), ((TextView) main.findViewById(R.id.temp_text)).getText().toString());
    }

    /** Help, about: the guide is shown again (marked as such) and the protocol opens. */
    @Test
    public void aboutShowsTheGuideAgain() throws Exception {
        SettingMainActivity main = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        SettingHelpActivity help = open(main, R.id.help_manage, SettingHelpActivity.class);
        SettingAboutActivity about = open(help, R.id.about_manage, SettingAboutActivity.class);
        tap(about, R.id.guide_view);
        Intent guide = shadowOf(about).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("1", guide.getStringExtra("isagain"));
        open(about, R.id.protocol_view, ProtocolActivity.class);
    }

    /** The user's QR code holds the configured address with the user's id; the phone screen shows the account's phone. */
    @Test
    public void showsTheUsersQrCodeAndPhone() throws Exception {
        Config url = new Config();
        url.setKey("qrcodeurl");
        url.setValue("http://127.0.0.1/u?id=");
        IpApplication.configMap.put("qrcodeurl", url); // as the main screen loads it
        SettingMainActivity main = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        QRCodeActivity qr = open(main, R.id.show_qcode, QRCodeActivity.class);
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qrencode)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals("http://127.0.0.1/u?id=13800000001", new QRCodeReader().decode(image).getText());

        IpApplication.getInstance().setTelPhone("13800000001");
        SettingPersonActivity person = open(main, R.id.person_layout, SettingPersonActivity.class);
        SettingModPhoneActivity phone = open(person, R.id.mod_phone, SettingModPhoneActivity.class);
        assertTrue(AppDriver.texts(phone).contains("13800000001"));
    }

    /** The older settings screen (declared, but no screen of the first commit opens it): personal data, nickname, FAQ, share. */
    @Test
    public void olderSettingsChangeNicknameAndBindWeibo() throws Exception {
        IpApplication.MY_NICKNAME = "张明";
        final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(AppDriver.until(() -> server.last("me/meIOS") != null));
        AppDriver.run(200);
        SettingPersonalActivity personal = open(settings, R.id.item_personal, SettingPersonalActivity.class);
        assertTrue(AppDriver.texts(personal).contains("320102198001011234"));
        SettingModNicknameActivity nickname = open(personal, R.id.mod_nickname, SettingModNicknameActivity.class);
        type(nickname, R.id.new_nickname, "");
        tap(nickname, R.id.confirm_mod_nickname);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(nickname, R.id.new_nickname, "明明");
        tap(nickname, R.id.confirm_mod_nickname);
        assertTrue(AppDriver.until(nickname::isFinishing));
        assertEquals("修改昵称成功", ShadowToast.getTextOfLatestToast());
        assertEquals("明明", server.records("user/registerUser").get(0).getString("userName"));

        SettingFaqActivity faq = open(settings, R.id.FAQ_manage, SettingFaqActivity.class);
        assertTrue(AppDriver.texts(faq).contains(faq.getString(R.string.set_title_faq)));
        ShareActivity share = open(settings, R.id.share_manage, ShareActivity.class);
        tap(share, R.id.sina_imageview_ct);
        AppDriver.run(100);
        assertEquals(" 成功绑定", ShadowToast.getTextOfLatestToast());
    }
}
