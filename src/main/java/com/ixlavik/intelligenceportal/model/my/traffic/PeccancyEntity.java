/*
 * Holds one traffic violation record as an ORMLite-mapped table row and a Serializable object,
 * with every column stored as a String. Callers fill it through the setters and read it back
 * through the getters. ORMLite reads and writes the annotated private fields directly, so the
 * getters and setters play no part in persistence.
 */
package com.ixlavik.intelligenceportal.model.my.traffic;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * No table name is given, so ORMLite derives the table name from the class name, and renaming the
 * class changes which table is used.
 */
@DatabaseTable
public class PeccancyEntity implements Serializable {
	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable after the class is
	 * edited; changing it makes them fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * No field here sets id or generatedId, so id is a plain text column and ORMLite sees no key
	 * on this table. Column names come from the field names, so renaming any field also renames
	 * its column.
	 */
	@DatabaseField
	private String id;
	@DatabaseField
	private String peccancyDate;
	@DatabaseField
	private String locate;
	/**
	 * This is stored as text like every other column, so values such as fine and scorePoint must
	 * be parsed before arithmetic or numeric sorting; a string sort puts "100" before "50".
	 */
	@DatabaseField
	private String fine;
	@DatabaseField
	private String action;
	/**
	 * 车牌号
	 */
	@DatabaseField
	private String carnum;
	/**
	 * 摄像头编号
	 */
	@DatabaseField
	private String caremaid;
	/**
	 * 图片编号
	 */
	@DatabaseField
	private String picid;
	/**
	 * 驾驶证号
	 */
	@DatabaseField
	private String dLicenseId;
	/**
	 * 扣分
	 */
	@DatabaseField
	private String scorePoint;
	/**
	 * 处理状态
	 */
	@DatabaseField
	private String processStatus;
	/**
	 * 图片数量
	 */
	@DatabaseField
	private String picnum;
	/**
	 * 举证图片(1~n)
	 */
	@DatabaseField
	private String demoPic;
	@DatabaseField
	private String doc;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPeccancyDate() {
		return peccancyDate;
	}
	public void setPeccancyDate(String peccancyDate) {
		this.peccancyDate = peccancyDate;
	}
	public String getLocate() {
		return locate;
	}
	public void setLocate(String locate) {
		this.locate = locate;
	}
	public String getFine() {
		return fine;
	}
	public void setFine(String fine) {
		this.fine = fine;
	}
	public String getAction() {
		return action;
	}
	public String getCarnum() {
		return carnum;
	}
	public void setCarnum(String carnum) {
		this.carnum = carnum;
	}
	public String getCaremaid() {
		return caremaid;
	}
	public void setCaremaid(String caremaid) {
		this.caremaid = caremaid;
	}
	public String getPicid() {
		return picid;
	}
	public void setPicid(String picid) {
		this.picid = picid;
	}
	public void setAction(String action) {
		this.action = action;
	}
	/**
	 * The accessor names keep the field's lowercase d right after get and set, as in
	 * getdLicenseId.
	 */
	public String getdLicenseId() {
		return dLicenseId;
	}
	public void setdLicenseId(String dLicenseId) {
		this.dLicenseId = dLicenseId;
	}
	public String getScorePoint() {
		return scorePoint;
	}
	public void setScorePoint(String scorePoint) {
		this.scorePoint = scorePoint;
	}
	public String getProcessStatus() {
		return processStatus;
	}
	public void setProcessStatus(String processStatus) {
		this.processStatus = processStatus;
	}
	public String getPicnum() {
		return picnum;
	}
	public void setPicnum(String picnum) {
		this.picnum = picnum;
	}
	public String getDemoPic() {
		return demoPic;
	}
	public void setDemoPic(String demoPic) {
		this.demoPic = demoPic;
	}
	public String getDoc() {
		return doc;
	}
	public void setDoc(String doc) {
		this.doc = doc;
	}

}
