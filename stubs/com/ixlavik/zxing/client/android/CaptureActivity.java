package com.ixlavik.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * Stand-in for the zxing barcode scanner screen (a camera device can't be had here). Shows the
 * caller's "title" and "description" (in "textcolor"), takes the camera frame from the image file
 * named by the system property "camera.frame" (no property: no frame, the screen just waits), decodes
 * it with the served zxing core and returns RESULT_OK with the text in the "result" extra, as the
 * callers read it. A frame without a code leaves the screen open; back cancels.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xff202020);
        int colour = in.getIntExtra("textcolor", 0xffffffff);
        for (String key : new String[] { "title", "description" }) {
            TextView t = new TextView(this);
            t.setText(in.getStringExtra(key));
            t.setTextColor(colour);
            t.setGravity(Gravity.CENTER);
            root.addView(t);
        }
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String frame = System.getProperty("camera.frame");
        if (frame == null) {
            return;
        }
        String text = decode(BitmapFactory.decodeFile(frame));
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra("result", text));
            finish();
        }
    }

    /** The text of the QR code in the bitmap, or null. */
    public static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        try {
            return new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
