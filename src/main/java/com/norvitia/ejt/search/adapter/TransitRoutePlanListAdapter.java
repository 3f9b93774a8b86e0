/*
 * Renders transit route plans as rows of the route plan layout; each plan is a map holding a query
 * type and a list of step maps. getView turns the query type into a plan label and rebuilds the
 * row's step container with one single-line TextView per step. In each step, a vehicle icon
 * replaces the vehicle type text and an arrow replaces the trailing separator. On every bind,
 * icons are decoded from resources and scaled to a twentieth of the screen width, using the
 * context and display metrics that the constructor keeps.
 */
package com.norvitia.ejt.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvitia.ejt.R;
import com.norvitia.ejt.util.BitmapHelper;
import com.norvitia.ejt.util.StringUtil;

import java.util.List;
import java.util.Map;

public class TransitRoutePlanListAdapter extends BaseAdapter {

    private List<Map<String, Object>> list;
    private LayoutInflater            inflater;
    private Context                   ctx;
    /**
     * Supplies widthPixels for sizing step icons; for example, a width of 1080 pixels gives icons
     * of 54 by 54 pixels.
     */
    private DisplayMetrics            dm;

    public TransitRoutePlanListAdapter(List<Map<String, Object>> list, Context ctx) {
        this.setData(list);
        inflater = LayoutInflater.from(ctx);
        this.ctx = ctx;
        dm = ctx.getResources().getDisplayMetrics();
    }

    /**
     * Replaces the list that getCount, getItem and getView read; the constructor also sets its
     * list through this method.
     */
    public void setData(List<Map<String, Object>> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        Map<String, Object> planMap = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.ejt_item_rout_plan, null);
            holder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
            holder.tv_plantype = (TextView) convertView.findViewById(R.id.tv_plantype);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_dist = (TextView) convertView.findViewById(R.id.tv_dist);
            // 用于存放每个step的组件
            holder.ll_detail = (LinearLayout) convertView.findViewById(R.id.ll_detail);
            holder.routetype = (LinearLayout) convertView.findViewById(R.id.routetype);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Hidden on every bind, including binds of recycled rows.
        holder.routetype.setVisibility(View.GONE);
        String planType = "";
        // The queryType value goes through StringUtil.formatDbColumn before Integer.parseInt,
        // which throws NumberFormatException if the result is not an integer string.
        int queryType = Integer.parseInt(StringUtil.formatDbColumn(planMap.get("queryType")));
        List<Map<String, String>> routeInfoList = (List<Map<String, String>>) planMap
                .get("routeInfoList");
        // Values 1 to 3 pick a label. Any other value leaves planType empty, so the label view is
        // cleared rather than keeping a recycled row's text.
        switch (queryType) {
            case 1: {
                planType = "较快捷";
                break;
            }

            case 2: {
                planType = "少换乘";
                break;
            }
            case 3: {
                planType = "少步行";
                break;
            }

        }
        holder.tv_plantype.setText(planType);

        // 动态添加方案
        try {
            // A recycled row still holds the previous plan's step views, so they are removed
            // before this plan's steps are added.
            holder.ll_detail.removeAllViews();
        } catch (Exception e) {
        }

        /**
         * @note:路线详情由下面所有step构成-->多个TextView
         * */
        for (int i = 0; i < routeInfoList.size(); i++) {
            TextView step_tv = new TextView(ctx);
            step_tv.setSingleLine(true);
            step_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            Map<String, String> goalsMap = routeInfoList.get(i);
            String startSite = StringUtil.formatDbColumn(goalsMap.get("lineName"));
            String str_vehicinfo = StringUtil.formatDbColumn(goalsMap.get("vehicleType"));
            String str_step = str_vehicinfo + startSite + ">";
            // 为每个文本加图片
            SpannableStringBuilder busSpannable = new SpannableStringBuilder(str_step);
            // -->公交、地铁、步行
            Bitmap bp = null;
            // Only bus, rail and walk, matched ignoring case, select an icon bitmap.
            if (str_vehicinfo.equalsIgnoreCase("bus")) {
                bp = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ejt_rtb_switch);
            }

            if (str_vehicinfo.equalsIgnoreCase("rail")) {
                bp = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ejt_rtb_metro);
            }

            if (str_vehicinfo.equalsIgnoreCase("walk")) {
                bp = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.ejt_walk);
            }

            Drawable bus_drawable = new BitmapDrawable(ctx.getResources(),
                    BitmapHelper.resizeImage(bp, dm.widthPixels / 20, dm.widthPixels / 20));
            bus_drawable.setBounds(0, 0, bus_drawable.getIntrinsicWidth(),
                    bus_drawable.getIntrinsicHeight());

            // -->向右的箭头
            Bitmap bp_arrow_right = BitmapFactory.decodeResource(ctx.getResources(),
                    R.drawable.ejt_arrow_right);
            Drawable arrow_drawable = new BitmapDrawable(ctx.getResources(),
                    BitmapHelper.resizeImage(bp_arrow_right, dm.widthPixels / 20,
                            dm.widthPixels / 20));
            arrow_drawable.setBounds(0, 0, arrow_drawable.getIntrinsicWidth(),
                    arrow_drawable.getIntrinsicHeight());
            // The icon span covers exactly the vehicle type characters, 0 to 3 for bus12路>, so the
            // icon is drawn in place of that word.
            busSpannable.setSpan(new ImageSpan(bus_drawable), 0, str_vehicinfo.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The arrow span covers the last character, the separator, which is 6 to 7 in the same
            // example.
            busSpannable.setSpan(new ImageSpan(arrow_drawable), str_step.length() - 1,
                    str_step.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            step_tv.setText(busSpannable);

            holder.ll_detail.addView(step_tv);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView   tv_detail;
        TextView   tv_plantype;
        TextView   tv_time;
        TextView   tv_dist;
        // 用于存放路线详情各个步骤的组件
        LinearLayout ll_detail;
        LinearLayout routetype;
    }

}
