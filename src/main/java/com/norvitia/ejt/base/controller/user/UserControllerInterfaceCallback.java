/*
 * Receives account results on the UI thread; despite the Success names, each is also called on
 * failure, with false, null, or a 1002-coded User.
 */
package com.norvitia.ejt.base.controller.user;

import com.norvitia.ejt.base.model.User;

/**
 * 用户相关业务操作成功回调
 * @ClassName: UserControllerInterfaceCallback
 */
public interface UserControllerInterfaceCallback {
	public void onLoginSuccess(User user);
	public void onRegistSuccess(Boolean result);
	public void onRequestVcodeSuccess(Boolean result);
	public void UpdatePassWd(Boolean result);
	public void onVerifyVcode(Boolean result);
}
