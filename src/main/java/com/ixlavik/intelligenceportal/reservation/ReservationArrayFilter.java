/*
 * Runs on the Filter worker thread to pick matching items, then publishes them on the UI thread.
 * It reads the adapter's lock, items and filteredItems directly: filteredItems keeps the full
 * list, while items holds what is shown.
 */
package com.ixlavik.intelligenceportal.reservation;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters a ReservationArrayAdapter's items to those whose text starts with the typed prefix,
 * ignoring case; an empty prefix shows them all again.
 */
final class ReservationArrayFilter<T> extends Filter {

    private final ReservationArrayAdapter<T> adapter;

    ReservationArrayFilter(ReservationArrayAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        ArrayList<T> all;
        // Under the adapter's lock, the first call copies items into filteredItems, so later
        // filters start from the full list, not from an earlier result.
        synchronized (adapter.lock) {
            if (adapter.filteredItems == null) {
                adapter.filteredItems = new ArrayList<T>(adapter.items);
            }
            // Copied again so that the loop below can run outside the lock.
            all = new ArrayList<T>(adapter.filteredItems);
        }
        FilterResults results = new FilterResults();
        if (prefix == null || prefix.length() == 0) {
            results.values = all;
            results.count = all.size();
            return results;
        }
        String start = prefix.toString().toLowerCase();
        List<T> found = new ArrayList<T>();
        for (T item : all) {
            // Matches on String.valueOf, so each item is tested by its toString and a null item
            // becomes "null"; the prefix "Be" keeps "beijing" but not "Abe".
            if (String.valueOf(item).toLowerCase().startsWith(start)) {
                found.add(item);
            }
        }
        results.values = found;
        results.count = found.size();
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.items = (List<T>) results.values;
        // An empty result invalidates the adapter instead of only notifying a change.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
