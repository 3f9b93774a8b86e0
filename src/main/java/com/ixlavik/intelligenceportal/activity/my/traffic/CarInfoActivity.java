/*
 * Shows one vehicle's details (plate, type label, bound account, inspection time) above a paged
 * list of records fetched from the server. The vehicle comes from the "entity" intent extra. When
 * that extra is absent, request 118 loads the vehicle together with its records. When it is
 * present, request 119 fetches the first page, and the tappable footer text asks for each later
 * page. Every response lands in onPostHandle, which first dismisses the shared mPopupDialog
 * progress dialog that each sender shows. When the "theone" extra is non-empty, a bottom popup
 * offers adding a vehicle or deleting this one; deleting asks for confirmation, sends request 132
 * and, on success, closes the screen.
 */
package com.ixlavik.intelligenceportal.activity.my.traffic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter.common.PeccancyAdapter;
import com.ixlavik.intelligenceportal.activity.my.MyMainFragment;
import com.ixlavik.intelligenceportal.activity.my.calendar.CalendarEditActivity;
import com.ixlavik.intelligenceportal.model.my.traffic.DriverCarEntity;
import com.ixlavik.intelligenceportal.model.my.traffic.ListPeccancyEntity;
import com.ixlavik.intelligenceportal.model.my.traffic.PeccancyEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.MessageDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarInfoActivity extends BaseActivity implements OnClickListener {
	private Intent intent;
	/**
	 * Sent as the currDate parameter of the request 118 in sendHttp; the list request uses its own
	 * literal instead.
	 */
	private String currDate = "2199-12-31 00:00:00";
	/**
	 * Sent unchanged as currNum with every request 119, first page or later.
	 */
	private String currNum = "10";
	/**
	 * Static, so it outlives this instance. It is set true on resume, and CarListActivity checks
	 * it before auto-opening this screen for a single vehicle.
	 */
	public static boolean isOpened = false;
	private ImageButton btnLeft, add_car;
	private TextView title, add_activity;
	IpHttpManager http;
	private DriverCarEntity myVehicleEntity;
	private ListView infoList;
	private PeccancyAdapter mdapater;
	private TextView vehicleNum, carType, text_balance, examinationTime;
	PopupWindow mEditPopwindow;
	private RelativeLayout no_tip;
	/**
	 * Backing list for the adapter. A 118 response replaces it, and 119 responses clear or append
	 * to it, so its last element is the paging cursor.
	 */
	private List<PeccancyEntity> list;
	/**
	 * Footer text used as a load-more trigger. It is visible only after a page that returned items
	 * and was not marked cache type 1.
	 */
	private TextView bt;
	private View moreView;
	/**
	 * Index the list scrolls to after a page is appended, namely the item count before the append.
	 */
	private int lastTag;
	/**
	 * Non-empty only when CarListActivity opened this screen for its single vehicle, and it is
	 * what enables the edit button.
	 */
	private String theone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.base_carinfo);
		intent = getIntent();
		// May be null, which switches onCreate to loading the vehicle over request 118.
		myVehicleEntity = (DriverCarEntity) intent.getSerializableExtra("entity");
		theone = intent.getStringExtra("theone");
		// Must run before any request, because iniView creates http and list.
		iniView();
		// The footer view is inflated once and reused: it is added after each non-empty page and
		// removed when tapped.
		moreView = getLayoutInflater().inflate(R.layout.keyboard_text_one, null);
		bt = (TextView) moreView.findViewById(R.id.textView1);
		bt.setVisibility(View.GONE);
		bt.setOnClickListener(this);
		setListener();

		if (myVehicleEntity == null) {
			sendHttp();
		} else {
			vehicleNum.setText(myVehicleEntity.getDriverCarId());
			carType.setText(getCarType(myVehicleEntity.getDriverCarType()));
			text_balance.setText(myVehicleEntity.getBandingAccount());
			if ("".equals(myVehicleEntity.getInspectionTime())) {
				examinationTime.setText("");
			} else {
				examinationTime.setText(myVehicleEntity.getInspectionTime());
			}
			// true marks a first-page load, so no earlier item is needed as the cursor.
			sendGetListHttp(myVehicleEntity, true);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		isOpened = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void iniView() {
		btnLeft = (ImageButton) findViewById(R.id.button_left);
		add_activity = (TextView) findViewById(R.id.add_activity);
		title = (TextView) findViewById(R.id.title);
		add_car = (ImageButton) findViewById(R.id.add_car);
		vehicleNum = (TextView) findViewById(R.id.vehicleNum);
		carType = (TextView) findViewById(R.id.carType);
		text_balance = (TextView) findViewById(R.id.text_balance);
		examinationTime = (TextView) findViewById(R.id.examinationTime);
		infoList = (ListView) findViewById(R.id.infoList);
		no_tip = (RelativeLayout) findViewById(R.id.no_tip);

		title.setText("车辆信息");
		title.setTextColor(getResources().getColor(R.color.loginTxt));
		// The edit popup is reachable only when theone is set; otherwise add_car keeps its layout
		// visibility and gets no listener.
		if (!TextUtils.isEmpty(theone)) {
			add_car.setVisibility(View.VISIBLE);
			add_car.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showEditPopwindow();
				}
			});
		}

		// The same manager carries requests 118, 119 and 132, and all their results come back
		// through mHandler to onPostHandle.
		http = new IpHttpManager(this, mHandler, this);
		list = new ArrayList<PeccancyEntity>();
	}

	private void setListener() {
		btnLeft.setOnClickListener(this);
		add_activity.setOnClickListener(this);
	}

	private void sendHttp() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("currDate", currDate);
		map.put("currNum", "");
		map.put("ownernum", "");
		map.put("isBand", "0");
		map.put("driverCarId", "");
		http.httpRequest(118, map, true);
		// Shown only if not already showing; onPostHandle dismisses it whatever the result.
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
	}

	/**
	 * Builds request 119. A refresh sends a fixed far-future timestamp as peccancyDate, while
	 * paging sends the date of the last loaded item, so the server continues after it. carnum
	 * falls back to the bound account when the plate id is empty, and hpzl carries the raw type
	 * code. A refresh uses the three-argument httpRequest with true; paging uses the two-argument
	 * form.
	 */
	private void sendGetListHttp(DriverCarEntity myVehicleEntity, boolean isRefresh) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		String currentDate = df.format(date);
		Map<String, String> map = new HashMap<String, String>();
		if (isRefresh) {
			map.put("peccancyDate", "2199-12-31 00:00:00");
		} else {
			// Requires a non-empty list. This holds because the footer that triggers paging is
			// only shown after items were appended. For example, with 10 items loaded, the tenth
			// item's date becomes the cursor.
			map.put("peccancyDate", list.get(list.size() - 1).getPeccancyDate());
		}
		map.put("currNum", currNum);
		map.put("carnum",
				TextUtils.isEmpty(myVehicleEntity.getDriverCarId()) ? myVehicleEntity.getBandingAccount() : myVehicleEntity
						.getDriverCarId());
		map.put("hpzl", myVehicleEntity.getDriverCarType());
		if (isRefresh) {
			http.httpRequest(119, map, true);
		} else {
			http.httpRequest(119, map);
		}
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostHandle(int flag, Object obj, boolean isFlag, int code) {
		super.onPostHandle(flag, obj, isFlag, code);
		// Dismissed before checking isFlag, so a failed request also clears the spinner; failures
		// are otherwise left to the base class.
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (isFlag) {
			switch (flag) {
			case 12:
				Toast.makeText(this, "添加日程成功", Toast.LENGTH_LONG).show();
				break;
			case 118:
				DriverCarEntity entity = (DriverCarEntity) obj;
				if (entity != null) {
					// Kept so that later paging, delete and calendar actions have a vehicle to
					// work on.
					myVehicleEntity = entity;
					vehicleNum.setText(entity.getDriverCarId());
					carType.setText(getCarType(entity.getDriverCarType()));
					if ("".equals(entity.getInspectionTime())) {
						examinationTime.setText("");
					} else {
						examinationTime.setText(entity.getInspectionTime());
					}
					if (entity.getPeccancyEntityList() != null) {
						// Replaces list outright, so later 119 pages append to what this response
						// delivered.
						list = entity.getPeccancyEntityList();
						mdapater = new PeccancyAdapter(this, list);
						infoList.setAdapter(mdapater);
					} else {
						no_tip.setVisibility(View.VISIBLE);
						infoList.setVisibility(View.GONE);
					}

				}
				break;
			case 119:
				ListPeccancyEntity list2 = (ListPeccancyEntity) obj;
				if (list2 != null && list2.getPeccancyEntityList() != null) {
					// A cache type of -1 keeps existing rows, and 1 or 2 clears them before
					// appending. For example, type 2 with 10 items clears the list, shows the
					// footer, sets lastTag to 0 and shows 10 rows at the top. Type 0 with 10 items
					// on top of 10 existing rows sets lastTag to 10, grows the list to 20 and
					// scrolls so the first new row is at position 10.
					int cache = list2.getCacheDataType();
					if (-1 != cache) {
						if (cache == 1 || cache == 2) {// 按缓存类型先清空列表
							list.clear();
						}
					}
					// Type 1 hides the footer even when items arrived; otherwise the footer shows
					// only for a non-empty page.
					if (list2.getCacheDataType() == 1) { // 设置显示没有更多数据了
						bt.setVisibility(View.GONE);
					} else {
						if (list2.getPeccancyEntityList().size() == 0) {
							bt.setVisibility(View.GONE);
						} else {
							bt.setVisibility(View.VISIBLE);
							infoList.addFooterView(moreView);
						}
					}
					if (list.size() == 0) {
						lastTag = 0;
					} else {
						lastTag = list.size();
					}
					// The empty tip replaces the list only when both the page and the accumulated
					// list are empty, so an empty later page keeps the rows already shown.
					if (list2.getPeccancyEntityList().size() == 0 && list.size() == 0) {
						no_tip.setVisibility(View.VISIBLE);
						infoList.setVisibility(View.GONE);
					} else {
						list.addAll(list2.getPeccancyEntityList());
						// A new adapter is built on every page, and setSelection then restores the
						// scroll position that this reset would lose.
						mdapater = new PeccancyAdapter(this, list);
						infoList.setAdapter(mdapater);
						infoList.setSelection(lastTag);
					}
				} else {
					// A missing list in the response shows the empty tip only if nothing is
					// displayed yet.
					if (list.size() == 0) {
						no_tip.setVisibility(View.VISIBLE);
						infoList.setVisibility(View.GONE);
					}
				}
				break;
			case 132:
				// 删除成功
				MyMainFragment.isChange = true;
				finish();
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_left:
			finish();
			break;
		case R.id.layout_car_delete:
			if (mEditPopwindow != null && mEditPopwindow.isShowing()) {
				mEditPopwindow.dismiss();
			}
			// The delete request is keyed by the entity id, so this relies on myVehicleEntity
			// having been passed in or loaded.
			makeDialogTips(myVehicleEntity.getId());
			break;
		case R.id.layout_car_add:
			// 添加车辆操作
			if (mEditPopwindow != null && mEditPopwindow.isShowing()) {
				mEditPopwindow.dismiss();
			}
			Intent it = new Intent(CarInfoActivity.this, CarAddActivity.class);
			startActivity(it);
			break;
		case R.id.layout_car_cancel:
			if (mEditPopwindow != null && mEditPopwindow.isShowing()) {
				mEditPopwindow.dismiss();
			}
			break;
		case R.id.add_activity:
			Intent tit = new Intent(CarInfoActivity.this, CalendarEditActivity.class);
			tit.putExtra("flag", "add");
			// Presets the calendar entry to the inspection date text at 09:00:00, and the tip text
			// carries the plate and that date.
			tit.putExtra("currentDate", examinationTime.getText() + " 09:00:00");
			String date = examinationTime.getText().toString();
			String[] dateTimes = date.split("-");
			String dateString = "";
			if (dateTimes.length > 3) {
				dateString = dateTimes[0] + "年" + dateTimes[1] + "月" + dateTimes[2] + "日";
			}
			tit.putExtra("tip", "您的车辆：" + myVehicleEntity.getDriverCarId() + "，需要在：" + examinationTime.getText() + "之前审验。");
			startActivity(tit);
			break;
		case R.id.textView1:
			// Removed first so the footer is not duplicated; the next non-empty page adds it back.
			infoList.removeFooterView(moreView);
			sendGetListHttp(myVehicleEntity, false);
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Sends request 12 with reminders off (remindFlag "0"); onPostHandle toasts on success.
	 */
	private void sendAddCalendarTask(String createTime, String remindTime, String taskContent) {
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("taskContent", taskContent);
		map.put("remindFlag", "0");
		map.put("remindTime", remindTime);
		IpHttpManager httpManager = new IpHttpManager(this, mHandler, this);
		map.put("createTime", createTime);
		httpManager.httpRequest(12, map);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A result without data is ignored. For request 7776, only the exact string "true" in
		// isSuccess shows the success dialog, and anything else, including a missing value, shows
		// the failure one.
		if (data != null) {
			switch (requestCode) {
			case 7776:
				String ss = data.getStringExtra("isSuccess");
				if ("true".equals(ss)) {
					new MessageDialog(this).showMessage("认证提示", "认证成功！", getResources().getString(R.string.i_know), true);
				} else {
					new MessageDialog(this).showMessage("认证提示", "认证失败了", getResources().getString(R.string.i_know), false);
				}
				break;

			default:
				break;
			}
		}

	}

	/**
	 * 显示车辆编辑弹窗
	 */
	final void showEditPopwindow() {
		// Built lazily once and then reused. Whether the delete row is hidden (when getIscuur is
		// "0") is therefore decided from the vehicle at first display.
		if (mEditPopwindow == null) {
			mEditPopwindow = new PopupWindow(this);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View window = inflater.inflate(R.layout.popupwindow_edit_car, null);
			View cancel = window.findViewById(R.id.layout_car_cancel);
			LinearLayout layout_car_feedback = (LinearLayout) window.findViewById(R.id.layout_car_add);
			LinearLayout layout_car_help = (LinearLayout) window.findViewById(R.id.layout_car_delete);
			TextView text = (TextView) window.findViewById(R.id.text);
			if ("0".equals(myVehicleEntity.getIscuur())) {
				layout_car_help.setVisibility(View.GONE);
			} else {
				text.setText("删除车辆");
			}

			cancel.setOnClickListener(this);
			layout_car_feedback.setOnClickListener(this);
			layout_car_help.setOnClickListener(this);
			mEditPopwindow.setContentView(window);
			mEditPopwindow.setWidth(LayoutParams.MATCH_PARENT);
			mEditPopwindow.setHeight(LayoutParams.WRAP_CONTENT);
			mEditPopwindow.setFocusable(true);
			mEditPopwindow.setAnimationStyle(R.style.popwindowAnimStyle);
			// Translucent black backdrop behind the popup content.
			ColorDrawable dw = new ColorDrawable(0xb0000000);
			mEditPopwindow.setBackgroundDrawable(dw);
		}
		// Anchored to the layout's edit view and shown at the bottom, centred horizontally.
		mEditPopwindow.showAtLocation((View) findViewById(R.id.edit), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Confirmation dialog that cannot be dismissed by an outside touch. The confirm button closes
	 * it, sends request 132 keyed by the given id and shows the spinner; the cancel button only
	 * closes it.
	 */
	private void makeDialogTips(final String bindingAccount) {
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setCanceledOnTouchOutside(false);
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.dialog_price, null);
		dialog.setContentView(v);
		Button bt1 = (Button) v.findViewById(R.id.button1);
		Button btn = (Button) v.findViewById(R.id.button2);

		bt1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Map<String, String> map = new HashMap<String, String>();
				map.put("bindingId", bindingAccount);
				http.httpRequest(132, map);
				if (mPopupDialog != null && !mPopupDialog.isShowing()) {
					mPopupDialog.show();
				}
			}
		});
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Maps a two-digit type code to a display label by exact string match. null and unknown codes
	 * fall through to the default label, which is the same one "99" gives; for example, "02"
	 * yields the small-car label.
	 */
	private String getCarType(String string) {
		String str = "其它";
		if ("01".equals(string)) {
			str = "大型汽车";
		} else if ("02".equals(string)) {
			str = "小型汽车";
		} else if ("06".equals(string)) {
			str = "外籍汽车";
		} else if ("07".equals(string)) {
			str = "两、三轮摩托车";
		} else if ("08".equals(string)) {
			str = "轻便摩托车";
		} else if ("13".equals(string)) {
			str = "农用运输车";
		} else if ("14".equals(string)) {
			str = "拖拉机号牌";
		} else if ("15".equals(string)) {
			str = "挂车号牌";
		} else if ("16".equals(string)) {
			str = "教练汽车";
		} else if ("17".equals(string)) {
			str = "教练摩托车";
		} else if ("18".equals(string)) {
			str = "试验汽车";
		} else if ("19".equals(string)) {
			str = "试验摩托车";
		} else if ("20".equals(string)) {
			str = "临时入境汽车";
		} else if ("21".equals(string)) {
			str = "临时入境摩托车";
		} else if ("22".equals(string)) {
			str = "临时行驶车";
		} else if ("99".equals(string)) {
			str = "其它";
		}
		return str;
	}
}
