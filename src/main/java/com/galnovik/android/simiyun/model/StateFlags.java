package com.galnovik.android.simiyun.model;

/**
 * State flags. Only persistent, finished and ready can change here: ready can only be cleared and
 * finished can only be set.
 */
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
}
