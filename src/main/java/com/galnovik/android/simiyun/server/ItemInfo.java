package com.galnovik.android.simiyun.server;

import java.io.Serializable;

/**
 * An item with a numeric type, a name and a path.
 */
public final class ItemInfo implements Serializable {
	/**
	 * Defaults to 0 until setType is called; the meaning of each type value is not defined here.
	 */
	private int type = 0;
	private String name;
	private String path;
	
	public final int getType() {
		return type;
	}
	public final void setType(final int tp) {
		type = tp;
	}
	
	public final String getName() {
		return name;
	}
	public final void setName(final String n) {
		name = n;
	}
	
	/**
	 * May be null until setPath is called.
	 */
	public final String getPath() {
		return path;
	}
	public final void setPath(final String n) {
		path = n;
	}
}
