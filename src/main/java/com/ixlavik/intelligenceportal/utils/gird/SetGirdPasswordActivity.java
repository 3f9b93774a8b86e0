/*
 * Screen for setting or changing a gesture password. onCreate reads the "isMod" and "fromLogin"
 * extras and attaches listeners to the pattern view and the reset area. Depending on those flags
 * it also adds either a back hint or a skip action. Three three-slot arrays record which of the
 * nine grid points were drawn, filled by markDrawnPoints. A successful reply to message 4129
 * stores the password field in the pattern view and closes the screen, opening MainActivity first
 * when launched from login; any failed reply just closes the screen.
 */
package com.ixlavik.intelligenceportal.utils.gird;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.MainActivity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

public class SetGirdPasswordActivity extends BaseActivity {

	TextView subtitleText;
	LinearLayout resetLayout;
	/**
	 * The three arrays stand for the three rows of the grid, points 0 to 8 read row by row; "1"
	 * marks a drawn point, and onCreate starts every slot at "0".
	 */
	String[] firstGroup;
	String[] secondGroup;
	String[] thirdGroup;
	CircleView firstCircle;
	CircleView secondCircle;
	CircleView thirdCircle;
	String password;
	String pendingPassword;
	String modifyFlag;
	// 网络请求管理
	IpHttpManager request;
	private TextView titleText;
	private RelativeLayout hintLayout;

	private TextView skipText;
	private String fromLoginFlag;

	boolean passwordSet;
	int attempts = 0;
	private Toast toast;
	LocusPassWordView patternView;

	/**
	 * 显示一条简短的Toast提示信息
	 * 
	 * @param msg
	 *            提示内容
	 */
	final void showToast(CharSequence msg) {
		// One Toast is reused, so a new message replaces the shown text instead of queueing
		// another toast.
		if (toast == null) {
			toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setgirdpassword);
		// A non-empty "isMod" switches the titles to modify mode; "fromLogin" equal to "1" swaps
		// the back hint for the skip action.
		modifyFlag = getIntent().getStringExtra("isMod");
		fromLoginFlag = getIntent().getStringExtra("fromLogin");
		// new一个请求对象
		request = new IpHttpManager(this, mHandler, this);

		titleText = (TextView) findViewById(R.id.title_text);
		subtitleText = (TextView) findViewById(R.id.sub_title_text);
		resetLayout = (LinearLayout) findViewById(R.id.reset_layout);
		firstCircle = (CircleView) findViewById(R.id.firstCircle);
		secondCircle = (CircleView) findViewById(R.id.secondCircle);
		thirdCircle = (CircleView) findViewById(R.id.thirdCircle);
		firstCircle
				.setActiveColor(getResources().getColor(R.color.ip_main_red));
		secondCircle
				.setActiveColor(getResources().getColor(R.color.ip_main_red));
		thirdCircle
				.setActiveColor(getResources().getColor(R.color.ip_main_red));
		firstCircle.setInactiveColor(getResources().getColor(
				R.color.ip_main_red));
		secondCircle.setInactiveColor(getResources().getColor(
				R.color.ip_main_red));
		thirdCircle.setInactiveColor(getResources().getColor(
				R.color.ip_main_red));
		hintLayout = (RelativeLayout) findViewById(R.id.title_layout);

		skipText = (TextView) findViewById(R.id.skip_txt);

		firstGroup = new String[] { "0", "0", "0" };
		secondGroup = new String[] { "0", "0", "0" };
		thirdGroup = new String[] { "0", "0", "0" };

		patternView = (LocusPassWordView) findViewById(R.id.lpwv);

		// 如果标记位非空 表示是修改手势密码
		if (null != modifyFlag && !"".equals(modifyFlag)) {
			titleText.setText("修改手势密码");
			subtitleText.setText("绘制解锁图案");
			patternView.reset();
		}
		patternView.setListener(new PasswordSetupListener(
				SetGirdPasswordActivity.this));
		resetLayout.setOnClickListener(new ResetGestureListener(
				SetGirdPasswordActivity.this));
		// The hint row is shown and clickable only when no pattern is saved yet and the screen was
		// not opened from login.
		if (!patternView.isSet() && !"1".equals(fromLoginFlag)) {
			hintLayout.setVisibility(View.VISIBLE);
			hintLayout.setOnClickListener(new BackButtonListener(
					SetGirdPasswordActivity.this));
		}
		if ("1".equals(fromLoginFlag)) {
			// INVISIBLE hides the hint but keeps its layout space, unlike GONE.
			hintLayout.setVisibility(View.INVISIBLE);
			skipText.setVisibility(View.VISIBLE);
			skipText.setOnClickListener(new GridDisableListener(
					SetGirdPasswordActivity.this));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	// 根据逗号分隔的点序列 把三行中对应位置标记为"1"
	static void markDrawnPoints(SetGirdPasswordActivity activity, String points) {
		// Example: "0,4,8" sets firstGroup[0], secondGroup[1] and thirdGroup[2] to "1". Each item
		// takes only the first digit matched in order 0 to 8. Slots are only ever set, never
		// cleared here.
		String[] items = points.split(",");
		for (int index = 0; index < items.length; index++) {
			String item = items[index];
			if (item.contains("0")) {
				activity.firstGroup[0] = "1";
			} else if (item.contains("1")) {
				activity.firstGroup[1] = "1";
			} else if (item.contains("2")) {
				activity.firstGroup[2] = "1";
			} else if (item.contains("3")) {
				activity.secondGroup[0] = "1";
			} else if (item.contains("4")) {
				activity.secondGroup[1] = "1";
			} else if (item.contains("5")) {
				activity.secondGroup[2] = "1";
			} else if (item.contains("6")) {
				activity.thirdGroup[0] = "1";
			} else if (item.contains("7")) {
				activity.thirdGroup[1] = "1";
			} else if (item.contains("8")) {
				activity.thirdGroup[2] = "1";
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Once a pattern is saved, Back is swallowed and the screen stays open.
		if (!patternView.isSet()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onPostHandle(int message, Object responseData,
			boolean success, int code) {
		super.onPostHandle(message, responseData, success, code);
		// The inherited popup dialog is dismissed before any branch below can finish the activity.
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (success) {
			switch (message) {
			// Only message 4129 is acted on; other successful messages leave the screen open.
			case 4129:
				// 表示设置成功 保存设置的密码
				patternView.setPassword(password);
				showToast("设置成功");
				// When opened from login, MainActivity is started before this screen finishes.
				if ("1".equals(fromLoginFlag)) {
					Intent intent = new Intent(SetGirdPasswordActivity.this,
							MainActivity.class);
					startActivity(intent);
				}
				finish();
				break;
			default:
				break;
			}
		} else {
			// Any failed request closes the screen without saving the password.
			finish();
		}
	}
}
