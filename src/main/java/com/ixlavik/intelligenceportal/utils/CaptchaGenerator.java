/*
 * Generates a random numeric code and draws it as a small noisy image, so a user can be asked to
 * type back what they see. createCaptchaImage makes a new code, draws each digit in a random
 * colour at a jittered position on a white 60x30 bitmap, then draws random lines over it. The last
 * code drawn is kept in the instance and read back through getCode, which returns null until
 * createCaptchaImage has run once. The x, y, code and random fields are shared state that every
 * call to createCaptchaImage overwrites.
 */
package com.ixlavik.intelligenceportal.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

public final class CaptchaGenerator {
	private static final char[] digitChars = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9' };
	/**
	 * Created on the first getInstance call and then reused; the constructor is public, so
	 * separately built generators keep their own codes.
	 */
	private static CaptchaGenerator instance;
	private String code;// 4位验证码的数字

	private int imageWidth;// 图片宽
	private int imageHeight;// 图片高
	private Random random;
	private int x;
	private int y;
	private int codeLength;// 验证码长度
	private int lineCount;// 线条数
	private int fontSize;// 字体大小
	private int charSpacingMin;// 最小字符间隔
	private int charSpacingRange;// 字符间隔范围
	private int baseY;// 字符基数Y
	private int yRange;// 取值范围Y

	public static CaptchaGenerator getInstance() {
		if (instance == null) {
			instance = new CaptchaGenerator();
		}
		return instance;
	}

	public CaptchaGenerator() {
		imageWidth = 60;
		imageHeight = 30;
		random = new Random();
		charSpacingMin = 5;
		charSpacingRange = 10;
		baseY = 15;
		yRange = 10;
		codeLength = 4;
		lineCount = 3;
		fontSize = 20;
	}

	public Bitmap createCaptchaImage() {
		// Resets the running x position so each image starts at the left edge; otherwise x would
		// keep growing across calls and push digits off the bitmap.
		x = 0;// 全局变量x,设置每个字符初始的X坐标
		Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight,
				Bitmap.Config.ARGB_8888);
		Canvas g = new Canvas(bitmap);
		code = generateCode();// 生成code
		g.drawColor(Color.WHITE);// 设置背景颜色
		Paint p = new Paint();
		p.setTextSize(fontSize);// 设置字体大小
		for (int i = 0; i < code.length(); i++) {// 验证码字符逐一绘制
			p.setColor(randomColor());
			p.setFakeBoldText(false);// 控制字体是否加粗
			random.nextInt(11);
			random.nextBoolean();
			p.setStrikeThruText(false);// true为加横线,false为不加
			// Each digit moves x right by 5 to 14 pixels, so four digits start between x=20 and
			// x=56, inside the 60 px width; y is a baseline between 15 and 24.
			x += charSpacingMin + random.nextInt(charSpacingRange);// 每一个验证码字符间留随机间隔
			y = baseY + random.nextInt(yRange);// 让每一个验证码字符随机散落在有效范围内

			// 绘制验证码的字符
			g.drawText(new StringBuilder(String.valueOf(code.charAt(i)))
					.toString(), x, y, p);
		}
		for (int i = 0; i < lineCount; i++) {
			int color = randomColor();
			// Each line runs from one random point inside the image to a second random point,
			// stored here in width and height.
			int x = random.nextInt(imageWidth);
			int y = random.nextInt(imageHeight);
			int width = random.nextInt(imageWidth);
			int height = random.nextInt(imageHeight);
			p.setStrokeWidth(1);
			p.setColor(color);
			g.drawLine(x, y, width, height, p);// 绘制干扰线
		}
		g.save(Canvas.ALL_SAVE_FLAG);
		g.restore();
		return bitmap;
	}

	public String getCode() {
		return code;
	}

	private String generateCode() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < codeLength; i++) {
			sb.append(digitChars[random.nextInt(digitChars.length)]);
		}
		return sb.toString();
	}

	private int randomColor() {
		// Each channel is a value from 0 to 255.
		int red = random.nextInt(256) / 1;
		int green = random.nextInt(256) / 1;
		int blue = random.nextInt(256) / 1;
		return Color.rgb(red, green, blue);
	}
}
