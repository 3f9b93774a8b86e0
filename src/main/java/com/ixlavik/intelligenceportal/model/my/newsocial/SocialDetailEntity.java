/*
 * Carries one social-insurance contribution line as plain strings: account, base, period, payment
 * date, company and personal amounts, company details and type. It has no database mapping. It
 * implements Serializable so a whole object, and the list of them that SocialDetailList keeps, can
 * go through Java serialization.
 */
package com.ixlavik.intelligenceportal.model.my.newsocial;

import java.io.Serializable;

public class SocialDetailEntity implements Serializable {

    /**
     * Pinned at 1 so serialized copies stay readable across compatible edits; changing it makes
     * older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Plain string with no format check; the setter accepts any value, including null.
     */
    private String accountId;

    // 缴费基数
    private String basePay;

    // 缴费期
    private String billingPeriod;

    // 缴费日期
    private String payDate;

    // 单位缴费额
    private String companyPay;

    // 个人缴费额
    private String individualPay;

    // 社保账户
    private String companyAccountId;

    // 单位名称
    private String companyName;

    // 社保种类
    private String socialType;

    private String mohthtotal;

    // 当期记录数
    private String currRecNum;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getBasePay() {
        return basePay;
    }

    public void setBasePay(String basePay) {
        this.basePay = basePay;
    }

    public String getBillingPeriod() {
        return billingPeriod;
    }

    public void setBillingPeriod(String billingPeriod) {
        this.billingPeriod = billingPeriod;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getCompanyPay() {
        return companyPay;
    }

    /**
     * Amounts are text, so a value such as "12.50" must be parsed before the company and personal
     * shares can be added.
     */
    public void setCompanyPay(String companyPay) {
        this.companyPay = companyPay;
    }

    public String getIndividualPay() {
        return individualPay;
    }

    public void setIndividualPay(String individualPay) {
        this.individualPay = individualPay;
    }

    public String getCompanyAccountId() {
        return companyAccountId;
    }

    public void setCompanyAccountId(String companyAccountId) {
        this.companyAccountId = companyAccountId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getSocialType() {
        return socialType;
    }

    public void setSocialType(String socialType) {
        this.socialType = socialType;
    }

    public String getMohthtotal() {
        return mohthtotal;
    }

    public void setMohthtotal(String mohthtotal) {
        this.mohthtotal = mohthtotal;
    }

    public String getCurrRecNum() {
        return currRecNum;
    }

    /**
     * Every field starts as null and the setters accept null, so callers that parse these values
     * must allow for it.
     */
    public void setCurrRecNum(String currRecNum) {
        this.currRecNum = currRecNum;
    }
}
