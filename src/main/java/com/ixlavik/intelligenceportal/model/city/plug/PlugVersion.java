/*
 * A serializable version record: versionPlug, a numeric curVersion, a display versionName and a
 * downloadpath.
 */
package com.ixlavik.intelligenceportal.model.city.plug;

import java.io.Serializable;

public class PlugVersion implements Serializable {

	private static final long serialVersionUID = 1L;

	private String versionPlug;
	/**
	 * An int, so it is 0 until set and can be compared numerically, unlike versionName, which is
	 * only text.
	 */
	private int curVersion;
	private String versionName;
	private String downloadpath;

	public String getVersionPlug() {
		return versionPlug;
	}

	public void setVersionPlug(String versionPlug) {
		this.versionPlug = versionPlug;
	}

	public int getCurVersion() {
		return curVersion;
	}

	public void setCurVersion(int curVersion) {
		this.curVersion = curVersion;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getDownloadpath() {
		return downloadpath;
	}

	public void setDownloadpath(String downloadpath) {
		this.downloadpath = downloadpath;
	}

}
