/*
 * Reposts a community post under the current user when the forward area of a row is tapped.
 */
package com.ixlavik.intelligenceportal.adapter2;

import android.view.View;

import com.ixlavik.intelligenceportal.IpApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 转发消息<br/>
 * 
 */
final class NewsForwardClickListener implements View.OnClickListener {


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
    NewsForwardClickListener(CommunityNewsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String body = adapter.items.get(position).get("Content");
        String title = adapter.items.get(position).get("message_title");
        // The request names the server method insertDis and carries its parameters under paras.
        // Both title and content get the (转) prefix, UserName is the current user id and UserGuid
        // comes from the original author's row.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("method", "insertDis");
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("Title", "(转)" + title);
        paramMap.put("Content", "(转)" + body);
        paramMap.put("UserName", IpApplication.getInstance().getCurrentUserId());
        paramMap.put("UserGuid", adapter.items.get(position).get("UserGuid"));
        paramMap.put("UserType", "01");
        map.put("paras", paramMap);
        adapter.requester.httpRequest(77768, map);
        // After the request is sent, the host's popup dialog is shown if it exists, and only when
        // it is not already visible.
        if (!(adapter.dialogHost.mPopupDialog == null) && !adapter.dialogHost.mPopupDialog.isShowing()) {
            adapter.dialogHost.mPopupDialog.show();
        }
    }

}
