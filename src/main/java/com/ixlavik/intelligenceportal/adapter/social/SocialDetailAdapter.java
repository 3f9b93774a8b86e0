/*
 * Lists payment records, each row showing pay date, company and individual contributions, and
 * company name. Row views are recycled through a SocialDetailHolder kept in the view tag. All four
 * texts and the striped background are rewritten on every call, so a recycled row shows only its
 * current record.
 */
package com.ixlavik.intelligenceportal.adapter.social;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.my.newsocial.SocialDetailEntity;

import java.util.List;

public final class SocialDetailAdapter extends BaseAdapter{
	
	private Context context;
	private List<SocialDetailEntity> items;
	
	public SocialDetailAdapter(Context context, List<SocialDetailEntity> items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		// A null list throws here; the adapter expects a list, which may be empty.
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
		SocialDetailHolder holder;
		if (convertView == null) {
			holder = new SocialDetailHolder(this);
			// Inflated with a null parent, so layout attributes on the row's root view are not
			// resolved against the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.my_social_item, null);
			holder.container = (LinearLayout) convertView.findViewById(R.id.liner_bg);
			holder.payDateText = (TextView) convertView.findViewById(R.id.text_dealdate);
			holder.companyPayText = (TextView) convertView.findViewById(R.id.text_unitpay);
			holder.individualPayText = (TextView) convertView.findViewById(R.id.text_personpay);
			holder.companyNameText = (TextView) convertView.findViewById(R.id.text_unitname);
			convertView.setTag(holder);
		} else {
			holder = (SocialDetailHolder) convertView.getTag();
		}

		SocialDetailEntity entity = items.get(position);
		// Values are shown exactly as the entity returns them, with no formatting.
		holder.payDateText.setText(entity.getPayDate());
		holder.companyPayText.setText(entity.getCompanyPay());
		holder.individualPayText.setText(entity.getIndividualPay());
		holder.companyNameText.setText(entity.getCompanyName());

		// Position 0 and other even positions take row_odd and odd positions row_even; setting it
		// on each call keeps recycled rows striped by their new position.
		if (position % 2 == 0) {
			holder.container.setBackgroundResource(R.drawable.account_list_row_odd);
		} else {
			holder.container.setBackgroundResource(R.drawable.account_list_row_even);
		}

		return convertView;
	}

}
