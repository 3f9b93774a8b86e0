/*
 * Holds a list of MedicalEntity records in the package-private field medis, returned and replaced
 * as the same reference.
 */
package com.ixlavik.intelligenceportal.model.city.medical;

import java.util.List;

public class Medical {
	
	List<MedicalEntity> medis;

	public List<MedicalEntity> getMedis() {
		return medis;
	}

	public void setMedis(List<MedicalEntity> medis) {
		this.medis = medis;
	}

}
