/*
 * Dispatches SDK events by message code to the listener fields of PEMSDK on the Handler's thread,
 * skipping any listener that is null.
 */
package dorvaza.pem.sdk;

import android.os.Handler;
import android.os.Message;

final class SdkMessageHandler extends Handler {

    final PEMSDK sdk;


    SdkMessageHandler(PEMSDK sdk) {
        this.sdk = sdk;
    }


    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 20:

                if (sdk.bufferListener != null) {
                    // arg1 and arg2 are passed as the listener's height and width parameters, in
                    // that order.
                    sdk.bufferListener.onRectUpdate(sdk, msg.arg1, msg.arg2);
                }

                break;

            case 40:

                if (sdk.connectionListener != null) {
                    // obj must be a byte array, or this cast throws ClassCastException.
                    sdk.connectionListener.onFrameUpdate(sdk, (byte[]) msg.obj);
                }

                break;

            case -9:

                if (sdk.recordListener != null) {
                    // The code comes from arg1, and no exception object is passed.
                    sdk.recordListener.onError(sdk, msg.arg1, null);
                }

                break;

            case 30:

                if (sdk.errorListener != null) {
                    sdk.errorListener.onPrepared(sdk);
                }

                break;
            case 10:

                if (sdk.playbackListener != null) {
                    sdk.playbackListener.onCompletion(sdk);
                }

                break;
        }
    }
}
