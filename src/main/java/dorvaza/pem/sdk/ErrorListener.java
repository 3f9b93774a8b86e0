package dorvaza.pem.sdk;

/**
 * <p>
 * ErrorListener
 * <p>
 * ErrorListener
 */
@SuppressWarnings("unused")
public interface ErrorListener {

    /**
     * <p>
     * terminal error notification
     *
     * @param sdk       param
     * @param what      preserved param
     * @param exception exception info
     */
    void onError(PEMSDK sdk, int what, Exception exception);

}
