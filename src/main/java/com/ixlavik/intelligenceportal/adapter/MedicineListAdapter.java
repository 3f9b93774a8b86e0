/*
 * Lists medicine entries as rows showing the name, the pay type and the pay proportion as a whole
 * percentage. Row backgrounds alternate between pink on even positions and gray on odd ones. The
 * current row's holder is kept in an instance field and also stored as the row's tag. The fresh
 * and recycled branches of getView bind the same values.
 */
package com.ixlavik.intelligenceportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.citymedic.MedicineEntity;

import java.util.List;

public final class MedicineListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds only the holder of the row bound most recently; every getView call replaces it, so it
     * does not belong to any one row.
     */
    AqiTitleHolder holder = null;
    private List<MedicineEntity> items;

    public MedicineListAdapter(Context context, List<MedicineEntity> list) {
        this.context = context;
        this.items = list;
    }

    public final int getCount() {
        if (this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        int percent;
        // A fresh row is inflated and its three text views are looked up here, then bound by the
        // code after this if block.
        if (convertView == null) {
            this.holder = new AqiTitleHolder(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_mdical_insurance_medincine, null);
            this.holder.label = (TextView) convertView.findViewById(R.id.tv_medicine_name);
            this.holder.value = (TextView) convertView.findViewById(R.id.tv_value);
            this.holder.extra = (TextView) convertView.findViewById(R.id.tv_extra);
            convertView.setTag(this.holder);
        } else {
            // A recycled row is bound and returned inside this branch, so the code after the if
            // block runs only for newly inflated rows.
            this.holder = (AqiTitleHolder) convertView.getTag();
            this.holder.label.setText(this.items.get(position).getMediName());
            this.holder.value.setText(this.items.get(position).getPayType());
            // The ratio is rounded to the nearest whole percent: "0.29" gives 29%; a non-numeric or
            // null value throws.
            percent = (int) Math.round(Double.parseDouble(this.items.get(position).getPayPropo()) * 100.0d);
            this.holder.extra.setText(new StringBuilder(String.valueOf(percent)).append("%").toString());
            if (position % 2 == 0) {
                convertView.setBackgroundColor(this.context.getResources().getColor(R.color.bg_pink));
                return convertView;
            }
            convertView.setBackgroundColor(this.context.getResources().getColor(R.color.items_bg_gray));
            return convertView;
        }
        this.holder.label.setText(this.items.get(position).getMediName());
        this.holder.value.setText(this.items.get(position).getPayType());
        // Uses the same rounding as the recycled branch: for example, a proportion of "0.5"
        // becomes 50 and is shown as "50%".
        percent = (int) Math.round(Double.parseDouble(this.items.get(position).getPayPropo()) * 100.0d);
        this.holder.extra.setText(new StringBuilder(String.valueOf(percent)).append("%").toString());
        // Gives position 0 pink, 1 gray, 2 pink and so on; setting the color in both cases stops a
        // recycled row from keeping its old shade.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(this.context.getResources().getColor(R.color.bg_pink));
        } else {
            convertView.setBackgroundColor(this.context.getResources().getColor(R.color.items_bg_gray));
        }
        return convertView;
    }
}
