/*
 * Compares two stops only by their getDistance values, for ascending sorts of stop lists.
 */
package com.norvitia.ejt.service.poisearch.activity;

import com.norvitia.ejt.base.model.Busstop;

import java.util.Comparator;

/**
 * Sorts stops by ascending distance. Subtracting the two distances overflows only when they differ
 * by more than the int range.
 */
class BusstopDistanceComparator implements Comparator<Busstop>
{

    BusstopDistanceComparator(ListViewFragment Fragment)
    {
        this.fragment=Fragment;
    }

    public int compare(Busstop first, Busstop second)
    {
        // For distances 300 and 120 this gives 180, a positive value, so the stop at 120 sorts
        // first.
        return first.getDistance() - second.getDistance();
    }

final ListViewFragment fragment;
}
