/*
 * Shows the people of one directory catalogue, each row with a name, a position title and a phone
 * number. getView inflates matrix_person_item only for new rows and keeps the three TextViews in a
 * PersonViewHolder tag. It refills all three on every call, whether the row is new or recycled.
 * getItem returns null and ids equal positions.
 */
package com.ixlavik.intelligenceportal.communicatematrix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.communicatematrix.PersonEntity;

import java.util.List;

/**
 * 通讯录目录 项 Item
 */
public final class PersonAdapter extends BaseAdapter {

	private Context context;

	private List<PersonEntity> persons;

	/**
	 * The list is kept by reference, not copied.
	 */
	public PersonAdapter(Context context, List<PersonEntity> person) {
		this.context = context;
		this.persons = person;
	}

	@Override
	public int getCount() {
		return persons.size();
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

		PersonViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new PersonViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.matrix_person_item, null);

			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.tv_matrix_person_name);

			viewHolder.positionText = (TextView) convertView
					.findViewById(R.id.tv_matrix_person_position);

			viewHolder.phoneText = (TextView) convertView
					.findViewById(R.id.tv_matrix_contact_value);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (PersonViewHolder) convertView.getTag();
		}

		PersonEntity entity = persons.get(position);
		viewHolder.nameText.setText(entity.getName());
		String PersonCount = entity.getPosition();
		// The local named PersonCount holds the position title. Null or empty shows 暂无职务, and
		// since both branches set text, a recycled row never keeps a previous person's title.
		if (null == PersonCount || "".equals(PersonCount)) {
			viewHolder.positionText.setText("暂无职务");
		} else {
			viewHolder.positionText.setText(entity.getPosition());
		}
		viewHolder.phoneText.setText(entity.getPhone());

		return convertView;

	}
}
