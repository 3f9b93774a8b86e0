/*
 * Binds forum messages, each a map of strings, to rows of communit_circle_index_item and reuses
 * rows through ViewHolder tags. Each bind sets the avatar, name, publish time and content, cutting
 * the content to 248 characters. It also attaches three listeners that capture the position:
 * detail on the text, forward on the share area and visit count on the ding area. Those listeners
 * read items, activity, hostActivity and requestHelper directly, so these package fields are
 * shared state.
 */
package com.ixlavik.intelligenceportal.adapter3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.BitmapUtils;

import java.util.List;
import java.util.Map;

/**
 * 社区论坛适配器
 */
public final class MessageListAdapter extends BaseAdapter {
	/**
	 * The list is held by reference, not copied, and the listeners index into it at click time.
	 */
	List<Map<String, String>> items;
	BaseActivity activity;
	private LayoutInflater inflater;
	IpHttpManager requestHelper;
	/**
	 * This is the same activity as the activity field; ForwardClickListener uses it for the
	 * progress dialog.
	 */
	BaseActivity hostActivity;

	public MessageListAdapter(final BaseActivity activity,
			final List<Map<String, String>> items, IpHttpManager requestHelper2) {
		this.items = items;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		requestHelper = requestHelper2;
		hostActivity = activity;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		// Rows are reached only by position through items, never through getItem.
		return null;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(final int position, View convertView,
			ViewGroup viewgroup) {
		ViewHolder localView;

		if (convertView == null) {
			localView = new ViewHolder(this, (byte) 0);
			convertView = inflater.inflate(R.layout.communit_circle_index_item, null);

			localView.image = (ImageView) convertView.findViewById(R.id.left_img);
			// The avatar view is hidden at inflation, and the background calls below never change
			// its visibility.
			localView.image.setVisibility(View.GONE);
			localView.name = (TextView) convertView.findViewById(R.id.comm_name);
			localView.time = (TextView) convertView.findViewById(R.id.publish_time);
			localView.content = (TextView) convertView.findViewById(R.id.message_text);
			localView.layoutShare = (RelativeLayout) convertView
					.findViewById(R.id.share_linear);
			localView.layoutDing = (RelativeLayout) convertView
					.findViewById(R.id.ding_linear);
			convertView.setTag(localView);
		} else {
			localView = (ViewHolder) convertView.getTag();
		}

		// A non-blank userImg is Base64-decoded with the default flags, turned into a bitmap,
		// compressed by BitmapUtils and set as the background. A missing or blank value falls back
		// to the default avatar.
		if (items.get(position).get("userImg") != null
				&& !"".equals(items.get(position).get("userImg").trim())) {
			byte[] decode = Base64
					.decode(items.get(position).get("userImg"), 0);
			Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0,
					decode.length);
			BitmapDrawable drawable = new BitmapDrawable(
					BitmapUtils.compressBitmap(bitmap));
			localView.image.setBackgroundDrawable(drawable);
		} else {
			localView.image.setBackgroundResource(R.drawable.family_message_avatar);
		}

		localView.name.setText(items.get(position).get("comm_name"));

		localView.time.setText(items.get(position).get("publish_time"));

		// Example: 300 characters of content show the first 248 plus "....." and a tap opens the
		// detail screen, while 248 or fewer characters are shown whole.
		if (items.get(position).get("Content").length() > 248) {
			String newContent = items.get(position).get("Content")
					.substring(0, 248);
			newContent += ".....";
			localView.content.setText(newContent);
		} else {
			localView.content.setText(items.get(position).get("Content"));
		}

		// New listeners are made on each bind so that a recycled row acts on its current position,
		// not the one it was first inflated for.
		localView.content.setOnClickListener(new MessageDetailClickListener(
				this, position));
		localView.layoutShare
				.setOnClickListener(new ForwardClickListener(this, position));
		localView.layoutDing
				.setOnClickListener(new VisitCountClickListener(this, position));

		return convertView;
	}

}
