/*
 * Lists driving licenses with the holder name, bound account, points and a due time. The points
 * are drawn as a two-color span. Each row's detail button opens a calendar-edit screen through
 * LicenseAddReminderListener, which reads the package-private activity and licenses fields. Row
 * views are reused through LicenseViewHolder.
 */
package com.ixlavik.intelligenceportal.adapter.common;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.my.traffic.LicenseEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.List;

/**
 * 我的-驾驶证 列表适配器
 */
public final class LicenseAdapter extends BaseAdapter {

    /**
     * Package-private so LicenseAddReminderListener can read the row by position when clicked.
     */
    final List<LicenseEntity> licenses;
    final BaseActivity activity;
    private IpHttpManager httpClient;

    public LicenseAdapter(BaseActivity activity, List<LicenseEntity> licenses,IpHttpManager httpClient) {
        this.activity = activity;
        this.licenses = licenses;
        this.httpClient = httpClient;
    }

    @Override
    public int getCount() {
        // licenses must not be null; a null list throws here.
        return licenses.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        LicenseViewHolder holder;
        // return a new item if current one is null, or return the view with
        // data.
        if (view == null) {
            holder = new LicenseViewHolder(this);
            view = LayoutInflater.from(activity).inflate(R.layout.driver_view_license_list, null);
            holder.nameView = (TextView) view.findViewById(R.id.more_traffic_title);
            holder.accountView = (TextView) view.findViewById(R.id.driver_account);
            holder.integrationView = (TextView) view.findViewById(R.id.driver_integration);
            holder.timeView = (TextView) view.findViewById(R.id.driver_g_time);
            holder.detailButton = (TextView) view.findViewById(R.id.driver_detail);
            view.setTag(holder);
        } else {
            holder = (LicenseViewHolder) view.getTag();
        }

        holder.nameView.setText(licenses.get(position).getUserName());
        holder.accountView.setText(licenses.get(position).getBandingAccount());
        // The unit 分 is always the last character, and the two spans below rely on that.
        String integration = licenses.get(position).getIntegration() + "分";
        SpannableStringBuilder builder = new SpannableStringBuilder(integration);
        ForegroundColorSpan point = new ForegroundColorSpan(
                activity.getResources().getColor(R.color.red_orange));
        ForegroundColorSpan wzfs = new ForegroundColorSpan(
                activity.getResources().getColor(R.color.account_note_text));
        // For 12 points the text is 12分 with length 3: indexes 0 to 1 get red-orange and index 2
        // gets the note color.
        builder.setSpan(point, 0, integration.length() - 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(wzfs, integration.length() - 1, integration.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.integrationView.setText(builder);
        holder.timeView.setText(licenses.get(position).getFactualTime());
        // A fresh listener on each bind ties the button to this row's current position.
        holder.detailButton.setOnClickListener(new LicenseAddReminderListener(this,position));
        return view;
    }

}
