/*
 * Backs an expandable list of hotlines in which each group is a ready-made list of Hotline entries
 * that share a call type. Group rows take their icon and title from the group's first entry and
 * show an up or down arrow for the expanded state. Child rows show one hotline's name and number.
 * Ids are plain positions, so the adapter reports them as unstable, and every row view is inflated
 * fresh on each call instead of reusing v.
 */
package com.ixlavik.intelligenceportal.hotline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.hotline.Hotline;

import java.util.List;

public final class HotLineGroupAdapter extends BaseExpandableListAdapter {
	/**
	 * The outer list holds the groups and the inner lists hold their children. Each inner list
	 * must be non-empty, because the group row reads entry 0.
	 */
	List<List<Hotline>>	groups;
	LayoutInflater		inflater;

	public HotLineGroupAdapter(List<List<Hotline>> g, LayoutInflater i) {
		groups = g;
		inflater = i;
	}

	@Override
	public final Object getChild(int group, int child) {
		return groups.get(group).get(child);
	}

	@Override
	public final long getChildId(int group, int child) {
		return child;
	}

	@Override
	public final int getChildrenCount(int group) {
		return groups.get(group).size();
	}

	@Override
	public final Object getGroup(int group) {
		return groups.get(group);
	}

	@Override
	public final int getGroupCount() {
		return groups.size();
	}

	@Override
	public final long getGroupId(int group) {
		return group;
	}

	@Override
	public final View getGroupView(int group, boolean isExpand, View v,
	        ViewGroup vg) {
		List<Hotline> gi = groups.get(group);
		View vw = inflater.inflate(R.layout.message_exp_item, null);
		ImageView iw = (ImageView) vw.findViewById(R.id.exp_iv);
		TextView tw = (TextView) vw.findViewById(R.id.exp_title);
		ImageView gwb = (ImageView) vw.findViewById(R.id.exp_iv2);
		RelativeLayout rl = (RelativeLayout) vw.findViewById(R.id.rllist);
		// The padding is read before the background is set and put back afterwards. Setting a
		// background drawable that carries its own padding replaces the view's padding.
		int bottom = rl.getPaddingBottom();
		int top = rl.getPaddingTop();
		int right = rl.getPaddingRight();
		int left = rl.getPaddingLeft();
		// The call type is a numeric string, and parseInt throws NumberFormatException if it is
		// not. For example, "2" selects the appointment icon, while "7" falls through to the
		// default hot-advice icon.
		int type = Integer.parseInt(gi.get(0).getCallType());

		switch (type) {
			case 1:
				iw.setImageResource(R.drawable.health_folk_treatment_normal);
				break;
			case 2:
				iw.setImageResource(R.drawable.health_appointment_normal);
				break;
			case 3:
				iw.setImageResource(R.drawable.health_hint_normal);
				break;
			default:
				iw.setImageResource(R.drawable.health_hot_advice_normal);
				break;
		}
		tw.setText(gi.get(0).getCallTypeName());
		// Only the arrow changes with the expanded state; both branches set the same row
		// background.
		if (isExpand) {
			gwb.setBackgroundResource(R.drawable.arr_up);
			rl.setBackgroundResource(R.drawable.list_first_item_bg);
		} else {
			gwb.setBackgroundResource(R.drawable.arr_down);
			rl.setBackgroundResource(R.drawable.list_first_item_bg);
		}
		rl.setPadding(left, top, right, bottom);

		return vw;
	}

	@Override
	public final boolean hasStableIds() {
		return false;
	}

	@Override
	public final boolean isChildSelectable(int gp, int cp) {
		return true;
	}

	@Override
	public final View getChildView(int gp, int cp, boolean isLastChild,
	        View v, ViewGroup vg) {
		Hotline ci = groups.get(gp).get(cp);
		View vw = inflater.inflate(R.layout.child, null);
		TextView title = (TextView) vw.findViewById(R.id.hotLineTitle);
		TextView content = (TextView) vw.findViewById(R.id.hotLineContent);
		vw.findViewById(R.id.ch_title);
		title.setText(ci.getCallName());
		content.setText(ci.getCallNumber());
		return vw;
	}

}
