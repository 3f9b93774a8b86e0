/*
 * Switches between a list of fragments in one container as the user checks buttons of a
 * RadioGroup. The constructor adds the first fragment and registers itself as the group's
 * listener. After that, onCheckedChanged matches the checked button to a fragment by child
 * position, adds the fragment on first use, and calls showFragment to show it and hide the rest.
 * currentTab is the shared state: it sets the slide direction in getAnimFgTransaction and changes
 * only at the end of showFragment.
 */
package com.norvitia.ejt.main.adapter;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.norvitia.ejt.R;

import java.util.List;

/**
 * <b>Fragment管理器</b>
 *
 */

@SuppressLint("CommitTransaction")
public class FragmentAdapter implements RadioGroup.OnCheckedChangeListener {

    // fragment的列表
    private List<Fragment> fragments;

    // fragment的管理器
    private FragmentActivity fActivity;

    // fragment的id 容器
    private int containerId;

    // 当前fragment的index
    private int currentTab;

    // radioGroup的控制点选择
    private RadioGroup radioGroup;

    // activity中是否有动画
    private boolean hasAnim = true;

    /**
     * @param fragments                :fragment
     * @param fActivity                :fragment的管理器
     * @param containerId              :fragment的id 容器
     * @param radioGroup               :RadioGroup
     */
    public FragmentAdapter(List<Fragment> fragments, FragmentActivity fActivity, int containerId,
                           RadioGroup radioGroup, boolean hasAnim) {
        this.fragments = fragments;
        this.fActivity = fActivity;
        this.containerId = containerId;
        this.radioGroup = radioGroup;

        this.hasAnim = hasAnim;

        // The first fragment is added here, so the list must not be empty; get(0) on an empty list
        // throws.
        currentTab = 0;
        FragmentTransaction fg = fActivity.getSupportFragmentManager().beginTransaction();
        fg.add(containerId, fragments.get(currentTab));
        fg.commit();
        this.radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Fragment fragment;
        FragmentTransaction transaction;
        for (int i = 0; i < this.fragments.size(); i++) {
            // The i-th child of the group is taken to match the i-th fragment, so the group needs
            // at least as many children as the list, in the same order; past its end, getChildAt
            // returns null and getId throws.
            if (radioGroup.getChildAt(i).getId() == checkedId) {
                fragment = fragments.get(i);
                // 切换动画
                transaction = getAnimFgTransaction(i);
                getCurrentFragment().onPause();
                // A fragment already in the manager is only resumed; a new one is added to this
                // transaction, which commits after showFragment has committed its own show and
                // hide transactions.
                if (fragment.isAdded()) {
                    fragment.onResume();
                } else {
                    transaction.add(containerId, fragment);
                }
                showFragment(i);
                transaction.commit();
            }
        }
    }

    /**
     * 切换动画
     *
     * @param tab 当前切换index
     */
    private FragmentTransaction getAnimFgTransaction(int tab) {
        // 切换动画
        FragmentTransaction transaction = fActivity.getSupportFragmentManager().beginTransaction();
        if (hasAnim) {
            // A move to a higher index slides in from the right, for example tab 0 to 2; a lower
            // or equal index slides from the left. When hasAnim is false, no animation is set.
            if (tab > currentTab) {
                transaction.setCustomAnimations(R.anim.ejt_slide_right_in, R.anim.ejt_slide_left_out);
            } else {
                transaction.setCustomAnimations(R.anim.ejt_slide_left_in, R.anim.ejt_slide_right_out);
            }
        }
        return transaction;
    }

    /**
     * 切换页面时
     */
    private void showFragment(int index) {
        Fragment fragment;
        FragmentTransaction transaction;
        // Creates and commits one transaction per fragment, showing the one whose position equals
        // index and hiding all the others, each with the same slide direction.
        for (int i = 0; i < fragments.size(); i++) {
            fragment = fragments.get(i);
            // 切换动画
            transaction = getAnimFgTransaction(index);
            getCurrentFragment().onPause();

            if (i == index) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commit();
        }
        // Set only after every transaction is queued, so getAnimFgTransaction inside the loop
        // still compares against the previous tab.
        currentTab = index;

    }

    /**
     * 获得当前展现
     */
    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * 获得当前的Fragment
     */
    public Fragment getCurrentFragment() {
        // Before any switch, this is the fragment added in the constructor.
        return fragments.get(currentTab);
    }

}
