/*
 * ORMLite entity for table SocialInsuranceMain, one row that references five SocialItem rows
 * through foreign-key columns. When a new instance is created through ORMLite, each attached
 * SocialItem whose id is still 0 is inserted first, so its generated id can be stored here.
 * Loading this row back gives SocialItem objects carrying only their ids; their other fields need
 * a separate refresh or query. Scalar values are all text.
 */
package com.ixlavik.intelligenceportal.model.my.socialInsurance;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SocialInsuranceMain")
public class SocialInsuranceMain {
	@DatabaseField
	private String _user;
	public String get_user() {
		return _user;
	}
	public void set_user(String _user) {
		this._user = _user;
	}
	@DatabaseField(generatedId = true)
	private int ID;
	@DatabaseField
	private String account;
	@DatabaseField
	private String idCardNo;
	@DatabaseField
	private String addr;
	@DatabaseField
	private String status;
	/**
	 * Each of pension, medical, unemployment, injury and bear is its own column holding a
	 * SocialItem id. Example: creating this object with five new SocialItem instances inserts five
	 * SocialItem rows, then inserts this row with their five ids.
	 */
	@DatabaseField(foreign=true, foreignAutoCreate = true)
	private SocialItem pension;
	@DatabaseField(foreign=true, foreignAutoCreate = true)
	private SocialItem medical;
	@DatabaseField(foreign=true, foreignAutoCreate = true)
	private SocialItem unemployment;
	@DatabaseField(foreign=true, foreignAutoCreate = true)
	private SocialItem injury;
	@DatabaseField(foreign=true, foreignAutoCreate = true)
	private SocialItem bear;
	/**
	 * Stored as given; nothing here derives it from the five SocialItem values or checks that it
	 * matches them.
	 */
	@DatabaseField
	private String monthtotal;
	@DatabaseField
	private String bindingId;
	
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		this.ID = iD;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getIdCardNo() {
		return idCardNo;
	}
	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public SocialItem getPension() {
		return pension;
	}
	public void setPension(SocialItem pension) {
		this.pension = pension;
	}
	public SocialItem getMedical() {
		return medical;
	}
	public void setMedical(SocialItem medical) {
		this.medical = medical;
	}
	public SocialItem getUnemployment() {
		return unemployment;
	}
	public void setUnemployment(SocialItem unemployment) {
		this.unemployment = unemployment;
	}
	public SocialItem getInjury() {
		return injury;
	}
	public void setInjury(SocialItem injury) {
		this.injury = injury;
	}
	public SocialItem getBear() {
		return bear;
	}
	public void setBear(SocialItem bear) {
		this.bear = bear;
	}
	public String getMonthtotal() {
		return monthtotal;
	}
	public void setMonthtotal(String monthtotal) {
		this.monthtotal = monthtotal;
	}
	public String getBindingId() {
		return bindingId;
	}
	public void setBindingId(String bindingId) {
		this.bindingId = bindingId;
	}
	
	
}
