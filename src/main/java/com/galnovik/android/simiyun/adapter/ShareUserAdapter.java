/*
 * Lists users by their label text, each row with a cancel-share button. The inherited add, insert
 * and remove are routed to addUser, insertUser and removeUser, which keep a running count and
 * rebuild the checked-state array empty after each change. Removal, and an insert at the selected
 * index, also reset the selected position. Each bound row tags its cancel button with its
 * position, so the one listener set through setClickListener can tell which row was pressed.
 */
package com.galnovik.android.simiyun.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.server.Label;

import java.util.List;

public final class ShareUserAdapter extends ArrayAdapter {
	private final Object lock = new Object();

	/**
	 * Starts at 0 regardless of the constructor list, so it reflects only users added or removed
	 * through this adapter.
	 */
	private int count;

	private List<Label> users;

	private Boolean unusedFlag;

	private Context context;

	private LayoutInflater inflater;

	private boolean cancelHidden;

	private int selectedPosition;

	private SparseBooleanArray checkedStates;

	private View.OnClickListener clickListener;
	
	@Override
	public void add(final Object object) {
		// Anything other than a Label fails this cast; a Label goes through addUser so both entry
		// points update the count and checked states the same way.
		Label label = (Label) object;
		addUser(label);
	}

	@Override
	public void insert(final Object object, final int index) {
		Label label = (Label) object;
		insertUser(label, index);
	}

	@Override
	public void remove(final Object object) {
		Label label = (Label) object;
		removeUser(label);
	}

	/**
	 * @param context
	 * @param users
	 */
	public ShareUserAdapter(final Context context,
			final List<Label> users) {
		super(context, R.layout.lw_share_user_item_of,
				users);
		this.unusedFlag = false;
		this.cancelHidden = false;
		this.selectedPosition = -1;
		this.count = 0;
		this.users = users;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.checkedStates = new SparseBooleanArray(this.getCount());
	}

	/**
	 * @return the users
	 */
	public List<Label> getUsers() {
		// Returns the list given to the constructor.
		return users;
	}

	/**
	 * 
	 * @param listener
	 */
	public void setClickListener(View.OnClickListener listener) {
		// Must be set before rows are first inflated, since getView attaches it only to newly
		// created cancel buttons.
		this.clickListener = listener;
	}

	/**
	 * add user
	 */
	public void addUser(final Label label) {
		super.add(label);
		synchronized (this.lock) {
			this.count += 1;
		}
		this.checkedStates = new SparseBooleanArray(this.getCount());
	}
	
	@Override
	public void clear() {
		this.count = 0;
		this.checkedStates = new SparseBooleanArray(this.getCount());
		this.selectedPosition = -1;
		super.clear();
	}
	
	/**
	 * remove user
	 */
	public void removeUser(final Label label) {
		super.remove(label);
		synchronized (this.lock) {
			this.count -= 1;
		}
		// Removal always clears the selection because the users after the removed one shift up.
		selectedPosition = -1;
		this.checkedStates = new SparseBooleanArray(this.getCount());
	}

	/**
	 * insert user
	 */
	public void insertUser(final Label label, final int index) {
		// An insert at the selected index pushes that user down one row, so the selection is
		// dropped.
		if (selectedPosition == index) {
			selectedPosition = -1;
		}
		super.insert(label, index);
		synchronized (this.lock) {
			this.count += 1;
		}
		this.checkedStates = new SparseBooleanArray(this.getCount());
	}

	/**
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		Label label = (Label) this.getItem(position);
		View bView;
		ShareUserViewHolder holder;

		if (convertView == null) {
			bView = this.inflater.inflate(R.layout.lw_share_user_item_of, parent, false);
			holder = new ShareUserViewHolder();
			bView.setTag(holder);

			holder.username = ((TextView) bView.findViewById(R.id.item_username));
			holder.cancelButton = ((Button) bView.findViewById(R.id.cancelShare));

			// Attached once per inflated view; recycled views keep the listener they were created
			// with.
			holder.cancelButton.setOnClickListener(this.clickListener);

		} else {
			bView = convertView;

			holder = ((ShareUserViewHolder) bView.getTag());
		}

		// Re-tagged on every bind because a recycled button may still carry the position of an
		// earlier row; the listener reads this tag to find the user.
		holder.cancelButton.setTag(position);

		holder.username.setText(label.getText());
		return bView;
	}

	/**
	 * Hide cancel
	 */
	public void hideCancel() {
		this.cancelHidden = true;
	}
}
