/*
 * Lets the user rate a farm stay with three sub-ratings, write up to 140 characters and attach up
 * to five photos, then submit the review. Each sub-rating change updates a read-only overall bar
 * with the floored mean. Submitting posts request 4132, using a UUID made once per screen as the
 * review id. Only after that request succeeds are the photos uploaded, one at a time, each tagged
 * with the same id, through a Handler chain. Photos are picked in another screen and come back
 * through the static AlbumState.selectedPaths, which onResume copies into tempList and which the
 * back button and the finished upload chain clear.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.net.ImageUploadThread;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.ClickGuard;
import com.ixlavik.intelligenceportal.utils.NumberUtil;
import com.ixlavik.intelligenceportal.utils.PhotoPopupHolder;
import com.ixlavik.intelligenceportal.utils.album.AlbumState;
import com.ixlavik.intelligenceportal.view.city.NongjialeRatingBar;
import com.ixlavik.intelligenceportal.view.city.OnChangeListener;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale.adapter.GridPreviewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CityNongjialeAddAssess extends BaseActivity implements
		OnClickListener {
	private TextView text_title;
	private RelativeLayout btn_left;
	private ImageView btn_add_photo;
	private ImageView btn_favorite;
	EditText edit_text;
	private Intent intent;
	private String agriid;
	private RelativeLayout whole;
	private IpHttpManager http;

	private GridView scroll_gridview;
	GridPreviewAdapter scrollAdapter;
	/**
	 * Paths of the photos to attach, in grid order. The list is rebuilt from
	 * AlbumState.selectedPaths on each onResume and loses one entry per finished upload.
	 */
	List<String> tempList;
	/**
	 * Sent as the review's id and with every photo upload, so the uploads can be tied to this
	 * review.
	 */
	String reid;

	private NongjialeRatingBar rbar_one;
	private NongjialeRatingBar rbar_two;
	private NongjialeRatingBar rbar_three;

	private double zongheScore = 0;

	private PhotoPopupHolder showPicWindow;

	/**
	 * Read-only overall bar, reset to the floored mean of the three sub-ratings whenever one of
	 * them changes.
	 */
	RatingBar ratingBar;
	TextView edit_text_limit;

	// 上传图片
	int imageId;
	/**
	 * Receives the result of each upload thread. Codes 10000 and 10001 are handled the same way,
	 * so the current path is dropped and the next upload starts either way.
	 */
	Handler hadler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10000:
			case 10001:
				// Uploads form a chain: onPostHandle starts the first at index 0, and each later
				// one takes the last remaining path. With [a, b, c] the order is a, c, b, and the
				// screen closes only when the list is empty.
				tempList.remove(imageId);
				if (tempList.size() > 0) {
					imageId = tempList.size() - 1;
					ImageUploadThread thread = new ImageUploadThread(hadler,
							AppConfig.uploadUrl, tempList.get(imageId), reid,
							IpApplication.getInstance().getUserId_2(), "0", "0");
					thread.start();
				} else {
					if (null != mPopupDialog && mPopupDialog.isShowing()) {
						mPopupDialog.dismiss();
					}
					// Clear the shared selection so the next review starts with no photos.
					AlbumState.selectedPaths.clear();
					int REQUEST_CODE = 1024;
					// Result code 1024 with refersh=1 goes back to the caller; onPostHandle sets
					// the same pair when there are no photos.
					setResult(REQUEST_CODE,
							new Intent().putExtra("refersh", "1"));
					finish();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_nongjiale_add_assess);
		intent = getIntent();
		agriid = intent.getStringExtra("agriid");
		http = new IpHttpManager(this, mHandler, this);
		reid = UUID.randomUUID().toString();// 此条评论唯一的关联id
		tempList = new ArrayList<String>();

		initView();

		// These listeners must be set after initView, because initView assigns the views they are
		// set on.
		btn_left.setOnClickListener(this);
		btn_add_photo.setOnClickListener(this);
		btn_favorite.setOnClickListener(this);
	}

	private void initView() {
		whole = (RelativeLayout) findViewById(R.id.whole);

		text_title = (TextView) findViewById(R.id.page_title);
		btn_left = (RelativeLayout) findViewById(R.id.btn_left);

		ratingBar = (RatingBar) findViewById(R.id.rbar_zonghe2);
		edit_text_limit = (TextView) findViewById(R.id.edit_text_limit);
		ratingBar.setIsIndicator(true);

		rbar_one = (NongjialeRatingBar) findViewById(R.id.rbar_one);
		scroll_gridview = (GridView) findViewById(R.id.scroll_gridview);
		rbar_one.setOnChangeListener(new OnChangeListener() {
			@Override
			public void onChange() {
				// The top bar is indicator-only and shows the mean of the three sub-ratings
				// rounded down; the ratings are ints, so 5, 5, 4 give 4.0 and 4 stars.
				ratingBar.setRating((float) Math.floor(Double
						.parseDouble(getTotalScroe())));
			}
		});
		rbar_two = (NongjialeRatingBar) findViewById(R.id.rbar_two);
		rbar_two.setOnChangeListener(new OnChangeListener() {
			@Override
			public void onChange() {
				ratingBar.setRating((float) Math.floor(Double
						.parseDouble(getTotalScroe())));
			}
		});
		rbar_three = (NongjialeRatingBar) findViewById(R.id.rbar_three);
		rbar_three.setOnChangeListener(new OnChangeListener() {
			@Override
			public void onChange() {
				ratingBar.setRating((float) Math.floor(Double
						.parseDouble(getTotalScroe())));
			}
		});
		btn_add_photo = (ImageView) findViewById(R.id.btn_add_photo);
		btn_favorite = (ImageView) findViewById(R.id.img_favourite);
		edit_text = (EditText) findViewById(R.id.edit_add_address);

		text_title.setText("添加评价");
		text_title.setTextColor(this.getResources().getColor(R.color.black));
		rbar_one.setLevelText(1);
		rbar_two.setLevelText(2);
		rbar_three.setLevelText(3);
		edit_text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The counter shows 140 minus the typed length, so 20 characters give (剩余120字).
				if (TextUtils.isEmpty(edit_text.getText().toString())) {
					edit_text_limit.setText("(140字)");
				} else {
					edit_text_limit.setText("(剩余"
							+ (140 - edit_text.getText().toString().length())
							+ "字)");
				}
			}
		});

		scroll_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		scrollAdapter = new GridPreviewAdapter(this, tempList, 0);
		scroll_gridview.setAdapter(scrollAdapter);
		// Five fixed 80dp columns in a 400dp-wide grid fit exactly, matching the five-photo limit
		// enforced in onClick.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		LinearLayout.LayoutParams gridViewParams = new LinearLayout.LayoutParams(
				(int) (400 * density), LayoutParams.FILL_PARENT);
		scroll_gridview.setLayoutParams(gridViewParams);
		scroll_gridview.setColumnWidth((int) (80 * density));
		scroll_gridview.setHorizontalSpacing(2);
		scroll_gridview.setStretchMode(GridView.NO_STRETCH);
		scroll_gridview.setNumColumns(5);

		scroll_gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The path is also passed to AlbumState.selectedPaths.remove, because onResume
				// rebuilds tempList from that map.
				AlbumState.selectedPaths.remove(tempList.get(position));
				tempList.remove(position);
				scrollAdapter.notifyDataSetChanged();
			}
		});
	}

	/** 计算综合评分 */
	final String getTotalScroe() {
		// Averages the three sub-ratings and formats the result with NumberUtil at scale 1. The
		// rating listeners parse this string back with Double.parseDouble, so it must stay
		// numeric.
		NumberUtil numberUtil = NumberUtil.getInstance();
		return numberUtil.formatScale(String
				.valueOf((rbar_one.getRating() + rbar_two.getRating() + rbar_three.getRating()) / 3),
				1);

	}

	@Override
	public void onClick(View v) {
		// Taps that ClickGuard reports as repeated are ignored, for all three buttons.
		if (ClickGuard.isRepeatedTap()) {
			return;
		}
		switch (v.getId()) {
		case R.id.btn_left:
			// Clearing the static selection keeps photos picked here from reappearing the next
			// time the screen opens.
			AlbumState.selectedPaths.clear();
			finish();
			break;
		case R.id.btn_add_photo:
			// The limit is checked against the shared selection, not tempList. TestPicActivity
			// starts without a result; its picks arrive through AlbumState in onResume.
			if (AlbumState.selectedPaths.size() == 5) {
				Toast.makeText(CityNongjialeAddAssess.this, "最多上传5张图片",
						Toast.LENGTH_LONG).show();
			} else {
				Intent startHtActivityIntent = new Intent(
						CityNongjialeAddAssess.this, TestPicActivity.class);
				startActivity(startHtActivityIntent);
			}

			break;
		case R.id.img_favourite:
			// Submission is refused only when all three sub-ratings and zongheScore are 0.
			if (rbar_one.getRating() == 0 && rbar_two.getRating() == 0 && rbar_three.getRating() == 0
					&& zongheScore == 0) {
				Toast.makeText(CityNongjialeAddAssess.this, "请评分",
						Toast.LENGTH_LONG).show();
			} else {
				// The dialog stays up through the request and any photo uploads. It is dismissed
				// in onPostHandle or in the upload handler.
				if (mPopupDialog != null && !mPopupDialog.isShowing())
					mPopupDialog.show();
				Map<String, String> params = new HashMap<String, String>();
				params.put("agriid", agriid);
				params.put("id", reid);
				params.put("goodstar", "0");
				NumberUtil n = NumberUtil.getInstance();
				// goodlv is the sum divided by 1.5, which is twice the mean. For example, 5, 5 and
				// 4 give 14 / 1.5 = 9.33..., which is then formatted at scale 1.
				String totalScore = n.formatScale(
						String.valueOf((rbar_one.getRating() + rbar_two.getRating() + rbar_three
								.getRating()) / 1.5), 1);
				params.put("goodlv", totalScore);
				if (TextUtils.isEmpty(edit_text.getText().toString())) {
					params.put("content", "");
				} else {
					params.put("content", edit_text.getText().toString());
				}
				// The reply comes back through onPostHandle with what = 4132.
				http.httpRequest(4132, params);
			}

			break;
		}
	}

	@Override
	protected void onPostHandle(int what, Object obj, boolean isSuccess,
			int resultState) {
		super.onPostHandle(what, obj, isSuccess, resultState);
		// On a failed request the method returns here, leaving the screen and any dialog as they
		// are.
		if (!isSuccess) {
			return;
		}
		switch (what) {
		case 4132:
			// Without photos the screen closes as soon as the review is accepted; with photos
			// the uploads start only now and closing is left to the upload handler.
			if (tempList.size() == 0) {
				if (null != mPopupDialog && mPopupDialog.isShowing()) {
					mPopupDialog.dismiss();
				}
				int REQUEST_CODE = 1024;
				setResult(REQUEST_CODE, new Intent().putExtra("refersh", "1"));
				finish();
			} else {
				// Start the upload chain at index 0; hadler drives every later step.
				imageId = 0;
				ImageUploadThread thread = new ImageUploadThread(hadler,
						AppConfig.uploadUrl, tempList.get(imageId), reid,
						IpApplication.getInstance().getUserId_2(), "0", "0");
				thread.start();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		 try
		 {
		 // Rebuilt from scratch so that picks added or removed in TestPicActivity show up. Paths
		 // follow the iteration order of the map's values.
		 tempList.clear();
		 if (AlbumState.selectedPaths.size() > 0)
		 {
		 for (String path : AlbumState.selectedPaths.values())
		 {
		 tempList.add(path);
		 }
		 }
		 }
		 catch (Exception e)
		 {
		 }
		if (scrollAdapter != null) {
			scrollAdapter.notifyDataSetChanged();

		}
	}

	@Override
	public void onBackPressed() {
		// Like the back button in the title bar, forget the selected photos before leaving.
		AlbumState.selectedPaths.clear();
		finish();
		super.onBackPressed();
	}
}
