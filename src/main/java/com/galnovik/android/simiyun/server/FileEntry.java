/*
 * Serializable holder of a file's path, name, hash, numeric type and size. The fields are public
 * and the setters only assign, so callers may set values either way.
 */
package com.galnovik.android.simiyun.server;

import java.io.Serializable;

/**
 * This class represents file information.
 */
public final class FileEntry implements Serializable {

	public String path;
	public String name;

	public String hash;
	public int type;

	public long size;

	public final String getName() {
		return name;
	}
	public final void setName(final String n) {
		name = n;
	}

	public final void setPath(final String value) {
		path = value;
	}

	public final void setSize(final long sz) {
		size = sz;
	}

	public final void setType(final int value) {
		type = value;
	}

	public final String getHash() {
		return hash;
	}

	public final void setHash(final String value) {
		hash = value;
	}
}
