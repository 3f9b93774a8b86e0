/*
 * Shows a month calendar inside a three-page ViewFlipper, a seven-day header, three tabs (my
 * schedule, public activities, history on this day) and a list of the selected day's entries. The
 * shared state is the month in MonthCalendar's static todayYear and todayMonth, the selected day
 * in currentDate and the active tab in flagCalendar. Each request goes out through IpHttpManager
 * with a numeric code, and its result comes back in onPostHandle under that same code. A month
 * load (code 20) marks the grid cells and then always asks for the selected day's list for the
 * current tab. A real-name state of "2" hides the add button, shows a tips bar and blocks day
 * selection and list taps.
 */
package com.ixlavik.intelligenceportal.activity.my.calendar;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter.common.CalendarGridAdapter;
import com.ixlavik.intelligenceportal.adapter.common.MyActivityAdapter;
import com.ixlavik.intelligenceportal.adapter.common.HistoryTodayAdapter;
import com.ixlavik.intelligenceportal.adapter.common.StringArrayAdapter;
import com.ixlavik.intelligenceportal.activity.newregister.RegisterUserActivity;
import com.ixlavik.intelligenceportal.model.my.CalendarInfo;
import com.ixlavik.intelligenceportal.model.my.MyActivityInfo;
import com.ixlavik.intelligenceportal.model.my.calendar.CommCalendarList;
import com.ixlavik.intelligenceportal.model.my.calendar.HistoryTodayList;
import com.ixlavik.intelligenceportal.model.my.calendar.MyCalendarEntity;
import com.ixlavik.intelligenceportal.model.my.calendar.MyCalendarList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.calendar.CalendarGridView;
import com.ixlavik.intelligenceportal.utils.calendar.ReminderOptions;
import com.ixlavik.intelligenceportal.utils.calendar.MonthCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens for clicks on buttons and tabs, for touches on the calendar grids (forwarded to a
 * GestureDetector) and for item clicks on the list.
 */
public class CalendarActivity extends BaseActivity implements View.OnTouchListener,
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageButton btn_left, btn_calendar_left, btn_calendar_right,
			btn_plus, btn_yuyin;
	private TextView text_title, text_curDate, text_today;
	GridView grid_calendar;
	private GridView grid_week;
	private GridView firstGridView;
	private GridView lastGridView;
	private Animation slideLeftIn;
	private Animation slideLeftOut;
	private Animation slideRightIn;
	private Animation slideRightOut;
	private ViewFlipper viewFlipper;
	private LinearLayout linear_mycalendar, linear_publicactivity,
			linear_historytoday;
	private RelativeLayout linear_bottom_tips;
	private ImageView img_mycalendar_line, img_publicactivity_line,
			img_historytoday_line;
	private Button btn_register;
	private ListView listView_activity;
	private StringArrayAdapter weekAdapter;
	private ImageView img_sample;

	/**
	 * Cells of the month before and the month after, built once in CreateGirdView for the two side
	 * pages of the flipper.
	 */
	private List<CalendarInfo> pre_cal_info;
	private List<CalendarInfo> next_cal_info;
	private CalendarGridAdapter preAdapter;
	private CalendarGridAdapter nextAdapter;
	/**
	 * Cells of the displayed month. Selection (isChoose) and the plan and public marks (isPlan,
	 * isCom) are written straight into these objects, and the adapter is rebuilt over them after
	 * each change.
	 */
	List<CalendarInfo> list_cal_info;
	private List<MyActivityInfo> list_activiy_info;

	/**
	 * Adapter for grid_calendar, replaced with a new instance every time list_cal_info changes
	 * rather than notified.
	 */
	CalendarGridAdapter calendarAdapter;
	private MyActivityAdapter myActivityAdapter;

	/**
	 * 当前选中的日期
	 */
	String currentDate;

	/**
	 * Reused as the id of the flipper and of all three month grids.
	 */
	private static final int CAL_LAYOUT_ID = 0x37;// 日历翻页组件及各月表格的布局id
	private PopupWindow windowActivity;
	/**
	 * Set to false before each flip by showRightToLeft and showLeftToRight.
	 */
	Boolean isTRMove;

	/**
	 * 翻页方向的字符串，"next"表示显示下一个月，"pre"表示显示上一个月
	 */
	String strTRMove;
	/**
	 * Possible values of strTRMove.
	 */
	private final String strNext = "next", strPre = "pre";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initRes must run first because it sets currentDate, and list_cal_info must be built
		// before initCalendarRes because CreateGirdView gives it to the centre grid's adapter.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);
		initRes();
		list_cal_info = MonthCalendar.getInstance().buildCurrentMonth();
		// The header shows the month held in MonthCalendar's todayYear and todayMonth, which the
		// page-flip methods change.
		text_curDate.setText(MonthCalendar.getInstance().todayYear + "年"
				+ MonthCalendar.getInstance().todayMonth + "月");
		initCalendarRes();
	}

	/**
	 * 初始化资源
	 */
	private void initRes() {
		btn_left = (ImageButton) findViewById(R.id.btn_top_left);
		text_title = (TextView) findViewById(R.id.title);

		btn_plus = (ImageButton) findViewById(R.id.btn_top_plus);
		btn_yuyin = (ImageButton) findViewById(R.id.btn_top_yuyin);
		text_curDate = (TextView) findViewById(R.id.textView_curDate);
		btn_calendar_left = (ImageButton) findViewById(R.id.btn_calendar_left);
		btn_calendar_right = (ImageButton) findViewById(R.id.btn_calendar_right);

		text_title.setText(getResources().getString(R.string.calendar));
		linear_mycalendar = (LinearLayout) findViewById(R.id.linear_mycalendar);
		img_mycalendar_line = (ImageView) findViewById(R.id.img_mycalendar_line);

		linear_publicactivity = (LinearLayout) findViewById(R.id.linear_publicactivity);
		img_publicactivity_line = (ImageView) findViewById(R.id.img_publicactivity_line);
		listView_activity = (ListView) findViewById(R.id.listView_activity);
		linear_bottom_tips = (RelativeLayout) findViewById(R.id.linear_bottom_tips);
		btn_register = (Button) findViewById(R.id.btn_register);
		img_sample = (ImageView) findViewById(R.id.imageView_sample);

		linear_historytoday = (LinearLayout) findViewById(R.id.linear_historytoday);
		img_historytoday_line = (ImageView) findViewById(R.id.img_historytoday_line);
		text_today = (TextView) findViewById(R.id.textView_today);
		grid_week = (GridView) findViewById(R.id.gridView_week);
		// Called only for its side effect; the returned instance is not kept.
		ReminderOptions.getInstance();
		String[] strWeek = { "周日", "周一", "周二", "周三", "周四", "周五",
				"周六" };
		weekAdapter = new StringArrayAdapter(this, strWeek);
		grid_week.setAdapter(weekAdapter);
		// Starts on the my-schedule tab, matching the request that the first month load chains
		// into.
		flagCalendar = 0;
		try {
			// The unpadded "year-month-day" string is parsed with yyyy-MM-dd and reformatted with
			// a zero time, so month 3, day 5 becomes "...-03-05 00:00:00". On a parse failure
			// currentDate stays null.
			currentDate = formatDate.format(formatDate1.parse(MonthCalendar
					.getInstance().getCurrentYear()
					+ "-"
					+ MonthCalendar.getInstance().getCurrentMonth()
					+ "-"
					+ MonthCalendar.getInstance().getCurrentDay()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// In real-name state "2" the add button is hidden and the tips bar and sample image are
		// shown instead.
		if ("2".equals(IpApplication.getInstance().getRealNameState())) {
			btn_plus.setVisibility(View.GONE);
			linear_bottom_tips.setVisibility(View.VISIBLE);
			img_sample.setVisibility(View.VISIBLE);
		}
		btn_plus.setOnClickListener(this);
		btn_yuyin.setVisibility(View.GONE);
		btn_calendar_left.setOnClickListener(this);
		btn_calendar_right.setOnClickListener(this);
		linear_mycalendar.setOnClickListener(this);
		linear_publicactivity.setOnClickListener(this);
		linear_historytoday.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		listView_activity.setOnItemClickListener(this);
		btn_register.setOnClickListener(this);
		text_today.setOnClickListener(this);
	}

	/**
	 * Rebuilds the centre grid for the current month and resets the header. It does not touch the
	 * side pages or currentDate.
	 */
	private void loadCalendar() {
		list_cal_info = MonthCalendar.getInstance().buildCurrentMonth();
		text_curDate.setText(MonthCalendar.getInstance().todayYear + "年"
				+ MonthCalendar.getInstance().todayMonth + "月");
		calendarAdapter = new CalendarGridAdapter(this, list_cal_info);
		grid_calendar.setAdapter(calendarAdapter);
	}

	/**
	 * 加载我的日程
	 * 
	 * @param myCalendarList
	 */
	private void loadListView(MyCalendarList myCalendarList) {
		// A fresh list is created so an earlier tab's entries are never shown with these.
		list_activiy_info = new ArrayList<MyActivityInfo>();
		try {
			List<MyCalendarEntity> entityList = myCalendarList
					.getMyCalendarList();
			// Any parse failure ends the loop, and only the entries converted before it are shown.
			// Each row's time is the HH:mm part of createTime.
			for (int i = 0; i < entityList.size(); i++) {

				Date createdAt = format.parse(entityList.get(i).getCreateTime());
				MyActivityInfo myActivityInfo = new MyActivityInfo();

				myActivityInfo.setTaskId(entityList.get(i).getTaskId());
				myActivityInfo.setTime(format1.format(createdAt));
				myActivityInfo.setContent(entityList.get(i).getTaskName());
				myActivityInfo.setRing(entityList.get(i).getRemindFlag());

				list_activiy_info.add(myActivityInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The false flag marks these rows as personal entries, and the public overload passes
		// true.
		myActivityAdapter = new MyActivityAdapter(this, list_activiy_info,
				false);

		listView_activity.setAdapter(myActivityAdapter);
	}

	/**
	 * 加载公共日程
	 * 
	 * @param commCalendarList
	 */
	private void loadListView(CommCalendarList commCalendarList) {
		// Same conversion as the personal overload, with the start and end times also parsed and
		// reformatted to yyyy-MM-dd HH:mm.
		list_activiy_info = new ArrayList<MyActivityInfo>();
		try {
			List<MyCalendarEntity> entityList = commCalendarList
					.getCommCalendarList();
			for (int i = 0; i < entityList.size(); i++) {

				Date createdAt = format.parse(entityList.get(i).getCreateTime());
				Date startsAt = format.parse(entityList.get(i).getStartTime());
				Date endsAt = format.parse(entityList.get(i).getEndTime());
				MyActivityInfo myActivityInfo = new MyActivityInfo();

				myActivityInfo.setTaskId(entityList.get(i).getTaskId());
				myActivityInfo.setTime(format1.format(createdAt));
				myActivityInfo.setStartTime(format.format(startsAt));
				myActivityInfo.setEndTime(format.format(endsAt));
				myActivityInfo.setContent(entityList.get(i).getTaskName());
				myActivityInfo.setRing(entityList.get(i).getRemindFlag());

				list_activiy_info.add(myActivityInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		myActivityAdapter = new MyActivityAdapter(this, list_activiy_info, true);

		listView_activity.setAdapter(myActivityAdapter);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Opens the real-name registration screen.
		case R.id.btn_register:
			// 实名认证
			Intent intent = new Intent(this, RegisterUserActivity.class);
			startActivity(intent);
			break;
		// Jumps back to the current month, clears any cell selection, resets currentDate to the
		// current day and then reloads the month marks and the list for the active tab.
		case R.id.textView_today:
			list_cal_info = MonthCalendar.getInstance().buildCurrentMonth();
			int size = list_cal_info.size();
			for (int i = 0; i < size; i++) {
				list_cal_info.get(i).setIsChoose("0");
			}
			try {
				currentDate = formatDate.format(formatDate1.parse(MonthCalendar
						.getInstance().getCurrentYear()
						+ "-"
						+ MonthCalendar.getInstance().getCurrentMonth()
						+ "-"
						+ MonthCalendar.getInstance().getCurrentDay()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			calendarAdapter = new CalendarGridAdapter(this, list_cal_info);
			grid_calendar.setAdapter(calendarAdapter);
			text_curDate.setText(MonthCalendar.getInstance().todayYear + "年"
					+ MonthCalendar.getInstance().todayMonth + "月");
			// Month request (code 20). Its handler sends a day request for the active tab again
			// when it returns.
			sendMyCalendarByMonth();
			if (flagCalendar == 0) {
				sendMyCalendarByDay(currentDate);
			} else if (flagCalendar == 1) {
				sendQueryCommCalTaskByDay(currentDate);
			} else {
				SendQueryHistiryTodayByDay();
			}
			break;
		// Opens the editor in add mode, prefilled with the selected day in yyyy-MM-dd HH:mm:ss.
		case R.id.btn_top_plus:
			Intent i = new Intent(this, CalendarEditActivity.class);
			i.putExtra("flag", "add");
			i.putExtra("currentDate", currentDate);
			startActivity(i);
			break;

		case R.id.btn_calendar_left:
			showLeftToRight();
			break;
		case R.id.btn_calendar_right:
			showRightToLeft();
			break;
		// Each tab moves the underline to itself, stores its number in flagCalendar and loads that
		// tab's list for the selected day.
		case R.id.linear_mycalendar:
			img_mycalendar_line.setVisibility(View.VISIBLE);
			img_publicactivity_line.setVisibility(View.GONE);
			img_historytoday_line.setVisibility(View.GONE);
			flagCalendar = 0;
			sendMyCalendarByDay(currentDate);
			break;
		case R.id.linear_publicactivity:
			img_mycalendar_line.setVisibility(View.GONE);
			img_publicactivity_line.setVisibility(View.VISIBLE);
			img_historytoday_line.setVisibility(View.GONE);
			flagCalendar = 1;
			sendQueryCommCalTaskByDay(currentDate);
			break;
		// The history tab's request takes its date from currentDate and no argument.
		case R.id.linear_historytoday:
			img_mycalendar_line.setVisibility(View.GONE);
			img_publicactivity_line.setVisibility(View.GONE);
			img_historytoday_line.setVisibility(View.VISIBLE);
			flagCalendar = 2;
			SendQueryHistiryTodayByDay();
			break;
		case R.id.btn_top_left:
			finish();
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int idd = parent.getId();
		switch (idd) {
		// Only cells of the displayed month can be selected, and only outside real-name state "2".
		// The selected cell gets isChoose "1" and every other cell gets "0".
		case R.id.gridview:
			if ("1".equals(list_cal_info.get(position).getIsCurMon())
					&& (!"2".equals(IpApplication
							.getInstance().getRealNameState()))) { // 是本月的日期
				int size = list_cal_info.size();
				for (int i = 0; i < size; i++) {
					if (i == position)
						list_cal_info.get(i).setIsChoose("1");
					else
						list_cal_info.get(i).setIsChoose("0");
				}
				CalendarInfo calendarInfo = list_cal_info.get(position);
				try {
					currentDate = formatDate.format(formatDate1
							.parse(calendarInfo.getYear() + "-"
									+ calendarInfo.getMonth() + "-"
									+ calendarInfo.getDay()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				calendarAdapter = new CalendarGridAdapter(this, list_cal_info);
				grid_calendar.setAdapter(calendarAdapter);
				if (flagCalendar == 0) {
					sendMyCalendarByDay(currentDate);
				} else if (flagCalendar == 1) {
					sendQueryCommCalTaskByDay(currentDate);
				} else {
					SendQueryHistiryTodayByDay();
				}
			}
			break;
		// Ignored on an empty list or in state "2". Tab 0 opens the editor for the task, tab 1
		// requests its details (code 16, which opens CommActivity when the response arrives), and
		// tab 2 does nothing.
		case R.id.listView_activity:
			if (list_activiy_info == null || list_activiy_info.size() == 0
					|| "2".equals(IpApplication
							.getInstance().getRealNameState()))
				break;
			if (flagCalendar == 0) {
				Intent i = new Intent(this, CalendarEditActivity.class);
				i.putExtra("taskID", list_activiy_info.get(position)
						.getTaskId());
				i.putExtra("flag", "edit");
				startActivity(i);
			} else if (flagCalendar == 1) {
				sendQueryCommonTaskDetai(list_activiy_info.get(position)
						.getTaskId());
			}
			break;
		}

	}

	/**
	 * 创建弹出窗口
	 */
	private PopupWindow makePopupWindow(MyCalendarEntity entity) {

		// Inflates a full-screen, focusable popup with the public event's title, time, content,
		// phone and address.
		LayoutInflater mInflater = LayoutInflater.from(this);
		View view = mInflater.inflate(R.layout.window_public_calendar, null);
		PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);

		window.setContentView(view);

		ImageButton imgBtn = (ImageButton) view
				.findViewById(R.id.btn_window_close);
		TextView text_title = (TextView) view.findViewById(R.id.title);
		TextView text_time = (TextView) view.findViewById(R.id.textView_time);
		TextView text_content = (TextView) view
				.findViewById(R.id.textView_content);
		TextView text_phone = (TextView) view.findViewById(R.id.textView_phone);
		TextView text_addr = (TextView) view.findViewById(R.id.textView_addr);
		Button btn = (Button) view.findViewById(R.id.btn_cal);
		RelativeLayout relative_top = (RelativeLayout) view
				.findViewById(R.id.top);
		try {
			Date date = format.parse(entity.getCreateTime());
			Date startDate = format.parse(entity.getStartTime());
			Date endDate = format.parse(entity.getEndTime());
			// This rewrites the entity in place. createTime gains seconds, and start and end are
			// round-tripped through format to a uniform pattern. The same entity is later handed
			// to AddToMyCalendarListener.
			entity.setCreateTime(formatDate.format(date));
			entity.setStartTime(format.format(startDate));
			entity.setEndTime(format.format(endDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The labels show the values as rewritten above, or the raw strings if parsing failed.
		text_title.setText(entity.getTaskName());
		text_time.setText(entity.getStartTime() + " - " + entity.getEndTime());
		text_content.setText(entity.getTaskContent());
		text_phone.setText(entity.getTelphone());
		text_addr.setText(entity.getAddress());

		imgBtn.setOnClickListener(new EventPopupCloseListener(this, window));

		// An event whose start is already past gets no add button and the plain title background.
		// A future one shows the button on a blue title bar.
		Date currentDate;
		try {
			currentDate = format.parse(entity.getStartTime());
			if (currentDate.getTime() < new Date().getTime()) {
				btn.setVisibility(View.GONE);
				relative_top.setBackgroundResource(R.drawable.bg_window_title);
			} else {
				btn.setVisibility(View.VISIBLE);
				relative_top
						.setBackgroundResource(R.drawable.bg_window_title_blue);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The listener gets the same entity object, carrying the reformatted times.
		btn.setOnClickListener(new AddToMyCalendarListener(this, window, entity));
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(true);
		// A background drawable is set so that outside touches can close the popup on platform
		// versions that require one.
		window.setBackgroundDrawable(new BitmapDrawable());

		// Centred over the activity's root layout, then returned to the caller.
		window.showAtLocation((View) findViewById(R.id.relative_main), Gravity.CENTER,
				0, 0);
		return window;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the front, for example after the editor closes, so the month
		// marks and the day list are reloaded.
		sendMyCalendarByMonth();
	}

	@Override
	protected void onPostHandle(int flag, Object msg, boolean isSuccess,
			int messageFlag) {
		super.onPostHandle(flag, msg, isSuccess, messageFlag);
		// The progress dialog is closed for every response, failed ones included, before any
		// result is handled.
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (isSuccess) {
			switch (flag) {
			// Month marks. Every cell's isPlan and isCom is first reset to "0", so marks from an
			// earlier load or month never remain.
			case 20:
				// 获取我的指定月份记录
				boolean isReal = "2".equals(IpApplication
						.getInstance().getRealNameState());
				MyCalendarList myCalendarList = (MyCalendarList) msg;
				try {
					List<MyCalendarEntity> myCalendarEntityList = myCalendarList
							.getMyCalendarList();
					MyCalendarEntity calendarEntity;
					for (int i = 0; i < list_cal_info.size(); i++) {
						list_cal_info.get(i).setIsPlan("0");
						list_cal_info.get(i).setIsCom("0");
					}
					if (!isReal) {
						for (int i = 0; i < myCalendarEntityList.size(); i++) {
							calendarEntity = myCalendarEntityList.get(i);

							// Only month and day are compared, not year. A createTime whose date
							// part has month 03 and day 05 yields "3" and "5", which must match
							// the cell's unpadded strings.
							String entryMonth = formatDate1.parse(
									calendarEntity.getCreateTime()).getMonth()
									+ 1
									+ "";
							String entryDay = formatDate1.parse(
									calendarEntity.getCreateTime()).getDate()
									+ "";
							for (int j = 0; j < list_cal_info.size(); j++) {
								if (entryMonth.equals(list_cal_info.get(j).getMonth())
										&& entryDay.equals(list_cal_info.get(j)
												.getDay())) {
									if ("1".equals(calendarEntity
											.getHavMyTask())) {
										list_cal_info.get(j).setIsPlan("1");
									}
									if ("1".equals(calendarEntity
											.getHavComTask())) {
										list_cal_info.get(j).setIsCom("1");
									}
								}
							}
						}
					}
					else {
						// In real-name state "2" the server data is ignored and only today's cell
						// is marked as planned.
						for (int i = 0; i < list_cal_info.size(); i++) {
							if ("1".equals(list_cal_info.get(i).getIsToday())) {
								list_cal_info.get(i).setIsPlan("1");
							}
						}
					}
					calendarAdapter = new CalendarGridAdapter(this,
							list_cal_info);
					grid_calendar.setAdapter(calendarAdapter);
					// Chains into the day list for the active tab once the marks are drawn.
					if (flagCalendar == 0) {
						sendMyCalendarByDay(currentDate);
					} else if (1 == flagCalendar) {
						sendQueryCommCalTaskByDay(currentDate);
					} else {
						SendQueryHistiryTodayByDay();
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;
			// Public task details arrive here and are passed to CommActivity as a Serializable or
			// Parcelable extra.
			case 16:
				MyCalendarEntity myCalendarEntity = (MyCalendarEntity) msg;
				Intent iIntent = new Intent(this, CommActivity.class);
				iIntent.putExtra("MyCalendarEntity", myCalendarEntity);
				startActivity(iIntent);
				break;
			case 18:
				// 公共日程转自己的日程
				windowActivity.dismiss();
				break;
			// Personal entries for the selected day.
			case 21:
				loadListView((MyCalendarList) msg);
				break;
			// Public entries for the selected day.
			case 17:
				// 公共日程
				CommCalendarList commCalendarList = (CommCalendarList) msg;

				loadListView(commCalendarList);

				break;

			// History-on-this-day entries replace the list adapter directly, so list taps in this
			// tab find list_activiy_info still holding the previous tab's rows.
			case 1000008:
				HistoryTodayList historyTodayList = (HistoryTodayList) msg;
				HistoryTodayAdapter historyTodayAdapter = new HistoryTodayAdapter(
						this, historyTodayList.getHistoryTodayList());
				listView_activity.setAdapter(historyTodayAdapter);
				break;
			}
		}
	}

	/**
	 * 标识当前是我的日程还是公共日程 0代表我的，1代表公共日程，2 代表历史上的今天
	 */
	int flagCalendar;
	/**
	 * Fling limits in pixels and pixels per second. A swipe must travel over 120 horizontally,
	 * stay within 250 vertically and move faster than 200.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	/**
	 * currentDate is always held in this pattern, with seconds.
	 */
	SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Used to parse unpadded year-month-day strings built from calendar cells.
	 */
	SimpleDateFormat formatDate1 = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Pattern used to parse and display event create, start and end times.
	 */
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");

	/**
	 * Pattern for the month-day value sent with the history query.
	 */
	SimpleDateFormat format2 = new SimpleDateFormat("MM-dd");

	private void sendMyCalendarByMonth() {
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, String> map = new HashMap<String, String>();
		// Pads the month to two digits and asks for the month starting at its first day, at
		// midnight. Month 3 of year Y becomes "Y-03-01 00:00:00".
		int flagMonth = MonthCalendar.getInstance().todayMonth;
		String fragMon = null;
		if (flagMonth < 10)
			fragMon = "0" + flagMonth;
		else
			fragMon = flagMonth + "";
		String monthStart = MonthCalendar.getInstance().todayYear + "-" + fragMon
				+ "-01 00:00:00";
		map.put("currDate", monthStart);
		// A new manager is made for each request. Results come back through mHandler into
		// onPostHandle under code 20.
		IpHttpManager ipHttpManager = new IpHttpManager(this, mHandler, this);
		ipHttpManager.httpRequest(20, map);
	}

	/**
	 * 根据日期获取我的日程
	 */
	final void sendMyCalendarByDay(String dateStr) {
		// Personal entries for one day (code 21). dateStr is expected in yyyy-MM-dd HH:mm:ss.
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("currDate", dateStr);
		IpHttpManager ipHttpManager = new IpHttpManager(this, mHandler, this);
		ipHttpManager.httpRequest(21, map);
	}

	/**
	 * 查询公共日程
	 */
	final void sendQueryCommCalTaskByDay(String strCurday) {
		// Public entries for one day (code 17), in the same date format.
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("currDate", strCurday);
		IpHttpManager ipHttpManager = new IpHttpManager(this, mHandler, this);
		ipHttpManager.httpRequest(17, map);
	}

	/**
	 * Details of one public task (code 16).
	 */
	private void sendQueryCommonTaskDetai(String taskID) {
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("taskId", taskID);
		IpHttpManager ipHttpManager = new IpHttpManager(this, mHandler, this);
		ipHttpManager.httpRequest(16, map);
	}

	/**
	 * 将公共日程转自己的日程
	 * 
	 * @param taskID
	 * @param createTime
	 */
	private void sendChangeCommToMyCal(String taskID, String createTime) {
		// Asks to copy a public task into the user's own schedule (code 18). The handler for that
		// code dismisses windowActivity.
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, String> map = new HashMap<String, String>();

		map.put("taskId", taskID);
		map.put("createTime", createTime);
		IpHttpManager ipHttpManager = new IpHttpManager(this, mHandler, this);
		ipHttpManager.httpRequest(18, map);
	}

	/**
	 * 查询历史上的今天
	 */
	final void SendQueryHistiryTodayByDay() {
		// Sends only the month and day of currentDate (MM-dd). If currentDate cannot be parsed,
		// the request still goes out with no hisdate entry.
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, String> map = new HashMap<String, String>();
		try {
			map.put("hisdate",
					format2.format(formatDate.parse(currentDate)).toString());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		IpHttpManager ipHttpManager = new IpHttpManager(this, mHandler, this);
		ipHttpManager.httpRequest(1000008, map);
	}

	/**
	 * One listener instance is shared by all four slide animations.
	 */
	Animation.AnimationListener animationListener = new MonthSwitchAnimationListener(this);

	/**
	 * 初始化日历用到的资源、组件等
	 */
	private void initCalendarRes() {
		// The flipper is added under this layout at runtime, not declared in XML.
		mCalendarMainLayout = (RelativeLayout) findViewById(R.id.relative_calendar_main);// 获取日历主界面布局
		generateContetView(mCalendarMainLayout);// 初始化日历布局
		slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
		slideLeftOut = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
		slideRightIn = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
		slideRightOut = AnimationUtils
				.loadAnimation(this, R.anim.push_right_out);

		slideLeftIn.setAnimationListener(animationListener);
		slideLeftOut.setAnimationListener(animationListener);
		slideRightIn.setAnimationListener(animationListener);
		slideRightOut.setAnimationListener(animationListener);
		// onTouch forwards grid touches here, so the detector must exist before any grid is
		// touched.
		mGesture = new GestureDetector(this, new GestureListener());
	}

	private void generateContetView(RelativeLayout mCalendarMainLayout) {
		viewFlipper = new ViewFlipper(this);

		// The flipper and each grid share the same id.
		viewFlipper.setId(CAL_LAYOUT_ID);
		CreateGirdView();

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		mCalendarMainLayout.addView(viewFlipper, params);
	}

	final void CreateGirdView() {
		// Pages are added as current, next, previous. showNext from the current page shows the
		// next month, and showPrevious wraps round to the last child, which is the previous month.
		firstGridView = new CalendarGridView(this);

		// January's previous page is December of the year before.
		pre_cal_info = MonthCalendar.getInstance().buildMonth(
				MonthCalendar.todayMonth == 1 ? (MonthCalendar.todayYear - 1)
						: MonthCalendar.todayYear,
				MonthCalendar.todayMonth == 1 ? 12
						: (MonthCalendar.todayMonth - 1));
		preAdapter = new CalendarGridAdapter(this, pre_cal_info);
		firstGridView.setAdapter(preAdapter);
		firstGridView.setId(CAL_LAYOUT_ID);

		grid_calendar = new CalendarGridView(this);
		calendarAdapter = new CalendarGridAdapter(this, list_cal_info);
		grid_calendar.setAdapter(calendarAdapter);
		grid_calendar.setId(CAL_LAYOUT_ID);

		lastGridView = new CalendarGridView(this);

		// December's next page is January of the year after.
		next_cal_info = MonthCalendar.getInstance().buildMonth(
				MonthCalendar.todayMonth == 12 ? (MonthCalendar.todayYear + 1)
						: MonthCalendar.todayYear,
				MonthCalendar.todayMonth == 12 ? 1
						: (MonthCalendar.todayMonth + 1));
		nextAdapter = new CalendarGridAdapter(this, next_cal_info);
		lastGridView.setAdapter(nextAdapter);
		lastGridView.setId(CAL_LAYOUT_ID);

		// All three grids send touches to the shared gesture detector, which handles both swipes
		// and taps.
		grid_calendar.setOnTouchListener(this);
		firstGridView.setOnTouchListener(this);
		lastGridView.setOnTouchListener(this);

		// Clears any old pages so that repeated calls leave exactly three children.
		if (viewFlipper.getChildCount() != 0) {
			viewFlipper.removeAllViews();
		}

		viewFlipper.addView(grid_calendar);
		viewFlipper.addView(lastGridView);
		viewFlipper.addView(firstGridView);
	}

	private RelativeLayout mCalendarMainLayout;
	GestureDetector mGesture = null;

	// 前一页
	final void setPrevViewItem() {

		// Moves the static displayed month back by one, wrapping January to December of the year
		// before, rebuilds its cells, selects its last day and reloads the month.
		MonthCalendar monthCalendar = MonthCalendar.getInstance();
		if (MonthCalendar.todayMonth == 1) {
			MonthCalendar.todayMonth = 12;
			MonthCalendar.todayYear--;
		} else {
			MonthCalendar.todayMonth--;
		}

		list_cal_info = monthCalendar.buildMonth(MonthCalendar.todayYear,
				MonthCalendar.todayMonth);
		try {
			// 从后往前找本月的最后一天
			int size = 0;
			// Scans from the end of the grid to the last cell flagged as belonging to this month,
			// which skips trailing padding from the next month.
			for (int i = list_cal_info.size() - 1; i < list_cal_info.size(); i--) {
				if ("1".equals(list_cal_info.get(i).getIsCurMon())) {
					size = i;
					break;
				}
			}
			// currentDate becomes the last day of the new month at midnight, and that cell is
			// marked selected.
			currentDate = formatDate.format(formatDate1.parse(MonthCalendar
					.getInstance().todayYear
					+ "-"
					+ MonthCalendar.getInstance().todayMonth
					+ "-"
					+ list_cal_info.get(size).getDay()));
			list_cal_info.get(size).setIsChoose("1");

		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The month response then reloads the day list for the active tab.
		sendMyCalendarByMonth();
	}

	// 下一页
	final void setNextViewItem() {
		// Moves the static displayed month forward by one, wrapping December to January of the
		// year after, then selects day 01.
		MonthCalendar monthCalendar = MonthCalendar.getInstance();
		if (MonthCalendar.todayMonth == 12) {
			MonthCalendar.todayMonth = 1;
			MonthCalendar.todayYear++;
		} else {
			MonthCalendar.todayMonth++;
		}

		list_cal_info = monthCalendar.buildMonth(MonthCalendar.todayYear,
				MonthCalendar.todayMonth);
		try {
			currentDate = formatDate.format(formatDate1.parse(MonthCalendar
					.getInstance().todayYear
					+ "-"
					+ MonthCalendar.getInstance().todayMonth
					+ "-"
					+ "01"));
			// Finds the first cell of the month itself, past any leading padding from the month
			// before, so the selection matches currentDate's day 01.
			int size = 0;
			for (int i = size; i < list_cal_info.size(); i++) {
				if ("1".equals(list_cal_info.get(i).getIsCurMon())) {
					size = i;
					break;
				}
			}
			list_cal_info.get(size).setIsChoose("1");
		} catch (ParseException e) {
			e.printStackTrace();
		}

		sendMyCalendarByMonth();
	}

	/**
	 * Passes each touch to the gesture detector and returns its result.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGesture.onTouchEvent(event);
	}

	// 手势监听类
	class GestureListener extends GestureDetector.SimpleOnGestureListener {
		/**
		 * Defers to the default.
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			return super.onDown(e);
		}

		// 滑动
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Swipes are ignored while a request's progress dialog is showing.
			if (mPopupDialog != null && mPopupDialog.isShowing()) {
				return false;
			}
			// Returns true for any fling within the vertical limit, even if it was too short or
			// too slow to change the month.
			if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
				return false;
			// Finger moving left shows the next month, and moving right shows the previous one.
			if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				showRightToLeft();
			} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				showLeftToRight();
			}
			return true;
		}

		/**
		 * Works out the tapped cell from the tap point on the centre grid.
		 */
		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			int i;
			// Taps outside any cell, on padding days from other months or in real-name state "2"
			// are ignored.
			i = grid_calendar.pointToPosition((int) event.getX(), (int) event.getY());
			if (i == AdapterView.INVALID_POSITION) {
				return false;
			}
			if (!"1".equals(list_cal_info.get(i).getIsCurMon())) {
				return false;
			}
			if ("2".equals(IpApplication.getInstance().getRealNameState())) {
				return false;
			}
			// Only the tapped cell stays selected.
			for (int j = 0; j < list_cal_info.size(); j++)
				if (i == j)
					list_cal_info.get(j).setIsChoose("1");
				else
					list_cal_info.get(j).setIsChoose("0");

			CalendarInfo cellInfo = list_cal_info.get(i);

			// Builds an unpadded "year-month-day" string that formatDate1 can still parse, because
			// the number of pattern letters is ignored when parsing.
			String dateText = (new StringBuilder(String.valueOf(cellInfo.getYear()))).append("-").append(cellInfo.getMonth()).append("-").append(cellInfo.getDay()).toString();

			try {
				currentDate = formatDate.format(formatDate1.parse(dateText));
			} catch (ParseException e) {
				e.printStackTrace();
			}

			calendarAdapter = new CalendarGridAdapter(CalendarActivity.this, list_cal_info);
			grid_calendar.setAdapter(calendarAdapter);

			// Reloads the list for the active tab on the newly selected day.
			if (flagCalendar == 0) {
				sendMyCalendarByDay(currentDate);//日程列表日期提交
			} else if (flagCalendar == 1) {
				sendQueryCommCalTaskByDay(currentDate);
			} else {
				SendQueryHistiryTodayByDay();
			}

			// Returns false so the tap is not consumed.
			return false;
		}
	}

	/**
	 * The header label is taken from cell 8 of the next-month cells, which lies in the second row
	 * of the seven-column grid.
	 */
	final void showRightToLeft() {
		text_curDate
				.setText(next_cal_info.get(8).getYear()
						+ "年"
						+ next_cal_info.get(8).getMonth()
						+ "月");
		// Records the flip direction before the animations start.
		isTRMove = false;
		strTRMove = strNext;
		// Slides left, with the new page entering from the right.
		viewFlipper.setInAnimation(slideLeftIn);
		viewFlipper.setOutAnimation(slideLeftOut);
		viewFlipper.showNext();
	}

	/**
	 * Mirror of showRightToLeft, labelled from cell 8 of the previous-month cells.
	 */
	final void showLeftToRight() {
		text_curDate
				.setText(pre_cal_info.get(8).getYear()
						+ "年"
						+ pre_cal_info.get(8).getMonth()
						+ "月");
		strTRMove = strPre;
		isTRMove = false;
		// Slides right, and showPrevious wraps round to the previous-month page.
		viewFlipper.setInAnimation(slideRightIn);
		viewFlipper.setOutAnimation(slideRightOut);
		viewFlipper.showPrevious();
	}
}
