/*
 * Runs one HTTP request off the main thread and delivers the outcome to a Handler. doInBackground
 * calls doRequest, which sends a GET through HttpClient or a POST through HttpURLConnection and
 * leaves its outcome in the shared fields result and message. onPostExecute then reads those
 * fields on the main thread and picks a route by requestType. Some types hand the decrypted
 * request body and result to BasePaserMessageUtil; the rest cache the result in the Cache table
 * and send the message. The owner's own requestType decides whether caching happens and which
 * data_type_cache value is added.
 */
package com.ixlavik.intelligenceportal.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.config.AppConfig;
import com.ixlavik.intelligenceportal.db.DataUtil;
import com.ixlavik.intelligenceportal.model.BaseTypedParseResponse;
import com.ixlavik.intelligenceportal.model.BasePaserMessageUtil;
import com.ixlavik.intelligenceportal.model.VoiceTrafficeImage;
import com.ixlavik.intelligenceportal.utils.AesUtil;
import com.ixlavik.intelligenceportal.utils.CrashLogger;
import com.ixlavik.intelligenceportal.utils.FileUtils;
import com.ixlavik.intelligenceportal.utils.GzipUtils;
import com.ixlavik.intelligenceportal.utils.ImageStore;
import com.ixlavik.intelligenceportal.utils.LogUtil;
import com.j256.ormlite.dao.Dao;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.SQLException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收、分析实体对象
 */
public final class HttpRequestTask extends AsyncTask<HttpMethod, Void, Message> {
	/**
	 * The NetworkRequest that started this task. Its requestType, not this task's, turns caching
	 * off (type 4) and picks the data_type_cache value.
	 */
	final NetworkRequest owner;
	/**
	 * 请求地址
	 */
	private String url = "";

	/**
	 * 请求类型
	 */
	private final int requestType;

	/**
	 * 消息处理句柄
	 */
	private final Handler handler;

	/**
	 * 请求内容
	 */
	private String requestBody;

	/**
	 * 返回结果
	 */
	Object result = null;

	/**
	 * 返回消息
	 */
	private Message message;

	/**
	 * 标志码
	 */
	private int tag;

	/**
	 * 图片地址前缀
	 */
	private String urlPrefix;

	/**
	 * 上下文
	 */
	private final Context context;

	/**
	 * http连接类
	 */
	private HttpURLConnection connection;

	/**
	 * With this constructor tag stays 0, so replies that carry tag as arg1 get 0.
	 */
	public HttpRequestTask(NetworkRequest networkRequest,int requestType, Handler handler, String url,
			Context context, String requestBody) {
		super();
		this.owner = networkRequest;
		this.handler = handler;
		this.context = context;
		this.requestType = requestType;
		this.url = url;
		this.requestBody = requestBody;
	}

	public HttpRequestTask(NetworkRequest networkRequest,int requestType, Handler handler, String url,
			Context context, String requestBody, int tag) {
		super();
		this.owner = networkRequest;
		this.handler = handler;
		this.context = context;
		this.requestType = requestType;
		this.url = url;
		this.requestBody = requestBody;
		this.tag = tag;
	}

	/**
	 * 图片请求
	 */
	public HttpRequestTask(NetworkRequest networkRequest,Handler handler, String url, Context context,
			String urlPrefix) {
		super();
		this.owner = networkRequest;
		this.handler = handler;
		this.context = context;
		// Type 101 is not a listed case, so it falls to the default branch of onPostExecute. The
		// last argument is kept as urlPrefix and requestBody stays null, so a POST writes no body.
		this.requestType = 101;
		this.url = url;
		this.urlPrefix = urlPrefix;
	}

	@Override
	protected void onPostExecute(Message msg) {
		super.onPostExecute(msg);
		// The msg parameter is the same object as the message field. The listed types below go to
		// the parser, and the message built in the background is not sent in that branch.
		switch (requestType) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 7:
		case 9:
		case 10:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 32:
		case 33:
		case 49:
		case 66:
		case 103:
		case 106:
		case 107:
		case 108:
		case 109:
		case 110:
		case 111:
		case 118:
		case 119:
		case 122:
		case 123:
		case 124:
		case 125:
		case 127:
		case 128:
		case 129:
		case 130:
		case 133:
		case 134:
		case 135:
		case 136:
		case 137:
		case 138:
		case 139:
		case 140:
		case 141:
		case 144:
		case 145:
		case 146:
		case 151:
		case 152:
		case 153:
		case 156:
		case 220:
		case 275:
		case 276:
		case 277:
		case 278:
		case 279:
		case 280:
		case 288:
		case 289:
		case 290:
		case 294:
		case 295:
		case 305:
		case 306:
		case 308:
		case 509:
		case 512:
		case 513:
		case 800:
		case 1024:
		case 1500:
		case 1501:
		case 1502:
		case 1503:
		case 1504:
		case 2048:
		case 2600:
		case 2601:
		case 2602:
		case 2603:
		case 2604:
		case 2605:
		case 2606:
		case 2607:
		case 2608:
		case 2609:
		case 2612:
		case 2613:
		case 2622:
		case 2623:
		case 2624:
		case 2625:
		case 2626:
		case 2627:
		case 2628:
		case 2629:
		case 2630:
		case 2700:
		case 2701:
		case 2703:
		case 4097:
		case 4098:
		case 4099:
		case 4100:
		case 4101:
		case 4102:
		case 4103:
		case 4104:
		case 4105:
		case 4112:
		case 4113:
		case 4114:
		case 4131:
		case 4352:
		case 4353:
		case 7777:
		case 7778:
		case 7779:
		case 65539:
		case 100001:
		case 100002:
		case 1000000:
		case 1000001:
		case 1000002:
		case 1000003:
		case 1000004:
		case 1000005:
		case 1000008: {
			String decodedString = null;
			try {
				// A JSON failure or a null body is logged, and parsing still goes ahead with
				// decodedString null.
				decodedString = AesUtil.decrypt(new JSONObject(requestBody).get("body").toString(), AppConfig.appIdentifier);
			} catch (Exception e) {
				CrashLogger.writeErrorLog(e, NetworkRequest.class, " parse to class json error reqest:" + requestType);
				e.printStackTrace();
			}
			// result is null if the request failed before a reply was read. Otherwise it is the
			// decrypted reply, which for most types already carries data_type_cache.
			new BasePaserMessageUtil().parse(requestType, result, handler, context,
					url, owner.requestType, true, decodedString, false);
			break;
		}
		case 8000: {
			// 城市公共自行车
			String strResult = null;

			// 得到解码后的字符串
			String decodedString2 = null;
			try {
				decodedString2 = AesUtil.decrypt(new JSONObject(requestBody).get("body").toString(), AppConfig.appIdentifier);
			} catch (Exception e) {
				CrashLogger.writeErrorLog(e, NetworkRequest.class, "city public bike parse json error");
				e.printStackTrace();
			}
			// Decompresses the already decrypted reply. doRequest does not parse type 8000 as
			// JSON, so this text reaches here unchanged.
			if (result != null) {
				// gzip解压
				strResult = GzipUtils.decompressGzipString(result.toString());
			}
			new BasePaserMessageUtil().parse(requestType, strResult, handler, context,
					url, owner.requestType, true, decodedString2, false);
			break;
		}
		default:
			// Owner type 4 or a null result skips caching. For example, a failed request with
			// result null still reaches the send below.
			if(owner.requestType!=4 && result != null){
				try {
					// 缓存
					String decodedString2 = AesUtil.decrypt(
							new JSONObject(requestBody).get("body").toString(), AppConfig.appIdentifier);
				
					String userId = IpApplication.getInstance().getUserId_2();
					// This is the same key form that CacheManager.cleanCache hashes. A different
					// user or request body gives a separate row for the same url.
					String key = com.cydavia.ssosdk.util.Md5Util.md5(url + userId + decodedString2);
					Dao<Cache, String> cacheDao;
					cacheDao = DataUtil.GetInstance().getDao(context,
							Cache.class);
					List<Cache> caches = cacheDao.queryForEq("key", key);
					// Only the first matching row is refreshed, with its time set to now. A new
					// row is created only when no row has this key.
					if (caches.size() > 0) {
						Cache cache = caches.get(0);
						cache.setResult(result.toString());
						cache.setTime(System.currentTimeMillis());
						cacheDao.update(cache);
						System.out.println("更新缓存成功");
					} else {
					Cache cache = new Cache();
					cache.setKey(key);
					cache.setResult(result.toString());
					cache.setTime(System.currentTimeMillis());
					cacheDao.create(cache);
					System.out.println("缓存成功");
					}
				} catch (SQLException e2) {
					CrashLogger.writeErrorLog(e2, NetworkRequest.class, "cache update sql error reqest:"+requestType);
					e2.printStackTrace();
				} catch (Exception e1) {
					CrashLogger.writeErrorLog(e1, NetworkRequest.class, "cache update  error reqest:"+requestType);
					e1.printStackTrace();
				}
			}
			// message is null when a GET threw or returned a non-200 status, and then the handler
			// gets nothing.
			if (message != null) {
				message.sendToTarget();
			}
		}
	}

	/**
	 * <p>
	 * Description: 后台执行请求
	 * </P>
	 *
	 * @param value
	 * @return 返回消息
	 */
	@Override
	protected Message doInBackground(HttpMethod... value) {

		return doRequest(value);

	}

	/**
	 * Only value[0] is read. The method writes the result and message fields, which onPostExecute
	 * later reads.
	 */
	private Message doRequest(HttpMethod... value) {
		URL url = null;

		try {
			// A malformed address leaves url null. The GET branch builds its own address, but POST
			// then fails at openConnection and takes the error path.
			url = new URL(AppConfig.serverUrl(this.url));
		} catch (MalformedURLException e1) {
		}
		switch (value[0]) {
		case GET:

			try {
				HttpClient client = new DefaultHttpClient();

				// Only the socket read timeout is set here, at 5000 ms.
				client.getParams().setIntParameter("http.socket.timeout", 5000);
				HttpGet httpGet = new HttpGet(AppConfig.serverUrl(this.url));
				HttpResponse response = client.execute(httpGet);
				int sucessCode = response.getStatusLine().getStatusCode();
				if (requestType == 8888) {

					if (HttpStatus.SC_OK == sucessCode) {
						// JSONP格式，取括号内的JSON
						String strResult = EntityUtils.toString(response
								.getEntity());
						// For a reply cb({"a":1}), array[1] is {"a":1}) and the split on ) leaves
						// {"a":1}. A reply with no ( throws, and the exception is caught below
						// with message left null.
						String[] array = strResult.split("\\(");
						String jsonString = array[1].split("\\)")[0];
						JSONObject obj = null;
						try {
							obj = new JSONObject(jsonString);
							message = handler.obtainMessage(requestType, tag, 0, obj);
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				} else {

					if (HttpStatus.SC_OK == sucessCode) {
						byte[] byteArray = EntityUtils.toByteArray(response
								.getEntity());
						// Every GET other than 8888 is read as an image. decodeByteArray returns
						// null for bytes it cannot decode, and that null bitmap is still sent.
						Bitmap bitmap = BitmapFactory.decodeByteArray(
								byteArray, 0, byteArray.length);
						VoiceTrafficeImage voiceTrafficeImage = new VoiceTrafficeImage();
						voiceTrafficeImage.setB(bitmap);
						// Stores the full image address, urlPrefix followed by the relative url.
						voiceTrafficeImage.setUrl(urlPrefix + this.url);
						message = handler.obtainMessage(requestType,
								voiceTrafficeImage);

					}
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case POST:
			if (this.url != null) {
				try {
					// 使用URL连接
					connection = (HttpURLConnection) url.openConnection();
					// 设置连接可以输出
					connection.setDoOutput(true);
					// 设置连接可以输入
					connection.setDoInput(true);
					// 设置请求类型为“POST”请求
					connection.setRequestMethod("POST");
					// 不用缓冲
					connection.setUseCaches(false);
					// Timeouts in ms, each applied to both connect and read: 20000 for types 103
					// and 501, 50000 for 105, and 10000 for every other type.
					if (requestType == 103 
							|| requestType == 501) {
						connection.setConnectTimeout(20000);
						connection.setReadTimeout(20000);
					} else if (requestType == 105) {
						connection.setConnectTimeout(50000);
						connection.setReadTimeout(50000);
					} else {
						connection.setConnectTimeout(10000);
						connection.setReadTimeout(10000);
					}
					// 设置连接允许重定向
					connection.setInstanceFollowRedirects(true);
					connection.setRequestProperty("Content-type",
							"text/html;charset=UTF-8");
					connection.connect();
					DataOutputStream out = new DataOutputStream(connection
							.getOutputStream());
					
					if (requestBody != null) {
						LogUtil.info("in", requestBody);
						String originalString = new JSONObject(requestBody).optString("body");
						AesUtil.decrypt(originalString, AppConfig.appIdentifier);
						// writeBytes keeps only the low 8 bits of each char, so the UTF-8 bytes
						// are first mapped one to one onto ISO-8859-1 chars. For example, a 3-byte
						// UTF-8 character becomes 3 chars and goes out as the same 3 bytes.
						String encodedString = new String(requestBody.getBytes(HTTP.UTF_8), "ISO-8859-1");
						out.writeBytes(encodedString);
					}
					out.flush();
					out.close();
					InputStream in = connection.getInputStream();
					// These types read the body as an image without checking the status code.
					// Types 99, 330 and 8002 also pass tag as arg1.
					if (requestType == 80) {
						Bitmap obj = BitmapFactory.decodeStream(in);
						message = handler.obtainMessage(requestType, obj);
					} else if (requestType == 99) {
						Bitmap obj = BitmapFactory.decodeStream(in);
						message = handler.obtainMessage(requestType, tag, 0, obj);
					}else if(requestType == 100){
						Bitmap obj = BitmapFactory.decodeStream(in);
						message = handler.obtainMessage(requestType, obj);
					}else if(requestType == 330){
						Bitmap obj = BitmapFactory.decodeStream(in);
						message = handler.obtainMessage(requestType, tag, 0, obj);
					}else if(requestType == 660){
						Bitmap obj = BitmapFactory.decodeStream(in);
						message = handler.obtainMessage(requestType, obj);
					}else if(requestType == 8002){
						Bitmap obj = BitmapFactory.decodeStream(in);
						message = handler.obtainMessage(requestType, tag, 0, obj);
					}else if (requestType == 508) {
						// 保存cebx文件
						File dir = new File(ImageStore.getRootDir() + "/cebx");
						dir.mkdirs();
						FileUtils.deleteRecursively(dir);
						String fileName = System.currentTimeMillis() + ".cebx";
						try {
							FileOutputStream fos = new FileOutputStream(
									ImageStore.getRootDir() + "/cebx/"+ fileName);
							byte[] sbt = new byte[2048];
							for (int i; (i = in.read(sbt)) != -1;) {
								fos.write(sbt, 0, i);
							}
							fos.flush();
							fos.close();
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// The finally block sends the path even when writing failed, so the
							// receiver can get a path to a missing or partial file.
							message = handler.obtainMessage(requestType, dir.getAbsolutePath() + "/"
									+ fileName);
						}
					} else if (requestType == 121) {
						Bitmap obj = BitmapFactory.decodeStream(in);
						message = handler.obtainMessage(requestType, obj);
					} else {
						// For 4xx and 5xx codes, getInputStream above already throws into the
						// error path. This else therefore sees other non-200 codes and sends
						// whatever result holds, normally null.
						if (connection.getResponseCode() == HttpStatus.SC_OK) {
							BufferedReader read = new BufferedReader(
									new InputStreamReader(in, "UTF-8"));
							String line = "";
							String jsonString = "";
							line = read.readLine();
							// Lines are joined without separators, so line breaks in the reply are
							// dropped before decryption.
							while (line != null) {
								jsonString += line;
								line = read.readLine();
							}
							result = jsonString;
							result = AesUtil.decrypt(result.toString(), AppConfig.appIdentifier);
							try {
								// Types 8000 and 157 keep the decrypted text as is. Every other
								// reply must be a JSON object with a body object, which gets
								// data_type_cache from the owner's type. A reply without one is
								// logged and sent as the decrypted text.
								if (requestType != 8000 && requestType != 157) {
									JSONObject resultJsonObject = new JSONObject((String) result);
									JSONObject body = resultJsonObject.getJSONObject("body");
									body.put("data_type_cache",
											BaseTypedParseResponse.getDataType(false,owner.requestType));
									result = resultJsonObject.toString();
								}
							} catch (Exception e) {
								CrashLogger.writeErrorLog(e, NetworkRequest.class, "--networkerror--jsonparseerror--requesttype:"
										+ requestType);
								e.printStackTrace();
							}
							message = handler.obtainMessage(requestType, result);
						} else {

							message = handler.obtainMessage(requestType, result);
						}
					}
				} catch (Exception e) {
					 String body = "";
					 try {
						 // Decrypts the request body only for the error log; a null requestBody
						 // throws a NullPointerException here, caught below.
						 body = AesUtil.decrypt(new JSONObject(requestBody).optString("body"), AppConfig.appIdentifier);
					} catch (Exception e1) {	
						e1.printStackTrace();
					}
					CrashLogger.writeErrorLog(e, NetworkRequest.class,
							"--networkerror--requesttype:" + requestType +
							"body:" + body + "||"+requestBody +"result:" + result+e.getMessage());
                    System.out.println("--networkerror--requesttype:" + requestType +
							"body:" + body + "||"+requestBody+"result:" + result+e.getMessage());
					e.printStackTrace();
					// result is null if the failure came before the reply was read, or the
					// decrypted text if it came after.
					message = handler.obtainMessage(requestType, result);
				}
			} else {
				// A null relative url skips the network and sends result, which is still null.
				message = handler.obtainMessage(requestType, result);
			}
			break;
		}

		return message;

	}

}
