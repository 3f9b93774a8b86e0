package com.ixlavik.intelligenceportal.model.family;

import java.io.Serializable;
import java.util.List;

/**
 * The homes the user has bound, as the server lists them.
 */
public class HomeListEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Null until set, so check it before iterating; the setter keeps the given list itself.
     */
    private List<HomeEntity> homes;

    public List<HomeEntity> getHomes() {
        return homes;
    }

    public void setHomes(List<HomeEntity> homes) {
        this.homes = homes;
    }
}
