/*
 * A plain holder of one app's values: each getter returns its field as it stands, and each setter
 * overwrites it with no check, conversion or link to any other field. Fields never set keep Java
 * defaults: null for the strings and the tags array, 0 for status and both longs. None of the
 * fields is transient, so every value stored here is part of the serialized form.
 */
package com.cydavia.ssosdk.model;

/**
 * One app of the SSO app list, filled by AppService.parseAppList; createdAt and updatedAt hold the downloaded and total bytes while DownloadManager fetches it.
 */
public class AppData implements java.io.Serializable {
    private String label;
    private String description;
    private String subtitle;
    private String platform;
    private String sdkVersion;
    private String releaseChannel;
    private String minOsVersion;
    private String maxOsVersion;
    private String architecture;
    private String sha256;
    private String locale;
    private String signature;
    private String checksum;
    /**
     * Stored as given, like every string here; nothing checks that it is a URL or that it is
     * non-null.
     */
    private String downloadUrl;
    private String installerUrl;
    private String manifestUrl;
    private String expiresAt;
    private String region;
    private String tenant;
    private String userAgent;
    private String deviceId;
    /**
     * The token and key strings are plain fields with no special handling, so they are written out
     * with the rest when the object is serialized.
     */
    private String sessionToken;
    private String authToken;
    private String refreshToken;
    private String accessKey;
    private String appId;
    private String bundleId;
    private String category;
    private String appUrl;
    private String developerName;
    private String storeUrl;
    private String errorMessage;
    private String errorCode;
    private String iconUrl;
    private String payload;
    /**
     * Zero until set; no range of values is enforced here.
     */
    private int status;
    /**
     * A long, so byte counts beyond the int range fit; setting this field leaves createdAt
     * untouched, and the reverse.
     */
    private long updatedAt;
    private long createdAt;
    /**
     * The array itself is stored and returned, not a copy, so changing an element after setTags or
     * getTags changes this object's tags too.
     */
    private String[] tags;

    /**
     * Each setter accepts null, and a later getter then returns null.
     */
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public String getPlatform() { return platform; }
    public void setPlatform(String platform) { this.platform = platform; }
    public String getSdkVersion() { return sdkVersion; }
    public void setSdkVersion(String sdkVersion) { this.sdkVersion = sdkVersion; }
    public String getReleaseChannel() { return releaseChannel; }
    public void setReleaseChannel(String releaseChannel) { this.releaseChannel = releaseChannel; }
    public String getMinOsVersion() { return minOsVersion; }
    public void setMinOsVersion(String minOsVersion) { this.minOsVersion = minOsVersion; }
    public String getMaxOsVersion() { return maxOsVersion; }
    public void setMaxOsVersion(String maxOsVersion) { this.maxOsVersion = maxOsVersion; }
    public String getArchitecture() { return architecture; }
    public void setArchitecture(String architecture) { this.architecture = architecture; }
    public String getSha256() { return sha256; }
    public void setSha256(String sha256) { this.sha256 = sha256; }
    public String getLocale() { return locale; }
    public void setLocale(String locale) { this.locale = locale; }
    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
    public String getChecksum() { return checksum; }
    public void setChecksum(String checksum) { this.checksum = checksum; }
    public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    public String getInstallerUrl() { return installerUrl; }
    public void setInstallerUrl(String installerUrl) { this.installerUrl = installerUrl; }
    public String getManifestUrl() { return manifestUrl; }
    public void setManifestUrl(String manifestUrl) { this.manifestUrl = manifestUrl; }
    public String getExpiresAt() { return expiresAt; }
    public void setExpiresAt(String expiresAt) { this.expiresAt = expiresAt; }
    public String getRegion() { return region; }
    public void setRegion(String region) { this.region = region; }
    public String getTenant() { return tenant; }
    public void setTenant(String tenant) { this.tenant = tenant; }
    public String getUserAgent() { return userAgent; }
    public void setUserAgent(String userAgent) { this.userAgent = userAgent; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getSessionToken() { return sessionToken; }
    public void setSessionToken(String sessionToken) { this.sessionToken = sessionToken; }
    public String getAuthToken() { return authToken; }
    public void setAuthToken(String authToken) { this.authToken = authToken; }
    public String getRefreshToken() { return refreshToken; }
    public void setRefreshToken(String refreshToken) { this.refreshToken = refreshToken; }
    public String getAccessKey() { return accessKey; }
    public void setAccessKey(String accessKey) { this.accessKey = accessKey; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getBundleId() { return bundleId; }
    public void setBundleId(String bundleId) { this.bundleId = bundleId; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getAppUrl() { return appUrl; }
    public void setAppUrl(String appUrl) { this.appUrl = appUrl; }
    public String getDeveloperName() { return developerName; }
    public void setDeveloperName(String developerName) { this.developerName = developerName; }
    public String getStoreUrl() { return storeUrl; }
    public void setStoreUrl(String storeUrl) { this.storeUrl = storeUrl; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getPayload() { return payload; }
    public void setPayload(String payload) { this.payload = payload; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public long getUpdatedAt() { return updatedAt; }
    public void setUpdatedAt(long updatedAt) { this.updatedAt = updatedAt; }
    public long getCreatedAt() { return createdAt; }
    public void setCreatedAt(long createdAt) { this.createdAt = createdAt; }
    /**
     * Returns the same array instance that was passed to setTags.
     */
    public String[] getTags() { return tags; }
    public void setTags(String[] tags) { this.tags = tags; }
}
