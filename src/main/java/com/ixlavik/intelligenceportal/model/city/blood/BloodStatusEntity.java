/*
 * Holds, for each of the four blood types A, B, O and AB, a stored amount and a status, plus two
 * extra notes, all as plain text. Each value has its own getter and setter, with no conversion or
 * range check. The amount and status of one type are set separately, so nothing keeps them
 * consistent with each other.
 */
package com.ixlavik.intelligenceportal.model.city.blood;

public class BloodStatusEntity {
	private String bloodA;//A型血量
	private String AStatus;//A型血状态
	private String bloodB;//B型血量
	private String BStatus;//B型血状态
	private String bloodO;//O型血量
	private String OStatus;//O型血状态
	private String bloodAB;//AB型血量
	private String ABStatus;//AB型血状态
	
	/**
	 * Kept apart from the per-type pairs, this value and the note below are reached only through
	 * their own accessors.
	 */
	private String bloodMessage;//文件生成时间

	private String bloodNote;//分血中心

	public String getBloodA() {
		return bloodA;
	}

	public void setBloodA(String bloodA) {
		this.bloodA = bloodA;
	}

	public String getBloodB() {
		return bloodB;
	}

	public void setBloodB(String bloodB) {
		this.bloodB = bloodB;
	}

	public String getBloodO() {
		return bloodO;
	}

	public void setBloodO(String bloodO) {
		this.bloodO = bloodO;
	}

	public String getBloodAB() {
		return bloodAB;
	}

	public void setBloodAB(String bloodAB) {
		this.bloodAB = bloodAB;
	}

	public String getAStatus() {
		return AStatus;
	}

	/**
	 * The parameter is aStatus in lower case while the field is AStatus, so no this-qualifier is
	 * needed to tell them apart.
	 */
	public void setAStatus(String aStatus) {
		AStatus = aStatus;
	}

	public String getBStatus() {
		return BStatus;
	}

	public void setBStatus(String bStatus) {
		BStatus = bStatus;
	}

	public String getOStatus() {
		return OStatus;
	}

	public void setOStatus(String oStatus) {
		OStatus = oStatus;
	}

	public String getABStatus() {
		return ABStatus;
	}

	public void setABStatus(String abStatus) {
		ABStatus = abStatus;
	}

	
	public String getBloodMessage() {
		return bloodMessage;
	}

	
	public void setBloodMessage(String bloodMessage) {
		this.bloodMessage = bloodMessage;
	}

	
	public String getBloodNote() {
		return bloodNote;
	}

	
	public void setBloodNote(String bloodNote) {
		this.bloodNote = bloodNote;
	}

	/**
	 * Only the eight per-type fields are printed; bloodMessage and bloodNote do not appear in this
	 * text.
	 */
	@Override
	public String toString() {
		return "BloodStatusEntity [bloodA=" + bloodA + ", AStatus=" + AStatus
				+ ", bloodB=" + bloodB + ", BStatus=" + BStatus + ", bloodO="
				+ bloodO + ", OStatus=" + OStatus + ", bloodAB=" + bloodAB
				+ ", ABStatus=" + ABStatus + "]";
	}


	
	
}
