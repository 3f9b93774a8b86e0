/*
 * Pages a set of NewsListAdapter lists, one page per adapter. Each page is built on demand: the
 * list layout is inflated, its watermark hidden, an empty view with the no-data text attached, the
 * page's adapter and the shared click listener set, and the layout added to the container. The
 * layout itself is returned as the page key, so isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package com.galnovik.android.simiyun.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovik.android.simiyun.R;

import java.util.List;

public final class NewsPagerAdapter extends PagerAdapter
{
    private List<NewsListAdapter> adapters;
    
    private LayoutInflater inflater;
    
    /**
     * Read only when a page is built, so setting it later leaves already built pages without it.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    
    private Context context;
    
	@Override
    public Object instantiateItem(ViewGroup container, int index)
    {
        // Inflated without a parent; the page is added to the container by hand below.
        FrameLayout layout = (FrameLayout)inflater.inflate(R.layout.lw_fragment_news_list, null);
        layout.findViewById(R.id.lw_watermark_building).setVisibility(View.GONE);//隐藏正在建设中图片
        ListView lvList = (ListView)layout.findViewById(R.id.lv);
        View emptyView = inflater.inflate(R.layout.empty, null);
        // The empty view must sit in the hierarchy because ListView only toggles its visibility.
        layout.addView(emptyView);
        lvList.setEmptyView(emptyView);
        TextView tvNofile = (TextView)emptyView.findViewById(R.id.nofile_tv);
        tvNofile.setText(context.getResources().getText(R.string.no_appdata_text));
        lvList.setAdapter(adapters.get(index));
        container.addView(layout);
        lvList.setOnItemClickListener(itemClickListener);
        return layout;
    }
    
    public NewsPagerAdapter(Context context, List<NewsListAdapter> list)
    {
        this.context = context;
        this.adapters = list;
        this.inflater = LayoutInflater.from(context);
    }
    
    public void setItemClickListener(AdapterView.OnItemClickListener listener)
    {
        this.itemClickListener = listener;
    }
    
    @Override
    public int getCount()
    {
        // One page per adapter in the list given to the constructor.
        return adapters.size();
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View)object);
    }
    
    public NewsListAdapter getAdapterAt(int index)
    {
        return adapters.get(index);
    }
}
