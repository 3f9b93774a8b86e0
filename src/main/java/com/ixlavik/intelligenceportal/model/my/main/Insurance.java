/*
 * Stores a user's social insurance summary as a row of the Insurance table, tagged by _user and
 * keyed by a generated id. Two groups of five flags sit side by side: the isExis* fields say
 * whether each insurance type exists, and the *Ins fields say whether it was bought, each using
 * "0" and "1" as text per the field notes. medical and pension are free text and status carries
 * the overall state as a string code. The class converts nothing, so callers compare these strings
 * themselves.
 */
package com.ixlavik.intelligenceportal.model.my.main;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**"gov": {
 "social": "1",
 "income": "2",
 "fund": "3"
 },*/
@DatabaseTable(tableName = "Insurance")
public class Insurance {

    @DatabaseField
    private String _user;

    @DatabaseField
    private String medical;//String medical 医疗保险  //医疗保险的时候，该值为绑定个数，未绑定时为绑定提示语

    @DatabaseField
    private String pension;//String pension=养老保险

    /**
     * Compared as a String, so "0" and "01" are different values unless the caller treats them
     * alike.
     */
    @DatabaseField
    private String status;//"status":"0",/"01"(不存在社保,这种情况也没有"具体明细"菜单)0社保不存在 1社保存在 2社保在维护

    /**
     * ORMLite writes the new key here on create; an object never saved keeps 0.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Held as text rather than an int, so an empty or non-numeric value passes through unchanged
     * and callers must parse it.
     */
    @DatabaseField
    private String notReadCount;  //未读消息数

    //这块是区别：给app用于显示的数据
    @DatabaseField
    private String isExisPen; //是否存在养老保险，0不存在，1存在
    @DatabaseField
    private String isExisMed;	//是否存在医疗保险，0不存在，1存在
    @DatabaseField
    private String isExisUnEmp;	//是否存在失业保险，0不存在，1存在
    @DatabaseField
    private String isExisInyury;	//是否存在工伤保险，0不存在，1存在
    @DatabaseField
    private String isExisMat;	//是否存在生育保险，0不存在，1存在

    /**
     * Each *Ins field is a separate column from its isExis* counterpart, so one can be "1" while
     * the other is "0"; the class does not keep them in step.
     */
    @DatabaseField
    private String pensionIns;      //养老险是否购买，0没买，1买了
    @DatabaseField
    private String medicalIns;      //医疗险是否购买，0没买，1买了
    @DatabaseField
    private String matermityIns;      //生育险是否购买，0没买，1买了
    @DatabaseField
    private String unEmploymentIns;//失业险是否购买，0没买，1买了
    /**
     * The column name follows the field's spelling, so renaming this field renames the column and
     * rows already stored no longer map to it.
     */
    @DatabaseField
    private String inyuryIns;     //工伤险是否购买，0没买，1买了

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String get_user() {
        return _user;
    }

    public void set_user(String _user) {
        this._user = _user;
    }

    public String getIsExisPen() {
        return isExisPen;
    }

    public void setIsExisPen(String isExisPen) {
        this.isExisPen = isExisPen;
    }

    public String getIsExisMed() {
        return isExisMed;
    }

    public void setIsExisMed(String isExisMed) {
        this.isExisMed = isExisMed;
    }

    public String getIsExisUnEmp() {
        return isExisUnEmp;
    }

    public void setIsExisUnEmp(String isExisUnEmp) {
        this.isExisUnEmp = isExisUnEmp;
    }

    public String getIsExisInyury() {
        return isExisInyury;
    }

    public void setIsExisInyury(String isExisInyury) {
        this.isExisInyury = isExisInyury;
    }

    public String getIsExisMat() {
        return isExisMat;
    }

    public void setIsExisMat(String isExisMat) {
        this.isExisMat = isExisMat;
    }



    public String getNotReadCount() {
        return notReadCount;
    }

    public void setNotReadCount(String notReadCount) {
        this.notReadCount = notReadCount;
    }

    public String getInyuryIns() {
        return inyuryIns;
    }

    public void setInyuryIns(String inyuryIns) {
        this.inyuryIns = inyuryIns;
    }

    public String getMatermityIns() {
        return matermityIns;
    }

    public void setMatermityIns(String matermityIns) {
        this.matermityIns = matermityIns;
    }

    public String getMedicalIns() {
        return medicalIns;
    }

    public void setMedicalIns(String medicalIns) {
        this.medicalIns = medicalIns;
    }

    public String getPensionIns() {
        return pensionIns;
    }

    public void setPensionIns(String pensionIns) {
        this.pensionIns = pensionIns;
    }

    public String getUnEmploymentIns() {
        return unEmploymentIns;
    }

    public void setUnEmploymentIns(String unEmploymentIns) {
        this.unEmploymentIns = unEmploymentIns;
    }

    public String getMedical() {
        return medical;
    }

    public void setMedical(String medical) {
        this.medical = medical;
    }

    public String getPension() {
        return pension;
    }

    public void setPension(String pension) {
        this.pension = pension;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }



}
