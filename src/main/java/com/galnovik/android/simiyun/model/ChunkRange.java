/*
 * Plain holder for one chunk that ChunkTracker.claimPendingChunk hands out: its offset and its
 * count, both copied from the tracker's block map.
 */
package com.galnovik.android.simiyun.model;

public final class ChunkRange {
	private long offset;
	private long count;

	public final long getOffset() {
		return offset;
	}

	public final void setOffset(long offset) {
		this.offset = offset;
	}

	public final long getCount() {
		return count;
	}

	public final void setCount(long count) {
		this.count = count;
	}
}
