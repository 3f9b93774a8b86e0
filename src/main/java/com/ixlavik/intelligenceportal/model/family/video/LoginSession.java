/*
 * Holds one login-session string, which can be read or written through the public field or its
 * getter and setter.
 */
package com.ixlavik.intelligenceportal.model.family.video;

public class LoginSession {

	public String loginSession;

	public String getLoginSession() {
		return loginSession;
	}

	public void setLoginSession(String loginSession) {
		this.loginSession = loginSession;
	}

}
