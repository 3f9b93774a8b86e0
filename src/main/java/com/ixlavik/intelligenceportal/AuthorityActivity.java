/*
 * Routes the user to a sign-in screen and then closes itself. BaseActivity.onCreate passes the
 * launch intent to onNewIntent, so the routing runs both on creation and when an intent is
 * delivered again. It starts LoginActivity for request 100, GridInputActivity for request 101, or
 * the external login action. onActivityResult continues from there: 100 opens the GridRouter
 * launch intent and has delayHandler finish this activity two seconds later, and 101 hands off
 * through launchLoginIntent.
 */
package com.ixlavik.intelligenceportal;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.utils.PreferenceUtils;
import com.ixlavik.intelligenceportal.utils.gird.GridInputActivity;
import com.ixlavik.intelligenceportal.utils.gird.GridRouter;

import java.lang.ref.WeakReference;

public class AuthorityActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authority);
		System.out.println("--onCreate--");
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		System.out.println("--onNewIntent--");
		super.onNewIntent(intent);
		// The flag is read from getIntent(), the activity's current intent, not from the intent
		// parameter.
		boolean isFromOther = getIntent().getBooleanExtra("isFromOther", false);
		// This branch runs when the real-name state is not "2" and a phone number is known. State
		// "2" or a null phone skips it and opens LoginActivity below. With the isGrid preference
		// "1", grid input comes first; otherwise the external login starts directly.
		if (!("2".equals(IpApplication.getInstance().getRealNameState()) || IpApplication.getInstance().getTelPhone() == null)) {
			if (((String) PreferenceUtils.get(getApplicationContext(), "String", "isGrid")).equals("1")) {
				Intent intentInput = new Intent(AuthorityActivity.this, GridInputActivity.class);
				intentInput.putExtra("isBack", "1");
				intentInput.putExtra("isNeedLoginPre", "1");
				intentInput.putExtra("isFromOther", isFromOther);
				intentInput.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				// Clearing isBack keeps the next BaseActivity.onResume from opening a second grid
				// input screen.
				IpApplication.isBack = false;
				startActivityForResult(intentInput, 101);
				return;
			}
			launchLoginIntent();
			return;
		}
		
		System.out.println("--intentlogin--");
		Intent intent2 = new Intent(AuthorityActivity.this, LoginActivity.class);
		intent2.putExtra("isFromOther", isFromOther);
		startActivityForResult(intent2, 100);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
				Intent intent;
				Context context = getApplicationContext();
				String realName = IpApplication.getInstance().getRealNameState();
				String uuid = IpApplication.getInstance().getUserId_2();
				intent = GridRouter.createLaunchIntent(context, realName, true, false);
				startActivity(intent);
				// After 2000 ms the handler finishes this activity, but only if currentTask is
				// null or that task's status is FINISHED.
				delayHandler.sendEmptyMessageDelayed(0, 2000);
				break;
			case 101:
				launchLoginIntent();
				break;

			default:
				break;
			}
		} 
	}
	
	final void launchLoginIntent() {
		// Set before the hand-off so BaseActivity.onStop does not set IpApplication.isBack while
		// the login screen takes over. The next BaseActivity.onResume clears it again.
		AppFlags.launchingLogin = true;
		Intent intent = new Intent();
		intent.setAction("com.ixlavik.bodybuilding.activity.login.IntentActivity");
		intent.putExtra("uuid", IpApplication.getInstance().getUserId_2());
		intent.putExtra("phoneNum", IpApplication.getInstance().getTelPhone());
		intent.putExtra("token", IpApplication.getInstance().getSessionToken());
		intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The intent is resolved by action rather than by class. It is started from the
		// application context, which is why FLAG_ACTIVITY_NEW_TASK is added above.
		IpApplication.getInstance().startActivity(intent);
		finish();
	}
	
	private Handler delayHandler = new AuthorityHandler(this);
	
	/**
	 * A static class that holds the activity only through a WeakReference, so a pending delayed
	 * message does not keep the activity reachable. It reads currentTask, which holds the task
	 * last reported through getControlcurrentThread.
	 */
	private static class AuthorityHandler extends Handler {
		private final WeakReference<AuthorityActivity> activity;
		
		public AuthorityHandler(AuthorityActivity activity) {
			this.activity = new WeakReference<AuthorityActivity>(activity);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			AuthorityActivity act = activity.get();
			if (act.currentTask == null || act.currentTask.getStatus().equals(Status.FINISHED)) {
				act.finish();
			}
		}
		
	}

}
