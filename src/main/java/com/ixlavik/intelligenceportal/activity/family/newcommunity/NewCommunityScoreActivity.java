/*
 * Rates a committee item on three RatingBars (attitude, speed, quality) and sends the ratings to
 * the server. Each bar's listener stores its rating both as a double and as a string, and
 * recomputes the total as the mean of the three. The total is shown with at most one decimal. The
 * submit button calls scoreHttp, which sends the three strings with the item's rowguid under
 * request code 148. onPostHandle shows a toast when the reply's DATA.RetturnInfo is not a string.
 */
package com.ixlavik.intelligenceportal.activity.family.newcommunity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.LogUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewCommunityScoreActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * 顶部控件
	 */
	private TextView title;

	private RelativeLayout btnLeft;

	private RatingBar attitudeBar;
	private RatingBar speedBar;
	private RatingBar quantityBar;

	TextView attitudeTextview;
	TextView speedTextview;
	TextView quantityTextview;
	TextView totalScore;
	private Button score_btn;

	/**
	 * 网络请求
	 */
	IpHttpManager http;

	/**
	 * 分值
	 */
	double attitude = 0;
	double speed = 0;
	double quantity = 0;
	/**
	 * Mean of the three doubles, recomputed whenever any bar changes; a bar not yet touched counts
	 * as 0.
	 */
	double total = 0;

	// 传递过来的 RowGuid
	private String rowguid = "";

	// 分值
	String attitudeStr = "";
	/**
	 * These strings, like attitudeStr, stay empty until their bar reports a change, so an
	 * untouched bar is sent as an empty value.
	 */
	String speedStr = "";
	String quantityStr = "";

	// 保留一位小数
	DecimalFormat df = new DecimalFormat("#.#");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取传递参数
		Intent intent = getIntent();
		// The key here is lowercase "rowguid", while the value is sent to the server as "RowGuid".
		rowguid = intent.getStringExtra("rowguid");

		setContentView(R.layout.family_util_new_community_score);
		// 顶部控件
		title = (TextView) findViewById(R.id.title_center_text);
		title.setText("居委会评分");
		title.setTextColor(this.getResources().getColor(R.color.top_title_black));
		btnLeft = (RelativeLayout) findViewById(R.id.title_left_btn);
		btnLeft.setOnClickListener(this);

		// 评分条控件
		attitudeBar = (RatingBar) findViewById(R.id.new_community_score_attitude_ratingBar);
		speedBar = (RatingBar) findViewById(R.id.new_community_score_speed_ratingBar);
		quantityBar = (RatingBar) findViewById(R.id.new_community_score_quantity_ratingBar);

		// 评分TextView 控件
		attitudeTextview = (TextView) findViewById(R.id.new_community_score_attitude_textview);
		speedTextview = (TextView) findViewById(R.id.new_community_score_speed_textview);
		quantityTextview = (TextView) findViewById(R.id.new_community_score_quantity_textview);

		// 综合评分结果 TextView
		totalScore = (TextView) findViewById(R.id.new_community_score_title_textview);

		// 提交评分 Button
		score_btn = (Button) findViewById(R.id.new_community_score_btn);
		score_btn.setOnClickListener(this);

		http = new IpHttpManager(this, mHandler, this);

		/**
		 * 服务态度评分条监听
		 */
		attitudeBar
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						attitude = rating;
						// Worked example: attitude 5, speed 4, quality 4 gives 13 / 3 = 4.333,
						// which "#.#" formats as "4.3". Attitude 4 alone, with the other two
						// untouched, gives 4 / 3, shown as "1.3".
						total = (attitude + speed + quantity) / 3;
						String num = df.format(total);
						// 给服务态度设置分值
						attitudeTextview.setText(Double.toString(rating));
						// The float rating is widened to double before formatting, so a half-star
						// value such as 3.5 becomes "3.5".
						attitudeStr = Double.toString(rating);
						// 设置综合评分
						totalScore.setText(num);
					}
				});

		/**
		 * 服务速度评分条监听
		 */
		speedBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				speed = rating;
				total = (attitude + speed + quantity) / 3;
				String num = df.format(total);
				// 给服务速度设置分值
				speedTextview.setText(Double.toString(rating));
				speedStr = Double.toString(rating);
				// 设置综合评分
				totalScore.setText(num);
			}
		});

		/**
		 * 服务质量评分条监听
		 */
		quantityBar
				.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						quantity = rating;
						total = (attitude + speed + quantity) / 3;
						String num = df.format(total);
						// 给服务质量设置分值
						quantityTextview.setText(Double.toString(rating));
						quantityStr = Double.toString(rating);
						// 设置综合评分
						totalScore.setText(num);
					}
				});
	}

	@Override
	protected void onPostHandle(int requestType, Object res, boolean success,
			int statusCode) {
		super.onPostHandle(requestType, res, success, statusCode);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (success) {
			switch (requestType) {
			// 提交评分返回
			case 148:
				// An empty-string reply is skipped; any other reply is cast to JSONObject, which
				// throws ClassCastException if it is of another type.
				if (!("").equals(res)) {
					JSONObject jb = (JSONObject) res;
					JSONObject jsonObj;
					try {
						jsonObj = jb.getJSONObject("DATA");
						// The toast appears only when RetturnInfo is a JSON object; a string value
						// ends the case silently, and a missing key throws JSONException, which is
						// caught and printed.
						if (!(jsonObj.get("RetturnInfo") instanceof String)) {
							jsonObj = jsonObj.getJSONObject("RetturnInfo");
							Toast.makeText(this, "评分成功", Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				break;

			default:
				break;
			}
		} else {
			LogUtil.info("error=======", "网络返回错误");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.title_left_btn:
			finish();
			break;

		// 评分按钮
		case R.id.new_community_score_btn:
			// Submits whatever the three bars currently hold, with no check that any bar was set.
			scoreHttp();
			break;

		default:
			break;
		}

	}

	/**
	 * 新社区--评分提交
	 */
	private void scoreHttp() {
		// The dialog is shown only when it exists and is not already visible; onPostHandle hides
		// it when the reply comes.
		if (mPopupDialog == null)
		{
		}
 else if (!mPopupDialog.isShowing())
		{
			mPopupDialog.show();
		}
		Map<String, String> paras = new HashMap<String, String>();
		paras.put("RowGuid", rowguid);
		paras.put("ReceiverType", "30");
		// 服务态度
		paras.put("FWTD", attitudeStr);
		// 服务速度
		paras.put("FWSD", speedStr);
		// 服务质量
		paras.put("FWZL", quantityStr);
		// A fixed UserGuid is sent with every rating, and the user name comes from
		// IpApplication.getUserId_2.
		paras.put("UserGuid", "00000000-0000-4000-8000-000000000001");
		paras.put("UserName", IpApplication.getInstance().getUserId_2());
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("method", "insertAppraise");
		request.put("paras", paras);
		// Code 148 must match the case in onPostHandle that reads the rating reply.
		http.httpRequest(148, request);

	}

}
