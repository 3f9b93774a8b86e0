/*
 * Drives the file list's search flow. initSearchBar wires the activity's search button and a
 * non-editable search field so that either one opens a full-screen dialog; the dialog is built on
 * the first showSearchDialog call and reused afterwards. As the user types, afterTextChanged
 * copies the trimmed query into the two search-mode tips and shows or hides the result area.
 * Choosing a mode in onClick calls launchSearch, which dismisses the dialog and starts
 * CloudSearchActivity with the query and a search-type extra. The searchDialog field is shared
 * with the dismiss and key listeners, so showSearchDialog must run before any dialog click or key
 * event.
 */
package com.galnovik.android.simiyun.filemenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.activity.CloudSearchActivity;
import com.galnovik.android.simiyun.common.AppConstants;
import com.galnovik.android.simiyun.common.UserSession;
import com.galnovik.android.simiyun.task.ListPage;
import com.galnovik.android.simiyun.util.TextUtil;

@SuppressLint("ResourceAsColor")
public final class SearchController extends ListPage implements
		TextWatcher, OnClickListener {
	com.galnovik.android.simiyun.widget.FullScreenDialog searchDialog;

	/**
	 * Last trimmed query seen by afterTextChanged. Because it starts empty, typing only spaces
	 * into a fresh dialog changes nothing in the tips.
	 */
	private String lastQuery = "";
	private ImageView searchButton;

	public SearchController(Context con, com.galnovik.android.simiyun.view.FileGridView fsourcePage) {
		context = con;
		delegate = fsourcePage;
	}

	public void initSearchBar() {
		searchButton = (ImageView) getActivity().findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(this);

		EditText editText = (EditText) getActivity().findViewById(R.id.textSearch);
		// TYPE_NULL keeps the soft keyboard from opening on this field, so a tap only reaches
		// OpenSearchListener, which opens the dialog where the real typing happens.
		editText.setInputType(InputType.TYPE_NULL);
		editText.setOnClickListener(new OpenSearchListener(this));
	}

	public void showSearchDialog() {
		// Listeners and the visibility of the mode buttons are set only once, when the dialog is
		// first built; later calls only reset the dialog and show it again.
		if (searchDialog == null) {
			searchDialog = new com.galnovik.android.simiyun.widget.FullScreenDialog(context,
					R.style.lw_LightDialog, R.layout.lw_layout_of_base_search_header);
			searchDialog.setOnDismissListener(new SearchDismissListener(this));
			searchDialog.show();

			// The full-content mode is offered only for account type 1; every other account type
			// sees just the file-name mode.
			if (UserSession.getAccountType() == 1) {
				// 显示按全文搜索
				searchDialog.findViewById(R.id.searchByFullContent).setVisibility(View.VISIBLE);
			} else
				searchDialog.findViewById(R.id.searchByFullContent).setVisibility(View.GONE);
			
			searchDialog.findViewById(R.id.cancel_btn).setOnClickListener(
					this);
			searchDialog.findViewById(R.id.lw_search_scrollView)
					.setOnClickListener(this);
			EditText editText = (EditText) searchDialog
					.findViewById(R.id.search_edt);
			editText.addTextChangedListener(this);
			editText.setFocusable(true);
			editText.requestFocus();
			editText.setOnKeyListener(new SearchKeyListener(this));
			searchDialog.findViewById(R.id.searchByFileName).setOnClickListener(
					this);
			searchDialog.findViewById(R.id.searchByFullContent)
					.setOnClickListener(this);
		}

		// Results are hidden before showing, so a reopened dialog starts without the previous
		// query's result bar.
		setResultsVisible(View.GONE);

		searchDialog.show();
		EditText editText = (EditText) searchDialog
				.findViewById(R.id.search_edt);
		// Clearing the text fires afterTextChanged. If lastQuery was non-empty, it resets to empty
		// and the results are hidden again.
		editText.setText("");
		ShowKeyboardTask keyboardTask = new ShowKeyboardTask(this, editText);
		// The keyboard toggle is posted 500 ms later, after the dialog has been shown and the
		// field has taken focus.
		new Handler().postDelayed(keyboardTask, 500);
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == R.id.searchByFileName) {
			launchSearch(AppConstants.modeSingle);
		} else if (vid == R.id.searchByFullContent) {
			launchSearch(AppConstants.modeMulti);
		} else if (vid == R.id.lw_search_scrollView
				|| vid == R.id.cancel_btn) {
			// A tap on the scroll view behind the content, or on cancel, closes the dialog without
			// searching.
			searchDialog.dismiss();
		} else if (vid == R.id.btnSearch) {
			showSearchDialog();
		}
	}

	/**
	 * searchType is AppConstants.modeSingle for a file-name search or modeMulti for a full-content
	 * search, and it is passed through unchanged as the searchType extra.
	 */
	private void launchSearch(Integer searchType) {
		searchDialog.dismiss();
		EditText editText = (EditText) searchDialog
				.findViewById(R.id.search_edt);

		String quary = TextUtil.trim(editText.getText().toString());
		// An empty or whitespace-only query only closes the dialog; no activity is started.
		if (!"".equalsIgnoreCase(quary)) {
			Intent intent = new Intent();
			intent.putExtra("searchType", searchType);
			intent.putExtra("query", quary);
			intent.setClass(context, CloudSearchActivity.class);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	private void setResultsVisible(int visibility) {
		searchDialog.findViewById(R.id.search_result_bar).setVisibility(
				visibility);
		searchDialog.findViewById(R.id.lw_search_content).setVisibility(
				visibility);
		// With results visible, the scroll view gets a white background; otherwise it is
		// transparent so the screen behind shows through.
		if (visibility == View.VISIBLE)
			searchDialog.findViewById(R.id.lw_search_scrollView)
					.setBackgroundResource(R.color.white);
		else
			searchDialog.findViewById(R.id.lw_search_scrollView)
					.setBackgroundResource(R.drawable.lw_transparent);

		((TextView) searchDialog.findViewById(R.id.searching_text))
				.setText("选择搜索方式");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String newQuery = s.toString().trim();
		// Only a change in the trimmed text updates the tips. For example, "abc" followed by "abc
		// " trims to the same "abc", so nothing happens.
		if (!lastQuery.equals(newQuery)) {
			lastQuery = newQuery;
			TextView tipByName = ((TextView) searchDialog
					.findViewById(R.id.lw_search_tip_byname));
			TextView tipByContent = ((TextView) searchDialog
					.findViewById(R.id.lw_search_tip_bycontent));
			tipByName.setText(lastQuery);
			tipByContent.setText(lastQuery);
			if (lastQuery.length() > 0) {
				setResultsVisible(View.VISIBLE);
			} else {
				setResultsVisible(View.GONE);
			}
		}
	}
}
