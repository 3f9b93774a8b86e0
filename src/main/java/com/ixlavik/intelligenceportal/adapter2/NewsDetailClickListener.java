/*
 * Opens the message detail page for a community post, but only when its content was long enough to
 * be truncated in the list.
 */
package com.ixlavik.intelligenceportal.adapter2;

import android.content.Intent;
import android.view.View;

import com.ixlavik.intelligenceportal.activity.family.newcommunity.MessageDetailActivity;

/**
 * @功能: 点击过长的消息内容时查看详情
 */
final class NewsDetailClickListener implements View.OnClickListener {
    
	/**  数据集 */
 final CommunityNewsAdapter adapter;
    
 /** 当前列表显示位置 */
    private final int position;
    
    /**
     * 构造器<br/>
     * @param adapter  数据集
     * @param position 列表项位置
     */
    NewsDetailClickListener(CommunityNewsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The 248 limit matches CommunityNewsAdapter.getView: shorter posts are already shown
        // whole, so tapping them does nothing. For longer posts, the full text, row guid and
        // avatar string are passed to the detail page.
        if (adapter.items.get(position).get("Content").length() > 248) {
            Intent intent = new Intent(adapter.activity, MessageDetailActivity.class);
            intent.putExtra("message", adapter.items.get(position).get("Content"));
            intent.putExtra("rowGuid", adapter.items.get(position).get("RowGuid"));
            intent.putExtra("imgCode", adapter.items.get(position).get("PICGUID"));
            adapter.activity.startActivity(intent);
        }
    }
    }
