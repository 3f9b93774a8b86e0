/*
 * Manages the users a cloud folder is shared with. It reads the folder and an action type
 * ("create" or "modify") from the launching intent; for "modify" it asks the proxy manager to load
 * the current users, and for "create" it starts with an empty list. Buttons start a share with one
 * user name, cancel one user, or dissolve the whole share, each through a different manager of the
 * shared NetworkManagers singleton after pointing it at this activity. Their results come back
 * through dispatchResult by operation code, and the TaskView callbacks below update the user list,
 * the progress bar and the empty message.
 */
package com.galnovik.android.simiyun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.android.simiyun.common.ActivityTracker;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.base.BaseHttpActivity;
import com.galnovik.android.simiyun.adapter.ShareUserAdapter;
import com.galnovik.android.simiyun.server.Label;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.managers.NetworkManagers;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.view.presenter.TaskView;

import java.util.ArrayList;

public class CloudShareUsersActivity extends BaseHttpActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, TaskView {


    protected ListView userList;
    View emptyView;
    /**
     * Folder being shared, read from the "details" extra; its local path is sent with share
     * requests and shown at the top of the screen.
     */
    private TransferTask sharedFolder;
    /**
     * Read from the "type" extra; any value other than create or modify starts no load.
     */
    private String actionType;

    private ShareUserAdapter userAdapter;

    private void initView() {
        // The singleton is reset and pointed at this activity before any request is started.
        NetworkManagers.getInstance().reset();
        NetworkManagers.getInstance().setContext(this);
        findViewById(R.id.lw_btn_head_left).setOnClickListener(this);
        findViewById(R.id.shareSubmit).setOnClickListener(this);
        findViewById(R.id.disShare).setOnClickListener(this);

        this.userList = ((ListView) findViewById(R.id.userList));
        this.emptyView = getLayoutInflater()
                .inflate(R.layout.empty, null);
        userList.setEmptyView(emptyView);
        ((TextView) emptyView.findViewById(R.id.nofile_tv)).setText("没有共享用户");

        Intent intent = getIntent();
        // If the "details" extra is absent this stays null, and the sharePath call below then
        // throws.
        this.sharedFolder = ((TransferTask) intent
                .getSerializableExtra("details"));
        this.actionType = intent.getStringExtra("type");
        this.userAdapter = new ShareUserAdapter(this,
                new ArrayList<Label>());
        this.userAdapter.hideCancel();
        this.userAdapter.setClickListener(this);
        this.userList.setAdapter(this.userAdapter);
        View view = getLayoutInflater()
                .inflate(R.layout.empty, null);
        this.userList.setEmptyView(view);
        ((TextView) findViewById(R.id.sharePath)).setText(this.sharedFolder
                .getLocalPath());
        // "create" only hides the progress bar and shows the empty message, while "modify" loads
        // the users already on the share, whose result arrives as code 49.
        if ("create".equalsIgnoreCase(this.actionType)) {
            refresh();
        } else if ("modify".equalsIgnoreCase(this.actionType)) {
            NetworkManagers.getInstance().getProxyManager()
                    .startLoad(this.sharedFolder, new Bundle());
        }
    }

    @Override
    protected void onDestroy() {
        NetworkManagers.getInstance().reset();
        super.onDestroy();
    }

    @Override
    public final void dispatchResult(int operationCode, Bundle parameters,
                                     boolean isOk, String errorMsg, Object response, com.e.api.exception.ApiException exception) {
        // Code 46 is a share result for the response manager, 49 the user list for the proxy
        // manager, 47 cancelling one user for the request manager and 48 dissolving the share for
        // the cookie manager; other codes are ignored.
        switch (operationCode) {
            case 46:
                NetworkManagers.getInstance().getResponseManager()
                        .onShareResult(isOk, response);
                break;

            case 49:
                NetworkManagers.getInstance().getProxyManager()
                        .onLoadResult(isOk, response);
                break;
            case 47:
                NetworkManagers.getInstance().getRequestManager()
                        .onCancelResult(isOk);
                break;
            case 48:
                NetworkManagers.getInstance().getCookieManager()
                        .onQuitResult(isOk);
                break;
        }

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.lw_btn_head_left) {
            finish();
        } else if (id == R.id.btCancel) {
            finish();
        } else if (id == R.id.shareSubmit) {
            String userInput = ((EditText) CloudShareUsersActivity.this
                    .findViewById(R.id.userInputText)).getText()
                    .toString();
            // Only an empty field is rejected; any other text, spaces included, is sent as typed.
            if ("".equalsIgnoreCase(userInput)) {
                DeviceFileUtils.showToast(CloudShareUsersActivity.this,
                        "共享用户名不能为空");
                return;
            }
            // Hides the soft keyboard through the view that holds focus before the request is
            // sent.
            InputMethodManager imm = (InputMethodManager) CloudShareUsersActivity.this
                    .getSystemService("input_method");
            View focus = CloudShareUsersActivity.this.getCurrentFocus();
            // getCurrentFocus may return null when no view has focus.
            if (focus != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // The share call takes an array of names; here it always holds exactly one.
            String names[] = new String[1];
            names[0] = userInput;
            // Each request re-points the singleton at this activity just before it starts.
            NetworkManagers.getInstance().setContext(CloudShareUsersActivity.this);
            NetworkManagers.getInstance().getResponseManager()
                    .startShare(sharedFolder.getLocalPath(), names);
        } else if (id == R.id.cancelShare) {
            // The clicked view's tag is read as the row's index in the adapter, which selects the
            // user to cancel.
            int index = ((Integer) view.getTag());
            Label user = (Label) userAdapter.getItem(index);
            NetworkManagers.getInstance().setContext(CloudShareUsersActivity.this);
            NetworkManagers.getInstance().getRequestManager().startCancel(sharedFolder, user);
        } else if (id == R.id.disShare) {
            // A folder whose file id is 1 only closes the screen and sends no request.
            if (sharedFolder.getFileId() == 1) {
                finish();
                return;
            }
            NetworkManagers.getInstance().setContext(CloudShareUsersActivity.this);
            // Dissolves the share; the screen closes once that succeeds.
            NetworkManagers.getInstance().getCookieManager().isDisband = true;
            NetworkManagers.getInstance().getCookieManager().startQuit(sharedFolder);
        }
    }

    @Override
    public final void initContent() {
    }

    @Override
    public final void addItem(Label item) {
        // Adds a user at the top unless one with equal text is already listed, so the same name
        // delivered twice leaves one row.
        for (Label user : userAdapter.getUsers()) {
            if (user.getText().equals(item.getText())) {
                return;
            }
        }
        this.userAdapter.insertUser(item, 0);
    }

    @Override
    public final void removeItem(Label item) {
        userAdapter.removeUser(item);
    }

    @Override
    public final void showError() {
        userAdapter.clear();
    }

    @Override
    public final void updateItem(Label item) {
        // Appends at the end, then turns notification back on and redraws.
        this.userAdapter.addUser(item);
        showEmptyState();
    }

    @Override
    public final void hideProgress() {
        // Turns off redrawing on each change so a batch of adds is shown at once by
        // showEmptyState, which turns it back on and calls notifyDataSetChanged.
        this.userAdapter.setNotifyOnChange(false);
    }

    @Override
    public final void refresh() {
        // Hides the progress bar; the empty message is shown only when no users are listed.
        findViewById(R.id.progressbar).setVisibility(View.GONE);
        if (userAdapter.getCount() == 0) {
            emptyView.findViewById(R.id.no_file).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void showEmptyState() {
        this.userAdapter.setNotifyOnChange(true);
        this.userAdapter.notifyDataSetChanged();
    }

    @Override
    public final void showProgress() {
        // Shows the progress bar and hides the empty message while a request runs.
        findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        emptyView.findViewById(R.id.no_file).setVisibility(View.GONE);
    }

    @Override
    public final ActivityTracker getAppContext() {
        return super.getAppContext();
    }

    @Override
    public final void detach() {
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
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
        // The application state is assigned before initView starts any request.
        this.appManager = AppState.application;

        setContentView(R.layout.lw_activity_share);
        initView();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly; unlike the folder picker there is no path to walk up.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
