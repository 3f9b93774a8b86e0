/*
 * Shows the transfer-search layout: onCreateView inflates ejt_view_searchtransfer without a parent
 * and returns it, with no other behaviour.
 */
package com.norvitia.ejt.service.realtimebus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvitia.ejt.R;

/**
 * 站点换乘搜索
 */
public class SearchTransferFragment extends Fragment{

	private LayoutInflater inflater;
	private View view;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		view = this.inflater.inflate(R.layout.ejt_view_searchtransfer, null);
		return view;
	}

	private void initView() {
		
	}
}
