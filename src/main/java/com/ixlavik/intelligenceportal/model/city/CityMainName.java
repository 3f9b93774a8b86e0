package com.ixlavik.intelligenceportal.model.city;

/**
 * One entry of the city channel: the module key the server's module list names, its icon and
 * its shown name.
 */
public class CityMainName {

	/**
	 * Matched against the module keys in the server's list. name can change later, but key and
	 * icon are fixed at construction.
	 */
	private String key;

	private int picId;

	private String name;

	private String pinyin;

	public CityMainName(String key, int picId, String name) {
		this.key = key;
		this.picId = picId;
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	public int getPicId() {
		return picId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyin() {
		return pinyin;
	}
}
