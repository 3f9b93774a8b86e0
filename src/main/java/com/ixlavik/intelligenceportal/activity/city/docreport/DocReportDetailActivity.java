/*
 * Shows one medical-check report passed in as a MedicCare extra, with buttons to open its document
 * and to upload it. initView fills the labels from the extra, or with "--" when it is absent, and
 * decides whether the upload button is visible. Opening sends request 508 through an IpHttpManager
 * aimed at cebxHandler, which makes the returned file readable by others and hands it to an
 * external viewer, offering a reader download when that package is missing. Uploading sends
 * request 307 through the shared http manager, whose reply arrives in onPostHandle and is toasted.
 * docHandler and Task form a download path that writes a URL's body into a file in ImageStore's
 * directory.
 */
package com.ixlavik.intelligenceportal.activity.city.docreport;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.components.DownloadProgressDialog;
import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.model.city.docreport.MedicCare;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.ImageStore;
import com.ixlavik.intelligenceportal.utils.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/** 医检报告详情 */
public class DocReportDetailActivity extends BaseActivity implements View.OnClickListener {

	/** 标题栏变量 */
	private RelativeLayout btn_left;
	private TextView titleName;

	private TextView lab_name;
	private TextView lab_sex;
	private TextView lab_report_name;
	private TextView lab_report_number;

	private Button check_detail;// 查看报告
	private Button save_report;// 上传报告

	private Intent intent;

	private MedicCare medicCare;
	/**
	 * Read from the "upload" extra; a non-zero value, together with the preference check in
	 * initView, makes the upload button visible.
	 */
	private int upload;
	private IpHttpManager http;

	/**
	 * Set to the activity itself in onCreate; the handlers, toasts and the tips dialog use it.
	 */
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置内容
		this.setContentView(R.layout.docreport_detail_activity);
		context = this;
		intent = getIntent();
		// This manager targets mHandler, so its replies reach onPostHandle. It is used only for
		// upload; viewing builds its own manager aimed at cebxHandler.
		http = new IpHttpManager(this, mHandler, this);
		// initView must run first, because setListener attaches to the views it looks up.
		initView();
		setListener();

	}

	private void initView() {
		btn_left = (RelativeLayout) findViewById(R.id.top_back_btn);
		titleName = (TextView) findViewById(R.id.top_title);
		// 医检报告
		lab_name = (TextView) findViewById(R.id.lab_name);
		lab_sex = (TextView) findViewById(R.id.lab_sex);
		lab_report_name = (TextView) findViewById(R.id.lab_report_name);
		lab_report_number = (TextView) findViewById(R.id.lab_report_number);

		check_detail = (Button) findViewById(R.id.check_detail);
		save_report = (Button) findViewById(R.id.save_report);

		titleName.setText("医检报告");
		// 字体颜色
		titleName.setTextColor(this.getResources().getColor(R.color.top_title_text));

		// 初始化数据
		medicCare = (MedicCare) this.getIntent().getSerializableExtra("medicCare");

		// A missing extra gives 0, which keeps the upload button hidden.
		upload = getIntent().getIntExtra("upload", 0);

		if (medicCare != null) {
			lab_name.setText(medicCare.getName());
			// Sex and report name are not taken from MedicCare, so they show "--" even when a
			// report is present.
			lab_sex.setText("--");
			lab_report_name.setText("--");
			lab_report_number.setText(medicCare.getMedinum());

		} else {
			lab_name.setText("--");
			lab_sex.setText("--");
			lab_report_name.setText("--");
			lab_report_number.setText("--");
		}

		String result = (String) PreferenceUtils.getPreferenceValue(context, "String", "isRemember");
		// The button shows only when the stored value is "1" and upload is non-zero. For example,
		// "1" with upload 0 hides it, and any other stored value hides it whatever upload is.
		if (!PreferenceUtils.isEmpty(result) && "1".equals(result)) {
			if (upload != 0) {
				save_report.setVisibility(View.VISIBLE);
			} else {
				save_report.setVisibility(View.GONE);
			}
		} else {
			save_report.setVisibility(View.GONE);
		}

	}

	private void setListener() {
		btn_left.setOnClickListener(this);
		check_detail.setOnClickListener(this);
		save_report.setOnClickListener(this);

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
	protected void onPostHandle(int success_flag, Object resultObj, boolean isSuccess, int invokeStatus) {
		super.onPostHandle(success_flag, resultObj, isSuccess, invokeStatus);
		// Any reply, success or failure, closes the progress dialog.
		if (null != mPopupDialog && mPopupDialog.isShowing())
			mPopupDialog.dismiss();
		if (isSuccess) {
			switch (success_flag) {
			// 307 matches the upload request sent from onClick.
			case 307:
				Toast.makeText(context, "上传成功", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		} else {
			switch (success_flag) {
			case 307:
				Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Receives the reply to the 508 request made in onClick; msg.obj carries the local file path.
	 */
	protected Handler cebxHandler = new Handler() {
		@Override
		public void handleMessage(
				final android.os.Message msg) {
			switch (msg.what) {
			case 508:
				try {
					String filePath = (String) msg.obj;
					// The global flag is set before the viewer launches and is not reset here.
					AppFlags.isOpeningCebx = true;
					// Mode 644 gives group and others read access, so an external app can open the
					// file through a file Uri.
					chmod("644", filePath);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					// NEW_TASK is added because the viewer is started from a handler callback
					// through the context field.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Uri uri = Uri.fromFile(new File(filePath));
					intent.setDataAndType(uri, "application/x-cebx");
					context.startActivity(intent);
				} catch (Exception e) {
					// Any failure while launching lands here; the download dialog is offered only
					// when the reader package is not installed.
					boolean isOpen = isExistApk("com.founder.apabi.reader");
					if (!isOpen) {
						makeDialogTips("0");
					}
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler docHandler = new Handler() {
		@Override
		public void handleMessage(
				final android.os.Message msg) {
			switch (msg.what) {
			case 1:
				DownloadProgressDialog.getInstance().updateProgress(msg.arg1, msg.arg2);
				break;
			case 2:
				DownloadProgressDialog.getInstance().close();
				break;
			case 3:
				DownloadProgressDialog.getInstance().close();
				break;
			case 4:
				Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
				break;
			case 6:
				Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	final void makeDialogTips(
			String resultType) {
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		// Outside taps do not close the dialog; only its two buttons do.
		dialog.setCanceledOnTouchOutside(false);

		LayoutInflater inflater = LayoutInflater.from(context);
		View popupView = inflater.inflate(R.layout.app_maintenance_tips_dialog, null);
		dialog.setContentView(popupView);

		Button submit_dialog_btn = (Button) popupView.findViewById(R.id.submit_dialog_btn);
		Button cancel_dialog_btn = (Button) popupView.findViewById(R.id.cancel_dialog_btn);

		submit_dialog_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(
					View v) {
				dialog.dismiss();
				// Confirming opens this fixed download link with ACTION_VIEW, so an app that
				// handles the link takes over.
				Uri uri = Uri.parse("https://gdown.baidu.com/data/wisegame/6e0101a39f0e1e0b/ApabiReader_36.apk");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		cancel_dialog_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(
					View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	@Override
	public void onClick(
			View v) {
		Map<String, String> _params;
		switch (v.getId()) {
		case R.id.top_back_btn:
			finish();
			break;
		case R.id.check_detail:// 查看报告

			// Without a report there is no path to request, so the tap is ignored.
			if (this.medicCare == null)
				break;
			IpHttpManager cebxRequest = new IpHttpManager(this, cebxHandler, this);
			Map<String, String> _cebx_params = new HashMap<String, String>();
			_cebx_params.put("filePath", this.medicCare.getPath());
			// 508 is also the message code cebxHandler switches on, so the request code and the
			// handler case must stay equal.
			cebxRequest.httpPicRequest(508, _cebx_params, 0);
			break;
		case R.id.save_report:// 上传报告
			if (mPopupDialog != null && !mPopupDialog.isShowing())
				mPopupDialog.show();
			_params = new HashMap<String, String>();
			// The report path is prefixed with AppConfig.cacheDirectory, so the upload names a
			// file under that directory, unlike the bare path sent for viewing.
			_params.put("path", AppConfig.cacheDirectory + this.medicCare.getPath());
			http.httpRequest(307, _params);
			break;
		default:
			break;
		}
	}

	final boolean isExistApk(
			String pkgName) {
		PackageInfo pkgInfo = null;
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed; it
			// is caught, pkgInfo stays null and the method returns false.
			pkgInfo = getPackageManager().getPackageInfo(pkgName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pkgInfo != null;
	}

	/**
	 * Downloads url into a file named apkName in ImageStore's directory. On
	 * ClientProtocolException or IOException it sends message 3 to docHandler, which closes the
	 * progress dialog.
	 */
	public class Task extends AsyncTask<Object, Integer, Object> {

		String apkName;
		String url;

		public Task(String apkName, String url) {
			super();
			this.apkName = apkName;
			this.url = url;
		}

		@Override
		protected Object doInBackground(Object... params) {
			FileOutputStream fos = null;
			DefaultHttpClient client = new DefaultHttpClient();
			HttpParams httpParameters = client.getParams();

			// 60000 ms, or 60 seconds, is used for the connect timeout, the socket read timeout
			// and the connection-manager wait.
			int timeout = 60000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeout);
			HttpConnectionParams.setSoTimeout(httpParameters, timeout);

			ConnManagerParams.setTimeout(httpParameters, timeout);
			HttpGet get = new HttpGet(url);
			HttpResponse response;
			try {
				response = client.execute(get);
				HttpEntity entity = response.getEntity();
				entity.getContentLength();
				InputStream inputStream = entity.getContent();
				File file = new File(ImageStore.getIxlavikDir(), apkName);
				// The file is created only when the entity gives a stream; it is then copied in
				// 2048-byte chunks until read returns -1.
				if (inputStream != null) {
					fos = new FileOutputStream(file);
					byte[] buf = new byte[2048];
					int len = 0;
					long currentTmp = System.currentTimeMillis();
					while ((len = inputStream.read(buf)) != -1) {
						currentTmp = System.currentTimeMillis();
						fos.write(buf, 0, len);
					}
				}
				// fos stays null when no stream was returned, so this check avoids flushing a
				// stream that was never opened.
				if (fos != null) {
					fos.flush();
					fos.close();
				}
			} catch (ClientProtocolException e) {
				docHandler.sendEmptyMessage(3);
				e.printStackTrace();
			} catch (IOException e) {
				docHandler.sendEmptyMessage(3);
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Runs the chmod command as a separate process through Runtime.exec; an IOException from
	 * starting it is only printed.
	 */
	public static void chmod(
			String permission,
			String filePath) {
		String[] command = new String[] { "chmod", permission, filePath };
		Runtime runtime = Runtime.getRuntime();
		try {
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
