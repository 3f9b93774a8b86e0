/*
 * Drives the citizen-card registration and login screens end to end against a stub portal server
 * started fresh for each test. A simulated NFC swipe loads a card into the IsoDep shadow and
 * delivers a tech-discovered intent to the screen in front. Each step reads the next started
 * intent, asserts its target screen and builds that screen from it. Assertions check what the user
 * sees, toasts, and the requests the stub recorded. Static app state such as the nickname and
 * real-name state is set by hand between phases, so the order of steps within a test matters.
 */
package com.ixlavik.intelligenceportal.activity.newregister;

import static com.ixlavik.intelligenceportal.AppDriver.type;
import static com.ixlavik.intelligenceportal.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.ExitActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.setting.SettingMsgActivity;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.stub.portal.PortalServer;

import java.util.ArrayList;
import java.util.Arrays;

import nfc.card.CardOnIsoDep;
import nfc.card.TransitCard;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Citizen card: a swiped card registers an account, then logs in with its password; a card binds to an account. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CardOnIsoDep.class)
public class RegisterNfcJobTest {
    private PortalServer server;

    @Before
    public void startServer() throws Exception {
        // A new stub server per test means each test sees the stub's initial records plus only
        // what that test adds.
        server = PortalServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Follows navigation by taking the next intent the app started, failing if there is none or if
     * it targets a different class. It then creates, starts and resumes that screen from the same
     * intent, so extras passed between steps reach it.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = AppDriver.nextStarted(from);
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The card on the reader, as the system hands it to the screen in front. */
    private static Intent swipe(String number) {
        // The IsoDep shadow reads this static card when the app talks to the tag, so the card
        // number must be set before the intent is delivered.
        CardOnIsoDep.card = new TransitCard(number, new ArrayList<String>());
        // createMockTag is a hidden Tag factory, reached by reflection. It gets a four-byte tag
        // id, one ISO_DEP technology with an empty extras bundle for it, and a zero service
        // handle.
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[] {1, 2, 3, 4}),
                ClassParameter.from(int[].class, new int[] {TagTechnology.ISO_DEP}),
                ClassParameter.from(Bundle[].class, new Bundle[] {new Bundle()}),
                ClassParameter.from(long.class, 0L));
        return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
    }

    /**
     * Delivers the swipe to a new instance of the given screen, then builds the reading screen
     * from the intent that swipe started.
     */
    private RegisterNfcActivity swipeOn(Activity screen, String number) {
        // Robolectric keeps started intents in one shared queue. Draining it first ensures the
        // intent read afterwards is the one this swipe caused, not one left over from earlier
        // navigation.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // screens started before this swipe
        }
        // A rebuilt instance of the same screen class and intent receives the tag through
        // onNewIntent, as a foreground screen would.
        Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup().newIntent(swipe(number));
        return (RegisterNfcActivity) Robolectric.buildActivity(RegisterNfcActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    @Test
    public void swipedCardRegistersAndThenLogsInWithItsPassword() throws Exception {
        RegisterUserActivity chooser = Robolectric.buildActivity(RegisterUserActivity.class).setup().get();
        tap(chooser, R.id.relate_citizen_card);
        RegisterNfcActivity reader = next(chooser, RegisterNfcActivity.class);
        RegisterNfcActivity read = swipeOn(reader, "310000654321");
        // The card number read from the tag is sent to the card-login request as its smkh field,
        // which shows the reader passed the swiped number through.
        assertEquals("310000654321", server.last("user/userLoginForsmk").field("smkh"));

        // an unregistered card: the holder's name, ID number and phone, checked against the card
        RegisterOnLineSecondActivity second = next(read, RegisterOnLineSecondActivity.class);
        // The bracketed entries are how AppDriver.texts reports empty fields by their hints, so
        // these confirm the card-registration variant of the form.
        assertTrue(AppDriver.texts(second).containsAll(Arrays.asList("市民卡注册",
                "请填写持卡人信息，并将市民卡贴近手机背面", "[请输入持卡人姓名]", "[请输入持卡人身份证号]")));
        type(second, R.id.edit_nfc_name, "王芳");
        type(second, R.id.edit_nfc_sfz, "320102199002023457");
        type(second, R.id.edit_nfc_tel, "13900000007");
        ((CheckBox) second.findViewById(R.id.checkbox)).setChecked(true);
        tap(second, R.id.btn_next);
        // The first ID number differs from the accepted one only in its last digit, so the
        // identity check fails and shows the mismatch toast before any navigation.
        assertTrue(AppDriver.until(() -> "身份信息与市民卡不符".equals(AppDriver.lastToast())));
        type(second, R.id.edit_nfc_sfz, "320102199002023456");
        tap(second, R.id.btn_next);
        // The real-name check carries the swiped card number, not a typed one.
        assertEquals("310000654321", server.last("user/checkRealname").field("citizenCard"));

        RegisterOnLineThirdActivity third = next(second, RegisterOnLineThirdActivity.class);
        // The SMS code is taken from what the stub issued, so the test does not depend on its
        // value.
        type(third, R.id.edit_code, server.records("user/sendSmsNew").get(0).getString("smsIdCode"));
        tap(third, R.id.btn_next);
        RegisterOnLineFourthActivity fourth = next(third, RegisterOnLineFourthActivity.class);
        assertTrue(AppDriver.texts(fourth).containsAll(Arrays.asList("市民卡注册", "姓名", "王芳", "登录帐号", "13900000007")));
        type(fourth, R.id.edit_password, "card77");
        type(fourth, R.id.edit_repassword, "card77");
        tap(fourth, R.id.btn_done);
        // Finishing step four both registers and logs in. Waiting for the login request ensures
        // the next started screen follows that login.
        assertTrue(AppDriver.until(() -> server.last("user/userLogin") != null));
        assertNotNull(AppDriver.nextStarted(fourth)); // logged in: the app's start (gesture lock or main screen)
        // The new account is read from the stub's registered-user list by position, and must carry
        // the card number and the typed phone as login name.
        JSONObject user = server.records("user/registerUser").get(2);
        assertEquals("310000654321", user.getString("citizenCard"));
        assertEquals("13900000007", user.getString("loginName"));

        // logged out, the card now belongs to an account: its password logs in
        IpApplication.getInstance().setRealNameState("2");
        IpApplication.MY_NICKNAME = "";
        // The same reader instance is reused: a second swipe of a now-bound card leads to the
        // password screen instead of registration.
        RegisterNfcActivity again = swipeOn(reader, "310000654321");
        RegisterNFCPassActivity pass = next(again, RegisterNFCPassActivity.class);
        assertTrue(AppDriver.texts(pass).containsAll(Arrays.asList("市民卡登录", "持卡人", "王芳")));
        ((CheckBox) pass.findViewById(R.id.check_brand)).setChecked(true);
        type(pass, R.id.nfcpass, "card00");
        tap(pass, R.id.btn_submit);
        // A wrong password must produce the error toast; the retry with the registration password
        // must then set the holder's name as nickname.
        assertTrue(AppDriver.until(() -> "密码错误".equals(AppDriver.lastToast())));
        type(pass, R.id.nfcpass, "card77");
        tap(pass, R.id.btn_submit);
        assertTrue(AppDriver.until(() -> "王芳".equals(IpApplication.MY_NICKNAME)));
    }

    @Test
    public void cardBindsToAnExistingAccount() throws Exception {
        server.records("user/registerUser").add(new JSONObject()
                .put("loginName", "zhang@example.com").put("password", "mail88").put("userName", "张明"));
        // The bind flow takes the card number from this static, set here as if a card had just
        // been swiped.
        AppFlags.nfcCardNum = "310000123456"; // the card that was swiped before this screen
        RegisterNFCLoginActivity tip = Robolectric.buildActivity(RegisterNFCLoginActivity.class).setup().get();
        tap(tip, R.id.btn_login);
        RegisterNFCBindActivity bind = next(tip, RegisterNFCBindActivity.class);
        type(bind, R.id.nfc_email, "zhang@example.com");
        type(bind, R.id.nfc_password, "mail88");
        tap(bind, R.id.register_next);

        RegisterOnLineSecondActivity second = next(bind, RegisterOnLineSecondActivity.class);
        // The typed card number ends in 999 while the swiped one ends in 456, so the comparison
        // fails.
        type(second, R.id.edit_nfc_card, "000310000123999");
        type(second, R.id.edit_nfc_name, "张明");
        type(second, R.id.edit_nfc_sfz, "320102198001011234");
        type(second, R.id.edit_nfc_tel, "13900000008");
        ((CheckBox) second.findViewById(R.id.checkbox)).setChecked(true);
        tap(second, R.id.btn_next);
        assertEquals("输入的卡号与你所刷的卡不匹配", AppDriver.lastToast());
        // A mismatched card number stops the flow before the identity check is sent to the server.
        assertNull(server.last("user/checkRealname"));
        // The same prefix followed by the swiped number passes the comparison and proceeds to the
        // SMS step.
        type(second, R.id.edit_nfc_card, "000310000123456");
        tap(second, R.id.btn_next);

        RegisterOnLineThirdActivity third = next(second, RegisterOnLineThirdActivity.class);
        type(third, R.id.edit_code, server.records("user/sendSmsNew").get(0).getString("smsIdCode"));
        // Clearing the nickname just before the last step makes its later value proof that the
        // bind flow logged the account in.
        IpApplication.MY_NICKNAME = "";
        tap(third, R.id.btn_next);
        assertTrue(AppDriver.until(() -> "张明".equals(IpApplication.MY_NICKNAME)));
        // The bound account record must carry the swiped card number, not the typed one with its
        // prefix.
        assertEquals("310000123456", server.records("user/registerUser").get(2).getString("citizenCard"));
    }

    @Test
    public void anotherCardStillAsksAfterLeavingForACardOnce() throws Exception {
        // Confirming the exit dialog leads to the card reader screen, as checked by the started
        // intent's class.
        Activity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        tap(exit, R.id.ok);   // 不是当前帐户，是否退出？ confirmed
        assertEquals(RegisterNfcActivity.class.getName(), shadowOf(exit).getNextStartedActivity().getComponent().getClassName());
        // logged in again with the own card; another card comes to the phone on a screen
        IpApplication.getInstance().setRealNameState("1");
        // Sets up a user logged in with a card whose number differs from the card swiped next.
        IpApplication.getInstance().setNFCCardNum("310000123456");
        SettingMsgActivity screen = Robolectric.buildActivity(SettingMsgActivity.class).setup().newIntent(swipe("310000654321")).get();
        // Gives the app time to react to the swipe before checking that it navigated nowhere.
        AppDriver.run(100);
        assertNull(shadowOf(screen).getNextStartedActivity());
        // When a different card is swiped while logged in, the screen stays in front and shows a
        // confirmation dialog instead of starting the reader. The dialog fragment is looked up and
        // its message text checked.
        DialogFragment ask = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("");
        assertEquals("不是当前帐户，是否退出？", ((TextView) ask.getDialog().findViewById(R.id.confirmtipdialog_message)).getText().toString());
    }
}
