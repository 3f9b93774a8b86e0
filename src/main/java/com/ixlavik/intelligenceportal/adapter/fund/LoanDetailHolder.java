/*
 * Caches the container and four text views of one loan detail row with its adapter, reused through
 * the view tag.
 */
package com.ixlavik.intelligenceportal.adapter.fund;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 公积金贷款详情Holder
 */
final class LoanDetailHolder {

	final LoanDetailAdapter adapter;

	LinearLayout container;
	TextView dateText;
	TextView infoText;
	TextView perText;
	TextView balanceText;

	LoanDetailHolder(LoanDetailAdapter adapter) {
		this.adapter = adapter;
	}

}
