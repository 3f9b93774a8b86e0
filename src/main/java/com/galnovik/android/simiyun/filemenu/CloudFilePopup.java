/*
 * Builds and shows a full-screen category chooser for cloud files and keeps the chosen category's
 * highlight and head bar title in step. createPopup must run before updateSelection, showPopup or
 * hidePopup, since all of them read popupWindow. Taps on category items go to one shared
 * ItemClickListener, which writes selectedType and calls updateSelection. The quit button goes to
 * QuitClickListener. The context passed in must also be a SelectionController, which the listener
 * uses to change sort and scroll state.
 */
package com.galnovik.android.simiyun.filemenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.CloudFileActivity;
import com.galnovik.android.simiyun.task.ListPage;
import com.galnovik.android.simiyun.view.FileGridView;
import com.galnovik.android.simiyun.view.SelectionController;
import com.galnovik.android.simiyun.widget.HeadBar;

import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public final class CloudFilePopup extends ListPage {
  private ItemClickListener itemListener = new ItemClickListener(this);
  PopupWindow popupWindow;
  /**
   * Category code of the last tapped item, written by ItemClickListener; 0 until then.
   */
  int selectedType = 0;
  SelectionController host;

  public CloudFilePopup(Context paramContext, FileGridView fileGridView) {
    context = paramContext;
    delegate = fileGridView;
    host = (SelectionController) paramContext;
  }

  public final void createPopup() {
    int i = R.layout.lw_popup_cloud_all;
    Boolean bool = false;
    // The window is created from the activity's parent, so the activity must have one.
    PopupWindow localPopupWindow = new PopupWindow(getActivity().getParent());
    localPopupWindow.setContentView(getActivity().getLayoutInflater().inflate(i, null));
    // bool is always false here, so both sizes become -1, the match-parent value, and the popup
    // covers the screen.
    int j;
    if (bool.booleanValue()) {
      j = -2;
    } else {
      j = -1;
    }
    localPopupWindow.setWidth(j);
    localPopupWindow.setHeight(j);
    // Focusable plus outside-touchable, together with the transparent background set below, lets a
    // tap outside the content close the window.
    localPopupWindow.setFocusable(true);
    localPopupWindow.setOutsideTouchable(true);
    localPopupWindow.setAnimationStyle(android.R.style.Animation_Toast);
    localPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
    this.popupWindow = localPopupWindow;
    View localView = popupWindow.getContentView();
    View quitButton = localView.findViewById(R.id.lw_btn_quit);
    if (quitButton != null)
      quitButton.setOnClickListener(new QuitClickListener(this));
    int[] arrayOfInt = {R.id.pop_item_all, R.id.pop_item_application, R.id.pop_item_archive,
            R.id.pop_item_document, R.id.pop_item_favorite, R.id.pop_item_image, R.id.pop_item_music,
            R.id.pop_item_video};
    // The all item starts highlighted each time the popup is built.
    updateSelection(R.id.pop_item_all);
    for (int i1 = 0; i1 < arrayOfInt.length; i1++) {
      localView.findViewById(arrayOfInt[i1]).setOnClickListener(itemListener);
    }
  }

  // marks the chosen item and shows its title in the head bar
  void updateSelection(int paramInt) {
    // Every item is first cleared and only the one whose id equals paramInt is selected, so an id
    // outside the list leaves all of them unselected.
    View localView = popupWindow.getContentView();
    int[] arrayOfInt = {R.id.pop_item_all, R.id.pop_item_application, R.id.pop_item_archive,
            R.id.pop_item_document, R.id.pop_item_favorite, R.id.pop_item_image, R.id.pop_item_music,
            R.id.pop_item_video};
    for (int j = 0; j < arrayOfInt.length; j++) {
      ((ViewGroup) localView.findViewById(arrayOfInt[j])).setSelected(false);
      if (arrayOfInt[j] == paramInt)
        ((ViewGroup) localView.findViewById(arrayOfInt[j])).setSelected(true);
    }
    // The map is rebuilt on each call and looked up by the tapped id; HashMap.get returns null for
    // an id without an entry.
    HashMap<Integer, String> localHashMap = new HashMap<>();
    localHashMap.put(R.id.pop_item_all, "云端文件");
    localHashMap.put(R.id.pop_item_video, "云端视频");
    localHashMap.put(R.id.pop_item_image, "云端图片");
    localHashMap.put(R.id.pop_item_music, "云端音乐");
    localHashMap.put(R.id.pop_item_document, "云端文档");
    localHashMap.put(R.id.pop_item_application, "云端应用");
    localHashMap.put(R.id.pop_item_archive, "云端压缩包");
    ((HeadBar) getActivity().findViewById(R.id.lw_headbar)).getCenterTextView().setText(localHashMap
            .get(paramInt));
  }

  public final void showPopup() {
    CloudFileActivity localCloudFileActivity = (CloudFileActivity) context;
    // The context must be a CloudFileActivity whose list is already attached, since the popup
    // is anchored to it.
    popupWindow.showAtLocation(localCloudFileActivity.getListView(), Gravity.CENTER, 0, 0);
  }

  /**
   * Requires createPopup to have run first, since popupWindow is only assigned there.
   */
  public final void hidePopup() {
    popupWindow.dismiss();
  }
}
