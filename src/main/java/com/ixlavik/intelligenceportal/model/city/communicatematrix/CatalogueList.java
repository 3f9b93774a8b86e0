/*
 * Holds a list of CatalogueEntity items in a CacheableEntity subclass, storing and returning the
 * list reference unchanged.
 */
package com.ixlavik.intelligenceportal.model.city.communicatematrix;

import com.ixlavik.intelligenceportal.model.CacheableEntity;

import java.util.List;

/**通讯录目录
 */
public class CatalogueList extends CacheableEntity {
	private List<CatalogueEntity> orgs;

	public List<CatalogueEntity> getOrgs() {
		return orgs;
	}

	public void setOrgs(List<CatalogueEntity> orgs) {
		this.orgs = orgs;
	}

}
