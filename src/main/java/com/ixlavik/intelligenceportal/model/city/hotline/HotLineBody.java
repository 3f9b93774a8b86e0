/*
 * Carries a single list of Hotline entries in allCommonPhone, which stays null until set and is
 * returned as the same reference.
 */
package com.ixlavik.intelligenceportal.model.city.hotline;

import java.util.List;

public class HotLineBody {
	private List<Hotline> allCommonPhone;

	public List<Hotline> getAllCommonPhone() {
		return allCommonPhone;
	}

	public void setAllCommonPhone(List<Hotline> allCommonPhone) {
		this.allCommonPhone = allCommonPhone;
	}

}
