package com.ixlavik.intelligenceportal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.utils.ClickGuard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helper: runs the main looper while the app's background requests (real threads talking to
 * the portal server replacement on loopback) come back, follows the activities the app starts,
 * reads the texts a screen shows and writes screen PNGs.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Lets time pass on the main looper (timers, postDelayed) and gives background threads a moment. */
    public static void run(long millis) {
        // Measured in wall time. The body always runs at least once, even for 0 ms.
        long end = System.currentTimeMillis() + millis;
        do {
            // Each pass moves the looper clock 50 ms but sleeps only 10 ms, so looper time runs
            // ahead. run(1000) makes at most about 100 passes, which is up to 5 s of timers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The sleep lets background threads finish and post their results to the looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the looper until the condition holds (at most 10 s of wall time); returns the condition. */
    public static boolean until(BooleanSupplier condition) {
        // The condition is checked before any idling, so one that already holds returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // A timeout returns false instead of throwing; only callers that assert on the result
            // fail.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return true;
    }

    /** The next activity intent that this activity started, waiting for it; null if none came. */
    public static Intent nextStarted(Activity from) {
        final Intent[] found = new Intent[1];
        // getNextStartedActivity removes the intent it returns. The array carries it out of the
        // lambda.
        until(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        return found[0];
    }

    /** Creates, starts and resumes the activity that the intent names, or that its action resolves to. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws Exception {
        // Uses the named component, or else whatever the package manager resolves the action to.
        ComponentName to = intent.getComponent() != null ? intent.getComponent()
                : intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(to.getClassName());
        // setup takes the activity through create, start and resume. The short run lets requests
        // started there come back.
        Activity a = Robolectric.buildActivity(c, intent).setup().get();
        run(100);
        return a;
    }

    /** Follows the next activity that from starts; null if it started none. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = nextStarted(from);
        return next == null ? null : launch(next);
    }

    /**
     * The device's part: the phone reports the traffic app installed as package com.norvitia.ejt (its
     * screens are bundled in this build) and sends the package-added broadcast that the portal's
     * BootReceiver notes.
     */
    public static void installTrafficApp() {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.norvitia.ejt";
        info.versionName = "1.0";
        info.versionCode = 1;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // The label comes from the bundled app's own strings.
        info.applicationInfo.nonLocalizedLabel = app.getString(com.norvitia.ejt.R.string.ejt_app_name);
        shadowOf(app.getPackageManager()).installPackage(info);
        // the phone hands the broadcast to the manifest's receivers whose filter takes it (Robolectric
        // registers them by their actions only, without the filter's data scheme)
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + info.packageName));
        for (ResolveInfo r : app.getPackageManager().queryBroadcastReceivers(added, 0)) {
            try {
                ((BroadcastReceiver) Class.forName(r.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, added);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs whatever the receivers posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text into the screen's edit field. */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the view, past the app's guard against repeated taps. */
    public static void tap(Activity a, int id) {
        // With the guard's last event time at 0, the tap never counts as a repeat. The field is
        // found by name, so renaming it breaks this.
        ReflectionHelpers.setStaticField(ClickGuard.class, "lastEventTime", 0L);
        a.findViewById(id).performClick();
    }

    /** The words the latest toast shows (its view's texts, as a phone shows them). */
    public static String lastToast() {
        // A toast with its own view is read from that view's texts; otherwise its plain text is
        // used.
        View view = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : String.join("", texts(view));
    }

    /** The texts of the visible text views of the screen, top to bottom. */
    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The texts of the visible text views under the view, top to bottom. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<String>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is invisible or gone hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            // An empty text falls back to the hint in brackets, such as "[name]".
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            } else if (h != null && h.length() > 0) {
                out.add("[" + h + "]");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /**
     * Loads the page that the web view was last given as its browser would (a …/znmh_FEP/ address
     * through the portal.server setting) and tells the view's client that it finished or failed;
     * returns the page's text, or "HTTP <status>".
     */
    public static String page(WebView view) throws Exception {
        String url = shadowOf(view).getLastLoadedUrl();
        WebViewClient client = shadowOf(view).getWebViewClient();
        // The portal.server setting decides the host the page is fetched from.
        HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.serverUrl(url)).openConnection();
        // On any status other than 200, the client gets onReceivedError with code -1 and "HTTP
        // <status>", and the body is not read.
        if (c.getResponseCode() != 200) {
            if (client != null) {
                client.onReceivedError(view, -1, "HTTP " + c.getResponseCode(), url);
            }
            return "HTTP " + c.getResponseCode();
        }
        try (InputStream in = c.getInputStream()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (client != null) {
                client.onPageFinished(view, url);
            }
            return text;
        }
    }

    /** The view as it draws itself. */
    public static Bitmap drawn(View v) {
        // The size is clamped to at least 1 px, since createBitmap rejects a zero width or height
        // from an unmeasured view.
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** Draws the activity's window into target/screens/<name>.png. */
    public static File shot(Activity a, String name) throws Exception {
        Bitmap b = drawn(a.getWindow().getDecorView());
        // The path is relative to the working directory, and a shot with the same name overwrites
        // the last.
        File dir = new File("target/screens");
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            // PNG is lossless, so the quality value has no effect.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f;
    }
}
