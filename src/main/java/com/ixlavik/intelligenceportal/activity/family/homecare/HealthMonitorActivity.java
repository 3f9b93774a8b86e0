/*
 * Shows one person's health readings on a screen with five tabs: blood pressure, blood sugar,
 * blood oxygen, temperature and BMI. onCreate fills a profile card from Intent extras and at once
 * asks for blood-pressure data. Each tab click in onClick switches the visible gauge block and
 * highlight, then sends a request with that tab's own request code and health_std_type.
 * onPostHandle takes each reply by request code, copies the readings into that tab's list and
 * fills the latest-value gauge from the first reading. It then calls the tab's Index method to
 * place a gauge pointer and its Graph method to rebuild the one GraphicsView that all tabs share.
 * The latest parsed values are kept in double fields that the Index methods read, so each Index
 * call has to come after the parsing in onPostHandle.
 */
package com.ixlavik.intelligenceportal.activity.family.homecare;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.family.fee.GraphicsView;
import com.ixlavik.intelligenceportal.model.family.BlockDataEntity;
import com.ixlavik.intelligenceportal.model.family.GraphicsEntity;
import com.ixlavik.intelligenceportal.model.family.homecare.HealthMonitorEntity;
import com.ixlavik.intelligenceportal.model.family.homecare.ListMonitor;
import com.ixlavik.intelligenceportal.model.my.LinearDataEntity;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.FamilyUtil;
import com.ixlavik.intelligenceportal.utils.BitmapUtils;
import com.ixlavik.intelligenceportal.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener itself, so the back button and all five tab layouts go through the
 * one onClick switch on view id.
 */
public class HealthMonitorActivity extends BaseActivity implements OnClickListener{
	/**
	 * Only one of pressureBlock, secBlock and bmiBlock is visible at a time. secBlock is the
	 * single gauge block used by the sugar, oxygen and temperature tabs, while the other two each
	 * serve one tab.
	 */
	private RelativeLayout btnLeft,secBlock,pressureBlock,bmiBlock;
	/**
	 * lastMeasureText and lastMeasureTime are shared by every tab: onClick sets the caption and
	 * onPostHandle writes the stamp of the first reading in the reply.
	 */
	private TextView title,lastMeasureTime,lastMeasureText,graphName,greenText,redText;
	private TextView nicknameText,nameTextview,heightTextview,weightTextview;
	private LinearLayout pressureLayout,sugarLayout,oxygenLayout,tempLayout,bmiLayout;
	private ImageView headImg;
	/**
	 * Each of these layouts is paired with a TextView found next to it in onCreate; the Index
	 * methods give the pair matching LinearLayout weights so the pointer's share of the row
	 * follows the reading.
	 */
	private LinearLayout lowAngleLayout,highAngleLayout,sugarAngleLayout;
	private TextView highPressureUnit,highPressureText,highPressureFormal;
	private TextView lowPressureUnit,lowPressureText,lowPressureFormal;
	private TextView pulseUnit,pulseText,pulseFormal,lowText,highText;
	/**
	 * These views make up the shared secondary gauge. Sugar, oxygen and temperature replies all
	 * write their unit, value and status into sugarUnit, sugarValueText and sugarFormal, and
	 * secText names whichever of the three is shown.
	 */
	private TextView sugarUnit,sugarValueText,sugarFormal,secText,greenSquare,redSquare;
	private TextView sugarTianText,heightText,weightText,weightFormal,bmiValueText;
	private IpHttpManager http;
	/**
	 * Filled from Intent extras in onCreate. picid is handed to base64ToBitmap as Base64 text, and
	 * height and weight are shown as received, with an empty string replaced by a dash on the
	 * card.
	 */
	private String cardNo,picid = "",nickname,name,height,weight;
	private ImageView pressureLine,sugarLine,oxygenLine,tempLine,bmiLine,lowAngle,highAngle,sugarAngle,sugarAngleIndex;
	private TextView pressureText,sugarText,oxygenText,tempText,bmiText;
	private GraphicsView graphicsView;
	/**
	 * -1 means no value has been parsed yet. Every Index method acts only inside ranges above
	 * zero, so -1 leaves its gauge untouched. A reply whose first entry has an empty value keeps
	 * whatever an earlier reply stored here.
	 */
	private double highPressureValue=-1;
	private double lowPressureValue=-1;
	private double sugarValue=-1;
	private double oxygenValue=-1;
	private double tempValue=-1;
	/**
	 * Starts at 0, not -1; onPostHandle compares it against the BMI bounds, and no Index method
	 * reads it.
	 */
	private double bmiValue;
	private double pulseValue;
    /**
     * dateTimeFormat reads each reading's detect_stmp and dateFormat writes it back as a day-only
     * key. Two readings taken at 08:30:00 and 19:05:00 on the same day therefore get the same key,
     * and the line graphs use that key to merge readings.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * One history list per tab, cleared and refilled on each reply. Each entry copies only the
	 * fields its Graph method reads, plus the detect stamp.
	 */
	private List<HealthMonitorEntity> pressureList,sugarList,oxygenList,tempList,bmiList;
	/**
	 * Order matters here: the extras are read before the card views that show them, and the five
	 * lists are created before the first request so onPostHandle has lists to clear and fill.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_monitor);
		Intent intent = getIntent();
		picid = intent.getStringExtra("picid");
		cardNo = intent.getStringExtra("cardnum");
		name = intent.getStringExtra("name");
		nickname = intent.getStringExtra("nickname");
		height = intent.getStringExtra("high");
		weight = intent.getStringExtra("weight");
		btnLeft = (RelativeLayout) findViewById(R.id.accessTop_leftBtn);
		btnLeft.setOnClickListener(this);
		title = (TextView) findViewById(R.id.accessTop_Title);
		title.setText("健康");
		title.setTextColor(getResources().getColor(R.color.accesstop_text));
		headImg = (ImageView) findViewById(R.id.health_headimg);
		// The image is decoded only when picid is a non-empty string. base64ToBitmap returns null
		// for bytes that are not an image, and in that case headImg is left unchanged.
		if(!"".equals(picid)){
			Bitmap bitmap = base64ToBitmap(picid);
			if(bitmap!=null){
				WeakReference<Bitmap> weakReference = new WeakReference<Bitmap>(BitmapUtils.createHeadBitmap(bitmap));
				headImg.setImageBitmap(weakReference.get());
			}
		}
		nicknameText = (TextView) findViewById(R.id.home_card_title);
		nicknameText.setText(nickname);
		nameTextview = (TextView) findViewById(R.id.home_card_name);
		nameTextview.setText(name);
		heightTextview = (TextView) findViewById(R.id.home_card_height);
		// An empty height or weight extra is shown as a dash instead of a blank field; the same
		// check is repeated for weight below.
		if(!"".equals(height)){
			heightTextview.setText(height);
		}else{
			heightTextview.setText("-- ");
		}
		
		weightTextview = (TextView) findViewById(R.id.home_card_weight);
		if(!"".equals(weight)){
			weightTextview.setText(weight);
		}else{
			weightTextview.setText("-- ");
		}
		// Each tab is a clickable layout with an underline image and a label. onClick makes only
		// the chosen tab's underline visible and colours only its label red.
		pressureLayout = (LinearLayout) findViewById(R.id.health_blood_pressure_linear);
		pressureLayout.setOnClickListener(this);
		pressureLine = (ImageView) findViewById(R.id.health_pressure_line);
		pressureText = (TextView) findViewById(R.id.health_pressure_text);
		sugarLayout = (LinearLayout) findViewById(R.id.health_sugar_linear);
		sugarLayout.setOnClickListener(this);
		sugarLine = (ImageView) findViewById(R.id.health_sugar_line);
		sugarText = (TextView) findViewById(R.id.health_sugar_text);
		oxygenLayout = (LinearLayout) findViewById(R.id.health_oxygen_linear);
		oxygenLayout.setOnClickListener(this);
		oxygenLine = (ImageView) findViewById(R.id.health_oxygen_line);
		oxygenText = (TextView) findViewById(R.id.health_oxygen_text);
		tempLayout = (LinearLayout) findViewById(R.id.health_temp_linear);
		tempLayout.setOnClickListener(this);
		tempLine = (ImageView) findViewById(R.id.health_temp_line);
		tempText = (TextView) findViewById(R.id.health_temp_text);
		bmiLayout = (LinearLayout) findViewById(R.id.health_bmi_linear);
		bmiLayout.setOnClickListener(this);
		bmiLine = (ImageView) findViewById(R.id.health_bmi_line);
		bmiText = (TextView) findViewById(R.id.health_bmi_text);
		// Views from here on belong to the three gauge blocks and the graph legend. onClick,
		// onPostHandle and the Index methods update them.
		lastMeasureText = (TextView) findViewById(R.id.health_text);
		lastMeasureTime = (TextView) findViewById(R.id.health_time);
		pressureBlock = (RelativeLayout) findViewById(R.id.gauge_block);
		secBlock = (RelativeLayout) findViewById(R.id.gauge_sec_block);
		bmiBlock = (RelativeLayout) findViewById(R.id.gauge_bmi_block);
		highPressureUnit = (TextView) findViewById(R.id.gauge_high_pressure_unit);
		highPressureText = (TextView) findViewById(R.id.gauge_high_pressure_text);
		highPressureFormal = (TextView) findViewById(R.id.gauge_high_pressure_formal);
		lowPressureUnit = (TextView) findViewById(R.id.gauge_low_pressure_unit);
		lowPressureText = (TextView) findViewById(R.id.gauge_low_pressure_text);
		lowPressureFormal = (TextView) findViewById(R.id.gauge_low_pressure_formal);
		pulseUnit = (TextView) findViewById(R.id.gauge_pulse_unit);
		pulseText = (TextView) findViewById(R.id.gauge_pulse_text);
		pulseFormal = (TextView) findViewById(R.id.gauge_pulse_formal);
		lowAngle = (ImageView) findViewById(R.id.low_angle);
		lowText = (TextView) findViewById(R.id.ten_text);
		lowAngleLayout = (LinearLayout) findViewById(R.id.ten_linear);
		highAngle = (ImageView) findViewById(R.id.high_angle);
		highText = (TextView) findViewById(R.id.hundreds_text);
		highAngleLayout = (LinearLayout) findViewById(R.id.hundreds_linear);
		sugarAngle = (ImageView) findViewById(R.id.sugar_angle);
		sugarValueText = (TextView) findViewById(R.id.sugar_value);
		sugarFormal = (TextView) findViewById(R.id.gauge_sugar_formal);
		sugarUnit = (TextView) findViewById(R.id.gauge_sugar_unit);
		secText = (TextView) findViewById(R.id.sec_text);
		sugarAngleIndex = (ImageView) findViewById(R.id.sugar_angle_index);
		sugarTianText = (TextView) findViewById(R.id.sugar_text);
		sugarAngleLayout = (LinearLayout) findViewById(R.id.sugar_linear);
		heightText = (TextView) findViewById(R.id.gauge_bmi_height_text);
		weightText = (TextView) findViewById(R.id.gauge_bmi_weight_text);
		weightFormal = (TextView) findViewById(R.id.gauge_weight_formal);
		bmiValueText= (TextView) findViewById(R.id.gauge_bmi_text);
		graphName = (TextView) findViewById(R.id.middle_textview);
		redSquare = (TextView)findViewById(R.id.graph_red_square);
		greenSquare = (TextView)findViewById(R.id.graph_green_square);
		redText=(TextView)findViewById(R.id.graph_red_text);
		greenText = (TextView)findViewById(R.id.graph_green_text);
		graphicsView = (GraphicsView) findViewById(R.id.graphicsView);
		pressureList = new ArrayList<HealthMonitorEntity>();
		sugarList = new ArrayList<HealthMonitorEntity>();
		oxygenList = new ArrayList<HealthMonitorEntity>();
		tempList = new ArrayList<HealthMonitorEntity>();
		bmiList = new ArrayList<HealthMonitorEntity>();
		// Shows the base class's progress dialog before the first request, skipping it if it is
		// already showing; onPostHandle dismisses it on every reply, whether the request succeeded
		// or failed.
		if(mPopupDialog !=null && !mPopupDialog.isShowing()){
			mPopupDialog.show();
		}
		// onPostHandle handles the reply to this request under the same request code, 106.
		http = new IpHttpManager(this, mHandler, this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("card_no", cardNo);
		// The pressure tab is the one selected on entry, so this is the same code 106, type 1 pair
		// that onClick sends when the pressure tab is tapped.
		map.put("health_std_type", "1");
		http.httpRequest(106, map, true);
	}

	/**
	 * Handles the back button and the five tabs. Other view ids fall through to the empty default
	 * branch.
	 */
	@Override
	public void onClick(View v) {
		// Every tab branch keeps the same order: show the dialog, send that tab's request, then
		// switch the widgets at once. The new tab is therefore on screen before its data arrives,
		// and the shared views still hold the old tab's numbers until the reply replaces them.
		switch (v.getId()) {
		case R.id.accessTop_leftBtn:
			// Closing the screen leads to onDestroy, which sets the family-info flag.
			finish();
			break;
		case R.id.health_blood_pressure_linear:
			if(mPopupDialog !=null && !mPopupDialog.isShowing()){
				mPopupDialog.show();
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("card_no", cardNo);
			map.put("health_std_type", "1");
			// Pressure uses request code 106 with health_std_type 1, the same pair onCreate sends.
			http.httpRequest(106, map, true);
			// The same five underline calls and five colour calls repeat in every branch with one
			// tab switched on. A new tab must be added to every branch, or two underlines could
			// show at once.
			pressureLine.setVisibility(View.VISIBLE);
			sugarLine.setVisibility(View.GONE);
			oxygenLine.setVisibility(View.GONE);
			tempLine.setVisibility(View.GONE);
			bmiLine.setVisibility(View.GONE);
			pressureText.setTextColor(getResources().getColor(R.color.red));
			sugarText.setTextColor(getResources().getColor(R.color.login_text));
			oxygenText.setTextColor(getResources().getColor(R.color.login_text));
			tempText.setTextColor(getResources().getColor(R.color.login_text));
			bmiText.setTextColor(getResources().getColor(R.color.login_text));
			lastMeasureText.setText("最近一次血压测量结果");
			pressureBlock.setVisibility(View.VISIBLE);
			secBlock.setVisibility(View.GONE);
			bmiBlock.setVisibility(View.GONE);
			// The pressure legend shows both squares, because pressureGraph draws a high curve
			// from sys and a low curve from dia; the red entry is labelled 高压 and the green one
			// 低压.
			redSquare.setVisibility(View.VISIBLE);
			greenSquare.setVisibility(View.VISIBLE);
			redText.setVisibility(View.VISIBLE);
			greenText.setVisibility(View.VISIBLE);
			graphName.setText("血压曲线图");
			redText.setText("高压");
			greenText.setText("低压");
			break;
		case R.id.health_sugar_linear:
			if(mPopupDialog !=null && !mPopupDialog.isShowing()){
				mPopupDialog.show();
			}
			Map<String, String> sugarParams = new HashMap<String, String>();
			sugarParams.put("card_no", cardNo);
			sugarParams.put("health_std_type", "3");
			// Sugar uses request code 107 with health_std_type 3. The type numbers do not follow
			// the order of the request codes, so keep each pair together when editing.
			http.httpRequest(107, sugarParams, true);
			// secText titles the shared gauge block, which the sugar, oxygen and temperature
			// branches each relabel.
			secText.setText("血糖");
			pressureLine.setVisibility(View.GONE);
			sugarLine.setVisibility(View.VISIBLE);
			oxygenLine.setVisibility(View.GONE);
			tempLine.setVisibility(View.GONE);
			bmiLine.setVisibility(View.GONE);
			pressureText.setTextColor(getResources().getColor(R.color.login_text));
			sugarText.setTextColor(getResources().getColor(R.color.red));
			oxygenText.setTextColor(getResources().getColor(R.color.login_text));
			tempText.setTextColor(getResources().getColor(R.color.login_text));
			bmiText.setTextColor(getResources().getColor(R.color.login_text));
			lastMeasureText.setText("最近一次血糖测量结果");
			pressureBlock.setVisibility(View.GONE);
			secBlock.setVisibility(View.VISIBLE);
			bmiBlock.setVisibility(View.GONE);
			graphName.setText("血糖曲线图");
			redSquare.setVisibility(View.VISIBLE);
			greenSquare.setVisibility(View.VISIBLE);
			redText.setVisibility(View.VISIBLE);
			greenText.setVisibility(View.VISIBLE);
			redText.setText("高血糖");
			greenText.setText("低血糖");
			break;
		case R.id.health_oxygen_linear:
			if(mPopupDialog !=null && !mPopupDialog.isShowing()){
				mPopupDialog.show();
			}
			Map<String, String> oxygenParams = new HashMap<String, String>();
			oxygenParams.put("card_no", cardNo);
			oxygenParams.put("health_std_type", "2");
			// Oxygen uses request code 108 with health_std_type 2.
			http.httpRequest(108, oxygenParams, true);
			secText.setText("血氧");
			pressureLine.setVisibility(View.GONE);
			sugarLine.setVisibility(View.GONE);
			oxygenLine.setVisibility(View.VISIBLE);
			tempLine.setVisibility(View.GONE);
			bmiLine.setVisibility(View.GONE);
			pressureText.setTextColor(getResources().getColor(R.color.login_text));
			sugarText.setTextColor(getResources().getColor(R.color.login_text));
			oxygenText.setTextColor(getResources().getColor(R.color.red));
			tempText.setTextColor(getResources().getColor(R.color.login_text));
			bmiText.setTextColor(getResources().getColor(R.color.login_text));
			lastMeasureText.setText("最近一次血氧测量结果");
			pressureBlock.setVisibility(View.GONE);
			secBlock.setVisibility(View.VISIBLE);
			bmiBlock.setVisibility(View.GONE);
			graphName.setText("血氧曲线图");
			redSquare.setVisibility(View.VISIBLE);
			greenSquare.setVisibility(View.VISIBLE);
			redText.setVisibility(View.VISIBLE);
			greenText.setVisibility(View.VISIBLE);
			redText.setText("高血氧");
			greenText.setText("低血氧");
			break;
		case R.id.health_temp_linear:
			if(mPopupDialog !=null && !mPopupDialog.isShowing()){
				mPopupDialog.show();
			}
			Map<String, String> temperatureParams = new HashMap<String, String>();
			temperatureParams.put("card_no", cardNo);
			temperatureParams.put("health_std_type", "5");
			// Temperature uses request code 109 with health_std_type 5.
			http.httpRequest(109, temperatureParams, true);
			secText.setText("体温");
			pressureLine.setVisibility(View.GONE);
			sugarLine.setVisibility(View.GONE);
			oxygenLine.setVisibility(View.GONE);
			tempLine.setVisibility(View.VISIBLE);
			bmiLine.setVisibility(View.GONE);
			pressureText.setTextColor(getResources().getColor(R.color.login_text));
			sugarText.setTextColor(getResources().getColor(R.color.login_text));
			oxygenText.setTextColor(getResources().getColor(R.color.login_text));
			tempText.setTextColor(getResources().getColor(R.color.red));
			bmiText.setTextColor(getResources().getColor(R.color.login_text));
			lastMeasureText.setText("最近一次体温测量结果");
			pressureBlock.setVisibility(View.GONE);
			secBlock.setVisibility(View.VISIBLE);
			bmiBlock.setVisibility(View.GONE);
			graphName.setText("体温曲线图");
			// The temperature and BMI graphs are drawn from block data with one value per entry,
			// so the two-entry legend is hidden. INVISIBLE keeps the legend's space in the layout,
			// where GONE would remove it.
			redSquare.setVisibility(View.INVISIBLE);
			greenSquare.setVisibility(View.INVISIBLE);
			redText.setVisibility(View.INVISIBLE);
			greenText.setVisibility(View.INVISIBLE);
			break;
		case R.id.health_bmi_linear:
			if(mPopupDialog !=null && !mPopupDialog.isShowing()){
				mPopupDialog.show();
			}
			Map<String, String> bmiParams = new HashMap<String, String>();
			bmiParams.put("card_no", cardNo);
			bmiParams.put("health_std_type", "4");
			// BMI uses request code 111 with health_std_type 4. This tab has no pointer gauge, so
			// only the text views in bmiBlock change.
			http.httpRequest(111, bmiParams, true);
			// Height and weight here come from the Intent extras, not from the reply, so they are
			// shown as passed in even when they are empty strings.
			heightText.setText(height);
			weightText.setText(weight);
			pressureLine.setVisibility(View.GONE);
			sugarLine.setVisibility(View.GONE);
			oxygenLine.setVisibility(View.GONE);
			tempLine.setVisibility(View.GONE);
			bmiLine.setVisibility(View.VISIBLE);
			pressureText.setTextColor(getResources().getColor(R.color.login_text));
			sugarText.setTextColor(getResources().getColor(R.color.login_text));
			oxygenText.setTextColor(getResources().getColor(R.color.login_text));
			tempText.setTextColor(getResources().getColor(R.color.login_text));
			bmiText.setTextColor(getResources().getColor(R.color.red));
			lastMeasureText.setText("最近一次BMI测量结果");
			pressureBlock.setVisibility(View.GONE);
			secBlock.setVisibility(View.GONE);
			bmiBlock.setVisibility(View.VISIBLE);
			graphName.setText("BMI曲线图");
			redSquare.setVisibility(View.INVISIBLE);
			greenSquare.setVisibility(View.INVISIBLE);
			redText.setVisibility(View.INVISIBLE);
			greenText.setVisibility(View.INVISIBLE);
			break;

		default:
			break;
		}
	}
	/**
	 * Runs when a request finishes. The dialog is dismissed whether or not the request succeeded,
	 * and on failure only a log line is written, so the lists and views keep what the last good
	 * reply left.
	 */
	@Override
	protected void onPostHandle(int requestCode, Object info,
			boolean isHttpSuccess, int errorCode) {
		super.onPostHandle(requestCode, info, isHttpSuccess, errorCode);
		if(mPopupDialog != null && mPopupDialog.isShowing()){
			mPopupDialog.dismiss();
		}
		if(isHttpSuccess){
			switch (requestCode) {
			// Blood pressure reply. Every entry is copied into pressureList for the graph, but
			// only the first entry (i == 0) fills the gauge, so the server's first item is the one
			// shown as the latest measurement.
			case 106:
				ListMonitor pressureResponse = (ListMonitor) info;
				// The list is cleared in place so entries from an older reply never mix with the
				// new ones.
				if(pressureList!=null)
				{
					pressureList.clear();
				}
				// A null list and an empty list differ. Null takes the else branch with a toast.
				// Empty runs the loop zero times, so the gauge keeps the previous values while the
				// graph is rebuilt with nothing.
				if(pressureResponse.getHealthInfos()!=null){
					List<HealthMonitorEntity> pressureInfos = pressureResponse.getHealthInfos();
					for (int i = 0; i < pressureInfos.size(); i++) {
						// A new entity holding only sys, dia and detect_stmp is stored.
						// pressureGraph reads nothing else, so any field a graph needs later must
						// also be copied here.
						HealthMonitorEntity entity = new HealthMonitorEntity();
						HealthMonitorEntity pressureInfo = pressureInfos.get(i);
						entity.setSys(pressureInfo.getSys());
						entity.setDia(pressureInfo.getDia());
						entity.setDetect_stmp(pressureInfo.getDetect_stmp());
						pressureList.add(entity);
						if(i==0){
							// The pressure case puts two spaces before the stamp; the other cases
							// use one.
							lastMeasureTime.setText("  "+pressureInfo.getDetect_stmp());
							highPressureUnit.setText(pressureInfo.getUnit());
							lowPressureUnit.setText(pressureInfo.getUnit());
							// The numeric field changes only for a non-empty string. An empty sys
							// keeps the old highPressureValue, while the text view below shows the
							// empty string.
							if(!"".equals(pressureInfo.getSys()))
							{
								highPressureValue = Double.parseDouble(pressureInfo.getSys());
							}
							highPressureText.setText(pressureInfo.getSys());
							// Status is set only when both bounds are present. With sys_down 90
							// and sys_top 140, a reading of 120 shows green 正常, 85 shows red 偏低
							// and 150 shows red 偏高. A reading equal to a bound matches none of the
							// strict comparisons, so the text keeps its earlier colour and label.
							if(!("".equals(pressureInfo.getSys_down())) && !("".equals(pressureInfo.getSys_top())))
							{
								if(Double.parseDouble(pressureInfo.getSys_down())<highPressureValue && highPressureValue < Double.parseDouble(pressureInfo.getSys_top()))
								{
									highPressureText.setTextColor(getResources().getColor(R.color.gauge_green));
									highPressureFormal.setText("正常");
									highPressureFormal.setTextColor(getResources().getColor(R.color.gauge_green));
								}
								else if(Double.parseDouble(pressureInfo.getSys_down())>highPressureValue)
								{
									highPressureText.setTextColor(getResources().getColor(R.color.gauge_red));
									highPressureFormal.setText("偏低");
									highPressureFormal.setTextColor(getResources().getColor(R.color.gauge_red));
								}
								else if(highPressureValue>Double.parseDouble(pressureInfo.getSys_top()))
								{
									highPressureText.setTextColor(getResources().getColor(R.color.gauge_red));
									highPressureFormal.setText("偏高");
									highPressureFormal.setTextColor(getResources().getColor(R.color.gauge_red));
								}
							}
							
							if(!"".equals(pressureInfo.getDia()))
							{
								lowPressureValue = Double.parseDouble(pressureInfo.getDia());
							}
							lowPressureText.setText(pressureInfo.getDia());
							// Diastolic follows the same strict three-way rule with the dia
							// bounds; for example bounds 60 and 90 with a reading of 80 give green
							// 正常.
							if(!("".equals(pressureInfo.getDia_down())) && !("".equals(pressureInfo.getDia_top())))
							{
								if(Double.parseDouble(pressureInfo.getDia_down())<lowPressureValue && lowPressureValue < Double.parseDouble(pressureInfo.getDia_top()))
								{
									lowPressureText.setTextColor(getResources().getColor(R.color.gauge_green));
									lowPressureFormal.setText("正常");
									lowPressureFormal.setTextColor(getResources().getColor(R.color.gauge_green));
								}
								else if(Double.parseDouble(pressureInfo.getDia_down())>lowPressureValue)
								{
									lowPressureText.setTextColor(getResources().getColor(R.color.gauge_red));
									lowPressureFormal.setText("偏低");
									lowPressureFormal.setTextColor(getResources().getColor(R.color.gauge_red));
								}
								else if(lowPressureValue>Double.parseDouble(pressureInfo.getDia_top()))
								{
									lowPressureText.setTextColor(getResources().getColor(R.color.gauge_red));
									lowPressureFormal.setText("偏高");
									lowPressureFormal.setTextColor(getResources().getColor(R.color.gauge_red));
								}
							}
							
							// Pulse status comes from a server flag, not from bounds: "0" gives
							// green 正常, "1" gives red 异常, and any other value leaves the pulse
							// text and label as they were.
							if(!"".equals(pressureInfo.getXypr()))
							{
								pulseValue = Double.parseDouble(pressureInfo.getXypr());
							}
							pulseText.setText(pressureInfo.getXypr());
							pulseUnit.setText(pressureInfo.getUnit_xypr());
							if("0".equals(pressureInfo.getIs_abnormal_xypr())){
								pulseText.setTextColor(getResources().getColor(R.color.gauge_green));
								pulseFormal.setText("正常");
								pulseFormal.setTextColor(getResources().getColor(R.color.gauge_green));
							}
							if("1".equals(pressureInfo.getIs_abnormal_xypr())){
								pulseText.setTextColor(getResources().getColor(R.color.gauge_red));
								pulseFormal.setText("异常");
								pulseFormal.setTextColor(getResources().getColor(R.color.gauge_red));
							}
						}
					}
					// Called after the loop so the pointer uses the values parsed from the first
					// entry. pressureIndex must run after that parsing, because it reads only the
					// fields.
					pressureIndex();
					pressureGraph();
				}else{
					// A null list is replaced by an empty one, which clears the graph, and a toast
					// says the server returned nothing. The gauge texts stay as they were.
					pressureList = new ArrayList<HealthMonitorEntity>();
					pressureGraph();
					Toast.makeText(this, "服务器返回为空", Toast.LENGTH_LONG).show();
				}
				break;
			// Sugar reply. It fills the shared secondary gauge from the first entry, as the
			// pressure case does for its own gauge.
			case 107:
				ListMonitor sugarResponse = (ListMonitor) info;
				if(sugarList!=null){
					 sugarList.clear();
				}
				// The shared gauge texts are blanked first, so a reply with no usable first entry
				// does not leave numbers from the oxygen or temperature tab on screen; the text
				// colours are not reset.
				sugarUnit.setText("");
				sugarValueText.setText("");
				sugarFormal.setText("");
				if(sugarResponse.getHealthInfos()!=null){
					List<HealthMonitorEntity> sugarInfos = sugarResponse.getHealthInfos();
					for (int i = 0; i < sugarInfos.size(); i++) {
						HealthMonitorEntity entity = new HealthMonitorEntity();
						HealthMonitorEntity sugarInfo = sugarInfos.get(i);
						// The glu2 bounds are copied along with glu and the stamp, although
						// sugarGraph reads only glu and the stamp.
						entity.setGlu2_down(sugarInfo.getGlu2_down());
						entity.setGlu2_top(sugarInfo.getGlu2_top());
						entity.setDetect_stmp(sugarInfo.getDetect_stmp());
						entity.setGlu(sugarInfo.getGlu());
						sugarList.add(entity);
						if(i==0){
							sugarUnit.setText(sugarInfo.getUnit());
							lastMeasureTime.setText(" "+sugarInfo.getDetect_stmp());
							if(!"".equals(sugarInfo.getGlu()))
							{
								sugarValue = Double.parseDouble(sugarInfo.getGlu());
							}
							sugarValueText.setText(sugarInfo.getGlu());
							// The same strict three-way rule, using the glu2 bounds. With bounds
							// 3.9 and 7.8, a reading of 6.5 shows green 正常 and 8.2 shows red 偏高.
							if(!("".equals(sugarInfo.getGlu2_down())) && ! "".equals(sugarInfo.getGlu2_top()))
							{
								if(Double.parseDouble(sugarInfo.getGlu2_down())<sugarValue && sugarValue<Double.parseDouble(sugarInfo.getGlu2_top()))
								{
									sugarValueText.setTextColor(getResources().getColor(R.color.gauge_green));
									sugarFormal.setText("正常");
									sugarFormal.setTextColor(getResources().getColor(R.color.gauge_green));
								}else if(Double.parseDouble(sugarInfo.getGlu2_down())>sugarValue)
								{
									sugarValueText.setTextColor(getResources().getColor(R.color.gauge_red));
									sugarFormal.setText("偏低");
									sugarFormal.setTextColor(getResources().getColor(R.color.gauge_red));
								}else if(sugarValue > Double.parseDouble(sugarInfo.getGlu2_top()))
								{
									sugarValueText.setTextColor(getResources().getColor(R.color.gauge_red));
									sugarFormal.setText("偏高");
									sugarFormal.setTextColor(getResources().getColor(R.color.gauge_red));
								}
							}
						}
					}
					// sugarIndex reads sugarValue as set from the first entry just above, then
					// sugarGraph rebuilds the shared graph from sugarList.
					sugarIndex();
					sugarGraph();
				}else{
					sugarList = new ArrayList<HealthMonitorEntity>();
					sugarGraph();
					Toast.makeText(this, "服务器返回为空", Toast.LENGTH_LONG).show();
				}
				break;
			// The oxygen reply writes into the sugar gauge views, which is why it blanks
			// sugarUnit, sugarValueText and sugarFormal the same way the sugar case does.
			case 108:
				ListMonitor oxygenResponse = (ListMonitor) info;
				if(oxygenList!=null){
					oxygenList.clear();
				}
				sugarUnit.setText("");
				sugarValueText.setText("");
				sugarFormal.setText("");
				if(oxygenResponse.getHealthInfos()!=null){
					List<HealthMonitorEntity> oxygenInfos = oxygenResponse.getHealthInfos();
					for (int i = 0; i < oxygenInfos.size(); i++) {
						HealthMonitorEntity entity = new HealthMonitorEntity();
						HealthMonitorEntity oxygenInfo = oxygenInfos.get(i);
						entity.setSpo(oxygenInfo.getSpo());
						entity.setSpo_top(oxygenInfo.getSpo_top());
						entity.setSpo_down(oxygenInfo.getSpo_down());
						entity.setDetect_stmp(oxygenInfo.getDetect_stmp());
						oxygenList.add(entity);
						if(i==0){
							sugarUnit.setText(oxygenInfo.getUnit());
							lastMeasureTime.setText(" "+oxygenInfo.getDetect_stmp());
							if(!"".equals(oxygenInfo.getSpo()))
							{
								oxygenValue = Double.parseDouble(oxygenInfo.getSpo());
							}
							sugarValueText.setText(oxygenInfo.getSpo());
							// With spo bounds 94 and 100, a reading of 97 shows green 正常 and 92
							// shows red 偏低; a reading equal to either bound changes nothing.
							if(!("".equals(oxygenInfo.getSpo_down())) && !("".equals(oxygenInfo.getSpo_top())))
							{
								if(Double.parseDouble(oxygenInfo.getSpo_down())<oxygenValue && oxygenValue<Double.parseDouble(oxygenInfo.getSpo_top()))
								{
									sugarValueText.setTextColor(getResources().getColor(R.color.gauge_green));
									sugarFormal.setText("正常");
									sugarFormal.setTextColor(getResources().getColor(R.color.gauge_green));
								}
								else if(Double.parseDouble(oxygenInfo.getSpo_down())>oxygenValue)
								{
									sugarValueText.setTextColor(getResources().getColor(R.color.gauge_red));
									sugarFormal.setText("偏低");
									sugarFormal.setTextColor(getResources().getColor(R.color.gauge_red));
								}
								else if(oxygenValue > Double.parseDouble(oxygenInfo.getSpo_top()))
								{
									sugarValueText.setTextColor(getResources().getColor(R.color.gauge_red));
									sugarFormal.setText("偏高");
									sugarFormal.setTextColor(getResources().getColor(R.color.gauge_red));
								}
							}
						}
					}
					// oxygenIndex moves the same sugarAngleLayout pointer the sugar tab uses; only
					// the tab's own reply is applied, so the pointer reflects the tab last loaded.
					oxygenIndex();
					oxygenGraph();
				}else{
					oxygenList = new ArrayList<HealthMonitorEntity>();
					oxygenGraph();
					Toast.makeText(this, "服务器返回为空", Toast.LENGTH_LONG).show();
				}
				break;
			// The temperature reply also reuses the sugar gauge views and blanks them first.
			case 109:
				ListMonitor temperatureResponse = (ListMonitor) info;
				if(tempList!=null){
					tempList.clear();
				}
				sugarUnit.setText("");
				sugarValueText.setText("");
				sugarFormal.setText("");
				if(temperatureResponse.getHealthInfos()!=null){
					List<HealthMonitorEntity> temperatureInfos = temperatureResponse.getHealthInfos();
					for (int i = 0; i < temperatureInfos.size(); i++) {
						HealthMonitorEntity entity = new HealthMonitorEntity();
						HealthMonitorEntity temperatureInfo = temperatureInfos.get(i);
						entity.setTemp(temperatureInfo.getTemp());
						entity.setDetect_stmp(temperatureInfo.getDetect_stmp());
						tempList.add(entity);
						if(i==0){
							sugarUnit.setText(temperatureInfo.getUnit());
							lastMeasureTime.setText(" "+temperatureInfo.getDetect_stmp());
							if(!"".equals(temperatureInfo.getTemp()))
							{
								tempValue = Double.parseDouble(temperatureInfo.getTemp());
							}
							sugarValueText.setText(temperatureInfo.getTemp());
							if(!("".equals(temperatureInfo.getTemp_down())) && !("".equals(temperatureInfo.getTemp_top())))
							{
								// The comparisons put the bound first but keep the same strict
								// rule: with bounds 36 and 37.3, a reading of 36.8 is 正常 and 37.5
								// is 偏高.
								if(Double.parseDouble(temperatureInfo.getTemp_down())<tempValue && Double.parseDouble(temperatureInfo.getTemp_top())>tempValue)
								{
									sugarValueText.setTextColor(getResources().getColor(R.color.gauge_green));
									sugarFormal.setText("正常");
									sugarFormal.setTextColor(getResources().getColor(R.color.gauge_green));
								}else if(Double.parseDouble(temperatureInfo.getTemp_down())>tempValue)
								{
									sugarValueText.setTextColor(getResources().getColor(R.color.gauge_red));
									sugarFormal.setText("偏低");
									sugarFormal.setTextColor(getResources().getColor(R.color.gauge_red));
								}else if(Double.parseDouble(temperatureInfo.getTemp_top())<tempValue)
								{
									sugarValueText.setTextColor(getResources().getColor(R.color.gauge_red));
									sugarFormal.setText("偏高");
									sugarFormal.setTextColor(getResources().getColor(R.color.gauge_red));
								}
							}
						}
					}
					// tempGraph and tempIndex update separate views, the graph and the gauge
					// pointer, so their order here does not change the result.
					tempGraph();
					tempIndex();
				}else{
					tempList = new ArrayList<HealthMonitorEntity>();
					tempGraph();
					Toast.makeText(this, "服务器返回为空", Toast.LENGTH_LONG).show();
				}
				break;
			// BMI reply. It fills bmiValueText and sets the colour of weightFormal and the weight
			// text. No Index method runs for this tab.
			case 111:
				ListMonitor bmiResponse = (ListMonitor) info;
				if(bmiList!=null){
					bmiList.clear();
				}
				if(bmiResponse.getHealthInfos()!=null){
					List<HealthMonitorEntity> bmiInfos = bmiResponse.getHealthInfos();
					for (int i = 0; i < bmiInfos.size(); i++) {
						HealthMonitorEntity entity = new HealthMonitorEntity();
						HealthMonitorEntity bmiInfo = bmiInfos.get(i);
						entity.setBmi(bmiInfo.getBmi());
						entity.setDetect_stmp(bmiInfo.getDetect_stmp());
						bmiList.add(entity);
						if(i==0){
							lastMeasureTime.setText(" "+bmiInfo.getDetect_stmp());
							// The text is set before parsing, so it shows the raw string even when
							// that string is empty.
							bmiValueText.setText(bmiInfo.getBmi());
							if(!"".equals(bmiInfo.getBmi()))
							{
								bmiValue = Double.parseDouble(bmiInfo.getBmi());
							}
							if(!("".equals(bmiInfo.getBmi_down())) && !("".equals(bmiInfo.getBmi_top())))
							{
								// With bounds 18.5 and 24, a reading of 22 gives green 正常 and also
								// turns the weight text green; 26 gives red 偏高 and turns it red.
								if(Double.parseDouble(bmiInfo.getBmi_down())<bmiValue && Double.parseDouble(bmiInfo.getBmi_top())>bmiValue)
								{
									bmiValueText.setTextColor(getResources().getColor(R.color.gauge_green));
									weightFormal.setText("正常");
									weightFormal.setTextColor(getResources().getColor(R.color.gauge_green));
									weightText.setTextColor(getResources().getColor(R.color.gauge_green));
								}else if(Double.parseDouble(bmiInfo.getBmi_down())>bmiValue)
								{
									bmiValueText.setTextColor(getResources().getColor(R.color.gauge_red));
									weightFormal.setText("偏低");
									weightFormal.setTextColor(getResources().getColor(R.color.gauge_red));
									weightText.setTextColor(getResources().getColor(R.color.gauge_red));
								}else if(Double.parseDouble(bmiInfo.getBmi_top())<bmiValue)
								{
									bmiValueText.setTextColor(getResources().getColor(R.color.gauge_red));
									weightFormal.setText("偏高");
									weightFormal.setTextColor(getResources().getColor(R.color.gauge_red));
									weightText.setTextColor(getResources().getColor(R.color.gauge_red));
								}
							}
						}
					}
					bmiGraph();
				}else{
					bmiList = new ArrayList<HealthMonitorEntity>();
					bmiGraph();
					Toast.makeText(this, "服务器返回为空", Toast.LENGTH_LONG).show();
				}
				break;

			default:
				break;
			}
		}else{
			// Only logged; the screen keeps the previous tab data, and the dialog has already been
			// dismissed above.
			LogUtil.info("error=======", "网络返回错误");
		}
	}
	/**
	 * Places the two pressure pointers on a 0 to 180 scale with layout weights. The spacer
	 * TextView gets 180 minus the integer reading and the pointer layout gets the reading, so the
	 * pointer's share of the row is reading/180. A diastolic 80.6 is cut to 80, giving weights 100
	 * and 80. All six 30-wide bands run the same calculation. A value in no band, such as the -1
	 * starting value or anything from 180 up, leaves the previous weights and background in place.
	 */
	private void pressureIndex(){
		//低压
		if(0<lowPressureValue && lowPressureValue<30){
			lowAngle.setBackgroundResource(R.drawable.pressure_one);
			LayoutParams lowSpacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lowSpacerParams.weight = 180-(int)lowPressureValue;
			lowText.setLayoutParams(lowSpacerParams);
			LayoutParams lowPointerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lowPointerParams.weight = (int) lowPressureValue;
			lowAngleLayout.setLayoutParams(lowPointerParams);
		}else if(30<lowPressureValue && lowPressureValue<60){
			lowAngle.setBackgroundResource(R.drawable.pressure_one);
			LayoutParams lowSpacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lowSpacerParams.weight = 180-(int)lowPressureValue;
			lowText.setLayoutParams(lowSpacerParams);
			LayoutParams lowPointerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lowPointerParams.weight = (int) lowPressureValue;
			lowAngleLayout.setLayoutParams(lowPointerParams);
		}else if(60<lowPressureValue && lowPressureValue<90){
			lowAngle.setBackgroundResource(R.drawable.pressure_one);
			LayoutParams lowSpacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lowSpacerParams.weight = 180-(int)lowPressureValue;
			lowText.setLayoutParams(lowSpacerParams);
			LayoutParams lowPointerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lowPointerParams.weight = (int) lowPressureValue;
			lowAngleLayout.setLayoutParams(lowPointerParams);
		}else if(90<lowPressureValue && lowPressureValue<120){
			lowAngle.setBackgroundResource(R.drawable.pressure_one);
			LayoutParams lowSpacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lowSpacerParams.weight = 180-(int)lowPressureValue;
			lowText.setLayoutParams(lowSpacerParams);
			LayoutParams lowPointerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lowPointerParams.weight = (int) lowPressureValue;
			lowAngleLayout.setLayoutParams(lowPointerParams);
		}else if(120<lowPressureValue && lowPressureValue<150){
			lowAngle.setBackgroundResource(R.drawable.pressure_one);
			LayoutParams lowSpacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lowSpacerParams.weight = 180-(int)lowPressureValue;
			lowText.setLayoutParams(lowSpacerParams);
			LayoutParams lowPointerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lowPointerParams.weight = (int) lowPressureValue;
			lowAngleLayout.setLayoutParams(lowPointerParams);
		}else if(150<lowPressureValue && lowPressureValue<180){
			lowAngle.setBackgroundResource(R.drawable.pressure_one);
			LayoutParams lowSpacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lowSpacerParams.weight = 180-(int)lowPressureValue;
			lowText.setLayoutParams(lowSpacerParams);
			LayoutParams lowPointerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lowPointerParams.weight = (int) lowPressureValue;
			lowAngleLayout.setLayoutParams(lowPointerParams);
		}
		//高压
		if(0<highPressureValue && highPressureValue<30){
			highAngle.setBackgroundResource(R.drawable.pressure_hundreds);
			LayoutParams highSpacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			highSpacerParams.weight = 180-(int)highPressureValue;
			highText.setLayoutParams(highSpacerParams);
			LayoutParams highPointerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			highPointerParams.weight = (int) highPressureValue;
			highAngleLayout.setLayoutParams(highPointerParams);
		}else if(30<highPressureValue && highPressureValue<60){
			highAngle.setBackgroundResource(R.drawable.pressure_hundreds);
			LayoutParams highSpacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			highSpacerParams.weight = 180-(int)highPressureValue;
			highText.setLayoutParams(highSpacerParams);
			LayoutParams highPointerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			highPointerParams.weight = (int) highPressureValue;
			highAngleLayout.setLayoutParams(highPointerParams);
		}else if(60<highPressureValue && highPressureValue<90){
			highAngle.setBackgroundResource(R.drawable.pressure_hundreds);
			LayoutParams highSpacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			highSpacerParams.weight = 180-(int)highPressureValue;
			highText.setLayoutParams(highSpacerParams);
			LayoutParams highPointerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			highPointerParams.weight = (int) highPressureValue;
			highAngleLayout.setLayoutParams(highPointerParams);
		}else if(90<highPressureValue && highPressureValue<120){
			highAngle.setBackgroundResource(R.drawable.pressure_hundreds);
			LayoutParams highSpacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			highSpacerParams.weight = 180-(int)highPressureValue;
			highText.setLayoutParams(highSpacerParams);
			LayoutParams highPointerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			highPointerParams.weight = (int) highPressureValue;
			highAngleLayout.setLayoutParams(highPointerParams);
		}else if(120<highPressureValue && highPressureValue<150){
			highAngle.setBackgroundResource(R.drawable.pressure_hundreds);
			LayoutParams highSpacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			highSpacerParams.weight = 180-(int)highPressureValue;
			highText.setLayoutParams(highSpacerParams);
			LayoutParams highPointerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			highPointerParams.weight = (int) highPressureValue;
			highAngleLayout.setLayoutParams(highPointerParams);
		}else if(150<highPressureValue && highPressureValue<180){
			highAngle.setBackgroundResource(R.drawable.pressure_hundreds);
			LayoutParams highSpacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			highSpacerParams.weight = 180-(int)highPressureValue;
			highText.setLayoutParams(highSpacerParams);
			LayoutParams highPointerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			highPointerParams.weight = (int) highPressureValue;
			highAngleLayout.setLayoutParams(highPointerParams);
		}
	}
	/**
	 * Turns pressureList into at most one line point per calendar day, with sys as the high value
	 * and dia as the low value, and hands them to the shared GraphicsView on a 0 to 200 range. The
	 * duplicate check keeps the first point seen for each day, so three readings spread over two
	 * days leave two points.
	 */
	@SuppressLint("DefaultLocale")
	private void pressureGraph(){
		GraphicsEntity graphicsEntity = new GraphicsEntity(this);
		List<LinearDataEntity> mLinearData = new ArrayList<LinearDataEntity>();
		for (int i = 0; i < pressureList.size(); i++) {
			// Entries missing either value are skipped before parsing, so they never reach
			// Double.parseDouble as empty strings.
			if("".equals(pressureList.get(i).getSys()) || "".equals(pressureList.get(i).getDia())){
				continue;
			}
			LinearDataEntity linearData = new LinearDataEntity();
			double heighValue = Double.parseDouble(pressureList.get(i).getSys());
			double lowValue = Double.parseDouble(pressureList.get(i).getDia());
			linearData.setHeighValue(heighValue);
			linearData.setLowValue(lowValue);
			String date = pressureList.get(i).getDetect_stmp();
			Date parsedDate;
			try {
				// The stamp is cut down to its day so the duplicate check below compares days
				// rather than exact times. On a ParseException the stack trace is printed and
				// setDate is not called for that point.
				parsedDate = dateTimeFormat.parse(date);
				String timeKey = dateFormat.format(parsedDate);
				linearData.setDate(timeKey);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			boolean dayAlreadyAdded =false;
			// A linear scan over the points kept so far, one pass per entry. The first entry for a
			// day wins, so which reading stands for a day depends on the order the server sends
			// them in.
			for (int j = 0; j < mLinearData.size(); j++) {
				LinearDataEntity entity = mLinearData.get(j);
				if(entity.getDate().equals(linearData.getDate())){
					dayAlreadyAdded = true;
					break;
				}
			}
			if(!dayAlreadyAdded){
				mLinearData.add(linearData);
			}
		}
		graphicsEntity.setLinearData(mLinearData);
		// The range is set on every rebuild because all five tabs share this one GraphicsView and
		// each sets its own bounds before passing in its entity.
		graphicsView.setMaxValue(200);
		graphicsView.setMinValue(0);
		graphicsView.setGraphicsEntity(graphicsEntity);
		// The scroll view is looked up and attached again on each rebuild; every Graph method uses
		// the same view id.
		HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.graphic_scrollView);
		graphicsView.setScrollView(scrollView);
	}
	/**
	 * Places the sugar pointer on a 0 to 30 scale: the spacer weight is 30 minus the integer
	 * reading and the pointer weight is the reading. A reading of 6.5 is cut to 6, giving weights
	 * 24 and 6, a fifth of the row. Readings in no band, including -1 and anything from 30 up,
	 * change nothing.
	 */
	private void sugarIndex(){
		if(0<sugarValue && sugarValue<5){
			sugarAngle.setBackgroundResource(R.drawable.sugar);
			sugarAngleIndex.setBackgroundResource(R.drawable.sugar);
			LayoutParams spacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			spacerParams.weight = 30-(int)sugarValue;
			sugarTianText.setLayoutParams(spacerParams);
			LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.weight = (int) sugarValue;
			sugarAngleLayout.setLayoutParams(layoutParams);
		}else if(5<sugarValue && sugarValue<10){
			sugarAngle.setBackgroundResource(R.drawable.sugar);
			sugarAngleIndex.setBackgroundResource(R.drawable.sugar);
			LayoutParams spacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			spacerParams.weight = 30-(int)sugarValue;
			sugarTianText.setLayoutParams(spacerParams);
			LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.weight = (int) sugarValue;
			sugarAngleLayout.setLayoutParams(layoutParams);
		}else if(10<sugarValue && sugarValue<15){
			sugarAngle.setBackgroundResource(R.drawable.sugar);
			sugarAngleIndex.setBackgroundResource(R.drawable.sugar);
			LayoutParams spacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			spacerParams.weight = 30-(int)sugarValue;
			sugarTianText.setLayoutParams(spacerParams);
			LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.weight = (int) sugarValue;
			sugarAngleLayout.setLayoutParams(layoutParams);
		}else if(15<sugarValue && sugarValue<20){
			sugarAngle.setBackgroundResource(R.drawable.sugar);
			sugarAngleIndex.setBackgroundResource(R.drawable.sugar);
			LayoutParams spacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			spacerParams.weight = 30-(int)sugarValue;
			sugarTianText.setLayoutParams(spacerParams);
			LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.weight = (int) sugarValue;
			sugarAngleLayout.setLayoutParams(layoutParams);
		}else if(20<sugarValue && sugarValue<25){
			sugarAngle.setBackgroundResource(R.drawable.sugar);
			sugarAngleIndex.setBackgroundResource(R.drawable.sugar);
			LayoutParams spacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			spacerParams.weight = 30-(int)sugarValue;
			sugarTianText.setLayoutParams(spacerParams);
			LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.weight = (int) sugarValue;
			sugarAngleLayout.setLayoutParams(layoutParams);
		}else if(25<sugarValue && sugarValue<30){
			sugarAngle.setBackgroundResource(R.drawable.sugar);
			sugarAngleIndex.setBackgroundResource(R.drawable.sugar);
			LayoutParams spacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			spacerParams.weight = 30-(int)sugarValue;
			sugarTianText.setLayoutParams(spacerParams);
			LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.weight = (int) sugarValue;
			sugarAngleLayout.setLayoutParams(layoutParams);
		}
	}
	/**
	 * Builds one line point per day, with glu as the high value and -1 as the low value, on a 0 to
	 * 40 range. Entries with an empty glu are skipped, and the first entry seen for each day is
	 * kept.
	 */
	@SuppressLint("DefaultLocale")
	private void sugarGraph(){
		GraphicsEntity graphicsEntity = new GraphicsEntity(this);
		List<LinearDataEntity> mLinearData = new ArrayList<LinearDataEntity>();
		for (int i = 0; i < sugarList.size(); i++) {
			if("".equals(sugarList.get(i).getGlu())){
				continue;
			}
			LinearDataEntity linearData = new LinearDataEntity();
			double heighValue = Double.parseDouble(sugarList.get(i).getGlu());
			linearData.setHeighValue(heighValue);
			linearData.setLowValue(-1);
			String date = sugarList.get(i).getDetect_stmp();
			Date parsedDate;
			try {
				parsedDate = dateTimeFormat.parse(date);
				String timeKey = dateFormat.format(parsedDate);
				linearData.setDate(timeKey);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			boolean dayAlreadyAdded =false;
			for (int j = 0; j < mLinearData.size(); j++) {
				LinearDataEntity entity = mLinearData.get(j);
				if(entity.getDate().equals(linearData.getDate())){
					dayAlreadyAdded = true;
					break;
				}
			}
			if(!dayAlreadyAdded){
				mLinearData.add(linearData);
			}
		}
		graphicsEntity.setLinearData(mLinearData);
		graphicsView.setMaxValue(40);
		graphicsView.setMinValue(0);
		graphicsView.setGraphicsEntity(graphicsEntity);
		HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.graphic_scrollView);
		graphicsView.setScrollView(scrollView);
	}
	/**
	 * Places the pointer in the shared sugar gauge with the same 180-based weights as
	 * pressureIndex. An oxygen reading of 97 gives spacer weight 83 and pointer weight 97.
	 */
	private void oxygenIndex(){
		if(0<oxygenValue && oxygenValue<30){
			sugarAngle.setBackgroundResource(R.drawable.sugar);
			sugarAngleIndex.setBackgroundResource(R.drawable.sugar);
			LayoutParams spacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			spacerParams.weight = 180-(int)oxygenValue;
			sugarTianText.setLayoutParams(spacerParams);
			LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.weight = (int) oxygenValue;
			sugarAngleLayout.setLayoutParams(layoutParams);
		}else if(30<oxygenValue && oxygenValue<60){
			sugarAngle.setBackgroundResource(R.drawable.sugar);
			sugarAngleIndex.setBackgroundResource(R.drawable.sugar);
			LayoutParams spacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			spacerParams.weight = 180-(int)oxygenValue;
			sugarTianText.setLayoutParams(spacerParams);
			LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.weight = (int) oxygenValue;
			sugarAngleLayout.setLayoutParams(layoutParams);
		}else if(60<oxygenValue && oxygenValue<90){
			sugarAngle.setBackgroundResource(R.drawable.sugar);
			sugarAngleIndex.setBackgroundResource(R.drawable.sugar);
			LayoutParams spacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			spacerParams.weight = 180-(int)oxygenValue;
			sugarTianText.setLayoutParams(spacerParams);
			LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.weight = (int) oxygenValue;
			sugarAngleLayout.setLayoutParams(layoutParams);
		}else if(90<oxygenValue && oxygenValue<120){
			sugarAngle.setBackgroundResource(R.drawable.sugar);
			sugarAngleIndex.setBackgroundResource(R.drawable.sugar);
			LayoutParams spacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			spacerParams.weight = 180-(int)oxygenValue;
			sugarTianText.setLayoutParams(spacerParams);
			LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.weight = (int) oxygenValue;
			sugarAngleLayout.setLayoutParams(layoutParams);
		}else if(120<oxygenValue && oxygenValue<150){
			sugarAngle.setBackgroundResource(R.drawable.sugar);
			sugarAngleIndex.setBackgroundResource(R.drawable.sugar);
			LayoutParams spacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			spacerParams.weight = 180-(int)oxygenValue;
			sugarTianText.setLayoutParams(spacerParams);
			LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.weight = (int) oxygenValue;
			sugarAngleLayout.setLayoutParams(layoutParams);
		}else if(150<oxygenValue && oxygenValue<180){
			sugarAngle.setBackgroundResource(R.drawable.sugar);
			sugarAngleIndex.setBackgroundResource(R.drawable.sugar);
			LayoutParams spacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			spacerParams.weight = 180-(int)oxygenValue;
			sugarTianText.setLayoutParams(spacerParams);
			LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.weight = (int) oxygenValue;
			sugarAngleLayout.setLayoutParams(layoutParams);
		}
	}
	/**
	 * Builds one point per day on a 60 to 120 range. Each oxygen reading is stored as the low
	 * value and -1 as the high value, the reverse of sugarGraph. Empty spo entries are skipped,
	 * and the first entry of each day wins.
	 */
	@SuppressLint("DefaultLocale")
	private void oxygenGraph(){
		GraphicsEntity graphicsEntity = new GraphicsEntity(this);
		List<LinearDataEntity> mLinearData = new ArrayList<LinearDataEntity>();
		for (int i = 0; i < oxygenList.size(); i++) {
			if("".equals(oxygenList.get(i).getSpo())){
				continue;
			}
			LinearDataEntity linearData = new LinearDataEntity();
			double heighValue = Double.parseDouble(oxygenList.get(i).getSpo());
			linearData.setLowValue(heighValue);
			linearData.setHeighValue(-1);
			String date = oxygenList.get(i).getDetect_stmp();
			Date parsedDate;
			try {
				parsedDate = dateTimeFormat.parse(date);
				String timeKey = dateFormat.format(parsedDate);
				linearData.setDate(timeKey);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			boolean dayAlreadyAdded =false;
			for (int j = 0; j < mLinearData.size(); j++) {
				LinearDataEntity entity = mLinearData.get(j);
				if(entity.getDate().equals(linearData.getDate())){
					dayAlreadyAdded = true;
					break;
				}
			}
			if(!dayAlreadyAdded){
				mLinearData.add(linearData);
			}
		}
		graphicsEntity.setLinearData(mLinearData);
		graphicsView.setMaxValue(120);
		graphicsView.setMinValue(60);
		graphicsView.setGraphicsEntity(graphicsEntity);
		HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.graphic_scrollView);
		graphicsView.setScrollView(scrollView);
	}
	/**
	 * Works in one-degree bands from 35 to 41 and gives both the spacer and the pointer the
	 * integer part of the temperature as weight. A reading of 36.8 gives 36 and 36, so for any
	 * matched reading the two share the row equally. Readings at or below 35 or at or above 41
	 * leave the gauge as it was.
	 */
	private void tempIndex(){
		if(35<tempValue && tempValue<36){
			sugarAngle.setBackgroundResource(R.drawable.sugar);
			sugarAngleIndex.setBackgroundResource(R.drawable.sugar);
			LayoutParams spacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			spacerParams.weight = (int)tempValue;
			sugarTianText.setLayoutParams(spacerParams);
			LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.weight = (int) tempValue;
			sugarAngleLayout.setLayoutParams(layoutParams);
		}else if(36<tempValue && tempValue<37){
			sugarAngle.setBackgroundResource(R.drawable.sugar);
			sugarAngleIndex.setBackgroundResource(R.drawable.sugar);
			LayoutParams spacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			spacerParams.weight = (int)tempValue;
			sugarTianText.setLayoutParams(spacerParams);
			LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.weight = (int) tempValue;
			sugarAngleLayout.setLayoutParams(layoutParams);
		}else if(37<tempValue && tempValue<38){
			sugarAngle.setBackgroundResource(R.drawable.sugar);
			sugarAngleIndex.setBackgroundResource(R.drawable.sugar);
			LayoutParams spacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			spacerParams.weight = (int)tempValue;
			sugarTianText.setLayoutParams(spacerParams);
			LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.weight = (int) tempValue;
			sugarAngleLayout.setLayoutParams(layoutParams);
		}else if(38<tempValue && tempValue<39){
			sugarAngle.setBackgroundResource(R.drawable.sugar);
			sugarAngleIndex.setBackgroundResource(R.drawable.sugar);
			LayoutParams spacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			spacerParams.weight = (int)tempValue;
			sugarTianText.setLayoutParams(spacerParams);
			LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.weight = (int) tempValue;
			sugarAngleLayout.setLayoutParams(layoutParams);
		}else if(39<tempValue && tempValue<40){
			sugarAngle.setBackgroundResource(R.drawable.sugar);
			sugarAngleIndex.setBackgroundResource(R.drawable.sugar);
			LayoutParams spacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			spacerParams.weight = (int)tempValue;
			sugarTianText.setLayoutParams(spacerParams);
			LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.weight = (int) tempValue;
			sugarAngleLayout.setLayoutParams(layoutParams);
		}else if(40<tempValue && tempValue<41){
			sugarAngle.setBackgroundResource(R.drawable.sugar);
			sugarAngleIndex.setBackgroundResource(R.drawable.sugar);
			LayoutParams spacerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			spacerParams.weight = (int)tempValue;
			sugarTianText.setLayoutParams(spacerParams);
			LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			layoutParams.weight = (int) tempValue;
			sugarAngleLayout.setLayoutParams(layoutParams);
		}
	}
	/**
	 * Every temperature reading with a value becomes its own block entry with data type 1, drawn
	 * on a 0 to 50 range. Unlike the line graphs, readings from the same day are not merged.
	 */
	@SuppressLint("DefaultLocale")
	private void tempGraph(){
		GraphicsEntity graphicsEntity = new GraphicsEntity(this);
		List<BlockDataEntity> blockMLinearData = new ArrayList<BlockDataEntity>();
		for (int i = 0; i < tempList.size(); i++) {
			if("".equals(tempList.get(i).getTemp())){
				continue;
			}
			BlockDataEntity linearData = new BlockDataEntity();
			linearData.setDataType(1);
			double heighValue = Double.parseDouble(tempList.get(i).getTemp());
			linearData.setValue(heighValue);
			String date = tempList.get(i).getDetect_stmp();
			Date parsedDate;
			try {
				parsedDate = dateTimeFormat.parse(date);
				String timeKey = dateFormat.format(parsedDate);
				linearData.setDate(timeKey);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			blockMLinearData.add(linearData);
		}
		graphicsEntity.setBlockData(blockMLinearData);
		graphicsView.setMaxValue(50);
		graphicsView.setMinValue(0);
		graphicsView.setGraphicsEntity(graphicsEntity);
		HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.graphic_scrollView);
		graphicsView.setScrollView(scrollView);
	}
	/**
	 * Works like tempGraph but marks BMI entries with data type 0. The 0 to 50 range is set again
	 * because another tab may have changed it on the shared view.
	 */
	@SuppressLint("DefaultLocale")
	private void bmiGraph(){
		GraphicsEntity graphicsEntity = new GraphicsEntity(this);
		List<BlockDataEntity> blockMLinearData = new ArrayList<BlockDataEntity>();
		for (int i = 0; i < bmiList.size(); i++) {
			if("".equals(bmiList.get(i).getBmi())){
				continue;
			}
			BlockDataEntity linearData = new BlockDataEntity();
			double heighValue = Double.parseDouble(bmiList.get(i).getBmi());
			linearData.setValue(heighValue);
			linearData.setDataType(0);
			String date = bmiList.get(i).getDetect_stmp();
			Date parsedDate;
			try {
				parsedDate = dateTimeFormat.parse(date);
				String timeKey = dateFormat.format(parsedDate);
				linearData.setDate(timeKey);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			blockMLinearData.add(linearData);
		}
		graphicsEntity.setBlockData(blockMLinearData);
		graphicsView.setMaxValue(50);
		graphicsView.setMinValue(0);
		graphicsView.setGraphicsEntity(graphicsEntity);
		HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.graphic_scrollView);
		graphicsView.setScrollView(scrollView);
	}

	/**
	 * 转换成Bitmap
	 */
	public static Bitmap base64ToBitmap(String base64) {
		//将字符串转换成Bitmap类型
		Bitmap bitmap = null;
		// Base64.decode with DEFAULT flags throws IllegalArgumentException on malformed text.
		// BitmapFactory.decodeByteArray returns null when the bytes are not an image, and onCreate
		// checks for that.
		byte[] bitmapArray;
		bitmapArray =  Base64.decode(base64,Base64.DEFAULT);
		bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,bitmapArray.length);
		return bitmap;
	}
	/**
	 * Every time this screen is destroyed, including after the back button, FamilyUtil's
	 * family-info-changed flag is set to true.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		FamilyUtil.setFamilyInfoChanged(true);
	}
}
