/*
 * Adds a list of RoleEntity items to CacheableEntity; the setter stores the reference it is given,
 * and the list is null until set.
 */
package com.ixlavik.intelligenceportal.model.setting;

import com.ixlavik.intelligenceportal.model.CacheableEntity;

import java.util.List;

/**
 * 用户权限列表
 */
public class RoleList extends CacheableEntity {

	private List<RoleEntity> roleList;

	public List<RoleEntity> getRoleList() {
		return roleList;
	}

	public void setRoleList(List<RoleEntity> roleList) {
		this.roleList = roleList;
	}
}
