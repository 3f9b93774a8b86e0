/*
 * Click handler for the search text field: it hides the activity's searchSort view, then asks the
 * SearchController it was built with to open the search dialog.
 */
package com.galnovik.android.simiyun.filemenu;

import android.view.View;
import android.view.View.OnClickListener;

import com.galnovik.android.simiyun.R;

final class OpenSearchListener implements OnClickListener {
    final SearchController outer;

    OpenSearchListener(SearchController controller) {
        outer = controller;
    }

    @Override
    public final void onClick(View view) {
        outer.getActivity().findViewById(R.id.searchSort)
                .setVisibility(View.GONE);
        outer.showSearchDialog();
    }
}
