/*
 * Closes the cloud file popup's window when its quit button is tapped; the popup must already be
 * built.
 */
package com.galnovik.android.simiyun.filemenu;

import android.view.View;

final class QuitClickListener implements View.OnClickListener {
  final CloudFilePopup popup;

  QuitClickListener(CloudFilePopup paramCloudFilePopup) {
    popup = paramCloudFilePopup;
  }

  @Override
  public final void onClick(View paramView) {
    popup.popupWindow.dismiss();
  }
}
