/*
 * Draws a line chart with 24 slots: horizontal value lines labelled downward from a top value,
 * twelve two-hour columns labelled from 16:00, and the data as dots joined by lines. The owner
 * calls setColorValue, setXCount and setDate, then isComplete to invalidate. onDraw runs
 * drawFrame, which measures margins, caches cell sizes and fills xPoint, and then doDraw, which
 * maps each value to a y position on the scale from setXCount. Values are placed by index, one per
 * half column, not by timestamp.
 */
package com.ixlavik.intelligenceportal.activity.family.sinaweather;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.view.View;

import com.ixlavik.intelligenceportal.R;

import java.util.ArrayList;

public class SinaWeatherChartView extends View {
	// 画笔
	private Paint paint;
	// 画笔
	private Paint paint2;
	// 画笔
	private Paint danPaint;
	// 画连线笔
	private Paint linkPaint;
	// 刻度点画笔
	private Paint daidingPaint;
	
	//要绘制的数据
	private float[] data;

	//完成状态标志
	private boolean isComplete;

	//X轴的单位长度所形成的矩形的高度
	private float xInterval;
	//Y轴的单位长度所形成的矩形的宽度
	private float yInterval;

	//绘图区底部的纵坐标
	private float yMaxValue;
	//纵轴刻度的最大值
	private float xMaxValue;

	//左面留空的宽度
	private float left;
	//下面留空的高度
	private float bottom;

	//数据点的横坐标
	public ArrayList<Float> xPoint = new ArrayList<Float>();

	// x轴坐标线个数。
	private int xLineCount = 0;
	// x轴坐标线间隔。
	private int xSpace = 0;
	// y轴坐标线个数。
	private int yLineCount = 0;

	//默认的构造函数
	public SinaWeatherChartView(Context context) {
		super(context);
		init(context);
	}

	//默认的构造函数
	public SinaWeatherChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	//默认的构造函数
	public SinaWeatherChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 初始化画笔。
	 */
	private void init(Context context) {
		// 画表格外框线的笔。
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(1.5f);
		// 画表格内坐标点的笔。
		paint2 = new Paint();
		paint2.setAntiAlias(true);
		// paint2 and linkPaint both start with sina_iconback1; setColorValue overrides both
		// together.
		paint2.setColor(getResources().getColor(R.color.sina_iconback1));
		paint2.setStrokeWidth(20);
		// 画表格内坐标点数值的笔。
		danPaint = new Paint();
		danPaint.setAntiAlias(true);
		danPaint.setFakeBoldText(true);
		danPaint.setColor(Color.BLACK);
		// This text size drives both margins, because left() measures the data values and bottom()
		// the font height.
		danPaint.setTextSize(18);
		// 画坐标点间连线的笔。
		linkPaint = new Paint();
		linkPaint.setAntiAlias(true);
		linkPaint.setColor(getResources().getColor(R.color.sina_iconback1));
		linkPaint.setStrokeWidth(3);
		// 画刻度线的笔。
		daidingPaint = new Paint();
		daidingPaint.setAntiAlias(true);
		daidingPaint.setColor(Color.BLACK);
		daidingPaint.setStrokeWidth(2.5f);
	}

	/**
	 * 设置文字大小。
	 * 
	 * @param size
	 */
	public void setTextSize(int size){
		danPaint.setTextSize(size);
	}
	/**
	 * 设置要绘制数据的集合对象
	 * @param data
	 */
	public void setDate(float[] data){
		// The array is kept by reference; its length must not exceed the 24 slots drawFrame puts
		// in xPoint.
		this.data = data;
	}

	/**
	 * 发布重绘图形的通知
	 * @return boolean值
	 */
	public boolean isComplete(){
		// The return value is whatever setComplete last stored (false by default); the repaint
		// request is what the activity uses, and it ignores the result.
		invalidate();
		return isComplete;
	}

	/**
	 * 设置曲线的颜色
	 * @param color
	 */
	public void setColorValue(int color){
		paint2.setColor(color);
		linkPaint.setColor(color);
	}

	/**
	 * 改变绘制的状态
	 * @param isComplete
	 */
	public void setComplete(boolean isComplete){
		this.isComplete = isComplete;
	}

	/**
	 * 计算左侧留空的宽度
	 */
	private float left(){
		// left is a field that is never reset, so the margin only grows: it is the widest data
		// value's text seen so far plus 10 px.
		for(float i:data){
			float width = danPaint.measureText(i + "") + 10;
			if(width>left){
				left = width;
			}
		}
		return left;
	}

	/**
	 * 计算X轴刻度Y轴高度后面的空间
	 * @return float x轴刻度Y轴高度后面的空间
	 */
	private float bottom(){
		// Descent minus ascent (ascent is negative) gives the text height reserved under the plot
		// for the time labels.
		bottom = danPaint.getFontMetrics().descent-danPaint.getFontMetrics().ascent;
		return bottom;
	}
	//计算坐标线的数量和间距
	private void getyLineValue(){
		// Twelve two-hour columns cover 24 hours. The three sizes are computed only while still
		// zero, so they are fixed at the first draw with data, and later size changes, setXCount
		// calls or margin growth leave them as they were. xInterval = (height −
		// bottom)/(xLineCount + 1) puts the last line at the plot's bottom.
		yLineCount = 12;
		if(xInterval==0){
			xInterval = (getHeight()-bottom())/(xLineCount+1);
		}
		
		if(yMaxValue==0){
			yMaxValue = getHeight() - bottom();
		}
		if(yInterval==0){
			yInterval = (getWidth()-left())/yLineCount;
		}
	}

	/**
	 * 设置刻度显示的数量
	 * @param xValue
	 */
	public void setXCount(float xValue,int xCount,int Xspace){
		// xValue is the top label, xCount the number of lines drawn below it, and Xspace the value
		// step between lines.
		this.xLineCount = xCount;
		this.xMaxValue = xValue;
		this.xSpace = Xspace;
	}

	/**
	 * 绘制曲线
	 * @param canvas
	 */
	private void doDraw(Canvas canvas) {
		// line is the plot's bottom y, and cheng is pixels per unit over xSpace·(xLineCount+1)
		// units. The base value xMaxValue − xSpace·(xLineCount+1) maps to line and xMaxValue maps
		// to 0. Example: top 27, 6 lines and step 2 give a base of 13, so a value of 20 lands at
		// line − 7·cheng, halfway up.
		float line = (xLineCount + 1) * xInterval;
		float cheng =line/(xSpace*(xLineCount+1));
	
		for(int i=0;i<data.length;i++){
			float pointX = xPoint.get(i);
			float pointY = line - (data[i]-(xMaxValue - xSpace*(xLineCount+1)))*cheng;
			// A point lying exactly on yMaxValue, the plot's bottom edge, is lifted 3 px for the
			// dot and 2 px for a line end.
			if(pointY == yMaxValue ){
				pointY -= 3;
			}
			
			//画坐标点
			canvas.drawCircle(pointX, pointY, 5, paint2);

			// The last point has no successor, so it gets a dot but no connecting line.
			if(i != (data.length - 1)){
				float pointY1 = line - (data[i+1]-(xMaxValue -xSpace*(xLineCount+1)))*cheng;
				if(pointY1 == yMaxValue){
					pointY1 = pointY1 - 2;
				}
				canvas.drawLine(pointX, pointY, xPoint.get(i+1), pointY1, linkPaint);

			}
		}
	}

	/**
	 * 画出边框
	 * @param canvas
	 */
	private void drawFrame(Canvas canvas){
		left();
		bottom();
		getyLineValue();
		// 画Y轴上线框。
		canvas.drawLine(left + 5, 0, getWidth(), 0, paint);
		//在Y轴最上面的矩形中写入最大值
		danPaint.setTextAlign(Align.RIGHT);
		// The top value is drawn right-aligned against the left margin with its baseline at 15 px.
		canvas.drawText("" + (int)xMaxValue, left, 15, danPaint);
		
		// 画Y轴上刻度。
		for (int j = 0; j <= xLineCount; j++) {
			// Line j sits at (j+1)·xInterval and is labelled xMaxValue − xSpace·(j+1), with
			// xMaxValue truncated to int first.
			int height = j + 1;
			float yPoint = j * xInterval + xInterval;
			float xPoint = left + 5;
			float xPoint2 = getWidth();
			float yPoint2 = j * xInterval + xInterval;
			canvas.drawLine(xPoint, yPoint, xPoint2, yPoint2, paint);
			
			//在Y轴左面写入刻度值
			danPaint.setTextAlign(Align.RIGHT);
			canvas.drawText((int)xMaxValue-(xSpace * height) + "", left, bottom()/4+yPoint-5, danPaint);
		}

		// 画X轴下线框
		for (int j = 0; j <= yLineCount; j++) {
			// Vertical lines for j from 0 to 12 bound the twelve columns, offset 5 px from the
			// margin like the rest of the grid.
			float xPoint = j*yInterval+left + 5;
			float yPoint2 = j*yInterval+left + 5;
			canvas.drawLine(xPoint, 0,yPoint2,getHeight()-bottom, paint);
			// 画刻度线。
			float xiaoduXPoint;
			float xiaoduXPoint2;
			danPaint.setTextAlign(Align.CENTER);
			// Ticks fall at tenths of a column: 15 px at its start, 10 px at its middle and 5 px
			// elsewhere. k = 10 draws nothing because it coincides with the next column's start.
			for (int k = 0; k <= 10; k++) {
				xiaoduXPoint = xPoint + k * (yInterval / 10);
				xiaoduXPoint2 = xiaoduXPoint;
				if (k % 5 == 0) {
					// 【中（大）刻度】
					if (k == 5) {
						canvas.drawLine(xiaoduXPoint, (getHeight()-bottom)-10, xiaoduXPoint2, getHeight()-bottom, daidingPaint);
					} else if (k == 0) {// 【大刻度】

						canvas.drawLine(xiaoduXPoint, (getHeight()-bottom)-15, xiaoduXPoint2, getHeight()-bottom, daidingPaint);

						// 偶数坐标线下写时间标签
						if (j % 2 == 0) {
							// Even columns carry labels four hours apart from 16:00 to 12:00; j =
							// 12, the right edge, gets none.
							if (j == 0) {
								canvas.drawText("16:00", xiaoduXPoint + 15,getHeight(), danPaint);
							} else if (2 == j) {
								canvas.drawText("20:00", xiaoduXPoint + 15,getHeight(), danPaint);
							} else if (4 == j) {
								canvas.drawText("0:00", xiaoduXPoint + 15,getHeight(), danPaint);
							} else if (6 == j) {
								canvas.drawText("4:00", xiaoduXPoint + 15,getHeight(), danPaint);
							} else if (8 == j) {
								canvas.drawText("8:00", xiaoduXPoint + 15,getHeight(), danPaint);
							} else if (10 == j) {
								canvas.drawText("12:00", xiaoduXPoint + 15,getHeight(), danPaint);
							}
						}
					}
				} else {
					// 【小刻度】
					canvas.drawLine(xiaoduXPoint, (getHeight()-bottom)-5, xiaoduXPoint2, getHeight()-bottom, daidingPaint);
				}
			}
		}

		//确定数据点的横坐标。
		xPoint.clear();
		// xPoint is rebuilt each frame with 24 slots, one per half column from the grid's left
		// edge, which is one per hour from 16:00. doDraw reads it by index.
		for(int height = 0;height<(yLineCount)*2;height++){
			float xyPoint = (yInterval/2)*(height) + left + 5;
			xPoint.add(xyPoint);
		}

		// The right border is drawn at left + 12·yInterval, without the 5 px offset the grid lines
		// use.
		canvas.drawLine(left+yInterval*(yLineCount), 0, left+(yInterval*yLineCount), getHeight()-bottom, paint);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until setDate supplies data. drawFrame must run first because doDraw
		// needs the xPoint slots and cached intervals it sets.
		if(data != null){
			drawFrame(canvas);
			doDraw(canvas);
		}
		super.onDraw(canvas);
	}
}
