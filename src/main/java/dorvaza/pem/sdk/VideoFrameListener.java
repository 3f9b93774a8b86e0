/*
 * Forwards each frame to the view's own listener, then copies its bytes into a reusable bitmap and
 * draws that onto the view's surface through drawMatrix. If a snapshot is pending, a cropped copy
 * is saved and the flag is cleared before drawing.
 */
package dorvaza.pem.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.nio.ByteBuffer;

/**
 * 视频帧更新监听器
 */
final class VideoFrameListener implements FrameListener {

    /**
     * 关联视频子控件
     */
    final PEMVideoView view;

    VideoFrameListener(PEMVideoView view) {
        this.view = view;
    }

    @Override
    public final void onFrameUpdate(PEMSDK sdk, byte[] frame) {

        if (view.connectionListener != null) {
            view.connectionListener.onFrameUpdate(sdk, frame);
        }

        if (view.surfaceHolder != null
                && frame != null
                && view.frameBitmap != null) {


            final Bitmap bitmap = view.frameBitmap;


            // copyPixelsFromBuffer needs at least as many bytes as the bitmap holds, so frame must
            // match the bitmap's size and pixel format.
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(frame, 0, frame.length));


            if (view.snapshotPending) {
                // The snapshot is cropped to videoWidth by videoHeight from the top-left corner.
                Bitmap snapshotBitmap = Bitmap.createBitmap(
                        bitmap, 0, 0, view.videoWidth, view.videoHeight, new Matrix(), true);
                PEMVideoView.saveSnapshot(view, snapshotBitmap);
                PEMVideoView.clearSnapshotPending(view);
            }


            // lockCanvas returns null when the surface is not ready, and the frame is then not
            // drawn. Clearing to black first keeps areas outside the scaled image empty.
            final Canvas canvas = view.surfaceHolder.lockCanvas();
            if (canvas != null) {
                canvas.drawRGB(0, 0, 0);
                canvas.drawBitmap(bitmap, view.drawMatrix, view.paint);
                view.surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }

    }
}
