/*
 * Handles taps on the two sort options in SortPopup's window. It reads the current sort key and
 * direction from the popup's sortPrefs, marks the tapped option selected and the other not, flips
 * the direction and stores both values back. It then refreshes the icons, clears the adapter and
 * reloads the list through the shared FileListController for the positions it handles. Finally it
 * disables the bottom buttons and closes the popup.
 */
package com.galnovik.android.simiyun.filemenu;

import android.view.View;
import android.view.View.OnClickListener;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.adapter.CloudFileAdapter;
import com.galnovik.android.simiyun.common.BrowseState;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.managers.TransferManagers;

final class SortOptionClickListener implements OnClickListener {
    final SortPopup outer;

    private SortOptionClickListener(SortPopup sortPopup) {
        outer = sortPopup;
    }

    @Override
    public final void onClick(View view) {
        int selectItem = outer.sortPrefs.getSelectedCount(); // 第一排序项
        int selectAll = outer.sortPrefs.selectAll(); // 第一排序项排序状态
        int keyCode = view.getId();
        view.setSelected(true);
        if (keyCode == R.id.btnSortWithName) {
            outer.sortByTimeButton.setSelected(false);
            // The direction toggles between 0 and 1 on every tap, even on the option already
            // selected: 0 becomes 1, and 1 goes past 1 and wraps to 0. The key becomes 0 for name
            // and 1 for time.
            if (++selectAll > 1) {
                selectAll = 0;
            }
            selectItem = 0;
        } else if (keyCode == R.id.btnSortWithTime) {
            outer.sortByNameButton.setSelected(false);
            if (++selectAll > 1) {
                selectAll = 0;
            }
            selectItem = 1;
        }
        outer.sortPrefs.setItemCount(selectAll);
        outer.sortPrefs.selectItem(selectItem);
        outer.updateSortIcons(null);

        ((CloudFileAdapter) outer.getAdapter()).clear();
        int currentPosition = outer.sortPrefs.getCurrentPosition();
        TransferTask curFile = BrowseState.getInstance()
                .getCurrentFile();
        // Positions 8 and 29 reload through loadByType and position 24 through loadList; any other
        // position only clears the list here.
        if (currentPosition == 8
                || currentPosition == 29) {
            FileListController fileListController = TransferManagers
                    .getInstance().getFileListController();
            fileListController.selectedItem = curFile;
            fileListController.loadByType(
                    outer.sortPrefs.getItemCount(),
                    outer.sortPrefs.getSelectedCount(),
                    outer.sortPrefs.selectAll());
        } else if (currentPosition == 24) {
            FileListController fileListController = TransferManagers
                    .getInstance().getFileListController();
            fileListController.selectedItem = curFile;
            fileListController.loadList(
                    outer.sortPrefs.getSelectedCount(),
                    outer.sortPrefs.selectAll());
        }
        TransferManagers.getInstance().getBottomBarController()
                .disableBottomButtons();
        if (outer.sortPopupWindow.isShowing()) {
            outer.sortPopupWindow.dismiss();
        }

    }

    /* synthetic */ SortOptionClickListener(SortPopup sortPopup,
            byte version) {
        this(sortPopup);
    }
}
