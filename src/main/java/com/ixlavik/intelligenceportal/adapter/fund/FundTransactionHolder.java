/*
 * Caches the row container and four text views of one transaction row, plus the adapter, so
 * recycled rows skip findViewById.
 */
package com.ixlavik.intelligenceportal.adapter.fund;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 公积金交易明细Holder
 */
final class FundTransactionHolder {

	final FundTransactionAdapter adapter;

	LinearLayout container;
	TextView dateText;
	TextView infoText;
	TextView amountText;
	TextView balanceText;

	FundTransactionHolder(FundTransactionAdapter adapter) {
		this.adapter = adapter;
	}

}
