/*
 * Closes the upload popup's window when clicked, reading the window field of UploadPopupWindow at
 * click time.
 */
package com.galnovik.android.simiyun.j.upload;

import android.view.View;

final class PopupDismissListener implements View.OnClickListener {

    final UploadPopupWindow popup;

    PopupDismissListener(UploadPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.window.dismiss();
    }

}
