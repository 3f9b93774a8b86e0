/*
 * Builds and sends an updateDelivery request when the confirm dialog's primary action fires. The
 * request identifies the delivery by the ROWGUID of the adapter's entry at the stored position.
 */
package com.ixlavik.intelligenceportal.listing.adapters;

import java.util.HashMap;
import java.util.Map;

import com.ixlavik.intelligenceportal.listener.ClickCallback;

/**
 * 提交快递状态更新请求
 */
final class DeleteCallback implements ClickCallback {

    final com.ixlavik.intelligenceportal.listing.adapters.ConfirmClickListener owner;

    DeleteCallback(com.ixlavik.intelligenceportal.listing.adapters.ConfirmClickListener owner, int i) {

        this.owner = owner;
        position = i;
    }

    @Override
    public void Onclick() {

        Map map = new HashMap();

        Map paras = new HashMap();

        map.put("method", "updateDelivery");

        // The entry is read from the adapter's list when the button is clicked, not when the row
        // was bound. The list must still hold that position, or get() throws.
        paras.put("RowGuid", owner.owner.deliveries.get(position).getROWGUID());

        map.put("paras", paras);

        // The map is sent through the adapter's shared requester under the integer code 142.
        owner.owner.requester.httpRequest(142, map);
    }

    private final int position;
}
