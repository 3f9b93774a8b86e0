/*
 * Shows a message popup built on the new-folder layout, with the name field hidden and the hint
 * text shown instead. setupViews uses the type to pick which bottom button row is visible. It
 * binds that row's confirm button to CreateFoldConfirmListener and sets the title and hint when
 * they are given.
 */
package com.galnovik.android.simiyun.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovik.android.simiyun.R;

/**
 * 复用新建文件夹布局的提示弹窗
 */
@SuppressLint("CutPasteId")
public final class CreateFoldPopup extends BasePopup {

	public static int TYPE_TWO_BUTTONS = 1;
	public static int TYPE_ONE_BUTTON = 2;
	View confirmButton;
	EditText nameEdit;
	TextView hintText;
	View quitButton;
	TextView titleText;

	public CreateFoldPopup(Context context, String title, String hint) {
		super(context, R.layout.lw_popup_create_new_fold);
		this.context = context;
		setupViews(title, hint, TYPE_TWO_BUTTONS);
	}

	public CreateFoldPopup(Context context, String title, String hint, int type) {
		super(context, R.layout.lw_popup_create_new_fold);
		this.context = context;
		setupViews(title, hint, type);
	}

	private void setupViews(String title, String hint, int type) {
		// Any type other than TYPE_ONE_BUTTON gives the two-button row.
		if (type == TYPE_ONE_BUTTON) {
			confirmButton = findView(R.id.lw_btn_ok2);
			findView(R.id.lw_bottom_2btn_layout).setVisibility(View.GONE);
			findView(R.id.lw_bottom_1btn_layout).setVisibility(View.VISIBLE);
		} else {
			confirmButton = findView(R.id.lw_btn_ok);
			quitButton = findView(R.id.lw_btn_quit);
			findView(R.id.lw_bottom_2btn_layout).setVisibility(View.VISIBLE);
			findView(R.id.lw_bottom_1btn_layout).setVisibility(View.GONE);
		}
		
		// The quit listener is attached to the two-button row's quit button in both modes, even
		// when that row is hidden.
		this.contentView.findViewById(R.id.lw_btn_quit).setOnClickListener(
				new QuitClickListener(this));
		
		nameEdit = (EditText) findView(R.id.lw_textFileName);
		nameEdit.setVisibility(View.GONE);
		hintText = (TextView) findView(R.id.lw_textViewHint);
		hintText.setVisibility(View.VISIBLE);
		titleText = (TextView) findView(R.id.lw_pop_title);
		// A null title or hint keeps the text the layout already has.
		if (title != null) {
			titleText.setText(title);
		}
		if (hint != null) {
			hintText.setText(hint);
		}
		confirmButton.setOnClickListener(new CreateFoldConfirmListener(this));
	}

}
