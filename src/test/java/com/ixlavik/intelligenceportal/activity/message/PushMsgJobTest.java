/*
 * Checks that starting the push-message screen with a text and message type "0" shows a dialog
 * holding that text, and that confirming the dialog starts the hot-topics screen.
 */
package com.ixlavik.intelligenceportal.activity.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.city.hotconcern.HotConcernActivity;
import com.ixlavik.intelligenceportal.config.AppFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PushMsgJobTest {

    /** A pushed message (as the notification starts the screen) is shown, and confirming a topic message opens the hot topics. */
    @Test
    public void showsPushedMessageAndOpensHotTopics() {
        // Marks the app as logged in before the screen is built.
        AppFlags.loggedIn = true;
        Intent push = new Intent(RuntimeEnvironment.getApplication(), PushMsgActivity.class);
        push.putExtra("msg_content", "今晚地铁二号线延长运营");
        // Type "0" is the topic message, the kind whose confirm button opens HotConcernActivity.
        push.putExtra("msg_type", "0");
        ActivityController<PushMsgActivity> controller = Robolectric.buildActivity(PushMsgActivity.class, push).setup();

        // The screen shows the message in a dialog, taken here as the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("消息提醒", ((TextView) dialog.findViewById(R.id.tv_topbanner_title)).getText().toString());
        assertEquals("确 定", ((TextView) dialog.findViewById(R.id.btn_confirm)).getText().toString());
        assertEquals("今晚地铁二号线延长运营",
                ((TextView) dialog.findViewById(R.id.tv_push_msg)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        // The started intent is read from the push screen itself, which owns the dialog.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(HotConcernActivity.class.getName(), next.getComponent().getClassName());
    }
}
