/*
 * On click, builds a one-entry parameter map keyed taskId and passes it with request code 15 to
 * the activity's http.httpRequest.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends request code 15 with the current schedule task id.
 */
class DeleteScheduleClickListener implements View.OnClickListener {

	final AnswerViewHandler handler;

	DeleteScheduleClickListener(final AnswerViewHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		// 请求服务端数据 日历管理器
		final Map<String, String> map = new HashMap<String, String>();
		// The task id is read at click time, so it reflects the latest schedule answer.
		map.put("taskId", this.handler.activity.scheduleTaskId);
		// A new map is built per click, so no parameters carry over between requests; a null
		// taskId is put into the map as it is.
		this.handler.activity.http
				.httpRequest(15, map);
	}
}
