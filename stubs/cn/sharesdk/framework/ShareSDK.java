package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

/**
 * Stand-in for the ShareSDK entry point (the share service is not rebuilt): hands out the
 * platforms that the app names.
 */
public final class ShareSDK {
    private ShareSDK() {
    }

    /**
     * Empty here; ShareSDK's own call initialises the SDK.
     */
    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo(context);
        }
        if (TencentWeibo.NAME.equals(name)) {
            return new TencentWeibo(context);
        }
        return new Platform(context, name);
    }

    public static Platform[] getPlatformList(Context context) {
        return new Platform[] {new SinaWeibo(context), new TencentWeibo(context)};
    }
}
