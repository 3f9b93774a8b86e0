/*
 * Lists the user's bound vehicles, showing each plate number and, in selection mode, a check icon.
 * setSelectState switches selection mode, and a plate under review gets a grayed suffix. Tapping
 * the check icon hands the row position to DriverCarClickListener, which opens an unbind dialog.
 * The dialog's confirm listener then uses this adapter's package-private activity, cars and
 * httpClient fields to send the request.
 */
package com.ixlavik.intelligenceportal.adapter.common;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.my.traffic.DriverCarEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.List;

/**
 * 我的-车辆违章 adapter
 */
public final class DriverCarAdapter extends BaseAdapter {

    /**
     * Package-private so the click listeners can build dialogs on this activity and reach its
     * popup dialog.
     */
    BaseActivity activity;
    final List<DriverCarEntity> cars;
    IpHttpManager httpClient;
    /**
     * "1" turns on selection mode; the default "0" and any other value show the unselected icon on
     * every row.
     */
    private String selectState = "0";

    public DriverCarAdapter(Context context, List<DriverCarEntity> cars, IpHttpManager httpClient) {
        // The context must be a BaseActivity, otherwise this cast throws ClassCastException.
        this.activity = (BaseActivity) context;
        this.cars = cars;
        this.httpClient = httpClient;
    }

    /**
     * Only changes the field; the caller must call notifyDataSetChanged before rows already on
     * screen are redrawn.
     */
    public void setSelectState(String selectState) {
        this.selectState = selectState;
    }

    @Override
    public int getCount() {
        // cars must not be null; a null list throws here.
        return cars.size();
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
        DriverCarViewHolder holder;
        // return a new item if current one is null, or return the view with
        // data.
        if (view == null) {
            holder = new DriverCarViewHolder(this);
            view = LayoutInflater.from(activity).inflate(R.layout.driver_car_item, null);
            holder.plateText = (TextView) view.findViewById(R.id.more_traffic_title);
            holder.checkIcon = (ImageView) view.findViewById(R.id.card_check);
            holder.unselectedIcon = (ImageView) view.findViewById(R.id.card_check_unselected);
            view.setTag(holder);
        } else {
            holder = (DriverCarViewHolder) view.getTag();
        }

        DriverCarEntity entity = cars.get(position);
        // 选择状态下，未在审核中且为当前车辆时显示勾选图标
        if ("1".equals(selectState) && !"2".equals(entity.getCheckState()) && !"0".equals(entity.getIscuur())) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.unselectedIcon.setVisibility(View.GONE);
        } else {
            // Both icons are set in each branch so a recycled row never shows both icons or
            // neither.
            holder.checkIcon.setVisibility(View.GONE);
            holder.unselectedIcon.setVisibility(View.VISIBLE);
        }

        // A new listener on each bind captures this row's position and replaces the one left from
        // the row's previous use.
        holder.checkIcon.setOnClickListener(new DriverCarClickListener(this, position));
        if ("2".equals(entity.getCheckState())) {
            // Check state "2" appends the under-review suffix; for an id of ABC123 the text is
            // ABC123(审核中) and the split index is 6.
            String plateNumber = entity.getDriverCarId() + "(审核中)";
            int splitPosition = plateNumber.indexOf("(");
            SpannableString spannableString = new SpannableString(plateNumber);
            // Characters before the first parenthesis get the plain color; the suffix, from the
            // parenthesis on, gets the note color.
            spannableString.setSpan(
                    new ForegroundColorSpan(activity.getResources().getColor(R.color.account_plain_text)),
                    0, splitPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(
                    new ForegroundColorSpan(activity.getResources().getColor(R.color.account_note_text)),
                    splitPosition, plateNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.plateText.setText(spannableString);
        } else {
            // Other rows show the bare id, which also replaces a spanned suffix left on a recycled
            // row.
            holder.plateText.setText(entity.getDriverCarId());
        }
        return view;
    }


}
