/*
 * Shows a tools screen: a header with shortcut buttons and a banner gallery, then an expandable
 * list of apps split into a downloaded group and a not-downloaded group. onCreateView reads the
 * saved session values, sets up the shared image cache, registers a receiver that reloads the
 * list, binds the download service and builds the list. The inner adapter reads its groups from
 * dataListTag and its rows from allList, and each row button either launches the app with the
 * session token or opens a detail page. Reloading goes through refreshAppListView, which starts an
 * async task and hands it this fragment. The image cache, its load listener and the download
 * service connection are static, so every instance of the fragment shares them.
 */
package com.ixlavik.intelligenceportal.activity.tool;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cydavia.ssosdk.image.CacheListener;
import com.cydavia.ssosdk.image.FallbackListener;
import com.cydavia.ssosdk.image.ImageCache;
import com.cydavia.ssosdk.image.ImageLoadListener;
import com.cydavia.ssosdk.service2.AppService;
import com.cydavia.ssosdk.model.AppData;
import com.cydavia.ssosdk.service.DownloadBinder;
import com.cydavia.ssosdk.service.DownloadService;
import com.cydavia.ssosdk.util.AppConstants;
import com.cydavia.ssosdk.util.StringUtils;
import com.cydavia.ssosdk.view.MyImageView;
import com.ixlavik.intelligenceportal.BaseActivity;
import com.ixlavik.intelligenceportal.BaseFragment;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.login.LoginActivity;
import com.ixlavik.intelligenceportal.activity.setting.news.SettingMainActivity;
import com.ixlavik.intelligenceportal.activity.tool.swipe.SwipeMainActivity;
import com.ixlavik.intelligenceportal.components.UnCompletedDialog;
import com.ixlavik.intelligenceportal.config.AppFlags;
import com.ixlavik.intelligenceportal.utils.ImageStore;
import com.ixlavik.intelligenceportal.utils.urlopen.UrlOpener;
import com.ixlavik.intelligenceportal.view.tool.imagelist.AppGalleryAdapter;
import com.ixlavik.intelligenceportal.view.tool.imagelist.DotLinLayout;
import com.ixlavik.intelligenceportal.view.tool.imagelist.MyGalleryView;
import com.ixlavik.zxing.client.android.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ToolFragment extends BaseFragment implements ExpandableListView.OnGroupExpandListener {

	/**
	 * Returns the reference stored in onCreateView, so it is null until the view has been created.
	 */
	public ToolFragment getInstance() {
		return instance;
	}

	private ToolFragment instance;

	/**
	 * Makes a new, unconfigured fragment on each call; nothing is cached.
	 */
	public static ToolFragment getDefault(){
		return new ToolFragment();
	}

	String sessionToken, userName, userId;
	AppService mamManager;
	View headV, footV;
	ExpandableListView mListView;
	private Context context;
	private ArrayList<AppData> dataList;
	ArrayList<AppData> bannerAppList;

	public static final String TAG_CACHE = "image_sdcard_cache";
	/**
	 * Bounds used by getImageScale to choose a subsampling factor before a downloaded image is
	 * decoded.
	 */
	private static int IMAGE_MAX_WIDTH = 720;
	private static int IMAGE_MAX_HEIGHT = 1280;
	public static final ImageCache IMAGE_SD_CACHE = new ImageCache();
	static {
		IMAGE_SD_CACHE.addListener(new ImageLoadListener() {
			private static final long serialVersionUID = 1L;

			@Override
			public void onImageLoaded(String url, String filePath, View view,
					boolean fromCache) {
				ImageView imageView = (ImageView) view;
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// Subsamples big files so the decode stays near 720x1280 rather than full size.
				opts.inSampleSize = getImageScale(filePath);
				Bitmap bmp = BitmapFactory.decodeFile(filePath, opts);
				if (bmp != null) {
					ViewGroup.LayoutParams params = imageView.getLayoutParams();
					// Keeps the bitmap's aspect ratio at the view's fixed width; for example,
					// width 360 with a 720x1280 bitmap gives height 360*1280/720 = 640.
					params.height = (params.width * bmp.getHeight())
							/ bmp.getWidth();

					imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					imageView.setImageBitmap(bmp);
					// Only images fetched fresh fade in over two seconds, while cached hits appear
					// at once.
					if (!fromCache) {
						AlphaAnimation alphaAnimation = getInAlphaAnimation(2000);
						imageView.startAnimation(alphaAnimation);
					}
				}
			}
		});
		IMAGE_SD_CACHE.addListener(new CacheListener());
		IMAGE_SD_CACHE.addListener(new FallbackListener());
		IMAGE_SD_CACHE.prepare();
		IMAGE_SD_CACHE.enableDiskCache();
		IMAGE_SD_CACHE.startLoading();
	}
	
	View downV;
	UrlOpener toolUtil ;
	/** 更新应用列表的广播 */
	private BroadcastReceiver updateAppListReceiver;
	/** 下载服务 */
	public static DownloadService downloadService = null;
	ImageButton butSet;
	private ImageButton butLeft;
	BaseActivity baseActivity ;
	/**
	 * A single static connection shared by all instances; downloadService stays null until the
	 * service has connected.
	 */
	public static ServiceConnection serviceConnection = new ServiceConnection() {
		// 与service意外的断开连接时调用  
		public void onServiceDisconnected(ComponentName name) {
			// 服务意外停止时，清空服务实例对象
			downloadService = null;
		}
		// 与service连接时被回调  
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Keeps the first service instance received, so a second connect callback does not
			// replace it.
			if (downloadService == null) {
				downloadService = ((DownloadBinder) service)
						.getService();
			}
		}
	};
	private Map<String, Object> viewMap;
	Animation animationVisable;
	Animation animationGone;
	RadioGroup changeGroup;
	View titleView;
	/**
	 * Maps a package name to a flag; the update receiver sets an entry to false for the package
	 * named in the broadcast.
	 */
	Map<String, Boolean> typeMap = new HashMap<String, Boolean>();
	private SharedPreferences sp;
	View v;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view must be inflated first, because setSettingBtnClick looks up its buttons in
		// v.
		v = inflater.inflate(R.layout.app_list, null);
		context = getActivity();
		toolUtil = new UrlOpener(getActivity());
		setSettingBtnClick();
		// Points downloaded APKs and cached images at the app's own directories before the cache
		// is opened for this context.
		AppConstants.downloadDir = ImageStore.toolApkDir;
		IMAGE_SD_CACHE.setDirectory(ImageStore.toolImagesDir);

		IMAGE_SD_CACHE.open(context, TAG_CACHE);
		IMAGE_SD_CACHE.init(context);

		viewMap = new HashMap<String, Object>();
		sp = getActivity().getSharedPreferences(
				"spName", Context.MODE_PRIVATE);
		// Session values default to empty strings when no login has been saved; they are later
		// passed to app launches and to the detail page.
		sessionToken = sp.getString("sessiontoken",
				"");
		userName = sp.getString(
				"username",
				"");
		userId = sp
				.getString("userid",
						"");

		instance = this;
		// The logout click listener reads baseActivity only when clicked, so assigning it after
		// setSettingBtnClick still works.
		baseActivity = (BaseActivity)getActivity();

		TextView title_middle_tv = (TextView)v.findViewById(R.id.title_middle_tv);
		title_middle_tv.setText(getResources().getString(R.string.tool_title));
		title_middle_tv.setTextColor(getResources().getColor(R.color.common_white));

		//注册更新应用列表广播
		updateAppListBroadCast();
		bindDownloadService();
		initView(v);
		return v;
	}

	@Override
	public void refresh() {
		refreshAppListView();
		super.refresh();
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	/**
	 * 注册更新应用列表的广播，收到后刷新应用列表
	 */
	private void updateAppListBroadCast() {
		// Registers only once per fragment instance; onDestroy unregisters the same receiver.
		if (updateAppListReceiver == null) {
			updateAppListReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					// Ignores null intents and any action other than the one in the filter below.
					if (intent == null
							|| !"com.innofidei.ssosdk.updateapplist"
									.equals(intent.getAction())) {
						return;
					}
					try {
						String packNameStr = intent.getStringExtra("packName");
						if (packNameStr != null) {
							// Keeps the text after the last colon; for example
							// "package:com.example.app" gives "com.example.app", and a value with
							// no colon is kept whole because lastIndexOf returns -1.
							String packageName = packNameStr.substring(packNameStr.lastIndexOf(":") + 1, packNameStr.length());
							typeMap.put(packageName, false);
						}
						refreshAppListView();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			IntentFilter filter = new IntentFilter("com.innofidei.ssosdk.updateapplist");
			getActivity().registerReceiver(updateAppListReceiver, filter);
		}
	}
	/**
	 * 获取一个透明度变化的动画
	 * 
	 * @param duration
	 *            动画持续时间
	 * @return AlphaAnimation
	 */
	public static AlphaAnimation getInAlphaAnimation(long duration) {
		// Fades from fully transparent to fully opaque.
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.00f);
		animation.setDuration(duration);
		return animation;
	}
	/**
	 * Reads only the image bounds, then doubles the sample factor until both scaled sides fit. For
	 * a 2000x1000 image: at 1 the width 2000 exceeds 720, at 2 the width 1000 still exceeds 720,
	 * at 4 the size is 500x250, so 4 is returned. A 1440x2560 image returns 2, because the limits
	 * are inclusive.
	 */
	static int getImageScale(String path) {
		int scale = 1;
		int width = IMAGE_MAX_WIDTH;
		int height = IMAGE_MAX_HEIGHT;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		while ((opts.outWidth / scale) > width
				|| (opts.outHeight / scale) > height) {
			scale *= 2;
		}
		return scale;
	}

	/**
	 * 点击事件：扫一扫、超市惠、摇一摇、拍一拍
	 */
	private void setOnItemClick() {
		// 扫一扫
		headV.findViewById(R.id.tool_haoping_id).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Sets the global scan flag before opening the scanner; request code 0 is
						// what onActivityResult matches to read the scan result.
						AppFlags.scanInProgress = true;
						Intent intent = new Intent(baseActivity, CaptureActivity.class);
						intent.putExtra("title", "扫一扫");
						intent.putExtra("description", "将二维码放框内，即可自动扫描");
						intent.putExtra("textcolor", getResources().getColor(R.color.app_list_gray));
						startActivityForResult(intent, 0);
					}
				});
		// 超市惠
		headV.findViewById(R.id.tool_chaoshihui_id).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
		//摇一摇
		headV.findViewById(R.id.tool_yaoyiyao_id).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(baseActivity,
								SwipeMainActivity.class);
						startActivity(intent);
					}
				});
		// 拍一拍
		headV.findViewById(R.id.tool_paiyipai_id).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The pat feature only shows the not-completed dialog, tagged with its
						// name.
						UnCompletedDialog.newInstance("拍一拍").show(
								getFragmentManager(), "UnCompletedDialog");
					}
				});
	}

	public void setSettingBtnClick() {
		butSet = (ImageButton) v.findViewById(R.id.tool_setting_btn);
		butLeft = (ImageButton) v.findViewById(R.id.title_left_imgbtn);
		// Logs out: it clears the login flag, closes this activity, stores loginout=1, stops the
		// XMPP service, closes other activities except the login one, and then opens the login
		// screen.
		butLeft.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AppFlags.loggedIn = false;
						baseActivity.finish();

						baseActivity.getSharedPreferences("spName",Context.MODE_PRIVATE).edit().putInt("loginout",1).commit();
						IpApplication.getInstance().stopXmppService();
						IpApplication.getInstance().killOtherActivities(LoginActivity.getInstance());
						Intent intent = new Intent(baseActivity, LoginActivity.class);
						startActivity(intent);

					}
				});
		// The logout button is visible only when the real-name state is exactly "2".
		if(!"2".equals(IpApplication.getInstance().getRealNameState())) {
			butLeft.setVisibility(View.GONE);
		}
		butSet.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SettingMainActivity.class);
				startActivity(intent);
			}
		});
	}
	
	/** 绑定并启动下载服务 */
	private void bindDownloadService() {
		// The service is both bound and started, so it keeps running after unbindService in
		// onDestroy until it is stopped.
		Intent intent = new Intent(getActivity().getApplicationContext(), DownloadService.class);
		getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		getActivity().startService(intent);
	}

	private void initView(View rootView) {
		// The header must exist before setOnItemClick and setPictures look up their views in
		// headV; the header and footer are added before setAdapter in generaterView.
		headV = LayoutInflater.from(getActivity()).inflate(
				R.layout.haoping,
				null);
		mListView = (ExpandableListView) rootView.findViewById(R.id.list);
		mListView.setOnGroupExpandListener(this);
		mListView.addHeaderView(headV);
		footV = LayoutInflater.from(getActivity()).inflate(
				R.layout.app_loading_bottom,
				null);
		mListView.addFooterView(footV);
		mamManager = new AppService(getActivity());
		dataList = new ArrayList<AppData>();
		dataListTag = new ArrayList<String>();
		// Group order matters: the adapter treats group 0 as downloaded apps (open) and group 1 as
		// not downloaded (download).
		dataListTag.add("已下载");
		dataListTag.add("未下载");
		setOnItemClick();
		generaterView();
	}
	
	ArrayList<String> dataListTag ;
	private void generaterView() {
		adapter = new MyexpandableListAdapter(context);
		mListView.setAdapter(adapter);
	}
	ArrayList<ArrayList<AppData>> allList = new ArrayList<ArrayList<AppData>>();
	ArrayList<AppData> installAppList;
	ArrayList<AppData> notInstallAppList;
	/**
	 * Each call starts a new async task, so nothing here prevents several reloads from running at
	 * once.
	 */
	final void  refreshAppListView() {
		new GetAppListWithAsync(this, baseActivity).execute();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing dataListTag makes getGroupCount return 0 for any later adapter call.
		dataList.clear();
		dataListTag.clear();
		IMAGE_SD_CACHE.close(context, TAG_CACHE);
		// 解绑下载服务
		getActivity().unbindService(serviceConnection);
		getActivity().unregisterReceiver(updateAppListReceiver);

	}
	
	/**
	 * 轮播图片
	 */
	DotLinLayout dots;
	/**
	 * Rebuilds the gallery from bannerAppList; the dot count is set only when the list is not
	 * null, and dot 0 is selected first.
	 */
	final void setPictures() {
		MyGalleryView gallery = (MyGalleryView) headV
				.findViewById(R.id.gallery);
		dots = (DotLinLayout) headV
				.findViewById(R.id.dots);

		dots.initDotResIds();

		gallery.setAdapter(new AppGalleryAdapter(context, bannerAppList));

		if (bannerAppList != null) {
			dots.setDotCount(bannerAppList.size());
			dots.setSelectedDot(0);
		}

		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Keeps the highlighted dot in step with the gallery's selected position.
				dots.setSelectedDot(position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
	
	public void startDownload(View view, AppData appData) {
		if (appData != null) {
			// Hands the request to the bound service; a null appData is ignored.
			downloadService.download(getActivity(), view, appData);
		}
	}
	
	public void startDownload(View view, ProgressBar progressBar, AppData appData) {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled; request code 0 carries the scanned text in the
		// "result" extra, which is passed to the URL opener to confirm.
		if (resultCode == getActivity().RESULT_OK) {
			switch (requestCode) {
			// 扫一扫结果返回
			case 0:
				String result = data.getStringExtra("result");
				toolUtil.confirmOpenUrl(result);
				break;
			}
		}
	}
	@Override
	public void onGroupExpand(int p) {
		// Collapses every other group, so at most one group is expanded at a time.
		for(int i=0;i<adapter.getGroupCount();i++){
			if(p!=i){
			mListView.collapseGroup(i);
			}
		}
	}
	MyexpandableListAdapter adapter;
	class MyexpandableListAdapter extends BaseExpandableListAdapter{
		private LayoutInflater inflater;
		Context context;
		
		public MyexpandableListAdapter(Context context) {
			super();
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}
		public int getChildrenCount(int p) {
			
			// Returns 0 while allList is empty, or when the group's entry is null, so the list can
			// render before any data has loaded.
			return allList.size()==0 ? 0
					: allList.get(p)!=null ? allList.get(p).size() : 0;
		}

		public Object getGroup(int p) {
			return null;
		}

		/**
		 * The first argument selects the inner list in allList and the second selects the item
		 * within it.
		 */
		public Object getChild(int p, int groupPosition) {
			return allList.get(p)!=null ? allList.get(p).get(groupPosition) : null;
		}

		public long getGroupId(int groupPosition) {
			return 0;
		}

		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		public boolean hasStableIds() {
			return false;
		}

		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// Inflates a new group row every time instead of reusing convertView; the arrow icon
			// shows up when expanded and down when collapsed.
			View view = inflater.inflate(R.layout.tool_group, null);
			TextView group = (TextView) view.findViewById(R.id.tool_group_name);
			group.setText(dataListTag.get(groupPosition));
			ImageView iv = (ImageView) view.findViewById(R.id.down_state);
			if(isExpanded)
				iv.setBackgroundResource(R.drawable.up_arrow);
			else
				iv.setBackgroundResource(R.drawable.down_arrow);
			return view;
		}
		class ViewHolder{
			MyImageView miv;
			TextView topTv; 
			TextView appname; 
			TextView appredcom; 
			TextView arrow; 
			LinearLayout view; 
			LinearLayout no_install;
			public ViewHolder() {
				super();
			}
			
		}
		public View getChildView(final int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Reuses the holder stored in the view's tag, so the findViewById lookups run only
			// when a row is first inflated.
			if(convertView==null){
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.tool_item, null);
				
				holder.topTv= (TextView) convertView.findViewById(R.id.app_first_form_top_tv);
				holder.view = (LinearLayout) convertView.findViewById(R.id.app_main_view);
				holder.no_install = (LinearLayout) convertView.findViewById(R.id.no_install);
				holder.miv = (MyImageView) convertView.findViewById(R.id.app_main_view_img);
				holder.appname = (TextView) convertView.findViewById(R.id.app_main_view_app_name);
				holder.appredcom = (TextView) convertView.findViewById(R.id.app_main_view_app_redcom);
				holder.arrow = (TextView) convertView.findViewById(R.id.app_main_view_app_arrow);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// Downloaded apps show "打开", which opens the app; apps not
			// downloaded show "下载", which leads to the detail page.
			if(groupPosition==0){
				holder.arrow.setVisibility(View.VISIBLE);
				holder.arrow.setText("打开");
			}else{
				holder.arrow.setVisibility(View.VISIBLE);
				holder.arrow.setText("下载");
			}
			final AppData child = (AppData) getChild(groupPosition, childPosition);
			if(child!=null){
				holder.view.setVisibility(View.VISIBLE);
				holder.no_install.setVisibility(View.GONE);
				// Shows a loading placeholder only when an image path exists and the cache could
				// not show it straight away; on a cache miss the static load listener sets the
				// bitmap later.
				if(!StringUtils.nullToEmpty(child.getLocale()).equals("") && !IMAGE_SD_CACHE.displayCached(child.getLocale(), holder.miv)){
					holder.miv.setImageResource(R.drawable.loading);
					holder.miv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}
				holder.appname.setText(child.getPlatform());
				// The app's checksum value is put into the recommendation sentence as the count.
				String com = StringUtils.nullToEmpty("有"+child.getChecksum())+"个用户推荐下载";
				holder.appredcom.setText(com);
				// A new listener is set on each bind, so a recycled row acts on its current child
				// and group.
				holder.arrow.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (groupPosition == 0) {
							String appUrl = child.getReleaseChannel();
							if (!StringUtils.isBlank(appUrl)) {
								try {
									// Launch failures are printed and otherwise ignored; a blank
									// URL launches nothing.
									mamManager.launchSessionIntent(getActivity(), appUrl,
											sessionToken, userName);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}else{
							Intent intent = new Intent(context, AppDetailActivity.class);
							intent.putExtra("appinfo", child);
							intent.putExtra("sessionToken", sessionToken);
							intent.putExtra("userName", userName);
							intent.putExtra("userId", userId);
							
							context.startActivity(intent);
						}
					}
				});
			}else{
				// A null child shows the placeholder layout and hides the app row.
				holder.no_install.setVisibility(View.VISIBLE);
				holder.view.setVisibility(View.GONE);
			}
			return convertView;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}
		@Override
		public int getGroupCount() {
			// Tied to dataListTag, so the group count is 2 after initView.
			return dataListTag.size();
		}
	}
}
