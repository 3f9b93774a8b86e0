/*
 * Callback that RefreshListView calls when the user releases a pull that went past the threshold.
 */
package com.ixlavik.intelligenceportal.view.city.refreshlistview;

public interface OnRefreshListener {
	public void onRefresh();
}
