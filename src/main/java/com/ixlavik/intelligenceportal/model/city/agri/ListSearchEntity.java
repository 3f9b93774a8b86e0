/*
 * Wraps a package-private list of SearchResultEntity under the name agritainments; null until the
 * setter runs.
 */
package com.ixlavik.intelligenceportal.model.city.agri;

import java.util.List;

public class ListSearchEntity {
	List<SearchResultEntity> agritainments;

	public List<SearchResultEntity> getAgritainments() {
		return agritainments;
	}

	public void setAgritainments(List<SearchResultEntity> agritainments) {
		this.agritainments = agritainments;
	}
	
}
