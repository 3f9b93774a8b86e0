/*
 * Holds a property company's name, address, area, contact, description, scores, cLevel, qLevel and
 * position, all as strings; it does not extend CommunityPlaceEntity though it repeats addr,
 * contact, latitude and longitude.
 */
package com.ixlavik.intelligenceportal.model.family;

/**
 * A property management company; contact holds phone numbers separated by commas.
 */
public class PropertyEntity {
    private String propertyName;
    private String addr;
    private String area;
    private String contact;
    private String description;
    /**
     * scores is text; parse it before any ranking, since as strings "9" sorts after "10".
     */
    private String scores;
    private String cLevel;
    private String qLevel;
    private String latitude;
    private String longitude;

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getScores() {
        return scores;
    }

    public void setScores(String scores) {
        this.scores = scores;
    }

    /**
     * The lower-case c in getcLevel and setcLevel is the JavaBeans form for a property named
     * cLevel, while getCLevel would map to CLevel; renaming them changes how bean-based mappers
     * see the field.
     */
    public String getcLevel() {
        return cLevel;
    }

    public void setcLevel(String cLevel) {
        this.cLevel = cLevel;
    }

    public String getqLevel() {
        return qLevel;
    }

    public void setqLevel(String qLevel) {
        this.qLevel = qLevel;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
