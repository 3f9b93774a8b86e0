/*
 * Shows hot topics loaded once by request type 263 and opens a detail screen for the tapped one.
 * onCreate wires a HotSpotAdapter over the spots list, shows the progress dialog and sends the
 * request. onPostHandle hides the dialog, turns the "hotspotList" JSON array into HotSpotList
 * objects and refreshes the adapter. The adapter and the click handler share the spots list, so a
 * row's position in the view is its index in that list.
 */
package com.ixlavik.intelligenceportal.activity.city.hotconcern;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter.HotSpotAdapter;
import com.ixlavik.intelligenceportal.model.city.HotSpotList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 热点关注: the list of hot topics (request 263); a topic opens HotConcernDetailActivity.
 */
public class HotConcernActivity extends BaseActivity {

	/**
	 * Shared with the adapter and refilled in place rather than replaced, so the adapter always
	 * sees the current rows.
	 */
	private final LinkedList<HotSpotList> spots = new LinkedList<HotSpotList>();

	private HotSpotAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_concern);
		findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView list = (ListView) findViewById(R.id.hot_search_list);
		adapter = new HotSpotAdapter(this, spots);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HotSpotList spot = spots.get(position);
				Intent intent = new Intent(HotConcernActivity.this, HotConcernDetailActivity.class);
				intent.putExtra("hotSpotId", spot.getHotSpotId());
				// The share flag travels under the key "hotShra", spelled as written here.
				intent.putExtra("hotShra", spot.getIsShare());
				intent.putExtra("hotTitle", spot.getHotSpotName());
				intent.putExtra("hotPublish", spot.getPublisher());
				intent.putExtra("hotTime", spot.getCreateTime());
				intent.putExtra("title", getResources().getString(R.string.a_hottopic));
				startActivity(intent);
			}
		});
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		new IpHttpManager(this, mHandler, this).httpRequest(263, new HashMap<String, String>());
	}

	@Override
	protected void onPostHandle(int taskId, Object obj, boolean isSuccess, int code) {
		super.onPostHandle(taskId, obj, isSuccess, code);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		// Any other task id is ignored here, though the dialog has already been dismissed above.
		if (taskId != 263) {
			return;
		}
		// A failed request, a result that is not a JSONObject, or a missing or non-array
		// "hotspotList" all give null and end in the no-data toast, leaving the old rows on
		// screen.
		JSONArray array = isSuccess && obj instanceof JSONObject ? ((JSONObject) obj).optJSONArray("hotspotList") : null;
		if (array == null) {
			Toast.makeText(this, getResources().getString(R.string.no_data_tips), Toast.LENGTH_LONG).show();
			return;
		}
		// Cleared only once the array is known to exist, so a failed reload keeps earlier rows; an
		// empty array clears the list and shows no toast.
		spots.clear();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			HotSpotList spot = new HotSpotList();
			// optString never returns null, so a missing field becomes empty text instead of
			// failing.
			spot.setHotSpotId(item.optString("hotspotId"));
			spot.setHotSpotName(item.optString("hotspotName"));
			spot.setCreateTime(item.optString("createTime"));
			spot.setPublisher(item.optString("publisher"));
			spot.setIsShare(item.optString("isShare"));
			spots.add(spot);
		}
		adapter.notifyDataSetChanged();
	}
}
