/*
 * Extends CacheableEntity to carry a list of AgriAssessEntity items; the list is stored and
 * returned as given, null until set.
 */
package com.ixlavik.intelligenceportal.model.city.agri;

import com.ixlavik.intelligenceportal.model.CacheableEntity;

import java.util.List;

public class ListAgriAssess extends CacheableEntity {

	private List<AgriAssessEntity> commentsEntities;

	public List<AgriAssessEntity> getCommentsEntities() {
		return commentsEntities;
	}

	public void setCommentsEntities(List<AgriAssessEntity> commentsEntities) {
		this.commentsEntities = commentsEntities;
	}

	


}
