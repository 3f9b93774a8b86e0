/*
 * Shows family modes as an icon plus a label taken from getMode(). An entry whose flag equals 1 is
 * highlighted with the title color and a "selected" icon. Each of positions 0, 1 and 2 has its own
 * pair of drawables. FamilyModeViewHolder caches the icon and label of each inflated row in the
 * row's tag.
 */
package com.ixlavik.intelligenceportal.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.family.FamilyModeItem;

import java.util.List;

/**
 * 
 * 家庭模式适配器
 *
 */
public final class FamilyModeAdapter extends BaseAdapter {

	private Context context;
	private List<FamilyModeItem> modes;

	public FamilyModeAdapter(Context context, List<FamilyModeItem> modes) {
		this.context = context;
		this.modes = modes;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return modes == null ? 0 : modes.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object is exposed; callers read modes directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FamilyModeViewHolder holder;
		// A holder is created only when a new row is inflated. Recycled rows take it back from
		// their tag instead of calling findViewById again.
		if (convertView == null) {
			holder = new FamilyModeViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_family_mode, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.label = (TextView) convertView.findViewById(R.id.models_label);
			convertView.setTag(holder);
		} else {
			holder = (FamilyModeViewHolder) convertView.getTag();
		}
		
		holder.label.setText(modes.get(position).getMode());
		
		// The position picks the drawable pair and the flag picks the state. For example, position
		// 1 with flag 1 gets app_title_color and family_model_aged_select, while flag 0 gets
		// common_black_font and family_model_aged. Positions past 2 only update the label text and
		// keep whatever color and icon the recycled row already had.
		switch (position) {
			case 0:
				if (modes.get(position).getFlag() == 1) {
					holder.label.setTextColor(context.getResources().getColor(R.color.app_title_color));
					holder.icon.setBackgroundResource(R.drawable.family_model_baby_select);
				} else {
					holder.label.setTextColor(context.getResources().getColor(R.color.common_black_font));
					holder.icon.setBackgroundResource(R.drawable.family_model_baby);
				}
				break;			
			case 1:
				if (modes.get(position).getFlag() == 1) {
					holder.label.setTextColor(context.getResources().getColor(R.color.app_title_color));
					holder.icon.setBackgroundResource(R.drawable.family_model_aged_select);
				} else {
					holder.label.setTextColor(context.getResources().getColor(R.color.common_black_font));
					holder.icon.setBackgroundResource(R.drawable.family_model_aged);
				}
				break;
			case 2:
				if (modes.get(position).getFlag() == 1) {
					holder.label.setTextColor(context.getResources().getColor(R.color.app_title_color));
					holder.icon.setBackgroundResource(R.drawable.family_model_activity_select);
				} else {
					holder.label.setTextColor(context.getResources().getColor(R.color.common_black_font));
					holder.icon.setBackgroundResource(R.drawable.family_model_activity);
				}
				break;
		}
		
		
		return convertView;
	}

}
