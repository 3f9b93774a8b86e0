/*
 * Shows the name and ID number passed in as the "name" and "idCarNum" Intent extras, under a fixed
 * title.
 */
package com.ixlavik.intelligenceportal.activity.city;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;

public class IdInformationActivity extends BaseActivity {
	
	private TextView page_title;
	private RelativeLayout btn_left;
	
	private TextView id_name;
	private TextView id_num;
	private TextView id_explain;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_id_information);
		
		Intent intent=getIntent();
		// Either extra is null when absent, and setText then shows empty text.
		String name = intent.getStringExtra("name");
		String idCarNum = intent.getStringExtra("idCarNum");
		
		page_title = (TextView) findViewById(R.id.page_title);
		page_title.setText("身份证验证");
		// The title colour is fixed here as RGB 145, 195, 30 instead of being read from a
		// resource.
		page_title.setTextColor(Color.rgb(145, 195, 30));
		// getDimension returns pixels, so setTextSize is given that value as px.
		page_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ip_middle_title_text_size));
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		btn_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		id_name = (TextView) findViewById(R.id.id_name);
		id_name.setText(name);
		id_num = (TextView) findViewById(R.id.id_num);
		id_num.setText(idCarNum);
		id_explain = (TextView) findViewById(R.id.id_explain);
		// 0xffc19743 is an ARGB int whose alpha byte ff makes the colour fully opaque.
		id_explain.setTextColor(0xffc19743);
		
	}

}
