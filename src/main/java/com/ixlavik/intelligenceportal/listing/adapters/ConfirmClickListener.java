/*
 * Handles a tap on a delivery row's button. It opens a confirm dialog with a cancel label and a
 * confirm label taken from string resources. The dialog's primary action is wired to a
 * DeleteCallback that sends the update request for this row.
 */
package com.ixlavik.intelligenceportal.listing.adapters;

import android.view.View;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;

/**
 * 
 * 类描述：确认取件
 * 
 * 
 */
final class ConfirmClickListener implements View.OnClickListener {

    final DeliveryAdapter owner;

    private final int position;

    ConfirmClickListener(DeliveryAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ConfirmTipDialog dialog = ConfirmTipDialog.newInstance("提示", owner.activity.getResources().getString(R.string.fragment_right_menu_family_delivery_makesure_take_back), "取 消",
                owner.activity.getResources().getString(R.string.fragment_right_menu_update));
        // The dialog is shown with an empty fragment tag, so the tag cannot be used to find this
        // dialog again.
        dialog.show(owner.activity.getSupportFragmentManager(), "");
        // The callback gets this row's position, so confirming updates the delivery that was
        // tapped and not whichever row the recycled view shows later.
        dialog.setPrimaryCallback(new DeleteCallback(this, position));

    }
}
