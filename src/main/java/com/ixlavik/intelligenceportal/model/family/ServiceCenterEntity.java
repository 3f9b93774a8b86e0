package com.ixlavik.intelligenceportal.model.family;

import java.util.List;

/**
 * A community service centre with its notices; contact holds phone numbers separated by commas.
 */
public class ServiceCenterEntity extends CommunityPlaceEntity {
    private String serviceName;
    /**
     * Null until set; the setter keeps the caller's list itself, so later changes to that list
     * show here.
     */
    private List<PublicationEntity> publications;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public List<PublicationEntity> getPublications() {
        return publications;
    }

    public void setPublications(List<PublicationEntity> publications) {
        this.publications = publications;
    }
}
