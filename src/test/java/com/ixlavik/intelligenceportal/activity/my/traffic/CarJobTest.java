/*
 * Covers the my-cars screens against a PortalServer in three tests. The first adds a car with its
 * required photo, lists a car still under review, and opens a car's fines and one fine's photos.
 * The second reloads the list after a failed load and deletes the only car. The third deletes one
 * of two cars in edit mode. Before each test, external storage is marked mounted, the real-name
 * state is set and CarInfoActivity's static open flag is cleared. After each test, the server is
 * stopped and the fines path the first test adds to the shared config map is removed.
 */
package com.ixlavik.intelligenceportal.activity.my.traffic;

import static com.ixlavik.intelligenceportal.AppDriver.lastToast;
import static com.ixlavik.intelligenceportal.AppDriver.shot;
import static com.ixlavik.intelligenceportal.AppDriver.texts;
import static com.ixlavik.intelligenceportal.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.components.taptwo.ViewFlow;
import com.ixlavik.intelligenceportal.model.city.config.Config;
import com.ixlavik.intelligenceportal.model.my.traffic.DriverCarEntity;
import com.ixlavik.stub.portal.PortalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CarJobTest {
    private PortalServer server;

    @Before
    public void logIn() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // a phone with its storage
        server = PortalServer.start();
        IpApplication.getInstance().setUserId("13800000001");
        IpApplication.getInstance().setRealNameState("0");
        // The flag is static, so it is reset before each test instead of keeping whatever an
        // earlier test left.
        CarInfoActivity.isOpened = false;
    }

    @After
    public void stopServer() {
        server.stop();
        // The first test puts this key into the static config map. Removing it keeps later tests
        // from seeing it.
        IpApplication.configMap.remove("peccancyPath");
    }

    /**
     * Fills in the plate and owner number, then taps search. Every add attempt in the first test
     * goes through here.
     */
    private static void search(CarAddActivity add, String plate, String owner) {
        ((EditText) add.findViewById(R.id.car_num)).setText(plate);
        ((EditText) add.findViewById(R.id.six_num)).setText(owner);
        add.findViewById(R.id.btn_search).performClick();
    }

    /** My cars: add one (photo with it required and uploaded, owner number checked by the server), list both, open one with its fines and a fine's photos. */
    @Test
    public void addsCarListsCarsAndShowsFines() throws Exception {
        final CarAddActivity add = Robolectric.buildActivity(CarAddActivity.class).setup().get();
        search(add, "B6789", "654321");
        // The toast is read without waiting: with no photo taken yet, the search is refused before
        // any request is made.
        assertEquals("请拍摄您与车的合影", lastToast());

        // The upload view opens the picture popup. The private showPicWindow field is read to
        // confirm it is showing.
        add.findViewById(R.id.upload_image).performClick();
        assertTrue(((PopupWindow) ReflectionHelpers.getField(add, "showPicWindow")).isShowing());
        // the camera's answer (Robolectric can't start IMAGE_CAPTURE with a file URI at targetSdk 19)
        ReflectionHelpers.callInstanceMethod(add, "onActivityResult", ClassParameter.from(int.class, 6),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, null));
        // After the camera's answer the activity starts a crop for a result. That crop is taken
        // from the shadow and answered with an 8x8 ARGB bitmap under the data extra.
        ShadowActivity shadow = shadowOf(add);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        shadow.getNextStartedActivity();   // the crop, answered above

        // This owner number does not match the plate. The server refuses it, so the toast is
        // waited for.
        search(add, "B6789", "000000");
        assertTrue(until(() -> "车牌号与身份证号/企业编号不符".equals(lastToast())));
        shot(add, "accountB_car_add");
        // The same plate with the matching number is accepted and left pending review.
        search(add, "B6789", "654321");
        assertTrue(until(() -> "请耐心等待审核".equals(lastToast())));
        org.json.JSONObject photo = server.last("commons/upload").body;   // the photo with the car reached the server
        // image must parse to a positive integer, and module and fkid tie the upload to this car.
        assertTrue(Integer.parseInt(photo.getString("image")) > 0);
        assertEquals("7", photo.getString("module"));
        assertEquals("苏AB6789", photo.getString("fkid"));   // the plate as the app sent it (UTF-8)

        // After a successful add, the add screen goes on to the car list.
        Intent toList = shadowOf(add).getNextStartedActivity();
        assertEquals(CarListActivity.class.getName(), toList.getComponent().getClassName());
        CarListActivity cars = Robolectric.buildActivity(CarListActivity.class, toList).setup().get();
        final ListView list = (ListView) cars.findViewById(R.id.list_person);
        assertTrue(until(() -> list.getAdapter() != null));
        // The list holds two entries, one of them the car still under review that is tapped below.
        assertEquals(2, list.getAdapter().getCount());
        shot(cars, "accountB_car_list");
        list.performItemClick(list.getChildAt(1), 1, 1);   // still under review: does not open
        assertNull(shadowOf(cars).getNextStartedActivity());
        // Tapping the first row opens CarInfoActivity.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = shadowOf(cars).getNextStartedActivity();
        assertEquals(CarInfoActivity.class.getName(), open.getComponent().getClassName());

        // The fines path config is put in place before CarInfoActivity is built, and stopServer
        // removes it again.
        Config path = new Config();
        path.setKey("peccancyPath");
        path.setValue("peccancy/");   // as the server's configuration gives it
        IpApplication.configMap.put("peccancyPath", path);
        CarInfoActivity info = Robolectric.buildActivity(CarInfoActivity.class, open).setup().get();
        final ListView fines = (ListView) info.findViewById(R.id.infoList);
        assertTrue(until(() -> fines.getAdapter() != null));
        // Two fines, counted without footer views.
        assertEquals(2, fines.getAdapter().getCount() - fines.getFooterViewsCount());
        assertTrue(texts(info).contains("小型汽车"));
        assertTrue(texts(info).contains("闯红灯"));
        shot(info, "accountB_car_info");
        // getView builds a new row view for fine 0. Clicking its photo area starts
        // CarPhotoActivity.
        fines.getAdapter().getView(0, null, fines).findViewById(R.id.rl_car_photo).performClick();
        CarPhotoActivity photos = Robolectric.buildActivity(CarPhotoActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        // The ViewFlow's adapter holds the fine's two photos.
        assertEquals(2, ((ViewFlow) photos.findViewById(R.id.viewflow)).getAdapter().getCount());
        assertTrue(texts(photos).contains("预览"));
        final android.widget.ImageView shown = (android.widget.ImageView) photos.findViewById(R.id.image);
        assertTrue(until(() -> shown.getDrawable() != null && shown.getDrawable().getIntrinsicWidth() == 160));   // the fine's photo (160x120) from the server
        AppDriver.run(100);
        shot(photos, "accountB_car_photos");
    }

    /** The car list: a failed load shows the tip, tapping it loads again; a single car opens its info at once. */
    @Test
    public void carListRetriesAfterAFailedLoadAndOpensTheOnlyCar() throws Exception {
        IpApplication.getInstance().setUserId("13800000002");   // a user with one car and no list kept from before
        // Stopping the server before the list is built makes the list's first load fail.
        server.stop();
        final CarListActivity cars = Robolectric.buildActivity(CarListActivity.class).setup().get();
        final TextView tip = (TextView) cars.findViewById(R.id.textip);
        // After the failed load, the tip text view shows the no-data string.
        assertTrue(until(() -> cars.getString(R.string.no_data_tip).equals(tip.getText().toString())));
        // The field is reassigned so that @After stops this new server.
        server = PortalServer.start();
        // Tapping the tip loads the list again. With a single car, the list finishes and opens
        // that car.
        cars.findViewById(R.id.no_tip).performClick();
        assertTrue(until(() -> cars.isFinishing()));
        Intent open = shadowOf(cars).getNextStartedActivity();
        assertEquals(CarInfoActivity.class.getName(), open.getComponent().getClassName());
        // theone is passed as "1" for the only car, and the car itself travels as a Serializable
        // under entity.
        assertEquals("1", open.getStringExtra("theone"));
        assertEquals("苏A55555", ((DriverCarEntity) open.getSerializableExtra("entity")).getDriverCarId());

        CarInfoActivity info = Robolectric.buildActivity(CarInfoActivity.class, open).setup().get();   // 删除车辆
        // On the info screen, add_car opens the popup that holds the delete action.
        info.findViewById(R.id.add_car).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.layout_car_delete).performClick();
        // button1 confirms the delete in the dialog that follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertTrue(until(() -> info.isFinishing()));
        // After the delete, none of the server's records for the car list query has the id C9.
        assertTrue(server.records("dLicense/queryDriverCarList").stream().noneMatch(c -> "C9".equals(c.optString("id"))));
    }

    /** 编辑车辆 with two cars: each row shows its tick; ticking the first and confirming unbinds it, and the other car stays. */
    @Test
    public void deletesOneOfTwoCars() throws Exception {
        IpApplication.getInstance().setUserId("13800000003");
        final CarListActivity cars = Robolectric.buildActivity(CarListActivity.class).setup().get();
        final ListView list = (ListView) cars.findViewById(R.id.list_person);
        // getChildCount counts rows laid out on screen, so two means both cars are showing.
        assertTrue(until(() -> list.getChildCount() == 2));
        // The popup's update view switches the list into edit mode.
        cars.findViewById(R.id.addOrUpdate).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.update_view).performClick();
        AppDriver.run(100);
        android.view.View tick = list.getChildAt(0).findViewById(R.id.card_check);
        // The tick must be visible with a real height, and the row must be taller than the tick,
        // which shows the row lays out more than the tick alone.
        assertTrue(tick.isShown() && tick.getHeight() > 0 && list.getChildAt(0).getHeight() > tick.getHeight());
        shot(cars, "accountB_car_edit");
        tick.performClick();
        // Ticking opens a confirmation, and license_confirmed confirms the unbind.
        ShadowDialog.getLatestDialog().findViewById(R.id.license_confirmed).performClick();
        assertTrue(until(cars::isFinishing));   // one car left: the list opens it
        CarInfoActivity info = Robolectric.buildActivity(CarInfoActivity.class, shadowOf(cars).getNextStartedActivity()).setup().get();
        // The info screen shows the remaining car's plate.
        assertTrue(texts(info).contains("苏A31002"));
    }
}
