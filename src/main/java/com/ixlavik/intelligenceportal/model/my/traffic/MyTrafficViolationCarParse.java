/*
 * Turns a JSON string into an instance whose carNums field holds CarNum objects, using Gson's
 * field-name mapping.
 */
package com.ixlavik.intelligenceportal.model.my.traffic;

import com.google.gson.Gson;

import java.util.List;

/** 
 * 功能：驾车违章列表结果 
 *  
 */
public class MyTrafficViolationCarParse {


	List<CarNum> carNums;
	
	

	public List<CarNum> getCarNums() {
		return carNums;
	}





	public void setCarNums(List<CarNum> carNums) {
		this.carNums = carNums;
	}





	public static MyTrafficViolationCarParse parse(String json) throws Exception {
		Gson jsonParser = new Gson();
		try {
			return jsonParser.fromJson(json,
					MyTrafficViolationCarParse.class);
		} catch (Exception e) {
			// Any Gson failure becomes a bare Exception with no message and no cause.
			throw new Exception();
		}
	}

}
