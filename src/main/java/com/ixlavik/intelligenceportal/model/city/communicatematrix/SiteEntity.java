/*
 * Serializable pair of an id and a sitename, both unchecked strings; the fixed serialVersionUID
 * keeps saved copies compatible.
 */
package com.ixlavik.intelligenceportal.model.city.communicatematrix;

import java.io.Serializable;

public class SiteEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String sitename;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSitename() {
		return sitename;
	}

	public void setSitename(String sitename) {
		this.sitename = sitename;
	}

}
