/*
 * Lists loan detail records using the same row layout as the fund transaction list, filling date,
 * description, a per-record value and current balance. Row views are recycled through a
 * LoanDetailHolder in the view tag. Every field, color and background is reset on each getView
 * call.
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
import com.ixlavik.intelligenceportal.model.my.fund.NewLoanDetailEntity;
import com.ixlavik.intelligenceportal.utils.NumberUtil;

import java.util.List;

/**
 * 公积金贷款详情适配器
 */
public final class LoanDetailAdapter extends BaseAdapter {

	private Context context;
	private List<NewLoanDetailEntity> items;
	
	public LoanDetailAdapter(Context context, List<NewLoanDetailEntity> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// There is no null check here, unlike the fund transaction adapter, so the list passed in
		// must be non-null.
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
		LoanDetailHolder holder;
		if (convertView == null) {
			holder = new LoanDetailHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.new_my_loan_item, null);
			holder.container = (LinearLayout) convertView.findViewById(R.id.liner_bg);
			holder.dateText = (TextView) convertView.findViewById(R.id.text_dealdate);
			holder.infoText = (TextView) convertView.findViewById(R.id.text_dealdigest);
			// The getBusinessPer value goes into the layout's money column.
			holder.perText = (TextView) convertView.findViewById(R.id.text_dealmoney);
			holder.balanceText = (TextView) convertView.findViewById(R.id.text_curbalance);
			convertView.setTag(holder);
		} else {
			holder = (LoanDetailHolder) convertView.getTag();
		}

		NewLoanDetailEntity entity = items.get(position);
		holder.dateText.setText(entity.getBusinessDate());
		holder.infoText.setText(entity.getBusinessInfo());
		// Written as returned, unformatted, unlike the balance below.
		holder.perText.setText(entity.getBusinessPer());

		NumberUtil.getInstance();
		// Only the current balance goes through NumberUtil.formatScale with scale 2, and it is
		// always drawn in the minus color.
		String amount = NumberUtil.formatScale(entity.getCurBalance(), 2);

		holder.balanceText.setTextColor(context.getResources().getColor(R.color.account_fund_minus_text));
		holder.balanceText.setText(amount);

		// Even positions, starting with the first row at 0, get row_odd; odd positions get
		// row_even.
		if (position % 2 == 0) {
			holder.container.setBackgroundResource(R.drawable.account_list_row_odd);
		} else {
			holder.container.setBackgroundResource(R.drawable.account_list_row_even);
		}

		return convertView;
	}

}
