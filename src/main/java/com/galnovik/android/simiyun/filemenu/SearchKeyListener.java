/*
 * Key listener on the search dialog's text field. On the back key it dismisses the dialog and
 * shows searchSort again; it always returns false, so the key event still goes on to other
 * handlers.
 */
package com.galnovik.android.simiyun.filemenu;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

import com.galnovik.android.simiyun.R;

final class SearchKeyListener implements OnKeyListener {
    final SearchController outer;

    SearchKeyListener(SearchController controller) {
        outer = controller;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            outer.searchDialog.dismiss();
            outer.getActivity().findViewById(R.id.searchSort)
                    .setVisibility(View.VISIBLE);
        }
        return false;
    }
}
