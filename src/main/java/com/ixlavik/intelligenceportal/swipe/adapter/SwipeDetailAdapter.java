/*
 * Fills list rows from the caller's SwipeDetail list in reverse order, so the last record shows
 * first, reusing row views via a ViewHolder kept as each view's tag.
 */
package com.ixlavik.intelligenceportal.swipe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.SwipeDetail;

import java.util.List;

/**
 * 刷卡明细使用的适配器
 *
 */
public final class SwipeDetailAdapter extends BaseAdapter {

    /**
     * Both are stored as passed, not copied; later changes to the list appear on the next refresh.
     */
    Context context;
    List<SwipeDetail> details;

    public SwipeDetailAdapter(Context context, List<SwipeDetail> details) {
        this.context = context;
        this.details = details;

    }

    @Override
    public final int getCount() {
        return details.size();
    }

    @Override
    public final Object getItem(final int position) {
        return null;
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView,
                              final ViewGroup parent) {
        ViewHolder viewHolder;
        // With no recycled row, inflate a new one and look up its three text views once.
        if (convertView == null) {
            viewHolder = new ViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_swipe_detail_list, null);
            viewHolder.typeView = (TextView) convertView
                    .findViewById(R.id.swipedetail_type);
            viewHolder.dateView = (TextView) convertView
                    .findViewById(R.id.swipedetail_date);
            viewHolder.amountView = (TextView) convertView
                    .findViewById(R.id.swipedetail_amount);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 列表倒序显示
        int i = details.size() - 1 - position;
        // With 5 details, position 0 reads index 4 and position 4 reads index 0; a null entry
        // leaves the row's old texts.
        if (details.get(i) != null) {
            // Codes 00 and 01 label bus, 0b subway; any other code, including null, labels other.
            if ("00".equals(details.get(i).getTradeType()) || "01".equals(details.get(i).getTradeType())) {
                viewHolder.typeView.setText("公交");
            } else if ("0b".equals(details.get(i).getTradeType())) {
                viewHolder.typeView.setText("地铁");
            } else {
                viewHolder.typeView.setText("其它");
            }
            viewHolder.dateView.setText(details.get(i).getTradeDate());
            // The amount_unit string resource formats the trade money into the shown amount.
            viewHolder.amountView.setText(context.getString(R.string.amount_unit, details.get(i).getTradeMoney()));
        }
        return convertView;
    }

}
