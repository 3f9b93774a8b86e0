/*
 * Draws one of four chart styles on top of the ImageView's own content, picked by the
 * GraphicsEntity's graph type: a filled line chart with dots, a line chart with vertical bars, a
 * two-series line chart, or a filled chart whose colours depend on the entries' data type.
 * setGraphicsEntity stores the entity, adjusts maxValue from its data and flags a recalculation.
 * The next draw then runs checkCoordinate, which reads the visible size from the parent views,
 * sizes each slot and widens the view so every entry gets two item widths. Each draw helper maps a
 * value to y by scaling it against maxValue minus minValue inside the band between topHeight and
 * the bottom label area. It maps a list index to x so the first entry lands at the rightmost slot,
 * and when the size changes an attached HorizontalScrollView is moved to its right end.
 */
package com.ixlavik.intelligenceportal.activity.family.fee;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.model.family.BlockDataEntity;
import com.ixlavik.intelligenceportal.model.family.GrapDataEntity;
import com.ixlavik.intelligenceportal.model.family.GraphicsEntity;
import com.ixlavik.intelligenceportal.model.my.LinearDataEntity;

import java.util.List;

/**
 * The fields below are shared by every draw helper, and the helpers read width, height and
 * itemWidth, so they must run after checkCoordinate has refreshed them; all sizes are pixels.
 */
public class GraphicsView extends ImageView {

	/**
	 * Each data entry takes two items, so the visible width holds five entries; e.g. a width of
	 * 1080 gives itemWidth 108 and entries 216 px apart.
	 */
	private int itemCount = 10; // 可视宽度划分的item数
	/**
	 * Set only in checkCoordinate as the integer result of width / itemCount, so it stays 0 until
	 * the first draw.
	 */
	private int itemWidth; // 每个item绘制的宽度
	/**
	 * Read from the grandparent view rather than from this view, because this view's own width is
	 * stretched to fit every entry.
	 */
	private int width; // 可视区域的宽度
	/**
	 * Read from the direct parent in checkCoordinate.
	 */
	private int height; // 父布局的高度
	/**
	 * Loaded from a dimension resource in init; date labels sit below height - bottomHeight, and a
	 * 2 px border strip sits just above it.
	 */
	private int bottomHeight; // 底部显示label的区域的高度
	/**
	 * The plotting band runs from topHeight down to the baseline at height - bottomHeight - 3.
	 */
	private int topHeight; // 顶部预留的空间的高度
	/**
	 * Top of the value scale; checkValue raises or replaces it from the data, and every y position
	 * divides by maxValue - minValue, so the two must differ.
	 */
	private double maxValue = 100; // 最大的值
	/**
	 * Only drawLinear subtracts it from a value; the other helpers put value zero on the baseline
	 * and use it only in the range width.
	 */
	private double minValue = 0; // 最小的值

	/**
	 * Optional; when set, onSizeChanged scrolls it to the right end.
	 */
	private HorizontalScrollView scrollView;

	/**
	 * Set by setGraphicsEntity and cleared by checkCoordinate, so a new entity forces a width
	 * update even when the parents' sizes are unchanged.
	 */
	private boolean infoChanged = false;

	/**
	 * Holds the data lists, the graph type and every colour, radius and text size the helpers use;
	 * while it is null, draw paints only the ImageView content.
	 */
	private GraphicsEntity mEntity;

	/** 判断最大值的比例 */
	private double rate = 0.67;

	/**
	 * Both constructors run init, so bottomHeight and topHeight are set before any draw.
	 */
	public GraphicsView(Context context) {
		super(context);
		init();
	}

	public GraphicsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// getDimensionPixelSize converts the resource to whole pixels, so the label area follows
		// screen density.
		this.bottomHeight = getResources().getDimensionPixelSize(R.dimen.family_graphics_paddingbottom);
		this.topHeight = 20;

	}

	/**
	 * checkValue reads the data list of the entity's type right away, so the entity and that list
	 * must be non-null here; postInvalidate lets this be called off the UI thread, and the sizing
	 * waits for the next draw.
	 */
	public void setGraphicsEntity(GraphicsEntity entity) {
		mEntity = entity;
		checkValue();
		infoChanged = true;
		postInvalidate();
	}

	public double getMaxValue() {
		return maxValue;
	}

	/**
	 * checkValue runs inside setGraphicsEntity, so a value set here before that call can be
	 * replaced, while one set afterwards stays until the next entity.
	 */
	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	public double getMinValue() {
		return minValue;
	}

	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	public HorizontalScrollView getScrollView() {
		return scrollView;
	}

	public void setScrollView(HorizontalScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void draw(Canvas canvas) {
		// The ImageView content is drawn before the chart, so the chart is painted on top of it.
		super.draw(canvas);

		// Must run before the helpers because they read width, height and itemWidth; on the first
		// draw after a new entity it also changes the layout width.
		checkCoordinate();

		if (mEntity != null) {
			// For the water, gas and linear types, list index i is passed as slot size - i - 1, so
			// entry 0 is drawn at the rightmost slot and the last entry at slot 0.
			switch (mEntity.getGrapType()) {
			case GraphicsEntity.TYPE_WATERVIEW: // 水费
				List<GrapDataEntity> waterList = mEntity.getWaterData();
				if (waterList == null) {
					// A missing list ends the draw with only the ImageView content shown.
					return;
				}
				// The filled area is painted first so the bars, dots and labels from drawWater lie
				// on top of it.
				drawWaterBackGround(canvas, waterList);
				for (int i = 0; i < waterList.size(); i++) {
					GrapDataEntity entity = waterList.get(i);
					drawWater(canvas, waterList.size() - i - 1, entity);
				}
				break;
			case GraphicsEntity.TYPE_GASVIEW: // 燃气费
				List<GrapDataEntity> entityList = mEntity.getGasData();
				if (entityList == null) {
					return;
				}
				for (int i = 0; i < entityList.size(); i++) {
					GrapDataEntity entity = entityList.get(i);
					drawGasInfo(canvas, entityList.size() - i - 1, entity);
				}
				break;
			case GraphicsEntity.TYPE_LINEARVIEW: // 血压
				List<LinearDataEntity> linearList = mEntity.getLinearData();
				if (linearList == null) {
					return;
				}
				for (int i = 0; i < linearList.size(); i++) {
					LinearDataEntity entity = linearList.get(i);
					drawLinear(canvas, linearList.size() - i - 1, entity);
				}
				break;
			case GraphicsEntity.TYPE_BLOCKVIEW: // 血糖
				List<BlockDataEntity> bloodList = mEntity.getBlockData();
				// An empty list also returns here, because both colours are chosen from the first
				// entry's data type.
				if (bloodList == null || bloodList.size() == 0) {
					return;
				}
				// A dataType other than 0 or 1 leaves both colours at -1, which Paint treats as
				// opaque white.
				int bgColor = -1, pointColor = -1;
				int dataType = bloodList.get(0).getDataType();

				switch (dataType) {
				case 0: // 体质指数

					bgColor = mEntity.getBmiBackgroundColor();
					pointColor = mEntity.getBmiPointColor();
					break;
				case 1: // 体温

					bgColor = mEntity.getTempBackgroundColor();
					pointColor = mEntity.getTempPointColor();
					break;
				}
				drawBlock(canvas, bloodList, bgColor, pointColor);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Invalidating on each touch event forces a redraw, which reruns checkCoordinate and picks
		// up any parent size change; the event is still handled by ImageView.
		this.invalidate();
		return super.onTouchEvent(event);
	}

	/**
	 * 绘制水费的背景 <br>
	 * 
	 * @param canvas
	 * @param entityList
	 */
	private void drawWaterBackGround(Canvas canvas,
			List<GrapDataEntity> entityList) {
		// Fills the area under the line through all entries, then draws the connecting lines over
		// it.
		Path path = new Path();
		Paint paint = new Paint();
		paint.setStyle(Style.FILL);
		paint.setAntiAlias(true);
		double tempDouble = (maxValue - minValue);
		// Worked y: with height 300, bottomHeight 40 and maxValue 100, this is 300 - 40 - 3 - 20 =
		// 237, and value 50 gives (int)(237 - 118.5) + 20 = 138, while value 0 sits on the
		// baseline at 257.
		int maxGraphicsHeight = height - bottomHeight - 3 - topHeight;
		int tempX = 0;
		for (int i = 0; i < entityList.size(); i++) {
			GrapDataEntity entity = entityList.get(i);
			int tempStartY = (int) (maxGraphicsHeight
					- entity.getValue() / tempDouble * maxGraphicsHeight)
					+ topHeight;
			// Entry 0 gets slot size - 1, so the path starts at the rightmost point and walks left
			// to x = itemWidth.
			tempX = itemWidth
					+ itemWidth * (entityList.size() - 1 - i) * 2;
			if (i == 0) {
				path.moveTo(tempX, tempStartY);
			} else if (i == entityList.size() - 1) {
				// The last, leftmost point is shifted 1.2 px right, and the closing edge below
				// reuses that shifted x.
				path.lineTo((float) (tempX + 1.2), tempStartY);

			} else {
				path.lineTo(tempX, tempStartY);
			}
		}
		// Drops from the leftmost point to the baseline, runs right to entry 0's x, and close()
		// returns up to the starting point, enclosing the area under the line.
		path.lineTo((float) (tempX + 1.2), maxGraphicsHeight + topHeight);
		path.lineTo(itemWidth + itemWidth
				* (entityList.size() - 1) * 2, maxGraphicsHeight
				+ topHeight);
		path.close();
		paint.setColor(mEntity.getWaterFillColor());
		canvas.drawPath(path, paint);

		for (int i = 0; i < entityList.size(); i++) {
			// 绘制区域
			if (i + 1 < entityList.size()) {
				GrapDataEntity entity = entityList.get(i);
				int tempStartY = topHeight
						+ (int) (maxGraphicsHeight
								- entity.getValue()
								/ tempDouble * maxGraphicsHeight);
				int tempStartX = itemWidth
						+ itemWidth * (entityList.size() - 1 - i) * 2;
				int tempEndX = itemWidth
						+ itemWidth * (entityList.size() - 1 - i - 1)
						* 2;
				// Same mapping as tempStartY with the multiply and divide swapped.
				int tempEndY = (int) (topHeight + maxGraphicsHeight - entityList
						.get(i + 1).getValue()
						* maxGraphicsHeight / tempDouble);
				paint.setColor(mEntity.getWaterDarkColor());
				paint.setStrokeWidth(2);
				canvas.drawLine(tempEndX, tempEndY - 3, tempStartX, tempStartY - 3,
						paint);
				paint.setStrokeWidth(2);
				paint.setColor(mEntity.getWhiteColor());
				canvas.drawLine(tempEndX, tempEndY - 1, tempStartX, tempStartY - 1,
						paint);
			}
		}
	}

	/**
	 * 绘制块状类别 <br>
	 * 
	 * @param canvas
	 * @param entityList
	 * @param backgroundBolor
	 * @param pointColor
	 */
	private void drawBlock(Canvas canvas, List<BlockDataEntity> entityList,
			int backgroundBolor, int pointColor) {
		// Builds the same filled area as drawWaterBackGround in the colour passed in, then a dot,
		// date and value per entry; the size check guards the closing edges.
		Path path = new Path();
		Paint paint = new Paint();
		double tempDouble = (maxValue - minValue);

		int maxGraphicsHeight = height - bottomHeight - 3 - topHeight;

		int tempX = 0;
		for (int i = 0; i < entityList.size(); i++) {
			BlockDataEntity entity = entityList.get(i);
			int tempStartY = (int) (maxGraphicsHeight
					- entity.getValue() / tempDouble * maxGraphicsHeight)
					+ topHeight;
			tempX = itemWidth
					+ itemWidth * (entityList.size() - i - 1) * 2;
			if (i == 0) {
				path.moveTo(tempX, tempStartY);
			} else if (i == entityList.size() - 1) {
				path.lineTo((float) (tempX + 1.2), tempStartY);
			} else {
				path.lineTo(tempX, tempStartY);
			}
		}
		if (entityList.size() > 0) {
			path.lineTo((float) (tempX + 1.2), maxGraphicsHeight + topHeight);
			path.lineTo(itemWidth + itemWidth
					* (entityList.size() - 1) * 2, maxGraphicsHeight
					+ topHeight);
			path.close();
			paint.setColor(backgroundBolor);
			paint.setStyle(Style.FILL);
			paint.setAntiAlias(true);
			canvas.drawPath(path, paint);
		}

		// Here i is the slot and the entry is taken from the end of the list, the same mapping
		// draw uses for the other types, so slot 0 holds the last entry.
		for (int i = 0; i < entityList.size(); i++) {
			BlockDataEntity entity = entityList.get(entityList.size() - i - 1);
			int tempX2 = itemWidth + itemWidth * i * 2;
			int tempY = topHeight
					+ (int) (maxGraphicsHeight - entity.getValue()
							/ tempDouble * maxGraphicsHeight);
			// The border-coloured circle is drawn first and the smaller centre circle over it,
			// leaving a ring around the dot.
			paint.setColor(mEntity.getBloodCircleBorderColor());
			canvas.drawCircle(tempX2, tempY, mEntity.getBloodCircleWidth(),
					paint);
			paint.setColor(pointColor);
			paint.setStyle(Style.FILL);
			canvas.drawCircle(tempX2, tempY,
					mEntity.getBloodCircleCenterWidth(), paint);
			// 绘制label
			paint.setColor(mEntity.getLabelTextColor());
			paint.setTextSize(mEntity.getLabelTextSize());
			// Text is centred on the dot by subtracting half its measured width; the label
			// baseline sits getLabelTextSize below the top of the label area.
			canvas.drawText(
					entity.getDate(),
					itemWidth + itemWidth * i * 2
							- paint.measureText(entity.getDate()) / 2.0f,
					height - bottomHeight + mEntity.getLabelTextSize(), paint);

			paint.setColor(pointColor);
			paint.setTextSize(mEntity.getValueTextSize());
			// The value is drawn 12 px above the dot in the same colour as the dot.
			canvas.drawText(entity.getValue() + "",
					itemWidth + itemWidth * i * 2
							- paint.measureText(entity.getValue() + "") / 2.0f,
					tempY - 12, paint);
		}

		// 绘制表格区域
		paint.setColor(mEntity.getBorderColor());
		// The border strip is the 2 px band just above the label area, across the whole view
		// width.
		canvas.drawRect(new Rect(0, height - bottomHeight - 2, getWidth(),
				height - bottomHeight), paint);

	}

	/** 判断最大值 */
	private void checkValue() {
		// Sets maxValue from the entity's data so the helpers can scale values against it.
		switch (mEntity.getGrapType()) {
		case GraphicsEntity.TYPE_WATERVIEW: // 水费
			// The largest positive value is placed at rate of the range: maxValue becomes value /
			// 0.67, e.g. 134 gives 200, so the top point sits near two thirds of the band; if no
			// value is above zero, maxValue stays as it was.
			double mValue2 = 0;
			for (int i = 0; i < mEntity.getWaterData().size(); i++) {
				double mValue = mEntity.getWaterData().get(i).getValue();
				if (mValue2 < mValue) {
					setMaxValue(mValue / rate);
					mValue2 = mValue;
				}
			}
			break;
		case GraphicsEntity.TYPE_GASVIEW: // 燃气费
			double mGasValue = 0;
			for (int i = 0; i < mEntity.getGasData().size(); i++) {
				double mValue = mEntity.getGasData().get(i).getValue();
				if (mGasValue < mValue) {
					setMaxValue(mValue / rate);
					mGasValue = mValue;
				}
			}
			break;
		case GraphicsEntity.TYPE_LINEARVIEW: // 血压
			// For this type and TYPE_BLOCKVIEW, maxValue only grows, so the largest value reaches
			// the top of the band and a later entity with smaller values keeps the earlier scale.
			for (int i = 0; i < mEntity.getLinearData().size(); i++) {
				double mValue = mEntity.getLinearData().get(i).getHeighValue();
				if (maxValue < mValue) {
					setMaxValue(mValue);
				}
			}
			break;
		case GraphicsEntity.TYPE_BLOCKVIEW: // 血糖
			for (int i = 0; i < mEntity.getBlockData().size(); i++) {
				double mValue = mEntity.getBlockData().get(i).getValue();
				if (maxValue < mValue) {
					setMaxValue(mValue);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 绘水费 <br>
	 * 
	 * @param canvas
	 * @param i
	 * @param entity
	 */
	private void drawWater(Canvas canvas, int i, GrapDataEntity entity) {

		// Draws one entry at slot i: a 1 px white bar from the point to the baseline, a dot raised
		// 3 px, the date below the chart, and the value with the 元 suffix 12 px above the point.
		int rX = itemWidth + itemWidth * i * 2;

		double tempValue = maxValue - minValue;
		int trueHeight = (height - bottomHeight - 3 - topHeight);
		int rY = (int) (trueHeight - entity.getValue() / tempValue * trueHeight)
				+ topHeight;

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		canvas.drawRect(new RectF((float) (rX - 0.5), rY, (float) (rX + 0.5),
				trueHeight + topHeight), paint);

		paint.setColor(mEntity.getWhiteColor());
		canvas.drawCircle(rX, rY - 3, mEntity.getBloodCircleWidth(), paint);
		paint.setColor(mEntity.getWaterDarkColor());
		paint.setStyle(Style.FILL);
		canvas.drawCircle(rX, rY - 3, mEntity.getBloodCircleCenterWidth(), paint);
		// 绘制label
		paint.setColor(mEntity.getLabelTextColor());
		paint.setTextSize(mEntity.getLabelTextSize());
		canvas.drawText(
				entity.getDate(),
				itemWidth + itemWidth * i * 2
						- paint.measureText(entity.getDate()) / 2.0f,
				height - bottomHeight + mEntity.getLabelTextSize(), paint);
		paint.setColor(mEntity.getValueTextColor());
		paint.setTextSize(mEntity.getValueTextSize());
		canvas.drawText(entity.getValue() + "元",
				itemWidth + itemWidth * i * 2
						- paint.measureText(entity.getValue() + "元") / 2.0f,
				rY - 12, paint);

		// 绘制表格区域
		paint.setColor(mEntity.getBorderColor());
		// The border strip is repainted for each entry, covering the same pixels every time.
		canvas.drawRect(new Rect(0, height - bottomHeight - 2, getWidth(),
				height - bottomHeight), paint);

	}

	/**
	 * 绘制体温 <br>
	 * 
	 * @param canvas
	 * @param i
	 * @param entity
	 */
	private void drawTemp(Canvas canvas, int i, BlockDataEntity entity) {
		// 绘制点
		int rX = itemWidth + itemWidth * i * 2;

		// Same layout as drawWater for a block entry, but with one 6 px circle in the
		// outside-circle colour and the value 5 px above the point; this Paint has no
		// anti-aliasing.
		double tempValue = maxValue - minValue;
		int trueHeight = (height - bottomHeight - 3 - topHeight);
		int rY = (int) (trueHeight - entity.getValue() / tempValue * trueHeight)
				+ topHeight;

		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		canvas.drawRect(new RectF((float) (rX - 0.5), rY, (float) (rX + 0.5),
				trueHeight + topHeight), paint);
		paint.setColor(mEntity.getOutSideCircleColor());
		paint.setStyle(Style.FILL);
		canvas.drawCircle(rX, rY, 6, paint);
		// 绘制label
		paint.setColor(mEntity.getLabelTextColor());
		paint.setTextSize(mEntity.getLabelTextSize());
		canvas.drawText(
				entity.getDate(),
				itemWidth + itemWidth * i * 2
						- paint.measureText(entity.getDate()) / 2.0f,
				height - bottomHeight + mEntity.getLabelTextSize(), paint);
		paint.setColor(mEntity.getValueTextColor());
		paint.setTextSize(mEntity.getValueTextSize());
		canvas.drawText(entity.getValue() + "",
				itemWidth + itemWidth * i * 2
						- paint.measureText(entity.getValue() + "") / 2.0f,
				rY - 5, paint);

		// 绘制表格区域
		paint.setColor(mEntity.getBorderColor());
		canvas.drawRect(new Rect(0, height - bottomHeight - 2, getWidth(),
				height - bottomHeight), paint);
	}

	/**
	 * 绘制血压 <br>
	 * 
	 * @param canvas
	 * @param i
	 * @param entity
	 */
	private void drawLinear(Canvas canvas, int i, LinearDataEntity entity) {
		// Draws one entry at slot i as two series, its low value and its high value, each mapped
		// after subtracting minValue.
		int rX = itemWidth + itemWidth * i * 2;
		double tempValue = maxValue - minValue;
		int trueHeight = (height - bottomHeight - 3 - topHeight);
		int rLowY = (int) (trueHeight - (entity.getLowValue() - minValue)
				/ tempValue * trueHeight)
				+ topHeight;

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// 当前绘制位置对应的数据下标
		int dataIndex = mEntity.getLinearData().size() - i - 1;
		int rHeighY = (int) (trueHeight - (entity.getHeighValue() - minValue)
				/ tempValue * trueHeight) + topHeight;

		// 绘制折线图
		if (i % 2 == 0) {
			if (i - 1 >= 0) {
				// A segment is drawn only when the neighbour's value is above zero; this slot's
				// own value is not checked for the line.
				if (mEntity.getLinearData().get(dataIndex + 1).getLowValue() > 0) {
					int brX = itemWidth + itemWidth * (i - 1) * 2;
					int brY = (int) (trueHeight - (mEntity.getLinearData()
							.get(dataIndex + 1).getLowValue() - minValue)
							/ tempValue * trueHeight)
							+ topHeight;
					paint.setColor(mEntity.getBloodpressuregreenColor());
					paint.setStrokeWidth(3);
					canvas.drawLine(rX, rLowY, brX, brY, paint);
					paint.setColor(mEntity.getBloodCircleBorderColor());
					canvas.drawCircle(brX, brY,
							mEntity.getBloodCircleWidth(), paint);
					paint.setColor(mEntity.getBloodpressuregreenColor());
					canvas.drawCircle(brX, brY,
							mEntity.getBloodCircleCenterWidth(), paint);
				}
				if (mEntity.getLinearData().get(dataIndex + 1).getHeighValue() > 0) {
					int lwX = itemWidth + itemWidth * (i - 1) * 2;
					int lwY = (int) (trueHeight - (mEntity.getLinearData()
							.get(dataIndex + 1).getHeighValue() - minValue)
							/ tempValue * trueHeight)
							+ topHeight;
					paint.setColor(mEntity.getBloodpressureredColor());
					paint.setStrokeWidth(3);
					canvas.drawLine(rX, rHeighY, lwX, lwY, paint);
					paint.setColor(mEntity.getBloodCircleBorderColor());
					canvas.drawCircle(lwX, lwY,
							mEntity.getBloodCircleWidth(), paint);
					paint.setColor(mEntity.getBloodpressureredColor());
					canvas.drawCircle(lwX, lwY,
							mEntity.getBloodCircleCenterWidth(), paint);

				}
			}

			if (i + 1 <= mEntity.getLinearData().size() - 1) {
				if (mEntity.getLinearData().get(dataIndex - 1).getLowValue() > 0) {
					int bRX = itemWidth + itemWidth * (i + 1) * 2;
					int bRY = (int) (trueHeight - (mEntity.getLinearData()
							.get(dataIndex - 1).getLowValue() - minValue)
							/ tempValue * trueHeight)
							+ topHeight;
					paint.setColor(mEntity.getBloodpressuregreenColor());
					paint.setStrokeWidth(3);
					canvas.drawLine(rX, rLowY, bRX, bRY, paint);
					// Slot i + 1 was painted earlier in draw's loop, so its dot is painted again
					// here to cover the end of the new line.
					paint.setColor(mEntity.getBloodCircleBorderColor());
					canvas.drawCircle(bRX, bRY,
							mEntity.getBloodCircleWidth(), paint);
					paint.setColor(mEntity.getBloodpressuregreenColor());
					canvas.drawCircle(bRX, bRY,
							mEntity.getBloodCircleCenterWidth(), paint);
				}
				if (mEntity.getLinearData().get(dataIndex - 1).getHeighValue() > 0) {
					int bLX = itemWidth + itemWidth * (i + 1) * 2;
					int bLY = (int) (trueHeight - (mEntity.getLinearData()
							.get(dataIndex - 1).getHeighValue() - minValue)
							/ tempValue * trueHeight)
							+ topHeight;
					paint.setColor(mEntity.getBloodpressureredColor());
					paint.setStrokeWidth(3);
					canvas.drawLine(rX, rHeighY, bLX, bLY, paint);
					paint.setColor(mEntity.getBloodCircleBorderColor());
					canvas.drawCircle(bLX, bLY,
							mEntity.getBloodCircleWidth(), paint);
					paint.setColor(mEntity.getBloodpressureredColor());
					canvas.drawCircle(bLX, bLY,
							mEntity.getBloodCircleCenterWidth(), paint);
				}
			}
		}

		// This slot's own dots come after the lines so they cover the line ends; a value of zero
		// or less gets no dot and no text.
		if (entity.getLowValue() > 0) {
			paint.setColor(mEntity.getBloodCircleBorderColor());
			canvas.drawCircle(rX, rLowY, mEntity.getBloodCircleWidth(), paint);
			paint.setColor(mEntity.getBloodpressuregreenColor());
			canvas.drawCircle(rX, rLowY, mEntity.getBloodCircleCenterWidth(),
					paint);
		}

		if (entity.getHeighValue() > 0) {
			paint.setColor(mEntity.getBloodCircleBorderColor());
			canvas.drawCircle(rX, rHeighY, mEntity.getBloodCircleWidth(), paint);
			paint.setColor(mEntity.getBloodpressureredColor());
			canvas.drawCircle(rX, rHeighY,
					mEntity.getBloodCircleCenterWidth(), paint);
		}

		// The low value text sits 26 px below its dot and the high value 16 px above its dot,
		// which keeps them apart when the two points are close.
		if (entity.getLowValue() > 0) {
			paint.setColor(mEntity.getValueTextColor());
			paint.setTextSize(mEntity.getValueTextSize());
			paint.setColor(mEntity.getBloodpressuregreenColor());
			canvas.drawText(
					entity.getLowValue() + "",
					itemWidth + itemWidth * i * 2
							- paint.measureText(entity.getLowValue() + "")
							/ 2.0f, rLowY + 26, paint);
		}

		if (entity.getHeighValue() > 0) {
			paint.setColor(mEntity.getValueTextColor());
			paint.setTextSize(mEntity.getValueTextSize());
			paint.setColor(mEntity.getBloodpressureredColor());
			canvas.drawText(entity.getHeighValue() + "", itemWidth + itemWidth
					* i * 2 - paint.measureText(entity.getHeighValue() + "")
					/ 2.0f, rHeighY - 16, paint);
		}

		paint.setColor(mEntity.getLabelTextColor());
		paint.setTextSize(mEntity.getLabelTextSize());
		canvas.drawText(
				entity.getDate(),
				itemWidth + itemWidth * i * 2
						- paint.measureText(entity.getDate()) / 2.0f,
				height - bottomHeight + mEntity.getLabelTextSize(), paint);

		// 绘制表格区域
		paint.setColor(mEntity.getBorderColor());
		canvas.drawRect(new Rect(0, height - bottomHeight - 2, getWidth(),
				height - bottomHeight), paint);
	}

	/**
	 * Draws one entry at slot i with x = itemWidth * 2 * i + itemWidth / 2, half an item left of
	 * the other types; e.g. itemWidth 108 at slot 2 gives 486.
	 */
	private void drawGasInfo(Canvas canvas, int i, GrapDataEntity entity) {

		double minusX = mEntity.getHistoGramAdjust();
		int rX = itemWidth * 2 * i + itemWidth / 2;
		double tempWidth = maxValue - minValue;
		int trueHeight = height - bottomHeight - 3 - topHeight;
		int rY = (int) (trueHeight + topHeight - entity.getValue()
				* trueHeight / tempWidth);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// 当前绘制位置对应的数据下标
		int dataIndex = mEntity.getGasData().size() - i - 1;

		// 绘制折线图
		if (i % 2 == 0) {
			if (i - 1 >= 0) {
				int brX = itemWidth * 2 * (i - 1) + itemWidth / 2;
				int brY = (int) (trueHeight + topHeight - mEntity.getGasData()
						.get(dataIndex + 1).getValue()
						* trueHeight / tempWidth);
				// These equal this slot's rX and rY.
				int lwX = itemWidth * 2 * i + itemWidth / 2;
				int lwY = (int) (trueHeight + topHeight - mEntity.getGasData()
						.get(dataIndex).getValue()
						* trueHeight / tempWidth);
				paint.setColor(mEntity.getGasColor());
				canvas.drawLine(brX, brY, lwX, lwY, paint);
				paint.setColor(mEntity.getGasColor());
				canvas.drawCircle(brX, brY, mEntity.getGasCircleWidth(), paint);
				paint.setColor(Color.WHITE);
				canvas.drawCircle(brX, brY, mEntity.getGasCircleWidth() * 4 / 5,
						paint);

			}

			if (i + 1 <= mEntity.getGasData().size() - 1) {
				int trueStartX = itemWidth * i * 2 + itemWidth / 2;
				int trueStartY = (int) (trueHeight + topHeight - mEntity
						.getGasData().get(dataIndex).getValue()
						* trueHeight / tempWidth);
				int rnX = itemWidth * 2 * (i + 1) + itemWidth / 2;
				int rnY = (int) (trueHeight + topHeight - mEntity.getGasData()
						.get(dataIndex - 1).getValue()
						* trueHeight / tempWidth);
				paint.setColor(mEntity.getGasColor());
				canvas.drawLine(trueStartX, trueStartY, rnX, rnY, paint);
				paint.setColor(mEntity.getGasColor());
				canvas.drawCircle(rnX, rnY, mEntity.getGasCircleWidth(), paint);
				paint.setColor(Color.WHITE);
				canvas.drawCircle(rnX, rnY, mEntity.getGasCircleWidth() * 4 / 5,
						paint);

			}
		}

		// 绘制矩形
		Rect mRect = new Rect(rX - 1, rY, rX + 1, topHeight + trueHeight);
		// A 2 px bar runs from the point to the baseline, then this slot's own ring covers the bar
		// top and the line ends.
		paint.setColor(mEntity.getGasvLineColor());
		canvas.drawRect(mRect, paint);

		paint.setColor(mEntity.getGasColor());
		canvas.drawCircle(rX, rY, mEntity.getGasCircleWidth(), paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(rX, rY, mEntity.getGasCircleWidth() * 4 / 5, paint);

		paint.setColor(mEntity.getGasvLineColor());

		// 绘制label
		paint.setColor(mEntity.getLabelTextColor());
		paint.setTextSize(mEntity.getLabelTextSize());
		canvas.drawText(
				entity.getDate(),
				itemWidth * 2 * i + itemWidth / 2
						- paint.measureText(entity.getDate()) / 2.0f,
				height - bottomHeight + mEntity.getLabelTextSize(), paint);
		paint.setColor(mEntity.getValueTextColor());
		paint.setTextSize(mEntity.getValueTextSize());
		canvas.drawText(entity.getValue() + "元", itemWidth * 2 * i
				+ itemWidth / 2
				- paint.measureText(entity.getValue() + "元") / 2.0f, rY - 12,
				paint);

		// 绘制表格区域
		paint.setColor(mEntity.getGasBorderColor());
		// The strip uses the gas border colour instead of the shared border colour.
		canvas.drawRect(new Rect(0, height - bottomHeight - 2, getWidth(),
				height - bottomHeight), paint);
	}

	/**
	 * Scrolling to x = getWidth() goes past the end, and HorizontalScrollView clamps it to its
	 * largest scroll, so the view opens at its right end where entry 0 is drawn.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (scrollView != null) {
			scrollView.scrollTo(getWidth(), scrollView.getScrollY());
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * 检测坐标位置 <br>
	 */
	private void checkCoordinate() {
		// Expects both a parent and a grandparent view; a new entity or a change in either size
		// triggers a full recalculation.
		if (infoChanged
				|| width != ((View) getParent().getParent()).getWidth()
				|| height != ((View) getParent()).getHeight()) {
			infoChanged = false;
			width = ((View) getParent().getParent()).getWidth();
			height = ((View) getParent()).getHeight();
			// Integer division, so up to itemCount - 1 px of the visible width is left over.
			itemWidth = width / itemCount;

			if (mEntity != null) {
				switch (mEntity.getGrapType()) {
				case GraphicsEntity.TYPE_WATERVIEW: // 水费
					if (getLayoutParams() != null) {
						// Two items per entry, never less than the visible width: with width 1080,
						// 3 entries need 648 and are widened to 1080, while 8 entries give 1728
						// and scroll.
						int itemWater = itemWidth
								* 2
								* mEntity.getWaterData().size();
						if (itemWater < width) {
							itemWater = width;
						}
						getLayoutParams().width = itemWater;
					}
					break;
				case GraphicsEntity.TYPE_GASVIEW: // 燃气
					if (getLayoutParams() != null) {
						int itemGas = itemWidth
								* 2
								* mEntity.getGasData().size();
						if (itemGas < width) {
							itemGas = width;
						}
						getLayoutParams().width = itemGas;
					}
					break;
				case GraphicsEntity.TYPE_LINEARVIEW: // 血压
					if (getLayoutParams() != null) {
						int itemTemperature = itemWidth
								* 2
								* mEntity.getLinearData().size();
						if (itemTemperature < width) {
							itemTemperature = width;
						}
						getLayoutParams().width = itemTemperature;
					}
					break;
				case GraphicsEntity.TYPE_BLOCKVIEW: // 血糖
					if (getLayoutParams() != null) {
						int itemTemperature = itemWidth
								* 2
								* mEntity.getBlockData().size();
						if (itemTemperature < width) {
							itemTemperature = width;
						}
						getLayoutParams().width = itemTemperature;
					}
					break;
				}
				// Applies the new layout width; if the size actually changes, onSizeChanged then
				// scrolls the attached view to its right end.
				requestLayout();
			}

		}
	}
}
