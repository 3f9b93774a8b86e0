/*
 * Drives an expandable list of five fixed service groups, each with one child row. No data is
 * passed in: every text, icon and background is chosen by switching on the group position. Group
 * rows show an icon, a title, a subtitle and an arrow that reflects whether the group is expanded;
 * child rows show fixed example query strings. Both row types are recycled through
 * ServiceGroupHolder and ServiceChildHolder objects kept in the view tag.
 */
package com.ixlavik.intelligenceportal.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;

public final class ServiceExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;

    public ServiceExpandableAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public final int getGroupCount() {
        // Fixed at five to match cases 0 to 4 in getGroupView and getChildView; any group beyond
        // those is bound only by the default branches.
        return 5;
    }

    public final int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, so childPosition is not used when binding.
        return 1;
    }

    public final Object getGroup(int groupPosition) {
        return null;
    }

    public final Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    public final long getGroupId(int groupPosition) {
        // All group and child ids are 0; because hasStableIds returns false, the list does not
        // rely on them.
        return 0;
    }

    public final long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    public final boolean hasStableIds() {
        return false;
    }

    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable, so the list treats child rows as disabled and does
        // not deliver clicks on them.
        return false;
    }

    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ServiceGroupHolder holder;

        if (convertView == null) {
            holder = new ServiceGroupHolder(this);
            convertView = inflater.inflate(R.layout.item_service_expandablelist_group, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.arrow = (ImageView) convertView.findViewById(R.id.arrow);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            convertView.setTag(holder);
        } else {
            holder = (ServiceGroupHolder) convertView.getTag();
        }
        // The arrow is set on every bind because a recycled group view may come from a group in
        // the other state; up means expanded and down means collapsed.
        if (isExpanded) {
            holder.arrow.setBackgroundResource(R.drawable.arrow_up);
        } else {
            holder.arrow.setBackgroundResource(R.drawable.arrow_down);
        }
        // Group 0 uses the gray selector, groups 1 to 3 the yellow one and group 4 the blue one;
        // each case also sets its own icon, title and subtitle from string resources.
        switch (groupPosition) {
        case 0:
            holder.icon.setBackgroundResource(R.drawable.ico_header);
            convertView.setBackgroundResource(R.drawable.bg_gray_selector);
            holder.title.setText(this.context.getResources().getString(R.string.title_cityhall));
            holder.subtitle.setText(this.context.getResources().getString(R.string.subtitle_cityhall));
            break;
        case 1:
            holder.icon.setBackgroundResource(R.drawable.ico_daifa);
            convertView.setBackgroundResource(R.drawable.bg_yellow_selector);
            holder.title.setText(this.context.getResources().getString(R.string.title_accountbook));
            holder.subtitle.setText(this.context.getResources().getString(R.string.subtitle_accountbook));
            break;
        case 2:
            holder.icon.setBackgroundResource(R.drawable.ico_tv);
            convertView.setBackgroundResource(R.drawable.bg_yellow_selector);
            holder.title.setText(this.context.getResources().getString(R.string.title_tv));
            holder.subtitle.setText(this.context.getResources().getString(R.string.subtitle_tv));
            break;
        case 3:
            holder.icon.setBackgroundResource(R.drawable.ico_traffic);
            convertView.setBackgroundResource(R.drawable.bg_yellow_selector);
            holder.title.setText(this.context.getResources().getString(R.string.title_traffic));
            holder.subtitle.setText(this.context.getResources().getString(R.string.subtitle_traffic));
            break;
        case 4:
            holder.icon.setBackgroundResource(R.drawable.ico_weather);
            convertView.setBackgroundResource(R.drawable.bg_blue_selector);
            holder.title.setText(this.context.getResources().getString(R.string.title_weather));
            holder.subtitle.setText(this.context.getResources().getString(R.string.subtitle_weather));
            break;
        // Positions outside 0 to 4 keep whatever a recycled view last showed.
        default:
            break;
        }

        return convertView;
    }

    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
        View convertView, ViewGroup parent) {
        ServiceChildHolder holder;
        if (convertView == null) {
            holder = new ServiceChildHolder(this);
            convertView = inflater.inflate(R.layout.item_service_expandablelist_child, null);
            holder.title = (TextView) convertView.findViewById(R.id.child_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.child_subtitle);
            holder.tip = (TextView) convertView.findViewById(R.id.tip);
            convertView.setTag(holder);
        } else {
            holder = (ServiceChildHolder) convertView.getTag();
        }
        // Subtitle visibility is reset first because groups 1 and 2 hide it. Without the reset, a
        // child view recycled from those groups would keep the subtitle hidden for groups 0, 3 and
        // 4.
        holder.subtitle.setVisibility(android.view.View.VISIBLE);
        switch (groupPosition) {
        case 0:
            convertView.setBackgroundResource(R.drawable.bg_gray);
            holder.title.setText("二套房公积金如何办理");
            holder.subtitle.setText("退休人员能享受医疗保险吗");
            holder.tip.setText("怎么缴纳医疗保险?");
            break;
        case 1:
            convertView.setBackgroundResource(R.drawable.bg_gray);
            holder.title.setText("我要订肯德基外卖");
            holder.tip.setText("我要订海底捞餐位");
            holder.subtitle.setVisibility(android.view.View.GONE);
            break;
        case 2:
            convertView.setBackgroundResource(R.drawable.bg_gray);
            holder.title.setText("我要看湖南卫视");
            holder.tip.setText("江苏卫视有什么节目");
            holder.subtitle.setVisibility(android.view.View.GONE);
            break;
        case 3:
            convertView.setBackgroundResource(R.drawable.bg_gray);
            holder.title.setText("中山路堵不堵？");
            holder.subtitle.setText("龙蟠中路路况怎么样");
            holder.tip.setText("长江路交通情况如何");
            break;
        case 4:
            // Group 4 is the only child that gets the gray-white background; the other cases use
            // plain gray.
            holder.title.setText("明天天气如何");
            holder.subtitle.setText("查一查附近的农家乐");
            holder.tip.setText("我要查航班");
            convertView.setBackgroundResource(R.drawable.bg_gray_white);
            break;
        default:
            // Any position outside 0 to 4 only gets the gray background; its texts stay as the
            // recycled view had them.
            convertView.setBackgroundResource(R.drawable.bg_gray);
            break;
        }
        return convertView;
    }
}
