/*
 * Describes a bus line as seen from one stop: line name, direction, id, stop name, type and
 * sequence, stop coordinates, terminal names, and a distance in metres. Every field is a String
 * except nearestdist, which is an int. As a Parcelable, writeToParcel emits the ten strings and
 * then the int, and CREATOR reads them back in that order into a new instance.
 */
package com.norvitia.ejt.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Busline implements Parcelable {
	/**
	 * busName	这条公交线路的名称，如3A、6路、K21等
	 */
	String busname;
	/**
	 * fangXiang	表示本站ID所对应的本线路标识参数，如1、2等
	 */
	String direction;
	/**
	 * id	本交通线路的标识参数
	 */
    String id;
    /**
     * zhandianMing	站点名称（可用于显示在用户界面中）
     */
    String sitename;
    /**
     * zhandianTp	本站点的类型标识参数
     */
    String sitetype;
    /**
     * paiXu	站点的流水号
     */
    String sort;
    /**
     * blatitude	站点的纬度
     */
    String blatitude;
    /**
     * blongitude	站点的经度
     */
    String blongitude;
    /**
     * origin	线路起点站名称
     */
    String startsite;
    /**
     * desc	线路目的地站名称
     */
    String destsite;
	/**
	 * nearestDist	blatitude 与 blongitude 这一组坐标到最近站点坐标的直线距离，单位为米
	 */
    int nearestdist;

	/**
	 * nearestdist is a primitive, so it is 0 when never set and cannot mark a missing distance.
	 */
	public int getNearestdist() {
		return nearestdist;
	}

	public void setNearestdist(int nearestdist) {
		this.nearestdist = nearestdist;
	}

	public String getStartsite() {
		return startsite;
	}

	public void setStartsite(String startsite) {
		this.startsite = startsite;
	}

	public String getDestsite() {
		return destsite;
	}

	public void setDestsite(String destsite) {
		this.destsite = destsite;
	}

	public String getBlongitude() {
		return blongitude;
	}

	public void setBlongitude(String blongitude) {
		this.blongitude = blongitude;
	}

	public String getBlatitude() {
		return blatitude;
	}

	public void setBlatitude(String blatitude) {
		this.blatitude = blatitude;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getBusname() {
		return busname;
	}

	public void setBusname(String busname) {
		this.busname = busname;
	}

	public String getSitename() {
		return sitename;
	}

	public void setSitename(String sitename) {
		this.sitename = sitename;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getSitetype() {
		return sitetype;
	}

	public void setSitetype(String sitetype) {
		this.sitetype = sitetype;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match createFromParcel exactly. nearestdist goes last with writeInt and
		// must be read with readInt at that same position, because the parcel holds values only,
		// not names.
		dest.writeString(busname);
		dest.writeString(direction);
		dest.writeString(id);
		dest.writeString(sitename);
		dest.writeString(sitetype);
		dest.writeString(sort);
		dest.writeString(blatitude);
		dest.writeString(blongitude);
		dest.writeString(startsite);
		dest.writeString(destsite);
		dest.writeInt(nearestdist);
	}
	/**
	 * Parcelable needs this static CREATOR so the framework can rebuild a Busline, or an array of
	 * them, from a Parcel.
	 */
	public static final Creator<Busline> CREATOR = new Creator<Busline>() {

		@Override
		public Busline[] newArray(int size) {
			return new Busline[size];
		}

		@Override
		public Busline createFromParcel(Parcel source) {
			// Built with the default constructor, then every field is overwritten from the parcel
			// in write order.
			Busline busline = new Busline();
			busline.busname = source.readString();
			busline.direction = source.readString();
			busline.id = source.readString();
			busline.sitename = source.readString();
			busline.sitetype = source.readString();
			busline.sort = source.readString();
			busline.blatitude = source.readString();
			busline.blongitude = source.readString();
			busline.startsite = source.readString();
			busline.destsite = source.readString();
			busline.nearestdist = source.readInt();
			return busline;
		};
	};
}
