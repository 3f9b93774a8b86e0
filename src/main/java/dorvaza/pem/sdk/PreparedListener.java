package dorvaza.pem.sdk;

/**
 * <p>
 * PreparedListener
 * <p>
 * PreparedListener
 */
@SuppressWarnings("unused")
public interface PreparedListener {

    /**
     * prepared callback
     *
     * @param sdk sdk
     */
    void onPrepared(PEMSDK sdk);

}
