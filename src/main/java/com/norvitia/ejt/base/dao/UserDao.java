/*
 * Contract for adding, removing, updating and looking up users, with lookup keyed by phone number.
 */
package com.norvitia.ejt.base.dao;

import com.norvitia.ejt.base.model.User;

public interface UserDao {

	public void insertUser(User user);
	
	public void deleteUser(User user);
	
	public void mergeUser(User user);
	
	/**
	 * 按手机号查询用户，不存在时返回null
	 */
	public User selectUser(String telno);
}
