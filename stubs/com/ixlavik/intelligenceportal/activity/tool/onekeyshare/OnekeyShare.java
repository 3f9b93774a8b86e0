/*
 * Setters fill one ShareParams that show() passes to each target platform; unlike ShareSDK's
 * one-key share, this opens no platform grid or editor, so silent changes nothing.
 */
package com.ixlavik.intelligenceportal.activity.tool.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Stand-in for ShareSDK's one-key share (the share service is not rebuilt): show() shares the
 * content to the chosen platform (or to each listed one) through the stand-in platforms, which
 * report each share to the callback as done.
 */
public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;
    /** Kept as set: the stand-in shows no editor either way. */
    private boolean silent;
    private ShareContentCustomizeCallback customizeCallback;

    /**
     * Ignores its arguments, like the address, file path and venue setters, where ShareSDK keeps
     * these values.
     */
    public void setNotification(int icon, String title) {
    }

    public void setAddress(String address) {
    }

    public void setTitle(String title) {
        params.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        params.titleUrl = titleUrl;
    }

    public void setText(String text) {
        params.text = text;
    }

    public void setImagePath(String imagePath) {
        params.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        params.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        params.url = url;
    }

    public void setFilePath(String filePath) {
    }

    public void setComment(String comment) {
        params.comment = comment;
    }

    public void setSite(String site) {
        params.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        params.siteUrl = siteUrl;
    }

    public void setVenueName(String venueName) {
    }

    public void setVenueDescription(String venueDescription) {
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void show(Context context) {
        Platform[] targets = platform != null
                ? new Platform[] {ShareSDK.getPlatform(context, platform)}
                : ShareSDK.getPlatformList(context);
        for (Platform target : targets) {
            if (customizeCallback != null) {
                customizeCallback.onShare(target, params);
            }
            if (context instanceof PlatformActionListener) {
                target.setPlatformActionListener((PlatformActionListener) context);
            }
            target.share(params);
        }
    }
}
