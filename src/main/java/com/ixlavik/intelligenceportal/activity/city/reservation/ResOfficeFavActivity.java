/*
 * Shows the user's saved departments as a paged list, opens the doctor-choice screen for a tapped
 * department, and offers a delete mode. Pages are requested with code 2612 and appended in
 * setData, and the footer button fetches further pages in the same way as the hospital department
 * list. The top-right image opens a popup from makeNewPopupWindow; picking any option there
 * switches the adapter into delete mode, shows the cancel text and hides the image. Cancel, back
 * and an emptied list each switch the mode off again, and a successful 2615 reply removes the
 * adapter's selected row.
 */
package com.ixlavik.intelligenceportal.activity.city.reservation;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.reservation.DepartmentAdapter;
import com.ixlavik.intelligenceportal.reservation.OptionListAdapter;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationDepartEntity;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationDepartList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.operation.OperationOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResOfficeFavActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private static final String TAG = "ResOfficeFavActivity";
	/**
	 * When true, clicks, back presses and received page data are written to the verbose log under
	 * TAG.
	 */
	private static final boolean DEBUG = true;

	private TextView text_title;
	TextView text_cancel;
	private RelativeLayout btn_left, bt;
	private ListView listofficefav;
	private View moreView;
	ImageView img_oper;
	private IpHttpManager http;

	DepartmentAdapter mListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resofficefav);
		http = new IpHttpManager(ResOfficeFavActivity.this, mHandler, this);
		initRes();
		sendQueryKeepDepart(0);
	}

	private void initRes() {
		btn_left = (RelativeLayout) findViewById(R.id.btnLeftLayout);
		text_title = (TextView) findViewById(R.id.title);
		text_cancel = (TextView) findViewById(R.id.text_cancel);
		text_title.setText("科室收藏夹");
		listofficefav = (ListView) findViewById(R.id.list_resofficefav);
		img_oper = (ImageView) findViewById(R.id.img_oper);
		moreView = getLayoutInflater().inflate(R.layout.xlistview_footer,
				null);
		bt = (RelativeLayout) moreView
				.findViewById(R.id.activity_search_more_title_bt);
		bt.setVisibility(View.GONE);
		// 获取更多
		bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (DEBUG) {
					Log.v(TAG, "onClick");
				}
				// Passes the number of rows already shown as skip, so 10 loaded rows request page
				// index 2.
				sendQueryKeepDepart(mListAdapter.getCount());
			}
		});
		listofficefav.addFooterView(moreView);
		btn_left.setOnClickListener(this);
		img_oper.setOnClickListener(this);
		text_cancel.setOnClickListener(this);
		listofficefav.setOnItemClickListener(this);
		mListAdapter = new DepartmentAdapter(ResOfficeFavActivity.this, http);
		listofficefav.setAdapter(mListAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.list_resofficefav:
			// Sends the tapped department under the same extra key that ResOfficeActivity uses for
			// the same target screen.
			Intent intent_doctor = new Intent(ResOfficeFavActivity.this,
					ResChoiceDoctorActivity.class);
			intent_doctor
					.putExtra(
							"ResChoicePatientActivity.INTENT_EXTRA_SERIALIZABLE.DEPARTENTITY",
							mListAdapter
									.getItem(position));
			startActivity(intent_doctor);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeftLayout:
			finish();
			break;
		case R.id.img_oper:
			makeNewPopupWindow();// 弹出
			break;
		// Leaving delete mode restores the image button and hides this cancel text, the same three
		// steps that onBackPressed and an emptied list perform.
		case R.id.text_cancel:
			img_oper.setVisibility(View.VISIBLE);
			text_cancel.setVisibility(View.GONE);
			mListAdapter.setDeleteable(false);
			break;
		}
	}

	final void sendQueryKeepDepart(int skip) {
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}

		Map<String, Object> mParams = new HashMap<String, Object>();
		// Page index is 1-based: skip 0 gives (0+1)/10+1 = 1, and skip 20 gives 21/10+1 = 3.
		mParams.put("index", (skip + 1) / 10 + 1);
		mParams.put("pageSize", 10);
		http.httpRequest(2612,
				mParams);
	}

	@Override
	protected void onPostHandle(int what, Object obj, boolean success,
			int errorcode, String msg) {
		super.onPostHandle(what, obj, success, errorcode, msg);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (success) {
			switch (what) {

			case 2612:

				setData(obj);

				break;
			// Code 2615 is not sent from this class; on its success the row at the adapter's
			// selected position is removed, and when no rows remain delete mode ends, otherwise
			// the list is redrawn.
			case 2615:
				int cnt = mListAdapter.getSelectedPosition();
				mListAdapter.removeAt(cnt);
				if (mListAdapter.getCount() <= 0) {
					img_oper.setVisibility(View.VISIBLE);
					text_cancel.setVisibility(View.GONE);
					mListAdapter.setDeleteable(false);
				} else {
					mListAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		} else if (!"".equals(msg)) {
			Toast.makeText(ResOfficeFavActivity.this, msg, Toast.LENGTH_LONG)
					.show();
		}
	}

	private void setData(Object obj) {
		ReservationDepartList mReservationDepartList = (ReservationDepartList) obj;
		List<ReservationDepartEntity> tempList = mReservationDepartList
				.getReservationDepartList();
		if (DEBUG) {
			Log.v(TAG, "setData(obj)" + "tempList = " + tempList);
		}
		// Fewer than 10 rows mark the last page, so the more button is hidden and a load-all toast
		// is shown; a full page of 10 keeps it visible.
		if (tempList.size() < 10) {
			bt.setVisibility(View.GONE);
			Toast.makeText(
					ResOfficeFavActivity.this,
					getResources().getString(
							R.string.load_all),
					Toast.LENGTH_LONG).show();
		} else {
			bt.setVisibility(View.VISIBLE);
		}
		// Unlike the hospital department list, the page is appended even when it is empty.
		mListAdapter.addAll(tempList);
	}

	/**
	 * 弹出选择框编辑
	 */

	private PopupWindow makeNewPopupWindow() {
		View view = LayoutInflater.from(ResOfficeFavActivity.this).inflate(
				R.layout.new_register_type_1, null);
		final PopupWindow window = new PopupWindow(view,
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, true);
		window.setContentView(view);
		ListView list = (ListView) view
				.findViewById(R.id.activity_right_option_list);

		View footer = LayoutInflater.from(ResOfficeFavActivity.this).inflate(
				R.layout.bottom_cancel, null);
		TextView cancel = (TextView) footer
				.findViewById(R.id.footer_right_option_cancel);
		list.addFooterView(footer);

		OperationOptions.getInstance();
		List<String> optionList = OperationOptions.getDeleteOptions();
		list.setAdapter(new OptionListAdapter(ResOfficeFavActivity.this,
				optionList));
		// The position is ignored, so every option in the delete list closes the popup and enters
		// delete mode.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				window.dismiss();
				img_oper.setVisibility(View.GONE);
				text_cancel.setVisibility(View.VISIBLE);
				mListAdapter.setDeleteable(true);
			}
		});

		// The footer cancel only closes the popup and leaves the delete mode unchanged.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				window.dismiss();
			}
		});

		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(true);
		window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.mystyle);
		window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// This later call replaces the translucent color background; a non-null background is what
		// lets the outside-touch setting dismiss the popup on older platform versions.
		window.setBackgroundDrawable(new BitmapDrawable());
		// Anchored to the title bar view but placed at the center of the window.
		window.showAtLocation((View) findViewById(R.id.activity_linear_title),
				Gravity.CENTER, 0, 0);
		return window;
	}

	@Override
	public void onBackPressed() {
		if (DEBUG) {
			Log.v(TAG, "onBackPressed");
		}
		// While in delete mode, back leaves that mode instead of closing the activity; a null
		// adapter counts as not editable.
		boolean editable = (mListAdapter != null) ? mListAdapter.isDeleteable()
				: false;
		if (editable) {
			mListAdapter.setDeleteable(false);
			img_oper.setVisibility(View.VISIBLE);
			text_cancel.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

}
