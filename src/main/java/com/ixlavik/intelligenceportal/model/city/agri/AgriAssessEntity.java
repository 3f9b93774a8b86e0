/*
 * Holds one assessment record as strings plus a list of picture strings, and is Serializable so it
 * can travel between components.
 */
package com.ixlavik.intelligenceportal.model.city.agri;

import java.io.Serializable;
import java.util.List;

public class AgriAssessEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nickname;
	private String content;
	private String goodlv;
	private String createtime;
	/**
	 * pics stays null until setPics, and the list is kept by reference, so callers must handle
	 * null and empty, and later changes to the passed list show here.
	 */
	private List<String> pics;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getGoodlv() {
		return goodlv;
	}

	public void setGoodlv(String goodlv) {
		this.goodlv = goodlv;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public List<String> getPics() {
		return pics;
	}

	public void setPics(List<String> pics) {
		this.pics = pics;
	}

}
