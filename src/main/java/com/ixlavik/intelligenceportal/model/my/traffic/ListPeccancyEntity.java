/*
 * Serializable wrapper around a list of PeccancyEntity items, extending CacheableEntity.
 */
package com.ixlavik.intelligenceportal.model.my.traffic;

import com.ixlavik.intelligenceportal.model.CacheableEntity;

import java.io.Serializable;
import java.util.List;

public class ListPeccancyEntity extends CacheableEntity implements Serializable {

	/**
	 * Fixed at 1; changing it stops earlier serialized forms from deserializing.
	 */
	private static final long serialVersionUID = 1L;
	private List<PeccancyEntity> peccancyEntityList;

	public List<PeccancyEntity> getPeccancyEntityList() {
		return peccancyEntityList;
	}

	public void setPeccancyEntityList(List<PeccancyEntity> peccancyEntityList) {
		this.peccancyEntityList = peccancyEntityList;
	}
}
