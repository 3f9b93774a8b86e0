/*
 * Opens the publication detail screen for a publication row tapped in a ServiceCenterFragment.
 */
package com.ixlavik.intelligenceportal.activity.family.community;

import android.content.Intent;
import android.view.View;

import com.ixlavik.intelligenceportal.model.family.PublicationEntity;

class PublicationOnClickListener implements View.OnClickListener {
	final ServiceCenterFragment f;

	PublicationOnClickListener(ServiceCenterFragment f) {
		this.f = f;
	}

	@Override
	public void onClick(View v) {
		// The tag is the row's index into the fragment's publications list; that entity is passed
		// on as the "publication" extra.
		int tag = (Integer) v.getTag();
		PublicationEntity p = f.serviceCenterEntity.getPublications().get(tag);
		Intent it = new Intent(f.baseActivity, PublicationActivity.class);
		it.putExtra("publication", p);
		f.startActivity(it);
	}

}
