/*
 * Holds the progress of one segment of a transfer task: the task id, the segment's index and
 * count, its start offset, and the bytes downloaded, which starts at 0. Equality and hashing use
 * only the task id and the segment index, so a segment can be found in hash collections whatever
 * its progress.
 */
package com.galnovik.android.simiyun.transfer.model;

public final class SegmentInfo {

	long taskId;
	long offset;
	int segmentIndex;
	int segmentCount;
	long downloaded = 0;

	public SegmentInfo() {

	}

	public final long getTaskId() {
		return taskId;
	}

	public final void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	public final long getOffset() {
		return offset;
	}

	public final void setOffset(long offset) {
		this.offset = offset;
	}

	public final int getSegmentIndex() {
		return segmentIndex;
	}

	public final void setSegmentIndex(int segmentIndex) {
		this.segmentIndex = segmentIndex;
	}

	public final int getSegmentCount() {
		return segmentCount;
	}

	public final void setSegmentCount(int segmentCount) {
		this.segmentCount = segmentCount;
	}

	public final long getDownloaded() {
		return downloaded;
	}

	public final void setDownloaded(long downloaded) {
		this.downloaded = downloaded;
	}

	/**
	 * Two segments count as equal when they share taskId and segmentIndex; otherwise only identity
	 * is equal. hashCode is overridden to match.
	 */
	@Override
	public final boolean equals(Object o) {
		if (o instanceof SegmentInfo) {
			if (taskId == ((SegmentInfo) o).taskId && segmentIndex == ((SegmentInfo) o).segmentIndex) {
				return true;
			}
		}
		return super.equals(o);
	}

	@Override
	public final int hashCode() {
		// Folds the long taskId into an int and adds the index, so taskId 5 with index 2 gives
		// 31*5+2 = 157.
		return 31 * (int) (taskId ^ (taskId >>> 32)) + segmentIndex;
	}
}
