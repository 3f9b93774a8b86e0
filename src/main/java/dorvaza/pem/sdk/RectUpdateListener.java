package dorvaza.pem.sdk;

/**
 * <p>
 * RectUpdateListener
 * <p>
 * RectUpdateListener
 */
public interface RectUpdateListener {

    /**
     * <p>
     * rect update
     *
     * @param sdk    param
     * @param width  video width
     * @param height video height
     */
    void onRectUpdate(PEMSDK sdk, int height, int width);

}
