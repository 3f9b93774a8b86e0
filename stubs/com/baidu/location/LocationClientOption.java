// Stand-in for Baidu location SDK's request options (served by no registry); the device
// stand-in keeps them and reads none but the scan span.
package com.baidu.location;

public class LocationClientOption {
    public static final int GpsFirst = 1;
    public static final int NetWorkFirst = 2;

    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    boolean openGps;
    String coorType = "gcj02";
    int scanSpan;
    boolean needAddress;
    String addrType;
    int priority = NetWorkFirst;
    String serviceName;
    boolean poiExtraInfo;
    String prodName;
    LocationMode locationMode = LocationMode.Hight_Accuracy;

    public void setOpenGps(boolean open) { openGps = open; }
    public void setCoorType(String type) { coorType = type; }
    public String getCoorType() { return coorType; }
    public void setScanSpan(int span) { scanSpan = span; }
    public int getScanSpan() { return scanSpan; }
    public void setIsNeedAddress(boolean need) { needAddress = need; }
    public void setAddrType(String type) { addrType = type; needAddress = "all".equals(type); }
    public void setPriority(int p) { priority = p; }
    public void setServiceName(String name) { serviceName = name; }
    public void setPoiExtraInfo(boolean extra) { poiExtraInfo = extra; }
    public void setProdName(String name) { prodName = name; }
    /**
     * This ignores its argument and keeps nothing, whereas the SDK's option records whether cached
     * fixes may be used.
     */
    public void disableCache(boolean disable) { }
    public void setLocationMode(LocationMode mode) { locationMode = mode; }
}
