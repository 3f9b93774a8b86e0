/*
 * Shows transfer tasks as rows that can be marked for deletion. It keeps a map from row position
 * to a Thumbnail, built from the task's backup level and remote dir, for every marked row.
 * toggleItem and toggleItemsBelow flip marks through one private method and then ask the list to
 * redraw once. getView shows each mark as a non-clickable checkbox read from the task's deleted
 * flag. Callers read the marks through getSelectedItems, whose keys are positions and so only hold
 * while the list order stays the same.
 */
package com.galnovik.android.simiyun.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.model.Thumbnail;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * file list for deletion.
 * 
 */
@SuppressLint("UseSparseArrays")
public final class FileListAdapter extends ArrayAdapter<TransferTask> {

    // selected items by position.
    private Map<Integer, Thumbnail> selectedItems;

    // layout for list item
    private int layoutResId;

    /**
     * Used to read string resources and to load thumbnails while binding rows.
     */
    private Context context = null;

    private LayoutInflater inflater;

    /**
     * 
     * @param context
     * @param objects
     * @param textViewResourceId
     */
    public FileListAdapter(final Context context,
            final ArrayList<TransferTask> objects, final int textViewResourceId) {
        super(context, textViewResourceId, objects);
        // Keys are row positions; entries are added and removed only by toggleItemState.
        this.selectedItems = new HashMap<Integer, Thumbnail>();
        this.context = context;
        // Kept so getView inflates the same layout the superclass was given.
        this.layoutResId = textViewResourceId;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Flips one row and redraws the list; a row whose task has a positive file id is left
     * unchanged.
     */
    public void toggleItem(final int position) {
        toggleItemState(position);
        notifyDataSetChanged();
    }

    /**
     * Flips every row from 0 up to but not including position, each on its own, so rows already
     * marked become unmarked; for position 3, rows 0, 1 and 2 flip. The list is redrawn once after
     * the loop.
     */
    public void toggleItemsBelow(final int position) {
        for (int i = 0; i < position; i++) {
            toggleItemState(i);
        }

        notifyDataSetChanged();
    }

    private void toggleItemState(final int position) {
        TransferTask transferTask = getItem(position);

        // Only tasks with a file id of zero or less can be marked; any other task returns without
        // change.
        if (transferTask.getFileId() <= 0) {
            if (transferTask.isDeleted()) {
                transferTask.setDeleted(false);
                selectedItems.remove(Integer.valueOf(position));
            } else {
                // record the selected items.
                transferTask.setDeleted(true);
                // Stores the task's backup level and remote dir under the row's position,
                // replacing any earlier entry for that position.
                selectedItems.put(Integer.valueOf(position),
                                  new Thumbnail(transferTask.getBackupLevel(),
                                                transferTask.getRemoteDir()));
            }
        }
    }

    /**
     * Returns the live map, not a copy, so later toggles show up in it and changes made by a
     * caller affect this adapter.
     */
    public Map<Integer, Thumbnail> getSelectedItems() {
        return selectedItems;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, final View convertView,
            final ViewGroup parent) {
        View view = convertView;
        FileViewHolder holder;
        TransferTask transferTask = getItem(position);

        // A null task returns the recycled view unchanged, which may itself be null.
        if (transferTask != null) {
            if (view == null) {
                // Inflated without a parent; the holder is stored as the tag so recycled rows skip
                // the view lookups.
                view = inflater.inflate(layoutResId, null);
                holder = new FileViewHolder();
                holder.thumbnail = (ImageView) view.findViewById(R.id.ImageView01);
                holder.playIcon = (ImageView) view.findViewById(R.id.ImageView02);
                holder.arrow = (ImageView) view.findViewById(R.id.image_arrow);
                holder.title = (TextView) view.findViewById(R.id.d_name_tv);
                holder.size = (TextView) view.findViewById(R.id.d_size_tv);
                holder.check = (CheckBox) view.findViewById(R.id.check);
                view.setTag(holder);
            } else {
                holder = (FileViewHolder) view.getTag();
            }

            holder.title.setText(transferTask.getFileName());
            // Arrow and checkbox are hidden on every bind because a recycled view may still show
            // them from an earlier row; only plain file rows turn the checkbox back on.
            holder.arrow.setVisibility(View.GONE);
            holder.check.setVisibility(View.GONE);
            // The checkbox never takes taps itself; marks change only through toggleItem and
            // toggleItemsBelow.
            holder.check.setClickable(false);
            // Folder rows show the folder label instead of a size, "back_up_level" rows show no
            // size, and all other rows show the formatted expected size plus a checkbox that
            // mirrors the deleted flag.
            if ("bt_folder".equals(transferTask.getBackupLevel())) {
                holder.size.setText(context.getResources()
                        .getString(R.string.normal_folder));

            } else if ("back_up_level".equals(transferTask.getBackupLevel())) {
                holder.size.setText("");
            } else {
                holder.size.setText(context.getResources()
                                            .getString(R.string.file_size) +
                                            DeviceFileUtils.formatFileSize(transferTask
                                                    .getExpectedSize()));
                holder.check.setVisibility(View.VISIBLE);
                holder.check.setChecked(transferTask.isDeleted());
            }

            Bitmap bitmap = null;
            String secondId = transferTask.getBackupPath();
            // A backup path of "-1" skips the thumbnail lookup, which leads to the default icon.
            if (!"-1".equals(secondId)) {
                bitmap = DeviceFileUtils.getThumbnail(context, secondId,
                                                      transferTask.getBackupLevel());
            }

            // Hidden first so a recycled view does not keep the play icon of another row.
            holder.playIcon.setVisibility(View.GONE);

            // A recycled bitmap can't be drawn, so it falls back to the icon chosen for the task
            // just like a missing one.
            if (bitmap == null || bitmap.isRecycled()) {
                // use default pic
                holder.thumbnail.setImageResource(DeviceFileUtils.getFileIconResId(context,
                                                                                   transferTask));
            } else {
                holder.thumbnail.setImageBitmap(bitmap);
                // The play icon appears only over a real thumbnail of a "bt_avi" task.
                if ("bt_avi".equals(transferTask.getBackupLevel())) {
                    holder.playIcon.setVisibility(View.VISIBLE);
                }
            }
        }
        return view;
    }

}
