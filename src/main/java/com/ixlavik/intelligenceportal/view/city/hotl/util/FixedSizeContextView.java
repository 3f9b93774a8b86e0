/*
 * A ContextHolder subclass that adds width and height fields, both starting at 250, for subclasses
 * to read.
 */
package com.ixlavik.intelligenceportal.view.city.hotl.util;

import android.content.Context;

public class FixedSizeContextView extends ContextHolder {	
	protected int width = 250;
	protected int height = 250;		
	
	public FixedSizeContextView(Context context) {
		super(context);
	}	
}
