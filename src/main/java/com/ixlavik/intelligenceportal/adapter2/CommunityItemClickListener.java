/*
 * Opens the author's personal page when a community post's avatar is tapped. The intent carries
 * the author's name, user id, user type and Base64 avatar string, all copied from the row's map.
 */
package com.ixlavik.intelligenceportal.adapter2;

import android.content.Intent;
import android.view.View;

import com.ixlavik.intelligenceportal.activity.family.newcommunity.PersonalPageActivity;

final class CommunityItemClickListener implements View.OnClickListener {

    /** 数据源  */
    final CommunityNewsAdapter adapter;

    /** 当前列表位置  */
    private final int position;

    /**
     * 构造函数  <br/>
     * 
     * @param adapter 数据源
     * @param position 列表项位置
     */
    CommunityItemClickListener(CommunityNewsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The row is looked up by the position captured at bind time, so that position must still
        // index adapter.items when the click happens.
        Intent intent = new Intent(adapter.activity, PersonalPageActivity.class);
        intent.putExtra("comm_name", adapter.items.get(position).get("comm_name"));
        intent.putExtra("UserGuid", adapter.items.get(position).get("UserGuid"));
        intent.putExtra("UserType", adapter.items.get(position).get("UserType"));
        intent.putExtra("userImg", adapter.items.get(position).get("PICGUID"));
        adapter.activity.startActivity(intent);

    }
}
