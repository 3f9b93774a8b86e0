/*
 * Lists the departments (sites) under one catalogue entry of the communication matrix and lets the
 * user open a site's contacts or run a free-text contact search. onCreate reads the
 * CatalogueEntity extra, takes its id as orgId and requests the site list with request code 2627.
 * onPostHandle passes a successful reply to showData, which fills the ListView or shows the no_tip
 * panel. isClick records whether that panel came from a failed load, so tapping it retries; after
 * an empty result it does nothing. List taps and searches both start CommMatrixPersonActivity, but
 * with different extras.
 */
package com.ixlavik.intelligenceportal.activity.city.communicatematrix;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.ixlavik.intelligenceportal.communicatematrix.SiteAdapter;
import com.ixlavik.intelligenceportal.model.city.communicatematrix.CatalogueEntity;
import com.ixlavik.intelligenceportal.model.city.communicatematrix.SiteEntity;
import com.ixlavik.intelligenceportal.model.city.communicatematrix.SiteList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 沟通矩阵部门页面
 */
public class CommMatrixStadiumActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/** 搜索输入框 */
	private EditText edit_search;
	/** 搜索按钮 */
	private Button btn_search;
	/** 当前部门名 **/
	private TextView text_info;
	/** 标题栏返回 **/
	private RelativeLayout btn_left;
	private TextView text_title;
	/** 部门列表 **/
	private List<SiteEntity> listSiteEntity;
	private SiteAdapter stadiumAdapter;
	private ListView listView;
	private RelativeLayout no_tip;
	private TextView text_tip;
	/** 返回catalogueEntity **/
	private CatalogueEntity catalogueEntity;
	/** 请求部门列表用的机构ID **/
	private String orgId;
	/**
	 * 判断点击条件
	 */
	private boolean isClick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comm_matrix_stadium_activity);
		isClick = false;
		listSiteEntity = new ArrayList<SiteEntity>();
		// The activity needs this extra: both orgId and the header text in initRes are read from
		// it.
		catalogueEntity = (CatalogueEntity) getIntent().getSerializableExtra("CatalogueEntity");
		orgId = catalogueEntity.getId();
		initRes();
		// The load is sent after initRes so the views that showData and the failure branch touch
		// are already bound.
		sendGetSiteList();
	}

	/**
	 * 初始化控件
	 */
	private void initRes() {
		btn_left = (RelativeLayout) findViewById(R.id.top_back_btn);
		text_title = (TextView) findViewById(R.id.top_title);
		edit_search = (EditText) findViewById(R.id.edit_comm_matrix);
		btn_search = (Button) findViewById(R.id.btn_comm_matrix);
		listView = (ListView) findViewById(R.id.listView);
		no_tip = (RelativeLayout) findViewById(R.id.no_tip);
		text_tip = (TextView) findViewById(R.id.text_title_tip);
		text_info = (TextView) findViewById(R.id.text_tip);
		text_title.setText("沟通矩阵");
		text_info.setText(catalogueEntity.getName());
		btn_left.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		no_tip.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		edit_search.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only ACTION_DOWN triggers a search, so one key press starts one search rather
				// than one for the down and one for the up event.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
						sendToPerson();
					}
				}
				// Returning false leaves the key unconsumed, so the EditText still handles it
				// itself.
				return false;
			}
		});
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		switch (parent.getId()) {
		case R.id.listView:
			// pos indexes listSiteEntity, the same list object handed to the adapter in showData,
			// so rows and entries line up.
			SiteEntity info = listSiteEntity.get(pos);
			Intent intent = new Intent(this, CommMatrixPersonActivity.class);
			intent.putExtra("SiteEntity", info);
			// The catalogue entity travels with the site, so the next screen gets both.
			intent.putExtra("CatalogueEntity", catalogueEntity);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_btn:
			finish();
			break;
		case R.id.btn_comm_matrix:
			sendToPerson();
			break;
		case R.id.no_tip:
			// The tip retries only when a failed load showed it; after an empty successful result
			// it stays inert.
			if (isClick) {
				sendGetSiteList();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 获取部门列表
	 */
	private void sendGetSiteList() {
		// The progress dialog is shown only if not already visible, so a retry while it is up does
		// not show it twice.
		if (mPopupDialog != null && !mPopupDialog.isShowing())
			mPopupDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("orgId", orgId);
		IpHttpManager getSiteListRequest = new IpHttpManager(this, mHandler, this);
		// 2627 is the request code that onPostHandle switches on to recognise this reply.
		getSiteListRequest.httpRequest(2627, params, true);
	}

	@Override
	protected void onPostHandle(int success_falg, Object resultObj, boolean isSuccess, int invokeStatus,
			String mErrorCode) {
		super.onPostHandle(success_falg, resultObj, isSuccess, invokeStatus, mErrorCode);
		// The dialog is dismissed before branching, so it closes on success and on failure.
		if (null != mPopupDialog && mPopupDialog.isShowing())
			mPopupDialog.dismiss();

		if (isSuccess) {
			switch (success_falg) {
			case 2627:
				showData(resultObj);
				break;

			default:
				break;
			}
		} else {
			switch (success_falg) {
			case 2627:
				// 加载数据失败
				if (listSiteEntity == null || listSiteEntity.size() == 0) {
					isClick = true;
					text_tip.setText(getResources().getString(R.string.comm_matrix_no_data));
					no_tip.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
				break;
			default:
				// For other request codes, the error text is toasted only when it is non-empty.
				if (!"".equals(mErrorCode)) {
					Toast.makeText(this, mErrorCode, Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	}

	private void showData(Object resultObj) {
		// Clearing empties the old list, which the previous adapter still holds, before the field
		// is pointed at the reply's list.
		listSiteEntity.clear();
		SiteList siteList = (SiteList) resultObj;
		listSiteEntity = siteList.getSites();
		// A null or empty result shows the no-search tip and sets isClick false, so tapping the
		// tip does not resend the request.
		if (listSiteEntity == null || listSiteEntity.size() == 0) {
			isClick = false;
			text_tip.setText(getResources().getString(R.string.comm_matrix_no_search));
			no_tip.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			no_tip.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// Each result gets a new adapter over the new list, instead of an update to the old
			// one.
			stadiumAdapter = new SiteAdapter(this, listSiteEntity);
			listView.setAdapter(stadiumAdapter);
		}
	}

	/**
	 * 跳转到联系人页面
	 */
	final void sendToPerson() {
		// Empty input only shows a toast, and nothing is launched.
		if (edit_search.getText() == null || "".equals(edit_search.getText().toString())) {
			Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent(this, CommMatrixPersonActivity.class);
			// Search mode passes the text as CommMatrixEdit with CommMatrixSearch set to true,
			// and, unlike a list tap, no site or catalogue entity.
			intent.putExtra("CommMatrixEdit", edit_search.getText().toString());
			intent.putExtra("CommMatrixSearch", true);
			startActivity(intent);
			// The box is cleared after launching, so returning to this screen shows an empty
			// field.
			edit_search.setText(null);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
