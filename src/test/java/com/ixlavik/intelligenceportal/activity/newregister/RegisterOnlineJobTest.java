/*
 * Tests the photo, vehicle and fund-account registration flows against a stub portal server, with
 * a camera shadow that supplies a picture. Before each test a back-facing camera is registered so
 * the camera screen can open one. Each flow moves screen to screen through the next started
 * intent, fills fields, ticks the agreement box and taps buttons. It then checks toasts, visible
 * texts, files the app wrote and requests the stub recorded. Native graphics mode lets views
 * measure and bitmaps decode for real, which the photo-size check relies on.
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
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.utils.ImageStore;
import com.ixlavik.stub.portal.PortalRequest;
import com.ixlavik.stub.portal.PortalServer;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

/** Registration with the ID photo (photo, phone and ID number, SMS code, the under-review tip) and online by fund account. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraWithPicture.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterOnlineJobTest {
    private PortalServer server;

    @Before
    public void startServer() throws Exception {
        server = PortalServer.start();
        // Without a registered camera the camera screen would find no back camera to open; id 0 is
        // the one it gets.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Asserts the next started intent targets the expected class, then builds and starts that
     * screen from it so extras carry over.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = AppDriver.nextStarted(from);
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void photoRegistrationEndsUnderReviewAndTheUserCanLogIn() throws Exception {
        RegisterUserActivity chooser = Robolectric.buildActivity(RegisterUserActivity.class).setup().get();
        tap(chooser, R.id.relate_underline);
        RegisterUnderlineActivity photo = next(chooser, RegisterUnderlineActivity.class);
        tap(photo, R.id.btn_next);
        // Tapping next before any photo exists is rejected with a toast and no navigation.
        assertEquals("请先拍摄身份证照片", AppDriver.lastToast());

        // step 1: the ID photo, shot through the camera screen and cropped to its frame
        tap(photo, R.id.btn_photo);
        // The camera intent is kept, because the result must later be delivered against this same
        // request.
        Intent toCamera = shadowOf(photo).getNextStartedActivity();
        TakePhotoActivity camera = Robolectric.buildActivity(TakePhotoActivity.class, toCamera).setup().get();
        SurfaceView preview = (SurfaceView) camera.findViewById(R.id.surfaceView1);
        // The fake surface holder does not call its callbacks itself. Invoking surfaceCreated by
        // hand is what lets the camera screen start its preview before capture.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder());
        }
        camera.findViewById(R.id.buttonCapture).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // Hands the camera screen's result back to the photo screen as if the system had returned
        // it.
        shadowOf(photo).receiveResult(toCamera, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        assertNotNull(((ImageView) photo.findViewById(R.id.img_photo)).getDrawable());
        File shot = new File(ImageStore.underlineRegisterPath);
        // The saved picture's height equals the on-screen mask's height, showing the shot was
        // cropped to the frame before saving.
        assertEquals(camera.findViewById(R.id.img_mask).getHeight(), BitmapFactory.decodeFile(shot.getPath()).getHeight());

        // step 2: phone and ID number, with the protocol to agree to
        tap(photo, R.id.btn_next);
        RegisterOnLineSecondActivity second = next(photo, RegisterOnLineSecondActivity.class);
        assertTrue(AppDriver.texts(second).containsAll(Arrays.asList("上传照片注册",
                "请输入手机号码和身份证号，并上传身份证照片", "[请输入手机号码]", "[请输入身份证号]", "我已阅读并同意")));
        tap(second, R.id.protocol);
        next(second, ProtocolActivity.class);
        type(second, R.id.edit_under_tel, "13900000009");
        type(second, R.id.edit_under_sfz, "320102198001011234");
        tap(second, R.id.btn_next);
        // With the agreement box unticked, next shows the protocol toast and sends no SMS request.
        assertEquals("请阅读并同意《我的南京软件使用协议》", AppDriver.lastToast());
        assertNull(server.last("user/underLineSms"));
        ((CheckBox) second.findViewById(R.id.checkbox)).setChecked(true);
        tap(second, R.id.btn_next);

        // step 3: the SMS code the server issued registers the user and uploads the photo
        RegisterOnLineThirdActivity third = next(second, RegisterOnLineThirdActivity.class);
        // The third step names the phone number typed in step two, showing the number was passed
        // along.
        assertTrue(AppDriver.texts(third).contains("验证码已发送至手机13900000009"));
        String code = server.records("user/sendSmsNew").get(0).getString("smsIdCode");
        type(third, R.id.edit_code, code);
        tap(third, R.id.btn_next);

        // step 4: the tip that the account is under review
        RegisetrUnderTipActivity tip = next(third, RegisetrUnderTipActivity.class);
        assertTrue(AppDriver.texts(tip).contains("拍照帐号注册"));
        // The tip text is compared by prefix against the string resource, so only its start must
        // match.
        assertTrue(AppDriver.texts(tip).stream().anyMatch(t -> t.startsWith(tip.getString(R.string.register_faster))));
        PortalRequest upload = server.last("commons/upload");
        assertEquals("13900000009", upload.field("userid"));
        // The stub records the upload's image by its byte length, which must equal the size of the
        // file the camera step saved.
        assertEquals(String.valueOf(shot.length()), upload.field("image"));
        // The registration request sends the ID number in its userName field.
        assertEquals("320102198001011234", server.last("user/registerUserNew").field("userName"));
        tap(tip, R.id.enter_main); // into the app as the guest until the account is approved
        assertTrue(AppDriver.until(tip::isFinishing));
        // Entering the app from the tip logs in as the 0000 user and leaves the real-name state at
        // 2.
        assertEquals("0000", server.last("user/userLogin").userId());
        assertEquals("2", IpApplication.getInstance().getRealNameState());

        IpApplication.MY_NICKNAME = "";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_name, "13900000009");
        type(login, R.id.login_psw, "123456");
        tap(login, R.id.btn_login);
        // A login with the new phone number then gets the ID number back as the nickname.
        assertTrue(AppDriver.until(() -> "320102198001011234".equals(IpApplication.MY_NICKNAME)));
    }

    /** Online registration by vehicle: the plate number goes with the identity check. */
    @Test
    public void vehicleRegistrationSendsThePlate() throws Exception {
        // The register_type extra of 4 opens the second step directly as the vehicle form, without
        // going through the chooser.
        RegisterOnLineSecondActivity second = Robolectric.buildActivity(RegisterOnLineSecondActivity.class,
                new Intent().putExtra("register_type", 4)).setup().get();
        type(second, R.id.edit_traffic_sfz, "320102198001011234");
        type(second, R.id.edit_traffic_num, "苏A12345");
        type(second, R.id.edit_traffic_enginenum, "654321");
        type(second, R.id.edit_traffic_tel, "13900000007");
        ((CheckBox) second.findViewById(R.id.checkbox)).setChecked(true);
        tap(second, R.id.btn_next);
        next(second, RegisterOnLineThirdActivity.class);
        // The plate number typed in the form is sent as carnum with the identity check.
        assertEquals("苏A12345", server.last("user/checkRealname").field("carnum"));
    }

    /** Online registration by fund account (a wrong SMS code first, after a logout): step 4 shows the holder's name, and the new user keeps name and ID. */
    @Test
    public void fundRegistrationShowsAndSavesTheHolder() throws Exception {
        RegisterUserActivity chooser = Robolectric.buildActivity(RegisterUserActivity.class).setup().get();
        tap(chooser, R.id.relate_online);
        RegisterOnLineSecondActivity second = next(chooser, RegisterOnLineSecondActivity.class);
        type(second, R.id.edit_gjj_sfz, "320102198001011234");
        type(second, R.id.edit_gjj_tel, "13900000008");
        type(second, R.id.edit_gjj_password, "abc123");
        ((CheckBox) second.findViewById(R.id.checkbox)).setChecked(true);
        tap(second, R.id.btn_next);
        RegisterOnLineThirdActivity third = next(second, RegisterOnLineThirdActivity.class);
        // A user name of 0000 on this device is set before the SMS step, as after a logout.
        com.ixlavik.intelligenceportal.config.AppConfig.userName = "0000";   // a logout on this device before
        String code = server.records("user/sendSmsNew").get(0).getString("smsIdCode");
        // Always types a code different from the issued one: if the stub issued 000000 it types
        // 111111, otherwise 000000.
        type(third, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
        tap(third, R.id.btn_next);
        // A wrong code shows the error toast; the real code then leads to step four.
        assertTrue(AppDriver.until(() -> "验证码不正确".equals(AppDriver.lastToast())));
        type(third, R.id.edit_code, code);
        tap(third, R.id.btn_next);
        RegisterOnLineFourthActivity fourth = next(third, RegisterOnLineFourthActivity.class);
        assertTrue(AppDriver.texts(fourth).containsAll(Arrays.asList("姓名", "张明", "登录帐号", "13900000008")));
        // Saves a screenshot of step four under this name.
        AppDriver.shot(fourth, "account_register_fund_step4");
        type(fourth, R.id.edit_password, "fund123");
        type(fourth, R.id.edit_repassword, "fund123");
        tap(fourth, R.id.btn_done);
        // Waiting for the registration request ensures the stub has stored the new user before it
        // is read back.
        assertTrue(AppDriver.until(() -> server.last("user/registerUserNew") != null));
        // The stored user must keep the phone as login name and the holder's name and ID number
        // taken from the fund account.
        JSONObject user = server.records("user/registerUser").get(2);
        assertEquals("13900000008", user.getString("loginName"));
        assertEquals("张明", user.getString("userName"));
        assertEquals("320102198001011234", user.getString("idNumber"));
    }
}
