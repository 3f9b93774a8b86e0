/*
 * Shows share entries with an icon chosen by entry type, plus the name, time and share count. Each
 * add, insert, remove, clear and addAll keeps a running count in step with the superclass list and
 * rebuilds the checked-state array empty, so checked flags are dropped on every change. A selected
 * position is tracked and reset to -1 whenever the row it points at may have moved or gone.
 * getView also resets the pressed and selected state of the parent's children and, when the parent
 * implements ItemBindListener, hands it each bound row.
 */
package com.galnovik.android.simiyun.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.e.api.ShareEntry;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.widget.ptrlibrary.ItemBindListener;

import java.util.Iterator;
import java.util.List;

public final class ShareListAdapter extends ArrayAdapter {
	/**
	 * Guards only the count updates; the superclass list and the checked states are changed
	 * outside it.
	 */
	private final Object lock = new Object();

	/**
	 * Starts at 0 even when the constructor list already holds entries, so it counts only changes
	 * made through this adapter.
	 */
	private int count;

	private List<ShareEntry> items;

	private Boolean unusedFlag;

	private Context context;

	private LayoutInflater inflater;

	private boolean cloudBackHidden = false;

	private int selectedPosition;

	private SparseBooleanArray checkedStates;

	private View.OnClickListener clickListener;

	@Override
	public void add(final Object object) {
		ShareEntry entry = (ShareEntry) object;
		super.add(entry);
		synchronized (this.lock) {
			this.count += 1;
		}
		// Rebuilt after the add so its capacity matches the new item count; every earlier checked
		// flag is gone.
		this.checkedStates = new SparseBooleanArray(this.getCount());
	}

	@Override
	public void insert(final Object object, final int index) {
		ShareEntry entry = (ShareEntry) object;
		// Inserting at the selected index pushes that row down one place, so the selection is
		// dropped rather than left on the new entry.
		if (selectedPosition == index) {
			selectedPosition = -1;
		}
		super.insert(entry, index);
		synchronized (this.lock) {
			this.count += 1;
		}
		this.checkedStates = new SparseBooleanArray(this.getCount());
	}

	@Override
	public void remove(final Object object) {
		ShareEntry label = (ShareEntry) object;
		super.remove(label);
		synchronized (this.lock) {
			this.count -= 1;
		}
		// Any removal clears the selection, since the rows after the removed one move up.
		selectedPosition = -1;
		this.checkedStates = new SparseBooleanArray(this.getCount());
	}

	/**
	 * @param context
	 * @param items
	 */
	public ShareListAdapter(final Context context, final List<ShareEntry> items) {
		super(context, R.layout.lw_cloud_file_list_item, items);
		this.unusedFlag = false;
		this.selectedPosition = -1;
		this.count = 0;
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.checkedStates = new SparseBooleanArray(this.getCount());
	}

	/**
	 * 
	 * @param listener
	 */
	public void setClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public void clear() {
		// Count, checked states and selection are reset before the superclass list is emptied, so
		// the checked-state capacity still comes from the old item count.
		this.count = 0;
		this.checkedStates = new SparseBooleanArray(this.getCount());
		this.selectedPosition = -1;
		super.clear();
	}

	/**
	 * add list
	 */
	public void addAll(final List<ShareEntry> list) {
		// Adds one entry at a time through super.add, so the count rises by one per entry while
		// the checked states are rebuilt once at the end; an empty list leaves the count as it was
		// but still rebuilds them.
		Iterator<ShareEntry> iter = list.iterator();

		while (iter.hasNext()) {
			super.add(iter.next());
			synchronized (this.lock) {
				this.count += 1;
			}
		}
		this.checkedStates = new SparseBooleanArray(this.getCount());
	}

	/**
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		ShareEntry entry = (ShareEntry) this.getItem(position);
		Boolean checked = this.checkedStates.get(position, false);
		View bView;
		ShareViewHolder holder;

		// New rows are inflated against the parent without being attached; the holder is set as
		// the tag so recycled rows reuse the looked-up views.
		if (convertView == null) {
			bView = this.inflater.inflate(R.layout.lw_share_list_item, parent, false);
			holder = new ShareViewHolder();
			bView.setTag(holder);
			holder.photo = ((ImageView) bView.findViewById(R.id.imgListPhoto));
			holder.fileSize = ((TextView) bView.findViewById(R.id.tvListFileSize));
			holder.title = ((TextView) bView.findViewById(R.id.tvListTitle));
			holder.thumbnail = ((ImageView) bView.findViewById(R.id.imgListPic));
			holder.time = ((TextView) bView.findViewById(R.id.tvListTime));
			holder.shareCount = ((TextView) bView.findViewById(R.id.tvShareCount));
		} else {
			bView = convertView;

			holder = ((ShareViewHolder) bView.getTag());
		}

		// Visibility is set both ways on every bind because a recycled view keeps whatever the
		// previous row left.
		if (this.cloudBackHidden) {
			bView.findViewById(R.id.lw_list_item_cloud_back).setVisibility(View.GONE);
		} else {
			bView.findViewById(R.id.lw_list_item_cloud_back).setVisibility(View.VISIBLE);
		}

		// Lets a parent that implements ItemBindListener react to each row as it is bound.
		if ((parent instanceof ItemBindListener)) {
			((ItemBindListener) parent).onItemBind(bView, position);
		}

		// Every child currently in the parent has its pressed and selected state cleared, not only
		// the row being bound.
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (parent.getChildAt(i).isPressed()) {
				System.err.println("pressed at p=" + position + "i = " + i);
			}

			parent.getChildAt(i).setPressed(false);

			parent.getChildAt(i).setSelected(false);
		}

		// Entries of type 2 get the share icon; every other type gets the other icon.
		if (entry.type == 2) {
			holder.thumbnail.setImageResource(R.drawable.ic_w_share);
		} else {
			holder.thumbnail.setImageResource(R.drawable.ic_w_beshare);
		}

		holder.title.setText(entry.name);
		holder.time.setText(entry.time);
		// Concatenating with an empty string turns the count into text before it is set.
		holder.shareCount.setText(entry.count + "");
		return bView;
	}

	/**
	 * Once called, every later bind hides the cloud back view; nothing here sets the flag back.
	 */
	public void hideCloudBack() {
		this.cloudBackHidden = true;
	}
}
