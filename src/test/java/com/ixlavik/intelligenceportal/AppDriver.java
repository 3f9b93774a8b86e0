package com.ixlavik.intelligenceportal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.utils.ClickGuard;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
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
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the looper until the condition holds (at most 10 s of wall time); returns the condition. */
    public static boolean until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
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
        until(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        return found[0];
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(c, intent).setup().get();
        run(100);
        return a;
    }

    /** Follows the next activity that from starts; null if it started none. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = nextStarted(from);
        return next == null ? null : launch(next);
    }

    /** Types the text into the screen's edit field. */
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the view, past the app's guard against repeated taps. */
    public static void tap(Activity a, int id) {
        ReflectionHelpers.setStaticField(ClickGuard.class, "lastEventTime", 0L);
        a.findViewById(id).performClick();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of the visible text views of the screen, top to bottom. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<String>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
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

    /** Draws the activity's window into target/screens/<name>.png. */
    public static File shot(Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        int w = Math.max(1, v.getWidth());
        int h = Math.max(1, v.getHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File dir = new File("target/screens");
        dir.mkdirs();
        File f = new File(dir, name + ".png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        return f;
    }
}
