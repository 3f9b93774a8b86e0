package com.galnovik.android.simiyun.view;

import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

/**
 * The file detail screen: a tap on the shown picture toggles its bars, and it owns the loading
 * indicator of downloads; the screen's DownloadViewController takes it as its DownloadView.
 */
public interface FileDetailView extends OnViewTapListener, LoaderOwner, DownloadView {
}
