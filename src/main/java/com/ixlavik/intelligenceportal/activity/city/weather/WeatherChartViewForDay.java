/*
 * Draws the day chart of hourly AQI readings: six colored horizontal bands above a baseline, hour
 * labels, and the readings as white points joined by lines. setInfo stores labels and data and
 * marks them changed. The next onDraw runs checkCoordinate, which sizes the view from its parent
 * and grandparent so six hours fit per grandparent width, and requests a new layout. An optional
 * HorizontalScrollView set through setScrollView is scrolled to its right end whenever the size
 * changes.
 */
package com.ixlavik.intelligenceportal.activity.city.weather;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.ixlavik.intelligenceportal.R;

public class WeatherChartViewForDay extends View {
  public int[] Data;
  /**
   * Baseline y in pixels; the constructor replaces this default from a resource, and bands and
   * points are drawn upward from it.
   */
  public int YPoint = 460; // this is the y point
  public int XScale = 25; // this is the x scale width
  /**
   * Pixel height of one band, which YCoord also uses as one 50-unit AQI step.
   */
  public int YScale = 60; // this is the y scale height
  public int XLength = 640; // this is the x max length
  public int YLength = 360; // this is the y max length
  public String[] XLabel;
  public String[] YLabel;
  private HorizontalScrollView scrollView;

  public WeatherChartViewForDay(Context context, AttributeSet attrs) {
     super(context, attrs);
     YPoint=this.getResources().getInteger(R.integer.day_y);
     YScale=this.getResources().getInteger(R.integer.day_scale);

  }

  public HorizontalScrollView getScrollView() {
    return scrollView;
  }

  public void setScrollView(HorizontalScrollView scrollView) {
    this.scrollView = scrollView;
  }

  private boolean infoChanged = false;

  /**
   * 检查坐标
   */
  private void checkCoordinate() {
    // Recomputes when setInfo has flagged new data or the view's width differs from the
    // grandparent's.
    if (infoChanged || getWidth() != ((View)getParent().getParent()).getWidth() || getHeight() != getHeight()) {
        infoChanged = false;
        XLength = ((View)getParent().getParent()).getWidth();
        YLength = ((View)getParent()).getHeight();
        // One column per hour and six columns per grandparent width: a 720-pixel grandparent gives
        // XScale 120.
        XScale = XLength / 6;
       int len=1;
       if (Data != null)
            len=  Data.length;
        if (getLayoutParams() != null) {
            // Width is the larger of one column per data point and the grandparent width: 24
            // points at 120 give 2880 pixels, while 3 points give 360, below 720, so the view
            // stays 720 wide.
            if(len*XScale<XLength){
            	len=XLength;
            }else{
            	len=len*XScale;
            }
            getLayoutParams().width =len;
        }
        // Called from onDraw, so the new width takes effect on the layout pass that follows.
        requestLayout();
    }
 }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
     this.invalidate();
     return super.onTouchEvent(event);
  }

  /**
   * 设置传递的参数信息 x轴刻度对应值 y值对应的数据
   */
  public void setInfo(String[] x, int[] info) {
     // Forces checkCoordinate to recompute on the next draw even when the width already matches.
     infoChanged = true;
     XLabel = x;
     // Fixed band labels; YCoord divides by the second entry, 50.
     YLabel = new String[]{"0", "50", "100", "150", "200", "300", ">500"};
     Data = info;
     if (x.length != 0) {
        // Uses the current XLength, which checkCoordinate replaces with the grandparent width on
        // the next draw.
        XScale = XLength / 6;
     }
  }

  /**
   * 屏幕需要滚动的大小
   */
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
     if (scrollView != null) {
        // Scrolling by the view's full width leaves the scroll view at its right end, where the
        // last hours are.
        scrollView.scrollTo(this.getWidth(), scrollView.getScrollY());
     }
     super.onSizeChanged(w, h, oldw, oldh);
  }

  /**
   * 当界面刷新的时候，会调用该控件重写的onDraw函数 一开始的时候，所有的控件都会被调用一次onDraw 具体图的绘制在onDraw方法里面实现
   */
  @Override
  @SuppressLint("DrawAllocation")
  protected void onDraw(Canvas canvas) {
     super.onDraw(canvas);
     checkCoordinate();
     Paint linePaint = new Paint();
     linePaint.setStyle(Paint.Style.FILL);
     linePaint.setAntiAlias(true);
     linePaint.setColor(Color.WHITE);
     linePaint.setStrokeWidth(3);
     linePaint.setFakeBoldText(true);

     Paint circlePaintFill = new Paint();
     circlePaintFill.setStyle(Paint.Style.STROKE);
     circlePaintFill.setAntiAlias(true);
     circlePaintFill.setColor(Color.WHITE);
     circlePaintFill.setStrokeWidth(3);
     circlePaintFill.setFakeBoldText(true);

     Paint brush = new Paint();
     brush.setStyle(Paint.Style.FILL);
     brush.setAntiAlias(true);
     brush.setColor(getResources().getColor(R.color.x_y_dark));
     brush.setFakeBoldText(true);
     brush.setTextSize(getResources().getInteger(R.integer.x_y_size));
     
     Paint brush1 = new Paint();
     brush1.setStyle(Paint.Style.STROKE);
     brush1.setAntiAlias(true);
     brush1.setColor(getResources().getColor(R.color.aqi_one));
     brush1.setStrokeWidth(YScale);
     Paint brush2 = new Paint();
     brush2.setStyle(Paint.Style.STROKE);
     brush2.setAntiAlias(true);
     brush2.setColor(getResources().getColor(R.color.aqi_two));
     brush2.setStrokeWidth(YScale);
     Paint brush3 = new Paint();
     brush3.setStyle(Paint.Style.STROKE);
     brush3.setAntiAlias(true);
     brush3.setColor(getResources().getColor(R.color.aqi_three));
     brush3.setStrokeWidth(YScale);
     Paint brush4 = new Paint();
     brush4.setStyle(Paint.Style.STROKE);
     brush4.setAntiAlias(true);
     brush4.setColor(getResources().getColor(R.color.aqi_four));
     brush4.setStrokeWidth(YScale);
     Paint brush5 = new Paint();
     brush5.setStyle(Paint.Style.STROKE);
     brush5.setAntiAlias(true);
     brush5.setColor(getResources().getColor(R.color.aqi_five));
     brush5.setStrokeWidth(YScale);
     Paint brush6 = new Paint();
     brush6.setStyle(Paint.Style.STROKE);
     brush6.setAntiAlias(true);
     brush6.setColor(getResources().getColor(R.color.aqi_six));
     brush6.setStrokeWidth(YScale);
     // draw the AQI level bands
     for (int i = 0; ((YScale*i)) < YScale * 7 + 1; i++) {
        if (YScale*i != 0) {
            if(i == 1){
                canvas.drawLine(getResources().getInteger(R.integer.day_start_x), YPoint-(i + 1) * YScale+YScale/2, getLayoutParams().width,
                        YPoint-(i + 1) * YScale+YScale/2, brush1);
            }
            if(i == 2){
                canvas.drawLine(getResources().getInteger(R.integer.day_start_x), YPoint-(i + 1) * YScale+YScale/2, getLayoutParams().width,
                        YPoint-(i + 1) * YScale+YScale/2, brush2);
            }
            if(i == 3){
                canvas.drawLine(getResources().getInteger(R.integer.day_start_x), YPoint-(i + 1) * YScale+YScale/2, getLayoutParams().width,
                     YPoint-(i + 1) * YScale+YScale/2, brush3);
            }
            if(i == 4){
                canvas.drawLine(getResources().getInteger(R.integer.day_start_x), YPoint-(i + 1) * YScale+YScale/2, getLayoutParams().width,
                     YPoint-(i + 1) * YScale+YScale/2, brush4);
            }
            if(i == 5){
                canvas.drawLine(getResources().getInteger(R.integer.day_start_x), YPoint-(i + 1) * YScale+YScale/2, getLayoutParams().width,
                     YPoint-(i + 1) * YScale+YScale/2, brush5);
            }
            if(i == 6){
                canvas.drawLine(getResources().getInteger(R.integer.day_start_x), YPoint-(i + 1) * YScale+YScale/2, getLayoutParams().width,
                     YPoint-(i + 1) * YScale+YScale/2, brush6);
            }
        }
     }
     // draw X Label
     for (int i = 0; XScale * i < getLayoutParams().width; i++) {
        try {
            canvas.drawText(XLabel[i], XScale * i, YPoint - 40, brush);  //x  y
        	// Zero readings, which the activity leaves for missing hours, get no point of their
        	// own.
        	if (Data != null && Data[i] != 0) {
        		if (i == (Data.length - 1)) {// 最后一个点画空心圆
        			if (i > 0 && YCoord(Data[i - 1]) != -999 && YCoord(Data[i]) != -999) {
        				// Stops the line the stroke width short of the point's center; x sits 15
        				// pixels into each column, the same offset as the circle center.
        				canvas.drawLine((i - 1) * XScale + 15, YCoord(Data[i - 1]) - YScale, XScale * i + 15 - circlePaintFill.getStrokeWidth(),
        						YCoord(Data[i]) - YScale, linePaint);
		                canvas.drawCircle(XScale * i + 15, YCoord(Data[i]) - YScale, 8, circlePaintFill);
        		    }
        		}else {
        			// Filled point, with a line back to the previous hour's point.
        			canvas.drawLine((i - 1) * XScale + 15, YCoord(Data[i - 1]) - YScale, XScale * i + 15, YCoord(Data[i]) - YScale, linePaint);
        			canvas.drawCircle(XScale * i + 15, YCoord(Data[i]) - YScale, 8, linePaint);
        		}
        	}
        } catch (Exception ex) {
        }
     }
  }

  private int YCoord(int vt) {
     try {
        // Maps a value linearly, one YScale per 50 AQI: with YPoint 460 and YScale 60, 25 gives
        // 430, and callers subtract another YScale to place it at 370, inside the first band. If
        // setInfo has not run, YLabel is null, the exception is caught and the value is returned
        // unchanged.
        vt = YPoint - (YScale * vt )/ Integer.parseInt(YLabel[1]);
     } catch (Exception ex) {
     }
     return vt;
  }
}
