/*
 * Shows a traffic monitoring point as a line with its name, direction and speed, a snapshot image,
 * a map marker when coordinates are given and, only for the PLAY_VIDEO launch from another app, a
 * live video. Point data comes from intent extras, or from fixed values for that launch. The
 * snapshot is fetched by ArcGisRequest and arrives in picHandler. For video, the traffic service's
 * JSON answer is parsed for a URL, frame callbacks feed speed counters, and VideoFlowTimerTask
 * reads and resets those counters each second and reports through speedHandler. stopVideo runs on
 * pause and for speedHandler codes 2, 3 and 4, and shows the snapshot again.
 */
package com.norvitia.ejt.service.trafficvideo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.norvitia.api.TrafficApi;
import com.norvitia.ejt.R;
import com.norvitia.ejt.util.BitmapHelper;
import com.norvitia.traffic.service.requesthander.ArcGisRequest;
import com.norvitia.traffic.service.requesthander.TrafficRequest;
import com.norvitia.traffic.util.BitmapUtil;
import com.norvitia.traffic.util.Util;

import java.text.DecimalFormat;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import dorvaza.pem.sdk.PEMSDK;
import dorvaza.pem.sdk.PEMVideoView;
import dorvaza.pem.sdk.ConnectionConfig;
import dorvaza.pem.sdk.CompletionListener;
import dorvaza.pem.sdk.ErrorListener;
import dorvaza.pem.sdk.FrameListener;
import dorvaza.pem.sdk.PreparedListener;
import dorvaza.pem.sdk.RectUpdateListener;
import dorvaza.pem.sdk.PemUrl;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * 实时路况截图
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class VideoPointViewActivity extends Activity {
	final String TAG = getClass().getSimpleName();
	Context mContext = null;
	private ImageView iv_back;
	/**
	 * allspeed and allzhen total the traffic and frames of one playback, while zhenspeed and zhen
	 * hold only what came in since the last per-second report; they are package-private so
	 * VideoFlowTimerTask can read and reset them.
	 */
	double allspeed = 0;
	double zhenspeed = 0;
	int zhen = 0;
	int allzhen = 0;
	TextView speed_text=null;
	private String DISPLAY_NAME;     //点名称
	private String CONG_LEVEL;       //点路况等级
	private String TRAFFIC_TYPE;     //点事件类型
	String POINTNO;                  //点编号
	private String LONGITITUDE;      //经纬度
	private String LATITUDE;
	private String DIRECTION;        //方向
	private String speed;
	private String activityTitle = "";
	private MapView mMapView;
	private LinearLayout maplayout;
	private final int LOAD_WEBVIEW = 0;
	private TextView roadname;
	private int speedValue = 0;
	/**
	 * Created on the first rect update and never set back to null, so at most one flow timer is
	 * started per activity instance.
	 */
	VideoFlowTimerTask videoFlowTimerTask = null;
	/**
	 * True only for the PLAY_VIDEO action; it decides whether the video view stays visible and
	 * whether onResume starts playback.
	 */
	private boolean isLaunchedFromOtherApp = false;

	PEMVideoView mVideoView;
	Button play;
	ProgressDialog pd;
	ImageView msgimg;
	ConnectionConfig purl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = this;
		this.activityTitle = "路况截图";
		setContentView(R.layout.ejt_videopointview);

		initView();
		Intent it = getIntent();
		String imageUrl;
		// The external launch supplies no extras for the point, so a fixed point and snapshot path
		// are used instead.
		if (it.getAction() != null && it.getAction().equals("com.norvitia.trafficplayer.action.PLAY_VIDEO")) {
			this.DISPLAY_NAME = "儿童医院";
			this.CONG_LEVEL = "C";
			this.TRAFFIC_TYPE = "1";
			this.POINTNO = "00006293";
			this.LONGITITUDE = "118.788796";
			this.LATITUDE = "32.056407";
			this.DIRECTION = "东向";
			isLaunchedFromOtherApp = true;
			imageUrl = "/monitorpic/6293.jpg";
		} else {
			String displayName = it.getStringExtra("DISPLAY_NAME");
			// The trimmed name is used when present; otherwise POINTNAME is taken untrimmed and
			// may still be null.
			this.DISPLAY_NAME = displayName != null ? displayName.trim() : null;
			if (this.DISPLAY_NAME == null || this.DISPLAY_NAME.equalsIgnoreCase("")) {
				this.DISPLAY_NAME = it.getStringExtra("POINTNAME");
			}
			this.CONG_LEVEL = it.getStringExtra("CONG_LEVEL");
			this.TRAFFIC_TYPE = it.getStringExtra("TRAFFIC_TYPE");
			this.POINTNO = it.getStringExtra("POINTNO");
			// Four-digit numbers get four leading zeros, for example "6293" becomes "00006293";
			// other lengths are kept as given.
			if (!Util.isStringEmpty(POINTNO) && POINTNO.length() == 4) {
				POINTNO = "0000" + POINTNO;
			}
			Log.d(TAG, "POINTNO = " + POINTNO);
			imageUrl = it.getStringExtra("imageUrl");
			// With no point number, it is taken from the snapshot path between "monitorpic/" (11
			// characters) and ".jpg", for example "/monitorpic/6293.jpg" gives "6293" and then
			// "00006293"; the path must contain ".jpg" after that folder for the substring to
			// work.
			if (!Util.isStringEmpty(imageUrl) && Util.isStringEmpty(POINTNO) && imageUrl.contains("monitorpic/")) {
				POINTNO = "0000" + imageUrl.substring(imageUrl.indexOf("monitorpic/") + 11, imageUrl.indexOf(".jpg"));
			}
			this.LONGITITUDE = it.getStringExtra("LONGITUDE");
			this.LATITUDE = it.getStringExtra("LATITUDE");
			this.DIRECTION = it.getStringExtra("DIRECTION");
			// 即时速度
			speed = it.getStringExtra("INSTANT_SPEED");

		}
		// For example "儿童医院 东向", plus " 45km/h" when INSTANT_SPEED is "45"; a missing speed or a
		// speed of 0 adds nothing, and a speed that is not an integer makes parseInt throw.
		String address = DISPLAY_NAME + " " + DIRECTION;
		if (!Util.isStringEmpty(speed)) {
			speedValue = Integer.parseInt(speed);
		}
		if (speedValue != 0) {
			address = address + " " + speed + "km/h";
		}
		roadname = (TextView) findViewById(R.id.popshow_text);
		roadname.setText(address);

		msgimg = (ImageView) findViewById(R.id.msgimg);
		// The tag keeps the requested URL on the view that will show the picture.
		msgimg.setTag(imageUrl);
		if (Util.isStringEmpty(imageUrl)) {
			msgimg.setImageResource(R.drawable.ejt_unimped_big);
		} else {
			// The dialog is closed by picHandler or by any of the video callbacks, whichever comes
			// first.
			pd = ProgressDialog.show(mContext, "加载中，请稍后", "加载中，请稍后");
			pd.setCancelable(true);

			getPic(imageUrl);
		}

		// 此处连接并开始视频播放直接隐藏
		play.setVisibility(View.GONE);

		// 如果程序入口是本程序，不进行视频播放
		if (!isLaunchedFromOtherApp)
		{
			// When launched from this app, only the snapshot is shown; the listeners are still
			// registered below.
			mVideoView.setVisibility(View.GONE);
			play.setVisibility(View.GONE);

		}
		setVideoListener();

	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 添加地图
		maplayout = (LinearLayout) findViewById(R.id.maplayout);
		Bundle bundle = getIntent().getExtras();
		// LATITUDE and LONGITUDE are read from the extras; a launch without them, including
		// the PLAY_VIDEO branch, shows no map.
		String latText = bundle != null ? bundle.getString("LATITUDE") : null;
		String lngText = bundle != null ? bundle.getString("LONGITUDE") : null;
		if (latText != null && lngText != null) {
			// Both strings must be numeric or parseDouble throws before the map is added.
			double lat = Double.parseDouble(latText);
			double lng = Double.parseDouble(lngText);
			LatLng pos = new LatLng(lat, lng);
			// The map is fixed at zoom 16 on the point with zoom controls and gestures off, so it
			// serves only as a location preview.
			BaiduMapOptions options = new BaiduMapOptions().zoomControlsEnabled(false).zoomGesturesEnabled(false)
					.mapStatus(new MapStatus.Builder().zoom(16).target(pos).build());
			mMapView = new MapView(this, options);
			maplayout.addView(mMapView);
			// The marker icon is the point drawable scaled to 64 by 64 pixels.
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(BitmapHelper.resizeImage(
					BitmapFactory.decodeResource(getResources(), R.drawable.ejt_tvpoi), 64, 64));
			MarkerOptions optionsMarker = new MarkerOptions().position(pos).icon(bitmap).perspective(true);
			mMapView.getMap().addOverlay(optionsMarker);
		}

		((TextView) findViewById(R.id.tv_title)).setText(activityTitle);
		speed_text=(TextView) findViewById(R.id.speed_text);
		
		play = (Button) findViewById(R.id.play);
		play.setVisibility(View.GONE);
		mVideoView = (PEMVideoView) findViewById(R.id.pEMVideoView1);
		LinearLayout vwLay = (LinearLayout) findViewById(R.id.pointpic);
		vwLay.setFocusable(true);
		vwLay.setFocusableInTouchMode(true);
		vwLay.requestFocus();

	}

	private void setVideoListener() {
		
		// On a click the button is hidden, the video view is shown, and the service answer for
		// POINTNO is played; a bad answer is only printed and nothing plays.
		play.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				play.setVisibility(View.INVISIBLE);
				mVideoView.setVisibility(View.VISIBLE);
				TrafficApi trafficApi = new TrafficApi();
				String result = trafficApi.getTrafficVideo(POINTNO, mContext);
				try {
					playVideo(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		
		
		
		// On an error the snapshot is shown again and the dialog closed; only codes 0, 2, -601 and
		// -618 show the network-failure toast, and other codes fail silently.
		mVideoView.setRecordListener(new ErrorListener() {
			@Override
			public void onError(PEMSDK sdk, int code, Exception e) {
				stopVideoTimer();
				msgimg.setVisibility(View.VISIBLE);
				
				Log.d(TAG, "=video onError code=" + code);
				if (pd != null)
					pd.dismiss();
				if (code == 0 || code == 2 || code == -601 || code == -618) {
					Toast toast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
					toast.setText("网络连接失败");
					toast.show();
				}
			}
		});

		// Only the first rect update starts the flow timer; later ones just close the dialog if it
		// is still open.
		mVideoView.setBufferListener(new RectUpdateListener() {
			@Override
			public void onRectUpdate(PEMSDK sdk, int width, int height) {
				Log.d(TAG, "==video onRectUpdate==");
				if (pd != null)
					pd.dismiss();
				if (videoFlowTimerTask == null) {
					videoFlowTimerTask = new VideoFlowTimerTask(VideoPointViewActivity.this);
					videoFlowTimerTask.start();
					new TrafficRequest();
					Log.i(TAG, "--- videoFlowTimerTask start---");
				}
			}
		});

		// Preparing hides the snapshot and clears the playback totals, so the completion toast
		// counts only this playback.
		mVideoView.setErrorListener(new PreparedListener() {
			@Override
			public void onPrepared(PEMSDK sdk) {
				msgimg.setVisibility(View.GONE);
				play.setVisibility(View.GONE);
				allzhen = 0;
				allspeed = 0.0;
				Log.d(TAG, "=video onPrepared");
			}
		});

		// The toast shows total traffic in KB, for example an allspeed of 204800 gives "200.00k";
		// it is skipped when nothing was counted, and message 3 then stops the video and clears
		// the totals.
		mVideoView.setPlaybackListener(new CompletionListener() {
			@Override
			public void onCompletion(PEMSDK sdk) {
				Log.d(TAG, "=video onCompletion");
				if (allspeed > 0) {
					Toast toast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
					toast.setText("本次播放消耗流量约：" + new DecimalFormat("#.00").format(allspeed / 1024) + "k"
							+ "\n" + "仅供参考，以运营商数据为准");
					toast.show();
				}
				if (pd != null)
					pd.dismiss();
				speedHandler.sendMessage(speedHandler.obtainMessage(3, null));
			}
		});

		// Each frame adds the SDK's last network speed to both the playback totals and the
		// per-second counters that the flow timer reads.
		mVideoView.setConnectionListener(new FrameListener() {

			@Override
			public void onFrameUpdate(PEMSDK sdk, byte[] frameData) {
				double speed = sdk.getLastNetSpeed();
				allspeed = allspeed + speed;
				allzhen = allzhen + 1;

				zhenspeed = zhenspeed + speed;
				zhen = zhen + 1;
			}
		});

	}

	/** Plays the video whose address the traffic server's answer holds. */
	private void playVideo(String result) throws Exception {
		// Expected shape: an object whose "output" object has a string "url", which PemUrl.parse
		// turns into the connection config kept in purl.
		ObjectMapper mapper = new ObjectMapper();
		Map<String, Object> video_url = mapper.readValue(result, Map.class);
		// The response must be a JSON object whose "output" object holds a "url"
		// string; any other shape throws to the caller and nothing plays.
		Map<String, Object> mresult = (Map<String, Object>) video_url.get("output");
		String vidurl = (String) mresult.get("url");

		purl = PemUrl.parse(vidurl).config;
		mVideoView.resetTimeout();
		mVideoView.setPlayInfo(purl);
		mVideoView.startRecord();
	}


	@Override
	protected void onResume() {
		super.onResume();

		// Only the external launch auto-plays, 300 ms after resume. The result is parsed as JSON
		// the same way as in the click path.
		if (isLaunchedFromOtherApp)
		{
			// A new Timer is made on every resume of an external launch, so each return to the
			// screen fetches and plays again after onPause has stopped it.
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					TrafficApi trafficApi = new TrafficApi();
					String result = trafficApi.getTrafficVideo(POINTNO, mContext);
					
					try {
						// This runs on the Timer thread, not the UI thread.
						playVideo(result);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}, 300);

		}
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();

		// Leaving the screen always ends playback and shows the snapshot again.
		stopVideo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		Log.i(TAG, "--- onCreateOptionsMenu---");
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		Log.i(TAG, "--- onPrepareOptionsMenu---");
		return super.onPrepareOptionsMenu(menu);
	}

	public void onMenuShare(MenuItem item) {
		Log.i(TAG, "--- onMenuShare ---");

	}

	public void onMenuAddFav(MenuItem item) {
		Log.i(TAG, "--- onMenuAddFav ---");

	}

	/**
	 * ArcGisRequest posts its result to picHandler, where message 303 carries the image bytes.
	 */
	private void getPic(String imageURL) {
		Log.v(this.TAG, "pic = " + imageURL);
		ArcGisRequest tr = new ArcGisRequest();

		tr.getPic(this.picHandler, imageURL);
	}

	/**
	 * Only message 303 is handled: bytes that decode are shown as the background and saved as
	 * "videosnapshot", bytes that do not decode show the load-failed image, and the dialog is
	 * closed in both cases.
	 */
	private Handler picHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int msgId = msg.what;
			Object retObj = msg.obj;

			switch (msgId) {
			case 303:
				byte[] picData = (byte[]) retObj;
				Bitmap bitmap = BitmapFactory.decodeByteArray(picData, 0, picData.length);

				if (bitmap != null) {
					BitmapDrawable bmImg = new BitmapDrawable(bitmap);
					BitmapUtil.saveMyBitmap("videosnapshot", bitmap);
					msgimg.setBackgroundDrawable(bmImg);
				} else
					msgimg.setImageResource(R.drawable.ejt_load_img);
				if (pd != null)
					pd.dismiss();
				if (Util.isStringEmpty(POINTNO)) {

				}
				break;
			}
		}
	};
	private Handler vUserCounthandler = new Handler() {

		public void handleMessage(Message msg) {

			
		}

	};

	/**
	 * Created while the activity is built on the UI thread, so messages sent from the flow timer's
	 * thread are handled on the UI thread. Code 1 shows the speed, code 2 stops the video, code 3
	 * marks the end of playback and clears the counters, and code 4 ends playback after 300
	 * seconds.
	 */
	Handler speedHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Object speed = msg.obj;
			if (msg.what == 1) {
				if (speed != null && !Util.isStringEmpty(speed.toString())) {
					speed_text.setText(speed.toString() + "k/s");
				}
			} else if (msg.what == 2) {
				stopVideo();
				if (pd != null)
					pd.dismiss();
			} else if (msg.what == 3) {// 视频播放完毕（关闭视频）
				stopVideo();
				speed_text.setText("");
				allzhen=0;
				allspeed=0;
			} else if (msg.what == 4) {// 播放计时超过300秒，结束播放
				stopVideo();
				if (pd != null)
					pd.dismiss();
			}
		}
	};

	final void stopVideoTimer() {
		if (videoFlowTimerTask != null) {
			Log.i(TAG, "--- videoFlowTimerTask cancelled---");
		}
	}

	/**
	 * mVideoView is checked for null before use, and the snapshot image is made visible again
	 * whether or not a video view exists.
	 */
	final void stopVideo() {
		if (mVideoView != null) {
			mVideoView.stopRecord();
			mVideoView.setVisibility(View.GONE);

		}
		stopVideoTimer();
		msgimg.setVisibility(View.VISIBLE);
	}

}
