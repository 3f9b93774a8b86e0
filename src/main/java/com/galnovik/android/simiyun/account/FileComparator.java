/*
 * Orders TransferTask items first by file id, highest id first, and only for equal ids by local
 * path (case-insensitive) or by modified time, optionally reversed. If either item is null the
 * pair compares as equal. The raw Comparator casts both arguments, so any other element type
 * throws ClassCastException.
 */
package com.galnovik.android.simiyun.account;

import com.galnovik.android.simiyun.model.TransferTask;

import java.util.Comparator;

public final class FileComparator implements Comparator {

    /**
     * 0 means tie-break by local path; any other value means by modified time.
     */
    int sortField = 0;


    /**
     * Any nonzero value reverses only the tie-break between equal ids.
     */
    int sortDescending = 0;

    @Override
    public int compare(Object o1, Object o2) {
        TransferTask file1 = (TransferTask) o1;
        TransferTask file2 = (TransferTask) o2;
        int result = 0;

        if (file1 != null && file2 != null) {

            // The id order itself is never reversed: ids 3 and 7 give 1, so 7 sorts first whatever
            // sortDescending holds.
            if (file1.getFileId() == file2.getFileId()) {
                if (sortField == 0) {
                    result = file1.getLocalPath().compareToIgnoreCase(file2.getLocalPath());
                } else {
                    // The long difference is cast to int, so its sign sets the order: times 5000
                    // and 2000 give 3000, placing the older item first.
                    result = (int) (file1.getModifiedTime() - file2.getModifiedTime());
                }
                // descending order
                if (sortDescending != 0) {
                    result = -result;
                }
            } else if (file1.getFileId() < file2.getFileId()) {
                result = 1;
            } else {
                result = -1;
            }

        }

        return result;
    }

    public void setSortField(int field) {
        this.sortField = field;
    }

    public void setSortDescending(int descending) {
        this.sortDescending = descending;
    }

}
