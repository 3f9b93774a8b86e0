/*
 * Binds a list of blood bank entities to rows showing name, phone and location, with call and
 * navigate actions. Each bind builds fresh click listeners from the adapter and the entity at that
 * position. Those listeners start activities through this adapter's context.
 */
package com.ixlavik.intelligenceportal.adapter.city.blood;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.blood.BloodBankEntity;

import java.util.List;

public final class BloodBankAdapter extends BaseAdapter {
	/**
	 * Package-visible so the click listeners can start activities from it.
	 */
	final Context context;
	private final List<BloodBankEntity> bloodBanks;

	public BloodBankAdapter(Context context2, List<BloodBankEntity> bloodBanks2) {
		context = context2;
		bloodBanks = bloodBanks2;
	}

	public int getCount() {
		return bloodBanks.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		BloodBankHolder holder = null;
		// Inflates the layout and looks up its views once per row, then reuses them through the
		// tag.
		if (convertView == null) {
			holder = new BloodBankHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.blood_fragment_bank_item, null);
			holder.nameText = ((TextView) convertView.findViewById(R.id.name));
			holder.phoneText = ((TextView) convertView
					.findViewById(R.id.phone_number));
			holder.typeText = ((TextView) convertView
					.findViewById(R.id.bank_type));
			holder.locationText = ((TextView) convertView
					.findViewById(R.id.location));
			holder.callRow = ((RelativeLayout) convertView
					.findViewById(R.id.call));
			holder.navigateRow = ((RelativeLayout) convertView
					.findViewById(R.id.samp_navigate));
			convertView.setTag(holder);
		} else
			holder = (BloodBankHolder) convertView.getTag();
		BloodBankEntity bloodBank = bloodBanks.get(position);
		holder.nameText.setText(bloodBank.getBloodName());
		holder.phoneText.setText(bloodBank.getPhone());
		holder.locationText.setText(bloodBank.getLocation());
		// Listeners are replaced on every bind so a recycled row acts on its current entity, not
		// the one it was first built for.
		holder.callRow.setOnClickListener(new CallClickListener(this, bloodBank));
		holder.navigateRow.setOnClickListener(new NavigateClickListener(this,
				bloodBank));
		return convertView;
	}
}
