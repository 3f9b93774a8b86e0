/*
 * Shows flight search results as rows of flight number, airline, a station, three times and a
 * status. setFlights must run before the list asks for a count, because flights starts as null. It
 * also stores the mode that picks the getter set: 1 reads getShifazhan and the Jiangluo getters, 0
 * reads getMudizhan and the qifei getters. getView inflates a new row on every call, ignoring
 * convertView, and points one shared FlightViewHolder at that row's views before filling them.
 */
package com.ixlavik.intelligenceportal.flight;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.flight.Flights;

import java.util.ArrayList;
import java.util.List;

/**
 * 航班查询 结果 适配器  FlightAdapter
 */
public final class FlightAdapter extends BaseAdapter {

    Activity activity;

    LayoutInflater inflater;

    List<Flights> flights;

    /**
     * Any value other than 0 or 1 skips both branches, so the seven texts keep whatever the layout
     * sets.
     */
    int mode;

    /**
     * A single holder is shared by all rows and only points at the views of the row being built,
     * so it is never stored as a tag.
     */
    FlightViewHolder holder;

    public FlightAdapter(Activity activity, LayoutInflater inflater) {
        this.activity = activity;
        this.inflater = inflater;
    }

    public void setFlights(List<Flights> flights, int mode) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.flights = flights == null ? new ArrayList<Flights>() : flights;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return flights.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole list for any position, not a single flight.
        return flights;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.flight_item, null);
        Flights flight = flights.get(position);

        if (holder == null) {
            holder = new FlightViewHolder(this);
        }

        // The holder is repointed on every call because each call inflates a new view whose
        // children differ from the previous row's.
        holder.flightNoText = (TextView) convertView.findViewById(R.id.matrix_contact_to);
        holder.airlineText = (TextView) convertView.findViewById(R.id.tv_hangkonggongsi);
        holder.departureText = (TextView) convertView.findViewById(R.id.tv_mudizhan);
        holder.plannedTimeText = (TextView) convertView.findViewById(R.id.tv_jihuaqifei);
        holder.changedTimeText = (TextView) convertView.findViewById(R.id.tv_biangengqifei);
        holder.actualTimeText = (TextView) convertView.findViewById(R.id.tv_shijiqifei);
        holder.statusText = (TextView) convertView.findViewById(R.id.tv_zhuangtai);

        if (mode == 1) {
            holder.flightNoText.setText(flight.getHangbanhao());
            holder.airlineText.setText(flight.getHangkonggongsi());
            holder.departureText.setText(flight.getShifazhan());
            holder.plannedTimeText.setText(flight.getJihuajiangluo());
            holder.changedTimeText.setText(flight.getBiangenjiangluo());
            holder.actualTimeText.setText(flight.getShijijiangluo());
            holder.statusText.setText(flight.getZhuangtai());
        } else if (mode == 0) {
            holder.flightNoText.setText(flight.getHangbanhao());
            holder.airlineText.setText(flight.getHangkonggongsi());
            holder.departureText.setText(flight.getMudizhan());
            holder.plannedTimeText.setText(flight.getJihuaqifei());
            holder.changedTimeText.setText(flight.getBiangengqifei());
            holder.actualTimeText.setText(flight.getShijiqifei());
            holder.statusText.setText(flight.getZhuangtai());
        }

        // This tests whether the status contains either fixed word; red is never reset, but that
        // does no harm since rows are not reused.
        String status = flight.getZhuangtai();
        // A status such as "航班延误" matches because contains checks for a substring, not the whole
        // text; a null status skips the check.
        if (status != null && (status.contains("取消") || status.contains("延误"))) {
            holder.statusText.setTextColor(activity.getResources().getColor(R.color.red));
        }

        // 奇数和偶数ListView背景色不一样
        if (position % 2 == 0) {

            // Positions 0, 2, 4… get listview_bg_odd and positions 1, 3, 5… get bg_grey.
            convertView.setBackgroundResource(R.color.listview_bg_odd);
        } else {

            convertView.setBackgroundResource(R.color.bg_grey);

        }

        return convertView;
    }
}
