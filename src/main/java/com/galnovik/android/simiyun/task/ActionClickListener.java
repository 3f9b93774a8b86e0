/*
 * Handles a click on a popup option by reading the clicked view's id and then closing the attached
 * popup, if one has been set.
 */
package com.galnovik.android.simiyun.task;

import android.view.View;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.widget.BasePopupDialog;

/**
 * 点击popup上某个选项之后的回调
 */
public final class ActionClickListener extends ListPage implements View.OnClickListener {
  BasePopupDialog popup;

  @Override
  public final void onClick(View v) {
    int action = v.getId();
    if (action != R.id.share && action != R.id.collect && action != R.id.move) {
    }
    if (popup != null) {
      popup.close();
    }
  }
}
