package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for the ShareSDK share service (not served by a registry): the callbacks of a
 * platform's action.
 */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
