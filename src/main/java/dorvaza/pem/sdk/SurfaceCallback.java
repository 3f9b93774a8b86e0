/*
 * Ties the video view to its surface's lifetime: creation stores the holder and starts playback, a
 * size change recomputes the draw matrix from the new width and height, and destruction clears the
 * holder and releases the SDK.
 */
package dorvaza.pem.sdk;

import android.view.SurfaceHolder;

/**
 * Follows the video view's surface: playback starts once it exists and stops when it goes.
 */
final class SurfaceCallback implements SurfaceHolder.Callback {
    final PEMVideoView view;

    SurfaceCallback(PEMVideoView view) {
        this.view = view;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        view.surfaceHolder = holder;
        view.startPlayback();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        view.surfaceWidth = width;
        view.surfaceHeight = height;
        PEMVideoView.updateDrawMatrix(view);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        view.surfaceHolder = null;
        PEMVideoView.releaseSdkAndPending(view);
    }
}
