/*
 * Shows a list of bitmaps as fixed-size, center-cropped image cells. Each cell is an ImageView
 * built in code rather than inflated from a layout.
 */
package com.ixlavik.intelligenceportal.adapter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * 
 * 位图图片列表适配器
 *
 */
public final class ImageGridAdapter extends BaseAdapter {

	private Context context;
	private List<Bitmap> bitmaps;
	
	public ImageGridAdapter(Context context, List<Bitmap> bitmaps) {
		this.context = context;
		this.bitmaps = bitmaps;
	}
	
	@Override
	public int getCount() {
		// bitmaps must not be null, and each bitmap is one cell.
		return bitmaps.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image;
		if (convertView == null) {
			image = new ImageView(context);
			// The sizes are raw pixels: a 205 by 205 cell with 5 pixels of padding on each side,
			// so the bitmap area is 195 by 195.
			image.setLayoutParams(new AbsListView.LayoutParams(205, 205));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setPadding(5, 5, 5, 5);
		} else {
			// Recycled views were all created by this method, so they are ImageViews.
			image = (ImageView) convertView;
		}
		
		image.setImageBitmap(bitmaps.get(position));
		
		return image;
	}

}
