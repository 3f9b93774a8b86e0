/*
 * Runs a queue of uploads into the folder being browsed. onActivityResult takes in either a picked
 * list, through handlePickedFiles, or a single captured item; each one is saved to the database
 * and added to SelectionCache's ordered map. uploadNext starts the first entry of that map, and
 * onResult removes it. A success posts a FileMetadataTask that calls uploadNext again, and a
 * failure calls it directly unless the app is paused or the status is 507. An empty map ends the
 * run with a broadcast, a toast and a notification.
 */
package com.galnovik.android.simiyun.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.galnovik.android.simiyun.common.ActivityTracker;
import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.MediaCaptureHelper;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.common.BrowseState;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.basepage.SimpleResultPage;
import com.galnovik.android.simiyun.j.upload.SelectionCache;
import com.galnovik.android.simiyun.task2.UploadTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.Logger;
import com.galnovik.android.simiyun.util.NotificationHelper;
import com.galnovik.android.simiyun.util.TextUtil;
import com.galnovik.android.simiyun.view.FileGridView;
import com.galnovik.android.simiyun.view.filter.ItemFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 上传文件任务
 *
 */
public final class UploadPresenter extends SimpleResultPage {
	ItemFilter uploadListener;

	/**
	 * 已上传完成、待全部上传结束后统一处理的文件
	 */
	List<TransferTask> pendingFiles = new ArrayList<TransferTask>();

	/**
	 * One intent is reused for every broadcast, so each send sets its action and path extra
	 * afresh.
	 */
	private Intent broadcastIntent;

	/**
	 * The folder that new files go into: their local paths are built under its local path, and
	 * their priority is copied from its status.
	 */
	private TransferTask currentFile;

	public UploadPresenter(Context context, FileGridView view) {
		this.context = context;
		this.uploadListener = (ItemFilter) this.context;
		this.delegate = view;
		this.broadcastIntent = new Intent();
	}

	/**
	 * Returns without opening the picker in two cases: the operation is 1 or less and
	 * checkLocalSpace is true, or checkSdcardAvailable is true. For operation 0 with
	 * checkLocalSpace false, checkSdcardAvailable is still consulted.
	 */
	public final void pickFile(Integer operation) {
		this.currentFile = BrowseState.getInstance().getCurrentFile();
		if (operation <= 1 && DeviceFileUtils.checkLocalSpace(context)) {
			return;
		} else if (DeviceFileUtils.checkSdcardAvailable(context)) {
			return;
		}

		MediaCaptureHelper.getInstance((Activity) this.context).launchPicker(operation,
				BrowseState.getInstance().getCurrentFile().getLocalPath());
	}

	/**
	 * The first argument is the request code and operation is the result code. Codes 2000 to 2002
	 * pass a picked list to handlePickedFiles and return. Codes 2003 and 2004 build one item, from
	 * the path kept in BrowseState or from the media row behind the returned Uri. Code 2005 only
	 * logs. Any other code, or an item that could not be built, ends in the getfile_error toast.
	 */
	public final void onActivityResult(final int listItemPosition, int operation, final Intent intent) {
		TransferTask uploadItem = null;
		boolean isSuccess = false;

		MediaCaptureHelper helper;

		try {
			helper = MediaCaptureHelper.getInstance((Activity) this.context);

			switch (listItemPosition) {
			case 2000:
				if (operation == -1 && intent != null) {
					this.handlePickedFiles(intent);
					return;
				}
				break;
			case 2001:
				if (intent != null) {
					this.handlePickedFiles(intent);
					return;
				}
				break;
			case 2002:
				if (intent != null) {
					this.handlePickedFiles(intent);
					return;
				}
				break;
			case 2003:
				if (operation == Activity.RESULT_OK) {
					uploadItem = helper.createFileItem(
							BrowseState.getInstance().getCurrentPath(), null, "bt_jpg");
					isSuccess = uploadItem != null ? true : false;
				}
				BrowseState.getInstance().setCurrentPath((String) null);
				break;
			case 2004:
				if (operation == Activity.RESULT_OK && intent != null) {
					Uri uri = intent.getData();
					HashMap map = FileDbUtils.getThumbnailInfo(
							this.context, uri);

					if (map != null) {
						uploadItem = helper.createFileItem(map.get("path").toString(),
								null, "bt_avi");
						isSuccess = uploadItem != null ? true : false;
					}
				}
				break;
			case 2005:
				Logger.debug(this.getClass().getSimpleName(),
						"## callback shared web resulteCode : "
								+ operation);
				return;
			default:
				break;
			}
			if (isSuccess) {
				uploadItem.setPriority(this.currentFile.getStatus());
				boolean isPaused = this.currentFile.isPaused();
				int status = this.currentFile.getStatus();

				// The local path becomes the target folder's path plus the file name. That path is
				// also the key in the selection map, so a second file of the same name in the same
				// folder replaces the first entry.
				StringBuilder localPath = new StringBuilder(String.valueOf(this.currentFile.getLocalPath()))
						.append(File.separator).append(uploadItem.getFileName());

				uploadItem.setLocalPath(localPath.toString());
				uploadItem.setPriority(status);
				uploadItem.setConcurrency(-1);
				uploadItem.setProgress(-1);

				final LinkedHashMap<String, TransferTask> selectedFiles = SelectionCache
						.getInstance().getSelectedFiles();
				// The offset counts down from 2120000000 by the map's size: with 3 entries already
				// queued, this item gets 2119999997.
				uploadItem.setOffset((long) (2120000000 - selectedFiles.size()));
				selectedFiles.put(uploadItem.getLocalPath(), uploadItem);

				List<TransferTask> list = new ArrayList<TransferTask>();
				list.add(uploadItem);
				FileDbUtils.saveFileList(this.context, list, isPaused);

				// 继续上传
				this.uploadNext();
			} else {
				DeviceFileUtils.showToast(this.context, this.context.getResources()
						.getString(R.string.getfile_error));
			}
		} catch (Exception e) {
			// Any exception, including one from parsing the picked list, cancels the progress
			// notification and is logged rather than rethrown.
			NotificationHelper.cancelNotification(AppState.context);
			e.printStackTrace();
			Logger.error(this.getClass().getSimpleName(),
					"## create camera error : "
							+ (e.getMessage() == null ? "none error message" : e
									.getMessage()));
		}
	}

	public final void resume() {
		if (this.checkFrequent()
				&& !DeviceFileUtils.checkLoginAndNetwork(this.context)) {
			// 继续上传
			this.uploadNext();
		}
	}

	/***
	 * 处理选中的要上传的文件
	 */
	private void handlePickedFiles(Intent intent) {
		this.args = intent.getExtras();
		if (this.args == null) {
			DeviceFileUtils.showToast(this.context, this.context.getResources()
					.getString(R.string.getfile_error));
			return;
		}
		// Each entry of the data array holds three fields separated by '::', which are passed to
		// createFileItem in reverse order. An entry with fewer than three fields throws, and
		// onActivityResult catches it.
		String token[] = this.args.getStringArray("data");
		if (token == null || token.length == 0) {
			DeviceFileUtils.showToast(this.context, this.context.getResources()
					.getString(R.string.getfile_error));
			return;
		}

		final LinkedHashMap<String, TransferTask> selectedFiles = SelectionCache
				.getInstance().getSelectedFiles();

		List<TransferTask> list = new ArrayList<TransferTask>();
		boolean isPaused = this.currentFile.isPaused();
		String currentPath = this.currentFile.getLocalPath();

		int priority = this.currentFile.getStatus();
		TransferTask file = null;
		MediaCaptureHelper helper = MediaCaptureHelper.getInstance((Activity) this.context);
		// Offsets start below both the map size and the batch length and drop by one per created
		// file. With 2 queued and 3 picked, they are 2119999995, 2119999994 and 2119999993.
		int offset = 2120000000 - selectedFiles.size() - token.length;

		// 记录照片路径
		for (String string : token) {
			// 打上标志用冒号隔开：:
			String[] split = string.split("::");
			file = helper.createFileItem(split[2], split[1], split[0]);
			if (file != null) {
				String localPath = currentPath + File.separator + file.getFileName();
				localPath = DeviceFileUtils.normalizePath(localPath);
				file.setLocalPath(localPath);
				file.setPriority(priority);
				file.setConcurrency(-1);
				file.setProgress(-1);

				if (file.getBackupPath() == null)
					file.setBackupPath(file.getLocalPath());

				file.setOffset((long) offset);
				offset--;

				selectedFiles.put(file.getLocalPath(), file);
				list.add(file);
			}
		}

		FileDbUtils.saveFileList(this.context, list, isPaused);

		if (this.checkFrequent()
				&& !DeviceFileUtils.checkLoginAndNetwork(this.context)) {
			// 继续上传
			this.uploadNext();
		}
	}

	/**
	 * Deletes the database rows of every file collected in pendingFiles. It is called when the
	 * queue empties or when its first entry is null.
	 */
	private void saveUploadQueue() {
		FileDbUtils.removeFiles(this.context, this.pendingFiles);
	}

	/**
	 * Starts at most one upload per call, always on the entry inserted first. The entry stays in
	 * the map until onResult removes it. Its canceled flag serves as a started mark, so a repeated
	 * call while that upload runs does nothing.
	 */
	public final void uploadNext() {
		final LinkedHashMap<String, TransferTask> selectedFiles = SelectionCache
				.getInstance().getSelectedFiles();

		TransferTask file2upload;
		boolean shouldUpload;

		if (!selectedFiles.values().iterator().hasNext()) {
			this.broadcastIntent.setAction("com.galnovik.android.uploadend");
			this.broadcastIntent.putExtra("path", "/");

			this.delegate.getAppContext();
			ActivityTracker.sendBroadcast(this.broadcastIntent);
			Logger.debug(this.getClass().getSimpleName(),
					"## upload multi action end success. ");

			// 添加到相册中
			DeviceFileUtils.notifyMediaScanner(this.context,
					Environment.getExternalStorageDirectory());

			DeviceFileUtils.showToast(this.context, this.context.getResources()
					.getString(R.string.upload_success));

			this.saveUploadQueue();

			NotificationHelper.showNotification(
					AppState.context,
					R.drawable.app_icon,
					"上传完毕",
					"文件全部上传成功",
					"点击查看详情");
		} else {
			final String key = selectedFiles.keySet().iterator().next();
			file2upload = selectedFiles.get(key);

			// A key mapped to null stops the queue: an error is logged and pendingFiles is removed
			// from the database, with no broadcast or notification.
			if (file2upload == null) {
				Logger.error(this.getClass().getSimpleName(),
						"## upload multi action   error !!! ");
				this.saveUploadQueue();
			} else {
				shouldUpload = file2upload.isCanceled() ? false : true;

				if (shouldUpload) {
					file2upload.setCanceled(true);

					this.broadcastIntent.setAction("com.galnovik.android.uploading");
					this.broadcastIntent.putExtra("path", file2upload.getLocalPath());
					this.getAppContext();
					ActivityTracker.sendBroadcast(this.broadcastIntent);

					String totalSize = TextUtil.formatFileSize(
							file2upload.getExpectedSize(), 2);
					// retryCount holds a percentage here, so the amount shown is expectedSize
					// times that percentage over 100: a 2000-byte file at 25 shows 500 of 2000.
					String hasReadSize = TextUtil
							.formatFileSize(
									(file2upload.getExpectedSize() * file2upload
											.getRetryCount()) / 100, 2);
					String localSize = new StringBuilder(String.valueOf(hasReadSize)).append("/")
							.append(totalSize).toString();

					String totalSizeTip = "正在上传文件";
					LinkedHashMap<String, TransferTask> totalSizeHash = SelectionCache
							.getInstance().getSelectedFiles();
					String content = "正在上传文件，剩余" + totalSizeHash.size()
							+ "个文件";
					NotificationHelper.showNotification(AppState.context,
							R.drawable.app_icon, totalSizeTip, content, localSize);

					// 设置上传文件的md5值
					String md5 = DeviceFileUtils.md5Hex(file2upload.getLocalPath());
					file2upload.setMd5(md5);

					// 文件大于分块大小时按分块上传
					if (file2upload.getExpectedSize() > AppState.settingsState
							.getChunkSizeBytes()) {
						// 设置当前大文件已经上传的部分
						String id = this.getAppContext().getBlockStates(
								file2upload.getUploadKey());
						file2upload.setErrorMessage(id);
						long lenth = id.indexOf("0") * AppState.settingsState
								.getChunkSizeBytes();

						file2upload.setRetryCount((int) (lenth * 100L / file2upload
								.getExpectedSize()));
					} else {
						// Smaller files resume from the recorded uploaded length. An empty file is
						// set to 0 directly, which also keeps the division below from dividing by
						// zero.
						long index = this.getAppContext().getUploadedLength(
								file2upload.getUploadKey());

						file2upload.setBytesDone(index);

						if (file2upload.getExpectedSize() == 0) {
							// 文件大小为0时进度显示0
							file2upload.setRetryCount(0);
						} else {
							file2upload.setRetryCount((int) (index * 100 / file2upload
									.getExpectedSize()));
						}
					}
					this.args = new Bundle();
					this.args.putSerializable("detail", file2upload);
					this.operation = 10;

					AppState.transferState.reset();
					// The UploadTask carries the file in its bundle under detail, which onResult
					// reads back. The transfer UploadTask has its progress reset and is then
					// attached as the progress listener.
					UploadTask uploadTask = new UploadTask(this.args,
							(TransferCallback) this.context);
					com.galnovik.android.simiyun.transfer.UploadTask uploadTask2 = new com.galnovik.android.simiyun.transfer.UploadTask(
							(Activity) this.context, file2upload);
					uploadTask2.resetProgress();
					uploadTask.setProgressListener(uploadTask2);
					this.getAppContext().addTask(uploadTask);

				}
			}
		}
	}

	@Override
	public final void onResult(final Bundle bundle, final boolean success,
			final String errMessage, final Object object, final ApiException t) {
		AppState.currentRoot = null;
		TransferTask file = (TransferTask) bundle.getSerializable("detail");
		// The finished file leaves the selection map first, so the next uploadNext call sees the
		// following entry. Its offset and started flag are reset whatever the outcome.
		SelectionCache.getInstance().removeSelected(file.getLocalPath());

		file.setOffset(0);
		file.setCanceled(false);

		this.broadcastIntent.setAction("com.galnovik.android.uploaded");
		this.broadcastIntent.putExtra("path", file.getLocalPath());
		this.getAppContext();
		ActivityTracker.sendBroadcast(this.broadcastIntent);

		if (success) {
			com.e.api.FileListResponse fileListItem = (com.e.api.FileListResponse) object;
			// On success, the resume record for the upload key is dropped, and the server's
			// version and fields are copied into the file before the metadata task is posted.
			this.getAppContext().clearUploadRecord(file.getUploadKey());
			file.setVersion(String.valueOf(fileListItem.version));

			file.updateFrom(fileListItem);

			Logger.debug(this.getClass().getSimpleName(),
					"## end getsize.d..:  " + fileListItem.bytes);
			Logger.debug(this.getClass().getSimpleName(),
					"## end getsize...:  " + fileListItem.size);

			FileMetadataTask fileMetadataTask = new FileMetadataTask(this, file);
			// 延时1秒执行
			this.getHandler().postDelayed(fileMetadataTask, 1000);
		} else {
			this.handleError(t);
			// Both branches reset progress, mark the file, save its flag and detach. Only status
			// 507 leaves the queue stopped; other errors move on unless the app is paused.
			if (507 == t.statusCode) {
				file.setRetryCount(0);
				this.markSelected(file);
				FileDbUtils.updateFileFlag(this.context, file);
				this.detach();
			} else {
				file.setRetryCount(0);
				this.markSelected(file);
				FileDbUtils.updateFileFlag(this.context, file);
				this.detach();
				if (!AppState.isPaused) {
					// 继续上传
					this.uploadNext();
				}
			}
		}
	}

	/**
	 * currentFile is always reloaded from BrowseState. The file's view is touched only when its
	 * priority equals the status of the folder now being browsed, which is the value copied into
	 * priority when the file was picked. In that case speed is zeroed, and the item is updated if
	 * uploadListener does not accept it.
	 */
	protected final void prepareFile(TransferTask file) {
		if (this.currentFile == null) {
			this.currentFile = BrowseState.getInstance().getCurrentFile();
		}
		this.currentFile = BrowseState.getInstance().getCurrentFile();
		if (file.getPriority() != this.currentFile.getStatus()) {
			return;
		}

		file.setSpeed(0);
		if (!this.uploadListener.accepts(file)) {
			this.updateItem(file, 0);
		}
	}

}
