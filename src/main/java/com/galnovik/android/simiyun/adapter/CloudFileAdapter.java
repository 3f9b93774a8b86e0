/*
 * Binds TransferTask entries to list rows. Alongside the list it keeps three things: a count of
 * entries with a positive file id, a position-keyed checked map for selection mode, and counts of
 * selected entries split by whether the file id is 0. The add, insert and remove overrides route
 * through addItem, insertItem and removeItem, which update the count and rebuild the checked map,
 * so changing the list clears the marks. getView reuses rows through ViewHolder, loads thumbnails
 * for shared id-0 entries, and hands more-button clicks to the listener from setItemClickListener.
 * toggleSelectionMode must turn selection mode on before toggleSelection has any effect.
 */
package com.galnovik.android.simiyun.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.e.api.ThumbFormat;
import com.e.api.ThumbSize;
import com.e.api.exception.BaseApiException;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.common.BrowseState;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.util.DeviceFileUtils;
import com.galnovik.android.simiyun.util.Logger;
import com.galnovik.android.simiyun.view.ItemList;
import com.galnovik.android.simiyun.widget.ptrlibrary.ItemBindListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class CloudFileAdapter extends ArrayAdapter<TransferTask>
        implements ItemList<TransferTask> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Marks are keyed by list position, not by item, which is why the mutators replace this map
     * after changing the list.
     */
    private SparseBooleanArray checkedItems;
    private DisplayImageOptions imageOptions;
    /**
     * Guards the increments and decrements of fileCount.
     */
    private final Object lock = new Object();
    private View.OnClickListener itemClickListener;
    private Boolean selectionMode = false;
    /**
     * Once set by lockEditing, getView keeps each row's back panel hidden.
     */
    private boolean editLocked = false;

    public void setItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    public void exitSelectionMode() {
        selectionMode = false;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Entering selection mode starts with an empty map and resets lastPosition. Leaving keeps the
     * old map, which getView ignores while selectionMode is false.
     */
    public void toggleSelectionMode() {
        selectionMode = !selectionMode;
        if (selectionMode) {
            lastPosition = -1;
            checkedItems = new SparseBooleanArray(this.getCount());
        }
        notifyDataSetChanged();
    }

    /**
     * Flips the mark at position and moves the matching counter by one. Outside selection mode
     * only the refresh runs.
     */
    public void toggleSelection(int position) {
        if (selectionMode) {
            Boolean checked = checkedItems.get(position, false);
            checkedItems.put(position, checked == false);

            // count selected files
            TransferTask ti = this.getItem(position);
            // Example: an unchecked id-0 entry at position 3 becomes checked and
            // selectedFolderCount goes from 0 to 1; toggling it again sets the mark back to false
            // and the count back to 0.
            if (checked == false) {
                if (ti.getFileId() == 0) {
                    selectedFolderCount += 1;
                } else {
                    selectedFileCount += 1;
                }
            } else {
                if (ti.getFileId() == 0) {
                    selectedFolderCount -= 1;
                } else {
                    selectedFileCount -= 1;
                }
            }

        }
        this.notifyDataSetChanged();
    }

    /**
     * Marks every position and recounts from zero, so the two counters split the item count by
     * file id; selectionMode is not checked here.
     */
    public void selectAll() {
        selectedFolderCount = 0;
        selectedFileCount = 0;
        for (int i = 0; i < this.getCount(); i++) {
            checkedItems.put(i, true);
            TransferTask ti = this.getItem(i);

            if (ti.getFileId() == 0) {
                selectedFolderCount += 1;
            } else {
                selectedFileCount += 1;
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Also recomputes both counters from the checked map, so after this call they match the
     * returned list.
     */
    public List<TransferTask> getSelectedItems() {
        selectedFolderCount = 0;
        selectedFileCount = 0;
        List<TransferTask> selectedItems = new ArrayList<TransferTask>();
        for (int i = 0; i < this.getCount(); i++) {
            if (checkedItems.get(i, false)) {
                TransferTask fileInfo = this.getItem(i);
                if (fileInfo.getFileId() == 0) {
                    selectedFolderCount += 1;
                } else {
                    selectedFileCount += 1;
                }
                selectedItems.add(fileInfo);
            }
        }
        return selectedItems;
    }

    public void addItem(TransferTask item) {
        // Calls super.add rather than add, because add is overridden to come here and would
        // recurse; only file ids above 0 count toward fileCount.
        super.add(item);
        if (item.getFileId() > 0) {
            synchronized (lock) {
                fileCount++;
            }
        }
        // Rebuilt after the change so no mark refers to a position in the old list; the selected
        // counters are left as they were.
        checkedItems = new SparseBooleanArray(this.getCount());
    }

    @Override
    public void clear() {
        fileCount = 0;
        checkedItems = new SparseBooleanArray(this.getCount());
        lastPosition = -1;
        selectedFolderCount = 0;
        selectedFileCount = 0;
        super.clear();
    }

    public void removeItem(TransferTask item) {
        super.remove(item);
        if (item.getFileId() > 0) {
            synchronized (lock) {
                fileCount--;
            }
        }
        lastPosition = -1;
        checkedItems = new SparseBooleanArray(this.getCount());
    }

    /**
     * Appends in order but stops at the first item whose priority differs from the current browse
     * file's status. Items before it stay added, and on that early return the checked map is not
     * rebuilt. With status 1 and priorities [1, 1, 2, 1], two items are added.
     */
    @Override
    public void addItems(List<TransferTask> items) {
        for (TransferTask item : items) {
            // stop when the item does not match the current browse state
            TransferTask file = BrowseState.getInstance().getCurrentFile();
            if (item.getPriority() != file.getStatus()) {
                return;
            }
            super.add(item);
            if (item.getFileId() > 0) {
                synchronized (lock) {
                    fileCount++;
                }
            }
        }
        checkedItems = new SparseBooleanArray(this.getCount());
    }

    /**
     * Removes each listed item from the adapter under the same stop-at-first-mismatch rule as
     * addItems, lowering fileCount for each id above 0.
     */
    @Override
    public void replaceItems(List<TransferTask> items) {
        for (TransferTask item : items) {
            // stop when the item does not match the current browse state
            TransferTask file = BrowseState.getInstance().getCurrentFile();
            if (item.getPriority() != file.getStatus()) {
                return;
            }
            super.remove(item);
            if (item.getFileId() > 0) {
                synchronized (lock) {
                    fileCount--;
                }
            }
        }
        lastPosition = -1;
        checkedItems = new SparseBooleanArray(this.getCount());
    }

    /**
     * If the insert lands on lastPosition, that position is reset to -1 first.
     */
    public void insertItem(TransferTask item, int location) {
        if (lastPosition == location) {
            lastPosition = -1;
        }
        super.insert(item, location);
        if (item.getFileId() > 0) {
            synchronized (lock) {
                fileCount++;
            }
        }
        checkedItems = new SparseBooleanArray(this.getCount());
    }

    /**
     * Returns the item at position first, whatever its file id, then every other shared id-0 item
     * in list order. With position 2 and shared id-0 items at 0 and 4, the result is [item 2, item
     * 0, item 4].
     */
    public List<TransferTask> getFoldersExcept(int position) {
        List<TransferTask> folders = new ArrayList<TransferTask>();
        folders.add(this.getItem(position));
        for (int i = 0; i < this.getCount(); i++) {
            if (i == position) {
                continue;
            }
            TransferTask ti = this.getItem(i);
            if (ti.getFileId() == 0 && ti.isShared()) {
                folders.add(ti);
            }
        }
        return folders;
    }

    /**
     * -1 means no position is held; the mutators and toggleSelectionMode reset it to this.
     */
    private int lastPosition = -1;
    /**
     * Number of items with file id above 0, kept up to date by the mutators rather than
     * recomputed.
     */
    private int fileCount = 0;
    private Map<ImageView, String> pendingImages = Collections
            .synchronizedMap(new WeakHashMap<ImageView, String>());

    /**
     * objects becomes the backing list; the image options let ImageLoader cache thumbnails in
     * memory and on disk.
     */
    public CloudFileAdapter(Context context, List<TransferTask> objects) {
        super(context, R.layout.lw_cloud_file_list_item, objects);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.checkedItems = new SparseBooleanArray(this.getCount());
        this.imageOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final TransferTask item = getItem(position);
        // Read before binding, but it only affects the row while selectionMode is on.
        final Boolean checked = checkedItems.get(position, false);

        ViewHolder holder = null;
        if (convertView == null) {
            // must create, return a new view
            convertView = inflater.inflate(R.layout.lw_cloud_file_list_item, parent, false);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.photo = (ImageView) convertView.findViewById(R.id.imgListPhoto);
            holder.size = (TextView) convertView.findViewById(R.id.tvListFileSize);
            holder.title = (TextView) convertView.findViewById(R.id.tvListTitle);
            holder.picture = (ImageView) convertView.findViewById(R.id.imgListPic);
            holder.time = (TextView) convertView.findViewById(R.id.tvListTime);
            holder.moreContainer = (ViewGroup) convertView.findViewById(R.id.llListMoreInner);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.imgStatesShow);
        } else {
            // retrieve
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows keep the previous row's state, so the status icon is reset to its default
        // and hidden before this row decides whether to show it.
        holder.stateIcon.setImageResource(R.drawable.lw_icon_downloaded);
        holder.stateIcon.setVisibility(View.GONE);
        final View front = convertView.findViewById(R.id.lw_list_item_cloud_front);
        final View back = convertView.findViewById(R.id.lw_list_item_cloud_back);
        back.setVisibility(View.GONE);
        front.setVisibility(View.VISIBLE);
        // Both panels carry the position as their tag, so click handlers can find the item.
        front.setTag(Integer.valueOf(position));
        back.setTag(Integer.valueOf(position));
        // The back panel shows only while editing is unlocked and selection mode is off.
        if (!this.editLocked && !selectionMode) {
            convertView.findViewById(R.id.lw_list_item_cloud_back).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.lw_list_item_cloud_back).setVisibility(View.GONE);
        }
        // Lets a parent that implements ItemBindListener adjust the row after the base binding.
        if (parent instanceof ItemBindListener) {
            ((ItemBindListener) parent).onItemBind(convertView, position);
        }

        // Clears the pressed and selected state on every child currently in the list, not only on
        // this row.
        for (int i = 0; i < parent.getChildCount(); i++) {
            parent.getChildAt(i).setPressed(false);
            parent.getChildAt(i).setSelected(false);
        }

        // Size and time show only for id-0 entries, and the size comes from the expected size.
        if (item.getFileId() == (long) 0) {
            holder.size.setVisibility(View.VISIBLE);
            holder.time.setVisibility(View.VISIBLE);
            holder.size.setText(DeviceFileUtils.formatFileSize(item.getExpectedSize()));
        } else {
            holder.time.setVisibility(View.GONE);
            holder.size.setVisibility(View.GONE);
        }
        // set file icon
        int fileIcon = DeviceFileUtils.getIconResourceByType(context,
                item.getFileId(), item.getFileName());
        // The picture first gets the type icon and a drawable URI tag; a shared id-0 entry then
        // replaces the tag with its thumbnail URL.
        holder.picture.setImageResource(fileIcon);

        // get thumbnails
        holder.picture.setTag("drawable://resourceId/" + fileIcon);
        // The thumbnail URL is built from the local path and version at 128x128 JPEG. Any failure
        // is printed and the row keeps the type icon.
        if (item.getFileId() == (long) 0) {
            if (item.isShared()) {
                try {
                    ImageView photo = holder.picture;
                    if (AppState.cloud == null) {
                        Logger.info("impossible is nothing!!!!!");
                    } else {
                        String imageUrl = AppState.cloud
                                .getThumbnailUrl(
                                        item.getLocalPath(),
                                        item.getVersion(),
                                        ThumbSize.ICON_128x128,
                                        ThumbFormat.JPEG
                                );
                        // The tag is set before loading, so the view's tag names the image
                        // requested for it.
                        photo.setTag(imageUrl);
                        ImageLoader.getInstance().displayImage(imageUrl, photo, imageOptions);
                    }
                } catch (BaseApiException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        holder.title.setText(item.getFileName());
        holder.time.setText(DeviceFileUtils.formatSlashDateTime(item.getModifiedTime()));

        // An entry flagged checked with a non-empty remote dir keeps the flag only if that path
        // exists on the device and begins with the agent string from settings; then the status
        // icon is shown. Otherwise the flag is cleared, so binding can change the model.
        if (item.isChecked()
                && item.getRemoteDir() != null
                && !"".equalsIgnoreCase(item.getRemoteDir())) {
            if (new File(item.getRemoteDir()).exists()) {
                String firstWord = item.getRemoteDir();
                boolean have = firstWord != null
                        && !"".equals(firstWord)
                        && firstWord.indexOf(AppState.settingsState.getAgent()) == 0;
                if (have) {
                    item.setChecked(true);
                    convertView.findViewById(R.id.imgStatesShow).setVisibility(View.VISIBLE);
                } else {
                    item.setChecked(false);
                }
            } else {
                item.setChecked(false);
            }
        }

        // A concurrency of -2 shows the downloading icon; -1 changes no view.
        if (item.getConcurrency() == -1) {
            item.isCanceled();
        } else if (item.getConcurrency() == -2) {
            item.isCanceled();
            holder.stateIcon.setImageResource(R.drawable.lw_icon_downloading);
            holder.stateIcon.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < holder.moreContainer.getChildCount(); i++) {
            // download button is hidden for files
            View moreView = holder.moreContainer.getChildAt(i);
            // The position tag lets the shared click listener tell which item the button belongs
            // to.
            moreView.setTag(position);
            moreView.setOnClickListener(itemClickListener);
            if (item.getFileId() > 0 && moreView.getId() == R.id.btnListDownload) {
                moreView.setVisibility(View.GONE);
            } else {
                moreView.setVisibility(View.VISIBLE);
            }
        }
        // ////////////////////////////////////////////////////////////
        // selected special view
        // ////////////////////////////////////////////////////////////
        if (selectionMode) {
            // In selection mode the photo view shows the mark through its selected state;
            // otherwise it is hidden.
            holder.photo.setSelected(checked);
            holder.photo.setVisibility(View.VISIBLE);
        } else {
            holder.photo.setVisibility(View.GONE);
        }
        return convertView;
    }

    public int getFileCount() {
        return this.fileCount;
    }

    /**
     * Clears the marks and counters but does not refresh the list, so callers must notify if rows
     * should redraw.
     */
    public void resetSelection() {
        this.checkedItems = new SparseBooleanArray(this.getCount());
        this.selectedFolderCount = 0;
        this.selectedFileCount = 0;
    }

    public void lockEditing() {
        this.editLocked = true;
    }

    /**
     * Linear scan comparing local paths without regard to case; the first match ends it.
     */
    public boolean containsItem(TransferTask ti) {
        boolean contains = false;
        String path = ti.getLocalPath();
        for (int i = 0; i < this.getCount(); i++) {
            if (this.getItem(i).getLocalPath()
                    .equalsIgnoreCase(path)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    private Integer selectedFileCount = 0;
    private Integer selectedFolderCount = 0;

    public Integer getSelectedFileCount() {
        return selectedFileCount;
    }

    public Integer getSelectedFolderCount() {
        return selectedFolderCount;
    }

    /**
     * Routes ArrayAdapter's add, and likewise insert and remove below, through the counting
     * methods above.
     */
    @Override
    public void add(TransferTask item) {
        addItem(item);
    }

    @Override
    public void insert(TransferTask item, int location) {
        insertItem(item, location);
    }

    @Override
    public void remove(TransferTask item) {
        removeItem(item);
    }

    @Override
    public TransferTask getItem2(int location) {
        return this.getItem(location);
    }

    /**
     * Sum of the two counters, only as current as the last toggle, selectAll, getSelectedItems,
     * clear or resetSelection.
     */
    public int getSelectedCount() {
        return selectedFolderCount + selectedFileCount;
    }


}
