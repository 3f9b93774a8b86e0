/*
 * Quick anonymous registration form with email, nickname, password twice, a captcha and an
 * agreement checkbox. The captcha image and its expected code come from CaptchaGenerator at start
 * and again on each tap of the image. On submit, checkFast validates the form, comparing the typed
 * code with the stored one, before sendRegisterUserNew posts request 501. The reply arrives in
 * onPostHandle, which on state code 0 saves the login status through LoginUtils, sets the entry
 * mode to register and opens the main screen. On failure it puts AppConfig.userName back as the
 * user id, because sending had set the typed email as the user id.
 */
package com.ixlavik.intelligenceportal.activity.newregister;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.model.login.LoginUtils;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.EmailValidator;
import com.ixlavik.intelligenceportal.utils.gird.GridRouter;
import com.ixlavik.intelligenceportal.utils.CaptchaGenerator;

import java.util.HashMap;
import java.util.Map;

public class RegisterFastActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Input fields for captcha, email, nickname, password and repeated password, all checked by
     * checkFast.
     */
    private EditText mEdtCode, edit_email, edit_nick, edit_pas, edit_repas;

    private Button mBtnSubmit;

    /** 用于显示验证码的ImageView */
    private ImageView mImgIdentify;

    /**
     * Indicator next to the email field, whose drawable the focus listener sets from checkEmail.
     */
    ImageView img_check;

    /**
     * Expected captcha text; it is replaced together with the image on each refresh, so checkFast
     * compares against the image currently shown.
     */
    private String identifyCode;

    private RelativeLayout btn_left;

    private CheckBox checkbox;

    private TextView text_title, protocol;

    /**
     * Stays false until the first focus change of the email field; the indicator is made visible
     * only from the second change on, so the first change shows nothing.
     */
    boolean isFirstEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_fast);
        IpApplication.isRegister = true;
        initRes();

    }

    private void initRes() {
        text_title = (TextView) findViewById(R.id.page_title);
        btn_left = (RelativeLayout) findViewById(R.id.btn_left);
        edit_email = (EditText) findViewById(R.id.edit_email);
        img_check = (ImageView) findViewById(R.id.img_check);
        edit_nick = (EditText) findViewById(R.id.edit_nick);
        edit_pas = (EditText) findViewById(R.id.edit_pas);
        edit_repas = (EditText) findViewById(R.id.edit_repas);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        protocol = (TextView) findViewById(R.id.protocol);

        text_title.setText("快速匿名注册"); 
        text_title.setTextColor(getResources().getColor(R.color.deep_blue));

        btn_left.setOnClickListener(this);
        protocol.setOnClickListener(this);

        isFirstEmail = false;
        edit_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (isFirstEmail) {
                    img_check.setVisibility(View.VISIBLE);
                }
                // A valid email sets the light drawable; an empty or invalid one sets green_light.
                // The check runs on both focus gain and focus loss.
                if (checkEmail()) {
                    isFirstEmail = true;
                    img_check.setBackgroundResource(R.drawable.light);
                }
                else {
                    isFirstEmail = true;
                    img_check.setBackgroundResource(R.drawable.green_light);
                }
            }
        });

        mEdtCode = (EditText) findViewById(R.id.et_identify_code);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mImgIdentify = (ImageView) findViewById(R.id.iv_identify);
        // The image is created before getCode is read, the same order used by the refresh in
        // onClick.
        mImgIdentify.setBackgroundDrawable(new BitmapDrawable(getResources(), CaptchaGenerator
                .getInstance().createCaptchaImage()));
        identifyCode = CaptchaGenerator.getInstance().getCode();

        mImgIdentify.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);

    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.iv_identify:
                mImgIdentify.setBackgroundDrawable(new BitmapDrawable(getResources(),
                        CaptchaGenerator.getInstance().createCaptchaImage()));
                identifyCode = CaptchaGenerator.getInstance().getCode();
                break;
            case R.id.btn_submit:
                // Nothing is sent unless every check in checkFast passes; checkFast shows the
                // toast for the first failure.
                if(checkFast()){
                    sendRegisterUserNew();
                }
                break;
            case R.id.protocol:
                startActivity(new Intent(this, ProtocolActivity.class));
                break;
        }
    }


    @Override
    protected void onPostHandle(int requestId, Object data, boolean haveNext, int stateCode,
            String original) {
        // Delegates to the four-argument handler in BaseActivity, then closes the dialog before
        // looking at the result.
        super.onPostHandle(requestId, data, haveNext, stateCode);
        if (mPopupDialog != null && mPopupDialog.isShowing()) {
            mPopupDialog.dismiss();
        }
        if (haveNext) {
            switch (requestId) {
                case 501:
                    // State code 0 counts as success; any other code in a reply with haveNext
                    // falls to the else branch.
                    if (stateCode == 0) {
                        LoginUtils.saveLoginStatus(this, data);
                        Toast.makeText(this, "注册成功", Toast.LENGTH_LONG).show();
                        Context context = getApplicationContext();
                        String realNameState = IpApplication.getInstance().getRealNameState();
                        IpApplication.getInstance().getCurrentUserId();
                        Intent launchInfo = GridRouter.createLaunchIntent(context,
                                realNameState, false, true);
                        // The entry mode is set to register before the main screen starts.
                        AppFlags.entryMode = AppFlags.entryModeRegister;
                        startActivity(launchInfo);
                    }
                    else {
                        // Puts back AppConfig.userName as the user id, replacing the email that
                        // sendRegisterUserNew set; an empty userName leaves the email in place.
                        if (!"".equals(AppConfig.userName)) {
                            IpApplication.getInstance().setUserId(AppConfig.userName);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        else {
            if (!"".equals(AppConfig.userName)) {
                IpApplication.getInstance().setUserId(AppConfig.userName);
            }
            // The server's original message is shown only when it is non-empty.
            if (original != null && !"".equals(original)) {
                Toast.makeText(this, original, Toast.LENGTH_LONG).show();
            }
        }
    }

    private void sendRegisterUserNew() {
        if (mPopupDialog != null && !mPopupDialog.isShowing()) {
            mPopupDialog.show();

        }
        // The typed email becomes the user id before the request; the failure branches in
        // onPostHandle undo this.
        IpApplication.getInstance().setUserId(edit_email.getText().toString());

        Map<String, String> param = new HashMap<String, String>();
        // Only the password and the nickname, sent as registerId, come from the form; regType
        // comes from AppFlags and the other fields are fixed values.
        param.put("regType", AppFlags.regType);
        param.put("bindType", "11");
        param.put("userName", "");
        param.put("password", edit_pas.getText().toString());
        param.put("idNumber", "");
        param.put("citizenCard", "");
        param.put("realNameState", "1");
        param.put("registerId", edit_nick.getText().toString());
        param.put("registerChannel", "2");
        param.put("agreement", "0");

        IpHttpManager httpMannager = new IpHttpManager(this, mHandler, this);
        httpMannager.httpRequest(501, param);
    }

    /**
     * Returns false for null or empty text and true otherwise; spaces count as content.
     */
    private boolean checkEditNull(EditText edit) {
        if (edit.getText() == null || "".equals(edit.getText().toString())) {
            return false;
        }
        return true;
    }
    
	/**
	 * Checks run in a fixed order, and only the first failing one shows a toast: emptiness of each
	 * field, email format, password match, captcha, then the agreement checkbox. The captcha
	 * comparison ignores case, so typing ab3x matches AB3X; e.g. a valid email with differing
	 * passwords stops at the mismatch toast.
	 */
	private boolean checkFast() {
		boolean result = false;
		if (!checkEditNull(edit_email)) {
			Toast.makeText(this, "请输入电子邮箱", Toast.LENGTH_LONG).show();
		} else if (!checkEditNull(edit_nick)) {
			Toast.makeText(this, "请输入昵称", Toast.LENGTH_LONG).show();
		} else if (!checkEditNull(edit_pas)) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
		} else if (!checkEditNull(edit_repas)) {
			Toast.makeText(this, "请输入确认密码", Toast.LENGTH_LONG).show();
		} else if (!checkEditNull(mEdtCode)) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show();
		} else if (!EmailValidator.isValidEmail(edit_email.getText().toString())) {
			Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_LONG).show();
		} else if (!edit_pas.getText().toString()
				.equals(edit_repas.getText().toString())) {
			Toast.makeText(this, "\t密码不一致", Toast.LENGTH_LONG).show();
		} else if (!identifyCode.equalsIgnoreCase(mEdtCode.getText().toString())) {
			Toast.makeText(this, "验证码输入错误", Toast.LENGTH_LONG).show();
		} else if (!checkbox.isChecked()) {
			Toast.makeText(this, "请阅读并同意《我的南京软件使用协议》", Toast.LENGTH_LONG).show();
		}else{
			result = true;
		}
		return result;
	}
    
    

    /**
     * True only for non-empty text that EmailValidator accepts; used by the email focus listener.
     */
    final boolean checkEmail() {
        if (edit_email.getText() == null || "".equals(edit_email.getText().toString())
                || !EmailValidator.isValidEmail(edit_email.getText().toString())) {
            return false;
        }
        return true;
    }

}
