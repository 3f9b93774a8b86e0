/*
 * Lets the user browse the cloud folder tree and pick one folder to share, returning it to the
 * caller as the activity result. A stack of TransferTask levels, starting at the root "/", records
 * the path from the root to the folder on screen, and pathLayout holds one clickable view per
 * level in the same order. Entering a folder, tapping a path item or going back all change that
 * stack, clear the list and ask the shared socket manager to load the new current folder. Load
 * results arrive through dispatchResult, and the FileGridView callbacks below add the returned
 * items to the adapter and refresh the list.
 */
package com.galnovik.android.simiyun.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.android.simiyun.common.ActivityTracker;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.base.BaseHttpActivity;
import com.galnovik.android.simiyun.adapter.CloudFileAdapter;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.managers.NetworkManagers;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.view.FileGridView;
import com.galnovik.android.simiyun.widget.ptrlibrary.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"HandlerLeak", "DefaultLocale"})
public class CloudShareSelectActivity extends BaseHttpActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, FileGridView {

    // Holds one child view per pathStack entry, index for index, so any code that removes a level
    // also removes the child at the same index.
    LinearLayout pathLayout;
    // Operation code of the folder load this screen waits for; 8 matches the case in
    // dispatchResult that routes folder listings to the socket manager.
    int pendingRequest;
    CloudFileAdapter adapter;
    protected ListView listView;
    TransferTask currentFolder;
    // Path from the root at index 0 to currentFolder as the last entry; goBack never pops the root
    // entry.
    List<TransferTask> pathStack = new ArrayList<TransferTask>();
    private PullToRefreshListView refreshListView;

    private void initView() {
        pathLayout = (LinearLayout) findViewById(R.id.pathNavigations);
        // The root is a synthetic task with local path "/", which onClick checks to refuse sharing
        // the root.
        currentFolder = new TransferTask("/", "retreat");
        currentFolder.setFileName("根目录");
        currentFolder.setStatus(0);
        currentFolder.setProgress(0);
        pathStack.clear();
        pathStack.add(currentFolder);
        // Called after the root is pushed, so the first path item gets depth 1.
        addPathItem();
        // Resets the shared singleton and binds it to this activity before any load is started;
        // onDestroy resets it again.
        NetworkManagers.getInstance().reset();
        NetworkManagers.getInstance().init(this, this);
        findViewById(R.id.lw_btn_head_left).setOnClickListener(this);
        findViewById(R.id.btCancel).setOnClickListener(this);
        findViewById(R.id.btnSelect).setOnClickListener(this);

        refreshListView = (PullToRefreshListView) findViewById(R.id.lv);
        listView = refreshListView.getRefreshableView();
        LayoutInflater inflater = getLayoutInflater();
        View emptyView = inflater.inflate(R.layout.empty, null);

        refreshListView.setEmptyView(emptyView);
        refreshListView.setOnLoadListener(new CloudShareSelectLoadListener(this));
        refreshListView.setOnRefreshListener(new CloudShareSelectRefreshListener(this));
        refreshListView.setOnItemClickListener(this);
        adapter = new CloudFileAdapter(this, new ArrayList<TransferTask>());
        adapter.lockEditing();
        adapter.setItemClickListener(this);
        refreshListView.setAdapter(adapter);

        // The awaited code is set before the first load of the root is started.
        pendingRequest = 8;
        NetworkManagers.getInstance().getSocketManager().loadFolder(currentFolder);
    }

    static void resetPendingRequest(CloudShareSelectActivity activity) {
        activity.pendingRequest = 8;
    }

    // Drops every path level deeper than the given depth and reloads that folder
    static void openPathAt(CloudShareSelectActivity activity, int depth) {
        // Depth counts levels from 1, with the root at 1. With four levels and depth 2, the loop
        // removes the stack entries and path views at index 3 and then 2, leaving two, and
        // currentFolder becomes entry 1. Removing from the end keeps the remaining indexes valid.
        for (int size = activity.pathStack.size(); size > depth; size--) {
            activity.pathStack.remove(size - 1);
            activity.pathLayout.removeView(activity.pathLayout.getChildAt(size - 1));
        }
        activity.currentFolder = activity.pathStack.get(depth - 1);
        // Clearing before the load keeps items of the old folder out of the new listing.
        activity.adapter.clear();
        NetworkManagers.getInstance().getSocketManager().loadFolder(activity.currentFolder);
    }

    @Override
    protected void onDestroy() {
        NetworkManagers.getInstance().reset();
        super.onDestroy();
    }

    @Override
    public final void dispatchResult(int operationCode, Bundle parameters,
                                     boolean isOk, String errorMsg, Object response, com.e.api.exception.ApiException exception) {
        // Codes other than 8 and 9 are ignored.
        switch (operationCode) {
            case 8:
                NetworkManagers.getInstance().getSocketManager()
                        .onLoadResult(isOk, response);
                break;
            case 9:
                NetworkManagers.getInstance().getNetworkManager()
                        .onResult(parameters, isOk, errorMsg, response, exception);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lw_btn_head_left) {
            goBack();
        } else if (id == R.id.btCancel) {
            finish();
        } else if (id == R.id.btnSelect) {
            // The root is recognised by its local path "/", compared ignoring case, and sharing it
            // is refused with a toast.
            if (currentFolder.getLocalPath().equalsIgnoreCase("/")) {
                DeviceFileUtils.showToast(this, "根目录不能共享");
                return;
            } else {
                // The chosen folder goes back under "details" with type "create", the same extras
                // CloudShareUsersActivity.initView reads to start a new share.
                Intent intent = new Intent();
                intent.putExtra("details", currentFolder);
                intent.putExtra("type", "create");
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
        }
    }

    @Override
    public final Adapter getAdapter() {
        return this.adapter;
    }

    @Override
    public final void initContent() {
        // The handler field comes from the base class and is assigned here.
        this.handler = new CloudShareSelectHandler(this);
    }

    private void goBack() {
        // With three levels, the last entry and the path view at index 2 are removed and entry 1
        // becomes current. With only the root left (size 1) nothing is popped and the activity
        // finishes.
        int index = pathStack.size();
        if (index > 1) {
            pathStack.remove(index - 1);
            currentFolder = pathStack.get(index - 2);
            pathLayout.removeView(pathLayout.getChildAt(index - 1));
            adapter.clear();
            NetworkManagers.getInstance().getSocketManager().loadFolder(
                    currentFolder);
        }
        if (index <= 1) {
            finish();
        }
    }

    private void addPathItem() {
        // Read after the push, so the depth equals the new stack size, for example 2 for the first
        // subfolder; the item's listener is given this depth.
        int id = pathStack.size();
        View child = LayoutInflater.from(this).inflate(
                R.layout.folder_path_item, null);
        ((TextView) child.findViewById(R.id.item_text)).setText(currentFolder
                .getFileName());
        child.setOnClickListener(new ItemClickListener(this, id));
        pathLayout.addView(child);
    }

    @Override
    public final void updateItem(TransferTask item, Integer position) {
        // Items delivered here go to the top of the list while showMenu appends at the end; both
        // then redraw through showLoading.
        this.adapter.insertItem(item, 0);
        showLoading();
    }

    @Override
    public final void markSelected(TransferTask item) {
    }

    @Override
    public final void showMenu(TransferTask item) {
        this.adapter.addItem(item);
        showLoading();
    }

    @Override
    public final void hideLoading() {
    }

    @Override
    public final void showLoading() {
        // Turns change notification back on, redraws the list and ends the pull-to-refresh
        // indicator.
        this.adapter.setNotifyOnChange(true);
        this.adapter.notifyDataSetChanged();
        refreshListView.onRefreshComplete();
    }

    @Override
    public final ActivityTracker getAppContext() {
        return super.getAppContext();
    }

    @Override
    public final void detach() {
        // Reloads the current folder without clearing the list or changing the path.
        NetworkManagers.getInstance().getSocketManager().loadFolder(
                currentFolder);
    }

    // Back is consumed and walks up the path instead of closing the activity
    // directly.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application state is assigned before initView, which starts the first folder load.
        this.appManager = AppState.application;

        setContentView(R.layout.lw_activity_cloud_share_select);
        initView();

    }


    @Override
    public final View getListView() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The list position is treated as one past the adapter index, so position 1 maps to item
        // 0. Only entries with a positive file id are entered: the folder is pushed, a path item
        // with the new depth is added and the list is cleared before the load.
        int p = position - 1;
        if (p < adapter.getCount()) {
            TransferTask folder = adapter.getItem(p);
            if (folder.getFileId() > 0) {
                currentFolder = folder;
                pathStack.add(currentFolder);
                addPathItem();
                adapter.clear();
                NetworkManagers.getInstance().getSocketManager().loadFolder(currentFolder);
            }

        }
    }

}
