/*
 * Pushes local contacts to the cloud and mirrors the outcome into the local contact store.
 * uploadContacts sends one batch and pairs each reply item by index with its SegmentInfo to insert
 * or update local records. It also queues contacts whose photo tag is "@" in pendingPhotos;
 * uploadContactPhotos must run afterwards to send those photos, and it then empties the queue.
 * removeContacts deletes remote contacts by id and drops their local rows, and each accepted reply
 * may move syncVersion, which getSyncVersion exposes.
 */
package com.galnovik.android.simiyun.contactsync;

import android.content.Context;

import com.e.api.exception.BaseApiException;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.contact.storage.ContactDatabase;
import com.galnovik.android.simiyun.contact.storage.ContactStore;
import com.galnovik.android.simiyun.transfer.model.SegmentInfo;
import com.galnovik.android.simiyun.transfer.model.TransferInfo;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.Logger;
import com.sdk.api.RemoteContact;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ContactUploader {
	
	public Integer batchSize = 100;
	
	public Integer batchOffset = 0;
	/**
	 * Highest reply version seen by this uploader; it starts at 0 and is read through
	 * getSyncVersion.
	 */
	private long syncVersion = 0;
	
	/** 待上传的通讯录联系人头像 Key:通讯录本地ID Value:[通讯录联系人对象]-->(Photo Data) */
	public LinkedHashMap<Long, RemoteContact> pendingPhotos = new LinkedHashMap<Long, RemoteContact>();
	
	Context context;
	
	public ContactUploader(Context context) {
		this.context = context;
	}
	
	/***
	 * 上传通讯录
	 * 
	 * @return
	 */
	public final boolean uploadContacts(List<RemoteContact> uploadList, List<SegmentInfo> segList) {

		boolean ret = false;
		// Null lists fail and an empty segment list counts as done; otherwise the two lists must
		// be the same size because they are matched by index.
		if (uploadList == null || segList == null) {
			return ret;
		} else if (segList.size() <= 0) {
			/** 联系人全部完成时 */
			return true;
		} else if (uploadList.size() != segList.size()) {
			return ret;
		}

		RemoteContact request = new RemoteContact();
		request.items = uploadList;

		RemoteContact resObj = null;
		try {
			// The whole list goes in one request; any exception is logged and returns false
			// without touching local records.
			resObj = AppState.cloud.uploadContacts(request);
		} catch (BaseApiException e) {
			Logger.error(getClass().getSimpleName(), "## upload contact " + 0 + " -- " + uploadList.size() + "error ");
			e.printStackTrace();
			return ret;
		} catch (Exception e) {
			Logger.error(getClass().getSimpleName(), "## upload contact " + 0 + " -- " + uploadList.size() + "error ");
			e.printStackTrace();
			return ret;
		}

		if (resObj != null && resObj.items != null) {
			ret = true;

			List<TransferInfo> addSegList = new ArrayList<TransferInfo>();
			List<TransferInfo> updateSegList = new ArrayList<TransferInfo>();

			// Loops over the reply, not the request: a shorter reply leaves the remaining items
			// unsaved, and a longer one hits an out-of-range get that is caught and skipped.
			for (int i = 0; i < resObj.items.size(); i++) {
				RemoteContact contact = resObj.items.get(i);
				SegmentInfo seg;

				try {
					seg = segList.get(i);
					if (seg == null) {
						continue;
					}
				} catch (Exception e) {
					continue;
				}

				// Fields are mapped onto TransferInfo as follows: file id is the segment's task
				// id, size carries the remote id, dir id the segment offset, and status the
				// segment index; the photo's tag and hash become checksum and download URL.
				long raw_id = seg.getTaskId();
				long filesize = contact.remoteId;
				long id = seg.getOffset();
				String name = contact.name;
				String path = contact.path;
				String checksum = null;
				String url = null;
				if (contact.photo != null) {
					checksum = contact.photo.getTag();
					url = contact.photo.getHash();
				}

				TransferInfo segment = new TransferInfo();
				segment.setName(name);
				segment.setPath(path);
				segment.setFileId(raw_id);
				segment.setDownloadUrl(url);
				segment.setChecksum(checksum);
				segment.setDirId(id);
				segment.setSize(filesize);
				segment.setStatus(seg.getSegmentIndex());
				
				// Downloaded 0 marks a new record to insert and 1 a record to update; any other
				// value is saved neither way.
				if (seg.getDownloaded() == 0) {
					addSegList.add(segment);
				} 
				if (seg.getDownloaded() == 1) {
					updateSegList.add(segment);
				}
				// Copies the remote id back onto the request item, which uploadContactPhotos later
				// needs as a nonzero id.
				RemoteContact uploadedContact = uploadList.get(i);
				uploadedContact.remoteId = contact.remoteId;
				Long key = raw_id;
				// The photo is queued under the local raw id and removed from the contact object
				// itself.
				if (uploadedContact.photo != null && "@".equals(uploadedContact.photo.getTag())) {
					/** 记录待上传的头像 */
					pendingPhotos.put(key, uploadedContact);
					/** 将头像置空 */
					uploadedContact.photo = null;
				}
			}

			/** 保存到本地库 */
			if (addSegList.size() > 0) {
				// New records are inserted as one list, while updates are written one by one.
				ContactStore.insertRecords(this.context, addSegList);
			}
			for (TransferInfo segment : updateSegList) {
				ContactStore.updateRecord(this.context, segment);
			}
			/** 更新versionid */
			if (resObj.version > syncVersion) {
				// Only moves forward: a reply with a lower version leaves syncVersion unchanged.
				syncVersion = resObj.version;
			}

		} else {
			Logger.warn(getClass().getSimpleName(), "## uploadContacts error upload size= " + uploadList.size());
			ret = false;
		}

		return ret;
	}
	
	/**
	 * 删除通讯录
	 * 
	 * @return
	 */
	public final boolean removeContacts(List<Integer> uploadList) {

		if (uploadList.size() > 0) {
			// Joins the ids with commas and trims the trailing one, so [5, 9] becomes "5,9".
			String ids = "";
			for (int i = 0; i < uploadList.size(); i++) {
				ids += uploadList.get(i) + ",";
			}
			ids = ids.substring(0, ids.length() - 1);
			
			if (ids != null) {
				RemoteContact resObj = null;
				try {
					// Only BaseApiException is caught here; any other exception leaves the method.
					resObj = AppState.cloud.deleteContacts(ids);
				} catch (BaseApiException e) {
					e.printStackTrace();
					return false;
				}
				// The reply counts only if it succeeded and its version is newer or 0; syncVersion
				// is then set to that version even when it is 0.
				if (resObj != null && resObj.success && (resObj.version > syncVersion || resObj.version == 0)) {
					/** 删除本地对应记录 */
					for (Integer id : uploadList) {
						ContactDatabase.getInstance2(this.context).deleteByRemoteId(id);
					}
					/** 更新versionid */
					syncVersion = resObj.version;
					return true;
				}
			}
		} else {
			return true;
		}

		// A call that does not throw but whose reply was rejected returns false.
		return false;
	}
	
	/**
	 * 上传通讯录头像
	 */
	public final void uploadContactPhotos() {
		
		// Each queued photo is compared with the hash stored for its local id and skipped when
		// they match, so unchanged photos are not sent again.
		if (pendingPhotos.size() > 0) {
			Iterator<Map.Entry<Long, RemoteContact>> iterator = pendingPhotos.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<Long, RemoteContact> entry = iterator.next();
				Long key = entry.getKey();
				/** 待上传的头像 */
				RemoteContact pendingContact = entry.getValue();
				/** 从数据库中获取本地hash */
				String hashStr = ContactDatabase.getInstance2(this.context).getHashedContactByLocalId(key).get("hash");
				/** 本地头像 */
				byte[] localPhoto = ContactStore.readPhoto(this.context, key.longValue());
				/** 比较hash */
				String localPhotoHash = DeviceFileUtils.getBytesSignature(localPhoto);
				if (hashStr != null && hashStr.equals(localPhotoHash)) {
					/** hash相同 */
					Logger.debug(getClass().getSimpleName(), "## download contact photo raw_id: " + key + " hash success , drop down");
					continue;
				}
				// A zero remote id or missing local photo bytes means nothing is sent and only a
				// warning is logged.
				int id = (int) pendingContact.remoteId;
				if (id != 0 && localPhoto != null) {
					InputStream localPhotoStream  = new ByteArrayInputStream(localPhoto);
					RemoteContact resObj = null;
					try {
						// The stream is closed in finally, which also runs when the failure branch
						// continues to the next entry.
						resObj = AppState.cloud.uploadPhoto(id, localPhotoStream, localPhoto.length);
					} catch (BaseApiException e) {
						Logger.error(getClass().getSimpleName(), "## upload contact photo local_id: " + key  + " remote_id: " + id +  " error ");
						e.printStackTrace();
						continue;
					} finally {
						try {
							localPhotoStream.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
					if (resObj != null && resObj.success) {
						/** 上传头像成功 , 记录上次更新版本号 */
						if (resObj != null && resObj.success && resObj.version > syncVersion) {
							syncVersion = resObj.version;
						}

						/** 将上传头像的hash记录在hashSet表 */
						TransferInfo hashSet = new TransferInfo();
						hashSet.setFileId(key.longValue());
						hashSet.setDownloadUrl(localPhotoHash);
						ContactStore.updateRecord(this.context, hashSet);
					}
				} else {
					/** 本地ID与远程ID映射关系错乱或无头像数据 */
					Logger.warn(getClass().getSimpleName(), "## upload contact local_id: " + key + " error , this has photo" );
				}
				
			}
			// The queue is emptied whether or not each upload succeeded, so failed photos are not
			// retried from it.
			pendingPhotos.clear();
		}
	}
	
	public final long getSyncVersion() {
		return this.syncVersion;
	}
}
