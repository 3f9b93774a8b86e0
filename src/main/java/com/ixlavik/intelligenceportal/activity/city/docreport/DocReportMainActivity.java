/*
 * Looks up a medical check report by the user's name and report number, and routes the result to
 * DocReportDetailActivity. onClick checks both fields and sends request 306 through IpHttpManager.
 * The answer comes back in onPostHandle, which stores the MedicCare in a field that the later
 * steps also read. When the "isRemember" preference is "1", a second request, 307, is sent with
 * the report's path before the detail screen opens. Otherwise the detail screen opens at once, but
 * first isExistApk checks for the reader package; if it is missing, makeDialogTips offers a
 * download link or lets the user go on anyway.
 */
package com.ixlavik.intelligenceportal.activity.city.docreport;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.components.UnCompletedDialog;
import com.ixlavik.intelligenceportal.model.city.docreport.MedicCare;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class DocReportMainActivity extends BaseActivity implements View.OnClickListener {
	Context context;
	private IpHttpManager http;
	private Intent intent;
	private RelativeLayout btn_left;
	private TextView titleName;
	private Button report_search;
	private EditText name_report;
	private EditText report_num;
	private TextView text_setting;
	/**
	 * Holds the result of request 306. It is kept as a field because the 307 handler and the
	 * dialog buttons read it after the first callback has returned.
	 */
	MedicCare medicCare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doc_report_main);
		context = this;
		intent = getIntent();
		// IpHttpManager reports back through mHandler, which ends in onPostHandle with the same
		// request code that was sent.
		http = new IpHttpManager(this, mHandler, this);
		initView();
		setListener();
	}

	private void initView() {
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		titleName = (TextView) findViewById(R.id.title);
		report_search = (Button) findViewById(R.id.report_search);
		name_report = (EditText) findViewById(R.id.name_report);
		report_num = (EditText) findViewById(R.id.report_num);
		text_setting = (TextView) findViewById(R.id.text_setting);
		titleName.setText("医检报告");
		titleName.setTextColor(getResources().getColor(R.color.white));
		// The settings link is visible only when the real-name state is exactly "0". Any other
		// value, null included, hides it, and INVISIBLE keeps its layout space.
		if (!"0".equals(IpApplication.getInstance().getRealNameState()))
			text_setting.setVisibility(View.INVISIBLE);

	}

	private void setListener() {
		btn_left.setOnClickListener(this);
		report_search.setOnClickListener(this);
		text_setting.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			this.finish();
			break;
		case R.id.text_setting:
			startActivity(new Intent(this, DocReportSettingActivity.class));
			break;
		case R.id.report_search:
			// Both fields must be non-empty. Input of only spaces counts as filled because the
			// text is not trimmed.
			if (!name_report.getText().toString().equals("")
					&& !report_num.getText().toString().equals("")) {
				// The popup is shown only if it exists and is not already showing, so repeated
				// taps do not stack it; onPostHandle dismisses it.
				if (null != mPopupDialog && !mPopupDialog.isShowing()) {
					mPopupDialog.show();
				}
				Map<String, String> params = new HashMap<String, String>();
				params.put("name", name_report.getText().toString());
				params.put("medinum", report_num.getText().toString());
				// Request 306 carries two parameters, "name" and "medinum".
				http.httpRequest(306, params);
			} else if (name_report.getText().toString().equals(""))
				Toast.makeText(context, "请输入您的姓名", Toast.LENGTH_SHORT).show();
			else if (report_num.getText().toString().equals(""))
				Toast.makeText(context, "请输入医检单号", Toast.LENGTH_SHORT).show();
			break;

		}
	}

	@Override
	protected void onPostHandle(int requestCode, Object resultData,
			boolean success, int errorCode) {
		super.onPostHandle(requestCode, resultData, success, errorCode);
		// The popup is dismissed before any branching, so it closes on success and on failure for
		// every request code.
		if (null != mPopupDialog && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (success) {
			switch (requestCode) {
			case 306:
				medicCare = (MedicCare) resultData;
				if (medicCare != null) {
					Toast.makeText(context, "查询成功", Toast.LENGTH_SHORT).show();
					String str = (String) PreferenceUtils.getPreference(context, "String",
							"isRemember");
					// Only the stored value "1" triggers the follow-up request. Null, empty or "0"
					// go straight to the detail flow.
					if (!PreferenceUtils.isEmpty(str) && "1".equals(str)) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("path", medicCare.getPath());
						http.httpRequest(307, params);
						// The method returns here so nothing else runs; the detail screen is
						// opened later, from the 307 response.
						return;
					} else {
						if (!isExistApk("com.founder.apabi.reader")) {
							makeDialogTips("0");
						} else {
							Intent intent = new Intent(context,
									DocReportDetailActivity.class);
							intent.putExtra("medicCare", medicCare);
							startActivity(intent);
						}
					}
				} else {
					Toast.makeText(context, "查询失败", Toast.LENGTH_SHORT).show();
				}
				break;
			// Success and failure of 307 both lead to the detail screen; they differ only in the
			// dialog's upload flag.
			case 307:

				if (!isExistApk("com.founder.apabi.reader")) {
					makeDialogTips("0");
				} else {
					Intent intent = new Intent(context,
							DocReportDetailActivity.class);
					intent.putExtra("medicCare", medicCare);
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		} else {
			switch (requestCode) {
			case 306:
				UnCompletedDialog
						.newInstanceWithTip("查询失败", "姓名或医检单号错误，请重新输入。")
						.show(getSupportFragmentManager(),
								"UnCompletedDialog");
				break;
			case 307:
				// This check is needed because medicCare is set only by a successful 306 response.
				if (medicCare != null) {
					if (!isExistApk("com.founder.apabi.reader")) {
						// Passing "1" makes the dialog's confirm button add the extra "upload"=1.
						// The direct open below, used when the reader is installed, carries no
						// such extra.
						makeDialogTips("1");
					} else {
						Intent intent = new Intent(context,
								DocReportDetailActivity.class);
						intent.putExtra("medicCare", medicCare);
						startActivity(intent);
					}
				}
				break;
			default:
				break;
			}

		}

	}

	@SuppressWarnings("unchecked")
	private boolean isExistApk(String packageName) {
		// getPackageInfo throws NameNotFoundException for a package that is not installed, which
		// leaves p null, so the method returns false instead of failing.
		PackageInfo p = null;
		try {

			PackageManager s = getPackageManager();

			p = s.getPackageInfo(packageName, 0);

		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();

		}

		return p != null ? true : false;

	}

	/**
	 * When upload is "1", the detail intent gets the extra "upload"=1; any other value leaves it
	 * out. Touching outside does not close the dialog, so the user must press one of its two
	 * buttons.
	 */
	private void makeDialogTips(final String upload) {
		final Dialog dialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setCanceledOnTouchOutside(false);
		final LayoutInflater inflater = LayoutInflater.from(this.context);
		final View view = inflater.inflate(R.layout.dialog_tips_title, null);
		dialog.setContentView(view);
		Button btn_cannel = (Button) view.findViewById(R.id.btn_cannel);
		Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
		// btn_cannel opens the reader's download URL with ACTION_VIEW and does not open the detail
		// screen.
		btn_cannel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				Uri uri = Uri
						.parse("https://gdown.baidu.com/data/wisegame/6e0101a39f0e1e0b/ApabiReader_36.apk");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		// Confirm goes on to the detail screen without the reader being installed.
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context,
						DocReportDetailActivity.class);
				intent.putExtra("medicCare", medicCare);
				if ("1".equals(upload)) {
					intent.putExtra("upload", 1);
				}
				startActivity(intent);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

}
