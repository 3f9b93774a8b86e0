/*
 * Shows line search results, each a map of strings, as rows of ejt_item_searchbusline with the bus
 * name and its start and end sites. The bus name, the search keyword and the ejt_ftcolor resource
 * go to StringUtil.spanText, and its result is set as the name text. Rows are recycled through a
 * SearchLineListViewHolder kept in the view tag.
 */
package com.norvitia.ejt.service.realtimebus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvitia.ejt.R;
import com.norvitia.ejt.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 类名：SearchLineListAdapter 功能：实时巴士，搜索线路的数据适配器
 */
public class SearchLineListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Map<String, String>> dataList;
	/**
	 * Search text passed with each bus name to spanText; it is fixed for the adapter's life.
	 */
	private String keyword;

	public SearchLineListAdapter(Context context,
			List<Map<String, String>> dataList, String keyword) {
		inflater = LayoutInflater.from(context);
		this.dataList = dataList;
		this.keyword = keyword;
	}

	@Override
	public int getCount() {
		return this.dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> item = dataList.get(position);
		SearchLineListViewHolder holder = null;

		if (convertView == null) {
			holder = new SearchLineListViewHolder();

			convertView = inflater.inflate(R.layout.ejt_item_searchbusline,
					null);

			holder.tv_busName = (TextView) convertView
					.findViewById(R.id.tv_busName);
			holder.tv_stop_area = (TextView) convertView
					.findViewById(R.id.tv_stop_area);

			convertView.setTag(holder);
		} else {
			holder = (SearchLineListViewHolder) convertView.getTag();
		}

		holder.tv_busName.setText(StringUtil.spanText(item.get("busname"),
				keyword, R.color.ejt_ftcolor));
		// A missing startsite or endsite key makes get return null, which the string concatenation
		// prints as "null".
		holder.tv_stop_area.setText(item.get("startsite") + " — "
				+ item.get("endsite"));

		return convertView;
	}
}
