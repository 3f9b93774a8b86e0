package com.ixlavik.intelligenceportal.activity.tool.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * Part of the ShareSDK one-key-share stand-in: lets the caller change what is posted to one
 * platform just before the share.
 */
public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
