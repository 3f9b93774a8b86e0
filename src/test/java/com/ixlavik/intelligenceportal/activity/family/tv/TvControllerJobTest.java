package com.ixlavik.intelligenceportal.activity.family.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.ixlavik.intelligenceportal.IpApplication;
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
import org.robolectric.shadows.ShadowToast;

/** TV controller: bind a set-top box account, pick a box, and press keys that reach the box. */
@RunWith(RobolectricTestRunner.class)
public class TvControllerJobTest {

    private PortalServer server;

    @Before
    public void start() throws Exception {
        server = PortalServer.start();
        SetTopBox.reset();
        HexCodeMapper.bind = null;
        IpApplication.getInstance().setRealNameState("1");
    }

    @After
    public void stop() {
        server.stop();
    }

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

        bind.findViewById(R.id.tv_bind_for_bt).performClick();
        assertEquals("请输入家庭号或密码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requests().size());

        id.setText("88001234");
        pwd.setText("000000");
        bind.findViewById(R.id.tv_bind_for_bt).performClick();
        waitFor(() -> "电视号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        pwd.setText("123456");
        bind.findViewById(R.id.tv_bind_for_bt).performClick();
        waitFor(() -> shadowOf(bind).getNextStartedActivity() != null || bind.isFinishing());
        assertEquals("remote88001234", HexCodeMapper.bind.getXmppId());

        Intent toBoxes = new Intent(bind, TvCtrlerBoxActivity.class).putExtra("isNeedReload", false);
        final TvCtrlerBoxActivity boxes = Robolectric.buildActivity(TvCtrlerBoxActivity.class, toBoxes).setup().get();
        final ListView list = (ListView) boxes.findViewById(R.id.tv_box_list_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(1);
        assertEquals("stb8320002", HexCodeMapper.accountId);
        assertEquals(TvCtrlerMainActivity.class.getName(),
                shadowOf(boxes).getNextStartedActivity().getComponent().getClassName());

        TvCtrlerMainActivity main = Robolectric.buildActivity(TvCtrlerMainActivity.class).setup().get();
        main.findViewById(R.id.tv_ctrler_key_model_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final SetTopBox box = SetTopBox.get("stb8320002");
        main.findViewById(R.id.tv_ctrler_key__Num1).performClick();
        waitFor(() -> box.received().size() == 1); // each key goes out on its own request
        main.findViewById(R.id.tv_ctrler_key_OK).performClick();
        waitFor(() -> box.received().size() == 2);
        assertEquals(Arrays.asList("0x31", "0x0D"), box.received());
        assertTrue(SetTopBox.get("stb8320001").received().isEmpty());
    }
}
