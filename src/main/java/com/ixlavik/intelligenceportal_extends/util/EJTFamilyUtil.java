/*
 * Holds process-wide family state in static fields behind static accessors, and the family id,
 * type and health member count on a lazily created singleton; the two sets are independent. The
 * helpers keep no state: one masks part of a string, one parses "latitude,longitude" text into a
 * LatLng and one converts a coordinate.
 */
package com.ixlavik.intelligenceportal_extends.util;

import com.baidu.mapapi.model.LatLng;

/**
 * 我的家庭：当前家庭与水、燃气账户的共享状态，以及几个换算小工具.
 */
public class EJTFamilyUtil {

	/**
	 * Phone, address and coordinate constants for the gas service, followed by the same set for
	 * water.
	 */
	public static final String GAS_PHONE = "96777";
	public static final String GAS_ADDRESS = "南京市玄武区中山路 1 号";
	public static final double GAS_Latitude = 32.0452;
	public static final double GAS_Longitude = 118.7843;
	public static final String WATER_PHONE = "96116";
	public static final String WATER_ADDRESS = "南京市鼓楼区中山北路 2 号";
	public static final double WATER_Latitude = 32.0702;
	public static final double WATER_Longitude = 118.7701;

	private static EJTFamilyUtil instance;
	/**
	 * These static values are shared by every caller in the process and stay until overwritten;
	 * this class has no method that clears them.
	 */
	private static boolean familyInfoChanged;
	private static String familyAddress;
	private static String account;
	private static String password;
	private static String accountId;
	private static String infoSource;

	private String familyId;
	private int type;
	private int healthMemberCount;

	/**
	 * The first call creates the object; later calls return the same one.
	 */
	public static EJTFamilyUtil getInstance() {
		if (instance == null) {
			instance = new EJTFamilyUtil();
		}
		return instance;
	}

	public static boolean isFamilyInfoChanged() {
		return familyInfoChanged;
	}

	public static void setFamilyInfoChanged(boolean changed) {
		familyInfoChanged = changed;
	}

	public static void setFamilyAddress(String address) {
		familyAddress = address;
	}

	public static String getAccount() {
		return account;
	}

	public static void setAccount(String value) {
		account = value;
	}

	public static String getPassword() {
		return password;
	}

	public static void setPassword(String value) {
		password = value;
	}

	public static String getAccountId() {
		return accountId;
	}

	public static void setAccountId(String value) {
		accountId = value;
	}

	public static String getInfoSource() {
		return infoSource;
	}

	public static void setInfoSource(String value) {
		infoSource = value;
	}

	/**
	 * Replaces the characters from start to end (both included, cut at the string's end) with
	 * rep, e.g. ("13812345678", "*", 3, 6) gives "138****5678". A null string stays null.
	 */
	public static String replaceStr(String str, String rep, int start, int end) {
		if (str == null) {
			return null;
		}
		// rep is appended once per replaced character, so ("abc", "**", 1, 1) gives "a**c", and a
		// start above end, as in ("abcd", "*", 2, 1), replaces nothing.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			sb.append(i >= start && i <= end ? rep : String.valueOf(str.charAt(i)));
		}
		return sb.toString();
	}

	/**
	 * Parses "latitude,longitude"; anything else, including null or "", gives null.
	 */
	public static LatLng getLatLng(String location) {
		if (location == null) {
			return null;
		}
		// split drops trailing empty parts, so "32.0," yields one part and returns null, as does
		// "1,2,3" with three; spaces around each number are trimmed, so "32.0, 118.7" parses.
		String[] parts = location.split(",");
		if (parts.length != 2) {
			return null;
		}
		try {
			return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Converts a Baidu (BD-09) coordinate to the national GCJ-02 one that the location report
	 * carries.
	 */
	public LatLng convertCoord(LatLng bd) {
		// Subtracts the fixed offsets from longitude and latitude, computes radius z and angle
		// theta with small sine and cosine corrections, then rebuilds the point; LatLng takes
		// latitude first, so z·sin(theta) is the latitude. A null bd throws NullPointerException.
		double xPi = Math.PI * 3000.0 / 180.0;
		double x = bd.longitude - 0.0065;
		double y = bd.latitude - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
		return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
	}

	public void setFamilyId(String familyId) {
		this.familyId = familyId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getHealthMemberCount() {
		return healthMemberCount;
	}

	public void setHealthMemberCount(int count) {
		this.healthMemberCount = count;
	}
}
