/*
 * Carries three string readings, XUEYA, BMI and XUETANG, each stored and returned as given with no
 * parsing or range check; each is null until its setter runs.
 */
package com.ixlavik.intelligenceportal.model.family.homecare;

/**
 * 血压血糖体制指数
 */
public class HealthIndexEntity {
    private String XUEYA;
    private String BMI;
    private String XUETANG;

    public String getXUEYA() {
        return XUEYA;
    }

    public void setXUEYA(String XUEYA) {
        this.XUEYA = XUEYA;
    }

    public String getBMI() {
        return BMI;
    }

    public void setBMI(String BMI) {
        this.BMI = BMI;
    }

    public String getXUETANG() {
        return XUETANG;
    }

    public void setXUETANG(String XUETANG) {
        this.XUETANG = XUETANG;
    }
}
