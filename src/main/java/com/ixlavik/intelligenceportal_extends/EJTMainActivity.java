/*
 * Hosts a two-tab main screen: a ViewPager with a city-channel fragment and a my-family fragment,
 * switched either by swiping or by tapping two bottom tab layouts. Both paths go through
 * setSelectPage, which syncs the pager, the tab icons and colours, refreshes the chosen fragment,
 * logs usage and rechecks the floating view. On each resume the last text held by TtsPlayer is
 * read as a one-shot command to switch tabs or log out, then cleared. EventBus registration lasts
 * from onStart to onStop so module updates can toggle the floating view. Logout either returns to
 * the login screen locally or runs an SSO logout task, depending on the real-name state.
 */
package com.ixlavik.intelligenceportal_extends;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydavia.ssosdk.callback.SsoCallback;
import com.cydavia.ssosdk.model.EmptyRecord;
import com.cydavia.ssosdk.service2.SessionService;
import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.BaseFragment;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.MainActivity;
import com.ixlavik.intelligenceportal.activity.MainFragmentAdapter;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.activity.my.MyMainFragment;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.CrashLogger;
import com.ixlavik.intelligenceportal.utils.LogUtil;
import com.ixlavik.intelligenceportal.utils.TtsPlayer;
import com.ixlavik.intelligenceportal.utils.alarm.AlarmScheduler;
import com.ixlavik.intelligenceportal.utils.datasync.ModuleUpdateEvent;
import com.ixlavik.intelligenceportal.utils.datasync.PortalDataManager;
import com.ixlavik.intelligenceportal.view.floatview.FloatContentView;
import com.ixlavik.intelligenceportal_extends.modules.voice.PronunciationActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("SimpleDateFormat")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class EJTMainActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener {

    /**
     * Page indices double as positions in the fragments list and the pager adapter, so their
     * values must match the order in which fragments are added in onCreate.
     */
    public static final int PAGE_CITYCHANNEL = 0;
    public static final int PAGE_MYFAMILY = 1;

    /**
     * Background drawables swapped onto the tab icons both by setSelectPage and by the press
     * feedback in onTouch.
     */
    public static final int IMAGE_CITYCHANNEL_SELECT = R.drawable.cityserver_fu;
    public static final int IMAGE_CITYCHANNEL_UNSELECT = R.drawable.cityserver;

    public static final int IMAGE_MYFAMILY_SELECT = R.drawable.myfamily;
    public static final int IMAGE_MYFAMILY_UNSELECT = R.drawable.myfamily_fu;

    private ViewPager pager;
    private MainFragmentAdapter fragmentAdapter;
    private FragmentManager mFragmentManager;
    private ArrayList<BaseFragment> fragments;
    private RelativeLayout layoutCityChannel, layoutMyFamily;
    TextView textCityChannel, textMyFamily;
    ImageView imageCityChannel, imageMyFamily;
    /**
     * Last page applied by setSelectPage; starting at -1, which no page uses, makes the first call
     * from initData always pass the guard and style the tabs.
     */
    private int CURRENT_INDEX = -1;
    /**
     * Time of the last back press that showed the exit toast; it starts at zero, so the first
     * press always takes the toast branch.
     */
    private long backPressTime;
    private IpHttpManager http;

    // ====================声音识别配置参数========================
    /**
     * 发音评分准确度阀值
     */
    public static final int VOICE_ACCURATE_SCORE = 90;

    /**
     * 静音超时时间 默认设成10秒
     **/
    public static final int VOICE_SILENCE_TIME = 10000;

    /**
     * 录制超时时间 默认设成10秒
     **/
    public static final int VOICE_RECORD_TIME = 10000;

    private ImageView butVoice;// 声音识别按钮
    private FloatContentView mFloatContentView;

    public static final int HANDLER_MESSAGE_UPDATE_POSITION = 101;

    /**
     * 当前选中的页卡
     */
    byte indexSelect = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_main);

        butVoice = (ImageView) findViewById(R.id.voice_pronunce);
        mFloatContentView = (FloatContentView) findViewById(R.id.common_float_view);
        // The float view is attached before any visibility check, since initData later calls
        // setSelectPage, which calls checkFloatViewVisibility.
        mFloatContentView.addFragment(EJTMainActivity.this);
        butVoice.setOnClickListener(this);

        mFragmentManager = getSupportFragmentManager();
        pager = (ViewPager) findViewById(R.id.viewpage);
        // Swipes land here. When a tap moves the pager through setCurrentItem, this fires again,
        // but setSelectPage then returns at once because CURRENT_INDEX was already set.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                LogUtil.debug("main oncreat", "position=" + position);
                // Portal data is reloaded on every page change, including changes started from
                // code by setSelectPage.
                PortalDataManager.getInstance().reload();
                switch (position) {
                case PAGE_CITYCHANNEL:
                    indexSelect = PAGE_CITYCHANNEL;
                    setSelectPage(PAGE_CITYCHANNEL);
                    break;
                case PAGE_MYFAMILY:
                    indexSelect = PAGE_MYFAMILY;
                    setSelectPage(PAGE_MYFAMILY);
                    break;
                default:
                    break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        imageMyFamily = (ImageView) findViewById(R.id.imvMyFamily);
        imageCityChannel = (ImageView) findViewById(R.id.imvCityChannel);

        layoutMyFamily = (RelativeLayout) findViewById(R.id.layoutMyFamily);
        layoutCityChannel = (RelativeLayout) findViewById(R.id.layoutCityChannel);
        textMyFamily = (TextView) findViewById(R.id.txvMyFamily);
        textCityChannel = (TextView) findViewById(R.id.txvCityChannel);
        layoutMyFamily.setOnClickListener(this);
        layoutCityChannel.setOnClickListener(this);
        layoutMyFamily.setOnTouchListener(this);
        layoutCityChannel.setOnTouchListener(this);

        // Insertion order defines page indices: 0 is the city channel fragment and 1 the my-family
        // fragment, matching PAGE_CITYCHANNEL and PAGE_MYFAMILY.
        fragments = new ArrayList<BaseFragment>();
        fragments.add(CityOneGridFragement.newInstance("city"));
        fragments.add(MyMainFragment.newInstance());
        fragmentAdapter = new MainFragmentAdapter(mFragmentManager, fragments);
        pager.setAdapter(fragmentAdapter);

        // TtsPlayer is set up here; onPause and onResume later use its shared instance.
        TtsPlayer.init(this);

        // Selects the city channel tab, which also sets the first tab styling and float view
        // visibility.
        initData();

        // A new scheduler is built and alarms scheduled on every onCreate, so a recreated activity
        // schedules them again.
        startRing();

        http = new IpHttpManager(this, mHandler, this);
    }

    /**
     * module更新通知
     * 
     * @param moduleUpdateEvent
     */
    public void onEventMainThread(ModuleUpdateEvent moduleUpdateEvent) {
        // EventBus delivers each ModuleUpdateEvent here on the main thread while the activity is
        // registered, so the floating view follows module changes.
        checkFloatViewVisibility();
    }

    @Override
    protected void onPostHandle(int requestUrl, Object obj, boolean isCache, int statusCode,
            String statusKey) {
        // Once the base class has handled any response, whatever the request, a popup dialog that
        // is still showing is closed.
        super.onPostHandle(requestUrl, obj, isCache, statusCode, statusKey);
        if (mPopupDialog != null && mPopupDialog.isShowing()) {
            mPopupDialog.dismiss();
        }
    }

    /**
     * 选中页
     * 
     * @param position
     */
    final void setSelectPage(final int position) {
        // Selecting the page already shown does nothing; for example, tapping the city tab while
        // CURRENT_INDEX is 0 skips the refresh, the restyling and the usage log.
        if (CURRENT_INDEX != position) {
            CURRENT_INDEX = position;
            // The pager is moved only when it is elsewhere; on the swipe path it is already at
            // position, so no second page change is triggered.
            if (pager.getCurrentItem() != position) {
                pager.setCurrentItem(position);
            }
            indexSelect = (byte) position;
            // position must be 0 or 1 here, or fragments.get throws.
            fragments.get(position).refresh();
            switch (position) {
            case PAGE_CITYCHANNEL:
                imageMyFamily.setBackgroundResource(IMAGE_MYFAMILY_UNSELECT);
                imageCityChannel.setBackgroundResource(IMAGE_CITYCHANNEL_SELECT);

                textMyFamily.setTextColor(getResources().getColor(R.color.tab_text_unselect));
                textCityChannel.setTextColor(getResources().getColor(R.color.tab_text_select));
                logUse("citychannel");
                break;
            case PAGE_MYFAMILY:
                imageMyFamily.setBackgroundResource(IMAGE_MYFAMILY_SELECT);
                imageCityChannel.setBackgroundResource(IMAGE_CITYCHANNEL_UNSELECT);

                textMyFamily.setTextColor(getResources().getColor(R.color.tab_text_select));
                textCityChannel.setTextColor(getResources().getColor(R.color.tab_text_unselect));
                logUse("myfamily");
                break;
            default:
                break;
            }

            // Rechecked on every real page change, alongside the module-event and resume checks.
            checkFloatViewVisibility();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The phone number kept in IpApplication is stored in the saved state so
        // onRestoreInstanceState can put it back after the activity is recreated.
        outState.putString("telPhone", IpApplication.getInstance().getTelPhone());
        // 打印telphone
        System.out.println("--onsavedinstancestate--" + IpApplication.getInstance().getTelPhone());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Any exception during restore is printed and written to the crash log instead of
        // propagating, so a bad bundle does not stop the activity.
        try {
            super.onRestoreInstanceState(savedInstanceState);
            // With a null default, the phone is set to null when the bundle has no such key.
            IpApplication.getInstance().setTelPhone(
                    savedInstanceState.getString("telPhone", null));
            System.out.println("--onrestoresavedinstancestate--"
                    + IpApplication.getInstance().getTelPhone());
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.writeErrorLog(e, MainActivity.class, "MainActivity on Restore SavedInstanceState");
        }
    }

    private void initData() {
        setSelectPage(PAGE_CITYCHANNEL);
    }

    @Override
    protected void onStart() {
        // Pairs with the unregister in onStop, so events reach the activity only between start and
        // stop.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        System.out.println("->>>-onclick--");
        // Tab taps go through the same setSelectPage path as swipes; the voice button opens the
        // pronunciation screen.
        switch (v.getId()) {
        case R.id.layoutCityChannel:
            setSelectPage(PAGE_CITYCHANNEL);
            break;
        case R.id.layoutMyFamily:
            setSelectPage(PAGE_MYFAMILY);
            break;
        case R.id.voice_pronunce:
            startActivity(new Intent(this, PronunciationActivity.class));
            break;
        default:
            break;
        }

    }

    /**
     * 开启定时器
     */
    private void startRing() {
        AlarmScheduler alarmScheduler = new AlarmScheduler(this);
        alarmScheduler.scheduleAlarms();
    }

    /**
     * sso注销
     */
    private void ssoExit() {
        final SessionService ssoManager = new SessionService(this);
        // The logout call runs in doInBackground, off the main thread, and onPostExecute then
        // tears the app down on the main thread. The SSO callbacks are empty, so the teardown
        // starts once logout returns, whatever they report.
        new AsyncTask<Object, EmptyRecord, EmptyRecord>() {

            @Override
            protected EmptyRecord doInBackground(Object... params) {
                // Log the user out of SSO
                ssoManager.logout(IpApplication.getInstance().getSessionToken(), IpApplication
                        .getInstance().getSessionRandom(), IpApplication.getInstance()
                        .getSessionLoginName(), new SsoCallback() {

                    @Override
                    public void ssoDataCallbackToString(String result, String message) {
                    }

                    public void ssoDataCallbackToSessionInfo(EmptyRecord record) {
                    }
                });

                return null;
            }

            @Override
            protected void onPostExecute(EmptyRecord result) {
                // Before finishing, the exit log request is sent, the logged-in flag and isBack
                // are cleared and the real-name state is set to "2", then every activity is
                // removed and the application exits.
                sendExitLog();
                AppFlags.loggedIn = false;
                IpApplication.isBack = false;
                IpApplication.getInstance().setRealNameState("2");
                finish();
                IpApplication.getInstance().removeALLActivity();
                IpApplication.getInstance().exit();
            }

        }.execute();
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the toast exits; for example, presses at t=5000 and
        // t=6500 differ by 1500 and exit, while t=5000 and t=7200 differ by 2200 and only show the
        // toast again, restarting the window.
        if (System.currentTimeMillis() - backPressTime < 2000) {
            IpApplication.getInstance().exit();
            logUse("logout");
        } else {
            backPressTime = System.currentTimeMillis();
            // The toast asks the user to press back again to exit.
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPause() {
        // Any speech in progress stops when the screen leaves the foreground.
        TtsPlayer.getInstance().stop();
        super.onPause();
    }

    /**
     * 判断是否需要显示悬浮图标
     */
    private void checkFloatViewVisibility() {
        // The floating view is shown only when the module map has a "floatview" entry and the
        // application allows it; every other case hides it with GONE, which also frees its layout
        // space.
        if (IpApplication.moduleMap.containsKey("floatview")) {
            if (IpApplication.getInstance().isShowFloatView()) {
                mFloatContentView.setVisibility(View.VISIBLE);
            } else {
                mFloatContentView.setVisibility(View.GONE);
            }
        } else {
            mFloatContentView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // indexSelect names the fragment to refresh; onPageSelected, setSelectPage and onTouch's
        // delayed checks keep it in step with the shown page.
        if (fragments != null) {

            fragments.get(indexSelect).refresh();

        }
        checkFloatViewVisibility();

        // The text left in TtsPlayer acts as a one-shot command: "myfamily" and "citychannel"
        // switch tabs, "logout" signs out, and any other text is ignored. It is cleared afterwards
        // so the next resume does not repeat it.
        if (TtsPlayer.getInstance().getCurrentText() != null) {
            String currentVoiceStr = TtsPlayer.getInstance().getCurrentText();

            if (currentVoiceStr.equals("myfamily")) {
                setSelectPage(PAGE_MYFAMILY);
            } else if (currentVoiceStr.equals("citychannel")) {
                setSelectPage(PAGE_CITYCHANNEL);
            } else if (currentVoiceStr.equals("logout")) {
                // Real-name state "0" logs out locally and reopens the login screen; every other
                // value, null included, goes through the SSO logout in ssoExit.
                if ("0".equals(IpApplication.getInstance().getRealNameState())) {
                    System.out.println("Constants.ModuleCode.MODULE_LOGOUT");
                    AppFlags.loggedIn = false;
                    finish();
                    // commit writes the "loginout" flag synchronously, so it is stored before the
                    // login screen starts.
                    getSharedPreferences("spName", Context.MODE_PRIVATE).edit()
                            .putInt("loginout", 1).commit();
                    IpApplication.getInstance().stopXmppService();
                    IpApplication.getInstance().killOtherActivities(LoginActivity.getInstance());
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    ssoExit();
                }
            }
            TtsPlayer.getInstance().setCurrentText(null);
        }
        super.onResume();
    }

    /**
     * 发送注销Log
     */
    final void sendExitLog() {
        // A separate IpHttpManager sends request 2616 with an empty parameter map, using this
        // activity's handler.
        IpHttpManager uploadBillHttpManager = new IpHttpManager(this, mHandler, this);
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        uploadBillHttpManager.httpRequest(2616, hashMap);

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        System.out.println("->>>-action--" + event);
        switch (view.getId()) {
        case R.id.layoutCityChannel:
            if (indexSelect != PAGE_CITYCHANNEL) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    imageCityChannel.setBackgroundResource(IMAGE_CITYCHANNEL_SELECT);
                    textCityChannel.setTextColor(getResources().getColor(R.color.tab_text_select));
                    break;
                case MotionEvent.ACTION_UP:
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // If the tap's click has already selected this page, the highlight is
                            // kept; otherwise the icon and text go back to the unselected look.
                            if (indexSelect != PAGE_CITYCHANNEL) {
                                imageCityChannel.setBackgroundResource(IMAGE_CITYCHANNEL_UNSELECT);
                                textCityChannel.setTextColor(getResources().getColor(
                                        R.color.tab_text_unselect));
                            }
                        }
                    }, 10);
                    break;
                default:
                    break;
                }
            }
            break;
        case R.id.layoutMyFamily:
            if (indexSelect != PAGE_MYFAMILY) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    imageMyFamily.setBackgroundResource(IMAGE_MYFAMILY_SELECT);
                    textMyFamily.setTextColor(getResources().getColor(R.color.tab_text_select));
                    break;
                case MotionEvent.ACTION_UP:
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // Same check as for the city tab: the revert is skipped when the click
                            // has made my-family the selected page.
                            if (indexSelect != PAGE_MYFAMILY) {
                                imageMyFamily.setBackgroundResource(IMAGE_MYFAMILY_UNSELECT);
                                textMyFamily.setTextColor(getResources().getColor(
                                        R.color.tab_text_unselect));
                            }
                        }
                    }, 10);
                    break;
                default:
                    break;
                }
            }
            break;
        default:
            break;
        }

        // Returning false leaves the event unconsumed, so the click listener on the same layout
        // still gets the tap.
        return false;
    }

}
