/*
 * Binds a list of PeccancyEntity records to list_item_peccancy rows that show the getCaremaid
 * value, date, location, action, fine and an optional car photo. getView reuses rows through
 * PeccancyViewHolder, fills the text fields, and loads the first photo through a Volley
 * ImageLoader that uses one process-wide RequestQueue and the BitmapCache from CacheManager. The
 * photo area appears only when the app config map holds a non-empty "peccancyPath" and the entity
 * has a non-empty picnum. A PeccancyPhotoClickListener is attached only when picnum is not "0",
 * and it reaches back into this adapter's context field.
 */
package com.ixlavik.intelligenceportal.adapter.common;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.model.my.traffic.PeccancyEntity;
import com.ixlavik.intelligenceportal.net.CacheManager;
import com.ixlavik.intelligenceportal.net.image.BitmapCache;

import java.util.List;

/**
 * 违章Adapter
 *
 */
public final class PeccancyAdapter extends BaseAdapter {

	private LayoutInflater				inflater;

	private List<PeccancyEntity>		peccancyList;

	private RequestQueue				requestQueue;

	private static RequestQueue			sharedRequestQueue;

	/**
	 * Creates the queue lazily, once for the whole process, from the application context so it
	 * does not keep the passed-in Activity alive. It is synchronized so that two adapters built on
	 * different threads cannot each create a queue.
	 */
	private static synchronized RequestQueue getSharedRequestQueue(Context context) {
		if (sharedRequestQueue == null) {
			sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return sharedRequestQueue;
	}

	private BitmapCache					bitmapCache;

	Context								context;

	public PeccancyAdapter(Context context,
			List<PeccancyEntity> peccancyList) {
		inflater = LayoutInflater.from(context);
		requestQueue = getSharedRequestQueue(context);
		this.peccancyList = peccancyList;
		this.context = context;
		// The cache returned by CacheManager has its encrypt flag and context set here, before any
		// ImageLoader in getView uses it.
		bitmapCache = CacheManager.getBitmapCacheInstance();
		bitmapCache.setNeedEncrypt(true);
		bitmapCache.setContext(context);
	}

	@Override
	public int getCount() {
		return peccancyList.size();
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
		PeccancyViewHolder holder;
		// Only a new row inflates the layout and looks up its views; a recycled row takes the
		// holder stored in its tag.
		if (convertView == null) {
			holder = new PeccancyViewHolder(this);
			convertView = inflater.inflate(R.layout.list_item_peccancy, null);
			holder.caremaIdView = (TextView) convertView
					.findViewById(R.id.tv_caremaId);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.tv_peccancy_date);
			holder.locateView = (TextView) convertView
					.findViewById(R.id.tv_peccancy_locate);
			holder.actionView = (TextView) convertView
					.findViewById(R.id.tv_peccancy_action);
			holder.fineView = (TextView) convertView
					.findViewById(R.id.tv_peccancy_fine);
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.iv_car_photo);
			holder.photoLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_car_photo);
			holder.photoContainer = (LinearLayout) convertView
					.findViewById(R.id.ll_car_photo_container);
			convertView.setTag(holder);
		} else {
			holder = (PeccancyViewHolder) convertView.getTag();
		}

		PeccancyEntity entity = peccancyList.get(position);
		holder.caremaIdView.setText(entity.getCaremaid());
		holder.dateView.setText(entity.getPeccancyDate());
		holder.locateView.setText(entity.getLocate());

		String peccancyPath = "";

		// The photo base path comes from the app config map. When the key is missing, the empty
		// default hides the photo area below.
		if (IpApplication.getInstance().configMap.containsKey("peccancyPath")) {
			peccancyPath = IpApplication.getInstance().configMap
					.get("peccancyPath").getValue();
		}

		// Both photo views are set in every branch, because a recycled row would otherwise keep
		// the visibility of the entity it showed before.
		if (TextUtils.isEmpty(peccancyPath)) {
			holder.photoLayout.setVisibility(View.GONE);
			holder.photoContainer.setVisibility(View.GONE);
		} else {
			if (TextUtils.isEmpty(entity.getPicnum())) {
				holder.photoLayout.setVisibility(View.GONE);
				holder.photoContainer.setVisibility(View.GONE);
			} else {
				holder.photoLayout.setVisibility(View.VISIBLE);
				holder.photoContainer.setVisibility(View.VISIBLE);

				String path = entity.getDoc();
				String tempPath = "";
				// tempPath is the photo file prefix: the server URL of cacheDirectory plus
				// peccancyPath, then the optional doc folder, then getCaremaid and an underscore.
				// With doc "d" and getCaremaid "c", the prefix ends in "d/c_" and the first photo
				// URL ends in "d/c_1.jpg".
				tempPath = AppConfig.serverUrl(AppConfig.cacheDirectory + peccancyPath);

				if (!TextUtils.isEmpty(path)) {
					tempPath += path + "/" + entity.getCaremaid() + "_";
				} else {
					tempPath += entity.getCaremaid() + "_";
				}

				String url = tempPath + "1.jpg";
				// A new ImageLoader is built on each bind, but every one shares the single queue
				// and the cache. icon_car shows while the image loads and if loading fails.
				ImageLoader imageLoader = new ImageLoader(requestQueue,
						bitmapCache);
				imageLoader.get(url, ImageLoader.getImageListener(
						holder.photoView, R.drawable.icon_car,
						R.drawable.icon_car));
				// When picnum is "0", the photo stays visible but is not clickable. Any other
				// value opens the photo screen with the prefix, not the full URL.
				if (!"0".equals(entity.getPicnum())) {
					holder.photoLayout.setClickable(true);
					holder.photoLayout
							.setOnClickListener(new PeccancyPhotoClickListener(
									this, tempPath, entity));
				} else {
					holder.photoLayout.setClickable(false);
				}

			}
		}

		holder.actionView.setText(entity.getAction());
		// The yuan sign is appended, and the two spans color every character except the last in
		// one color and the last in another. For a fine of 200 the text "200元" has length 4, so
		// the first span covers 0–3 and the second covers 3–4.
		String fineText = entity.getFine() + "元";
		SpannableStringBuilder builder = new SpannableStringBuilder(fineText);
		ForegroundColorSpan redSpan = new ForegroundColorSpan(context
				.getResources().getColor(R.color.peccancy_fine_color));
		ForegroundColorSpan lastSpan = new ForegroundColorSpan(context
				.getResources().getColor(R.color.peccancy_fine_yuan_color));
		builder.setSpan(redSpan, 0, fineText.length() - 1,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		builder.setSpan(lastSpan, fineText.length() - 1, fineText.length(),
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		holder.fineView.setText(builder);
		return convertView;
	}

}
