/*
 * Starts asynchronous hub requests whose results arrive through TrafficHubControllerCallback.
 */
package com.norvitia.ejt.base.controller.traffichub;

/**
 * 交通枢纽服务接口类
 * @ClassName: TrafficHubControllerInterface
 */
public interface TrafficHubControllerInterface {
	public void queryTrafficHubList();
	public void queryTrafficHubDetailById(String trafficHubId);
}
