/*
 * Binds a list of feedback records to list rows showing suggestion text, creation time and reply
 * status. getView inflates the row layout only when there is no view to recycle. It caches the
 * row's text views in a FeedbackHolder kept as the view's tag, and on every call refills them from
 * the record at that position.
 */
package com.ixlavik.intelligenceportal.adapter.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.setting.FeedbackEntity;

import java.util.List;

public final class FeedbackAdapter extends BaseAdapter {

	private final Context context;
	private final List<FeedbackEntity> items;

	public FeedbackAdapter(final Context context, final List<FeedbackEntity> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(final int position) {
		// Returns null for every position; getView reads records directly from the list instead.
		return null;
	}

	@Override
	public long getItemId(final int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		FeedbackHolder holder;

		// With no recycled view the layout is inflated and its views looked up once; otherwise the
		// holder stored by setTag is read back.
		if (convertView == null) {
			holder = new FeedbackHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.setting_feedback_item, null);
			holder.suggestText = (TextView) convertView.
					findViewById(R.id.q_feedback);
			holder.createTimeText = (TextView) convertView.
					findViewById(R.id.d_feedback);
			holder.replyStatusText = (TextView) convertView.
					findViewById(R.id.s_feedback);
			convertView.setTag(holder);
		} else {
			holder = (FeedbackHolder) convertView.getTag();
		}

		FeedbackEntity entity = items.get(position);
		holder.suggestText.setText(entity.getUserSuggest());
		holder.createTimeText.setText(entity.getCreateTime());
		String replyStatus = entity.getIsReply();
		// Only "0" and "1" are matched, "0" giving the replied label; any other value, null
		// included, sets no status text in this call.
		if ("0".equals(replyStatus)) {
			holder.replyStatusText.setText("已回复");
		} else if("1".equals(replyStatus)){
			holder.replyStatusText.setText("未回复");
		}

		return convertView;
	}

}
