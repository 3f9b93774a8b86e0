/*
 * Shows a popup-styled list of the entries in a JSON array passed as the string extra jsonArray,
 * titled with the tvcode extra, and closes on its close button. The array is parsed before any
 * layout is set, so a parse failure finishes the activity before anything is shown.
 */
package com.ixlavik.intelligenceportal.activity.family.device;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter2.FamilyDetailAdapter;

import org.json.JSONArray;
import org.json.JSONException;

public class FamilyRemoteDetailActivity extends BaseActivity {

	private ListView detail_list;
	private FamilyDetailAdapter familyDetailAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JSONArray array = null;
		try {
			array = new JSONArray(getIntent().getStringExtra("jsonArray"));
		} catch (JSONException e) {
			e.printStackTrace();
			this.finish();
			return;
		}

		// setTheme comes before setContentView so that the popup style applies to the views being
		// inflated.
		setTheme(R.style.popup_style);
		setContentView(R.layout.activity_family_detail);

		TextView tvcode = (TextView) this.findViewById(R.id.tv_title);
		tvcode.setText(getIntent().getStringExtra("tvcode"));

		detail_list = (ListView) findViewById(R.id.detail_listview);

		// The adapter receives the parsed array directly; the list shows whatever entries it
		// holds.
		familyDetailAdapter = new FamilyDetailAdapter(this, array);

		detail_list.setAdapter(familyDetailAdapter);

		((ImageButton)this.findViewById(R.id.bt_close)).setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FamilyRemoteDetailActivity.this.finish();
			}
		});
	}

}
