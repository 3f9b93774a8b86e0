/*
 * Shows a paged list of convenience tips under a row of tab headers, and opens a detail screen for
 * a tapped tip. queryList sends request 77773 for page pageNum with ten items per page.
 * onPostHandle turns the returned tips array into maps in itemList, which the SimpleAdapter
 * renders, and a footer "more" button advances pageNum and asks for the next page. A 77774
 * response rebuilds list and the tab row, then reloads the first page. A tab click resets paging,
 * the scroll marker and the empty-state flags before querying again, so these fields are state
 * shared by all the callbacks.
 */
package com.ixlavik.intelligenceportal.activity.city;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 便民提示信息
 * 
 */
public class ConvenientTipActivity extends BaseActivity implements OnItemClickListener{
	
	private RelativeLayout left_btn;
	private TextView page_title;
	TextView no_tip;
	private RelativeLayout whole_page;
	private IpHttpManager http;
	LinearLayout lay_content;
	/**
	 * isFirst and isFirstNum together decide the "no data" message. It appears for an empty
	 * response only while both are true, and isFirstNum turns false once a full page has come
	 * back.
	 */
	boolean isFirst;
	boolean isFirstNum;
	/**
	 * Index of the highlighted tab; a click on that same tab is ignored.
	 */
	int currIndex=0;
	/**
	 * Size of itemList after the last load, used as the scroll target when the next page is
	 * appended.
	 */
	int listCurrIndex=0;
	private ConvenientTipActivity.TabOnClickListneer tabOnClickListener;
	/**
	 * Tab column maps built from a 77774 response, each holding colname, tiptype and ordernum.
	 */
	List list;
	/**
	 * Rows behind mSimpleAdapter; each map holds id, tiptime and tiptitle.
	 */
	List itemList;
	ListView tip_list;
	private SimpleAdapter mSimpleAdapter;
	private View moreView;
	private TextView bt_more;
	/**
	 * Page size: sent as the count parameter, and compared with the number of tips returned to
	 * decide whether to offer another page.
	 */
	private static final Byte ITEM_NUMBER=10;
	/**
	 * Number of tips in the most recent 77773 response only, not in the whole list.
	 */
	private int num;
	/**
	 * One-based page number that queryList asks for.
	 */
	int pageNum=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_convenient_tip);
		lay_content = (LinearLayout) findViewById(R.id.lay_content);
		tip_list = (ListView) findViewById(R.id.tip_list);
		moreView = getLayoutInflater().inflate(R.layout.listview_more,null);
		bt_more = (TextView) moreView.findViewById(R.id.more);
		// The footer stays hidden until a full page arrives.
		bt_more.setVisibility(View.GONE);
		moreView.setVisibility(View.GONE);
		
		
		page_title = (TextView) findViewById(R.id.page_title);
		page_title.setText("便民提示");
		page_title.setTextColor(getResources().getColor(R.color.orignal));
		left_btn = (RelativeLayout) findViewById(R.id.btn_left);
		whole_page = (RelativeLayout) findViewById(R.id.whole_page);
		left_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		no_tip = (TextView) findViewById(R.id.no_tip);
		isFirst = true;
		isFirstNum = true;
		http = new IpHttpManager(ConvenientTipActivity.this,
				mHandler, this);

		tabOnClickListener = new TabOnClickListneer();
		list = new ArrayList<Map<String, Object>>();
		itemList = new ArrayList<Map<String, Object>>();
		queryList(true);
		mSimpleAdapter = new SimpleAdapter(this, itemList,
				R.layout.activity_convenient_tip_item, new String[] {
						 "tiptitle", "tiptime" }, new int[] {
						Integer.valueOf(R.id.tip_title),
						 Integer.valueOf(R.id.tip_time) });
		// The footer is added before setAdapter, which older Android versions require for a footer
		// to appear.
		tip_list.addFooterView(moreView); 
		tip_list.setAdapter(mSimpleAdapter);
		
		bt_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// pageNum moves forward before the request; a failed 77773 response steps it back,
				// so the next tap asks for the same page again.
				pageNum++;
				queryList(false);
			}
		});
		
		tip_list.setOnItemClickListener(this);
	}
	
	/**
	 * 初始化标题栏
	 * 
	 * @param titles
	 */
	private void initeTitleView(List<Map<String, String>> titles) {
		// Clears the old tabs so that a repeated 77774 response does not stack a second row.
		lay_content.removeAllViews();
		for (int i = 0; i < titles.size(); i++) {
			Map<String, String> map = titles.get(i);
			View childView = LayoutInflater.from(ConvenientTipActivity.this)
					.inflate(R.layout.tabwidget_item, null);

			TextView nameText = (TextView) childView
					.findViewById(R.id.tab_name);
			ImageView lineView = (ImageView) childView
					.findViewById(R.id.tab_down_line);

			// The first tab starts out highlighted.
			if (i == 0) {
				lineView.setVisibility(View.VISIBLE);
				nameText.setTextColor(getResources().getColor(
						R.color.tab_title_select));
			} else {
				lineView.setVisibility(View.INVISIBLE);
				nameText.setTextColor(getResources().getColor(
						R.color.tab_title));
			}
			// The index stored in the tag is what TabOnClickListneer reads to know which tab was
			// tapped.
			childView.setTag(Integer.valueOf(i));
			childView.setOnClickListener(tabOnClickListener);
			nameText.setText(map.get("colname"));

			lay_content.addView(childView);
		}
	}
	
	@Override
	protected void onPostHandle(int messageId, Object obj, boolean isSuccess,
			int statusCode) {
		super.onPostHandle(messageId, obj, isSuccess, statusCode);
		// Dismisses the progress dialog that queryList showed.
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
				
		if(isSuccess){
			switch (messageId) {
			case 77773:
				JSONObject json = (JSONObject)obj;
				int dataCacheType = json.optInt("data_type_cache");
				// A data_type_cache of 1 or 2 replaces the list instead of appending to it.
				if(dataCacheType == 1 || dataCacheType == 2){
					itemList.clear();
				}
				try {
					JSONArray  tips = json.getJSONArray("tips");
					num = tips.length();
					for (int index1 = 0; index1 < tips.length(); index1++) {
						JSONObject itemDetail = tips.getJSONObject(index1);
						Map<String, Object> itemMap = new HashMap<String, Object>();
						itemMap.put("id", itemDetail.get("id"));
						itemMap.put("tiptime", "发布日期："+itemDetail.get("tiptime"));
						itemMap.put("tiptitle", itemDetail.get("tiptitle"));
						itemList.add(itemMap);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mSimpleAdapter.notifyDataSetChanged();
				// Scrolls to the first row of the newly appended page, then records the new size.
				// After a first page of ten rows listCurrIndex is 10, so loading page 2 scrolls to
				// row 10 and sets it to 20.
				tip_list.setSelection(listCurrIndex);
				listCurrIndex=itemList.size();
				// The empty message needs an empty response while both flags are set. An empty
				// page after a full one keeps the list visible.
				if (isFirst && num == 0 && isFirstNum) {
					no_tip.setText("暂时无数据");
					no_tip.setVisibility(View.VISIBLE);
					isFirst=false;
					tip_list.setVisibility(View.GONE);
					moreView.setVisibility(View.GONE);
					bt_more.setVisibility(View.GONE);
				} else {
					no_tip.setVisibility(View.GONE);
					tip_list.setVisibility(View.VISIBLE);
					// Ten or more tips means another page may exist, so the footer is shown unless
					// data_type_cache is 1. With seven tips the footer is hidden.
					if(num>=ITEM_NUMBER && dataCacheType!=1) {
						isFirstNum=false;
						moreView.setVisibility(View.VISIBLE);
						bt_more.setVisibility(View.VISIBLE);
					} else {
						moreView.setVisibility(View.GONE);
						bt_more.setVisibility(View.GONE);
					}
					whole_page.setVisibility(View.VISIBLE);
				}
				break;
			case 77774:
				JSONObject tip = (JSONObject) obj;
				list.clear();
				try {
					JSONArray colList = tip.getJSONArray("cols");
					for (int index1 = 0; index1 < colList.length(); index1++) {
						JSONObject itemDetail = colList.getJSONObject(index1);
						Map<String, Object> itemMap = new HashMap<String, Object>();
						itemMap.put("colname", itemDetail.get("colname"));
						itemMap.put("tiptype", itemDetail.get("tiptype"));
						itemMap.put("ordernum", itemDetail.get("ordernum"));
						list.add(itemMap);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				initeTitleView(list);
				// After the tabs are rebuilt, the first page is requested again.
				queryList(true);
				break;
			default:
				break;
			}
		} else {
			switch (messageId) {
			case 77773:
				// Undoes the increment made by the "more" button, and never goes below page 1.
				if (pageNum > 1) {
					pageNum--;
				}
				// On failure the empty message appears only if nothing is loaded yet; rows already
				// shown stay.
				if (itemList.size()==0) {
					no_tip.setText("暂时无数据");
					no_tip.setVisibility(View.VISIBLE);
					isFirst=false;
					tip_list.setVisibility(View.GONE);
					moreView.setVisibility(View.GONE);
					bt_more.setVisibility(View.GONE);
				} 
				break;
			case 77774:
				// A failed column request shows the empty message only when no tabs exist.
				if (list.size()==0) {
					no_tip.setText("暂时无数据");
					no_tip.setVisibility(View.VISIBLE);
					isFirst=false;
					tip_list.setVisibility(View.GONE);
					moreView.setVisibility(View.GONE);
					bt_more.setVisibility(View.GONE);
				} 
				break;
			default:
				break;
			}
		}
		
	}
	
	/**
	 * Sends request 77773 for the current pageNum with an empty tiptype and a count of 10, then
	 * shows the progress dialog that onPostHandle dismisses. Initial loads and tab loads pass true
	 * as the third httpRequest argument; the "more" button uses the two-argument form.
	 */
	final void queryList(Boolean isBlock1){
		Map<String, String> map=new HashMap<String,String>();
		map.put("tiptype", "");
		map.put("page", pageNum+"");
		map.put("count", ITEM_NUMBER.toString());
		if(isBlock1){
			http.httpRequest(77773, map,true);
		}else{
			http.httpRequest(77773, map);
		}
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
	}
	
	/**
	 * 标签切换监听器
	 * 
	 */
	private class TabOnClickListneer implements OnClickListener {
		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			if (position == currIndex) {
				return;
			}
			// Visits one child view per entry in list, so the tab row must have been built from
			// that same list by initeTitleView.
			for (int i = 0; i < list.size(); i++) {
				View childView = lay_content.getChildAt(i);
				TextView nameText = (TextView) childView
						.findViewById(R.id.tab_name);
				ImageView lineView = (ImageView) childView
						.findViewById(R.id.tab_down_line);
				if (i == position) {
					// 显示下面的条
					lineView.setVisibility(View.VISIBLE);
					nameText.setTextColor(getResources().getColor(
							R.color.tab_title_select));
				} else {
					lineView.setVisibility(View.INVISIBLE);
					nameText.setTextColor(getResources().getColor(
							R.color.tab_title));
				}
			}
			currIndex = position;
			// Empties the adapter at once so rows from the old tab vanish before the new response
			// arrives.
			itemList.clear();
			mSimpleAdapter.notifyDataSetChanged();
			pageNum=1;
			no_tip.setVisibility(View.GONE);
			tip_list.setVisibility(View.VISIBLE);
			isFirst=true;
			isFirstNum=true;
			listCurrIndex=0;
			queryList(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or past itemList.size() belong to the footer view, so tapping it opens
		// nothing.
		if(position<itemList.size()) {
			String itemId=(String) ((Map)itemList.get(position)).get("id");
			Intent intent=new Intent(ConvenientTipActivity.this,ConvenientTipDetailActivity.class);
			intent.putExtra("id", itemId);
			startActivity(intent);
		}
	}
	
}
