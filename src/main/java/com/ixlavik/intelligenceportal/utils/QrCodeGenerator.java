/*
 * Renders text as a 500 by 500 QR code bitmap with ZXing, either plain black and white or with a
 * logo painted over the centre. Both methods encode the content into a BitMatrix, map each module
 * to an ARGB pixel in a flat row-major array, and copy that array into a new ARGB_8888 bitmap.
 * encodeWithLogo keeps the logo's half-size in a static field shared by all calls. Encoding
 * failures are printed and the method returns null.
 */
package com.ixlavik.intelligenceportal.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public final class QrCodeGenerator {
    
    static int colorBlack = 0xff000000;
    
    static int colorWhite = 0xffffffff;
    
    static int codeWidth = 500;
    
    static int codeHeight = 500;
    
    /**
     * Set by each encodeWithLogo call before it is used; the value stays between calls.
     */
    private static int logoHalfSize;
    
    /**
     * 根据传过来的内容，生成中间带图标的二维码.
     * @param content
     *            二维码内容
     */
    public static Bitmap encodeWithLogo(final String content, Bitmap logoBmp) {
	Bitmap bitmap = null;
	
	try {
	    // The logo's smaller side sets a square of half-size logoHalfSize at the centre, so
	    // getPixel stays within the logo.
	    logoHalfSize = Math.min(logoBmp.getWidth(), logoBmp.getHeight()) / 2;
	    
	    // Level H, the highest error correction, gives the most redundancy for the centre modules
	    // that the logo hides.
	    Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
	    // 容错级别 这里选择最高H级别
	    hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
	    /** 设置编码方式 **/
	    hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
	    
	    BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, codeWidth, codeHeight, hints);
	    
	    int width = matrix.getWidth();
	    int height = matrix.getHeight();
	    int halfW = width / 2;
	    int halfH = height / 2;
	    
	    int[] pixels = new int[width * height];
	    for (int y = 0; y < height; y++) {
		for (int x = 0; x < width; x++) {
		    // The strict bounds make the square 2*logoHalfSize-1 pixels wide; e.g. an 80x60 logo
		    // gives logoHalfSize 30, so x runs from 221 to 279 around halfW 250 and reads logo
		    // columns 1 to 59, inside both logo sides.
		    if (x > halfW - logoHalfSize && x < halfW + logoHalfSize
			    && y > halfH - logoHalfSize && y < halfH + logoHalfSize) {
			pixels[y * width + x] = logoBmp.getPixel(x - halfW + logoHalfSize, y - halfH + logoHalfSize);
		    } else {
			if (matrix.get(x, y)) {
			    pixels[y * width + x] = colorBlack;
			} else {
			    pixels[y * width + x] = colorWhite;
			}
		    }
		}
	    }
	    
	    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	} catch (WriterException e) {
	    e.printStackTrace();
	}
	return bitmap;
    }
    
    /**
     * 根据传过来的内容，生成二维码.
     * @param content
     *            二维码内容
     */
    public static Bitmap encode(final String content) {
	Bitmap bitmap = null;
	
	try {
	    QRCodeWriter qrCodeWriter = new QRCodeWriter();
	    
	    // Null or empty content returns null before any encoding.
	    if (content == null || "".equals(content) || content.length() < 1) {
		return null;
	    }
	    // This first matrix, built without hints, only supplies the size printed next; the matrix
	    // that gets drawn is encoded again with the UTF-8 hint.
	    BitMatrix matrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, codeWidth, codeHeight);
	    
	    System.out.println("w:" + matrix.getWidth() + "h:" + matrix.getHeight());
	    
	    Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
	    /** 设置编码方式 **/
	    hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
	    
	    /** 生成二维码 **/
	    matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, codeWidth, codeHeight, hints);
	    
	    /** 二维矩阵转为一维像素数组 **/
	    int[] pixels = new int[codeWidth * codeHeight];
	    
	    // Reads only the codeWidth by codeHeight region of the matrix; set modules become opaque
	    // black and the rest opaque white.
	    for (int y = 0; y < codeHeight; y++) {
		for (int x = 0; x < codeWidth; x++) {
		    if (matrix.get(x, y)) {
			pixels[y * codeWidth + x] = 0xff000000;
		    } else {
			pixels[y * codeWidth + x] = 0xffffffff;
		    }
		}
	    }
	    bitmap = Bitmap.createBitmap(codeWidth, codeHeight, Bitmap.Config.ARGB_8888);
	    bitmap.setPixels(pixels, 0, codeWidth, 0, 0, codeWidth, codeHeight);
	} catch (WriterException e) {
	    e.printStackTrace();
	}
	
	return bitmap;
    }
}
