/*
 * Each onResume sends request 34, and onPostHandle rebuilds the shared list from the reply's
 * "agritainments" array, then refreshes the adapter. The adapter is given the same IpHttpManager,
 * so the delete requests it sends come back here as code 88 and trigger a fresh request 34.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.NongjialeListItem;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale.adapter.NongjialeAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的收藏：the user's favourite agritainments (request 34 with faver "1"); a row opens the
 * detail page and its delete button removes the favourite (request 88, optType "1"), after which
 * the list is reloaded.
 */
public class CityNongjialeFavorites extends BaseActivity {

	/**
	 * Owned here and read by the adapter; it is cleared and refilled in place so the adapter keeps
	 * the same object.
	 */
	private final ArrayList<NongjialeListItem> list = new ArrayList<NongjialeListItem>();
	private IpHttpManager http;
	private NongjialeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nongjiale_favorites);
		((TextView) findViewById(R.id.n_header_text_title)).setText("我的收藏");
		findViewById(R.id.nback_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Shared with the adapter so its requests return to this screen's onPostHandle.
		http = new IpHttpManager(this, mHandler, this);
		adapter = new NongjialeAdapter(this, list, http);
		adapter.setStatus("1");
		ListView listView = (ListView) findViewById(R.id.favorites_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(CityNongjialeFavorites.this, CityNongjialeDetailIndex.class);
				// The detail screen receives agriid under "value" and the row's filepath under
				// "picid".
				intent.putExtra("value", list.get(position).getAgriid());
				intent.putExtra("picid", list.get(position).getPicId());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume also refreshes the list after returning from the detail
		// screen.
		requestFavorites();
	}

	private void requestFavorites() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("faver", "1");
		http.httpRequest(34, params);
	}

	@Override
	protected void onPostHandle(int what, Object obj, boolean isSuccess, int resultState) {
		super.onPostHandle(what, obj, isSuccess, resultState);
		// Dismissed for any reply, failed ones included, before the success check.
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (!isSuccess) {
			return;
		}
		if (what == 88) {
			requestFavorites();
		} else if (what == 34) {
			list.clear();
			JSONArray rows = ((JSONObject) obj).optJSONArray("agritainments");
			// A reply without the array leaves the list empty.
			for (int i = 0; rows != null && i < rows.length(); i++) {
				try {
					JSONObject row = rows.getJSONObject(i);
					NongjialeListItem item = new NongjialeListItem();
					item.setAgriid(row.getString("agriid"));
					item.setCunName(row.getString("agriname"));
					// Optional fields use optString, so a missing address, score, picture or phone
					// shows as an empty string.
					item.setAddress(row.optString("address"));
					item.setComplenscore(row.optString("complenscore"));
					item.setPicId(row.optString("filepath"));
					item.setPhoneNum(row.optString("agriphone"));
					list.add(item);
				} catch (JSONException e) {
					// a row without id or name is left out
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
}
