package net.dortero.njsp.activity;

import android.view.View;

/**
 * Click listener for the column rows of a beacon list item.
 */
final class RowClickListener implements View.OnClickListener {
    final BeaconListAdapter adapter;

    RowClickListener(BeaconListAdapter bla) {
    	adapter = bla;
    }
    
    @Override
    public void onClick(View view) {
    	// The clicked view is passed on, and its content description carries
    	// "position;columnIndex".
    	DetectorActivity.openColumn(adapter.activity, view);
    }
}
