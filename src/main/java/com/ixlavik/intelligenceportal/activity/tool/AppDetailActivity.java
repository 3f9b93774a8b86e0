/*
 * Shows one app's details in a two-page pager, a detail page and a rating page, and lets the user
 * open, download or rate the app. onCreate binds the header and tabs, measures the cursor image,
 * places the tab cursor and starts an async load; when it succeeds, InitViewPager rebuilds both
 * pages. The loaded AppDetail in detailInfo is shared state that the detail-page builders and the
 * button handlers read, so those pages are filled only after a load has succeeded. A broadcast
 * receiver and a successful rating both reload with initData(false), which rebuilds the pages and
 * keeps the selected tab through currIndex.
 */
package com.ixlavik.intelligenceportal.activity.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydavia.ssosdk.adapter.ViewPagerAdapter;
import com.cydavia.ssosdk.model.AppData;
import com.cydavia.ssosdk.model.AppDetail;
import com.cydavia.ssosdk.service2.AppService;
import com.cydavia.ssosdk.util.StringUtils;
import com.cydavia.ssosdk.view.MyImageView;
import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.R;

import java.util.ArrayList;
import java.util.List;

public class AppDetailActivity extends BaseActivity {

    private List<View> listViews;
    /**
     * App handed in by the caller as the "appinfo" extra on the first load; its
     * getReleaseChannel() picks the detail to fetch, getPlatform() fills the title, and it is the
     * item passed to the download service.
     */
    AppData info;
    /**
     * Latest detail returned by AppService; null until the first load succeeds. Reloads use its
     * getContentType() as the id, so they rely on a first load having succeeded.
     */
    AppDetail detailInfo;
    AppService mamManager;
    /**
     * Session token, user name and user id are read from the launching intent; the token and name
     * are passed along when the installed app is opened.
     */
    String sessionToken;
    String userId;
    String userName;
    ViewPager mPager;// 页卡内容

    Button bottomBtn;
    ImageView cursor;// 动画图片
    private TextView t1, t2;// 页卡头标
    /**
     * Left edge of the cursor in the first tab, in pixels. InitImageView recomputes it from the
     * screen width, so the value restored from saved state is overwritten there.
     */
    int offset = 0;// 动画图片偏移量
    /**
     * Selected page, 0 for details and 1 for ratings; saved across recreation and reapplied each
     * time the pager is rebuilt.
     */
    int currIndex = 0;// 当前页卡编号
    /**
     * Width of drawable a0, measured in InitTextView before InitImageView uses it.
     */
    int bmpW;// 动画图片宽度
    private ViewPagerAdapter mPagerAdapter;

    RelativeLayout backLayout;

    private View view1, view2;

    // ProgressBar详情页的progressbar
    ProgressBar progressBar;

    TextView progressTv, title;// ProgressBar进度txt

    LinearLayout progressLl;

    Context context;

    Integer[] mImageIds;

    private MyImageView appIcon;
    // 应用名字
    private TextView appNameTv;
    // 应用大小
    private TextView appSizeTv;
    // 评分
    private ImageView appRat;

    // 展开按钮
    TextView appDetailBtn, appDetail;
    // 获取第二层屏幕截图
    private LinearLayout appImages;
    // 版本信息面板
    private TextView appVersionTv, appDownloadNumTv, appAuthorTv, appUpdateTime, appVersionDesc;
    // 评论面板
    private ImageView appRatCount;
    private TextView ratCountNum, ratCountPerson, rat1, rat2, rat3, rat4, rat5;
    private Button parTv;
    // 推荐安全信息
    private LinearLayout warn_ll;

    LinearLayout warn_desc_ll;

    private ImageView warn_1_iv, warn_2_iv, warn_3_iv;
    private TextView warn_1_tv, warn_2_tv, warn_3_tv, warn_desc_1_tv, warn_desc_2_tv, warn_desc_5_tv, warn_desc_6_tv;

    ImageView warn_right_jiantou;
    private ImageView warn_desc_1_iv, warn_desc_5_iv;

    /**
     * Screenshot URLs of the current detail, one thumbnail per entry; set together with detailInfo
     * just before the pages are rebuilt.
     */
    String[] imageUrl;

    private BroadcastReceiver updateAppListReceiver;

    /**
     * Order matters here: InitTextView must set bmpW and cursor before InitImageView computes
     * offset, and InitImageView starts the first load. The receiver is registered last and
     * unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_detail);

        context = this;

        mamManager = new AppService(this);
        currIndex = 0;
        offset = 0;
        if (savedInstanceState != null) {
            currIndex = savedInstanceState.getInt("position");
            offset = savedInstanceState.getInt("offset");
        }

        sessionToken = this.getIntent().getStringExtra("sessionToken");
        userName = this.getIntent().getStringExtra("userName");
        userId = this.getIntent().getStringExtra("userId");

        InitTextView();
        InitImageView();
        updateAppListBroadCast();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", currIndex);
        outState.putInt("offset", offset);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in updateAppListBroadCast; without it the receiver would
        // stay registered after the activity is gone.
        this.unregisterReceiver(updateAppListReceiver);
    }

    /*
         * 广播接收者，更新appList
         */
    private void updateAppListBroadCast() {
        // On the update-app-list broadcast the detail is reloaded without the waiting dialog, and
        // the pages are rebuilt from the fresh data.
        updateAppListReceiver = new BroadcastReceiver() {
            // 刷新
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent != null && "com.innofidei.ssosdk.updateapplist".equals(intent.getAction())) {
                    try {
                        String packageName = intent.getStringExtra("packName");
                        String appenString = "";
                        if (packageName != null) {
                            appenString = packageName.substring(packageName.lastIndexOf(":") + 1,
                                    packageName.length());
                        }

                        // If no detail has loaded yet, the reload's use of detailInfo fails inside
                        // the task, which catches it and returns null, so the pages stay as they
                        // are.
                        initData(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The filter admits only this action, and onReceive checks it again as a guard.
        IntentFilter updateAppListIntentFilter = new IntentFilter("com.innofidei.ssosdk.updateapplist");
        this.registerReceiver(updateAppListReceiver, updateAppListIntentFilter);
    }

    private void InitTextView() {
        title = (TextView) findViewById(R.id.txt_title);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);

        title.setTextColor(this.getResources().getColor(R.color.font_color_storestitlebar));

        t1 = (TextView) findViewById(R.id.tv1);
        t2 = (TextView) findViewById(R.id.tv2);
        t1.setOnClickListener(new MyOnClickListener(0));
        t2.setOnClickListener(new MyOnClickListener(1));

        mPager = (ViewPager) findViewById(R.id.vPager);

        cursor = (ImageView) findViewById(R.id.cursor);

        // Decodes the whole bitmap only to read its width; the cursor offset and the page-change
        // distances are all built from it.
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.a0).getWidth();

        backLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 异步加载应用详情
     * 
     * @param tag
     *            true 为首次加载
     */
    final void initData(final boolean tag) {

        // Each call starts a new task. tag true is used only for the first load from
        // InitImageView, which shows the dialog and reads the intent's app; false reloads by the
        // current detail's content type.
        new initDataAsync(tag).execute();

    }

    /**
     * 初始化图片动画
     */
    private void InitImageView() {

        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Centres the cursor inside the left half of the screen: on a 720-pixel-wide screen with a
        // 100-pixel cursor, offset is (360 - 100) / 2 = 130, and the image matrix shifts the
        // cursor right by that amount.
        offset = (metrics.widthPixels / 2 - bmpW) / 2;
        Matrix matix = new Matrix();
        matix.postTranslate(offset, 0);
        cursor.setImageMatrix(matix);

        // The first load starts only after offset is known, because the page listener built after
        // loading reads it.
        initData(true);

    }

    /**
     * 初始化viewpager
     */
    final void InitViewPager() {
        // 获得要加入layout页卡的view
        view1 = drawView(1);
        // Both pages are inflated anew on every load, so the view fields bound in
        // initAppDetailView always point at the latest detail page.
        view2 = drawView(2);

        // The list is kept between loads but emptied, so the new adapter gets exactly the two new
        // pages.
        if (listViews == null || listViews.isEmpty()) {
            listViews = new ArrayList<View>();
        } else {
            listViews.clear();
        }

        listViews.add(view1);
        listViews.add(view2);

        mPagerAdapter = new ViewPagerAdapter(listViews);

        mPager.setAdapter(mPagerAdapter);

        // Re-selects the tab that was showing before a reload or recreation.
        mPager.setCurrentItem(currIndex);// 设置当前
        // A fresh listener takes one and two from the current offset and bmpW.
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());

    }

    /**
     * 1 gives the detail page; any other value gives the rating page.
     */
    private View drawView(int i) {
        if (i == 1) {
            return (initAppDetailView());
        } else {
            return (initCommentsView());
        }
    }

    /**
     * 初始化评论页面
     */
    private View initCommentsView() {
        // The rating page keeps its bar, label and button in locals; it reads detailInfo only when
        // the button is pressed.
        View view = LayoutInflater.from(this).inflate(R.layout.app_detail_rat, null);
        RatingBar rBar = (RatingBar) view.findViewById(R.id.appDetailRatbar);
        final TextView ratDesc = (TextView) view.findViewById(R.id.appDetailRatbarDesc);
        Button btnRat = (Button) view.findViewById(R.id.appDetailRatBtn);

        rBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                // Maps the bar's value to a word in one-star steps: 3.5 is above 3 and at most 4,
                // so it shows 推荐, and anything above 4 falls to 力荐.
                if (rating <= 1) {
                    ratDesc.setText("很差！");
                } else if (rating > 1 && rating <= 2) {
                    ratDesc.setText("较差！");
                } else if (rating > 2 && rating <= 3) {
                    ratDesc.setText("还行！");
                } else if (rating > 3 && rating <= 4) {
                    ratDesc.setText("推荐！");
                } else {
                    ratDesc.setText("力荐！");
                }

            }
        });

        final RatingBar bar = rBar;

        btnRat.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Rating is refused when the detail's getDescription() is "1" or a rating already
                // succeeded in this activity; a null description is turned into an empty string
                // and allows rating.
                if (StringUtils.nullToEmpty(detailInfo.getDescription()).equals("1") || isSubmit) {

                    Toast.makeText(context, "您已评分过！", Toast.LENGTH_SHORT).show();
                } else {
                    // The rating is sent as its float text, so four stars becomes "4.0"; the label
                    // text goes along as the second argument.
                    String ratting = new StringBuilder(String.valueOf(bar.getRating())).toString();
                    new submitCommentRatAsync(bar).execute(ratting, ratDesc.getText().toString().trim());
                }

            }
        });

        return view;
    }

    /**
     * 初始化应用详情页面
     */
    private View initAppDetailView() {

        View view = LayoutInflater.from(this).inflate(R.layout.app_detail_detail, null);

        // 应用图标
        appIcon = (MyImageView) view.findViewById(R.id.appIcon);
        // 应用名字
        appNameTv = (TextView) view.findViewById(R.id.appNameTv);
        // 应用大小
        appSizeTv = (TextView) view.findViewById(R.id.appSizeTv);
        // 评分
        appRat = (ImageView) view.findViewById(R.id.appRat);

        // 应用详情
       
        appDetail = (TextView) view.findViewById(R.id.appDetailTv);
        appDetailBtn = (TextView) view.findViewById(R.id.appDetailBtn);

        // 推荐安全信息
        warn_ll = (LinearLayout) view.findViewById(R.id.warn_ll);
        warn_1_iv = (ImageView) view.findViewById(R.id.warn_1_iv);
        warn_2_iv = (ImageView) view.findViewById(R.id.warn_2_iv);
        warn_3_iv = (ImageView) view.findViewById(R.id.warn_3_iv);
        warn_1_tv = (TextView) view.findViewById(R.id.warn_1_tv);
        warn_2_tv = (TextView) view.findViewById(R.id.warn_2_tv);
        warn_3_tv = (TextView) view.findViewById(R.id.warn_3_tv);
        warn_right_jiantou = (ImageView) view.findViewById(R.id.warn_right_jiantou);
        warn_desc_ll = (LinearLayout) view.findViewById(R.id.warn_desc_ll);
        warn_desc_1_iv = (ImageView) view.findViewById(R.id.warn_desc_1_iv);
        warn_desc_5_iv = (ImageView) view.findViewById(R.id.warn_desc_5_iv);
        warn_desc_1_tv = (TextView) view.findViewById(R.id.warn_desc_1_tv);
        warn_desc_2_tv = (TextView) view.findViewById(R.id.warn_desc_2_tv);
        warn_desc_5_tv = (TextView) view.findViewById(R.id.warn_desc_5_tv);
        warn_desc_6_tv = (TextView) view.findViewById(R.id.warn_desc_6_tv);

        // 获取第二层屏幕截图
        appImages = (LinearLayout) view.findViewById(R.id.appImages);

        // 版本信息面板
        appVersionTv = (TextView) view.findViewById(R.id.appVersionTv);
        appDownloadNumTv = (TextView) view.findViewById(R.id.appDownloadNumTv);
        appAuthorTv = (TextView) view.findViewById(R.id.appAuthorTv);
        appUpdateTime = (TextView) view.findViewById(R.id.appUpdateTime);
        appVersionDesc = (TextView) view.findViewById(R.id.appVersionDesc);

        bottomBtn = (Button) view.findViewById(R.id.appDetailBottomBtn);
        parTv = (Button) view.findViewById(R.id.appProgressTv);

        progressLl = (LinearLayout) view.findViewById(R.id.progressLl);
        progressBar = (ProgressBar) view.findViewById(R.id.appDetailProgressBar);
        progressTv = (TextView) view.findViewById(R.id.progressTv);

        // Progress starts at zero each time the page is rebuilt; the download service moves it
        // later.
        progressBar.setProgress(0);
        progressTv.setText("0%");

        // 评论面板
        appRatCount = (ImageView) view.findViewById(R.id.appRatCount);
        ratCountNum = (TextView) view.findViewById(R.id.ratCountNum);
        ratCountPerson = (TextView) view.findViewById(R.id.ratCountPerson);
        rat1 = (TextView) view.findViewById(R.id.rat1);
        rat2 = (TextView) view.findViewById(R.id.rat2);
        rat3 = (TextView) view.findViewById(R.id.rat3);
        rat4 = (TextView) view.findViewById(R.id.rat4);
        rat5 = (TextView) view.findViewById(R.id.rat5);

        // generateView fills the freshly bound views, so it must come after every lookup above.
        generateView();

        return view;
    }

    /*
     * 获取引用详情第一层--屏幕截图
     */
    private void generateImages(final String[] imageUrls, final int position) {
        // Builds one thumbnail for imageUrls[position] and appends it to appImages.
        View view = LayoutInflater.from(AppDetailActivity.this).inflate(R.layout.app_home_appinfo_images, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.appHomeAppInfoImage);
        // Every thumbnail except the last gets 15 pixels of right padding as a gap; with three
        // URLs, positions 0 and 1 are padded.
        if (imageUrls.length - 1 != position) {
            imageView.setPadding(0, 0, 15, 0);
        }

        // When the cache does not load the URL, a placeholder is shown centred instead.
        if (!ToolFragment.IMAGE_SD_CACHE.loadImage(imageUrls[position], imageView)) {
            imageView.setImageResource(R.drawable.refresh_img_default_bg);
            imageView.setScaleType(ScaleType.FIT_CENTER);
        }

        // Empty URLs get no click handler; others open AppImagesActivity with the whole array and
        // this index as pageNum.
        if (!imageUrls[position].equals("")) {
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), AppImagesActivity.class);

                    intent.putExtra("pageNum", position);
                    intent.putExtra("imageUrls", imageUrls);
                    startActivity(intent);

                }
            });
        }
        appImages.addView(view);
    }

    /**
     * 初始化应用详细页面
     */
    private void generateView() {

        // 设置应用图标
        String manifestUrl = StringUtils.nullToEmpty(detailInfo.getManifestUrl());
        // Fills the detail page from detailInfo. The icon comes from getManifestUrl() through the
        // image cache and falls back to ic_launcher when loadImage returns false.
        if (!ToolFragment.IMAGE_SD_CACHE.loadImage(manifestUrl, appIcon)) {
            appIcon.setImageResource(R.drawable.ic_launcher);
            appIcon.setScaleType(ScaleType.FIT_CENTER);
        }

        // 设置应用名字
        appNameTv.setText(StringUtils.nullToEmpty(detailInfo.getDeveloper()));

        // 应用大小
        String appSize = StringUtils.formatSize(detailInfo.getFileSize()).toString();
        appSizeTv.setText(appSize);

        final String ratStr = "应用详情：\n"+StringUtils.nullToEmpty(detailInfo.getIconUrl());
        // The description starts collapsed to one ellipsized line; the button below switches
        // between one line and the full text using flag.
        appDetail.setSingleLine(true);
        appDetail.setEllipsize(TextUtils.TruncateAt.END);
        appDetail.setText(ratStr);

        /* 应用详情展开/收起事件 */
        appDetailBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // flag true means collapsed: a click expands, relabels the button 收起 and sets flag
                // false, and the next click reverses all three.
                if (flag == true) {
                    appDetailBtn.setText("收起");
                    flag = false;
                    appDetail.setSingleLine(false);
                    appDetail.setText(ratStr);

                } else {
                    appDetailBtn.setText("展开");
                    flag = true;
                    appDetail.setSingleLine(true);
                    appDetail.setText(ratStr);
                }
            }
        });

        // 配置安全信息
        isWarn();

        // 获取应用截图
        appImages.removeAllViews();
        // Old thumbnails are removed first so a reload does not append duplicates; then one
        // thumbnail is added per URL, in order.
        for (int i = 0; i < imageUrl.length; i++) {
            generateImages(imageUrl, i);
        }

        // 开发者
        appVersionTv.setText(StringUtils.nullToEmpty(detailInfo.getAuthor()));

        // 版本
        appAuthorTv.setText(StringUtils.nullToEmpty(detailInfo.getVersion()));

        // 更新时间
        String appUpadte = StringUtils.nullToEmpty(detailInfo.getLastUpdated());
        // Keeps the text before the last space, so "abc 12:00" becomes "abc"; text without a space
        // is shown whole.
        if (appUpadte.lastIndexOf(" ") >= 0) {

            appUpadte = appUpadte.substring(0, appUpadte.lastIndexOf(" "));
        }
        appUpdateTime.setText(appUpadte);

        // 版本说明
        appVersionDesc.setText(StringUtils.nullToEmpty(detailInfo.getLocale()));

        // The rating panel and bottom button are filled last, from views bound in
        // initAppDetailView.
        setBottomBtn();

    }

    /**
     * Shared by the expand/collapse handler; true while the description is collapsed.
     */
    boolean flag = true;

    /**
     * True while the security detail panel is open.
     */
    boolean isShow = false;

    /**
     * Sets a click toggle on warn_ll, then colours three badges green or red. Each badge is green
     * only when its value's text equals "1"; empty text or any other value shows the red wording.
     */
    private void isWarn() {
        warn_ll.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The first click shows warn_desc_ll and points the arrow up; the next hides it
                // and restores the blue arrow.
                if (isShow == false) {
                    isShow = true;
                    warn_desc_ll.setVisibility(View.VISIBLE);
                    warn_right_jiantou.setImageResource(R.drawable.tool_jiantou_up);

                } else {
                    isShow = false;
                    warn_desc_ll.setVisibility(View.GONE);
                    warn_right_jiantou.setImageResource(R.drawable.tool_arrow_blue);
                }

            }
        });

        // The official badge reads getSize().
        String size = StringUtils.toStringOrEmpty(detailInfo.getSize());
        // 开发者标签是否显示 1是官方标签
        if (size.equals("1")) {
            warn_1_iv.setImageResource(R.drawable.appdetail_rmb_green);
            warn_1_tv.setText("官方");
            warn_1_tv.setTextColor(AppDetailActivity.this.getResources().getColor(R.color.app_start_detial_warn_green));

        } else {
            warn_1_iv.setImageResource(R.drawable.appdetail_official_no);
            warn_1_tv.setText("非官方");
            warn_1_tv.setTextColor(AppDetailActivity.this.getResources().getColor(R.color.app_start_detial_warn_red));

        }

        // app是否有广告 1 没有广告
        String downloadCount = StringUtils.toStringOrEmpty(detailInfo.getReviewCount());
        // The advertising badge reads getReviewCount() and also sets the matching row of the
        // detail panel.
        if (downloadCount.equals("1")) {
            warn_2_iv.setImageResource(R.drawable.appdetail_rmb_green);
            warn_2_tv.setText("无广告");
            warn_2_tv.setTextColor(AppDetailActivity.this.getResources().getColor(R.color.app_start_detial_warn_green));

            warn_desc_5_iv.setImageResource(R.drawable.appdetail_rmb_green);
            warn_desc_5_tv.setText("无广告");
            warn_desc_6_tv.setText("未检测到广告模块");
            warn_desc_5_tv.setTextColor(AppDetailActivity.this.getResources().getColor(
                    R.color.app_start_detial_warn_green));
            warn_desc_6_tv.setTextColor(AppDetailActivity.this.getResources()
                    .getColor(R.color.app_start_detial_warn_green));

        } else {
            warn_2_iv.setImageResource(R.drawable.appdetail_rmb_red);
            warn_2_tv.setText("有广告");
            warn_2_tv.setTextColor(AppDetailActivity.this.getResources().getColor(R.color.app_start_detial_warn_red));

            warn_desc_5_iv.setImageResource(R.drawable.appdetail_rmb_red);
            warn_desc_5_tv.setText("有广告");
            warn_desc_5_tv.setTextColor(AppDetailActivity.this.getResources().getColor(R.color.app_start_detial_warn_red));
            warn_desc_6_tv.setText("检测到广告模块");
            warn_desc_6_tv.setTextColor(AppDetailActivity.this.getResources().getColor(R.color.app_start_detial_warn_red));

        }

        // 是否存在病毒
        String reviewCount = StringUtils.toStringOrEmpty(detailInfo.getDownloadCount());
        // The virus badge reads getDownloadCount() and sets two rows of the detail panel.
        if (reviewCount.equals("1")) {
            warn_3_iv.setImageResource(R.drawable.appdetail_rmb_green);
            warn_3_tv.setText("无病毒");
            warn_3_tv.setTextColor(AppDetailActivity.this.getResources().getColor(R.color.app_start_detial_warn_green));

            warn_desc_1_iv.setImageResource(R.drawable.appdetail_rmb_green);
            warn_desc_1_tv.setText("无病毒");

            warn_desc_2_tv.setText("通过");
            warn_desc_1_tv.setTextColor(AppDetailActivity.this.getResources().getColor(
                    R.color.app_start_detial_warn_green));
            warn_desc_2_tv.setTextColor(AppDetailActivity.this.getResources().getColor(
                    R.color.app_start_detial_warn_green));

        } else {
            warn_3_iv.setImageResource(R.drawable.appdetail_rmb_red);
            warn_3_tv.setText("有病毒");
            warn_3_tv.setTextColor(AppDetailActivity.this.getResources().getColor(R.color.app_start_detial_warn_red));

            warn_desc_1_iv.setImageResource(R.drawable.appdetail_rmb_red);
            warn_desc_1_tv.setText("有病毒");
            warn_desc_2_tv.setText("有病毒");

            warn_desc_1_tv.setTextColor(AppDetailActivity.this.getResources().getColor(R.color.app_start_detial_warn_red));
            warn_desc_2_tv.setTextColor(AppDetailActivity.this.getResources().getColor(R.color.app_start_detial_warn_red));
        }

    }

    /**
     * 设置底部按钮
     */
    final void setBottomBtn() {

        // Fills the rating images, counts, star breakdown and bottom button from detailInfo; runs
        // after each page build and again after a successful rating.
        String rat;
        try {
            // A missing all_star entry becomes an empty string, which the next line treats as 0.
            rat = StringUtils.nullToEmpty(detailInfo.getMetadata().get("all_star"));

            // If all_star is not a number, parseFloat throws and the catch below skips everything
            // after it, leaving the counts and the bottom button unset.
            float ratLevel = Float.parseFloat(rat.equals("") ? "0" : rat);

            // 评分最大为5

            if (ratLevel > 5.0F) {
                // Values above 5 are clamped, so "7" draws the same image as "5".
                ratLevel = 5.0F;
            }
            // 评分
            if (ratLevel <= 1.0F) {
                // Bands of one star: 3.7 is above 3 and at most 4, so it gets the good images; 0
                // and any negative value fall in the first band.
                appRat.setImageResource(R.drawable.rating_bar_256_very_poor);
                appRatCount.setImageResource(R.drawable.rating_bar_256_very_poor);

            } else if (ratLevel > 1.0F && ratLevel <= 2.0F) {
                appRat.setImageResource(R.drawable.rating_bar_256_poor);
                appRatCount.setImageResource(R.drawable.rating_bar_256_poor);

            } else if (ratLevel > 2.0F && ratLevel <= 3.0F) {
                appRat.setImageResource(R.drawable.rating_bar_256_medium);
                appRatCount.setImageResource(R.drawable.rating_bar_256_medium);

            } else if (ratLevel > 3.0F && ratLevel <= 4.0F) {
                appRat.setImageResource(R.drawable.rating_bar_256_good);
                appRatCount.setImageResource(R.drawable.rating_bar_256_good);

            } else if (ratLevel > 4.0F && ratLevel <= 5.0F) {
                appRat.setImageResource(R.drawable.rating_bar_256_very_good);
                appRatCount.setImageResource(R.drawable.rating_bar_256_very_good);

            }

            // 下载次数
            String appDownloadCount = new StringBuilder().append(
                    StringUtils.nullToEmpty(detailInfo.getReleaseNotes())).append("次下载").toString();
            // The download text is getReleaseNotes() followed by 次下载.
            appDownloadNumTv.setText(appDownloadCount);

            // 总体评分
            ratCountNum.setText(new StringBuilder(String.valueOf(ratLevel)).toString());

            // 评分人数
            String all_comments = new StringBuilder().append("(")
                    .append(StringUtils.nullToEmpty(detailInfo.getMetadata().get("all_comments")))
                    .append("人评分)").toString();
            // The number of raters is wrapped as "(N人评分)".
            ratCountPerson.setText(all_comments);

            // 5-1分占比例图
            rat1.setText(StringUtils.nullToEmpty(detailInfo.getMetadata().get("star_5")));
            // rat1 to rat5 show star_5 down to star_1, in that order.
            rat2.setText(StringUtils.nullToEmpty(detailInfo.getMetadata().get("star_4")));
            rat3.setText(StringUtils.nullToEmpty(detailInfo.getMetadata().get("star_3")));
            rat4.setText(StringUtils.nullToEmpty(detailInfo.getMetadata().get("star_2")));
            rat5.setText(StringUtils.nullToEmpty(detailInfo.getMetadata().get("star_1")));

            // 安装过应用
            if (detailInfo.getInstalled().equals("true")) {

                // The app counts as installed only when getInstalled() equals "true"; the progress
                // panel and parTv are hidden and the button shows 打开.
                progressLl.setVisibility(View.GONE);
                parTv.setVisibility(View.GONE);
                bottomBtn.setVisibility(View.VISIBLE);

                bottomBtn.setText("打开");

                bottomBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // Opens the installed app through AppService with the detail's content
                            // type and the session token and user name from the intent; failures
                            // are only printed.
                            mamManager.launchSessionIntent(AppDetailActivity.this, detailInfo.getContentType(),
                                    sessionToken, userName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            } else {
                // Otherwise the button shows 下载, and the progress panel stays hidden until it is
                // clicked.
                progressLl.setVisibility(View.GONE);
                parTv.setVisibility(View.GONE);
                bottomBtn.setVisibility(View.VISIBLE);
                bottomBtn.setText("下载");
                bottomBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The panel shows; its text view (whose parent is the panel) and bar take
                        // the download service's progress.
                        progressLl.setVisibility(View.VISIBLE);
                        startDownload(progressTv, progressBar, info);

                    }
                });

            }

        } catch (NumberFormatException e) {
            // Any failure above, including getMetadata() or getInstalled() returning null, stops
            // the method where it happens and leaves the page partly filled.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 
     * 开始下载当前应用
     * 
     * @param view
     *            进度面板
     * @param bar
     *            进度条
     * @param currentAppInfo
     *            当前应用
     */
    final void startDownload(final View view, ProgressBar bar, AppData currentAppInfo) {

        // Does nothing when no app was handed in; otherwise the shared download service in
        // ToolFragment drives the given text view and bar.
        if (currentAppInfo != null) {

            ToolFragment.downloadService.downloadWithProgress(AppDetailActivity.this, view, bar, currentAppInfo);

        }

    }

    /**
     * 当前页卡编号
     * 
     */
    public class MyOnClickListener implements View.OnClickListener {

        /**
         * Page index this tab selects.
         */
        private int index = 0;

        // 构造函数
        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {

            // Changing the page through setCurrentItem also reaches MyOnPageChangeListener, which
            // moves the cursor.
            mPager.setCurrentItem(index);
        }
    };

    /**
     * 新的页卡通知，改变正在阅读的页卡
     * 
     */
    public class MyOnPageChangeListener implements OnPageChangeListener {

        /**
         * Distance between cursor positions on neighbouring tabs: with offset 130 and bmpW 100,
         * one is 130 * 2 + 100 = 360, half of a 720-pixel screen, and two is 720.
         */
        int one = offset * 2 + bmpW;
        int two = one * 2;// 页卡2 -> 页卡3 偏移量

        public void onPageSelected(int arg0) {

            Animation animation = null;

            // Builds a slide only for the listed moves: to page 0 from 1 it runs from one back to
            // 0, and to page 1 from 0 or 2 it ends at one; any other case leaves animation null.
            switch (arg0) {
            case 0:
                if (currIndex == 1) {
                    animation = new TranslateAnimation(one, 0, 0, 0);
                }
                break;
            case 1:
                if (currIndex == 0) {
                    animation = new TranslateAnimation(offset, one, 0, 0);
                } else if (currIndex == 2) {
                    animation = new TranslateAnimation(two, one, 0, 0);
                }
                break;
            }

            // currIndex is updated before the null check, so it follows the page even when no
            // slide runs.
            currIndex = arg0;
            if (animation == null) {
                return;
            }
            // Runs for 300 ms and, with fill-after, the cursor stays where the slide ends.
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);

            cursor.startAnimation(animation);

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    /**
     * Set after a successful rating; it blocks another rating only for this activity instance, as
     * it is not saved in the instance state.
     */
    boolean isSubmit = false;

    /**
     * 加载应用详情，完成后初始化页卡
     */
    private class initDataAsync extends AsyncTask<Void, Void, AppDetail> {

        /**
         * True only for the first load.
         */
        private final boolean tag;

        public initDataAsync(boolean tag) {
            this.tag = tag;
        }

        /**
         * The comment below applies; reloads run silently.
         */
        @Override
        protected void onPreExecute() {
            // The first load shows the waiting dialog until the pages are built.
            if (tag)
                mPopupDialog.show();
        }

        @Override
        protected AppDetail doInBackground(Void... params) {
            try {
                // The first load takes the app that the list hands in ("appinfo") and loads it by
                // its package name. Later reloads reuse the package name of the current detail.
                if (tag) {
                    info = (AppData) getIntent().getSerializableExtra("appinfo");
                }
                // Any exception, such as a missing extra or a null detailInfo on a reload, is
                // caught below and the task yields null.
                String contentId = tag ? info.getReleaseChannel() : detailInfo.getContentType();
                return mamManager.getAppDetail(contentId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(AppDetail result) {
            // On the first load the dialog closes and the title is set even when the load failed.
            if (tag) {
                mPopupDialog.dismiss();
                title.setText(info.getPlatform());
            }
            // A null result leaves detailInfo and the pages as they were; after a failed first
            // load the pager stays empty.
            if (result != null) {
                detailInfo = result;
                imageUrl = result.getScreenshots();
                InitViewPager();
            }
        }
    }

    /**
     * 提交用户评论的异步任务
     * 
     */
    private class submitCommentRatAsync extends AsyncTask<String, Void, Void> {

        /**
         * True when submitUserRating reports success; read in onPostExecute.
         */
        private boolean result = false;
        /**
         * Detail fetched again after submission; it is only checked for null, since the reload
         * fetches once more.
         */
        private AppDetail getNewDataInfo = null;
        /**
         * Bar whose rating is range-checked in doInBackground.
         */
        private RatingBar bar1 = null;

        public submitCommentRatAsync(RatingBar bar) {
            bar1 = bar;

        }

        /**
         * The dialog stays up for the whole submission.
         */
        @Override
        protected void onPreExecute() {
            mPopupDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // Expects exactly two arguments, the rating text and the label; only the first is
                // passed to submitUserRating.
                if (params.length == 2) {
                    // Ratings outside 0 to 5 skip submission, leaving result false.
                    if (bar1.getRating() >= 0 && bar1.getRating() <= 5) {
                        try {
                            result = mamManager.submitUserRating(params[0]);
                            // Runs only when submitUserRating did not throw.
                            getNewDataInfo = mamManager.getAppDetail(detailInfo.getContentType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            // The dialog closes in every case; a failed submission shows no message.
            mPopupDialog.dismiss();

            // On success: mark as submitted, reload when the refreshed detail came back, refill
            // the rating panel and button from the current detail, and thank the user.
            if (this.result) {
                isSubmit = true;
                if (getNewDataInfo != null) {

                    initData(false);
                }

                setBottomBtn();
                Toast.makeText(AppDetailActivity.this, "你已提交评分，谢谢你的支持！", Toast.LENGTH_SHORT).show();
            }

        }

    }

}
