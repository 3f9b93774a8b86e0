/*
 * Opens BloodAgencyPointerActivity for one blood bank when its navigate row is tapped, passing the
 * bank's coordinates, location and phone as intent extras.
 */
package com.ixlavik.intelligenceportal.adapter.city.blood;

import android.content.Intent;
import android.view.View;

import com.ixlavik.intelligenceportal.model.city.blood.BloodBankEntity;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.blood.BloodAgencyPointerActivity;

final class NavigateClickListener implements View.OnClickListener {
	private final BloodBankEntity entity;
	final BloodBankAdapter adapter;

	NavigateClickListener(BloodBankAdapter adapter2, BloodBankEntity entity2) {
		adapter = adapter2;
		entity = entity2;

	}

	public void onClick(View view) {
		Intent intent = new Intent(this.adapter.context,
				BloodAgencyPointerActivity.class);
		// The extra keys "latitude", "longitude", "location" and "phone" are the names the started
		// activity receives, so renaming one here changes what it gets under that name.
		intent.putExtra("latitude", this.entity.getLatitude());
		intent.putExtra("longitude", this.entity.getLongitude());
		intent.putExtra("location", this.entity.getLocation());
		intent.putExtra("phone", this.entity.getPhone());
		this.adapter.context.startActivity(intent);
	}
}
