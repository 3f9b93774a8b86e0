package dorvaza.pem.sdk;

/**
 * <p>
 * FrameListener
 * <p>
 * FrameListener
 *
 */
@SuppressWarnings("unused")
public interface FrameListener {

    /**
     * <p>
     * video frame update callback
     *
     * @param sdk   sdk
     * @param frame video frame content
     */
    void onFrameUpdate(PEMSDK sdk, byte[] frame);

}
