/*
 * Static helpers that route file and transfer records through the CloudDatabase singleton and read
 * file details from the Android media store. Most database methods fetch
 * CloudDatabase.getInstance(context), make one call, and turn any exception into a default result
 * (false, 0, null or the list created up front) after printing the stack trace. The class keeps no
 * state of its own, but addTransfer and prepareFile read the global AppState.settingsState, so it
 * must be populated first. prepareFile fills a TransferTask's display fields from its folder type
 * or a hash lookup. getThumbnailInfo turns a content or file uri into a map of icon, size, name
 * and path, and adds media-store metadata from queryMediaInfo for uris that are plain file paths.
 */
package com.galnovik.android.simiyun.db;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;

import com.galnovik.android.simiyun.common.AppConstants;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.model.TaskGroup;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.Logger;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * Description:文件数据库操作类
 * </p>
 */
public final class FileDbUtils {

    /**
     * clearAll:(清空文件数据库数据). <br/>
     * 
     * @param context
     * @return
     */
    public static boolean clearAll(Context context) {
        // Returns true only when clearAll finishes without throwing; any exception is printed and
        // reported as false, so callers cannot tell one failure from another.
        try {
            CloudDatabase.getInstance(context).clearAll();
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }

        return true;
    }

    /**
     * flushPending:(刷新待处理记录). <br/>
     * 
     * @param context
     * @return
     */
    public static boolean flushPending(Context context) {
        // Delegates to clearServers; success here means only that no exception was thrown, not
        // that any rows were affected.
        try {
            CloudDatabase.getInstance(context).clearServers();
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }

        return true;
    }

    /**
     * syncFolders:(同步文件夹). <br/>
     * 
     * @param context
     * @return
     */
    public static boolean syncFolders(Context context) {
        // Delegates to clearAccounts and reports success as the absence of an exception.
        try {
            CloudDatabase.getInstance(context).clearAccounts();
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }

        return true;
    }

    /**
     * removeDeleted:(删除已标记删除的记录). <br/>
     * 
     * @param context
     * @return
     */
    public static boolean removeDeleted(Context context) {
        // Delegates to clearDetails and reports success as the absence of an exception.
        try {
            CloudDatabase.getInstance(context).clearDetails();
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }

        return true;
    }

    /**
     * cleanInvalid:(清理无效). <br/>
     * 
     * @param context
     * @return
     */
    public static boolean cleanInvalid(Context context) {
        // Delegates to clearContacts and reports success as the absence of an exception.
        try {
            CloudDatabase.getInstance(context).clearContacts();
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }

        return true;
    }

    /**
     * resetState:(将上传和下载中的数据重置状态). <br/>
     * 
     * @param context
     * @return
     */
    public static boolean resetState(Context context) {
        // Delegates to resetConfigs and reports success as the absence of an exception.
        try {
            CloudDatabase.getInstance(context).resetConfigs();
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }

        return true;
    }

    /**
     * addRecord:(新增文件记录). <br/>
     * 
     * @param context
     * @param path
     * @param parent
     * @param fileName
     * @param refToken
     * @param local
     * @param error
     * @return
     */
    public static boolean addRecord(Context context, String path, String parent, String fileName, String refToken, int local, int error) {
        // The result starts as false and is replaced by saveServer's own boolean, so a refused
        // insert and a thrown exception both reach the caller as false.
        boolean result = false;
        try {
            result = CloudDatabase.getInstance(context).saveServer(path, parent, fileName, refToken, local, error);
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }

        return result;
    }

    /**
     * addTransfer:(插入传输任务). <br/>
     * 
     * @param context
     * @param taskGroup
     * @return
     */
    public static boolean addTransfer(Context context, TaskGroup taskGroup) {
        boolean result = false;

        try {
            // The account id and name come from the global AppState.settingsState, not from the
            // task group, so settings must be loaded before this call; a null taskGroup throws
            // inside the try and yields false.
            result = CloudDatabase.getInstance(context).saveAccount(AppState.settingsState.getAccountId(),
                    AppState.settingsState.getAccountName(), taskGroup.getLabel(), taskGroup.getId(), taskGroup.getName2(),
                    taskGroup.getStatusText(), taskGroup.getTypeName(), taskGroup.getOwnerName(),
                    taskGroup.getExtra(), taskGroup.getThumbnailUrl(), taskGroup.getDeviceUuid(),
                    taskGroup.getGroupName(), taskGroup.getTitle(), taskGroup.getHeight(),
                    taskGroup.getWidth());
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }

        return result;
    }

    /**
     * updateState:(更新文件操作状态信息). <br/>
     * 
     * @param context
     * @param folderId
     * @param showStatus
     * @param updateTime
     * @return
     */
    public static boolean updateState(Context context, long folderId, boolean showStatus, long updateTime) {
        boolean result = false;
        try {
            // showStatus is encoded as 1 or 0 and the third argument is always 0 here; for example
            // folderId 7, showStatus true and updateTime 1000 give updateConfigs(7, 1, 0, -1,
            // null, 1000).
            result = CloudDatabase.getInstance(context).updateConfigs(folderId, showStatus ? 1 : 0, 0, -1, null, updateTime);
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }

        return result;
    }

    /**
     * updateStatus:(更新状态). <br/>
     * 
     * @param context
     * @param status
     * @return
     */
    public static boolean updateStatus(Context context, int status) {
        boolean result = false;

        try {
            // Only status is carried through; status 3 gives updateConfigs(0, -1, -1, 3, null,
            // -1).
            result = CloudDatabase.getInstance(context).updateConfigs(0, -1, -1, status, null, -1);
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }

        return result;
    }

    /**
     * setFlags:(更新数据库标志). <br/>
     * 
     * @param context
     * @param showStatus
     * @param flag
     * @return
     */
    public static boolean setFlags(Context context, boolean showStatus, boolean flag) {
        boolean result = false;
        try {
            // Both booleans become 1 or 0; showStatus true and flag false give updateConfigs(0, 1,
            // 0, -1, null, -1).
            result = CloudDatabase.getInstance(context).updateConfigs(0, showStatus ? 1 : 0, flag ? 1 : 0, -1, null, -1);
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }

        return result;
    }

    /**
     * queryFiles:(通过分页获取文件). <br/>
     * 
     * @param context
     * @param folderId
     * @param paging
     * @param pagingIndex
     * @param pageSize
     * @param showStatus
     * @param order
     * @param code
     * @return
     */
    public static ArrayList<TransferTask> queryFiles(Context context, int folderId, boolean paging, int pagingIndex, int pageSize, boolean showStatus, String order, String code) {
        // The empty list created here is what the caller gets if the chosen query throws.
        ArrayList<TransferTask> transferTasks = new ArrayList<TransferTask>();
        // A non-empty code lists files by type and ignores folderId; a null or empty code lists
        // the children of folderId instead, with the same paging, status and order arguments.
        if (code != null && !"".equalsIgnoreCase(code)) {
            try {
                transferTasks = CloudDatabase.getInstance(context).listFilesByType(code, paging, pagingIndex, pageSize, showStatus, order);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                transferTasks = CloudDatabase.getInstance(context).listChildren(folderId, paging, pagingIndex, pageSize, showStatus, order);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return transferTasks;
    }

    /**
     * queryFilesByPath:( 根据文件夹名称查询文件列表). <br/>
     * 
     * @param context
     * @param path
     * @param paging
     * @param pageIndex
     * @param pageSize
     * @param order
     * @return
     */
    public static ArrayList<TransferTask> queryFilesByPath(Context context, String path, boolean paging, int pageIndex, int pageSize, String order) {
        ArrayList<TransferTask> transferTasks = new ArrayList<TransferTask>();

        try {
            // Returns searchFiles' list for the path, or the empty list above if the search
            // throws.
            transferTasks = CloudDatabase.getInstance(context).searchFiles(path,
                    paging, pageIndex, pageSize, order);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return transferTasks;
    }

    /**
     * saveFiles:(保存文件). <br/>
     * 
     * @param context
     * @param transferTasks
     * @return
     */
    public static boolean saveFiles(Context context, List<TransferTask> transferTasks) {
        boolean result = false;

        try {
            // The list is passed through without a null check; an exception leaves result at its
            // initial false.
            result = CloudDatabase.getInstance(context).updateFileTypes(
                    transferTasks);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * updateFileName:(更新名字). <br/>
     * 
     * @param context
     * @param transferTask
     * @param newName
     * @return
     */
    public static boolean updateFileName(Context context, TransferTask transferTask, String newName) {
        boolean result = false;

        // A null task skips the database entirely and returns false.
        if (transferTask != null) {
            try {
                result = CloudDatabase.getInstance(context).renameEntry(transferTask, newName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * updateFileType:(更新文件类型). <br/>
     * 
     * @param context
     * @param transferTask
     * @param typeId
     * @return
     */
    public static boolean updateFileType(Context context, TransferTask transferTask, int typeId) {
        boolean result = false;

        // A null task skips the database entirely and returns false.
        if (transferTask != null) {
            try {
                result = CloudDatabase.getInstance(context).updateEntry(transferTask, typeId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * saveFile:(保存文件信息). <br/>
     * 
     * @param context
     * @param transferTask
     * @param ingoreUpdate
     * @return
     */
    public static long saveFile(Context context, TransferTask transferTask, boolean ingoreUpdate) {
        long result = 0;

        // A null task returns 0 without touching the database; otherwise the task is wrapped in a
        // one-element list so it goes through the same saveEntries call as saveFileList.
        if (transferTask != null) {
            try {
                CloudDatabase cloudDatabase = CloudDatabase.getInstance(context);
                List<TransferTask> transferTasks = new ArrayList<TransferTask>();
                transferTasks.add(transferTask);
                // The returned long is whatever saveEntries reports for the single entry; an
                // exception leaves it at 0.
                result = cloudDatabase.saveEntries(transferTasks, ingoreUpdate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * saveFileList:(保存文件列表). <br/>
     * 
     * @param context
     * @param transferTasks
     * @param ingoreUpdate
     * @return
     */
    public static long saveFileList(Context context, List<TransferTask> transferTasks, boolean ingoreUpdate) {
        long result = 0;

        // A null list returns 0 without touching the database; an exception also leaves 0, so
        // callers cannot tell the two apart.
        if (transferTasks != null) {
            try {
                result = CloudDatabase.getInstance(context).saveEntries(transferTasks,
                        ingoreUpdate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * updateFileFlag:(更新标志). <br/>
     * 
     * @param context
     * @param transferTask
     * @return
     */
    public static boolean updateFileFlag(Context context, TransferTask transferTask) {
        try {
            // Entries are removed by the task's path, with a folder type above 0 passed as true; a
            // null task throws inside the try and is reported as false.
            CloudDatabase.getInstance(context).deleteEntries(transferTask.getPath(), transferTask.getFolderType() > 0);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * removePath:(移除文件以及移除目录下的记录). <br/>
     * 
     * @param context
     * @param filePath
     * @return
     */
    public static boolean removePath(Context context, String filePath) {
        boolean result = false;

        // getInstance is called outside the try here, so a failure to obtain the database
        // propagates to the caller.
        CloudDatabase transferDatabase = CloudDatabase.getInstance(context);

        try {
            // The result is whatever existsPath reports for the path; an exception is swallowed
            // without printing and leaves false.
            result = transferDatabase.existsPath(filePath);
        } catch (Exception e) {

        }

        return result;
    }

    /**
     * findFileByPath:(从文件数据库中根据文件路径查找记录). <br/>
     * 
     * @param context
     * @param localPath
     * @return
     */
    public static TransferTask findFileByPath(Context context, String localPath) {
        TransferTask transferTask = null;
        CloudDatabase transferDatabase = CloudDatabase.getInstance(context);
        try {
            // Yields null both when no record matches the path and when the lookup throws.
            transferTask = transferDatabase.findByPath(localPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return transferTask;
    }

    /**
     * findFileById:(根据文件ID查询文件对象). <br/>
     * 
     * @param context
     * @param uuid
     * @return
     */
    public static TransferTask findFileById(Context context, String uuid) {
        TransferTask transferTask = null;
        CloudDatabase transferDatabase = CloudDatabase.getInstance(context);
        try {
            // The uuid argument is looked up through findByHash; null means no match or a failed
            // lookup.
            transferTask = transferDatabase.findByHash(uuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return transferTask;
    }

    /**
     * getAllFiles:( 获得所有文件列表). <br/>
     * 
     * @param context
     * @return
     */
    public static ArrayList<TransferTask> getAllFiles(Context context) {
        CloudDatabase transferDatabase = CloudDatabase.getInstance(context);
        ArrayList<TransferTask> transferTasks = new ArrayList<TransferTask>();
        try {
            // Returns listPendingDelete's list, or the empty list created above if that call
            // throws.
            transferTasks = transferDatabase.listPendingDelete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return transferTasks;
    }

    /**
     * prepareFile:(准备文件信息). <br/>
     * 
     * @param context
     * @param transferTask
     */
    public static void prepareFile(Context context, TransferTask transferTask) {
        // A positive folder type marks a folder and picks its icon: 2 or 3 give the shared icon, 4
        // or 16 the read-only icon, any other positive value the plain folder icon; for example
        // type 16 gives "bt_readonlyfolder".
        if (transferTask.getFolderType() > 0) {
            if (2 == transferTask.getFolderType()
                    || 3 == transferTask.getFolderType()) {
                transferTask.setIcon("bt_sharefolder");
            } else if (16 == transferTask.getFolderType()) {

                transferTask.setIcon("bt_readonlyfolder");
            }else if (4 == transferTask.getFolderType()) { // 只读Icon

                transferTask.setIcon("bt_readonlyfolder");
            } else {
                transferTask.setIcon("bt_folder");
            }

            // Folders use their own path as the backup path and never consult the database.
            transferTask.setBackupPath(transferTask.getPath());
        } else {
            // fillFromHash reports whether an existing record was found for this file; only when
            // none is found are the icon, local copy and thumbnail worked out here.
            boolean exist = CloudDatabase.getInstance(context).fillFromHash(transferTask);

            // For example an agent root of "/sdcard/root" and a path of "/a/b.jpg" give a local
            // copy of "/sdcard/root/a/b.jpg".
            if (!exist) {
                transferTask.setIcon(DeviceFileUtils
                        .getFileType(context, transferTask.getPath()));
                // The local copy (remoteDir) is the configured root directly concatenated with the remote
                // path, so the root must carry any separator the path lacks.
                transferTask.setRemoteDir(AppState.settingsState.getAgent() + transferTask.getPath());

                // When no thumbnail can be produced, the local copy is cleared and the thumbnail
                // falls back to the file path.
                if (!DeviceFileUtils.loadThumbnail(context, transferTask)) {
                    // 如果缩略图无法获取，则本地路径不要
                    transferTask.setRemoteDir(null);
                    transferTask.setBackupPath(transferTask.getPath());
                }
            }
        }
    }

    /**
     * getThumbnailInfo:( 获取缩略图). <br/>
     * 
     * @param context
     * @param uri
     * @return
     */
    public static HashMap<String, Object> getThumbnailInfo(Context context, Uri uri) {
        // A null uri returns null without touching the context beyond
        // this log call.
        Logger.debug(context.getClass().getSimpleName(), "get Thumbnails getMediaStore");
        if (uri != null) {
            HashMap<String, Object> values = new HashMap<String, Object>();
            String filePath = null;
            String fileType = null;
            String column[] = null;
            // The encoded path picks the media columns and a first icon: image media paths get
            // image columns and "bt_jpg", video media paths get video columns and "bt_avi",
            // anything else gets the generic Files columns and "txt".
            String imagePath = uri.getEncodedPath();
            if (imagePath.contains("external/images/media")) {
                column = new String[] {
                        ImageColumns._ID, ImageColumns.DATA
                };
                fileType = "bt_jpg";
            } else if (imagePath.contains("external/video/media")) {
                column = new String[] {
                        MediaStore.Video.VideoColumns._ID,
                        MediaStore.Video.VideoColumns.DATA
                };
                fileType = "bt_avi";
            } else { // 其他文件类型,path中不是external/images/media
                     // 或者external/video/media
                column = new String[] {
                        MediaStore.Files.FileColumns._ID,
                        MediaStore.Files.FileColumns.DATA
                };
                fileType = "txt";
            }

            // This icon may be replaced below when the uri turns out to be a plain file path.
            values.put("icon", fileType);
            // The query may return null or an empty cursor for a plain file uri. In that case
            // filePath stays null and the uri itself is treated as the path below.
            Cursor cursor = context.getContentResolver().query(uri, column,
                    null, null, null);
            try {
                // Only the first row is read, and the DATA column (column[1]) gives the file's
                // path on disk.
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor
                            .getColumnIndex(column[1]);

                    filePath = cursor.getString(index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed here, so it must not
                // be reused after this block.
                if (cursor != null) {
                    cursor.close();
                }
            }

            // 如果是非媒体中获取的uri，uri应该就是文件的路径
            String fileName = null;
            if (null == filePath) {
                filePath = uri.toString().replace("file://", "");

                try {
                    filePath = URLDecoder.decode(filePath, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                fileType = DeviceFileUtils.getFileType(context, filePath);
                values.put("icon", fileType);
            } else {
                String uriStr = uri.toString();
                fileName = uriStr.substring(uriStr.lastIndexOf("/") + 1);
                values.put("thumbnail", fileName);
            }

            // A path that does not exist on disk makes the whole result null, even when the media
            // store returned a row for the uri.
            File file = new File(filePath);
            if (file.exists()) {
                // fileName is null only on the plain-path branch, so media-store metadata is
                // merged only there, keyed by the icon computed from the path; a "bt_jpg" or
                // "bt_avi" icon can add thumbnail, latitude, longitude and createTime.
                if (fileName == null) {
                    HashMap<String, String> mediaInfo = queryMediaInfo(context,
                            filePath, fileType);

                    for (String key : mediaInfo.keySet()) {
                        values.put(key, mediaInfo.get(key));

                    }
                }
                // size is stored as a Long (bytes from File.length) while the other values are
                // Strings, so readers of the map must cast by key.
                values.put("size", file.length());

                values.put("name", file.getName());
                values.put("path", filePath);
            } else {
                return null;
            }
            Logger.debug(context.getClass().getSimpleName(), "get Thumbnails getMediaStore right end");
            return values;
        }

        return null;
    }

    /**
     * queryMediaInfo:(查询媒体库中的文件信息). <br/>
     * 
     * @param context
     * @param path
     * @param type
     * @return
     */
    public static HashMap<String, String> queryMediaInfo(Context context, String path, String type) {
        // Returns an empty map for any type other than "bt_jpg" or "bt_avi", when no media row
        // matches the path, or when that row has no id; otherwise it holds thumbnail plus
        // whichever of latitude, longitude and createTime are non-null.
        HashMap<String, String> info = new HashMap<String, String>();
        String thumbId = null;
        String latitude = null;
        String longitude = null;
        String createTime = null;
        String column[] = null;
        Logger.debug(context.getClass().getSimpleName(), "get Thumbnails getMediaStore");
        if ("bt_jpg".equals(type)) { // 如果是图片
            column = new String[] {
                    MediaStore.Images.Media._ID, ImageColumns.LATITUDE,
                    ImageColumns.LONGITUDE, ImageColumns.DATE_ADDED
            };

            // Rows are matched on an exact DATA equal to the path through a bound argument, so the
            // path must be spelled as the media store records it; a null path is bound as the text
            // "null".
            Cursor cursor = context.getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, MediaStore.Images.Media.DATA + " = ?", new String[] { String.valueOf(path) }, null);
            try {
                // Returning from inside the try still runs the finally block, so the cursor is
                // closed on these early exits.
                if (null == cursor || cursor.getCount() == 0) {

                    Logger.debug(
                            context.getClass().getSimpleName(),
                            "out");
                    return info;
                }
                cursor.moveToFirst();
                // The media row's id is stored under the same "thumbnail" key that
                // getThumbnailInfo uses for media uris, so both routes expose a media id under
                // that key.
                thumbId = cursor.getString(cursor.getColumnIndex(column[0]));

                if (thumbId == null) {
                    Logger.debug(context.getClass().getSimpleName(), "no MediaInfo ");
                    return info;
                }
                latitude = cursor.getString(cursor.getColumnIndex(column[1]));
                longitude = cursor.getString(cursor.getColumnIndex(column[2]));
                createTime = cursor.getString(cursor.getColumnIndex(column[3]));

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // If a read above throws, execution carries on here with whatever was read, so
            // thumbnail can be stored as null.
            Logger.debug(context.getClass().getSimpleName(), "thumbId = " + thumbId);

            info.put("thumbnail", thumbId);

            if (latitude != null) {
                Logger.debug(context.getClass().getSimpleName(), "latitude = " + latitude);
                info.put("latitude", latitude);
            }
            if (longitude != null) {
                Logger.debug(context.getClass().getSimpleName(), "longitude = " + longitude);
                info.put("longitude", longitude);
            }
            if (createTime != null) {
                Logger.debug(context.getClass().getSimpleName(), "createTime = " + createTime);
                info.put("createTime", createTime);
            }
            cursor.close();
        } else if ("bt_avi".equals(type)) {

            // The video branch mirrors the image branch, querying the external video table with
            // the video columns for id, location and date added.
            column = new String[] {
                    MediaStore.Video.VideoColumns._ID,
                    MediaStore.Video.VideoColumns.LATITUDE,
                    MediaStore.Video.VideoColumns.LONGITUDE,
                    MediaStore.Video.VideoColumns.DATE_ADDED
            };

            Cursor cursor = context
                    .getContentResolver()
                    .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            column,
                            MediaStore.Video.Media.DATA +
                                    " = ?", new String[] { String.valueOf(path) },
                                    null);

            try {
                if (null == cursor || cursor.getCount() == 0) {
                    Logger.debug(context.getClass().getSimpleName(), "out");
                    return info;
                }
                cursor.moveToFirst();
                thumbId = cursor.getString(cursor
                        .getColumnIndex(column[0]));
                if (thumbId == null) {
                    Logger.debug(context.getClass().getSimpleName(), "no MediaInfo ");
                    return info;
                }
                latitude = cursor.getString(cursor
                        .getColumnIndex(column[1]));
                longitude = cursor.getString(cursor
                        .getColumnIndex(column[2]));
                createTime = cursor.getString(cursor
                        .getColumnIndex(column[3]));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            Logger.debug(context.getClass().getSimpleName(), "thumbId = " + thumbId);

            // As with images, the id is stored under "thumbnail", and any optional value that was
            // read is added only when non-null.
            info.put("thumbnail", thumbId);

            if (latitude != null) {
                Logger.debug(context.getClass().getSimpleName(), "latitude = " + latitude);
                info.put("latitude", latitude);
            }
            if (longitude != null) {
                Logger.debug(context.getClass().getSimpleName(), "longitude = " + longitude);
                info.put("longitude", longitude);
            }
            if (createTime != null) {
                Logger.debug(context.getClass().getSimpleName(), "createTime = " + createTime);
                info.put("createTime", createTime);
            }

            cursor.close();
        }

        // 其他文件
        return info;
    }

    /**
     * deleteByArgs:(按条件删除记录). <br/>
     * 
     * @param context
     * @param selection
     * @param selectionArgs
     * @return
     */
    public static boolean deleteByArgs(Context context, String selection, String[] selectionArgs) {
        // True when saveBackupMetaList reports a count above 0; there is no try here, so
        // exceptions propagate to the caller.
        return CloudDatabase.getInstance(context).saveBackupMetaList(selection,
                selectionArgs) > 0;
    }

    /**
     * renameFile:(更新文件路径). <br/>
     * 
     * @param context
     * @param oldPath
     * @param parentPath
     * @return
     */
    public static boolean renameFile(Context context, String oldPath, String parentPath) {
        // True when saveBackupMeta reports a count above 0 for the old and parent paths;
        // exceptions propagate to the caller.
        return CloudDatabase.getInstance(context).saveBackupMeta(oldPath, parentPath) > 0;
    }

    /**
     * getFileValue:(查询文件对应的值). <br/>
     * 
     * @param context
     * @param refToken
     * @return
     */
    public static String getFileValue(Context context, String refToken) {
        String result = null;
        CloudDatabase transferDatabase = CloudDatabase.getInstance(context);
        try {
            // Yields null both when loadBackupMeta finds nothing for the token and when it throws.
            result = transferDatabase.loadBackupMeta(refToken);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * removeFiles:(移除文件列表). <br/>
     * 
     * @param context
     * @param transferTasks
     * @return
     */
    public static long removeFiles(Context context, List<TransferTask> transferTasks) {
        long result = 0;

        // A null list returns 0 without touching the database; otherwise saveBackupInfos' count is
        // returned, or 0 if it throws.
        if (transferTasks != null) {
            try {
                result = CloudDatabase.getInstance(context).saveBackupInfos(transferTasks);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * removeFile:(移除文件). <br/>
     * 
     * @param context
     * @param transferTask
     * @return
     */
    public static long removeFile(Context context, TransferTask transferTask) {
        long result = 0;

        // A single task is wrapped in a one-element list so it shares saveBackupInfos with
        // removeFiles; null or failure gives 0.
        if (transferTask != null) {
            try {
                CloudDatabase cloudDatabase = CloudDatabase.getInstance(context);
                List<TransferTask> transferTasks = new ArrayList<TransferTask>();
                transferTasks.add(transferTask);
                result = cloudDatabase.saveBackupInfos(transferTasks);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * getStoredInt:(查询存储的整数值). <br/>
     * 
     * @param context
     * @param value
     * @param dataKey
     * @return
     */
    public static int getStoredInt(Context context, String value, int dataKey) {
        int result = 0;

        try {
            // An exception leaves 0, which callers cannot tell apart from a stored value of 0.
            result = CloudDatabase.getInstance(context).findBackupIdByObjectPath(value, dataKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * queryFilesByStatus:(按显示状态查询文件). <br/>
     * 
     * @param context
     * @param code
     * @return
     */
    public static ArrayList<TransferTask> queryFilesByStatus(Context context,
            String code) {
        ArrayList<TransferTask> transferTasks = new ArrayList<TransferTask>();
        try {
            // The selection is built by concatenating "show_status=" with AppConstants.stateIdle,
            // so only rows whose show_status equals that constant are listed, further filtered by
            // code.
            transferTasks = CloudDatabase.getInstance(context).listBackupInfos("show_status=" + AppConstants.stateIdle,
                    code);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return transferTasks;
    }
}
