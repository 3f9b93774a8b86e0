/*
 * Wraps the list of LicenseEntity items under the field name dLicenseEntities. The list is null
 * until set, and the getter returns the stored reference.
 */
package com.ixlavik.intelligenceportal.model.my.traffic;

import java.util.List;

public class LicenseListEntity {

	private List<LicenseEntity> dLicenseEntities;

	public List<LicenseEntity> getdLicenseEntities() {
		return dLicenseEntities;
	}

	public void setdLicenseEntities(List<LicenseEntity> dLicenseEntities) {
		this.dLicenseEntities = dLicenseEntities;
	}
}
