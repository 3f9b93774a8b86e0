/*
 * Holds one custom keyboard key: the text it shows, plus two int flags. The colorFlag flag selects
 * the background, and numWordFlay marks whether the key is a number or a word. Both flags default
 * to 0 and the text defaults to null until set.
 */
package com.ixlavik.intelligenceportal.model.family;

/**
 * 自定义键盘键内容类
 */
public class FamilyNumKeyItem {

	/**
	 * contents : 显示内容
	 */
	private String contents;
	/**
	 * colorFlag ： 背景色识别字符
	 */
	private int colorFlag;
	/**
	 * numWordFlay ：数字字符识别字符
	 */
	private int numWordFlay;

	/**
	 * 获取显示内容
	 */
	public String getContents() {
		return contents;
	}

	/**
	 * 设置显示内容
	 */
	public void setContents(String contents) {
		this.contents = contents;
	}

	/**
	 * 获取背景色识别字符
	 */
	public int getColorFlag() {
		return colorFlag;
	}

	/**
	 * 设置背景色识别字符
	 */
	public void setColorFlag(int colorFlag) {
		this.colorFlag = colorFlag;
	}

	/**
	 * 获取数字字符识别字符
	 */
	public int getNumWordFlay() {
		return numWordFlay;
	}

	/**
	 * 设置数字字符识别字符
	 */
	public void setNumWordFlay(int numWordFlay) {
		this.numWordFlay = numWordFlay;
	}
}
