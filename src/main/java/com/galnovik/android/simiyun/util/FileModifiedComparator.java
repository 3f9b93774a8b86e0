/*
 * Orders File objects newest first by last-modified time, for sorting file lists.
 */
package com.galnovik.android.simiyun.util;

import java.io.File;
import java.util.Comparator;

final class FileModifiedComparator implements Comparator {
	public final int compare(Object o1, Object o2) {
		File file1 = (File) o1;
		File file2 = (File) o2;
		long diff = file1.lastModified() - file2.lastModified();
		// Mapping the sign to -1, 0 or 1 avoids casting the long difference to int, which could
		// overflow.
		if (diff > 0)
			return -1;
		else if (diff == 0)
			return 0;
		else
			return 1;
	}

	public final boolean equals(Object obj) {
		return true;
	}
}
