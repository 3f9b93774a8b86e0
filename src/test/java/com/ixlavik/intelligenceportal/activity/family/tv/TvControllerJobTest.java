/*
 * Drives the TV controller screens under Robolectric against a stub PortalServer and stub
 * SetTopBox objects that record the codes they receive. Bind and box choice leave their results in
 * static HexCodeMapper fields, and the main controller screen uses them to address the chosen box;
 * start() resets that static state and the boxes before each test. Key presses and channel plays
 * are checked by waiting on the box's received list, because every command goes out on its own
 * asynchronous request. The other tests cover the keep box, recreating the screen after key mode,
 * and a channel that has no programmes.
 */
package com.ixlavik.intelligenceportal.activity.family.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.utils.tv.HexCodeMapper;
import com.ixlavik.stub.family.SetTopBox;
import com.ixlavik.stub.portal.PortalServer;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** TV controller: bind a set-top box account, pick a box, press keys, and keep and play channels; commands reach the box. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TvControllerJobTest {

    private PortalServer server;

    @Before
    public void start() throws Exception {
        server = PortalServer.start();
        // Static state carries over between tests, so the stub boxes are reset and the stored bind
        // is cleared.
        SetTopBox.reset();
        HexCodeMapper.bind = null;
        IpApplication.getInstance().setRealNameState("1");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls up to 400 times, idling the main looper and sleeping 20 ms each round, about 8 seconds
     * in all; the check after the loop fails with timed out if the condition never came true.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void bindPickBoxAndPressKeys() throws Exception {
        final TvCtrlerBindActivity bind = Robolectric.buildActivity(TvCtrlerBindActivity.class).setup().get();
        EditText id = (EditText) bind.findViewById(R.id.tv_bind_userId_et);
        EditText pwd = (EditText) bind.findViewById(R.id.tv_bind_pwd_et);

        AppDriver.shot(bind, "family_tv_bind");
        bind.findViewById(R.id.tv_bind_for_bt).performClick();
        assertEquals("请输入家庭号或密码", ShadowToast.getTextOfLatestToast());
        // An empty field is refused before any request reaches the server.
        assertEquals(0, server.requests().size());

        id.setText("88001234");
        pwd.setText("000000");
        bind.findViewById(R.id.tv_bind_for_bt).performClick();
        // A wrong password is the server's answer, so the toast is waited for.
        waitFor(() -> "电视号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        pwd.setText("123456");
        bind.findViewById(R.id.tv_bind_for_bt).performClick();
        // Success shows either as a started activity or as the bind screen finishing.
        waitFor(() -> shadowOf(bind).getNextStartedActivity() != null || bind.isFinishing());
        // The bind leaves its result in the static HexCodeMapper.bind, which is read here.
        assertEquals("remote88001234", HexCodeMapper.bind.getXmppId());

        // The box list is built directly with isNeedReload false, rather than from an intent the
        // bind started.
        Intent toBoxes = new Intent(bind, TvCtrlerBoxActivity.class).putExtra("isNeedReload", false);
        final TvCtrlerBoxActivity boxes = Robolectric.buildActivity(TvCtrlerBoxActivity.class, toBoxes).setup().get();
        final ListView list = (ListView) boxes.findViewById(R.id.tv_box_list_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        AppDriver.shot(boxes, "family_tv_boxes");
        shadowOf(list).populateItems();
        // Picking position 1 stores the second box's account in the static accountId; the main
        // screen then sends its keys to that box.
        shadowOf(list).performItemClick(1);
        assertEquals("stb8320002", HexCodeMapper.accountId);
        assertEquals(TvCtrlerMainActivity.class.getName(),
                shadowOf(boxes).getNextStartedActivity().getComponent().getClassName());

        // Built without any extras; the keys it sends below reach stb8320002, the box stored by
        // the pick.
        TvCtrlerMainActivity main = Robolectric.buildActivity(TvCtrlerMainActivity.class).setup().get();
        main.findViewById(R.id.tv_ctrler_key_model_button).performClick();
        // Idling lets the mode change settle before the screenshot.
        shadowOf(Looper.getMainLooper()).idle();
        AppDriver.shot(main, "family_tv_keys");
        final SetTopBox box = SetTopBox.get("stb8320002");
        main.findViewById(R.id.tv_ctrler_key__Num1).performClick();
        waitFor(() -> box.received().size() == 1); // each key goes out on its own request
        main.findViewById(R.id.tv_ctrler_key_OK).performClick();
        waitFor(() -> box.received().size() == 2);
        // The codes arrive in the order the keys were pressed.
        assertEquals(Arrays.asList("0x31", "0x0D"), box.received());
        main.findViewById(R.id.tv_ctrler_key_down).performClick();
        waitFor(() -> box.received().size() == 3);
        main.findViewById(R.id.tv_ctrler_key_left).performClick();
        waitFor(() -> box.received().size() == 4);
        main.findViewById(R.id.tv_ctrler_key_right).performClick();
        waitFor(() -> box.received().size() == 5);
        assertEquals(Arrays.asList("0x28", "0x25", "0x27"), box.received().subList(2, 5));
        // The box that was not picked received nothing.
        assertTrue(SetTopBox.get("stb8320001").received().isEmpty());

        // smart mode: no kept channels yet; the day's list keeps one and sends its number
        main.findViewById(R.id.tv_ctrler_smart_model_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final GridView kept = (GridView) main.findViewById(R.id.tv_ctrler_channel_save_contentGridView);
        waitFor(() -> kept.getAdapter() != null);
        // The kept-channel grid starts empty.
        assertEquals(0, kept.getAdapter().getCount());
        // The right switch shows the day's channel list.
        main.findViewById(R.id.myswitch_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView channels = (ListView) main.findViewById(R.id.tv_ctrler_channel_contentListView);
        waitFor(() -> channels.getAdapter().getCount() == 3);
        assertTrue(AppDriver.texts(main).containsAll(Arrays.asList("19:00", "新闻联播")));
        AppDriver.shot(main, "family_tv_channels");
        shadowOf(channels).populateItems();
        // Child 1 is the second channel row once populateItems has run; its keep box and play icon
        // are clicked directly.
        View city = channels.getChildAt(1);
        city.findViewById(R.id.check_box).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        city.findViewById(R.id.play_icon).performClick();
        // Playing sends the channel's number as two more codes, the sixth and seventh received.
        waitFor(() -> box.received().size() == 7);
        assertEquals(Arrays.asList("0x31", "0x32"), box.received().subList(5, 7));

        // Tapping a channel row starts its programme dialog, built here from that intent.
        shadowOf(channels).performItemClick(0);
        Intent toPrograms = shadowOf(main).getNextStartedActivity();
        final TvCtrlerChannelDialogActivity programs = Robolectric.buildActivity(TvCtrlerChannelDialogActivity.class, toPrograms).setup().get();
        final ListView day = (ListView) programs.findViewById(R.id.tv_program_dialog_list_lv);
        waitFor(() -> day.getAdapter() != null && day.getAdapter().getCount() == 2);
        assertTrue(AppDriver.texts(programs).containsAll(Arrays.asList("06:00", "朝闻天下", "19:00")));
        AppDriver.shot(programs, "family_tv_programs");

        // back to the kept grid: the kept channel is there, a tap sends it, a long press removes it
        main.findViewById(R.id.myswitch_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final GridView kept2 = (GridView) main.findViewById(R.id.tv_ctrler_channel_save_contentGridView);
        waitFor(() -> kept2.getAdapter() != null && kept2.getAdapter().getCount() == 1);
        // The logo view is built from the adapter and passed to both the tap and the long press.
        View logo = kept2.getAdapter().getView(0, null, kept2);
        kept2.performItemClick(logo, 0, 0);
        // Tapping the kept channel sends two more codes, which brings the total to 9.
        waitFor(() -> box.received().size() == 9);
        // The long-press listener is called directly; it opens a dialog whose btn_no button
        // removes the channel, as the wait for the toast and an empty grid shows.
        kept2.getOnItemLongClickListener().onItemLongClick(kept2, logo, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()) && kept2.getAdapter().getCount() == 0);
    }

    /** A channel kept by mistake in the day's list is let go again with a second tap on its box. */
    @Test
    public void secondTapOnTheKeepBoxLetsTheChannelGo() throws Exception {
        TvCtrlerMainActivity main = Robolectric.buildActivity(TvCtrlerMainActivity.class).setup().get();
        main.findViewById(R.id.myswitch_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView channels = (ListView) main.findViewById(R.id.tv_ctrler_channel_contentListView);
        waitFor(() -> channels.getAdapter() != null && channels.getAdapter().getCount() == 3);
        shadowOf(channels).populateItems();
        // The same keep box is clicked twice, so the second tap undoes the first.
        View box = channels.getChildAt(1).findViewById(R.id.check_box);
        box.performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        box.performClick();
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Key mode, then the phone is turned: the controller screen comes back. */
    @Test
    public void keyModeSurvivesTurningThePhone() throws Exception {
        ActivityController<TvCtrlerMainActivity> controller = Robolectric.buildActivity(TvCtrlerMainActivity.class).setup();
        controller.get().findViewById(R.id.tv_ctrler_key_model_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity as a configuration change does, and
        // controller.get() then returns the new instance.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The new instance must show the smart-mode switch.
        assertTrue(controller.get().findViewById(R.id.tv_ctrler_smart_model_mySwitch).isShown());
    }

    @Test
    public void channelWithoutProgrammesClosesItsDialog() throws Exception {
        // paramKV carries the channel id, start time and name the dialog uses for its programme
        // query.
        java.util.HashMap<String, String> kv = new java.util.HashMap<String, String>();
        kv.put("CHANNEL_ID", "C025");
        kv.put("START_TIME", "2026-12-12");
        kv.put("channelName", "少儿频道");
        final TvCtrlerChannelDialogActivity dialog = Robolectric.buildActivity(TvCtrlerChannelDialogActivity.class,
                new Intent().putExtra("paramKV", kv)).setup().get();
        // With no programmes to show, the dialog shows a toast and finishes itself.
        waitFor(dialog::isFinishing);
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
        // The server received the channel id in its programsForDay request.
        assertEquals("C025", server.last("remote/programsForDay").field("CHANNEL_ID"));
    }
}
