/*
 * Shows a QR code image for one cabinet entry: onCreate reads the "qrcode" string extra sent by
 * the cabinet list, and initRes turns it into a bitmap with QrCodeGenerator.encode and puts it in
 * the ImageView. The back button closes the screen.
 */
package com.ixlavik.intelligenceportal.activity.city.cloudcab;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.utils.QrCodeGenerator;

public class CloudCabDetailActivity extends BaseActivity implements
		OnClickListener {

	private ImageView imgCode;
	private TextView text_title;
	private RelativeLayout btn_left;
	private String qrcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloudcabdetail);
		// The code must be read before initRes runs, because initRes encodes it straight away.
		qrcode = getIntent().getStringExtra("qrcode");
		initRes();
	}

	private void initRes() {
		text_title = (TextView) findViewById(R.id.txt_menu_title);
		btn_left = (RelativeLayout) findViewById(R.id.img_back_btn);
		imgCode = (ImageView) findViewById(R.id.img_code);
		text_title.setText("\u4e91\u67dc");
		btn_left.setOnClickListener(CloudCabDetailActivity.this);
		Bitmap bitmap = QrCodeGenerator.encode(qrcode);
		imgCode.setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_btn:
			finish();
			break;
		default:
			break;
		}
	}

}
