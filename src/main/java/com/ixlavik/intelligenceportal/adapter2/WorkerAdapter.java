/*
 * Binds home-service worker schedule entries to rows showing name, id, up to two phone buttons,
 * working days and address. Each phone number is stored in its button's tag, and
 * WorkerCallClickListener reads that tag to dial, so binding and calling are linked through the
 * view. Rows are recycled through a WorkerViewHolder held in the tag.
 */
package com.ixlavik.intelligenceportal.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.family.WorkerEntity;

import java.util.List;

/**
 * 家政工排班列表的适配器<br/>
 * 
 */
public final class WorkerAdapter extends BaseAdapter {

    /**  列表视图的数据源  */
    private final List<WorkerEntity> workers;

    /** 上下文 */
    final Context context;

    /** 布局加载器  */
    private final LayoutInflater inflater;

    /**
     * 构造函数<br/>
     * 
     * @param workers 列表视图的数据源
     * @param context 父级上下文界面
     */
    public WorkerAdapter(List<WorkerEntity> workers, Context context) {
        this.workers = workers;
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return workers.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkerViewHolder holder = null;
        // A new row inflates the layout and caches its views in a holder; a recycled row takes the
        // holder back from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mls_family_item2, null);
            holder = new WorkerViewHolder(this);

            holder.nameView = (TextView) convertView.findViewById(R.id.mls_family_name);
            holder.idView = (TextView) convertView.findViewById(R.id.mls_family_type);
            holder.firstCallView = (TextView) convertView.findViewById(R.id.mls_family_mobile);
            holder.secondCallView = (TextView) convertView.findViewById(R.id.mls_family_mobile2);
            holder.photoView = (ImageView) convertView.findViewById(R.id.mls_family_photo);

            holder.weekdaysView = (TextView) convertView.findViewById(R.id.mls_family_day);
            holder.addressView = (TextView) convertView.findViewById(R.id.mls_family_address);

            convertView.setTag(holder);
        }
        else
            holder = (WorkerViewHolder) convertView.getTag();

        WorkerEntity w = workers.get(position);
        holder.nameView.setText(w.getName());
        holder.idView.setText(w.getId());
        // Contacts are comma-separated: "a,b,c" splits into three, and only the first two are
        // shown. An empty contact still splits into one empty string, so the first button appears.
        // Only a contact made solely of commas gives length 0 and hides both buttons.
        String[] mobiles = w.getContact().split(",");
        if (mobiles.length == 1) {
            holder.firstCallView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the second button's space, so the row layout does
            // not shift.
            holder.secondCallView.setVisibility(View.INVISIBLE);
            holder.firstCallView.setTag(mobiles[0]);
            // The tag and listener are reset on every bind, so a recycled row dials the number it
            // now shows.
            holder.firstCallView.setOnClickListener(new WorkerCallClickListener(this));
        }
        else if (mobiles.length > 1) {
            holder.firstCallView.setVisibility(View.VISIBLE);
            holder.secondCallView.setVisibility(View.VISIBLE);
            holder.firstCallView.setTag(mobiles[0]);
            holder.firstCallView.setOnClickListener(new WorkerCallClickListener(this));
            holder.secondCallView.setTag(mobiles[1]);
            holder.secondCallView.setOnClickListener(new WorkerCallClickListener(this));
        }
        else {
            holder.firstCallView.setVisibility(View.INVISIBLE);
            holder.secondCallView.setVisibility(View.INVISIBLE);
        }
        // MLS_FAMILY_DAY
        holder.weekdaysView.setText(context.getResources().getString(R.string.time) + w.getWeekdays());
        // MLS_FAMILY_ADDRESS
        holder.addressView.setText(context.getResources().getString(R.string.address) + w.getWorkAddr());
        return convertView;
    }
}
