/*
 * Screen for creating, editing or deleting a calendar task with an optional ringing reminder. The
 * "flag" intent extra picks the mode: "edit" loads the task from the server, "comm" prefills date,
 * time and text from extras, and any other value starts a new task at the passed current date.
 * Date and time pickers and a reminder-option popup update the shown fields and the selectData,
 * selectTime, selectRemindIndex and preRemindTime state that saving reads. Saving and deleting
 * send numbered requests through IpHttpManager, and onPostHandle takes the reply, mirrors the task
 * into the local SQLiteRing table and reschedules alarms before closing the screen.
 */
package com.ixlavik.intelligenceportal.activity.my.calendar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter.common.RingTimeAdapter;
import com.ixlavik.intelligenceportal.adapter.text.TextItemAdapter;
import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.db.SQLiteRing;
import com.ixlavik.intelligenceportal.model.my.calendar.MyCalendarEntity;
import com.ixlavik.intelligenceportal.model.my.calendar.RingTime;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.alarm.AlarmScheduler;
import com.ixlavik.intelligenceportal.utils.calendar.DateUtil;
import com.ixlavik.intelligenceportal.utils.calendar.ReminderOption;
import com.ixlavik.intelligenceportal.utils.calendar.ReminderOptions;
import com.ixlavik.intelligenceportal.utils.calendar.MonthCalendar;
import com.ixlavik.intelligenceportal.utils.datecontroller.DateDialog;
import com.ixlavik.intelligenceportal.utils.datecontroller.DateDialogNew;
import com.ixlavik.intelligenceportal.utils.datecontroller.TimeDialog;
import com.ixlavik.intelligenceportal.utils.datecontroller.TimeDialogNew;
import com.ixlavik.intelligenceportal.utils.RingTimeComparator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description: 新建日程 编辑日程
 * 
 */
@SuppressLint("SimpleDateFormat")
@TargetApi(11)
public class CalendarEditActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageButton btn_left, btn_plus;// 返回按钮 功能按钮
	private ImageButton btn_rili, btn_colok, btn_yuyin;// 基准提示日期、基准提示时间、语音输入按钮
	private EditText edit_content;// 提示内容
	private Button btn_save;// 保存按钮
	private View addView;
	private RelativeLayout linear_date, linear_time;// 日期 时间布局
	private LinearLayout linear_newremind;// 提醒方式
	private TextView text_title;// 标题
	TextView text_date, text_week, text_time, text_newremind;// 日期 时间
	private String flag; // 标识位
	private String taskId; // 当前日程ID
	private String tip; // 提示
	/**
	 * Reminder entries in the "temparray" shape; the edit query reply fills it from the server and
	 * each setJSONArray call rebuilds it from listRingTime.
	 */
	private JSONArray jsonArrayRing;

	private String preRemind;
	/**
	 * Full timestamp pattern shared by intent extras, server createTime values and shifted
	 * reminder times.
	 */
	private final SimpleDateFormat formatter = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private String currentDate; // 当前时间
	final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Display pattern for text_date; the date dialogs and the save step convert between it and the
	 * plain yyyy-MM-dd format.
	 */
	final SimpleDateFormat format1 = new SimpleDateFormat("yyyy年MM月dd日");
	private final SimpleDateFormat formatTime = new SimpleDateFormat(
			"HH:mm:ss");
	/**
	 * Display pattern for text_time; the save step re-parses it and adds seconds through
	 * formatTime.
	 */
	private final SimpleDateFormat formatTime1 = new SimpleDateFormat("HH:mm");
	/**
	 * Minute-precision pattern used by checkExitsRing; parsing stops after the minutes, so
	 * trailing seconds in the input are ignored.
	 */
	private final SimpleDateFormat formatTime2 = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	String selectData; // 选择日期后需要保存的格式，最终添加的时候需要传递到后台的格式
	String selectTime; // 选择时间后需要保存的格式，最终添加的时候需要传递到后台的格式

	private final SimpleDateFormat formatTime3 = new SimpleDateFormat(
			"yyyy年MM月dd日 HH:mm");

	int isRing; // 0--代表有铃声，1代表没有铃声
	/**
	 * Index into the ReminderOptions list; the chosen option supplies the label in text_newremind
	 * and the offset copied into preRemindTime.
	 */
	int selectRemindIndex; // 提醒方式的索引
	/**
	 * Reminder rows for the current task; the edit query reply appends the server's entries, while
	 * the save step replaces the field with a new one-entry list before serializing.
	 */
	List<RingTime> listRingTime;
	String rDate; // 日期
	String rTime; // 时间
	RingTimeAdapter remindAdapter;
	/**
	 * Raw remindTime JSON text of the task loaded in edit mode.
	 */
	private String curRemindTime;
	/**
	 * Reminder moment computed on save by shifting the selected date and time by preRemindTime.
	 */
	String newRemindTime;

	/**
	 * Offset string of the selected reminder option, handed to DateUtil.shiftTime.
	 */
	String preRemindTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar_edit);
		initRes();
		// Empty starting array; setJSONArray and the edit query reply each replace it.
		jsonArrayRing = new JSONArray();
	}

	@SuppressLint("SimpleDateFormat")
	private void initRes() {
		btn_left = (ImageButton) findViewById(R.id.btn_base_title_back);
		text_title = (TextView) findViewById(R.id.title_name);
		btn_plus = (ImageButton) findViewById(R.id.btn_base_title_config);
		btn_yuyin = (ImageButton) findViewById(R.id.btn_calendaradd_yuyin);// 语音输入日程
		text_date = (TextView) findViewById(R.id.tv_calendar_data);
		text_week = (TextView) findViewById(R.id.tv_calendar_week);
		text_time = (TextView) findViewById(R.id.tv_calendar_time);
		btn_rili = (ImageButton) findViewById(R.id.btn_calendar_addrili);// 基准提示日期
		btn_colok = (ImageButton) findViewById(R.id.btn_calendar_addtime);// 基准日程时间
		edit_content = (EditText) findViewById(R.id.calendar_edit_message);// 提示内容
		btn_save = (Button) findViewById(R.id.calendar_save);
		linear_date = (RelativeLayout) findViewById(R.id.ll_calendar_addrili);
		linear_time = (RelativeLayout) findViewById(R.id.ll_calendar_addtime);
		linear_newremind = (LinearLayout) findViewById(R.id.ll_calendar_newremind);
		text_newremind = (TextView) findViewById(R.id.tv_calendar_newremind);
		addView = getLayoutInflater().inflate(R.layout.itemlist_day_morning,
				null);

		listRingTime = new ArrayList<RingTime>();

		// Adapter over listRingTime, notified after the edit query appends the loaded entries.
		remindAdapter = new RingTimeAdapter(this, listRingTime);

		btn_yuyin.setVisibility(View.GONE);

		// Start with no ringing (1); the edit query reply switches it to 0 when the loaded first
		// reminder uses an option index above 0.
		isRing = 1;
		Intent i = getIntent();
		// The "flag" extra is required: it is compared with equals here and in
		// sendAddCalendarTask, so a missing extra throws NullPointerException.
		flag = i.getStringExtra("flag");
		taskId = i.getStringExtra("taskID");
		tip = i.getStringExtra("tip");
		Date date = new Date();
		// Edit mode changes the title, the config button icon and the save label now, and fills
		// the fields later when request 13 returns.
		if (flag.equals("edit")) {

			text_title.setText(getResources().getString(
					R.string.calendar_edit_title_text));
			btn_plus.setBackgroundResource(R.drawable.ic_calendar_del);
			btn_save.setText("确认修改");

			// 请求服务器获取数据 、 然后解析原来的数据
			sendQueryTaskDetail();

		} else {
			// Prefill from a "createTime" extra in yyyy-MM-dd HH:mm:ss form and the "comContent"
			// text; a parse failure leaves the later fields unset but the screen still opens with
			// reminder option 0 unlabelled.
			if (flag.equals("comm")) {
				try {
					currentDate = i.getStringExtra("createTime");
					rDate = format1.format(formatter.parse(i
							.getStringExtra("createTime")));
					rTime = formatTime1.format(formatter.parse(i
							.getStringExtra("createTime")));
					text_date.setText(rDate);
					text_time.setText(rTime);
					selectData = format.format(formatter.parse(i
							.getStringExtra("createTime")));
					selectTime = rTime;
					// Date.getDay gives 0 for Sunday through 6 for Saturday; weekdayName's result
					// is appended to the weekday prefix.
					text_week.setText("星期"
							+ MonthCalendar.getInstance().weekdayName(
									formatter.parse(currentDate).getDay()));
					edit_content.setText(i.getStringExtra("comContent"));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				text_title.setText(getResources().getString(
						R.string.calendar_new_title_text));
				btn_plus.setVisibility(View.GONE);
			} else {
				try {
					// New task: the reminder starts at option 0, the time defaults to the current
					// clock time in HH:mm and the date comes from the "currentDate" extra.
					selectRemindIndex = 0;
					text_newremind.setText(ReminderOptions.getInstance()
							.getReminderOptions().get(selectRemindIndex)
							.getLabel());
					preRemindTime = ReminderOptions.getInstance()
							.getReminderOptions().get(selectRemindIndex)
							.getOffsetMinutes();
					rTime = formatTime1.format(date);// 选择时间,最终添加新的日程传递到后台的格式
					text_time.setText(formatTime1.format(date));
					currentDate = i.getStringExtra("currentDate");
					// A non-empty "tip" extra also supplies the content and takes the time of day
					// from currentDate instead of now; e.g. a currentDate ending in 14:05:00 gives
					// rTime "14:05".
					if (!TextUtils.isEmpty(tip)) {
						edit_content.setText(tip);
						text_time.setText(formatTime1.format(formatter
								.parse(currentDate)));
						rTime = formatTime1.format(formatter.parse(currentDate));// 选择时间,最终添加新的日程传递到后台的格式
					}

					text_week.setText("星期"
							+ MonthCalendar.getInstance().weekdayName(
									formatter.parse(currentDate).getDay()));

					rDate = format1.format(formatter.parse(currentDate));// 选择日期
					selectData = format.format(formatter.parse(currentDate));// 选择日期后格式，最终添加新的日程传递到后台的格式
					selectTime = rTime;
					text_date.setText(rDate);
				} catch (Exception e) {
					e.printStackTrace();
				}

				text_title.setText(getResources().getString(
						R.string.calendar_new_title_text));
				btn_plus.setVisibility(View.GONE);
			}
		}

		btn_left.setOnClickListener(this);
		btn_rili.setOnClickListener(this);
		btn_colok.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		btn_plus.setOnClickListener(this);
		linear_date.setOnClickListener(this);
		linear_time.setOnClickListener(this);
		linear_newremind.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_base_title_back:
			finish();
			break;

		case R.id.btn_calendar_addrili:
			showDateDialog(text_date.getText().toString());
			break;
		case R.id.ll_calendar_addrili:
			showDateDialog(text_date.getText().toString());
			break;
		case R.id.btn_calendar_addtime:
			showTimeDialog(text_time.getText().toString());
			break;
		case R.id.ll_calendar_addtime:
			showTimeDialog(text_time.getText().toString());
			break;
		case R.id.ll_calendar_newremind:
			makeNewPopupWindow();
			break;
		// Opens the combined date and time dialog seeded with rDate and rTime.
		case R.id.calendar_yuyin:
			showAllTime(rDate, rTime);
			break;
		case R.id.btn_base_title_config:
			showDelDialog();
			break;
		// Save refuses empty content, builds a single reminder entry, then sends it as an add or
		// an update.
		case R.id.calendar_save:
			try {
				// Only an empty string is refused; whitespace-only content is accepted.
				if (edit_content.getText() == null
						|| "".equals(edit_content.getText().toString())) {
					Toast.makeText(this,
							getResources().getString(R.string.calendar_addtext),
							Toast.LENGTH_LONG).show();
				} else {
					// 新建提醒
					if (isRing == 0) {
						// Ringing: the selected date and time get ":00" seconds and are shifted by
						// the option's offset, e.g. selectData plus " 09:30" becomes "yyyy-MM-dd
						// 09:30:00" before shiftTime; the entry stores the option index as its
						// flag.
						listRingTime = new ArrayList<RingTime>();
						newRemindTime = DateUtil.shiftTime(selectData + " "
								+ selectTime + ":00", preRemindTime);

						RingTime ring = new RingTime();
						ring.setRemindFlagNew(String.valueOf(selectRemindIndex));
						ring.setRemindTime(newRemindTime);
						listRingTime.add(ring);
					} else {
						// 取消铃声
						listRingTime = new ArrayList<RingTime>();
						// No ringing: the entry still exists, with flag "0" and the current time
						// shifted by "0".
						newRemindTime = DateUtil.shiftTime(formatter
								.format(new Date()), "0");
						RingTime ring = new RingTime();
						ring.setRemindFlagNew("0");
						ring.setRemindTime(newRemindTime);
						listRingTime.add(ring);

						AlarmScheduler scheduler = new AlarmScheduler(this);

						// The cancel runs only when both static alarm references in AppFlags are
						// set.
						if (AppFlags.alarmManager != null && AppFlags.alarmIntent != null) {
							// 取消已保存的提醒
							AppFlags.alarmManager.cancel(AppFlags.alarmIntent);
						}
					}
					// createTime is rebuilt from the displayed text, not from selectData and
					// selectTime: text_date goes from format1 to yyyy-MM-dd and text_time gains
					// seconds, e.g. "09:30" becomes "09:30:00"; a ParseException here means no
					// request is sent.
					sendAddCalendarTask(format.format(format1.parse(text_date
							.getText().toString()))
							+ " "
							+ formatTime.format(formatTime1.parse(text_time
									.getText().toString())), setJSONArray(),
							edit_content.getText().toString());
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPostHandle(int flag, Object obj, boolean isSuccess,
			int position) {
		super.onPostHandle(flag, obj, isSuccess, position);
		// The progress dialog shown by the send methods is dismissed for every reply, successful
		// or not.
		if (mPopupDialog != null) {
			if (mPopupDialog.isShowing()) {
				mPopupDialog.dismiss();
			}
		}

		if (isSuccess) {
			// Request codes match the send methods: 12 add, 13 query, 14 update, 15 delete.
			switch (flag) {
			case 12:
				// 增加日程
				MyCalendarEntity entity2 = (MyCalendarEntity) obj;

				try {
					// The entity returned by the server, not the local fields, is what gets stored
					// in the ring table; any failure is printed and the screen still closes.
					RingTime ring = new RingTime();
					ring.setTaskId(entity2.getTaskId());
					ring.setTaskContent(entity2.getTaskContent());
					ring.setRemindTime(entity2.getRemindTime());
					ring.setRemindFlagNew(entity2.getRemindFlag());
					ring.setCreateTime(entity2.getCreateTime());
					parseAddSpTime(ring);
				} catch (Exception e) {
					e.printStackTrace();
				}

				Toast.makeText(CalendarEditActivity.this, "添加成功",
						Toast.LENGTH_LONG).show();
				this.finish();
				break;
			case 13:
				// 查询日程编辑
				MyCalendarEntity entity = (MyCalendarEntity) obj;

				try {

					String createTime = entity.getCreateTime();

					curRemindTime = entity.getRemindTime();

					try {
						// remindTime is JSON text whose "temparray" entries carry reminddata,
						// remindcontent and remindisremind, the same keys setJSONArray writes.
						jsonArrayRing = new JSONObject(curRemindTime)
								.optJSONArray("temparray");

						// The server createTime feeds both the display strings and the selectData
						// and selectTime values a later save shifts from.
						rDate = format1.format(formatter.parse(createTime));
						rTime = formatTime1.format(formatter.parse(createTime));

						selectData = format.format(formatter.parse(createTime));
						selectTime = rTime;

						for (int i = 0; i < jsonArrayRing.length(); i++) {
							RingTime ring = new RingTime();
							JSONObject jsonObject = jsonArrayRing
									.getJSONObject(i);
							ring.setRemindFlagNew(jsonObject
									.optString("remindisremind"));
							ring.setRemindTime(jsonObject
									.optString("reminddata"));
							ring.setTaskContent(jsonObject
									.optString("remindcontent"));
							listRingTime.add(ring);
						}

						remindAdapter.notifyDataSetChanged();
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

					if (listRingTime != null && listRingTime.size() != 0) {
						// The first entry's flag must be a decimal index into the reminder option
						// list; it picks the offset and label set below, and an empty list falls
						// back to option 0.
						selectRemindIndex = Integer.parseInt(listRingTime.get(0)
								.getRemindFlagNew());
					} else {
						selectRemindIndex = 0;
					}
					// Index 0 keeps isRing at 1 (no ringing); any higher index turns ringing on.
					if (selectRemindIndex > 0) {
						isRing = 0;
					}
					preRemindTime = ReminderOptions.getInstance()
							.getReminderOptions().get(selectRemindIndex)
							.getOffsetMinutes();

					text_newremind.setText(ReminderOptions.getInstance()
							.getReminderOptions().get(selectRemindIndex)
							.getLabel());

					Date date1 = formatter.parse(entity.getCreateTime());

					text_date.setText(format1.format(date1));
					text_week.setText("星期"
							+ MonthCalendar.getInstance().weekdayName(
									date1.getDay()));
					text_time.setText(formatTime1.format(date1));
					edit_content.setText(entity.getTaskContent());
					// Places the cursor after the loaded text.
					edit_content.setSelection(entity.getTaskContent().length());

				} catch (ParseException e) {
					e.printStackTrace();
				}

				break;
			case 14:

				// 更新日程
				MyCalendarEntity entity3 = (MyCalendarEntity) obj;

				try {
					// Same mapping as the add case, but the row is updated instead of inserted and
					// no toast is shown.
					RingTime ring = new RingTime();
					ring.setTaskId(entity3.getTaskId());
					ring.setTaskContent(entity3.getTaskContent());
					ring.setRemindTime(entity3.getRemindTime());
					ring.setRemindFlagNew(entity3.getRemindFlag());
					ring.setCreateTime(entity3.getCreateTime());
					parseUpdateSpTime(ring);
				} catch (Exception e) {
					e.printStackTrace();
				}
				this.finish();
				break;
			case 15:
				// 跟新闹铃时间
				parseDelSpTime();
				this.finish();
				break;

			default:
				break;
			}
		} else {
			// Any failed request closes the screen.
			this.finish();
		}
	}

	/**
	 * 
	 * @Title: sendAddCalendarTask
	 * @Description: 新建日程信息
	 * @return void
	 */
	private void sendAddCalendarTask(String createTime, String jsonArrayRing,
			String content) {
		// Shows the shared progress dialog; onPostHandle dismisses it when the reply arrives.
		if (mPopupDialog != null) {
			if (!mPopupDialog.isShowing()) {
				mPopupDialog.show();
			}
		}
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("taskContent", content);
		// remindFlag is isRing as text: "0" for ringing, "1" for none.
		dataMap.put("remindFlag", String.valueOf(isRing));
		dataMap.put("remindTime", jsonArrayRing);

		IpHttpManager httpRequest = new IpHttpManager(this, mHandler, this);
		// Edit mode sends request 14 with the task's id to update it; other modes send request 12
		// to add, without an id.
		if (flag.equals("edit")) {
			dataMap.put("createTime", createTime);
			dataMap.put("taskId", taskId);
			httpRequest.httpRequest(14, dataMap);
		} else {
			dataMap.put("createTime", createTime);
			httpRequest.httpRequest(12, dataMap);
		}
	}

	private void sendQueryTaskDetail() {
		if (mPopupDialog != null) {
			if (!mPopupDialog.isShowing()) {
				mPopupDialog.show();
			}
		}

		// Request 13 asks for the task by taskId; its reply fills the form in onPostHandle.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("taskId", taskId);
		IpHttpManager httpRequest = new IpHttpManager(this, mHandler, this);
		httpRequest.httpRequest(13, map);
	}

	/**
	 * @Title: sendDeleteCalendarTask 删除日程
	 */
	final void sendDeleteCalendarTask() {
		if (mPopupDialog != null) {
			if (!mPopupDialog.isShowing()) {
				mPopupDialog.show();
			}
		}
		// Only taskId is sent; the reply to request 15 deletes the local row and reschedules
		// alarms.
		Map<String, Object> map = new HashMap<String, Object>();

		map.put("taskId", taskId);
		IpHttpManager httpRequest = new IpHttpManager(this, mHandler, this);
		httpRequest.httpRequest(15, map);
	}

	/**
	 * 
	 * @Title: showDateDialog
	 * @Description: 自定义日历控件
	 * @return void
	 */
	public void showDateDialog(String date) {
		View dialogView = LayoutInflater.from(this).inflate(
				R.layout.dialog_date_dialog_new, null);
		Button closeButton = (Button) dialogView
				.findViewById(R.id.btn_dialog_ok);
		Button tv_cancel = (Button) dialogView
				.findViewById(R.id.btn_dialog_cancel);
		final DateDialog dateDialog = (DateDialog) dialogView
				.findViewById(R.id.dialog_date);
		try {
			// The picker takes yyyy-MM-dd, so the displayed format1 text is converted first; text
			// that fails to parse skips setting the picker's date.
			dateDialog.setDate(format.format(format1.parse(date)));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		final Dialog dialog = new Dialog(this, R.style.EdiTextDialog);
		dialog.setContentView(dialogView);
		// Not cancelable, so the back key does not close it; only the button listeners can.
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Zero offsets with centre gravity place the dialog in the middle of the screen.
		lp.x = 0;
		lp.y = 0;
		window.setGravity(Gravity.CENTER);
		window.setAttributes(lp);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				try {
					// Confirm updates selectData in yyyy-MM-dd form, the displayed date and the
					// weekday; the time fields are untouched.
					Date da = format.parse(dateDialog.getDate());
					selectData = format.format(da);// 选择日期后格式，最终添加新的日程传递到后台的格式
					text_date.setText(format1.format(da));
					text_week.setText("星期"
							+ MonthCalendar.getInstance().weekdayName(
									da.getDay()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
		tv_cancel.setOnClickListener(new DateDialogCancelListener(this, dialog));
		dialog.show();
	}

	/***
	 * 时间控件
	 * 
	 * @param time
	 */
	public void showTimeDialog(String time) {
		View dialogView = LayoutInflater.from(this).inflate(
				R.layout.dialog_time_new, null);
		Button closeButton = (Button) dialogView
				.findViewById(R.id.btn_dialog_ok);
		Button tv_cancel = (Button) dialogView
				.findViewById(R.id.btn_dialog_cancel);
		final TimeDialog dialog_time = (TimeDialog) dialogView
				.findViewById(R.id.dialog_time);
		// The picker gets the displayed HH:mm text as is; confirm and cancel handling live in the
		// listener classes.
		dialog_time.setTime(time);
		final Dialog dialog = new Dialog(this, R.style.EdiTextDialog);
		dialog.setContentView(dialogView);
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = 0;
		window.setGravity(Gravity.CENTER);
		window.setAttributes(lp);
		closeButton.setOnClickListener(new TimeDialogConfirmListener(this, dialog, dialog_time));
		tv_cancel.setOnClickListener(new TimeDialogCancelListener(this, dialog));
		dialog.show();
	}

	/***
	 * 全部控件
	 * 
	 * @param date
	 * @param time
	 */
	@SuppressLint("SimpleDateFormat")
	private void showAllTime(String date, String time) {
		View dialogView = LayoutInflater.from(this).inflate(
				R.layout.dialog_all, null);
		Button closeButton = (Button) dialogView
				.findViewById(R.id.btn_dialog_ok);
		Button tv_cancel = (Button) dialogView
				.findViewById(R.id.btn_dialog_cancel);
		final DateDialogNew alldialogdate = (DateDialogNew) dialogView
				.findViewById(R.id.dialog_date);
		final TimeDialogNew alldialogtime = (TimeDialogNew) dialogView
				.findViewById(R.id.dialog_time);
		try {
			// Non-empty rDate and rTime win over the passed arguments; only when rDate is null or
			// empty is the date argument converted from format1 to yyyy-MM-dd.
			if (rDate != null && !"".equals(rDate)) {
				alldialogdate.setDate(rDate);
			} else {
				alldialogdate.setDate(format.format(format1.parse(date)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (rTime != null && !"".equals(rTime)) {
			alldialogtime.setTime(rTime);
		} else {
			alldialogtime.setTime(time);
		}
		final Dialog dialog = new Dialog(this, R.style.EdiTextDialog);
		dialog.setContentView(dialogView);
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = 0;
		window.setGravity(Gravity.CENTER);
		window.setAttributes(lp);
		closeButton.setOnClickListener(new ReminderTimeConfirmListener(this, dialog, alldialogdate, alldialogtime));
		tv_cancel.setOnClickListener(new ReminderTimeCancelListener(this, dialog));
		dialog.show();
	}

	/**
	 * Each local change to the ring table is followed by scheduleAlarms so scheduled alarms match
	 * the stored rows.
	 */
	private void parseAddSpTime(RingTime ring) {
		SQLiteRing sqlite = SQLiteRing.getInstance(this);
		sqlite.insertSql(ring);
		showRing();
	}

	private void parseUpdateSpTime(RingTime ring) {
		SQLiteRing sqlite = SQLiteRing.getInstance(this);
		sqlite.updateSql(ring);
		showRing();
	}

	private void parseDelSpTime() {
		SQLiteRing sqlite = SQLiteRing.getInstance(this);
		sqlite.deleteSql(taskId);
		showRing();
	}

	private void showRing() {
		AlarmScheduler scheduler = new AlarmScheduler(this);
		scheduler.scheduleAlarms();
	}

	private void showDelDialog() {
		ConfirmTipDialog dialog = ConfirmTipDialog.newInstance("确认",
				"是否确认删除该提醒", "取消", "确定");
		dialog.setPrimaryCallback(new DeleteConfirmCallback(this));
		dialog.show(getSupportFragmentManager(), "tag");

	}

	/**
	 * 
	 * @Title: setJSONArray
	 * @Description: 设置成要上传后台的数据格是
	 * @return String
	 */
	private String setJSONArray() {
		JSONObject jsonObjectRing = new JSONObject();
		// Resets the shared jsonArrayRing field, so it always holds the entries of the last
		// serialized list.
		jsonArrayRing = new JSONArray();
		try {
			for (int i = 0; i < listRingTime.size(); i++) {
				JSONObject jsonObject1 = new JSONObject();
				jsonObject1.put("reminddata", listRingTime.get(i)
						.getRemindTime());
				// Every entry takes the current text of edit_content, not the entry's own content.
				jsonObject1.put("remindcontent", edit_content.getText()
						.toString());
				jsonObject1.put("remindisremind", listRingTime.get(i)
						.getRemindFlagNew());
				jsonArrayRing.put(jsonObject1);
			}
			jsonObjectRing.put("temparray", jsonArrayRing);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// On a JSON error the partly built object is still returned; an empty list gives an object
		// with an empty "temparray".
		return jsonObjectRing.toString();

	}

	/**
	 * 
	 * @Title: checkExitsRing
	 * @Description: 验证提醒跟数据库是否存在相同的时间
	 * @param timeString
	 * @return boolean
	 */
	final boolean checkExitsRing(String timeString) {
		boolean isSave = true;
		try {
			for (int i = 0; i < listRingTime.size(); i++) {
				// Both strings are read with yyyy-MM-dd HH:mm, so matching is to the minute: times
				// ending 10:15:00 and 10:15:59 compare equal because parsing stops after the
				// minutes.
				long pd1 = formatTime2.parse(timeString).getTime();
				long pd2 = formatTime2.parse(listRingTime.get(i).getRemindTime())
						.getTime();
				// Stops at the first match, shows one toast and returns false; a parse error ends
				// the loop and returns the value reached so far.
				if (pd1 == pd2) {
					isSave = false;
					Toast.makeText(this, "当前时间提醒已经存在", Toast.LENGTH_LONG)
							.show();
					break;
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return isSave;
	}

	/**
	 * 
	 * @Title: sortRingTime
	 * @Description: 对添加的数据进行排序
	 */
	final void sortRingTime() {
		RingTimeComparator ringTimeComparator = new RingTimeComparator("asc");
		// Sorts the list in place in the comparator's ascending order, then prints each remind
		// time to standard error.
		Collections.sort(listRingTime, ringTimeComparator);
		for (int i = 0; i < listRingTime.size(); i++) {
			System.err.println(listRingTime.get(i).getRemindTime());
		}
	}

	float x = 0, y = 0;
	float upx, upy;

	private PopupWindow makeNewPopupWindow() {
		// 外部的View
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.text_popup_window, null);
		// 实例化PopupWindow
		PopupWindow window = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		// The popup lists every reminder option with a footer below; item clicks and footer clicks
		// go to listener classes that receive this activity and the window.
		window.setContentView(contentView);
		ListView listView = (ListView) contentView
				.findViewById(R.id.listview_popup_main);
		View footerView = LayoutInflater.from(this).inflate(
				R.layout.popup_main_footer, null);
		TextView text_newRemind = (TextView) footerView
				.findViewById(R.id.text_newremind);
		listView.addFooterView(footerView);
		List<ReminderOption> mReminderOptions = ReminderOptions.getInstance()
				.getReminderOptions();
		TextItemAdapter arrayAdapter = new TextItemAdapter(this,
				mReminderOptions);
		listView.setAdapter(arrayAdapter);
		listView.setOnItemClickListener(new ReminderOptionClickListener(this, window));
		text_newRemind.setOnClickListener(new ReminderPopupCancelListener(this, window));

		// 需要设置一下此参数，点击外边可消失
		window.setFocusable(true);
		window.setTouchable(true);
		// 设置点击窗口外边窗口消失
		window.setOutsideTouchable(true);
		window.setWidth(LayoutParams.MATCH_PARENT);
		// Height is narrowed to WRAP_CONTENT after the constructor's MATCH_PARENT, while the width
		// stays full.
		window.setHeight(LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.anim_fade);
		window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// This BitmapDrawable replaces the translucent ColorDrawable set just above; a non-null
		// background is what lets outside touches dismiss a PopupWindow on older platform
		// versions.
		window.setBackgroundDrawable(new BitmapDrawable());
		// Anchored at the centre of the calendar_edit_layout root view.
		window.showAtLocation(
				(View) CalendarEditActivity.this
						.findViewById(R.id.calendar_edit_layout), Gravity.CENTER, 0,
				0);

		return window;
	}
	
	/**
	 * 
	 * @Title: checkTimeLastNow
	 * @Description: 验证当前选择时间是否大于当前时间跟提醒时间之和
	 * @return boolean
	 */
	final boolean checkTimeLastNow () {
		// Uses the same shift as the save step, so it checks the moment the reminder would fire
		// rather than the selected time itself.
		String last = DateUtil.shiftTime(selectData + " "
				+ selectTime + ":00", preRemindTime);
		boolean isSave = true;
		try {
			long pd = formatter.parse(last).getTime();
			// A moment equal to now is accepted; only a strictly earlier one is refused with a
			// toast, and a parse failure also returns true.
			if (pd < new Date().getTime()) {
				isSave = false;
				Toast.makeText(this, "提醒时间不能小于当前时间", Toast.LENGTH_LONG).show();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return isSave;
	}
}
