/*
 * Smart mode: a two-sided switch above an inner container that shows either the kept-channel grid
 * or the dated channel list. The left side loads TvCtrlerChannelSaveFragment and the right side
 * loads TvCtrlerChannelFragment, each as a new instance placed with replace. The kept grid is
 * shown first. The inner fragments live in the activity's fragment manager, which is why
 * onDestroyView removes them.
 */
package com.ixlavik.intelligenceportal.activity.family.tv;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlavik.intelligenceportal.BaseFragment;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.view.myswitch.MySwitch;
import com.ixlavik.intelligenceportal.view.myswitch.OnSwitchChangedListener;

public class TvCtrlerSmartModelMainFragment extends BaseFragment implements
		OnSwitchChangedListener {
	View root;
	IpHttpManager httpMan;
	MySwitch mySwitch;
	Bundle savedInstanceState;
	private FragmentManager mFragmentManager;
	private FragmentTransaction fragmentTransaction;

	TvCtrlerChannelSaveFragment channelSaveFrag;
	TvCtrlerChannelFragment channelFrag;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.tv_ctrler_smart_model_main, null);
		this.savedInstanceState = savedInstanceState;
		init();
		return root;
	}

	void init() {
		initView();
		initEvent();
		// Uses the activity's fragment manager (this support library has no child manager), so
		// these transactions target a container inside this fragment's own layout; onDestroyView
		// removes the inner fragment when this one is replaced.
		mFragmentManager = getActivity().getSupportFragmentManager();
		
		 httpMan =new IpHttpManager(getActivity(),mHandler);
		channelSaveFrag = new TvCtrlerChannelSaveFragment();
		// Starts on the kept-channel grid, the fragment for the switch's left side.
		startFragment(channelSaveFrag);
	}

	void initView() {
		mySwitch = (MySwitch) root.findViewById(R.id.tv_ctrler_smart_model_mySwitch);
	}

	void initEvent() {
		mySwitch.setListener(this);
	}

	private void startFragment(BaseFragment fragment) {
		fragmentTransaction = mFragmentManager.beginTransaction();
		// Targets a container inside this fragment's own layout, so it only works while this view
		// exists.
		fragmentTransaction.replace(R.id.tv_ctrler_smart_model_frameLayout,
				fragment);
		fragmentTransaction.commit();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Fragment inner = mFragmentManager.findFragmentById(R.id.tv_ctrler_smart_model_frameLayout);
		// isRemoving is true only while this fragment itself is being removed, so a view torn down
		// for other reasons keeps its inner fragment.
		if (isRemoving() && inner != null) {
			mFragmentManager.beginTransaction().remove(inner).commit();
		}
	}

	@Override
	public void changed(View v) {
		// The switch reports which side was chosen through that side's view ID.
		switch (v.getId()) {
		case R.id.myswitch_left:
			// A fresh instance on each switch, and each one sends its own query when its view is
			// created.
			channelSaveFrag = new TvCtrlerChannelSaveFragment();
			startFragment(channelSaveFrag);
			break;
		case R.id.myswitch_right:
			channelFrag = new TvCtrlerChannelFragment();
			startFragment(channelFrag);
			break;
		}
	}
}
