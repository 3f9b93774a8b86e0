/*
 * Uploads one local file to cloud storage from run(), which is meant to run on a worker thread. It
 * reads the transfer details from the bundle's "detail" entry and computes the file's signature.
 * For any storage type other than "s3" it first asks the server to accept the file by hash. If
 * that fails, files smaller than the chunk size go up as one stream, and larger ones go up block
 * by block, tracked by a ChunkTracker whose pattern is saved through the progress listener so a
 * later run can resume. For "s3" the whole file is streamed at once. run calls the listener
 * without a null check, so setProgressListener must come first; results and errors leave through
 * the HttpTask post methods.
 */
package com.galnovik.android.simiyun.task2;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.e.api.FileListResponse;
import com.e.api.exception.ApiException;
import com.e.api.exception.NetworkException;
import com.e.api.exception.BaseApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.http.base.HttpTask;
import com.galnovik.android.simiyun.http.base.TransferCallback;
import com.galnovik.android.simiyun.model.ChunkRange;
import com.galnovik.android.simiyun.model.ChunkTracker;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.j.upload.SelectionCache;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.Logger;
import com.galnovik.android.simiyun.util.NotificationHelper;
import com.galnovik.android.simiyun.util.TextUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class UploadTask
  extends HttpTask
{
  /**
   * Local file that is hashed and read; loadDetail fills it from the detail's remote-dir field.
   */
  private String filePath;
  /**
   * Identifier passed first to every cloud upload call; loadDetail fills it from the detail's
   * local-path field.
   */
  private String uploadId;
  /**
   * Receives progress percentages and the resume token (bytes done plus block pattern).
   */
  private com.galnovik.android.simiyun.transfer.UploadTask progressListener;
  /**
   * Read cursor inside the block being buffered by uploadBlocks: next file position to seek to,
   * and bytes of the block still unread.
   */
  long blockOffset;
  long blockRemaining;
  /**
   * Opened read-only in startBlockUpload and read by seeking in uploadBlocks.
   */
  private RandomAccessFile blockFile;
  /**
   * Stays true until uploadSmallFile gets its first incomplete reply; only after that does a null
   * reply end the loop with an error.
   */
  private boolean firstRound = true;
  /**
   * Bytes the server already holds, seeded from the detail's bytes-done value and replaced by each
   * incomplete reply's offset.
   */
  private long uploadedOffset;
  private String fileHash;
  private long fileSize;
  /**
   * One character per block, with '0' meaning not yet uploaded; restored from the detail's
   * error-message field so an earlier run can be resumed.
   */
  private String blockStatus;
  private String token;
  private String sourcePath;
  private ChunkTracker blockList = null;
  
  public UploadTask(Bundle extras, TransferCallback listener)
  {
    // Passes 10 as the first HttpTask argument; the other constructor lets the caller choose that
    // value.
    super(10, extras, listener);
  }
  
  public UploadTask(Integer postId, Bundle extras, TransferCallback listener)
  {
    super(postId, extras, listener);
  }
  
  public final void setProgressListener(com.galnovik.android.simiyun.transfer.UploadTask progressListener)
  {
    this.progressListener = progressListener;
  }
  
  /**
   * Copies the serialized TransferTask's fields into this task, then hashes the file. Any
   * exception, such as a missing detail, a wrong type or a hashing failure, makes it return null.
   * Fields assigned before the failure keep their values, and fileHash stays null.
   */
  private TransferTask loadDetail(Bundle extras)
  {
    TransferTask td = null;
    try
    {
      td = (TransferTask)extras.getSerializable("detail");
      this.uploadId = td.getLocalPath();
      this.filePath = td.getRemoteDir();
      this.fileSize = td.getExpectedSize();
      this.token = td.getVersion();
      this.uploadedOffset = td.getBytesDone();
      this.blockStatus = td.getErrorMessage();
      this.sourcePath = td.getBackupLevel();
      Logger.debug(getClass().getSimpleName(), "## start gethash...  ");
      // The signature is what uploadByHash matches on, and it is sent with every later upload
      // call.
      this.fileHash = DeviceFileUtils.getFileSignature(this.filePath);
    }
    catch (Exception ex)
    {
      td = null;
    }
    return td;
  }
  
  @Override
  public void run()
  {
    try
    {
      Logger.debug(getClass().getSimpleName(), "## start UploaderBuilder ");
      // Clears any earlier progress and then shows 1% so the transfer appears started before
      // hashing finishes.
      this.progressListener.resetProgress();
      this.progressListener.updateProgress(1);
      TransferTask td = loadDetail(super.getExtras());
      // A non-null hash means loadDetail got through, so td is non-null below. If the hash is
      // null, nothing is uploaded and no error is posted.
      if (this.fileHash != null)
      {
        if (!"s3".equals(AppState.cacheStore.getStorageType()))
        {
          boolean needUpload = true;
          // Local record with the same hash; if the server accepts the hash, its backup path and
          // remote dir are copied onto this transfer.
          TransferTask transTd = FileDbUtils.findFileById(this.service, this.fileHash);
          try
          {
            // the server may already hold a file with this hash
            FileListResponse r = uploadSecond();
            if (r != null)
            {
              Log.v("上传完毕了", "ok了");
              needUpload = false;
              if (transTd != null)
              {
                td.setBackupPath(transTd.getBackupPath());
                td.setRemoteDir(transTd.getRemoteDir());
                long all_size = td.getExpectedSize();
                // The notification shows the full formatted size as both done and total, plus the
                // number of files still held in SelectionCache.
                String size = TextUtil.formatFileSize(all_size, Integer.valueOf(2));
                String size_all = String.valueOf(size) + "/" + size;
                LinkedHashMap map = SelectionCache.getInstance().getSelectedFiles();
                NotificationHelper.showNotification(AppState.context, R.drawable.app_icon, "正在上传文件", "正在上传文件，剩余" + map.size() + "个文件", size_all);
              }
              // Replaces the task's extras with the updated detail, so whatever reads getExtras
              // after success sees the copied paths.
              Bundle extras = new Bundle();
              extras.putSerializable("detail", td);
              super.setExtras(extras);
              finishUpload(r);
            }
          }
          catch (ApiException ex)
          {
            // A 409 posts a content error and also skips the normal upload.
            if (ex.statusCode == 409)
            {
              Logger.debug(getClass().getSimpleName(), "## upload sec failed, no permission ");
              postServerContentException(ex, this.service.getString(R.string.net_error));
              needUpload = false;
            }
          }
          catch (BaseApiException ex)
          {
            Log.v("这里出错误了", ex.getMessage() == null ? "none error message" : ex.getMessage());
            Logger.debug(getClass().getSimpleName(), "## upload sec failed, need upload file ");
          }
          // Also true when the hash upload returned null or threw another BaseApiException. In
          // that case the file is sent normally.
          if (needUpload)
          {
            // Picks the single-stream path for files under one chunk. Example: with 4 MB chunks, a
            // 3 MB file goes here and a 10 MB file goes to startBlockUpload.
            if (this.fileSize < AppState.settingsState.getChunkSizeBytes())
            {
              Log.v("小文件上传", "小文件上传");
              Logger.debug(getClass().getSimpleName(), "## fle min upload ");
              try
              {
                uploadSmallFile(td);
              }
              catch (ApiException ex)
              {
                Log.v("这里o错误了", ex.getMessage() == null ? "none error message" : ex.getMessage());
                postServerException(ex);
              }
              catch (InterruptedException ex)
              {
                postInterrupted(ex, this.service.getString(R.string.stop_thread));
                Logger.debug(getClass().getSimpleName(), "## upload is Force stop");
              }
              catch (NetworkException ex)
              {
                Log.d("这里e错误了", ex.getMessage() == null ? "none error message" : ex.getMessage());
                postIoException(ex);
              }
              catch (Exception ex)
              {
                Log.d("这里ye错误了", ex.getMessage() == null ? "none error message" : ex.getMessage());
                postException(ex, this.service.getString(R.string.net_error));
                Logger.error(getClass().getSimpleName(), "## upload is wrong error info " + (ex.getMessage() == null ? "none error message" : ex.getMessage()));
              }
            }
            else
            {
              try
              {
                Bundle extras = new Bundle();
                extras.putSerializable("detail", td);
                super.setExtras(extras);
                startBlockUpload();
              }
              catch (Exception ex)
              {
                Log.v("这里hai错误了", ex.getMessage() == null ? "none error message" : ex.getMessage());
                postException(ex, this.service.getString(R.string.net_error));
                ex.printStackTrace();
                Logger.error(getClass().getSimpleName(), "## upload is wrong error info " + (ex.getMessage() == null ? "none error message" : ex.getMessage()));
              }
              catch (OutOfMemoryError ex)
              {
                Log.v("这里hai错误了", ex.getMessage() == null ? "none error message" : ex.getMessage());
                ex.printStackTrace();
                Logger.error(getClass().getSimpleName(), "## upload is wrong error info " + (ex.getMessage() == null ? "none error message" : ex.getMessage()));
              }
            }
          }
        } else {
          try
          {
            Logger.debug(UploadTask.class.getSimpleName(), "## start upload to S3 offset : " + this.uploadedOffset);
            // A zero-byte file shows 50% to avoid dividing by zero. Otherwise the value is a
            // percentage: 30 of 120 bytes gives 25.
            if (this.fileSize == 0L) {
              this.progressListener.updateProgress(50);
            } else {
              this.progressListener.updateProgress((int)(this.uploadedOffset * 100L / this.fileSize));
            }
            FileInputStream input = null;
            try
            {
              input = new FileInputStream(new File(this.filePath));
            }
            catch (FileNotFoundException ex)
            {
              ex.printStackTrace();
              // On a missing file an error is posted and input stays null, so the upload below is
              // skipped.
              postErrorCode(0, this.service.getString(R.string.upload_false));
            }
            if (input != null)
            {
              // The sleep lets a pending interrupt surface as InterruptedException, which is
              // reported as a forced stop.
              Thread.sleep(10L);
              FileListResponse fileListItem = AppState.cloud.uploadToS3(this.uploadId, input, this.fileHash, this.fileSize, this.progressListener);
              if (fileListItem == null) {
                postErrorCode(0, this.service.getString(R.string.upload_false));
              } else {
                this.progressListener.updateProgress(100);
                // Only files under one chunk get their extras replaced before finishUpload on this
                // path.
                if (this.fileSize < AppState.settingsState.getChunkSizeBytes())
                {
                  Bundle extras = new Bundle();
                  extras.putSerializable("detail", td);
                  super.setExtras(extras);
                }
                finishUpload(fileListItem);
              }
            }
          }
          catch (InterruptedException ex)
          {
            postInterrupted(ex, this.service.getString(R.string.stop_thread));
            ex.printStackTrace();
            Logger.debug(getClass().getSimpleName(), "## upload is Force stop");
          }
          catch (ApiException ex)
          {
            postServerException(ex);
            ex.printStackTrace();
          }
          catch (NetworkException ex)
          {
            postIoException(ex);
          }
          catch (Exception ex)
          {
            postException(ex, this.service.getString(R.string.net_error));
            ex.printStackTrace();
            Logger.error(getClass().getSimpleName(), "## upload is wrong error info " + (ex.getMessage() == null ? "none error message" : ex.getMessage()));
          }
        }
      }
      Logger.debug(getClass().getSimpleName(), "end UploaderBuilder ");
    }
    catch (OutOfMemoryError e)
    {
      // Last-resort handlers; they only log, so the listener gets no error post from here.
      e.printStackTrace();
      Logger.warn(getClass().getSimpleName(), e.getStackTrace().toString());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Logger.warn(getClass().getSimpleName(), e.getStackTrace().toString());
    }
  }
  
  private FileListResponse uploadSecond()
    throws BaseApiException
  {
    // Any exception from the hash upload is logged and swallowed, and null comes back. The caller
    // reads null as "not on the server" and uploads normally.
    FileListResponse r = null;
    try
    {
      Logger.debug(UploadTask.class.getSimpleName(), "## start second upload path : " + this.uploadId);
      r = AppState.cloud.uploadByHash(this.uploadId, this.fileHash, this.token);
    }
    catch (Exception ex)
    {
      Logger.warn(getClass().getSimpleName(), "## fle min upload ");
    }
    return r;
  }
  
  /**
   * Each round opens a fresh stream on the file and sends it with the current uploadedOffset. A
   * complete reply finishes the task. An incomplete one moves uploadedOffset to the server's
   * offset for the next round. Example: for a 1000-byte file, a reply with offset 600 makes the
   * next round show 60%. The loop ends on completion, on a missing file, or on a null reply after
   * the first round.
   */
  private void uploadSmallFile(TransferTask td)
    throws InterruptedException, BaseApiException
  {
    for (;;)
    {
      Logger.debug(UploadTask.class.getSimpleName(), "## start min upload offset : " + this.uploadedOffset);
      if (this.fileSize == 0L) {
        this.progressListener.updateProgress(50);
      } else {
        this.progressListener.updateProgress((int)(this.uploadedOffset * 100L / this.fileSize));
      }
      FileInputStream input = null;
      try
      {
        input = new FileInputStream(new File(this.filePath));
      }
      catch (FileNotFoundException ex)
      {
        ex.printStackTrace();
        postErrorCode(0, this.service.getString(R.string.upload_false));
        return;
      }
      // Gives an interrupt a point to surface before each round's network call.
      Thread.sleep(1L);
      FileListResponse r = AppState.cloud.uploadFile(this.uploadId, input, this.fileHash, this.fileSize, this.uploadedOffset, this.token, this.progressListener);
      if ((r == null) && (!this.firstRound))
      {
        postErrorCode(0, this.service.getString(R.string.upload_false));
        break;
      }
      if (r.complete)
      {
        this.progressListener.updateProgress(100);
        Bundle extras = new Bundle();
        extras.putSerializable("detail", td);
        super.setExtras(extras);
        finishUpload(r);
        break;
      }
      // the server reports how far it got; resume from there
      this.firstRound = false;
      this.uploadedOffset = r.offset;
      Log.v("死循环啦", "死啦");
    }
  }
  
  private void startBlockUpload()
    throws Exception
  {
    try
    {
      // Rounds up to whole blocks. Example: a 10 MB file with 4 MB chunks gives 2 full blocks plus
      // a remainder, so 3.
      int blcokCount = (int)(this.fileSize / AppState.settingsState.getChunkSizeBytes());
      if (this.fileSize % AppState.settingsState.getChunkSizeBytes() > 0L) {
        blcokCount++;
      }
      // one '0' per block that has not been uploaded yet
      if ((this.blockStatus == null) || (this.blockStatus.length() != blcokCount))
      {
        this.blockStatus = new String();
        do
        {
          this.blockStatus = (String.valueOf(this.blockStatus) + "0");
        } while (--blcokCount > 0);
      }
      this.blockList = new ChunkTracker(AppState.settingsState.getChunkSizeBytes(), this.blockStatus);
      // Saves a starting token right away. The byte count is chunk size times completed blocks, so
      // 2 done blocks of 4 MB report 8 MB.
      this.progressListener.saveUploadToken(AppState.settingsState.getChunkSizeBytes() * this.blockList.countCompleted(), this.blockStatus);
      
      this.blockFile = new RandomAccessFile(this.filePath, "r");
      if (this.blockFile == null)
      {
        postErrorCode(0, this.service.getString(R.string.upload_false));
        throw new Exception();
      }
      try
      {
        // Each error type from uploadBlocks maps to its own post method. A null result would reach
        // finishUpload, which reads its fields.
        finishUpload(uploadBlocks());
      }
      catch (ApiException ex)
      {
        postServerException(ex);
        ex.printStackTrace();
      }
      catch (InterruptedException ex)
      {
        postInterrupted(ex, this.service.getString(R.string.stop_thread));
        ex.printStackTrace();
        Logger.debug(getClass().getSimpleName(), "## upload is Force stop");
      }
      catch (NetworkException ex)
      {
        postIoException(ex);
      }
      catch (OutOfMemoryError ex)
      {
        ex.printStackTrace();
      }
      catch (Exception ex)
      {
        postException(ex, this.service.getString(R.string.net_error));
        ex.printStackTrace();
        Logger.error(getClass().getSimpleName(), "## upload is wrong error info " + (ex.getMessage() == null ? "none error message" : ex.getMessage()));
      }
    }
    catch (OutOfMemoryError e)
    {
      Logger.error(getClass().getSimpleName(), "## upload is wrong error info " + (e.getMessage() == null ? "none error message" : e.getMessage()));
    }
  }
  
  /**
   * Loops until the tracker is complete, the failures reach maxTries, or AppState.initialized
   * turns false. A paused transfer sleeps a second and checks again. A cancelled one clears the
   * cancel flag and throws InterruptedException, which startBlockUpload reports as a forced stop.
   * Returns the last server reply, or null if no block was sent.
   */
  private FileListResponse uploadBlocks()
    throws IOException, InterruptedException, BaseApiException
  {
    ByteArrayOutputStream out = null;
    ByteArrayInputStream in = null;
    long total = 0L;
    FileListResponse r = null;
    try
    {
      int blockSize = (int)AppState.settingsState.getChunkSizeBytes();
      Log.v("大小", blockSize + "大小");
      // The read buffer is 8192 bytes, or the block size if that is smaller.
      int bufferSize = Math.min(8192, blockSize);
      int failCount = 0;
      // Only failed block attempts count as tries. The loop gives up after twice the block count
      // in failures.
      int maxTries = this.blockList.getChunkCount() * 2;
      while ((!this.blockList.isComplete()) && (failCount < maxTries) && (AppState.initialized))
      {
        if (!AppState.transferState.isPaused())
        {
          if (!AppState.transferState.isCancelled())
          {
            ChunkRange block = this.blockList.claimPendingChunk();
            if (block != null)
            {
              this.blockOffset = block.getOffset();
              this.blockRemaining = block.getCount();
              
              byte[] buffer = new byte[bufferSize];
              
              out = new ByteArrayOutputStream(blockSize);
              // Buffers one block in memory, seeking to blockOffset before each read. The loop
              // update forces length to -1, so the loop stops once blockRemaining reaches zero or
              // the file ends. Example: a 16384-byte block with an 8192-byte buffer takes two
              // reads and then breaks.
              for (int length = 0;; length = -1)
              {
                if (this.blockRemaining > 0L)
                {
                  this.blockFile.seek(this.blockOffset);
                  length = this.blockFile.read(buffer);
                  if (length != -1)
                  {
                    this.blockOffset += length;
                    this.blockRemaining -= length;
                  }
                }
                if (length == -1) {
                  break;
                }
                out.write(buffer, 0, length);
                out.flush();
              }
              // The buffered byte count is sent as the block length, so a short last block is sent
              // at its real size.
              total = out.size();
              Logger.debug(getClass().getSimpleName(), "## upload size: " + total);
              try
              {
                in = new ByteArrayInputStream(out.toByteArray());
              }
              catch (Exception ex)
              {
                // If the buffer cannot be copied, the block goes back to pending and counts as a
                // failure.
                ex.printStackTrace();
                this.blockList.markChunk(block.getOffset(), false);
                failCount++;
                continue;
              }
              catch (OutOfMemoryError ex)
              {
                Logger.error(getClass().getSimpleName(), "## upload is wrong error info " + (ex.getMessage() == null ? "none error message" : ex.getMessage()));
              }
              r = AppState.cloud.uploadBlock(this.uploadId, in, total, this.fileHash, this.fileSize, block.getOffset(), this.token, this.progressListener);
              in.close();
              out.close();
              in = null;
              out = null;
              // An incomplete reply marks both the block that holds the server's offset and the
              // block just sent as pending again, counts a failure and moves on to the next pass.
              if (!r.complete)
              {
                // Example: with 4 MB chunks, a server offset of 9 MB gives index 2, so the block
                // starting at 8 MB is marked pending again.
                long serverOffset = r.offset;
                int blockIndex = (int)(serverOffset / AppState.settingsState.getChunkSizeBytes());
                this.blockList.markChunk(AppState.settingsState.getChunkSizeBytes() * blockIndex, false);
                this.blockList.markChunk(block.getOffset(), false);
                failCount++;
                continue;
              }
              else if (r.result != null)
              {
                break;
              }
              // Only a complete reply without a result marks the block done. The new pattern is
              // saved after every block, so a restart resumes from here.
              this.blockList.markChunk(block.getOffset(), true);
              Logger.debug(getClass().getSimpleName(), "## upload server block: " + this.blockList.getPattern());
              this.progressListener.saveUploadToken(AppState.settingsState.getChunkSizeBytes() * this.blockList.countCompleted(), this.blockList.getPattern());
              
              // Gives an interrupt a point to surface between blocks.
              Thread.sleep(10L);
            }
            else
            {
              // The tracker is not complete but offers no pending block; the task posts a failure
              // and stops with the last reply.
              Logger.error(getClass().getSimpleName(), "## BlockInfo is null");
              postErrorCode(0, this.service.getString(R.string.upload_false));
              break;
            }
          }
          else
          {
            // Clears the shared cancel flag before leaving, so the next transfer does not see it.
            AppState.transferState.resetCancel();
            throw new InterruptedException();
          }
        }
        else {
          Thread.sleep(1000L);
        }
      }
      return r;
    }
    catch (OutOfMemoryError ex)
    {
      Logger.error(getClass().getSimpleName(), "## upload is wrong error info " + (ex.getMessage() == null ? "none error message" : ex.getMessage()));
    }
    finally
    {
      // Closes any block streams left open when an exception ends a block early.
      if (in != null) {
        in.close();
      }
      if (out != null) {
        out.close();
      }
    }
    return r;
  }
  
  /**
   * Every path ends with 100% progress and postSuccess on the given reply, which must be non-null.
   * For media that needs a thumbnail, it looks up stored media info by filePath and sourcePath. If
   * a thumbnail id is present, it loads that thumbnail, encodes it as JPEG at quality 100 and
   * uploads it keyed by the file hash, adding latitude and longitude when known. A failed
   * thumbnail upload is only printed, and success is still posted.
   */
  private void finishUpload(FileListResponse fListItem)
  {
    if ((fListItem.isMedia) && (fListItem.needThumbnail))
    {
      HashMap<String, String> infoMap = FileDbUtils.queryMediaInfo(this.service, this.filePath, this.sourcePath);
      if (infoMap.containsKey("thumbnail"))
      {
        long thumbnailId = Long.parseLong(infoMap.get("thumbnail"));
        String latitude = infoMap.containsKey("latitude") ? infoMap.get("latitude") : null;
        String longitude = infoMap.containsKey("longitude") ? infoMap.get("longitude") : null;
        Bitmap thumbnailBitmap = DeviceFileUtils.getMediaStoreThumbnail(this.service, this.sourcePath, thumbnailId);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        ByteArrayInputStream thumbnailStream = new ByteArrayInputStream(bos.toByteArray());
        try
        {
          AppState.cloud.uploadThumbnail(thumbnailStream, bos.size(), this.fileHash, latitude, longitude);
        }
        catch (UnsupportedEncodingException e)
        {
          e.printStackTrace();
        }
        catch (BaseApiException e)
        {
          e.printStackTrace();
        }
        this.progressListener.updateProgress(100);
        postSuccess(null, fListItem);
      }
      else
      {
        this.progressListener.updateProgress(100);
        postSuccess(null, fListItem);
      }
    }
    else
    {
      this.progressListener.updateProgress(100);
      postSuccess(null, fListItem);
    }
  }
  
  @Override
  protected final void doWork() {}
}
