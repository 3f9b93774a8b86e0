/*
 * Builds and shows the sort popup over the file list. showSortPopup must run before showDropDown.
 * It inflates the layout, keeps the two option buttons and two icon views in fields shared with
 * SortOptionClickListener, preselects the option that matches sortPrefs and configures a
 * focusable, outside-touchable popup. updateSortIcons shows an icon only beside the active option
 * and picks an up or down arrow from the direction.
 */
package com.galnovik.android.simiyun.filemenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.task.ListPage;

public final class SortPopup extends ListPage {
    PopupWindow sortPopupWindow;

    ImageView sortNameIcon;
    ImageView sortTimeIcon;
    View sortByNameButton;
    View sortByTimeButton;
    private SortOptionClickListener sortClickListener = new SortOptionClickListener(
            this, (byte) 0);
    /**
     * Sort state lives in the hosting context, which must implement SelectionController; otherwise
     * the constructor's cast throws ClassCastException.
     */
    com.galnovik.android.simiyun.view.SelectionController sortPrefs;

    public SortPopup(Context context, com.galnovik.android.simiyun.view.FileGridView fileGridView) {
        this.context = context;
        delegate = fileGridView;
        sortPrefs = (com.galnovik.android.simiyun.view.SelectionController) context;
    }

    public final void showSortPopup() {
        Activity activity = getActivity();
        // When the activity is nested in a parent activity, the popup is created with the parent
        // as its context.
        Context mContext = activity.getParent() != null ? activity.getParent()
                : activity;
        sortPopupWindow = new PopupWindow(mContext);

        View contentView = getActivity().getLayoutInflater().inflate(
                R.layout.popup_sort, null);
        sortByNameButton = contentView.findViewById(R.id.btnSortWithName);
        sortByTimeButton = contentView.findViewById(R.id.btnSortWithTime);

        sortNameIcon = (ImageView) contentView
                .findViewById(R.id.imgSortWithName);
        sortTimeIcon = (ImageView) contentView
                .findViewById(R.id.imgSortWithTime);
        if (sortPrefs.getSelectedCount() == 0) {
            sortByNameButton.setSelected(true);
            sortByTimeButton.setSelected(false);
        } else {
            sortByNameButton.setSelected(false);
            sortByTimeButton.setSelected(true);
        }

        updateSortIcons(contentView);

        sortByNameButton.setOnClickListener(sortClickListener);
        sortByTimeButton.setOnClickListener(sortClickListener);

        sortPopupWindow.setContentView(contentView);
        sortPopupWindow.setWidth(LayoutParams.WRAP_CONTENT);
        sortPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        sortPopupWindow.setFocusable(true);
        sortPopupWindow.setOutsideTouchable(true);
        sortPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // A fully transparent background keeps the popup's own look while still giving PopupWindow
        // a background, which outside-touch dismissal relies on.
        ColorDrawable colorDrawable = new ColorDrawable(0);
        sortPopupWindow.setBackgroundDrawable(colorDrawable);
        sortPopupWindow.setOnDismissListener(new SortPopupDismissListener(this));
    }

    void updateSortIcons(View view) {
        if (view == null) {
            getActivity().getLayoutInflater().inflate(R.layout.popup_sort,
                    null);
        }
        // Key 0 shows the name icon and any other key shows the time icon. INVISIBLE is used
        // rather than GONE, so each row keeps its space.
        if (sortPrefs.getSelectedCount() == 0) {
            sortNameIcon.setVisibility(View.VISIBLE);
            sortTimeIcon.setVisibility(View.INVISIBLE);
        } else {
            sortNameIcon.setVisibility(View.INVISIBLE);
            sortTimeIcon.setVisibility(View.VISIBLE);
        }
        int icon = R.drawable.sort_down;
        // Direction 0 shows the up arrow and any other value the down arrow. Both icons get the
        // same image, since only one of them is visible.
        if (sortPrefs.selectAll() == 0) {
            icon = R.drawable.sort_up;
        }

        sortNameIcon.setImageResource(icon);
        sortTimeIcon.setImageResource(icon);
    }

    public final void showDropDown(View view) {
        // sortPopupWindow stays null until showSortPopup has run.
        sortPopupWindow.showAsDropDown(view);
    }
}
