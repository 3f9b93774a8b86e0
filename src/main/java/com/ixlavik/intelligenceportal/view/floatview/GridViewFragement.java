/*
 * Fragment showing a GridView with one column per label from getMenuItems, backed by
 * FloatGridAdapter, with FloatGridItemClickListener handling taps. showCallDialog opens a
 * confirmation dialog in the host activity and attaches CallPhoneClickListener, built from the
 * fragment and the item, as the confirm callback.
 */
package com.ixlavik.intelligenceportal.view.floatview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;

import java.util.ArrayList;
import java.util.List;

public class GridViewFragement extends Fragment {
	private GridView gridView;
	private FloatGridAdapter adapter;	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.view_float_gridview, null);
		gridView = (GridView) rootView.findViewById(R.id.float_grid_view);
		gridView.setNumColumns(getMenuItems().size());
		adapter = new FloatGridAdapter(getActivity(), getMenuItems());
		adapter.setGridView(gridView);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new FloatGridItemClickListener(this));
		return rootView;
	}

	
	/**
	 * Builds a new list on each call. onCreateView calls it twice, for the column count and for
	 * the adapter, and both calls see the same three entries.
	 */
	private static List<String> getMenuItems() {
		List<String> menuItems = new ArrayList<String>();
		menuItems.add("客服");
		menuItems.add("意见反馈");
		menuItems.add("官网");
		return menuItems;
	}

	// 弹出拨打客服电话的确认框
	static void showCallDialog(GridViewFragement fragement, String item) {
		// Static and package-private so that listeners in this package can call it with the
		// fragment. The fragment must be attached, because the method uses getResources and
		// getActivity.
		ConfirmTipDialog dialog = ConfirmTipDialog.newInstance("提示",
				"确认拨打客服电话:" + item
				+ "?", "取 消", fragement.getResources().getString(R.string.confirm));
		dialog.show(fragement.getActivity().getSupportFragmentManager(), "");
		dialog.setPrimaryCallback(new CallPhoneClickListener(fragement, item));
	}

}
