/*
 * Reads every image from the shared media store and groups the images by bucket, attaching a
 * thumbnail path where one exists. It is a lazily created singleton, and init must run with a
 * Context before getBuckets, which queries through the stored ContentResolver. getBuckets runs two
 * queries: the first maps image ids to thumbnail files, and the second walks the images and files
 * each one under its bucket id.
 */
package com.ixlavik.intelligenceportal.utils.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册帮助类：从媒体库读取图片，按专辑（bucket）分组.
 */
public final class AlbumHelper {

    private static AlbumHelper instance;
    private ContentResolver resolver;

    private AlbumHelper() {
    }

    public static AlbumHelper getInstance() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        resolver = context.getContentResolver();
    }

    /**
     * 读取媒体库中的全部图片，按专辑分组；每张图片带上缩略图路径（若有）.
     */
    public List<AlbumBucket> getBuckets() {
        // Maps image id to thumbnail path; if an id has several thumbnail rows, the last row the
        // cursor returns wins.
        Map<String, String> thumbs = new HashMap<String, String>();
        Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Thumbnails.IMAGE_ID,
                        MediaStore.Images.Thumbnails.DATA }, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                thumbs.put(cursor.getString(0), cursor.getString(1));
            }
            cursor.close();
        }
        // LinkedHashMap keeps the buckets in the order their first image appears in the cursor.
        Map<String, AlbumBucket> buckets = new LinkedHashMap<String, AlbumBucket>();
        cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME }, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Keyed by bucket id, so two folders with the same display name stay separate
                // buckets.
                AlbumBucket bucket = buckets.get(cursor.getString(2));
                if (bucket == null) {
                    bucket = new AlbumBucket();
                    bucket.name = cursor.getString(3);
                    bucket.images = new ArrayList<ImageItem>();
                    buckets.put(cursor.getString(2), bucket);
                }
                ImageItem item = new ImageItem();
                item.id = cursor.getString(0);
                item.imagePath = cursor.getString(1);
                // Null when the image has no thumbnail row.
                item.thumbPath = thumbs.get(item.id);
                bucket.images.add(item);
                // For buckets built here, count always equals images.size().
                bucket.count++;
            }
            cursor.close();
        }
        return new ArrayList<AlbumBucket>(buckets.values());
    }
}
