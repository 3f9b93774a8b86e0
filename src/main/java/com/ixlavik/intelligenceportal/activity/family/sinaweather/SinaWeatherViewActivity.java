/*
 * Shows indoor and outdoor weather readings for one home account passed in the intent under
 * "account". onCreate binds the views from that account, sends request 289 with the account id and
 * shows the shared progress dialog. onPostHandle then fills the text fields from the returned
 * SinaWeatherAccount and picks one or two weather icons from its weather type. That response is
 * kept in requetAccount and handed to SinaWeatherChartActivity when the indoor or outdoor panel is
 * tapped.
 */
package com.ixlavik.intelligenceportal.activity.family.sinaweather;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.family.SinaWeatherAccount;
import com.ixlavik.intelligenceportal.net.IpHttpManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 我家 ---新浪天气
 */
public class SinaWeatherViewActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout btn_left;

	private android.widget.TextView titleName;

	private android.widget.TextView inside_temperature;

	private android.widget.TextView inside_dampness_count;

	private android.widget.TextView outside_temperature;

	private android.widget.TextView outside_weather_text;

	private android.widget.TextView outside_dampness_count;

	private android.widget.TextView outside_pressure_count;

	private android.widget.ImageView outside_weather_image_one;

	private android.widget.ImageView outside_weather_image_two;

	private RelativeLayout rel_inside;

	private RelativeLayout rel_outside;

	/**
	 * Account received from the caller; only its id and home name are read here.
	 */
	private SinaWeatherAccount account;
	/**
	 * Result of request 289; it stays null until a successful response arrives, and it is passed
	 * as-is to the chart screen on a panel tap.
	 */
	private SinaWeatherAccount requetAccount;

	private Context context;
	private Intent intent;
	private IpHttpManager http;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_sinaweather_view1);

		context = this;

		// initView reads the account from this intent, so the intent must be stored first; the
		// request parameters below in turn need account, which initView sets.
		intent = getIntent();
		initView();
		setListener();

		Map<String, String> paramsRequest = new HashMap<String, String>();
		paramsRequest.put("id", account.getId());

		// The response comes back through onPostHandle with request code 289.
		http = new IpHttpManager(this, mHandler, this);
		http.httpRequest(289, paramsRequest);
		
		// The progress dialog is shown only after the request starts, and onPostHandle dismisses
		// it whether or not the request succeeded.
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}
	}

	private void initView() {
		account = (SinaWeatherAccount) intent.getSerializableExtra("account");
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);
		titleName = (TextView) findViewById(R.id.title_name);
		inside_temperature = (TextView) findViewById(R.id.inside_temperature);
		inside_dampness_count = (TextView) findViewById(R.id.inside_dampness_count);
		outside_temperature = (TextView) findViewById(R.id.outside_temperature);
		outside_weather_text = (TextView) findViewById(R.id.outside_weather_text);
		outside_dampness_count = (TextView) findViewById(R.id.outside_dampness_count);
		outside_pressure_count = (TextView) findViewById(R.id.outside_pressure_count);
		outside_weather_image_one = (ImageView) findViewById(R.id.outside_weather_image_one);
		outside_weather_image_two = (ImageView) findViewById(R.id.outside_weather_image_two);
		rel_inside = (RelativeLayout) findViewById(R.id.rel_inside);
		rel_outside = (RelativeLayout) findViewById(R.id.rel_outside);
		// The title shows the home name from the passed account.
		titleName.setText(account.getHomeName());
		titleName.setTextColor(getResources().getColor(R.color.family_title_text));
	}

	private void setListener() {
		btn_left.setOnClickListener(this);
		rel_inside.setOnClickListener(this);
		rel_outside.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;

		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		// Both panels open the same chart screen; only the type extra differs, "1" for the indoor
		// panel and "2" for the outdoor one.
		case R.id.rel_inside:

			intent = new Intent(context, SinaWeatherChartActivity.class);
			// Sends the fetched result, not the account from the intent; before a successful 289
			// response this extra is null.
			intent.putExtra("account", requetAccount);
			intent.putExtra("type", "1");
			startActivity(intent);

			break;
		case R.id.rel_outside:

			intent = new Intent(context, SinaWeatherChartActivity.class);
			intent.putExtra("account", requetAccount);
			intent.putExtra("type", "2");
			startActivity(intent);

			break;

		default:
			break;
		}

	}

	@Override
	protected void onPostHandle(int requestCode, Object object,
			boolean isSuccess, int status) {
		super.onPostHandle(requestCode, object, isSuccess, status);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		// On failure the fields keep what the layout shows, and requetAccount keeps its previous
		// value.
		if (isSuccess) {

			switch (requestCode) {

			case 289:
				requetAccount = (SinaWeatherAccount) object;
				// Units are appended here, ℃ for both temperatures, % for both humidities and hPa
				// for pressure, so a raw value of 23 shows as 23℃.
				inside_temperature.setText(requetAccount.getRoomTemperature()
						+ "℃");
				inside_dampness_count.setText(requetAccount.getRoomHumidity()
						+ "%");
				outside_temperature.setText(requetAccount
						.getOutdoorTemperature() + "℃");
				outside_weather_text.setText(requetAccount.getWeatherType());
				outside_dampness_count.setText(requetAccount
						.getOutdoorHumidity() + "%");
				outside_pressure_count.setText(requetAccount
						.getOutdoorPressure() + "hPa");
				// The same weather type string drives both the text label above and the icons.
				setImages(requetAccount.getWeatherType());
				
				break;

			default:
				break;
			}
		}

	}

	/**
	 * A type containing 转 is treated as a change from one weather to another. For "晴转多云" the split
	 * yields "晴" and "多云": the first is drawn in image one and the second in image two, which is
	 * made visible. Parts after the second are not drawn. Otherwise image two is hidden and only
	 * image one is set.
	 */
	private void setImages(String type) {
		// 暴雪、暴雨、冰雹、大暴雨、大雪、大雨、冻雨、多云、浮尘、雷阵雨、雷阵雨+冰雹、
		// 晴、沙尘暴、特大暴雨、雾、雾霾、小雪、小雨、雪、扬沙、阴、雨夹雪、阵雪、阵雨、中雪、中雨
		if (type.contains("转")) {
			outside_weather_image_two.setVisibility(View.VISIBLE);
			String[] multiWeatherTypes = type.split("转");
			setWeatherImage(multiWeatherTypes[0], outside_weather_image_one);
			setWeatherImage(multiWeatherTypes[1], outside_weather_image_two);
		} else {

			outside_weather_image_two.setVisibility(View.GONE);
			setWeatherImage(type, outside_weather_image_one);

		}
	}

	/**
	 * Maps an exact weather name to a drawable by string equality, so partial matches or extra
	 * spaces fall through to weather_default. The compound 雷阵雨+冰雹 has its own icon. For the two
	 * names marked below no background is set, so the image keeps whatever background it already
	 * had.
	 */
	private void setWeatherImage(String type, ImageView image) {
		if (type.equals("暴雪")) {
			image.setBackgroundResource(R.drawable.weather_baoxue);
		} else if (type.equals("暴雨")) {
			image.setBackgroundResource(R.drawable.weather_baoyu);
		} else if (type.equals("冰雹")) {
			image.setBackgroundResource(R.drawable.weather_bingbao);
		} else if (type.equals("大暴雨")) {
			image.setBackgroundResource(R.drawable.weather_dabaoyu);
		} else if (type.equals("大雪")) {
			image.setBackgroundResource(R.drawable.weather_daxue);
		} else if (type.equals("大雨")) {
			image.setBackgroundResource(R.drawable.weather_dayu);
		} else if (type.equals("冻雨")) {
			image.setBackgroundResource(R.drawable.weather_dongyu);
		} else if (type.equals("多云")) {
			image.setBackgroundResource(R.drawable.weather_duoyun);
		} else if (type.equals("浮尘")) {
			image.setBackgroundResource(R.drawable.weather_fuchen);
		} else if (type.equals("雷阵雨")) {
			image.setBackgroundResource(R.drawable.weather_leizhenyu);
		} else if (type.equals("雷阵雨+冰雹")) {
			image.setBackgroundResource(R.drawable.weather_leizhenyu_bingbao);
		} else if (type.equals("晴")) {
			image.setBackgroundResource(R.drawable.weather_qing);
		} else if (type.equals("沙尘暴")) {
			image.setBackgroundResource(R.drawable.weather_shachenbao);
		} else if (type.equals("特大暴雨")) {
			image.setBackgroundResource(R.drawable.weather_tedabaoyu);
		} else if (type.equals("雾")) {
			image.setBackgroundResource(R.drawable.weather_wu);
		} else if (type.equals("雾霾")) {
			image.setBackgroundResource(R.drawable.weather_wumai);
		} else if (type.equals("小雪")) {
			// no image is set for this type
		} else if (type.equals("小雨")) {
			image.setBackgroundResource(R.drawable.weather_xiaoyu);
		} else if (type.equals("雪")) {
			image.setBackgroundResource(R.drawable.weather_xue);
		} else if (type.equals("扬沙")) {
			// no image is set for this type
		} else if (type.equals("阴")) {
			image.setBackgroundResource(R.drawable.weather_yin);
		} else if (type.equals("雨夹雪")) {
			image.setBackgroundResource(R.drawable.weather_yujiaxue);
		} else if (type.equals("阵雪")) {
			image.setBackgroundResource(R.drawable.weather_zhenxue);
		} else if (type.equals("阵雨")) {
			image.setBackgroundResource(R.drawable.weather_zhenyu);
		} else if (type.equals("中雪")) {
			image.setBackgroundResource(R.drawable.weather_zhongxue);
		} else if (type.equals("中雨")) {
			image.setBackgroundResource(R.drawable.weather_zhongyu);
		} else {
			image.setBackgroundResource(R.drawable.weather_default);
		}
	}

}
