/*
 * Single-choice list of ApiRequest entries. Each row shows the request's payload as its title, and
 * only the row at selectedPosition shows a checkbox.
 */
package com.galnovik.android.simiyun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.server.ApiRequest;

import java.util.List;

public final class ServerChooseAdapter extends ArrayAdapter<ApiRequest> {

    private LayoutInflater inflater;
    /**
     * -1 marks no row, since no position equals it.
     */
    private int selectedPosition = -1;

    public ServerChooseAdapter(Context context, List<ApiRequest> datas) {
        super(context, R.layout.lw_list_choose_server_item, datas);
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Does not refresh the list; rows change only when getView runs again, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ApiRequest data = getItem(position);

        ServerViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lw_list_choose_server_item, null);

            holder = new ServerViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tvListTitle);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbListArraw);

            convertView.setTag(holder);
        } else {
            holder = (ServerViewHolder) convertView.getTag();
        }
        holder.title.setText(data.getPayload());
        if (position == selectedPosition) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the checkbox's space in unmarked rows.
            holder.checkBox.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
