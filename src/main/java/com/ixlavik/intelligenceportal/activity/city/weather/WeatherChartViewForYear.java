/*
 * Draws a horizontally scrollable yearly air-quality chart: six colored horizontal bands, a label
 * under each month column, and a white polyline of each month's daily AQI readings with a dot at
 * each point. setInfo stores the month labels and the month-keyed readings and marks the sizes as
 * stale. onDraw first runs checkCoordinate, which makes each month column half as wide as the
 * grandparent view and stretches this view's layout width to cover all months. YCoord maps an AQI
 * value to a pixel row, and an attached HorizontalScrollView is asked to scroll to the right-hand
 * end when the size changes.
 */
package com.ixlavik.intelligenceportal.activity.city.weather;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ixlavik.intelligenceportal.R;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.HashMap;
import java.util.List;

/**
 * 类描述：空气质量图表View
 */
public class WeatherChartViewForYear extends View {

    /**
     * Pixel row of the chart's zero line; YScale is the height of one AQI band. The constructor
     * replaces both defaults with integer resources.
     */
    public int YPoint = 460;// y轴起点
    public int XScale = 53; // 刻度间隔
    public int YScale = 60; // 刻度间隔
    /**
     * Visible width in pixels; checkCoordinate resets it to the grandparent view's width, and
     * XScale (one month column) becomes half of it.
     */
    public int XLength = 640;   // 刻度总长度
    public int YLength = 360;   // 刻度总长度
    /**
     * Set by setInfo and cleared by checkCoordinate, so the first draw after new data always
     * recomputes the sizes.
     */
    private boolean infoChanged = false;
    public String[] XLabel;
    public String[] YLabel;
    /**
     * Readings per month, keyed by the 1-based month number as a string (column 0 reads key "1");
     * each list is in day order and may hold null days.
     */
    public HashMap<String, List<Aqi4Year>> Data;

    public WeatherChartViewForYear(Context context, AttributeSet attrs) {
        super(context, attrs);
        YPoint = getResources().getInteger(R.integer.weather_YPoint);
        YScale = getResources().getInteger(R.integer.weather_YScale);
    }

    public void setInfo(String[] labels, HashMap<String, List<Aqi4Year>> data) {
        infoChanged = true;
        XLabel = labels;
        // Fixed scale labels; YCoord divides by YLabel[1], so each band of YScale pixels spans 50
        // AQI.
        YLabel = new String[]{"0", "50", "100", "150", "200", "300", ">500"};
        Data = data;
        // labels must be non-null. With the default XLength of 640, a non-empty label set gives
        // 320-pixel month columns until checkCoordinate measures the real width.
        if (labels.length != 0) {
            XScale = XLength / 2;
        }

    }

    private HorizontalScrollView scrollView;

    public HorizontalScrollView getScrollView() {
        return scrollView;
    }

    public void setScrollView(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /**
     * Requests a scroll position of x = this view's full width, bringing the right-hand end into
     * view; with no scroll view set, nothing scrolls.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (scrollView != null) {
            scrollView.scrollTo(getWidth(), scrollView.getScrollY());
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch forces a redraw, which also reruns checkCoordinate; the event is still handled
        // by View.
        invalidate();
        return super.onTouchEvent(event);
    }

    /**
     * Sizes the chart from its ancestors and assumes this view's parent and grandparent are Views.
     * It recomputes when new data arrived or when this view's width differs from the
     * grandparent's.
     */
    private void checkCoordinate() {
        if (infoChanged || getWidth() != ((View) getParent().getParent()).getWidth() || getHeight() != getHeight()) {
            infoChanged = false;
            XLength = ((View) getParent().getParent()).getWidth();
            YLength = ((View) getParent()).getHeight();
            XScale = XLength / 2;
            int xLength = XLabel != null ? XLabel.length : 1;
            int width = 0;
            if (getLayoutParams() != null) {
                // Example: a grandparent 720 px wide gives XScale 360. Twelve labels give 4320 px,
                // while one label (or a null XLabel) gives 360, which is raised to 720 so the
                // chart is never narrower than the visible width.
                width = xLength * XScale;
                if (width < XLength) {
                    width = XLength;
                }
                getLayoutParams().width = width;
            }
            // Requests a new layout so the changed layout width takes effect; this runs even when
            // there are no layout params.
            requestLayout();
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs first so that XScale and the layout width used below are current; both drawing
        // loops read getLayoutParams() and need it non-null.
        checkCoordinate();
        Paint pointPach = new Paint();
        pointPach.setStyle(Paint.Style.FILL);
        pointPach.setAntiAlias(true);
        // 设置白色
        pointPach.setColor(Color.WHITE);
        // 线条的宽
        pointPach.setStrokeWidth(2);
        // 加粗
        pointPach.setFakeBoldText(true);
        // 画笔
        Paint writePach = new Paint();
        writePach.setStyle(Paint.Style.FILL);
        writePach.setAntiAlias(true);
        // 设置文字颜色
        writePach.setColor(getResources().getColor(R.color.weather_chart_text));
        // 加粗
        writePach.setFakeBoldText(true);
        // 文字大小
        writePach.setTextSize(getResources().getInteger(R.integer.paint_20));

        // 颜色
        Paint bg01PointPach = new Paint();
        // Each band paint has a stroke as thick as YScale, so one horizontal line fills a whole
        // band.
        bg01PointPach.setStyle(Paint.Style.STROKE);
        bg01PointPach.setAntiAlias(true);
        bg01PointPach.setColor(getResources().getColor(R.color.aqi_one));
        // 线条的宽
        bg01PointPach.setStrokeWidth(YScale);

        // 颜色
        Paint bg02PointPach = new Paint();
        bg02PointPach.setStyle(Paint.Style.STROKE);
        bg02PointPach.setAntiAlias(true);
        bg02PointPach.setColor(getResources().getColor(R.color.aqi_two));
        // 线条的宽
        bg02PointPach.setStrokeWidth(YScale);

        // 颜色
        Paint bg03PointPach = new Paint();
        bg03PointPach.setStyle(Paint.Style.STROKE);
        bg03PointPach.setAntiAlias(true);
        bg03PointPach.setColor(getResources().getColor(R.color.aqi_three));
        // 线条的宽
        bg03PointPach.setStrokeWidth(YScale);

        // 颜色
        Paint bg04PointPach = new Paint();
        bg04PointPach.setStyle(Paint.Style.STROKE);
        bg04PointPach.setAntiAlias(true);
        bg04PointPach.setColor(getResources().getColor(R.color.aqi_four));
        // 线条的宽
        bg04PointPach.setStrokeWidth(YScale);

        // 颜色
        Paint bg05PointPach = new Paint();
        bg05PointPach.setStyle(Paint.Style.STROKE);
        bg05PointPach.setAntiAlias(true);
        bg05PointPach.setColor(getResources().getColor(R.color.aqi_five));
        // 线条的宽
        bg05PointPach.setStrokeWidth(YScale);

        // 颜色
        Paint bg06PointPach = new Paint();
        bg06PointPach.setStyle(Paint.Style.STROKE);
        bg06PointPach.setAntiAlias(true);
        bg06PointPach.setColor(getResources().getColor(R.color.aqi_six));
        // 线条的宽
        bg06PointPach.setStrokeWidth(YScale);

        // yIndex runs from 0 to 7. Index 0 is skipped, 1 to 6 draw the six bands with paints bg01
        // to bg06, and 7 matches no branch.
        for (int yIndex = 0; YScale * yIndex < YScale * 7 + 1; yIndex++) {
            if (YScale * yIndex == 0) {
                continue;
            }

            // 优
            if (yIndex == 1) {

                // 左边的x坐标
                int startXPoint = getResources().getInteger(R.integer.weather_XPoint_TWO);
                // Band centre: with YPoint 460 and YScale 60, band 1 is centred at 460 - 120 + 30
                // = 370 and covers rows 340 to 400, the AQI 0 to 50 range of the plotted line.
                int startYPoint = YPoint - (yIndex + 1) * YScale + YScale / 2;
                // 右边的x坐标
                int stopXPoint = getLayoutParams().width;
                // Bands run to the full layout width so that they span every month column, not
                // just the visible part.
                int stopYPoint = YPoint - (yIndex + 1) * YScale + YScale / 2;

                canvas.drawLine(startXPoint, startYPoint, stopXPoint, stopYPoint, bg01PointPach);
            }
            // 良
            if (yIndex == 2) {

                // 左边的x坐标
                int startXPoint = getResources().getInteger(R.integer.weather_XPoint_TWO);
                int startYPoint = YPoint - (yIndex + 1) * YScale + YScale / 2;
                // 右边的x坐标
                int stopXPoint = getLayoutParams().width;
                int stopYPoint = YPoint - (yIndex + 1) * YScale + YScale / 2;

                canvas.drawLine(startXPoint, startYPoint, stopXPoint, stopYPoint, bg02PointPach);
            }
            // 轻度污染
            if (yIndex == 3) {

                // 左边的x坐标
                int startXPoint = getResources().getInteger(R.integer.weather_XPoint_TWO);
                int startYPoint = YPoint - (yIndex + 1) * YScale + YScale / 2;
                // 右边的x坐标
                int stopXPoint = getLayoutParams().width;
                int stopYPoint = YPoint - (yIndex + 1) * YScale + YScale / 2;

                canvas.drawLine(startXPoint, startYPoint, stopXPoint, stopYPoint, bg03PointPach);
            }
            // 中度污染
            if (yIndex == 4) {

                // 左边的x坐标
                int startXPoint = getResources().getInteger(R.integer.weather_XPoint_TWO);
                int startYPoint = YPoint - (yIndex + 1) * YScale + YScale / 2;
                // 右边的x坐标
                int stopXPoint = getLayoutParams().width;
                int stopYPoint = YPoint - (yIndex + 1) * YScale + YScale / 2;

                canvas.drawLine(startXPoint, startYPoint, stopXPoint, stopYPoint, bg04PointPach);
            }
            // 重度污染
            if (yIndex == 5) {

                // 左边的x坐标
                int startXPoint = getResources().getInteger(R.integer.weather_XPoint_TWO);
                int startYPoint = YPoint - (yIndex + 1) * YScale + YScale / 2;
                // 右边的x坐标
                int stopXPoint = getLayoutParams().width;
                int stopYPoint = YPoint - (yIndex + 1) * YScale + YScale / 2;

                canvas.drawLine(startXPoint, startYPoint, stopXPoint, stopYPoint, bg05PointPach);
            }
            // 严重污染
            if (yIndex == 6) {
                // 左边的x坐标
                int startXPoint = getResources().getInteger(R.integer.weather_XPoint_TWO);
                int startYPoint = YPoint - (yIndex + 1) * YScale + YScale / 2;
                // 右边的x坐标
                int stopXPoint = getLayoutParams().width;
                int stopYPoint = YPoint - (yIndex + 1) * YScale + YScale / 2;

                canvas.drawLine(startXPoint, startYPoint, stopXPoint, stopYPoint, bg06PointPach);
            }

        }

        // X坐标点文字
        for (int xIndex = 0; XScale * xIndex < getLayoutParams().width; xIndex++) {
            // Each column has its own try. A column past the end of XLabel, a null list or a
            // failed lookup stops drawing for that column only, and the loop moves on to the next
            // column.
            try {
                // The label gets the suffix 月份 and uses the same left-margin resource as the
                // bands; it is drawn 40 px above YPoint.
                String content = XLabel[xIndex] + "月份";
                int x = XScale * xIndex + getResources().getInteger(R.integer.weather_XPoint_TWO);
                int y = YPoint - 40;
                canvas.drawText(content, x, y, writePach);
                if (Data != null && Data.containsKey(xIndex + 1 + "")) {// 如果改月份存在数据
                    List<Aqi4Year> aqiList = Data.get(xIndex + 1 + "");
                    int dataSize = aqiList.size();
                    int nextIYPoint = 0;
                    for (int yIndex = 0; yIndex < dataSize; yIndex++) {
                        int next;
                        int next_day;
                        // This is the x offset of day yIndex inside the column, built from the
                        // integer step XScale / dataSize. With XScale 360 and 30 readings the step
                        // is 12, so day 0 sits at 12 and the last day at 360, the column's right
                        // edge.
                        next = XScale / dataSize * (yIndex + 1);
                        if (yIndex != dataSize - 1) {
                            next_day = 1;
                            // A day without a reading (null) before or after draws no segment.
                            if (aqiList.get(yIndex) != null && aqiList.get(yIndex + 1) != null) {
                                int cur = aqiList.get(yIndex).getAqi();
                                nextIYPoint = aqiList.get(yIndex + 1).getAqi();
                                // The first column gets only dots and no segments; a reading whose
                                // row works out to -999 is also left unconnected.
                                if (xIndex > 0 && YCoord(cur) != -999 && YCoord(nextIYPoint) != -999) {
                                    // Points are raised by one YScale to line up with the bands:
                                    // AQI 100 with YPoint 460 and YScale 60 gives YCoord 340 and
                                    // is drawn at row 280, the top of band 2.
                                    canvas.drawLine(XScale * xIndex + next, YCoord(cur) - YScale, XScale * xIndex + next + XScale / dataSize * next_day, YCoord(nextIYPoint)
                                            - YScale, pointPach);
                                }
                                // 画线段中的点
                                canvas.drawCircle(XScale * xIndex + next + XScale / dataSize * next_day, YCoord(nextIYPoint) - YScale, 4, pointPach);
                            }
                        } else {
                            // The month's last reading is joined toward the next column. The
                            // segment ends three steps past the last day, or two when the month
                            // has 31 readings; with 30 readings and a step of 12, it ends 36 px
                            // beyond the column edge.
                            next_day = 3;
                            if (aqiList.get(yIndex) != null) {
                                // 连到下个月的第一个数据
                                String tag = (xIndex + 1 + 1) + "";
                                // This is the next month's first reading. If the next month has no
                                // entry, get returns null, and the catch skips this final segment
                                // and its dot.
                                int yPoint = Data.get(tag).get(0).getAqi();
                                if (yIndex + 1 == 31) {
                                    next_day = 2;
                                }
                                if (xIndex > 0 && YCoord(aqiList.get(yIndex).getAqi()) != -999) {
                                    canvas.drawLine(XScale * xIndex + next, YCoord(aqiList.get(yIndex).getAqi()) - YScale, XScale * xIndex + next + XScale / dataSize * next_day, YCoord(yPoint)
                                            - YScale, pointPach);
                                }
                                // 画线段中的点
                                canvas.drawCircle(XScale * xIndex + next + XScale / dataSize * next_day, YCoord(yPoint) - YScale, 4, pointPach);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private int YCoord(int yPoint) {
        try {
            // Maps AQI to a row as YPoint - YScale * aqi / 50, multiplying before dividing; AQI 75
            // at YScale 60 lands 90 px above YPoint.
            int end = Integer.parseInt(YLabel[1]);
            int minus_point = YScale * yPoint / end;

            return YPoint - minus_point;
        } catch (Exception e) {
            // If YLabel is not set yet or cannot be parsed, the raw AQI value is returned as the
            // row.
            return yPoint;
        }
    }
}
