/*
 * Tracks which fixed-size blocks of a transfer are pending, handed out or done, starting from a
 * pattern string with one character per block ('0' pending, any other character done). Workers
 * call claimPendingChunk to take the next pending block as a ChunkRange and markChunk with its
 * offset when it ends; markChunk also rewrites the pattern that getPattern returns, and
 * countCompleted and isComplete read the block statuses.
 */
package com.galnovik.android.simiyun.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChunkTracker {
	/**
	 * One map per block with keys offset, count and status; status is -1 pending, 0 handed out, 1
	 * done.
	 */
	private List<Map<String, Long>> blocks;
	private String pattern;
	private long blockSize;

	/**
	 * Leaves blocks null, so every method except getPattern needs the two-argument constructor.
	 */
	public ChunkTracker() {
		super();
	}

	public ChunkTracker(long defaultBlockSize, String defaultPattern) {
		this.blockSize = defaultBlockSize;
		this.pattern = defaultPattern;
		initBlocks();
	}

	public final synchronized ChunkRange claimPendingChunk() {
		ChunkRange result = null;
		// Takes the lowest-index pending block and sets it to 0 under the lock, so a second caller
		// never gets the same block; returns null when none is pending.
		for (int i = 0; i < blocks.size(); i++) {
			Map<String, Long> temp_block = blocks.get(i);
			if (temp_block.get("status") == -1) {
				temp_block.put("status", 0L);
				ChunkRange chunk = new ChunkRange();
				chunk.setCount(temp_block.get("count"));
				chunk.setOffset(temp_block.get("offset"));
				result = chunk;
				break;
			}
		}
		return result;
	}

	public final String getPattern() {
		return pattern;
	}

	public final int getChunkCount() {
		return blocks.size();
	}

	public final int countCompleted() {
		int result = 0;
		for (int i = 0; i < blocks.size(); i++) {
			Map<String, Long> temp = blocks.get(i);
			if (temp.get("status") == 1)
				result++;
		}
		return result;
	}

	private void initBlocks() {
		int count = pattern.length();
		blocks = new ArrayList<Map<String, Long>>();

		for (int i = 0; i < count; i++) {
			char cur = pattern.charAt(i);
			Map<String, Long> chunk = new HashMap<String, Long>();
			// Every block has the same count; for blockSize 4096 and pattern "010" the blocks
			// start at 0, 4096 and 8192 with statuses -1, 1, -1.
			chunk.put("offset", blockSize * i);
			chunk.put("count", blockSize);
			if (cur == '0')
				chunk.put("status", -1L);
			else
				chunk.put("status", 1L);
			blocks.add(chunk);
		}
	}

	public final boolean isComplete() {
		boolean result = false;
		for (int i = 0; i < blocks.size(); i++) {
			Map<String, Long> temp = blocks.get(i);
			// Blocks that are handed out (status 0) also make this false; an empty pattern gives
			// true.
			if (temp.get("status") != 1)
				return result;
		}
		result = true;
		return result;
	}

	public final synchronized void markChunk(long offset, boolean success) {
		String newPattern = "";
		for (int i = 0; i < blocks.size(); i++) {
			char cur = pattern.charAt(i);
			Map<String, Long> temp = blocks.get(i);
			// Only a block whose offset matches exactly is changed; an unknown offset leaves the
			// statuses and the pattern as they were.
			if (temp.get("offset") == offset) {
				if (success) {
					temp.put("status", 1L);
					// Appending the int 1 adds the character '1', marking the block done in the
					// pattern.
					newPattern += 1;
				} else {
					// A failure puts the block back to pending so claimPendingChunk can hand it
					// out again, and keeps its pattern character.
					temp.put("status", -1L);
					newPattern += cur;
				}
			} else
				newPattern += cur;
		}
		pattern = newPattern;
	}
}
