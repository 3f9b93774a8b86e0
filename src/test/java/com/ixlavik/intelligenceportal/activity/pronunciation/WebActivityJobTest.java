/*
 * Checks the web page screen against a small HTTP server on loopback that serves every path: paths
 * ending in .html get status 200, every other path gets 404, and each page links to /more.html and
 * shows the requested path. The shadow WebView only records the URLs it is asked to load, so the
 * tests read the last loaded URL from the shadow and fetch it themselves to prove it points at the
 * expected page. Page finish, link clicks and load errors are set off by calling the screen's own
 * WebViewClient directly, and the tests then check what the screen shows or hides.
 */
package com.ixlavik.intelligenceportal.activity.pronunciation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixlavik.intelligenceportal.AppDriver;
import com.ixlavik.intelligenceportal.R;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

/** The web page screen: loads the page it is given, follows its links, shows the tip when loading fails. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebActivityJobTest {
    /**
     * Bound to port 0, so the system picks a free port; base is built from that port after start.
     */
    private HttpServer pages;
    private String base;

    @Before
    public void servePages() throws Exception {
        pages = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The body is written even for a 404, and its length is sent up front so the response is
        // complete; echoing the path lets fetch prove which page was served.
        pages.createContext("/", ex -> {
            byte[] page = ("<html><title>办事指南</title><body><a href=\"/more.html\">更多</a>"
                    + ex.getRequestURI().getPath() + "</body></html>").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(ex.getRequestURI().getPath().endsWith(".html") ? 200 : 404, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        pages.start();
        // Uses the port actually bound, because port 0 was requested.
        base = "http://127.0.0.1:" + pages.getAddress().getPort();
    }

    @After
    public void stop() {
        pages.stop(0);
    }

    /** What the page screen loads, fetched as a browser would: its status and text. */
    private static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // A status other than 200 is returned as text such as "HTTP 404", and the body is never
        // read.
        if (c.getResponseCode() != 200) {
            return "HTTP " + c.getResponseCode();
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void loadsTheGivenPageAndFollowsItsLinks() throws Exception {
        Intent open = new Intent()
                .putExtra("url", base + "/guide.html").putExtra("title", "办事指南");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        WebView view = (WebView) web.findViewById(R.id.mywebview);
        ShadowWebView shadow = shadowOf(view);
        // The URL extra is loaded as given, with nothing added to it.
        assertEquals(base + "/guide.html", shadow.getLastLoadedUrl());
        assertTrue(fetch(shadow.getLastLoadedUrl()).contains("/guide.html"));
        assertTrue(AppDriver.texts(web).contains("办事指南"));
        // The wait image shows while the page is loading and stays until the client reports the
        // page finished.
        assertEquals(View.VISIBLE, web.findViewById(R.id.waitImg).getVisibility());

        WebViewClient client = shadow.getWebViewClient();
        client.onPageFinished(view, base + "/guide.html");
        assertEquals(View.GONE, web.findViewById(R.id.waitImg).getVisibility());
        // Returning true means the screen handles the link itself, loading it into the same view,
        // as the next line checks.
        assertTrue(client.shouldOverrideUrlLoading(view, base + "/more.html"));
        assertEquals(base + "/more.html", shadow.getLastLoadedUrl());
        assertTrue(fetch(shadow.getLastLoadedUrl()).contains("更多"));
    }

    /** A page that fails shows the no-page tip; refresh shows the page again and reloads it. */
    @Test
    public void failedPageShowsTipUntilRefreshed() throws Exception {
        // No title extra is given, so the header shows the screen's own title checked below.
        Intent open = new Intent().putExtra("url", base + "/gone");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        WebView view = (WebView) web.findViewById(R.id.mywebview);
        assertEquals("HTTP 404", fetch(shadowOf(view).getLastLoadedUrl()));
        assertTrue(AppDriver.texts(web).contains("智能语音"));
        // Uses the older four-argument error callback with code 404, as the server gave for this
        // path.
        shadowOf(view).getWebViewClient().onReceivedError(view, 404, "Not Found", base + "/gone");
        assertEquals(View.VISIBLE, web.findViewById(R.id.no_tip).getVisibility());
        assertEquals(View.GONE, view.getVisibility());
        assertTrue(AppDriver.texts(web).contains("页面加载失败，请点击右上角刷新"));
        AppDriver.run(100);   // a frame: the tip is laid out
        AppDriver.shot(web, "accountB_web_failed");

        // Read before the click so that the check is relative and does not depend on how often
        // setup reloaded.
        int reloads = shadowOf(view).getReloadInvocations();
        // The header's left button is the refresh that hides the tip, shows the page again and
        // reloads it.
        web.findViewById(R.id.b_header_left).performClick();
        assertEquals(View.GONE, web.findViewById(R.id.no_tip).getVisibility());
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(reloads + 1, shadowOf(view).getReloadInvocations());
    }
}
