/*
 * Draws the fixed AQI scale labels (0 to >500) in a column, each on the boundary row between two
 * bands of the yearly chart, using the same position and band-height resources as that chart.
 */
package com.ixlavik.intelligenceportal.activity.city.weather;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ixlavik.intelligenceportal.R;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WeatherChartViewMark extends View {

    public int XPoint = 60;//x轴坐标
    public int YPoint = 460;//y轴起点
    public int YScale = 60; // 刻度间隔
    public String[] YLabel;

    public WeatherChartViewMark(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These are the same integer resources the yearly chart reads, so the labels line up with
        // its bands.
        XPoint = getResources().getInteger(R.integer.weather_XPoint);
        YPoint = getResources().getInteger(R.integer.weather_YPoint);
        YScale = getResources().getInteger(R.integer.weather_YScale);
        YLabel = new String[]{"0", "50", "100", "150", "200", "300", ">500"};
    }


    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画笔
        Paint writePach = new Paint();
        writePach.setStyle(Paint.Style.FILL);
        writePach.setAntiAlias(true);
        //设置文字颜色
        writePach.setColor(getResources().getColor(R.color.weather_chart_text));
        //加粗
        writePach.setFakeBoldText(true);
        //文字大小
        writePach.setTextSize(getResources().getInteger(R.integer.paint_20));

        //Y坐标点
        for (int yIndex = 0; YScale * yIndex < YScale * 7 + 1; yIndex++) {
            //最后一个无用的点
            if (7 == yIndex) {
                // Index 7 has no label, because YLabel holds seven entries (0 to 6).
                continue;
            }
//刻度
            try {
                // Label i sits at YPoint - (i+1) * YScale, moved 10 px down; with YPoint 460 and
                // YScale 60, "50" is drawn at row 350 and ">500" at row 50. Wider labels start
                // further left of XPoint, and a failure is printed and skipped.
                if (YLabel[yIndex].equals(">500")) {
                    canvas.drawText(YLabel[yIndex], XPoint - 50, YPoint - (yIndex + 1) * YScale + 10, writePach);
                } else if (YLabel[yIndex].equals("50")) {
                    canvas.drawText(YLabel[yIndex], XPoint - 30, YPoint - (yIndex + 1) * YScale + 10, writePach);
                }
                else if (YLabel[yIndex].equals("0")) {
                    // "0" is the only label not moved down, so it sits on row 400, the bottom of
                    // the first band.
                    canvas.drawText(YLabel[yIndex], XPoint - 20, YPoint - (yIndex + 1) * YScale, writePach);
                } else {
                    canvas.drawText(YLabel[yIndex], XPoint - 40, YPoint - (yIndex + 1) * YScale + 10, writePach);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

}
