package com.ixlavik.intelligenceportal.activity.tool.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * Part of the ShareSDK one-key-share stand-in: the default customiser, which posts the content
 * unchanged.
 */
public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {
    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
    }
}
