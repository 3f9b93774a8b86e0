package com.ixlavik.intelligenceportal.model.city.subway;

import java.util.List;

/**
 * 
 * 地铁路线-站点信息列表 <p>Description:
 * 该类为SubwaySite实体类的数组类。 用于拿到地铁站点信息。</p>
 */
public class SubwaySiteList {

	/**
	 * subwaySiteList
	 */
	private List<SubwaySite> subwaySiteList;

	/**
	 * ID
	 */
	private String id;

	/**
	 * lineColor
	 */
	private String lineColor;

	/**
	 * firstStartTime
	 */
	private String firstStartTime;

	/**
	 * lineFare
	 */
	private String lineFare;

	/**
	 * cycleTime
	 */
	private String cycleTime;

	/**
	 * lineDetailName
	 */
	private String lineDetailName;

	/**
	 * lastStartTime
	 */
	private String lastStartTime;

	/**
	 * lineSiteCount
	 */
	private String lineSiteCount;

	/**
	 * firstEndTime
	 */
	private String firstEndTime;

	/**
	 * lineLength
	 */
	private String lineLength;

	/**
	 * lastEndTime
	 */
	private String lastEndTime;

	/**
	 * lastSite
	 */
	private String lastSite;

	/**
	 * lineName
	 */
	private String lineName;

	/**
	 * firstSite
	 */
	private String firstSite;

	/**
	 * 获得ID
	 * 
	 * @return 返回ID
	 */
	public String getId() {
		// This class repeats the line fields of SubwayLine and adds the station list. When a field
		// is added, update both classes so the values can be copied between them.
		return id;
	}

	/**
	 * 设置ID数据
	 * 
	 * @param id
	 *            String类型
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 获得线路名称
	 * 
	 * @return 返回线路名称
	 */
	public String getLineName() {
		return lineName;
	}

	/**
	 * 设置线路名称
	 * 
	 * @param lineName
	 *            String类型
	 */
	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	/**
	 * 获得线路站点数量
	 * 
	 * @return 返回线路站点数量
	 */
	public String getLineSiteCount() {
		// The count is text, and it does not have to match the size of subwaySiteList.
		return lineSiteCount;
	}

	/**
	 * 设置线路站点数量
	 * 
	 * @param lineSiteCount
	 *            String类型
	 */
	public void setLineSiteCount(String lineSiteCount) {
		this.lineSiteCount = lineSiteCount;
	}

	/**
	 * 获得cycleTime
	 * 
	 * @return 返回cycleTime
	 */
	public String getCycleTime() {
		return cycleTime;
	}

	/**
	 * 设置cycleTime
	 * 
	 * @param cycleTime
	 *            String类型
	 */
	public void setCycleTime(String cycleTime) {
		this.cycleTime = cycleTime;
	}

	/**
	 * 获得firstEndTime
	 * 
	 * @return 返回firstEndTime
	 */
	public String getFirstEndTime() {
		return firstEndTime;
	}

	/**
	 * 设置firstEndTime
	 * 
	 * @param firstEndTime
	 *            String类型
	 */
	public void setFirstEndTime(String firstEndTime) {
		this.firstEndTime = firstEndTime;
	}

	/**
	 * 获得线路的第一站
	 * 
	 * @return 返回线路的第一站
	 */
	public String getFirstSite() {
		return firstSite;
	}

	/**
	 * 设置线路的第一站
	 * 
	 * @param firstSite
	 *            String类型
	 */
	public void setFirstSite(String firstSite) {
		this.firstSite = firstSite;
	}

	/**
	 * 获得首班到站开始时间
	 * 
	 * @return 返回首班到站开始时间
	 */
	public String getFirstStartTime() {
		return firstStartTime;
	}

	/**
	 * 设置首班到站开始时间
	 * 
	 * @param firstStartTime
	 *            String类型
	 */
	public void setFirstStartTime(String firstStartTime) {
		this.firstStartTime = firstStartTime;
	}

	/**
	 * 获得lastEndTime
	 * 
	 * @return 返回lastEndTime
	 */
	public String getLastEndTime() {
		// lastEndTime and firstEndTime are free text as given by the data source. No time format
		// is enforced.
		return lastEndTime;
	}

	/**
	 * 设置跑最后结束的时间
	 * 
	 * @param lastEndTime
	 *            String类型
	 */
	public void setLastEndTime(String lastEndTime) {
		this.lastEndTime = lastEndTime;
	}

	/**
	 * 获得lastSite
	 * 
	 * @return 返回lastSite
	 */
	public String getLastSite() {
		return lastSite;
	}

	/**
	 * 设置lastSite
	 * 
	 * @param lastSite
	 *            String类型
	 */
	public void setLastSite(String lastSite) {
		this.lastSite = lastSite;
	}

	/**
	 * 获得lastStartTime
	 * 
	 * @return 返回lastStartTime
	 */
	public String getLastStartTime() {
		return lastStartTime;
	}

	/**
	 * 设置lastStartTime
	 * 
	 * @param lastStartTime
	 *            String类型
	 */
	public void setLastStartTime(String lastStartTime) {
		this.lastStartTime = lastStartTime;
	}

	/**
	 * 获得专线色值
	 * 
	 * @return 返回专线色值
	 */
	public String getLineColor() {
		return lineColor;
	}

	/**
	 * 设置专属色值
	 * 
	 * @param lineColor
	 *            String类型
	 */
	public void setLineColor(String lineColor) {
		this.lineColor = lineColor;
	}

	/**
	 * 获得线路详细名字
	 * 
	 * @return 返回线路详细名字
	 */
	public String getLineDetailName() {
		return lineDetailName;
	}

	/**
	 * 设置详细名字
	 * 
	 * @param lineDetailName
	 *            String类型
	 */
	public void setLineDetailName(String lineDetailName) {
		this.lineDetailName = lineDetailName;
	}

	/**
	 * 获得线路费用
	 * 
	 * @return 返回线路费用
	 */
	public String getLineFare() {
		return lineFare;
	}

	/**
	 * 设置线路费用
	 * 
	 * @param lineFare
	 *            String类型
	 */
	public void setLineFare(String lineFare) {
		this.lineFare = lineFare;
	}

	/**
	 * 获得线路长度
	 * 
	 * @return 返回线路长度
	 */
	public String getLineLength() {
		return lineLength;
	}

	/**
	 * 设置线路长度
	 * 
	 * @param lineLength
	 *            String类型
	 */
	public void setLineLength(String lineLength) {
		this.lineLength = lineLength;
	}

	/**
	 * 获得地铁站点列表
	 * 
	 * @return 返回地铁站点列表
	 */
	public List<SubwaySite> getSubwaySiteList() {
		// Returns the stored list itself, in the order it was received. Apply the site comparators
		// to put it in order.
		return subwaySiteList;
	}

	/**
	 * 设置地铁站点列表
	 * 
	 * @param subwaySiteList
	 *            List列表类型
	 */
	public void setSubwaySiteList(List<SubwaySite> subwaySiteList) {
		// The list is kept by reference and not copied.
		this.subwaySiteList = subwaySiteList;
	}

}
