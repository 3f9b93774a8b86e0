package dorvaza.pem.sdk;

import android.graphics.Bitmap;

/**
 * A new video size: the frame bitmap and the draw matrix follow it, then the view's listener hears it.
 */
final class BufferAdapter implements RectUpdateListener {
    final PEMVideoView view;

    BufferAdapter(PEMVideoView view) {
        this.view = view;
    }

    @Override
    public void onRectUpdate(PEMSDK sdk, int height, int width) {
        // A zero or negative size keeps the old bitmap and matrix, but the listener still hears
        // it.
        if (width > 0 && height > 0) {
            view.videoWidth = width;
            view.videoHeight = height;
            // A new bitmap is made on every change at 2 bytes a pixel: 1920x1080 takes about 4 MB.
            view.frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            PEMVideoView.updateDrawMatrix(view);
        }
        if (view.bufferListener != null) {
            view.bufferListener.onRectUpdate(sdk, height, width);
        }
    }
}
