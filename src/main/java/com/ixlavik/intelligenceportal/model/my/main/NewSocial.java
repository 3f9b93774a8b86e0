/*
 * Holds social insurance binding data, an account, a balance and a bind marker, with a generated
 * id, and is stored as a foreign sub-record of NewParseMyMain.
 */
package com.ixlavik.intelligenceportal.model.my.main;

import com.j256.ormlite.field.DatabaseField;

public class NewSocial {
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String sbAccount;

    @DatabaseField
    private String socialBalance;//社保余额 ，未绑定时为''

    /**
     * Read as a bound flag by comparing it with its default; the class itself sets no default, so
     * it is null until assigned.
     */
    @DatabaseField
    private String socialIsBind;//用于判断是否绑定，客户端判断时，当该字段为默认值时，为未绑定；该字段为用户信息时为绑定，并直接显示用户信息

    public String getSocialBalance() {
        return socialBalance;
    }

    public void setSocialBalance(String socialBalance) {
        this.socialBalance = socialBalance;
    }

    public String getSocialIsBind() {
        return socialIsBind;
    }

    public void setSocialIsBind(String socialIsBind) {
        this.socialIsBind = socialIsBind;
    }

    public String getSbAccount() {
        return sbAccount;
    }

    public void setSbAccount(String sbAccount) {
        this.sbAccount = sbAccount;
    }
}
