/*
 * Confirm-button callback that asks the patient list activity to delete the patient at the
 * position captured when the delete button was tapped.
 */
package com.ixlavik.intelligenceportal.reservation;

import com.ixlavik.intelligenceportal.listener.ClickCallback;

/**
 * 删除就诊人的确认对话框回调处理<br/>
 */
final class ResPatientDeleteConfirmListener implements ClickCallback {

    /**
     * The owning adapter, used only to reach its activity.
     */
    final ResPatientEditAdapter owner;

    /** 要删除的就诊人所在的列表项位置 */
    private final int position;

    /**
     * 构造器<br/>
     * 
     * @param owner 所属适配器
     * @param position 列表项位置
     */
    ResPatientDeleteConfirmListener(ResPatientEditAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void Onclick() {
        // 发送删除特定就诊人的请求
        owner.activity.sendDeletePatient(position);
    }
}
