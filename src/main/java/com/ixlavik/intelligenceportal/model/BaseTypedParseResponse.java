/*
 * Parses responses into typed bodies and sends requests with an optional cache-first pass.
 * parseResponse reads the header, tags the body with its data source and lets Gson map it onto the
 * target class. When cacheMethod is 2, parse looks up a cached result keyed by an MD5 of the URL,
 * the user id and the JSON parameters. It replays that result through BasePaserMessageUtil, then
 * always sends the network request.
 */
package com.ixlavik.intelligenceportal.model;

import android.content.Context;
import android.os.Handler;

import com.cydavia.ssosdk.util.Md5Util;
import com.google.gson.Gson;
import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.db.DataUtil;
import com.ixlavik.intelligenceportal.listener.TaskThreadCallback;
import com.ixlavik.intelligenceportal.net.Cache;
import com.ixlavik.intelligenceportal_extends.net.EJTHttpManger;
import com.j256.ormlite.dao.Dao;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 把应答原文解析为 TypedParseResponse(报文体按目标类转换)，并按缓存方式先取缓存、再发网络请求。
 */
public class BaseTypedParseResponse {
	/** 2：先取缓存再请求网络；4：不用缓存 */
	public int cacheMethod = 4;
	/** 请求类型(交易码) */
	public int httpMethod;

	private final Gson gson = new Gson();

	/**
	 * 数据来源标记：1 来自缓存，2 使用缓存方式时的网络应答，0 其他网络应答。
	 */
	public static int getDataType(boolean isFromCache, int cacheMethod) {
		// For example, a cached response gives 1 whatever cacheMethod is; a network response gives
		// 2 when cacheMethod is 2 and 0 when it is 4.
		if (isFromCache) {
			return 1;
		}
		return cacheMethod == 2 ? 2 : 0;
	}

	static ResponseHeader parseHeader(JSONObject json) throws Exception {
		ResponseHeader header = new ResponseHeader();
		Object h = json.opt("header");
		JSONObject jh = h instanceof JSONObject ? (JSONObject) h
				: h != null ? new JSONObject(h.toString()) : new JSONObject();
		header.setRetStatus(jh.optInt("retStatus", -1));
		header.setRetMessage(jh.optString("retMessage"));
		return header;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public TypedParseResponse parseResponse(Object obj, Class classs, int cacheMethod,
			boolean isFromCache) throws Exception {
		JSONObject json = new JSONObject(String.valueOf(obj));
		TypedParseResponse response = new TypedParseResponse();
		response.setHeader(parseHeader(json));
		JSONObject body = json.optJSONObject("body");
		if (body != null) {
			// The tag is written before Gson runs, so a target class with a data_type_cache field
			// receives it; a missing body leaves the response body null.
			body.put("data_type_cache", getDataType(isFromCache, cacheMethod));
			response.setBody(gson.fromJson(body.toString(), classs));
		}
		return response;
	}

	/**
	 * 缓存方式为 2 时先把缓存中的应答交给 handler(标为来自缓存)，然后照常发送网络请求。
	 */
	@SuppressWarnings("rawtypes")
	public void parse(Handler handler, String url, Map params, TaskThreadCallback callback) {
		Context context = IpApplication.getContext();
		EJTHttpManger http = new EJTHttpManger(context, handler, callback);
		http.setCacheMethod(cacheMethod);
		if (cacheMethod == 2) {
			String requestUrl = url != null ? url : http.initUrl(httpMethod);
			String ext = gson.toJson(params);
			try {
				// Any change to the URL, the user id or the parameter JSON gives a different key
				// and misses the cache.
				String key = Md5Util.md5(requestUrl + IpApplication.getInstance().getUserId_2() + ext);
				Dao<Cache, String> cacheDao = DataUtil.GetInstance().getDao(context, Cache.class);
				List<Cache> caches = cacheDao.queryForEq("key", key);
				if (caches.size() > 0) {
					new BasePaserMessageUtil().parse(httpMethod, caches.get(0).getResult(), handler,
							context, requestUrl, cacheMethod, false, ext, true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		http.httpRequest(httpMethod, params);
	}
}
