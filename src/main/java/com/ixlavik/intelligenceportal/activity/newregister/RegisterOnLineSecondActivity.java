/*
 * Runs the second step of online registration. onCreate reads the register_type and nfctype
 * extras, initRes wires the header, step indicator and buttons, and loadItem inflates into
 * linear_item the one input form that matches the type. Tapping next validates that form with its
 * check method and, when it passes, sends a request through IpHttpManager with id 500, 2617 or
 * 2621 depending on the type. The reply comes back through onPostHandle, which stores values in
 * AppFlags and opens RegisterOnLineThirdActivity with the phone number, bind type and other
 * extras. The EditText fields are shared state filled only for the active type, so any method that
 * reads them must only run for that type.
 */
package com.ixlavik.intelligenceportal.activity.newregister;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.ClickGuard;
import com.ixlavik.intelligenceportal.utils.EmailValidator;
import com.ixlavik.intelligenceportal.utils.step.GridViewFactory;
import com.ixlavik.intelligenceportal.utils.step.StepLabels;
import com.ixlavik.intelligenceportal.utils.registration.RegistrationOptions;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegisterOnLineSecondActivity extends BaseActivity implements
	View.OnClickListener {
    
    /**
     * Created in onCreate with this activity and the inherited mHandler; each request id sent
     * through it (500, 2617, 2621) has a matching case in onPostHandle.
     */
    private IpHttpManager httpManger;
    private Intent data;
    /**
     * Selects the form, the step indicator, the submit path and the bind type; read from the
     * register_type extra and defaulting to 0, the first form, when absent.
     */
    private int registerType;
    
    private CheckBox checkbox;
    private TextView text_title;
    private RelativeLayout btn_left;
    private Button btn_next;
    /**
     * The form inflated by loadItem; every edit_* field is looked up inside it, not in the
     * activity layout.
     */
    private View vItem;
    private LinearLayout linear_item;
    
    
    
    /**
     * Form fields grouped by register type; loadItem fills only the group for the current type, so
     * the others stay null and must not be read.
     */
    private EditText edit_shebao;
    private EditText edit_shebao_password;
    private EditText edit_shebao_tel;
    
    private EditText edit_gjj_sfz;
    private EditText edit_gjj_password;
    private EditText edit_gjj_tel;
    
    private EditText edit_tax;
    private EditText edit_tax_password;
    private EditText edit_tax_tel;
    
    private EditText edit_house_num;
    private EditText edit_house_sfz;
    private EditText edit_house_tel;
    
    private EditText edit_traffic_sfz;
    private EditText edit_traffic_num;
    private EditText edit_traffic_enginenum;
    private EditText edit_traffic_tel;
    
    private EditText edit_tel_sfz;
    private EditText edit_tel_num;
    private EditText edit_tel_password;
    
    private EditText edit_ciziten_num;
    private EditText edit_ciziten_password;
    private EditText edit_citizen_tel;
    
    private EditText edit_nfc_card;
    private EditText edit_nfc_name;
    private EditText edit_nfc_sfz;
    private EditText edit_nfc_tel;
    
    private EditText edit_under_sfz;
    private EditText edit_under_tel;
    
    private EditText edit_account_phone;
    private EditText edit_account_sfz;
    private EditText edit_account_code;
    
    private RelativeLayout relate;
    private LinearLayout nfcline;
    
    /**
     * Read from the nfctype extra; for type 7, 0 gives the register title and hides the card
     * field, any other value gives the bind title, and only 1 makes checkNFC demand and match the
     * card number.
     */
    private int nfcType;
    
    private TextView text_tips;
    
    /**
     * Phone number recorded by the submit method just before sending; onPostHandle forwards it as
     * register_tel.
     */
    private String registerTel;
    /**
     * String code chosen per register type in sendRealname or sendUnderLine and forwarded as
     * register_bind_type; for example type 3 sets "6" and type 5 sets "4".
     */
    private String bindType;
    
    private TextView protocol;
    /**
     * Only sendRealname sets and reads it; it is reset to false at the start of each attempt, so a
     * failed check after an earlier success sends nothing.
     */
    private boolean checkFlag = false;//资料校验 是否成功标志位

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.register_online_second_activity);
	
	// The extras are read before initRes and loadItem because both branch on registerType and
	// nfcType.
	data = getIntent();
	IpApplication.isRegister = true;
	registerType = data.getIntExtra("register_type", 0);
	nfcType = data.getIntExtra("nfctype", 0);
	
	// httpManger must exist before any click can reach a submit method.
	httpManger = new IpHttpManager(this, mHandler, this);
	// initRes must run first: loadItem writes into text_title, text_tips and linear_item, which
	// initRes looks up.
	initRes();
	loadItem();
	
    }
    
    /**
     * Looks up the fixed header views, adds a step-indicator grid to re_progress chosen by type,
     * and registers this activity as click listener for back, next and protocol.
     */
    private void initRes() {
	text_title = (TextView) findViewById(R.id.text_title);
	btn_left = (RelativeLayout) findViewById(R.id.btn_left);
	text_tips = (TextView) findViewById(R.id.text_tips);
	checkbox = (CheckBox) findViewById(R.id.checkbox);
	protocol = (TextView) findViewById(R.id.protocol);
	
	linear_item = (LinearLayout) findViewById(R.id.linear_item);
	btn_next = (Button) findViewById(R.id.btn_next);
	
	relate = (RelativeLayout) findViewById(R.id.re_progress);
	// The label set follows the type: 8 uses upload steps, 7 verify steps, 10 set-password steps
	// and every other type bind steps; the third argument is 2 for type 8 and for type 7 with a
	// non-zero nfcType, and 1 otherwise.
	if (registerType == 8) {
	    relate.addView(GridViewFactory.createGridView(this, 3, 2, StepLabels.getInstance().getUploadSteps()));
	} else if (registerType == 7) {
	    if (nfcType == 0) {
		relate.addView(GridViewFactory.createGridView(this, 3, 1, StepLabels.getInstance().getVerifySteps()));
	    } else {
		relate.addView(GridViewFactory.createGridView(this, 3, 2, StepLabels.getInstance().getVerifySteps()));
	    }
	    
	} else if (registerType == 10) {
	    relate.addView(GridViewFactory.createGridView(this, 3, 1, StepLabels.getInstance().getSetPasswordSteps()));
	} else {
	    relate.addView(GridViewFactory.createGridView(this, 3, 1, StepLabels.getInstance().getBindSteps()));
	}
	text_title.setTextColor(getResources().getColor(R.color.color_gray_title));
	
	btn_next.setOnClickListener(this);
	btn_left.setOnClickListener(this);
	protocol.setOnClickListener(this);
    }
    
    /**
     * Each case sets the title and tip, replaces linear_item's content with one inflated form,
     * binds that form's fields and focuses the first one; removeAllViews keeps a repeated call
     * from stacking forms. Types 0 to 6 take their title from RegistrationOptions by index, so
     * that list needs an entry at each of those positions, while 7, 8 and 10 use fixed titles. A
     * type with no case, such as 9, adds no form and leaves every field null.
     */
    private void loadItem() {
	switch (registerType) {
	case 0:
	    text_title.setText(RegistrationOptions.getInstance().getRegistrationTypes().get(registerType));
	    text_tips.setText(getResources().getString(R.string.register_rule_labe));
	    vItem = LayoutInflater.from(this).inflate(R.layout.register_item_shebaojijin_activity, null);
	    linear_item.removeAllViews();
	    linear_item.addView(vItem);
	    
	    edit_shebao = (EditText) vItem.findViewById(R.id.edit_shebao);
	    edit_shebao_password = (EditText) vItem.findViewById(R.id.edit_shebao_password);
	    edit_shebao_tel = (EditText) vItem.findViewById(R.id.edit_shebao_tel);
	    
	    getFocus(edit_shebao);
	    break;
	case 1:
	    text_title.setText(RegistrationOptions.getInstance().getRegistrationTypes().get(registerType));
	    text_tips.setText(getResources().getString(R.string.register_gongjijin_labe));
	    vItem = LayoutInflater.from(this).inflate(R.layout.register_item_chainmicard_activity, null);
	    linear_item.removeAllViews();
	    linear_item.addView(vItem);
	    
	    edit_gjj_sfz = (EditText) vItem.findViewById(R.id.edit_gjj_sfz);
	    edit_gjj_tel = (EditText) vItem.findViewById(R.id.edit_gjj_tel);
	    edit_gjj_password = (EditText) vItem.findViewById(R.id.edit_gjj_password);
	    getFocus(edit_gjj_sfz);
	    break;
	case 2:
	    text_title.setText(RegistrationOptions.getInstance().getRegistrationTypes().get(registerType));
	    text_tips.setText(getResources().getString(R.string.register_tax_labe));
	    vItem = LayoutInflater.from(this).inflate(R.layout.register_item_tax_activity, null);
	    linear_item.removeAllViews();
	    linear_item.addView(vItem);
	    edit_tax = (EditText) vItem.findViewById(R.id.edit_tax);
	    edit_tax_password = (EditText) vItem.findViewById(R.id.edit_tax_password);
	    edit_tax_tel = (EditText) vItem.findViewById(R.id.edit_tax_tel);
	    getFocus(edit_tax);
	    break;
	case 3:
	    text_title.setText(RegistrationOptions.getInstance().getRegistrationTypes().get(registerType));
	    text_tips.setText(getResources().getString(R.string.register_house_labe));
	    vItem = LayoutInflater.from(this).inflate(R.layout.register_item_businesscard_activity, null);
	    linear_item.removeAllViews();
	    linear_item.addView(vItem);
	    
	    edit_house_num = (EditText) vItem.findViewById(R.id.edit_house_num);
	    edit_house_sfz = (EditText) vItem.findViewById(R.id.edit_house_sfz);
	    edit_house_tel = (EditText) vItem.findViewById(R.id.edit_house_tel);
	    getFocus(edit_house_num);
	    break;
	case 4:
	    text_title.setText(RegistrationOptions.getInstance().getRegistrationTypes().get(registerType));
	    text_tips.setText(getResources().getString(R.string.register_traffic_labe));
	    vItem = LayoutInflater.from(this).inflate(R.layout.register_item_traffic_activity, null);
	    linear_item.removeAllViews();
	    linear_item.addView(vItem);
	    
	    edit_traffic_sfz = (EditText) vItem.findViewById(R.id.edit_traffic_sfz);
	    edit_traffic_num = (EditText) vItem.findViewById(R.id.edit_traffic_num);
	    edit_traffic_enginenum = (EditText) vItem.findViewById(R.id.edit_traffic_enginenum);
	    edit_traffic_tel = (EditText) vItem.findViewById(R.id.edit_traffic_tel);
	    getFocus(edit_traffic_sfz);
	    break;
	case 5:
	    text_title.setText(RegistrationOptions.getInstance().getRegistrationTypes().get(registerType));
	    text_tips.setText(getResources().getString(R.string.register_tel_labe));
	    vItem = LayoutInflater.from(this).inflate(R.layout.register_item_telnumber_activity, null);
	    linear_item.removeAllViews();
	    linear_item.addView(vItem);
	    
	    edit_tel_sfz = (EditText) vItem.findViewById(R.id.edit_tel_sfz);
	    edit_tel_num = (EditText) vItem.findViewById(R.id.edit_tel_num);
	    edit_tel_password = (EditText) vItem.findViewById(R.id.edit_tel_password);
	    getFocus(edit_tel_sfz);
	    break;
	case 6:
	    text_title.setText(RegistrationOptions.getInstance().getRegistrationTypes().get(registerType));
	    text_tips.setText(getResources().getString(R.string.register_citizen_labe));
	    vItem = LayoutInflater.from(this).inflate(R.layout.register_item_citizencard_activity, null);
	    linear_item.removeAllViews();
	    linear_item.addView(vItem);
	    
	    edit_ciziten_num = (EditText) vItem.findViewById(R.id.edit_citizen_num);
	    edit_ciziten_password = (EditText) vItem.findViewById(R.id.edit_citizen_password);
	    edit_citizen_tel = (EditText) vItem.findViewById(R.id.edit_citizen_tel);
	    getFocus(edit_ciziten_num);
	    break;
	case 7:
	    // The title wording depends on nfcType, matching the register or bind flow chosen on the
	    // previous screen.
	    if (nfcType == 0) {
		text_title.setText("市民卡注册");
	    } else {
		text_title.setText("市民卡绑定");
	    }
	    text_tips.setText(getResources().getString(R.string.register_nfc_labe));
	    vItem = LayoutInflater.from(this).inflate(R.layout.register_item_nfc_activity, null);
	    linear_item.removeAllViews();
	    linear_item.addView(vItem);
	    nfcline = (LinearLayout) vItem.findViewById(R.id.nfcline);
	    
	    edit_nfc_card = (EditText) vItem.findViewById(R.id.edit_nfc_card);
	    edit_nfc_name = (EditText) vItem.findViewById(R.id.edit_nfc_name);
	    edit_nfc_sfz = (EditText) vItem.findViewById(R.id.edit_nfc_sfz);
	    edit_nfc_tel = (EditText) vItem.findViewById(R.id.edit_nfc_tel);
	    
	    // The card number is asked for (and checked against the swiped card) only when binding.
	    if (nfcType == 0) {
		edit_nfc_card.setVisibility(View.GONE);
	    }
	    // The NFC line is shown for every nfcType.
	    nfcline.setVisibility(View.VISIBLE);
	    // Focus starts on the name field because the card field may be hidden.
	    getFocus(edit_nfc_name);
	    
	    break;
	case 8:
	    text_title.setText("上传照片注册");
	    text_tips.setText(getResources().getString(R.string.register_upload_labe));
	    vItem = LayoutInflater.from(this).inflate(R.layout.register_item_upload_activity, null);
	    
	    linear_item.removeAllViews();
	    linear_item.addView(vItem);
	    
	    edit_under_tel = (EditText) vItem.findViewById(R.id.edit_under_tel);
	    edit_under_sfz = (EditText) vItem.findViewById(R.id.edit_under_sfz);
	    getFocus(edit_under_tel);
	    break;
	case 10:
	    text_title.setText("帐号激活");
	    text_tips.setText(getResources().getString(R.string.register_active_labe));
	    vItem = LayoutInflater.from(this).inflate(R.layout.register_item_active_activity, null);
	    linear_item.removeAllViews();
	    linear_item.addView(vItem);
	    edit_account_phone = (EditText) vItem.findViewById(R.id.edit_account_phone);
	    edit_account_sfz = (EditText) vItem.findViewById(R.id.edit_account_sfz);
	    edit_account_code = (EditText) vItem.findViewById(R.id.edit_account_code);
	    getFocus(edit_account_phone);
	    
	// Case 10 has no break and reaches here, where default only breaks, so the result is the same.
	default:
	    break;
	}
    }
    
    /**
     * ClickGuard.isRepeatedTap guards each button, so a tap it reports as repeated does nothing;
     * back finishes, protocol opens ProtocolActivity and next submits the form.
     */
    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.btn_left:
	    if (!ClickGuard.isRepeatedTap()) {
		finish();
	    }
	    break;
	case R.id.btn_next:// 资料校验
	    if (ClickGuard.isRepeatedTap()) {
		break;
	    }
	    // Types 8 and 10 have their own requests; every other type goes to sendRealname, which
	    // ignores any type it has no case for.
	    if (registerType == 8) {
		//上传照片
		sendUnderLine();
	    } else if (registerType == 10) {
		//激活帐号
		sendValidateActive();
	    }else{
		//其他
		sendRealname();
	    }
	    break;
	case R.id.protocol:
	    if(!ClickGuard.isRepeatedTap()){
		Intent protocol = new Intent(this,ProtocolActivity.class);
		startActivity(protocol);
	    }
	    
	    break;
	default:
	    break;
	}
    }
    
    /**
     * Validates the current form with its check method and, if it passes, builds the request map,
     * sets bindType and registerTel, and sends request 500. Each check shows its own toast and
     * returns false on the first problem, leaving maps null and checkFlag false, so nothing is
     * sent.
     */
    private void sendRealname() {
	Map<String, String> maps = null;
	checkFlag = false;
	switch (registerType) {
	case 0:
	    //社保基金注册
	    if (checkShebao()) {
		checkFlag = true;
		// The dialog is shown again after the switch; the isShowing test makes that second call do
		// nothing.
		if(mPopupDialog != null && !mPopupDialog.isShowing()){
		    mPopupDialog.show();
		}
		
		maps = new HashMap<String, String>();
		bindType = "0";
		maps.put("bindType","0");
		maps.put("smsphone", edit_shebao_tel.getText().toString());
		maps.put("sbzh",edit_shebao.getText().toString());
		maps.put("bindpassword", edit_shebao_password.getText().toString());
		registerTel = edit_shebao_tel.getText().toString();
	    }
	    break;
	case 1:
	    //公积金注册
	    if (checkGongjijin()) {
		checkFlag = true;
		maps = new HashMap<String, String>();
		bindType = "1";
		maps.put("bindType","1");
		maps.put("bindpassword", edit_gjj_password.getText().toString());
		maps.put("smsphone", edit_gjj_tel.getText().toString());
		// Only this case and the NFC case pass the ID number through formatIdNumber; the other
		// cases send it as typed.
		maps.put("sfzh", EmailValidator.formatIdNumber(edit_gjj_sfz.getText().toString()));
		registerTel = edit_gjj_tel.getText().toString();
	    }
	    break;
	case 2:
	    //个税绑定
	    if (checkTax()) {
		checkFlag = true;
		maps = new HashMap<String, String>();
		bindType = "2";
		maps.put("bindType","2");
		maps.put("smsphone", edit_tax_tel.getText().toString());
		maps.put("swzh", edit_tax.getText().toString());
		maps.put("bindpassword", edit_tax_password.getText().toString());
		registerTel = edit_tax_tel.getText().toString();
	    }
	    break;
	case 3:
	    //户口簿绑定
	    if (checkHouse()) {
		checkFlag = true;
		maps = new HashMap<String, String>();
		bindType = "6";
		maps.put("bindType","6");
		maps.put("smsphone", edit_house_tel.getText().toString());
		maps.put("hkbzh", edit_house_num.getText().toString());
		maps.put("sfzh", edit_house_sfz.getText().toString());
		registerTel = edit_house_tel.getText().toString();
	    }
	    break;
	case 4:
	    //车辆绑定
	    if (checkTraffic()) {
		checkFlag = true;
		maps = new HashMap<String, String>();
		bindType = "7";
		maps.put("bindType","7");
		maps.put("smsphone", edit_traffic_tel.getText().toString());
		maps.put("sfzh", edit_traffic_sfz.getText().toString());
		maps.put("carnum", edit_traffic_num.getText().toString());
		maps.put("fdjh", edit_traffic_enginenum.getText().toString());
		registerTel = edit_traffic_tel.getText().toString();
	    }
	    break;
	case 5:
	    //手机帐号
	    if (checkTel()) {
		checkFlag = true;
		maps = new HashMap<String, String>();
		bindType = "4";
		maps.put("bindType","4");
		maps.put("smsphone", edit_tel_num.getText().toString());
		maps.put("sfzh", edit_tel_sfz.getText().toString());
		maps.put("bindpassword", edit_tel_password.getText().toString());
		registerTel = edit_tel_num.getText().toString();
	    }
	    break;
	case 6:
	    //市民卡
	    if (checkCitizen()) {
		checkFlag = true;
		maps = new HashMap<String, String>();
		bindType = "8";
		maps.put("bindType","8");
		maps.put("smsphone", edit_citizen_tel.getText().toString());
		maps.put("smkh", edit_ciziten_num.getText().toString());
		maps.put("bindpassword", edit_ciziten_password.getText().toString());
		registerTel = edit_citizen_tel.getText().toString();
	    }
	    break;
	case 7:
	    //nfc
	    if (checkNFC()) {
		checkFlag = true;
		// Set here and again after the switch with the same number.
		IpApplication.getInstance().setUserId(edit_nfc_tel.getText().toString());
		maps = new HashMap<String, String>();
		bindType = "9";
		maps.put("bindType","9");
		maps.put("smsphone", edit_nfc_tel.getText().toString());
		// The card number sent is the one stored in AppFlags.nfcCardNum, not the typed value;
		// checkNfCardNum only requires the typed number to end with it when binding.
		maps.put("citizenCard", AppFlags.nfcCardNum);
		maps.put("userName", edit_nfc_name.getText().toString());
		maps.put("idNumber", EmailValidator.formatIdNumber(edit_nfc_sfz.getText().toString()));
		registerTel = edit_nfc_tel.getText().toString();
	    }
	    break;
	
	default:
	    break;
	}
	// checkFlag guards the null map: it is true only when a case has created maps.
	if (checkFlag) {
	    if(mPopupDialog != null && !mPopupDialog.isShowing()){
		mPopupDialog.show();
	    }
	    // Every type sent from here carries realnameType 0 alongside its own fields.
	    maps.put("realnameType","0");
	    // The phone number becomes the application's user id before the request goes out.
	    IpApplication.getInstance().setUserId(registerTel);
	    httpManger.httpRequest(500, maps);
	}
    }
    
    /**
     * Type 8 path: after checkUnderLine passes, records the phone as user id and registerTel, sets
     * bindType "10" and sends request 2617 with the phone and the ID number as typed.
     */
    private void sendUnderLine() {
	if (checkUnderLine()) {
	    if(mPopupDialog != null && !mPopupDialog.isShowing()){
		mPopupDialog.show();
	    }
		IpApplication.getInstance().setUserId(edit_under_tel.getText().toString());	
		Map<String, String> map = new HashMap<String, String>();
		bindType = "10";
		map.put("phone", edit_under_tel.getText().toString());
		map.put("idNumber", edit_under_sfz.getText().toString());
		registerTel = edit_under_tel.getText().toString();
		httpManger.httpRequest(2617,map);
	}
    }
    
    /**
     * Receives the results of requests sent through httpManger, keyed by actionId. The progress
     * dialog is dismissed for any outcome; on failure only a non-empty errMsg is shown, and on
     * success each id has its own rule for moving to RegisterOnLineThirdActivity.
     */
    @Override
    protected void onPostHandle(int actionId, Object responseObject, boolean isSuccessFul, int reponseResult,
	    String errMsg) {
	super.onPostHandle(actionId, responseObject, isSuccessFul, reponseResult, errMsg);
	if (mPopupDialog != null && mPopupDialog.isShowing()) {
	    mPopupDialog.dismiss();
	}
	if (isSuccessFul) {
	    switch (actionId) {
	    case 2621:
		JSONObject json = (JSONObject) responseObject;
		// optInt gives 0 when resultFlag is absent, which matches no branch, so nothing happens; 1
		// opens the next step, while 2, 3 and 4 each show their own message and stay on this
		// screen.
		int resultFlag = json.optInt("resultFlag");
		if (resultFlag == 1) {
		    AppFlags.userName = json.optString("userName");
		    Intent next = new Intent(this,RegisterOnLineThirdActivity.class);
		    next.putExtra("register_type",registerType);
		    // These fields exist only for type 10, the only type whose submit path sends 2621.
		    next.putExtra("register_tel", edit_account_phone.getText().toString());
		    next.putExtra("activeCode", edit_account_code.getText().toString());
		    next.putExtra("accountIdNumber", edit_account_sfz.getText().toString());
		    startActivity(next);
		    
		} else if (resultFlag == 2) {
		    Toast.makeText(this, "激活码错误", Toast.LENGTH_LONG).show();
		    
		} else if (resultFlag == 3) {
		    Toast.makeText(this, "无待激活用户", Toast.LENGTH_LONG).show();
		} else if (resultFlag == 4) {
		    Toast.makeText(this, "用户已激活", Toast.LENGTH_LONG).show();
		}
		
		break;
	    case 500:
		// A request can succeed yet carry a non-zero result code; only 0 moves on, and any other
		// code shows nothing here.
		if (reponseResult == 0) {
		    JSONObject jo = (JSONObject) responseObject;
		    // Reply values go into static AppFlags fields for later steps; optString leaves an
		    // empty string for a missing key.
		    AppFlags.userName = jo.optString("userName");
		    AppFlags.bindingAccount = jo.optString("bindingAccount");
		    AppFlags.bindingPassword = jo.optString("bindingPassword");
		    AppFlags.idNumber = jo.optString("idNumber");
		    AppFlags.citizenCard = jo.optString("citizenCard");
		    
		    Intent next = new Intent(this, RegisterOnLineThirdActivity.class);
		    next.putExtra("register_type", registerType);
		    next.putExtra("register_tel", registerTel);
		    next.putExtra("register_bind_type", bindType);
		    next.putExtra("nfctype", nfcType);
		    startActivity(next);
		}
		break;
	    
	    case 2617:
	        if(reponseResult == 0){
		    // userName is set from the typed ID number rather than from the reply.
		    AppFlags.userName = edit_under_sfz.getText().toString();
		    Intent next = new Intent(this,RegisterOnLineThirdActivity.class);
		    next.putExtra("register_type",registerType);
		    next.putExtra("register_tel", registerTel);
		    next.putExtra("register_bind_type", bindType);
		    // The phone number is passed again as register_underline_name, together with a fixed
		    // literal as register_underline_pass.
		    next.putExtra("register_underline_name",edit_under_tel.getText().toString());
		    next.putExtra("register_underline_pass","123456");
		    startActivity(next);
		}
		break;
	    }
	    
	} else {
	    if (errMsg != null && !"".equals(errMsg)) {
		Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
	    }
	}
    }
    
    /**
     * Returns true when the field has text, so callers negate it to detect an empty field;
     * whitespace counts as text, so a single space passes.
     */
    private boolean checkEditNull(EditText edit) {
	return edit.getText() != null && !"".equals(edit.getText().toString());
    }
    
    /**
     * Checks run in a fixed order and stop at the first failure with one toast: presence of each
     * field, then format checks, then the agreement checkbox, which every check method tests last.
     */
    private boolean checkShebao() {
	boolean flag = false;
	if (!checkEditNull(edit_shebao)) {
	    Toast.makeText(this, "请输入社保帐号", Toast.LENGTH_LONG).show();
	} else if (!checkEditNull(edit_shebao_password)) {
	    Toast.makeText(this, "请输入查询密码", Toast.LENGTH_LONG).show();
	} else if (!checkEditNull(edit_shebao_tel)) {
	    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
	} else if (!EmailValidator.isPhoneNumber(edit_shebao_tel.getText().toString())) {
	    Toast.makeText(this, "手机号码输入格式不正确", Toast.LENGTH_LONG).show();
	} else if (!checkbox.isChecked()) {
	    Toast.makeText(this, "请阅读并同意《我的南京软件使用协议》", Toast.LENGTH_LONG).show();
	} else {
	    flag = true;
	}
	return flag;
    }
    
    /**
     * Besides the phone format, this also checks the ID number with isIdCardNumber, once all three
     * fields are known to be non-empty.
     */
    private boolean checkGongjijin() {
	boolean flag = false;
	if (!checkEditNull(edit_gjj_sfz)) {
	    Toast.makeText(this, "请输入身份证号码", Toast.LENGTH_LONG).show();
	} else if (!checkEditNull(edit_gjj_password)) {
	    Toast.makeText(this, "请输入6-20位数字密码", Toast.LENGTH_LONG).show();
	} else if (!checkEditNull(edit_gjj_tel)) {
	    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
	} else if (!EmailValidator.isIdCardNumber(edit_gjj_sfz.getText().toString())) {
	    Toast.makeText(this, "身份证号格式不正确", Toast.LENGTH_LONG).show();
	} else if (!EmailValidator.isPhoneNumber(edit_gjj_tel.getText().toString())) {
	    Toast.makeText(this, "手机号码输入格式不正确", Toast.LENGTH_LONG).show();
	} else if (!checkbox.isChecked()) {
	    Toast.makeText(this, "请阅读并同意《我的南京软件使用协议》", Toast.LENGTH_LONG).show();
	} else {
	    flag = true;
	}
	return flag;
    }
    
    private boolean checkTax() {
	boolean flag = false;
	if (!checkEditNull(edit_tax)) {
	    Toast.makeText(this, "请输入税务帐号", Toast.LENGTH_LONG).show();
	} else if (!checkEditNull(edit_tax_password)) {
	    Toast.makeText(this, "请输入查询密码", Toast.LENGTH_LONG).show();
	} else if (!checkEditNull(edit_tax_tel)) {
	    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
	} else if (!EmailValidator.isPhoneNumber(edit_tax_tel.getText().toString())) {
	    Toast.makeText(this, "手机号码输入格式不正确", Toast.LENGTH_LONG).show();
	} else if (!checkbox.isChecked()) {
	    Toast.makeText(this, "请阅读并同意《我的南京软件使用协议》", Toast.LENGTH_LONG).show();
	} else {
	    flag = true;
	}
	return flag;
    }
    
    /**
     * Checks the ID number format but not the phone format, so any non-empty phone passes here.
     */
    private boolean checkHouse() {
	boolean flag = false;
	if (!checkEditNull(edit_house_num)) {
	    Toast.makeText(this, "请输入户口簿号", Toast.LENGTH_LONG).show();
	} else if (!checkEditNull(edit_house_sfz)) {
	    Toast.makeText(this, "请输入身份证号码", Toast.LENGTH_LONG).show();
	} else if (!checkEditNull(edit_house_tel)) {
	    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
	} else if (!EmailValidator.isIdCardNumber(edit_house_sfz.getText().toString())) {
	    Toast.makeText(this, "身份证号格式不正确", Toast.LENGTH_LONG).show();
	} else if (!checkbox.isChecked()) {
	    Toast.makeText(this, "请阅读并同意《我的南京软件使用协议》", Toast.LENGTH_LONG).show();
	} else {
	    flag = true;
	}
	return flag;
    }
    
    /**
     * Four fields are required; the vehicle number and engine number are checked only for
     * presence, the ID number and phone also for format.
     */
    private boolean checkTraffic() {
	boolean flag = false;
	if (!checkEditNull(edit_traffic_sfz)) {
	    Toast.makeText(this, "请输入身份证号码", Toast.LENGTH_LONG).show();
	} else if (!checkEditNull(edit_traffic_num)) {
	    Toast.makeText(this, "请输入车辆识别码", Toast.LENGTH_LONG).show();
	} else if (!checkEditNull(edit_traffic_enginenum)) {
	    Toast.makeText(this, "请输入发动机号", Toast.LENGTH_LONG).show();
	} else if (!checkEditNull(edit_traffic_tel)) {
	    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
	} else if (!EmailValidator.isIdCardNumber(edit_traffic_sfz.getText().toString())) {
	    Toast.makeText(this, "身份证号格式不正确", Toast.LENGTH_LONG).show();
	} else if (!EmailValidator.isPhoneNumber(edit_traffic_tel.getText().toString())) {
	    Toast.makeText(this, "手机号码输入格式不正确", Toast.LENGTH_LONG).show();
	} else if (!checkbox.isChecked()) {
	    Toast.makeText(this, "请阅读并同意《我的南京软件使用协议》", Toast.LENGTH_LONG).show();
	} else {
	    flag = true;
	}
	return flag;
    }
    
    /**
     * The ID number is format-checked before the phone, so with both wrong only the ID message
     * appears.
     */
    private boolean checkTel() {
	boolean flag = false;
	if (!checkEditNull(edit_tel_sfz)) {
	    Toast.makeText(this, "请输入身份证号码", Toast.LENGTH_LONG).show();
	} else if (!checkEditNull(edit_tel_num)) {
	    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
	} else if (!checkEditNull(edit_tel_password)) {
	    Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
	} else if (!EmailValidator.isIdCardNumber(edit_tel_sfz.getText().toString())) {
	    Toast.makeText(this, "身份证号格式不正确", Toast.LENGTH_LONG).show();
	} else if (!EmailValidator.isPhoneNumber(edit_tel_num.getText().toString())) {
	    Toast.makeText(this, "手机号码输入格式不正确", Toast.LENGTH_LONG).show();
	} else if (!checkbox.isChecked()) {
	    Toast.makeText(this, "请阅读并同意《我的南京软件使用协议》", Toast.LENGTH_LONG).show();
	} else {
	    flag = true;
	}
	return flag;
    }
    
    /**
     * Only the phone gets a format check; card number and password need only be non-empty.
     */
    private boolean checkCitizen() {
	boolean flag = false;
	if (!checkEditNull(edit_ciziten_num)) {
	    Toast.makeText(this, "请输入市民卡号", Toast.LENGTH_LONG).show();
	} else if (!checkEditNull(edit_ciziten_password)) {
	    Toast.makeText(this, "请输入市民卡密码", Toast.LENGTH_LONG).show();
	} else if (!checkEditNull(edit_citizen_tel)) {
	    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
	} else if (!EmailValidator.isPhoneNumber(edit_citizen_tel.getText().toString())) {
	    Toast.makeText(this, "手机号码输入格式不正确", Toast.LENGTH_LONG).show();
	} else if (!checkbox.isChecked()) {
	    Toast.makeText(this, "请阅读并同意《我的南京软件使用协议》", Toast.LENGTH_LONG).show();
	} else {
	    flag = true;
	}
	return flag;
    }
    
    /**
     * The card number is required and matched only when nfcType is 1; the match comes after all
     * presence checks and before the ID and phone formats, and checkNfCardNum shows its own toast.
     */
    private boolean checkNFC() {
	boolean flag = false;
	if (nfcType == 1 && !checkEditNull(edit_nfc_card)) {
	    Toast.makeText(this, "请输入市民卡号", Toast.LENGTH_LONG).show();
	} else if (!checkEditNull(edit_nfc_name)) {
	    Toast.makeText(this, "请输入姓名", Toast.LENGTH_LONG).show();
	} else if (!checkEditNull(edit_nfc_sfz)) {
	    Toast.makeText(this, "请输入身份证号码", Toast.LENGTH_LONG).show();
	} else if (!checkEditNull(edit_nfc_tel)) {
	    Toast.makeText(this, "请输入手机号码", Toast.LENGTH_LONG).show();
	} else if (nfcType == 1 && !checkNfCardNum()) {
	    // 卡号不符时 checkNfCardNum 已给出提示
	} else if (!EmailValidator.isIdCardNumber(edit_nfc_sfz.getText().toString())) {
	    Toast.makeText(this, "身份证号输入格式不正确", Toast.LENGTH_LONG).show();
	} else if (!EmailValidator.isPhoneNumber(edit_nfc_tel.getText().toString())) {
	    Toast.makeText(this, "手机号码输入格式不正确", Toast.LENGTH_LONG).show();
	} else if (!checkbox.isChecked()) {
	    Toast.makeText(this, "请阅读并同意《我的南京软件使用协议》", Toast.LENGTH_LONG).show();
	} else {
	    flag = true;
	}
	
	return flag;
    }
    
    /**
     * Compares the last 12 characters of the typed card number with AppFlags.nfcCardNum; for a
     * 15-character entry that is substring(3), and an entry shorter than 12 is rejected before
     * substring could throw.
     */
    private boolean checkNfCardNum() {
	boolean flag = false;
	String cardNoS = edit_nfc_card.getText().toString();
	if (cardNoS.length() < 12) {
	    Toast.makeText(this, "输入的卡号不对", Toast.LENGTH_LONG).show();
	} else if (!AppFlags.nfcCardNum.equals(cardNoS.substring(cardNoS.length() - 12))) {
	    Toast.makeText(this, "输入的卡号与你所刷的卡不匹配", Toast.LENGTH_LONG).show();
	} else {
	    flag = true;
	}
	return flag;
    }
    
    /**
     * The phone's emptiness is tested apart from the else-if chain, so an empty phone shows its
     * toast, the chain still runs and may show a second one, and the result is true only if the
     * phone was filled and the whole chain passed.
     */
    private boolean checkUnderLine() {
	boolean flag = false;
	boolean telFilled;
	if (!checkEditNull(edit_under_tel)) {
	    Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
	    telFilled = false;
	} else {
	    telFilled = true;
	}
	
	if (!checkEditNull(edit_under_sfz)) {
	    Toast.makeText(this, "请输入身份证号", Toast.LENGTH_LONG).show();
	} else if (!EmailValidator.isPhoneNumber(edit_under_tel.getText().toString())) {
	    Toast.makeText(this, "手机号码输入格式不正确", Toast.LENGTH_LONG).show();
	} else if (!EmailValidator.isIdCardNumber(edit_under_sfz.getText().toString())) {
	    Toast.makeText(this, "身份证号输入格式不正确", Toast.LENGTH_LONG).show();
	} else if (!checkbox.isChecked()) {
	    Toast.makeText(this, "请阅读并同意《我的南京软件使用协议》", Toast.LENGTH_LONG).show();
	} else {
	    flag = telFilled;
	}
	return flag;
    }
    
    /**
     * Same split as checkUnderLine: an empty phone gives a toast, yet the ID, code, formats and
     * checkbox are still checked, and phoneFilled decides the final result.
     */
    private boolean checkAccountAct() {
	boolean flag = false;
	boolean phoneFilled;
	if (!checkEditNull(edit_account_phone)) {
	    Toast.makeText(this, "请输入手机号", Toast.LENGTH_LONG).show();
	    phoneFilled = false;
	} else {
	    phoneFilled = true;
	}
	
	if (!checkEditNull(edit_account_sfz)) {
	    Toast.makeText(this, "请输入身份证号", Toast.LENGTH_LONG).show();
	} else if (!checkEditNull(edit_account_code)) {
	    Toast.makeText(this, "请输入激活码", Toast.LENGTH_LONG).show();
	} else if (!EmailValidator.isPhoneNumber(edit_account_phone.getText().toString())) {
	    Toast.makeText(this, "手机号码输入格式不正确", Toast.LENGTH_LONG).show();
	} else if (!EmailValidator.isIdCardNumber(edit_account_sfz.getText().toString())) {
	    Toast.makeText(this, "身份证号格式不正确", Toast.LENGTH_LONG).show();
	} else if (!checkbox.isChecked()) {
	    Toast.makeText(this, "请阅读并同意《我的南京软件使用协议》", Toast.LENGTH_LONG).show();
	} else {
	    flag = phoneFilled;
	}
	return flag;
    }
    
    /**
     * Makes the field focusable, including in touch mode, before requestFocus, since a view that
     * cannot take focus ignores the request.
     */
    private void getFocus(EditText edit) {
	edit.setFocusable(true);
	edit.setFocusableInTouchMode(true);
	edit.requestFocus();
    }
    
    /**
     * Type 10 path: after checkAccountAct passes, stores the phone as registerTel and user id and
     * sends request 2621 with the formatted ID number, activation code and phone; onPostHandle
     * reads the same fields again when the reply arrives.
     */
    private void sendValidateActive(){
	if(checkAccountAct()){
	    if(mPopupDialog != null && !mPopupDialog.isShowing()){
		mPopupDialog.show();
	    }
	    registerTel = edit_account_phone.getText().toString();
	    IpApplication.getInstance().setUserId(registerTel);
	    Map<String,String> map = new HashMap<String,String>();
	    map.put("idNumber", EmailValidator.formatIdNumber(edit_account_sfz.getText().toString()));
	    map.put("activeCode", edit_account_code.getText().toString());
	    map.put("phone", edit_account_phone.getText().toString());
	    httpManger.httpRequest(2621, map);
	}
    }
}
