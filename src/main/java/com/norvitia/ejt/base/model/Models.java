package com.norvitia.ejt.base.model;

/**
 * Plain String bean for one model entry; bid is a field separate from id, and all stay null until
 * set.
 */
public class Models {
    private String bid;
    private String dname;
    /**
     * Stored as given; no grouping happens in this class.
     */
    private String groupname;
    private String id;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
