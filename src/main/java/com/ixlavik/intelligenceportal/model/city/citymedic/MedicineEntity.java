/*
 * Describes one medicine with names, type fields, a payment share, a herbal flag and a remark, all
 * kept as text. It is Serializable, so instances can be written out and read back through Java
 * object streams.
 */
package com.ixlavik.intelligenceportal.model.city.citymedic;

import java.io.Serializable;

public class MedicineEntity implements Serializable {
    /**
     * A fixed serial version ID lets a stored form be read back only while this value stays the
     * same, even if fields are added or removed.
     */
    private static final long serialVersionUID = 1L;
    private String mediName;

	private String commonName;
	private String markType;
	private String payType;

	/**
	 * Kept as a string, so any number in it must be parsed by whoever reads it.
	 */
	private String payPropo;//自付额度百分比

	/**
	 * Also a string rather than a boolean, so callers must compare its text to read the flag.
	 */
	private String isMediShow;//是否中药
	private String remark;
	
	public String getMediName() {
		return mediName;
	}

	public void setMediName(String mediName) {
		this.mediName = mediName;
	}

	public String getCommonName() {
		return commonName;
	}

	public void setCommonName(String commonName) {
		this.commonName = commonName;
	}

	public String getMarkType() {
		return markType;
	}

	public void setMarkType(String markType) {
		this.markType = markType;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPayPropo() {
		return payPropo;
	}

	public void setPayPropo(String payPropo) {
		this.payPropo = payPropo;
	}

	public String getIsMediShow() {
		return isMediShow;
	}

	public void setIsMediShow(String isMediShow) {
		this.isMediShow = isMediShow;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	
}
