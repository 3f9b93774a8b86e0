/*
 * Keeps the image view of one gallery item for AppGalleryAdapter, which stores the holder as the
 * item view's tag.
 */
package com.ixlavik.intelligenceportal.view.tool.imagelist;

import android.widget.ImageView;

public final class AppGalleryViewHolder {
    ImageView imageView;
    final AppGalleryAdapter adapter;


	/**构造方法.
	* @param adapter0 AppGalleryAdapter 
	*/
	public AppGalleryViewHolder(AppGalleryAdapter adapter0) {
		this.adapter = adapter0;
	}
}
