/*
 * Runs a medicine search by name and pages through the results, listing each batch so an entry can
 * be tapped to open MedicineDetailActivity. The name arrives in the "name" extra and is searched
 * at once; later searches come from the button, the Enter/Search key or a tap on the empty-state
 * area. Each request is task 152: a new search sends flag "0" with an empty url, and "see more"
 * sends flag "1" with the url saved from the last response. Batches are appended to the shared
 * list; isClean tells onPostHandle to empty it first, and isClick decides whether the empty-state
 * area retries.
 */
package com.ixlavik.intelligenceportal.activity.city.citymedicine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter.MedicineListAdapter;
import com.ixlavik.intelligenceportal.model.city.citymedic.MedicineEntity;
import com.ixlavik.intelligenceportal.model.city.citymedic.MedicineList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedicineSearchActivity extends BaseActivity implements
	android.view.View.OnClickListener {
	private RelativeLayout btnLeft, no_data;
	private TextView title;
	private ListView listView;
	private MedicineListAdapter adapter;
	private Button medicine_search_btn;
	EditText searchEdit;
	private IpHttpManager http;
	private TextView bt, text_tip;
	private boolean isClick;
	private RelativeLayout help;
	private View moreView;
	List<MedicineEntity> list;
	String medicineName = "";
	boolean isClean = false;
	private String url = "";
	private TextView mTvSearchResult;// 查询结果的事务数

	private void iniView() {
		btnLeft = (RelativeLayout) findViewById(R.id.btn_left);
		title = (TextView) findViewById(R.id.page_title);
		title.setText("查询结果");
		title.setTextColor(getResources().getColor(R.color.green_light2));
		searchEdit = (EditText) findViewById(R.id.medicine_ev_1_1);
		// Footer holding the "see more" link; it is attached to the list only while a response
		// reports a next page.
		moreView = getLayoutInflater().inflate(R.layout.see_more, null);
		bt = (TextView) moreView.findViewById(R.id.seemore);
		bt.setVisibility(View.GONE);
		no_data = (RelativeLayout) findViewById(R.id.net_fail);
		listView = (ListView) findViewById(R.id.listview_medisearch);
		list = new ArrayList<MedicineEntity>();
		help = (RelativeLayout) findViewById(R.id.help);
		text_tip = (TextView) findViewById(R.id.net_fail_tip);
		medicine_search_btn = (Button) findViewById(R.id.medicine_search_btn);
		mTvSearchResult = (TextView) findViewById(R.id.medi_result);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent, final View view,
									final int position, final long id) {
				// The bounds check skips taps on the footer row, which sits at position
				// list.size(), for example position 20 when there are 20 entries.
				if (list != null && position < list.size()) {
					MedicineEntity mediEntity = list.get(position);
					Intent intent = new Intent(MedicineSearchActivity.this,
						MedicineDetailActivity.class);
					intent.putExtra("medicine", mediEntity);
					startActivity(intent);
				}
			}
		});
	}

	private void setClick() {
		btnLeft.setOnClickListener(this);
		bt.setOnClickListener(this);
		help.setOnClickListener(this);
		medicine_search_btn.setOnClickListener(this);
		no_data.setOnClickListener(this);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medicine_search);
		Intent intent = getIntent();
		isClick = false;
		iniView();
		setClick();
		// The name is set before searchHttp runs so the first request uses it; isClean is still
		// false here, but the list starts empty anyway.
		medicineName = intent.getStringExtra("name");
		searchEdit.setText(medicineName);
		Editable etext = searchEdit.getText();
		Selection.setSelection(etext, etext.length());

		http = new IpHttpManager(this, mHandler, this);
		searchHttp();
		searchEdit.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN
					&& (keyCode == KeyEvent.KEYCODE_ENTER
					|| keyCode == KeyEvent.KEYCODE_SEARCH)) {
					isClean = true;
					if ("".equals(searchEdit.getText().toString().trim())) {
						Toast toast = Toast.makeText(MedicineSearchActivity.this, "请输入要查询的药品名！",
							Toast.LENGTH_SHORT);
						toast.show();
					}
					else if (searchEdit.getText().toString().trim().length() < 2) {
						Toast toast = Toast.makeText(MedicineSearchActivity.this, "请输入两个以上字符！",
							Toast.LENGTH_LONG);
						toast.show();

					}
					else {
						medicineName = searchEdit.getText().toString().trim();
						searchHttp();
					}
				}
				return false;
			}
		});
	}

	private static long postTime = 0;

	/**
	 * Same 500 ms gate as in MedicineMainActivity but with its own static timestamp; a click
	 * within 500 ms of the last accepted one returns true and onClick ignores it.
	 */
	public static boolean isMostPost() {
		boolean result = false;
		long currentTime = System.currentTimeMillis();
		if ((currentTime - postTime >= 0) && (currentTime - postTime <= 500)) {
			result = true;
		}
		else {
			postTime = currentTime;
			result = false;
		}
		return result;
	}

	@Override
	public void onClick(final View v) {
		if (isMostPost()) {
			return;
		}
		switch (v.getId()) {
			case R.id.btn_left:
				MedicineSearchActivity.this.finish();
				break;
			case R.id.medicine_search_btn:
				searchContent();
				break;
			case R.id.net_fail:
				// Retries only after a failed request left the list empty; after an empty
				// successful result isClick is false and the tap does nothing.
				if (isClick) {
					searchContent();
				}
				break;
			case R.id.seemore:
				// With isClean false the current entries are kept, and the next batch is added
				// after them.
				isClean = false;
				addMoreHttp();
				break;
			default:
				break;
		}
	}

	final void searchHttp() {
		if (null != mPopupDialog && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("mediName", medicineName);
		params.put("flag", "0");
		params.put("url", "");
		http.httpRequest(152, params);
	}

	private void addMoreHttp() {
		if (null != mPopupDialog && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("mediName", medicineName);
		params.put("flag", "1");
		params.put("url", url);
		http.httpRequest(152, params);
	}

	@Override
	protected void onPostHandle(final int taskId, final Object data,
								final boolean isSuccess, final int statusCode) {
		super.onPostHandle(taskId, data, isSuccess, statusCode);
		if (null != mPopupDialog && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (isSuccess) {
			switch (taskId) {
				case 152:
					// For a new search the old entries are removed and the adapter is set to null
					// so a fresh one is built below; the flag is reset so a later "see more"
					// appends.
					if (isClean && list != null) {
						list.clear();
						isClean = false;
						adapter = null;
					}
					MedicineList list1 = (MedicineList) data;
					if (null != list1.getMediEntities()) {
						// For a non-empty batch the label shows that batch's size, not the running
						// total, so a second page of 10 after 20 entries shows 10.
						if (list1.getMediEntities().size() > 0) {
							// 显示查询结果事务数
							mTvSearchResult.setText(getResources().getString(
								R.string.medi_list_search_result_number,
								list1.getMediEntities().size()));
							listView.setVisibility(View.VISIBLE);
							for (int i = 0; i < list1.getMediEntities().size(); i++) {
								MedicineEntity tempEntity = list1.getMediEntities().get(i);
								// Each entry is copied field by field into a new MedicineEntity
								// holding the seven fields MedicineDetailActivity displays.
								MedicineEntity medicineEntity = new MedicineEntity();
								medicineEntity.setCommonName(tempEntity.getCommonName());
								medicineEntity.setIsMediShow(tempEntity.getIsMediShow());
								medicineEntity.setPayType(tempEntity.getPayType());
								medicineEntity.setMarkType(tempEntity.getMarkType());
								medicineEntity.setMediName(tempEntity.getMediName());
								medicineEntity.setPayPropo(tempEntity.getPayPropo());
								medicineEntity.setRemark(tempEntity.getRemark());
								list.add(medicineEntity);
							}
							// Removing first keeps the footer from being attached twice; it is
							// added back, and the next page url saved, only when getIsHasNext is
							// not "0".
							listView.removeFooterView(moreView);
							if ("0".equals(list1.getIsHasNext())) {
								moreView.setVisibility(View.GONE);
								bt.setVisibility(View.GONE);
							}
							else {
								// On the first batch this runs before setAdapter, the order older
								// Android releases require for list footers.
								listView.addFooterView(moreView);
								url = list1.getPrePage();
								moreView.setVisibility(View.VISIBLE);
								bt.setVisibility(View.VISIBLE);
							}
							// A null adapter, at the start or after a new search, is replaced by a
							// new MedicineListAdapter over list; otherwise the existing adapter is
							// told the list has grown.
							if (adapter == null) {
								adapter = new MedicineListAdapter(this, list);
								listView.setAdapter(adapter);
							}
							else {
								adapter.notifyDataSetChanged();
							}
						}
						else {
							// 显示查询结果事务数
							mTvSearchResult.setText(getResources().getString(
								R.string.medi_list_search_result_number, 0));
						}
						// Visibility follows the whole list, not the batch: an empty first search
						// shows the no-data tip and turns off tap-to-retry, while an empty later
						// batch keeps the earlier entries on screen.
						if (this.list.size() > 0) {
							no_data.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
						}
						else {
							isClick = false;
							text_tip.setText(getResources().getString(R.string.no_data_tips));
							no_data.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
						}
					}
					break;
				default:
					break;
			}
		}
		else {
			// On failure the existing entries stay visible; if there are none, the error tip is
			// shown and isClick is set so a tap reruns the search. The failure toast appears
			// either way.
			if (this.list.size() > 0) {
				no_data.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
			else {
				isClick = true;
				text_tip.setText(getResources().getString(R.string.medicine_no_data));
				no_data.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
			Toast toast = Toast.makeText(this, "查询失败", Toast.LENGTH_LONG);
			toast.show();
		}
	}

	/**
	 * Used by the button and the retry tap: marks the next response to replace the list, rejects
	 * blank or one-character trimmed input, then searches with the trimmed text.
	 */
	private void searchContent() {
		isClean = true;
		if ("".equals(searchEdit.getText().toString().trim())) {
			Toast toast = Toast.makeText(MedicineSearchActivity.this, "请输入要查询的药品名！",
				Toast.LENGTH_LONG);
			toast.show();
		}
		else if (searchEdit.getText().toString().trim().length() < 2) {
			Toast toast = Toast.makeText(MedicineSearchActivity.this, "请输入两个以上字符！",
				Toast.LENGTH_LONG);
			toast.show();
		}
		else {
			medicineName = searchEdit.getText().toString().trim();
			searchHttp();
		}
	}
}
