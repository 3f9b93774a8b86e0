/*
 * Lists the server addresses saved in private shared preferences, marks the one stored as the
 * default, and lets the user pick a new default or delete an address. onCreate builds an empty
 * adapter and wires the list and header listeners. Each onResume reloads the stored set, rebuilds
 * the adapter rows and calls connectDefaultServer, which publishes the default to
 * AppState.cacheStore and starts a JsonParseTask with it. A tap stores the tapped address as the
 * new default and reconnects. A long press opens a confirm popup whose buttons go to
 * ServerDeleteClickListener, which edits this activity's fields directly.
 */
package com.galnovik.android.simiyun.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.adapter.ServerChooseAdapter;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.common.PrefKeys;
import com.galnovik.android.simiyun.account.StringSetPrefs;
import com.galnovik.android.simiyun.server.ApiRequest;
import com.galnovik.android.simiyun.task.json.JsonParseTask;
import com.galnovik.android.simiyun.widget.CreateFoldPopup;
import com.galnovik.android.simiyun.widget.HeadBar;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class LoginChooseSeerverActivity
        extends Activity
        implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Package-private so ServerDeleteClickListener can update the set, the adapter and the
     * preferences after a deletion.
     */
    ServerChooseAdapter serverAdapter;
    SharedPreferences preferences;
    Set<String> serverAddresses;
    private HeadBar headBar;
    private ListView addressList;
    /**
     * Adapter position of the row matching the default address, or -1 when no row matches.
     */
    private int selectedIndex = -1;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.lw_activity_login_servers);
        headBar = ((HeadBar) findViewById(R.id.lw_headbar));
        headBar.getRightTextView().setOnClickListener(this);
        // The adapter starts empty and is filled in onResume.
        if (this.serverAdapter == null) {
            this.serverAdapter = new ServerChooseAdapter(this, new ArrayList<ApiRequest>());
        }
        addressList = ((ListView) findViewById(R.id.lw_address_list));
        addressList.setAdapter(this.serverAdapter);
        addressList.setOnItemClickListener(this);
        addressList.setOnItemLongClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume so a default that has been deleted leaves no row marked.
        selectedIndex = -1;
        if (this.preferences == null) {
            this.preferences = getSharedPreferences(PrefKeys.serverAddressKey, MODE_PRIVATE);
        }
        String str = this.preferences.getString("default_ServerAddress", "");
        List localList = new ArrayList();
        Set localSet = new LinkedHashSet();
        // SharedPreferences.getStringSet exists only from API 11, so older devices read the set
        // through the StringSetPrefs helper.
        if (AppState.sdkVersion < 11) {
            this.serverAddresses = StringSetPrefs.getStringSet(this.preferences, "ServerAddress", localSet);
        } else {
            this.serverAddresses = this.preferences.getStringSet("ServerAddress", localSet);
        }
        int k = 0;

        int j = 0;
        // j follows the order in which rows are added, so selectedIndex equals the adapter
        // position. For example, with addresses a, b, c and default "B", the case-insensitive
        // match marks b and sets selectedIndex to 1.
        for (String str2 : this.serverAddresses) {
            ApiRequest request = new ApiRequest(str2);
            if (str.equalsIgnoreCase(str2)) {
                request.markComplete();
                this.selectedIndex = j;
            }
            localList.add(request);
            j++;
        }
        // Clearing first keeps repeated resumes from adding the rows twice.
        this.serverAdapter.clear();
        for (k = 0; k < localList.size(); k++) {
            this.serverAdapter.add((ApiRequest) localList.get(k));
        }
        this.serverAdapter.setSelectedPosition(this.selectedIndex);
        connectDefaultServer();
    }

    private void connectDefaultServer() {
        if (this.preferences == null) {
            this.preferences = getSharedPreferences(PrefKeys.serverAddressKey, MODE_PRIVATE);
        }
        String str = this.preferences.getString("default_ServerAddress", "");
        AppState.cacheStore.setDefaultServer(str);

        // executeOnExecutor is only available from API 11. With THREAD_POOL_EXECUTOR the task runs
        // in parallel instead of on the serial default executor.
        if (AppState.sdkVersion >= 11) {
            JsonParseTask localJsonParseTask = new JsonParseTask(this);
            localJsonParseTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{str});
        } else {
            JsonParseTask localJsonParseTask = new JsonParseTask(this);
            localJsonParseTask.execute(new String[]{str});
        }
    }

    @Override
    public void onClick(View paramView) {
        if (paramView.getId() == headBar.getRightTextView().getId()) {
            startActivity(new Intent(this, LoginAddSeerverActivity.class));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View paramView, int paramInt, long paramLong) {
        String ipPort = serverAdapter.getItem(paramInt).getPayload();


        if (this.preferences == null) {
            this.preferences = getSharedPreferences(PrefKeys.serverAddressKey, MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("default_ServerAddress", ipPort);
        // commit writes synchronously, so the read in connectDefaultServer below already sees the
        // new default.
        editor.commit();
        AppState.cacheStore.setDefaultServer(ipPort);
        this.selectedIndex = paramInt;
        this.serverAdapter.setSelectedPosition(this.selectedIndex);
        // Redraws the rows so the selection marker moves to the tapped row.
        this.serverAdapter.notifyDataSetChanged();
        connectDefaultServer();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View paramView, int paramInt, long paramLong) {
        ApiRequest request = serverAdapter.getItem(paramInt);
        String ipPort = request.getPayload();

        CreateFoldPopup dialog = new CreateFoldPopup(this, "确认删除", "确认要执行删除操作吗？");
        dialog.show();
        View ok = dialog.findView(R.id.lw_btn_ok);
        View quit = dialog.findView(R.id.lw_btn_quit);
        // One listener serves both buttons. The address is removed only when OK is pressed.
        ServerDeleteClickListener listener = new ServerDeleteClickListener(this, dialog, ipPort);
        ok.setOnClickListener(listener);
        quit.setOnClickListener(listener);
        // Returning true consumes the long press, so the list does not also deliver a normal
        // item click.
        return true;
    }

}
