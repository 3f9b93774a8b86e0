/*
 * Comparator for the map fragment's stop entries. It reads each map's "dist" through
 * StringUtil.formatDbColumn and parses it as a double. The fragment reference is kept but takes no
 * part in the comparison.
 */
package com.norvitia.ejt.service.poisearch.activity;

import com.norvitia.ejt.util.StringUtil;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders stop maps by their "dist" value, ascending.
 */
class StopDistanceEntryComparator implements Comparator<Map<String, Object>> {
    final MapViewFragment fragment;

    StopDistanceEntryComparator(MapViewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * If a formatted value isn't numeric, parseDouble throws and the sort stops.
     */
    @Override
    public int compare(Map<String, Object> item1, Map<String, Object> item2) {
        // The distances are compared as doubles, so fractional differences are kept, for
        // example 3.2 sorts before 3.7.
        return Double.compare(Double.parseDouble(StringUtil.formatDbColumn(item1.get("dist"))), Double.parseDouble(StringUtil.formatDbColumn(item2.get("dist"))));
    }
}
