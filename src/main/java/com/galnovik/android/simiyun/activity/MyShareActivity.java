/*
 * Shows the user's shares in a pull-to-refresh list and loads them through the shared
 * NetworkManagers singleton. onCreate resets and initialises the singleton and builds the header,
 * the empty view and the adapter. onResume points the singleton at this activity again and calls
 * loadShares. The load result comes back through dispatchResult and is handed to the HTTP manager.
 * ShareMessageHandler, installed in initContent, then refreshes the list or triggers a reload.
 * Tapping a row opens a screen that depends on the entry's type. The header's right button opens a
 * selection screen, and its result is forwarded in onActivityResult.
 */
package com.galnovik.android.simiyun.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.e.api.ShareEntry;
import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.common.ActivityTracker;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.base.BaseHttpActivity;
import com.galnovik.android.simiyun.adapter.ShareListAdapter;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.managers.NetworkManagers;
import com.galnovik.android.simiyun.server.FileEntry;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.Logger;
import com.galnovik.android.simiyun.widget.EmptyView;
import com.galnovik.android.simiyun.widget.HeadBar;
import com.galnovik.android.simiyun.widget.ptrlibrary.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 类功能描述 ：私有列表分享
 */
@SuppressLint({"HandlerLeak", "DefaultLocale"})
public class MyShareActivity
        extends BaseHttpActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    protected ListView listView;
    View emptyView;
    // Read and rewritten by ShareRefreshStartListener.
    int visibility;
    private HeadBar headBar;
    private PullToRefreshListView refreshListView;
    private ShareListAdapter shareAdapter;
    protected int listPosition = 0;
    protected int listOffset = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // The order is reset, then set the context, then load, so the load runs against this
        // activity on every resume.
        NetworkManagers.getInstance().reset();
        NetworkManagers.getInstance().setContext(this);
        NetworkManagers.getInstance().getHttpManager().loadShares();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        this.appManager = AppState.application;
        setContentView(R.layout.lw_activity_my_share);
        NetworkManagers.getInstance().reset();
        NetworkManagers.getInstance().init(this, null);
        this.headBar = ((HeadBar) findViewById(R.id.lw_headbar));
        this.headBar.getRightTextView().setOnClickListener(this);
        this.headBar.getLeftButton().setOnClickListener(this);
        this.refreshListView = ((PullToRefreshListView) findViewById(R.id.lv));
        this.listView = this.refreshListView.getRefreshableView();
        EmptyView view = new EmptyView(this);
        // Kept in a field so getEmptyView can return it.
        this.emptyView = view.getView();
        this.refreshListView.setEmptyView(this.emptyView);
        view.setEmptyText(getResources().getString(R.string.no_share_text));
        view.setEmptyImage(Integer.valueOf(R.drawable.lw_empty_share));
        // Reaching the last row goes to ShareRefreshStartListener. A pull-down goes to
        // ShareRefreshEndListener, which reloads the shares.
        this.refreshListView.setOnLastItemVisibleListener(new ShareRefreshStartListener(this));
        this.refreshListView.setOnRefreshListener(new ShareRefreshEndListener(this));
        this.refreshListView.setOnItemClickListener(this);
        this.shareAdapter = new ShareListAdapter(this, new ArrayList<ShareEntry>());
        this.shareAdapter.hideCloudBack();
        this.shareAdapter.setClickListener(this);
        this.refreshListView.setAdapter(this.shareAdapter);
    }

    @Override
    protected void onDestroy() {
        NetworkManagers.getInstance().reset();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 0 matches the startActivityForResult call in onClick. A null result
            // Intent, as after backing out of that screen, throws here, and the exception is
            // caught and logged, so nothing is opened.
            case 0:
                try {
                    TransferTask details = (TransferTask) data
                            .getSerializableExtra("details");
                    String type = data.getStringExtra("type");
                    Intent intent = new Intent(this, CloudShareUsersActivity.class);
                    intent.putExtra("details", details);
                    intent.putExtra("type", type);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error(getClass().getSimpleName(),
                            "## create camera error : " + (e.getMessage() == null ? "none error message" : e.getMessage()));
                }
                break;
        }
    }

    @Override
    public void onClick(View paramView) {
        int id = paramView.getId();
        if (id == R.id.lw_btn_head_left) {
            finish();
        } else if (id == R.id.lw_head_btn_right) {
            boolean b = DeviceFileUtils.checkLoginAndNetwork(this);
            // The selection screen opens only when checkLoginAndNetwork returns false.
            if (!b) {
                startActivityForResult(new Intent(this, CloudShareSelectActivity.class), 0);
            }
        }
    }

    @Override
    public final void dispatchResult(int requestCode, Bundle bundle, boolean result, String errMsg, Object data,
                                     ApiException apiException) {
        switch (requestCode) {
            // Only request code 45 is handled. Results for any other code are ignored.
            case 45 : {
                // The context is set before onLoadResult, so the manager processes the result
                // against this activity.
                NetworkManagers.getInstance().getHttpManager().setContext2(this);
                NetworkManagers.getInstance().getHttpManager().onLoadResult(result, data);
                break;
            }
        }

    }

    @Override
    public final void initContent() {
        // The handler field comes from the base class. ShareMessageHandler turns its messages into
        // list refreshes, reloads or a toast.
        handler = new ShareMessageHandler(this);
    }

    public final ShareListAdapter getShareAdapter() {
        return this.shareAdapter;
    }

    // Called from ShareMessageHandler. It redraws the rows and also ends the pull-to-refresh
    // animation.
    public final void refreshShareList() {
        this.shareAdapter.setNotifyOnChange(true);
        this.shareAdapter.notifyDataSetChanged();
        this.refreshListView.onRefreshComplete();
    }

    @Override
    public final ActivityTracker getAppContext() {
        return super.getAppContext();
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View view, int paramInt, long paramLong) {
        int position;
        // The click position is shifted down by one before indexing the adapter, so clicked
        // position 3 reads adapter item 2. Positions at or past the adapter's count are ignored.
        position = paramInt - 1;
        if (position < this.shareAdapter.getCount()) {
            ShareEntry shareEntry = (ShareEntry) this.shareAdapter.getItem(position);
            // Type 2 opens CloudShareUsersActivity in "modify" mode with the entry name as its
            // local path. Type 3 copies size, name, path and hash into a FileEntry for
            // CloudBeShareUserActivity. Any other type does nothing.
            if (shareEntry.type == 2L) {
                TransferTask transferTask = new TransferTask();
                transferTask.setLocalPath(shareEntry.name);
                Intent localIntent = new Intent(this, CloudShareUsersActivity.class);
                localIntent.putExtra("details", transferTask);
                localIntent.putExtra("type", "modify");
                startActivity(localIntent);
            } else if (shareEntry.type == 3L) {
                FileEntry fileEntry = new FileEntry();
                fileEntry.setSize(shareEntry.size);
                fileEntry.setName(shareEntry.name);
                fileEntry.setPath(shareEntry.path);
                fileEntry.setHash(shareEntry.hash);
                Intent localIntent = new Intent(this, CloudBeShareUserActivity.class);
                localIntent.putExtra("share", fileEntry);
                startActivity(localIntent);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final View getEmptyView() {
        return this.emptyView;
    }
}
