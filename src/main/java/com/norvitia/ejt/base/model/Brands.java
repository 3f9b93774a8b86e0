/*
 * Plain String bean for one brand entry; fields stay null until set, and setters store values
 * unchanged.
 */
package com.norvitia.ejt.base.model;

public class Brands {
    private String id;
    private String name;
    private String dname;
    private String value;
    /**
     * Held as text with no format check, like the other fields.
     */
    private String tspell;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTspell() {
        return tspell;
    }

    public void setTspell(String tspell) {
        this.tspell = tspell;
    }
}
