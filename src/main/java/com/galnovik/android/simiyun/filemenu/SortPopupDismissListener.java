/*
 * When the sort popup closes, this clears the selected state of the activity's btnSort view, so
 * the sort button no longer looks pressed.
 */
package com.galnovik.android.simiyun.filemenu;

import android.widget.PopupWindow.OnDismissListener;

import com.galnovik.android.simiyun.R;

final class SortPopupDismissListener implements OnDismissListener {
    final SortPopup outer;

    SortPopupDismissListener(SortPopup sortPopup) {
        outer = sortPopup;
    }

    @Override
    public final void onDismiss() {
        outer.getActivity().findViewById(R.id.btnSort)
                .setSelected(false);
    }
}
