/*
 * Shows download or upload tasks, chosen by the layout resource given, mixed with header rows
 * whose title matches one of four transfer section strings. Header rows get a fresh title layout
 * and cannot be clicked. Other rows are bound by bindItemView: file name, thumbnail or default
 * icon, the menu of the single selected position, and progress views for canceled tasks or states
 * 6 and 7. toggleSelection moves the selection and redraws. updateProgress and updatePauseState
 * change on-screen rows directly and work only after setListView.
 */
package com.galnovik.android.simiyun.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.MediaImageUtils;
import com.galnovik.android.simiyun.util.NumericUtil;
import com.galnovik.android.simiyun.util.TextUtil;
import com.galnovik.android.simiyun.widget.CircleProgressBar;

import java.io.File;
import java.util.List;

/**
 * 
 * Adapter for the transfer lists. The layout passed in decides whether the
 * items are shown as download or upload items; group header rows are shown
 * with their own layout.
 * 
 */
public final class TransportListAdapter extends ArrayAdapter<TransferTask> {

    // items to be showed in an adapter
    private List<TransferTask> items;
    /**
     * Used to read the header titles and other strings on every bind.
     */
    private Context context;
    /**
     * Compared with the two transfer layouts in getView to choose download or upload binding.
     */
    private int layoutResId;
    private LayoutInflater inflater;
    /**
     * Rebuilt empty whenever toggleSelection clears the selection.
     */
    private SparseBooleanArray checkedStates;

    // selected item position
    private int selectedPosition = -1;
    /**
     * Shared by the row checkboxes, the menu entries and the progress area; each of those views
     * carries its position as a tag so the listener can find the task.
     */
    private View.OnClickListener clickListener;
    /**
     * Points at the first menu child of the most recently bound row; each bindItemView call
     * replaces it, and getView shows it again for checked tasks.
     */
    private View expandedView;
    /**
     * Null until setListView is called, and both update methods return at once while it is.
     */
    private ListView listView;

    /**
     * constructor
     * 
     * @param context
     * @param layoutResId Can be R.layout.list_cloud_download_item or
     *            R.layout.list_cloud_upload_item.
     * @param objects The tasks to represent in the ListView.
     */
    public TransportListAdapter(final Context context,
            final int layoutResId, final List<TransferTask> objects) {
        super(context, layoutResId, objects);

        this.context = context;
        this.layoutResId = layoutResId;
        this.items = objects;
        this.inflater = LayoutInflater.from(context);
        this.checkedStates = new SparseBooleanArray(this.getCount());
    }

    /**
     * 
     * @param item the ListView
     */
    public void setListView(ListView item) {
        listView = item;
    }

    /**
     * 
     * @return return items
     */
    public List<TransferTask> getItems() {
        return items;
    }

    /**
     * Set this before rows are inflated, because getView gives it to a row's checkbox only when
     * the row view is created.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Clears the selection without redrawing or resetting the checked states; an open menu stays
     * until the list is redrawn.
     */
    public void clearSelection() {
        selectedPosition = -1;
    }

    /**
     * Selects the item at the position, or deselects it if it was selected.
     * 
     * @param position
     */
    public void toggleSelection(int position) {
        // Tapping the selected row again closes its menu and resets the checked states; tapping
        // any other row moves the single selection there. With row 3 selected, toggleSelection(5)
        // selects 5, and a later toggleSelection(5) clears it.
        if (selectedPosition == position) {
            selectedPosition = -1;
            checkedStates = new SparseBooleanArray(this.getCount());
        } else {
            selectedPosition = position;
        }
        notifyDataSetChanged();
    }

    /**
     * Get the position of an existing key.
     * 
     * @param key
     */
    public int indexOfKey(String key) {
        // Compares the key with each item's local path in list order and returns the first match's
        // index. When nothing matches it returns items.size(), one past the last index, not -1; a
        // null key throws on the first item.
        int index = 0;

        for (TransferTask item : items) {
            if (key.equals(item.getLocalPath())) {
                return index;
            }
            index++;
        }
        return index;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View listItemView = convertView;
        // Reads from the same list that was handed to the superclass.
        TransferTask item = items.get(position);

        if (item != null) {
            // group header rows are recognised by their title

            if (!context.getString(R.string.transport_downloading).equals(item.getName2())
                    && !context.getString(R.string.transport_downloaded).equals(item.getName2())
                    && !context.getString(R.string.transport_uploading).equals(item.getName2())
                    && !context.getString(R.string.transport_uploaded).equals(item.getName2())) {
                if (listItemView == null || listItemView.getId() != layoutResId) {
                    listItemView = inflater.inflate(layoutResId,
                                                    null);
                    // The holder built here is stored as the view's tag for bindItemView to read
                    // back, and the checkbox gets the shared listener only at this point.
                    TransportViewHolder holder = new TransportViewHolder();

                    holder.checkBox = (CheckBox) listItemView.findViewById(R.id.cbListArraw);
                    holder.fileSize = (TextView) listItemView.findViewById(R.id.tvListFileSize);
                    holder.moreLayout = (ViewGroup) listItemView.findViewById(R.id.llListMore);
                    holder.moreInnerLayout =
                            (ViewGroup) listItemView.findViewById(R.id.llListMoreInner);
                    holder.title = (TextView) listItemView.findViewById(R.id.tvListTitle);
                    holder.thumbnail = (ImageView) listItemView.findViewById(R.id.imgListPic);
                    holder.time = (TextView) listItemView.findViewById(R.id.tvListTime);
                    holder.progressLayout =
                            (RelativeLayout) listItemView.findViewById(R.id.rlCircleProgress);
                    holder.pauseButton = (ImageView) listItemView.findViewById(R.id.btnPause);
                    holder.progressBar =
                            (CircleProgressBar) listItemView.findViewById(R.id.circleProgressbar);
                    holder.fileSize.setVisibility(View.VISIBLE);
                    listItemView.setTag(holder);

                    // set listener
                    holder.checkBox.setOnClickListener(clickListener);
                }
                // Download rows; the common fields are bound first and extra text is added by
                // state.
                if (layoutResId == R.layout.list_cloud_download_item) {
                    TransportViewHolder holder = bindItemView(listItemView, item, position);

                    // Negative states and states 6 and 7 keep only the common binding; other
                    // states pick extra text by backup level and state.
                    if (item.getConcurrency() < 0 || item.getConcurrency() == 6
                            || item.getConcurrency() == 7) {
                        // nothing more to show for these states
                    } else {
                        // Decides whether the menu toggle checkbox is shown; only "back_up_level"
                        // rows keep it hidden.
                        boolean isShowArraw = true;
                        if ("bt_folder".equals(item.getBackupLevel())) {
                            holder.fileSize.setText(context.getResources()
                                    .getString(R.string.normal_folder));
                            holder.time.setText("");
                            isShowArraw = true;
                        } else if ("back_up_level".equals(item.getBackupLevel())) {
                            holder.time.setText("");
                            holder.fileSize.setText("");
                            isShowArraw = false;
                        } else if (-2 == item.getConcurrency()) {
                            // not download yet, show "wait to download"
                            holder.time.setText(context.getString(R.string.transport_download_wait));
                            holder.fileSize.setText(DeviceFileUtils.formatFileSize(item
                                    .getExpectedSize()));
                            isShowArraw = true;
                        } else {
                            // A checked task makes the first menu entry visible and shows its
                            // modified time and expected size.
                            if (item.isChecked()) {
                                expandedView.setVisibility(View.VISIBLE);
                                holder.time.setText(DeviceFileUtils.formatSlashDateTime(item
                                        .getModifiedTime()) + "");
                                holder.fileSize.setText(DeviceFileUtils.formatFileSize(item
                                        .getExpectedSize()));
                            }
                            isShowArraw = true;
                        }

                        // The box shows checked on every row except the selected one, so an open
                        // menu shows as unchecked.
                        if (isShowArraw) {
                            holder.checkBox.setVisibility(View.VISIBLE);
                            holder.checkBox
                                    .setChecked((selectedPosition == position) ? false : true);
                        }
                    }

                } else if (layoutResId == R.layout.list_cloud_upload_item) {
                    TransportViewHolder holder = bindItemView(listItemView, item, position);

                    if (item.getConcurrency() < 0 || item.getConcurrency() == 6
                            || item.getConcurrency() == 7) {
                        // nothing more to show for these states
                    } else {
                        // Upload rows always show the menu toggle here, and a checked task shows
                        // its time and size in the same way as a download row.
                        holder.checkBox.setVisibility(View.VISIBLE);
                        holder.checkBox.setChecked((selectedPosition == position) ? false : true);
                        if (item.isChecked()) {
                            expandedView.setVisibility(View.VISIBLE);
                            holder.time.setText(DeviceFileUtils.formatSlashDateTime(item
                                    .getModifiedTime()) + "");
                            holder.fileSize.setText(DeviceFileUtils.formatFileSize(item
                                    .getExpectedSize()));
                        } else if (-1 == item.getConcurrency()) {
                            holder.time.setText(context.getString(R.string.transport_upload_wait));
                            holder.fileSize.setText(DeviceFileUtils.formatFileSize(item
                                    .getExpectedSize()));
                        }
                    }
                }
            } else {
                // Header rows ignore the recycled view and always inflate the title layout, so no
                // TransportViewHolder is attached to them.
                final String name = item.getName2();
                listItemView = inflater.inflate(R.layout.group_list_item_tag,
                                                null);
                GroupTagViewHolder holder = new GroupTagViewHolder();
                holder.title = (TextView) listItemView.findViewById(R.id.tvListTitle);
                holder.title.setText(name);
                listItemView.setTag(holder);
            }
        }

        return listItemView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows are disabled so they cannot be clicked or selected; all other rows follow
        // the superclass.
        TransferTask item = items.get(position);

        if (context.getString(R.string.transport_downloading).equals(item.getName2())
                || context.getString(R.string.transport_downloaded).equals(item.getName2())
                || context.getString(R.string.transport_uploading).equals(item.getName2())
                || context.getString(R.string.transport_uploaded).equals(item.getName2())) {
            return false;
        }
        return super.isEnabled(position);
    }

    /**
     * Bind items in convertView with the data.
     * 
     * @param convertView
     * @param item
     * @param position
     */
    private TransportViewHolder bindItemView(View convertView, TransferTask item, int position) {
        // Relies on getView having stored a TransportViewHolder as this view's tag.
        TransportViewHolder holder = (TransportViewHolder) convertView.getTag();

        // display more menu layout if current item is selected
        if (selectedPosition == position) {
            // Only the selected row shows the menu; each menu entry is tagged with the position
            // and given the shared listener on every bind, since a recycled view may hold an older
            // position.
            holder.moreLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < holder.moreInnerLayout.getChildCount(); i++) {
                View view = holder.moreInnerLayout.getChildAt(i);
                view.setTag(position);
                view.setOnClickListener(clickListener);
            }
        } else {
            holder.moreLayout.setVisibility(View.GONE);
        }
        // The first menu entry is hidden on every bind and expandedView is left pointing at it, so
        // getView can show it again for checked tasks.
        expandedView = holder.moreInnerLayout.getChildAt(0);
        expandedView.setVisibility(View.GONE);

        // common items in two tabs
        //
        // set file name
        holder.title.setText(item.getFileName());

        // hide the progress views and the checkbox by default
        holder.progressLayout.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.checkBox.setVisibility(View.GONE);

        // load thumbnail
        Bitmap bitmap = null;
        // A numeric backup path is looked up as a stored thumbnail; otherwise an existing local
        // file at the remote dir is used to build one; with neither, the bitmap stays null and the
        // default icon is shown.
        if (NumericUtil.isNumeric(item.getBackupPath())) {
            bitmap = DeviceFileUtils.getThumbnail(context, item.getBackupPath(),
                                                  item.getBackupLevel());
        } else if (item.getRemoteDir() != null && new File(item.getRemoteDir()).exists()) {
            bitmap = MediaImageUtils.getImageThumbnail(context,
                                                       context.getContentResolver(),
                                                       item.getRemoteDir());
        }
        if (bitmap == null || bitmap.isRecycled()) {
            // use default pic
            holder.thumbnail.setImageResource(DeviceFileUtils.getFileIconResId(context, item));
        } else {
            holder.thumbnail.setImageBitmap(bitmap);
        }

        // show the transfer progress views
        if (item.isCanceled()
                || (item.getConcurrency() == 6)
                || (item.getConcurrency() == 7)) {
            // Only canceled tasks and tasks in state 6 or 7 get the progress views here; other
            // rows get them on their first updateProgress call.
            bindTransferInfo(holder, item, position);
        }

        // set tag of the click listener program to the check box.
        holder.checkBox.setTag(position);

        return holder;
    }

    /**
     * Shows the progress views and the pause or play state of the task.
     * 
     * @param holder
     * @param item
     * @param position
     */
    private void bindTransferInfo(final TransportViewHolder holder,
            final TransferTask item, final int position) {
        // Hides the checkbox so the progress area takes its place, and shows the modified time and
        // expected size until updateProgress overwrites them.
        holder.checkBox.setVisibility(View.GONE);
        holder.time.setText(DeviceFileUtils.formatSlashDateTime(item.getModifiedTime()) + "");

        holder.fileSize.setText(DeviceFileUtils.formatFileSize(item.getExpectedSize()));
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.progressLayout.setVisibility(View.VISIBLE);
        // The progress area carries its position as tag so the shared listener knows which task
        // was tapped.
        holder.progressLayout.setOnClickListener(clickListener);
        holder.progressLayout.setTag(position);

        // The button shows the play image with tag "1" for states 6 and 7 or for a task that is
        // not canceled, and the pause image with tag "0" otherwise. From bindItemView, a canceled
        // task in state 3 gets pause and "0", while a task in state 6 gets play and "1".
        if (item.getConcurrency() == 6 || item.getConcurrency() == 7 || !item.isCanceled()) {
            holder.pauseButton.setBackgroundResource(R.drawable.play);
            holder.pauseButton.setTag("1");
        } else {
            holder.pauseButton.setBackgroundResource(R.drawable.pause);
            holder.pauseButton.setTag("0");
        }
    }

    /**
     * Updates the progress of the visible item at the position.
     * 
     * @param pos
     */
    public void updateProgress(int pos) {

        // Position 0 and a missing ListView are ignored.
        if (null == listView || pos == 0) {
            return;
        }
        // Converts the adapter position to a child index of the ListView, which holds only visible
        // rows: position 12 with first visible 9 gives child 2. A negative result means the row is
        // above the screen.
        final int wantedView = pos - listView.getFirstVisiblePosition();

        if (wantedView < 0 || items.size() <= pos) {
            return;
        }

        View view = listView.getChildAt(wantedView);

        // A row past the last visible child comes back null, and untagged rows are skipped too.
        if (view == null || view.getTag() == null || view.getId() == R.layout.group_list_item_tag) {
            return;
        }

        TransferTask item = items.get(pos);
        TransportViewHolder holder = (TransportViewHolder) view.getTag();

        // A row that was bound without progress views gets them here, on its first update.
        if (holder.progressBar.getVisibility() == View.GONE) {
            bindTransferInfo(holder, item, pos);
        }

        // The retry count is used as the percentage passed to the progress bar.
        holder.progressBar.setProgress((float) item.getRetryCount());
        String expectedSize =
                TextUtil.formatFileSize(item.getExpectedSize(), Integer.valueOf(2));
        // Completed size is the expected size times that percentage divided by 100: an expected
        // size of 5000 with a value of 40 gives 2000, formatted with the same argument 2 as the
        // expected size.
        String completedSize =
                TextUtil
                        .formatFileSize(
                                item.getExpectedSize() * item.getRetryCount() / 100L,
                                Integer.valueOf(2));

        //UI traffic size
        holder.time.setText(completedSize + "" + "/" + expectedSize);
        // Shows the task's total bytes followed by " KB/S" in the size field.
        holder.fileSize.setText(item.getTotalBytes() + "" + " KB/S");
    }
    
    /**
     * Finds the visible row the same way as updateProgress; a state of "0" hides the size text and
     * shows the pause tip, and any other value, null included, does the reverse.
     */
    public void updatePauseState(int pos, Object state) {

        if (null == listView || pos == 0) {
            return;
        }
        final int wantedView = pos - listView.getFirstVisiblePosition();

        if (wantedView < 0 || items.size() <= pos) {
            return;
        }

        View view = listView.getChildAt(wantedView);

        if (view == null || view.getTag() == null || view.getId() == R.layout.group_list_item_tag) {
            return;
        }

        if ("0".equals(state)) {
            view.findViewById(R.id.tvListFileSize).setVisibility(View.GONE);
            view.findViewById(R.id.pauseTip).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.tvListFileSize).setVisibility(View.VISIBLE);
            view.findViewById(R.id.pauseTip).setVisibility(View.GONE);
        }
    }
}
