/*
 * Searches doctors by name and pages through the results ten at a time. The search button records
 * the keyword in mTvKeyWord, clears the adapter and requests page 1 with request 2605. The "more"
 * footer requests the next page based on how many items are already loaded. setData appends each
 * page and hides the footer once a page comes back with fewer than ten entries. Tapping a doctor
 * opens ResChoiceTimeActivity with that entity.
 */
package com.ixlavik.intelligenceportal.activity.city.reservation;

import android.os.Bundle;
import android.text.Editable;
import android.content.Intent;
import android.util.Log;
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
import com.ixlavik.intelligenceportal.reservation.DoctorListAdapter;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationDoctorEntity;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationDoctorList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResSearchDoctorActivity extends BaseActivity {
	/** 日志标签 */
	private final static String TAG = "ResSearchDoctorActivity";
	/**
	 * Because this is a compile-time true constant, every Log.v call guarded by it runs.
	 */
	private final static boolean DEBUG = true;

	/** 成员变量 */
	private View mBtnBack;
	private RelativeLayout mBtnMore;
	private TextView mTvTitle;
	private Button mBtnSearch;
	private ListView mList;
	private View mMoreView;
	EditText mEditText;
	View mKeyView;
	TextView mTvKeyWord;
	/**
	 * Accumulates every loaded page. Its size drives the page index for the "more" footer.
	 */
	DoctorListAdapter mListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (DEBUG)
			Log.v(TAG, "onCreate");
		super.onCreate(savedInstanceState);

		setContentView(R.layout.res_searchdoctor);
		// initRes must run first because initMainView adds the footer and adapter to the mList
		// that initRes looks up.
		initRes();
		initMainView();
	}

	private void initMainView() {
		if (DEBUG)
			Log.v(TAG, "initMainView");
		mEditText = (EditText) findViewById(R.id.edit_search);
		mTvKeyWord = (TextView) findViewById(R.id.text_keyword);
		mKeyView = findViewById(R.id.leb_key);
		mKeyView.setVisibility(View.GONE);
		mBtnSearch = (Button) findViewById(R.id.btn_search);
		mBtnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DEBUG)
					Log.v(TAG, "onClick");
				Editable editText = mEditText.getText();
				// Only an empty string is rejected, so input made of spaces is still sent as a
				// search.
				if (editText.toString() == null
						|| "".equals(editText.toString())) {
					Toast.makeText(ResSearchDoctorActivity.this, "请输入要搜索的医生", Toast.LENGTH_LONG).show();
					return;
				}
				// The keyword is copied to mTvKeyWord, and sendQueryDoctor reads the name from
				// there. Later "more" pages therefore keep using this keyword even if the edit box
				// changes.
				mTvKeyWord.setText(editText);
				mKeyView.setVisibility(View.VISIBLE);
				// Clearing first makes a new search start from item count 0 and page 1.
				mListAdapter.clear();
				sendQueryDoctor(0);
			}
		});
		mMoreView = getLayoutInflater().inflate(
				R.layout.res_searchdoctor_listitem_more, null);
		mBtnMore = (RelativeLayout) mMoreView.findViewById(R.id.layout_more);
		// The footer stays hidden until setData sees a full page.
		mBtnMore.setVisibility(View.GONE);
		mBtnMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (DEBUG)
					Log.v(TAG, "onClick");
				// The loaded item count selects the next page. For example, 10 loaded items give
				// page 2.
				sendQueryDoctor(mListAdapter.getItems().size());
			}
		});
		// The footer is added before setAdapter, which older ListView versions require.
		mList.addFooterView(mMoreView);

		mListAdapter = new DoctorListAdapter(this, true);
		mList.setAdapter(mListAdapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (DEBUG)
					Log.v(TAG, "onItemClick");
				// The position is looked up in the adapter directly. The footer is a separate view
				// after the adapter's items.
				ReservationDoctorEntity doctorEntity = mListAdapter.getItem(position);
				Intent intent = new Intent(ResSearchDoctorActivity.this,ResChoiceTimeActivity.class);
				intent.putExtra("ResChoiceTimeActivity_INTENT_EXTRA_SERIALIZABLE_DOCTORENTITY", doctorEntity);
				startActivity(intent);			}
		});


	}

	/**
	 * 初始化资源文件
	 */
	private void initRes() {
		mBtnBack = findViewById(R.id.back_layout);
		mTvTitle = (TextView) findViewById(R.id.text_title);
		mList = (ListView) findViewById(R.id.list_searchresult);
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DEBUG)
					Log.v(TAG, "onClick");
				finish();
			}
		});
		mTvTitle.setText(getResources().getString(R.string.res_title_text));
	}

	/**
	 * A new IpHttpManager is made for each call. Results return through mHandler to onPostHandle.
	 */
	final void sendQueryDoctor(int itemNum) {
		IpHttpManager http = new IpHttpManager(this, mHandler, this);
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, Object> serviceReqParams = new HashMap<String, Object>();
		serviceReqParams.put("hospitalCode", "");
		serviceReqParams.put("departmentID", "");
		serviceReqParams.put("doctorName", mTvKeyWord.getText().toString());
		// This converts the loaded item count to a 1-based page of 10. Examples: 0 gives (1/10)+1
		// = 1, 10 gives (11/10)+1 = 2, and 20 gives (21/10)+1 = 3.
		serviceReqParams.put("index", (itemNum + 1) / 10 + 1);
		serviceReqParams.put("pageSize", 10);
		http.httpRequest(2605, serviceReqParams);
	}

	@Override
	protected void onPostHandle(int requestType, Object obj, boolean isSuccess,
			int errorCode, String errorMsg) {
        if (DEBUG) Log.v(TAG, "onPostHandle(requestType, obj, error, errorCode, retMessage)" + obj.toString());
		super.onPostHandle(requestType, obj, isSuccess, errorCode, errorMsg);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (isSuccess) {
			switch (requestType) {
			case 2605:
				setData(obj);
				break;
			default:
				if (DEBUG) Log.v(TAG, "onPostHandle(requestType, obj, error, errorCode, retMessage) " + obj.toString());
				break;
			}
		}else {
			if (!"".equals(errorMsg)) {
				Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
			} 
		}
	}

	/** 设置数据 */
	private void setData(Object obj) {
		List<ReservationDoctorEntity> reservationDoctor = ((ReservationDoctorList) obj)
				.getReservationDoctorList();
		// Pages are appended, never replaced. Only a new search clears the list.
		mListAdapter.addAll(reservationDoctor);
		// A short page, including an empty one, is treated as the last page: the footer is hidden
		// and the no-more-data message is shown. A full page of exactly 10 keeps the footer
		// visible even if no more results exist.
		if (reservationDoctor.size() < 10) {
			mBtnMore.setVisibility(View.GONE);
			Toast.makeText(this, getResources().getString(R.string.noresdata), Toast.LENGTH_LONG).show();
		} else {
			mBtnMore.setVisibility(View.VISIBLE);
		}
	}

}
