/*
 * Lists records given as string maps. Each row shows an avatar decoded from the Base64 value under
 * head_img_code, plus the name and time entries. Rows without avatar data fall back to
 * male_default_icon. Row views are cached in a RecordViewHolder kept in the row's tag.
 */
package com.ixlavik.intelligenceportal.adapter2;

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
import com.ixlavik.intelligenceportal.utils.BitmapUtils;

import java.util.List;
import java.util.Map;

/**
 * 
 * 记录列表适配器：显示头像、姓名和时间
 *
 */
public final class RecordListAdapter extends BaseAdapter {

	private BaseActivity activity;
	private LayoutInflater inflater;
	/**
	 * A field rather than a local, so after each bind it refers to the holder of the row bound
	 * last.
	 */
	private RecordViewHolder holder = null;
	/**
	 * Each map is one row, read by the keys head_img_code, name and time.
	 */
	private List<Map<String, String>> records;

	public RecordListAdapter(BaseActivity activity,
			List<Map<String, String>> records) {
		this.records = records;
		this.inflater = LayoutInflater.from(activity);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// records must not be null.
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are looked up when the row is first inflated; binding happens for every position.
		if (convertView == null) {
			holder = new RecordViewHolder(this);
			convertView = inflater.inflate(R.layout.item_doctor_list, null);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.doctor_img);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (RecordViewHolder) convertView.getTag();
		}
			Bitmap bitmap;
			// An avatar is used only when the key is present and not blank after trimming. For
			// example, a value of "  " falls through to the default icon.
			if (records.get(position).get("head_img_code") != null
					&& !"".equals((records.get(position)
							.get("head_img_code")).trim())) {

				// The value is decoded as stored (untrimmed) with flag 0, which is Base64.DEFAULT.
				byte[] decoderSrc = Base64.decode(records.get(position)
						.get("head_img_code"),0);
				bitmap = BitmapFactory.decodeByteArray(decoderSrc, 0,
						decoderSrc.length);

				// The decoded bitmap is reshaped by BitmapUtils.toAvatarBitmap before it becomes
				// the background.
				bitmap = BitmapUtils.toAvatarBitmap(bitmap);
				BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
				holder.avatar.setBackgroundDrawable(bitmapDrawable);
			} else {
				// Setting the default icon also replaces any avatar left behind by a recycled row.
				holder.avatar
						.setBackgroundResource(R.drawable.male_default_icon);
			}

			// A missing name or time entry gives null, and TextView shows null as empty text.
			holder.nameText.setText(records.get(position).get("name"));

			holder.timeText.setText(records.get(position).get("time"));

		return convertView;
	}

}
