/*
 * Four strings for one officer: name, position, affiliations and contact; not Serializable and not
 * an ORMLite table.
 */
package com.ixlavik.intelligenceportal.model.family;

/**
 * A community police officer.
 */
public class PoliceEntity {
    private String name;
    private String position;
    private String affiliations;
    /**
     * PoliceStationEntity keeps these records in its polices list.
     */
    private String contact;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAffiliations() {
        return affiliations;
    }

    public void setAffiliations(String affiliations) {
        this.affiliations = affiliations;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
