/*
 * Holds one list entry with its id, name, creation time, publisher and isShare value, all as
 * strings. Being Serializable, instances can be put into an Intent or Bundle extra.
 */
package com.ixlavik.intelligenceportal.model.city;

import java.io.Serializable;

public class HotSpotList implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized copies readable after compatible field changes; a
	 * computed one would change with any edit to the members.
	 */
	private static final long serialVersionUID = 1L;

	private String hotSpotId;
	private String hotSpotName;
	private String createTime;
	private String publisher;
	private String isShare;

	public String getHotSpotId() {
		return hotSpotId;
	}

	public void setHotSpotId(String hotSpotId) {
		this.hotSpotId = hotSpotId;
	}

	public String getHotSpotName() {
		return hotSpotName;
	}

	public void setHotSpotName(String hotSpotName) {
		this.hotSpotName = hotSpotName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getIsShare() {
		return isShare;
	}

	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}

}
