/*
 * Holds two alternative playback addresses, one for a direct connection and one for a relayed
 * connection, each paired with a type string, plus the access number in use. All five values are
 * public strings whose accessors store and return them unchanged, and each is null until set.
 */
package com.ixlavik.intelligenceportal.model.family.video;

public class VideoUrl {
	/*
	 * 当前访问的接入号码
	 */
	public String currAccessNum;
	/*
	 * 直连时的回放播放地址
	 */
	public String directPlayUrl;
	/*
	 * 直连接情况下的回放 播放地址的类型
	 */
	public String directPlayUrlType;
	/*
	 * 电信转播时的回放播放地址
	 */
	public String relayPlayUrl;
	/*
	 * 电信转播情况下的回放播放地址类型
	 */
	public String relayPlayUrlType;

	/**
	 * Read this together with getDirectPlayUrlType; the class does not check that a URL and its
	 * type are both present.
	 */
	public String getDirectPlayUrl() {
		return directPlayUrl;
	}

	public void setDirectPlayUrl(String directPlayUrl) {
		this.directPlayUrl = directPlayUrl;
	}

	public String getDirectPlayUrlType() {
		return directPlayUrlType;
	}

	public void setDirectPlayUrlType(String directPlayUrlType) {
		this.directPlayUrlType = directPlayUrlType;
	}

	public String getRelayPlayUrl() {
		return relayPlayUrl;
	}

	public void setRelayPlayUrl(String relayPlayUrl) {
		this.relayPlayUrl = relayPlayUrl;
	}

	public String getRelayPlayUrlType() {
		return relayPlayUrlType;
	}

	public void setRelayPlayUrlType(String relayPlayUrlType) {
		this.relayPlayUrlType = relayPlayUrlType;
	}

	public String getCurrAccessNum() {
		return currAccessNum;
	}

	public void setCurrAccessNum(String currAccessNum) {
		this.currAccessNum = currAccessNum;
	}

}
