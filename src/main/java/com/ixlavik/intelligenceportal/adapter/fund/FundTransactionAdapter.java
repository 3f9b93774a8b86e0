/*
 * Lists fund transactions, one row each with date, description, signed amount and balance. getView
 * recycles row views through a FundTransactionHolder stored in the view tag. It then sets the
 * text, amount color, number formatting and an alternating background on every call, so a reused
 * view keeps nothing from its earlier position.
 */
package com.ixlavik.intelligenceportal.adapter.fund;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.my.fund.NewFundEntity;
import com.ixlavik.intelligenceportal.utils.NumberUtil;

import java.util.List;

/**
 * 公积金交易明细适配器
 */
public final class FundTransactionAdapter extends BaseAdapter {

	private final Context context;
	private final List<NewFundEntity> items;
	
	public FundTransactionAdapter(Context context, List<NewFundEntity> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FundTransactionHolder holder;
		if (convertView == null) {
			holder = new FundTransactionHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.new_my_loan_item, null);

			holder.container = (LinearLayout) convertView.findViewById(R.id.liner_bg);
			holder.dateText = (TextView) convertView.findViewById(R.id.text_dealdate);
			holder.infoText = (TextView) convertView.findViewById(R.id.text_dealdigest);
			holder.amountText = (TextView) convertView.findViewById(R.id.text_dealmoney);
			holder.balanceText = (TextView) convertView.findViewById(R.id.text_curbalance);

			convertView.setTag(holder);
		} else {
			holder = (FundTransactionHolder) convertView.getTag();
		}

		NewFundEntity entity = items.get(position);
		holder.dateText.setText(entity.getTransactionDate());

		String bizinfo = entity.getBizInfo();
		// 在"["之前换行
		if (bizinfo.contains("[")) {
			// Splits only at the first "[": "ABC[x][y]" becomes "ABC", a line break, then
			// "[x][y]"; later brackets stay on the second line.
			bizinfo = bizinfo.substring(0, bizinfo.indexOf("[")) + "\n" + bizinfo.substring(bizinfo.indexOf("["));
		}
		holder.infoText.setText(bizinfo);

		String amount = entity.getAmount();
		// The sign test reads the raw amount string, so a "-" anywhere, as in "-150.00", selects
		// the minus color; the balance is always drawn in the minus color.
		if (amount.contains("-")) {
			holder.amountText.setTextColor(context.getResources().getColor(R.color.account_fund_minus_text));
		} else {
			holder.amountText.setTextColor(context.getResources().getColor(R.color.account_fund_plus_text));
		}
		holder.balanceText.setTextColor(context.getResources().getColor(R.color.account_fund_minus_text));

		NumberUtil.getInstance();
		// Amount and balance are displayed through NumberUtil.formatScale with scale 2, while the
		// color above was chosen from the unformatted value.
		holder.amountText.setText(NumberUtil.formatScale(entity.getAmount(), 2));
		NumberUtil.getInstance();
		holder.balanceText.setText(NumberUtil.formatScale(entity.getBalance(), 2));

		// Positions 0, 2, 4 get row_odd and 1, 3, 5 get row_even, so counting rows from one the
		// first row is odd.
		if (position % 2 == 0) {
			holder.container.setBackgroundResource(R.drawable.account_list_row_odd);
		} else {
			holder.container.setBackgroundResource(R.drawable.account_list_row_even);
		}

		return convertView;
	}

}
