/*
 * Turns an integer request type into a backend call and sends it through NetworkRequest or
 * BaseTypedParseResponse, with results going to the Handler given at construction. initUrl maps
 * each type to an endpoint URL. wrapHeader builds the device and user header that the POST methods
 * place beside an AES-encrypted body. The three-argument httpRequest runs on the handler's thread
 * through one shared BaseTypedParseResponse and picks a cache mode per call. The other request
 * methods build a new NetworkRequest every time. The optional TaskThreadCallback, the cache mode
 * and the cache-only flag are instance state that every later call reads.
 */
package com.ixlavik.intelligenceportal_extends.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.listener.TaskThreadCallback;
import com.ixlavik.intelligenceportal.model.BaseTypedParseResponse;
import com.ixlavik.intelligenceportal.model.TypedParseResponse;
import com.ixlavik.intelligenceportal.net.NetworkRequest;
import com.ixlavik.intelligenceportal.utils.AesUtil;
import com.ixlavik.intelligenceportal.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * One instance is bound to one Context and one Handler and may send any number of requests. Each
 * request method overwrites mClient, so only the most recent NetworkRequest stays reachable
 * through this object.
 */
public class EJTHttpManger {
	/**
	 * Cache mode passed to the NetworkRequest built by the two-argument httpRequest. It starts at
	 * 4 and changes only through setCacheMethod; the three-argument overload computes its own mode
	 * instead.
	 */
	int cacheMethod = 4;

	@SuppressWarnings("rawtypes")
	TypedParseResponse typedParseResponse = null;
	/**
	 * A single parser shared by every runnable that the three-argument httpRequest posts. Its
	 * cacheMethod and httpMethod fields are rewritten on each run.
	 */
	BaseTypedParseResponse baseTypedParseResponse = new BaseTypedParseResponse();
	/**
	 * Replaced by each request method, so only the latest NetworkRequest is held here.
	 */
	NetworkRequest mClient;
	final Context mContext;
	/**
	 * Target of post in the three-argument httpRequest and handed to every NetworkRequest and
	 * parse call. A null handler makes httpRequest(int, Map, boolean) throw on post for any type
	 * other than 544.
	 */
	final Handler mHandler;
	/**
	 * Passed unchanged to every send and parse call except sendSearchImgRequest. It stays null
	 * when the two-argument constructor is used.
	 */
	TaskThreadCallback controlcurrentThread;

	/**
	 * Read inside the posted runnable when it runs, not when httpRequest is called.
	 */
	boolean only_usechache = false;

	/**
	 * Leaves controlcurrentThread null, so every request made through this instance passes null as
	 * its TaskThreadCallback.
	 */
	public EJTHttpManger(Context context, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
	}

	public EJTHttpManger(Context context, Handler handler, TaskThreadCallback controlcurrentThread) {
		this.mContext = context;
		this.mHandler = handler;
		this.controlcurrentThread = controlcurrentThread;
	}

	/**
	 * 启用
	 * 
	 * @param only_usechache
	 */
	public void setOnlyUseCache(boolean only_usechache) {
		// Takes effect for runnables that run after this assignment. A request already posted but
		// not yet run also sees the new value, because the flag is read inside run.
		this.only_usechache = only_usechache;
	}

	/**
	 * Only the two-argument httpRequest reads this. The picture, map and image methods build
	 * NetworkRequest with the one-argument constructor, so this value does not reach them.
	 */
	public void setCacheMethod(int cacheMethod) {
		this.cacheMethod = cacheMethod;
	}

	/**
	 * Handed as the URL to BaseTypedParseResponse.parse by the three-argument httpRequest. initUrl
	 * returns a string and does not write this field.
	 */
	String url;
	private Message message;

	public NoChacheCallbackListener getNoChacheCallbackListener() {
		return noChacheCallbackListener;
	}

	public void setNoChacheCallbackListener(NoChacheCallbackListener noChacheCallbackListener) {
		this.noChacheCallbackListener = noChacheCallbackListener;
	}

	NoChacheCallbackListener noChacheCallbackListener;

	/**
	 * Type 544 is dropped silently: no log, no post, no callback. Every other type is queued on
	 * mHandler and parsed by the shared BaseTypedParseResponse, using the url field rather than
	 * initUrl.
	 */
	@SuppressWarnings("rawtypes")
	public void httpRequest(final int requestType, final Map params, boolean usecacche) {
		if (requestType != 544) {
			LogUtil.debug("", "httpRequest");
			// Logs the type with the current user id from the IpApplication singleton before
			// anything is queued.
			LogUtil.debug("requestType", requestType + "   " + IpApplication.getInstance().getUserId_2());
			// Maps the flag to a cache mode: true gives 2 and false gives 4. So httpRequest(17, p,
			// false) runs the parser with cacheMethod 4, whatever setCacheMethod stored.
			final int method = usecacche ? 2 : 4;
			// The work runs later on the handler's looper, and this method returns before any
			// parsing starts. The type, params and cache mode are captured as finals at post time,
			// while only_usechache and url are read only when run executes.
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					// The shared parser's cache mode is written immediately before its parse call,
					// not when httpRequest was invoked.
					baseTypedParseResponse.cacheMethod = method;

					// In cache-only mode the type is still stored and parse is called directly,
					// returning before the switch.
					if (only_usechache) {
						baseTypedParseResponse.httpMethod = requestType;
						baseTypedParseResponse.parse(mHandler, url, params, controlcurrentThread);
						return;
					}

					// Case 4 has no statements and falls through into default. Every type reaching
					// this switch therefore takes the same store-httpMethod-then-parse path.
					switch (requestType) {
					case 4:

					default:
						baseTypedParseResponse.httpMethod = requestType;
						baseTypedParseResponse.parse(mHandler, url, params, controlcurrentThread);
						return;

					}
				}
			});
		}
	}

	/**
	 * POSTs an envelope with the keys header and body. For params {"page":"1"}, Gson produces the
	 * text {"page":"1"}, which is encrypted and stored under body. The header is the JSON of
	 * wrapHeader stored as a string value, so it appears escaped inside the outer JSON. Unlike the
	 * three-argument overload, this one also sends type 544.
	 */
	public void httpRequest(final int requestType, final Map params) {
		LogUtil.debug("requestType", requestType + "   " + IpApplication.getInstance().getUserId_2());
		Gson gson = new Gson();
		// A fresh NetworkRequest per call, built with the cacheMethod field (4 unless
		// setCacheMethod changed it). It replaces any earlier mClient.
		mClient = new NetworkRequest(mContext, cacheMethod);
		// Raw map holding only two string values. Gson writes it as a JSON object with the keys
		// header and body.
		Map commons = new HashMap();
		commons.put("header", gson.toJson(wrapHeader()));
		// The plaintext handed to AesUtil.encrypt is the JSON of params, with
		// AppConfig.appIdentifier as the second argument. Gson turns a null params map into the
		// text null, so a null map still gets encrypted and sent.
		commons.put("body", AesUtil.encrypt(gson.toJson(params), AppConfig.appIdentifier));
		String jsonRequest = gson.toJson(commons);
	
		// The URL comes from initUrl. As a side effect, that call also resets AppConfig.uploadUrl
		// and AppConfig.cacheDirectory before this request goes out.
		mClient.sendRequest(requestType, mHandler, this.initUrl(requestType), "POST", jsonRequest, controlcurrentThread);
	}

	/**
	 * Builds the same header-plus-encrypted-body envelope as httpRequest(int, Map). It differs in
	 * two ways: the NetworkRequest uses its one-argument constructor, so the cacheMethod field is
	 * not applied, and the extra netUseFor value travels through sendRequestWithCode.
	 */
	public void httpPicRequest(int requestType, Map params, int netUseFor) {
		LogUtil.debug("", "httpRequest");
		mClient = new NetworkRequest(mContext);
		Map commons = new HashMap();
		Gson gson = new Gson();
		commons.put("header", gson.toJson(wrapHeader()));
		commons.put("body", AesUtil.encrypt(gson.toJson(params), AppConfig.appIdentifier));
		String jsonRequest = gson.toJson(commons);

		// netUseFor is passed on unchanged; this class never inspects it.
		mClient.sendRequestWithCode(requestType, mHandler, this.initUrl(requestType), "POST", jsonRequest, controlcurrentThread, netUseFor);
	}

	/**
	 * Unlike the POST methods, params is a ready-made string sent as is with GET. There is no
	 * header, no encryption and no Gson step.
	 */
	public void httpMapRequest(int requestType, String params, int netUseFor) {
		LogUtil.debug("", "httpMapRequest");
		mClient = new NetworkRequest(mContext);
		// The endpoint still comes from initUrl, so a type without its own case is sent to the
		// login fallback.
		mClient.sendRequestWithCodeAlt(requestType, mHandler, this.initUrl(requestType), "GET", params, controlcurrentThread, netUseFor);
	}

	/**
	 * The URL comes from the caller, not from initUrl, and no TaskThreadCallback is passed.
	 */
	public void sendSearchImgRequest(String url, String param) {
		LogUtil.debug("", "sendSearchImgRequest");
		mClient = new NetworkRequest(mContext);
		// No request type is involved, so this call never touches initUrl or the AppConfig fields
		// that initUrl rewrites.
		mClient.sendImageRequest(mHandler, url, "GET", param);
	}

	/**
	 * 初始化URL，包含各个功能的URL
	 */
	public String initUrl(int requestType) {
		// Every call, for any type, overwrites the global AppConfig.uploadUrl and
		// AppConfig.cacheDirectory. Values assigned to them elsewhere are replaced the next time
		// any request resolves its URL here.
		AppConfig.uploadUrl = "http://203.0.113.10:8080/znmh_FEP/" + "commons/upload.action";
		AppConfig.cacheDirectory = "http://203.0.113.10:8080/znmh_FEP/";
		// Fallback for a type with no case below. For example, initUrl(9999) returns this login
		// URL unchanged.
		String urlPath = "http://10.101.2.12:8080/znmh_FEP/login/login.action";// 默认login
		// The lookup is by value only, and every case ends with break, so case order does not
		// matter. A new type needs its own case here, and listing the same number twice would not
		// compile.
		switch (requestType) {
		// Example: initUrl(4) returns the shared base followed by home/home.action.
		case 4:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/home.action";
			break;
		
		case 17:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "calendar/queryCommCalTaskByDay.action";
			break;
		case 33:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "city/mediprice/queryMediPrice.action";
			break;
		case 34:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "city/agritainment/query.action";
			break;
		case 35:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "city/weather/queryWeaAndAqi.action";
			break;
		case 67:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/deleteBandBiz.action";
			break;
		case 88:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "city/agritainment/addFaver.action";
			break;
		case 57:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/guard/getPath2.action";
			break;
		case 59:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/guard/getLocate.action";
			break;
		// Types 80, 99, 100, 121, 330, 508, 660 and 8002 all resolve to this same download path,
		// which has no .action suffix.
		case 99:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "commons/download";
			break;
		case 100:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "commons/download";
			break;
		case 103:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/health/queryMember.action";
			break;
		case 104:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/health/deleteMember.action";
			break;
		case 105:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/health/createMember.action";
			break;
		// Types 106, 107, 108, 109 and 111 all lead to queryHealthInfo.action; only the request
		// type differs between them.
		case 106:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/health/queryHealthInfo.action";
			break;
		case 112:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/health/modifyMember.action";
			break;

		case 118:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "dLicense/queryDriverCarByUserId.action";
			break;
		case 119:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "dLicense/queryPeccancyList.action";
			break;
		// The community sendReqToEpoint endpoint is shared by 127 to 130, 135 to 148, 304, 305 and
		// 77756 to 77770. Among the types here, only the request type passed alongside tells these
		// calls apart.
		case 128:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 129:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 130:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 135:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 141:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 146:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 147:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 108:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/health/queryHealthInfo.action";
			break;
		case 109:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/health/queryHealthInfo.action";
			break;
		case 107:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/health/queryHealthInfo.action";
			break;
		case 153:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "city/mediprice/queryMediHot.action";
			break;
		case 155:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "score/inserVoiceUserScore.action";
			break;
		case 111:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/health/queryHealthInfo.action";
			break;
		case 121:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "commons/download";
			break;
		case 124:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "school/queryDistrict.action";
			break;
		// Types 123, 124 and 125 share queryDistrict.action, while 122 and 1000000 share
		// districts.action.
		case 125:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "school/queryDistrict.action";
			break;
		// Same path as type 62.
		case 126:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/addFamily.action";
			break;
		// Types 510 and 511 resolve to an empty string rather than to the fallback.
		case 510:
			urlPath = "";
			break;
		case 511:
			urlPath = "";
			break;
		
		// Same speech parse path as type 31.
		case 149:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "speechContent/parse.action";
			break;
		case 150:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "speechContent/queryCatagory.action";
			break;
		case 122:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "school/districts.action";
			break;
		case 123:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "school/queryDistrict.action";
			break;

		case 36:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/registerUser.action";
			break;
		case 148:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 37:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/userLogin.action";
			break;
		case 38:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/sendSms.action";
			break;
		case 39:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/createUserRealname.action";
			break;
		case 40:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/queryRegUserForModify.action";
			break;
		case 41:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/modifyUserPassword.action";
			break;
		case 42:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/guard/deleteAlarmScope.action";
			break;
		case 49:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/guard/getAlarmScope.action";
			break;
		// Sits apart from 1500 to 1503 but shares their fund prefix; its position in the switch
		// has no effect.
		case 1504:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "fund/queryFundLoanList.action";
			break;

		// Same path as type 11.
		case 151:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "gas/gasDetail.action";
			break;

		case 156:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "gas/gasList.action";
			break;

		case 157:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "log/addLogByClient.action";
			break;

		case 58:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/guard/insertAlarmScope.action";
			break;
		case 275:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "subway/queryAllSubwayLine.action";
			break;
		case 276:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "subway/querySubwayLineById.action";
			break;
		case 277:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "subway/querySubwaySiteById.action";
			break;
		case 278:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "subway/querySubwayExportById.action";
			break;
		case 279:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "subway/queryAllSubwayLineBySiteid.action";
			break;
		case 280:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "subway/querySubwaySiteByName.action";
			break;
		case 288:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/queryAllWeather.action";
			break;
		case 289:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/queryHomeWeather.action";
			break;
		case 290:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/queryWeatherMes.action";
			break;
		case 272:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/guard/createProtected.action";
			break;
		case 273:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/guard/deleteProtected.action";
			break;
		case 274:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/guard/updateProtected.action";
			break;
		case 800:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/guard/getProtected.action";
			break;

		case 110:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "city/wharf/queryAllWharf.action";
			break;
		case 220:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "city/wharf/queryWharfDetailById.action";
			break;

		case 88885:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/guard/updateAlarmScope.action";
			break;
		case 291:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/modifyUserPwd.action";
			break;
		case 330:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "commons/download";
			break;
		case 292:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/createFeedback.action";
			break;

		case 293:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/deleteWeatherBiz.action";
			break;
		case 294:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "dLicense/queryDLicenseList.action";
			break;
		case 295:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "dLicense/queryDriverCarList.action";
			break;
		case 2048:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/queryFeedback.action";
			break;
		case 2700:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "spjk/queryAllSpjk.action";
			break;
		case 2701:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "spjk/queryAllSpjkDetail.action";
			break;
		// The three-argument httpRequest never resolves URLs here, so this case is reached only
		// through the other request methods.
		case 544:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "/version/getCurVersionByType.action";
			break;
		// Same path as type 6.
		case 513:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "water/waterDetail.action";
			break;

		case 512:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "version/getPlugVersion.action";
			break;
		case 546:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "me/bandMeMap.action";
			break;
		case 545:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/queryFamilyIsBand.action";
			break;
		case 127:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 304:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 136:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 137:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 138:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 139:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 140:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 142:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 143:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 144:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;

		// Same path as type 67.
		case 4113:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/deleteBandBiz.action";
			break;
		case 4097:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "commonPhone/queryCommonPhone.action";
			break;
		case 307:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "medicare/uploadMedicare.action";
			break;
		case 145:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 308:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "config/queryConfig.action";
			break;
		case 309:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "city/weather/getAqiForYear.action";
			break;
		case 310:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "city/weather/getAqiFor24.action";
			break;

		case 2703:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "me/socialSecurity/querySocialDetailNew.action";
			break;
		case 2702:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "me/socialSecurity/querySocialInfo.action";
			break;
		case 88888:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "me/socialSecurity/querySocial.action";
			break;

		case 7778:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "me/socialSecurity/querySocialDetail.action";
			break;

		case 7777:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "me/socialSecurity/querySocialList.action";
			break;

		case 7779:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "me/socialSecurity/querySingleSocial.action";
			break;

		case 7775:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/checkRandomAndBind.action";
			break;
		case 8885:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "identity/queryIdentity.action";
			break;

		case 77772:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "city/tip/queryTipDetail.action";
			break;
		case 77773:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "city/tip/queryTip.action";
			break;
		case 77774:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "city/tip/queryColumn.action";
			break;
		case 77756:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 77757:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 65540:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "city/module/list.action";
			break;

		// The only case not built on the shared base. It assembles a reverse-geocoding query with
		// JSON output, whose location parameter is AppConfig.sessionId and AppConfig.serverHost
		// joined by a comma. Both values are read at call time.
		case 8888:
			urlPath = "http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_AK&callback=renderReverse&location=" + AppConfig.sessionId + ","
					+ AppConfig.serverHost + "&output=json&pois=0";
			break;
		case 77758:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 77759:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 77760:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 77761:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 77762:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 77763:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 77764:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 77765:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 77766:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 77767:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 77768:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 77769:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 77770:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 305:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/community/sendReqToEpoint.action";
			break;
		case 77771:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "identity/queryName.action";
			break;
		case 306:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "medicare/queryMedicareByName.action";
			break;
		// Same path as type 118.
		case 133:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "dLicense/queryDriverCarByUserId.action";
			break;
		// Same path as type 39.
		case 131:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/createUserRealname.action";
			break;
		case 132:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/unbindUserRealname.action";
			break;
		case 134:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "dLicense/queryDLicenseById.action";
			break;
		case 81:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "me/peccancy/queryPeccancyPics.action";
			break;
		case 24:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "me/peccancy/queryCarInfo.action";
			break;
		case 25:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "me/peccancy/queryPeccancyInfo.action";
			break;
		case 22:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "me/socialSecurity/queryAll.action";
			break;
		case 23:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "me/socialSecurity/query.action";
			break;
		case 26:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "community/service.action";
			break;
		case 27:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "community/station.action";
			break;
		case 28:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "community/property.action";
			break;
		case 29:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "community/social.action";
			break;
		case 30:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "community/volunteer.action";
			break;
		case 2609:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "reservation/callReservationForYuYueRecord.action";
			break;
		case 2603:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "reservation/queryAllHospital.action";
			break;
		case 2604:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "reservation/queryHospitalDepart.action";
			break;
		case 2605:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "reservation/queryHospitalDoctor.action";
			break;
		case 2606:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "reservation/callReservationForDoctor.action";
			break;
		case 2608:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "reservation/callReservationForYuYue.action";
			break;

		case 2610:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "reservation/callReservationForcancle.action";
			break;

		case 2611:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "reservation/callReservationForaddPrice.action";
			break;

		case 2613:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "reservation/queryKeepDoctor.action";
			break;
		case 2616:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "log/modifyLogStatus.action";
			break;
		case 2602:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "reservation/callReservationForAdd.action";
			break;
		case 2614:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "reservation/createHospitalKeep.action";
			break;
		case 2600:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "reservation/queryReservationBind.action";
			break;
		case 2607:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "reservation/queryAllReservationBind.action";
			break;
		case 2601:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "reservation/createReservationBind.action";
			break;

		case 1:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "me/me.action";
			break;

		case 1024:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "me/meIOS.action";
			break;
		case 2:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "fund/fund.action";
			break;
		case 3:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "fund/fundDetail.action";
			break;
		case 5:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "water/water.action";
			break;
		case 6:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "water/waterDetail.action";
			break;
		case 7:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "power/power.action";
			break;
		case 8:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "power/powerDetail.action";
			break;
		// Same path as type 5.
		case 509:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "water/water.action";
			break;
		case 9:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "tax/personTaxDetPerMon.action";
			break;
		case 10:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "gas/gas.action";
			break;
		case 11:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "gas/gasDetail.action";
			break;
		case 12:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "calendar/addCalendarTask.action";
			break;
		case 13:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "calendar/queryTaskDetail.action";
			break;
		case 14:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "calendar/updateCalendarTask.action";
			break;
		case 15:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "calendar/deleteCalendarTask.action";
			break;
		case 16:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "calendar/queryCommonTaskDetail.action";
			break;
		case 18:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "calendar/changeCommToMyCal.action";
			break;
		case 19:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "calendar/setMyRemindCalendarTask.action";
			break;
		case 20:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "calendar/queryMyCalendarByMonth.action";
			break;
		case 21:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "calendar/queryMyCalendarByDay.action";
			break;
		case 31:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "speechContent/parse.action";
			break;
		case 32:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/getNotBandBizs.action";
			break;
		case 61:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/move.action";
			break;
		case 62:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/addFamily.action";
			break;
		case 63:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/modifyFamily.action";
			break;
		case 64:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/deleteFamily.action";
			break;
		case 65:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/addBandBiz.action";
			break;
		case 66:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "city/agritainment/queryDetail.action";
			break;
		case 152:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "city/mediprice/queryMedi.action";
			break;
		case 80:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "commons/download";
			break;
		case 154:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "commons/queryPicList.action";
			break;

		case 2619:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/registerUserForActivation.action";
			break;
		case 2620:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/activeUser.action";
			break;
		case 2621:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/validateActive.action";
			break;
		case 2622:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/queryRoleList.action";
			break;

		case 2623:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/queryModuleList.action";
			break;
		case 2624:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/queryUserMsg.action";
			break;
		case 2625:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/queryUserTuijian.action";
			break;
		case 2626:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "city/comunication/getCatalogue.action";
			break;
		case 2627:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "city/comunication/getSiteList.action";
			break;
		case 2628:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "city/comunication/getPersonList.action";
			break;
		case 2629:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "city/comunication/getContactList.action";
			break;
		case 2630:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "city/comunication/searchPerson.action";
			break;
		case 263:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "hotspot/queryHotspotList.action";
			break;
		case 264:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "hotspot/queryHotspotDetail.action";
			break;
		case 2618:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "me/yungui.action";
			break;
		case 2617:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/underLineSms.action";
			break;

		case 297:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/modifyUserNickName.action";
			break;
		case 296:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/modifyHomeWeather.action";
			break;
		case 1500:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "fund/fundList.action";
			break;
		case 1501:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "fund/queryFundBypas.action";
			break;
		case 1502:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "fund/findFundDetail.action";
			break;
		case 1503:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "fund/queryFundLoan.action";
			break;

		case 2615:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "reservation/modifyHospitalKeep.action";
			break;
		case 2612:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "reservation/queryKeepDepart.action";
			break;
		case 4098:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "city/flight/queryLeftArrive.action";
			break;
		case 65537:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "city/flight/query.action";
			break;

		case 65538:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "city/flight/queryCity.action";
			break;
		case 1000000:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "school/districts.action";
			break;
		case 1000001:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "school/schools.action";
			break;
		case 1000002:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "school/queryDetailBySchoolId.action";
			break;
		case 1000003:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/queryUserCiticardEntity.action";
			break;
		case 1000004:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "bloodRec/queryBloodBankTotalEntity.action";
			break;
		case 1000005:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "bloodRec/queryBloodBcpEntity.action";
			break;
		case 1000006:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "bloodRec/queryBloodRecPhone.action";
			break;
		case 1000007:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "bloodRec/queryBloodRec.action";
			break;
		case 1000008:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "calendar/queryHistiryTodayByDay.action";
			break;
		case 65539:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "city/weather/queryWeaAndAqi2.action";
			break;

		case 8000:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "bicycle/queryPublicStations.action";
			break;
		case 8001:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "bicycle/queryPublicStationById.action";
			break;
		case 8002:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "commons/download";
			break;

		// Types 500 to 507 each map to their own user action; 508, listed right after them, goes
		// to the shared download path instead.
		case 500:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/checkRealname.action"; // 检测是否已经实名
			break;
		case 501:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/registerUserNew.action"; // 用户注册
			break;
		case 502:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/checkRandom.action"; // 实名验证码
			break;
		case 503:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/sendSmsNew.action"; // 获取验证码
			break;
		case 504:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/userLoginForsmk.action"; // 快捷登录
			break;
		case 505:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/checkQuickAccount.action"; // 检测快捷登陆是否有关联账号
			break;
		case 506:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/checkSmsAndLogin.action";
			break;
		case 507:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/checkSmsAndRealname.action";
			break;
		case 508:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "commons/download";
			break;
		case 660:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "commons/download";
			break;

		case 4100:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "tax/personTaxDetPerMon2.action";
			break;
		case 4101:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "tax/findTaxList.action";
			break;
		case 4099:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "home/addBandBizRemote.action";
			break;
		case 4102:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "smart/querySTBCode.action";
			break;

		case 4103:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "remote/channels.action";
			break;
		case 4104:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "remote/programsForDay.action";
			break;
		case 4105:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "smart/smartController.action";
			break;
		case 4114:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "score/queryUserScore.action";
			break;
		case 4115:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "score/inserUserScore.action";
			break;
		case 4112:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "remote/modifyChannelByUserId.action";
			break;
		case 4129:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "user/squaredUpdate.action";
			break;
		case 4130:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "city/agritainment/queryCode.action";
			break;
		case 4131:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "city/agritainment/queryComments.action";
			break;
		case 4132:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "city/agritainment/addGoodlv.action";
			break;

		// Types 4352 to 4354 use the videoSurv prefix.
		case 4352:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "videoSurv/devAdapter.action";
			break;
		case 4353:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "videoSurv/userLogin.action";
			break;
		case 4354:
			urlPath = "http://203.0.113.10:8080/znmh_FEP/" + "videoSurv/getDevUrl.action";
			break;
		// An unlisted type leaves urlPath at the login fallback assigned before the switch.
		default:
		}
		
		
		// Never null. Every path assigns a literal or a concatenation, the empty string for 510
		// and 511 being the shortest result.
		return urlPath;
	}

	/**
	 * 包装Http的Header
	 */
	public Map<String, String> wrapHeader() {
		// Built fresh on each call from the IpApplication singleton, so any change there shows up
		// in the next request's header. HashMap gives no fixed order, so the key order of the
		// serialized header is not guaranteed.
		Map<String, String> commons = new HashMap<String, String>();
		IpApplication app = IpApplication.getInstance();
		// retStatus, retMessage, appId, funcId and accessToken are always sent as empty strings,
		// and devType is always the literal "1".
		commons.put("retStatus", "");
		commons.put("retMessage", "");
		commons.put("devId", app.getDeviceId_2());
		commons.put("devType", "1");
		commons.put("userType", app.getRealNameState());
		commons.put("appId", "");
		commons.put("funcId", "");
		// The same getUserId_2 value that the httpRequest methods write to the log.
		commons.put("userId", app.getUserId_2());
		commons.put("accessToken", "");
		commons.put("appVersion", app.getAppVersion());
		commons.put("osVersion", app.getOsVersion());
		return commons;
	}

}
