/*
 * Reports a view of a community post when the row's browse area is tapped.
 */
package com.ixlavik.intelligenceportal.adapter2;

import android.view.View;

import com.ixlavik.intelligenceportal.IpApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新消息浏览次数<br/>
 * 
 */
final class NewsVisitCountClickListener implements View.OnClickListener {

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
    NewsVisitCountClickListener(CommunityNewsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Calls the server method updateDISVisitCount with the current user id and the post's
        // RowGuid as disguid. Unlike forwarding, no dialog is shown here.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("method", "updateDISVisitCount");
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("UserName", IpApplication.getInstance().getCurrentUserId());
        paramMap.put("disguid", adapter.items.get(position).get("RowGuid"));
        map.put("paras", paramMap);
        adapter.requester.httpRequest(77766, map);
    }

}
