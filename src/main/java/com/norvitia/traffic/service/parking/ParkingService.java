/*
 * Fetches the parking list for a search text, but only when the value from
 * MainManager.getVersionCode is found in Variable.packagenames; otherwise it returns code -110. On
 * a match it sends the text through ParkingRequest and parses the raw reply with ResponsePaseUtil.
 * Network failures become a map holding only a numeric "code" and a "msg".
 */
package com.norvitia.traffic.service.parking;

import android.content.Context;

import com.norvitia.traffic.fusion.Variable;
import com.norvitia.traffic.logic.MainManager;
import com.norvitia.traffic.service.request.ParkingRequest;
import com.norvitia.traffic.util.ResponsePaseUtil;

import java.util.HashMap;
import java.util.Map;

public class ParkingService {

	public Map<String,Object> getParkList(String txt, Context context){
		Map<String,Object> result=new HashMap<String,Object>();
		String pkgname=MainManager.getVersionCode(context);
		// Written to the shared static field on every call, before the check and whether or not it
		// passes.
		Variable.DEVICE_ID=pkgname;
		boolean isok=false;
		// The search stops at the first equal entry; an empty Variable.packagenames leaves isok
		// false and gives -110.
		for(int i=0;i<Variable.packagenames.length;i++){
			if(pkgname.equals(Variable.packagenames[i])){
				isok=true;
				break;
			}
		}
		if(isok){
			ParkingRequest request=new ParkingRequest();
			try {
				String res=request.getParking(txt);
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
}
