/*
 * Runs a voice assistant screen: speech captured by StreamingAudio, or text typed into the search
 * box, is sent to the server as request 31. onPostHandle dispatches the reply by answer type into
 * in-page cards, other activities, web searches, calendar entries or app launches. Recognizer
 * callbacks are relayed through mainHandler. myHandler is the single route for conversation views
 * and hands most codes to AnswerViewHandler. Reply handlers share state in fields such as
 * searchKey, the answer and question lists, and the questions map keyed by requestNum. onCreate
 * must run initSystem, initView and initDate before startRecord, and location fixes from
 * initLocation feed the place and traffic answers.
 */
package com.ixlavik.intelligenceportal_extends.modules.voice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.adapter.home.StringListAdapter;
import com.ixlavik.intelligenceportal.adapter.home.ServiceExpandableAdapter;
import com.ixlavik.intelligenceportal.adapter.home.TrafficListAdapter;
import com.ixlavik.intelligenceportal.activity.city.flight.FlightMainActivity;
import com.ixlavik.intelligenceportal.activity.my.calendar.CalendarEditActivity;
import com.ixlavik.intelligenceportal.activity.pronunciation.WebActivity;
import com.ixlavik.intelligenceportal.activity.yuyin.YuYinInputActivity;
import com.ixlavik.intelligenceportal.components.CorrectErrorDialog;
import com.ixlavik.intelligenceportal.components.VoiceInnerListView;
import com.ixlavik.intelligenceportal.components.VoiceTrafficListView;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.db.SQLiteRing;
import com.ixlavik.intelligenceportal.model.my.calendar.MyCalendarEntity;
import com.ixlavik.intelligenceportal.model.my.calendar.RingTime;
import com.ixlavik.intelligenceportal.model.pronunciation.SpeechContentEntity;
import com.ixlavik.intelligenceportal.model.pronunciation.SpeechContentList;
import com.ixlavik.intelligenceportal.model.pronunciation.VoiceAnswerPlaceParse;
import com.ixlavik.intelligenceportal.model.pronunciation.VoiceAnswerScheduleParse;
import com.ixlavik.intelligenceportal.net.IpHttpManager;
import com.ixlavik.intelligenceportal.utils.SpeechPanelState;
import com.ixlavik.intelligenceportal.utils.calendar.MonthCalendar;
import com.ixlavik.intelligenceportal.utils.TtsPlayer;
import com.ixlavik.intelligenceportal.utils.WeatherIconMapper;
import com.ixlavik.intelligenceportal.utils.notify.ModuleNames;
import com.ixlavik.intelligenceportal.utils.FamilyUtil;
import com.ixlavik.intelligenceportal.utils.ModuleRouter;
import com.ixlavik.intelligenceportal.utils.LogUtil;
import com.ixlavik.intelligenceportal.utils.ToastUtil;
import com.ixlavik.intelligenceportal.utils.NetworkUtil;
import com.ixlavik.intelligenceportal.utils.alarm.AlarmScheduler;
import com.eltanix.common.AppConfig;
import com.eltanix.common.RecognitionListener;
import com.eltanix.common.RecognitionResult;
import com.eltanix.common.ResultList;
import com.eltanix.platform.PlatformInitializer;
import com.eltanix.platform.StreamingAudio;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click handler and recognition listener, so button clicks and
 * StreamingAudio callbacks both arrive in methods of this class.
 */
public class PronunciationActivity extends BaseActivity
		implements OnClickListener, RecognitionListener {

	private static final String TAG = "PronunciationFragment";
	/**
	 * 主线程中,用来修改文本框的消息
	 */
	private static final int ADD_TEXTCONTENT = 1;
	/**
	 * The value 2 is also the literal that mainHandler treats as recognition failure, so a 2 means
	 * different things depending on which handler receives it.
	 */
	private static final int ADD_ANSWERCONTENT = 2;
	/**
	 * ADD_PROMPT_LAYOUT and MSG_UPDATEENERGY share the value 3. On myHandler a 3 is forwarded to
	 * answerHandler as a prompt, while on mainHandler a 3 is read as an energy level for
	 * showVoiceEnergy.
	 */
	private static final int ADD_PROMPT_LAYOUT = 3;
	private static final int MSG_UPDATEENERGY = 3;
	private static final int VOICE_TRAFFIC = 4;
	private static final int HANLER_MSG = 5;
	/**
	 * 添加日程
	 */
	private static final int ADD_SCHEDULE = 7;
	/**
	 * 跳入web连接显示layout
	 */
	private final int ADD_GOWEB_LAYOUT = 6;
	private static final int ADD_ERROR_LAYOUT = 8;
	private static final int ADD_NONETWORK_LAYOUT = 9;
	private static final int VOICE_TAB = 10;
	private static final int VOICE_TRAFFIC_NEW = 11;

	private static final int ADD_HELP_LAYOUT = 12;

	public static final int VOICE_ACCURATE_SCORE = 90;
	private static final int VOICE_AID = 7;

	private ImageButton mBtnBack;
	private EditText mEdtSearch;

	private TextView mTvTitle;
	private ImageButton mBtnSearch;
	ImageView imgVoiceFree, imgVoiceTalk;
	ProgressBar progressLoading;
	LinearLayout mLayoutAsk,scheduleLayout;
	private ImageView mBtnClose,mBtnhelp;
	ScrollView mScrollView;
	VoiceInnerListView helpLayout;

	/**
	 * Recognition context id passed to StreamingAudio. initSystem sets it from the platform
	 * config, or to 47 when the lookup returns null.
	 */
	private int mKeyWordId;
	private String mKeyWordIdStr;
	/**
	 * Last recognizer state. It is set by onSetState, set to AppConfig.errorOk on a successful
	 * result, set to AppConfig.errorCancelled by startRecord, and handed back to finishRecording
	 * when recording stops.
	 */
	int mState;
	private String mAlertStr;

	/**
	 * Listener handed to StreamingAudio. startRecord points it at this activity, so recognizer
	 * callbacks land in the onSet and onShow methods below.
	 */
	private RecognitionListener mQianyuInterface;
	StreamingAudio mStreamingAudio;

	private ServiceExpandableAdapter mVocieExpandAdapter;
	/**
	 * Task id of the last schedule the server confirmed in reply 12; it is copied into the locally
	 * stored RingTime.
	 */
	String scheduleTaskId;
	/**
	 * Base URL for traffic answers. onCreate reads it, trimmed, from configMap key "sslk", or
	 * leaves it empty. Longitude and latitude are appended to it when a traffic answer arrives.
	 */
	String path;
	/**
	 * Reused card that lists candidate questions when an answer has several matches. It is
	 * inflated once, then emptied and detached before each rebuild, so at most one copy sits in
	 * mLayoutAsk.
	 */
	LinearLayout questionListContentLayout;
	LinearLayout questionListLayout;

	LinearLayout traffic_layout,helpContentLayout;
	TrafficListAdapter vadapter;

	/**
	 * Reused weather card, detached and refilled by each setWeatherData call instead of stacking
	 * new cards.
	 */
	private LinearLayout weatherContentLayout;
	/**
	 * True from the moment setVoiceList sends request 31 until its reply or failure arrives in
	 * onPostHandle.
	 */
	boolean isWaiting = false;

	private ImageView img_voiceinput;

	IpHttpManager http,httpImage;
	/**
	 * Smoothed energy level that moves in steps of 0.1 toward the raw level from
	 * onSetCurrentEnergy. Its integer part selects the drawable.
	 */
	private double currentEnergey;
	LinearLayout answerLayout, layoutNoNetwork, webview,
			webLayout;
	/**
	 * When true, the next onStop skips stopping speech and recording and only clears this flag.
	 */
	boolean isShowAnswer = false;
	/**
	 * Question text of the last type-5 (schedule) answer. Reply 12 posts it with ADD_SCHEDULE once
	 * the server has stored the task.
	 */
	private String scheduleMessge;
	private final SimpleDateFormat formatter = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private final SimpleDateFormat format1 = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	BaseActivity mActivity;

	/**
	 * Top recognition candidate from the last successful result.
	 */
	private String mVoiceResult;
	/**
	 * Left inset in pixels from R.dimen.left, used to place the score toasts.
	 */
	private int padding;
	/**
	 * Candidate texts of the query most recently sent; onPause sets it to null.
	 */
	ArrayList<String> strsVoice;
	/**
	 * Gate for parseQuestion, which builds a category panel only while this is true. The panel's
	 * header click sets it back to false before requesting categories.
	 */
	private boolean parseCategory = false;
	/**
	 * Moves recognizer results onto the main thread. Candidates go to setVoiceList, code 2 resets
	 * the panel, and code 3 carries an energy level. The Handler binds to the looper of the thread
	 * that constructs the activity.
	 */
	private final Handler mainHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ADD_TEXTCONTENT:
				setVoiceList((ArrayList<String>) msg.obj);
				break;
			case 2:
				// 识别失败
				closeVoiceLayout();
				break;
			case MSG_UPDATEENERGY:
				showVoiceEnergy((Integer) msg.obj);
				break;
			default:
				break;
			}
		}
	};
	
	/** Builds the conversation views for the message codes that myHandler hands on. */
	private final Handler answerHandler = new AnswerViewHandler(this);

	/**
	 * Single entry point for conversation views. This handler builds the help list and starts web
	 * searches itself. Every other code, listed or not, is passed on the same call to
	 * answerHandler, so adding a case here takes that code away from answerHandler.
	 */
	@SuppressLint("CutPasteId")
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {
			case ADD_TEXTCONTENT:
			case ADD_ANSWERCONTENT:
			case ADD_PROMPT_LAYOUT:
			case ADD_NONETWORK_LAYOUT:
			case ADD_ERROR_LAYOUT:
			case ADD_SCHEDULE:
				answerHandler.handleMessage(msg);
				break;
			case ADD_HELP_LAYOUT:
				// The help list is inflated once. Later requests detach it and add it again, so it
				// moves to the bottom of the conversation.
				if (helpLayout == null) {
					helpLayout = (VoiceInnerListView) LayoutInflater.from(mActivity)
							.inflate(R.layout.voice_help_layout, null);
					helpLayout.applyDefaultHeight();
					helpLayout.setParentScrollView(mScrollView);
					helpLayout.setGroupIndicator(null);
				} else {
					mLayoutAsk.removeView(helpLayout);
				}
				// A new adapter is attached on each show.
				mVocieExpandAdapter = new ServiceExpandableAdapter(
						mActivity);
				helpLayout
						.setAdapter(mVocieExpandAdapter);
				mLayoutAsk.addView(helpLayout);
				mLayoutAsk.requestFocus();
				// The scroll is posted so it runs after the new child has been laid out. It moves
				// a fixed 1000 px toward the bottom.
				mScrollView.post(new Runnable() {
					@Override
					public void run() {
						mScrollView.scrollBy(0, 1000);
					}
				});
				break;
			case ADD_GOWEB_LAYOUT:
				// A missing or empty text is ignored. The failure paths in onPostHandle post this
				// code with "" or no object, so they open nothing.
				if (msg.obj != null && !msg.obj.equals("")) {
					intentBaiduSearch(msg.obj.toString());
				}
				break;
			default:
				answerHandler.handleMessage(msg);
				break;
			}
		}
	};

	LocationClient mLocClient;
	BDLocation mLocation;

	/**
	 * Starts continuous location updates in bd09ll coordinates, with GPS on, the cache disabled
	 * and a scan span of 20000 ms, about one fix every 20 seconds. The listener keeps the newest
	 * non-null fix in mLocation, which the place and traffic answers read. onDestroy stops the
	 * client.
	 */
	private void initLocation() {
		mLocClient = new LocationClient(PronunciationActivity.this);
		mLocClient.registerLocationListener(new BDLocationListener() {

			@Override
			public void onReceiveLocation(BDLocation location) {
				// A null callback leaves the previous fix in place, so mLocation stays null until
				// the first real fix arrives.
				if (location == null) {
					return;
				} else {
					mLocation = location;
				}
			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setPoiExtraInfo(true);
		option.setAddrType("all");
		option.setScanSpan(20000);
		option.setPriority(1);
		option.disableCache(true);
		mLocClient.setLocOption(option);
		mLocClient.start();

	}
	
	/**
	 * Opens a web search for key in an external app through ACTION_VIEW.
	 * AppFlags.baiduSearchPending is raised before the activity starts.
	 */
	final void intentBaiduSearch(String key){
		String url = "http://www.baidu.com/s?wd="
				+ key;
		AppFlags.baiduSearchPending = true;
		Uri uri = Uri.parse(url);
		Intent intent;
		intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	/**
	 * Order matters here. initSystem supplies mKeyWordId and initView the icons that startRecord
	 * uses. initDate creates http before any query can reach setVoiceList. The help list is only
	 * posted, so it is added on the next handler pass. path is read afterwards because only a
	 * later traffic reply needs it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		// mListener must exist before any back, close, help or voice-input click, since each of
		// those calls it.
		mListener = new onPronunciationFragmentListener();		
		View view = getLayoutInflater().inflate(R.layout.pronunciation_main_new, null);
		initSystem();
		initView(view);
		initDate();

		startRecord();
		addHelp();
		if (IpApplication.configMap.containsKey("sslk")) {
			path = IpApplication.configMap.get("sslk").getValue().trim();
		} else {
			path = "";
		}
		initLocation();
	}

	/**
	 * Posts rather than builds, so the help list is added on the next main-loop pass.
	 */
	private void addHelp() {
		myHandler.obtainMessage(ADD_HELP_LAYOUT).sendToTarget();
	}

	/**
	 * Reports a correction as request 155 with the uuid, old text, new text and current user id.
	 * Without waiting for that reply, it submits the corrected text as a new query through
	 * setVoiceList. The 155 reply only decides whether the score toast is shown.
	 */
	final void sendVoiceCorrect(String uuid, String oldText, String newText){
		IpHttpManager http = new IpHttpManager(this, mHandler, this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uuid", uuid);
		params.put("oldtext", oldText);
		params.put("newtext", newText);
		params.put("userId", IpApplication.getInstance().getUserId_2());
		http.httpRequest(155, params);
		
		ArrayList<String> temp = new ArrayList<String>();
		temp.add(newText);
		setVoiceList(temp);
	}
	
	/**
	 * Levels 0 to 3 pick an energy drawable for the talking icon. Level 4, sent by onShowProgress
	 * when recording ends, hides the icon and shows the spinner. Any other value changes nothing.
	 */
	final void showVoiceEnergy(int level){
		switch (level) {
		case 0:
			imgVoiceTalk.setBackgroundResource(R.drawable.extends_voice_energy_0);
			break;
		case 1:
			imgVoiceTalk.setBackgroundResource(R.drawable.extends_voice_energy_1);
			break;
		case 2:
			imgVoiceTalk.setBackgroundResource(R.drawable.extends_voice_energy_2);
			break;
		case 3:
			imgVoiceTalk.setBackgroundResource(R.drawable.extends_voice_energy_3);
			break;
		case 4:
			imgVoiceTalk.setVisibility(View.INVISIBLE);
			progressLoading.setVisibility(View.VISIBLE);
			break;
		}
		
	}

	/**
	 * Unless isShowAnswer is set, leaving the screen silences speech output, stops recording and
	 * resets the voice panel through mListener, and cancels currentTask if one exists. With the
	 * flag set, only the flag is cleared, so exactly one stop is skipped.
	 */
	@Override
	public void onStop() {
		if (!isShowAnswer) {
			TtsPlayer.getInstance().stop();
			mListener.onPronunciationFragmentListenerSelected();
			if(currentTask != null){
				currentTask.cancel(true);
			}
		} else {
			isShowAnswer = false;
		}
		super.onStop();
	}

	/**
	 * Binds the views and click handlers. The buttons route through onClick. The two voice icons
	 * start or close recording directly, and Enter in the search box runs search.
	 */
	private void initView(View view) {
		setContentView(view);
		mEdtSearch = (EditText) view.findViewById(R.id.seachedit);
		mTvTitle = (TextView) view.findViewById(R.id.text_title);
		mBtnBack = (ImageButton) view.findViewById(R.id.btn_left);
		mBtnhelp = (ImageView) view.findViewById(R.id.voice_help_btn);
		mBtnSearch = (ImageButton) view.findViewById(R.id.seach_img);
		mLayoutAsk = (LinearLayout) view.findViewById(R.id.ask_content);
		mBtnClose = (ImageView) view.findViewById(R.id.voice_close_btn);
		mScrollView = (ScrollView) view.findViewById(R.id.scrollview);
		imgVoiceFree = (ImageView) view.findViewById(R.id.v_img_free);
		imgVoiceTalk = (ImageView) view.findViewById(R.id.v_img);
		progressLoading = (ProgressBar) view.findViewById(R.id.v_progressbar);
		img_voiceinput = (ImageView) view.findViewById(R.id.img_voiceinput);
		img_voiceinput.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
		mBtnhelp.setOnClickListener(this);
		mBtnSearch.setOnClickListener(this);
		mBtnClose.setOnClickListener(this);
		mEdtSearch.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down of Enter submits, so one press sends one query. Returning true
				// keeps the key from being handled further.
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					search();
					return true;
				} else {
					return false;
				}
			}
		});
		imgVoiceFree.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startRecord();
			}
		});
		imgVoiceTalk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeVoiceLayout();
			}
		});
		mEdtSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		mEdtSearch.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
	}

	/**
	 * 搜索
	 */
	final void search() {
		// Trimmed, non-empty text is sent as a one-item candidate list and the soft keyboard is
		// hidden. The box is cleared even when nothing was sent.
		String content = mEdtSearch.getText().toString();
		if (content != null && !content.trim().equals("")) {
			ArrayList<String> temp = new ArrayList<String>();
			temp.add(content.trim());
			setVoiceList(temp);
			InputMethodManager imm = (InputMethodManager) mEdtSearch
					.getContext().getSystemService(
							Activity.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(mEdtSearch.getApplicationWindowToken(), 0);
			}
		}
		mEdtSearch.setText("");
	}

	/**
	 * 检查网络是否可用
	 */
	public boolean checkNet() {
		// Returns false when there is no activity or no network. Any old no-network card is
		// removed first, so at most one is shown, and a new one is posted only when offline.
		if (mActivity != null) {
			if (!NetworkUtil.isNetworkAvailable(mActivity)) {
				if (null != layoutNoNetwork) {
					mLayoutAsk.removeView(layoutNoNetwork);
				}
				myHandler.obtainMessage(ADD_NONETWORK_LAYOUT).sendToTarget();
				return false;
			} else {
				if (null != layoutNoNetwork) {
					mLayoutAsk.removeView(layoutNoNetwork);
				}
				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * Sets the title, reads the toast padding and creates the IpHttpManager used for queries,
	 * category pages and weather. sendVoiceCorrect builds its own manager.
	 */
	private void initDate() {
		mTvTitle.setText(mActivity.getResources().getString(
				R.string.voice_title));
		padding = mActivity.getResources().getDimensionPixelSize(R.dimen.left);
		http = new IpHttpManager(mActivity.getApplicationContext(), mHandler,mActivity);
	}

	/**
	 * Stops the location updates started in initLocation.
	 */
	@Override
	public void onDestroy() {
		LogUtil.debug(TAG, "onDestroy()");
		if (mLocClient != null) {
			mLocClient.stop();
		}
		super.onDestroy();
	}

	/**
	 * Drops the candidate list of the last query when the screen is paused.
	 */
	@Override
	public void onPause() {
		LogUtil.debug(TAG, "onPause()");
		strsVoice = null;
		super.onPause();
	}

	/**
	 * Checks the network each time the screen returns, which adds or removes the no-network card.
	 */
	@Override
	public void onResume() {
		checkNet();
		super.onResume();
	}

	/**
	 * Passed to ModuleRouter and called by the click handlers to stop recording and reset the
	 * panel before the user leaves or switches input.
	 */
	public class onPronunciationFragmentListener {
		/**
		 * 用户切换页面的回调: turns recording off before closing the voice panel.
		 */
		public void onPronunciationFragmentListenerSelected() {
			// The last state from onSetState, onShowSRResult or startRecord is passed back to the
			// recognizer.
			mStreamingAudio.finishRecording(false, mState);
			closeVoiceLayout();
		}
	}

	onPronunciationFragmentListener mListener;

	/**
	 * Help, close and back first stop recording through mListener. Voice input also silences
	 * speech and opens YuYinInputActivity with request code 1000; its text comes back in
	 * onActivityResult.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// btn_right builds the help list the same way as ADD_HELP_LAYOUT in myHandler, but
		// immediately instead of through a message.
		case R.id.btn_right:
			if (helpLayout == null) {
				helpLayout = (VoiceInnerListView) LayoutInflater.from(mActivity)
						.inflate(R.layout.voice_help_layout, null);
				helpLayout.applyDefaultHeight();
				helpLayout.setParentScrollView(mScrollView);
				helpLayout.setGroupIndicator(null);
			} else {
				mLayoutAsk.removeView(helpLayout);
			}
			mVocieExpandAdapter = new ServiceExpandableAdapter(mActivity);
			helpLayout.setAdapter(mVocieExpandAdapter);
			mLayoutAsk.addView(helpLayout);
			mLayoutAsk.requestFocus();
			mScrollView.post(new Runnable() {
				@Override
				public void run() {
					mScrollView.scrollBy(0, 1000);
				}
			});
			break;
		case R.id.img_voiceinput:
			TtsPlayer.getInstance().stop();
			mListener.onPronunciationFragmentListenerSelected();
			startActivityForResult(new Intent(this, YuYinInputActivity.class), 1000);
			break;
		case R.id.seach_img:
			search();
			break;
		case R.id.voice_help_btn:
			mListener.onPronunciationFragmentListenerSelected();
			addHelp();
			break;
		case R.id.voice_close_btn:
			mListener.onPronunciationFragmentListenerSelected();
			finish();
			break;
		case R.id.btn_left:
			mListener.onPronunciationFragmentListenerSelected();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Posts an error card through myHandler, which forwards it to answerHandler.
	 */
	public void onError() {
		myHandler.obtainMessage(ADD_ERROR_LAYOUT).sendToTarget();
	}

	/**
	 * Opens the in-app WebActivity on a web search for text. It serves the "more" link of the
	 * question card and items of the category list.
	 */
	public void onTrafficError(final String text) {
		Intent intent = new Intent(PronunciationActivity.this, WebActivity.class);
		intent.putExtra("url", "http://www.baidu.com/s?wd=" + text);
		startActivity(intent);
	}

	  /**
	   * 
	   * @param clickNum
	   *          二级分类的类型 0/1: classOne/classTwo 2: 单问题问答
	   */
	  final void sendCategoryRequest(int clickNum, String classOneId,
	      String classTwoId, String classThreeId, int pageNum, int requestNum) {
	    // Nulls become "" so every class level is always sent. pagePernum is fixed at pageSize
	    // (5), and requestNum lets setData find the panel the reply belongs to.
	    classOneId = classOneId == null ? "" : classOneId;
	    classTwoId = classTwoId == null ? "" : classTwoId;
	    classThreeId = classThreeId == null ? "" : classThreeId;
	    Map<String, Object> params = new HashMap<String, Object>();
	    params.put("classOne", classOneId);
	    params.put("classTwo", classTwoId);
	    params.put("classThree", classThreeId);
	    params.put("pageNum", pageNum);
	    params.put("pagePernum", pageSize);
	    params.put("clickNum", clickNum);
	    params.put("requestNum", requestNum);

	    http.httpRequest(150, params);
	  }

	  /**
	   * Dispatches replies by request id: 12 schedule added, 31 and 149 query answers, 35 weather,
	   * 150 category pages, 4115 and 155 score toasts, 15 schedule deleted. On failure, 12, 4115
	   * and 15 show toasts and 31 resets the voice panel. Both branches then dismiss the
	   * activity's popup dialog if it is showing.
	   */
	  @Override
	  protected void onPostHandle(int msgId, Object obj2, boolean resultFlag,
	      int code) {
	    super.onPostHandle(msgId, obj2, resultFlag, code);
	    if (resultFlag) {
	      LogUtil.debug(TAG, "obj2=" + obj2);
	      switch (msgId) {
	      case 12:
	        MyCalendarEntity entity = (MyCalendarEntity) obj2;
	        // A resultFlag of "1" means the server stored the task. It is then saved locally as a
	        // RingTime, alarms are rescheduled and the schedule card is posted with
	        // scheduleMessge.
	        if ("1".equals(entity.getResultFlag())) {
	          try {
	            scheduleTaskId = entity.getTaskId();
	            RingTime ringtime = new RingTime();
	            ringtime.setTaskId(scheduleTaskId);
	            ringtime.setTaskContent(entity.getTaskContent());
	            ringtime.setRemindTime(entity.getRemindTime());
	            ringtime.setRemindFlagNew(entity.getRemindFlag());
	            ringtime.setCreateTime(entity.getCreateTime());
	            parseAddSpTime(ringtime);
	            myHandler.obtainMessage(ADD_SCHEDULE, scheduleMessge).sendToTarget();
	          } catch (Exception e) {
	            e.printStackTrace();
	            Toast.makeText(this, "日程添加失败", Toast.LENGTH_LONG).show();
	          }
	        } else {
	          Toast.makeText(this, "日程添加失败", Toast.LENGTH_LONG).show();
	        }
	        break;
	      // The reply holds resultList, and each entry carries its question (stringContent), a
	      // type and results. Type 0 lists answers, 1 routes by subtype or focus, 2 builds a
	      // traffic link, 3 searches the web, 4 goes to parseOthers and 5 creates a schedule. Any
	      // other type falls back to a web search.
	      case 31:
	      case 149:
	        isWaiting = false;
	        closeVoiceLayout();
	        try {
	          final JSONObject jo2 = (JSONObject) obj2;
	          final JSONArray resultList = jo2.optJSONArray("resultList");
	          // The three lists are rebuilt for each reply. Question items look them up by
	          // position at click time, so they read whichever reply was parsed last.
	          answerList = new ArrayList<String>();
	          intypeList = new ArrayList<String>();
	          questionList = new ArrayList<String>();
	          
	          StringBuffer buffer = new StringBuffer();
	          // The candidate card is reused: emptied and detached if it exists, otherwise
	          // inflated once along with its content container.
	          if (questionListContentLayout != null) {
	        	questionListLayout.removeAllViews();
	        	mLayoutAsk.removeView(questionListContentLayout);
	          } else {
	            questionListContentLayout = (LinearLayout) (getLayoutInflater()
	                .inflate(R.layout.v_questioncontent, null));
	            questionListLayout = (LinearLayout) questionListContentLayout
	                .findViewById(R.id.question_content);
	          }
	          for (int j = 0; j < resultList.length(); j++) {
	            JSONObject jobject = resultList.getJSONObject(j);
	            final String question = jobject.optString("stringContent");
	            final String resultCount = jobject.optString("resultCount");
	            // searchKey is overwritten for each entry, so with several entries it holds the
	            // last question. The fallback prompts below use it.
	            searchKey = question;
	            final String out_type = jobject.optString("type");
	            final JSONArray results = jobject.optJSONArray("results");
	            Log.d(TAG, "out_type=" + out_type);
	            int count = results.length();
	            if (out_type.equals("0")){
	                for (int i = 0; i < count; i++) {
	              JSONObject jo = results.getJSONObject(i);
	              String type = jo.optString("type");
	              String subtype = jo.optString("subtype");
	              String answer = jo.optString("answer");
	              String qin = jo.optString("question");
	              answerList.add(answer);
	              intypeList.add(type);
	              questionList.add(qin);
	            }
	            // With several matches every question is listed, with divider lines between items
	            // but not after the last, and tapping one posts its answer. Exactly one match
	            // posts its answer directly, and zero matches add nothing.
	            if (count > 1){
	              // parseQuestion adds a category panel only while parseCategory is true.
	              parseQuestion(jo2);
	              for (int i = 0; i < count; i++) {
	                View convertQuestionView = LayoutInflater.from(mActivity).inflate(
	                    R.layout.v_questionitem, null);
	                TextView tx_question = (TextView) convertQuestionView
	                    .findViewById(R.id.question_name);
	                tx_question.setText(questionList.get(i));
	                // The tag stores the position that picks the answer and question on click.
	                convertQuestionView.setTag(i);
	                convertQuestionView.setOnClickListener(new OnClickListener() {
	                  @Override
	                  public void onClick(View v) {
	                    int tag = (Integer) v.getTag();
	                    myHandler.obtainMessage(ADD_ANSWERCONTENT, new String[] { answerList.get(tag), questionList.get(tag) })
	                        .sendToTarget();
	                  }
	                });
	                questionListLayout.addView(convertQuestionView);
	                if (i != count - 1) {
	            		View grayLine = getLayoutInflater()
	                			.inflate(R.layout.family_whiteline,null);
	                    questionListLayout.addView(grayLine, new ViewGroup.LayoutParams(
	                        ViewGroup.LayoutParams.MATCH_PARENT, getResources()
	                            .getDimensionPixelSize(R.dimen.family_lineheight)));
	                  }
	                }
	              // 点击大框“更多”功能
	              final LinearLayout moreQuestionLayout = (LinearLayout) questionListContentLayout
	                  .findViewById(R.id.question_search);
	              moreQuestionLayout.setOnClickListener(new OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                    onTrafficError(question);
	                }
	              });
	              // 点击大框语音朗读功能
	              final LinearLayout questionLayout = (LinearLayout) questionListContentLayout
	                  .findViewById(R.id.question_broadcast);
	              final ImageView imgSpeak = (ImageView) questionListContentLayout
	                  .findViewById(R.id.question_broadcast_ico);
	              questionLayout.setOnClickListener(new OnClickListener() {
	                @Override
	                public void onClick(View v) {
	                  TtsPlayer.getInstance().play(
	                      "您是否准备查询以下信息", imgSpeak);
	                }
	              });
	              // The prompt is spoken right away as well as whenever the broadcast area is
	              // tapped.
	              TtsPlayer.getInstance().play(
	                  "您是否准备查询以下信息", imgSpeak);
	              questionListContentLayout.setPadding(0, getResources()
	                  .getDimensionPixelSize(R.dimen.voice_padding), 0, 0);
	              mLayoutAsk.addView(questionListContentLayout,
	                  new ViewGroup.LayoutParams(
	                      ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	              mScrollView.post(new Runnable() {
	                @Override
	                public void run() {
	                  mScrollView.scrollBy(0, 1000);
	                }
	              });
	            }else if( count == 1){
	            	myHandler.obtainMessage(ADD_ANSWERCONTENT, new String[] {answerList.get(0), question}).sendToTarget();
	            }
	          } else if (out_type.equals("1")) {
	            for(int i = 0; i<count; i++){
	            JSONObject jo = results.getJSONObject(i);
	            final String subtype = jo.optString("type");
	            final String subType = jo.optString("subtype");
	            final JSONObject answer = jo.optJSONObject("answer");
	            final String focus = answer.optString("focus");
	            // A direction subtype always gets the no-result prompt, and place opens the POI
	            // map search. A switchfunction focus goes to module routing. Anything else hands
	            // the whole entry to parseNew.
	            if ("direction".equals(subType)) {
	            	showUncompleteInfo(searchKey);
	            }
	            else if ("place".equals(subType)) {
	              String region = answer.optString("region");
	              String location=answer.optString("location");
	              String query = answer.optString("query");
	              Intent intent = new Intent(PronunciationActivity.this,
	                  MapPoiSearchActivity.class);
	              // With no region, the current fix becomes the location as "latitude,longitude";
	              // for example, 32.05 and 118.78 give "32.05,118.78". The city extra is sent as a
	              // fixed value.
	              if (region.equals("")) {
					double currentLatitude = mLocation.getLatitude();
					double currentLongitude = mLocation.getLongitude();
					location = currentLatitude + "," + currentLongitude;
				}
	              intent.putExtra("city",  "南京");
	              intent.putExtra("region", region);
	              intent.putExtra("query", query);
	              intent.putExtra("location", location);
	              startActivity(intent);
	              LogUtil.debug(TAG, "getFocus()=" + VoiceAnswerPlaceParse.parse(answer.toString()).getFocus());
	            } else if ("switchfunction".equals(focus.trim())) {
	              String functionId = jo.optJSONObject("answer").optString(
	                  "function_id");
	              // 切换模块
	              if (functionId == null || functionId.equals("")) {
	            	  showUncompleteInfo(searchKey);
	              } else {
	            	  ModuleNames.getInstance();
	                  // A non-empty module name from ModuleNames gives the no-result prompt. Only
	                  // ids with an empty name reach ModuleRouter, and a false return from
	                  // handleModule also gives the prompt.
	                  if (!"".equals(ModuleNames.getModuleName(functionId))) {
	                	  showUncompleteInfo(searchKey);
	                  }else{
	                	  if(!ModuleRouter.create(mActivity).handleModule(functionId, myHandler, question, mListener)){
		            		  showUncompleteInfo(searchKey);
		            	  }
	                  }
	              }
	            }   else {
	            	parseNew(jobject);
	            }
	            }
	          } else if (out_type.equals("2")) {
	        	  // Only the first result is read. A traffic subtype whose location FamilyUtil can
	        	  // parse builds a URL; otherwise the prompt is shown. A non-traffic subtype or an
	        	  // empty result list falls back to a web search.
	        	  if(count>0){
	        		  JSONObject jo = results.getJSONObject(0);
	        		  String subspe = jo.optString("subtype");
	        		  JSONObject answer = jo.optJSONObject("answer");
	        		  if("traffic".equals(subspe)){
	        			  String region = answer.optString("region");
	        			  String location = answer.optString("location");
	        			  String prompt = answer.optString("prompt");
	        			  if (FamilyUtil.getLatLng(location) != null) {
	                            LatLng latlng = FamilyUtil.getLatLng(location);
	                            double latitude = latlng.latitude;
	                            double longitude = latlng.longitude;
	                            String url = path;
	                            // The separator depends on path. Without '?' it adds
	                            // "?longitude=..". A trailing '&' is followed directly by the
	                            // coordinates, and otherwise "&" is inserted. For example, path
	                            // "p" with longitude 118.7 and latitude 32.0 gives
	                            // "p?longitude=118.7&latitude=32.0".
	                            if (url.contains("?")) {
	                                String md = String.valueOf(url.charAt(url.length() - 1));
	                                if (md.toString().equals("&")) {
	                                    url += "longitude=" + longitude + "&latitude=" + latitude;
	                                } else {
	                                    url += "&longitude=" + longitude + "&latitude=" + latitude;
	                                }
	                            } else {
	                                url += "?longitude=" + longitude + "&latitude=" + latitude;
	                            }
	                            myHandler.obtainMessage(VOICE_TRAFFIC_NEW, url).sendToTarget();
	                        } else {

	                            /**
	                             * 自动弹出提示请输入
	                             */
	                            myHandler.obtainMessage(ADD_PROMPT_LAYOUT, new String[] {
	                                prompt, searchKey}).sendToTarget();
	                            if (mLocation != null) {
									double currentLatitude = mLocation.getLatitude();
									double currentLongitude = mLocation.getLongitude();
									String url = path;
									if (url.contains("?")) {
										String md = String.valueOf(url.charAt(url.length() - 1));
										if (md.toString().equals("&")) {
											url += "longitude=" + currentLongitude + "&latitude=" + currentLatitude;
										} else {
											url += "&longitude=" + currentLongitude + "&latitude=" + currentLatitude;
										}
									} else {
										url += "?longitude=" + currentLongitude + "&latitude=" + currentLatitude;
									}

								}

	                        }
	        		  }else{
	        			  // Non-traffic answers of this type become a web search for the question.
	        			  myHandler.obtainMessage(ADD_GOWEB_LAYOUT, question).sendToTarget();
	        		  }
	        	  }else{
	        		  myHandler.obtainMessage(ADD_GOWEB_LAYOUT, question).sendToTarget();
	        	  }
	          } else if (out_type.equals("3")) {
	        	  myHandler.obtainMessage(ADD_GOWEB_LAYOUT, question).sendToTarget();
	          } else if (out_type.equals("4")) {
	        		parseOthers(jobject);
	          } else if(out_type.equals("5")) {
	        		  // Each schedule result with a date opens the calendar editor in add mode,
	        		  // with "date time" as currentDate and the action as tip. A result without a
	        		  // date shows the server's prompt instead.
	        		  for(int i = 0; i<count; i++){
	        			  JSONObject jo = results.getJSONObject(i);
	        			  final String subtype = jo.optString("type");
	        			  final String subType = jo.optString("subtype");
	        			  final JSONObject answer = jo.optJSONObject("answer");
	        			  scheduleMessge = question;
	        			  VoiceAnswerScheduleParse voiceAnswerScheduleParse = VoiceAnswerScheduleParse.parse(answer.toString());
	        			  if (!voiceAnswerScheduleParse.getDate().equals("")) {
	        				  Intent intent = new Intent(PronunciationActivity.this,CalendarEditActivity.class);
	        				  intent.putExtra("flag", "add");
	        				  intent.putExtra("currentDate",
				        				new StringBuilder(String.valueOf(voiceAnswerScheduleParse.getDate())
				        						).append(" ")
				        						.append(voiceAnswerScheduleParse.getTime()).toString());
	        				  intent.putExtra("tip", voiceAnswerScheduleParse.getAction());
	        				  startActivity(intent);
	        			  }else {
	        				  myHandler.obtainMessage(ADD_PROMPT_LAYOUT,
	        						  new String[] {
	        						  answer.optString("prompt"), searchKey}).sendToTarget();
	        			  }
	        		  }
	          }else{
	        		  myHandler.obtainMessage(ADD_GOWEB_LAYOUT, question).sendToTarget();
	          }
	            
	          }    
	        } catch (Exception e) {
	          e.printStackTrace();
	          // Any parse or runtime error ends here with "", which myHandler ignores, so the user
	          // only sees the voice panel reset above.
	          myHandler.obtainMessage(ADD_GOWEB_LAYOUT, "").sendToTarget();
	        }
	        break;
	      case 35: // 天气查询
	        setWeatherData(obj2);
	        break;
	      case 150:
	        setData((JSONObject) obj2);
	        break;
		    case 4115:
		    	// Score toasts appear only when the real-name state is not "2". Reply 155 also
		    	// needs scoreflag to be "0".
		    	if (!IpApplication.getInstance().getRealNameState().equals("2")) {
					ToastUtil.showLeftToast(mActivity,mActivity.getString(R.string.voice_getrecord), mLayoutAsk.getWidth(),
							padding);
				}
		    	break;
		    case 155:
	    		if(!IpApplication.getInstance().getRealNameState().equals("2") && ((JSONObject) obj2).optString("scoreflag").equals("0")){
	    			ToastUtil.showLeftToast(mActivity,mActivity.getString(R.string.voice_getrecord), mLayoutAsk.getWidth(), padding);
	    	        }
	    		break;
	      case 15:
	        MyCalendarEntity mce = (MyCalendarEntity) obj2;
	        // The schedule card is removed whether or not the deletion succeeded.
	        mLayoutAsk.removeView(scheduleLayout);
	        if("1".equals(mce.getResultFlag())){
	          Toast.makeText(PronunciationActivity.this, "删除日程提醒成功", Toast.LENGTH_LONG).show();
	        }else{
	          Toast.makeText(PronunciationActivity.this, "删除日程提醒失败", Toast.LENGTH_LONG).show();
	        }
	        break;
	      }

	    } else {
	      switch (msgId) {
	      case 12:
	        Toast.makeText(PronunciationActivity.this, "日程添加失败", Toast.LENGTH_LONG).show();
	        break;
	      case 31:
	        isWaiting = false;
	        closeVoiceLayout();
	        // With no object, ADD_GOWEB_LAYOUT opens nothing, so only the voice panel is reset.
	        myHandler.obtainMessage(ADD_GOWEB_LAYOUT).sendToTarget();
	        break;
	      case 4115:
		      if (!IpApplication.getInstance().getRealNameState().equals("2")) {
					Toast.makeText(mActivity, "积分添加失败", Toast.LENGTH_SHORT).show();
						
				}
		      break;
	      case 15:
	    	  Toast.makeText(PronunciationActivity.this, "删除日程提醒失败", Toast.LENGTH_LONG).show();
	    	  break;
	      }
	    }
	    // This runs after both branches, so any popup closes however the request ended.
	    if (mActivity.mPopupDialog != null && mActivity.mPopupDialog.isShowing())
	      mActivity.mPopupDialog.dismiss();
	  }


	  /**
	   * Posts a fixed "no result, search the web" prompt paired with the query, for answerHandler
	   * to render.
	   */
	  private void showUncompleteInfo(final String query){
		  myHandler.obtainMessage(ADD_PROMPT_LAYOUT,
				  new String[] {
				  "没有为您查询到结果，还是上网搜一下吧。", query}).sendToTarget();
	  }
	  
	  /**
	   * Renders reply 35 into the reused card with its header hidden, speaks a summary and scrolls
	   * down. The reply needs city, nowtemper and a fivedays array whose first element is today.
	   * For example, low 3, heigh 9 and wind "N2" give "3-9℃", the mapped description and "N2" on
	   * three lines.
	   */
	  private void setWeatherData(Object object) {

	    final View weatherView = getLayoutInflater().inflate(R.layout.voice_weatherlayout, null);
	    final TextView tvTitle = (TextView) weatherView.findViewById(R.id.voice_weather_place);
	    final TextView tvDate = (TextView) weatherView.findViewById(R.id.voice_weather_date);
	    final ImageView ivIcon = (ImageView) weatherView.findViewById(R.id.voice_weather_icon);
	    final TextView tvTemp = (TextView) weatherView.findViewById(R.id.voice_weather_temperature);
	    final TextView tvWeatherDesc = (TextView) weatherView.findViewById(R.id.voice_weather_weather);
	    // The card is inflated once, then detached and refilled on later calls.
	    if (weatherContentLayout == null) {
	      weatherContentLayout = (LinearLayout)getLayoutInflater().
	          inflate(R.layout.v_questioncontent, null);
	    }else {
	      mLayoutAsk.removeView(weatherContentLayout);
	    }
	    LinearLayout parentLayout = (LinearLayout) weatherContentLayout.findViewById(R.id.question_top);
	    LinearLayout weatherLayout = (LinearLayout) weatherContentLayout.findViewById(R.id.question_content);
	    parentLayout.setVisibility(View.GONE);
	    weatherLayout.removeAllViews();
	    weatherLayout.addView(weatherView);

	    LinearLayout questionLayout = (LinearLayout) weatherContentLayout.findViewById(R.id.question_broadcast);
	    LinearLayout weatherMoreBtnLayout = (LinearLayout) weatherContentLayout.findViewById(R.id.question_search);
	    weatherMoreBtnLayout.setTag(searchKey);
	    final ImageView speakImg = (ImageView) weatherContentLayout.findViewById(R.id.question_broadcast_ico);
	    mLayoutAsk.addView(weatherContentLayout);
	    weatherView.setOnClickListener(new OnClickListener() {

	      @Override
	      public void onClick(View v) {
	        showUncompleteInfo(searchKey);

	      }
	    });

	    JSONObject jo = (JSONObject) object;

	    String city = jo.optString("city");
	    String nowTemper = jo.optString("nowtemper") + "℃";
	    JSONArray arrays = jo.optJSONArray("fivedays");
	    JSONObject jo2 = arrays.optJSONObject(0);
	    tvTemp.setText(nowTemper);
	    String weather = jo2.optString("weather");
	    String wind = jo2.optString("wind");
	    String date = jo2.optString("date");
	    String low = jo2.optString("low");
	    String heigh = jo2.optString("heigh");
	    final String content = low + "-" + heigh + "℃\n"
	        + WeatherIconMapper.getInstance().getWeatherDescription(weather)
	        + "\n" + wind;
	    tvTitle.setText(city);
	    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	    String week = "";
	    // Date.getDay() gives 0 for Sunday through 6 for Saturday, and that index goes to
	    // MonthCalendar.weekdayName. A date that fails to parse leaves week empty.
	    try {
	      Date dat = df.parse(date);
	      MonthCalendar.getInstance();
	      week = "周"
	          + MonthCalendar.weekdayName(dat.getDay());
	    } catch (ParseException e) {
	      e.printStackTrace();
	    }
	    weatherMoreBtnLayout.setOnClickListener(new OnClickListener() {

	      @Override
	      public void onClick(View v) {
	        showUncompleteInfo(searchKey);

	      }
	    });
	    questionLayout.setOnClickListener(new OnClickListener() {

	      @Override
	      public void onClick(View v) {
	        TtsPlayer.getInstance().play(content, speakImg);
	      }
	    });
	    TtsPlayer.getInstance().play(content, speakImg);
	    tvDate.setText("今天(" + week + " " + date + ")");
	    tvWeatherDesc.setText(content);
	    WeatherIconMapper.getInstance();
	    int id = WeatherIconMapper.getBigWeatherIcon(
	        weather);
	    ivIcon.setImageResource(id);
	    mScrollView.post(new Runnable() {
	      @Override
	      public void run() {
	        mScrollView.scrollBy(0, 1000);
	      }
	    });

	  }

	  /**
	   * Requests weather as id 35 with no parameters; the reply reaches setWeatherData through
	   * onPostHandle.
	   */
	  private void sendWeather() {

	    http.httpRequest(35, null);

	  }

	  /**
	   * @throws JSONException
	   */
	  public void parseNew(final JSONObject obj) throws JSONException {
		// Only the first result is read. A chat focus shows the answer text as a prompt. A
		// switchfunction focus with a non-empty function_id goes to ModuleRouter, whose return
		// value is ignored here. Other foci do nothing, and an empty results array throws
		// JSONException to the caller.
		JSONArray jaa = obj.optJSONArray("results");
	    JSONObject first = jaa.getJSONObject(0);
	    JSONObject jo = first.optJSONObject("answer");
	    String focus = jo.optString("focus");
	    if (focus.equals("chat")) {
	      myHandler.obtainMessage(ADD_PROMPT_LAYOUT, new String[] {
	          jo.optString("answer"), searchKey}).sendToTarget();
	    } else {
	      if (focus.equals("switchfunction")) {
	        String functionId = jo.optString("function_id");
	        if (functionId != null && !functionId.equals("")) {
	        	ModuleRouter.create(mActivity).handleModule(functionId, myHandler, searchKey, mListener);
	        }
	      }
	    }
	  }

	  /**
	   * Routes on the focus of the first result. Weather opens a page when a city is given,
	   * otherwise the prompt; switchchannel and newsinquire get the no-result prompt. searchweb
	   * opens web_url only if isWebUrl accepts it, and poiinquire opens the map search with the
	   * server's fields. commandcontrol launches an installed app by label, musicinquire opens a
	   * music search and flightinquire opens FlightMainActivity. Other foci do nothing.
	   */
	  private void parseOthers(final JSONObject obj) throws JSONException {

		JSONArray jaa = obj.optJSONArray("results");
	    JSONObject first = jaa.getJSONObject(0);
	    JSONObject answer = first.optJSONObject("answer");
	    final String focus = answer.optString("focus");
	    if (focus.equals("weather")) {
	      String city = answer.optString("city");
	      if (!city.equals("")) {
	        String url = "http://mobile.weather.com.cn/city/" + city
	            + ".html";

	        Intent intent = new Intent(PronunciationActivity.this, WebActivity.class);
	        intent.putExtra("url", url);
	        startActivity(intent);
	      } else {
	        myHandler.obtainMessage(ADD_PROMPT_LAYOUT, new String[] {
	            answer.optString("prompt"), searchKey}).sendToTarget();
	      }
	    } else if (focus.equals("switchchannel")) {
	      // 切换频道，告知无法满足
	    	showUncompleteInfo(searchKey);
	    } else if (focus.equals("searchweb")) {
	      String webUrl = answer.optString("web_url");
	      if (isWebUrl(webUrl)) {
	        Intent intent = new Intent(PronunciationActivity.this, WebActivity.class);
	        intent.putExtra("url", webUrl);
	        startActivity(intent);
	      } else {
	        showUncompleteInfo(searchKey);
	      }
	    } else if (focus.equals("poiinquire")) {
	      String city = answer.optString("city");
	      String region = answer.optString("region");
	      String category = answer.optString("category");
	      String radius = answer.optString("radius");
	      String location = answer.optString("location");
	      Intent intent = new Intent(PronunciationActivity.this,
	          MapPoiSearchActivity.class);
	      intent.putExtra("city", city);
	      intent.putExtra("region", region);
	      intent.putExtra("query", category);
	      intent.putExtra("radius", radius);
	      intent.putExtra("location", location);
	      startActivity(intent);
	    } else if (focus.equals("commandcontrol")) {
	      String applicant_name = answer.optString("app_name");
	      if (!commandControl(applicant_name)) {
	        Toast.makeText(PronunciationActivity.this, "应用" + applicant_name + "未安装", Toast.LENGTH_SHORT).show();
	      }
	    } else if (focus.equals("newsinquire")) {
	    	showUncompleteInfo(searchKey);
	    } else if (focus.equals("musicinquire")) {
	      String url = "http://music.baidu.com/search?key="
	          + answer.optString("singer") + " "
	          + answer.optString("song");
	      Intent intent = new Intent(PronunciationActivity.this, WebActivity.class);
	      intent.putExtra("url", url);
	      startActivity(intent);
	    } else if (focus.equals("flightinquire")) {
	      Intent intent = new Intent(PronunciationActivity.this, FlightMainActivity.class);
	      intent.putExtra("fromvoice", true);
	      startActivity(intent);
	    }
	  }

	  private static boolean isWebUrl(String url) {
	    if (url == null) {
	      return false;
	    }
	    Uri uri = Uri.parse(url.trim());
	    String scheme = uri.getScheme();
	    String host = uri.getHost();
	    return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
	        && host != null && host.length() > 0;
	  }

	  /**
	   * Same in-app web search as onTrafficError.
	   */
	  private void searchInBaidu(String serchWords) {
	    Intent intent = new Intent(PronunciationActivity.this, WebActivity.class);
	    intent.putExtra("url", "http://www.baidu.com/s?wd=" + serchWords);
	    startActivity(intent);
	  }

	  /**
	   * Starts the first installed package whose label equals applicant_name, using the package's
	   * launch intent when it has one.
	   */
	  private boolean commandControl(String applicant_name) {
	    boolean isfind = false;
	    PackageManager pckManager = this.getPackageManager();
	    List<PackageInfo> packageInfo = pckManager.getInstalledPackages(0);
	    // Packages are scanned in the order the package manager lists them, and labels must match
	    // exactly; the first match ends the loop. A match with no launch intent still returns
	    // true, so the caller shows no "not installed" toast.
	    for (int i = 0; i < packageInfo.size(); i++) {
	      PackageInfo pInfo = packageInfo.get(i);
	      String appName = pInfo.applicationInfo.loadLabel(pckManager)
	          .toString();
	      if (appName.equals(applicant_name)) {
	        Intent intent = pckManager.getLaunchIntentForPackage(pInfo.packageName);
	        if (intent != null) {
	          startActivity(intent);
	        }
	        isfind = true;
	        break;
	      }
	    }
	    return isfind;
	  }

	  /**
	   * Applies a category reply (id 150) to the panel stored under its requestNum; a missing
	   * panel only shows a toast. Results are parsed one by one with Gson and nulls are skipped. A
	   * parse error keeps the entities read before it.
	   */
	  private void setData(final JSONObject obj) {

	    int dataType = obj.optInt("dataType"); // 0分类，1问题
	    int requestId = obj.optInt("requestNum");
	    int resultCount = obj.optInt("resultCount");
	    int clickNum = obj.optInt("clickNum");
	    int pagePernum = obj.optInt("pagePernum");
	    int pageNum = obj.optInt("pageNum");
	    SpeechPanelState panel = questions.get(requestId);
	    if (panel == null) {
	      Toast.makeText(mActivity, "question_error", Toast.LENGTH_SHORT).show();
	    } else {
	      Gson gson = new Gson();
	      List<SpeechContentEntity> entities = new ArrayList<SpeechContentEntity>();
	      try {
	        JSONArray results = obj.optJSONArray("results");

	        for (int i = 0; i < results.length(); i++) {
	          SpeechContentEntity content = new SpeechContentEntity();
	          content = gson.fromJson(results.getString(i),
	              SpeechContentEntity.class);
	          if (content != null) {
	            entities.add(content);
	          }
	        }
	      } catch (Exception e) {
	        e.printStackTrace();
	      }
	      // An empty first page hides the list, while an empty later page leaves it as it was.
	      if (entities.size() > 0) {
	        panel.getTrafficList().setVisibility(View.VISIBLE);
	      } else if (pageNum == 1) { // 加载列表的第一页数据，应将列表项隐藏
	        panel.getTrafficList().setVisibility(View.GONE);
	      }
	      // For question lists, page 1 replaces and later pages append, then the list jumps to its
	      // end. The load-more footer shows only for a full page: 5 of 5 shows it, 3 of 5 hides
	      // it. A choice at level 0 clears levels two and three, and a choice at level 1 clears
	      // only level three.
	      if (clickNum == 2 || dataType == 1) {
	        if (pageNum == 1) {
	          panel.setProblemEntities(entities);
	        } else {
	          panel.addProblemEntities(entities);
	        }
	        StringListAdapter adapter = new StringListAdapter(panel.getProblems(), mActivity);
	        panel.getTrafficList().setAdapter(adapter);
	        panel.getTrafficList().setSelection(panel.getProblems().size());
	        if (resultCount == pagePernum)
	          panel.getClassOneView().setVisibility(View.VISIBLE);
	        else
	          panel.getClassOneView().setVisibility(View.GONE);

	        panel.setClassTwoIndex(pageNum);
	        switch (clickNum) {
	        case 0:
	          panel.setClassTwo((String) null);
	          panel.setClassThree((String) null);
	          break;
	        case 1:
	          panel.setClassThree((String) null);
	          break;
	        }

	      } else if (dataType == 0) {
	        // For category lists, the options of level clickNum are replaced and shown, and the
	        // footer is hidden.
	        panel.updateLevelOptions(clickNum, entities);
	        panel.setSelectedPosition(clickNum);
	        StringListAdapter adapter = new StringListAdapter(panel
	            .getOptions(clickNum), mActivity);
	        panel.getTrafficList().setAdapter(adapter);
	        panel.getClassOneView().setVisibility(View.GONE);
	      }
	    }

	  }

	  /**
	   * Recognition server address given to PlatformInitializer.
	   */
	  private static final String VOICE_IP = "203.0.113.10:8081";
	  private static final int VOICE_DEFAULT_KID = 47;
	  private static final String VOICE_DEAFULT_CONTEXTSTR = "kingsoft1";
	  public static final int VOICE_SILENCE_TIME = 10000;
	  public static final int VOICE_RECORD_TIME = 10000;

	  /**
	   * Must run before startRecord. It initialises the recognition platform and resolves
	   * mKeyWordId from the config entry for VOICE_DEAFULT_CONTEXTSTR, falling back to 47. A
	   * non-numeric config value makes Integer.valueOf throw NumberFormatException.
	   */
	  private void initSystem() {
	    PlatformInitializer initializer = new PlatformInitializer(VOICE_IP, this);
	    initializer.initManagers();
	    mKeyWordIdStr = PlatformInitializer.lookupConfig(VOICE_DEAFULT_CONTEXTSTR);
	    if (mKeyWordIdStr == null) {
	      mKeyWordIdStr = String.valueOf(VOICE_DEFAULT_KID);
	    }
	    mKeyWordId = Integer.valueOf(mKeyWordIdStr);

	  }

	  /**
	   * Silences speech and shows the talking icon. When AppConfig.cancelled is true, it creates a
	   * new StreamingAudio bound to this listener and starts transcription. Otherwise it only
	   * stores AppConfig.errorCancelled in mState.
	   */
	  final void startRecord() {
	    TtsPlayer.getInstance().stop();
	    imgVoiceFree.setVisibility(View.GONE);
	    imgVoiceTalk.setVisibility(View.VISIBLE);
	    progressLoading.setVisibility(View.GONE);
	    mQianyuInterface = PronunciationActivity.this;
	    if (AppConfig.cancelled) {
	      mStreamingAudio = new StreamingAudio(this, mQianyuInterface, mKeyWordId);
	      mStreamingAudio.startTranscription();
	    } else {
	      mState = AppConfig.errorCancelled;
	    }
	  }

	  private void IntentVoiceView(ArrayList<String> list) {
	  }

	  /**
	   * 用户的音量
	   */
	  int maxEnergy = 2200;
	  boolean energyFlag = false;
	  String voiceString = "";
	  String place1 = "";

	  /**
	   * Maps raw energy to a level against maxEnergy 2200: below 550 is 0, 550 to 1099 is 1, 1100
	   * to 1649 is 2, and 1760 and up is 3. currentEnergey then moves 0.1 toward that level per
	   * callback and never moves down while the level is 3. For example, from 0 at a steady level
	   * 2 it takes about ten callbacks before 1 is shown.
	   */
	  @Override
	  public void onSetCurrentEnergy(int energy) {
	    int level = 0;
	    if (energy >= (maxEnergy / 4)) {
	      if ((maxEnergy / 4) <= energy && energy < (maxEnergy / 2)) {
	        level = 1;
	      } else if ((maxEnergy / 2) <= energy
	          && energy < (maxEnergy * 3 / 4)) {
	        level = 2;
	      } else if ((maxEnergy * 4 / 5) <= energy) {
	        level = 3;
	      }
	    }
	    /**
	     * 音量的平凡抖动
	     */
	    if (currentEnergey < level) {
	      currentEnergey += 0.1;
	    } else {
	      if (currentEnergey > level && level != 3) {
	        currentEnergey -= 0.1;
	      }
	    }
	    // The message goes to mainHandler, whose code 3 branch passes the truncated level to
	    // showVoiceEnergy.
	    mainHandler.obtainMessage(ADD_PROMPT_LAYOUT, (int) currentEnergey)
	        .sendToTarget();
	    LogUtil.debug("", "用户音量=" + energy);
	  }

	  @Override
	  public void onSetState(int state) {
	    mState = state;
	  }

	  @Override
	  public void onShowAnimation() {
	  }

	  @Override
	  public void onShowError(String error) {
	    // Any recognizer error resets the voice panel through mainHandler code 2; the error text
	    // is not shown.
	    mainHandler.sendEmptyMessage(2);
	  }

	  @Override
	  public void onShowFinishBtn() {
	  }

	  @Override
	  public void onShowProgress() {
	    LogUtil.debug(TAG, "录音结束 onShowProgress()");
	    // Recording has ended, and level 4 swaps the icon for the spinner while the result is
	    // awaited.
	    mainHandler.obtainMessage(ADD_PROMPT_LAYOUT, 4).sendToTarget();
	  }

	  @Override
	  public void onShowRecordUI() {
	  }

	  /**
	   * 得到对话结果
	   */
	  @Override
	  public void onShowSRResult(RecognitionResult result, boolean isEnd) {
	    // Code 0 carries a ResultList, and all candidates go in order through mainHandler to
	    // setVoiceList, so the network request starts on the main thread. Any other code resets
	    // the panel. The list built here is local until setVoiceList stores it in the field.
	    mAlertStr = "";

	    if (result.getCode() == 0) {

	      final ResultList list = (ResultList) result.getData();

	      mVoiceResult = list.getResult(0).getValue();
	      mState = AppConfig.errorOk;
	      ArrayList<String> strsVoice = new ArrayList<String>();
	      for (int i = 0; i < list.getCount(); i++) {
	        strsVoice.add(list.getResult(i).getValue());
	        LogUtil.debug("", "mVoiceResult=" + list.getResult(i).getValue());
	      }
	      mainHandler.obtainMessage(ADD_TEXTCONTENT, strsVoice).sendToTarget();
	    } else {
	      mainHandler.sendEmptyMessage(2);
	    }
	  }

	  /**
	   * Expects at least one candidate: the first is posted as the user's line, and get(0) throws
	   * on an empty list. All candidates are sent as stringContent in request 31, which
	   * onPostHandle answers.
	   */
	  public void setVoiceList(ArrayList<String> strsVoice) {
	    LogUtil.debug(TAG, "setVoiceList");
	    this.strsVoice = strsVoice;
	    myHandler.obtainMessage(ADD_TEXTCONTENT, this.strsVoice.get(0)).sendToTarget();
	    Map<String, Object> params = new HashMap<String, Object>();
	    params.put("stringContent", this.strsVoice);

	    http.httpRequest(31, params);
	    isWaiting = true;
	  }

	  /**
	   * Shows the correction dialog for text. Its primary callback is a SendCorrectionCallback
	   * built from this activity, the text and the dialog.
	   */
	  final void showCorrectErrorDialog(final String text) {
	    final CorrectErrorDialog dialog = CorrectErrorDialog.newInstance(text);
	    dialog.setPrimaryCallback(new SendCorrectionCallback(this, text, dialog));
	    dialog.show(getSupportFragmentManager(), "correcterror");
	  }

	  @Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch reads resultCode, not requestCode, so the "value" extra fills the search box
		// only when the returned result code is 1000. The text is not submitted until the user
		// searches.
		switch (resultCode) {
		case 1000:
			mEdtSearch.setText(data.getStringExtra("value"));
			break;

		default:
			break;
		}   
	  }
	  
	  /**
	   * Returns the panel to idle: the idle icon is visible, the talking icon is gone and the
	   * spinner is hidden.
	   */
	  final void closeVoiceLayout() {
	      imgVoiceFree.setVisibility(View.VISIBLE);
	      imgVoiceTalk.setVisibility(View.GONE);
	      progressLoading.setVisibility(View.INVISIBLE);
	  }
	  
	  /**
	   * 我的日程功能
	   */
	  private List<RingTime> listRing;


	  /**
	   * Inserts the reminder into the local SQLiteRing store, then has AlarmScheduler schedule
	   * alarms.
	   */
	  private void parseAddSpTime(RingTime bean) {
	    SQLiteRing manager = SQLiteRing.getInstance(mActivity);
	    manager.insertSql(bean);
	    showRing();
	  }

	  private void showRing() {
	    AlarmScheduler schedule = new AlarmScheduler(mActivity);
	    schedule.scheduleAlarms();
	  }
	  /**
	   * Question of the latest answer entry; the fallback prompts and the weather card's click
	   * handlers use it.
	   */
	  String searchKey = "";// 搜索的问题
	  List<String> answerList = new ArrayList<String>();
	  List<String> intypeList = new ArrayList<String>();
	  /**
	   * 问题list
	   */
	  List<String> questionList = new ArrayList<String>();
	  /** 分页 每次请求几条 */
	  private final int pageSize = 5;
	  /** 请求范围。查找单问题问答/分类信息 */
	  private int requestNum = 0;
	  /**
	   * 加载问题分类数据时，用来保存用户的每一次选择，包括一级分类、二级分类、三级分类中的选择 以及该级页面的页数
	   */
	  private final Map<Integer, SpeechPanelState> questions = new HashMap<Integer, SpeechPanelState>();
	  
	  
	  /**
	   * 数据解析
	   * 
	   * @param jsonObject
	   */
	  public void parseQuestion(final JSONObject jsonObject) {
	    // Builds a category panel from the first resultList entry. It stores the panel state under
	    // the current requestNum and then increments it, so each panel gets its own key for
	    // setData.
	    if (parseCategory) {
	      Gson gson = new Gson();
	      SpeechContentList contentList = null;
	      View questionView;
	      try {
	        final JSONArray jsonArray = jsonObject.optJSONArray("resultList");
	        Object obj = jsonArray.get(0);
	        contentList = gson.fromJson(obj.toString(),
	            SpeechContentList.class);
	      } catch (JsonSyntaxException e1) {
	        e1.printStackTrace();
	      } catch (JSONException e) {
	        e.printStackTrace();
	      }
	      questionView = LayoutInflater.from(mActivity).inflate(R.layout.voice_tab, null);
	      List<SpeechContentEntity> entities = contentList.getResults();
	      final SpeechPanelState state = new SpeechPanelState();
	      state.setClassOneIndex(requestNum);
	      state.setClassifyEntities(entities);
	      state.setClassTwoIndex(1);
	      state.setTitle(jsonObject.optJSONArray("resultList").optJSONObject(0).optString("stringContent"));
	      View footView = mActivity.getLayoutInflater().inflate(R.layout.my_moredata, null);

	      View split = footView.findViewById(R.id.linear_more);
	      split.setBackgroundResource(R.drawable.extends_voice_split);
	      TextView classOneView = (TextView) footView.findViewById(R.id.bt_load);
	      /**
	       * 构建一个新的问题视图
	       */
	      final TextView questionTitleView = (TextView) questionView.findViewById(R.id.but_classone);
	      final TextView classTwoView = (TextView) questionView.findViewById(R.id.but_classtwo);
	      final TextView classThreeView = (TextView) questionView.findViewById(R.id.but_classthree);
	      VoiceTrafficListView trafficListView = (VoiceTrafficListView) questionView.findViewById(R.id.questionlist);
	      trafficListView.addFooterView(footView);
	      state.setTrafficList(trafficListView);
	      state.setHeaderView(questionTitleView);
	      state.setClassTwoView(classTwoView);
	      state.setClassThreeView(classThreeView);
	      state.setClassOneView(classOneView);
	      classOneView.setVisibility(View.GONE);
	      // Tapping the header, a level label or the footer hides the list and requests page 1 of
	      // level-0 categories with the panel's current selections.
	      OnClickListener listener = new OnClickListener() {

	        @Override
	        public void onClick(View v) {
	          state.getTrafficList().setVisibility(View.GONE);
	          //加载问题视图
	          parseCategory = false;
	          sendCategoryRequest(0, state.getClassOne2(), state.getClassTwo2(), state.getClassThree2(), 1, requestNum);
	        }
	      };
	      trafficListView.setOnItemClickListener(new OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	          Object item = parent.getItemAtPosition(position);
	          // Only SpeechContentEntity items open a search; any other item is ignored.
	          if (item instanceof SpeechContentEntity) {
	            onTrafficError(((SpeechContentEntity) item).getQuestion());
	          }
	        }
	      });

	      trafficListView.setParentScrollView(mScrollView);
	      trafficListView.setMaxHeight(mActivity.getResources().getDimensionPixelSize(R.dimen.voice_listheight));
	      questionTitleView.setOnClickListener(listener);
	      classTwoView.setOnClickListener(listener);
	      classThreeView.setOnClickListener(listener);
	      split.setOnClickListener(listener);

	      questions.put(requestNum, state);
	      // Each level label shows only when the state has that level with a non-empty name.
	      // Otherwise it is INVISIBLE and keeps its space in the row.
	      if (state.hasClassOne() && !state.getClassOne2().equals("")) {
	        questionTitleView.setText(state.getClassOne2());
	        questionTitleView.setVisibility(View.VISIBLE);
	      } else {
	        questionTitleView.setVisibility(View.INVISIBLE);
	      }

	      if (state.hasClassTwo() && !state.getClassTwo2().equals("")) {
	        classTwoView.setText(state.getClassTwo2());
	        classTwoView.setVisibility(View.VISIBLE);
	      } else {
	        classTwoView.setVisibility(View.INVISIBLE);
	      }
	      if (state.hasClassThree() && !state.getClassThree2().equals("")) {
	        classThreeView.setText(state.getClassThree2());
	        classThreeView.setVisibility(View.VISIBLE);
	      } else {
	        classThreeView.setVisibility(View.INVISIBLE);
	      }
	      // The panel starts with the level-0 options and is added to the bottom of the
	      // conversation.
	      StringListAdapter adapter = new StringListAdapter(state.getOptions(0), mActivity);
	      trafficListView.setAdapter(adapter);
	      requestNum++;
	      mLayoutAsk.addView(questionView);
	    }

	  }

}
