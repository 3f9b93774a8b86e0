/*
 * Binds community posts, each a string map, to rows showing avatar, author, time and content. It
 * wires the avatar, content, forward and visit areas to listener classes in this package. Each
 * listener receives this adapter and the row position and reads items, activity, requester and
 * dialogHost directly, so those fields are shared state.
 */
package com.ixlavik.intelligenceportal.adapter2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.BitmapUtils;

import java.util.List;
import java.util.Map;

/**
 * 所有消息列表适配器<br/>
 * 
 */
public final class CommunityNewsAdapter extends BaseAdapter {

    /**  列表视图的数据来源  */
    List<Map<String, String>> items;

    /** 所属界面  */
    BaseActivity activity;

    /** 布局加载器  */
    private LayoutInflater inflater;

    /**   网络请求管理器  */
    IpHttpManager requester;

    /** 显示加载对话框的界面 */
    BaseActivity dialogHost;

    /**
     * 构造函数<br/>
     * 
     * @param activity 父级上下文界面
     * @param items 列表项的数据源
     * @param requester 请求控制器
     */
    public CommunityNewsAdapter(BaseActivity activity, List<Map<String, String>> items, IpHttpManager requester) {
        this.items = items;
        this.activity = activity;
        // The inflater is tied to the owning activity and reused for every new row.
        inflater = LayoutInflater.from(this.activity);
        this.requester = requester;
        // dialogHost is the same activity; the forward listener shows that activity's popup dialog
        // after sending its request.
        dialogHost = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsViewHolder holder;
        // New rows inflate the layout and cache their child views in a holder stored as the tag;
        // recycled rows take the holder back from the tag.
        if (convertView == null) {
            holder = new NewsViewHolder(this);
            convertView = inflater.inflate(R.layout.mls_news_item2, null);

            holder.photoView = (ImageView) convertView.findViewById(R.id.mls_news_photo);
            holder.nameView = (TextView) convertView.findViewById(R.id.mls_news_userName);
            // MLS_NEWS_TIME
            holder.timeView = (TextView) convertView.findViewById(R.id.mls_news_time);
            holder.contentView = (TextView) convertView.findViewById(R.id.mls_news_content);
            holder.forwardView = (RelativeLayout) convertView.findViewById(R.id.mls_news_forward);
            holder.visitView = (RelativeLayout) convertView.findViewById(R.id.mls_news_browsense);

            convertView.setTag(holder);
        }
        else
            holder = (NewsViewHolder) convertView.getTag();

        // A missing or blank PICGUID falls back to the small default portrait. Otherwise the
        // string is Base64-decoded into a bitmap, reshaped by BitmapUtils.transform and set as the
        // background.
        if (items.get(position).get("PICGUID") != null && !"".equals(items.get(position).get("PICGUID").trim())) {
            byte[] is = Base64.decode(items.get(position).get("PICGUID"), Base64.DEFAULT);
            Bitmap mBitmap = BitmapFactory.decodeByteArray(is, 0, is.length);
            mBitmap = BitmapUtils.transform(mBitmap);
            BitmapDrawable mBitmapDrawable = new BitmapDrawable(mBitmap);
            holder.photoView.setBackgroundDrawable(mBitmapDrawable);
        }
        else {
            holder.photoView.setBackgroundResource(R.drawable.portrait_small);
        }
        // Listeners are created anew on every bind, so a recycled row always carries the position
        // it now shows.
        holder.photoView.setOnClickListener(new CommunityItemClickListener(this, position));
        // MLS_NEWS_USER_NAME
        holder.nameView.setText(items.get(position).get("comm_name"));
        // 发表时间
        holder.timeView.setText(items.get(position).get("publish_time"));
        // Content longer than 248 characters is cut to its first 248 plus five dots, so 300
        // characters display as 253. The same 248 limit decides whether tapping the text opens the
        // detail page.
        if (items.get(position).get("Content").length() > 248) {
            holder.contentView.setText(items.get(position).get("Content").substring(0, 248) + ".....");
        }
        else {
            holder.contentView.setText(items.get(position).get("Content"));
        }
        // 点击Content可查看详情
        holder.contentView.setOnClickListener(new NewsDetailClickListener(this, position));
        // 转播
        holder.forwardView.setOnClickListener(new NewsForwardClickListener(this, position));
        // 查看
        holder.visitView.setOnClickListener(new NewsVisitCountClickListener(this, position));
        return convertView;
    }
}
