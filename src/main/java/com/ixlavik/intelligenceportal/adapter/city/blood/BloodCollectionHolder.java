/*
 * Caches the time and blood text views of a collection row for reuse via its tag.
 */
package com.ixlavik.intelligenceportal.adapter.city.blood;

import android.widget.TextView;

final class BloodCollectionHolder {
	TextView bloodText;
	final BloodCollectionAdapter adapter;
	TextView timeText;

	BloodCollectionHolder(BloodCollectionAdapter adapter2) {
		adapter = adapter2;
	}
}
