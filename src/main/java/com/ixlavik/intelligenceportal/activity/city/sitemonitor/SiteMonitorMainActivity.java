/*
 * Shows monitored sites as an expandable list, with one group per site and one child row per
 * device. onCreate creates the empty group list and child map, wires the views and requests the
 * groups as task 2700. onPostHandle fills groupList from the reply and creates SitemonitorAdapter
 * on the first result. Expanding a group collapses all the others, records that group's id in
 * groupId and requests its devices as task 2701. The device reply is stored in childList under
 * that id. The adapter holds these same list and map objects, so refilling them and notifying it
 * updates the screen.
 */
package com.ixlavik.intelligenceportal.activity.city.sitemonitor;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 站点监控界面
 * 
 */
public class SiteMonitorMainActivity extends BaseActivity implements
		View.OnClickListener, ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener {

	private IpHttpManager http;
	private TextView text_title;
	private ExpandableListView monitor_list;
	private RelativeLayout btn_left;
	
	/**
	 * Refilled in place on each group reply, because the adapter reads this same list object.
	 */
	private List<SiteEntity> groupList;
	
	/**
	 * Maps a site id to its device list; a group with no entry here shows zero children.
	 */
	private HashMap<String,List<MonitorEntity>> childList;
	
	private SitemonitorAdapter sitemonitorAdapter;
	/**
	 * Id of the group expanded last; the device reply is filed under whatever value this has when
	 * the reply is handled.
	 */
	private String groupId;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sitemonitor_main_layout);
		// Replies to requests sent through this manager arrive in onPostHandle, which switches on
		// the same task numbers passed to httpRequest.
		http = new IpHttpManager(this, mHandler, this);
		groupList = new ArrayList<SiteEntity>();
		childList = new HashMap<String,List<MonitorEntity>>();
		
		initView();
		setListener();
		getGroupList();
	}

	private void initView() {
		text_title = (TextView) findViewById(R.id.text_title);
		monitor_list = (ExpandableListView) findViewById(R.id.monitor_list);
		
		text_title.setText("场馆监控");
		text_title.setTextColor(getResources().getColor(R.color.white));
		btn_left = (RelativeLayout) findViewById(R.id.butLeft);
	}
	
	/**
	 * 获得分类列表
	 * 
	 */
	private void getGroupList() {
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("currRecNum", "100");
		paramMap.put("cgOrder", "");
		http.httpRequest(2700, paramMap);
	}
	
	/**
	 * 获得子分类列表
	 * 
	 */
	private void getChildList(String groupId,String deviceOrder) {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("cgId", groupId);
		paramMap.put("currRecNum", "100");
		paramMap.put("deviceOrder", deviceOrder);
		http.httpRequest(2701, paramMap);
	}

	private void setListener() {
		btn_left.setOnClickListener(this);
		monitor_list.setOnGroupExpandListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.butLeft: {
			finish();
		}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPostHandle(int tasktype, Object iobj, boolean isSuccess,
			int code) {
		// The dialog is dismissed for every reply, successful or not; a failed reply leaves both
		// lists unchanged.
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (isSuccess) {
			switch (tasktype) {
			case 2700: {
				try {
					// Clearing and refilling keeps the list object the adapter holds. If spjkList
					// is missing, optJSONArray returns null and the loop throws. The catch block
					// logs it, the list stays empty and no adapter is set.
					groupList.clear();
					JSONArray array = ((JSONObject) iobj).optJSONArray("spjkList");
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = (JSONObject) array.get(i);
						SiteEntity entity = new SiteEntity();
						entity.setId(item.optString("id"));
						entity.setCgName(item.optString("cgName"));
						entity.setCgOrder(item.optString("cgOrder"));
						entity.setCount(item.optString("count"));
						entity.setDeleteFlag(item.optString("deleteFlag"));
						entity.setCreateTime(item.optString("createTime"));
						entity.setUpdateTime(item.optString("updateTime"));
						entity.setCurrRecNum(item.optString("currRecNum"));
						
						groupList.add(entity);
					}
					// The adapter is created only once; later group replies reuse it.
					if(sitemonitorAdapter==null){
						sitemonitorAdapter= new SitemonitorAdapter(this, groupList,childList);
						monitor_list.setAdapter(sitemonitorAdapter);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				break;
			case 2701: {
				try {
					// The old entry is removed before parsing, so a failed parse leaves this group
					// with no children.
					childList.remove(groupId);
					
					JSONArray array = ((JSONObject) iobj).optJSONArray("spjkDetailList");
					List<MonitorEntity> list= new ArrayList<MonitorEntity>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = (JSONObject) array.get(i);
						MonitorEntity entity = new MonitorEntity();
						entity.setId(item.optString("id"));
						entity.setCgId(item.optString("cgId"));
						entity.setDeviceName(item.optString("deviceName"));
						entity.setDeviceUrl(item.optString("deviceUrl"));
						entity.setDeviceOrder(item.optString("deviceOrder"));
						entity.setDeleteFlag(item.optString("deleteFlag"));
						entity.setCreateTime(item.optString("createTime"));
						entity.setUpdateTime(item.optString("updateTime"));
						entity.setCurrRecNum(item.optString("currRecNum"));
						
						list.add(entity);
					}
					childList.put(groupId, list);
					// Passes the same map the adapter already shares; notifyDataSetChanged makes
					// it count the expanded group's children again.
					sitemonitorAdapter.setChildList(childList);
					sitemonitorAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				break;
			
			}
		}
	}


	
	
	@Override
	public void onGroupCollapse(int groupPosition) {
				
	}

	 //一次只展开一个二级列表
	@Override
	public void onGroupExpand(int groupPosition) {
		groupId = groupList.get(groupPosition).getId();
    	int count = sitemonitorAdapter.getGroupCount();
			// Example: with three groups, expanding group 1 collapses groups 0 and 2.
			for (int i = 0; i < count; i++) {
					if (groupPosition != i) {
						monitor_list.collapseGroup(i);
					}
			}
			// Every earlier group is now collapsed, so this group's flat list position equals
			// groupPosition and setSelection scrolls to its header.
			monitor_list.setSelection(groupPosition);
			if (mPopupDialog != null && !mPopupDialog.isShowing()) {
				mPopupDialog.show();
			}
			// The expanded group shows no rows until this reply arrives and notifyDataSetChanged
			// runs.
			getChildList(groupId, "");
	}
}
