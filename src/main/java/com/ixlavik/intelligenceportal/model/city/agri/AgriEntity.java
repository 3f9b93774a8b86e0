/*
 * Maps one farm-stay merchant record to the ORMLite table AgriEntity and is also
 * Java-Serializable. Every value except the key is a String, including counts, ratings and
 * coordinates, so nothing is parsed or checked on the way in or out. Fields marked @DatabaseField
 * become columns named after the fields themselves, so renaming a field renames its column. The
 * one list field, picids, has no annotation and so is kept only in memory and in serialized
 * copies, never in the table.
 */
package com.ixlavik.intelligenceportal.model.city.agri;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "AgriEntity")
public class AgriEntity implements Serializable {

	/**
	 * Keep this value unchanged while objects serialized earlier must still be read; the JVM
	 * rejects a stream whose version differs.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Returns the key ORMLite generates; on a new object it is the int default 0 until the DAO
	 * creates the row and fills it in.
	 */
	public int getID() {
		return ID;
	}

	/**
	 * Lets callers set the key by hand, which matters when updating or deleting an existing row,
	 * since ORMLite matches those by the id field.
	 */
	public void setID(int iD) {
		ID = iD;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * agricost is stored as text; convert it before any arithmetic.
	 */
	public String getAgricost() {
		return agricost;
	}

	public void setAgricost(String agricost) {
		this.agricost = agricost;
	}

	public String getAgridetailid() {
		return agridetailid;
	}

	public void setAgridetailid(String agridetailid) {
		this.agridetailid = agridetailid;
	}

	public String getAgriid() {
		return agriid;
	}

	public void setAgriid(String agriid) {
		this.agriid = agriid;
	}

	public String getAgriname() {
		return agriname;
	}

	public void setAgriname(String agriname) {
		this.agriname = agriname;
	}

	public String getAgriphone() {
		return agriphone;
	}

	public void setAgriphone(String agriphone) {
		this.agriphone = agriphone;
	}

	public String getAgriscope() {
		return agriscope;
	}

	public void setAgriscope(String agriscope) {
		this.agriscope = agriscope;
	}
	
	public String getAgritype() {
		return agritype;
	}

	public void setAgritype(String agritype) {
		this.agritype = agritype;
	}
	
	public String getCarpathinfo() {
		return carpathinfo;
	}

	public void setCarpathinfo(String carpathinfo) {
		this.carpathinfo = carpathinfo;
	}

	/**
	 * clickcount and favercount are numbers held as Strings, so an empty or non-numeric value
	 * passes through unchanged and parsing is up to the caller.
	 */
	public String getClickcount() {
		return clickcount;
	}

	public void setClickcount(String clickcount) {
		this.clickcount = clickcount;
	}

	
	public String getDetailinfo() {
		return detailinfo;
	}

	public void setDetailinfo(String detailinfo) {
		this.detailinfo = detailinfo;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getFavercount() {
		return favercount;
	}

	public void setFavercount(String favercount) {
		this.favercount = favercount;
	}

	/**
	 * goodlv, rnum, complenscore and reviewnum are likewise plain strings with no range or format
	 * enforced here.
	 */
	public String getGoodlv() {
		return goodlv;
	}

	public List<String> getPicids() {
		return picids;
	}

	public void setPicids(List<String> picids) {
		this.picids = picids;
	}

	public void setGoodlv(String goodlv) {
		this.goodlv = goodlv;
	}

	public String getIsnew() {
		return isnew;
	}

	public void setIsnew(String isnew) {
		this.isnew = isnew;
	}

	/**
	 * Latitude and longitude are strings; a caller doing distance math must parse both and handle
	 * null or blank values.
	 */
	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getMenuinfo() {
		return menuinfo;
	}

	public void setMenuinfo(String menuinfo) {
		this.menuinfo = menuinfo;
	}

	/**
	 * picid is one string column, independent of the picids list; setting one never updates the
	 * other.
	 */
	public String getPicid() {
		return picid;
	}

	public void setPicid(String picid) {
		this.picid = picid;
	}

	public String getProjectinfo() {
		return projectinfo;
	}

	public void setProjectinfo(String projectinfo) {
		this.projectinfo = projectinfo;
	}

	
	public String getRnum() {
		return rnum;
	}

	public void setRnum(String rnum) {
		this.rnum = rnum;
	}

	public String getShoptype() {
		return shoptype;
	}

	public void setShoptype(String shoptype) {
		this.shoptype = shoptype;
	}

	/**
	 * starttime and endtime are stored as given, with no format or ordering between them enforced.
	 */
	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	
	public String getComplenscore() {
		return complenscore;
	}

	public void setComplenscore(String complenscore) {
		this.complenscore = complenscore;
	}
	
	/**
	 * Both URL fields and introduction are stored as opaque strings; nothing here checks their
	 * form.
	 */
	public String getDrivingdirUrl() {
		return drivingdirUrl;
	}

	public void setDrivingdirUrl(String drivingdirUrl) {
		this.drivingdirUrl = drivingdirUrl;
	}
	

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	
	

	public String getIntroductionUrl() {
		return introductionUrl;
	}

	public void setIntroductionUrl(String introductionUrl) {
		this.introductionUrl = introductionUrl;
	}
	
	
	public String getReviewnum() {
		return reviewnum;
	}

	public void setReviewnum(String reviewnum) {
		this.reviewnum = reviewnum;
	}

	// ID主键
	@DatabaseField(generatedId = true)
	private int ID;
	//商户地址
	@DatabaseField
	private String address;	
	//人均消费
	@DatabaseField
	private String agricost;
	//农家详情id
	@DatabaseField
	private String agridetailid;	
	//农家 id
	@DatabaseField
	private String agriid;	
	//农家乐名称
	@DatabaseField
	private String agriname;	
	//商户电话
	@DatabaseField
	private String agriphone;	
	//详情
	@DatabaseField
	private String agriscope;
	//农家乐类型
	@DatabaseField
	private String agritype;	
	//周边信息
	@DatabaseField
	private String carpathinfo;
	//浏览数
	@DatabaseField
	private String clickcount;
	//项目说明
	@DatabaseField
	private String detailinfo;	
	//营业结束时间
	@DatabaseField
	private String endtime;	
	//收藏数
	@DatabaseField
	private String favercount;	
	//好评率
	@DatabaseField
	private String goodlv;	
	//是否新
	@DatabaseField
	private String isnew;
	//纬度
	@DatabaseField
	private String latitude;	
	//经度
	@DatabaseField
	private String longitude;
	//套餐广告语
	@DatabaseField
	private String menuinfo;	
	//图片id
	@DatabaseField
	private String picid;
	//图片列表
	private List<String> picids;
	//项目广告语
	@DatabaseField
	private String projectinfo;	
	//评论数量
	@DatabaseField
	private String reviewnum;
	//综合评分
	@DatabaseField
	private String rnum;	
	//商户级别
	@DatabaseField
	private String shoptype;
	//营业开始时间
	@DatabaseField
	private String starttime;	
	//整体评分
	@DatabaseField
	private String complenscore;	
	//路线url
	@DatabaseField
	private String drivingdirUrl;
	
	//商品描述文字
	@DatabaseField
	private String introduction;	
	//商品描述URL
	@DatabaseField
	private String introductionUrl;
}
