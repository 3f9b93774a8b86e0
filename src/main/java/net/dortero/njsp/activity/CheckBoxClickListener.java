/*
 * Records delete-box clicks in the adapter's checked map, keyed by the list position that getView
 * stores as each box's content description.
 */
package net.dortero.njsp.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * Allows for the selection of check-boxes in the list of beacons.
 */
final class CheckBoxClickListener implements View.OnClickListener {
    final BeaconListAdapter adapter;

    CheckBoxClickListener(BeaconListAdapter bla) {
    	adapter = bla;
    }
    
    @Override
    public void onClick(View buttonView) {
    	Integer id = Integer.parseInt((String) buttonView.getContentDescription());
    	if(((CheckBox) buttonView).isChecked()) {
    		// getView re-checks a box only by whether its position is a key here.
    		adapter.checkedPositions.put(id, id);
    	}
    	else {
    		adapter.checkedPositions.remove(id);
    	}
    }
}
