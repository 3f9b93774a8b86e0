package com.norvitia.ejt.base.service;

import android.content.Context;

import com.norvitia.ejt.base.dao.UserDaoImpl;
import com.norvitia.ejt.base.model.User;

/**
 * Title:用户管理类
 */
public class UserSrv{
    /**
     * All user operations delegate to this single data access object, which is created per UserSrv
     * instance.
     */
    private UserDaoImpl ud;
    
    public UserSrv(Context context){
    	ud = new UserDaoImpl(context);
    }
    
    /**
     * 添加用户信息 <br>
     * 
     * @param user
     */
    public void addUser(User user) {
    	ud.insertUser(user);
    }
    
    /**
     * 删除用户信息 <br>
     * 
     * @param user
     */
    public void deleteUser(User user) {
    	ud.deleteUser(user);
    }
    
    /**
     * 设置用户信息 <br>
     * 
     * @param user
     */
    public void setUserInfo(User user) {
    	// Merging updates the stored record for this user rather than replacing it outright.
    	ud.mergeUser(user);
    }
    
    /**
     * 查询指定用户信息 <br>
     * 
     * @param userId
     * @return User
     */
    public User queryUserinfo(String userId){
    	// Returns whatever the data access layer finds for this id, which may be null when no user
    	// matches.
    	return ud.selectUser(userId);
    }


    
}
