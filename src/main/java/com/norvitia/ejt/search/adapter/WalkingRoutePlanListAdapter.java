/*
 * Renders walking route plans from the map SDK as rows of the route plan layout, one plan per row.
 * getView builds a summary of the road names taken from each step's instruction text, joined by
 * arrow icons. It then formats the plan's duration and distance, coloring the numeric parts with
 * the orange color resource. Rows are recycled through the ViewHolder kept in the view's tag, and
 * every bind overwrites the label, detail, time and distance views.
 */
package com.norvitia.ejt.search.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine.WalkingStep;
import com.norvitia.ejt.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WalkingRoutePlanListAdapter extends BaseAdapter {
    private List<WalkingRouteLine> plans;
    private LayoutInflater         inflater;
    private Context                ctx;

    public WalkingRoutePlanListAdapter(Context ctx, List<WalkingRouteLine> plans) {
        this.ctx = ctx;
        this.plans = plans;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public Object getItem(int position) {

        return plans.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        WalkingRouteLine plan = plans.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.ejt_item_rout_plan, null);
            holder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
            holder.tv_plantype = (TextView) convertView.findViewById(R.id.tv_plantype);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_dist = (TextView) convertView.findViewById(R.id.tv_dist);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_plantype.setText("步行方案");

        String detailRoutStr = "";
        // 行程步数
        int stepNum = plan.getAllStep().size();
        for (int i = 0; i < stepNum; i++) {
            WalkingStep step = plan.getAllStep().get(i);
            step.getInstructions();
            // Only instructions that contain 进入 after their first character contribute. The text
            // following the two-character keyword is appended with a > separator, so an
            // instruction of the form X进入Y adds Y>. Steps without the keyword add nothing, and a
            // plan with no such step yields empty detail text.
            if (step.getInstructions().indexOf("进入") > 0) {
                detailRoutStr += step.getInstructions().substring(
                        step.getInstructions().indexOf("进入") + 2,
                        step.getInstructions().length())
                        + ">";
            }
        }

        SpannableStringBuilder reasultTextContent = new SpannableStringBuilder(detailRoutStr);
        Pattern pattern = Pattern.compile(">");
        Matcher matcher = pattern.matcher(detailRoutStr);

        Drawable arrow_drawable = ctx.getResources().getDrawable(R.drawable.ejt_arrow_right);
        arrow_drawable.setBounds(0, 0, arrow_drawable.getIntrinsicWidth(),
                arrow_drawable.getIntrinsicHeight());
        // Every > in the summary gets a one-character arrow image span. All of these spans share
        // the one Drawable, whose bounds are set to its intrinsic size.
        while (matcher.find()) {
            reasultTextContent.setSpan(new ImageSpan(arrow_drawable), matcher.start(),
                    matcher.start() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.tv_detail.setText(reasultTextContent);

        // 将数字设为橙色
        SpannableString msp = null;
        // 根据行驶时长，格式化显示
        String timeStr = "";
        String numberStr = "";
        // The duration is treated as seconds and picks one of three formats; in each format only
        // the number parts are colored.
        int value = plan.getDuration();
        if (value < 60) {
            timeStr = value + "秒";
            numberStr = value + "";
            // 修改颜色
            msp = new SpannableString(timeStr);
            msp.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.ejt_orange)),
                    0, numberStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.tv_time.setText(msp);

        } else if (value >= 60 && value <= 60 * 60) {
            value = value / 60;
            timeStr = value + "分钟";
            numberStr = value + "";
            // 修改颜色
            msp = new SpannableString(timeStr);
            msp.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.ejt_orange)),
                    0, numberStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.tv_time.setText(msp);
        } else if (value > 60 * 60) {
            // Above an hour, the remainder after whole hours becomes whole minutes: 3725 gives 1
            // hour with 125 seconds left, which shows as 1小时2分钟.
            int hours = value / (60 * 60);
            int minute = value - hours * 60 * 60;
            minute = minute / 60;

            timeStr = hours + "小时" + minute + "分钟";
            String hoursStr = hours + "";
            String minuteStr = minute + "";

            msp = new SpannableString(timeStr);
            msp.setSpan(
                    new ForegroundColorSpan(ctx.getResources().getColor(R.color.ejt_orange)), 0,
                    hoursStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The minute digits start after the hour digits plus the two characters of 小时, so for
            // 1小时2分钟 the orange spans cover 0 to 1 and 3 to 4.
            msp.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.ejt_orange)),
                    hoursStr.length() + 2, (hoursStr.length() + 2) + minuteStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.tv_time.setText(msp);

        }

        // 根据里程数拼装规范字符串
        String str_distance = "";
        String str_number = "";
        // 超过1000米时换算为公里
        float tv_distance = plan.getDistance();
        // Distances over 1000 are divided by 1000 and labeled 公里, and all others are labeled 米.
        // Float concatenation keeps a decimal, so 2500 gives 2.5公里 and 1000 gives 1000.0米.
        if (tv_distance > 1000) {
            tv_distance = tv_distance / 1000;
            str_distance = tv_distance + "公里";
        } else {
            str_distance = tv_distance + "米";
        }
        // The colored span's length comes from the number as concatenated above, so it covers
        // exactly the digits and the decimal point.
        str_number = tv_distance + "";
        // 修改颜色
        msp = new SpannableString(str_distance);
        msp.setSpan(new ForegroundColorSpan(ctx.getResources().getColor(R.color.ejt_orange)), 0,
                str_number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_dist.setText(msp);

        return convertView;
    }

    static class ViewHolder {
        TextView tv_detail;
        TextView tv_plantype;
        TextView tv_time;
        TextView tv_dist;
    }

}
