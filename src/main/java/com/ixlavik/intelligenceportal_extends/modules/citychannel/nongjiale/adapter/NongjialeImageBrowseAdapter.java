/*
 * Supplies gallery cells that cycle endlessly over a list of image paths, each loaded through the
 * caller's Volley ImageLoader from AppConfig.cacheDirectory plus the path, with the wchat drawable
 * shown while loading and on error.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.config.AppConfig;

import java.util.List;

public class NongjialeImageBrowseAdapter extends BaseAdapter {
	private List<String> mListPath;
	private LayoutInflater mInflater;
	private ImageLoader imageLoader;

	public NongjialeImageBrowseAdapter(Context context,
			List<String> paths, ImageLoader imageLoader) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mListPath = paths;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		// Reports a practically endless count so the gallery keeps scrolling, and getView wraps
		// each position back into the path list.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.grid_item, null);
		}
		// With no paths nothing is loaded. Otherwise the position wraps: with 3 paths, position 7
		// loads path 7 % 3 = 1.
		int num = mListPath.size();
		if (num != 0) {
			ImageListener par = ImageLoader.getImageListener(
					(ImageView) convertView.findViewById(R.id.gallery),
					R.drawable.wchat, R.drawable.wchat);
			imageLoader.get(AppConfig.cacheDirectory
					+ mListPath.get(position % (num)), par);
		}

		return convertView;

	}

}
