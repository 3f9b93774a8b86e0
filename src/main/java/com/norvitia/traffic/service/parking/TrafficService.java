/*
 * Wraps the blocking calls of request.TrafficRequest for callers that want a result map or a reply
 * string. The first three methods share one flow. Each checks the value from
 * MainManager.getVersionCode against Variable.packagenames, sends the request and parses the reply
 * with ResponsePaseUtil. Timeouts map to -311, other failures to -310 and an unlisted value to
 * -110. The video and third-party authorization methods skip that check and return the raw reply
 * string, or an empty string when the request throws.
 */
package com.norvitia.traffic.service.parking;

import android.content.Context;

import com.norvitia.traffic.fusion.Variable;
import com.norvitia.traffic.logic.MainManager;
import com.norvitia.traffic.service.request.TrafficRequest;
import com.norvitia.traffic.util.ResponsePaseUtil;

import java.util.HashMap;
import java.util.Map;

public class TrafficService {

	/**
	 * On success the map is whatever the parser builds; on any failure it holds only "code" and
	 * "msg", and nothing is thrown to the caller.
	 */
	public Map<String,Object> getCongestionList(Context context){
		Map<String,Object> result=new HashMap<String,Object>();
		String pkgname=MainManager.getVersionCode(context);
		// The shared static field is overwritten on every call, before the check decides anything.
		Variable.DEVICE_ID=pkgname;
		boolean isok=false;
		// Only the first equal entry matters; an empty Variable.packagenames gives -110 without
		// any network call.
		for(int i=0;i<Variable.packagenames.length;i++){
			if(pkgname.equals(Variable.packagenames[i])){
				isok=true;
				break;
			}
		}
		if(isok){
			TrafficRequest request=new TrafficRequest();
			try {
				String res=request.getCongestionList();
				return ResponsePaseUtil.getInstance().parseResponse(res);
			} catch (java.net.SocketTimeoutException e) {
				result.put("code", -311);
				result.put("msg", "网络连接超时！");
			} 
			catch (java.net.ConnectException e) {
				result.put("code", -310);
				result.put("msg", "网络异常或服务器停止工作！");
			} catch (Exception e) {
				e.printStackTrace();
				result.put("code", -310);
				result.put("msg", "网络异常或服务器停止工作！");
			}
		}else {
			result.put("code", -110);
			result.put("msg", "软件未被授权！");
		}
		return result;
	}
	
	/**
	 * Same flow as getCongestionList, but it calls getMonitor, whose request body sends an empty
	 * point instead of "A".
	 */
	public Map<String,Object> getMonitor(Context context){
		Map<String,Object> result=new HashMap<String,Object>();
		String pkgname=MainManager.getVersionCode(context);
		Variable.DEVICE_ID=pkgname;
		boolean isok=false;
		for(int i=0;i<Variable.packagenames.length;i++){
			if(pkgname.equals(Variable.packagenames[i])){
				isok=true;
				break;
			}
		}
		if(isok){
			TrafficRequest request=new TrafficRequest();
			try {
				String res=request.getMonitor();
				return ResponsePaseUtil.getInstance().parseResponse(res);
			} catch (java.net.SocketTimeoutException e) {
				result.put("code", -311);
				result.put("msg", "网络连接超时！");
			} 
			catch (java.net.ConnectException e) {
				result.put("code", -310);
				result.put("msg", "网络异常或服务器停止工作！");
			} catch (Exception e) {
				e.printStackTrace();
				result.put("code", -310);
				result.put("msg", "网络异常或服务器停止工作！");
			}
		}else {
			result.put("code", -110);
			result.put("msg", "软件未被授权！");
		}
		return result;
	}
	
	/**
	 * Same flow, with the search text passed on to findTrafficByKey, which escapes it into the
	 * JSON body.
	 */
	public Map<String,Object> findTrafficByKey(String txt,Context context){
		Map<String,Object> result=new HashMap<String,Object>();
		String pkgname=MainManager.getVersionCode(context);
		Variable.DEVICE_ID=pkgname;
		boolean isok=false;
		for(int i=0;i<Variable.packagenames.length;i++){
			if(pkgname.equals(Variable.packagenames[i])){
				isok=true;
				break;
			}
		}
		if(isok){
			TrafficRequest request=new TrafficRequest();
			try {
				String res=request.findTrafficByKey(txt);
				return ResponsePaseUtil.getInstance().parseResponse(res);
			} catch (java.net.SocketTimeoutException e) {
				result.put("code", -311);
				result.put("msg", "网络连接超时！");
			} 
			catch (java.net.ConnectException e) {
				result.put("code", -310);
				result.put("msg", "网络异常或服务器停止工作！");
			} catch (Exception e) {
				e.printStackTrace();
				result.put("code", -310);
				result.put("msg", "网络异常或服务器停止工作！");
			}
		}else {
			result.put("code", -110);
			result.put("msg", "软件未被授权！");
		}
		return result;
	}
	
	/**
	 * No authorization check is made here. Any exception is printed and the empty-string default
	 * is returned, so on failure callers receive "".
	 */
	public String getTrafficVideo(String txt, Context context){
		TrafficRequest request = new TrafficRequest();
		String result="";
		try {
			result=request.getTrafficVideo(txt);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return result;
	}
	
	/**
	 * 获得第三方授权 
	 */
	public String getThirdAuth(String txt, Context context){
		// Same pattern as getTrafficVideo; txt becomes the package name in the request body, and
		// "" is returned if the request throws.
		TrafficRequest request = new TrafficRequest();
		String result="";
		try {
			result=request.getThirdAuth(txt);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return result;
	}
}
