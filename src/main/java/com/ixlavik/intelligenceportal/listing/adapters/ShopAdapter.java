/*
 * Lists shops with a picture, name, star rating and area line. Rows are inflated once and their
 * widgets cached in a ShopViewHolder. Each getView rebinds the row. PICGUID is decoded from Base64
 * into a bitmap and passed through BitmapUtils.transformBitmap, or a default drawable is used.
 * ZHPF picks one of five rating drawables. AREA and ZYFW are joined into one text.
 */
package com.ixlavik.intelligenceportal.listing.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.family.newcommunity.business.ShopEntity;
import com.ixlavik.intelligenceportal.utils.BitmapUtils;

import java.util.List;

/**
 * 
 * 类描述：商铺适配器
 * 
 * 
 */
public final class ShopAdapter extends BaseAdapter {

	/**
	 * Shared and overwritten on each getView call. The view's tag is what keeps a holder with its
	 * row.
	 */
	ShopViewHolder holder = null;

	private Context context;

	private List<ShopEntity> shops;

	public ShopAdapter(Context context, List<ShopEntity> shops) {
		// The context must be a BaseActivity, or the cast throws ClassCastException.
		this.context = (BaseActivity) context;
		this.shops = shops;
	}

	@Override
	public int getCount() {

		return shops == null ? 0 : shops.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so an entry cannot be fetched through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			holder = new ShopViewHolder(this);

			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_shop, null);

			holder.pictureView = (ImageView) convertView
					.findViewById(R.id.tv_mall_picture);

			holder.storeNameView = (TextView) convertView
					.findViewById(R.id.tv_mall_store_name);

			holder.ratingView = (ImageView) convertView
					.findViewById(R.id.tv_mall_rating);

			holder.extraView = (TextView) convertView
					.findViewById(R.id.tv_mall_extra);

			holder.areaView = (TextView) convertView
					.findViewById(R.id.tv_mall_area);

			convertView.setTag(holder);

		} else {

			holder = (ShopViewHolder) convertView.getTag();
		}

		// PICGUID holds the Base64 image data itself. It is trimmed before both the blank check
		// and decoding, and a null value throws here.
		if (!"".equals(shops.get(position).getPICGUID().trim())) {

			// 解码
			byte[] decode = Base64.decode(shops.get(position).getPICGUID()
					.trim(), Base64.DEFAULT);

			// 图片格式转换
			Bitmap bitmap = BitmapFactory
					.decodeByteArray(decode, 0, decode.length);

			BitmapDrawable drawable = new BitmapDrawable(BitmapUtils.transformBitmap(bitmap));

			holder.pictureView.setBackgroundDrawable(drawable);

		} else {

			// A blank PICGUID shows the default shop drawable, which also replaces any picture
			// left on a recycled row.
			holder.pictureView.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.default_shop));
		}

		holder.storeNameView.setText(shops.get(position).getSTORENAME());

		// Only ratings "1" to "5" set an image; any other value clears the background so a
		// recycled row never keeps the previous shop's rating.
		if ("1".equals(shops.get(position).getZHPF())) {

			holder.ratingView.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.one));

		} else if ("2".equals(shops.get(position).getZHPF())) {

			holder.ratingView.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.two));

		} else if ("3".equals(shops.get(position).getZHPF())) {

			holder.ratingView.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.three));

		} else if ("4".equals(shops.get(position).getZHPF())) {

			holder.ratingView.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.four));

		} else if ("5".equals(shops.get(position).getZHPF())) {

			holder.ratingView.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.five));
		} else {

			// A null ZHPF also lands here, because each comparison calls equals on the literal,
			// not on the value.
			holder.ratingView.setBackgroundDrawable(null);
		}

		// The two values are joined with a slash, so AREA "A" and ZYFW "B" show as "A/B". A null
		// value appears as the text "null".
		holder.areaView.setText(shops.get(position).getAREA() + "/"
				+ shops.get(position).getZYFW());

		return convertView;
	}

}
