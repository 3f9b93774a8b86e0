/*
 * Holds a list of UserTuijianEntity records plus a separate codeCount string, on top of
 * CacheableEntity.
 */
package com.ixlavik.intelligenceportal.model.setting;

import com.ixlavik.intelligenceportal.model.CacheableEntity;

import java.util.List;

/**
 * 推荐列表
 */
public class UserTuijianList extends CacheableEntity {
	/**
	 * codeCount is set on its own and is never derived from the list size or checked against it.
	 */
	private String codeCount;
	private List<UserTuijianEntity> userTuijianList;

	public List<UserTuijianEntity> getUserTuijianList() {
		return userTuijianList;
	}

	public void setUserTuijianList(List<UserTuijianEntity> userTuijianList) {
		this.userTuijianList = userTuijianList;
	}

	public String getCodeCount() {
		return codeCount;
	}

	public void setCodeCount(String codeCount) {
		this.codeCount = codeCount;
	}

}
