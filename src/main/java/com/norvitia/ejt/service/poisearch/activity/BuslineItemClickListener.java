/*
 * Opens MapAndListActivity for a tapped bus line, passing the Busline from fragment.bls as a
 * Parcelable under "busline" and the search type under "searchtype" in one Bundle.
 */
package com.norvitia.ejt.service.poisearch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the map/list screen for the tapped bus line. The position indexes bls, so the list order
 * must match bls.
 */
class BuslineItemClickListener implements android.widget.AdapterView.OnItemClickListener
{

    BuslineItemClickListener(ListViewFragment Fragment)
    {
        this.fragment=Fragment;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        Intent intent = new Intent(fragment.getActivity(), MapAndListActivity.class);
        Bundle bundle = new Bundle();
        // The Busline must be Parcelable for putParcelable, and since it is written into the
        // Bundle the new activity receives its own copy.
        bundle.putParcelable("busline", fragment.bls.get(i));
        // Type 1000003 makes MapAndListActivity read the "busline" extra for its title.
        bundle.putInt("searchtype", 1000003);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }

final ListViewFragment fragment;

}
