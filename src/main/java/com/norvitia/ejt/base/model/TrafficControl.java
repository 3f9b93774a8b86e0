package com.norvitia.ejt.base.model;

/**
 * Plain String bean for one traffic-control notice; every field, dates and coordinates included,
 * is text that stays null until set.
 */
public class TrafficControl {
    private String content;
    private String typezw;
    /**
     * startdate, enddate and updatetime are strings with no format check, and nothing here ensures
     * the start precedes the end.
     */
    private String startdate;
    private String updatetime;
    private String direction;
    private String roadname;
    /**
     * Coordinates here are named latitude and longitude, unlike the blatitude and blongitude of
     * the other models; both are text and need parsing.
     */
    private String longitude;
    /**
     * Kept as given; this class does not load or check it.
     */
    private String pic;
    private String latitude;
    private String keepdatedes;
    /**
     * type and typezw are separate fields, set independently.
     */
    private String type;
    private String enddate;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTypezw() {
        return typezw;
    }

    public void setTypezw(String typezw) {
        this.typezw = typezw;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getRoadname() {
        return roadname;
    }

    public void setRoadname(String roadname) {
        this.roadname = roadname;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getKeepdatedes() {
        return keepdatedes;
    }

    public void setKeepdatedes(String keepdatedes) {
        this.keepdatedes = keepdatedes;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }
}
