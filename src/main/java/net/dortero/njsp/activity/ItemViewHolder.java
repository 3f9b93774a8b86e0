package net.dortero.njsp.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A class used by the BeaconListAdapter to hold the views associated with a particular entry in the
 * ListView representing Beacon information.
 */
public final class ItemViewHolder {
	public ImageView newDot;
	public TextView beaconName;
	public TextView receivedDate;
	public CheckBox deleteBox;
	public List<View> columnViews;
	/**
	 * Holds the activity only. No view field reads it.
	 */
	final DetectorActivity activity;
	
	public ItemViewHolder(DetectorActivity a) {
		activity = a;
		// Starts empty and is filled once, when getView builds the item. Its size must equal the
		// beacon's column count.
		columnViews = new ArrayList<View>();
	}
}
