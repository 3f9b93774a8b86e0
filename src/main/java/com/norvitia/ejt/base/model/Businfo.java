/*
 * Holds one reported vehicle position as nine strings and lets it travel between Android
 * components as a Parcelable. The strings are direction, coordinates, plate colour and number,
 * line, stop coordinates and report time. writeToParcel writes the nine fields in a fixed order,
 * and CREATOR reads them back in that same order into a new instance. The two lists must therefore
 * change together.
 */
package com.norvitia.ejt.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Businfo implements Parcelable {
	/**
	 * busdirection 车辆行驶方向
	 */
	String busdirection;
	/**
	 * latitude 车辆纬度
	 */
	String latitude;
	/**
	 * longitude 车辆经度
	 */
	String longitude;
	/**
	 * platecolor 车牌颜色
	 */
	String platecolor;
	/**
	 * vehiclenum 车牌号
	 */
	String vehiclenum;
	/**
	 * busline 所属线路
	 */
	String busline;
	/**
	 * 所属站点纬度
	 */
	String sitelat;
	/**
	 * 所属站点经度
	 */
	String sitelng;
	/**
	 * 上报时间 即当前车的时间
	 */
	String tstamp;

	public String getTstamp() {
		return tstamp;
	}

	public void setTstamp(String tstamp) {
		this.tstamp = tstamp;
	}

	public String getSitelat() {
		return sitelat;
	}

	public void setSitelat(String sitelat) {
		this.sitelat = sitelat;
	}

	public String getSitelng() {
		return sitelng;
	}

	public void setSitelng(String sitelng) {
		this.sitelng = sitelng;
	}

	public String getBusline() {
		return busline;
	}

	public void setBusline(String busline) {
		this.busline = busline;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getPlatecolor() {
		return platecolor;
	}

	public void setPlatecolor(String platecolor) {
		this.platecolor = platecolor;
	}

	public String getVehiclenum() {
		return vehiclenum;
	}

	public void setVehiclenum(String vehiclenum) {
		this.vehiclenum = vehiclenum;
	}

	public String getBusdirection() {
		return busdirection;
	}

	public void setBusdirection(String busdirection) {
		this.busdirection = busdirection;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parcel stores no field names, so this order is the layout itself. A new field must
		// be appended here and read at the same position in createFromParcel, or every later value
		// lands in the wrong field.
		dest.writeString(busdirection);
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeString(platecolor);
		dest.writeString(vehiclenum);
		dest.writeString(busline);
		dest.writeString(sitelat);
		dest.writeString(sitelng);
		dest.writeString(tstamp);
	}
	public static final Creator<Businfo> CREATOR = new Creator<Businfo>(){

		@Override
		public Businfo[] newArray(int size) {
			// Used when unparcelling arrays; the slots stay null until filled.
			return new Businfo[size];
		}

		@Override
		public Businfo createFromParcel(Parcel source) {
			// Fields are assigned directly rather than through setters; a field written as null
			// reads back as null.
			Businfo businfo = new Businfo();
			businfo.busdirection = source.readString();
			businfo.latitude = source.readString();
			businfo.longitude = source.readString();
			businfo.platecolor = source.readString();
			businfo.vehiclenum = source.readString();
			businfo.busline = source.readString();
			businfo.sitelat = source.readString();
			businfo.sitelng = source.readString();
			businfo.tstamp = source.readString();
			return businfo;
		}
	};
}
