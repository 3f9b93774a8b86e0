/*
 * Caches the views of one blood bank row; BloodBankAdapter.getView sets them once and reuses them
 * via the row's tag.
 */
package com.ixlavik.intelligenceportal.adapter.city.blood;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class BloodBankHolder {
	final BloodBankAdapter adapter;
	RelativeLayout callRow;
	TextView locationText;
	TextView nameText;
	RelativeLayout navigateRow;
	TextView phoneText;
	TextView typeText;

	BloodBankHolder(BloodBankAdapter adapter2) {
		adapter = adapter2;
	}
}
