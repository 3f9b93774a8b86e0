/*
 * Shows the review list for one entry identified by the agriid extra, with its score and review
 * count in a header. Reviews load in pages of six through request 4131. updateData appends each
 * page, moves the currDate cursor to the last entry's createtime, and shows the footer's more
 * button only after a full page. The add button opens CityNongjialeAddAssess for a result, and a
 * returned refresh flag reloads the first page, while request 66 refreshes the header; both
 * responses arrive in onPostHandle.
 */
package com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.city.agri.AgriAssessEntity;
import com.ixlavik.intelligenceportal.model.city.agri.AgriEntity;
import com.ixlavik.intelligenceportal.model.city.agri.ListAgriAssess;
import com.ixlavik.intelligenceportal.net.CacheManager;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.BitmapStore;
import com.ixlavik.intelligenceportal.utils.ClickGuard;
import com.ixlavik.intelligenceportal_extends.modules.citychannel.nongjiale.adapter.GradeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表
 */
public class CityNongjialeGradeListActivity extends BaseActivity implements OnClickListener {
    /**
     * tempList is the adapter's backing list and grows page by page, while tList holds only the
     * most recently received page.
     */
    private List<AgriAssessEntity> tList, tempList;
    private TextView gradeText, numText, bt, text_title;
    private String agriid, grade, num;
    private RelativeLayout backV, bottom_bar;
    private ListView gradeList;
    GradeAdapter gradeAdapter;
    /**
     * Collects the picture entries of every loaded review in load order, and myHandler looks them
     * up by the message's arg1 index.
     */
    ArrayList<String> photoList;
    private View moreView;
    private DisplayImageOptions options;
    ImageLoader imageLoader;
    private RequestQueue requestQueue;
    private int width;
    /**
     * Createtime cursor for paging: it starts at a fixed far-future timestamp, and updateData sets
     * it to the createtime of the last entry of each non-empty page.
     */
    private String currDate = "2199-12-31 00:00:00";
    /**
     * Page size, kept as an int for the full-page check in updateData and as the string sent as
     * the count parameter.
     */
    private static final int MAX_NUMBER = 6;
    private static final String ITEM_NUMBER = "6";
    private IpHttpManager http;

    /**
     * Order matters here: bt must be inflated before initView attaches its click listener, and
     * initView reads width before GradeAdapter is constructed with it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nongjiale_grade_list);
        http = new IpHttpManager(this, mHandler, this);
        requestQueue = Volley.newRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, CacheManager.getBitmapCacheInstance());
        agriid = getIntent().getStringExtra("agriid");
        grade = getIntent().getStringExtra("grade");
        num = getIntent().getStringExtra("num");
        moreView = this.getLayoutInflater().inflate(R.layout.more, null);
        bt = (TextView) moreView.findViewById(R.id.more_text);
        bt.setVisibility(View.GONE);
        initView();
        options = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .showImageOnLoading(R.drawable.pic_list_default)
                .showImageForEmptyUri(R.drawable.pic_list_default)
                .showImageOnFail(R.drawable.pic_list_default)
                .resetViewBeforeLoading()
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
        tempList = new ArrayList<AgriAssessEntity>();
        photoList = new ArrayList<String>();
        gradeAdapter = new GradeAdapter(this, tempList, width, imageLoader);
        // The footer is added before setAdapter, which older Android versions require. updateData
        // later removes or re-adds it depending on the page received.
        gradeList.addFooterView(moreView);
        gradeList.setAdapter(gradeAdapter);
        // Initial page request, sent while currDate still holds its starting value.
        sendQuery(true);
    }

    private void initView() {
        gradeList = (ListView) findViewById(R.id.gradelist);
        gradeText = (TextView) findViewById(R.id.nongjiale_grade);
        numText = (TextView) findViewById(R.id.nongjiale_num);
        text_title = (TextView) findViewById(R.id.n_header_text_title);
        backV = (RelativeLayout) findViewById(R.id.nback_btn);
        bottom_bar = (RelativeLayout) findViewById(R.id.bottom_bar);
        car_registration_button = (Button) findViewById(R.id.car_registration_button);
        text_title.setText("评价");
        text_title.setTextColor(getResources().getColor(R.color.city_gray));
        backV.setOnClickListener(this);
        car_registration_button.setOnClickListener(this);
        // Screen width in pixels, read here so that onCreate can pass it to GradeAdapter.
        width = getWindowManager().getDefaultDisplay().getWidth();
        gradeText.setText(grade + "分");
        numText.setText(num + "人点评");
        // The more button requests the next page from the current cursor. A click that
        // ClickGuard.isRepeatedPost reports as a repeat is skipped, and the progress dialog shown
        // here is dismissed in onPostHandle.
        bt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!ClickGuard.isRepeatedPost()) {
                    if (null != mPopupDialog && !mPopupDialog.isShowing()) {
                        mPopupDialog.show();
                    }
                    sendQuery(false);
                }
            }
        });
        // When the real-name state is "2", the bottom bar is hidden.
        if ("2".equals(IpApplication.getInstance().getRealNameState())) {
            bottom_bar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }


    /**
     * Assigned in initView; it opens the add-review screen.
     */
    private Button car_registration_button;

    @Override
    public void onClick(View v) {
        // Clicks on either button that ClickGuard reports as repeats are ignored.
        if (!ClickGuard.isRepeatedPost()) {
            switch (v.getId()) {
                case R.id.nback_btn:
                    finish();
                    break;
                case R.id.car_registration_button:
                    // Request code 1024 is what onActivityResult matches to handle the returned
                    // result.
                    Intent in = new Intent(this, CityNongjialeAddAssess.class);
                    in.putExtra("agriid", this.agriid);
                    this.startActivityForResult(in, 1024);
                    break;

                default:
                    break;
            }
        }
    }


	/**
	 * Acts only on results for request 1024 that carry data; results with null data are ignored.
	 * If the refersh extra is "1", the list is emptied and the first page is fetched again from
	 * the fixed far-future createtime rather than currDate. Every such result also refreshes the
	 * header through loadGrade.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (requestCode) {
			case 1024:
				if ("1".equals(data.getStringExtra("refersh"))) {
					// Clearing first keeps the reloaded first page from being appended after the
					// old entries.
					tempList.clear();
					photoList.clear();
					gradeAdapter.notifyDataSetChanged();
					IpHttpManager http = new IpHttpManager(this, mHandler, this);
					Map<String, String> params = new HashMap<String, String>();
					params.put("count", ITEM_NUMBER);
					params.put("createtime", "2199-12-31 00:00:00");
					params.put("agriid", agriid);
					http.httpRequest(4131, params);
				}
				loadGrade();
				break;
			default :
				break;
			}
		}

	}


    /** Converts dp to pixels. */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Requests a page of six reviews with currDate as createtime. progres true uses the
     * three-argument httpRequest overload, and false uses the two-argument one.
     */
    final void sendQuery(boolean progres) {
        if (progres) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("count", ITEM_NUMBER);
            params.put("createtime", currDate);
            params.put("agriid", agriid);
            http.httpRequest(4131, params, true);
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("count", ITEM_NUMBER);
            params.put("createtime", currDate);
            params.put("agriid", agriid);
            http.httpRequest(4131, params);
        }
    }

    private AgriEntity agriEntity;

    /**
     * Dismisses the progress dialog for every response, then routes successful ones by module id:
     * 66 fills the header from an AgriEntity, and 4131 passes the page to updateData. Failed
     * responses change nothing here beyond the super call.
     */
    @Override
    protected void onPostHandle(int modeuleId, Object data, boolean success, int requestTag) {
        super.onPostHandle(modeuleId, data, success, requestTag);
        if (null != mPopupDialog && mPopupDialog.isShowing()) {
            mPopupDialog.dismiss();
        }
        if (success) {

            switch (modeuleId) {
                case 66:
                    agriEntity = (AgriEntity) data;
                    // An empty score shows as plain "0", otherwise the score gets the 分 suffix;
                    // the review count below follows the same rule with its own suffix.
                    gradeText.setText(TextUtils.isEmpty(agriEntity.getComplenscore()) ? "0" : agriEntity
                            .getComplenscore() + "分");
                    numText.setText(TextUtils.isEmpty(agriEntity.getReviewnum()) ? "0" : agriEntity.getReviewnum()
                            + "人点评");
                    break;
                case 4131:
                    ListAgriAssess agriAssess = (ListAgriAssess) data;
                    updateData(agriAssess);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Requests the entry summary under module 66, whose score and review count onPostHandle writes
     * into the header.
     */
    public void loadGrade() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("agriid", this.agriid);
        http.httpRequest(66, params);
    }

    /**
     * Cache data types 1 and 2 replace the list instead of appending to it. Example: a page of six
     * entries leaves the more button visible and the footer re-added, while a page of four hides
     * it. Type 1 removes the footer whatever the page size.
     */
    public void updateData(ListAgriAssess assess) {
        if (assess.getCacheDataType() == 1 || assess.getCacheDataType() == 2) {
            tempList.clear();
        }
        tList = assess.getCommentsEntities();
        if (tList.size() != 0) {
            tempList.addAll(tList);
            for (int i = 0; i < tList.size(); i++) {
                AgriAssessEntity en = tList.get(i);
                photoList.addAll(en.getPics());
            }
            // The last entry's createtime becomes the cursor for the next sendQuery.
            currDate = tList.get(tList.size() - 1).getCreatetime();
            gradeAdapter.notifyDataSetChanged();
            if (assess.getCacheDataType() == 1) {
                bt.setVisibility(View.GONE);
                gradeList.removeFooterView(moreView);
            } else {
                // Removing before re-adding keeps the footer from being attached twice.
                gradeList.removeFooterView(moreView);
                if (tList.size() < MAX_NUMBER) {
                    bt.setVisibility(View.GONE);
                } else {
                    bt.setVisibility(View.VISIBLE);
                    gradeList.addFooterView(moreView);
                }
            }
        } else {
            // An empty page ends paging, so the more button is hidden and the footer removed.
            bt.setVisibility(View.GONE);
            gradeList.removeFooterView(moreView);
        }
    }

    /**
     * Message 99 stores its bitmap in BitmapStore under a key built from the photoList entry at
     * index arg1, then redraws the list. Any exception, such as an index past the end of
     * photoList, is printed and dropped.
     */
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 99:
                    try {
                        int i = msg.arg1;
                        Bitmap b = (Bitmap) msg.obj;
                        BitmapStore.putImage("CityNongjialeDetail" + photoList.get(i), b);
                        gradeAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
}
