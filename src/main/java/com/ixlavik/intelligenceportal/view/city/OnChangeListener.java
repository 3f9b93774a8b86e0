/*
 * Callback the rating bar fires after each level click.
 */
package com.ixlavik.intelligenceportal.view.city;

public interface OnChangeListener {   
	public void onChange();
}
