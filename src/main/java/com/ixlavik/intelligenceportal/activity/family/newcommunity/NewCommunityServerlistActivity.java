/*
 * Shows a tabbed list of service staff for the organisation given by the GLGuid intent extra, with
 * one tab each for shegong, yigong and zhiyuan. The field index holds the current tab and is the
 * state that setList, onClick and setViewGone share. onCreate binds the views and calls setList
 * with the starting tab. setList restyles the tab strip through setViewGone and sends a request
 * with a method name specific to that tab. onPostHandle then either fills the ListView with a
 * PersonMessageAdapter or shows the no-data label, and each tab click repeats this cycle.
 */
package com.ixlavik.intelligenceportal.activity.family.newcommunity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter2.PersonMessageAdapter;
import com.ixlavik.intelligenceportal.model.family.newcommunity.PersonMessageEntity;
import com.ixlavik.intelligenceportal.model.family.newcommunity.PersonMessageList;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.HashMap;
import java.util.Map;

// 服务人员
// 社工 , 义工 , 志愿者
public class NewCommunityServerlistActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout btnLeft;
	private LinearLayout yigongLayout, shegongLayout, zhiyuanLayout;
	private ImageView shegongLine, yigongLine, zhiyuanLine;
	private TextView tab_shegong, tab_yigong, tab_zhiyuanzhe, title,no_data;
	private ListView serverList;

	// httpManager
	private IpHttpManager httpManger;
	/**
	 * Current tab: 1, 2 or 3. onCreate sets it first and every setList call then overwrites it;
	 * any other value makes setList send nothing and setViewGone change nothing.
	 */
	private int index;
	private Context context;
	/**
	 * Sent as GLGuid in every tab's request; getStringExtra gives null when the extra is absent.
	 */
	private String GLGuid;
	/**
	 * A new adapter is built for every usable reply rather than refreshing the existing one.
	 */
	private PersonMessageAdapter personMessageAdpater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_newcommunity_servicelist_list);
		context = this;
		// The default of 1 opens the shegong tab when the caller passes no index.
		index = getIntent().getIntExtra("index", 1);// 服务人员 1：社工，2：义工，3:志愿者
		GLGuid = getIntent().getStringExtra("GLGuid");
		// The request code given to httpRequest is the one onPostHandle switches on.
		httpManger = new IpHttpManager(this, mHandler, this);
		tab_zhiyuanzhe = (TextView) findViewById(R.id.tab_zhiyuanzhe);// 志愿者
		tab_shegong = (TextView) findViewById(R.id.tab_shegong);// 社工
		tab_yigong = (TextView) findViewById(R.id.tab_yiong);// 义工
		title = (TextView) findViewById(R.id.ipmove_btn_text);
		title.setText("机构-服务人员");
		title.setTextColor(getResources().getColor(
				R.color.color_001));
		btnLeft = (RelativeLayout) findViewById(R.id.ipmove_layout_left_toboss);
		btnLeft.setOnClickListener(this);
		shegongLayout = (LinearLayout) findViewById(R.id.community_shegong_layout);// 社工布局
		shegongLine = (ImageView) findViewById(R.id.community_shegong_line);// 社工下划线
		yigongLayout = (LinearLayout) findViewById(R.id.community_yigong_layout);// 义工布局
		yigongLine = (ImageView) findViewById(R.id.community_yigong_line);// 义工下划线
		zhiyuanLayout = (LinearLayout) findViewById(R.id.community_zhiyuanzhe_layout);// 志愿者布局
		zhiyuanLine = (ImageView) findViewById(R.id.community_zhiyuanzhe_line);// 志愿者下划线
		serverList = (ListView) findViewById(R.id.server_list);
		shegongLayout.setOnClickListener(this);
		yigongLayout.setOnClickListener(this);
		zhiyuanLayout.setOnClickListener(this);
		no_data = (TextView) findViewById(R.id.servicelist_no_data);
		// Loads the starting tab at once, so the list fills without a click.
		setList(index);
		
	}

	// 设置列表的所属内容
	private void setList(int pageIndex) {
		// Stores the tab before restyling and requesting. For tabs 1 to 3 it hides the list, shows
		// the progress dialog if it exists and is not already showing, then sends the request.
		this.index = pageIndex;
		setViewGone(pageIndex);// 调用方法改变布局显示
		switch (this.index) {
		case 1:// 社工
			// The list stays hidden until onPostHandle chooses between the list and the no-data
			// label.
			serverList.setVisibility(View.GONE);
			if (null != mPopupDialog && !mPopupDialog.isShowing()) {
				mPopupDialog.show();
			}
			// Request shape: a top-level "method" plus a nested "paras" map holding GLGuid, page
			// "1" and size "100" as strings. Only the method name differs between the three tabs.
			Map<String, Object> webeserviceMap = new HashMap<String, Object>();
			Map<String, Object> paras = new HashMap<String, Object>();
			webeserviceMap.put("method", "getSheGongInfo");
			paras.put("GLGuid", GLGuid);
			paras.put("pagenum", "1");
			paras.put("pagesize", "100");
			webeserviceMap.put("paras", paras);
			// All three tabs use request code 305, so one branch of onPostHandle renders every
			// tab's reply.
			httpManger
					.httpRequest(
							305,
							webeserviceMap);
			break;
		case 2:// 义工
			if (null != mPopupDialog && !mPopupDialog.isShowing()) {
				mPopupDialog.show();
			}
			Map<String, Object> yigongParams = new HashMap<String, Object>();
			Map<String, Object> yigongMap = new HashMap<String, Object>();
			yigongParams.put("method", "getBMSCInfo");
			yigongMap.put("GLGuid", GLGuid);
			yigongMap.put("pagenum", "1");
			yigongMap.put("pagesize", "100");
			yigongParams.put("paras", yigongMap);
			httpManger
					.httpRequest(
							305,
							yigongParams);
			serverList.setVisibility(View.GONE);

			break;
		case 3:// 志愿者
			serverList.setVisibility(View.GONE);
			if (null != mPopupDialog && !mPopupDialog.isShowing()) {
				mPopupDialog.show();
			}
			Map<String, Object> zhiyuanzheParams = new HashMap<String, Object>();
			Map<String, Object> zhiyuanzheMap = new HashMap<String, Object>();
			zhiyuanzheParams.put("method", "getZhiYuanZheInfo");
			zhiyuanzheMap.put("GLGuid", GLGuid);
			zhiyuanzheMap.put("pagenum", "1");
			zhiyuanzheMap.put("pagesize", "100");
			zhiyuanzheParams.put("paras", zhiyuanzheMap);
			httpManger
					.httpRequest(
							305,
							zhiyuanzheParams);
			break;
		// Any other index sends no request and leaves the dialog and the list as they were.
		default:
			break;

		}
	}

	@Override
	protected void onPostHandle(final int requestCode, Object result,
			boolean success, int responseCode) {
		// Dismisses the dialog on every reply, success or not, so the spinner that setList showed
		// does not stay up.
		super.onPostHandle(requestCode, result, success, responseCode);
		if (null != mPopupDialog && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		// On failure nothing else changes: the list stays hidden from setList and the no-data
		// label keeps its last state.
		if (success) {
			switch (requestCode) {

			case 305:
				// For code 305 the result arrives already parsed into a PersonMessageEntity.
				PersonMessageEntity personMessageEntity = (PersonMessageEntity) result;
				PersonMessageList list = personMessageEntity.getDATA();
				if(list.getMessageList()!=null){
					serverList.setVisibility(View.VISIBLE);
					no_data.setVisibility(View.GONE);
					// Shows the list if there is more than one entry, or exactly one whose FBSJ is
					// non-blank. A lone entry with FBSJ " " trims to "" and falls to the no-data
					// label, as does an empty list.
					if(list.getMessageList().size()>1||(list.getMessageList().size()==1&&list.getMessageList().get(0).getFBSJ()!=null&&!"".equals(list.getMessageList().get(0).getFBSJ().trim()))){
						personMessageAdpater = new PersonMessageAdapter(context,
								list.getMessageList());
						serverList.setAdapter(personMessageAdpater);
					}else{
						serverList.setVisibility(View.GONE);
						no_data.setVisibility(View.VISIBLE);
					}
				}else{
					// A null message list is treated the same as an empty one.
					serverList.setVisibility(View.GONE);
					no_data.setVisibility(View.VISIBLE);
				}
				
				break;

			default:
				break;
			}
		} else {
			
		}
	}

	@Override
	public void onClick(View v) {
		// Each tab layout maps to index 1, 2 or 3. Tapping the tab already selected fetches its
		// list again.
		switch (v.getId()) {
		case R.id.community_shegong_layout:// 社工布局
			setList(1);
			break;
		case R.id.community_yigong_layout:// 义工布局
			setList(2);
			break;
		case R.id.community_zhiyuanzhe_layout:// 志愿者布局
			setList(3);
			break;
		case R.id.ipmove_layout_left_toboss:
			finish();
			break;
		default:
			break;
		}

	}

	// 设置本地所属图标显示
	private void setViewGone(int pageIndex) {
		// Exactly one underline is visible and only the chosen tab's text is green1; the other two
		// are black.
		if (1 == pageIndex) {// 点击社工布局之后
			shegongLine.setVisibility(View.VISIBLE);
			yigongLine.setVisibility(View.GONE);
			zhiyuanLine.setVisibility(View.GONE);
			tab_shegong.setTextColor(getResources().getColor(R.color.green1));
			tab_yigong.setTextColor(getResources().getColor(R.color.black));
			tab_zhiyuanzhe.setTextColor(getResources().getColor(R.color.black));
		} else if (2 == pageIndex) {// 点击义工布局之后
			shegongLine.setVisibility(View.GONE);
			yigongLine.setVisibility(View.VISIBLE);
			zhiyuanLine.setVisibility(View.GONE);
			tab_shegong.setTextColor(getResources().getColor(R.color.black));
			tab_yigong.setTextColor(getResources().getColor(R.color.green1));
			tab_zhiyuanzhe.setTextColor(getResources().getColor(R.color.black));
		} else if (3 == pageIndex) {// 点击志愿者布局之后
			shegongLine.setVisibility(View.GONE);
			yigongLine.setVisibility(View.GONE);
			zhiyuanLine.setVisibility(View.VISIBLE);
			tab_shegong.setTextColor(getResources().getColor(R.color.black));
			tab_yigong.setTextColor(getResources().getColor(R.color.black));
			tab_zhiyuanzhe.setTextColor(getResources().getColor(R.color.green1));
		}
	}

}
