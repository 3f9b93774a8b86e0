/*
 * Opens CarPhotoActivity when a peccancy photo area is tapped, passing the photo path prefix as
 * "tempPath" and the entity's picnum as "picNum". It starts the activity through the owning
 * PeccancyAdapter's context field.
 */
package com.ixlavik.intelligenceportal.adapter.common;

import android.content.Intent;
import android.view.View;

import com.ixlavik.intelligenceportal.activity.my.traffic.CarPhotoActivity;
import com.ixlavik.intelligenceportal.model.my.traffic.PeccancyEntity;

final class PeccancyPhotoClickListener implements View.OnClickListener {

	private final String			photoPath;

	private final PeccancyEntity	entity;

	final PeccancyAdapter			owner;

	PeccancyPhotoClickListener(final PeccancyAdapter owner, final String photoPath,
			final PeccancyEntity entity) {
		this.owner = owner;
		this.photoPath = photoPath;
		this.entity = entity;
	}

	@Override
	public void onClick(final View v) {

		Intent i = new Intent(owner.context, CarPhotoActivity.class);
		i.putExtra("tempPath", photoPath);
		i.putExtra("picNum", entity.getPicnum());
		owner.context.startActivity(i);

	}
}
