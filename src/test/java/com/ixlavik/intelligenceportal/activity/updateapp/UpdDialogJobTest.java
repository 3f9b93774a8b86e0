/*
 * Opens the update dialog for a mandatory upgrade built from intent extras: download url, release
 * remark, version name and upgradeFlag "1". It checks that the remark and the mandatory layout
 * show, that back does not close the dialog, and that the update button starts DownLoadNewAppSer
 * with the same url and then finishes.
 */
package com.ixlavik.intelligenceportal.activity.updateapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.services.DownLoadNewAppSer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdDialogJobTest {

    /** A mandatory update shows its notes, cannot be left with back, and its button starts the download of the given file. */
    @Test
    public void mandatoryUpdateDownloadsTheNewVersion() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), UpdDialogActivity.class);
        start.putExtra("url", "http://127.0.0.1/portal-2.1.apk");
        start.putExtra("remark", "修复了日程提醒");
        start.putExtra("versionName", "2.1");
        // "1" is the mandatory case, as shown by layout_mandatory being visible.
        start.putExtra("upgradeFlag", "1");
        UpdDialogActivity dialog = Robolectric.buildActivity(UpdDialogActivity.class, start).setup().get();

        assertEquals("修复了日程提醒", ((TextView) dialog.findViewById(R.id.content_tv)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_mandatory).getVisibility());
        dialog.onBackPressed();
        // Back is swallowed: the dialog is still open.
        assertFalse(dialog.isFinishing());

        dialog.findViewById(R.id.update_btn).performClick();
        Intent service = shadowOf(dialog).getNextStartedService();
        assertEquals(DownLoadNewAppSer.class.getName(), service.getComponent().getClassName());
        // The service receives the url extra unchanged.
        assertEquals("http://127.0.0.1/portal-2.1.apk", service.getStringExtra("url"));
        // The dialog closes itself once the download service has been started.
        assertTrue(dialog.isFinishing());
    }
}
