/*
 * Binds patients in the reservation list for editing, showing name, ID type and number, and a
 * delete button. ReservationArrayAdapter passes each item to getItemView, which casts it to
 * ReservationEntity. The delete button's visibility depends on the deletable flag. One shared
 * ResPatientDeleteClickListener reads the row position from the button's tag.
 */
package com.ixlavik.intelligenceportal.reservation;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.city.reservation.ResPatientListActivity;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationEntity;

/**
 * 预约诊疗：就诊人编辑适配器<br/>
 */
public final class ResPatientEditAdapter extends ReservationArrayAdapter<Object> {

    /** 所属界面 */
    ResPatientListActivity activity;

    /** 可删除属性 */
    private boolean deletable = false;

    /**
     * 构造器。<br/>
     * 
     * @param activity 界面入口
     */
    public ResPatientEditAdapter(ResPatientListActivity activity) {
        // The base class is given the edit layout for each row.
        super(activity, R.layout.component_patient_item_edit);
        this.activity = activity;
    }

    @Override
    public final View getItemView(int position, Object item, View view) {
        return bindPatientItem(position, (ReservationEntity) item, view);
    }

    /**
     * 融合数据到就诊人列表项<br/>
     * 
     * @param position 列表项位置
     * @param item 就诊人
     * @param view 列表项视图
     * @return 带有就诊人数据的列表项视图
     */
    private View bindPatientItem(int position, ReservationEntity item, View view) {
        Log.v("ResPatientAdapter", "attachDataToView(item=" + item + ", view)");

        // 姓名
        TextView nameView = (TextView) view.findViewById(R.id.patientNameItem1);
        nameView.setText(item.getName());

        // 证件
        TextView iDNumView = (TextView) view.findViewById(R.id.patientNumItem1);
        String iDTypeNum = item.getiDType();
        // A null, empty or non-numeric ID type fails to parse and stays 0, so it is shown as 身份证.
        int iDType = 0;
        try {
            iDType = Integer.parseInt(iDTypeNum);
            // 以免有证件类型为空时报错
        }
        catch (Exception e) {
        }
        String iDTypeName = "身份证 ";
        // Codes 1 and 2 map to 军官证 and 护照; any other number, such as 5, keeps the 身份证 default.
        switch (iDType) {
            case 0:
                iDTypeName = "身份证 ";
                break;
            case 1:
                iDTypeName = "军官证 ";
                break;
            case 2:
                iDTypeName = "护照 ";
                break;
        }
        // Each label already ends in a space, which separates it from the number.
        iDNumView.setText(iDTypeName + item.getiDNum());

        // 设置删除按钮
        ImageButton button = (ImageButton) view.findViewById(R.id.deletePatientButton);
        // The button shows only in delete mode and for patients whose trimmed Iscurr is not "0".
        // Otherwise it is GONE, so it leaves no space.
        if (deletable && !"0".equals(item.getIscurr().trim())) {
            button.setVisibility(View.VISIBLE);
            // 删除按钮响应事件
            button.setOnClickListener(deleteClickListener);
            // 为删除按钮添加位置作为其标签
            button.setTag(position);
        }
        else {
            button.setVisibility(View.GONE);
        }

        return view;
    }

    /** 删除按钮响应事件 */
    private View.OnClickListener deleteClickListener = new ResPatientDeleteClickListener(this);

    /**
     * 设置可删除<br/>
     * 
     * @param deletable 是否可删除
     */
    public void setDeletable(boolean deletable) {
        Log.v("ResPatientAdapter", "setDeleteable(position=" + deletable + ")");
        // Refreshing the list rebinds every visible row, so delete buttons appear or disappear at
        // once.
        this.deletable = deletable;
        notifyDataSetChanged();
    }

    /**
     * 如果可删除<br/>
     * 
     * @return 是否可删除
     */
    public boolean isDeletable() {
        Log.v("ResPatientAdapter", "getDeleteable()");
        return deletable;
    }
}
