/*
 * Shows photo thumbnails decoded from local file paths through AlbumState.decodeSampledBitmap. The
 * path list is held by reference, so its owner changes it in place and then calls
 * notifyDataSetChanged. A type of 0 shows a delete label on each cell, and any other value hides
 * it.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.utils.album.AlbumState;

import java.io.IOException;
import java.util.List;

public class GridPreviewAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	private List<String> pathList;
	private int type;
	public GridPreviewAdapter(Context c, List<String> pathList,int type) {
		inflater = LayoutInflater.from(c);
		this.pathList = pathList;
		this.type=type;
	}

	@Override
	public int getCount() {
		// Reads the shared list directly, so its size should only change together with a
		// notifyDataSetChanged call.
		return pathList.size();
		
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.image_preview_item, parent, false);
			holder = new ViewHolder();

			holder.image = (ImageView) convertView.findViewById(R.id.image_preview);
			holder.image_del = (TextView) convertView.findViewById(R.id.image_preview_del);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// type is fixed per adapter; ImageGridActivity passes 1 for its read-only preview strip.
		if (type==0) {
			holder.image_del.setVisibility(View.VISIBLE);
		}else {holder.image_del.setVisibility(View.GONE);}

		if(pathList.size() != 0){
			try {
				// On IOException the stack trace is printed and the cell keeps whatever bitmap it
				// already had.
				holder.image.setImageBitmap(AlbumState.decodeSampledBitmap(pathList.get(position)));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return convertView;
	}
	
	public class ViewHolder  {
        public ImageView image;
        public TextView  image_del;
    }
}
