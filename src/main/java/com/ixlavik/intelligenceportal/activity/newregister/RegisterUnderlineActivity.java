/*
 * Takes an ID card photo through TakePhotoActivity, copies it to a fixed path and previews it.
 * Only after that does it let the user go on to the next registration screen. onActivityResult
 * copies the returned file and sets hasPhoto, which the next button checks. The register type
 * extra is passed on unchanged, with 8 when the caller gave none.
 */
package com.ixlavik.intelligenceportal.activity.newregister;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.utils.ImageStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照注册的第一步：用 TakePhotoActivity 拍身份证照片，存到 ImageStore.underlineRegisterPath
 * (注册成功后 RegisterOnLineThirdActivity 上传这张照片)，再进入填写手机号和身份证号的一步。
 */
public class RegisterUnderlineActivity extends BaseActivity implements View.OnClickListener {

	private static final int REQUEST_PHOTO = 1;

	private ImageView img_photo;
	/**
	 * Set true only after a successful copy and never reset, so one earlier success keeps the next
	 * step open.
	 */
	private boolean hasPhoto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_underline);
		((TextView) findViewById(R.id.page_title)).setText("上传照片注册");
		img_photo = (ImageView) findViewById(R.id.img_photo);
		((RelativeLayout) findViewById(R.id.btn_left)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_photo)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_next)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_photo:
			startActivityForResult(new Intent(this, TakePhotoActivity.class), REQUEST_PHOTO);
			break;
		case R.id.btn_next:
			if (!hasPhoto) {
				Toast.makeText(this, "请先拍摄身份证照片", Toast.LENGTH_LONG).show();
				break;
			}
			Intent next = new Intent(this, RegisterOnLineSecondActivity.class);
			next.putExtra("register_type", getIntent().getIntExtra("register_type", 8));
			startActivity(next);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture, a result for another request or a missing intent leaves the photo
		// state unchanged.
		if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null) {
			return;
		}
		File target = new File(ImageStore.underlineRegisterPath);
		try {
			// The photo path comes back in the "picPath" extra; the copy overwrites any earlier
			// file at the target.
			copy(new File(data.getStringExtra("picPath")), target);
			img_photo.setImageBitmap(BitmapFactory.decodeFile(target.getAbsolutePath()));
			hasPhoto = true;
		} catch (IOException e) {
			Toast.makeText(this, "照片保存失败", Toast.LENGTH_LONG).show();
		}
	}

	private static void copy(File from, File to) throws IOException {
		// Creates missing parent folders; if the folder still cannot exist, opening the output
		// stream below throws.
		to.getParentFile().mkdirs();
		InputStream in = new FileInputStream(from);
		try {
			OutputStream out = new FileOutputStream(to);
			try {
				byte[] buffer = new byte[8192];
				int n;
				// Copies in 8192-byte chunks until read returns -1; a 20000-byte file typically
				// takes writes of 8192, 8192 and 3616 bytes.
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				// The output closes in its own finally before the input does, so both streams
				// close even if a write fails.
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
