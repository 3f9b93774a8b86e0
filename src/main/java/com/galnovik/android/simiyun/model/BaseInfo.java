/*
 * Serializable base of TaskGroup and TransferTask holding a checked flag, a sort index, a name
 * read back through getName2, and extra data that can only be cleared.
 */
package com.galnovik.android.simiyun.model;

import java.io.Serializable;

public class BaseInfo implements Serializable {

	// 是否需要
	private boolean checked;
	private Integer sortIndex = 0;
	private String name;
	private String extraData;

	public final boolean isChecked() {
		return checked;
	}

	public final void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * Unboxes sortIndex, so after setSortIndex(null) this call throws NullPointerException.
	 */
	public final int getSortIndex() {
		return sortIndex;
	}

	public final void setSortIndex(Integer sortIndex) {
		this.sortIndex = sortIndex;
	}

	public final String getName2() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void clearExtraData() {
		this.extraData = null;
	}

}
