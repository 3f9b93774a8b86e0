/*
 * Lists the weather accounts bound to a family and lets the user open, add or unbind them.
 * onResume requests the list (code 288) with the familyId from the launching intent. onPostHandle
 * builds the adapter from the reply or, when the list is empty, replaces this screen with the
 * family device ad screen. The adapter gets the same IpHttpManager, and a 293 success triggers a
 * fresh 288 request. A touch listener on the list and onItemClick share the swipe fields, so a
 * horizontal swipe on a row changes that row's controls instead of opening the account.
 */
package com.ixlavik.intelligenceportal.activity.family.sinaweather;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.family.FamilyDeviceAdActivity;
import com.ixlavik.intelligenceportal.adapter.common.SinaWeatherAccountAdapter;
import com.ixlavik.intelligenceportal.model.family.SinaWeatherAccount;
import com.ixlavik.intelligenceportal.model.family.sinaweather.SinaWeatherAccountList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SinaWeatherActivity extends BaseActivity implements
		 View.OnClickListener,AdapterView.OnItemClickListener{
	
	private RelativeLayout btn_left;
	private TextView titleName;
	private ImageButton btn_add;
	private ListView sina_list;
	private List<SinaWeatherAccount> mLists ;
	private String familyId ;
	private Intent intent;
	private Context context;
	
	SinaWeatherAccountAdapter sinaWeatherAdapter;
	private IpHttpManager http;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sinaweather);
		context = this;
		intent = getIntent();
		// familyId may be null if the intent lacks it; it is passed on unchanged to every request
		// and to every launched activity.
		familyId = intent.getStringExtra("familyId");
		initView();
		setListener();
		http = new IpHttpManager(this, mHandler,this);
	}
	private void initView() {
		btn_left = (RelativeLayout) findViewById(R.id.left_btn);
		titleName = (TextView) findViewById(R.id.page_title);
		btn_add = (ImageButton) findViewById(R.id.right_btn);
		sina_list = (ListView) findViewById(R.id.sina_list);
		titleName.setText(R.string.sinaweather_title);
		titleName.setTextColor(getResources().getColor(R.color.title_bg_begin6));

		// a horizontal swipe within one row toggles that row's controls
		sina_list.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Each touch sequence resets the stored points and isMove, so the previous
				// gesture's coordinates and swipe flag cannot affect this one.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					isMove = false;
					x = 0;
					y = 0;
					upx = 0;
					upy = 0;
					x = event.getX();
					y = event.getY();
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					upx = event.getX();
					upy = event.getY();
					// A swipe needs the down and up points on the same row and more than 10 pixels
					// of horizontal travel. For example, down at x=200 and up at x=150 on the same
					// row gives 50 > 10, a leftward swipe.
					int pos = ((ListView) v).pointToPosition((int) x, (int) y);
					if (pos != AdapterView.INVALID_POSITION && sinaWeatherAdapter != null
							&& pos == ((ListView) v).pointToPosition((int) upx,(int) upy)
							&& Math.abs(x - upx) > 10) {
						((ListView) v).getChildAt(pos);
						LogUtil.debug("GuardStarActivity", "滑动");
						sinaWeatherAdapter.setSelectedPosition(pos);
						isMove = true;
						// A leftward swipe (down x greater than up x) passes true to
						// setHideControls, and a rightward one passes false.
						if(x>upx){
							sinaWeatherAdapter.setHideControls(isMove);
						}else{
							sinaWeatherAdapter.setHideControls(false);
						}
						sinaWeatherAdapter.notifyDataSetChanged();
					}
				}
				// Returning false lets the ListView keep handling the touch, so its item click
				// still fires after a swipe; onItemClick reads isMove to ignore that click.
				return false;
			}
		});
	}
	private void setListener() {
		btn_left.setOnClickListener(this);
		btn_add.setOnClickListener(this);
		sina_list.setOnItemClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.right_btn:
			// The add screen gets the familyId and, when accounts are loaded, their account
			// strings so it can refuse duplicates. With an empty or unloaded list, the "list"
			// extra is left out.
			Intent intent = new Intent(context, SinaWeatherBindActivity.class);
			intent.putExtra("familyId", familyId);
			if (mLists != null && mLists.size() > 0) {
				ArrayList<String> list = new ArrayList<String>();
				int size = mLists.size();
				for (int i = 0; i < size; i++) {
					list.add(mLists.get(i).getBlogAccount());
				}
				intent.putStringArrayListExtra("list", list);
			}	
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	/**
	 * These fields are the swipe state shared by the touch listener and onItemClick. isMove stays
	 * true after a swipe until the next ACTION_DOWN clears it.
	 */
	float upx;
	float upy;
	boolean isMove = false;
	float x = 0;
	float y = 0;

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (!isMove) {
			switch (arg0.getId()) {
			case R.id.sina_list:
				// mLists is the same list handed to the adapter, so arg2 indexes the row that was
				// tapped.
				SinaWeatherAccount account =mLists.get(arg2);
				Intent intent = new Intent(context, SinaWeatherViewActivity.class);
				// The whole account object travels as an extra, so SinaWeatherAccount has to be
				// Serializable or Parcelable for this putExtra overload.
				intent.putExtra("account",account);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}
	@Override
	protected void onPostHandle(int uiType, Object obj, boolean isSuccess,
			int reqeustId) {
		// The dialog is hidden for every reply, whatever its outcome.
		super.onPostHandle(uiType, obj, isSuccess, reqeustId);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (isSuccess) {
			switch (uiType) {
			case 288:
				SinaWeatherAccountList weatherList = (SinaWeatherAccountList) obj;
				mLists = weatherList.getHomes();
				// A missing or empty list finishes this screen and opens the device ad screen with
				// deviceType 1 instead of showing an empty list. The return skips creating the
				// adapter.
				if(mLists == null ||mLists.size() == 0){
					finish();
					Intent intent =  new Intent(this,FamilyDeviceAdActivity.class);
					intent.putExtra("familyId", familyId);
					intent.putExtra("deviceType", 1);
					startActivity(intent);
					return;
				}
				// A new adapter is built on every list reply, which also drops any swipe selection
				// held by the previous adapter.
				sinaWeatherAdapter = new SinaWeatherAccountAdapter(context, mLists, http);
				sina_list.setAdapter(sinaWeatherAdapter);
				break;
			// After a successful unbind, the list is fetched again with the same familyId, which
			// comes back through case 288 above.
			case 293:
				Toast.makeText(context, "取消绑定成功", Toast.LENGTH_SHORT).show();
				Map<String, String> para = new HashMap<String, String>();
				para.put("familyId", familyId);
				http.httpRequest(288, para);
				if (mPopupDialog != null && !mPopupDialog.isShowing()) {
					mPopupDialog.show();
				}
				break;
			default:
				break;
			}
			
		} else {
			switch (reqeustId) {
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onResume() {
		// This runs on first display and on every return, for example after the add screen closes,
		// so the list picks up new bindings.
		super.onResume();
		Map<String, String> para = new HashMap<String, String>();
		para.put("familyId", familyId);

		// The manager is created here if it is still unset when the request is sent.
		if (http == null) {
			http = new IpHttpManager(this, mHandler,this);
		}
		http.httpRequest(288, para);
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
	}
	
}
