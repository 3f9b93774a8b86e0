package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for a ShareSDK platform (the share service is not rebuilt): it keeps what a share
 * would post, sends nothing, and reports each share and each user request to its listener as done; no account key is made,
 * so a platform is never valid (authorised).
 */
public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int SHARE_TEXT = 1;
    public static final int ACTION_SHARE = 9;

    private final Context context;
    private final String name;
    private PlatformActionListener listener;

    public Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public Context getContext() {
        return context;
    }

    public String getName() {
        return name;
    }

    /**
     * Always false here; ShareSDK's platform is valid once an account is authorised.
     */
    public boolean isValid() {
        return false;
    }

    public void removeAccount() {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        if (listener != null) {
            listener.onComplete(this, ACTION_USER_INFOR, new HashMap<String, Object>());
        }
    }

    /** What was posted, "platform: text", in order (only a test reads it). */
    public static final List<String> POSTED = new ArrayList<String>();

    /**
     * Posts nothing, unlike ShareSDK, yet reports success.
     */
    public void share(ShareParams params) {
        POSTED.add(name + ": " + (params == null ? null : params.text));
        if (listener != null) {
            HashMap<String, Object> result = new HashMap<String, Object>();
            result.put("text", params == null ? null : params.text);
            listener.onComplete(this, ACTION_SHARE, result);
        }
    }

    /** What a share posts. */
    public static class ShareParams {
        public String text;
        public String title;
        public String titleUrl;
        public String url;
        public String imagePath;
        public String imageUrl;
        public String comment;
        public String site;
        public String siteUrl;

        public void setText(String text) {
            this.text = text;
        }
    }
}
