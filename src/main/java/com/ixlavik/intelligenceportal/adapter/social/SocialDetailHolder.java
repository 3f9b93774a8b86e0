/*
 * Caches one payment row's container and text views with its adapter; SocialDetailAdapter stores
 * it as the row view's tag for reuse.
 */
package com.ixlavik.intelligenceportal.adapter.social;

import android.widget.LinearLayout;
import android.widget.TextView;

final class SocialDetailHolder {

	final SocialDetailAdapter adapter;

	LinearLayout container;//整个布局
	TextView payDateText;//缴费时间
	TextView companyPayText;//单位缴费
	TextView individualPayText;//个人缴费
	TextView companyNameText;//缴费单位

	SocialDetailHolder(SocialDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
