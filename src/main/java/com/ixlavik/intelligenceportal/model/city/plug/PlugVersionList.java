/*
 * Wraps a list of PlugVersion entries in plugList, returned and replaced as the same reference and
 * null until set.
 */
package com.ixlavik.intelligenceportal.model.city.plug;

import java.util.List;

public class PlugVersionList {
	
	private List<PlugVersion> plugList;

	public List<PlugVersion> getPlugList() {
		return plugList;
	}

	public void setPlugList(List<PlugVersion> plugList) {
		this.plugList = plugList;
	}

}
