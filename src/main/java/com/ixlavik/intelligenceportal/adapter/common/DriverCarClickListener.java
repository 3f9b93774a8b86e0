/*
 * Opens the full-screen translucent unbind dialog for one vehicle row when its check icon is
 * tapped. The binding id is read from the adapter's list at click time and passed to
 * UnbindConfirmListener for the confirm button. DialogCancelListener handles the cancel button and
 * only dismisses the dialog.
 */
package com.ixlavik.intelligenceportal.adapter.common;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ixlavik.intelligenceportal.R;

/**
 * 解绑按钮的点击事件
 */
final class DriverCarClickListener implements View.OnClickListener {

    private final int position;
    final DriverCarAdapter adapter;

    DriverCarClickListener(DriverCarAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Read when tapped, so the id belongs to whatever vehicle is at this position at that
        // moment.
        String id = adapter.cars.get(position).getId();
        final Dialog unbindCar =
                new Dialog(adapter.activity, android.R.style.Theme_Translucent_NoTitleBar);
        // Touches outside the dialog are ignored, leaving the buttons to close it.
        unbindCar.setCanceledOnTouchOutside(false);
        View view =
                LayoutInflater.from(adapter.activity).inflate(R.layout.driver_unbind_dialog, null);
        unbindCar.setContentView(view);
        Button save = (Button) view.findViewById(R.id.license_confirmed);
        Button cancel = (Button) view.findViewById(R.id.license_cancel);
        save.setOnClickListener(new UnbindConfirmListener(adapter, unbindCar, id));
        cancel.setOnClickListener(new DialogCancelListener(adapter, unbindCar));
        unbindCar.show();
    }
    
}
