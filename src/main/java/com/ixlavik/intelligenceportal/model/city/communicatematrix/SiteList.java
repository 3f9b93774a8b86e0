/*
 * Holds a list of SiteEntity items as one serializable object, so the whole list travels or is
 * stored as a single value.
 */
package com.ixlavik.intelligenceportal.model.city.communicatematrix;

import java.io.Serializable;
import java.util.List;

public class SiteList implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<SiteEntity> sites;

	public List<SiteEntity> getSites() {
		return sites;
	}

	public void setSites(List<SiteEntity> sites) {
		this.sites = sites;
	}

}
