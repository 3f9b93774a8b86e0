/*
 * Static helpers for an Android file-sync client: storage and network checks that show a toast and
 * return true when an action must stop, device identification stored in AppState.settingsState,
 * file and string hashing, date and size formatting, listing local folders as TransferTask
 * objects, thumbnail lookup backed by the lowercase-keyed AppState.thumbCache, root-confined copy,
 * move and delete, and app exit by killing the process. The methods share state through
 * AppState.settingsState. checkSdcardAvailable stores the mounted flag with setNotifications, and
 * createParentDirIfSdcard, checkSdcardSpace and loadThumbnail read it back. createEboxDirs sets
 * the agent (root) and cache dirs that the listing, copy, move and delete methods compare paths
 * against, so it must run before them. checkLoginAndNetwork caches the network type with
 * setPollInterval and marks the probe as done with setDryRun.
 */
package com.galnovik.android.simiyun.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixlavik.intelligenceportal.IpApplication;
import org.json.JSONObject;
import com.galnovik.android.simiyun.R;
import com.galnovik.android.simiyun.common.AppConstants;
import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.common.PrefKeys;
import com.galnovik.android.simiyun.db.FileDbUtils;
import com.galnovik.android.simiyun.model.TransferTask;
import com.galnovik.android.simiyun.server.ApiRequest;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Every member is static and the class keeps no fields of its own; all shared state lives in
 * AppState.
 */
public class DeviceFileUtils {

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	/**
	 * Returns true when external storage is not mounted, after showing the nocard toast, and false
	 * when it is mounted; the result is also stored with setNotifications so later checks can read
	 * it without querying storage.
	 */
	public static boolean checkSdcardAvailable(Context context) {
		boolean isCardAvailable = DeviceFileUtils.isSdcardMounted();
		AppState.settingsState.setNotifications(isCardAvailable);
		if (!isCardAvailable) {
			DeviceFileUtils.showToast(context, context.getResources().getString(R.string.nocard_a));
			return true;
		}
		return false;
	}

	/**
	 * Returns true when a write of filelength bytes must not go ahead. The mount state is queried
	 * again only when the stored flag is false. With storage mounted and 10 MB free, a 20 MB file
	 * gives the sdcard_small toast and true, while a 5 MB file gives false.
	 */
	public static boolean checkSdcardSpace(Context context, long filelength) {
		if (!AppState.settingsState.isNotifications()) {

			boolean isAvailable = DeviceFileUtils.isSdcardMounted();
			AppState.settingsState.setNotifications(isAvailable);
			if (!isAvailable) {
				DeviceFileUtils.showToast(context, context.getResources().getString(R.string.nocard_a));
				return true;
			}
		}
		if (DeviceFileUtils.getAvailableSdcardSize() < filelength) {
			DeviceFileUtils.showToast(context, context.getResources().getString(R.string.sdcard_small));
			return true;
		}

		// On both paths through the block above the stored flag ends up true, so a call that gets
		// this far returns false.
		if (AppState.settingsState.isNotifications()) {
			return false;
		}

		return true;
	}

	/**
	 * A false result from checkSdcardAvailable means mounted. Free space is then compared with the
	 * configured getMaxFileSize rather than with one file's size; true (blocked) is returned when
	 * storage is missing or too small.
	 */
	public static boolean checkLocalSpace(Context context) {
		if (!DeviceFileUtils.checkSdcardAvailable(context)) {

			if (DeviceFileUtils.getAvailableSdcardSize() < AppState.settingsState.getMaxFileSize()) {
				DeviceFileUtils.showToast(context, context.getResources().getString(R.string.sdcard_small));
				return true;
			}
			return false;
		}

		return true;
	}

	/**
	 * Returns true when the action must stop, each case after a toast: not enabled gives
	 * authorization_expired, isWifiOnly gives nonet_a, and no network gives nonet_t. The network
	 * probe runs only while isDryRun is false; finding a network sets it true, so later calls skip
	 * the probe until something resets it.
	 */
	public static boolean checkLoginAndNetwork(Activity activity) {
		if (!AppState.settingsState.isEnabled()) {
			DeviceFileUtils.showToast(activity, activity.getResources().getString(R.string.authorization_expired));
			return true;
		}
		if (AppState.settingsState.isWifiOnly()) {
			DeviceFileUtils.showToast(activity, activity.getResources().getString(R.string.nonet_a));
			return true;
		}
		if (!AppState.settingsState.isDryRun()) {
			int networkType = getNetworkType(activity);// 0 means no network
			// The raw code from getNetworkType (0, 1, 2, 4 or 5) is stored with setPollInterval;
			// getThumbnailWithSize reads it back to tell wifi (1) from other networks.
			AppState.settingsState.setPollInterval(networkType);
			if (networkType == 0) {
				// Left false so the next call probes the network again.
				AppState.settingsState.setDryRun(false);
				DeviceFileUtils.showToast(activity, activity.getResources().getString(R.string.nonet_t));
				return true;
			} else {
				AppState.settingsState.setDryRun(true);
			}
		}
		return false;

	}

	/**
	 * Same steps as the Activity overload, for callers that hold only a Context; the two bodies
	 * must be changed together.
	 */
	public static boolean checkLoginAndNetwork(Context context) {
		if (!AppState.settingsState.isEnabled()) {
			DeviceFileUtils.showToast(context, context.getResources().getString(R.string.authorization_expired));
			return true;
		}
		if (AppState.settingsState.isWifiOnly()) {
			DeviceFileUtils.showToast(context, context.getResources().getString(R.string.nonet_a));
			return true;
		}
		if (!AppState.settingsState.isDryRun()) {
			int networkType = getNetworkType(context);// 0 means no network
			AppState.settingsState.setPollInterval(networkType);
			if (networkType == 0) {
				AppState.settingsState.setDryRun(false);
				DeviceFileUtils.showToast(context, context.getResources().getString(R.string.nonet_t));
				return true;
			} else {
				AppState.settingsState.setDryRun(true);
			}
		}
		return false;
	}

	/**
	 * Unlike getNetworkType, this catches nothing and reports only whether an active network says
	 * it is available.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}

	/**
	 * A call with an Activity argument resolves to this more specific overload; it behaves the
	 * same as the Context one below.
	 */
	public static void showToast(final Activity activity, final String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(final Context context, final String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Derives a device identifier and a numeric level from telephony data and Settings.Secure, and
	 * stores them in settingsState along with manufacturer plus model and the OS release. Any
	 * exception, such as a refused telephony permission, is logged, and fields already set stay as
	 * they are.
	 */
	public static void saveDeviceInfo(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// Appending "" turns a null result into the text "null", so DEVICE_ID is empty only
			// when the service itself returns an empty string.
			String DEVICE_ID = tm.getDeviceId() + "";
			String SIM_ID = tm.getSimSerialNumber() + "";
			String ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "";
			// The UUID packs hashCodes: ANDROID_ID's hash is the high 64 bits, and DEVICE_ID's
			// hash shifted left 32 is OR-ed with SIM_ID's hash to form the low 64 bits.
			UUID deviceUuid = new UUID(ANDROID_ID.hashCode(), ((long) DEVICE_ID.hashCode() << 32)
					| SIM_ID.hashCode());
			Logger.debug("androidId", deviceUuid.toString());
			AppState.settingsState.setDeviceModel(Build.MANUFACTURER + " " + Build.MODEL);
			AppState.settingsState.setPlatform(Build.VERSION.RELEASE);
			// With an empty id, the UUID string goes into both the OS-version and device-id fields
			// and the level is fixed at 4.
			if ("".equals(DEVICE_ID)) {
				AppState.settingsState.setOsVersion(deviceUuid.toString());
				AppState.settingsState.setDeviceId(deviceUuid.toString());
				AppState.settingsState.setLogLevel(4);
			} else {
				// Otherwise the id is hashed once for setOsVersion and hashed again (MD5 of that
				// hex text) for setDeviceId, so the two stored values differ.
				DEVICE_ID = md5HexLower(DEVICE_ID);
				AppState.settingsState.setOsVersion(DEVICE_ID);
				AppState.settingsState.setDeviceId(md5HexLower(DEVICE_ID));
				String imsi = tm.getSubscriberId();
				// operator code taken from the IMSI prefix
				if (imsi != null) {
					// These prefixes give levels 3, 2 and 1; any other prefix, or a null
					// subscriber id, gives 0.
					if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
						AppState.settingsState.setLogLevel(3);
					} else if (imsi.startsWith("46001")) {
						AppState.settingsState.setLogLevel(2);
					} else if (imsi.startsWith("46003")) {
						AppState.settingsState.setLogLevel(1);
					} else {
						AppState.settingsState.setLogLevel(0);
					}
				} else {
					AppState.settingsState.setLogLevel(0);
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
			Logger.error(DeviceFileUtils.class.getSimpleName(), " getDeviceInfo error " + e.getMessage());
		}
	}

	/**
	 * Hex digest of a whole file read in 1 KB chunks: getHashType() 0 selects SHA-1 (40 hex chars)
	 * and any other value selects MD5 (32). Returns null when the file cannot be opened or read;
	 * the stream is closed in finally either way.
	 */
	public static String getFileSignature(String filePath) {
		InputStream input = null;
		String signature = null;
		try {
			input = new BufferedInputStream(new FileInputStream(filePath));
			MessageDigest digester = null;

			if (AppState.cacheStore.getHashType() == 0) {
				digester = MessageDigest.getInstance("SHA-1");
			} else {
				digester = MessageDigest.getInstance("MD5");
			}
			byte[] bytes = new byte[1024];
			for (int byteCount; (byteCount = input.read(bytes)) > 0;) {
				digester.update(bytes, 0, byteCount);
			}
			signature = toHexString(digester.digest());
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(DeviceFileUtils.class.getSimpleName(), " getSignature error " + e.getMessage());
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
		}
		return signature;
	}

	/**
	 * Always uses SHA-1 whatever getHashType says, so its result matches getFileSignature only
	 * when the hash type is 0. A null array makes the ByteArrayInputStream constructor throw,
	 * which is caught and gives null.
	 */
	public static String getBytesSignature(byte[] bs) {
		InputStream input = null;
		String signature = null;
		try {
			input = new ByteArrayInputStream(bs);
			MessageDigest digester = null;

			digester = MessageDigest.getInstance("SHA-1");

			byte[] bytes = new byte[1024];
			for (int byteCount; (byteCount = input.read(bytes)) > 0;) {
				digester.update(bytes, 0, byteCount);
			}
			signature = toHexString(digester.digest());
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(DeviceFileUtils.class.getSimpleName(), " getSignature error " + e.getMessage());
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
		}
		return signature;
	}

	/**
	 * Writes two characters per byte, high nibble first, from an uppercase table and then
	 * lowercases them, so byte 0xAF gives "af". The & 0xF0 mask keeps the index within 0..15 even
	 * for negative bytes.
	 */
	private static String toHexString(byte[] bytes) {
		if (bytes != null) {
			StringBuilder string = new StringBuilder(bytes.length * 2);
			for (final byte element : bytes) {
				string.append("0123456789ABCDEF".charAt((element & 0xF0) >> 4))
						.append("0123456789ABCDEF".charAt(element & 0x0F));
			}
			return string.toString().toLowerCase();
		} else {
			return null;
		}
	}

	public static String toFileUrl(String fullPath) {
		String fileUrl = fullPath;
		if (!fileUrl.startsWith("file://")) {
			if (fileUrl.startsWith("/")) {
				fileUrl = "file://" + fullPath;
			} else {
				fileUrl = "file:///" + fullPath;
			}
		}
		return fileUrl;
	}

	/**
	 * Exits the application object, may wipe local data, removes the auto-login,
	 * remembered-password and username preferences, and then kills the process. The wipe runs only
	 * when the server info action equals the fixed code on the next line.
	 */
	public static void logout(Context context) {
		try {
			AppState.application.exit();
			if ("F5EE2A77".equals(AppState.cacheStore.getServerInfo().getAction())) {
				// These FileDbUtils calls run in this order before currentUser and cacheStore are
				// reset.
				FileDbUtils.clearAll(context);
				FileDbUtils.syncFolders(context);

				FileDbUtils.removeDeleted(context);
				FileDbUtils.cleanInvalid(context);
				FileDbUtils.flushPending(context);
				// The server address is read before cacheStore.reset() so that it carries over
				// into the new ApiRequest as both URL and payload.
				String tempAddress = AppState.cacheStore.getServerAddress();
				AppState.currentUser.reset();
				AppState.cacheStore.reset();
				AppState.syncing = true;
				ApiRequest activeReq = new ApiRequest();
				activeReq.setAction(String.valueOf(0));
				activeReq.setAccessToken(".");
				activeReq.setServerUrl(tempAddress);
				activeReq.setPayload(tempAddress);
				activeReq.clearPort();
				activeReq.markComplete();
				// The rebuilt request and its payload and URL are written back into the freshly
				// reset cacheStore.
				AppState.cacheStore.setActiveRequest(activeReq);
				AppState.cacheStore.setPayload(activeReq.getPayload());
				AppState.cacheStore.setServerUrl(activeReq.getServerUrl());
				SharedPreferences preferences = context.getSharedPreferences(PrefKeys.serverAddressKey, Context.MODE_PRIVATE);
				boolean createShortcutFlag = preferences.getBoolean("simiyun_shortcut", true);
				ArrayList<String> users = new ArrayList<String>();
				AppState.cloud = null;
			}
			// Runs whether or not the wipe ran; commit() writes synchronously, so the removals
			// reach storage before killProcess ends the process.
			SharedPreferences.Editor editor = context.getSharedPreferences(PrefKeys.serverAddressKey, Context.MODE_PRIVATE).edit();
			editor.remove("isAutoLogin");
			editor.remove("isRemPassword");
			editor.remove("username");
			editor.commit();
		} catch (final Exception e) {
			Logger.error(DeviceFileUtils.class.getSimpleName(), " exitAppEnd error " + e.getMessage());
		}
		// Outside the try, so the process is killed even when a step above throws.
		DeviceFileUtils.killProcess(context);
	}

	/**
	 * Same exit and kill as logout, without touching stored data or preferences.
	 */
	public static void exitApp(Context context) {
		try {
			AppState.application.exit();
		} catch (final Exception e) {
			Logger.error(DeviceFileUtils.class.getSimpleName(), " exitAppEnd error " + e.getMessage());
		}
		DeviceFileUtils.killProcess(context);
	}

	/**
	 * Finds this app's line in the ps output by package name, takes the second
	 * whitespace-separated column as the pid, calls IpApplication's exit, and then runs kill -9 on
	 * that pid.
	 */
	private static void killProcess(Context context) {
		String packageName = context.getPackageName();
		java.lang.Process process = null;
		BufferedReader reader = null;
		String str = null;
		String pid = "";
		StringTokenizer token = null;
		int tidx = 0;
		try {
			Runtime run = Runtime.getRuntime(); // 获取当前应用程序的Runtime对象
			process = run.exec("ps"); // list the running processes
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			while (true) {
				str = reader.readLine();
				// The loop stops at end of output as well. In that case str is null, no pid is
				// found, and the app's exit below still runs.
				if (str == null || str.contains(packageName))
					break;

			}
			reader.close();
			token = new StringTokenizer(str == null ? "" : str);
			// the second column of the ps line is the pid
			while (token.hasMoreTokens()) {
				// For a line such as "u0_a12 1234 ...", the tokens are u0_a12 and then 1234, and
				// the loop stops at the second, so pid is "1234". A line with a single token
				// leaves pid as that token.
				tidx += 1;
				pid = token.nextToken();
				if (tidx == 2) {
					break;
				}
			}
			// The application's exit runs before the kill command, because the kill ends this
			// process.
			IpApplication.getInstance().exit();
			run.exec("kill -9 " + pid);
		} catch (IOException e) {
			e.printStackTrace();
			Logger.error(DeviceFileUtils.class.getSimpleName(), " killProcess error " + e.getMessage());
		}

	}

	/**
	 * Sets sdcardDir as the agent (root) directory and <root>/.ebox/file/ as both cache and temp
	 * dir, then creates the icon, voice, thumbnail and file folders under .ebox. Each path ends in
	 * a dummy child "1" because createParentDirIfSdcard creates only the parent, so
	 * ".../.ebox/icon/1" makes ".../.ebox/icon". Nothing is created while the stored mounted flag
	 * is false.
	 */
	public static void createEboxDirs(String sdcardDir) {
		AppState.settingsState.setAgent(sdcardDir);
		String cacheDir = sdcardDir + File.separator + ".ebox" + File.separator + "file" + File.separator;
		AppState.settingsState.setCacheDir(cacheDir);
		// Downloads are written in the cache dir first (getTempDir), then moved under the root.
		AppState.settingsState.setTempDir(cacheDir);
		String dirs = sdcardDir + File.separator + ".ebox" + File.separator + "icon" + File.separator + "1";
		DeviceFileUtils.createParentDirIfSdcard(dirs);
		String dirs2 = sdcardDir + File.separator + ".ebox" + File.separator + "voice" + File.separator + "1";
		DeviceFileUtils.createParentDirIfSdcard(dirs2);
		String dirs5 = sdcardDir + File.separator + ".ebox" + File.separator + "thumbnail" + File.separator + "1";
		DeviceFileUtils.createParentDirIfSdcard(dirs5);
		// cacheDir already ends in a separator, so this path has a doubled one; java.io.File
		// collapses it before the parent is taken.
		String dirs3 = cacheDir + File.separator + "1";
		DeviceFileUtils.createParentDirIfSdcard(dirs3);
	}

	/**
	 * Only MEDIA_MOUNTED counts, so read-only media is reported as not mounted.
	 */
	public static boolean isSdcardMounted() {
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Free bytes on external storage, computed in long: 1,000,000 available blocks of 4096 bytes
	 * give 4,096,000,000, which would not fit in an int.
	 */
	private static long getAvailableSdcardSize() {

		File path = new File(Environment.getExternalStorageDirectory().getPath());
		StatFs stat = new StatFs(path.getPath());

		long blockSize = stat.getBlockSize();

		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	/**
	 * 0 no network, 1 wifi, 4 wap apn, 5 ctwap apn, 2 any other connection or error.
	 */
	public static int getNetworkType(Context context) {
		// Starts at 2 and stays 2 for unrecognised mobile APNs, for active types other than wifi
		// and mobile, and when anything throws.
		int netType = 2;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isAvailable()) {
				int type = info.getType();
				if (type == ConnectivityManager.TYPE_WIFI) {
					netType = 1;
				} else if (type == ConnectivityManager.TYPE_MOBILE) {
					String extraInfo = info.getExtraInfo();
					// A "cmnet" extra info counts as a plain connection (2) without querying the
					// APN table.
					if ("cmnet".equals(extraInfo)) {
						netType = 2;
					} else {
						// The preferred APN's user column is checked first; a value starting with
						// "ctwap" closes the cursor and returns 5 at once.
						Uri uri = Uri.parse("content://telephony/carriers/preferapn");
						Cursor cur = context.getContentResolver().query(uri, null, null, null, null);
						if (cur != null) {
							// The result of moveToFirst is not checked; on an empty cursor
							// getString throws, and the outer catch turns that into 2.
							cur.moveToFirst();
							String user = cur.getString(cur.getColumnIndex("user"));
							if (!TextUtils.isEmpty(user)) {
								if (user.startsWith("ctwap")) {
									cur.close();
									return 5;
								}
							}
							cur.close();
						}

						if (extraInfo != null) {
							// Matching ignores case; extra info that matches none of the three
							// names leaves the code at 2.
							String lowerCaseExtraInfo = extraInfo.toLowerCase();
							if (lowerCaseExtraInfo.equals("cmwap") || lowerCaseExtraInfo.equals("3gwap")
									|| lowerCaseExtraInfo.equals("uniwap")) {
								netType = 4;
							}
						}
					}
				}
			} else {
				netType = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			netType = 2;
		}
		return netType;
	}

	/**
	 * True only for code 1; a failed probe reports 2 and so gives false.
	 */
	public static boolean isWifi(Context context) {
		int type = DeviceFileUtils.getNetworkType(context);
		if (type == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Formats epoch milliseconds in the device's default time zone, so 0 in UTC gives "1970/01/01
	 * 00:00:00"; returns "" if formatting throws.
	 */
	public static String formatSlashDateTime(long time) {
		String mDate = "";
		try {
			Date date = new Date(time);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			mDate = simpleDateFormat.format(date);
		} catch (final Exception e) {
			e.printStackTrace();
			Logger.error(DeviceFileUtils.class.getSimpleName(), " toDate error " + e.getMessage());
		}
		return mDate;
	}

	/**
	 * The pattern has no spaces or colons, so 0 in UTC gives "1970-01-01-00-00-00".
	 */
	public static String formatFileDateTime(long time) {
		String mDate = "";
		try {
			Date date = new Date(time);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
			mDate = simpleDateFormat.format(date);
		} catch (final Exception e) {
			e.printStackTrace();
			Logger.error(DeviceFileUtils.class.getSimpleName(), " toDate error " + e.getMessage());
		}
		return mDate;
	}

	public static String formatDateTime(long time) {
		String mDate = "";
		try {
			Date date = new Date(time);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			mDate = simpleDateFormat.format(date);
		} catch (final Exception e) {
			e.printStackTrace();
			Logger.error(DeviceFileUtils.class.getSimpleName(), " toDate error " + e.getMessage());
		}
		return mDate;
	}

	/**
	 * Uses 1024-based units with at most one decimal for KB and two for larger units; any size
	 * from 1 to 1023 bytes, and any negative size, shows as "1KB". For example, 1536 gives
	 * "1.5KB", and 5,347,738 gives 5222.4 KB, which becomes "5.1MB". NumberFormat follows the
	 * default locale, so separators vary, for example "1,5KB".
	 */
	public static String formatFileSize(long fileLenth) {
		NumberFormat ddf1 = NumberFormat.getInstance();
		String res = "0KB";
		if (fileLenth == 0) {
			res = "0KB";
		} else if (fileLenth < 1024) {
			res = "1KB";
		} else {
			ddf1.setMaximumFractionDigits(1);
			double kiloByte = fileLenth / 1024.0;
			if (kiloByte < 1024) {
				res = ddf1.format(kiloByte) + "KB";
			} else {

				ddf1.setMaximumFractionDigits(2);
				double megaByte = kiloByte / 1024;
				if (megaByte < 1024) {
					res = ddf1.format(megaByte) + "MB";
				} else {

					double gigaByte = megaByte / 1024;
					if (gigaByte < 1024) {
						res = ddf1.format(gigaByte) + "GB";
					} else {

						double teraBytes = gigaByte / 1024;
						if (teraBytes < 1024) {
							res = ddf1.format(teraBytes) + "TB";
						} else {

							double petaBytes = teraBytes / 1024;
							if (teraBytes < 1024) {
								res = ddf1.format(petaBytes) + "PB";
							}
						}
					}

				}
			}
		}
		return res;
	}

	/**
	 * Creates the parent directories of filename, not filename itself, and only while the stored
	 * mounted flag (isNotifications) is true. A failed mkdirs is only logged, and a name with no
	 * parent, such as "a.txt", makes getParentFile return null so the exists call throws
	 * NullPointerException.
	 */
	public static void createParentDirIfSdcard(final String filename) {

		if (AppState.settingsState.isNotifications()) {
			File file = new File(filename);
			File parent = file.getParentFile();

			if (!parent.exists()) {

				// This will create the parent as well if required
				if (!parent.mkdirs()) {
					Logger.error(DeviceFileUtils.class.getSimpleName(), " Path to file could not be created. ");
				}
			}
		}
	}

	/**
	 * Same as createParentDirIfSdcard without the mount check; a failure is only logged through a
	 * thrown and caught IOException, and the caller is told nothing.
	 */
	public static void createParentDirs(final File filename) {

		File parent = filename.getParentFile();

		if (!parent.exists()) {

			// This will create the parent as well if required
			if (!parent.mkdirs()) {
				try {
					throw new IOException("Path to file could not be created.");
				} catch (final IOException e) {
					e.printStackTrace();
					Logger.error(DeviceFileUtils.class.getSimpleName(), " isExitParent error " + e.getMessage());
				}
			}
		}
	}

	/**
	 * Returns true only when storage is flagged mounted, the task has both a remote dir and a
	 * local path, and the file at getRemoteDir exists with exactly getExpectedSize bytes. In that
	 * case the task is marked ready, the media scanner is notified, and FileDbUtils media info
	 * fills the task's backup path, thumbnail path, preview path and modified time.
	 */
	public static boolean loadThumbnail(Context context, TransferTask task) {
		boolean hasSufficientMemory = true;
		if (!AppState.settingsState.isNotifications()) {
			hasSufficientMemory = false;

			Logger.debug(DeviceFileUtils.class.getSimpleName(), "no sdcard getThumbnail out");

		} else {
			// getRemoteDir holds the absolute on-device path here; listLocalFiles sets it from
			// getAbsolutePath.
			String filename = task.getRemoteDir();
			if (filename == null || task.getLocalPath() == null) {
				hasSufficientMemory = false;

				Logger.debug(DeviceFileUtils.class.getSimpleName(), "filename error getTHumbnail out");
			} else {
				Logger.debug(DeviceFileUtils.class.getSimpleName(), "getThumbnail path " + filename);
				File file = new File(filename);
				// A size mismatch, such as 3 MB on disk against an expected 5 MB, counts as
				// unavailable.
				if (!file.exists() || task.getExpectedSize() != file.length()) {
					hasSufficientMemory = false;

				} else {
					Logger.debug(DeviceFileUtils.class.getSimpleName(), "get Thumbnails now");

					task.setReady(true);
					task.setConcurrency(1);
					notifyMediaScanner(context, file);
					try {
						HashMap<String, String> hashMap = FileDbUtils.queryMediaInfo(context, filename,
								task.getBackupLevel());
						if (hashMap.containsKey("thumbnail")) {
							task.setBackupPath(hashMap.get("thumbnail"));
						}
						if (hashMap.containsKey("latitude")) {
							task.setThumbnailPath(hashMap.get("latitude"));
						}
						if (hashMap.containsKey("longitude")) {
							task.setPreviewPath(hashMap.get("longitude"));
						}
						if (hashMap.containsKey("createTime")) {
							// createTime is in seconds and becomes milliseconds, so 1000 gives
							// 1,000,000. A non-numeric value throws, is caught below, and leaves
							// the fields already set.
							task.setModifiedTime(Long.valueOf(hashMap.get("createTime")) * 1000);
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					// Falls back to the local path when the query gave no thumbnail key or threw.
					if (task.getBackupPath() == null) {
						task.setBackupPath(task.getLocalPath());
					}

				}
			}
		}
		return hasSufficientMemory;
	}

	/**
	 * The broadcast asks the system media scanner to index the file, and it returns without
	 * waiting for the scan.
	 */
	public static void notifyMediaScanner(Context context, File file) {
		final Uri uri = Uri.fromFile(file);
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
	}

	/**
	 * The target square is 48 px, or 80 px when getRetryDelay equals AppConstants.sortByTime. A
	 * bitmap whose width differs from that size, such as a decoded local file or one cached before
	 * the mode changed, is rescaled and cached under the lowercase key.
	 */
	public static Bitmap getThumbnail(Context context, String mediaStore, String backupLevel) {
		int height = 48;
		if (AppState.settingsState.getRetryDelay() == AppConstants.sortByTime) {
			height = 80;
		}
		Bitmap bitmap = getThumbnailWithSize(context, mediaStore, backupLevel, height, height);
		if (bitmap != null) {
			if (bitmap.getWidth() != height) {
				// scaleBitmap recycles the old bitmap, which may be the cached entry; the put
				// replaces that entry with the new one.
				bitmap = scaleBitmap(bitmap, height, height);
				final String catchHash = mediaStore.toLowerCase();
				AppState.thumbCache.put(catchHash, bitmap);
			}
		}
		return bitmap;
	}

	/**
	 * Lookup order is thumbCache by lowercase key, then a MediaStore micro thumbnail when
	 * mediaStore parses as a numeric id, then a file under <agent>/.ebox/thumbnail/<mediaStore>. A
	 * non-numeric key returns null before the local file is tried. Only the MediaStore result is
	 * scaled to x by y and cached.
	 */
	private static Bitmap getThumbnailWithSize(Context context, String mediaStore, String backupLevel, int x, int y) {
		Bitmap thumbnail = null;
		// request with MediaStore ID or local path
		if (mediaStore != null) {
			// check if thumbnail in cache
			Bitmap model_thumb = null;
			if (mediaStore == null) {
				model_thumb = null;
			} else {
				final String catchHash = mediaStore.toLowerCase();
				if (AppState.thumbCache.containsKey(catchHash)) {
					model_thumb = AppState.thumbCache.get(catchHash);
				} else {
					model_thumb = null;
				}
			}
			if (model_thumb != null) {
				Logger.debug(DeviceFileUtils.class.getSimpleName(), "catchHash has thumbnail prefect");
				return model_thumb;
			}

			final String fullCompresspath = AppState.settingsState.getAgent() + File.separator + ".ebox" + File.separator
					+ "thumbnail" + File.separator + mediaStore;

			long mediaStoreId = -1;
			try {
				mediaStoreId = Long.parseLong(mediaStore);
			} catch (Exception e) {
				Logger.debug(DeviceFileUtils.class.getSimpleName(), " getThumbnail error " + mediaStore);
				return thumbnail;
			}
			thumbnail = getMediaStoreThumbnail(context, backupLevel, mediaStoreId);
			if (thumbnail != null) {
				Logger.debug(DeviceFileUtils.class.getSimpleName(), " MediaStore get thumbnail success");
				thumbnail = scaleBitmap(thumbnail, x, y);

				final String catchHash = mediaStore.toLowerCase();
				AppState.thumbCache.put(catchHash, thumbnail);
			} else {
				// The local file is read only when isWifiOnly is set or the stored network code is
				// not wifi (1).
				if (AppState.settingsState.isWifiOnly()
						|| AppState.settingsState.getPollInterval() != 1) {
					File file = new File(fullCompresspath);
					if (file.exists() && file.isFile()) {
						// get the original thumbnail
						InputStream is = null;

						try {
							is = new FileInputStream(fullCompresspath);
							// decodeStream returns null for undecodable data, and that null is
							// returned as is; an exception while reading is ignored and the method
							// falls through.
							thumbnail = BitmapFactory.decodeStream(is);
							is.close();
							Logger.debug(DeviceFileUtils.class.getSimpleName(), " get local thumbnail path : "
									+ fullCompresspath);
							return thumbnail;
						} catch (final Exception e) {
						}
					}

				}
				Logger.debug(DeviceFileUtils.class.getSimpleName(), " local didn't thumbnail");
			}
		}
		return thumbnail;
	}

	/**
	 * Only bt_avi (video) and bt_jpg (image) query MediaStore; any other type returns null.
	 * OutOfMemoryError is caught too, so a failed large decode also gives null.
	 */
	public static Bitmap getMediaStoreThumbnail(Context context, String backupLevel, long mediaStoreId) {
		Bitmap thumbnail = null;
		try {
			if ("bt_avi".equals(backupLevel)) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inDither = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				thumbnail = MediaStore.Video.Thumbnails
						.getThumbnail(context.getContentResolver(), mediaStoreId, MediaStore.Images.Thumbnails.MICRO_KIND,
								options);

			} else if ("bt_jpg".equals(backupLevel)) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inDither = false;
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				thumbnail = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), mediaStoreId,
						MediaStore.Images.Thumbnails.MICRO_KIND, options);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return thumbnail;
	}

	/**
	 * Draws an opaque rounded rectangle with a 5 px radius as a mask, then draws the source with
	 * SRC_IN so that only pixels inside the mask keep the source's colour. The source bitmap is
	 * not recycled.
	 */
	public static Bitmap toRoundedBitmap(Bitmap smallSizeMap) {
		Bitmap output = Bitmap.createBitmap(smallSizeMap.getWidth(),

		smallSizeMap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, smallSizeMap.getWidth(), smallSizeMap.getHeight());
		final RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		// Clears the new ARGB_8888 canvas to fully transparent so that the corners outside the
		// rounded rectangle stay clear.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, 5, 5, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(smallSizeMap, rect, rect, paint);
		return output;
	}

	/**
	 * Builds one TransferTask per child of localCurDir, except .ebox. Folders get fileId 1 and
	 * type bt_folder and are inserted at the front. Files are looked up in FileDbUtils by
	 * root-relative path, or built fresh with fileId 0. Folders end up first in reverse listFiles
	 * order, with files after them in listFiles order. A null from listFiles throws in the loop
	 * and gives an empty list.
	 */
	public static ArrayList<TransferTask> listLocalFiles(Context context, File localCurDir) {
		final ArrayList<TransferTask> localFileList = new ArrayList<TransferTask>();
		try {
			if (localCurDir.exists()) {
				File[] tempFileList = localCurDir.listFiles();
				for (File file : tempFileList) {
					String fileName = file.getName();
					if (fileName.equals(".ebox")) {
						continue;
					}
					String filePath = file.getAbsolutePath();
					TransferTask task = null;
					boolean isFolder = false;
					if (file.isDirectory()) {
						isFolder = true;
						task = new TransferTask();
						task.setFileId(1L);
						task.setFileName(fileName);
						task.setRemoteDir(filePath);
						// Local paths are kept relative to the agent root: with agent "/sdcard",
						// "/sdcard/Docs" gives "/Docs". For a path outside the root the local path
						// stays unset.
						if (filePath.startsWith(AppState.settingsState.getAgent())) {
							task.setLocalPath(filePath.substring(AppState.settingsState.getAgent().length()));
						}
						task.setBackupLevel("bt_folder");
						task.setBackupPath(task.getLocalPath());
						task.setReady(false);
					} else {
						if (file.getAbsolutePath().startsWith(AppState.settingsState.getAgent())) {
							task = FileDbUtils.findFileByPath(context,
									file.getAbsolutePath().substring(AppState.settingsState.getAgent().length()));
						}
						if (task == null) {
							task = new TransferTask();
							task.setFileId(0L);
							task.setFileName(fileName);
							if (filePath.startsWith(AppState.settingsState.getAgent())) {
								task.setLocalPath(filePath.substring(AppState.settingsState.getAgent().length()));
							}
							task.setExpectedSize(file.length());
							task.setBackupLevel(getFileType(context, fileName));
							context.getContentResolver();
							// The returned image id is stored as text in the backup path;
							// getThumbnailWithSize parses such a key as a numeric MediaStore id.
							int imageId = MediaImageUtils.getImageId(context, filePath);
							task.setBackupPath(imageId + "");
							task.setReady(true);
							task.setShared(false);
							task.setModifiedTime(file.lastModified());

						}
						// Set for both database and new tasks, so every task in the list carries
						// its absolute on-device path here.
						task.setRemoteDir(filePath);
					}
					if (isFolder) {
						localFileList.add(0, task);
					} else {
						localFileList.add(task);
					}
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
			Logger.error(DeviceFileUtils.class.getSimpleName(), " getLocalListFile error " + e.getMessage());
		}
		return localFileList;

	}

	/**
	 * Returns the plain files of one directory whose names match the type: image endings for
	 * bt_jpg, video endings for bt_avi, and every file for any other type. Directories are skipped
	 * and no database lookup is made.
	 */
	public static ArrayList<TransferTask> listLocalFilesByType(Context context, File file, String backupLevel) {

		final ArrayList<TransferTask> localFileList = new ArrayList<TransferTask>();
		try {
			if (file.exists()) {
				File[] tempFileList = file.listFiles();
				for (File tempFile : tempFileList) {
					String fileName = tempFile.getName();
					String filePath = tempFile.getAbsolutePath();
					if (!tempFile.isDirectory() && ("bt_jpg".equals(backupLevel)
							&& endsWithAny(fileName, context.getResources().getStringArray((R.array.fileEndingImage)))
							|| !"bt_jpg".equals(backupLevel))
							&& ("bt_avi".equals(backupLevel) && endsWithAny(fileName, context
									.getResources().getStringArray(R.array.fileEndingVideo))
									|| !"bt_avi".equals(backupLevel))) {
						TransferTask task = new TransferTask();
						// The local path gets the directory's own name rather than the file path,
						// and the backup path copies it.
						task.setLocalPath(file.getName());
						task.setFileId(0L);
						task.setFileName(fileName);
						task.setExpectedSize(tempFile.length());
						task.setBackupLevel(backupLevel);
						task.setBackupPath(task.getLocalPath());
						task.setReady(false);
						task.setShared(false);
						task.setRemoteDir(filePath);
						localFileList.add(task);
					}
				}
			}

		} catch (final Exception e) {
			e.printStackTrace();
			Logger.error(DeviceFileUtils.class.getSimpleName(), " getLocalListFile error " + e.getMessage());
		}
		return localFileList;
	}

	/**
	 * The first matching list wins in this order, so a name that ends in both an image suffix and
	 * a package suffix is bt_jpg; no match gives bt_file. Matching goes through endsWithAny and
	 * lowercases only the name.
	 */
	public static String getFileType(Context context, String name) {
		String fileType = "bt_file";
		if (endsWithAny(name, context.getResources().getStringArray(R.array.fileEndingImage))) {
			fileType = "bt_jpg";
		} else if (endsWithAny(name, context.getResources().getStringArray(R.array.fileEndingPackage))) {
			fileType = "bt_rar";
		} else if (endsWithAny(name, context.getResources().getStringArray(R.array.fileEndingVideo))) {
			fileType = "bt_avi";
		} else if (endsWithAny(name, context.getResources().getStringArray(R.array.fileEndingAudio))) {
			fileType = "bt_mp3";
		} else if (endsWithAny(name, context.getResources().getStringArray(R.array.fileEndingWeb))) {
			fileType = "bt_html";
		} else if (endsWithAny(name, context.getResources().getStringArray(R.array.fileEndingText))) {
			fileType = "bt_txt";
		} else if (endsWithAny(name, context.getResources().getStringArray(R.array.fileEndingDoc))) {
			fileType = "bt_doc";
		} else if (endsWithAny(name, context.getResources().getStringArray(R.array.fileEndingPpt))) {
			fileType = "bt_ppt";
		} else if (endsWithAny(name, context.getResources().getStringArray(R.array.fileEndingXls))) {
			fileType = "bt_xls";
		} else if (endsWithAny(name, context.getResources().getStringArray(R.array.fileEndingPdf))) {
			fileType = "bt_pdf";
		}
		return fileType;
	}

	/**
	 * Returns the drawable resource id of the icon for a file or folder.
	 */
	public static int getFileIconResId(Context context, TransferTask task) {
		int resId;
		if (task == null) {
			resId = context.getResources().getIdentifier("default_fileicon", "drawable", context.getPackageName());
		} else if ("back_up_level".equals(task.getBackupLevel())) {
			resId = R.drawable.back_up_level;
		} else {
			resId = getIconResourceByType(context, Long.valueOf(task.getFileId()), task.getFileName());
		}
		return resId;
	}

	/**
	 * 取得文件后缀名
	 */
	public static String getFileExtension(String filepath) {
		// Only the last path segment is used, so "/a.b/c" gives "", "x.tar.gz" gives "gz" and a
		// trailing dot gives "".
		final File file = new File(filepath);
		if (file.getName().lastIndexOf(".") < 0) {
			return "";
		} else {
			return file.getName().substring(file.getName().lastIndexOf(".") + 1, file.getName().length());
		}
	}

	/**
	 * 去扩展名
	 */
	public static String removeExtension(String path) {
		// Unlike getFileExtension, this searches the whole path, so "/dir.v2/readme" becomes
		// "/dir". A null or empty path is returned unchanged.
		if (path != null && path.length() > 0) {
			int dot = path.lastIndexOf('.');
			if (dot >= 0 && dot < path.length()) {
				return path.substring(0, dot);
			}
		}
		return path;
	}

	public static boolean endsWithAny(final String str, final String[] ends) {
		boolean res = false;
		for (String end : ends) {
			// Only the name is lowercased, so the endings must be stored in lowercase to match; an
			// empty array gives false.
			if (str.toLowerCase().endsWith(end)) {
				res = true;
				break;
			}
		}
		return res;
	}

	/**
	 * 删除本地文件
	 */
	public static boolean deleteLocalFile(final String filePath) {

		boolean isSucess = false;
		// Refuses null, "/" and anything under <agent>/.ebox, returning false. A directory is
		// emptied recursively before it is deleted, and the result reports only whether the
		// top-level delete succeeded.
		if (filePath != null && !filePath.equals("/")) {
			if (!filePath
					.startsWith(AppState.settingsState.getAgent() + File.separator + ".ebox")) {
				try {
					final File tempFile = new File(filePath);
					if (tempFile.exists()) {

						if (tempFile.isDirectory()) {// 文件夹
							File[] files = tempFile.listFiles();
							// The recursive call already deletes each nested folder, so the delete
							// that follows returns false for those entries and its result is
							// ignored.
							for (File file2 : files) {
								if (file2.isDirectory()) { // 文件夹
									deleteLocalFile(file2.getAbsolutePath());
								}
								file2.delete();
							}
						}
						isSucess = tempFile.delete();
					}
				} catch (final Exception e) {
					e.printStackTrace();
					Logger.error(DeviceFileUtils.class.getSimpleName(), " toDelFile error " + e.getMessage());
				}
			}
		}
		return isSucess;
	}

	/**
	 * 复制文件
	 */
	public static boolean copyFile(Context context, String origin, String fileNewPath) {
		Logger.debug(DeviceFileUtils.class.getSimpleName(), " toCopy " + origin + " to  " + fileNewPath);
		boolean isSucess = true;
		// The destination is always taken relative to the agent root: "/Docs/a.txt" with agent
		// "/sdcard" becomes "/sdcard/Docs/a.txt". The origin is an absolute path.
		fileNewPath = AppState.settingsState.getAgent() + (fileNewPath);
		File fileOrgin = new File(origin);
		// only sources in the cache dir or outside the agent dir are copied
		if ((fileOrgin.getAbsolutePath().startsWith(AppState.settingsState.getCacheDir()) || !fileOrgin
				.getAbsolutePath().startsWith(AppState.settingsState.getAgent()))) {
			createParentDirIfSdcard(fileNewPath);
			FileInputStream fis = null;
			FileOutputStream fos = null;
			try {
				// the copy fails if a stream cannot be opened
				isSucess = false;
				fis = new FileInputStream(fileOrgin);
				fos = new FileOutputStream(new File(fileNewPath));
				isSucess = true;
				try {
					// Uses a 1 MB buffer and sleeps 1 ms after each chunk, so a 50 MB copy sleeps
					// at least 50 ms in total.
					byte[] b = new byte[1024 * 1024];
					int temp = 0;
					while ((temp = fis.read(b)) >= 0) {
						fos.write(b, 0, temp);
						Thread.sleep(1);
					}
				} catch (Exception e2) {
					e2.printStackTrace();
					isSucess = false;
				} finally {
					// Both streams are closed and the scanner is notified even after a failed
					// write, so a partial destination file stays on disk.
					fos.close();
					fis.close();
					notifyMediaScanner(context, new File(fileNewPath));
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Logger.error(DeviceFileUtils.class.getSimpleName(), " toCopy error " + e.getMessage());
			} catch (IOException e) {
				e.printStackTrace();
				Logger.error(DeviceFileUtils.class.getSimpleName(), " toCopy error " + e.getMessage());
			} catch (final Exception e1) {
				e1.printStackTrace();
				Logger.error(DeviceFileUtils.class.getSimpleName(), " toCopy error " + e1.getMessage());
			}
		}
		// A source inside the root but outside the cache dir skips the copy and still returns
		// true.
		return isSucess;
	}

	/**
	 * Uses the same root-relative destination and the same source rule as copyFile, but renames
	 * instead of copying. A missing source returns false; a source the rule rejects returns true.
	 */
	public static boolean moveFile(Context context, String origin, String fileNewPath) {
		Logger.debug(DeviceFileUtils.class.getSimpleName(), " toCopy " + origin + " to  " + fileNewPath);
		boolean isSucess = true;
		fileNewPath = AppState.settingsState.getAgent() + (fileNewPath);
		File fileOrgin = new File(origin);
		// only sources in the cache dir or outside the agent dir are moved
		if ((fileOrgin.getAbsolutePath().startsWith(AppState.settingsState.getCacheDir()) || !fileOrgin
				.getAbsolutePath().startsWith(AppState.settingsState.getAgent()))) {
			createParentDirIfSdcard(fileNewPath);
			isSucess = false;
			if (fileOrgin.exists()) {
				try {
					// A rename that fails (e.g. across mount points) reports false.
					isSucess = fileOrgin.renameTo(new File(fileNewPath));
					// The scanner is notified even when the rename returned false.
					notifyMediaScanner(context, new File(fileNewPath));
				} catch (final Exception e1) {
					e1.printStackTrace();
					Logger.error(DeviceFileUtils.class.getSimpleName(), " toMove error " + e1.getMessage());
				}
			}
		}
		return isSucess;
	}

	/**
	 * Replaces every "%%" in the template, so ("%% files", 3) gives "3 files".
	 */
	public static String replacePlaceholder(String template, int value) {
		return template.replace("%%", String.valueOf(value));
	}

	/**
	 * The double is printed by String.valueOf, so 2 gives "2.0".
	 */
	public static String replacePlaceholder(String template, double value) {
		return template.replace("%%", String.valueOf(value));
	}

	public static String replacePlaceholder(String template, String value) {
		return template.replace("%%", value);
	}

	/**
	 * 加密码算法
	 */
	public static String md5Hex(String str) {

		// Returns the 32-character lowercase hex MD5 of str's bytes in the platform default
		// charset, or null for null input. The & 0xf after the shift drops sign-extension bits, so
		// byte 0xF0 gives "f0".
		String res = null;
		if (str != null) {
			try {
				final MessageDigest bmd5 = MessageDigest.getInstance("MD5");
				bmd5.update(str.getBytes());
				final StringBuilder sb = new StringBuilder();

				for (byte aByte : bmd5.digest()) {
					sb.append(Integer.toHexString(((int) aByte >> 4) & 0xf));
					sb.append(Integer.toHexString((int) aByte & 0xf));
				}
				res = sb.toString();

			} catch (final NoSuchAlgorithmException e) {
				e.printStackTrace();
			}

		}
		return res;

	}

	/**
	 * Gives the same lowercase hex MD5 as md5Hex, using a lookup table and a fixed 32-char array.
	 * The & 0xf after >>> keeps each index in 0..15 for negative bytes. A null input throws inside
	 * the try and gives null.
	 */
	private static String md5HexLower(String input) {
		char[] hexChar = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(input.getBytes());
			byte[] bytes = md5.digest();
			int i, pos = 0;
			char[] res = new char[32];
			for (i = 0; i < 16; i++) {
				byte b = bytes[i];
				res[pos++] = hexChar[b >>> 4 & 0xf];
				res[pos++] = hexChar[b & 0xf];
			}
			return new String(res);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(DeviceFileUtils.class.getSimpleName(), " md5 error " + e.getMessage());
		}
		return null;
	}

	/**
	 * Compares dotted numeric versions component by component, up to the shorter length, and
	 * returns true only when the first differing component is larger in localVersion. Server
	 * "1.2.3" with local "1.3.0" gives true; "1.2" with "1.2.5" gives false because only two
	 * components are compared. A non-numeric part throws NumberFormatException.
	 */
	public static boolean isVersionNewer(String serverVersion, String localVersion) {
		String[] serVerArr = serverVersion.split("\\.");
		int[] serInts = new int[serVerArr.length];
		for (int i = 0; i < serInts.length; i++) {
			serInts[i] = Integer.valueOf(serVerArr[i]);
		}
		String[] locVerArr = localVersion.split("\\.");
		int[] locInts = new int[locVerArr.length];
		for (int i = 0; i < locInts.length; i++) {
			locInts[i] = Integer.valueOf(locVerArr[i]);
		}
		for (int i = 0; i < Math.min(serInts.length, locInts.length); i++) {
			if (locInts[i] != serInts[i]) {
				if (locInts[i] > serInts[i]) {
					return true;
				}

				return false;
			}
		}
		return false;
	}

	/**
	 * Takes the part after the first "||" or ";;" separator, Base64-decodes it, decrypts it with
	 * the embedded RSA public key and PKCS#1 padding, parses the plaintext as JSON and returns its
	 * integer "mdc" field. Each failure surfaces as a plain Exception with a fixed message,
	 * including a value that has no separator.
	 */
	public static int decryptRsaValue(String value) throws Exception {
		RSAPublicKey publicKey = null;
		if (null == value) {
			throw new Exception("paramters is null");
		}
		// Both separators are turned into ";;" before splitting, so "a||b" and "a;;b" both give
		// "b" at index 1.
		String[] arrayvalue = value.replace("||", ";;").split(";;");

		String encryptedValue;
		try {
			encryptedValue = arrayvalue[1];
		} catch (Exception e) {
			throw new Exception("公钥非法");
		}

		// Must be Base64 text of an X.509 SubjectPublicKeyInfo structure, which is what
		// X509EncodedKeySpec expects.
		String encodedKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDBZ4u90z6M6LPT2lJArlJYkLS6YNEx1RXUn1crZQltmyUxk5vPL9TUCFuNZyA3b3BYHiV8hcXgSk+331V5t53YJMT8Xv+UCnJnO3KSvSmMXLPcnG76P5Dj0m3DMQ/EwZSROjGb1kNtgo3NW6il1rIqukQjSNWKosqot7HOFh/TLwIDAQAB";
		try {
			byte[] bs = android.util.Base64.decode(encodedKey, android.util.Base64.DEFAULT);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			publicKey = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(bs));
		} catch (NoSuchAlgorithmException e) {

			throw new Exception("无此算法");

		} catch (InvalidKeySpecException e) {

			throw new Exception("公钥非法");

		} catch (NullPointerException e) {

			throw new Exception("公钥数据为空");

		}
		if (null == publicKey) {
			throw new Exception("解密公钥为空");

		}
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
			cipher.init(Cipher.DECRYPT_MODE, publicKey);

			byte[] outbuff = cipher.doFinal(android.util.Base64.decode(encryptedValue, android.util.Base64.DEFAULT));
			// The plaintext is read with the platform default charset; a JSON parse failure
			// propagates as a JSONException, which none of the catches below intercept.
			JSONObject json = new JSONObject(new String(outbuff));
			if (json.has("mdc")) {

				return json.getInt("mdc");
			} else {
				throw new Exception("get json key error");
			}
		} catch (NoSuchAlgorithmException e) {
			throw new Exception("无此解密算法");
		} catch (NoSuchPaddingException e) {
			throw new Exception("解密异常");
		} catch (InvalidKeyException e) {
			throw new Exception("解密私钥非法,请检查");
		} catch (IllegalBlockSizeException e) {
			throw new Exception("密文长度非法");
		} catch (BadPaddingException e) {
			throw new Exception("密文数据已损坏");
		}

	}

	/**
	 * The size is 72 px in the sortByTime mode, where getThumbnail uses 80 px. scaleBitmap
	 * recycles the input, so callers must keep only the result.
	 */
	public static Bitmap scaleThumbnail(Bitmap bitmap) {
		int height = 48;
		if (AppState.settingsState.getRetryDelay() == AppConstants.sortByTime) {
			height = 72;
		}
		return scaleBitmap(bitmap, height, height);
	}

	/**
	 * Stretches the bitmap to exactly x by y, ignoring aspect ratio, and recycles the input unless
	 * it is returned unchanged. Callers must use only the returned bitmap. A null input gives null.
	 */
	private static Bitmap scaleBitmap(Bitmap bitmap, float x, float y) {
		Bitmap contentShowBitmap = null;
		if (bitmap == null) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		final Matrix matrix = new Matrix();
		// The scale factors map the source to exactly x by y: a 96x64 bitmap scaled to 48x48 uses
		// 0.5 horizontally and 0.75 vertically.
		matrix.postScale(x / width, y / height);
		contentShowBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		// createBitmap returns an immutable source unchanged for an identity scale; that one is
		// kept. The cache in getThumbnail stores only the returned bitmap.
		if (contentShowBitmap != bitmap) {
			bitmap.recycle();
		}
		return contentShowBitmap;

	}

	/**
	 * Stacks the thumbnail under an overlay decoded from the resource id. The overlay layer is
	 * inset 25 px on every side, so on an 80 px icon it fills the central 30 px square.
	 */
	public static LayerDrawable createLayeredIcon(Context context, final Bitmap bitmap, int fileIconPlayPicResId) {
		BitmapDrawable thumbnail = new BitmapDrawable(bitmap);
		Bitmap smallsizemap = BitmapFactory.decodeResource(context.getResources(), fileIconPlayPicResId,
				new BitmapFactory.Options());
		BitmapDrawable smallthumbnail = new BitmapDrawable(smallsizemap);
		Drawable[] layers = new Drawable[] { thumbnail, smallthumbnail };
		LayerDrawable bkgrnd = new LayerDrawable(layers);
		bkgrnd.setLayerInset(0, 0, 0, 0, 0);
		bkgrnd.setLayerInset(1, 25, 25, 25, 25);
		return bkgrnd;
	}

	public static String normalizePath(String remotePath) {
		// A single replace pass: "a//b" gives "a/b", but "a///b" gives "a//b" because replaced
		// text is not scanned again.
		return remotePath.replace("//", "/");
	}

	public static int getCurrentLineNumber() {
		// Index 1 of a new Throwable's stack trace is the caller's frame, so this reports the line
		// of the call site.
		return new Throwable().getStackTrace()[1].getLineNumber();
	}

	public static String getCurrentFileName() {
		// Uses the same caller-frame lookup as getCurrentLineNumber, returning the source file
		// name.
		return new Throwable().getStackTrace()[1].getFileName();
	}

	public static void openFile(final Context context, final String path, final String fileType) {
		try {
			// Spaces become %20 because Uri.parse does not encode the path.
			String tempPath = path.replace(" ", "%20");

			Intent intent = new Intent(Intent.ACTION_VIEW);

			Uri uri = Uri.parse(toFileUrl(tempPath));

			if ("bt_jpg".equals(fileType)) {
				intent.setDataAndType(uri, "image/*");

			} else if ("bt_avi".equals(fileType)) {
				intent.setDataAndType(uri, "video/*");
			} else if ("bt_mp3".equals(fileType)) {

				intent.setDataAndType(uri, "audio/*");
			} else if ("bt_txt".equals(fileType)) {

				intent.setDataAndType(uri, "text/*");
			} else {
				intent.setDataAndType(uri, "application/*");
			}

			context.startActivity(intent);
		} catch (Exception e) {
			DeviceFileUtils.showToast(context, context.getResources().getString(R.string.file_no_exist));
			e.printStackTrace();
		}
	}

	/**
	 * pattern is a regular expression, not literal text, and is matched case-insensitively.
	 * Matches do not overlap, so "aaaa" with "aa" gives 2.
	 */
	public static Integer countMatches(String text, String pattern) {
		int count = 0;
		Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(text);
		m.reset();
		while (m.find()) {
			count++;
		}
		return count;
	}

	@SuppressLint("DefaultLocale")
	public static int getIconResourceByType(Context context, Long fileId, String fileName) {
		int resourceId = 0;
		// A positive fileId picks fixed icons: 2 and 3 each get their own icon, and any other
		// positive value, such as the 1 that listLocalFiles gives folders, gets ic_w_5.
		if (fileId > 0) {
			if (fileId == 2L) {
				resourceId = R.drawable.ic_w_share;
			} else if (fileId == 3L) {
				resourceId = R.drawable.ic_w_beshare;
			} else {
				resourceId = R.drawable.ic_w_5;
			}
		} else {

			// Otherwise a drawable named after the lowercase extension is looked up, so
			// "report.PDF" looks for drawable "pdf". A numeric extension, an empty one, or no such
			// drawable gives default_fileicon.
			String suffix = DeviceFileUtils.getFileExtension(fileName).toLowerCase();
			if (NumericUtil.isNumeric(suffix)) {
				resourceId = context.getResources().getIdentifier("default_fileicon", "drawable",
						context.getPackageName());

			} else {
				if (!"".equalsIgnoreCase(suffix)) {
					resourceId = context.getResources().getIdentifier(suffix, "drawable", context.getPackageName());
				}
				if (resourceId == 0) {
					resourceId = context.getResources().getIdentifier("default_fileicon", "drawable",
							context.getPackageName());
				}
			}
		}
		return resourceId;
	}

	public static String getAppStorageDir() {
		// 获取路径
		String appName = AppState.context.getString(R.string.app_name_en);

		String pathStorage = new File(Environment.getExternalStorageDirectory() + File.separator
				+ "/intelligenceportal/acmesoft/" + appName + File.separator).getPath();

		if (!pathStorage.endsWith(File.separator)) {
			pathStorage += File.separator;
		}

		return pathStorage;
	}

	public static boolean isValidEmail(String email) {
		String regex = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(email);
		return m.matches();

	}
}
