package dorvaza.pem.sdk;

/**
 * <p>
 * CompletionListener
 * <p>
 * CompletionListener
 */
@SuppressWarnings("unused")
public interface CompletionListener {

    /**
     * play end
     *
     * @param sdk
     */
    void onCompletion(PEMSDK sdk);

}
