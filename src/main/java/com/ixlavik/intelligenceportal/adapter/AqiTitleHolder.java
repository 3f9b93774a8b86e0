/*
 * Holds three text views for a row along with a reference to a MedicineListAdapter.
 */
package com.ixlavik.intelligenceportal.adapter;

import android.widget.TextView;

final class AqiTitleHolder {
	final MedicineListAdapter adapter;
	TextView extra;
	TextView label;
	TextView value;

	AqiTitleHolder(MedicineListAdapter adapter2) {
		adapter = adapter2;

	}

}
