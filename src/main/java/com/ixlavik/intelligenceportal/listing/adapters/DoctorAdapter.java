/*
 * Lists doctors with a photo, name, department and service range. Rows are inflated once and their
 * widgets cached in a DoctorViewHolder. Each getView rebinds the row: it decodes the Base64 photo
 * held in FJGUID into a bitmap, passes it through BitmapUtils.transformBitmap, and sets the three
 * texts.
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
import com.ixlavik.intelligenceportal.model.family.newcommunity.doctor.DoctorEntity;
import com.ixlavik.intelligenceportal.utils.BitmapUtils;

import java.util.List;

/**
 * 
 * 类描述：医生适配器
 * 
 * 
 */
public final class DoctorAdapter extends BaseAdapter {

	DoctorViewHolder holder = null;

	private Context context;

	private List<DoctorEntity> doctors;

	public DoctorAdapter(Context context, List<DoctorEntity> doctors) {

		// The context must be a BaseActivity, or the cast throws ClassCastException.
		this.context = (BaseActivity) context;
		this.doctors = doctors;

	}

	@Override
	public int getCount() {

		return doctors == null ? 0 : doctors.size();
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

			// The holder field is shared and overwritten on each call. Only the view's tag ties a
			// holder to its row.
			holder = new DoctorViewHolder(this);

			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_doctor, null);

			holder.pictureView = (ImageView) convertView
					.findViewById(R.id.iv_doctor_picture);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_doctor_name);
			holder.departmentView = (TextView) convertView
					.findViewById(R.id.tv_doctor_department);
			holder.serviceView = (TextView) convertView
					.findViewById(R.id.tv_doctor_service);
			convertView.setTag(holder);

		} else {

			holder = (DoctorViewHolder) convertView.getTag();
		}

		// A blank FJGUID clears the picture.
		// A null one throws.
		if (!"".equals(doctors.get(position).getFJGUID().trim())) {

			// 解码
			byte[] decode = Base64.decode(doctors.get(position).getFJGUID()
					.trim(), Base64.DEFAULT);

			// 图片格式转换
			Bitmap bitmap = BitmapFactory
					.decodeByteArray(decode, 0, decode.length);

			BitmapDrawable drawable = new BitmapDrawable(BitmapUtils.transformBitmap(bitmap));

			// The photo is set as the view's background, not its image source.
			holder.pictureView.setBackgroundDrawable(drawable);
		} else {
			// Clearing the background stops a recycled row from keeping the previous doctor's
			// photo.
			holder.pictureView.setBackgroundDrawable(null);
		}

		// The three text fields are set on every bind, so recycled rows never show stale text.
		holder.nameView.setText(doctors.get(position).getNAME());
		holder.departmentView.setText(doctors.get(position).getKSNAME());
		holder.serviceView.setText(doctors.get(position).getFUWUFANWEI());

		return convertView;
	}
}
