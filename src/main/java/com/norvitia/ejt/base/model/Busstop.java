/*
 * Describes one stop on a line. It holds its identity (id, busname, direction), its name and type,
 * live data (bus count, distance in metres, ltime) and two coordinate pairs, blatitude/blongitude
 * and bslatitude/bslongitude. As a Parcelable, writeToParcel emits twelve values and CREATOR reads
 * them back in the same sequence. The two ints, distance and buscount, sit between the stop
 * coordinates and ltime.
 */
package com.norvitia.ejt.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Busstop implements Parcelable {
	/**
	 * id 本站点的标识参数
	 */
	String    id;
	/**
	 * busName 此参数是一个标识参数之一，与id、direction标识参数一起组成了一个站点的唯一标识
	 */
	String    busname;
	/**
	 * zhandianMing 站点名称
	 */
	String    sitename;
	/**
	 * fangXiang 此参数是站点标识参数之一，指某站点在整个公交线路上的上下行方向。
	 */
	String    direction;
	/**
	 * zhandianTp 本站点的类型标识参数
	 */
	String    sitetype;
	/**
	 * buscount 站点上有无消息（回报的buscount如果大于0说明此站有车），用于是否显示和自动提取公交响应消息之用
	 */
	int buscount;
	/**
	 * distance 到达最近站的距离，以米为单位
	 */
	int       distance    = 0;
	/**
	 * ltime 距起点站还有多少时间，以秒为单位
	 */
	String    ltime;
	/**
	 * blatitude 本站点所在纬度坐标
	 */
	String    blatitude;
	/**
	 * blongitude 本站点所在经度坐标
	 */
	String    blongitude;

	/**
	 * bslatitude and bslongitude are declared below their accessors, yet they travel like any
	 * other field, last in the parcel.
	 */
	public String getBslongitude() {
		return bslongitude;
	}

	public void setBslongitude(String bslongitude) {
		this.bslongitude = bslongitude;
	}

	public String getBslatitude() {
		return bslatitude;
	}

	public void setBslatitude(String bslatitude) {
		this.bslatitude = bslatitude;
	}

	String bslatitude;
	String bslongitude;

	public String getLtime() {
		return ltime;
	}

	public void setLtime(String ltime) {
		this.ltime = ltime;
	}

	/**
	 * Per the field note, a count above zero means a bus is at this stop; the default 0 means
	 * none.
	 */
	public int getBuscount() {
		return buscount;
	}

	public void setBuscount(int buscount) {
		this.buscount = buscount;
	}

	/**
	 * The initializer gives distance 0, so an unset distance reads as 0 metres.
	 */
	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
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
		dest.writeString(id);
		dest.writeString(busname);
		dest.writeString(sitename);
		dest.writeString(direction);
		dest.writeString(sitetype);
		dest.writeString(blatitude);
		dest.writeString(blongitude);
		// distance and then buscount go out with writeInt between blongitude and ltime.
		// createFromParcel must read them with readInt at the same spots, or ltime and the later
		// strings come back shifted.
		dest.writeInt(this.distance);
		dest.writeInt(this.buscount);
		dest.writeString(ltime);
		dest.writeString(bslatitude);
		dest.writeString(bslongitude);
	}

	public static final Creator<Busstop> CREATOR = new Creator<Busstop>() {

		@Override
		public Busstop[] newArray(int size) {
			return new Busstop[size];
		}

		@Override
		public Busstop createFromParcel(Parcel source) {
			// Every field is overwritten from the parcel, so the initial 0 for distance only
			// matters for instances built directly.
			Busstop busstop = new Busstop();
			busstop.id = source.readString();
			busstop.busname = source.readString();
			busstop.sitename = source.readString();
			busstop.direction = source.readString();
			busstop.sitetype = source.readString();
			busstop.blatitude = source.readString();
			busstop.blongitude = source.readString();
			busstop.distance = source.readInt();
			busstop.buscount = source.readInt();
			busstop.ltime = source.readString();
			busstop.bslatitude = source.readString();
			busstop.bslongitude = source.readString();
			return busstop;
		}
	};
}
