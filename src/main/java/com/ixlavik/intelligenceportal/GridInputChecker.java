/*
 * On screen-off, opens the grid input screen as a new task when every gate passes. The stored
 * isGrid preference must be non-empty and not "0", and the last tracked activity must be neither
 * LoginActivity nor GridInputActivity. The user id must be non-empty and not "0000", the app must
 * be on top, the real-name state must not be "2", no registration may be in progress, and
 * AppFlags.gridInputEnabled must be set.
 */
package com.ixlavik.intelligenceportal;

import android.content.Intent;

import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.utils.GridCheckCallback;
import com.ixlavik.intelligenceportal.utils.PreferenceUtils;
import com.ixlavik.intelligenceportal.utils.gird.GridInputActivity;

final class GridInputChecker implements GridCheckCallback {

	final IpApplication application;

	GridInputChecker(IpApplication application) {
		this.application = application;
	}

	@Override
	public final void onScreenOff() {

		String isGrid = (String)PreferenceUtils.getValue(IpApplication.mContext, "String", "isGrid");
		
		if ((!PreferenceUtils.isEmpty(isGrid)&&!"0".equals(isGrid))
					&& application.activityList.size() > 0) {
				// 当前界面不是登录界面或网格输入界面
				if (!((application.activityList
						.get(application.activityList.size() - 1) instanceof LoginActivity) || (application.activityList
						.get(application.activityList.size() - 1) instanceof GridInputActivity))&&!"0000".equals(application.userId)
						&&!PreferenceUtils.isEmpty(application.userId)) {
					if (IpApplication.isTopActivity(IpApplication.mContext)
							&& !"2".equals(IpApplication.getInstance()
									.getRealNameState())
							&& !IpApplication.isRegister) {
						if(AppFlags.gridInputEnabled){
							Intent intent = new Intent(IpApplication.mContext,
									GridInputActivity.class);
							intent.putExtra("isBack", "1");
							intent.putExtra("isNeedLoginPre", "1");
							// The flag is required because startActivity is called on the
							// application, which is not an Activity context.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							application.startActivity(intent);
						}
					}
				}
			}
	}

}
