/*
 * Holds one flight record as plain strings, each read and written through its own accessor pair,
 * with no parsing or checks, so times and status keep whatever text form the caller supplied.
 * getHangkonggongsi is the only getter that changes the stored value on the way out.
 */
package com.ixlavik.intelligenceportal.model.city.flight;

public class Flights {
	// 变更起飞
	private String biangengqifei;
	// 变更降落
	private String biangenjiangluo;
	// 航班号
	private String hangbanhao;
	// 航空公司
	private String hangkonggongsi;
	// 计划降落
	private String jihuajiangluo;
	// 计划起飞
	private String jihuaqifei;
	// 目的站
	private String mudizhan;
	// 始发站
	private String shifazhan;
	// 实际降落
	private String shijijiangluo;
	// 实际起飞
	private String shijiqifei;
	// 状态
	private String zhuangtai;

	public String getBiangengqifei() {
		return biangengqifei;
	}

	public void setBiangengqifei(String biangengqifei) {
		this.biangengqifei = biangengqifei;
	}

	public String getBiangenjiangluo() {
		return biangenjiangluo;
	}

	public void setBiangenjiangluo(String biangenjiangluo) {
		this.biangenjiangluo = biangenjiangluo;
	}

	public String getHangkonggongsi() {

		// The suffix "航空" is two characters long, so cutting length() - 2 removes exactly that
		// suffix; for example a stored "XY航空" comes back as "XY", and a value of just "航空" comes
		// back as an empty string. Null and names without the suffix are returned unchanged. The
		// setter keeps the full name, so only reads are shortened.
		if (hangkonggongsi != null && hangkonggongsi.endsWith("航空")) {
			return hangkonggongsi.substring(0, hangkonggongsi.length() - 2);
		}

		return hangkonggongsi;
	}

	public void setHangkonggongsi(String hangkonggongsi) {
		this.hangkonggongsi = hangkonggongsi;
	}

	public String getZhuangtai() {
		return zhuangtai;
	}

	public void setZhuangtai(String zhuangtai) {
		this.zhuangtai = zhuangtai;
	}

	public String getHangbanhao() {
		return hangbanhao;
	}

	public void setHangbanhao(String hangbanhao) {
		this.hangbanhao = hangbanhao;
	}

	public String getJihuajiangluo() {
		return jihuajiangluo;
	}

	public void setJihuajiangluo(String jihuajiangluo) {
		this.jihuajiangluo = jihuajiangluo;
	}

	public String getJihuaqifei() {
		return jihuaqifei;
	}

	public void setJihuaqifei(String jihuaqifei) {
		this.jihuaqifei = jihuaqifei;
	}

	public String getMudizhan() {
		return mudizhan;
	}

	public void setMudizhan(String mudizhan) {
		this.mudizhan = mudizhan;
	}

	public String getShifazhan() {
		return shifazhan;
	}

	public void setShifazhan(String shifazhan) {
		this.shifazhan = shifazhan;
	}

	public String getShijijiangluo() {
		return shijijiangluo;
	}

	public void setShijijiangluo(String shijijiangluo) {
		this.shijijiangluo = shijijiangluo;
	}

	public String getShijiqifei() {
		return shijiqifei;
	}

	public void setShijiqifei(String shijiqifei) {
		this.shijiqifei = shijiqifei;
	}

}
