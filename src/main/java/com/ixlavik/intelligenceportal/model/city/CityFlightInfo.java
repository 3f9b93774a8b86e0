/*
 * Carries one flight record as plain Strings with no parsing, validation or derived values. Two
 * independent groups of fields coexist: the commented camelCase ones such as company and
 * startTime, and underscore-named ones such as start_time, start_air and the shift_* series. Every
 * field is public, so callers may bypass the accessors. Each accessor touches only its own field,
 * so filling one group never populates the other, and a reader must use whichever group the writer
 * filled.
 */
package com.ixlavik.intelligenceportal.model.city;

/**
 * 城市应用：首页-城市信息-机票-飞机信息 实体类
 */
public class CityFlightInfo {
	public String company;//航空公司
	public String airlineCode;//航空公司编码
	public String startDrome;//起飞机场
	public String arriveDrome;//到达机场
	public String startTime;//起飞时间
	public String arriveTime;//降落时间
	public String mode;//机型
	public String realtimeState;//实时状态
	public String airlineStop;//经停站
	
	/**
	 * Separate from startTime above; nothing keeps the two in step, so read the one that was
	 * actually set.
	 */
	public String start_time;
	 public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	/**
	 * start_air and air_num are declared below their accessors, which Java allows; moving the
	 * declarations changes nothing.
	 */
	public String getStart_air() {
		return start_air;
	}
	public void setStart_air(String start_air) {
		this.start_air = start_air;
	}
	public String getAir_num() {
		return air_num;
	}
	public void setAir_num(String air_num) {
		this.air_num = air_num;
	}
	/**
	 * Public like every field here, so a direct assignment skips the setter entirely.
	 */
	public String start_air;
	 public String air_num;
	 /**
	  * The numbered shift_* accessors come in a 1 group and a 2 group (time, air, num), and each
	  * reads or writes only its own field.
	  */
	 public String getShift_time1() {
		return shift_time1;
	}
	public void setShift_time1(String shift_time1) {
		this.shift_time1 = shift_time1;
	}
	public String getShift_air1() {
		return shift_air1;
	}
	public void setShift_air1(String shift_air1) {
		this.shift_air1 = shift_air1;
	}
	public String getShift_num1() {
		return shift_num1;
	}
	public void setShift_num1(String shift_num1) {
		this.shift_num1 = shift_num1;
	}
	public String getShift_time2() {
		return shift_time2;
	}
	public void setShift_time2(String shift_time2) {
		this.shift_time2 = shift_time2;
	}
	/**
	 * Returns shift_time, a field distinct from shift_time1 and shift_time2; it is not computed
	 * from them.
	 */
	public String getShift_time() {
		return shift_time;
	}
	public void setShift_time(String shift_time) {
		this.shift_time = shift_time;
	}
	public String getShift_air2() {
		return shift_air2;
	}
	public void setShift_air2(String shift_air2) {
		this.shift_air2 = shift_air2;
	}
	public String getShift_num2() {
		return shift_num2;
	}
	public void setShift_num2(String shift_num2) {
		this.shift_num2 = shift_num2;
	}
	/**
	 * chg_lan and chg_lan_date are two separate strings; setting one leaves the other null until
	 * set.
	 */
	public String getChg_lan() {
		return chg_lan;
	}
	public void setChg_lan(String chg_lan) {
		this.chg_lan = chg_lan;
	}
	public String getChg_lan_date() {
		return chg_lan_date;
	}
	public void setChg_lan_date(String chg_lan_date) {
		this.chg_lan_date = chg_lan_date;
	}
	/**
	 * The companion of real_lan is real_lan_data, not a _date name like chg_lan_date, so match the
	 * exact spelling when copying values across.
	 */
	public String getReal_lan() {
		return real_lan;
	}
	public void setReal_lan(String real_lan) {
		this.real_lan = real_lan;
	}
	public String getReal_lan_data() {
		return real_lan_data;
	}
	public void setReal_lan_data(String real_lan_data) {
		this.real_lan_data = real_lan_data;
	}
	/**
	 * The four shift_statu_* strings are independent; nothing here stops several being set at once
	 * or requires any of them.
	 */
	public String getShift_statu_cal() {
		return shift_statu_cal;
	}
	public void setShift_statu_cal(String shift_statu_cal) {
		this.shift_statu_cal = shift_statu_cal;
	}
	public String getShift_statu_lte() {
		return shift_statu_lte;
	}
	public void setShift_statu_lte(String shift_statu_lte) {
		this.shift_statu_lte = shift_statu_lte;
	}
	public String getShift_statu_rch() {
		return shift_statu_rch;
	}
	public void setShift_statu_rch(String shift_statu_rch) {
		this.shift_statu_rch = shift_statu_rch;
	}
	public String getShift_statu_ing() {
		return shift_statu_ing;
	}
	public void setShift_statu_ing(String shift_statu_ing) {
		this.shift_statu_ing = shift_statu_ing;
	}
	/**
	 * Field declarations for the underscore group sit here, after their accessors; all start as
	 * null.
	 */
	public String chg_lan;
	 public String chg_lan_date;
	 public String real_lan;
	 public String real_lan_data;
	 public String shift_statu_cal;
	 public String shift_statu_lte;
	 public String shift_statu_rch;
	 public String shift_statu_ing;
	 public String shift_time1;
	 public String shift_air1;
	 public String shift_num1;
	 public String shift_time2;
	 public String shift_time;
	 public String shift_air2;
	 public String shift_num2;
	/**
	 * Accessors for the camelCase fields declared at the top of the class.
	 */
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getAirlineCode() {
		return airlineCode;
	}
	public void setAirlineCode(String airlineCode) {
		this.airlineCode = airlineCode;
	}
	public String getStartDrome() {
		return startDrome;
	}
	public void setStartDrome(String startDrome) {
		this.startDrome = startDrome;
	}
	public String getArriveDrome() {
		return arriveDrome;
	}
	public void setArriveDrome(String arriveDrome) {
		this.arriveDrome = arriveDrome;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getArriveTime() {
		return arriveTime;
	}
	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public String getRealtimeState() {
		return realtimeState;
	}
	public void setRealtimeState(String realtimeState) {
		this.realtimeState = realtimeState;
	}
	public String getAirlineStop() {
		return airlineStop;
	}
	public void setAirlineStop(String airlineStop) {
		this.airlineStop = airlineStop;
	}
	
	
}
