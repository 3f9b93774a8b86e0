/*
 * Checks the points where registration stops before an account is made: a card the portal does not
 * know, a phone number already registered together with a wrong SMS code, and a typed card number
 * that does not match the read card. Each test drives the registration screens through
 * Robolectric, with a PortalServer started and stopped around every test, then checks the last
 * toast, whether a next screen was started, and what requests the server recorded. The NFC test
 * sets the static card of the CardOnIsoDep shadow registered in @Config before the read screen is
 * built, so the screen reads that card.
 */
package com.ixlavik.intelligenceportal.activity.newregister;

import static com.ixlavik.intelligenceportal.AppDriver.type;
import static com.ixlavik.intelligenceportal.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.widget.CheckBox;

import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.stub.portal.PortalServer;

import java.util.ArrayList;

import nfc.card.CardOnIsoDep;
import nfc.card.TransitCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Where registration stops: cards the city doesn't know, a phone that has an account, a wrong SMS code, a short card number. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CardOnIsoDep.class)
public class RegisterRulesTest {
    /**
     * Started fresh for each test so that request records from one test never show up in another.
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

    @Test
    public void cardTheCityDoesNotKnowIsRefused() throws Exception {
        // The card must be set before the activity is built, because setup() runs the read at
        // once; its list of extra data is left empty.
        CardOnIsoDep.card = new TransitCard("310000999999", new ArrayList<String>());
        // Tag.createMockTag is a hidden framework factory reached by reflection; its arrays run in
        // parallel, so the one ISO_DEP technology gets exactly one extras Bundle, and the last
        // argument is the service handle.
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[] {1, 2, 3, 4}),
                ClassParameter.from(int[].class, new int[] {TagTechnology.ISO_DEP}),
                ClassParameter.from(Bundle[].class, new Bundle[] {new Bundle()}),
                ClassParameter.from(long.class, 0L));
        // Set to the same number the card carries.
        AppFlags.nfcCardNum = "310000999999";
        RegisterNfcActivity read = Robolectric.buildActivity(RegisterNfcActivity.class,
                new Intent().putExtra("tag", tag)).setup().get();
        // The refusal arrives after a server round trip, so the test waits for the toast instead
        // of reading it at once.
        assertTrue(AppDriver.until(() -> "该市民卡数据不存在".equals(AppDriver.lastToast())));
        // Proves the number that was read went to the server in the smkh field of the
        // userLoginForsmk request.
        assertEquals("310000999999", server.last("user/userLoginForsmk").field("smkh"));
        // No next screen was started, so registration went no further.
        assertNull(shadowOf(read).getNextStartedActivity());
    }

    @Test
    public void photoRegistrationRefusesATakenPhoneAndAWrongCode() throws Exception {
        // register_type 8 selects the path this test calls photo registration; the agreement box
        // is ticked first so that only the phone check can refuse.
        RegisterOnLineSecondActivity second = Robolectric.buildActivity(RegisterOnLineSecondActivity.class,
                new Intent().putExtra("register_type", 8)).setup().get();
        ((CheckBox) second.findViewById(R.id.checkbox)).setChecked(true);
        // The number used as the logged-in account elsewhere in these tests, so it counts as
        // already registered.
        type(second, R.id.edit_under_tel, "13800000001");
        type(second, R.id.edit_under_sfz, "320102198001011234");
        tap(second, R.id.btn_next);
        assertTrue(AppDriver.until(() -> "该手机号已注册".equals(AppDriver.lastToast())));
        assertNull(shadowOf(second).getNextStartedActivity());

        // A new number on the same screen; the identity number typed before is left as it was.
        type(second, R.id.edit_under_tel, "13900000005");
        tap(second, R.id.btn_next);
        Intent toThird = AppDriver.nextStarted(second);
        RegisterOnLineThirdActivity third = Robolectric.buildActivity(RegisterOnLineThirdActivity.class, toThird).setup().get();
        // Tapping with an empty code is refused on the device, so this toast is checked at once,
        // without waiting.
        tap(third, R.id.btn_next);
        assertEquals("请输入验证码", AppDriver.lastToast());
        // Reads the code the server sent in its first sendSmsNew record and types one that surely
        // differs: if the code is 000000 the test types 111111, otherwise it types 000000.
        String code = server.records("user/sendSmsNew").get(0).getString("smsIdCode");
        type(third, R.id.edit_code, "000000".equals(code) ? "111111" : "000000");
        tap(third, R.id.btn_next);
        assertTrue(AppDriver.until(() -> "验证码不正确".equals(AppDriver.lastToast())));
        // Exactly two registerUser records are expected, and no upload was made because the code
        // was refused.
        assertEquals(2, server.records("user/registerUser").size());
        assertNull(server.last("commons/upload"));
    }

    @Test
    public void bindingNeedsTheWholeCardNumber() throws Exception {
        // The read card number has 12 digits, while the user types only its last six, 123456.
        AppFlags.nfcCardNum = "310000123456";
        RegisterOnLineSecondActivity second = Robolectric.buildActivity(RegisterOnLineSecondActivity.class,
                new Intent().putExtra("register_type", 7).putExtra("nfctype", 1)).setup().get();
        ((CheckBox) second.findViewById(R.id.checkbox)).setChecked(true);
        type(second, R.id.edit_nfc_card, "123456");
        type(second, R.id.edit_nfc_name, "张明");
        type(second, R.id.edit_nfc_sfz, "320102198001011234");
        type(second, R.id.edit_nfc_tel, "13900000008");
        tap(second, R.id.btn_next);
        // Refused on the device: the toast is checked at once, and the server received no request
        // at all.
        assertEquals("输入的卡号不对", AppDriver.lastToast());
        assertTrue(server.requests().isEmpty());
    }
}
