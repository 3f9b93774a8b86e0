/*
 * Describes one file entry or transfer job on top of BaseInfo: its local and remote paths, server
 * id, size, checksum, version and timestamps, plus progress, speed, retry and pause or cancel
 * state. It is filled from a server FileListResponse (constructor or updateFrom) or from a local
 * path and a backup path, and the file name is derived from the local path. equals and hashCode
 * treat two tasks with the same id and the same path, ignoring case, as one.
 */
package com.galnovik.android.simiyun.model;

import com.e.api.FileListResponse;
import com.galnovik.android.simiyun.util.PathUtil;

import java.io.File;
import java.util.Date;

public final class TransferTask extends BaseInfo {
	/**
	 * status is -1 for a default-built task and 0 for one made from a local and backup path.
	 */
	private int status = -1;
	private int priority = 0;
	private String localPath = null;
	private String fileName = null;
	private String sourceName = null;
	/**
	 * owner starts as an empty string; the response constructor copies the response's owner as is,
	 * while updateFrom keeps the old owner when the response has null.
	 */
	private String owner = "";
	private long expectedSize = 0;
	private String version = null;
	private long modifiedTime = 0;
	private String checksum = null;
	private long fileId = 0;
	private boolean directory = false;
	private String backupLevel = null;
	private boolean shared = false;
	private String thumbnailPath = null;
	private String previewPath = null;
	private String backupPath = null;
	private int concurrency = 1;
	private int retryCount;
	private long totalBytes;
	private String remoteDir = null;
	private boolean started = false;
	private boolean paused = false;
	private boolean canceled = false;
	private long bytesDone;
	private int progress = 0;
	private boolean deleted = false;
	private int speed = 0;
	private long offset = 0;
	private boolean selected = false;
	private String displayName = "";
	private int maxConnections = 4;
	private String previousFileName = null;
	private String previousPath = null;
	private int state = 0;
	private int errorCode = 0;
	private String url = null;
	private String errorMessage;

	public TransferTask() {
		super();
	}

	/**
	 * Copies the response fields directly with no null checks, unlike updateFrom, and then derives
	 * fileName from path, so res.path must not be null.
	 */
	public TransferTask(FileListResponse res) {
		super();
		this.localPath = res.path;
		this.sourceName = res.sourceName;
		this.owner = res.owner;
		this.expectedSize = res.bytes;
		this.fileId = res.id;
		this.shared = res.shared;
		this.directory = res.isDir;
		this.checksum = res.hash;
		// A version of 0 is kept as null; 5 becomes "5".
		if (res.version == 0L)
			this.version = null;
		else
			this.version = String.valueOf(res.version);
		this.modifiedTime = new Date(res.modified).getTime();
		this.offset = res.offset;
		this.displayName = res.displayName;
		this.url = res.url;
		updateFileNameFromLocalPath();
	}

	/**
	 * Stores the path as given without normalizing it and leaves fileName null, so isImage reads
	 * false until a name is set.
	 */
	public TransferTask(String localPath2, String bPath) {
		super();
		this.status = 0;
		this.localPath = localPath2;
		this.sourceName = "simiyun";
		this.backupLevel = "back_up_level";
		this.backupPath = bPath;
		this.fileId = 1;

	}

	public final boolean isSelected() {
		return this.selected;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final long getOffset() {
		return offset;
	}

	public final void setOffset(long fileOffset) {
		this.offset = fileOffset;
	}

	public final boolean isPaused() {
		return paused;
	}

	public final void setPaused(boolean paused) {
		this.paused = paused;
	}

	public final boolean isCanceled() {
		return canceled;
	}

	public final void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}

	public final String getErrorMessage() {
		return errorMessage;
	}

	public final void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public final long getTotalBytes() {
		return totalBytes;
	}

	public final void setTotalBytes(long totalBytes) {
		// Non-positive sizes are ignored: after setTotalBytes(100), setTotalBytes(0) still leaves
		// 100.
		if (totalBytes > 0) {
			this.totalBytes = totalBytes;
		}
	}

	public final boolean isShared() {
		return shared;
	}

	public final void setShared(boolean shared) {
		this.shared = shared;
	}

	public final String getRemoteDir() {
		return remoteDir;
	}

	public final void setRemoteDir(String remoteDir) {
		this.remoteDir = remoteDir;
	}

	public final long getBytesDone() {
		return bytesDone;
	}

	public final void setBytesDone(long bytesDone) {
		this.bytesDone = bytesDone;
	}

	public final void resetStarted() {
		this.started = false;
	}

	public final int getStatus() {
		return this.status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final int getPriority() {
		return this.priority;
	}

	public final void setPriority(int priority) {
		this.priority = priority;
	}

	public final int getConcurrency() {
		return concurrency;
	}

	public final void setConcurrency(int concurrency) {
		this.concurrency = concurrency;
	}

	public final void setProgress(int progress) {
		this.progress = progress;
	}

	public final int getProgress() {
		return progress;
	}

	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public final String getFileName() {
		return fileName;
	}

	public final String getVersion() {
		return version;
	}

	public final void setVersion(String version) {
		this.version = version;
	}

	public final int getRetryCount() {
		return retryCount;
	}

	public final void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public final String getBackupLevel() {
		return backupLevel;
	}

	public final void setBackupLevel(String backupLevel) {
		this.backupLevel = backupLevel;
	}

	public final long getFileId() {
		return fileId;
	}

	public final void setFileId(long fileId) {
		this.fileId = fileId;
	}

	public final String getLocalPath() {
		return localPath;
	}

	public final void setLocalPath(String localPath) {
		// Only this setter and setBackupPath normalize slashes; the constructors and updateFrom
		// store paths as received.
		String path = PathUtil.normalizeSlashes(localPath);
		this.localPath = path;
	}

	public final void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public final String getSourceName() {
		return sourceName;
	}

	public final boolean isDirectory() {
		return directory;
	}

	public final void setDirectory(boolean directory) {
		this.directory = directory;
	}

	public final void setOwner(String owner) {
		this.owner = owner;
	}

	public final String getOwner() {
		return owner;
	}

	public final void setExpectedSize(long size) {
		this.expectedSize = size;
	}

	public final long getExpectedSize() {
		return this.expectedSize;
	}

	public final void setModifiedTime(long millis) {
		this.modifiedTime = millis;
	}

	public final long getModifiedTime() {
		return modifiedTime;
	}

	public final void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public final String getChecksum() {
		return checksum;
	}

	public final String getThumbnailPath() {
		return thumbnailPath;
	}

	public final void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public final String getPreviewPath() {
		return previewPath;
	}

	public final void setPreviewPath(String previewPath) {
		this.previewPath = previewPath;
	}

	public final String getBackupPath() {
		return backupPath;
	}

	public final void setBackupPath(String backupPath) {
		// Also re-normalizes localPath, then stores backupPath itself unnormalized.
		String path = PathUtil.normalizeSlashes(localPath);
		this.localPath = path;
		this.backupPath = backupPath;
	}

	public final boolean isDeleted() {
		return deleted;
	}

	public final void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public final void setSpeed(int speed) {
		this.speed = speed;
	}

	public final int getSpeed() {
		return speed;
	}

	public final String getDisplayName() {
		return displayName;
	}

	public final void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public final String getPreviousFileName() {
		return this.previousFileName;
	}

	public final void setPreviousFileName(String fileName) {
		this.previousFileName = fileName;
	}

	public final String getPreviousPath() {
		return this.previousPath;
	}

	public final void setPreviousPath(String previousPath) {
		this.previousPath = previousPath;
	}

	/**
	 * Merges a newer server response: path, sourceName, owner, hash and modified are kept when the
	 * response has null, while size, id, flags, version, offset, displayName and url are always
	 * overwritten.
	 */
	public final void updateFrom(FileListResponse res) {
		if (res.path != null)
			this.localPath = res.path;
		if (res.sourceName != null)
			this.sourceName = res.sourceName;
		if (res.owner != null)
			this.owner = res.owner;
		this.expectedSize = res.bytes;
		// fileId is overwritten even when the response carries 0, so equals and hashCode follow
		// the new id.
		this.fileId = res.id;
		this.directory = res.isDir;
		this.shared = res.shared;
		if (res.version == 0L)
			this.version = null;
		else
			this.version = String.valueOf(res.version);
		if (res.hash != null)
			this.checksum = res.hash;
		if (res.modified != null)
			this.modifiedTime = new Date(res.modified).getTime();

		this.offset = res.offset;
		this.displayName = res.displayName;
		this.url = res.url;
		updateFileNameFromLocalPath();

		// Runs after fileName is re-derived, so previousFileName and previousPath record the
		// values just applied.
		this.previousFileName = this.fileName;
		this.previousPath = this.localPath;
	}

	public final void updateFileNameFromRemoteDir() {
		// Last path segment of remoteDir, for example "/backup/photos/a.jpg" gives "a.jpg";
		// remoteDir must be non-null.
		this.fileName = new File(remoteDir).getName();
	}

	public final void updateFileNameFromLocalPath() {
		// Same for localPath: "/sdcard/DCIM/b.png" gives "b.png".
		this.fileName = new File(localPath).getName();
	}

	public final int getState() {
		return state;
	}

	public final void setState(int state) {
		this.state = state;
	}

	public final int getErrorCode() {
		return errorCode;
	}

	public final void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public final String getUrl() {
		return url;
	}

	@Override
	public final boolean equals(Object o) {
		if (o instanceof TransferTask) {
			TransferTask m = (TransferTask) o;
			// A task with a null path on either side equals only itself, since equalsIgnoreCase
			// returns false for null.
			if (this.localPath != null
					&& this.localPath.equalsIgnoreCase(m.localPath)
					&& this.fileId == m.fileId) {
				return true;
			}
		}
		// If the path and id do not match, this falls back to identity equality. hashCode is
		// overridden to match this method.
		return super.equals(o);
	}

	@Override
	public final int hashCode() {
		// Starts from the id folded as Long.hashCode does: id 7 gives 7.
		int h = (int) (fileId ^ (fileId >>> 32));
		if (localPath != null) {
			for (int i = 0; i < localPath.length(); i++) {
				// Upper- then lower-casing each character matches the comparison equalsIgnoreCase
				// makes, so "/A.JPG" and "/a.jpg" with the same id hash the same.
				h = 31 * h + Character.toLowerCase(Character.toUpperCase(localPath.charAt(i)));
			}
		}
		return h;
	}

	private long parentId;
	private int transferKind;
	private int safeboxId;
	private boolean dirty;
	private boolean exist;
	private boolean ready;

	/**
	 * Reads fileName, unlike BaseInfo.getName2, which reads the name set through setName or
	 * setHashSource.
	 */
	public final String getName() {
		return fileName;
	}

	public final String getPath() {
		return localPath;
	}

	public final String getHash() {
		return checksum;
	}

	/**
	 * setMd5 and setChecksum write the same field that getHash and getChecksum read.
	 */
	public final void setMd5(String checksum) {
		this.checksum = checksum;
	}

	/** The key that getName2 reads back: a rename's target path, a download's key. */
	public final void setHashSource(String key) {
		setName(key);
	}

	public final long getId() {
		return fileId;
	}

	/**
	 * getRoot returns remoteDir, the same value getRemoteDir gives.
	 */
	public final String getRoot() {
		return remoteDir;
	}

	public final long getParentId() {
		return parentId;
	}

	/** The entry's type (getFileId): 0 a file, above 0 a kind of folder. */
	public final int getFolderType() {
		return (int) fileId;
	}

	/** The entry's type as getFileId keeps it: 0 a file, above 0 a kind of folder. */
	public final long getDirFlag() {
		return fileId;
	}

	public final int getTransferKind() {
		return transferKind;
	}

	public final int getSafeboxId() {
		return safeboxId;
	}

	public final void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public final void setExist(boolean exist) {
		this.exist = exist;
	}

	public final void setReady(boolean ready) {
		this.ready = ready;
	}

	/** The icon's name, kept in the icon column as the backup level. */
	public final void setIcon(String icon) {
		this.backupLevel = icon;
	}

	/** The key an upload's progress is kept under: the local file and its size. */
	public final String getUploadKey() {
		// For "/sdcard/a.jpg" of 1024 bytes the key is "/sdcard/a.jpg:1024"; a null path gives
		// "null:1024".
		return localPath + ":" + expectedSize;
	}

	public final boolean isImage() {
		// Lower-cases the name first, so "IMG_1.JPG" counts as an image; a null name reads as not
		// an image.
		String name = fileName == null ? "" : fileName.toLowerCase();
		return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
				|| name.endsWith(".gif") || name.endsWith(".bmp");
	}
}
