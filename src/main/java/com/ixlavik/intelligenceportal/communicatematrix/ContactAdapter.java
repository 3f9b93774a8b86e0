/*
 * Lists one colleague's contact entries as type and value rows, with a call button shown only for
 * the types 手机 and 座机. getView inflates matrix_contact_item for new rows and caches three child
 * views in a ContactViewHolder tag. On every call it sets the texts, the button visibility and a
 * new ContactClickListener bound to that row's entity.
 */
package com.ixlavik.intelligenceportal.communicatematrix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.communicatematrix.ContactEntity;

import java.util.List;

/**
 * 同事信息（联系方式）Adapter
 */
public final class ContactAdapter extends BaseAdapter {

	/**
	 * Package-private because ContactClickListener and CallContactListener read it to show the
	 * dialog, show toasts and start the call.
	 */
	Context context;

	private List<ContactEntity> contacts;

	public ContactAdapter(Context context, List<ContactEntity> contacts) {
		this.context = context;
		this.contacts = contacts;
	}

	@Override
	public int getCount() {
		return contacts.size();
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

		ContactViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ContactViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.matrix_contact_item, null);

			viewHolder.typeText = (TextView) convertView
					.findViewById(R.id.tv_matrix_contact_type);

			viewHolder.valueText = (TextView) convertView
					.findViewById(R.id.tv_matrix_contact_value);

			viewHolder.callButton = (ImageButton) convertView
					.findViewById(R.id.btn_matrix_contact_call);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ContactViewHolder) convertView.getTag();
		}

		final ContactEntity entity = contacts.get(position);

		viewHolder.typeText.setText(entity.getType());
		viewHolder.valueText.setText(entity.getValue());

		// Visibility is set in both branches because a recycled row may still carry the other
		// state from the entity it showed before.
		if ("手机".equals(entity.getType()) || "座机".equals(entity.getType())) {
			viewHolder.callButton.setVisibility(View.VISIBLE);
		} else {
			viewHolder.callButton.setVisibility(View.GONE);
		}

		// A new listener replaces the old one on each call, so a recycled row's button acts on its
		// current entity and not on an earlier one.
		viewHolder.callButton.setOnClickListener(new ContactClickListener(this, entity));

		return convertView;
	}
}
