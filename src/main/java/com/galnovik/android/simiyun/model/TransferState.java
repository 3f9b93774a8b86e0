/*
 * Holds the state of one session: account and server requests, session and upload tokens, a
 * cursor, index and count progress, phase and step markers, plus cached server settings. reset
 * returns the session part to its starting values while the counts and the server part stay as
 * they are.
 */
package com.galnovik.android.simiyun.model;

import com.galnovik.android.simiyun.server.ApiRequest;

public final class TransferState {
	/**
	 * accountInfo and activeRequest are separate ApiRequest slots: getAccountInfo reads the first,
	 * getServerInfo the second.
	 */
	private ApiRequest accountInfo = null;
	private String sessionKey = null;
	private String verifyCode = null;
	private long startTime = 0L;
	private String nextToken = null;
	private String uploadToken = null;
	private String cursor = null;
	private int currentIndex = 0;
	private int totalCount = 0;
	private int doneCount = 0;
	private int failedCount = 0;
	/**
	 * phase and enabledState start at 1, and reset puts them back to 1.
	 */
	private int phase = 1;
	private int enabledState = 1;
	private String ticket;
	private boolean running = false;
	private int step = 0;
	private boolean skipped = false;
	private int attempts = 0;

	/**
	 * totalCount, doneCount and failedCount are not cleared, nor are the server address, default
	 * server, active request, payload and the state ints below.
	 */
	public final void reset() {
		accountInfo = null;
		sessionKey = null;
		verifyCode = null;
		startTime = 0L;
		nextToken = null;
		uploadToken = null;
		cursor = null;
		phase = 1;
		enabledState = 1;
		// Zeroing currentIndex also makes getContactsSwitch read 0, while getSmsSwitch keeps
		// totalCount.
		currentIndex = 0;
		ticket = null;
		running = false;
		step = 0;
		skipped = false;
		attempts = 0;
	}

	public final void setCursor(String cursor) {
		this.cursor = cursor;
	}

	public final int getCurrentIndex() {
		return this.currentIndex;
	}

	/**
	 * currentIndex doubles as the contacts switch read by getContactsSwitch.
	 */
	public final void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public final int getTotalCount() {
		return this.totalCount;
	}

	/**
	 * totalCount doubles as the SMS switch, so setting it also changes getSmsSwitch.
	 */
	public final void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public final int getDoneCount() {
		return this.doneCount;
	}

	public final void setDoneCount(int doneCount) {
		this.doneCount = doneCount;
	}

	public final int getFailedCount() {
		return this.failedCount;
	}

	public final void setFailedCount(int failedCount) {
		this.failedCount = failedCount;
	}

	public final String getTicket() {
		return ticket;
	}

	public final void setTicket(String ticket2) {
		this.ticket = ticket2;
	}

	public final void setRunning(boolean running) {
		this.running = running;
	}

	public final int getStep() {
		return this.step;
	}

	/**
	 * Sets step to 1 rather than adding one, so a second call still leaves 1; only reset returns
	 * it to 0.
	 */
	public final void advanceStep() {
		this.step = 1;
	}

	public final void setSkipped(boolean skipped) {
		this.skipped = skipped;
	}

	public final int getEnabledState() {
		return this.enabledState;
	}

	/**
	 * Sets enabledState to 0; only reset brings it back, to 1.
	 */
	public final void disable() {
		this.enabledState = 0;
	}

	public final int getPhase() {
		return this.phase;
	}

	public final void setPhase(int phase) {
		this.phase = phase;
	}

	public final void setUploadToken(String uploadToken2) {
		this.uploadToken = uploadToken2;

	}

	public final void setStartTime(long startTime) {
		this.startTime = startTime;

	}

	public final void setNextToken(String nextToken) {
		this.nextToken = nextToken;
	}

	public final String getVerifyCode() {
		return verifyCode;
	}

	public final void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;

	}

	public final void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public final ApiRequest getAccountInfo() {
		return accountInfo;
	}

	public final void setAccountInfo(ApiRequest accountInfo) {
		this.accountInfo = accountInfo;
	}

	private String serverAddress;
	private String server;
	private ApiRequest activeRequest;
	private String payload;
	private int portalMode;
	private int encryptMode;
	private int hashType;
	private int appdataSwitch;
	private String storageType;
	private int entryState;
	private int loginState;
	private int serverState;
	private int syncState;
	private int uploadState;
	private int userType;

	public final String getServerAddress() {
		return serverAddress;
	}

	public final void setServerAddress(String serverAddress) {
		this.serverAddress = serverAddress;
	}

	// One cached server address under the names its callers use.
	public final String getServerUrl() {
		return serverAddress;
	}

	/**
	 * Writes the same field as setServerAddress, so the last of the two calls wins for all three
	 * getters.
	 */
	public final void setServerUrl(String serverUrl) {
		this.serverAddress = serverUrl;
	}

	public final String getServiceUrl() {
		return serverAddress;
	}

	public final String getServer() {
		return server;
	}

	public final void setDefaultServer(String server) {
		this.server = server;
	}

	/**
	 * Returns whatever setActiveRequest stored, not accountInfo.
	 */
	public final ApiRequest getServerInfo() {
		return activeRequest;
	}

	public final void setActiveRequest(ApiRequest activeRequest) {
		this.activeRequest = activeRequest;
	}

	public final void setPayload(String payload) {
		this.payload = payload;
	}

	public final int getPortalMode() {
		return portalMode;
	}

	public final int getEncryptMode() {
		return encryptMode;
	}

	public final int getHashType() {
		return hashType;
	}

	// The server's enableSms and enableContacts, which the server info stores as the total count
	// and the current index.
	public final int getSmsSwitch() {
		return totalCount;
	}

	public final int getContactsSwitch() {
		return currentIndex;
	}

	public final int getAppdataSwitch() {
		return appdataSwitch;
	}

	public final String getStorageType() {
		return storageType;
	}

	public final void setEntryState(int entryState) {
		this.entryState = entryState;
	}

	public final void setLoginState(int loginState) {
		this.loginState = loginState;
	}

	public final void setServerState(int serverState) {
		this.serverState = serverState;
	}

	public final void setSyncState(int syncState) {
		this.syncState = syncState;
	}

	public final void setUploadState(int uploadState) {
		this.uploadState = uploadState;
	}

	public final void setUserType(int userType) {
		this.userType = userType;
	}
}
