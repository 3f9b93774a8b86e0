/*
 * Shows one shared item and lets the user cancel the share; the name and owner hash come from the
 * FileEntry passed as the share extra. The cancel button builds a TransferTask with the share path
 * and hands it to the cookie manager of the NetworkManagers singleton. Request 48 in
 * dispatchResult reports the outcome back to that manager. The TaskView callbacks drive a
 * ShareUserAdapter and a progress bar. The singleton is reset and bound to this activity in
 * onCreate, and reset again in onDestroy.
 */
package com.galnovik.android.simiyun.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.e.api.exception.ApiException;
import com.galnovik.android.simiyun.common.ActivityTracker;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.base.BaseHttpActivity;
import com.galnovik.android.simiyun.adapter.ShareUserAdapter;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.server.FileEntry;
import com.galnovik.android.simiyun.server.Label;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.managers.NetworkManagers;
import com.galnovik.android.simiyun.view.presenter.TaskView;

import java.util.ArrayList;

/**
 * 类说明: 被分享的共享信息，可取消分享。
 */
public class CloudBeShareUserActivity extends BaseHttpActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, TaskView {
    /**
     * Read from the share extra in onCreate; if the extra is missing, the lookups right after it
     * throw.
     */
    private FileEntry shareInfo;
    private ShareUserAdapter userAdapter;
    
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
        appManager = AppState.application;
        // 设置 Layout 资源文件.
        setContentView(R.layout.lw_activity_be_share);
        // Clears the shared manager's earlier state, then binds it to this activity as its
        // context.
        NetworkManagers.getInstance().reset();
        NetworkManagers.getInstance().setContext(this);
        // /初始化界面控件.

        this.findViewById(R.id.lw_btn_head_left).setOnClickListener(this);

        this.findViewById(R.id.cancel_share).setOnClickListener(this);
        shareInfo = (FileEntry) getIntent().getSerializableExtra("share");
        ((TextView) findViewById(R.id.sharePath)).setText(shareInfo.getName());
        ((TextView) findViewById(R.id.lw_owner)).setText(shareInfo.getHash());
        // The adapter starts empty; addItem and updateItem fill it.
        userAdapter = new ShareUserAdapter(this, new ArrayList<Label>());
    }

    @Override
    protected void onDestroy() {
        NetworkManagers.getInstance().reset();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        //
        // 确定取消分享 的响应..
        //
        int id = v.getId();
        if(id == R.id.lw_btn_head_left) {
            finish();
        } else if(id == R.id.btCancel) {
            finish();
        } else if(id == R.id.cancel_share) {
            TransferTask cancelTask = new TransferTask();
            // The cancel request identifies the share by its path, stored as the task's local
            // path.
            cancelTask.setLocalPath(shareInfo.path);
            // / 执行 取消分享操作..
            NetworkManagers.getInstance().getCookieManager().isDisband = false;
            NetworkManagers.getInstance().getCookieManager().startQuit(cancelTask);
        }
    }

    @Override
    public final void dispatchResult(int requestId, Bundle requestedTag, boolean result, String v, Object r,
            final ApiException exception) {

        switch (requestId) {
            // 取消用户分享的结果处理..
            case 48:
            {
                // Both branches report to the cookie manager and pass on the request's success
                // flag. This method does not call the base dispatchResult.
                if(result) {
                    NetworkManagers.getInstance().getCookieManager().onQuitResult(true);
                } else {

                    NetworkManagers.getInstance().getCookieManager().onQuitResult(false);
                }
            }
                break;

            default:
                break;
        }
    }

    @Override
    public final void initContent() {

    }

    /**
     * The TaskView callbacks use userAdapter, which onCreate assigns.
     */
    @Override
    public final void showError() {
        userAdapter.clear();
    }

    @Override
    public final void hideProgress() {
        // hideProgress only turns off the adapter's change notification; showEmptyState turns it
        // back on and calls notifyDataSetChanged.
        userAdapter.setNotifyOnChange(false);
    }

    @Override
    public final void refresh() {
        // refresh only hides the progress bar that showProgress makes visible.
        findViewById(R.id.progressbar).setVisibility(View.GONE);
    }

    @Override
    public final void showProgress() {
        findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
    }

    @Override
    public final void detach() {
        
        
    }

    @Override
    public final void addItem(Label tag) {
        // addItem puts the new user at the top, while updateItem appends; both then redraw through
        // showEmptyState.
        userAdapter.insertUser(tag, 0);
        showEmptyState();
    }

    @Override
    public final void removeItem(Label tag) {
    }

    @Override
    public final void updateItem(Label tag) {
        userAdapter.addUser(tag);
        showEmptyState();
    }

    @Override
    public final void showEmptyState() {

        userAdapter.setNotifyOnChange(true);

        userAdapter.notifyDataSetChanged();

    }

    @Override
    public final ActivityTracker getAppContext() {
        return super.getAppContext();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and only closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        
    }
}
