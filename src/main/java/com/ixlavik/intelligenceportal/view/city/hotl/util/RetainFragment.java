/*
 * A support-library Fragment that keeps its instance when the activity is recreated, so its fields
 * survive rotation.
 */
package com.ixlavik.intelligenceportal.view.city.hotl.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Fragment解决android屏幕旋转重新加载的问题
 */
public class RetainFragment extends Fragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 配置变更时保留该Fragment实例
		setRetainInstance(true);
	}
}
