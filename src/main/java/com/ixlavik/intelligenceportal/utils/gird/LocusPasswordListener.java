/*
 * Handles a finished gesture on the grid input screen by checking it against the pattern view and
 * updating the activity's shared loginState failure counter. A match resets the counter and then
 * either closes the screen, returning RESULT_OK when fromOther is set, or opens MainActivity. A
 * mismatch adds one to the counter. The third straight mismatch clears user data and sends the
 * user back to LoginActivity; earlier mismatches show a toast and clear the pattern.
 */
package com.ixlavik.intelligenceportal.utils.gird;

import android.app.Activity;
import android.content.Intent;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.activity.MainActivity;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;

/**
 * 用于处理手势密码触碰完成之后执行的代码逻辑
 */

final class LocusPasswordListener implements PasswordInputCallback {
	private final GridInputActivity grid;

	LocusPasswordListener(GridInputActivity context) {
		this.grid = context;
	}

	@Override
	public final void onPasswordInput(String password) {
		boolean ok = grid.passwordView.verifyPassword(password);
		if (ok) {
			if (null != grid.backTarget && !"".equals(grid.backTarget)) {
				// backTarget 非空时结束当前页面
				if (grid.fromOther) {
					grid.loginState = 0;
					GridInputActivity.clearFromOther(grid);
					grid.setResult(Activity.RESULT_OK);
					grid.finish();
				} else {
					grid.loginState = 0;
					grid.finish();
				}
			} else {
				// With no backTarget and fromOther unset, MainActivity is started before
				// finishing, so this screen does not remain behind it.
				if (grid.fromOther) {
					grid.loginState = 0;
					System.out.println("--gridinputfinish----");
					GridInputActivity.clearFromOther(grid);
					grid.setResult(Activity.RESULT_OK);
					grid.finish();
				} else {
					grid.loginState = 0;
					Intent mapIntent = new Intent(grid, MainActivity.class);
					grid.startActivity(mapIntent);
					grid.finish();
				}
			}

		} else {
			// loginState lives on the activity, so it counts across callbacks; any success sets it
			// back to 0.
			grid.loginState += 1;
			// Example: two misses leave 2, and a third makes 3, which resets the counter and logs
			// out with gridtype "1".
			if (3 == grid.loginState) {
				grid.loginState = 0;
				IpApplication.getInstance().clearUserData();
				com.ixlavik.intelligenceportal.IpApplication.getInstance()
						.killOtherActivities(LoginActivity.getInstance());
				com.ixlavik.intelligenceportal.IpApplication.getInstance()
						.setRealNameState("2");
				Intent intent = new Intent(grid, LoginActivity.class);
				intent.putExtra("gridtype", "1");
				grid.startActivity(intent);
				grid.finish();

			} else {
				GridInputActivity.showToast(grid, "密码输入错误,请重新输入");
				// 密码输入错误后重置手势图案
				grid.passwordView.clearPattern();
			}
		}
	}
}
