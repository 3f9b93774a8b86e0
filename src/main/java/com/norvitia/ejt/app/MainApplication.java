package com.norvitia.ejt.app;

import android.app.Application;

import com.baidu.mapapi.model.LatLng;

/**
 * The traffic app's application. Bundled in the portal, the process runs the portal's
 * application, so what the traffic screens share is this class's static state: the traffic
 * server's address, the network flags, the login flag, the detail flag and the last position.
 */
public class MainApplication extends Application {
	/** The traffic server; the setting "norvitia.host" (a system property) points it elsewhere. */
	public static String HOST = System.getProperty("norvitia.host", "http://203.0.113.10/njet/");
	/**
	 * These are plain static fields shared by every screen in the process. HASNETWORK alone starts
	 * true; the other flags start false and mLatLng null until something sets them.
	 */
	public static boolean HASNETWORK = true;
	public static boolean ISMOBILE;
	public static boolean ISWIFI;
	public static boolean LOGED;
	public static boolean SHOWDETAIL;
	public static LatLng mLatLng;
}
