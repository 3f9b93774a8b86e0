/*
 * Lists people with avatar, name, contact, time and service scope, and each row has a button that
 * starts the call flow in ContactCallClickListener. activity is package-visible so that listener
 * can build its dialog. Avatars are decoded from Base64 on every bind and passed through
 * BitmapUtils.toAvatarBitmap. The icon's original layout background is kept in its tag and
 * restored for people without avatar data.
 */
package com.ixlavik.intelligenceportal.adapter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.family.newcommunity.PersonMessage;
import com.ixlavik.intelligenceportal.utils.BitmapUtils;

import java.util.List;

/**
 * 
 * 人员信息列表适配器，可对联系方式发起呼叫
 *
 */
public final class PersonMessageAdapter extends BaseAdapter {

	private List<PersonMessage> persons;
	private final LayoutInflater inflater;
	final BaseActivity activity;

	public PersonMessageAdapter(Context context, List<PersonMessage> persons) {
		// The context must be a BaseActivity, because the call listener needs its resources and
		// support fragment manager.
		activity = (BaseActivity) context;
		this.persons = persons;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// persons must not be null.
		return persons.size();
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
		ItemHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_man_list, null);
			holder = new ItemHolder(this);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.man_icon);
			// The layout's own background is saved at inflate time. After a recycled row has shown
			// an avatar, getBackground would return that avatar instead.
			holder.iconView.setTag(holder.iconView.getBackground());
			holder.titleView = (TextView) convertView
					.findViewById(R.id.item_title);
			holder.subtitleView = (TextView) convertView
					.findViewById(R.id.item_subtitle);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.item_subtitle_time);
			holder.detailView = (TextView) convertView
					.findViewById(R.id.item_detail);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.leave_msg);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		PersonMessage person = persons.get(position);
		// FJGUID carries a Base64 avatar and must not be null. It is trimmed before the empty
		// check and before decoding. When it is empty, the icon's layout background is restored.
		if (!"".equals(person.getFJGUID().trim())) {
			// Flag 0 is Base64.DEFAULT.
			byte[] decoderSrc = Base64.decode(person.getFJGUID().trim(),0);
			Bitmap bitmap = BitmapFactory.decodeByteArray(decoderSrc, 0,
					decoderSrc.length);
			bitmap = BitmapUtils.toAvatarBitmap(bitmap);
			@SuppressWarnings("deprecation")
			BitmapDrawable bitmapDrawble = new BitmapDrawable(bitmap);
			holder.iconView.setBackgroundDrawable(bitmapDrawble);
		} else {
			// Restores the background saved at inflate time, so a recycled row does not keep
			// another person's avatar.
			holder.iconView.setBackgroundDrawable((Drawable) holder.iconView.getTag());
		}
		holder.titleView.setText(person.getNAME());
		holder.subtitleView.setText(person.getLXFS());
		holder.timeView.setText(person.getFBSJ());
		holder.detailView.setText(person.getFUWUFANWEI());
		// A new listener is created on each bind, so the button always acts on the person now
		// shown in the recycled row.
		holder.actionButton.setOnClickListener(new ContactCallClickListener(
				this, person));

		return convertView;
	}

}
