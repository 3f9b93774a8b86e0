/*
 * Mutable set of transfer flags: setters and one-way markers switch single flags, finish marks
 * finished and clears downloading together, and reset returns all but persistent to false between
 * transfers.
 */
package com.galnovik.android.simiyun.model;

public final class StateFlags {
	private boolean ready;
	private boolean active = false;
	private boolean persistent = false;
	private boolean finished = false;
	private boolean cancelled = false;

	public final void setPersistent(boolean persistent) {
		this.persistent = persistent;
	}

	public final void markFinished() {
		this.finished = true;
	}

	public final boolean isCancelled() {
		return this.cancelled;
	}

	public final boolean isReady() {
		return this.ready;
	}

	public final void clearReady() {
		this.ready = false;
	}

	private boolean stopRequested = false;
	private boolean paused = false;
	private boolean changed = false;
	private boolean downloading = false;

	public final boolean isStopRequested() {
		return this.stopRequested;
	}

	public final void clearStopRequest() {
		this.stopRequested = false;
	}

	public final boolean isPaused() {
		return this.paused;
	}

	/**
	 * setChanged can clear the flag; notifyChanged only ever sets it.
	 */
	public final void setChanged(boolean changed) {
		this.changed = changed;
	}

	public final void notifyChanged() {
		this.changed = true;
	}

	public final void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}

	public final void finish() {
		markFinished();
		this.downloading = false;
	}

	public final void resetCancel() {
		this.cancelled = false;
	}

	/** Clears every flag before the next transfer. */
	public final void reset() {
		// persistent is not cleared here, so a value set through setPersistent survives reset.
		this.ready = false;
		this.active = false;
		this.finished = false;
		this.cancelled = false;
		this.stopRequested = false;
		this.paused = false;
		this.changed = false;
		this.downloading = false;
	}
}
