/*
 * Turns remote-control button view ids and digit characters into the hex key-code strings the TV
 * remote screens send. It also keeps TV account and binding state in static fields. Those fields
 * are shared across the whole process and start as empty strings and null. Constructing an
 * instance opens the private "spName" SharedPreferences; both mapping methods are static and need
 * no instance.
 */
package com.ixlavik.intelligenceportal.utils.tv;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.family.tv.Bind;

/**
 * 
 * 类名：HexCodeMapper 功能：遥控器按键映射
 */
public final class HexCodeMapper {

	public static String accountId = "";
	public static String accountName = "";
	public static Bind bind = null;
	SharedPreferences preferences;
	
	public HexCodeMapper(Context context){
		// MODE_PRIVATE limits the preferences file to this app, and the Context must be non-null.
		preferences = context.getSharedPreferences("spName", Context.MODE_PRIVATE); 
	}

	/**
	 * Returns null for any view id not listed, so callers must check before sending. The
	 * number-button ids map to the same strings that mapDigitToHex gives for the matching
	 * characters.
	 */
	public static String mapResIdToHex(int resId) {
		String hexStr = null;
		switch (resId) {
		case R.id.tv_menu_shouye:
			hexStr = "0x01C9";
			break;
		case R.id.tv_menu_yaoqing:
			hexStr = "0X01D4";
			break;
		case R.id.tv_menu_remote:
			hexStr = "0x0280";
			break;
		case R.id.tv_ctrler_key_back:
			hexStr = "0x1B";
			break;
		case R.id.tv_ctrler_key_OK:
			hexStr = "0x0D";
			break;
		case R.id.tv_ctrler_key_up:
			hexStr = "0x26";
			break;
		case R.id.tv_ctrler_key_down:
			hexStr = "0x28";
			break;
		case R.id.tv_ctrler_key_left:
			hexStr = "0x25";
			break;
		case R.id.tv_ctrler_key_right:
			hexStr = "0x27";
			break;
		case R.id.tv_ctrler_key__Num0:
			hexStr = "0x30";
			break;
		case R.id.tv_menu_clear:
			hexStr = "0x0282";
			break;
		case R.id.tv_ctrler_key__Num1:
			hexStr = "0x31";
			break;
		case R.id.tv_ctrler_key_Num2:
			hexStr = "0x32";
			break;
		case R.id.tv_ctrler_key__Num3:
			hexStr = "0x33";
			break;
		case R.id.tv_ctrler_key__Num4:
			hexStr = "0x34";
			break;
		case R.id.tv_ctrler_key__Num5:
			hexStr = "0x35";
			break;
		case R.id.tv_ctrler_key__Num6:
			hexStr = "0x36";
			break;
		case R.id.tv_ctrler_key__Num7:
			hexStr = "0x37";
			break;
		case R.id.tv_ctrler_key__Num8:
			hexStr = "0x38";
			break;
		case R.id.tv_ctrler_key__Num9:
			hexStr = "0x39";
			break;
		}

		return hexStr;
	}

	/**
	 * Covers only '0' to '9', mapped in order to "0x30" through "0x39"; any other character gives
	 * null. For example, mapping each character of "12" gives "0x31" and then "0x32".
	 */
	public static String mapDigitToHex(char c) {
		String hexStr = null;
		switch (c) {
		case '0':
			hexStr = "0x30";
			break;
		case '1':
			hexStr = "0x31";
			break;
		case '2':
			hexStr = "0x32";
			break;
		case '3':
			hexStr = "0x33";
			break;
		case '4':
			hexStr = "0x34";
			break;
		case '5':
			hexStr = "0x35";
			break;
		case '6':
			hexStr = "0x36";
			break;
		case '7':
			hexStr = "0x37";
			break;
		case '8':
			hexStr = "0x38";
			break;
		case '9':
			hexStr = "0x39";
			break;
		}
		
		return hexStr;
	}
}
