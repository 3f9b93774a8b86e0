package com.norvitia.ejt.base.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Hub data passed between components. The parcel order differs from the field declaration order
 * and is set by writeToParcel.
 */
public class TrafficHub implements Parcelable {
	/**
	 * address 地址信息
	 */
	String address;
	/**
	 * traffic_hub_id 交通号
	 */
	String traffic_hub_id;
	/**
	 * imgurl_big 图片地址
	 */
	String imgurl_big;
	/**
	 * blatitude纬度
	 */
	String blatitude;
	/**
	 * zip_code 邮编
	 */
	String zip_code;
	/**
	 * townb 乡镇信息
	 */
	String townb;
	/**
	 * highway_sn 沿线路南北
	 */
	String highway_sn;
	/**
	 * imgurl_small 小图信息
	 */
	String imgurl_small;
	/**
	 * city 城市
	 */
	String city;
	/**
	 * hutroad 胡同信息
	 */
	String hutroad;
	/**
	 * blongitude 经度
	 */
	String blongitude;
	/**
	 * info_ew 沿线路东西
	 */
	String info_ew;
	/**
	 * name 名称
	 */
	String name;
	/**
	 * szd 方位描述
	 */
	String szd;
	/**
	 * highway_ew 沿线路东西
	 */
	String highway_ew;
	/**
	 * info_sn 南北信息
	 */
	String info_sn;
	/**
	 * provinceb 省份
	 */
	String provinceb;
	/**
	 * countydist 地区
	 */
	String countydist;
	/**
	 * villageb 村庄
	 */
	String villageb;
	public String getTraffic_hub_id() {
		return traffic_hub_id;
	}

	public void setTraffic_hub_id(String traffic_hub_id) {
		this.traffic_hub_id = traffic_hub_id;
	}

	public String getImgurl_big() {
		return imgurl_big;
	}

	public void setImgurl_big(String imgurl_big) {
		this.imgurl_big = imgurl_big;
	}

	public String getBlatitude() {
		return blatitude;
	}

	public void setBlatitude(String blatitude) {
		this.blatitude = blatitude;
	}

	public String getZip_code() {
		return zip_code;
	}

	public void setZip_code(String zip_code) {
		this.zip_code = zip_code;
	}

	public String getTownb() {
		return townb;
	}

	public void setTownb(String townb) {
		this.townb = townb;
	}

	public String getHighway_sn() {
		return highway_sn;
	}

	public void setHighway_sn(String highway_sn) {
		this.highway_sn = highway_sn;
	}

	public String getImgurl_small() {
		return imgurl_small;
	}

	public void setImgurl_small(String imgurl_small) {
		this.imgurl_small = imgurl_small;
	}

	public String getHutroad() {
		return hutroad;
	}

	public void setHutroad(String hutroad) {
		this.hutroad = hutroad;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getBlongitude() {
		return blongitude;
	}

	public void setBlongitude(String blongitude) {
		this.blongitude = blongitude;
	}

	public String getInfo_ew() {
		return info_ew;
	}

	public void setInfo_ew(String info_ew) {
		this.info_ew = info_ew;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSzd() {
		return szd;
	}

	public void setSzd(String szd) {
		this.szd = szd;
	}

	public String getHighway_ew() {
		return highway_ew;
	}

	public void setHighway_ew(String highway_ew) {
		this.highway_ew = highway_ew;
	}

	public String getInfo_sn() {
		return info_sn;
	}

	public void setInfo_sn(String info_sn) {
		this.info_sn = info_sn;
	}

	public String getProvinceb() {
		return provinceb;
	}

	public void setProvinceb(String provinceb) {
		this.provinceb = provinceb;
	}

	public String getCountydist() {
		return countydist;
	}

	public void setCountydist(String countydist) {
		this.countydist = countydist;
	}

	public String getVillageb() {
		return villageb;
	}

	public void setVillageb(String villageb) {
		this.villageb = villageb;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// address is written twelfth, not first, even though it is declared first. Any reorder
		// must be mirrored in createFromParcel.
		dest.writeString(traffic_hub_id);// traffic_hub_id 交通号
		dest.writeString(imgurl_big);//imgurl_big 图片地址
		dest.writeString(blatitude);//blatitude 纬度
		dest.writeString(zip_code);//zip_code 邮编
		dest.writeString(townb);//townb 乡镇信息
		dest.writeString(highway_sn);//highway_sn 沿线路南北
		dest.writeString(imgurl_small);//imgurl_small 小图信息
		dest.writeString(hutroad);//hutroad 胡同信息
		dest.writeString(city);// city 城市
		dest.writeString(blongitude);//blongitude 经度
		dest.writeString(info_ew);//info_ew 沿线路东西
		dest.writeString(address);//address 地址信息
		dest.writeString(name);//name 名称
		dest.writeString(szd);//szd 方位描述
		dest.writeString(highway_ew);//highway_ew 沿线路东西
		dest.writeString(info_sn);//info_sn 南北信息
		dest.writeString(provinceb);//provinceb 省份
		dest.writeString(countydist);//countydist 地区
		dest.writeString(villageb);//villageb 村庄
	}

	public static final Creator<TrafficHub> CREATOR = new Creator<TrafficHub>() {

		@Override
		public TrafficHub[] newArray(int size) {
			return new TrafficHub[size];
		}

		@Override
		public TrafficHub createFromParcel(Parcel source) {
			// 读取顺序必须与 writeToParcel 的写入顺序一致
			TrafficHub t = new TrafficHub();
			t.traffic_hub_id = source.readString();//traffic_hub_id 交通号
			t.imgurl_big = source.readString();// imgurl_big 图片地址
			t.blatitude = source.readString();// blatitude 纬度
			t.zip_code = source.readString();// zip_code 邮编
			t.townb = source.readString();// townb 乡镇信息
			t.highway_sn = source.readString();// highway_sn 沿线路南北
			t.imgurl_small = source.readString();// imgurl_small 小图信息
			t.hutroad = source.readString();// hutroad 胡同信息
			t.city = source.readString();// city 城市
			t.blongitude = source.readString();// blongitude 经度
			t.info_ew = source.readString();// info_ew 沿线路东西
			t.address = source.readString();// address 地址信息
			t.name = source.readString();// name 名称
			t.szd = source.readString();// szd 方位描述
			t.highway_ew = source.readString();// highway_ew 沿线路东西
			t.info_sn = source.readString();// info_sn 南北信息
			t.provinceb = source.readString();// provinceb 省份
			t.countydist = source.readString();// countydist 地区
			t.villageb = source.readString();// villageb 村庄
			return t;
		}
	};
}
