package com.norvitia.ejt.service.poisearch.activity;

import com.norvitia.ejt.util.StringUtil;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders stop maps by their "dist" value, ascending.
 */
class MapViewFragmentClosure3 implements Comparator<Map<String, Object>> {
    final MapViewFragment fragment;

    MapViewFragmentClosure3(MapViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Map<String, Object> item1, Map<String, Object> item2) {
        // The difference is truncated to int, so distances less than 1 apart compare as equal, for
        // example 3.7 and 3.2.
        return (int) (Double.parseDouble(StringUtil.formatDbColumn(item1.get("dist"))) - Double.parseDouble(StringUtil.formatDbColumn(item2.get("dist"))));
    }
}
