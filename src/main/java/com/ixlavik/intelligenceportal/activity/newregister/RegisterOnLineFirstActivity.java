/*
 * Shows the first step of online registration: a list of account types taken from
 * RegistrationOptions, with a step indicator above it. onCreate marks the app as being in
 * registration, then initRes wires the list and the back button to this activity's listeners.
 * Tapping the row at position 1 opens RegisterOnLineSecondActivity, and any other row only shows a
 * toast.
 */
package com.ixlavik.intelligenceportal.activity.newregister;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter.stringlist.SelectableStringAdapter;
import com.ixlavik.intelligenceportal.utils.step.GridViewFactory;
import com.ixlavik.intelligenceportal.utils.step.StepLabels;
import com.ixlavik.intelligenceportal.utils.registration.RegistrationOptions;

import java.util.List;

public class RegisterOnLineFirstActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private SelectableStringAdapter typeAdapter;
	private TextView text_title;
	private RelativeLayout btn_left;

	private ListView registertype; // 注册类型列表
	private RelativeLayout relate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.on_line_register_layout);
		// The flag is static on IpApplication, so it stays set after this screen closes.
		IpApplication.isRegister = true;
		initRes();
	}

	private void initRes() {
		text_title = (TextView) findViewById(R.id.top_title);
		btn_left = (RelativeLayout) findViewById(R.id.top_left_btn);

		registertype = (ListView) findViewById(R.id.register_type);
		relate = (RelativeLayout) findViewById(R.id.relate);

		// The step indicator is built from the bind step labels and placed inside the relate
		// container from the layout.
		relate.addView(GridViewFactory.createGridView(this, 4, 1, StepLabels
				.getInstance().getBindSteps()));

		text_title.setText(getResources().getString(R.string.register_title));
		text_title.setTextColor(getResources().getColor(R.color.white1));

		List<String> typesList = RegistrationOptions.getInstance()
				.getAccountTypes();
		typeAdapter = new SelectableStringAdapter(this, typesList);
		registertype.setAdapter(typeAdapter);
		registertype.setOnItemClickListener(this);

		btn_left.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The switch is on the list's view id, so clicks from any other AdapterView fall through
		// to default and do nothing.
		switch (parent.getId()) {
		case R.id.register_type:
			// Only the second row (index 1) continues, and the rest show the 建设中 toast and stay
			// here.
			if (position == 1) {
				Intent intent = new Intent(RegisterOnLineFirstActivity.this,
						RegisterOnLineSecondActivity.class);
				// The row index itself is passed as "register_type", so the next screen receives
				// 1.
				intent.putExtra("register_type", position);
				startActivity(intent);
			} else {
				Toast.makeText(this, "建设中......", Toast.LENGTH_LONG).show();
				return;
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_btn:
			// 返回
			finish();
			break;

		default:
			break;
		}
	}
}
