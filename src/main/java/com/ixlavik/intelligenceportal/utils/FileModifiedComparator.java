package com.ixlavik.intelligenceportal.utils;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by lastModified, newest first, because ascending is always false.
 */
final class FileModifiedComparator implements Comparator {
    private final boolean ascending;

    FileModifiedComparator() {
        ascending = false;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        File file = (File) obj;
        File file1 = (File) obj1;
        long l;
        int i;
        // The sign of the difference is mapped to -1, 0 or 1, so the long never needs to be
        // narrowed to an int.
        if ((l = file.lastModified() - file1.lastModified()) > 0L) {
            i = 1;
        } else if (l == 0L) {
            i = 0;
        } else {
            i = -1;
        }
        return !ascending ? i * -1 : i;
    }

}
