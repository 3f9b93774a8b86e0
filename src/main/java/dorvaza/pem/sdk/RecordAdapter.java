package dorvaza.pem.sdk;

/**
 * Passes the SDK's errors on to the view's listener.
 */
final class RecordAdapter implements ErrorListener {
    final PEMVideoView view;

    RecordAdapter(PEMVideoView view) {
        this.view = view;
    }

    @Override
    public void onError(PEMSDK sdk, int what, Exception exception) {
        // With no listener set, errors are dropped.
        if (view.recordListener != null) {
            view.recordListener.onError(sdk, what, exception);
        }
    }
}
