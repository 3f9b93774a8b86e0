/*
 * Carries one page of medicine entries together with paging markers, all held as given.
 */
package com.ixlavik.intelligenceportal.model.city.citymedic;

import java.util.List;

public class MedicineList{
	
	/**
	 * The fields are public, so code can read or replace them without going through the accessors.
	 */
	public List<MedicineEntity> mediEntities;

	/**
	 * The has-next marker and the previous-page value are strings, so callers compare text to
	 * decide on paging.
	 */
	public String isHasNext;
	
	public String prePage;
	
	
	public String getPrePage() {
		return prePage;
	}

	public void setPrePage(String prePage) {
		this.prePage = prePage;
	}

	public String getIsHasNext() {
		return isHasNext;
	}

	public void setIsHasNext(String isHasNext) {
		this.isHasNext = isHasNext;
	}

	public List<MedicineEntity> getMediEntities() {
		return mediEntities;
	}

	public void setMediEntities(List<MedicineEntity> mediEntities) {
		this.mediEntities = mediEntities;
	}

}
