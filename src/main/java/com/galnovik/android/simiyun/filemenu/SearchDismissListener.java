/*
 * Runs when the search dialog closes by any route. After calling dismiss on the shared dialog, it
 * shows the activity's searchSort view again, which OpenSearchListener hid, and gives focus back
 * to the non-editable search field.
 */
package com.galnovik.android.simiyun.filemenu;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.view.View;

import com.galnovik.android.simiyun.R;

final class SearchDismissListener implements OnDismissListener {
    final SearchController outer;

    SearchDismissListener(SearchController controller) {
        outer = controller;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        outer.searchDialog.dismiss();
        outer.getActivity().findViewById(R.id.searchSort)
                .setVisibility(View.VISIBLE);
        outer.getActivity().findViewById(R.id.textSearch).setFocusable(true);
        outer.getActivity().findViewById(R.id.textSearch).requestFocus();
    }
}
