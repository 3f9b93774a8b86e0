/*
 * Closes the one PopupWindow passed at construction when clicked, whichever window the owning
 * UploadPopupWindow later stores.
 */
package com.galnovik.android.simiyun.j.upload;

import android.view.View;
import android.widget.PopupWindow;

final class WindowDismissListener implements View.OnClickListener {

    final UploadPopupWindow popup;

    private final PopupWindow window;

    WindowDismissListener(UploadPopupWindow popup, PopupWindow window) {
        this.popup = popup;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }

}
