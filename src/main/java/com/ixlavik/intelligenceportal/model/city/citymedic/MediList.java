/*
 * Wraps a list of MediEntity records; the given list reference is stored and returned as is.
 */
package com.ixlavik.intelligenceportal.model.city.citymedic;

import java.util.List;

public class MediList {
    private List<MediEntity> medis;

    public List<MediEntity> getMedis() {
        return medis;
    }

    public void setMedis(List<MediEntity> medis) {
        this.medis = medis;
    }
    
}
