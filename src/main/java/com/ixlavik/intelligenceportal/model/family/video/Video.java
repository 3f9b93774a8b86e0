/*
 * Carries the description of one monitoring terminal: identity, type codes, online state, feature
 * flags, location, LAN and UPnP addresses, and playback credentials. Every value is a public
 * String that defaults to null, including numeric codes, ports and coordinates. Each getter and
 * setter only reads or writes its own field, with no parsing, defaulting or checking. VideoBody
 * groups many of these into a list.
 */
package com.ixlavik.intelligenceportal.model.family.video;

/**
 * Because every field is public, code can bypass the accessors, and setting a field directly has
 * the same effect as calling its setter.
 */
public class Video {
	/**
	 * 设备鉴权key
	 */
	public String key;
	/**
	 * 跳转的设备类型
	 */
	public String IOSWidgetType;

	/**
	 * 终端ID 当 NetType=3 时， 此值为配置表中的devId
	 */
	public String devID;

	/**
	 * 通道名称，按格式拼放： ch1Name;ch2Name;…;ch16Name；以';' 分隔
	 */
	public String channelNames;

	/**
	 * 通道数
	 */
	public String channelNum;

	/**
	 * 终端名称
	 */
	public String devName;

	/**
	 * 终端类型 0, // 未支持终端 1, // PC 终端 2, // 摄像头 3, // 大眼睛终端 4, // 中兴PVR 终端5, // 大眼睛view私有终端 6,//移动监控终端
	 */
	public String devType;

	/**
	 * 网络类型 0, // 未知 1, // PPPoa 终端200,KY3039H/25H 2, // 路由器终端102 3,
	 * // 局域网内终端104//大眼睛NewKingCity 4, // 外网终端107 5, //
	 * 未知连接方式(该类型终端界面上不显示) 6, //直连终端
	 * 103//motorola322GT,大眼睛VStickPlus,大眼睛VStickPlus300w, KY3036P/32P}
	 */
	public String netType;

	/**
	 * 在线标识 0, // 不在线或者离线 1, // 在线 2, // 信任状态，只在路由类型终端中使用 3 //休眠
	 */
	public String onlineFlag;

	/**
	 * 终端最后修改时间（格式： YYYY-MM-DD HH:MM:SS）
	 */
	public String lastUpdateTime;

	/**
	 * 告警标识， 0 : 未开启 1 : 开启 如果此字段不存在，不支持告警功能
	 */
	public String alarmFlag;

	/**
	 * 控制标识， 0: 未开启 1 : 开启 如果此字段不存在，不支持控制功能
	 */
	public String cloudsControlFlag;

	/**
	 * 视频录像标识 : 0: 未开启 1 : 开启 如果此字段不存在，不支持录像功能
	 */
	public String captureVideoFlag;

	/**
	 * 图像抓拍标识: 0 : 未开启 1 : 开启 如果此字段不存在，不支持抓拍功能
	 */
	public String captureImageFlag;

	/**
	 * 本地存储标识 ： 0: 未开启 1 : 开启 如果此字段不存在，不支持本地存储功能
	 */
	public String localStoreFlag;

	/**
	 * 互联宝盒存储标识
	 */
	public String estoreFlag;

	/**
	 * 安装位置
	 */
	public String installLocation;

	/**
	 * 经度
	 */
	public String longgitude;

	/**
	 * 纬度
	 */
	public String latitude;

	/**
	 * 路由器类型： 0:华为 1: 中兴 2 :天邑 3:烽火
	 */
	public String widgetType;

	/**
	 * UPNP外网ip
	 */
	public String upnpIP;

	/**
	 * UPNP外网端口 如果网络类型为直连，则此端口 为大眼睛终端提供的端口
	 */
	public String upnpPort;

	/**
	 * 局域网IP
	 */
	public String localIP;

	/**
	 * 局域网端口
	 */
	public String localPort;

	/**
	 * 互联宝盒局域网端口
	 */
	public String kyStorageLanPort;

	/**
	 * 互联宝盒广域网端口
	 */
	public String kyStorageWanPort;

	/**
	 * sdk upnp 端口。sdk 通过upnp 协议映射的当前sdk 的端口
	 */
	public String sdkUpnpPort;

	/**
	 * SDK 的播放Ip 。UPNP 取upnpIP 字段 局域网取localIP 字段
	 */
	public String sdkPlayIP;

	/**
	 * SDK 的播放Port。UPNP 取upnpPort 字段 局域网取localPort 字段
	 */
	public String sdkPlayPort;

	/**
	 * SDK 播放鉴权信息 Account:MD5(DevId +sessionRandom)
	 */
	public String sdkPlayAccount;

	/**
	 * SDK 播放鉴权信息Password:Base64(sessionToken + devId)
	 */
	public String sdkPlayPassword;

	/**
	 * 移动侦测标识：0: 未开启 1 : 开启
	 */
	public String motionDetectionFlag;

	/**
	 * 红外侦测标识：0 : 未开启 1 : 开启
	 */
	public String infraredDetectionFlag;

	/**
	 * 手动告警标识：0 : 未开启 1 : 开启
	 */
	public String manualAlarmFlag;

	/**
	 * DIDO告警标识：0 : 未开启 1 : 开启
	 */
	public String DIDOAlarmFlag;

	/**
	 * 是否拥有分享权限，“0”：否， “1”：是
	 */
	public String shareFlag;

	/**
	 * Returns the raw joined string and leaves splitting on ';' to the caller; for example,
	 * "Door;Yard" yields two names.
	 */
	public String getChannelNames() {
		return channelNames;
	}

	public void setChannelNames(String channelNames) {
		this.channelNames = channelNames;
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	/**
	 * This is a String, not an int, and Integer.parseInt on it throws NumberFormatException when
	 * it is null or not digits, so callers must guard the conversion.
	 */
	public String getChannelNum() {
		return channelNum;
	}

	public void setChannelNum(String channelNum) {
		this.channelNum = channelNum;
	}

	public String getDevName() {
		return devName;
	}

	public void setDevName(String devName) {
		this.devName = devName;
	}

	/**
	 * Codes are compared as text, so "2" must be matched with equals rather than ==, and a null
	 * value matches none of them.
	 */
	public String getDevType() {
		return devType;
	}

	public void setDevType(String devType) {
		this.devType = devType;
	}

	/**
	 * Compare with "3".equals(getNetType()) rather than the reverse, because the reverse throws
	 * NullPointerException when the field was never set.
	 */
	public String getNetType() {
		return netType;
	}

	public void setNetType(String netType) {
		this.netType = netType;
	}

	/**
	 * Nothing here rejects values outside the documented codes, so an unexpected code simply
	 * passes through to the caller.
	 */
	public String getOnlineFlag() {
		return onlineFlag;
	}

	public void setOnlineFlag(String onlineFlag) {
		this.onlineFlag = onlineFlag;
	}

	/**
	 * The fixed-width, zero-padded format means plain String.compareTo orders two timestamps the
	 * same way as the times they represent.
	 */
	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	/**
	 * Returning the field untouched keeps null distinct from "0", which callers need in order to
	 * tell an unsupported feature from a disabled one.
	 */
	public String getAlarmFlag() {
		return alarmFlag;
	}

	public void setAlarmFlag(String alarmFlag) {
		this.alarmFlag = alarmFlag;
	}

	public String getCloudsControlFlag() {
		return cloudsControlFlag;
	}

	public void setCloudsControlFlag(String cloudsControlFlag) {
		this.cloudsControlFlag = cloudsControlFlag;
	}

	public String getCaptureVideoFlag() {
		return captureVideoFlag;
	}

	public void setCaptureVideoFlag(String captureVideoFlag) {
		this.captureVideoFlag = captureVideoFlag;
	}

	public String getCaptureImageFlag() {
		return captureImageFlag;
	}

	public void setCaptureImageFlag(String captureImageFlag) {
		this.captureImageFlag = captureImageFlag;
	}

	public String getLocalStoreFlag() {
		return localStoreFlag;
	}

	public void setLocalStoreFlag(String localStoreFlag) {
		this.localStoreFlag = localStoreFlag;
	}

	public String getEstoreFlag() {
		return estoreFlag;
	}

	public void setEstoreFlag(String estoreFlag) {
		this.estoreFlag = estoreFlag;
	}

	public String getInstallLocation() {
		return installLocation;
	}

	public void setInstallLocation(String installLocation) {
		this.installLocation = installLocation;
	}

	/**
	 * The accessor pair keeps the field's spelling, so the property is named longgitude wherever
	 * names are derived from getters and setters.
	 */
	public String getLonggitude() {
		return longgitude;
	}

	public void setLonggitude(String longgitude) {
		this.longgitude = longgitude;
	}

	/**
	 * Like longgitude, this is stored as text, and Double.parseDouble throws NullPointerException
	 * on null and NumberFormatException on non-numeric text.
	 */
	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getWidgetType() {
		return widgetType;
	}

	public void setWidgetType(String widgetType) {
		this.widgetType = widgetType;
	}

	public String getUpnpIP() {
		return upnpIP;
	}

	public void setUpnpIP(String upnpIP) {
		this.upnpIP = upnpIP;
	}

	/**
	 * The port is kept as text, like localPort, sdkUpnpPort and the storage ports, and each must
	 * be parsed to an int before it can be used as a port.
	 */
	public String getUpnpPort() {
		return upnpPort;
	}

	public void setUpnpPort(String upnpPort) {
		this.upnpPort = upnpPort;
	}

	public String getLocalIP() {
		return localIP;
	}

	public void setLocalIP(String localIP) {
		this.localIP = localIP;
	}

	public String getLocalPort() {
		return localPort;
	}

	public void setLocalPort(String localPort) {
		this.localPort = localPort;
	}

	public String getKyStorageLanPort() {
		return kyStorageLanPort;
	}

	public void setKyStorageLanPort(String kyStorageLanPort) {
		this.kyStorageLanPort = kyStorageLanPort;
	}

	public String getKyStorageWanPort() {
		return kyStorageWanPort;
	}

	public void setKyStorageWanPort(String kyStorageWanPort) {
		this.kyStorageWanPort = kyStorageWanPort;
	}

	public String getSdkUpnpPort() {
		return sdkUpnpPort;
	}

	public void setSdkUpnpPort(String sdkUpnpPort) {
		this.sdkUpnpPort = sdkUpnpPort;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * The setter only stores what the caller passes; nothing in this class fills the value from
	 * upnpIP or localIP, so the code that builds a Video must choose and set it.
	 */
	public String getSdkPlayIP() {
		return sdkPlayIP;
	}

	public void setSdkPlayIP(String sdkPlayIP) {
		this.sdkPlayIP = sdkPlayIP;
	}

	public String getSdkPlayPort() {
		return sdkPlayPort;
	}

	public void setSdkPlayPort(String sdkPlayPort) {
		this.sdkPlayPort = sdkPlayPort;
	}

	/**
	 * The sessionRandom and sessionToken named in the field comments are the values
	 * LoginUtils.saveLoginStatus passes to IpApplication; this class stores only the finished
	 * strings.
	 */
	public String getSdkPlayAccount() {
		return sdkPlayAccount;
	}

	public void setSdkPlayAccount(String sdkPlayAccount) {
		this.sdkPlayAccount = sdkPlayAccount;
	}

	public String getSdkPlayPassword() {
		return sdkPlayPassword;
	}

	public void setSdkPlayPassword(String sdkPlayPassword) {
		this.sdkPlayPassword = sdkPlayPassword;
	}

	public String getIOSWidgetType() {
		return IOSWidgetType;
	}

	/**
	 * The parameter differs from the field only in case, so the bare assignment reaches the field
	 * without needing this.
	 */
	public void setIOSWidgetType(String iOSWidgetType) {
		IOSWidgetType = iOSWidgetType;
	}

	public String getMotionDetectionFlag() {
		return motionDetectionFlag;
	}

	public void setMotionDetectionFlag(String motionDetectionFlag) {
		this.motionDetectionFlag = motionDetectionFlag;
	}

	public String getInfraredDetectionFlag() {
		return infraredDetectionFlag;
	}

	public void setInfraredDetectionFlag(String infraredDetectionFlag) {
		this.infraredDetectionFlag = infraredDetectionFlag;
	}

	public String getManualAlarmFlag() {
		return manualAlarmFlag;
	}

	public void setManualAlarmFlag(String manualAlarmFlag) {
		this.manualAlarmFlag = manualAlarmFlag;
	}

	public String getDIDOAlarmFlag() {
		return DIDOAlarmFlag;
	}

	/**
	 * This follows the same pattern as setIOSWidgetType: dIDOAlarmFlag and DIDOAlarmFlag are
	 * distinct identifiers, so the assignment targets the field.
	 */
	public void setDIDOAlarmFlag(String dIDOAlarmFlag) {
		DIDOAlarmFlag = dIDOAlarmFlag;
	}

	/**
	 * The field holds "0" or "1", and "1".equals(getShareFlag()) is false for null, so an unset
	 * flag reads as no share permission.
	 */
	public String getShareFlag() {
		return shareFlag;
	}

	public void setShareFlag(String shareFlag) {
		this.shareFlag = shareFlag;
	}

}
