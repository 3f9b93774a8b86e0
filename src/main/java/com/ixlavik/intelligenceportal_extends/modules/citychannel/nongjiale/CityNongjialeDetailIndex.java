/*
 * Shows the detail page of one farm-stay entry whose id arrives in the "value" intent extra. On
 * each resume it requests the details with command 66. onPostHandle fills the views, stores the
 * entity in agriEntity and starts the photo carousel. The click handlers read agriEntity and the
 * tags set on tel, line and attractions_info to open the grade list, map, route or introduction
 * pages, to pick a phone number to call, or to send a favorite request with command 88. Both back
 * paths return the loaded entity to the caller with result code 1000.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;
import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.components.ConfirmTipDialog;
import com.ixlavik.intelligenceportal.components.taptwo.CircleFlowIndicator;
import com.ixlavik.intelligenceportal.components.taptwo.ViewFlow;
import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.listener.ClickCallback;
import com.ixlavik.intelligenceportal.model.city.agri.AgriEntity;
import com.ixlavik.intelligenceportal.net.CacheManager;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.BitmapUtils;
import com.ixlavik.intelligenceportal.utils.ClickGuard;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale.adapter.ChoosePhoneAdapter;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale.adapter.NongjialeImageBrowseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 农家乐详情页面
 */
public class CityNongjialeDetailIndex extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener {
	private ImageButton btn_left;// 返回按钮
	private ImageView btn_favorite;// 收藏按钮
	private TextView text_title;// 顶部title
	private ImageView hot_shra;// 分享
	/**
	 * Farm-stay id from the "value" extra; it is sent as "agriid" in the detail, favorite and
	 * grade-list requests.
	 */
	private String askId;// 传过来的id

	private ViewFlow viewFlow;
	private CircleFlowIndicator indic;
	private NongjialeImageBrowseAdapter myImageAdapter;
	private ImageLoader imageLoader;
	private RequestQueue mQueue;
	/**
	 * Replaced by the entity's picture id list once command 66 succeeds; the empty list created in
	 * initView only covers the time before that.
	 */
	private List<String> photoList;
	/**
	 * Photo count given to the carousel; it is assigned only when the entity has more than one
	 * picture, so with one picture it keeps its earlier value, which is 0 on the first load.
	 */
	private int len;
	/**
	 * Picture id from the "picid" extra, appended to AppConfig.cacheDirectory to build the
	 * thumbnail address.
	 */
	private String picid;

	private TextView place_name;// 地名
	private ImageView cun_star;// 农家星级评级
	private TextView grade;// 村评分
	private TextView num;// 人评价

	ImageView small_map;// 概览里的小图
	private TextView tel;// 电话
	private TextView address;// 地址
	private TextView line;// 线路
	private TextView attractions_info;

	/**
	 * Null until the first successful command 66 response; every click branch except back,
	 * favorite and the default checks it before reading entity data.
	 */
	private AgriEntity agriEntity;
	private View gradeLayout;// 评论跳转
	private IpHttpManager http;

	private RelativeLayout tel_layout;// 电话跳转
	private RelativeLayout address_layout;
	private RelativeLayout line_layout;
	private LinearLayout introduce_layout;
	private ImageView attractions_arrow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nj_activity_detail);
		// Owned by this activity and stopped in onDestroy; the image loader below shares it, so
		// thumbnails and carousel pictures load through the same queue.
		mQueue = Volley.newRequestQueue(this);
		imageLoader = new ImageLoader(mQueue, CacheManager
				.getBitmapCacheInstance());
		// mHandler comes from BaseActivity, and responses are routed to onPostHandle with the
		// command number they were sent with.
		http = new IpHttpManager(CityNongjialeDetailIndex.this, mHandler, this);
		initView();
		setListener();
	}

	/**
	 * @method initView
	 * @TODO 页面控件的初始化
	 */
	private void initView() {

		btn_left = (ImageButton) findViewById(R.id.btn_left);
		gradeLayout = findViewById(R.id.grade_layout_id);
		tel_layout = (RelativeLayout) findViewById(R.id.phone_layout_id);
		address_layout = (RelativeLayout) findViewById(R.id.map_layout_id);
		line_layout = (RelativeLayout) findViewById(R.id.line_layout_id);
		introduce_layout = (LinearLayout) findViewById(R.id.introduce_layout_id);
		photoList = new ArrayList<String>();
		indic = (CircleFlowIndicator) findViewById(R.id.indic);
		viewFlow = (ViewFlow) findViewById(R.id.viewflow);

		text_title = (TextView) findViewById(R.id.head_title);
		btn_favorite = (ImageView) findViewById(R.id.share_favorite_id);

		/** 实名制处理 */
		if ("2".equals(IpApplication.getInstance()
				.getRealNameState())) {

			// Only the favorite button is hidden when the real-name state equals "2"; all other
			// views stay as the layout defines them.
			btn_favorite.setVisibility(View.GONE);
		}

		hot_shra = (ImageView) findViewById(R.id.btn_city_hot_share);

		small_map = (ImageView) findViewById(R.id.small_map_id);
		cun_star = (ImageView) findViewById(R.id.cun_star_id);
		place_name = (TextView) findViewById(R.id.place_name_id);
		grade = (TextView) findViewById(R.id.grade_id);
		num = (TextView) findViewById(R.id.num_id);
		tel = (TextView) findViewById(R.id.tel_id);
		address = (TextView) findViewById(R.id.address_id);
		line = (TextView) findViewById(R.id.line_id);
		attractions_info = (TextView) findViewById(R.id.attractions_info);
		attractions_arrow = (ImageView) findViewById(R.id.attractions_arrow);

		text_title.setText(getResources().getString(
				R.string.citychannel_title_nongjiale));
		text_title.setTextColor(getResources().getColor(R.color.text_white));
		// The loading dialog from BaseActivity is shown here and dismissed at the start of
		// onPostHandle, whatever the result.
		if (mPopupDialog != null && !mPopupDialog.isShowing()) {
			mPopupDialog.show();
		}

		askId = getIntent().getStringExtra("value");
		picid = getIntent().getStringExtra("picid");
		// Errors are ignored, so small_map keeps its layout image when the thumbnail cannot be
		// loaded; a loaded bitmap is first passed through BitmapUtils.processBitmap.
		imageLoader.get(AppConfig.cacheDirectory + picid,
				new ImageListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}

					@Override
					public void onResponse(ImageContainer container,
							boolean isCached) {
						if (container.getBitmap() != null) {
							small_map.setImageBitmap(BitmapUtils
									.processBitmap(container.getBitmap()));
						}
					}
				});
	}

	/**
	 * The detail request is sent on every resume, not only after onCreate, so the score and review
	 * count are fetched again after returning from the grade list or any other page.
	 */
	protected void onResume() {
		super.onResume();
		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("agriid", askId);
		// 发送请求
		http.httpRequest(66, requestMap, true);
	}

	/**
	 * @method setListener
	 * @TODO 设置监听时间
	 */
	private void setListener() {
		btn_left.setOnClickListener(this);
		gradeLayout.setOnClickListener(this);
		btn_favorite.setOnClickListener(this);
		hot_shra.setOnClickListener(this);
		tel_layout.setOnClickListener(this);
		address_layout.setOnClickListener(this);
		line_layout.setOnClickListener(this);
		introduce_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The whole switch is skipped when ClickGuard reports a repeated tap, so quick double taps
		// cannot start two pages or send two favorite requests.
		if (!ClickGuard.isRepeatedTap()) {
			switch (v.getId()) {
			case R.id.btn_left:// 标题栏
				// Returns the entity (null if no detail was loaded yet) to the caller;
				// onBackPressed does the same so both exits give the same result.
				setResult(1000,
						new Intent().putExtra("agrientity", agriEntity));
				finish();
				break;
			case R.id.share_favorite_id:
				if (mPopupDialog != null && !mPopupDialog.isShowing()) {
					mPopupDialog.show();
				}
				Map<String, String> requestMap = new HashMap<String, String>();
				requestMap.put("agriid", askId);
				requestMap.put("optType", "0");
				// Favorite request with optType "0"; its success or failure toast is shown in
				// onPostHandle under command 88.
				http.httpRequest(88, requestMap);
				break;
			case R.id.grade_layout_id:
				if (agriEntity == null) {
					Toast.makeText(CityNongjialeDetailIndex.this, "数据为空，暂不能使用",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent grade_intent = new Intent(
							CityNongjialeDetailIndex.this,
							CityNongjialeGradeListActivity.class);
					grade_intent.putExtra("agriid", askId);
					// Empty score and review count are passed as "0" so the grade list always gets
					// a number string.
					grade_intent
							.putExtra(
									"grade",
									TextUtils
											.isEmpty(agriEntity.getComplenscore()) ? "0"
											: agriEntity.getComplenscore());
					grade_intent.putExtra("num",
							TextUtils.isEmpty(agriEntity.getReviewnum()) ? "0"
									: agriEntity.getReviewnum());
					startActivity(grade_intent);
				}
				break;
			case R.id.phone_layout_id:
				if (agriEntity == null) {
					Toast.makeText(CityNongjialeDetailIndex.this, "数据为空，暂不能使用",
							Toast.LENGTH_SHORT).show();
				} else {
					// The tag holds the raw phone field, in which numbers are separated by "#",
					// e.g. "111#222" gives a list of two numbers for the chooser.
					String[] arrayPhone = ((String) tel.getTag()).split("#");
					List<String> phoneList = Arrays.asList(arrayPhone);
					showWindow(phoneList);
				}
				break;
			case R.id.map_layout_id:
				if (agriEntity == null) {
					Toast.makeText(CityNongjialeDetailIndex.this, "数据为空，暂不能使用",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent address_intent = new Intent(
							CityNongjialeDetailIndex.this,
							CityNongjialeAddressMap.class);
					address_intent.putExtra("placeName",
							agriEntity.getAgriname());
					address_intent.putExtra("latitude1",
							agriEntity.getLatitude());
					address_intent.putExtra("longitude1",
							agriEntity.getLongitude());
					startActivity(address_intent);
				}
				break;
			case R.id.line_layout_id:
				if (agriEntity == null) {
					Toast.makeText(CityNongjialeDetailIndex.this, "数据为空，暂不能使用",
							Toast.LENGTH_SHORT).show();
				} else {
					// The route address comes from the tag set to getDrivingdirUrl in
					// onPostHandle; type "1" is passed for it and "0" for the introduction.
					Intent line_intent = new Intent(
							CityNongjialeDetailIndex.this,
							CityNongjialeIntroduce.class).putExtra("url",
							(String) line.getTag()).putExtra("type", "1");
					startActivity(line_intent);
				}
				break;
			case R.id.introduce_layout_id:
				if (agriEntity == null) {
					Toast.makeText(CityNongjialeDetailIndex.this, "数据为空，暂不能使用",
							Toast.LENGTH_SHORT).show();
				} else {
					String infoUrl = (String) attractions_info.getTag();
					// The introduction address is set only when the entity has introduction text,
					// so a click with no introduction opens nothing.
					if (!TextUtils.isEmpty(infoUrl)) {
						Intent intro_intent = new Intent(
								CityNongjialeDetailIndex.this,
								CityNongjialeIntroduce.class).putExtra("url",
								infoUrl).putExtra("type", "0");
						startActivity(intro_intent);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostHandle(int cmd, Object data, boolean result,
			int errorcode) {
		super.onPostHandle(cmd, data, result, errorcode);
		if (mPopupDialog != null && mPopupDialog.isShowing()) {
			mPopupDialog.dismiss();
		}
		if (result) {
			switch (cmd) {
			case 66:
				// Data for command 66 is cast straight to AgriEntity; the views below are filled
				// only from it.
				agriEntity = (AgriEntity) data;
				/** 初始化控件的值 */
				place_name.setText(agriEntity.getAgriname());
				// 没有评分时按0分处理
				double score = TextUtils.isEmpty(agriEntity.getComplenscore()) ? 0
						: Double.parseDouble(agriEntity.getComplenscore());
				// The score picks one of six star images in steps of 2, e.g. 5.5 falls in (4, 6]
				// and shows star_3_5, and 9.1 shows star_5_5; a negative score matches no branch
				// and leaves the background unchanged.
				if (score == 0) {
					cun_star.setBackgroundResource(R.drawable.star_0_5);
				} else if (score > 0 && score <= 2) {
					cun_star.setBackgroundResource(R.drawable.star_1_5);
				} else if (score > 2 && score <= 4) {
					cun_star.setBackgroundResource(R.drawable.star_2_5);
				} else if (score > 4 && score <= 6) {
					cun_star.setBackgroundResource(R.drawable.star_3_5);
				} else if (score > 6 && score <= 8) {
					cun_star.setBackgroundResource(R.drawable.star_4_5);
				} else if (score > 8) {
					cun_star.setBackgroundResource(R.drawable.star_5_5);
				}
				grade.setText(TextUtils.isEmpty(agriEntity.getComplenscore()) ? "0"
						: agriEntity.getComplenscore() + "分");
				String reviewnum = TextUtils
						.isEmpty(agriEntity.getReviewnum()) ? "0" : agriEntity
						.getReviewnum();
				num.setText("(" + reviewnum + "人评价)");
				// The raw "#"-joined string is kept as the tag for the phone chooser, while the
				// visible text puts two spaces in place of each "#".
				tel.setTag(agriEntity.getAgriphone());
				tel.setText(agriEntity.getAgriphone().replace("#", "  "));
				// The address tag stores "latitude,longitude" as one string; the map page gets the
				// coordinates from agriEntity instead.
				address.setTag(agriEntity.getLatitude() + ","
						+ agriEntity.getLongitude());
				address.setText(agriEntity.getAddress());
				line.setTag(agriEntity.getDrivingdirUrl());
				if (TextUtils.isEmpty(agriEntity.getIntroduction())) {
					attractions_info.setText("暂无");
					attractions_arrow.setVisibility(View.INVISIBLE);
				} else {
					attractions_info.setText(agriEntity.getIntroduction());
					attractions_arrow.setVisibility(View.VISIBLE);
					attractions_info.setTag(agriEntity.getIntroductionUrl());
				}
				photoList = agriEntity.getPicids();
				// With no pictures the page indicator is hidden, but the carousel is still set up
				// with the empty list.
				if (photoList.size() > 0) {
					if (photoList.size() > 1) {
						len = photoList.size();
					}
				} else {
					indic.setVisibility(View.INVISIBLE);
				}
				// Called on every successful detail response, so each resume builds a new adapter
				// and restarts the auto-flow timer.
				showBitmapList();

				break;
			case 88:
				Toast.makeText(CityNongjialeDetailIndex.this, "收藏成功",
						Toast.LENGTH_LONG).show();

				break;
			default:
				break;
			}
		} else {
			switch (cmd) {
			case 88:
				Toast.makeText(CityNongjialeDetailIndex.this, "收藏失败",
						Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	}

	private void showBitmapList() {
		myImageAdapter = new NongjialeImageBrowseAdapter(
				CityNongjialeDetailIndex.this, photoList, imageLoader);

		viewFlow.setAdapter(myImageAdapter);
		// The carousel is told the real picture count, while its start position is set to a
		// multiple of that count.
		viewFlow.setImageCount(len);
		viewFlow.setFlowIndicator(indic);
		// The start index is len times 1000, e.g. 3 pictures start at position 3000, and a count
		// of 0 starts at 0.
		viewFlow.setSelection(len * 1000);
		viewFlow.startAutoFlowTimer();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwards the change so the carousel can lay out its pages again for the new size.
		viewFlow.onConfigurationChanged(newConfig);
	}

	/**
	 * Both scroll callbacks are empty; the interface is implemented but nothing reacts to list
	 * scrolling.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Shows a full-screen chooser listing each number; picking one does not call directly but asks
	 * for confirmation through callPhone.
	 */
	private void showWindow(final List<String> phoneList) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.nj_activity_choose_phone_wind, null);
		final PopupWindow popupWindow = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setContentView(view);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set together with outside-touchable so that touches outside the
		// content and the back key can close the window.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(
				(View) findViewById(R.id.nj_activity_detail_id), Gravity.CENTER, 0, 0);
		ListView list = (ListView) view.findViewById(R.id.nj_activity_list);
		list.setAdapter(new ChoosePhoneAdapter(this, phoneList));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the same list given to ChoosePhoneAdapter, so the row and
				// the number match.
				callPhone(phoneList.get(position));

			}
		});
	}

	/**
	 * The call starts only from the dialog's primary button; the negative button just closes the
	 * dialog.
	 */
	final void callPhone(final String phoneNum) {
		String title = "提示";
		String positiveStr = getResources().getString(
				R.string.common_button_ok_text);
		String negativeStr = "取 消";
		String context = getResources().getString(
				R.string.common_button_call_phone);
		final ConfirmTipDialog popupDialog = ConfirmTipDialog.newInstance(
				title, context, negativeStr, positiveStr);
		popupDialog.show(getSupportFragmentManager(), "");
		popupDialog.setPrimaryCallback(new ClickCallback() {

			@Override
			public void Onclick() {
				// An empty or null number gives a toast instead of an intent, since "tel:" alone
				// names no number.
				if (phoneNum == null || "".equals(phoneNum)) {
					Toast.makeText(CityNongjialeDetailIndex.this, "无法获得电话号码",
							Toast.LENGTH_LONG).show();
				} else {
					// The flag is set before the call intent starts, so other code reading
					// AppFlags.isCalling sees it by the time this activity is paused.
					AppFlags.isCalling = true;
					// 这里应该传递电话号码
					Intent itent = new Intent("android.intent.action.CALL",
							Uri.parse("tel:" + phoneNum));
					startActivity(itent);
				}
			}
		});

	}

	/** @override 重写系统的返回操作 **/
	@Override
	public void onBackPressed() {
		// Same result as the title-bar back button, so the caller gets the latest entity by either
		// path.
		setResult(1000, new Intent().putExtra("agrientity", agriEntity));
		finish();
	}

	@Override
	protected void onDestroy() {
		// Stopping the queue ends pending detail and picture requests before the activity goes
		// away; the null check covers an onCreate that did not get as far as creating it.
		if (mQueue != null) {
			mQueue.stop();
		}
		super.onDestroy();
	}

}
