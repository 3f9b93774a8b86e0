/*
 * Plain data holder for one water billing entry. The dates and text fields are kept as unparsed
 * strings, while the collected money and the water amount are doubles. Nothing is checked or
 * derived, and each getter returns just what its setter last stored.
 */
package com.ixlavik.intelligenceportal.model.family;

/**
 * 水类目实体
 *
 */
public class WaterDetailEntity {

    /**
     * All date fields here are free-form strings with no format check, so the code that fills and
     * reads them must agree on one format.
     */
    private String checkDate;
    private String collectionDate;
    private String collectionInfo;
    private String lastMonth;
    private String penalty;
    /**
     * Primitive doubles read 0.0 when never set, so a missing amount cannot be told apart from a
     * real zero. The string fields such as penalty stay null instead.
     */
    private double collectionMoney;
    private double waterAmount;
    private String createDate;

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public String getCollectionDate() {
        return collectionDate;
    }

    public void setCollectionDate(String collectionDate) {
        this.collectionDate = collectionDate;
    }

    public String getCollectionInfo() {
        return collectionInfo;
    }

    public void setCollectionInfo(String collectionInfo) {
        this.collectionInfo = collectionInfo;
    }

    public String getLastMonth() {
        return lastMonth;
    }

    public void setLastMonth(String lastMonth) {
        this.lastMonth = lastMonth;
    }

    public String getPenalty() {
        return penalty;
    }

    public void setPenalty(String penalty) {
        this.penalty = penalty;
    }

    public double getCollectionMoney() {
        return collectionMoney;
    }

    public void setCollectionMoney(double collectionMoney) {
        this.collectionMoney = collectionMoney;
    }

    public double getWaterAmount() {
        return waterAmount;
    }

    public void setWaterAmount(double waterAmount) {
        this.waterAmount = waterAmount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
