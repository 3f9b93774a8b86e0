/*
 * Shows the steps of a walking route as a list, reusing recycled row views through a holder kept
 * in each view's tag. Each row shows the step's instructions and a start, middle or end icon
 * chosen by position. The connecting divider is hidden after the last step.
 */
package com.norvitia.ejt.service.poisearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.norvitia.ejt.R;

import java.util.List;

public class RouteListAdapter extends BaseAdapter {
	private List<WalkingRouteLine.WalkingStep> steps;
	private LayoutInflater inflater;
	public RouteListAdapter(List<WalkingRouteLine.WalkingStep> steps, Context ctx)
	{
		this.steps = steps;
		inflater = LayoutInflater.from(ctx);
	}
	@Override
	public int getCount() {
		return steps.size();
	}

	@Override
	public Object getItem(int arg0) {
		return steps.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder holder = null;

		WalkingRouteLine.WalkingStep step = steps.get(position);
		// Views are recycled, so the icon and divider visibility below are set again on every bind
		// instead of being kept from the previous row.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.ejt_item_rout_detail, null);
			holder.tv_step = (TextView) view.findViewById(R.id.tv_step);
			holder.iv_head = (ImageView) view.findViewById(R.id.iv_head);
			holder.layout_divider = (LinearLayout) view.findViewById(R.id.layout_divider);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.tv_step.setText(step.getInstructions());
		// Position 0 is tested first, so a one-step route shows the start icon; its divider is
		// made invisible, keeping its space, while the last row of a longer route removes it with
		// GONE. For three steps, rows 0, 1 and 2 get start, middle and end icons.
		if (position == 0)
		{
			holder.iv_head.setImageResource(R.drawable.ejt_startpoi);
			holder.layout_divider.setVisibility(View.VISIBLE);
			if (steps.size() == 1)
			{
				
				holder.layout_divider.setVisibility(View.INVISIBLE);
			}
		}
		else if(position == steps.size() - 1)
		{
			holder.iv_head.setImageResource(R.drawable.ejt_endpoi);
			holder.layout_divider.setVisibility(View.GONE);
		}
		else
		{
			holder.iv_head.setImageResource(R.drawable.ejt_midpoi);
			holder.layout_divider.setVisibility(View.VISIBLE);
		}
		return view;
	}

	static class ViewHolder {
		TextView tv_step;
		ImageView iv_head;
		LinearLayout layout_divider;
	}
}
