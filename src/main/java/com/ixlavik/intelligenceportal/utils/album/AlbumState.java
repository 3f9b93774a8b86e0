/*
 * Keeps album selection state in static fields that are shared by every user of the class. It also
 * offers a two-pass decode that shrinks an image to fit within 1000 by 1000 pixels.
 */
package com.ixlavik.intelligenceportal.utils.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 相册状态类，该类保存了相册的状态、配置信息.
 *
 */
public final class AlbumState {

    // 是否允许相册继续可选
    public static boolean enabled = true;
    // 已选择的图片文件数量
    public static int count = 0;
    // 设置一个Map类型存储选择的图片
    public static Map<String, String> selectedPaths = new HashMap<String, String>();

    /**
     * 按宽高均不超过1000像素的比例缩小解码图片.
     *
     * @param path 图片路径
     * @return 解码后的图片
     */
    public static Bitmap decodeSampledBitmap(String path) throws IOException {
        // The first stream is read only for the image's bounds and is then closed, because
        // decoding consumes it; a second stream is opened for the real decode.
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(
                new File(path)));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        in.close();

        int powerOfTwo = 0;

        int requiredWidth = 1000;
        int requiredHeight = 1000;
        // Each step halves the dimensions until both fit. A 3000 by 2000 image fails at shift 0
        // and at shift 1 (1500 wide), then passes at shift 2 (750 by 500), so powerOfTwo ends at
        // 2.
        while ((options.outWidth >> powerOfTwo) > requiredWidth
                || (options.outHeight >> powerOfTwo) > requiredHeight) {
            powerOfTwo++;
        }

        in = new BufferedInputStream(new FileInputStream(new File(path)));
        // This turns the shift count into the sample factor, 4 in that example, so the decoder
        // returns about a quarter of each dimension.
        options.inSampleSize = (int) Math.pow(2, powerOfTwo);
        options.inJustDecodeBounds = false;

        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
