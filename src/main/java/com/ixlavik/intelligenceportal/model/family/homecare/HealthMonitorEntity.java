/*
 * Carries one health record as strings: identity and bookkeeping fields, readings such as sys,
 * dia, pr, spo, temp, bmi, glu and waist_hip, and for most readings a pair of _down and _top
 * bounds. Every getter returns its field as is and every setter overwrites it, with no parsing,
 * range check or cross-field rule, so comparing a reading with its bounds is left to callers.
 * Fields start null, and the accessors are ordered differently from the fields.
 */
package com.ixlavik.intelligenceportal.model.family.homecare;

/**
 * 家庭健康指标数据实体
 */
public class HealthMonitorEntity {
    /**
     * id and userid are separate identifiers; nothing here ties one to the other or checks either
     * for null or emptiness.
     */
    private String id;
    private String userid;
    /**
     * threshold_type and health_std_type further down are free strings; this class does not use
     * them to pick which bounds apply.
     */
    private String threshold_type;
    private String createUser;
    private String updateUser;
    private String delflag;
    /**
     * ret_code and ret_msg sit on the same object as the readings, so a result status and its
     * message travel with each record rather than in a separate wrapper.
     */
    private String ret_code;
    private String ret_msg;
    private String flag;
    private String card_no;
    /**
     * Bounds are not declared beside their reading: temp pairs with temp_top and temp_down further
     * down, and sys, dia, spo, bmi and waist_hip are split the same way.
     */
    private String temp;
    private String height;
    /**
     * detect_stmp is kept as text with no date or time format parsed or enforced, so ordering
     * records by it needs parsing by the caller.
     */
    private String detect_stmp;
    /**
     * unit_xypr goes with xypr and is_abnormal_xypr, while unit stands on its own; neither is used
     * to convert any value here.
     */
    private String unit_xypr;
    private String pr;
    private String pr_down;
    private String pr_top;
    /**
     * All readings are strings, so they must be parsed before comparing with their bounds:
     * compared directly as text, "90" sorts after "140" because '9' is greater than '1', though 90
     * is below 140 numerically.
     */
    private String xypr;
    private String sys;
    private String dia;
    private String glu;
    private String waist_hip;
    private String spo;
    private String temp_top;
    /**
     * is_abnormal is stored, not derived: setting sys above sys_top does not change it, so it can
     * disagree with the readings if they are set separately.
     */
    private String is_abnormal;
    private String weight;
    private String health_std_type;
    private String spo_top;
    private String spo_down;
    private String waist_hip_down;
    private String temp_down;
    private String bmi_top;
    private String sys_top;
    private String sys_down;
    private String bmi;
    /**
     * is_abnormal_xypr is a second flag kept apart from is_abnormal; setting one leaves the other
     * untouched.
     */
    private String is_abnormal_xypr;
    private String waist_hip_top;
    private String dia_down;
    private String dia_top;
    private String unit;
    /**
     * glu has no glu_top or glu_down of its own; three bound pairs, glu0, glu1 and glu2, are held
     * instead, and nothing in this class chooses which pair applies to a given glu value.
     */
    private String glu0_down;
    private String glu0_top;
    private String bmi_down;
    private String glu1_down;
    private String glu1_top;
    private String glu2_down;
    private String glu2_top;

    /**
     * Accessor names keep the field's underscores, as in getBmi_down and setGlu0_top, so renaming
     * a field means renaming its getter and setter to match.
     */
    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getBmi_down() {
        return bmi_down;
    }

    public void setBmi_down(String bmi_down) {
        this.bmi_down = bmi_down;
    }

    public String getBmi_top() {
        return bmi_top;
    }

    public void setBmi_top(String bmi_top) {
        this.bmi_top = bmi_top;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getDelflag() {
        return delflag;
    }

    public void setDelflag(String delflag) {
        this.delflag = delflag;
    }

    public String getDetect_stmp() {
        return detect_stmp;
    }

    public void setDetect_stmp(String detect_stmp) {
        this.detect_stmp = detect_stmp;
    }

    public String getDia() {
        return dia;
    }

    public void setDia(String dia) {
        this.dia = dia;
    }

    public String getDia_down() {
        return dia_down;
    }

    public void setDia_down(String dia_down) {
        this.dia_down = dia_down;
    }

    public String getDia_top() {
        return dia_top;
    }

    public void setDia_top(String dia_top) {
        this.dia_top = dia_top;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getGlu() {
        return glu;
    }

    public void setGlu(String glu) {
        this.glu = glu;
    }

    public String getGlu0_down() {
        return glu0_down;
    }

    public void setGlu0_down(String glu0_down) {
        this.glu0_down = glu0_down;
    }

    public String getGlu0_top() {
        return glu0_top;
    }

    public void setGlu0_top(String glu0_top) {
        this.glu0_top = glu0_top;
    }

    public String getGlu1_down() {
        return glu1_down;
    }

    public void setGlu1_down(String glu1_down) {
        this.glu1_down = glu1_down;
    }

    public String getGlu1_top() {
        return glu1_top;
    }

    public void setGlu1_top(String glu1_top) {
        this.glu1_top = glu1_top;
    }

    public String getGlu2_down() {
        return glu2_down;
    }

    public void setGlu2_down(String glu2_down) {
        this.glu2_down = glu2_down;
    }

    public String getGlu2_top() {
        return glu2_top;
    }

    public void setGlu2_top(String glu2_top) {
        this.glu2_top = glu2_top;
    }

    public String getHealth_std_type() {
        return health_std_type;
    }

    public void setHealth_std_type(String health_std_type) {
        this.health_std_type = health_std_type;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_abnormal() {
        return is_abnormal;
    }

    public void setIs_abnormal(String is_abnormal) {
        this.is_abnormal = is_abnormal;
    }

    public String getPr() {
        return pr;
    }

    public void setPr(String pr) {
        this.pr = pr;
    }

    public String getPr_down() {
        return pr_down;
    }

    public void setPr_down(String pr_down) {
        this.pr_down = pr_down;
    }

    public String getPr_top() {
        return pr_top;
    }

    public void setPr_top(String pr_top) {
        this.pr_top = pr_top;
    }

    public String getRet_code() {
        return ret_code;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public String getSpo() {
        return spo;
    }

    public void setSpo(String spo) {
        this.spo = spo;
    }

    public String getSpo_down() {
        return spo_down;
    }

    public void setSpo_down(String spo_down) {
        this.spo_down = spo_down;
    }

    public String getSpo_top() {
        return spo_top;
    }

    public void setSpo_top(String spo_top) {
        this.spo_top = spo_top;
    }

    public String getSys() {
        return sys;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    public String getSys_down() {
        return sys_down;
    }

    public void setSys_down(String sys_down) {
        this.sys_down = sys_down;
    }

    public String getSys_top() {
        return sys_top;
    }

    public void setSys_top(String sys_top) {
        this.sys_top = sys_top;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getTemp_down() {
        return temp_down;
    }

    public void setTemp_down(String temp_down) {
        this.temp_down = temp_down;
    }

    public String getTemp_top() {
        return temp_top;
    }

    public void setTemp_top(String temp_top) {
        this.temp_top = temp_top;
    }

    public String getThreshold_type() {
        return threshold_type;
    }

    public void setThreshold_type(String threshold_type) {
        this.threshold_type = threshold_type;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getWaist_hip() {
        return waist_hip;
    }

    public void setWaist_hip(String waist_hip) {
        this.waist_hip = waist_hip;
    }

    public String getWaist_hip_down() {
        return waist_hip_down;
    }

    public void setWaist_hip_down(String waist_hip_down) {
        this.waist_hip_down = waist_hip_down;
    }

    public String getWaist_hip_top() {
        return waist_hip_top;
    }

    public void setWaist_hip_top(String waist_hip_top) {
        this.waist_hip_top = waist_hip_top;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getXypr() {
        return xypr;
    }

    public void setXypr(String xypr) {
        this.xypr = xypr;
    }

    public String getUnit_xypr() {
        return unit_xypr;
    }

    public void setUnit_xypr(String unit_xypr) {
        this.unit_xypr = unit_xypr;
    }

    public String getIs_abnormal_xypr() {
        return is_abnormal_xypr;
    }

    public void setIs_abnormal_xypr(String is_abnormal_xypr) {
        this.is_abnormal_xypr = is_abnormal_xypr;
    }
}
