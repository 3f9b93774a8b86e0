/*
 * Lists deliveries as recipient and time rows for a BaseActivity. It inflates each row once,
 * caches its widgets in a DeliveryViewHolder, and rebinds the row on every getView call. Rows with
 * status "02" show a button whose ConfirmClickListener opens a confirm dialog. Confirming sends an
 * update request through the shared IpHttpManager.
 */
package com.ixlavik.intelligenceportal.listing.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.family.newcommunity.DeliveryEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.List;

/**
 * 
 * 类描述：快递列表适配器
 * 
 * 
 */
public final class DeliveryAdapter extends BaseAdapter {

	/**
	 * Shared across calls and overwritten on each getView, so it only refers to the row bound most
	 * recently.
	 */
	DeliveryViewHolder holder = null;

	BaseActivity activity;

	List<DeliveryEntity> deliveries;

    IpHttpManager requester;

    /**
     * The context must be a BaseActivity, or the cast throws ClassCastException. The listeners
     * later need its support fragment manager and resources.
     */
    public DeliveryAdapter(Context context, List<DeliveryEntity> deliveries, IpHttpManager requester) {
        this.activity = (BaseActivity) context;
        this.deliveries = deliveries;
        this.requester = requester;
    }

	@Override
	public int getCount() {

		return deliveries == null ? 0 : deliveries.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position. Callers that need an entry read the deliveries list
		// directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			holder = new DeliveryViewHolder(this);

			convertView = LayoutInflater.from(activity).inflate(
					R.layout.list_item_delivery, null);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_list_item_delivery_name);

			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_list_item_delivery_time);
			
			holder.statusView = (TextView) convertView
					.findViewById(R.id.tv_list_item_delivery_status);
			
			holder.contactButton = (Button) convertView
					.findViewById(R.id.btn_list_item_delivery_button);

			convertView.setTag(holder);

		} else {

			holder = (DeliveryViewHolder) convertView.getTag();
		}

		holder.nameView.setText("收件人: " + deliveries.get(position)
				.getOWNERGETER());

		holder.timeView.setText("收件时间: " + deliveries.get(position)
				.getOWNERGETDATE());

		// Status "02" swaps the status text for the action button. Any other value, including
		// null, shows the status text and hides the button.
		if ("02".equals(deliveries.get(position).getSTATUS())) {

			holder.contactButton.setVisibility(View.VISIBLE);
			
			holder.statusView.setVisibility(View.GONE);

		} else {
			
			holder.contactButton.setVisibility(View.GONE);
			
			holder.statusView.setVisibility(View.VISIBLE);
		}

		// 点击事件
		com.ixlavik.intelligenceportal.listing.adapters.ConfirmClickListener listener = new ConfirmClickListener(this,
				position);

		// A new listener is set on every bind, so a recycled row's button always targets the
		// current position.
		holder.contactButton.setOnClickListener(listener);

		return convertView;
	}
}
