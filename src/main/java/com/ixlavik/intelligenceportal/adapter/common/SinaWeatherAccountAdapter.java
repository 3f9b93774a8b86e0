/*
 * Shows SinaWeatherAccount entries as rows with a home name, indoor and outdoor temperatures in ℃,
 * a bound account, and a strip with delete and rebind controls. Only the row at selectedPosition
 * shows that strip, and setHideControls can hide it even there. The adapter itself handles both
 * buttons. Delete opens a ConfirmTipDialog whose confirm runs SinaWeatherDeleteCallback, which
 * sends the request through the IpHttpManager. Rebind starts SinaWeatherBindActivity. Both actions
 * act on selectedPosition, so it must hold a valid index first, and the constructor casts the
 * context to BaseActivity.
 */
package com.ixlavik.intelligenceportal.adapter.common;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.family.sinaweather.SinaWeatherBindActivity;
import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;
import com.ixlavik.intelligenceportal.model.family.SinaWeatherAccount;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.List;

/**
 * 新浪天气数据Adapter
 *
 */
public final class SinaWeatherAccountAdapter extends BaseAdapter implements View.OnClickListener {

	private LayoutInflater inflater;

	List<SinaWeatherAccount> accounts;

	/**
	 * Refers to the holder of the most recently bound row, since each getView call overwrites it.
	 */
	public SinaWeatherViewHolder viewHolder = null;

	IpHttpManager requestSender;

	BaseActivity activity;

	public SinaWeatherAccountAdapter(Context context,
			List<SinaWeatherAccount> accounts, IpHttpManager requestSender) {
		activity = (BaseActivity) context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.accounts = accounts;
		this.requestSender = requestSender;
	}

	/**
	 * The value -1 matches no row, so every control strip starts hidden.
	 */
	private int selectedPosition = -1;

	/**
	 * When true, this overrides the selection and hides the selected row's strip as well.
	 */
	private boolean hideControls = false;

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public void setHideControls(boolean hideControls) {
		this.hideControls = hideControls;
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	/**
	 * Returns the boxed position, not the account.
	 */
	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			viewHolder = new SinaWeatherViewHolder(this);
			convertView = inflater.inflate(R.layout.list_item_sina_weather,
					null);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.tv_blog_home_name);
			viewHolder.roomTempView = (TextView) convertView
					.findViewById(R.id.tv_blog_roomTemperature);
			viewHolder.outdoorTempView = (TextView) convertView
					.findViewById(R.id.tv_blog_OutdoorTemperature);
			viewHolder.bindingView = (TextView) convertView
					.findViewById(R.id.tv_bindaccount);
			viewHolder.deleteButton = (ImageView) convertView
					.findViewById(R.id.iv_delete_blog);
			viewHolder.bindButton = (ImageView) convertView.findViewById(R.id.iv_rebind);
			viewHolder.controlsLayout = (LinearLayout) convertView.findViewById(R.id.ly_blog_button);
			convertView.setTag(viewHolder);
		} else {

			viewHolder = (SinaWeatherViewHolder) convertView.getTag();
		}
		// The strip is set on every bind so that a recycled row drops the state of the row it
		// showed before.
		if (selectedPosition == position) {
			viewHolder.controlsLayout.setVisibility(View.VISIBLE);
			if (hideControls) {
				viewHolder.controlsLayout.setVisibility(View.GONE);
			}
		} else {
			viewHolder.controlsLayout.setVisibility(View.GONE);
		}
		// The adapter is the listener for every row, and onClick does not check which row the
		// tapped button belongs to.
		viewHolder.deleteButton.setOnClickListener(this);
		viewHolder.bindButton.setOnClickListener(this);
		SinaWeatherAccount account = accounts.get(position);
		viewHolder.nameView.setText(account.getHomeName());
		viewHolder.roomTempView.setText(account.getRoomTemperature() + "℃");
		viewHolder.outdoorTempView.setText(account.getOutdoorTemperature() + "℃");

		// Uses the blog account when it is non-null and non-empty; otherwise it falls back to
		// getBandingAccount.
		if (account.getBlogAccount() != null
				&& !account.getBlogAccount().equals("")) {
			viewHolder.bindingView.setText(account.getBlogAccount());
		} else {
			viewHolder.bindingView.setText(account.getBandingAccount());
		}

		return convertView;
	}

	@Override
	public void onClick(View view) {
		// Both cases read accounts at selectedPosition, so -1 or a stale index would make get
		// fail.
		switch (view.getId()) {
		case R.id.iv_delete_blog:
			ConfirmTipDialog dialog = ConfirmTipDialog.newInstance("提示", "确认删除该设备？",
					"取 消", activity.getResources().getString(R.string.sure_txt));
			dialog.show(activity.getSupportFragmentManager(), "");
			dialog.setPrimaryCallback(new SinaWeatherDeleteCallback(this));
			break;

		// Passes the selected account itself and its id as separate extras.
		case R.id.iv_rebind:
			Intent rebindIntent = new Intent(activity,
					SinaWeatherBindActivity.class);
			rebindIntent.putExtra("entity",
					accounts.get(selectedPosition));
			rebindIntent.putExtra("id",
					accounts.get(selectedPosition).getId());
			activity.startActivity(rebindIntent);
			break;
		}

	}


}
