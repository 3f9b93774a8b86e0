/*
 * Shows one list of community notices for a committee, chosen by the "block" extra ("01" to "06"),
 * which sets the title and the request to send. onCreate reads the committee id and the block,
 * shows the progress dialog and sends one first-page request whose code (135 to 140) belongs to
 * that block. onPostHandle gets the reply under the same code, hides the dialog, and either fills
 * the ListView through a MessageAdapter or shows the no_data text. The field list is replaced with
 * the reply rows, so onItemClick indexes the same rows the adapter shows and opens
 * NewCommunityInfoDetailActivity with the clicked row's RowGuid.
 */
package com.ixlavik.intelligenceportal.activity.family.newcommunity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.listing.adapters.MessageAdapter;
import com.ixlavik.intelligenceportal.model.family.newcommunity.DataEntity;
import com.ixlavik.intelligenceportal.model.family.newcommunity.MessageEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：新社区-通知公告 列表-办事指南
 */
public class NewCommunityInfoListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	private RelativeLayout btnLeft;
	private TextView title;
	// 无数据展示
	private TextView no_data;
	/**
	 * Rebuilt from each successful, non-empty reply; stays null while no reply has been shown.
	 */
	private MessageAdapter adapter;
	private ListView infoListview;
	private View moreView;
	private TextView bt;
	/**
	 * 网络请求管理器
	 */
	private IpHttpManager http;
	/**
	 * 居委会编号
	 */
	private String glguid = "";
	/**
	 * 通知公告列表实体类
	 */
	List<MessageEntity> list;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		moreView = this.getLayoutInflater().inflate(R.layout.xlistview_footer, null);
		bt = (TextView)moreView.findViewById(R.id.xlistview_footer_hint_textview);

		// The layout must be set before the findViewById calls below, or they would find no views.
		setContentView(R.layout.family_new_community_info_activity);
		title = (TextView)findViewById(R.id.title_center_text);
		btnLeft = (RelativeLayout)findViewById(R.id.title_left_btn);
		btnLeft.setOnClickListener(this);
		infoListview = (ListView)findViewById(R.id.info_listview);
		// 添加监听事件
		infoListview.setOnItemClickListener(this);
		// Starts empty, so a click before any reply arrives fails the size check in onItemClick
		// and opens nothing.
		list = new ArrayList<MessageEntity>();
		// 无数据时的展示
		no_data = (TextView)findViewById(R.id.no_data);
		// 获取网络请求连接
		http = new IpHttpManager(this, mHandler, this);
		// getStringExtra gives null when "GLGuid" was not passed, and that null then goes into
		// every request's GLGuid parameter.
		Intent intent = getIntent();
		// 获取居委会编号
		glguid = intent.getStringExtra("GLGuid");
		title.setTextColor(this.getResources().getColor(R.color.top_title_black));
		// 居委会通知公告
		if ("01".equals(intent.getStringExtra("block")))
		{
			// Each block value sets its own title, MessageType and request code, and onPostHandle
			// switches on that same code. A block outside "01" to "06" sends nothing, leaves the
			// title empty and never shows the dialog.
			title.setText("居委会-通知公告");
			// The dialog is shown only if it is not already up; onPostHandle dismisses it when the
			// reply comes.
			if (mPopupDialog != null && !mPopupDialog.isShowing())
			{
				mPopupDialog.show();
			}
			Map<String, String> paras = new HashMap<String, String>();
			// 居委会编号
			paras.put("GLGuid", glguid);
			// 居委会通知公告标记
			paras.put("MessageType", "40");
			// Only page 1 with at most 15 rows is asked for; each block sends this same paging.
			paras.put("pagenum", "1");
			paras.put("pagesize", "15");
			Map<String, Object> request1 = new HashMap<String, Object>();
			request1.put("method", "getInformation");
			request1.put("paras", paras);
			// Code 135 must match the case in onPostHandle that handles the committee notices.
			http.httpRequest(135, request1);
		}
		else if ("02".equals(intent.getStringExtra("block")))
		{
			title.setText("居委会-办事指南");
			if (mPopupDialog != null && !mPopupDialog.isShowing())
			{
				mPopupDialog.show();
			}
			Map<String, String> paras = new HashMap<String, String>();
			// 居委会编号
			paras.put("GLGuid", glguid);
			// 居委会办事指南标记
			paras.put("MessageType", "41");
			paras.put("pagenum", "1");
			paras.put("pagesize", "15");
			Map<String, Object> request2 = new HashMap<String, Object>();
			request2.put("method", "getInformation");
			request2.put("paras", paras);
			http.httpRequest(136, request2);
		}
		else if ("03".equals(intent.getStringExtra("block")))
		{
			// 物业-通知公告
			title.setText("物业-通知公告");
			if (mPopupDialog != null && !mPopupDialog.isShowing())
			{
				mPopupDialog.show();
			}
			Map<String, String> paras = new HashMap<String, String>();
			// 居委会编号
			paras.put("GLGuid", glguid);
			// 物业通知公告标记
			paras.put("MessageType", "30");
			paras.put("pagenum", "1");
			paras.put("pagesize", "15");
			Map<String, Object> request1 = new HashMap<String, Object>();
			request1.put("method", "getInformation");
			request1.put("paras", paras);
			// 物业-通知公告请求
			http.httpRequest(137, request1);
		}
		else if ("04".equals(intent.getStringExtra("block")))
		{
			// 物业-失物招领
			title.setText("物业-失物招领");
			if (mPopupDialog != null && !mPopupDialog.isShowing())
			{
				mPopupDialog.show();
			}
			Map<String, String> paras = new HashMap<String, String>();
			// 居委会编号
			paras.put("GLGuid", glguid);
			paras.put("pagenum", "1");
			paras.put("pagesize", "15");
			Map<String, Object> request2 = new HashMap<String, Object>();
			// Lost-and-found uses its own method and sends no MessageType, but case 138 still
			// reads the reply as a DataEntity with a message list.
			request2.put("method", "getShiWuInfo");
			request2.put("paras", paras);
			http.httpRequest(138, request2);
		}
		else if ("05".equals(intent.getStringExtra("block")))
		{
			// 治安服务-通知公告
			title.setText("治安服务-通知公告");
			if (mPopupDialog != null && !mPopupDialog.isShowing())
			{
				mPopupDialog.show();
			}
			Map<String, String> paras = new HashMap<String, String>();
			// 居委会编号
			paras.put("GLGuid", glguid);
			// 治安服务通知公告标记
			paras.put("MessageType", "50");
			paras.put("pagenum", "1");
			paras.put("pagesize", "15");
			Map<String, Object> request1 = new HashMap<String, Object>();
			request1.put("method", "getInformation");
			request1.put("paras", paras);
			// 治安服务-通知公告
			http.httpRequest(139, request1);
		}
		else if ("06".equals(intent.getStringExtra("block")))
		{
			// 治安服务-办事指南
			title.setText("治安服务-办事指南");
			if (mPopupDialog != null && !mPopupDialog.isShowing())
			{
				mPopupDialog.show();
			}
			Map<String, String> paras = new HashMap<String, String>();
			// 居委会编号
			paras.put("GLGuid", glguid);
			// 治安服务办事指南标记
			paras.put("MessageType", "51");
			paras.put("pagenum", "1");
			paras.put("pagesize", "15");
			Map<String, Object> request1 = new HashMap<String, Object>();
			request1.put("method", "getInformation");
			request1.put("paras", paras);
			// 治安服务-办事指南
			http.httpRequest(140, request1);
		}
	}

	@Override
	protected void onPostHandle(int requestType, Object res, boolean success, int statusCode)
	{
		super.onPostHandle(requestType, res, success, statusCode);
		// The dialog is dismissed before looking at success, so a failed request also removes it.
		if (mPopupDialog != null && mPopupDialog.isShowing())
		{
			mPopupDialog.dismiss();
		}
		DataEntity entity = null;
		if (success)
		{
			switch (requestType)
			{
				// 居委会通知公告
				case 135:
					// The cast assumes IpHttpManager gives a DataEntity for this request code; any
					// other object would throw ClassCastException here.
					entity = (DataEntity)res;
					// An empty message list goes to the else branch and shows the no_data text.
					if (entity.getDATA().getMessageList().size() > 0)
					{
						LogUtil.debug("tag", "tag");
						infoListview.setVisibility(View.VISIBLE);
						no_data.setVisibility(View.GONE);
						// The shared list is replaced even if the empty-row check below then
						// returns, so it can hold a single blank row while the ListView is hidden.
						list = entity.getDATA().getMessageList();
						// 查询结果为空
						if (list.size() <= 1 && (list.size() != 1 || list.get(0).getROWGUID() == null || list.get(0).getROWGUID().trim().equals("")))
						{
							// Reaching here means the list holds exactly one row whose ROWGUID is
							// null or blank, since the outer check already ruled out size 0. For
							// example, one row with ROWGUID "  " trims to "" and shows no_data,
							// while any list of two or more rows goes to the adapter.
							infoListview.setVisibility(View.GONE);
							no_data.setVisibility(View.VISIBLE);
							return;
						}
						// A new adapter is built over the reply list for each reply instead of
						// updating the old one.
						adapter = new MessageAdapter(this, list);
						infoListview.setAdapter(adapter);
					}
					else
					{
						infoListview.setVisibility(View.GONE);
						no_data.setVisibility(View.VISIBLE);
					}
					break;
				// 居委会办事指南
				case 136:
					// Cases 136 to 140 repeat the handling of 135 for their own blocks, so a
					// change to the empty-row rule must be made in every case.
					entity = (DataEntity)res;
					if (entity.getDATA().getMessageList().size() > 0)
					{
						LogUtil.debug("tag", "tag");
						infoListview.setVisibility(View.VISIBLE);
						no_data.setVisibility(View.GONE);
						list = entity.getDATA().getMessageList();
						// 查询结果为空
						if (list.size() <= 1 && (list.size() != 1 || list.get(0).getROWGUID() == null || list.get(0).getROWGUID().trim().equals("")))
						{
							infoListview.setVisibility(View.GONE);
							no_data.setVisibility(View.VISIBLE);
							return;
						}
						adapter = new MessageAdapter(this, list);
						infoListview.setAdapter(adapter);
					}
					else
					{
						infoListview.setVisibility(View.GONE);
						no_data.setVisibility(View.VISIBLE);
					}
					break;
				// 物业-通知公告
				case 137:
					entity = (DataEntity)res;
					if (entity.getDATA().getMessageList().size() > 0)
					{
						LogUtil.debug("tag", "tag");
						infoListview.setVisibility(View.VISIBLE);
						no_data.setVisibility(View.GONE);
						list = entity.getDATA().getMessageList();
						// 查询结果为空
						if (list.size() <= 1 && (list.size() != 1 || list.get(0).getROWGUID() == null || list.get(0).getROWGUID().trim().equals("")))
						{
							infoListview.setVisibility(View.GONE);
							no_data.setVisibility(View.VISIBLE);
							return;
						}
						adapter = new MessageAdapter(this, list);
						infoListview.setAdapter(adapter);
					}
					else
					{
						infoListview.setVisibility(View.GONE);
						no_data.setVisibility(View.VISIBLE);
					}
					break;
				// 物业-失物招领
				case 138:
					// The lost-and-found reply uses the same ROWGUID check, and onItemClick later
					// sends its RowGuid with the "shiwu" block.
					entity = (DataEntity)res;
					if (entity.getDATA().getMessageList().size() > 0)
					{
						LogUtil.debug("tag", "tag");
						infoListview.setVisibility(View.VISIBLE);
						no_data.setVisibility(View.GONE);
						list = entity.getDATA().getMessageList();
						// 查询结果为空
						if (list.size() <= 1 && (list.size() != 1 || list.get(0).getROWGUID() == null || list.get(0).getROWGUID().trim().equals("")))
						{
							infoListview.setVisibility(View.GONE);
							no_data.setVisibility(View.VISIBLE);
							return;
						}
						adapter = new MessageAdapter(this, list);
						infoListview.setAdapter(adapter);
					}
					else
					{
						infoListview.setVisibility(View.GONE);
						no_data.setVisibility(View.VISIBLE);
					}

					break;
				// 治安服务-通知公告
				case 139:
					entity = (DataEntity)res;
					if (entity.getDATA().getMessageList().size() > 0)
					{
						LogUtil.debug("tag", "tag");
						infoListview.setVisibility(View.VISIBLE);
						no_data.setVisibility(View.GONE);
						list = entity.getDATA().getMessageList();
						// 查询结果为空
						if (list.size() <= 1 && (list.size() != 1 || list.get(0).getROWGUID() == null || list.get(0).getROWGUID().trim().equals("")))
						{
							infoListview.setVisibility(View.GONE);
							no_data.setVisibility(View.VISIBLE);
							return;
						}
						adapter = new MessageAdapter(this, list);
						infoListview.setAdapter(adapter);
					}
					else
					{
						infoListview.setVisibility(View.GONE);
						no_data.setVisibility(View.VISIBLE);
					}
					break;
				// 治安服务-办事指南
				case 140:
					entity = (DataEntity)res;
					if (entity.getDATA().getMessageList().size() > 0)
					{
						LogUtil.debug("tag", "tag");
						infoListview.setVisibility(View.VISIBLE);
						no_data.setVisibility(View.GONE);
						list = entity.getDATA().getMessageList();
						// 查询结果为空
						if (list.size() <= 1 && (list.size() != 1 || list.get(0).getROWGUID() == null || list.get(0).getROWGUID().trim().equals("")))
						{
							infoListview.setVisibility(View.GONE);
							no_data.setVisibility(View.VISIBLE);
							return;
						}
						adapter = new MessageAdapter(this, list);
						infoListview.setAdapter(adapter);
					}
					else
					{
						infoListview.setVisibility(View.GONE);
						no_data.setVisibility(View.VISIBLE);
					}
					break;

				default:
					break;
			}
		}
		else
		{
			// On failure only a log line is written, and the list and no_data views keep whatever
			// visibility they had before.
			LogUtil.info("error=======", "网络返回错误");
		}

	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.title_left_btn:
				// The back button in the title bar closes this screen.
				finish();
				break;
			default:
				break;
		}

	}

	/**
	 * The position is used as an index into list, which matches the adapter because both come from
	 * the same reply list.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// 有数据
		if (list != null && list.size() > 0)
		{
			// 通知公告项点击事件
			Intent intent = new Intent(this, NewCommunityInfoDetailActivity.class);
			// The lost-and-found case is recognised by comparing the title text, so this string
			// must stay the same as the title set for block "04".
			if ("物业-失物招领".equals(title.getText()))
			{
				intent.putExtra("block", "shiwu");
			}
			// The detail screen gets the row's ROWGUID under the key "RowGuid"; a blank or null
			// ROWGUID is passed as it is.
			intent.putExtra("RowGuid", list.get(position).getROWGUID());
			startActivity(intent);
		}

	}

}
