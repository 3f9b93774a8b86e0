package com.ixlavik.intelligenceportal.utils;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.ixlavik.intelligenceportal.R;

/**
 * 短信内容观察者
 */
public final class SmsObserver extends ContentObserver {
	// 获得上下文
	private Activity activity = null;

	// 定义Handler对象
	private Handler handler = null;

	// 定义游标
	private Cursor cursor = null;

	/**
	 * 带参数的构造函数
	 * 
	 * @param activity
	 * @param handler
	 */
	public SmsObserver(Activity activity, Handler handler) {
		super(handler);
		this.handler = handler;
		this.activity = activity;
	}

	/**
	 * 当所监听的Uri发生改变时，就会回调此方法
	 */
	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);
		readLatestSms(activity.getResources().getString(R.string.sms_address_cmcc));
		readLatestSms(activity.getResources().getString(R.string.sms_address_unicom));
				
	}

	private void readLatestSms(String addresee) {
		// 查询该号码发来的未读短信
		Uri	uri = Uri.parse("content://sms/inbox");
		cursor = activity.getBaseContext().getContentResolver().query(uri,
				new String[] { "_id", "address", "read", "body" },
				" address=? and read=?",
				new String[] { addresee, "0" }, "date desc");
		// 不为空
		if (cursor != null && cursor.getCount() != 0) {
			// 移动游标
			cursor.moveToFirst();
			// 获得短信的实际内容
			String body = cursor.getString(cursor.getColumnIndex("body"));
			// 创建一个消息体
			Message message = new Message();
			// 并封装收到的消息
			message.obj = body;
			// 给定what值，用来给目标接收Handler来识别是哪一个接收到了该消息
			message.what = 1;
			// 发送到消息队列中去
			handler.sendMessage(message);
			// 打印查看
			LogUtil.debug("body", body);
			// 关闭游标
			cursor.close();
		}
	}

}
