package com.galnovik.android.simiyun.view;

import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

/**
 * The file detail screen: a tap on the shown picture toggles its bars, and it owns the loading
 * indicator of downloads; the download view of the screen takes it as its marked view (Marker2).
 */
public interface FileDetailView extends OnViewTapListener, LoaderOwner, Marker2 {
}
