/*
 * Confirmation dialog for an NFC tag that belongs to another account. Confirming clears the stored
 * user id, turns off the grid-lock flag and passes the received tag on to the NFC registration
 * screen. Cancelling only closes the dialog.
 */
package com.ixlavik.intelligenceportal;

import android.content.Intent;
import android.nfc.Tag;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.activity.newregister.RegisterNfcActivity;
import com.ixlavik.intelligenceportal.config.AppFlags;

public class ExitActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView messageView;
	private Button confirmButton;
	private Button cancelButton;
	/**
	 * Read from the "tag" extra and forwarded unchanged. It is null if the launching intent had no
	 * such extra.
	 */
	private Tag nfcTag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dialog);
		messageView = (TextView) findViewById(R.id.title);
		confirmButton = (Button) findViewById(R.id.ok);
		cancelButton = (Button) findViewById(R.id.cancel);
		nfcTag = getIntent().getParcelableExtra("tag");
		messageView.setText("不是当前帐户，是否退出？");
		confirmButton.setText("确定");
		cancelButton.setText("取消");
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			// The account state is reset before registration starts. The confirm path never calls
			// finish(), so this dialog stays on the back stack.
			IpApplication.getInstance().setUserId("");
            AppFlags.gridLockEnabled = false;
			Intent intent = new Intent(this, RegisterNfcActivity.class);
			intent.putExtra("tag", nfcTag);
			startActivity(intent);
			break;
		case R.id.cancel:
			finish();
			break;
		}
	}

}
