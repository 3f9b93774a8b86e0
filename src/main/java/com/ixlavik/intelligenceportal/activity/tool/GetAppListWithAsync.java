/*
 * Loads the tool fragment's app lists and fills its two-group list view. The constructor resets
 * the three list fields. doInBackground asks mamManager to load apps with the fragment's session
 * token and lets the callback replace those fields from the returned map. onPostExecute pads empty
 * groups, rebuilds allList, refreshes the adapter, expands groups that hold real entries and calls
 * setPictures.
 */
package com.ixlavik.intelligenceportal.activity.tool;

import android.os.AsyncTask;

import com.cydavia.ssosdk.callback.AppCallback;
import com.cydavia.ssosdk.info.CommentInfo;
import com.cydavia.ssosdk.model.AppData;
import com.cydavia.ssosdk.model.AppDetail;
import com.ixlavik.intelligenceportal.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the app lists off the main thread, then fills the two list groups and the banner on the
 * main thread.
 */
class GetAppListWithAsync extends AsyncTask<Object, String, String>{
	
	BaseActivity baseActivity;
	
	final ToolFragment fragment;
	
	public GetAppListWithAsync(ToolFragment fragment, BaseActivity baseActivity) {
		this.fragment = fragment;
		this.baseActivity = baseActivity;
		// Fresh empty lists are set up front, so the fields are never left holding the previous
		// load if the callback never runs.
		fragment.installAppList = new ArrayList<AppData>();
		fragment.notInstallAppList = new ArrayList<AppData>();
        fragment.bannerAppList = new ArrayList<AppData>();
    }

	@Override
	protected String doInBackground(Object... params) {
		// getActivity() is read on the background thread, and it returns null once the fragment is
		// detached.
		fragment.mamManager.loadAppList(fragment.getActivity(), 
				fragment.sessionToken, new AppCallback() {

			// Only the map-based appDataCallback changes fragment state; the detail and comment
			// callbacks do nothing here.
			@Override
			public void appDataDetailCallback(AppDetail appDetail) {
			}

			public void appDataCallback(ArrayList<CommentInfo> listComment) {
			}

			@Override
			public void appDataCallback(HashMap<String, ArrayList<AppData>> maplist) {
				// Any of these keys missing from the map leaves that field null. onPostExecute
				// replaces a null group list with an empty one, but bannerAppList stays null.
				fragment.installAppList = maplist.get("installedList");
				fragment.notInstallAppList = maplist.get("notInstallList");
				fragment.bannerAppList = maplist.get("bannerApp");
			}

			@Override
			public void appCommentCallback(HashMap<String, String> mapCommen) {
			}
		});
		// No result is returned, so onPostExecute works only from the fragment fields that the
		// callback set.
		return null;
	}

    @Override
    protected void onPostExecute(String result) {
        if (fragment.installAppList == null) fragment.installAppList = new ArrayList<AppData>();
        // An empty group gets one null entry, so the group still has a row. The expand checks
        // below skip any group whose first entry is null.
        if (fragment.installAppList.size() == 0) fragment.installAppList.add(null);
        if (fragment.notInstallAppList == null) fragment.notInstallAppList = new ArrayList<AppData>();
        if (fragment.notInstallAppList.size() == 0) fragment.notInstallAppList.add(null);

        // Group 0 is the installed apps and group 1 is the not-installed apps. The expandGroup
        // indices depend on this order.
        fragment.allList.clear();
        fragment.allList.add(fragment.installAppList);
        fragment.allList.add(fragment.notInstallAppList);

        fragment.adapter.notifyDataSetChanged();

        // An empty installed list is padded to [null], which has size 1 but a null first entry.
        // Group 0 then stays collapsed, while group 1 can still expand.
        if (fragment.installAppList != null && fragment.installAppList.size() > 0
                && fragment.installAppList.get(0) != null)
            fragment.mListView.expandGroup(0);
        if (fragment.notInstallAppList != null && fragment.notInstallAppList.size() > 0
                && fragment.notInstallAppList.get(0) != null)
            fragment.mListView.expandGroup(1);

        // setPictures runs last and reads bannerAppList as the callback left it.
        fragment. setPictures();

	}
	}
