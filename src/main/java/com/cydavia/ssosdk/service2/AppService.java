/*
 * Talks to the catalog service over JSON-RPC. Each public method builds a request body with
 * JSONStringer, posts it with SsoHttpClient.post, waits for the reply string and passes the parsed
 * result to an AppCallback before it returns. loadAppList splits the catalog into installed,
 * not-installed and banner lists by matching each entry's bundleid against the device's non-system
 * packages, and loadAppDetail does the same match for one app. getAppDetail stores the detail it
 * loads in currentDetail, which submitUserRating needs, so getAppDetail must run first; login
 * values come from the "spName" shared preferences and device values from PrefStore.
 */
package com.cydavia.ssosdk.service2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.cydavia.ssosdk.callback.AppCallback;
import com.cydavia.ssosdk.net.SsoHttpClient;
import com.cydavia.ssosdk.model.AppData;
import com.cydavia.ssosdk.model.AppDetail;
import com.cydavia.ssosdk.util.PrefStore;
import com.cydavia.ssosdk.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public final class AppService {
	private final String serviceUrl = "http://203.0.113.10:8081/svc/public-ease-sdk.interface.php";
	/**
	 * Used by the instance methods for the package list, PrefStore and preferences; the static
	 * methods take their own Activity instead.
	 */
	private Activity activity;

	public AppService(Activity activity) {
		
		this.activity = activity;
	}



	/**
	 * Fetches the whole catalog and always calls appDataCallback once, even after an exception,
	 * with a map keyed "installedList", "notInstallList" and "bannerApp".
	 */
	public static void loadAppList(Activity activity, String sessionToken,AppCallback ac) {
		// If an exception is thrown before the puts below, the callback receives this map with no
		// keys at all.
		HashMap<String,ArrayList<AppData>> map = new HashMap<String,ArrayList<AppData>>();
		final ArrayList<AppData> installList = new ArrayList<AppData>();
		final ArrayList<AppData> noInstallList = new ArrayList<AppData>();
		final ArrayList<AppData> bannerList = new ArrayList<AppData>();
		String data = buildAppListRequest(sessionToken);

		try {
			final String response = SsoHttpClient.post("http://203.0.113.10:8081/svc/public-ease-sdk.interface.php",data);
			if (response != null && !response.equals(""))
			{
				
				ArrayList<AppData> list = new ArrayList<AppData>();
				parseAppList(response,list);
				
				if(!list.isEmpty()){
					List<HashMap<String, Object>> appNames = new ArrayList<HashMap<String, Object>>();
					collectInstalledApps(activity,appNames);
					final int appNamesSize = appNames.size();
					
					final int listSize = list.size();

					// Any entry with a non-empty adpic value (kept in payload) is a banner,
					// whether or not it is installed.
					for (int i = 0; i < listSize; i++) {
						if(!StringUtils.nullToEmpty(list.get(i).getPayload()).equals("")){
							bannerList.add(list.get(i));
						}
					}

					// Both branches find the same matches and differ only in loop nesting. An
					// entry whose bundleid (kept in releaseChannel) equals an installed package
					// name gets bundleId "true" and is added to installList once, so two packages
					// with the same name cannot add it twice.
					if(appNamesSize>listSize){
						for (int i = 0; i < listSize; i++) {
							for (int j = 0; j < appNamesSize; j++) {
								if(list.get(i).getReleaseChannel().equals(appNames.get(j).get("appName"))){
									if(!installList.contains(list.get(i))){
										list.get(i).setBundleId("true");
										installList.add(list.get(i));
									}
								}
							}
						}
					}else{
						for (int i = 0; i < appNamesSize; i++) {
							for (int j = 0; j < listSize; j++) {
								if(appNames.get(i).get("appName").equals(list.get(j).getReleaseChannel())){
									if(!installList.contains(list.get(j))){
										list.get(j).setBundleId("true");
										installList.add(list.get(j));
									}
								}
							}
						}
					}


					if(!installList.isEmpty()){
						final int installListSize = installList.size();
						// An installed entry gets iconUrl "true" when its catalog version_code
						// (kept in status) is greater than the installed versionCode; for example,
						// catalog 12 against installed 10 sets it, while 10 against 10 leaves the
						// "false" that parseAppList set.
						if(appNamesSize>installListSize){
							for (int i = 0; i < installListSize; i++) {
								for (int j = 0; j < appNamesSize; j++) {
									boolean sameName = isSameName(installList.get(i).getReleaseChannel(), (String) appNames.get(j).get("appName"));
									boolean newer = isNewerVersion(installList.get(i).getStatus(), (Integer) appNames.get(j).get("appCode"));
									if(sameName && newer){
										installList.get(i).setIconUrl("true");
									}
								}
							}
						}else{
							for (int i = 0; i < appNamesSize; i++) {
								for (int j = 0; j < installListSize; j++) {
									boolean sameName = isSameName(installList.get(i).getReleaseChannel(), (String) appNames.get(j).get("appName"));
									boolean newer = isNewerVersion(installList.get(i).getStatus(), (Integer) appNames.get(j).get("appCode"));
									if(sameName && newer){
										installList.get(i).setIconUrl("true");
									}
								}
							}
						}
					}

					// Whatever did not get bundleId "true" above is not installed; this relies on
					// parseAppList having set every bundleId to "false".
					for (int i = 0; i < listSize; i++) {
						if((!list.get(i).getBundleId().equals("true"))){
							if(!noInstallList.contains(list.get(i))){
								noInstallList.add(list.get(i));
							}
						}
					}
				}

			}
			// With a null or empty response the three lists are still put, just empty.
			map.put("installedList", installList);
			map.put("notInstallList",noInstallList);
			map.put("bannerApp", bannerList);
			
		}catch (Exception e) {
			e.printStackTrace();
	 	}
		
		ac.appDataCallback(map );

	} 

	/**
	 * A null or empty name never matches, not even another empty name.
	 */
	private static boolean isSameName(String first, String second) {
		return first != null && !first.equals("") && second != null && !second.equals("") && first.equals(second);
	}

	private static boolean isNewerVersion(int catalogCode, int installedCode) {
		return catalogCode > installedCode;
	}




	/**
	 * Reads result.data and appends one AppData per element. A missing string key becomes "" and a
	 * missing version_code becomes 0, but a missing "result", "data" or "appsize" throws
	 * JSONException, which ends the whole parse.
	 */
	private static void parseAppList(String response, ArrayList<AppData> list) throws JSONException 
	{
		JSONObject rootObject = new JSONObject(response);
		JSONObject result = rootObject.getJSONObject("result");

		JSONArray data = result.getJSONArray("data");
		int dataLen = data.length();


		for (int i = 0; i < dataLen; i++)
		{
			AppData ad = new AppData();

			JSONObject json_data = data.getJSONObject(i);

			ad.setLabel(getJsonString(json_data, "shortdescription"));

			ad.setDescription(getJsonString(json_data, "apptype"));  //appType

			ad.setSubtitle(getJsonString(json_data, "sortweight"));

			ad.setPlatform(getJsonString(json_data, "name"));//Name

			ad.setSdkVersion(getJsonString(json_data, "lowercase_appname"));//AppNameLowerCase

			ad.setReleaseChannel(getJsonString(json_data, "bundleid"));

			ad.setMinOsVersion(getJsonString(json_data, "operatingsystem"));//OperatingSystem

			ad.setMaxOsVersion(getJsonString(json_data, "formfactor"));//FormfactorInt

			ad.setArchitecture(getJsonString(json_data, "mandatory"));//Mandatory

			ad.setSha256(getJsonString(json_data, "forced"));//Force

			ad.setLocale(getJsonString(json_data, "icon"));//Icon
			
			ad.setSignature(getJsonString(json_data, "urlscheme"));//UrlScheme

			ad.setChecksum(getJsonString(json_data, "appID"));//AppId

			ad.setDownloadUrl(getJsonString(json_data, "appPsk"));//PSK

			ad.setInstallerUrl(getJsonString(json_data, "is_adhoc"));//IsAdHoc
			
			ad.setManifestUrl(getJsonString(json_data, "is_app_catalog"));//IsAppCatalog
			
			ad.setExpiresAt(getJsonString(json_data, "is_pairingwebapp")); //IsPairingWebApp

			ad.setRegion(getJsonString(json_data, "is_emailconfigprofile"));  //IsEmailConfigProfile

			ad.setTenant(getJsonString(json_data, "is_critical"));//IsCritical
			
			ad.setUserAgent(getJsonString(json_data, "psk"));

			ad.setDeviceId(getJsonString(json_data, "version_psk"));

			ad.setSessionToken(getJsonString(json_data, "releasedate"));

			ad.setAuthToken(getJsonString(json_data, "status"));

			ad.setRefreshToken(getJsonString(json_data, "uri"));

			ad.setAccessKey(getJsonString(json_data, "filetypeconstant"));
			
			ad.setAppId(getJsonString(json_data, "install_uri"));

			// Starts every entry as not installed; loadAppList flips this to "true" only on a
			// package-name match.
			ad.setBundleId("false");

			ad.setCategory(getJsonString(json_data, "masked_psk"));

			ad.setAppUrl(getJsonString(json_data, "mdm_install"));

				ad.setStatus(getJsonInt(json_data, "version_code"));//Version Code
			
	
			
			ad.setDeveloperName(getJsonString(json_data, "version_name"));//Version Name

			ad.setStoreUrl(getJsonString(json_data, "order"));

			ad.setUpdatedAt(json_data.getLong("appsize"));//Application Size

			ad.setErrorMessage(getJsonString(json_data, "author"));		//AppAuthor 应用作者

			ad.setErrorCode(getJsonString(json_data, "longdescription"));//LongDescription

			// An absent or empty value is replaced by "[]" so the parse below yields zero
			// screenshot paths instead of failing.
			if (getJsonString(json_data, "screenshotpaths").equals("")) {
				json_data.put("screenshotpaths", "[]");
			}

			JSONArray screenshotPathsArray  = new JSONArray(getJsonString(json_data, "screenshotpaths").toString()); 	// 截图	

			String [] arrayScreenshotPaths = new String[screenshotPathsArray.length()];

			for (int j = 0; j<screenshotPathsArray.length();j++){

				arrayScreenshotPaths[j] = screenshotPathsArray.getString(j);
			}

			// Starts every entry as not needing an update; loadAppList sets "true" when a newer
			// catalog version exists.
			ad.setIconUrl("false");

			ad.setTags(arrayScreenshotPaths);//ScreenshotPaths

			ad.setPayload(getJsonString(json_data, "adpic"));//AdPic banner

			list.add(ad);
		}
	}

	/**
	 * Appends one map per installed package that has a versionName and lacks FLAG_SYSTEM, with
	 * "appName" holding the package name and "appCode" its versionCode boxed as an Integer.
	 */
	private static void collectInstalledApps(Activity activity, List<HashMap<String, Object>> info) {
		PackageManager pm = activity.getPackageManager();
		List<PackageInfo> packageInfo = pm.getInstalledPackages(0);
		final int nCount = packageInfo.size();

		for (int index = 0; index < nCount; index ++) {
			PackageInfo tempPackageInfo = packageInfo.get(index);
			if (tempPackageInfo.versionName != null) {
				// A zero result of the mask means the package is not a system app.
				if((packageInfo.get(index).applicationInfo.flags &ApplicationInfo.FLAG_SYSTEM)<=0 ){
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("appName", tempPackageInfo.packageName);
					map.put("appCode", tempPackageInfo.versionCode);
					info.add(map);
				}
			}
		}

	}




	/**
	 * Builds a getallapplications request carrying only the session token; it returns null if
	 * JSONStringer rejects the building order.
	 */
	private static String buildAppListRequest(String session) {
		JSONStringer stringer = new JSONStringer();

		try {
			stringer.object();
			stringer.key("id").value("1");
			stringer.key("!version").value("1");
			stringer.key("method").value("com.cydavia.eas.apps.getallapplications");
			stringer.key("jsonrpc").value("2.0");

			JSONObject params = new JSONObject();

			params.put("sessionToken", session);
			stringer.key("params").value(params);
			stringer.endObject();

		}catch(JSONException e) {
			return null;
		}

		// Every "true" in the serialized text becomes "True", including any that occur inside
		// values such as the session token.
		return stringer.toString().replace("true", "True");
	}



	/**
	 * Hands the session token to another app by starting an activity whose action is its package
	 * name plus ".SESSIONTOKEN", with the intent limited to that package.
	 */
	public static void launchSessionIntent (Activity activity,String packname,String session,String udid) 
	{

		// An empty package name only shows a short toast and starts nothing; a null packname
		// throws here.
		if (packname.equals(""))
		{
			Toast.makeText(activity, "包名为空", Toast.LENGTH_SHORT).show();
		}
		else
		{
			String str = packname + ".SESSIONTOKEN";
			Uri testUri = Uri.parse("sc://这是从SSOSDK包传递过来的");

			Intent testIntent = new Intent(str, testUri);
			testIntent.setPackage(packname);
			testIntent.putExtra("sessionToken",session );
			testIntent.putExtra("userName",udid);

			// startActivity throws ActivityNotFoundException when the target package has no
			// activity for this action.
			activity.startActivity(testIntent);
		}	
	}




	/**
	 * Same envelope as buildAppListRequest, with the method getapplicationbyname and params for
	 * the package name, session token and an empty udid.
	 */
	private static String buildAppByNameRequest(String pkgname,String session) {
		JSONStringer stringer = new JSONStringer();

		try {
			stringer.object();
			stringer.key("id").value("1");
			stringer.key("!version").value("1");
			stringer.key("method").value("com.cydavia.eas.apps.getapplicationbyname");
			stringer.key("jsonrpc").value("2.0");

			JSONObject params = new JSONObject();

			params.put("packname", pkgname);
			params.put("sessionToken", session);
			params.put("udid","");

			stringer.key("params").value(params);
			stringer.endObject();

		} catch(JSONException e)
		{
			return null;
		}

		return stringer.toString().replace("true", "True");
	}



	/**
	 * Fetches one app by package name and passes a single AppDetail to appDataDetailCallback; on a
	 * null or empty reply that detail is still sent, with no fields set, and on any exception the
	 * callback is not called at all.
	 */
	public final void loadAppDetail(String packname , String session , AppCallback ac)
	{
		ArrayList<AppDetail> list = new ArrayList<AppDetail>();

		// One AppDetail is filled for every element of data, so after the loop it holds the last
		// element's values and the list holds that one object several times.
		AppDetail ad = new AppDetail();

		final String requestData = buildAppByNameRequest(packname , session);

		try {

			final String insResponse = SsoHttpClient.post("http://203.0.113.10:8081/svc/public-ease-sdk.interface.php",requestData);
			if (insResponse != null && !insResponse.equals(""))
			{
				JSONObject rootObject = new JSONObject(insResponse);
				JSONObject result = rootObject.getJSONObject("result");;

				// Only a server result of "1" fills the detail; any other value puts the server
				// message into timezone instead.
				if(getJsonString(result, "result").equals("1")){
					List<HashMap<String, Object>> appNames = new ArrayList<HashMap<String, Object>>();
					collectInstalledApps(activity,appNames);

					JSONArray data = result.getJSONArray("data");
					int dataLen = data.length();
					for ( int  i= 0; i < dataLen; i++){

						JSONObject json_data = data.getJSONObject(i);

						ad.setSubtitle(getJsonString(json_data, "shortdescription"));

						ad.setPackageName(getJsonString(json_data, "apptype"));  //appType

						ad.setCategory(getJsonString(json_data, "sortweight"));

						ad.setDeveloper(getJsonString(json_data, "name"));//Name

						ad.setOwnerId(getJsonString(json_data, "lowercase_appname"));//AppNameLowerCase

						ad.setContentType(getJsonString(json_data, "bundleid"));

						ad.setSignature(getJsonString(json_data, "operatingsystem"));//OperatingSystem

						ad.setHash(getJsonString(json_data, "formfactor"));//FormfactorInt

						ad.setChecksum(getJsonString(json_data, "mandatory"));//Mandatory

						ad.setInstallUrl(getJsonString(json_data, "forced"));//Force

						ad.setManifestUrl(getJsonString(json_data, "icon"));//Icon

						ad.setDeepLink(getJsonString(json_data, "urlscheme"));//UrlScheme

						ad.setThumbnailUrl(getJsonString(json_data, "appID"));//AppId

						ad.setWebUrl(getJsonString(json_data, "appPsk"));//PSK

						ad.setContactEmail(getJsonString(json_data, "is_adhoc"));

						ad.setPrivacyUrl(getJsonString(json_data, "is_app_catalog"));

						ad.setTermsUrl(getJsonString(json_data, "is_pairingwebapp"));

						ad.setLicenseKey(getJsonString(json_data, "is_emailconfigprofile"));//IsEmailConfigProfile

						ad.setToken(getJsonString(json_data, "is_critical"));//IsCritical

						ad.setSessionId(getJsonString(json_data, "psk"));

						ad.setRegion(getJsonString(json_data, "version_psk"));

						ad.setTitle(getJsonString(json_data, "releasedate"));

						ad.setTimezone(getJsonString(json_data, "status"));

						ad.setStoreId(getJsonString(json_data, "uri"));

						ad.setTenantId(getJsonString(json_data, "filetypeconstant"));

						ad.setUserId(getJsonString(json_data, "install_uri"));

						ad.setInstalled("false");

						ad.setMaskedPsk(getJsonString(json_data, "masked_psk"));
						
						ad.setSummary(getJsonString(json_data, "mdm_install"));

						ad.setRating(getJsonInt(json_data, "version_code"));//Version Code

						ad.setAuthor(getJsonString(json_data, "version_name"));//Version Name

						ad.setPublisher(getJsonString(json_data, "order"));

						ad.setFileSize((long) getJsonInt(json_data, "appsize"));//Application Size

						ad.setVersion(getJsonString(json_data, "author"));//AppAuthor

						ad.setIconUrl(getJsonString(json_data, "longdescription"));//LongDescription

						if (getJsonString(json_data, "screenshotpaths").equals("")) {
							json_data.put("screenshotpaths", "[]");
						}

						JSONArray screenshotPathsArray  = new JSONArray(getJsonString(json_data, "screenshotpaths").toString()); 	// 截图			

						String [] arrayScreenshotPaths = new String[screenshotPathsArray.length()];

						for (int j = 0; j<screenshotPathsArray.length();j++){

							arrayScreenshotPaths[j] = screenshotPathsArray.getString(j);
						}
						// platform is set to "0" here and overwritten with "false" further down,
						// so the install check below starts from "false".
						ad.setPlatform("0");

						ad.setScreenshots(arrayScreenshotPaths);

						// A missing "stars" object throws JSONException and the callback is
						// skipped.
						JSONObject json_star = json_data.getJSONObject("stars"); 		//评论指数			

						HashMap<String,String> hashMap = new HashMap<String,String>();

						hashMap.put("all_comments", getJsonString(json_star, "all_comments"));

						hashMap.put("all_star", getJsonString(json_star, "all_star"));

						hashMap.put("star_1", getJsonString(json_star, "star_1"));

						hashMap.put("star_2", getJsonString(json_star, "star_2"));

						hashMap.put("star_3", getJsonString(json_star, "star_3"));

						hashMap.put("star_4", getJsonString(json_star, "star_4"));

						hashMap.put("star_5", getJsonString(json_star, "star_5"));

						ad.setMetadata(hashMap);

						ad.setReleaseNotes(getJsonString(json_data, "downloadnum"));    //下载次数

						ad.setSize(getJsonInt(json_data, "isofficial"));

						ad.setDownloadCount(getJsonInt(json_data, "isvirus")); 	//是否是无毒应用

						ad.setReviewCount(getJsonInt(json_data, "isad"));

						ad.setLastUpdated(getJsonString(json_data, "versionupdate"));	//版本更新日期

						ad.setPlatform("false");

						ad.setDescription(getJsonString(json_data, "hascomment"));

						list.add(ad);
					}

					// The app counts as installed when any package name equals the bundleid kept
					// in contentType. If the catalog version_code (kept in rating) is no greater
					// than the installed versionCode, the loop stops; otherwise platform becomes
					// "true", e.g. catalog 12 against installed 10.
					int len = appNames.size();
					for(int i=0;i<len;i++){

						if(appNames.get(i).get("appName").equals(ad.getContentType())){
							ad.setInstalled("true");
						}

						if(appNames.get(i).get("appName").equals(ad.getContentType()))
						{
							if(ad.getRating()<=(Integer)appNames.get(i).get("appCode")){
								break;
							}
							else {
								//不是最新版
								ad.setPlatform("true");

							}
						}
					}
				}
				else {
					ad.setTimezone(result.getString("message"));
				}
			}
			// Runs for every reply that parsed without an exception, including the case where the
			// server result was not "1".
			ac.appDataDetailCallback(ad);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	} 







	/**
	 * Loads one app's detail by its package name (the same request as loadAppDetail), for the
	 * session that the portal saved at login, and keeps it as the app that submitUserRating rates.
	 */
	public final AppDetail getAppDetail(String packname) {
		// The array lets the anonymous callback hand its value back; this works because
		// loadAppDetail calls the callback before it returns.
		final AppDetail[] detail = new AppDetail[1];
		loadAppDetail(packname, savedLogin("sessiontoken"), new AppCallback() {
			@Override
			public void appDataCallback(HashMap<String, ArrayList<AppData>> lists) {
			}

			@Override
			public void appDataDetailCallback(AppDetail loaded) {
				detail[0] = loaded;
			}

			@Override
			public void appCommentCallback(HashMap<String, String> result) {
			}
		});
		// When loadAppDetail failed with an exception, the callback never ran, so detail[0] stays
		// null and the previously loaded currentDetail is kept.
		if (detail[0] != null) {
			currentDetail = detail[0];
		}
		return detail[0];
	}

	/**
	 * Sends the user's rating (a star count) of the app last loaded by getAppDetail, through the
	 * comment request; true when the server accepted it.
	 */
	public final boolean submitUserRating(String rating) {
		final String[] result = { "" };
		// Without a prior successful getAppDetail there is nothing to rate, so nothing is sent.
		if (currentDetail == null) {
			return false;
		}
		// The user id is sent as the request's "email", the saved token as "sessionToken", the
		// appID value (kept in thumbnailUrl) as "appid", the rating as "star", and the comment
		// text is empty.
		submitComment(savedLogin("userid"), savedLogin("sessiontoken"), currentDetail.getThumbnailUrl(), rating, "",
				new AppCallback() {
					@Override
					public void appDataCallback(HashMap<String, ArrayList<AppData>> lists) {
					}

					@Override
					public void appDataDetailCallback(AppDetail loaded) {
					}

					@Override
					public void appCommentCallback(HashMap<String, String> map) {
						result[0] = map.get("result");
					}
				});
		// An empty reply or an exception leaves result[0] as "", which gives false.
		return "1".equals(result[0]);
	}

	/**
	 * Set only by getAppDetail; read by submitUserRating.
	 */
	private AppDetail currentDetail;

	/** A value that the portal saved at login in its "spName" preferences. */
	private String savedLogin(String key) {
		return activity.getSharedPreferences("spName", Activity.MODE_PRIVATE).getString(key, "");
	}

	/**
	 * Returns "" for a missing key and also when getString throws, so callers never see null from
	 * this method.
	 */
	private static String getJsonString(JSONObject obj, String key) {
		String ret = "";

		try {
			if(obj.has(key)) {
				ret = obj.getString(key);
			}
		}catch(JSONException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * Returns 0 for a missing key and for a value that cannot be read as an int.
	 */
	private static int getJsonInt(JSONObject obj, String key) {
		int ret = 0;

		try {
			if(obj.has(key)) {
				ret = obj.getInt(key);
			}
		}catch(JSONException e) {
			
			e.printStackTrace();
		}

		return ret;
	}



	/**
	 * The parameter names do not match their use: password becomes "sessionToken", username
	 * "email", packname "appid", comment "star" and content "comments". Device fields come from
	 * PrefStore keys that SessionService's constructor writes, and a key that was never written
	 * gives "".
	 */
	private String buildCommentRequest(String username,String password,String packname,String comment,String content) {
		JSONStringer stringer = new JSONStringer();

		try {
			stringer.object();
			stringer.key("id").value("1");
			stringer.key("!version").value("1");
			stringer.key("method").value("com.cydavia.eas.apps.addcomments");
			stringer.key("jsonrpc").value("2.0");

			PrefStore prefStore = new PrefStore(activity);
			JSONObject params = new JSONObject();
			params.put("sessionToken", password);
			params.put("appid", packname);
			params.put("email", username);    //邮箱
			params.put("star", comment);
			params.put("comments", content);  //评论
			params.put("devicename",prefStore.getString("deviceModle", ""));//设备名
			params.put("deviceos",prefStore.getString("sdkVersion", ""));//android版本
			params.put("lang","en_US");
			params.put("udid","udid");
			params.put("bundleId","com.cydavia.appcatalog.html");
			params.put("orgId","");
			
			JSONObject sysinfo = new JSONObject();
			sysinfo.put("model","Tablet");
			sysinfo.put("osname","Android");
			sysinfo.put("screen_width_px",prefStore.getString("width", ""));//宽
			sysinfo.put("screen_height_px",prefStore.getString("height", ""));//高
			sysinfo.put("osver",prefStore.getString("sdkLevel", ""));//sdkLevel
			sysinfo.put("sdkVersion",prefStore.getString("sdkVersion", ""));//sdkVersion

			params.putOpt("sysinfo", sysinfo);
 
			stringer.key("params").value(params);
			stringer.endObject();

		} catch(JSONException e)
		{
			return null;
		}

		return stringer.toString().replace("true", "True");
	}

	/**
	 * Calls appCommentCallback with "result" and "message"; an empty reply gives result "", and
	 * any exception, including a missing "result" key, skips the callback.
	 */
	public final void submitComment(String username,String password,String packname,String comment,String content,AppCallback ac)
	{
		HashMap<String, String> hashMap = new HashMap<String, String>();
		String result = "";
		String message = "";
		final String requestData = buildCommentRequest(username,password,packname,comment,content);

		try {

			final String insResponse = SsoHttpClient.post("http://203.0.113.10:8081/svc/public-ease-sdk.interface.php",requestData);
			if (insResponse != null && !insResponse.equals(""))
			{
				JSONObject rootObject = new JSONObject(insResponse);
				JSONObject resultObject = rootObject.getJSONObject("result");
				result = resultObject.getString("result");
				message = "";
				// message is read only for a non-"1" result, and a missing "message" key then
				// throws, which skips the callback.
				if(!result.equals("1"))
					message = resultObject.getString("message");

			}

			hashMap.put("result",result);
			hashMap.put("message",message);

			ac.appCommentCallback(hashMap);
		} catch (Exception e) 
		{
			
			e.printStackTrace();
		}

	}

}
