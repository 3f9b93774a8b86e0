package dorvaza.pem.sdk;

/**
 * Passes the SDK's "stream prepared" on to the view's listener.
 */
final class ErrorAdapter implements PreparedListener {
    final PEMVideoView view;

    ErrorAdapter(PEMVideoView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(PEMSDK sdk) {
        // With no listener set, the event is dropped.
        if (view.errorListener != null) {
            view.errorListener.onPrepared(sdk);
        }
    }
}
