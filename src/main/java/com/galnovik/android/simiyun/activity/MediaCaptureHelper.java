package com.galnovik.android.simiyun.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.common.BrowseState;
import com.galnovik.android.simiyun.model.TransferTask;

import java.io.File;

/**
 * Starts the pickers of the upload menu and turns a picked local file into an upload item.
 * Operations: 0 take a photo (result 2003), 1 record a video (2004), 3 pick pictures (2001),
 * 4 pick videos (2002), any other pick any files (2000).
 */
public final class MediaCaptureHelper {
    /**
     * One shared instance; each getInstance call rebinds it to the activity passed, and pickers
     * start from the last one given.
     */
    private static MediaCaptureHelper instance;
    private Activity activity;

    private MediaCaptureHelper() {
    }

    public static MediaCaptureHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new MediaCaptureHelper();
        }
        instance.activity = activity;
        return instance;
    }

    /** Opens the picker for the operation; folder is the cloud folder the files go to. */
    public void launchPicker(int operation, String folder) {
        Intent intent;
        int requestCode;
        if (operation == 0) {
            // The photo's path is kept in BrowseState until the camera returns (result 2003).
            File photo = new File(AppState.settingsState.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            BrowseState.getInstance().setCurrentPath(photo.getAbsolutePath());
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
            requestCode = 2003;
        } else if (operation == 1) {
            // No EXTRA_OUTPUT is given, so the camera picks where the video is stored and returns
            // it in the result.
            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            requestCode = 2004;
        } else if (operation == 3) {
            intent = new Intent(activity, GridViewFolderActivity.class);
            // The grid gets the request code as its flag, which tells it whether to offer pictures
            // or videos.
            intent.putExtra("flag", 2001);
            requestCode = 2001;
        } else if (operation == 4) {
            intent = new Intent(activity, GridViewFolderActivity.class);
            intent.putExtra("flag", 2002);
            requestCode = 2002;
        } else {
            intent = new Intent(activity, FileBrowserActivity.class);
            requestCode = 2000;
        }
        // Every intent carries the target folder, the camera ones included.
        intent.putExtra("folder", folder);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * An upload item for the local file at path, or null when the file is missing; index is the
     * picker's position or title of the file, kind its mark (bt_jpg, bt_avi or a title).
     */
    public TransferTask createFileItem(String path, String index, String kind) {
        // Returns null for a null path or a missing file, so callers must skip a null item.
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        TransferTask item = new TransferTask();
        item.setFileName(file.getName());
        item.setName(file.getName());
        item.setRemoteDir(path);
        // Size and time are read when the item is made, not when it is uploaded.
        item.setExpectedSize(file.length());
        item.setModifiedTime(file.lastModified());
        item.setIcon(kind);
        return item;
    }
}
