/*
 * Handles two message codes on its Handler's thread. Code -9 removes pending -9 messages from the
 * SDK's playbackHandler and calls releaseAudioTrack. Code 40 calls startAudioTrack and, while it
 * returns false, posts 40 again after 100 ms.
 */
package dorvaza.pem.sdk;

import android.os.Handler;
import android.os.Message;

final class PollHandler extends Handler {

    final PEMSDK sdk;


    PollHandler(PEMSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case -9:

                sdk.playbackHandler.removeMessages(-9);
                sdk.releaseAudioTrack();
                break;
            case 40:

                if (!sdk.startAudioTrack()) {

                    sdk.playbackHandler.sendEmptyMessageDelayed(40, 100);
                }
                break;
        }
    }
}
