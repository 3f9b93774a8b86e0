/*
 * A serializable description of a plugin: label, pakageName, versionName and an int version.
 */
package com.ixlavik.intelligenceportal.model.city.plug;

import java.io.Serializable;

public class PluginBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String label;
	private String pakageName;
	private String versionName;
	/**
	 * Defaults to 0 when never set, so a 0 here cannot be told apart from a missing value.
	 */
	private int version;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getPakageName() {
		return pakageName;
	}

	public void setPakageName(String pakageName) {
		this.pakageName = pakageName;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

}
