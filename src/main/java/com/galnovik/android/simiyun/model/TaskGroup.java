/*
 * Group entry built on BaseInfo that holds display data (title, label, status text, size, type,
 * thumbnail) plus a list of TransferTask children and phone, device and login fields. Most
 * accessors are plain; getLabel and getStatusText substitute defaults for null, and reset clears
 * the display data, the inherited BaseInfo state and the children in place.
 */
package com.galnovik.android.simiyun.model;

import java.util.ArrayList;
import java.util.List;

public final class TaskGroup extends BaseInfo {
	private int itemCount;
	private int viewMode;
	private double latitude;
	private double longitude;
	private String mimeType;
	private double width = 0;
	private double height = 0;
	private String id;
	private String title;
	private String groupName;
	private String label;
	private String sortKey;
	private String typeName;
	private String parentId;
	private String statusText;
	private String ownerName;
	private String extra;
	private String thumbnailUrl;
	private int sortOrder;
	/**
	 * Created once and cleared in place by reset, so a reference to this list stays the same
	 * object across resets.
	 */
	private List<TransferTask> children = new ArrayList<TransferTask>();

	public TaskGroup() {
		super();
	}

	/**
	 * getTitle and setTitle use the field id, while getId and setId use the field title; each
	 * getter returns what its own setter stored.
	 */
	public final String getTitle() {
		return id;
	}

	public final void setTitle(String title) {
		this.id = title;
	}

	public final String getGroupName() {
		return this.groupName;
	}

	public final void setGroupName(String groupname) {
		this.groupName = groupname;
	}

	public final double getWidth() {
		return width;
	}

	public final void setWidth(double wIDTH) {
		this.width = wIDTH;
	}

	public final double getHeight() {
		return height;
	}

	public final void setHeight(double hEIGHT) {
		this.height = hEIGHT;
	}

	public final void setItemCount(int c) {
		this.itemCount = c;
	}

	public final String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public final void setThumbnailUrl(String thumbnailUrl2) {
		this.thumbnailUrl = thumbnailUrl2;
	}

	public final String getParentId() {
		return this.parentId;
	}

	public final void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public final String getOwnerName() {
		return ownerName;
	}

	public final void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public final String getExtra() {
		return extra;
	}

	public final void setExtra(String extra2) {
		this.extra = extra2;
	}

	public final String getId() {
		return this.title;
	}

	public final void setId(String id) {
		this.title = id;
	}

	public final String getLabel() {
		// A null label reads as an empty string, so callers need no null check.
		return this.label != null ? label : "";
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getSortKey() {
		return sortKey;
	}

	public final void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public final String getStatusText() {
		// A null status text reads as "error".
		return this.statusText != null ? statusText : "error";
	}

	public final void setStatusText(String statusText) {
		this.statusText = statusText;
	}

	public final String getMimeType() {
		return mimeType;
	}

	public final void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public final String getTypeName() {
		return this.typeName;
	}

	public final void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * parentId, ownerName, extra, thumbnailUrl and the phone, device and login fields are left
	 * untouched.
	 */
	public final void reset() {
		title = null;
		label = null;
		sortKey = null;
		statusText = null;
		typeName = null;
		mimeType = null;
		width = 0;
		height = 0;
		itemCount = 0;
		latitude = 0;
		longitude = 0;
		setChecked(false);
		// Uses 0 rather than null because getSortIndex unboxes the Integer.
		setSortIndex(0);
		setName(null);
		clearExtraData();
		groupName = null;
		id = null;
		sortOrder = 0;
		viewMode = 0;
		children.clear();
	}

	private String phone;
	private String deviceUuid;
	private boolean loggedIn;
	private int versionCode;

	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getDeviceUuid() {
		return deviceUuid;
	}

	public final void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public final void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
}
