/*
 * Collects an email and password, checks them locally and sends request type 505 through
 * IpHttpManager. The reply arrives later in onPostHandle through the base activity's handler. The
 * email is not placed in the request map; it is stored as the application user id before sending.
 * On success the typed values are copied into AppFlags and RegisterOnLineSecondActivity opens with
 * register_type 7 and nfctype 1. On failure the server message is shown.
 */
package com.ixlavik.intelligenceportal.activity.newregister;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.EmailValidator;
import com.ixlavik.intelligenceportal.utils.step.GridViewFactory;
import com.ixlavik.intelligenceportal.utils.step.StepLabels;

import java.util.HashMap;
import java.util.Map;

public class RegisterNFCBindActivity extends BaseActivity implements
		OnClickListener {
	private EditText edit_mail;
	private EditText edit_password;
	private Button btn_next;
	private RelativeLayout btn_left;
	private TextView text_title;
	private RelativeLayout relate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nfc_mail);
		// Marks the app as inside a registration flow; the other two screens of this flow set the
		// same flag on creation.
		IpApplication.isRegister = true;
		initRes();
	}

	private void initRes() {
		text_title = (TextView) findViewById(R.id.text_title);
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		edit_mail = (EditText) findViewById(R.id.nfc_email);
		relate = (RelativeLayout) findViewById(R.id.register_step);
		edit_password = (EditText) findViewById(R.id.nfc_password);
		text_title.setText("市民卡绑定");

		text_title.setTextColor(getResources().getColor(R.color.white));
		// The returned instance is discarded; the call only has to happen before getVerifySteps is
		// read.
		StepLabels.getInstance();
		// Builds the step grid from the verify labels and adds it into the register_step
		// container.
		relate.addView(GridViewFactory.createGridView(this,
				3,
				1,
				StepLabels.getVerifySteps()));

		btn_next = (Button) findViewById(R.id.register_next);
		btn_next.setOnClickListener(this);
		btn_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.register_next:
			// checkQuick shows its own toast when it fails, so a failed check simply ends the
			// click with no request.
			if (checkQuick()) {
				sendCheckQuickAccount();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPostHandle(int type, Object data, boolean isSuccess,
			int resultFlag, String resultMsg) {
		super.onPostHandle(type, data, isSuccess, resultFlag, resultMsg);
		// Hides the progress dialog that sendCheckQuickAccount may have shown, whatever the
		// outcome.
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (isSuccess) {
			switch (type) {
			case 505:
				// The fields are read when the reply arrives, not when the request was sent, so
				// text edited while the request was pending is what gets stored.
				AppFlags.nfcPassword = edit_password.getText().toString();
				AppFlags.nfcMail = edit_mail.getText().toString();
				Intent i1 = new Intent(RegisterNFCBindActivity.this,
						RegisterOnLineSecondActivity.class);
				i1.putExtra("register_type", 7);
				i1.putExtra("nfctype", 1);
				startActivity(i1);
			default:
				break;
			}
		} else {
		    // A null or empty message produces no toast, so such failures end silently.
		    if (resultMsg != null && !"".equals(resultMsg)) {
		        Toast.makeText(this, resultMsg, Toast.LENGTH_LONG).show();
		    }
		}
	}

	private void sendCheckQuickAccount() {
		// Shows the dialog only if the base class created one and it is not already visible, so
		// repeated taps do not show it twice.
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
		IpHttpManager httpManager = new IpHttpManager(this, mHandler, this);
		Map<String, String> map = new HashMap<String, String>();
		// The email goes to the application as the user id; the map carries only the password.
		IpApplication.getInstance().setUserId(edit_mail.getText().toString());
		map.put("password", edit_password.getText().toString());
		httpManager.httpRequest(505, map);
	}

	/**
	 * Returns false for null or empty text and true otherwise, so text of only spaces counts as
	 * filled.
	 */
	private boolean checkEditNull(EditText editText) {
		if (editText.getText() == null
				|| "".equals(editText.getText().toString())) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Checks run in order (email present, password present, email format), and only the first
	 * failure shows a toast. For example, an empty email and an empty password show only the email
	 * prompt.
	 */
	private boolean checkQuick() {
		boolean isCan = false;
		if (!checkEditNull(edit_mail)) {
			Toast.makeText(this, "请输入邮箱", Toast.LENGTH_LONG).show();
		} else if (!checkEditNull(edit_password)) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
		}
		else if (!EmailValidator.isValid(edit_mail.getText().toString())) {
            Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_LONG).show();
        }else {
			isCan = true;
		}
		return isCan;
	}
}
