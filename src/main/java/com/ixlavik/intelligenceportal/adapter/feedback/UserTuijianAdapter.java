/*
 * Lists user records with username, creation time and activation state. getView recycles row views
 * through a UserTuijianHolder in the view tag. It reformats each creation time from a
 * seconds-precision pattern to a minute-precision one, and picks the activation label from a code
 * string.
 */
package com.ixlavik.intelligenceportal.adapter.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.setting.UserTuijianEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class UserTuijianAdapter extends BaseAdapter {
	
	private Context context;
	private List<UserTuijianEntity> items;
	/**
	 * Both formats are fields, built once per adapter and shared by every getView call rather than
	 * created per row.
	 */
	SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	SimpleDateFormat shortFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	public UserTuijianAdapter(Context context, List<UserTuijianEntity> items) {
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
		UserTuijianHolder holder;
		if (convertView == null) {
			holder = new UserTuijianHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.recommhistory_item, null);
			holder.usernameText = (TextView) convertView.findViewById(R.id.history_name);
			holder.createTimeText = (TextView) convertView.findViewById(R.id.history_date);
			holder.activationText = (TextView) convertView.findViewById(R.id.history_status);
			convertView.setTag(holder);
		} else {
			holder = (UserTuijianHolder) convertView.getTag();
		}

		UserTuijianEntity entity = items.get(position);
		holder.usernameText.setText(entity.getUsername());

		try {
			// The stored text must begin in yyyy-MM-dd HH:mm:ss form; formatting drops the
			// seconds, so a time of 09:05:30 shows as 09:05. On ParseException the trace is
			// printed and the date text is not set.
			Date createTime = fullFormat.parse(entity.getCreatetime());
			String createTimeStr = shortFormat.format(createTime);
			holder.createTimeText.setText(createTimeStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		String activation = entity.getIsactivation();
		// Only "0" counts as activated; every other value, null included, shows the inactive label
		// and switches the text to the inactive color.
		if ("0".equals(activation)) {
			holder.activationText.setText("激活");
		} else {
			holder.activationText.setText("未激活");
			holder.activationText.setTextColor(context.getResources().getColor(R.color.account_inactive_text));
		}

		return convertView;
	}

}
