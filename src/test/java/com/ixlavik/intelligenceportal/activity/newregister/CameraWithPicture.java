package com.ixlavik.intelligenceportal.activity.newregister;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import java.io.ByteArrayOutputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * Test shadow, the camera stand-in: a shot hands the picture callback a JPEG of a plain 640x480
 * image (an ID card seen by the camera). Use with @Config(shadows = CameraWithPicture.class).
 */
@Implements(Camera.class)
public class CameraWithPicture extends ShadowCamera {
    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback jpeg) {
        // Each shot builds a fresh single-colour 640x480 bitmap, and only its JPEG bytes reach the
        // caller.
        Bitmap card = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        card.eraseColor(Color.rgb(30, 120, 200));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        card.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // The shutter and raw callbacks are never called, and a null jpeg callback throws here.
        jpeg.onPictureTaken(out.toByteArray(), null);
    }
}
