/*
 * Shows a fixed about page whose only interactive view is the back image, which closes the
 * activity.
 */
package com.norvitia.ejt.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.norvitia.ejt.R;

/**
 * 关于我们的activity
 * @ClassName: AboutUsActivity
 */
public class AboutUsActivity extends Activity implements OnClickListener {
	private ImageView iv_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ejt_activity_aboutus);
		initView();
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.back);
		// The back image is the only view given a listener, so onClick reacts to it alone.
		iv_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			AboutUsActivity.this.finish();
		}
	}
}
