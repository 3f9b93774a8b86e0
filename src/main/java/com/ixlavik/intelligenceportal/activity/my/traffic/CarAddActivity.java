/*
 * Form for binding a vehicle: a plate number (the prefix from sua plus the typed part), an ID or
 * enterprise number, and a required photo of the user with the car. Submit checks the fields and
 * the photo, then sends request 133. On success, the saved photo is uploaded on an
 * ImageUploadThread, and hadler opens CarListActivity when the thread reports back. The photo
 * comes from AvatarPickerPopup using the shared static uri and is saved to fileName through
 * onActivityResult. The type extra decides whether the real-name section is shown and whether
 * leaving returns to the car list.
 */
package com.ixlavik.intelligenceportal.activity.my.traffic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.my.MyMainFragment;
import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.model.my.traffic.DriverCarEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.net.ImageUploadThread;
import com.ixlavik.intelligenceportal.utils.AvatarPickerPopup;
import com.ixlavik.intelligenceportal.utils.MessageDialog;
import com.ixlavik.intelligenceportal.utils.ImageStore;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * <p/>车辆添加
 */
public class CarAddActivity extends BaseActivity implements OnClickListener {

	/** 标题 */
	private TextView page_title;
	/** 返回 */
	private RelativeLayout btn_left;
	/** 车牌号码 */
	private EditText car_num;
	/** 身份证号/企业编号 */
	private EditText six_num;
	/** 提交 */
	private Button btn_search;
	/**实名认证*/
	private Button btn_register;
	/** http通信接口 */
	IpHttpManager http;
	/** 页面类型：0 不显示实名认证，1 显示实名认证 */
	private String type;

	private Intent intent;

	private TextView txt_one;

	private TextView txt_two;

	private TextView txt_three;

	/**
	 * Set to "1" while the checkbox shows its pressed image and "0" otherwise; it starts at "1".
	 */
	private String isRemindAccount;

	private ImageButton img_select;

	private LinearLayout linear_register;

	private TextView sua;

	private String carNum;

	private String sixNum;

	private LinearLayout whole;

	/** 查询日期 */
	private final String currDate = "2199-12-31 00:00:00";

	private ImageView upload_image;

	private boolean isHavePhoto;

	private AvatarPickerPopup showPicWindow;

	private final int PAGE_SIZE = 0;

	/**
	 * The same path serves as the save target for the photo, the upload source and the base of
	 * IMAGE_FILE_LOCATION.
	 */
	private String fileName = ImageStore.carAndMePath;
	/** 文件存放地址 */
	private final String IMAGE_FILE_LOCATION = "file:///" + fileName;

	/**
	 * Static so that the static getCropImageIntent can reach it; it is assigned in onCreate, so
	 * building a crop intent needs an instance to have been created first.
	 */
	private static Uri uri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_add_activity);
		intent = getIntent();
		type = intent.getStringExtra("type");
		isHavePhoto = false;
		uri = Uri.parse(IMAGE_FILE_LOCATION);
		page_title = (TextView) findViewById(R.id.text_title);
		txt_one = (TextView) findViewById(R.id.tow);
		txt_two = (TextView) findViewById(R.id.three);
		txt_three = (TextView) findViewById(R.id.four);
		sua = (TextView) findViewById(R.id.sua);
		upload_image = (ImageView) findViewById(R.id.upload_image);
		img_select = (ImageButton) findViewById(R.id.img_select);
		whole = (LinearLayout) findViewById(R.id.whole);
		page_title.setText("添加车辆");
		page_title.setTextColor(getResources().getColor(R.color.font_green));
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		car_num = (EditText) findViewById(R.id.car_num);
		six_num = (EditText) findViewById(R.id.six_num);
		btn_search = (Button) findViewById(R.id.btn_search);
		btn_register = (Button) findViewById(R.id.btn_register);
		linear_register = (LinearLayout) findViewById(R.id.linear_register);
		// type为1时显示实名认证界面，为0时不显示实名认证界面
		if ("0".equals(type)) {
			linear_register.setVisibility(View.GONE);
			btn_register.setVisibility(View.GONE);
		} else if ("1".equals(type)) {
			linear_register.setVisibility(View.VISIBLE);
			btn_register.setVisibility(View.VISIBLE);
			btn_register.setText("去实名认证");
		}
		http = new IpHttpManager(getApplicationContext(), mHandler, this);
		isRemindAccount = "1";
		txt_one.setText("1.自动获取与本人相关的车辆信息");
		txt_two.setText("2.添加多个车辆信息");
		txt_three.setText("3.可以在线缴纳罚款");
		btn_left.setOnClickListener(this);
		btn_search.setOnClickListener(this);
		img_select.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		upload_image.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPostHandle(int transId, Object response, boolean isSuccess,
			int errorType, String errorMsg) {
		super.onPostHandle(transId, response, isSuccess, errorType, errorMsg);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (isSuccess) {
			switch (transId) {
			// The upload runs only when the response is non-null, and it reports back through
			// hadler with its message codes.
			case 133:
				// 上传人车合影
				DriverCarEntity driverCar = (DriverCarEntity) response;
				MyMainFragment.isChange = true;
				if (driverCar != null) {
					new ImageUploadThread(hadler, AppConfig.uploadUrl, fileName,
							driverCar.getBandingAccount(), IpApplication
									.getInstance().getUserId_2(), "0", "7")
							.start();
				}
				break;
			default:
				break;
			}
		} else {
			// Any failed transaction shows its message unless that message is empty.
			if (!"".equals(errorMsg)) {
				Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/***
	 * 返回时，若是添加页面则回到车辆列表界面
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the activity finishes, type "0" sends the user back to the car list; btn_left does
		// the same.
		if ("0".equals(type)) {
			startActivity(new Intent(this, CarListActivity.class));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			this.finish();
			if ("0".equals(type)) {
				startActivity(new Intent(this, CarListActivity.class));
			}
			break;
		case R.id.btn_search:
			// Example: a sua prefix of "苏" and an input of "A12345" give "苏A12345".
			carNum = sua.getText().toString().trim()
					+ car_num.getText().toString().trim();
			sixNum = six_num.getText().toString().trim();
			Pattern pattern = Pattern
					.compile("^[\u4e00-\u9fa5]{1}[A-Z]{1}[A-Z_0-9]{5}$"); // 汉字+字母+数字
			Matcher matcherCarNum = pattern.matcher(carNum);
			// The checks run in order: the typed plate part and the ID must both be non-empty, and
			// only then is the photo required.
			if (!TextUtils.isEmpty(car_num.getText().toString().trim())
					&& !TextUtils.isEmpty(sixNum)) {
				if (!isHavePhoto) {
					Toast.makeText(this, "请拍摄您与车的合影", Toast.LENGTH_SHORT).show();
					return;
				}
				Map<String, String> params = new HashMap<String, String>();
				params.put("currDate", currDate);
				params.put("currNum", "");
				params.put("isBand", "0");
				params.put("driverCarId", carNum);
				params.put("ownernum", sixNum);
				if (mPopupDialog != null && !mPopupDialog.isShowing()) {
					mPopupDialog.show();
				}
				http.httpRequest(133, params);
			} else {
				Toast.makeText(this, "请输入车牌号和身份证号/企业编号",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.img_select:
			if ("1".equals(isRemindAccount)) {
				isRemindAccount = "0";
				img_select.setBackgroundResource(R.drawable.bg_checkbox_normal);
			} else {
				isRemindAccount = "1";
				img_select.setBackgroundResource(R.drawable.bg_checkbox_pressed);
			}
			break;
		case R.id.upload_image:
			try {
				// Hides the keyboard before the picker opens; flag 2 is
				// InputMethodManager.HIDE_NOT_ALWAYS.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive() && getCurrentFocus() != null) {
					imm.hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(), 2);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			AppFlags.pickingPhoto = true;
			// The popup gets the shared uri, which is also where the crop intent reads from and
			// writes to.
			showPicWindow = new AvatarPickerPopup(this, uri);
			showPicWindow.showAtLocation(whole, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Receives the upload thread's results; codes 10000 and 10001 are handled alike, closing this
	 * form and opening the car list.
	 */
	Handler hadler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10000:
			case 10001:
				if (mPopupDialog != null && mPopupDialog.isShowing()) {
					mPopupDialog.dismiss();
				}
				Toast.makeText(CarAddActivity.this, "请耐心等待审核",
						Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(CarAddActivity.this,
						CarListActivity.class);
				startActivity(intent);
				CarAddActivity.this.finish();
				break;

			default:
				break;
			}
		}

	};

	protected ProgressDialog onCreateDialogByResId(int stringId) {
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getText(stringId));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		return progressDialog;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
			// Camera (1) and crop (3021) results both carry a bitmap in the "data" extra. It is
			// shown, saved to fileName and sets isHavePhoto, which lets submit proceed; a null
			// Intent is ignored.
			case 3021:
				if (null != data) {
					Bundle bundle = data.getExtras();
					Bitmap bitmap = (Bitmap) bundle.get("data");
					// 清除背景
					upload_image.setBackgroundDrawable(null);
					// 显示拍摄的照片
					upload_image.setImageBitmap(bitmap);
					isHavePhoto = true;
					ImageStore imageStore = ImageStore.getInstance();
					imageStore.saveBitmapToUserDir(this, bitmap, fileName);
				}
				break;
			// Request 6 starts cropping the image at uri, and that result comes back as 3021.
			case 6:// 启动裁剪
				doCropPhoto();
				break;
			case 7776:
				// Only the exact string "true" counts as successful verification; data is read
				// without a null check here.
				String isSuccess = data.getStringExtra("isSuccess");
				if ("true".equals(isSuccess)) {
					new MessageDialog(this).showMessage("认证提示", "认证成功！",
							getResources().getString(R.string.ok), true);
				} else {
					new MessageDialog(this).showMessage("认证提示", "认证失败了",
							getResources().getString(R.string.ok), false);
				}
				break;
			default:
				break;
			}
		}
	}

	/***
	 * 从相机出来后调用处理图片
	 */
	protected void doCropPhoto() {
		startActivityForResult(getCropImageIntent(),
				3021);
	}

	/**
	 * Builds a square crop of the image at uri with output to the same uri; return-data true makes
	 * the result carry the bitmap in the "data" extra that case 3021 reads.
	 */
	public static Intent getCropImageIntent() {
		AppFlags.pickingPhoto = true;
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("output", uri);
		intent.putExtra("return-data", true);
		
		return intent;
	}

}
