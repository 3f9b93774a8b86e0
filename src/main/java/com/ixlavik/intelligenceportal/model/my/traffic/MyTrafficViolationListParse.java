/*
 * Turns a JSON string into an instance whose carNums list holds TrafficViolation objects, matching
 * JSON keys to field names through Gson.
 */
package com.ixlavik.intelligenceportal.model.my.traffic;

import com.google.gson.Gson;
import com.ixlavik.intelligenceportal.model.TrafficViolation;

import java.util.List;

/** 
 * 功能：驾车违章列表结果 
 *  
 */
public class MyTrafficViolationListParse {


	/**
	 * Gson fills this from a JSON key named carNums; if that key is absent, the list stays null.
	 */
	List<TrafficViolation> carNums;
	
	

	public List<TrafficViolation> getCarNums() {
		return carNums;
	}





	public void setCarNums(List<TrafficViolation> carNums) {
		this.carNums = carNums;
	}





	/**
	 * Gson returns null for null or empty input, so this can return null without throwing. Any
	 * parse error is rethrown as a bare Exception with no message or cause.
	 */
	public static MyTrafficViolationListParse parse(String json) throws Exception {
		Gson jsonParser = new Gson();
		try {
			return jsonParser.fromJson(json,
					MyTrafficViolationListParse.class);
		} catch (Exception e) {
			throw new Exception();
		}
	}

}
