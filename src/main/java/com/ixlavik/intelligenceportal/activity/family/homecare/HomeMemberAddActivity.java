/*
 * Lets the user add or edit a family member, giving a nickname, an ID-card number and an optional
 * avatar. The intent's status extra, "add" or "update", sets the title, decides which fields are
 * prefilled, and picks the request that the save button sends. An avatar returned to
 * onActivityResult is written to a JPEG file and read back downsampled into gotImg. It is then
 * sent Base64-encoded as picid from a worker thread. onPostHandle handles the codes 105 and 112
 * that those requests use: it dismisses the progress dialog, then finishes the screen or shows the
 * message.
 */
package com.ixlavik.intelligenceportal.activity.family.homecare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Selection;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.AvatarPickerPopup;
import com.ixlavik.intelligenceportal.utils.BitmapUtils;
import com.ixlavik.intelligenceportal.utils.FamilyUtil;
import com.ixlavik.intelligenceportal.utils.ImageStore;
import com.ixlavik.intelligenceportal.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @ClassName: HomeMemberAddActivity
 * @Description: 家庭成员添加、修改界面
 */
public class HomeMemberAddActivity extends BaseActivity implements OnClickListener {
	/** 返回按钮 **/
	private RelativeLayout btn_left;
	/** 标题 **/
	private TextView title;
	/** 头像ImageView **/
	private ImageView headImg;
	/** 家庭成员昵称 **/
	private EditText nameEdit;
	/** 家庭成员身份码 **/
	private EditText cardEdit;
	private EditText codeEdit;
	/** 保存按钮 **/
	private Button saveBtn;
	/**
	 * Only "add" and "update" lead anywhere; any other value leaves the title unset and makes the
	 * save button do nothing.
	 */
	private String actionStatus = "";
	IpHttpManager http;
	/**
	 * name and card are set on the UI thread just before the worker thread starts, and that thread
	 * reads them.
	 */
	String familyId, name, card, updateId;
	/**
	 * This holds the Base64 avatar string from the update intent; the empty default means there is
	 * no existing avatar to show.
	 */
	private String picid = "";
	/**
	 * This is a single fixed path, so each newly picked avatar overwrites the last one before it
	 * is read back.
	 */
	private final String fileName = ImageStore.homeMemberHeadImgPath;
	private AvatarPickerPopup showPicWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_home_member_add);

		btn_left = (RelativeLayout) this.findViewById(R.id.bt_left);
		btn_left.setOnClickListener(this);
		title = (TextView) this.findViewById(R.id.tv_title);
		title.setTextColor(this.getResources().getColor(R.color.white_oa));
		headImg = (ImageView) this.findViewById(R.id.home_activity_add_member_head_img);
		headImg.setOnClickListener(this);
		nameEdit = (EditText) this.findViewById(R.id.home_activity_add_member_name);
		cardEdit = (EditText) this.findViewById(R.id.home_activity_add_member_card);
		saveBtn = (Button) this.findViewById(R.id.home_activity_add_member_save_button);
		saveBtn.setOnClickListener(this);
		Intent i = getIntent();
		actionStatus = i.getStringExtra("status");
		if ("add".equals(actionStatus)) {
			familyId = i.getStringExtra("familyid");
			title.setText("添加关注人");
		} else if ("update".equals(actionStatus)) {
			title.setText("更新成员信息");
			familyId = i.getStringExtra("familyid");
			nameEdit.setText(i.getStringExtra("nickname"));
			Editable e = nameEdit.getText();
			// Places the cursor at the end of the prefilled text so that typing appends to it.
			Selection.setSelection(e, e.length());
			cardEdit.setText(i.getStringExtra("cardno"));
			e = cardEdit.getText();
			Selection.setSelection(e, e.length());
			updateId = i.getStringExtra("id");
			picid = i.getStringExtra("picid");
			// Only a non-empty picid is decoded and shown; otherwise the layout's default head
			// image stays.
			if (!"".equals(picid)) {
				Bitmap b = base64ToBitmap(picid);
				Bitmap newBit = BitmapUtils.prepareBitmap(b);
				BitmapDrawable drawable = new BitmapDrawable(newBit);
				headImg.setBackgroundDrawable(drawable);
			}
		}
		// Created with this activity's handler; addHttp and updateHttp call it from worker
		// threads.
		http = new IpHttpManager(this, mHandler, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_left:
			finish();
			break;
		case R.id.home_activity_add_member_head_img:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard before the picker pops up from the bottom, when some view holds
			// focus.
			if (getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			showPicWindow = new AvatarPickerPopup(HomeMemberAddActivity.this);
			// The picker is anchored to the root layout at bottom centre with no offset.
			showPicWindow.showAtLocation((View) findViewById(R.id.home_activity_add_member_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.home_activity_add_member_save_button:
			if ("add".equals(actionStatus)) {
				addHttp();
			} else if ("update".equals(actionStatus)) {
				updateHttp();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * add http
	 */
	private void addHttp() {
		name = nameEdit.getText().toString();
		card = cardEdit.getText().toString().trim();
		// matches() needs the whole trimmed string to fit: either 14 digits or 17 digits, followed
		// by one digit or letter. So 14 digits plus "A" and 18 digits both pass, while 16 digits
		// fails.
		Pattern p = Pattern.compile("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
		Matcher m = p.matcher(card);
		// Emptiness is checked first, so an empty card number shows the missing-input toast rather
		// than the format toast.
		if ("".equals(name) || "".equals(card)) {
			Toast.makeText(this, "请输入昵称或身份证号！", Toast.LENGTH_SHORT).show();
		}
		else if (!m.matches()) {
			Toast.makeText(this, "身份证格式不正确", Toast.LENGTH_SHORT).show();
		} else {
			// The dialog is shown only if it exists and is not already visible; onPostHandle
			// dismisses it.
			if (mPopupDialog != null && !mPopupDialog.isShowing()) {
				mPopupDialog.show();
			}
			// The request runs off the UI thread, and 105 is the add code that onPostHandle
			// switches on.
			new Thread(new Runnable() {
				@Override
				public void run() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("familyid", familyId);
					params.put("cardNo", card);
					params.put("callas", name);
					// gotImg is null when no avatar was picked, and bitmaptoString then sends an
					// empty string.
					params.put("picid", bitmaptoString(gotImg));
					http.httpRequest(105, params);
				}
			}).start();
		}
	}

	/**
	 * update http
	 */
	private void updateHttp() {
		// Unlike add, update neither trims the card number nor checks its format.
		name = nameEdit.getText().toString();
		if ("".equals(name)) {
			Toast.makeText(this, "请输入昵称", Toast.LENGTH_LONG).show();
			return;
		}
		card = cardEdit.getText().toString();
		if ("".equals(card)) {
			Toast.makeText(this, "请输入卡号", Toast.LENGTH_LONG).show();
			return;
		}
		if ("".equals(name) || "".equals(card)) {
			return;
		}
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("familyid", familyId);
				params.put("cardNo", card);
				params.put("callas", name);
				params.put("picid", bitmaptoString(gotImg));
				// updateId comes from the id extra and names the member being changed; 112 is the
				// update code.
				params.put("id", updateId);
				http.httpRequest(112, params);
			}
		}).start();
	}

	@Override
	protected void onPostHandle(int what, Object obj, boolean isSuccess, int handleType, String message) {
		super.onPostHandle(what, obj, isSuccess, handleType);
		// The dialog is dismissed on success and on failure alike.
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (isSuccess) {
			switch (what) {
			case 105:
				Toast.makeText(this, message, Toast.LENGTH_LONG).show();

				// After an add, the member list for the same family is opened before this screen
				// finishes; an update only finishes.
				Intent intent = new Intent(this, HomeMemberActivity.class);
				intent.putExtra("familyid", familyId);
				startActivity(intent);
				this.finish();
				break;
			case 112:
				Toast.makeText(this, message, Toast.LENGTH_LONG).show();
				this.finish();
				break;
			default:
				break;
			}

		} else {
			// A failure that carries an empty message shows no toast.
			if (!"".equals(message)) {
				Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * @param bitmap
	 * @Description: 裁剪
	 */
	protected void doCropPhoto(Bitmap bitmap) {
		Intent cropIntent = getCropImageIntent(bitmap);
		// Request code 3021 sends the cropped image back to the 3021 branch of onActivityResult.
		startActivityForResult(cropIntent, 3021);
	}

	/**
	 * Constructs an intent for image cropping.
	 */
	public static Intent getCropImageIntent(Bitmap bitmap) {
		// Asks for a square 1:1 crop, with return-data set so the cropped bitmap comes back in the
		// data extra.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setType("image/*");
		intent.putExtra("data", bitmap);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("return-data", true);
		return intent;
	}

	/**
	 * Holds the downsampled copy of the latest avatar read back from fileName; it stays null until
	 * an image arrives.
	 */
	Bitmap gotImg;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When data is null, nothing runs here, not even the superclass call.
		if (data != null) {
			super.onActivityResult(requestCode, resultCode, data);
			switch (requestCode) {
			case 1:
				// For code 1, the bitmap is saved and read back as gotImg for upload, while the
				// raw photo, after prepareBitmap, is what gets displayed.
				Bitmap photo = (Bitmap) data.getExtras().get("data");
				writeIntofile(photo);
				gotImg = getSmallBitmap(fileName);
				Bitmap newBit = BitmapUtils.prepareBitmap(photo);
				BitmapDrawable drawable = new BitmapDrawable(newBit);
				headImg.setBackgroundDrawable(drawable);
				break;
			case 3021:
				if (data != null) {
					Bitmap photo1 = data.getParcelableExtra("data");
					writeIntofile(photo1);
					gotImg = getSmallBitmap(fileName);
					Bitmap newBit1 = BitmapUtils.prepareBitmap(photo1);
					headImg.setBackgroundDrawable(new BitmapDrawable(newBit1));
				}
				break;
			// Code 6 does not display the image; it passes it to cropping, whose result arrives as
			// 3021.
			case 6:
				if (data != null) {
					Bitmap photo2 = data.getParcelableExtra("data");
					if (photo2 != null) {
						doCropPhoto(photo2);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	private void writeIntofile(Bitmap bm) {
		// Without mounted external storage, the only effects are a toast and a log line; no file
		// is written.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "SD卡不能用", Toast.LENGTH_SHORT).show();
			LogUtil.verbose("TestFile", "SD card is not avaiable/writeable right now.");
		} else {
			File dir = new File(ImageStore.homeMemberAddDir);
			// mkdirs creates the folder and any missing parents, and does nothing if they already
			// exist.
			dir.mkdirs();
			FileOutputStream outStream = null;
			try {
				outStream = new FileOutputStream(fileName);
				// Saved at full JPEG quality; the size is reduced later by getSmallBitmap and
				// bitmaptoString.
				bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	public String bitmaptoString(Bitmap bitmap) {
		String string = "";
		if (bitmap != null) {
			// Only the width is checked: a 300x150 image becomes 200x200, while a 150x400 image is
			// left as it is.
			if (bitmap.getWidth() > 200) {
				Bitmap scale = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
				bitmap = scale;
			}
			ByteArrayOutputStream bStream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
			byte[] bytes = bStream.toByteArray();
			// Base64.DEFAULT wraps the output with line breaks.
			string = Base64.encodeToString(bytes, Base64.DEFAULT);
		}
		return string;
	}

	public static Bitmap base64ToBitmap(String base64Data) {
		byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
		// decodeByteArray returns null when the bytes do not form a decodable image.
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/**
	 * Computes a subsampling factor from the bounds already decoded into options; the result is 1
	 * when the image fits within reqWidth by reqHeight.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			// The smaller ratio is kept so that neither side ends up far below its target; for
			// example, 1200 wide by 1600 high against 480x800 gives ratios 3 and 2, so the factor
			// is 2.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	public static Bitmap getSmallBitmap(String filePath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills in only outWidth and outHeight, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		options.inSampleSize = calculateInSampleSize(options, 480, 800);
		// The second pass decodes the real pixels at the chosen sample size, so the 1200x1600
		// example loads at about 600x800.
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(filePath, options);
	}
	@Override
	protected void onDestroy() {
		// This runs on every exit, so the flag is raised even when nothing was saved.
		super.onDestroy();
		/**动态刷新家人信息**/
		FamilyUtil.setFamilyInfoChanged(true);
	}
}
