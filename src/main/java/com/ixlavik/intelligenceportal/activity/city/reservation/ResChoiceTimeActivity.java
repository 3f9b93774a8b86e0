/*
 * Lets the user pick a time slot for a doctor received through the intent, and submit it or mark
 * the doctor as a favourite. onCreate wires the title bar, reads the doctor and optional start
 * date, and calls initMainView. initMainView fills the doctor details, writes the date range into
 * text views, sets up a single-choice list and sends request 2606 for the shown start date.
 * Replies reach onPostHandle by request type, and a successful 2606 fills the list through
 * setData. The start-date text view is the only record of the chosen date, so it must be set
 * before any query reads it.
 */
package com.ixlavik.intelligenceportal.activity.city.reservation;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.reservation.ResTimeAdapter;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationDoctorEntity;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationDoctorHaoEntity;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationDoctorHaoList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.datecontroller.DateDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ResChoiceTimeActivity extends BaseActivity {
	private static final boolean DEBUG = true;
	private static final String TAG = "ResChoiceTimeActivity";
	/**
	 * Extra keys are built from TAG, so any screen that starts this one must use these constants
	 * for the doctor entity and start date.
	 */
	protected static final String INTENT_EXTRA_SERIALIZABLE_DATE = TAG
			+ "_INTENT_EXTRA_SERIALIZABLE_DATE";
	protected static final String INTENT_EXTRA_SERIALIZABLE_DOCTORENTITY = TAG
			+ "_INTENT_EXTRA_SERIALIZABLE_DOCTORENTITY";

	private View mBtnBack;
	private TextView mTvTitle;

	/**
	 * Set only in onCreate; sendQueryTime reads its hospital, department and doctor IDs.
	 */
	private ReservationDoctorEntity mDoctorEntity;
	private Button mBtnSubmit;
	/**
	 * Assigned in initRes, which must run before initListView configures it.
	 */
	ListView mList;
	ResTimeAdapter mListAdapter;
	CheckBox mCheckBox;
	TextView mTvFav;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.v(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.res_choicetime_main_layout);
		// Runs before initMainView because initListView uses mList, which is found here.
		initRes();

		Date startDate = null;

		// A ClassCastException is logged and skipped, leaving whichever field was not yet assigned
		// as null.
		try {
			mDoctorEntity = (ReservationDoctorEntity) getIntent()
					.getSerializableExtra(
							INTENT_EXTRA_SERIALIZABLE_DOCTORENTITY);
			startDate = (Date) getIntent().getSerializableExtra(
					INTENT_EXTRA_SERIALIZABLE_DATE);
		} catch (ClassCastException e) {
			Log.e(TAG, e.getMessage());
		}

		// With no date extra, the seven-day window starts today.
		if (startDate == null) {
			startDate = new Date();
		}

		// Without a doctor entity, only the back button and title are set up and no request is
		// sent.
		if (mDoctorEntity == null) {
			Log.e(TAG, "error intent data");
		} else {
			initMainView(mDoctorEntity, startDate);
		}
	}

	private void initMainView(final ReservationDoctorEntity entity,
			Date startDate) {
		Log.v(TAG, "initMainView(doctorEntity" + entity + ", startDate"
				+ startDate + ")");

		// 医生信息
		View doctorView = findViewById(R.id.rcm_vgDoctor);
		initDoctorView(doctorView, entity);
		// 医生简介
		TextView tvDoctorIntro = (TextView) findViewById(R.id.rcm_tvDoctorIntroduction);
		tvDoctorIntro.setText(entity.getDoctorIntro());
		// 查看详情
		findViewById(R.id.rcm_tvCheckDetail).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.v(TAG, "onClick");
						Intent intent = new Intent(ResChoiceTimeActivity.this,
								ResDoctorDetailActivity.class);
						intent.putExtra(
								"ResDoctorDetailActivity_INTENT_EXTRA_SERIALIZABLE_DOCTORENTITY",
								entity);
						startActivity(intent);
					}
				});
		// 时间选择
		View dateView = findViewById(R.id.rcm_vgChoiceTime);
		// Must come before sendQueryTime, which reads the query date back from the start-date text
		// view this call fills.
		setCheckedDate(dateView, startDate);
		// 放号表
		initListView();
		sendQueryTime();
		// 提交
		mBtnSubmit = (Button) findViewById(R.id.rcm_btnSubmit);
		mBtnSubmit.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.v(TAG, "onClick");
				// In single-choice mode, this is the one checked row, or INVALID_POSITION when no
				// row is checked.
				int position = mList.getCheckedItemPosition();
				if (position == ListView.INVALID_POSITION) {
					Toast.makeText(ResChoiceTimeActivity.this, "请选择就诊时间",
							Toast.LENGTH_LONG).show();
				} else {
					// 获取所选择的放号
					ReservationDoctorHaoEntity doctorHaoEntity = (ReservationDoctorHaoEntity) mListAdapter
							.getItem(position);
					if (DEBUG) {
						Log.v(TAG, "TODO to ResDocAndPatInfoActivity");
					}
					Intent intent = new Intent(ResChoiceTimeActivity.this,
							ResDocAndPatInfoActivity.class);
					intent.putExtra(
							"ResDocAndPatInfoActivity_INTENT_EXTRA_SERIALIZABLE_DOCTORHAOENTITY",
							doctorHaoEntity);
					startActivity(intent);
				}
			}
		});

		mCheckBox = (CheckBox) findViewById(R.id.rcm_cbCollect);
		mTvFav = (TextView) findViewById(R.id.rcm_tvCollect);
		// 设置收藏状态
		String keeptime = entity.getKeepTime();
		// A non-empty keep time counts as already favourited: the box is checked but hidden, so
		// only the label can toggle it. The state is set before the listener is attached below, so
		// it sends no request.
		if (keeptime != null && !"".equals(keeptime)) {
			mCheckBox.setChecked(true);
			mCheckBox.setVisibility(View.INVISIBLE);
			mTvFav.setText(R.string.res_checkbox_txt_fav_on);
		} else {
			mTvFav.setText(R.string.res_checkbox_txt_fav_off);
			mCheckBox.setVisibility(View.VISIBLE);
			mCheckBox.setChecked(false);
		}
		// 监听选择框的状态
		CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Log.v(TAG, "onCheckedChanged isChecked = " + isChecked);
				if (isChecked) { // 收藏医生
					sendKeepDoctor(entity.getDoctorID());
					mTvFav.setText(R.string.res_checkbox_txt_fav_on);
				} else { // 取消收藏医生
					sendModifyKeepDoctor(entity.getDoctorID());
					mTvFav.setText(R.string.res_checkbox_txt_fav_off);
					// hide the label as well while the check box is hidden
					if (mCheckBox.getVisibility() != View.VISIBLE) {
						mTvFav.setVisibility(View.INVISIBLE);
					}
				}
			}
		};
		mCheckBox.setOnCheckedChangeListener(checkListener);

		// 监听收藏按钮的状态
		mTvFav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.v(TAG, "onClick");
				// toggle fires the checked-change listener, so tapping the label sends the same
				// request as tapping the box.
				mCheckBox.toggle();
			}
		});
	}

	/**
	 * 加载、设置listview
	 */
	private void initListView() {
		// Rows take no focus, so row clicks reach the list's item listener.
		mList.setItemsCanFocus(false);
		mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mListAdapter = new ResTimeAdapter(this);
		mList.setAdapter(mListAdapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				Log.v(TAG, "onItemClick");
				ReservationDoctorHaoEntity entity = (ReservationDoctorHaoEntity) mListAdapter
						.getItem(pos);
				if ("0".equals(entity.getAvailable())) {
					Toast.makeText(ResChoiceTimeActivity.this,
							"对不起,当前时间不可用,请重新选择!", Toast.LENGTH_LONG).show();
					// Clearing the check on an unavailable row keeps submit from picking it,
					// because getCheckedItemPosition then returns INVALID_POSITION.
					mList.setItemChecked(pos, false);
				}
			}
		});
	}

	final void sendQueryTime() {
		Log.i(TAG, "ResChoiceTimeActivity.sendQueryTime()");
		// Each request gets a new IpHttpManager bound to mHandler, and the reply comes back to
		// onPostHandle tagged with the request type.
		IpHttpManager httpTask = new IpHttpManager(this, mHandler, this);
		// The shared progress dialog is shown only if not already visible, and onPostHandle
		// dismisses it.
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("hospitalCode", mDoctorEntity.getHospitalCode());
		map.put("departmentID", mDoctorEntity.getDepartmentID());
		map.put("doctorID", mDoctorEntity.getDoctorID());
		// The date is the "yyyy-MM-dd" text shown in the start-date view, not a Date object.
		map.put("date", getCheckedDateString());
		if (DEBUG) {
			Log.v(TAG, "sendQueryTime()" + map.toString());
		}
		httpTask.httpRequest(2606, map);
	}

	final void sendKeepDoctor(String keepid) {
		if (DEBUG) {
			Log.v(TAG, "sendKeepDepart() UserId = "
					+ IpApplication.getInstance().getUserId_2());
		}
		IpHttpManager httpTask = new IpHttpManager(this, mHandler, this);
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, String> map = new HashMap<String, String>();
		// Adding and removing a favourite both use keeptype "1", so only the request type, 2614 or
		// 2615, tells them apart.
		map.put("keeptype", "1");
		map.put("keepid", keepid);

		httpTask.httpRequest(2614, map);
	}

	final void sendModifyKeepDoctor(String keepid) {
		Log.v(TAG, "sendModifyKeepDoctor" + "(" + "keepid=" + keepid + ")");
		IpHttpManager httpTask = new IpHttpManager(this, mHandler, this);
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("keeptype", "1");
		map.put("keepid", keepid);

		httpTask.httpRequest(2615, map);
	}

	/**
	 * Five-argument reply handler. On success, 2606 refills the list and 2615 shows a toast. On
	 * failure, a toast appears only when rpmMsg is non-empty.
	 */
	@Override
	protected void onPostHandle(int requestType, Object obj, boolean success,
			int errorCode, String rpmMsg) {
		if (DEBUG) {
			Log.v(TAG, "onPostHandle(requestType, obj, error, errorCode, retMessage)"
							+ obj.toString());
		}
		super.onPostHandle(requestType, obj, success, errorCode, rpmMsg);

		// The dialog is dismissed after the base handler runs, whatever the result.
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}

		if (success) {
			switch (requestType) {
			case 2606: {
				setData(obj);
				break;
			}
			case 2615: {
				Toast.makeText(this, "取消收藏", Toast.LENGTH_LONG).show();
				break;
			}
			default: {
				if (DEBUG) {
					Log.v(TAG, "onPostHandle(requestType, obj, error, errorCode, retMessage) "
									+ obj.toString());
				}
			}
			}
		} else {
			if (!"".equals(rpmMsg)) {
				switch (requestType) {
				case 2615:
					Toast.makeText(this, "取消收藏失败", Toast.LENGTH_LONG).show();
					break;
				default:
					Toast.makeText(this, rpmMsg, Toast.LENGTH_LONG).show();
					break;
				}
				Toast.makeText(this, rpmMsg, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Four-argument reply handler: it shows a toast chosen by request type and does not check
	 * isRespDateCorrect. For 2606 it shows obj's text instead of filling the list.
	 */
	@Override
	protected void onPostHandle(int requestType, Object obj,
			boolean isRespDateCorrect, int errorCode) {
		if (DEBUG) {
			Log.v(TAG, "onPostHandle(requestType, obj="
					+ obj.toString()
					+ ", error, errorCode, retMessage, errorCode");
		}
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		switch (requestType) {
		case 2614: {
			Toast.makeText(this, "收藏成功", Toast.LENGTH_LONG).show();
			break;
		}

		case 2615: {
			Toast.makeText(this, "取消收藏", Toast.LENGTH_LONG).show();
			break;
		}
		case 2606: {
			Toast.makeText(this, obj.toString(), Toast.LENGTH_LONG).show();
			break;
		}
		default: {
			if (DEBUG) {
				Log.v(TAG, "onPostHandle(requestType, obj, error, errorCode, retMessage) "
								+ obj.toString());
			}
		}
		}
	}

	/**
	 * Expects obj to be a ReservationDoctorHaoList and drops, in place, every slot whose trimmed
	 * available flag is "0".
	 */
	private void setData(Object obj) {
		ReservationDoctorHaoList list = (ReservationDoctorHaoList) obj;
		List<ReservationDoctorHaoEntity> dHaoList = list
				.getReservationDoctorHaoList();
		if (DEBUG) {
			Log.v(TAG, "setData(obj)" + dHaoList);
		}
		// Cleared first, so a new query after a date change replaces the rows instead of adding to
		// them.
		mListAdapter.clear();
		for (int i = 0; i < dHaoList.size(); i++) {
			String flag = dHaoList.get(i).getAvailable();
			if ("0".equals(flag.trim())) {
				dHaoList.remove(i);
				// Steps the index back so the element moved into slot i is checked next. For flags
				// ["1","0","0","1"], i=1 removes one "0", the next pass at i=1 removes the other,
				// and ["1","1"] remains.
				i--;
			}
		}
		mListAdapter.addAll(dHaoList);
		Toast.makeText(this,
				getResources().getString(R.string.reservation_time), Toast.LENGTH_LONG).show();
	}

	private void initDoctorView(View doctorView, ReservationDoctorEntity entity) {
		Log.i(TAG, "ResChoiceTimeActivity.initDoctorView()");
		// 姓名
		TextView tvName = (TextView) doctorView.findViewById(R.id.rcm_tvName);
		tvName.setText(entity.getDoctorName());
		// 职务
		TextView tvPosition = (TextView) doctorView
				.findViewById(R.id.rcm_tvPosition);
		tvPosition.setText(entity.getPrincipalShip());
		// 科室
		TextView tvDepartment = (TextView) doctorView
				.findViewById(R.id.rcm_tvDepartment);
		tvDepartment.setText(entity.getDepartmentName());
		// 医院
		TextView tvHospital = (TextView) doctorView
				.findViewById(R.id.rcm_tvHospital);
		tvHospital.setText(entity.getHospitalName());
	}

	private void initRes() {
		// The back view ends the activity, returning to whichever screen started it.
		mBtnBack = findViewById(R.id.kitkat_left_layout);
		mTvTitle = (TextView) findViewById(R.id.kitkat_title);
		mList = (ListView) findViewById(R.id.rcm_ListView);

		mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Log.v(TAG, "onClick");
				finish();
			}
		});
		mTvTitle.setText(this.getResources()
				.getString(R.string.reservation_title));
	}

	/**
	 * The text shown in the view is the source of truth for the current date: both sendQueryTime
	 * and showDateDialog read it here.
	 */
	private String getCheckedDateString() {
		TextView tvStartDate = (TextView) findViewById(R.id.rcm_tvStartDate);
		return tvStartDate.getText().toString();
	}

	private void setCheckedDate(View vgChoiceTime) {
		if (DEBUG) {
			Log.v(TAG, "setCheckedTime");
		}
		// Defaults to today when no date is given.
		setCheckedDate(vgChoiceTime, new Date());
	}

	final void setCheckedDate(View vgChoiceTime, Date checkedDate) {
		if (DEBUG) {
			Log.v(TAG, "setCheckedTime(checkedDate" + checkedDate + ")");
		}
		// 点击后选择日期
		vgChoiceTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.v(TAG, "onClick");
				showDateDialog();
			}
		});

		TextView tvStartDate = (TextView) vgChoiceTime
				.findViewById(R.id.rcm_tvStartDate);
		TextView tvEndDate = (TextView) vgChoiceTime
				.findViewById(R.id.rcm_tvEndDate);
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(checkedDate);
		tvStartDate.setText(sdf.format(calendar.getTime()));
		// The end date is the start plus 6 days, giving a seven-day inclusive window; for example,
		// a Monday start shows the following Sunday as the end.
		calendar.add(Calendar.DATE, 6);
		tvEndDate.setText(sdf.format(calendar.getTime()));
	}

	public void showDateDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.res_date_dialog_main_layout, null);
		Button dialog_Button_ok = (Button) view
				.findViewById(R.id.res_dialog_main_btn_ok);
		Button dialog_Button_cancel = (Button) view
				.findViewById(R.id.res_dialog_main_btn_cancel);
		final DateDialog datePicker = (DateDialog) view
				.findViewById(R.id.res_dialog_main_dtpTime);
		// The picker opens on the currently shown start date.
		datePicker.setDate(getCheckedDateString());

		final Dialog dateDialog = new Dialog(this, R.style.ResDateDialog);
		dateDialog.setContentView(view);
		// Not cancelable, so the dialog closes only through OK or Cancel.
		dateDialog.setCancelable(false);

		Window win = dateDialog.getWindow();
		WindowManager.LayoutParams wlp = win.getAttributes();
		// With zero offsets and centre gravity, the dialog sits in the middle of the window.
		wlp.x = 0;
		wlp.y = 0;
		win.setGravity(Gravity.CENTER);
		win.setAttributes(wlp);

		dialog_Button_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before parsing, so a ParseException leaves the previous date
				// and list as they were.
				dateDialog.dismiss();

				// 构造日期
				try {
					@SuppressLint("SimpleDateFormat")
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
							Locale.CHINA);
					Date date = sdf.parse(datePicker.getDate());
					// Resets the range before re-querying, because sendQueryTime takes its date
					// from the text view this call updates.
					setCheckedDate(findViewById(R.id.rcm_vgChoiceTime), date);
					sendQueryTime();
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});

		dialog_Button_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dateDialog.dismiss();
			}
		});

		dateDialog.show();
	}
}
