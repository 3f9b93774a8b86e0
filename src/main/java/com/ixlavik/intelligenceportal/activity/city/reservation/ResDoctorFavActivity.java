/*
 * Shows the user's favourite doctors in a list fetched ten at a time with request 2613, and lets
 * the user switch into a delete mode. onCreate builds the views and sends the first query.
 * onPostHandle routes replies: setData appends each page and rebuilds the adapter, and a 2615
 * reply drops the entry at the adapter's selected position. currentIndex counts the loaded doctors
 * and decides both the next page number and where the list scrolls. Delete mode is turned on from
 * the popup's option list, and turned off by the cancel text, the back key or an emptied list,
 * with img_oper and text_cancel swapping visibility each time.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.reservation.DoctorFavAdapter;
import com.ixlavik.intelligenceportal.reservation.OptionListAdapter;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationDoctorEntity;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationDoctorList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.operation.OperationOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*** 
 * ClassName：ResDoctorFavActivity <br>
 * Function:  收藏夹 <br>
 */
public class ResDoctorFavActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener {

	private static final String TAG = "ResDoctorFavActivity";
	/**
	 * Logging in onCreate, onBackPressed and unhandled replies runs only while this is true.
	 */
	private static final boolean DEBUG = true;

	private RelativeLayout btn_left;
	private TextView text_title;
	/**
	 * Visible only while the adapter is in delete mode, in place of img_oper; clicking it leaves
	 * that mode.
	 */
	TextView text_cancel;
	private ListView listDocfav;
	private List<ReservationDoctorEntity> reservationDoctorList;
	private IpHttpManager http;
	/**
	 * Number of doctors appended so far; it is 0 before the first page arrives.
	 */
	private int currentIndex;
	private RelativeLayout bt;//加载更多按钮
	/**
	 * Load-more footer holding bt. It is added under the list only after a full page, and removed
	 * before each further request so it is never attached twice.
	 */
	private View moreView;
	/**
	 * Stays null until the first 2613 reply, which is why the popup listener and onBackPressed
	 * check it before use.
	 */
	DoctorFavAdapter resDocFavAdapter;
	ImageView img_oper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (DEBUG) {
			Log.v(TAG, "onCreate");
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reser_activtiy_docfav);
		// Set before sendQueryDoctor runs, because the requested page number is computed from it.
		currentIndex = 0;
		reservationDoctorList = new ArrayList<ReservationDoctorEntity>();
		http = new IpHttpManager(this, mHandler, this);

		initRes();
		sendQueryDoctor();
	}

	private void initRes() {
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		text_title = (TextView) findViewById(R.id.text_title);
		text_cancel = (TextView) findViewById(R.id.text_cancel);

		text_title.setText("医生收藏夹");

		listDocfav = (ListView) findViewById(R.id.list_docfav);
		img_oper = (ImageView) findViewById(R.id.img_oper);

		moreView = getLayoutInflater().inflate(R.layout.loadmore, null);
		bt = (RelativeLayout) moreView.findViewById(R.id.bt_LoadMore);
		// Hidden until a reply fills a whole page of 10.
		bt.setVisibility(View.GONE);
		currentIndex = 0;
		bt.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		img_oper.setOnClickListener(this);
		text_cancel.setOnClickListener(this);

		listDocfav.setOnItemClickListener(this);
	}

	/**
	 * ：发送请求获取收藏医生数据
	 */
	private void sendQueryDoctor() {
		// Shows the base class's progress dialog if it is not already up; onPostHandle dismisses
		// it on every reply.
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, Object> data = new HashMap<String, Object>();
		// Page number comes from the loaded count: 0 gives (0+1)/10+1 = 1, 10 gives 11/10+1 = 2,
		// and 20 gives 3.
		data.put("index", (currentIndex + 1) / 10 + 1);
		data.put("pageSize", 10);
		http.httpRequest(2613,
				data);
	}

	@Override
	protected void onPostHandle(int requestType, Object obj, boolean error,
			int errorCode, String retMessage) {
		super.onPostHandle(requestType, obj, error, errorCode, retMessage);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		// Reply data is handled only when the error flag is true; otherwise any non-empty message
		// is toasted and nothing else changes.
		if (!error) {
			if (!"".equals(retMessage)) {
				Toast.makeText(this, retMessage, Toast.LENGTH_LONG).show();
			}
			return;
		}
		switch (requestType) {
		case 2613:
			setData(obj);
			break;
		case 2615:
			// Removes the entry at the adapter's selected position from the activity's list. It
			// then refreshes the list, or leaves delete mode when nothing is left.
			int index = resDocFavAdapter.getSelectedPosition();
			reservationDoctorList.remove(index);
			if (reservationDoctorList.size() > 0) {
				resDocFavAdapter.notifyDataSetChanged();
			} else {
				// With the list empty, the operation icon comes back and the adapter leaves delete
				// mode.
				img_oper.setVisibility(View.VISIBLE);
				text_cancel.setVisibility(View.GONE);
				resDocFavAdapter.setDeleteable(false);
			}
			break;
		default:
			if (DEBUG) {
				Log.v(TAG, "onPostHandle(requestType, obj, error, errorCode, retMessage) " + obj.toString());
			}
			break;
		}
	}

	/**
	 * ：解析收藏医生数据
	 */
	private void setData(Object obj) {
		// Appends the new page to the running list. A page shorter than 10 marks the end, so the
		// footer stays off and a toast says there is no more.
		List<ReservationDoctorEntity> list = ((ReservationDoctorList) obj)
				.getReservationDoctorList();
		reservationDoctorList.addAll(list);
		if (list.size() < 10) {
			bt.setVisibility(View.GONE);
			Toast.makeText(this,
					getResources().getString(R.string.res_toast_no_morecontact),
					Toast.LENGTH_LONG).show();
		} else {
			bt.setVisibility(View.VISIBLE);
			listDocfav.addFooterView(moreView);
		}
		// A new adapter over the whole list is set for every page. setSelection therefore uses
		// currentIndex before it is updated: with 10 loaded and 10 more arriving, row 10 (the
		// first new one) is selected, then currentIndex becomes 20.
		resDocFavAdapter = new DoctorFavAdapter(this,
				reservationDoctorList, http);
		listDocfav.setAdapter(resDocFavAdapter);
		listDocfav.setSelection(currentIndex);
		currentIndex = reservationDoctorList.size();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		// 操作
		case R.id.img_oper:
			makeNewPopupWindow();
			break;
		case R.id.text_cancel:
			img_oper.setVisibility(View.VISIBLE);
			text_cancel.setVisibility(View.GONE);
			// text_cancel only becomes visible through the popup's option click, which first
			// checks that the adapter exists.
			resDocFavAdapter.setDeleteable(false);
			break;
		case R.id.bt_LoadMore:
			// The footer is removed before the request, and setData adds it back only if the next
			// page is also full.
			listDocfav.removeFooterView(moreView);
			sendQueryDoctor();
			break;
		default:
			break;
		}
	}

	/**
	 * ：弹出窗口
	 */
	private PopupWindow makeNewPopupWindow() {
		View popupWindow_view = LayoutInflater.from(this).inflate(
				R.layout.reser_popuwindow, null);
		// Both -1 sizes are MATCH_PARENT; the height is later reset to WRAP_CONTENT, and the true
		// argument makes the window focusable.
		final PopupWindow window = new PopupWindow(popupWindow_view, -1, -1,
				true);
		window.setContentView(popupWindow_view);
		ListView listContact = (ListView) popupWindow_view
				.findViewById(R.id.list);
		View v = LayoutInflater.from(this).inflate(R.layout.reser_footview,
				null);
		TextView text_cacel = (TextView) v.findViewById(R.id.tvFoot);
		// The cancel footer is added before setAdapter, as older ListView versions require footers
		// to be added first.
		listContact.addFooterView(v);
		OperationOptions model = OperationOptions.getInstance();
		List<String> operationArrayList = model.getDeleteOptions();
		listContact.setAdapter(new OptionListAdapter(ResDoctorFavActivity.this,
				operationArrayList));
		listContact.setOnItemClickListener(new OnItemClickListener() {
			// Every option row turns on delete mode, whatever its position; the footer row has its
			// own listener that only closes the window.
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				window.dismiss();
				if (resDocFavAdapter == null) {
					return;
				}
				img_oper.setVisibility(View.GONE);
				text_cancel.setVisibility(View.VISIBLE);
				resDocFavAdapter.setDeleteable(true);
			}
		});
		text_cacel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(true);
		window.setWidth(LayoutParams.MATCH_PARENT);
		window.setHeight(LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setAnimationStyle(R.style.AnimationBottom);

		window.setBackgroundDrawable(new ColorDrawable(-1342177280));

		// 设置背景后 setOutsideTouchable(true) 才生效，点击窗口外部即可关闭
		window.setBackgroundDrawable(new BitmapDrawable());

		// The popup is shown centred over the contentView of this activity's layout.
		window.showAtLocation((View) this.findViewById(R.id.contentView), Gravity.CENTER, 0, 0);
		return window;
	}

	/**
	 * ListView的监听方法
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.list_docfav:
			// Position maps straight to reservationDoctorList, because the data rows come before
			// the load-more footer.
			ReservationDoctorEntity entity = reservationDoctorList.get(position);
			Intent intent = new Intent(this, ResChoiceTimeActivity.class);
			// Hands the chosen doctor to ResChoiceTimeActivity as a Serializable extra under this
			// key.
			intent.putExtra("ResChoiceTimeActivity_INTENT_EXTRA_SERIALIZABLE_DOCTORENTITY", entity);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (DEBUG) {
			Log.v(TAG, "onBackPressed");
		}
		// Back first leaves delete mode; only a press outside delete mode, or before any data has
		// loaded, closes the screen.
		boolean flag = false;
		if(resDocFavAdapter != null) {
			flag = resDocFavAdapter.isDeleteable();
		}
		if (flag) {
			resDocFavAdapter.setDeleteable(false);
			img_oper.setVisibility(View.VISIBLE);
			text_cancel.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}
}
