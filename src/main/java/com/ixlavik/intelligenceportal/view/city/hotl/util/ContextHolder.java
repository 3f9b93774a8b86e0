/*
 * Abstract base that keeps an Android Context for subclasses and carries enabled and active flags,
 * which deactivate clears.
 */
package com.ixlavik.intelligenceportal.view.city.hotl.util;

import android.content.Context;

public abstract class ContextHolder {
	
	protected Context context;
	
	private boolean enabled = true;
	private boolean active = false;
	
	protected ContextHolder(Context context) {
		this.context = context;
	}
	
	public final void deactivate() {
		this.active = false;
	}
}
