/*
 * Shared base for the app's screens. On creation it registers the activity with IpApplication,
 * builds an IpHttpManager that reports its running AsyncTask through getControlcurrentThread, and
 * prepares a popup dialog and NFC foreground dispatch. It then passes the launch intent through
 * onNewIntent. While a subclass is resumed, NFC tag intents reach getNFCInfo, which reads the card
 * number. Depending on AppFlags and the real-name state, it routes to swipe detail, card
 * registration, the last screen or an exit prompt. onStop and onResume share
 * AppFlags.inBackground, AppFlags.launchingLogin and IpApplication.isBack so that returning from
 * the background can reopen grid input.
 */
package com.ixlavik.intelligenceportal;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.NdefFormatable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.activity.newregister.RegisterNfcActivity;
import com.ixlavik.intelligenceportal.activity.tool.swipe.SwipeDetailActivity;
import com.ixlavik.intelligenceportal.activity.tool.swipe.SwipeMainActivity;
import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;
import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.listener.TaskThreadCallback;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.LogUtil;
import com.ixlavik.intelligenceportal.utils.PreferenceUtils;
import com.ixlavik.intelligenceportal.utils.gird.GridInputActivity;
import com.ixlavik.intelligenceportal.view.PopupDialog;

import java.util.HashMap;

import nfc.card.CardReader;
import java.util.List;

public class BaseActivity extends FragmentActivity implements TaskThreadCallback {

	public Handler mHandler = new BaseActivityHandler(this);
	public Dialog mPopupDialog;
	private IpHttpManager http;
	private NfcAdapter mAdapter;
	private PendingIntent mPendingIntent;
	private IntentFilter[] mFilters;
	private String[][] mTechLists;
	public AsyncTask currentTask;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ixlavik.intelligenceportal.listener.TaskThreadCallback#getControlcurrentThread
	 * (android.os.AsyncTask)
	 */
	@Override
	public void getControlcurrentThread(AsyncTask task) {
		// Stores the task so callers such as AuthorityHandler can check whether a request is still
		// running.
		this.currentTask = task;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content view is set, so subclasses call
		// setContentView only after super.onCreate, as AuthorityActivity does.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		http = new IpHttpManager(this, mHandler, this);

		if (!"com.ixlavik.intelligenceportal.BaseActivity".equals(getClass()
				.getName())) {
			// Every subclass is added to the application's activity list, which checkSwipeClass
			// and getNFCInfo search later. The bare base class is skipped.
			IpApplication.getInstance().addActivity(this);
		}

		mPopupDialog = new PopupDialog(this);
		mPopupDialog.setCancelable(true);
		mPopupDialog.setCanceledOnTouchOutside(false);
		mPopupDialog.setOnCancelListener(new CancelListener(this));
		test();
		// Sends the starting intent through the same path as later deliveries, so an activity
		// launched by an NFC discovery intent reads the tag at once.
		onNewIntent(getIntent());
	}

	public void logUse(String visitPath) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("visitPath", visitPath);
		String loginStatus = IpApplication.getInstance().getRealNameState()
				.equals("2") ? "1" : "0";
		params.put("loginStatus", loginStatus);
		if (http == null) {
			http = new IpHttpManager(this, mHandler, this);
		}
		http.httpRequest(157, params);
	}

	/**
	 * onPostHandle(返回数据到页面层处理)
	 */
	protected void onPostHandle(int taskId, Object obj, boolean flag,
			int requestCode) {

	}

	/**
	 * Overload of the result hook that also carries an image URL. The base version does nothing
	 * and subclasses override it.
	 */
	protected void onPostHandle(int taskId, Object obj, boolean flag,
			int requestCode, String imageUrl) {

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// Runs each time focus returns, so the root view gets a new click listener every time.
			hideKeyBoard();
		}
	}

	private void hideKeyBoard() {
		// The first child of android.R.id.content is the root of the layout that the subclass
		// passed to setContentView. If no layout is set yet, nothing happens.
		ViewGroup parent = ((ViewGroup) findViewById(android.R.id.content));
		if (parent == null) {
			return;
		}
		View viewRoot = parent.getChildAt(0);
		if (viewRoot != null) {
			viewRoot.setFocusable(false);
			viewRoot.setOnClickListener(new KeyboardHideListener(this));
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		if (null != mPopupDialog && mPopupDialog.isShowing()) {
			mPopupDialog.cancel();
			mPopupDialog.dismiss();
		}
		// The activity is removed from the application list here, balancing addActivity in
		// onCreate.
		IpApplication.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())
				|| NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {
			getNFCInfo(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// mAdapter is null on devices without NFC, hence the check. Foreground dispatch is enabled
		// here and disabled in onPause, matching the NfcAdapter rule that it be active only while
		// the activity is resumed.
		if (mAdapter != null)
			mAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters,
					mTechLists);
		
		if (AppFlags.launchingLogin) {
			AppFlags.launchingLogin = false;
		}
		
		// Grid input reopens only when all of these hold: isBack was set by onStop, this screen is
		// neither login nor grid input, the real-name state is not "2", no registration is in
		// progress, NFC is allowed, and the isGrid preference is "1".
		if (IpApplication.isBack && (!(this instanceof LoginActivity)) && (!(this instanceof GridInputActivity)) && (!IpApplication.getInstance().getRealNameState().equals("2"))
				&& !IpApplication.isRegister && AppFlags.nfcAllowed
				&& ((String) PreferenceUtils.get(getApplicationContext(), "String", "isGrid")).equals("1")) {
			Intent gridIntent = new Intent(this, GridInputActivity.class);
			gridIntent.putExtra("isBack", "1");
			gridIntent.putExtra("isNeedLoginPre", "1");
			startActivity(gridIntent);
		}
		// Reset on every resume, so the grid prompt opens at most once per return from the
		// background.
		IpApplication.isBack = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mAdapter != null)
			mAdapter.disableForegroundDispatch(this);
	}

	private void test() {
		mAdapter = NfcAdapter.getDefaultAdapter(this);
		// The PendingIntent targets the concrete subclass with SINGLE_TOP, so a tag found while
		// this screen is on top arrives in its onNewIntent instead of starting a new instance.
		mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
				getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
		try {
			ndef.addDataType("*/*");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			throw new RuntimeException("fail", e);
		}
		mFilters = new IntentFilter[] { ndef, };

		// The tech list holds a single entry, NdefFormatable.
		mTechLists = new String[][] { new String[] { NdefFormatable.class
				.getName() }, };
	}

	private boolean checkSwipeClass() {
		boolean flag = false;
		List<Activity> list = IpApplication.getInstance().getActivityList();
		// Returns true when any registered activity is a SwipeMainActivity or a
		// SwipeDetailActivity.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) instanceof SwipeMainActivity
					|| list.get(i) instanceof SwipeDetailActivity) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	private void getNFCInfo(Intent intent) {
		try {
			Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			IsoDep card = IsoDep.get(tag);
			MifareClassic part = MifareClassic.get(tag);
			// A MifareClassic tag is turned away before any read is tried. An IsoDep card is read
			// through CardReader, and any other tag gets the card == null message.
			if (part != null) {
				// 暂不支持该类型卡片
				Toast.makeText(this, "暂不支持该类型卡片", Toast.LENGTH_LONG).show();
			} else {
				if (card != null) {
					// 读取卡号
					CardReader config = new CardReader(card);
					String cardNum = config.getCardNumber();
					// The number is stored globally first. Every later branch compares or acts on
					// AppFlags.nfcCardNum, and it is known to be non-null inside the check below.
					AppFlags.nfcCardNum = cardNum;
					if (AppFlags.nfcCardNum != null) {
						LogUtil.debug("NFCCardNum", IpApplication.getInstance()
								.getNFCCardNum());
						if (checkSwipeClass()) {
							// 刷卡页面已打开时跳转到刷卡明细
							Intent intent2 = new Intent(this, SwipeDetailActivity.class);
							intent2.putExtra("tag", tag);
							startActivity(intent2);
							// A new SwipeDetailActivity has already been started, so the current
							// detail screen closes and only the new one stays.
							if (this instanceof SwipeDetailActivity) {
								finish();
							}
						} else {
							// 界面为其他界面
							if (AppFlags.nfcAllowed) {
								// Real-name state "2" goes to card registration. Otherwise the
								// card is checked against the account's stored NFC number: the
								// same card only brings the app forward, while a different card
								// leads to an exit prompt or to registration, by state.
								if ("2".equals(IpApplication.getInstance()
										.getRealNameState())) {
									Intent target = new Intent(this,
											RegisterNfcActivity.class);
									target.putExtra("tag", tag);
									target.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
									target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(target);
									// Every instance here is a BaseActivity, so this finishes
									// exactly when AppFlags.inBackground is false. The same holds
									// for the other finish checks below.
									if ((!AppFlags.inBackground)
											&& (this instanceof RegisterNfcActivity || this instanceof BaseActivity)) {
										finish();
									}
								} else if (AppFlags.nfcCardNum
										.equals(IpApplication.getInstance()
												.getNFCCardNum())) {
									if (AppFlags.inBackground) {
										List<Activity> list = IpApplication
												.getInstance().getActivityList();
										// Reopens the class of the last activity in the
										// application list to bring the app forward. If that list
										// is empty, get throws, and the outer catch shows the
										// read-failure toast.
										Intent target = new Intent(this,
												list.get(list.size() - 1)
														.getClass());
										startActivity(target);
										AppFlags.inBackground = false;
									}
								} else {
									if ("0".equals(IpApplication.getInstance()
											.getRealNameState())) {
										if (AppFlags.inBackground) {
											List<Activity> list = IpApplication
													.getInstance()
													.getActivityList();
											Intent target = new Intent(this, list.get(list.size() - 1).getClass());
											startActivity(target);
											AppFlags.inBackground = false;

											Intent intent2 = new Intent(this, ExitActivity.class);
											intent2.putExtra("tag", tag);
											// The ExitActivity is started from the last registered
											// activity, not from this one.
											list.get(list.size() - 1).startActivity(intent2);
											
										} else {
											exitDialog(tag);
										}
									} else if ("1".equals(IpApplication
											.getInstance().getRealNameState())) {
										// With state "1", a pending card registration sends the
										// tag to RegisterNfcActivity instead of offering to exit.
										if (AppFlags.cardRegisterPending) {
											Intent target = new Intent(this, RegisterNfcActivity.class);
											target.putExtra("tag", tag);
											startActivity(target);
											if (!(AppFlags.inBackground)
													&& (this instanceof RegisterNfcActivity || this instanceof BaseActivity)) {
												finish();
											}
										} else {
											if (AppFlags.inBackground) {
												List<Activity> list = IpApplication
														.getInstance()
														.getActivityList();
												Intent target = new Intent(this, list.get(list.size() - 1).getClass());
												startActivity(target);
												AppFlags.inBackground = false;
											}
											exitDialog(tag);
										}
									} else {
										Intent target = new Intent(this,
												RegisterNfcActivity.class);
										target.putExtra("tag", tag);
										target.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
										target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										startActivity(target);
										if ((!AppFlags.inBackground)
												&& (this instanceof RegisterNfcActivity || this instanceof BaseActivity)) {
											finish();
										}
									}
								}
							} else {
								Intent target = new Intent(this,
										RegisterNfcActivity.class);
								target.putExtra("tag", tag);
								target.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
								target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(target);
								if ((!AppFlags.inBackground)
										&& (this instanceof RegisterNfcActivity || this instanceof BaseActivity)) {
									finish();
								}
							}
						}
					} else {
						Toast.makeText(this, "读卡失败，请重新读卡 ,没有读到卡号",
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, "读卡失败，请重新读卡,card == null",
							Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
			// Any exception during reading or routing shows the same retry toast.
			e.printStackTrace();
			Toast.makeText(this, "读卡失败，请重新读卡,出现异常", Toast.LENGTH_LONG)
					.show();
		}
	}
	
	private void exitDialog(Tag tag) {
		final ConfirmTipDialog dialog = ConfirmTipDialog.newInstance("提示", "不是当前帐户，是否退出？", "取 消", getResources().getString(R.string.confirm));
		dialog.show(getSupportFragmentManager(), "");
		// The confirm button runs ExitDialogListener with the tag and the dialog. The cancel
		// button has no callback here.
		dialog.setPrimaryCallback(new ExitDialogListener(this, tag, dialog));
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Runs after every stop. Only when no app process is in the foreground is the app marked
		// as in the background.
		if (!isAppOnForeground()) {
			AppFlags.inBackground = true;
			// launchingLogin is set by launchLoginIntent, so handing off to login does not set
			// isBack and does not reopen grid input.
			if (!AppFlags.launchingLogin) {
				IpApplication.isBack = true;
			}
		}
	}
	
	public boolean isAppOnForeground() {
	    // Returns a list of application processes that are running on the
	    // device

	    ActivityManager activityManager = (ActivityManager) getApplicationContext()
	            .getSystemService(Context.ACTIVITY_SERVICE);
	    String packageName = getApplicationContext().getPackageName();

	    List<RunningAppProcessInfo> appProcesses = activityManager
	            .getRunningAppProcesses();
	    if (appProcesses == null)
	        return false;

	    // Only a process named exactly like the package counts, and only at IMPORTANCE_FOREGROUND.
	    // A null process list returns false.
	    for (RunningAppProcessInfo appProcess : appProcesses) {
	        // The name of the process that this object is associated with.
	        if (appProcess.processName.equals(packageName)
	                && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
	            return true;
	        }
	    }
	    return false;
	}
}
