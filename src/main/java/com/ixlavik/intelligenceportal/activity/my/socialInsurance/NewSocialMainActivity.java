/*
 * Shows a user's social-insurance account: identity fields plus five insurance rows, each with a
 * label and an amount. onCreate reads the intent extras and takes one of three paths: with an
 * accountId it requests one month's data (code 2702, drawn by loadData); without one it either
 * shows the empty-state panel when a "nodata" extra is present, or queries by ID number (code
 * 88888, drawn by loadNewSocial). Replies arrive in onPostHandle, which closes the progress dialog
 * and branches on the request code. A failed 88888 request sets isClick, so tapping the
 * empty-state panel retries it. initRes must run before any request, because every handler writes
 * into the views it binds.
 */
package com.ixlavik.intelligenceportal.activity.my.socialInsurance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.model.my.social.SocialList;
import com.ixlavik.intelligenceportal.model.my.social.SocialSecurityDetail;
import com.ixlavik.intelligenceportal.model.my.social.SocialSecurityNewEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewSocialMainActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout btn_left;
	private TextView text_title;
	private SimpleDateFormat yearMonthFormat;    //从服务器上接受到的时间格式
	private SimpleDateFormat monthFormat;        //将yearMonthFormat传过来的月份转成自己想要的
	private TextView text_username,					//全局变量用于显示页面上数据
	                 text_laborcardnum,
	                 text_company,
	                 text_perstatus,
	                 text_tip,
	                 text_sfzcard,
	                 my_endownmentinsurancelabel,
	                 my_endownmentinsurancevalue,
	                 my_medicalinsurancelable,
	                 my_medicalinsurancevalue,
	                 my_unemploymentinsurancelable,
	                 my_unemploymentinsurancevalue,
	                 my_industrialinjuryinsurancelable,
	                 my_industrialinjuryinsurancevalue,
	                 my_matemiltyinsurancelable,
	                 my_matemiltyinsurancevalue;
	private RelativeLayout my_endownmentinsurance,	//全局变量用于布局上的控件
	                       my_medicalinsurance,
	                       my_unemploymentinsurance,
	                       my_industrialinjuryinsurance,
	                       my_matemiltyinsurance;
	private LinearLayout social_content;
	private ImageView my_endowment_arrow;
	private ImageView my_medical_arrow;
	private ImageView my_unemployment_arrow;
	private ImageView my_injury_arrow;
	private ImageView my_matemilty_arrow;
	/**
	 * Filled by loadSocialDetail from the first entity of a cached detail.
	 */
	private String socialAccountId;
	private String accountId;					//用户账号
	private String password;			//密码
	/**
	 * Sent as the payDate parameter of the 2702 request and put in front of the row labels by
	 * loadSocialDetail and loadNewSocial; loadData builds its own month from the response instead.
	 */
	private String payDate;				//月份，用于显示
	private IpHttpManager httpManger;
	private ImageView img_sample;				//图片
	private RelativeLayout no_tip;
	/**
	 * Also taken from the first entity in loadSocialDetail.
	 */
	private String hascashout;
	/**
	 * Controls the retry on the no_tip panel: false at start and after a null 7777 reply, true
	 * only after an 88888 failure while no user name is shown.
	 */
	private boolean isClick;
	private String month;
	private String isRemindAccount;
	/**
	 * Any non-empty value, when no accountId was passed, shows the empty-state panel without
	 * sending a request.
	 */
	private String nodata;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_social_main_activity);
		// Both formats are built before any request, so loadData can turn the server's year-month
		// period into a two-digit month for the labels.
		yearMonthFormat = new SimpleDateFormat("yyyy-MM");
		monthFormat = new SimpleDateFormat("MM");
		isClick = false;
		Intent intent = getIntent();
		
		accountId = intent.getStringExtra("accountId");				//获得传过来的字符串
		password = intent.getStringExtra("password");
		payDate = intent.getStringExtra("month");
		isRemindAccount = intent.getStringExtra("isRemindAccount");
		
		// Requests sent through this manager are answered in onPostHandle under the request code
		// passed to httpRequest.
		httpManger = new IpHttpManager(this, mHandler, this);
		
		// initRes reads accountId to decide whether the rows can be clicked, so the extras above
		// must already be read.
		initRes();
		nodata = intent.getStringExtra("nodata");
		// A null or empty accountId leads to the no-data panel or the ID-number query; otherwise
		// the given account and month are queried.
		if(accountId==null || "".equals(accountId)){
			if(!TextUtils.isEmpty(nodata)){
				no_tip.setVisibility(View.VISIBLE);
				social_content.setVisibility(View.GONE);
			}else{
				sendSocialInfo();
			}
		}else{
			sendQuerySocialInfo();
		}
		
	}
	
	
	/**
	 * 初始化资源
	 */
	private void initRes() {
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		text_title = (TextView) findViewById(R.id.text_title);
		text_username = (TextView) findViewById(R.id.text_username);
		text_laborcardnum = (TextView) findViewById(R.id.text_laborcardnum);
		text_company = (TextView) findViewById(R.id.text_company);
		text_perstatus = (TextView) findViewById(R.id.text_perstatus);
		my_endownmentinsurance = (RelativeLayout) findViewById(R.id.my_endownmentinsurance);
		my_endownmentinsurancevalue =(TextView) findViewById(R.id.my_endownmentinsurancevalue);
		my_endownmentinsurancelabel =(TextView) findViewById(R.id.my_endownmentinsurancelabel);
		my_medicalinsurance = (RelativeLayout) findViewById(R.id.my_medicalinsurance);
		my_medicalinsurancevalue = (TextView) findViewById(R.id.my_medicalinsurancevalue);
		my_medicalinsurancelable = (TextView) findViewById(R.id.my_medicalinsurancelable);
		my_unemploymentinsurance = (RelativeLayout) findViewById(R.id.my_unemploymentinsurance);
		my_unemploymentinsurancevalue = (TextView) findViewById(R.id.my_unemploymentinsurancevalue);
		my_unemploymentinsurancelable = (TextView) findViewById(R.id.my_unemploymentinsurancelable);
		my_industrialinjuryinsurance = (RelativeLayout) findViewById(R.id.my_industrialinjuryinsurance);
		my_industrialinjuryinsurancevalue = (TextView) findViewById(R.id.my_industrialinjuryinsurancevalue);
		my_industrialinjuryinsurancelable = (TextView) findViewById(R.id.my_industrialinjuryinsurancelable);
		my_matemiltyinsurance = (RelativeLayout) findViewById(R.id.my_matemiltyinsurance);
		my_matemiltyinsurancevalue = (TextView) findViewById(R.id.my_matemiltyinsurancevalue);
		my_matemiltyinsurancelable = (TextView) findViewById(R.id.my_matemiltyinsurancelable);
		img_sample = (ImageView) findViewById(R.id.img_sample);
		text_sfzcard = (TextView) findViewById(R.id.text_sfzcard);
		no_tip = (RelativeLayout) findViewById(R.id.no_tip);
		social_content = (LinearLayout) findViewById(R.id.social_contentt);
		text_tip = (TextView) findViewById(R.id.text_tip);
		my_endowment_arrow = (ImageView) findViewById(R.id.my_endowment_arrow);
		my_medical_arrow = (ImageView) findViewById(R.id.my_medical_arrow);
		my_unemployment_arrow = (ImageView) findViewById(R.id.my_unemployment_arrow);
		my_injury_arrow = (ImageView) findViewById(R.id.my_injury_arrow);
		my_matemilty_arrow = (ImageView) findViewById(R.id.my_matemilty_arrow);

		text_title.setText("社保帐户");
		text_title.setTextColor(getResources().getColor(R.color.white));
		btn_left.setOnClickListener(this);
		
		no_tip.setOnClickListener(this);
		// Rows get click listeners and visible arrows only when there is an accountId to hand to
		// SocialDetailActivity; without one they stay inert with hidden arrows.
		if(accountId==null || "".equals(accountId)){
			my_endowment_arrow.setVisibility(View.INVISIBLE);
			my_medical_arrow.setVisibility(View.INVISIBLE);
			my_unemployment_arrow.setVisibility(View.INVISIBLE);
			my_injury_arrow.setVisibility(View.INVISIBLE);
			my_matemilty_arrow.setVisibility(View.INVISIBLE);
		}else{
			my_endownmentinsurance.setOnClickListener(this);			//对RelativeLayout控件设置点击事件
			my_medicalinsurance.setOnClickListener(this);
			my_unemploymentinsurance.setOnClickListener(this);
			my_industrialinjuryinsurance.setOnClickListener(this);
			my_matemiltyinsurance.setOnClickListener(this);
			my_endowment_arrow.setVisibility(View.VISIBLE);
			my_medical_arrow.setVisibility(View.VISIBLE);
			my_unemployment_arrow.setVisibility(View.VISIBLE);
			my_injury_arrow.setVisibility(View.VISIBLE);
			my_matemilty_arrow.setVisibility(View.VISIBLE);
		}
		
		
		// The sample image is visible only while the app-wide sample flag equals "0".
		if ("0".equals(AppFlags.sampleFlag)) {
			img_sample.setVisibility(View.VISIBLE);
		} else {
			img_sample.setVisibility(View.GONE);
		}
	}
	
	/*
	 * 获取用户本地账户信息
	 */
	private void getCache(){
		// A null from the cache, meaning no cached rows or a failed read, leaves the views as they
		// are.
		SocialSecurityDetail socialSecurityDetail = SocialCache.getInstance().getSocialCache(this);
		if(socialSecurityDetail != null){
			loadSocialDetail(socialSecurityDetail);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		// The panel acts as a retry button only after a failed 88888 request has set isClick;
		// otherwise taps do nothing.
		case R.id.no_tip:
			if(isClick){
				sendSocialInfo();
			}
			break;
		// The socialType sent for medical (6) and unemployment (7) differs from the accountType
		// (2, 3) that loadSocialDetail maps to those rows; the other three rows use the same value
		// in both places.
		case R.id.my_endownmentinsurance:
			Intent li = new Intent(this,
					SocialDetailActivity.class);
			li.putExtra("socialType", "1");
			li.putExtra("accountId", accountId);
			startActivity(li);
			break;

		case R.id.my_medicalinsurance:
			Intent mi = new Intent(this,
					SocialDetailActivity.class);
			mi.putExtra("socialType", "6");
			mi.putExtra("accountId", accountId);
			startActivity(mi);
			break;

		case R.id.my_unemploymentinsurance:
			Intent si = new Intent(this,
					SocialDetailActivity.class);
			si.putExtra("socialType", "7");
			si.putExtra("accountId", accountId);
			startActivity(si);
			break;

		case R.id.my_industrialinjuryinsurance:
			Intent ui = new Intent(this,
					SocialDetailActivity.class);
			ui.putExtra("socialType", "4");
			ui.putExtra("accountId", accountId);
			startActivity(ui);
			break;

		case R.id.my_matemiltyinsurance:
			Intent bi = new Intent(this,
					SocialDetailActivity.class);
			bi.putExtra("socialType", "5");
			bi.putExtra("accountId", accountId);
			startActivity(bi);
			break;
		}
	}
	
	@Override
	protected void onPostHandle(int requestCode, Object responseObj,
			boolean isSuccess, int info, String showContent) {
		super.onPostHandle(requestCode, responseObj, isSuccess, info,
				showContent);
		// Runs before the success check, so the dialog shown by either send method is closed on
		// failure as well.
		if(mPopupDialog!=null && mPopupDialog.isShowing()){
			mPopupDialog.dismiss();
		}
		if(isSuccess){
			switch (requestCode) {
			// Reply to sendQuerySocialInfo's month query.
			case 2702:
				loadData(responseObj);
				break;
			// A null reply shows the empty panel and turns the retry off; otherwise only the first
			// detail in the SocialList is drawn.
			case 7777:
				if (responseObj == null) {
					isClick = false;
					no_tip.setVisibility(View.VISIBLE);
					social_content.setVisibility(View.GONE);
				} else {
					no_tip.setVisibility(View.GONE);
					social_content.setVisibility(View.VISIBLE);
					SocialList personInfoList = (SocialList) responseObj;
					loadSocialDetail(personInfoList
							.getInfoList().get(0));
				}
				break;
			// Reply to sendSocialInfo's ID-number query.
			case 88888:
				loadNewSocial(responseObj);
				break;
			default:
				break;
			}
		}else{
			switch (requestCode) {
			case 88888:
				// A failure swaps in the retry panel only while nothing has been shown yet, judged
				// by an empty user name; if data is already on screen it stays.
				if(TextUtils.isEmpty(text_username.getText().toString())){
					isClick = true;
					text_tip.setText(getResources().getString(R.string.search_data_fail));
					no_tip.setVisibility(View.VISIBLE);
					social_content.setVisibility(View.GONE);
				}
				break;
			default:
				// Other failures show the server message as a toast unless the message is empty.
				if(!"".equals(showContent)){
					Toast.makeText(NewSocialMainActivity.this, showContent, Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	}
	
	private void loadSocialDetail(SocialSecurityDetail socialSecurityDetail){
		// hascashout and socialAccountId come only from the first entity, and only when the list
		// is non-empty.
		if(socialSecurityDetail!=null && socialSecurityDetail.getSocialSecurityEntity()!=null && 
				socialSecurityDetail.getSocialSecurityEntity().size()>0){
			hascashout = socialSecurityDetail.getSocialSecurityEntity().get(0).getHascashout();
			socialAccountId = socialSecurityDetail.getSocialSecurityEntity().get(0).getAccountId();
		}
		text_username.setText(socialSecurityDetail.getUserName());
		text_laborcardnum.setText(socialSecurityDetail.getAccountId());
		text_sfzcard.setText(socialSecurityDetail.getIdNumber());
		text_company.setText(socialSecurityDetail.getAccountUnit());
		text_perstatus.setText(socialSecurityDetail.getUserStatus());

		List<SocialSecurityNewEntity> socialSecurityEntityList = socialSecurityDetail
				.getSocialSecurityEntity();
		// Each entity's accountType picks a row: 1 endowment, 2 medical, 3 unemployment, 4 injury,
		// 5 maternity. Other values are skipped, and a later entity with the same type overwrites
		// an earlier one. Endowment shows the total, medical the residue, the rest the last
		// payment.
		if (socialSecurityEntityList != null&& socialSecurityEntityList.size() > 0) {
			for (int i = 0; i < socialSecurityEntityList.size(); i++) {
				SocialSecurityNewEntity socialSecurityEntity = socialSecurityEntityList
						.get(i);
				String accountType = socialSecurityEntity.getAccountType();
				if ("1".equals(accountType)) {
					my_endownmentinsurancelabel.setText(payDate+"月份缴纳 ");
					my_endownmentinsurancevalue.setText(socialSecurityEntity
							.getAccountTotal());
			
				} else if ("2".equals(accountType)) {
					my_medicalinsurancelable.setText(payDate+"月份缴纳 ");
					my_medicalinsurancevalue.setText(socialSecurityEntity
							.getAccountResidue());
				
				} else if ("3".equals(accountType)) {
					my_unemploymentinsurancelable.setText(payDate+"月份缴纳 ");
					my_unemploymentinsurancevalue
							.setText(socialSecurityEntity.getAccountLastpayment());
					
				} else if ("4".equals(accountType)) {
					my_industrialinjuryinsurancelable.setText(payDate+"月份缴纳 ");
					my_industrialinjuryinsurancevalue.setText(socialSecurityEntity
							.getAccountLastpayment());
					
				} else if ("5".equals(accountType)) {
					my_matemiltyinsurancelable.setText(payDate+"月份缴纳 ");
					my_matemiltyinsurancevalue.setText(socialSecurityEntity
							.getAccountLastpayment());
				}
			}
		}
	}
	
	private void sendSocialInfo(){
		// mPopupDialog is inherited and may be null, in which case the request goes out with no
		// dialog.
		if (mPopupDialog != null) {
			if (!mPopupDialog.isShowing()) {
				mPopupDialog.show();
			}
		}
		Map<String, String> params = new HashMap<String, String>();
		// This query is keyed by the app-wide ID number and nickname, not by accountId, and
		// isSample is always "0".
		params.put("idNumber", IpApplication.getInstance().getIdNumber());
		params.put("isSample", "0");
		params.put("name", IpApplication.MY_NICKNAME);
		httpManger.httpRequest(88888, params, true);
	}
	
	private void loadNewSocial(Object responseObj){
		JSONObject jsonObj = (JSONObject) responseObj;
		// The cast above succeeds for null, so this check must come before any use of jsonObj.
		if (responseObj == null) {
			no_tip.setVisibility(View.VISIBLE);
			social_content.setVisibility(View.GONE);
			return;
		} else {
			no_tip.setVisibility(View.GONE);
			social_content.setVisibility(View.VISIBLE);
		}
		// The name comes from the app-wide nickname, not from the reply. Every other field uses
		// optString, which gives an empty string for a missing key.
		text_username.setText(IpApplication.MY_NICKNAME);
		text_laborcardnum.setText(jsonObj.optString("ldrybh"));
		text_company.setText(jsonObj.optString("dwmc"));
		text_perstatus.setText(jsonObj.optString("jyqk"));
		text_sfzcard.setText(jsonObj.optString("idnumber"));
		my_endownmentinsurancelabel.setText(payDate+"月份缴纳");
		my_endownmentinsurancevalue.setText(jsonObj.optString("ylbx"));
		my_medicalinsurancelable.setText(payDate+"月份缴纳");
		my_medicalinsurancevalue.setText(jsonObj.optString("yilbx"));
		my_unemploymentinsurancelable.setText(payDate+"月份缴纳");
		my_unemploymentinsurancevalue.setText(jsonObj.optString("shiybx"));
		my_industrialinjuryinsurancelable.setText(payDate+"月份缴纳");
		my_industrialinjuryinsurancevalue.setText(jsonObj.optString("gsbx"));
		my_matemiltyinsurancelable.setText(payDate+"月份缴纳");
		my_matemiltyinsurancevalue.setText(jsonObj.optString("sybx"));
	}
	
	/**
	 * 获取指定月份的社保信息
	 */
	private void sendQuerySocialInfo(){
		if (mPopupDialog != null) {
			if (!mPopupDialog.isShowing()) {
				mPopupDialog.show();
			}
		}
		Map<String, String> params = new HashMap<String, String>();
		// accountId and payDate come straight from the intent extras, so the server decides the
		// month being asked for.
		params.put("accountId", accountId);
		params.put("payDate", payDate);
		httpManger.httpRequest(2702, params, true);
	}
	
	/**
	 * 加载指定月份的社保信息
	 * @param obj
	 */
	private void loadData(Object obj){
		JSONObject jsonobj = (JSONObject) obj;
		// Identity fields are read from the nested socialEntity object, while the five amounts
		// come from the top-level object.
		JSONObject userObj = jsonobj.optJSONObject("socialEntity");
		String time = "";
		try {
			// The period is parsed as yyyy-MM and printed as MM, keeping the leading zero, so a
			// period ending in -07 gives "07". A missing period is optString's empty string, which
			// fails to parse, so time stays "" and the labels show only the suffix.
			Date date = yearMonthFormat.parse(userObj.optString("accountPeriod"));
			time = monthFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		text_username.setText(userObj.optString("username"));
		text_laborcardnum.setText(userObj.optString("accountId"));
		text_company.setText(userObj.optString("companyName"));
		text_perstatus.setText(userObj.optString("state"));
		text_sfzcard.setText(userObj.optString("identifier"));
		my_endownmentinsurancelabel.setText(time+"月份缴纳");
		my_endownmentinsurancevalue.setText(jsonobj.optString("ylbx"));
		// The medical row gets a fixed balance label instead of the month used by the other four
		// rows.
		my_medicalinsurancelable.setText("余额");
		my_medicalinsurancevalue.setText(jsonobj.optString("yilbx"));
		my_unemploymentinsurancelable.setText(time+"月份缴纳");
		my_unemploymentinsurancevalue.setText(jsonobj.optString("shiybx"));
		my_industrialinjuryinsurancelable.setText(time+"月份缴纳");
		my_industrialinjuryinsurancevalue.setText(jsonobj.optString("gsbx"));
		my_matemiltyinsurancelable.setText(time+"月份缴纳");
		my_matemiltyinsurancevalue.setText(jsonobj.optString("sybx"));
	}
}
