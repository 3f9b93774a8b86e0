package com.ixlavik.intelligenceportal.adapter.fund;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.model.my.fund.NewLoanDetailEntity;
import com.ixlavik.intelligenceportal.utils.NumberUtil;

import java.util.List;

/**
 * 公积金贷款详情适配器
 */
public final class LoanDetailAdapter extends BaseAdapter {

	private Context context;
	private List<NewLoanDetailEntity> items;
	
	/**
	 * getCount does not check for null, so the list must not be null.
	 */
	public LoanDetailAdapter(Context context, List<NewLoanDetailEntity> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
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
			// Uses the same row layout and view ids as the transaction list; the amount column
			// shows the per value here.
			convertView = LayoutInflater.from(context).inflate(2130903515, null);
			holder.container = (LinearLayout) convertView.findViewById(2131559870);
			holder.dateText = (TextView) convertView.findViewById(2131559871);
			holder.infoText = (TextView) convertView.findViewById(2131559872);
			holder.perText = (TextView) convertView.findViewById(2131559873);
			holder.balanceText = (TextView) convertView.findViewById(2131560613);
			convertView.setTag(holder);
		} else {
			holder = (LoanDetailHolder) convertView.getTag();
		}

		NewLoanDetailEntity entity = items.get(position);
		holder.dateText.setText(entity.getBusinessDate());
		holder.infoText.setText(entity.getBusinessInfo());
		holder.perText.setText(entity.getBusinessPer());

		// The balance is shown with two decimal places; the per value is set as given.
		NumberUtil.getInstance();
		String amount = NumberUtil.formatScale(entity.getCurBalance(), 2);

		holder.balanceText.setTextColor(context.getResources().getColor(2131165317));
		holder.balanceText.setText(amount);

		// Alternating backgrounds by position parity, as in the other detail lists.
		if (position % 2 == 0) {
			holder.container.setBackgroundResource(2130838399);
		} else {
			holder.container.setBackgroundResource(2130838397);
		}

		return convertView;
	}

}
