/*
 * Asks for confirmation before deleting a patient. The tapped button's tag gives the row position,
 * and a ConfirmTipDialog is shown through the activity's support fragment manager. The dialog's
 * primary callback forwards that position to the delete request.
 */
package com.ixlavik.intelligenceportal.reservation;

import android.util.Log;
import android.view.View;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;

/**
 * 删除按钮响应事件<br/>
 */
final class ResPatientDeleteClickListener implements View.OnClickListener {

    /** 所属适配器 */
    final ResPatientEditAdapter owner;

    /**
     * 构造器。<br/>
     * 
     * @param owner 适配器
     */
    ResPatientDeleteClickListener(ResPatientEditAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Log.v("ResPatientAdapter", "onClick");
        // 删除按钮的标签已保存其所在列表项的位置
        int position = (Integer) v.getTag();
        // 是否确认删除
        String dialogTitle = "提示";
        String dialogContent = "是否确认删除？";
        String negativeButtonText = "取 消";
        // The OK label comes from resources, while the title, message and cancel label are fixed
        // strings.
        String primaryButtonText = owner.activity.getResources().getString(R.string.OK);
        ConfirmTipDialog dialog = ConfirmTipDialog.newInstance(dialogTitle, dialogContent, negativeButtonText,
                primaryButtonText);
        dialog.show(owner.activity.getSupportFragmentManager(), "");
        // 设置确认对话框回调
        dialog.setPrimaryCallback(new ResPatientDeleteConfirmListener(owner, position));
    }
}
