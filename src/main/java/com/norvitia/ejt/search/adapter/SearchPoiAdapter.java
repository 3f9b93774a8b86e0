/*
 * Lists place search results as rows of the shared result layout, each row showing the place name
 * and address. getView reuses a recycled row through the ViewHolder in its tag and inflates a row
 * only when none is offered. It passes the name, the search keyword and a dark grey color resource
 * to StringUtil.spanText.
 */
package com.norvitia.ejt.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.norvitia.ejt.R;
import com.norvitia.ejt.util.StringUtil;

import java.util.List;

public class SearchPoiAdapter extends BaseAdapter {
    private LayoutInflater   inflater;
    /**
     * getCount and getView read this list directly, so an empty list gives an empty view, and the
     * list must hold every position the list view requests.
     */
    private List<PoiInfo>    list;
    private String           keyword;

    public SearchPoiAdapter(Context ctx, List<PoiInfo> list, String keyword) {
        this.inflater = LayoutInflater.from(ctx);
        this.list = list;
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {

        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        PoiInfo poiInfo = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.ejt_item_searchresult, null);
            holder.tv_poiname = (TextView) convertView.findViewById(R.id.tv_poiname);
            holder.tv_addr = (TextView) convertView.findViewById(R.id.tv_addr);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_poiname.setText(StringUtil.spanText(poiInfo.name, keyword, R.color.ejt_dark_grey));
        holder.tv_addr.setText(poiInfo.address);
        return convertView;
    }

    /**
     * Holds only the name and address views; unlike the mixed-result adapter, this row binds no
     * type icon.
     */
    static class ViewHolder {
        TextView tv_poiname;
        TextView tv_addr;
    }
}
