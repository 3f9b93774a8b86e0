/*
 * Binds patients for single selection, showing name, ID type and number, and a checkbox that is
 * ticked only on the row at selectedPosition. The ID type is decoded the same way as in
 * ResPatientEditAdapter.
 */
package com.ixlavik.intelligenceportal.reservation;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationEntity;

/**
 * 预约诊疗：就诊人选择适配器<br/>
 */
public final class ResPatientSelectAdapter extends ReservationArrayAdapter<Object> {

    /** 当前选中的就诊人位置 */
    private int selectedPosition = -1;

    /**
     * 构造器。<br/>
     * 
     * @param activity 界面入口
     */
    public ResPatientSelectAdapter(Context activity) {
        super(activity, R.layout.component_patient_item_normal);
    }

    @Override
    public final View getItemView(int position, Object item, View view) {
        return bindPatientItem(position, (ReservationEntity) item, view);
    }

    /**
     * 融合数据到就诊人列表项<br/>
     * 
     * @param position 列表位置
     * @param item 就诊人
     * @param view 列表项视图
     * @return 带有就诊人数据的列表项视图
     */
    private View bindPatientItem(int position, ReservationEntity item, View view) {
        Log.v("ResPatientAdapter", "attachDataToView(item=" + item + ", view)");

        // 姓名
        TextView nameView = (TextView) view.findViewById(R.id.patientNameItem);
        nameView.setText(item.getName());
        // 证件
        TextView iDNumView = (TextView) view.findViewById(R.id.patientNumItem);
        String iDTypeNum = item.getiDType();
        // A parsing failure leaves 0, shown as 身份证; codes 1 and 2 give 军官证 and 护照, and other
        // numbers keep the default.
        int iDType = 0;
        try {
            iDType = Integer.parseInt(iDTypeNum);
            // 以免有证件类型为空时报错
        }
        catch (Exception e) {
        }
        String iDTypeName = "身份证 ";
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
        iDNumView.setText(iDTypeName + item.getiDNum());

        // 设置选中项
        CheckBox selectedView = (CheckBox) view.findViewById(R.id.patientSelectedItem);
        // The box is cleared first because a recycled row keeps its old checked state; it is then
        // ticked only when this row matches. With the initial -1, no row is ticked.
        selectedView.setChecked(false);
        if (selectedPosition == position) {
            selectedView.setChecked(true);
        }

        return view;
    }

    /**
     * 修改被选择的某一行的就诊人<br/>
     * 
     * @param selectedPosition 被选择的项位置
     */
    public void setSelectedPosition(int selectedPosition) {
        Log.v("ResPatientAdapter", "setChecked");
        // Notifying rebinds the visible rows, so the old selection is cleared and the new one
        // ticked.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
