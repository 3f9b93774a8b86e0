package dorvaza.pem.sdk;

/**
 * The SDK is ready again (after login, or after a stream ended): a requested recording starts,
 * then the view's listener hears it.
 */
final class PlaybackAdapter implements CompletionListener {
    /** PEMVideoView's playing, logged-in and recording states. */
    private static final int PLAYING = 1, LOGIN = 2, RECORD = 3;
    final PEMVideoView view;

    PlaybackAdapter(PEMVideoView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(PEMSDK sdk) {
        // Only the playing and recording states fall back to logged-in; any other state is left as
        // it is.
        if (view.playState == PLAYING || view.playState == RECORD) {
            view.playState = LOGIN;
            // pendingState is not cleared here.
            if (view.pendingState == RECORD) {
                view.startRecord();
            }
        }
        if (view.playbackListener != null) {
            view.playbackListener.onCompletion(sdk);
        }
    }
}
