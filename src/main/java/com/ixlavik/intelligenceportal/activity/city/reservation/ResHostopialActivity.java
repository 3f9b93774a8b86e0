/*
 * Lists all hospitals ten per page using request 2603, with a load-more footer, and opens
 * ResOfficeActivity for the tapped hospital. onCreate builds the views and sends the first query.
 * onPostHandle hands 2603 replies to setData, which appends the page, rebuilds the adapter and
 * scrolls to the new rows. currentIndex, the count of hospitals loaded so far, decides the next
 * page number and the scroll position.
 */
package com.ixlavik.intelligenceportal.activity.city.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.reservation.HospitalListAdapter;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationHospitalEntity;
import com.ixlavik.intelligenceportal.model.city.reservation.ReservationHostpitalList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResHostopialActivity extends BaseActivity implements OnClickListener,OnItemClickListener{
	private RelativeLayout btn_left;
	private TextView text_title;
	private ListView listhos;
	private RelativeLayout bt;//加载更多按钮
	private View moreView;
	private List<ReservationHospitalEntity> reservationHospList;
	private HospitalListAdapter resHosAdapter;
	private IpHttpManager http;
	/**
	 * Count of hospitals already appended; it is 0 until the first page arrives.
	 */
	private int currentIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reser_activity_hosinfo);
		
		http = new IpHttpManager(this, mHandler, this);
		
		// Must exist before the first reply, since setData appends to it.
		reservationHospList = new ArrayList<ReservationHospitalEntity>();
		initRes();
		sendQueryAllHospital();
	}
	
	/**
	 * ：初始化数据
	 */
	private void initRes() {
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		text_title = (TextView) findViewById(R.id.text_title);
		listhos = (ListView) findViewById(R.id.list_hos);
		
		text_title.setText(getResources().getString(R.string.restitle));
		moreView = getLayoutInflater().inflate(R.layout.loadmore, null);
		bt = (RelativeLayout) moreView.findViewById(R.id.bt_LoadMore);
		// Hidden until a reply fills a whole page of 10.
		bt.setVisibility(View.GONE);
		currentIndex = 0;
		bt.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		
		//listView条目点击监听
		listhos.setOnItemClickListener(this);
	}
	
	/**
	 * ：发送请求获取所有医院
	 */
	private void sendQueryAllHospital(){
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, Object> data = new HashMap<String, Object>();
		// Page number comes from the loaded count: 0 gives (0+1)/10+1 = 1, and 10 gives 11/10+1 =
		// 2.
		data.put("index", (currentIndex + 1) / 10 + 1);
		data.put("pageSize", 10);
		http.httpRequest(2603,data);
	}

	@Override
	protected void onPostHandle(int requestType, Object obj, boolean error,
			int errorCode, String retMessage) {
		super.onPostHandle(requestType, obj, error, errorCode, retMessage);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		// Data is processed only when the error flag is true; otherwise any non-empty message is
		// toasted and the method returns.
		if(!error){
			if(!"".equals(retMessage)){
				Toast.makeText(this,retMessage, Toast.LENGTH_LONG).show();
			}
			return;
		}else{
			switch (requestType) {				
				case 2603:
					setData(obj);
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * listView监听器
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		switch (parent.getId()) {
			case R.id.list_hos:
				Intent hosDetailintent = new Intent(this, ResOfficeActivity.class);
				// Position indexes reservationHospList directly, because data rows precede the
				// footer. The hospital is passed under "ReservationHospitalEntity", the same key
				// ResHosDetailActivity reads.
				hosDetailintent.putExtra("ReservationHospitalEntity", reservationHospList.get(position));
				startActivity(hosDetailintent);
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 左上角
			case R.id.btn_left:
				finish();
				break;
			// 加载更多按钮
			case R.id.bt_LoadMore:
				// The footer is removed before requesting, and setData re-adds it only when the
				// next page is full.
				listhos.removeFooterView(moreView);
				sendQueryAllHospital();
				break;
			default:
				break;
		}
	}
	
	/**
	 * ：解析医院列表数据
	 * @param obj
	 */
	private void setData(Object obj){
		List<ReservationHospitalEntity> list = ((ReservationHostpitalList)obj).getReservationHospList();
		reservationHospList.addAll(list);
		// A page shorter than 10 marks the end, so the footer stays hidden and a toast says there
		// is no more.
		if (list.size() < 10){
			bt.setVisibility(View.GONE);
			Toast.makeText(this,getResources().getString(R.string.res_toast_no_morecontact),Toast.LENGTH_LONG).show();
		} else {
			bt.setVisibility(View.VISIBLE);
			listhos.addFooterView(moreView);
		}
		// A new adapter is built over the whole list each time. setSelection uses the old count,
		// so with 10 loaded and 10 new, row 10 is shown first and currentIndex then becomes 20.
		resHosAdapter = new HospitalListAdapter(this,reservationHospList);
		listhos.setAdapter(resHosAdapter);
		listhos.setSelection(currentIndex);
		currentIndex = reservationHospList.size();
	}
}
