package com.ixlavik.intelligenceportal.model.city.subway;

import java.util.ArrayList;
import java.util.List;

/**
 * One clickable area of the subway map, read from the map's XML description: its code, title,
 * outline points (x, y pairs in image pixels) and the areas nested in it.
 */
public class HotArea {

	private String code;

	private String title;

	/**
	 * Starts empty and setPts never stores null, so callers can loop over pts without a null
	 * check.
	 */
	private float[] pts = new float[0];

	private String desc;

	private String img;

	private String event;

	/**
	 * Created once and final; nested areas are added through the list that getAreas returns.
	 */
	private final List<HotArea> areas = new ArrayList<HotArea>();

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public float[] getPts() {
		return pts;
	}

	/**
	 * Reads the outline from a list of numbers split by the separator; an unreadable number
	 * leaves the area without an outline.
	 */
	public void setPts(String value, String separator) {
		// split takes a regular expression, so a separator such as "|" must be escaped.
		String[] parts = value.split(separator);
		float[] points = new float[parts.length];
		try {
			for (int i = 0; i < parts.length; i++) {
				points[i] = Float.parseFloat(parts[i].trim());
			}
			this.pts = points;
		} catch (NumberFormatException e) {
			// One bad number drops the whole outline: "10,20,x" gives no points, not two.
			this.pts = new float[0];
		}
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public List<HotArea> getAreas() {
		return areas;
	}
}
