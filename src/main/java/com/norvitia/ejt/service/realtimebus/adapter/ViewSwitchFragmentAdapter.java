/*
 * Switches which of several fragments is shown in one container, driven by a RadioGroup whose
 * child at index i stands for fragments.get(i). The constructor adds fragment 0 and registers
 * itself as the group's listener; onCheckedChanged and showSpcFragment then add the chosen
 * fragment if needed, show it and hide the rest through showFragment, and hide the checked button
 * so only the other tabs' buttons stay visible. currentTab is the shared state:
 * getAnimFgTransaction compares against it for slide direction before showFragment updates it.
 */
package com.norvitia.ejt.service.realtimebus.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norvitia.ejt.R;

import java.util.List;

/**
 * 类名：ViewSwitchFragmentAdapter 功能：多个子view切换adapter
 */
public class ViewSwitchFragmentAdapter implements RadioGroup.OnCheckedChangeListener {
	// Fragment并存list
	private List<Fragment> fragments;
	// 界面的跳转由RadioGroup控制
	private RadioGroup radioGroup;
	// 宿主Activity
	private FragmentActivity fActivity;
	// 记录当前切换的fragment
	private int currentTab;

	// 容器ContainerId
	private int containerId;

	/**
	 * When false, transactions carry no custom animations.
	 */
	private boolean hasAnim = true;

	public ViewSwitchFragmentAdapter(List<Fragment> fragments,
			FragmentActivity fActivity, int containerId,
			RadioGroup radioGroup, boolean hasAnim) {
		this.fragments = fragments;
		this.fActivity = fActivity;
		this.containerId = containerId;
		this.radioGroup = radioGroup;
		this.hasAnim = hasAnim;
		currentTab = 0;
		FragmentTransaction ft = fActivity.getSupportFragmentManager()
				.beginTransaction();
		ft.add(containerId, fragments.get(currentTab));
		ft.commit();
		this.radioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Buttons are matched to fragments by index, so the group's child order must follow the
		// fragments list and each child must be a RadioButton.
		for (int i = 0; i < this.fragments.size(); i++) {

			if (radioGroup.getChildAt(i).getId() == checkedId) {
				Fragment fragment = this.fragments.get(i);
				FragmentTransaction ft = getAnimFgTransaction(i);

				getCurrentFragment().onPause();
				// An added fragment gets a direct onResume call; otherwise it is removed and added
				// to the container in this transaction.
				if (fragment.isAdded()) {
					fragment.onResume();
				} else {
					ft.remove(fragment);
					ft.add(containerId, fragment);
				}
				// showFragment runs before ft.commit, so its show and hide transactions are
				// committed first.
				showFragment(i);
				ft.commit();

			}
		}
		for (int i = 0; i < group.getChildCount(); i++) {
			if (((RadioButton) group.getChildAt(i)).isChecked()) {
				group.getChildAt(i).setVisibility(View.GONE);
			} else {
				group.getChildAt(i).setVisibility(View.VISIBLE);
			}
		}

	}

	public void showSpcFragment() {
		int i = 0;
		RadioButton rb = null;
		// Picks the first unchecked button; with two tabs and tab 0 checked, the loop stops at i =
		// 1, so this toggles to tab 1.
		for (i = 0; i < this.fragments.size(); i++) {
			rb = (RadioButton) radioGroup.getChildAt(i);
			if (!rb.isChecked()) {
				break;
			}
		}
		// 没有未选中的按钮
		if (i >= this.fragments.size()) {
			rb = (RadioButton) radioGroup.getChildAt(0);
			i = 0;
		}
		// The listener is detached so setChecked does not trigger onCheckedChanged, and the switch
		// below is done directly instead.
		radioGroup.setOnCheckedChangeListener(null);
		rb.setChecked(true);
		radioGroup.setOnCheckedChangeListener(this);
		rb.setVisibility(View.GONE);
		Fragment fragment = this.fragments.get(i);
		FragmentTransaction ft = getAnimFgTransaction(i);

		getCurrentFragment().onPause();
		if (fragment.isAdded()) {
			fragment.onResume();
		} else {
			ft.remove(fragment);
			ft.add(containerId, fragment);
		}
		showFragment(i);
		ft.commit();
		for (int j = 0; j < radioGroup.getChildCount(); j++) {
			if (((RadioButton) radioGroup.getChildAt(j)).isChecked()) {
				radioGroup.getChildAt(j).setVisibility(View.GONE);
			} else {
				radioGroup.getChildAt(j).setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * 切换Fragment
	 */
	private void showFragment(int position) {
		for (int i = 0; i < this.fragments.size(); i++) {
			Fragment fragment = this.fragments.get(i);
			FragmentTransaction ft = getAnimFgTransaction(position);
			getCurrentFragment().onPause();

			if (i == position) {
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
			ft.commit();
		}
		// Updated only after the loop, so every getAnimFgTransaction call in it still compares
		// against the previous tab.
		currentTab = position;
	}

	private FragmentTransaction getAnimFgTransaction(int position) {
		FragmentTransaction ft = fActivity.getSupportFragmentManager()
				.beginTransaction();

		if (hasAnim) {
			// Moving to a higher index slides in from the right; an equal or lower index uses the
			// left-in, right-out pair.
			if (position > currentTab) {
				ft.setCustomAnimations(R.anim.ejt_slide_right_in,
						R.anim.ejt_slide_left_out);
			} else {
				ft.setCustomAnimations(R.anim.ejt_slide_left_in,
						R.anim.ejt_slide_right_out);
			}
		}

		return ft;
	}

	public int getCurrentTab() {
		return currentTab;
	}

	public Fragment getCurrentFragment() {
		return fragments.get(currentTab);
	}

}
