/*
 * Binds a mixed list of search results to rows of one shared result layout, choosing the icon,
 * title and subtitle from each item's runtime type. The list view calls getCount and getView.
 * getView inflates a row only when no recycled view is offered, and otherwise reuses the
 * ViewHolder stored in the row's tag. Titles of stops, lines and places pass through
 * StringUtil.spanText with the search keyword and a color resource, while metro station titles are
 * shown as plain text.
 */
package com.norvitia.ejt.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.norvitia.ejt.R;
import com.norvitia.ejt.base.model.Busline;
import com.norvitia.ejt.base.model.Busstop;
import com.norvitia.ejt.base.model.MetroSite;
import com.norvitia.ejt.util.StringUtil;

import java.util.List;

/**   
 * 类名称：BusDataListAdapter 类描述：公交、地铁及poi搜索结果列表适配器
 * 
 */
public class BusDataListAdapter extends BaseAdapter {

    /**
     * Holds items of mixed types. getView renders only Busstop, Busline, PoiInfo and MetroSite,
     * and an item of any other type leaves the row's views as they were last set.
     */
    private List<Object> list;
    private String keyword;
    private LayoutInflater inflater;

    public BusDataListAdapter(List<Object> list, Context ctx, String keyword) {
        this.list = list;
        this.keyword = keyword;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        Object data = list.get(position);
        // A new row caches its three child views in a ViewHolder set as its tag, so later binds of
        // the recycled row skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.ejt_item_searchresult, null);
            holder.tv_poiname = (TextView) convertView.findViewById(R.id.tv_poiname);
            holder.tv_addr = (TextView) convertView.findViewById(R.id.tv_addr);
            holder.iv_poi_type = (ImageView) convertView.findViewById(R.id.poi_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each matching branch below sets the icon, title and subtitle, so a recycled row does not
        // keep another item's content when the item is one of these types.
        if (data instanceof Busstop) {
            Busstop busstop = (Busstop) data;
            holder.iv_poi_type.setImageResource(R.drawable.ejt_search_realtimebus);
            holder.tv_poiname.setText(StringUtil.spanText(busstop.getSitename(), keyword,
                    R.color.ejt_ftcolor));
            holder.tv_addr.setText(busstop.getBusname());
        }
        if (data instanceof Busline) {
            Busline busline = (Busline) data;
            holder.iv_poi_type.setImageResource(R.drawable.ejt_rtb_stop);
            holder.tv_poiname.setText(StringUtil.spanText(busline.getBusname(), keyword,
                    R.color.ejt_ftcolor));
            // A line's subtitle joins its start and destination stops with a dash, for example A —
            // B.
            holder.tv_addr.setText(busline.getStartsite() + " — " + busline.getDestsite());
        }

        if (data instanceof PoiInfo) {
            PoiInfo poiinfo = (PoiInfo) data;
            holder.iv_poi_type.setImageResource(R.drawable.ejt_search);
            holder.tv_poiname.setText(StringUtil.spanText(poiinfo.name, keyword,
                    R.color.ejt_dark_grey));
            holder.tv_addr.setText(poiinfo.address);
        }

        if (data instanceof MetroSite) {
            MetroSite metrosite = (MetroSite) data;
            holder.iv_poi_type.setImageResource(R.drawable.ejt_rtb_metro);
            holder.tv_poiname.setText(metrosite.getSitename());
            holder.tv_addr.setText(metrosite.getSitename() + "地铁站");
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView iv_poi_type;
        TextView  tv_poiname;
        TextView  tv_addr;
    }
}
