/*
 * Handles a tap on one category item of the cloud file popup. It clears the adapter, records the
 * item's category code, updates the highlight and title, and starts a filtered load of the current
 * folder through the shared FileListController. Every tap, whether on a category item or not,
 * closes the popup if it is showing.
 */
package com.galnovik.android.simiyun.filemenu;

import android.view.View;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.adapter.CloudFileAdapter;
import com.galnovik.android.simiyun.common.BrowseState;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.managers.TransferManagers;

final class ItemClickListener implements View.OnClickListener {
  final CloudFilePopup popup;

  ItemClickListener(CloudFilePopup paramCloudFilePopup) {
    popup = paramCloudFilePopup;
  }

  @Override
  public final void onClick(View paramView) {
    int i = paramView.getId();
    if ((i == R.id.pop_item_all) || (i == R.id.pop_item_application) || (i == R.id.pop_item_archive)
            || (i == R.id.pop_item_document) || (i == R.id.pop_item_favorite)
            || (i == R.id.pop_item_image) || (i == R.id.pop_item_music) || (i == R.id.pop_item_video)) {
      ((CloudFileAdapter) popup.getAdapter()).clear();
      // maps the tapped item to its file category
      int id = paramView.getId();
      // -100 would survive only for an id outside the eight checked above, which the outer test
      // already excludes.
      int type = -100;
      if (id == R.id.pop_item_all)
        type = 0;
      else if (id == R.id.pop_item_application)
        type = 5;
      else if (id == R.id.pop_item_archive)
        type = 6;
      else if (id == R.id.pop_item_document)
        type = 2;
      else if (id == R.id.pop_item_favorite)
        type = 7;
      else if (id == R.id.pop_item_image)
        type = 1;
      else if (id == R.id.pop_item_music)
        type = 4;
      else if (id == R.id.pop_item_video)
        type = 3;
      popup.selectedType = type;
      popup.updateSelection(i);
      // The selection host is told the new category, and scrollTo gets 8 for the all item or 29
      // for any other.
      popup.host.toggleItem(popup.selectedType);
      if (i == R.id.pop_item_all)
        popup.host.scrollTo(8);
      else
        popup.host.scrollTo(29);
      // The folder currently browsed becomes the controller's item, and the host's selected count
      // and selectAll values are passed as sort order and mode.
      TransferTask localTransferTask = BrowseState.getInstance().getCurrentFile();
      FileListController localFileListController = TransferManagers.getInstance().getFileListController();
      localFileListController.selectedItem = localTransferTask;
      localFileListController.loadByType(popup.selectedType, popup.host.getSelectedCount(),
              popup.host.selectAll());
    }
    if (popup.popupWindow.isShowing())
      popup.popupWindow.dismiss();
  }
}
