/*
 * Serves as the entry screen of the medicine search: it shows a list of medicine names fetched
 * from the server and lets the user type a name. On each resume it requests task 153 with count 15
 * and fills the list from the MediList in onPostHandle. A typed name, whether sent by the button
 * or the Enter/Search key, and a tapped row both open MedicineSearchActivity with the name in the
 * "name" extra; the search itself runs there.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter.MediEntityAdapter;
import com.ixlavik.intelligenceportal.model.city.citymedic.MediEntity;
import com.ixlavik.intelligenceportal.model.city.citymedic.MediList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.ClickGuard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedicineMainActivity extends BaseActivity implements
	android.view.View.OnClickListener, AdapterView.OnItemClickListener {
	private RelativeLayout btnLeft;
	private TextView title;
	private Button searchBtn;
	private ListView list_medicine;
	EditText editText;
	private ImageView mImgDel;
	private MediEntityAdapter medicineAdapter;
	String medicineName = "";
	private List<MediEntity> list;
	private IpHttpManager http;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medicine_main);
		// iniView has to run first because setClik registers listeners on the views that iniView
		// looks up.
		iniView();
		setClik();
	}

	private void iniView() {
		btnLeft = (RelativeLayout) findViewById(R.id.btn_left);
		title = (TextView) findViewById(R.id.page_title);
		title.setText(getResources().getString(R.string.title_medicine_search));
		title.setTextColor(getResources().getColor(R.color.green_light2));
		editText = (EditText) findViewById(R.id.medicine_ev_1);
		mImgDel = (ImageView) findViewById(R.id.imgDel);
		list_medicine = (ListView) findViewById(R.id.list_medicine);
		mImgDel.setOnClickListener(this);
		Editable etext = editText.getText();
		Selection.setSelection(etext, etext.length());
		searchBtn = (Button) findViewById(R.id.medicine_search_btn);
		list = new ArrayList<MediEntity>();
		http = new IpHttpManager(this, mHandler, this);
		editText.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
				// Acts on key-down of Enter or Search and always returns false, so the event still
				// reaches the EditText's own handling.
				if (event.getAction() == KeyEvent.ACTION_DOWN
					&& (keyCode == KeyEvent.KEYCODE_ENTER
					|| keyCode == KeyEvent.KEYCODE_SEARCH)) {
					// Same two checks as the search button: blank after trimming, then fewer than
					// two trimmed characters; "a" is rejected and " ab " is sent as "ab".
					if ("".equals(editText.getText().toString().trim())) {
						Toast toast = Toast.makeText(MedicineMainActivity.this,
							"请输入要查询的药品名！", Toast.LENGTH_LONG);
						toast.show();
					}
					else if (editText.getText().toString().trim().length() < 2) {
						Toast toast = Toast.makeText(MedicineMainActivity.this, "请输入两个以上字符！",
							Toast.LENGTH_LONG);
						toast.show();
					}
					else {
						medicineName = editText.getText().toString().trim();
						final Intent intent = new Intent(MedicineMainActivity.this,
							MedicineSearchActivity.class);
						intent.putExtra("name", medicineName);
						startActivity(intent);
					}
				}
				return false;
			}
		});
	}

	private void setClik() {
		btnLeft.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		list_medicine.setOnItemClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		// Any click for which ClickGuard.isRepeatedTap() returns true is ignored before the id
		// switch, for back, search and clear alike.
		if (ClickGuard.isRepeatedTap())
			return;
		switch (v.getId()) {
			case R.id.btn_left:
				finish();
				break;
			case R.id.medicine_search_btn:
				if ("".equals(editText.getText().toString().trim())) {
					Toast toast = Toast.makeText(this, "请输入要查询的药品名！", Toast.LENGTH_LONG);
					toast.show();
				}
				else if (editText.getText().toString().trim().length() < 2) {
					Toast toast = Toast.makeText(this, "请输入两个以上字符！", Toast.LENGTH_LONG);
					toast.show();
				}
				else {
					medicineName = editText.getText().toString().trim();
					Intent intent = new Intent(this, MedicineSearchActivity.class);
					intent.putExtra("name", medicineName);
					startActivity(intent);
				}
				break;
			case R.id.imgDel:
				editText.setText("");
				break;
			default:
				break;
		}
	}

	/**
	 * Static, so it is shared by all instances; holds the time of the last call that isMostPost
	 * let through.
	 */
	private static long postTime = 0;

	/**
	 * Returns true for a call within 500 ms of the last accepted one and then leaves postTime
	 * unchanged, so the window is measured from the accepted call: calls at 1000, 1300 and 1600 ms
	 * give false, true, false. If the clock has moved back, the difference is negative and the
	 * call is accepted.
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
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including on return from MedicineSearchActivity, so the list is
		// fetched again each time.
		hotWordHttp();
	}

	private void hotWordHttp() {
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("sn", "1");
		params.put("count", "15");
		// Task id 153 is the one onPostHandle matches, where the response data is cast to
		// MediList.
		http.httpRequest(153, params, true);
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
				case 153:

					MediList list1 = (MediList) data;
					// A null entry list leaves the previous list and adapter in place; otherwise
					// the field is replaced and given to a new adapter, so onItemClick indexes the
					// same list the rows show.
					if (null != list1.getMedis()) {
						list = list1.getMedis();
						medicineAdapter = new MediEntityAdapter(this, list);
						list_medicine.setAdapter(medicineAdapter);
					}
					break;

				default:
					break;
			}
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
							final int position, final long id) {
		switch (parent.getId()) {
			case R.id.list_medicine:
				Intent intent = new Intent(MedicineMainActivity.this,
					MedicineSearchActivity.class);
				// The row's MEDI_NAME becomes the search term directly, without the length checks
				// applied to typed input.
				intent.putExtra("name", list.get(position).getMEDI_NAME());
				startActivity(intent);
				break;

			default:
				break;
		}
	}
}
