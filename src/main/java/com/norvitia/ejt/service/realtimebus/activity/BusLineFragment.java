/*
 * Shows the line search box; tapping it opens BusSearchActivity in bus-line mode, so the search
 * itself happens there.
 */
package com.norvitia.ejt.service.realtimebus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvitia.ejt.R;
import com.norvitia.ejt.util.SearchType;

/**
 * 公交线路搜索: the bus line tab of the real-time bus screen; its search box opens the line search.
 */
public class BusLineFragment extends Fragment implements View.OnClickListener {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ejt_view_searchlines, null);
		((TextView) view.findViewById(R.id.tv_search_line)).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(getActivity(), BusSearchActivity.class);
		Bundle bundle = new Bundle();
		// The "searchtype" extra carries SearchType.BUSLINE. onClick ignores which view was
		// tapped, so any view given this listener starts the same search.
		bundle.putInt("searchtype", SearchType.BUSLINE);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
