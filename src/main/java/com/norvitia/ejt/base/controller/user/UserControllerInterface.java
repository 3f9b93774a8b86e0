/*
 * Starts asynchronous account operations; each reports through a matching
 * UserControllerInterfaceCallback method rather than a return value.
 */
package com.norvitia.ejt.base.controller.user;

/**
 * 用户相关操作接口
 * @ClassName: UserControllerInterface
 */
public interface UserControllerInterface {
	public void doLogin(String telno,String passwd);
	public void doRegist(String telno,String passwd,String username);
	public void requestVcode(String telno);
	public void updatePassWd(String telno,String passwd);
	public void verifyVcode(String telno,String vcode);
}
