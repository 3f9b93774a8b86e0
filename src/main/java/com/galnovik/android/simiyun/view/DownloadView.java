package com.galnovik.android.simiyun.view;

/**
 * 标记接口
 * Marks the view that the download handlers (DownloadViewController, the wallpaper handlers) hold;
 * it declares no methods.
 */
public interface DownloadView {
}
