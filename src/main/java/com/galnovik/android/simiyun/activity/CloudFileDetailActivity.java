/*
 * Shows one file selected from a cloud list, chosen by the "index" extra of the serialized "files"
 * list. Shared files become a swipeable image pager. Document and PDF files are opened locally or
 * fetched first. Anything else gets a cannot-open page with share, open and delete actions.
 * Bottom-bar clicks start work through the FileManagers singleton, which is initialised with this
 * activity and reset again in finish. Results come back through dispatchResult by request code,
 * which also clears both loading widgets. Progress broadcasts only arrive between onResume and
 * onPause, while the receiver is registered.
 */
package com.galnovik.android.simiyun.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.photopager.ImagePagerAdapter;
import com.galnovik.android.simiyun.task.ShareLinkTask;
import com.galnovik.android.simiyun.managers.FileManagers;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.FileTypeUtil;
import com.galnovik.android.simiyun.view.FileDetailView;
import com.galnovik.android.simiyun.view.LoaderOwner;
import com.galnovik.android.simiyun.widget.HackyViewPager;
import com.galnovik.android.simiyun.widget.HeadBar;
import com.galnovik.android.simiyun.widget.LoadingDialog;
import com.galnovik.android.simiyun.widget.load.LoadingIndicator;
import com.e.api.exception.ApiException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件详情展示，这里根据点击的文件节点来构建一个图片集合，方便用户左右滑动图片，只显示图片
 */
public class CloudFileDetailActivity extends OperateBaseActivity implements View.OnClickListener, FileDetailView,
        LoaderOwner, uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
    HeadBar headBar;
    /**
     * 显示底部菜单
     */
    private View bottomTools;
    /**
     * Toggled only by clicks on the pager view; onViewTap works from the views' real visibility
     * instead.
     */
    private boolean barsVisible = true;
    /**
     * 是否显示底部菜单
     */
    private boolean showBottomTools = true;
    /**
     * 下载处理中的Loading状态
     */
    LoadingIndicator loadingView;
    /**
     * 操作进行中的对话框
     */
    LoadingDialog progressDialog;
    /**
     * The list as passed in the intent; the pager is built from a filtered copy of it.
     */
    private List<TransferTask> fileList;
    /**
     * Starts as an index into fileList; in the image branch it is shifted to index the filtered
     * image list instead.
     */
    private int currentIndex = 0;

    /**
     * Null until onCreate finds a non-empty list; finish checks for that case.
     */
    TransferTask currentFile;
    /**
     * Receiver for broadcast
     */
    protected BroadcastReceiver downloadReceiver = new DownloadBroadReceiver(this);

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here pairs with the unregister in onPause; Android throws on unregistering
        // a receiver that is not registered, so the two calls must stay balanced.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.galnovik.android.downloading");
        registerReceiver(downloadReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(downloadReceiver);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resetting before init drops any state the singleton still holds from another screen;
        // finish resets it again.
        FileManagers.getInstance().reset();
        FileManagers.getInstance().init(this, this);
        // 获取传递过来的fileList，构建文件浏览界面
        Intent intent = getIntent();
        fileList = (List<TransferTask>) intent.getSerializableExtra("files");
        showBottomTools = getIntent().getBooleanExtra("showBottomTools", true);
        currentIndex = intent.getIntExtra("index", 0);
        // A null or empty list skips every view setup and falls through to the toast and finish
        // below.
        if (fileList != null && fileList.size() != 0) {
            currentFile = fileList.get(currentIndex);
            if (currentFile.isShared()) {
                // Now create view and pager
                setContentView(R.layout.lw_activity_cloud_file_detail);
                List<TransferTask> imageFiles = new ArrayList<TransferTask>();
                // Keeps only shared items. For each dropped item before the current position,
                // currentIndex goes down by one so it still points at the same file. Example: [A
                // shared, B not, C shared] with index 2; B is dropped at i=1, 2>1, so the index
                // becomes 1, which is C in [A, C].
                for (int i = 0; i < fileList.size(); i++) {
                    TransferTask item = fileList.get(i);
                    if (item.isShared()) {
                        imageFiles.add(item);
                    } else {
                        if (currentIndex > i) {
                            currentIndex--;
                        }
                    }
                }
                ViewPager viewPager = (HackyViewPager) findViewById(R.id.lw_img_detail);
                ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this, imageFiles);
                pagerAdapter.setAttacher(this);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(currentIndex);
                viewPager.setOnPageChangeListener(new CloudFileDetailPageListener(this, imageFiles));
                bottomTools = findViewById(R.id.lw_img_detail_bottomtools);
                if (!showBottomTools) {
                    bottomTools.setVisibility(View.INVISIBLE);
                }
                bottomTools.findViewById(R.id.btnBottomDelete).setOnClickListener(this);
                bottomTools.findViewById(R.id.btnBottomLink).setOnClickListener(this);
                bottomTools.findViewById(R.id.btnBottomDownload).setOnClickListener(this);
                bottomTools.findViewById(R.id.btnBottomSetWallpaper).setOnClickListener(this);
                bottomTools.findViewById(R.id.btnBottomViewArtwork).setOnClickListener(this);
            } else {
                // This branch hides the bottom bar and both action buttons, so the file is opened
                // at once with no user choice.
                if (FileTypeUtil.isDocumentFile(currentFile.getFileName())
                        || FileTypeUtil.isPdfFile(currentFile.getFileName())) {
                    setContentView(R.layout.lw_failed_open_file);
                    bottomTools = findViewById(R.id.lw_img_detail_failed_bottomtools);
                    bottomTools.setVisibility(View.GONE);
                    findViewById(R.id.continueDownload).setVisibility(View.GONE);
                    findViewById(R.id.localOpen).setVisibility(View.GONE);
                    // 对于文档和pdf文件，要直接用本地程序打开
                    findViewById(R.id.file_not_open_des).setVisibility(View.GONE);
                    findViewById(R.id.icon).setVisibility(View.VISIBLE);
                    findViewById(R.id.summary).setVisibility(View.GONE);
                    findViewById(R.id.localOpen).setOnClickListener(this);
                    findViewById(R.id.continueDownload).setOnClickListener(this);
                    String localDir = currentFile.getRemoteDir();
                    // Opens directly only when getRemoteDir names a path that exists on the
                    // device; a null or missing path starts the task through the search manager
                    // first.
                    if ((localDir == null) || (!new File(localDir).exists())) {
                        FileManagers.getInstance().getFileSearchManager().showTaskStarted(currentFile);
                    } else {
                        FileManagers.getInstance().getFileOpsManager().openFile(currentFile);
                    }
                } else {
                	// 不是图片也不是本地文档，就显示无法打开的界面
                    setContentView(R.layout.lw_failed_open_file);
                    bottomTools = findViewById(R.id.lw_img_detail_failed_bottomtools);
                    bottomTools.findViewById(R.id.btnBottomLink).setOnClickListener(this);
                    bottomTools.findViewById(R.id.btnBottomLocalOpen).setOnClickListener(this);
                    bottomTools.findViewById(R.id.btnBottomDelete).setOnClickListener(this);
                    if (!showBottomTools) {
                        bottomTools.setVisibility(View.INVISIBLE);
                    }
                    findViewById(R.id.continueDownload).setOnClickListener(this);
                    findViewById(R.id.localOpen).setOnClickListener(this);
                    // 尝试从远端获取内容信息
                    FileManagers.getInstance().getFileOpsManager().showLocalOpenIfExists(currentFile);
                    // A null or empty URL shows the type icon; otherwise the summary area shows
                    // the URL text.
                    if (currentFile.getUrl() == null || "".equals(currentFile.getUrl())) {
                        findViewById(R.id.icon).setVisibility(View.VISIBLE);
                        findViewById(R.id.summary).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.icon).setVisibility(View.GONE);
                        findViewById(R.id.summary).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.contentTV)).setText(currentFile.getUrl());
                    }
                }
            }
            // Created after whichever layout was chosen, so dispatchResult and the receiver can
            // use them in every branch.
            progressDialog = new LoadingDialog(this);
            loadingView = new LoadingIndicator(this);
            headBar = (HeadBar) findViewById(R.id.lw_headbar);
            headBar.getCenterTextView().setText(currentFile.getFileName());
            // Any exception while setting the icon is swallowed, so the screen still opens if this
            // step fails.
            try {
                ((ImageView) findViewById(R.id.icon)).setImageResource(DeviceFileUtils.getIconResourceByType(this,
                        currentFile.getFileId(), currentFile.getFileName()));
            } catch (Exception e) {
            }
        } else {
            DeviceFileUtils.showToast(this, "需要展示的信息不存在");
            finish();
        }
    }

    @Override
    public void finish() {
        // 没有传入文件时也会走到这里
        if (currentFile != null) {
            // Sets concurrency back to 7 on the displayed file before leaving.
            currentFile.setConcurrency(7);
        }
        // Pairs with the init in onCreate, so the singleton does not keep referring to this
        // activity.
        FileManagers.getInstance().reset();
        super.finish();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Both bars are hidden with GONE; on return, the bottom bar honours showBottomTools.
        if (viewId == R.id.lw_img_detail) {
            barsVisible = !barsVisible;
            if (barsVisible) {
                headBar.setVisibility(View.VISIBLE);
                if (!showBottomTools) {
                    bottomTools.setVisibility(View.INVISIBLE);
                } else {
                    bottomTools.setVisibility(View.VISIBLE);
                }
            } else {
                headBar.setVisibility(View.GONE);
                bottomTools.setVisibility(View.GONE);
            }
        } else if (viewId == R.id.btnBottomLink) {
            // Share link for the current file
            List<TransferTask> shareFiles = new ArrayList<TransferTask>();
            shareFiles.add(currentFile);
            ShareLinkTask shareLinkTask = FileManagers.getInstance().getUploadManager();
            // The popup is shown first and then given a single-item list holding only the current
            // file.
            shareLinkTask.showPopup();
            shareLinkTask.setSelectedFiles(shareFiles);
        } else if (viewId == R.id.btnBottomDelete) {
        	// 删除操作
            List<TransferTask> delFiles = new ArrayList<TransferTask>();
            delFiles.add(currentFile);
            // The delete result arrives as request 16 in dispatchResult, which then closes this
            // screen.
            FileManagers.getInstance().getDownloadManager().confirmDelete(delFiles);
        } else if (viewId == R.id.btnBottomDownload) {
        	// 下载文件
            if (DeviceFileUtils.checkLoginAndNetwork(this)) {
                DeviceFileUtils.showToast(this, getResources().getString(R.string.nonet));
            } else {
                // A true result from the SD card check ends the click with no loading indicator
                // and no download.
                if (DeviceFileUtils.checkSdcardAvailable(this)) {
                    return;
                }
                loadingView.show();
                List<TransferTask> downloadTasks = new ArrayList<TransferTask>();
                downloadTasks.add(currentFile);
                // Action type 13 matches case 13 in dispatchResult and the receiver's default
                // action, so completion and progress both reach this screen.
                FileManagers.getInstance().getCacheManager().setActionType(13);
                FileManagers.getInstance().getCacheManager().addDownloads(downloadTasks);
            }
        } else if (viewId == R.id.btnBottomViewArtwork) {
            FileManagers.getInstance().getFileListManager().downloadWallpaper(currentFile);
        } else if (viewId == R.id.btnBottomSetWallpaper) {
            FileManagers.getInstance().getFileInfoManager().applyWallpaper(currentFile);
        } else if (viewId == R.id.continueDownload) {
            FileManagers.getInstance().getFileSearchManager().showTaskStarted(currentFile);
        } else if (viewId == R.id.localOpen || viewId == R.id.btnBottomLocalOpen) {
            FileManagers.getInstance().getFileOpsManager().openFile(currentFile);
        }
    }

    @Override
    public final void dispatchResult(int requestCode, Bundle data, boolean success, String msg, Object result,
            ApiException exception) {
        // Codes 32 to 38 and 51 all go to the upload manager with the code passed along, so it can
        // tell them apart.
        switch (requestCode) {
        case 13:
            FileManagers.getInstance().getCacheManager().onDownloadFinished(data, success, exception);
            break;
        case 16:
            FileManagers.getInstance().getDownloadManager().onDeleteResult(success, result);
            // After a delete the screen closes; the dialog and indicator below are still cleared.
            finish();
            break;
        case 32:
        case 33:
        case 34:
        case 35:
        case 36:
        case 37:
        case 38:
        case 51:
            FileManagers.getInstance().getUploadManager().handleShareResult(requestCode, success, result, exception);
            break;
        case 40:
            FileManagers.getInstance().getFileListManager().onDataLoaded(data, success, exception);
            break;
        case 41:
            FileManagers.getInstance().getFileInfoManager().onDataLoaded(data, success, exception);
            break;
        case 42:
            FileManagers.getInstance().getFileSearchManager().onDataLoaded(data, success, exception);
            break;
        }
        // Runs for every request code, including unmatched ones, so any result clears the loading
        // UI.
        progressDialog.dismiss();
        loadingView.hide();
    }

    @Override
    public final void onViewTap(View view, float x, float y) {
        if (headBar.getVisibility() == View.VISIBLE) {
            headBar.setVisibility(View.GONE);
        } else {
            headBar.setVisibility(View.VISIBLE);
        }
        // INVISIBLE counts as shown here, so a tap hides the bar fully. The next tap restores it
        // as VISIBLE or INVISIBLE according to showBottomTools.
        if (bottomTools.getVisibility() != View.GONE) {
            bottomTools.setVisibility(View.GONE);
        } else {
            if (!showBottomTools) {
                bottomTools.setVisibility(View.INVISIBLE);
            } else {
                bottomTools.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final LoadingIndicator getLoader() {
        // Null until onCreate has run the non-empty branch.
        return loadingView;
    }

    /**
     * Receives the download broadcast while the activity is resumed and forwards progress to the
     * activity's widgets.
     */
    protected class DownloadBroadReceiver extends BroadcastReceiver {
        final CloudFileDetailActivity activity;

        public DownloadBroadReceiver(CloudFileDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.galnovik.android.downloading")) {
                // A missing "action" extra counts as 13.
                Integer action = intent.getIntExtra("action", 13);
                // Action 42 hands the broadcast's "path" to the search manager. Actions 40, 41 and
                // 13 update the indicator with the current file's retry count. Other actions are
                // ignored.
                if (action == 42) {
                    String localPath = intent.getStringExtra("path");
                    FileManagers.getInstance().getFileSearchManager().updateProgress(localPath);
                } else if (action == 40 || action == 41 || action == 13) {
                    activity.loadingView.update(activity.currentFile.getRetryCount());
                }
            }
        }
    }
}
