/*
 * Lists people either for one site or for a keyword search, chosen by the boolean
 * "CommMatrixSearch" extra, and tapping a person opens CommMatrixDetailActivity with that
 * PersonEntity. In site mode, the catalogue and site extras supply the "catalogue/site" header and
 * the siteId for request 2628. In search mode, the "CommMatrixEdit" string fills the search box
 * and is sent as request 2630. Both replies carry a PersonList handled by showData. setSearch,
 * fired by the search button or the Enter or Search key, sends a keyword search in either mode.
 * isFromSearch is fixed in onCreate, so a retry repeats the starting mode's request even after a
 * later keyword search.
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
import com.ixlavik.intelligenceportal.communicatematrix.PersonAdapter;
import com.ixlavik.intelligenceportal.model.city.communicatematrix.CatalogueEntity;
import com.ixlavik.intelligenceportal.model.city.communicatematrix.PersonEntity;
import com.ixlavik.intelligenceportal.model.city.communicatematrix.PersonList;
import com.ixlavik.intelligenceportal.model.city.communicatematrix.SiteEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommMatrixPersonActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener {
	private RelativeLayout btn_left;
	private TextView text_title;
	private EditText edit_search;
	private Button btn_search;
	private ListView listView;
	private PersonAdapter personAdapter;
	private List<PersonEntity> listPersonEntity;
	private RelativeLayout no_tip;
	private TextView text_tip;
	private TextView text_info;
	/**
	 * catalogueEntity, siteEntity and siteId are only set in site mode; initRes and
	 * sendgetPersonList use them only when isFromSearch is false.
	 */
	private CatalogueEntity catalogueEntity;
	private SiteEntity siteEntity;
	private boolean isClick;
	/**
	 * Holds the most recent keyword, from the intent or from setSearch, and is reused when a
	 * search-mode retry resends request 2630.
	 */
	private String searchContent;
	private String siteId;
	private boolean isFromSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commmatrixperson);
		isClick = false;
		listPersonEntity = new ArrayList<PersonEntity>();
		Intent intent = getIntent();
		isFromSearch = intent.getBooleanExtra("CommMatrixSearch", false);
		if (!isFromSearch) {
			// Site mode needs both extras; the site id is read from siteEntity at once.
			catalogueEntity = (CatalogueEntity) intent
					.getSerializableExtra("CatalogueEntity");
			siteEntity = (SiteEntity) intent
					.getSerializableExtra("SiteEntity");
			siteId = siteEntity.getId();
		} else {
			searchContent = intent.getStringExtra("CommMatrixEdit");
		}
		initRes();
		// The request goes out only after initRes, because the reply handler writes to the views
		// found there.
		if (!isFromSearch) {
			sendgetPersonList();
		} else {
			sendSearchPerson();
		}

	}

	private void initRes() {
		btn_left = (RelativeLayout) findViewById(R.id.img_back_btn);
		text_title = (TextView) findViewById(R.id.txt_menu_title);
		edit_search = (EditText) findViewById(R.id.comm_search_edit);
		btn_search = (Button) findViewById(R.id.comm_serach_btn);
		listView = (ListView) findViewById(R.id.comm_main_list);
		no_tip = (RelativeLayout) findViewById(R.id.relative_no_tip);
		text_tip = (TextView) findViewById(R.id.text_tip);
		text_info = (TextView) findViewById(R.id.text_person_info);

		text_title
				.setText("\u6c9f\u901a\u77e9\u9635");
		if (!isFromSearch) {
			// The header shows the catalogue name and the site name joined by "/", for example
			// "A/B"; in search mode there is no site, so the line is hidden.
			text_info.setText(catalogueEntity.getName() + "/"
					+ siteEntity.getSitename());
		} else {
			text_info.setVisibility(View.GONE);
		}
		btn_left.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		no_tip.setOnClickListener(this);
		listView.setOnItemClickListener(this);

		// The box is filled only in search mode with a non-empty keyword, so the user can see and
		// edit the term that was searched.
		if (searchContent != null && !"".equals(searchContent)) {
			edit_search.setText(searchContent);
		}
		edit_search.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Checking ACTION_DOWN sends a single search per key press instead of one for the
				// down and one for the up event; returning false leaves the key to its default
				// handling.
				if ((event.getAction() == KeyEvent.ACTION_DOWN)
						&& ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_SEARCH))) {
					setSearch();
				}
				return false;
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.comm_main_list:
			Intent intent = new Intent(this,CommMatrixDetailActivity.class);
			// position indexes listPersonEntity, the same list the current adapter was built from.
			intent.putExtra("PersonEntity", listPersonEntity.get(position));
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_btn:
			finish();
			break;
		case R.id.relative_no_tip:
			if (isClick) {
				// A retry repeats the request that matches the mode: by site, or by keyword.
				if (!isFromSearch) {
					sendgetPersonList();
				} else {
					sendSearchPerson();
				}
			}
			break;
		case R.id.comm_serach_btn:
			setSearch();
			break;
		default:
			break;
		}
	}

	/**
	 * 根据部门的Id获取人员信息
	 */
	private void sendgetPersonList() {
		if (mPopupDialog != null) {
			if (!mPopupDialog.isShowing()) {
				mPopupDialog.show();
			}
		}
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("siteId", siteId);
		IpHttpManager httpManger = new IpHttpManager(
				CommMatrixPersonActivity.this, mHandler, this);
		httpManger.httpRequest(2628,
				paramsMap, true);
	}

	/**
	 *获取搜索结果 
	 */
	private void sendSearchPerson() {
		if (mPopupDialog != null) {
			if (!mPopupDialog.isShowing()) {
				mPopupDialog.show();
			}
		}
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("key", searchContent);
		IpHttpManager httpManger = new IpHttpManager(
				CommMatrixPersonActivity.this, mHandler, this);
		httpManger.httpRequest(2630, paramsMap);
	}

	@Override
	protected void onPostHandle(int what, Object data, boolean isSuccess,
			int responseCode, String message) {
		super.onPostHandle(what, data, isSuccess, responseCode, message);
		if (mPopupDialog != null) {
			if (mPopupDialog.isShowing()) {
				mPopupDialog.dismiss();
			}
		}
		if (isSuccess) {
			switch (what) {
			// Both requests return a PersonList and share the same display path.
			case 2628:
			case 2630:
				showData(data);
				break;
			default:
				break;
			}
		} else {
			switch (what) {
			case 2628:
			case 2630:
				// The null check covers showData having stored a null list; people already shown
				// remain after a failure.
				if (listPersonEntity == null || listPersonEntity.size() == 0) {
					isClick = true;
					text_tip.setText(getResources().getString(
							R.string.nodata_click));
					no_tip.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
				break;
			default:
				if (!"".equals(message)) {
					Toast.makeText(CommMatrixPersonActivity.this, message,
							Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	}

	private void showData(Object data) {
		// The old list is emptied before the field is pointed at the reply's list, which may
		// itself be null or empty.
		if (listPersonEntity != null) {
			listPersonEntity.clear();
		}
		listPersonEntity = ((PersonList) data).getPersons();
		if (listPersonEntity == null || listPersonEntity.size() == 0) {
			// A successful but empty reply disables retry, since repeating the same request would
			// give the same result.
			isClick = false;
			text_tip.setText(getResources().getString(
					R.string.nodata_noclick));
			no_tip.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			no_tip.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			personAdapter = new PersonAdapter(CommMatrixPersonActivity.this,
					listPersonEntity);
			listView.setAdapter(personAdapter);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 *获取搜索内容 
	 */
	final void setSearch() {
		// Empty input shows a toast and sends nothing; otherwise the text is kept in searchContent
		// so a search-mode retry resends the same keyword.
		if (edit_search.getText() != null
				&& !"".equals(edit_search.getText().toString())) {
			searchContent = edit_search.getText().toString();
			sendSearchPerson();
		} else {
			Toast.makeText(
					CommMatrixPersonActivity.this,
					"\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9",
					Toast.LENGTH_LONG).show();
		}
	}
}
