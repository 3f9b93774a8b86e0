/*
 * Holds one home-care member's profile as strings, plus a nested HealthIndexEntity for the latest
 * readings. Every value is stored and returned as given. Height and weight therefore stay text,
 * and any number parsing, with its failure on empty or bad input, falls to callers.
 */
package com.ixlavik.intelligenceportal.model.family.homecare;

/**
 * A family member under home care, with the state of the latest readings.
 */
public class HomeCareMemberEntity {
    private String id;
    private String familyid;
    private String callas;
    private String cardNo;
    private String name;
    /**
     * These are strings, not numbers: a height like "172" has to be parsed by the reader before
     * any arithmetic.
     */
    private String high;
    private String weight;
    private String picid;
    /**
     * Kept as an unparsed string; the accessors below keep the underscore in its name.
     */
    private String detect_stmp;
    /**
     * Null until set, so code reading the readings through it checks for null first.
     */
    private HealthIndexEntity commDatas;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFamilyid() {
        return familyid;
    }

    public void setFamilyid(String familyid) {
        this.familyid = familyid;
    }

    public String getCallas() {
        return callas;
    }

    public void setCallas(String callas) {
        this.callas = callas;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPicid() {
        return picid;
    }

    public void setPicid(String picid) {
        this.picid = picid;
    }

    public String getDetect_stmp() {
        return detect_stmp;
    }

    public void setDetect_stmp(String detect_stmp) {
        this.detect_stmp = detect_stmp;
    }

    public HealthIndexEntity getCommDatas() {
        return commDatas;
    }

    public void setCommDatas(HealthIndexEntity commDatas) {
        this.commDatas = commDatas;
    }
}
