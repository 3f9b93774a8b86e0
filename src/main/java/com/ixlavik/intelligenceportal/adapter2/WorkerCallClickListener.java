/*
 * Dials the phone number stored in the tapped view's tag. It first sets the shared
 * AppFlags.callInProgress flag, then starts a CALL intent with a tel: URI through the adapter's
 * context.
 */
package com.ixlavik.intelligenceportal.adapter2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixlavik.intelligenceportal.config.AppFlags;

/**
 * 拨打电话<br/>
 * 
 */
final class WorkerCallClickListener implements View.OnClickListener {

    /** 数据适配器 */
    final WorkerAdapter adapter;

    /** 构造器。<br/>
     * 
     * @param adapter 数据源
     */
    WorkerCallClickListener(WorkerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        AppFlags.callInProgress = true;
        String mobile = (String) v.getTag();
        Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + mobile));
        adapter.context.startActivity(intent);
    }

}
