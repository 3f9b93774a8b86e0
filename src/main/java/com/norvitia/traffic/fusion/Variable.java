package com.norvitia.traffic.fusion;

import com.norvitia.ejt.app.MainApplication;
import com.norvitia.ejt.base.model.Brands;
import com.norvitia.ejt.base.model.Models;

import java.util.ArrayList;

/**
 * Settings and tables shared by the traffic services and screens.
 */
public class Variable {
	/** The traffic server (the same one as MainApplication.HOST, without its path). */
	public static String SERVER_SOFT_URL = serverOf(MainApplication.HOST);
	public static String SERVER_VIDEO_URL = SERVER_SOFT_URL;
	/**
	 * Image addresses are the server followed by "/norvitia_app".
	 */
	public static String SERVER_IMAGE_URL = SERVER_SOFT_URL + "/norvitia_app";
	public static int HTTP_TIMEOUT = 30000;
	public static String DEVICE_ID;
	/**
	 * Packages authorized to use the traffic services. The authorized list is not part of this
	 * program, so it holds none and the services answer "not authorized".
	 */
	public static String[] packagenames = {};
	public static ArrayList<Models> allmodels;
	public static ArrayList<Brands> allbrand;

	static String serverOf(String host) {
		int i = host.indexOf('/', host.indexOf("//") + 2);
		return i < 0 ? host : host.substring(0, i);
	}
}
