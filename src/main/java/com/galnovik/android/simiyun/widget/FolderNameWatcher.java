/*
 * Watches the folder-name input and calls CreateFolderDialog.refreshButtonState after each edit.
 */
package com.galnovik.android.simiyun.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class FolderNameWatcher implements TextWatcher {
	final CreateFolderDialog dialog;

	FolderNameWatcher(CreateFolderDialog newFolderDialog) {
		dialog = newFolderDialog;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Reads the dialog's nameEdit rather than s; empty and non-empty text both end in the same
		// refreshButtonState call.
		if ("".equals(dialog.nameEdit.getText().toString())) {
			CreateFolderDialog dialog = this.dialog;
			Boolean.valueOf(false);
			CreateFolderDialog.refreshButtonState();
			return;
		}
		CreateFolderDialog dialog = this.dialog;
		Boolean.valueOf(true);
		CreateFolderDialog.refreshButtonState();
	}
}
