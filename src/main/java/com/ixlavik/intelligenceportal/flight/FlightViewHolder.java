/*
 * Groups the seven TextViews of a flight row; FlightAdapter keeps one instance and repoints its
 * fields on each getView call.
 */
package com.ixlavik.intelligenceportal.flight;

import android.widget.TextView;

final class FlightViewHolder {
		final FlightAdapter adapter;
		TextView flightNoText;
		TextView airlineText;
		TextView departureText;
		TextView plannedTimeText;
		TextView changedTimeText;
		TextView actualTimeText;
		TextView statusText;

		FlightViewHolder(FlightAdapter adapter) {
		    this.adapter = adapter;
		}

}
