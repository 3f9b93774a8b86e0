/*
 * Orders File objects by last-modified time, newest first, because ascending is always false and
 * the sign of the comparison is flipped. It is used with Arrays.sort to order directory listings.
 */
package com.ixlavik.intelligenceportal.utils;

import java.io.File;
import java.util.Comparator;

final class FileModifiedComparator implements Comparator {
    private final boolean ascending;

    FileModifiedComparator() {
        ascending = false;
    }

    @Override
    public final int compare(Object first, Object second) {
        File firstFile = (File) first;
        File secondFile = (File) second;
        long difference;
        int order;
        // The long difference is reduced to -1, 0 or 1 rather than cast to int, so large time gaps
        // cannot overflow into the wrong sign.
        if ((difference = firstFile.lastModified() - secondFile.lastModified()) > 0L) {
            order = 1;
        } else if (difference == 0L) {
            order = 0;
        } else {
            order = -1;
        }
        return !ascending ? order * -1 : order;
    }

}
