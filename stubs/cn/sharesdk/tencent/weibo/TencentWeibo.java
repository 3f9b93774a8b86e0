/*
 * Sharing through this platform records the text and posts nothing, unlike the ShareSDK platform
 * it imitates.
 */
package cn.sharesdk.tencent.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's TencentWeibo platform (see cn.sharesdk.framework.Platform).
 */
public class TencentWeibo extends Platform {
    public static final String NAME = "TencentWeibo";

    public TencentWeibo(Context context) {
        super(context, NAME);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
