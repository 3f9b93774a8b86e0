/*
 * Groups fixed strings for two plug-in apps, each with a short tag, a package name, an APK file
 * name and a launcher class name. Each launcher class name begins with its own package name, so
 * the two must be changed together.
 */
package com.ixlavik.intelligenceportal.model.city.plug;

public class PlugConstant {
	
	public static final String FAMILY_VIDEO_TAG = "vm";
	public static final String CITY_MEDICAL_TAG = "cm";
	public static final String CITY_MEDICAL_PACKAGE = "com.ixlavik.intelligence.citymedicine";
	public static final String CITY_MEDICAL_APPNAME = "CityMedicine.apk";
	public static final String CITY_MEDICAL_LAUNCHER = "com.ixlavik.intelligence.citymedicine.MainActivity";
	
	//package
	public static final String FAMILY_VIDEO_PACKAGE = "com.ixlavik.intelligence.video";
	public static final String FAMILY_VIDEO_APPNAME = "VideoMonitor.apk";
	public static final String FAMILY_VIDEO_LAUNCHER = "com.ixlavik.intelligence.video.FamilyVideoDeviceAdActivity";
	
}
