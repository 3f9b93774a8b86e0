/*
 * Holds transfer and session settings: network limits and timeouts, chunk and buffer sizes,
 * feature flags, device and server identity strings, sync bookmarks and the local database name
 * and version. The constructor and resetDefaults both put maxRetries, protocolVersion, enabled and
 * defaultTimeout to the same starting values, and resetDefaults also restores the feature flags
 * and zeroes the timeouts and limits. Several getters return a field other than their name:
 * getDeviceInfo and getAppSecret give osVersion, getAppKey gives deviceModel.
 */
package com.galnovik.android.simiyun.model;

import com.galnovik.android.simiyun.common.AppConstants;

public final class TransferConfig {
	private int timeoutSeconds;
	private int bufferSize;
	/**
	 * Set only by useDefaultChunkSize, which the constructor calls.
	 */
	private long chunkSizeBytes;
	private int threadLimit;
	private long maxFileSize;
	/**
	 * The three timeouts are longs, while timeoutSeconds is an int kept separately; resetDefaults
	 * zeroes all four.
	 */
	private long connectTimeout;
	private long readTimeout;
	private long writeTimeout;
	private int retryLimit;
	/**
	 * retryDelay is not touched by resetDefaults, unlike retryLimit.
	 */
	private int retryDelay = 0;
	private int maxRetries;
	private boolean enabled;
	private int protocolVersion = 1;
	/**
	 * platform, deviceModel, osVersion and deviceId read "unknown" until their setters run;
	 * resetDefaults does not restore them.
	 */
	private String platform = "unknown";
	private String deviceModel = "unknown";
	private String osVersion = "unknown";
	private String deviceId = "unknown";
	private int logLevel = 0;
	private boolean autoResume = true;
	private boolean keepAlive = true;
	private boolean secure = false;
	private boolean wifiOnly = false;
	private boolean compressEnabled = false;
	private boolean logging = false;
	private boolean dryRun = false;
	private boolean notifications = false;
	private boolean autoStart = true;
	private boolean retainOnExit = false;
	/**
	 * A plain count, independent of chunkSizeBytes; nothing here derives one from the other.
	 */
	private int chunkCount;
	private String cacheDir;
	private int defaultTimeout;
	private String tempDir;
	private String host;
	private String agent;
	private String token;
	private int mode;
	private int pollInterval;

	public TransferConfig() {
		super();
		this.protocolVersion = 1;
		// maxRetries has no initializer, so without this line it would read 0 rather than -1.
		this.maxRetries = -1;
		// enabled likewise has no initializer; both the constructor and resetDefaults set it true.
		this.enabled = true;
		// defaultTimeout starts from AppConstants.orderDesc, the same value resetDefaults puts
		// back.
		this.defaultTimeout = AppConstants.orderDesc;
		// uploads smaller than the chunk size go up whole, larger ones in chunks
		useDefaultChunkSize();
	}

	/**
	 * Restores the switches and zeroes the connect, read and write timeouts, thread limit, timeout
	 * seconds and retry limit; host, agent, token, directories, chunk size, buffer size, mode,
	 * compression, notifications and the device and sync fields keep their values.
	 */
	public final void resetDefaults() {
		this.autoResume = true;
		this.keepAlive = true;
		this.secure = false;
		this.wifiOnly = false;
		this.logging = false;
		this.dryRun = false;
		this.autoStart = true;
		this.protocolVersion = 1;
		this.maxRetries = -1;
		this.retainOnExit = false;
		connectTimeout = 0L;
		writeTimeout = 0L;
		readTimeout = 0L;
		threadLimit = 0;
		timeoutSeconds = 0;
		retryLimit = 0;
		this.enabled = true;
		this.defaultTimeout = AppConstants.orderDesc;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	public final void setRetryLimit(int retryLimit) {
		this.retryLimit = retryLimit;
	}

	public final int getThreadLimit() {
		return this.threadLimit;
	}

	public final void setThreadLimit(int maxConn) {
		this.threadLimit = maxConn;

	}

	public final void setTimeoutSeconds(int timeoutSeconds) {
		this.timeoutSeconds = timeoutSeconds;
	}

	public final int getBufferSize() {
		return bufferSize;
	}

	/**
	 * bufferSize stays 0 until this call, its only writer.
	 */
	public final void useSmallBuffer() {
		this.bufferSize = 8;
	}

	public final int getMode() {
		return mode;
	}

	/**
	 * mode stays 0 until this call, its only writer.
	 */
	public final void useDefaultMode() {
		this.mode = 4;

	}

	public final String getCacheDir() {
		return this.cacheDir;
	}

	public final void setCacheDir(String cacheDir) {
		this.cacheDir = cacheDir;
	}

	public final String getTempDir() {
		return this.tempDir;
	}

	public final void setTempDir(String tempDir) {
		this.tempDir = tempDir;
	}

	public final void setHost(String host) {
		this.host = host;

	}

	public final String getHost() {
		return this.host;
	}

	public final void setAgent(String agent) {
		this.agent = agent;

	}

	public final String getAgent() {
		return this.agent;
	}

	public final void setToken(String token) {
		this.token = token;

	}

	public final String getToken() {
		return this.token;
	}

	public final int getChunkCount() {
		return this.chunkCount;
	}

	public final void setChunkCount(int chunkSize) {
		this.chunkCount = chunkSize;
	}

	public final void disableAutoResume() {
		this.autoResume = false;
	}

	public final boolean isAutoResume() {
		return this.autoResume;
	}

	public final void disableKeepAlive() {
		this.keepAlive = false;
	}

	public final void setSecure(boolean secure) {
		this.secure = secure;

	}

	public final boolean isSecure() {
		return this.secure;
	}

	/**
	 * Compression can only be switched on here, and resetDefaults leaves it on once set.
	 */
	public final void enableCompression() {
		this.compressEnabled = true;
	}

	public final void enableLogging() {
		this.logging = true;
	}

	public final boolean isLogging() {
		return this.logging;
	}

	public final void enableRetainOnExit() {
		this.retainOnExit = true;
	}

	public final boolean isRetainOnExit() {
		return this.retainOnExit;
	}

	public final void setNotifications(boolean notifications) {
		this.notifications = notifications;

	}

	public final boolean isNotifications() {
		return this.notifications;
	}

	public final void setDryRun(boolean dryRun) {
		this.dryRun = dryRun;

	}

	public final boolean isDryRun() {
		return this.dryRun;
	}

	public final void setPollInterval(int pollInterval) {
		this.pollInterval = pollInterval;

	}

	public final int getPollInterval() {
		return this.pollInterval;
	}

	public final void setWifiOnly(boolean wifiOnly) {
		this.wifiOnly = wifiOnly;
	}

	public final boolean isWifiOnly() {
		return this.wifiOnly;
	}

	public final void setAutoStart(boolean autoStart) {
		this.autoStart = autoStart;
	}

	public final void setProtocolVersion(int b) {
		this.protocolVersion = b;

	}

	public final void setConnectTimeout(long l) {
		this.connectTimeout = l;

	}

	public final long getConnectTimeout() {
		return this.connectTimeout;
	}

	public final void setReadTimeout(long readTimeout) {
		this.readTimeout = readTimeout;

	}

	public final void setWriteTimeout(long writeTimeout) {
		this.writeTimeout = writeTimeout;

	}

	public final void setMaxRetries(int maxRetries) {
		this.maxRetries = maxRetries;

	}

	public final void setRetryDelay(int retryDelay) {
		this.retryDelay = retryDelay;
	}

	public final int getRetryDelay() {
		return this.retryDelay;
	}

	public final long getChunkSizeBytes() {
		return this.chunkSizeBytes;
	}

	public final void useDefaultChunkSize() {
		// With the field read as bytes, 209715200 is 200 × 1024 × 1024, so a 150 MiB file is under
		// it and a 300 MiB file over it.
		this.chunkSizeBytes = 209715200;
	}

	public final long getMaxFileSize() {
		return this.maxFileSize;
	}

	public final void setMaxFileSize(long maxFileSize) {
		this.maxFileSize = maxFileSize;

	}

	public final void setPlatform(String platform) {
		this.platform = platform;

	}

	public final void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public final String getDeviceModel() {
		return this.deviceModel;
	}

	public final void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;

	}

	public final String getDeviceId() {
		return this.deviceId;
	}

	public final void setDeviceId(String deviceId) {
		this.deviceId = deviceId;

	}

	public final void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}

	public final int getDefaultTimeout() {
		return this.defaultTimeout;
	}

	public final void setDefaultTimeout(int defaultTimeout) {
		this.defaultTimeout = defaultTimeout;
	}

	/**
	 * Login and sync state kept next to the settings; resetDefaults touches none of it.
	 */
	private boolean autoLogin;
	private boolean firstLogin = true;
	/**
	 * minThreads and maxThreads have getters only, so they stay 1 and 4.
	 */
	private int minThreads = 1;
	private int maxThreads = 4;
	private long lastContactSync;
	private long lastContactSyncId;
	private long lastSyncTime;
	private int lastSpeed;
	private boolean online;
	private boolean sdcardMounted;
	private boolean serverReachable;
	private int sortOrder;
	private int networkType;
	private long resumeThreshold;
	private String appVersion;
	private String currentAccountId;
	private boolean operationAllowed = true;

	/**
	 * Returns osVersion as set by setOsVersion, "unknown" before that.
	 */
	public final String getDeviceInfo() {
		return osVersion;
	}

	public final boolean isAutoLogin() {
		return autoLogin;
	}

	public final void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public final boolean isFirstLogin() {
		return firstLogin;
	}

	public final int getMinThreads() {
		return minThreads;
	}

	public final int getMaxThreads() {
		return maxThreads;
	}

	public final long getLastContactSync() {
		return lastContactSync;
	}

	/**
	 * lastContactSync and lastContactSyncId are separate bookmarks; setting one leaves the other
	 * unchanged.
	 */
	public final void setLastContactSync(long lastContactSync) {
		this.lastContactSync = lastContactSync;
	}

	public final long getLastContactSyncId() {
		return lastContactSyncId;
	}

	public final void setLastContactSyncId(long lastContactSyncId) {
		this.lastContactSyncId = lastContactSyncId;
	}

	public final long getLastSyncTime() {
		return lastSyncTime;
	}

	public final void setLastSyncTime(long lastSyncTime) {
		this.lastSyncTime = lastSyncTime;
	}

	public final void setLastSpeed(int lastSpeed) {
		this.lastSpeed = lastSpeed;
	}

	public final void setOnline(boolean online) {
		this.online = online;
	}

	/**
	 * Reads sdcardMounted, written by setSdcardMounted.
	 */
	public final boolean isSdCardAvailable() {
		return sdcardMounted;
	}

	public final void setSdcardMounted(boolean sdcardMounted) {
		this.sdcardMounted = sdcardMounted;
	}

	public final void setServerReachable(boolean serverReachable) {
		this.serverReachable = serverReachable;
	}

	public final void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public final int getNetworkType() {
		return networkType;
	}

	public final long getResumeThreshold() {
		return resumeThreshold;
	}

	public final String getAppVersion() {
		return appVersion;
	}

	public final String getCurrentAccountId() {
		return currentAccountId;
	}

	/** What the portal's login (ConfigBuilder) sends as its device name: the device's model. */
	public final String getAppKey() {
		return deviceModel;
	}

	/** What that login sends as its device info. */
	public final String getAppSecret() {
		// Routes through getDeviceInfo, so it returns osVersion.
		return getDeviceInfo();
	}

	public final boolean isOperationAllowed() {
		return operationAllowed;
	}

	private boolean suspended = false;

	/** Holds the queued transfers until the service is touched again. */
	public final void suspendTransfers() {
		this.suspended = true;
	}

	/**
	 * dbName and dbVersion are fixed at "simiyun.db" and 4, with getters only.
	 */
	private String dbName = "simiyun.db";
	private int dbVersion = 4;
	private int companyTabId;
	private int departmentTabId;
	private int projectTabId;
	private String accountId;
	private String accountName;

	public final String getDbName() {
		return dbName;
	}

	public final int getDbVersion() {
		return dbVersion;
	}

	public final void setCompanyTabId(int companyTabId) {
		this.companyTabId = companyTabId;
	}

	public final void setDepartmentTabId(int departmentTabId) {
		this.departmentTabId = departmentTabId;
	}

	public final void setProjectTabId(int projectTabId) {
		this.projectTabId = projectTabId;
	}

	public final String getAccountId() {
		return accountId;
	}

	public final String getAccountName() {
		return accountName;
	}

	/** A new database file: the next login is a first login. */
	public final void onDatabaseCreated() {
		this.firstLogin = true;
	}

	/** The cached file rows were dropped: the next sync starts from the beginning. */
	public final void onDatabaseUpgraded() {
		this.lastSyncTime = 0;
	}

	private int currentParentId;

	public final int getCurrentParentId() {
		return currentParentId;
	}
}
