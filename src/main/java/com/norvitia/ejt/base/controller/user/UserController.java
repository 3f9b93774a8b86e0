/*
 * Runs user account calls: login, registration, sending and checking an SMS verification code, and
 * resetting a forgotten password. Each runs as an AsyncTask whose doInBackground posts a JSON
 * request to the usercenter endpoint via HttpUtil and whose onPostExecute hands the result to the
 * stored callback. Every request wraps its fields in an info object beside an ifCode naming the
 * operation, and success is judged by the reply code 000000.
 */
package com.norvitia.ejt.base.controller.user;

import android.os.AsyncTask;


import com.norvitia.ejt.base.model.User;
import com.norvitia.ejt.util.HttpUtil;
import com.norvitia.ejt.util.StringUtil;

import org.json.JSONObject;

/**
 * 用户相关业务
 * @ClassName: UserController
 */
public class UserController implements UserControllerInterface {	
	
	/**
	 * Set once by the constructor and called unchecked from every onPostExecute.
	 */
	UserControllerInterfaceCallback callback;
	public  UserController(UserControllerInterfaceCallback callback){
		this.callback = callback;
	}
	@Override
	public void doLogin(String telno, String passwd) {
		new AsyncTask<String, Integer, User>(){
			@Override
			protected void onPostExecute(User result) {
				super.onPostExecute(result);
				// Called for failed logins too: the User may be null or carry loginfo 1002.
				callback.onLoginSuccess(result);
			}
			@Override
			protected User doInBackground(String... params) {
					return userLogin(params[0],params[1]);
			}
		}.execute(telno,passwd);
	}
	
	/**
	 * 新用户注册
	 */
	@Override
	public void doRegist(String telno, String passwd,String username) {
		new AsyncTask<String, Integer, Boolean>(){
			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				callback.onRegistSuccess(result);
			}
			@Override
			protected Boolean doInBackground(String... params) {
					// Arguments go through execute in the order telno, passwd, username and are
					// read back by index.
					return userRegist(params[0],params[1],params[2]);
			}
		}.execute(telno,passwd,username);
	};
	
	/**
	 * 找回密码-请求验证码
	 */
	@Override
	public void requestVcode(String telno) {
		new AsyncTask<String, Integer, Boolean>(){
			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				callback.onRequestVcodeSuccess(result);
			}
			@Override
			protected Boolean doInBackground(String... params) {
				return sendVcodeToMobilePhone(params[0]);
			}
		}.execute(telno);
	}
	
	/**
	 * 找回密码-修改密码
	 */
	public void updatePassWd(String telno,String passwd){
		new AsyncTask<String, Integer, Boolean>(){
			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				callback.UpdatePassWd(result);
			}
			@Override
			protected Boolean doInBackground(String... params) {
				return mergeUserPassWd(params[0],params[1]);
			}
		}.execute(telno,passwd);
	}
	
	/**
	 * 验证验证码
	 * @param telno
	 * @param vcode
	 */
	@Override
	public void verifyVcode(String telno,String vcode){
		new AsyncTask<String, Integer, Boolean>(){
			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				callback.onVerifyVcode(result);
			}
			@Override
			protected Boolean doInBackground(String... params) {
					return checkVerifyCode(params[0],params[1]);
			}
		}.execute(telno,vcode);
	}

	/**
	 * 验证验证码
	 * @Title: checkVerifyCode
	 * @param telephone
	 * @param verifyCode
	 * @return boolean
	 */
	public boolean checkVerifyCode(String telephone,String verifyCode) {
		// Returns true only when the reply code equals 000000 ignoring case; a null reply or any
		// exception gives false.
		boolean registSuccess =  false;
		JSONObject jSObj = new JSONObject();
		JSONObject jSObjInfo = new JSONObject();
		JSONObject ReturnjSObj;
		try{
			jSObj.put("ifCode", "checkVerifyCode");//默认
			jSObjInfo.put("appCode", "10001");//默认
			jSObjInfo.put("telephone",telephone);
			jSObjInfo.put("verifyCode", verifyCode);
			jSObj.put("info", jSObjInfo);
			ReturnjSObj=HttpUtil.getJSONObj("usercenter", jSObj);
			if(ReturnjSObj!=null){
				if(ReturnjSObj.getString("code").equalsIgnoreCase("000000")){
					registSuccess = true;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return registSuccess;
	}
	
	/**
	 * 找回密码-重置密码
	 * @Title: mergeUserPassWd
	 * @param telephone
	 * @param passwd
	 * @return boolean
	 */
	public boolean mergeUserPassWd(String telephone,String passwd) {
		boolean inserSuccess =  false;
		JSONObject jSObj = new JSONObject();
		JSONObject jSObjInfo = new JSONObject();
		JSONObject ReturnjSObj;
		try{
			// Step one asks the server for the account's iuCheckForget token, keyed by iuUsername.
			jSObj.put("ifCode", "getVerifyCodeByResetPassword");//默认
			jSObjInfo.put("iuUsername",telephone);
			jSObj.put("info", jSObjInfo);
			ReturnjSObj=HttpUtil.getJSONObj("usercenter", jSObj);
			if(ReturnjSObj!=null){
				// A reply without obj or iuCheckForget throws and ends with false before the reset
				// is sent.
				JSONObject jsObj= ReturnjSObj.getJSONObject("obj");
				String iuCheckForget = jsObj.getString("iuCheckForget");
				// jSObjInfo is reused, so the reset request still carries iuUsername from step one
				// alongside the new fields.
				jSObjInfo.put("iuPassword",StringUtil.md5encode(passwd));
				// The token is passed through StringUtil.md5encode, upper-cased, then
				// Base64-encoded with NO_WRAP so no line break enters the JSON value.
				jSObjInfo.put("iuCheckForget",android.util.Base64.encodeToString(StringUtil.md5encode(iuCheckForget).toUpperCase().getBytes(), android.util.Base64.NO_WRAP));
				// Overwriting ifCode and info turns the same envelope into the second request.
				jSObj.put("ifCode", "resetPassword4Forget");
				jSObj.put("info", jSObjInfo);
				ReturnjSObj=HttpUtil.getJSONObj("usercenter", jSObj);
				if(ReturnjSObj!=null){
					if(ReturnjSObj.getString("code").equalsIgnoreCase("000000")){
						inserSuccess = true;
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return inserSuccess;
	}
	
	
	/**
	 * 新用户注册
	 * @Title: userRegist
	 * @param telephone
	 * @param passwd
	 * @param nickName
	 * @return boolean
	 */
	public boolean userRegist(String telephone,String passwd,String nickName) {
		boolean registSuccess =  false;
		JSONObject jSObj = new JSONObject();
		JSONObject jSObjInfo = new JSONObject();
		JSONObject ReturnjSObj;
		try{
			jSObj.put("ifCode", "insertUserInfo");//默认
			jSObjInfo.put("iuUsername",telephone);
			jSObjInfo.put("iuPassword",StringUtil.md5encode(passwd));//MD5加密
			jSObjInfo.put("nickName",nickName);
			jSObjInfo.put("iuStatus",1);//默认
			jSObjInfo.put("registorChannel","0300101");//默认
			jSObjInfo.put("registorType","mobile");//默认
			jSObj.put("info", jSObjInfo);
			ReturnjSObj=HttpUtil.getJSONObj("usercenter", jSObj);
			if(ReturnjSObj!=null){
				// Success needs code 000000 and a body object; a missing body throws
				// JSONException, caught below, so the result stays false.
				if(ReturnjSObj.getString("code").equalsIgnoreCase("000000")){
					JSONObject jsObj= ReturnjSObj.getJSONObject("body");
					if(jsObj!=null){
						registSuccess = true;
					}	
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return registSuccess;
	}
	
	/**
	 * 用户登录
	 * @Title: userLogin
	 * @param telno
	 * @param passwd
	 * @return User
	 */
	final User userLogin(String telno,String passwd) {
		JSONObject register = new JSONObject();
		JSONObject info = new JSONObject();
		JSONObject re;
		User user = null;

		try{
			register.put("ifCode", "userLogin");//默认
			info.put("iuUsername",telno);
			info.put("iuPassword",passwd);
			register.put("info", info);

			re=HttpUtil.getJSONObj("usercenter", register);
			// A null reply leaves user null; any other reply yields a User whose loginfo is 1003
			// when the code is 000000 and 1002 otherwise.
			if(re!=null){
				String code = re.getString("code");
				if(code.equalsIgnoreCase("000000")){
					user = new User();
					user.setLoginfo(1003);
					// On success the reply must hold obj with iuId and nickName; if either is
					// missing, the exception handler returns null instead of a half-filled User.
					JSONObject jsObj= re.getJSONObject("obj");
					String iuId = jsObj.getString("iuId");
					String nickName=jsObj.getString("nickName");
					user.setUserid(iuId);
					user.setNickname(nickName);
					user.setPasswd(passwd);
					user.setTelno(telno);
				}else{
					user = new User();
					user.setLoginfo(1002);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			user = null;
		}
		return user;
	}
	
	/**
	 * Sends a fixed template id and template content containing a {0} placeholder along with the
	 * phone number; returns true only for reply code 000000, and false on a null reply or any
	 * exception.
	 */
	final boolean sendVcodeToMobilePhone(String telephone){
		boolean sendSuccess = false;
		JSONObject jSObj = new JSONObject();
		JSONObject jSObjInfo = new JSONObject();
		JSONObject ReturnjSObj;
		try{
			jSObj.put("ifCode", "sendVerifyCode4New");//默认
			jSObjInfo.put("appCode", "10001");//默认
			jSObjInfo.put("telephone", telephone);
			jSObjInfo.put("tempContent", "您的验证码为:{0},感谢您使用我们的产品");//默认
			jSObjInfo.put("tempId", "ZXNJ001");//默认
			jSObj.put("info", jSObjInfo);
			ReturnjSObj=HttpUtil.getJSONObj("usercenter", jSObj);
			if(ReturnjSObj!=null){
				if(ReturnjSObj.getString("code").equalsIgnoreCase("000000")){
					sendSuccess = true;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return sendSuccess;
	}
}
