/*
 * Serializable bill record for one gas account. It holds the pay place and date, the penalty, the
 * amount, the current and last meter readings, the current usage and the reading time. Every value
 * is a string, so a caller who needs arithmetic, such as usage worked out from two readings, must
 * parse the strings first.
 */
package com.ixlavik.intelligenceportal.model.family.fee.gas;

import java.io.Serializable;

/**
 * 用能-账单信息
 */
public class GasInfo implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
     * removing a field changes it, and older serialized copies then fail to load.
     */
    private String payPlace;
    private String gasAccount;
    private String payDate;
    private String penalty;
    private String gasMoney;
    /**
     * The readings and the usage count are stored separately, and nothing keeps currentCount equal
     * to currentReadNum minus lastReadNum.
     */
    private String currentReadNum;
    private String currentCount;
    private String lastReadNum;
    private String readingTime;

    public String getReadingTime() {
        return readingTime;
    }

    public void setReadingTime(String readingTime) {
        this.readingTime = readingTime;
    }

    public String getLastReadNum() {
        return lastReadNum;
    }

    public void setLastReadNum(String lastReadNum) {
        this.lastReadNum = lastReadNum;
    }

    public String getCurrentReadNum() {
        return currentReadNum;
    }

    public void setCurrentReadNum(String currentReadNum) {
        this.currentReadNum = currentReadNum;
    }

    public String getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(String currentCount) {
        this.currentCount = currentCount;
    }

    public String getGasMoney() {
        return gasMoney;
    }

    public void setGasMoney(String gasMoney) {
        this.gasMoney = gasMoney;
    }

    public String getPenalty() {
        return penalty;
    }

    public void setPenalty(String penalty) {
        this.penalty = penalty;
    }

    public String getPayPlace() {
        return payPlace;
    }

    public void setPayPlace(String payPlace) {
        this.payPlace = payPlace;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getGasAccount() {
        return gasAccount;
    }

    public void setGasAccount(String gasAccount) {
        this.gasAccount = gasAccount;
    }
}
