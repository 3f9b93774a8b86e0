/*
 * Seeds the stub cloud server with two folders under /应用数据 holding one and two files. It then
 * opens the app data screen and checks the file count of each tab's list, including a third tab
 * with nothing in it. A fresh server is made before each test and stopped after it.
 */
package com.galnovik.android.simiyun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.galnovik.android.simiyun.CloudSignIn;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.adapter.NewsListAdapter;
import com.galnovik.android.simiyun.adapter.NewsPagerAdapter;
import com.galnovik.stub.CloudServer;
import com.ixlavik.intelligenceportal.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app data list: each tab lists the files of its folder under /应用数据/. */
@RunWith(RobolectricTestRunner.class)
public class AppDataJobTest {
    private CloudServer server;

    @Before
    public void start() throws Exception {
        // Folders are put with null content and files with their bytes.
        server = CloudSignIn.server();
        server.putFile("u1", "/应用数据", null);
        server.putFile("u1", "/应用数据/信用档案", null);
        server.putFile("u1", "/应用数据/信用档案/credit-2025.pdf", "c".getBytes());
        server.putFile("u1", "/应用数据/医检报告", null);
        server.putFile("u1", "/应用数据/医检报告/blood.pdf", "b".getBytes());
        server.putFile("u1", "/应用数据/医检报告/xray.jpg", "x".getBytes());
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void listsTheFilesOfEachAppDataFolder() throws Exception {
        CloudAppdataActivity data = (CloudAppdataActivity) CloudSignIn.open(CloudAppdataActivity.class, "isAppdata", 0);
        NewsPagerAdapter pages = (NewsPagerAdapter) data.getPager();
        NewsListAdapter credit = pages.getAdapterAt(0);
        // The list fills asynchronously, so the test polls until the expected count shows up.
        assertTrue(AppDriver.until(() -> credit.getCount() == 1));
        assertEquals("credit-2025.pdf", credit.getEntry(0).getFileName());

        // the second tab loads the medical reports
        ViewGroup tabs = (ViewGroup) data.findViewById(R.id.tabHeader);
        // Clicking the second tab header should move the pager to page 1 and load that folder.
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) data.findViewById(R.id.pager)).getCurrentItem());
        NewsListAdapter reports = pages.getAdapterAt(1);
        assertTrue(AppDriver.until(() -> reports.getCount() == 2));
        // No folder was seeded for the third tab, so its list stays empty.
        assertEquals(0, pages.getAdapterAt(2).getCount());
    }
}
