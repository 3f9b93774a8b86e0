/*
 * Receives the results of TrafficHubController's requests on the UI thread; either argument is
 * null when that request failed.
 */
package com.norvitia.ejt.base.controller.traffichub;

import com.norvitia.ejt.base.model.TrafficHub;

import java.util.List;

/**
 * 交通枢纽接口回调方法interface类
 * @ClassName: TrafficHubControllerCallback
 */
public interface TrafficHubControllerCallback {
	
	public void onQueryTrafficHubList(List<TrafficHub> thlist);
	public void onQueryTrafficHubDetailById(TrafficHub th);
}
