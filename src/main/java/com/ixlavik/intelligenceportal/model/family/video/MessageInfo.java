/*
 * Collects integer message codes for login results, playback, buffering, recording and incoming
 * video data, plus one preference-file name.
 */
package com.ixlavik.intelligenceportal.model.family.video;

public class MessageInfo {

	/**
	 * This is the only String constant here; it names a preference file and has nothing to do with
	 * the integer codes.
	 */
	public static final String SHARED_PREFERENCE_NAME = "189eys";
	/**
	 * The hex codes 0x61 to 0x69 equal 97 to 105, which lies outside the decimal ranges 81-89 and
	 * 112-133 below, so every code in this class is distinct and each can be its own case in a
	 * single switch.
	 */
	public static final int MSG_EXIT = 0x65;

	public static final int MSG_FF_FINISH = 0x67;
	public static final int MSG_REW_FINISH = 0x66;

	public static final int MSG_PLAY_ERROR = 0x68;
	public static final int MSG_PIC_SUCCESS = 0x64;
	public static final int MSG_INIT_FAILED = 0x63;
	public static final int MSG_LOGON_FAILED = 0x62;
	public static final int MSG_LOGON_SUCCESS = 0x61;

	public static final int MSG_UPDATING_SEEKBAR = 0x69;

	public static final int MSG_RECORD_END = 120;
	public static final int MSG_RECORD_ERROR = 85;
	public static final int MSG_FRESH_SPEED = 81;

	public static final int MSG_PLAYING = 88;
	public static final int MSG_PLAY_END = 89;
	public static final int MSG_SHOWPROGRESS = 83;
	public static final int MSG_HIDEPROGRESS = 84;
	public static final int MSG_RECORDING = 82;
	public static final int MSG_START_PLAY = 87;
	public static final int MSG_SET_VOLUME = 86;
	/**
	 * It has no MSG_ prefix, but 118 sits in the same range as the other codes and must stay
	 * unique among them.
	 */
	public static final int SURFACE_SIZE = 118;
	public static final int MSG_TIMEOUT = 119;
	public static final int MSG_HIDE_OVERLAY_V = 121;
	public static final int MSG_FILE_NOTFOUND = 112;
	public static final int MSG_NETWORK_BROKEN = 113;
	public static final int MSG_RYHT_SHOW_BMAP = 129;

	public static final int MSG_HIDE_OVERLAY_H = 128;
	public static final int MSG_SHOW_BUFFERING = 130;
	public static final int MSG_HIDE_BUFFERING = 131;
	public static final int MSG_TOAST_BUFFERING = 132;

	public static final int MSG_NOT_SUPPORT_PTZ = 133;
	public static final int MSG_DEVICE_ON_LINE = 115;
	public static final int MSG_PPP_INIT = 114;

	// h.264
	public static final int MSG_H264_DATA = 116;

	public static final int MSG_MJPEG = 117;

}
