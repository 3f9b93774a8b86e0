/*
 * Counts device photos or videos from MediaStore, leaving out folders listed in a comma-separated
 * setting read through FileDbUtils under "album" or "video". countMedia tallies rows per bucket,
 * drops excluded buckets and sums the rest. recordTimestamp passes the current time, as
 * "yyyy-MM-dd HH:mm:ss", to FileDbUtils.renameFile with the given key.
 */
package com.galnovik.android.simiyun.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.galnovik.android.simiyun.db.FileDbUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MediaCounter {
	public static void recordTimestamp(Context context,String strFile){
		String date = DateUtil.formatDate(new Date().getTime(), "yyyy-MM-dd HH:mm:ss");
		FileDbUtils.renameFile(context, strFile, date);
	}

	public static Integer countMedia(Context context, boolean isPhoto) {
		Integer id = 0;
		if (context == null) {
			return id;
		}
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String strFile = "album";
		if (!isPhoto) {
			uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
			strFile = "video";
		}
		Cursor cursor = null;
		String strSite = FileDbUtils.getFileValue(context, strFile);
		try {
			if (strSite == null) {
				strSite = "";
			}
			String[] sites = strSite.split(",");
			cursor = context.getContentResolver().query(uri, null, null, null,
					null);

			Map<String,Integer> mapCount = new HashMap<String, Integer>();

			// A null cursor throws here and is caught, so the method returns 0.
			if (cursor.moveToFirst()) {
				do {
						String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
						String bucketDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
						String bucket_id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
						// A row is skipped when its file is missing on disk or its parent folder
						// matches a listed site, ignoring case.
						if (filePath != null && new File(filePath).exists()) {
							if(!isExcludedPath(filePath, sites)){
								// Buckets are keyed "displayName|bucketId", for example
								// "Camera|123", so two folders with the same display name stay
								// separate.
								String str = bucketDisplayName+"|"+bucket_id;
								if(mapCount.containsKey(str)){
									Integer cnt = mapCount.remove(str);
									cnt++;
									mapCount.put(str,cnt);
								}else{
									mapCount.put(str,1);
								}
							}
						}
				} while (cursor.moveToNext());
			}
			List<String> folders =new ArrayList<String>(mapCount.keySet());
			List<String> siteList=Arrays.asList(sites);
			// Keys equal to a listed entry are removed before summing, so a site written as
			// "Camera|123" also excludes that bucket.
			folders.removeAll(siteList);
			for(String folder:folders){
				id = id + mapCount.get(folder);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return id;
	}

	private static boolean isExcludedPath(String path,String[] sites) {
		// "/sdcard/DCIM/a.jpg" has parent "/sdcard/DCIM", which matches a site "/sdcard/dcim".
		String parentPath =PathUtil.getParentPath(path);
		if(sites!=null){
			for(String site:sites){
				if(parentPath.equalsIgnoreCase(site)){
					return true;
				}
			}
		}
		return false;
	}
}
