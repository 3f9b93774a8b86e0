/*
 * A plain holder of one app's details: each getter returns its field and each setter overwrites
 * it, with no checks, conversions or links between fields. Strings, the screenshots array and the
 * metadata map stay null and the numbers stay 0 until they are set. None of the fields is
 * transient, so all of them, the map's entries included, go into the serialized form.
 */
package com.cydavia.ssosdk.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Details of one app, filled by AppService.loadAppDetail.
 */
public class AppDetail implements java.io.Serializable {
    private String subtitle;
    private String packageName;
    private String category;
    private String developer;
    private String ownerId;
    private String contentType;
    private String signature;
    private String hash;
    private String checksum;
    private String installUrl;
    private String manifestUrl;
    private String deepLink;
    private String thumbnailUrl;
    private String webUrl;
    private String contactEmail;
    private String privacyUrl;
    private String termsUrl;
    private String licenseKey;
    private String token;
    private String sessionId;
    private String region;
    private String title;
    private String timezone;
    private String storeId;
    private String tenantId;
    private String userId;
    /**
     * Kept as a string rather than a boolean, so its value is passed on exactly as set.
     */
    private String installed;
    private String maskedPsk;
    private String summary;
    private String author;
    private String publisher;
    private String version;
    private String iconUrl;
    private String platform;
    private String releaseNotes;
    private String lastUpdated;
    private String description;
    private String locale;
    /**
     * A plain int with no range check; 0 until set.
     */
    private int rating;
    /**
     * A long, separate from the int size field; neither one is derived from the other.
     */
    private long fileSize;
    private int size;
    private int downloadCount;
    private int reviewCount;
    /**
     * The array is stored and returned by reference, so changes to its elements are seen by every
     * holder of it.
     */
    private String[] screenshots;
    /**
     * The map is stored by reference; entries a caller adds after setMetadata also show up through
     * getMetadata.
     */
    private HashMap<String, String> metadata;

    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getDeveloper() { return developer; }
    public void setDeveloper(String developer) { this.developer = developer; }
    public String getOwnerId() { return ownerId; }
    public void setOwnerId(String ownerId) { this.ownerId = ownerId; }
    public String getContentType() { return contentType; }
    public void setContentType(String contentType) { this.contentType = contentType; }
    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
    public String getHash() { return hash; }
    public void setHash(String hash) { this.hash = hash; }
    public String getChecksum() { return checksum; }
    public void setChecksum(String checksum) { this.checksum = checksum; }
    public String getInstallUrl() { return installUrl; }
    public void setInstallUrl(String installUrl) { this.installUrl = installUrl; }
    public String getManifestUrl() { return manifestUrl; }
    public void setManifestUrl(String manifestUrl) { this.manifestUrl = manifestUrl; }
    public String getDeepLink() { return deepLink; }
    public void setDeepLink(String deepLink) { this.deepLink = deepLink; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
    public String getWebUrl() { return webUrl; }
    public void setWebUrl(String webUrl) { this.webUrl = webUrl; }
    public String getContactEmail() { return contactEmail; }
    public void setContactEmail(String contactEmail) { this.contactEmail = contactEmail; }
    public String getPrivacyUrl() { return privacyUrl; }
    public void setPrivacyUrl(String privacyUrl) { this.privacyUrl = privacyUrl; }
    public String getTermsUrl() { return termsUrl; }
    public void setTermsUrl(String termsUrl) { this.termsUrl = termsUrl; }
    public String getLicenseKey() { return licenseKey; }
    public void setLicenseKey(String licenseKey) { this.licenseKey = licenseKey; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getSessionId() { return sessionId; }
    public void setSessionId(String sessionId) { this.sessionId = sessionId; }
    public String getRegion() { return region; }
    public void setRegion(String region) { this.region = region; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTimezone() { return timezone; }
    public void setTimezone(String timezone) { this.timezone = timezone; }
    public String getStoreId() { return storeId; }
    public void setStoreId(String storeId) { this.storeId = storeId; }
    public String getTenantId() { return tenantId; }
    public void setTenantId(String tenantId) { this.tenantId = tenantId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getInstalled() { return installed; }
    public void setInstalled(String installed) { this.installed = installed; }
    public String getMaskedPsk() { return maskedPsk; }
    public void setMaskedPsk(String maskedPsk) { this.maskedPsk = maskedPsk; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getPublisher() { return publisher; }
    public void setPublisher(String publisher) { this.publisher = publisher; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getPlatform() { return platform; }
    public void setPlatform(String platform) { this.platform = platform; }
    public String getReleaseNotes() { return releaseNotes; }
    public void setReleaseNotes(String releaseNotes) { this.releaseNotes = releaseNotes; }
    public String getLastUpdated() { return lastUpdated; }
    public void setLastUpdated(String lastUpdated) { this.lastUpdated = lastUpdated; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getLocale() { return locale; }
    public void setLocale(String locale) { this.locale = locale; }
    public int getRating() { return rating; }
    public void setRating(int rating) { this.rating = rating; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
    public int getDownloadCount() { return downloadCount; }
    public void setDownloadCount(int downloadCount) { this.downloadCount = downloadCount; }
    public int getReviewCount() { return reviewCount; }
    public void setReviewCount(int reviewCount) { this.reviewCount = reviewCount; }
    public String[] getScreenshots() { return screenshots; }
    public void setScreenshots(String[] screenshots) { this.screenshots = screenshots; }
    public HashMap<String, String> getMetadata() { return metadata; }
    /**
     * No copy is made, and a null map is accepted as it is.
     */
    public void setMetadata(HashMap<String, String> metadata) { this.metadata = metadata; }
}
