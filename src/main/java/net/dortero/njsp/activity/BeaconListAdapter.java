package net.dortero.njsp.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dortero.njsp.R;
import net.dortero.njsp.db.Beacon;
import net.dortero.njsp.db.Column;

/**
 * Specialized adapter used to populate list items for displaying existing Beacons.
 * 
 * Each Beacon has a list of Columns, and every list item shows the Beacon together
 * with one row per Column. Since the number of column rows differs between Beacons,
 * the number of columns is used as the view type so that recycled views always
 * contain the right number of column rows.
 */
final class BeaconListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Beacon> beacons;
    Map<Integer, Integer> checkedPositions;
    public boolean deleteMode;
    private int viewTypeTotal;
    final DetectorActivity activity;
    
    
    /**
     * Constructs a BeaconListAdapter.
     * @param a The "owner" Activity.
     * @param b The list of Beacons.
     */
    public BeaconListAdapter(DetectorActivity a, List b) {
    	// The activity must be set before getSystemService is called below.
    	activity = a;
    	int maxType = 0;
    	beacons = new ArrayList<Beacon>();
    	checkedPositions = new HashMap<Integer, Integer>();
    	deleteMode = false;
    	// A null list is replaced by an empty one, so the scan below always has a list to walk.
    	setBeacons(b);
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each view type is essentially a Beacon that has N columns.
        // Since the total number of view types must be known pre-emptively,
        // We find out the maximum number of columns in one of the existing 
        // Beacons and add 1 to that value.
        for (Beacon bcn : beacons) {
        	List<Column> columns = bcn.getColumns();
        	if(columns.size() > maxType) {
        		maxType = columns.size();
        	}
        }
		// Types run from 0 to the largest column count, so there is one more type than that count.
		// For example, beacons with 0, 2 and 3 columns give types 0 to 3, which is 4 types.
		viewTypeTotal = maxType + 1;
    }

	/**
	 * Keeps the caller's list rather than a copy, so later edits made through this adapter reach
	 * that list. The view type total is not recalculated here.
	 */
	public final void setBeacons(List<Beacon> b) {
    	if (b != null) {
        	beacons = b;
    	}
    	else {
    		beacons = new ArrayList<Beacon>();
    	}
	}
	
	public final Map<Integer, Integer> getCheckedPositions() {
		return checkedPositions;
	}
	
	public final void setCheckedPositions(Map<Integer, Integer> checkedPositions) {
		this.checkedPositions = checkedPositions;
	}

	public final void removeBySerialNumber(String serialNumber) {
		// After remove(i) the next element shifts into index i and is then skipped by i++. Two
		// matching neighbours therefore leave the second one in place.
		for (int i=0; i<beacons.size(); i++) {
			// This throws if a stored beacon has a null serial number.
			if((beacons.get(i).getSerialNumber()).equals(serialNumber)) {
				beacons.remove(i);
			}
		}
		notifyDataSetChanged();
	}
	
	public final void addBeacon(Beacon beacon) {
		beacons.add(beacon);
		// A beacon with N columns uses view type N, which needs at least N + 1 types. ListView
		// reads the type count when the adapter is set, so the detector sets it again after this.
		int viewType = beacon.getColumns().size() + 1;
        if ( viewType > viewTypeTotal) {
        	viewTypeTotal = viewType;
        }
		notifyDataSetChanged();
	}
	
    @Override
	public final int getCount() {
		return beacons.size();
	}

    @Override
    public final int getItemViewType(int position) {
        // The view type is the number of columns of the beacon at the specified
        // position, so recycled views always hold the matching number of column rows.
        return beacons.get(position).getColumns().size();
    }
    
    @Override
    public final int getViewTypeCount() {
        return viewTypeTotal;
    }

    /**
     * Gets the Beacon at the specified list position.
     * @param position The position of a Beacon within the list.
     * @return The designated Beacon.
     */
	public final Beacon getBeacon(int position) {
		return beacons.get(position);
	}

	@Override
	public final Object getItem(int position) {
		return getBeacon(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is just the position, so ids move whenever beacons are added or removed.
		return position;
	}

	@Override
	public final View getView(int position, View reusedView, ViewGroup parent) {
		// A new holder and its column rows are built only when there is no view to reuse. Reused
		// views keep the column rows they were built with.
		ItemViewHolder holder = null;
		Beacon bcn = getBeacon(position);
		if (reusedView == null) {
			holder = new ItemViewHolder(activity);
			reusedView = inflater.inflate(R.layout.ts_info_item, null);
	        holder.newDot = (ImageView) reusedView.findViewById(R.id.new_dot);
			holder.beaconName = (TextView) reusedView.findViewById(R.id.beacon_name);
			holder.receivedDate = (TextView) reusedView.findViewById(R.id.rcvd_date);
			holder.deleteBox = (CheckBox) reusedView.findViewById(R.id.delete);
			List<Column> cols = bcn.getColumns();
			if (cols.size() > 0) {
		        LinearLayout beaconInfo = (LinearLayout) reusedView.findViewById(R.id.info);
				// Create all column views for the beacon - stacking them one by one.
				// The last column uses the bottom layout, all others the middle layout.
		        for (int i=0; i<cols.size(); i++) {
		        	Column col = cols.get(i);
		        	View colView;
		        	// The last column in a beacon has a special box style ...
		        	if (i == cols.size() - 1) {
		        		colView = inflater.inflate(R.layout.ts_info_item_bottom, null);
		        	}
		        	else {
		        		colView = inflater.inflate(R.layout.ts_info_item_middle, null);
		        	}
		        	TextView colText = (TextView) colView.findViewById(R.id.col_title);
			        colText.setText(col.getTitle());
			        ImageButton colButton = (ImageButton) colView.findViewById(R.id.col_more);
			        // The content description "position;columnIndex" tells the row listener which
			        // beacon and which column was clicked. For example, "3;1" means the second
			        // column of the fourth beacon.
			        String cd = position + ";"+ String.valueOf(i);
			        RowClickListener rcl = new RowClickListener(this);
			        colView.setContentDescription(cd);
			        colText.setContentDescription(cd);
			        colButton.setContentDescription(cd);
			        colView.setOnClickListener(rcl);
			        colText.setOnClickListener(rcl);
			        colButton.setOnClickListener(rcl);
		            beaconInfo.addView(colView);
		            holder.columnViews.add(colView);
		        }
		    }
		    else {
		    	// If a Beacon has no columns, we can simply add a view that reflects the
		    	// 'end' of the Beacon data.
		    	
	        	View colView = inflater.inflate(R.layout.ts_info_item_bottom, null);
	        	ImageButton colButton = (ImageButton) colView.findViewById(R.id.col_more);
	        	// An item with no columns shows no more button.
	        	colButton.setVisibility(View.GONE);
	            LinearLayout beaconInfo = (LinearLayout) reusedView.findViewById(R.id.info);
	            beaconInfo.addView(colView);
		    }
			reusedView.setTag(holder);
		}
		else {
			holder = (ItemViewHolder) reusedView.getTag();
		}
		
		holder.beaconName.setText(bcn.getName());
		holder.receivedDate.setText(bcn.getReceivedDate());
		// given the provided reusable view, update the column texts based on the current position
		List<View> columnViews = holder.columnViews;
		// This relies on the reused view holding exactly as many column rows as this beacon has
		// columns, which the view type guarantees. If the counts differed, get(i) could throw.
		for (int i=0; i<columnViews.size(); i++) {
			View colView = columnViews.get(i);
			Column col = bcn.getColumns().get(i);
			TextView colText = (TextView) colView.findViewById(R.id.col_title);
			colText.setText(col.getTitle());
	        TextView colTextView = (TextView) colView.findViewById(R.id.col_title);
	        ImageButton colButton = (ImageButton) colView.findViewById(R.id.col_more);
	        String cd = position + ";"+ String.valueOf(i);
	        colView.setContentDescription(cd);
	        colTextView.setContentDescription(cd);
	        colButton.setContentDescription(cd);
		}
		// Status "N" shows the new dot. A null status throws here.
		if (bcn.getStatus().equals("N")) {
			holder.newDot.setVisibility(View.VISIBLE);
		}
		else {
			holder.newDot.setVisibility(View.GONE);
		}
		holder.deleteBox = (CheckBox) reusedView.findViewById(R.id.delete);
		// The position is stored as the content description for CheckBoxClickListener to parse
		// back. It is reset on every bind because the view is recycled.
		holder.deleteBox.setContentDescription(String.valueOf(position));
		// Checked state is keyed by list position, so it does not follow a beacon when it moves to
		// a new position.
		if(checkedPositions.get(position) != null) {
			holder.deleteBox.setChecked(true);
		}
		else {
			holder.deleteBox.setChecked(false);
		}
		holder.deleteBox.setOnClickListener(new CheckBoxClickListener(this));
		if (deleteMode) {
			holder.deleteBox.setVisibility(View.VISIBLE);
		}
		else {
			holder.deleteBox.setVisibility(View.GONE);
		}
		return reusedView;
	}
}
