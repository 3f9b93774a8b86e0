/*
 * Shows the catalogue entries under a fixed title and offers a search box. onCreate wires the
 * views and sends request 2626. onPostHandle closes the popup dialog and either fills the list
 * through showData or, on a failure with nothing loaded, shows a tappable retry tip. A row with a
 * non-zero person count opens CommMatrixStadiumActivity for that entry. The search button, or the
 * Enter or Search key, passes the typed text to CommMatrixPersonActivity.
 */
package com.ixlavik.intelligenceportal.activity.city.communicatematrix;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.communicatematrix.CatalogueAdapter;
import com.ixlavik.intelligenceportal.model.city.communicatematrix.CatalogueEntity;
import com.ixlavik.intelligenceportal.model.city.communicatematrix.CatalogueList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Entry screen: lists catalogue entries and offers a keyword search that opens
 * CommMatrixPersonActivity.
 */
public class NewCommMatrixMainActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {
	private RelativeLayout btn_left;
	private TextView text_title;
	private EditText edit_search;
	private Button btn_search;
	private ListView listView;
	private CatalogueAdapter mainAdapter;
	private List<CatalogueEntity> listCatalogueEntity;
	private RelativeLayout no_tip;
	private TextView text_tip;
	/**
	 * True only while the retry tip follows a failed load, so tapping the tip reloads; after an
	 * empty successful load it is false and the tip does nothing.
	 */
	private boolean isClick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commmatrixmain);
		isClick = false;
		// Starts as an empty list so the failure check and the first clear() in showData have a
		// list to work on.
		listCatalogueEntity = new ArrayList<CatalogueEntity>();
		initRes();
		// The first load is sent right after the views exist, since showData and the failure path
		// write into them.
		sendGetCatalogue();
	}

	private void initRes() {
		btn_left = (RelativeLayout) findViewById(R.id.img_back_btn);
		text_title = (TextView) findViewById(R.id.txt_menu_title);
		edit_search = (EditText) findViewById(R.id.comm_search_edit);
		btn_search = (Button) findViewById(R.id.comm_serach_btn);
		listView = (ListView) findViewById(R.id.comm_main_list);
		no_tip = (RelativeLayout) findViewById(R.id.relative_no_tip);
		text_tip = (TextView) findViewById(R.id.text_tip);

		text_title
				.setText("\u6c9f\u901a\u77e9\u9635");
		btn_left.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		no_tip.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		edit_search.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the ACTION_DOWN of Enter or Search triggers, so one key press searches once
				// rather than on both down and up.
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH))) {
					// Returning false lets the key event go on to the EditText after the search
					// has started.
					sendToPerson();
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_btn:
			// The back button only finishes this screen; no result is set.
			finish();
			break;
		case R.id.relative_no_tip:
			if (isClick) {
				sendGetCatalogue();
			}
			break;
		case R.id.comm_serach_btn:
			sendToPerson();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.comm_main_list:
			// A row whose person count is null, empty or "0" ignores the tap, so nothing opens for
			// an empty entry.
			if (listCatalogueEntity.get(position).getPersonCount() == null
					|| "".equals(listCatalogueEntity.get(position)
							.getPersonCount())
					|| "0".equals(listCatalogueEntity.get(position)
							.getPersonCount())) {
			
			} else {
				// Only rows with a person count open the next screen; position indexes the same
				// list the adapter was built from.
				Intent intent = new Intent(NewCommMatrixMainActivity.this,
						CommMatrixStadiumActivity.class);
				// The entry is passed as a Serializable extra, which the person screen reads back
				// under the same key.
				intent.putExtra("CatalogueEntity",
						listCatalogueEntity.get(position));
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}

	/**
	 *获取目录并展示数据 
	 */
	private void sendGetCatalogue() {
		// The loading dialog is shown only if the base activity created one and it is not already
		// visible.
		if (mPopupDialog != null) {
			if (!mPopupDialog.isShowing()) {
				mPopupDialog.show();
			}
		}
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		IpHttpManager httpManger = new IpHttpManager(
				NewCommMatrixMainActivity.this, mHandler, this);
		// The request code 2626 is what onPostHandle matches to route the reply to showData or the
		// retry tip.
		httpManger.httpRequest(2626, paramsMap,
				true);
	}

	@Override
	protected void onPostHandle(int what, Object data, boolean isSuccess,
			int responseCode, String message) {
		// The base handling runs first; the dialog is then dismissed for every reply, success or
		// failure.
		super.onPostHandle(what, data, isSuccess, responseCode, message);
		if (mPopupDialog != null) {
			if (mPopupDialog.isShowing()) {
				mPopupDialog.dismiss();
			}
		}
		if (isSuccess) {
			switch (what) {
			case 2626:
				showData(data);
				break;
			default:
				break;
			}
		} else {
			switch (what) {
			case 2626:
				// On failure, rows already loaded stay; the retry tip shows only when nothing is
				// loaded.
				if (listCatalogueEntity == null
						|| listCatalogueEntity.size() == 0) {
					isClick = true;
					text_tip.setText(getResources().getString(
							R.string.nodata_click));
					no_tip.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
				break;
			default:
				// Failures of other request codes show the server message as a toast when it is
				// not empty.
				if (!"".equals(message)) {
					Toast.makeText(NewCommMatrixMainActivity.this, message,
							Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	}

	private void showData(Object data) {
		// The clear() runs on the old list before the field is replaced by the parsed one, so that
		// old list is emptied.
		listCatalogueEntity.clear();
		// From here the field may be null if getOrgs() returns null; the check below covers that
		// for display.
		listCatalogueEntity = ((CatalogueList) data).getOrgs();
		if (listCatalogueEntity == null || listCatalogueEntity.size() == 0) {
			// A successful but empty reply shows the no-data tip with isClick false, so tapping it
			// does not retry.
			isClick = false;
			text_tip.setText(getResources().getString(
					R.string.nodata_noclick));
			no_tip.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			no_tip.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// A new adapter is built on every successful load, bound to the freshly parsed list
			// that onItemClick also reads.
			mainAdapter = new CatalogueAdapter(NewCommMatrixMainActivity.this,
					listCatalogueEntity);
			listView.setAdapter(mainAdapter);
		}
	}

	/**
	 * 处理搜索事件
	 */
	final void sendToPerson() {
		// Only non-empty text is sent; a blank field shows a toast asking for search input
		// instead.
		if (edit_search.getText() != null
				&& !"".equals(edit_search.getText().toString())) {
			Intent intent = new Intent(NewCommMatrixMainActivity.this,
					CommMatrixPersonActivity.class);
			// The query goes under CommMatrixEdit, along with the CommMatrixSearch flag set to
			// true.
			intent.putExtra("CommMatrixEdit", edit_search.getText().toString());
			intent.putExtra("CommMatrixSearch", true);
			startActivity(intent);
			// The field is cleared after launching, so coming back shows an empty search box.
			edit_search.setText(null);
		} else {

			Toast.makeText(
					NewCommMatrixMainActivity.this,
					"\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
