/*
 * Lists remote images by URL. The constructor inflates one row view per URL ahead of time plus one
 * extra intro-pager view. getView hands out the pre-inflated view for a position when none is
 * recycled. Each bind finds the intro_img ImageView and registers an ImageLayoutListener, which
 * loads that position's URL once the view is laid out.
 */
package com.ixlavik.intelligenceportal.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ixlavik.intelligenceportal.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 网络图片列表适配器
 *
 */
public final class ImagePagerAdapter extends BaseAdapter {
	
	private List<String> urls = new ArrayList<String>();
	private List<View> views;
	private Context context;
	RequestQueue requestQueue;
	/**
	 * Static, so it outlives any single adapter. It is built from the application context rather
	 * than the activity.
	 */
	private static RequestQueue sharedRequestQueue;
	
	public ImagePagerAdapter(Context context, List<String> list) {
		urls = list;
		this.context = context;
		// There is one Volley request queue for all adapters, shared by every ImageLayoutListener
		// through requestQueue.
		if (sharedRequestQueue == null) {
			sharedRequestQueue = Volley.newRequestQueue(this.context.getApplicationContext());
		}
		requestQueue = sharedRequestQueue;
		
		views = new ArrayList<View>();
		
		for (int index = 0; index < urls.size(); index++) {
			views.add(LayoutInflater.from(this.context).inflate(R.layout.item_image_grid2, null));
		}
		
		views.add(LayoutInflater.from(this.context).inflate(R.layout.item_intro_pager, null));
	}

	@Override
	public int getCount() {
		// Counts only the URLs, so positions range from 0 to urls.size() - 1.
		return urls.size();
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

		RemoteImageViewHolder holder;
		if (convertView == null) {
			// Used only when the list gives no recycled view. A recycled view from another
			// position is reused as it is, and its image is then reloaded.
			convertView = views.get(position);
			holder = new RemoteImageViewHolder(this);
			convertView.setTag(holder);
		} else {
			holder = (RemoteImageViewHolder) convertView.getTag();
		}
		
		// The image view is looked up again on every bind, not only when the holder is created.
		holder.image = (ImageView) convertView.findViewById(R.id.intro_img);
		
		String url = urls.get(position);
		ImageView imageView = holder.image;
		// A new one-shot listener is added on each bind. It captures the URL for this position, so
		// a recycled view loads its current image.
		imageView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ImageLayoutListener(this, imageView, url));
		
		return convertView;
	}
}
