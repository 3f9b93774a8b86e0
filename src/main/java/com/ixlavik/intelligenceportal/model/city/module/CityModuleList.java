/*
 * Wraps a list of CityModuleEntity items in moduleList, which the accessors hand back and replace
 * as the same reference without copying.
 */
package com.ixlavik.intelligenceportal.model.city.module;

import java.util.List;

public class CityModuleList {

	private List<CityModuleEntity> moduleList;

	public List<CityModuleEntity> getModuleList() {
		return moduleList;
	}

	public void setModuleList(List<CityModuleEntity> moduleList) {
		this.moduleList = moduleList;
	}
}
