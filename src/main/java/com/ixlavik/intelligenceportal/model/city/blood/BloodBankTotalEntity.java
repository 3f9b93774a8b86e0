/*
 * Groups one blood status summary with a list of blood bank entries so both travel as a single
 * object. The list is kept by reference, so changes the caller makes to it later show through the
 * getter.
 */
package com.ixlavik.intelligenceportal.model.city.blood;

import java.util.List;

public class BloodBankTotalEntity {

	private BloodStatusEntity bloodStatusEntity;

	private List<BloodBankEntity> bloodBankEntityList;

	public BloodStatusEntity getBloodStatusEntity() {
		return bloodStatusEntity;
	}

	public void setBloodStatusEntity(BloodStatusEntity bloodStatusEntity) {
		this.bloodStatusEntity = bloodStatusEntity;
	}

	public List<BloodBankEntity> getBloodBankEntityList() {
		return bloodBankEntityList;
	}

	public void setBloodBankEntityList(List<BloodBankEntity> bloodBankEntityList) {
		this.bloodBankEntityList = bloodBankEntityList;
	}

	/**
	 * Builds the text from each part's own toString, so list entries print however BloodBankEntity
	 * formats them, and a field that was never set prints as null.
	 */
	@Override
	public String toString() {
		return "BloodBankTotalEntity [bloodStatusEntity=" + bloodStatusEntity
				+ ", bloodBankEntityList=" + bloodBankEntityList + "]";
	}

}
