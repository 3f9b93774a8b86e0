/*
 * Fragment counterpart of BaseActivity: a retained fragment that creates a popup dialog and an
 * IpHttpManager bound to its handler when its view is requested. It shares the same usage-logging
 * request and empty result hooks, and it dismisses the dialog on destroy.
 */
package com.ixlavik.intelligenceportal;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.view.PopupDialog;

import java.util.HashMap;

public class BaseFragment extends Fragment {

	protected Handler mHandler = new BaseFragmentHandler(this);
	private IpHttpManager http;
	protected Dialog mPopupDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The fragment instance is retained across configuration changes, so http and mPopupDialog
		// survive them.
		setRetainInstance(true);

		initDialog();

		// Unlike BaseActivity, no TaskThreadCallback is passed, so requests from here do not
		// report a task through getControlcurrentThread.
		http = new IpHttpManager(getActivity(), mHandler);

		// Fragment's default onCreateView returns null, so subclasses must supply their own view.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	public void logUse(String visitPath) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("visitPath", visitPath);
		String loginStatus = IpApplication.getInstance().getRealNameState()
				.equals("2") ? "1" : "0";
		params.put("loginStatus", loginStatus);
		if (http == null) {
			http = new IpHttpManager(getActivity(), mHandler);
		}
		// Same usage request as BaseActivity.logUse: task 157, with loginStatus "1" only for
		// real-name state "2".
		http.httpRequest(157, params);
	}

	/**
	 * onPostHandle(返回数据到页面层处理)
	 */
	protected void onPostHandle(int taskId, Object obj, boolean flag,
			int requestCode) {

	}

	protected void onPostHandle(int taskId, Object obj, boolean flag,
			int requestCode, String imageUrl) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.cancel();
			mPopupDialog.dismiss();
		}
	}

	public void refresh() {

	}
	
	private void initDialog() {

		// Unlike BaseActivity, no cancel settings or cancel listener are applied to this dialog.
		mPopupDialog = new PopupDialog(getActivity());

	}
}
