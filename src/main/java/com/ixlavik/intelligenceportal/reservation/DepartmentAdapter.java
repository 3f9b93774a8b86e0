/*
 * Binds reservation departments to rows of the filterable base list, showing each department's
 * name, total and available counts. Each bind attaches two listeners that capture the row's
 * entity. The detail icon opens the department's detail screen, and the remove icon starts a
 * confirmed delete. Delete mode swaps the row's leading icon for the remove icon. The listeners
 * read the activity and the request manager straight from this adapter and record the row being
 * deleted in selectedPosition.
 */
package com.ixlavik.intelligenceportal.reservation;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationDepartEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

public final class DepartmentAdapter extends
        ReservationArrayAdapter<ReservationDepartEntity> {

    /**
     * Package-private so the click listeners can use it to show dialogs and start activities.
     */
    final BaseActivity activity;

    final IpHttpManager requestHelper;

    /**
     * Written by DepartmentDeleteConfirmListener just before it sends the delete request, and read
     * back through getSelectedPosition.
     */
    int selectedPosition;

    private boolean deleteable = false;

    @Override
    public final View getItemView(int position, ReservationDepartEntity item,
            View convertView) {
        Log.v("ResOfficeAdapter", "attachDataToView");

        TextView nameView = (TextView) convertView.findViewById(R.id.textView1);
        ImageView showIcon = (ImageView) convertView
                .findViewById(R.id.show_icon);
        TextView totalView = (TextView) convertView.findViewById(R.id.total);
        TextView availableView = (TextView) convertView
                .findViewById(R.id.available);
        ImageView image = (ImageView) convertView
                .findViewById(R.id.item_icon);
        ImageView close = (ImageView) convertView
                .findViewById(R.id.remove_select);// 删除
        nameView.setText(item.getDepartmentName());
        totalView.setText(item.getTotal());
        availableView.setText(item.getAvailable());
        // Listeners are rebuilt on every bind because the base adapter hands back recycled rows.
        // Each new listener replaces the one left over from the row's previous item.
        showIcon.setOnClickListener(new DepartmentDetailClickListener(this,
                item));

        // Both icons get an explicit visibility in each branch, so a recycled row never keeps the
        // mode it was last bound in.
        if (deleteable) {
            image.setVisibility(View.GONE);
            close.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.VISIBLE);
            close.setVisibility(View.GONE);
        }

        close.setOnClickListener(new DepartmentDeleteClickListener(this, item, position));

        return convertView;
    }

    public DepartmentAdapter(BaseActivity activity, IpHttpManager requestHelper) {
        super(activity, R.layout.reservation_common_list_item);
        this.activity = activity;
        this.deleteable = false;
        this.requestHelper = requestHelper;

    }

    public final int getSelectedPosition() {
        return this.selectedPosition;
    }

    public final void setDeleteable(boolean deleteable) {
        Log.v("ResOfficeAdapter", "setDeleteable(deleteable=" + deleteable
                + ")");
        this.deleteable = deleteable;
        // Rebinds all visible rows so their icons switch at once.
        notifyDataSetChanged();
    }

    public final boolean isDeleteable() {
        Log.v("ResOfficeAdapter", "getDeleteable()");
        return this.deleteable;
    }
}
