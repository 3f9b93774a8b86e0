/*
 * Holds both the data and the drawing style for one chart, with colors, text sizes and widths for
 * the dial, bar, line and step charts kept side by side. The constructor fills most colors and
 * sizes from app resources, and the rest keep their field defaults. Each data setter also sets the
 * chart type, so whichever data setter ran last decides what getGrapType reports. The type starts
 * as TYPE_WATERVIEW before any data setter runs. Data lists are stored as the references passed
 * in, and no setter clears a list that was set earlier.
 */
package com.ixlavik.intelligenceportal.model.family;

import android.content.Context;
import android.graphics.Color;

import com.ixlavik.intelligenceportal.R;
import com.ixlavik.intelligenceportal.activity.city.weather.Aqi4Year;
import com.ixlavik.intelligenceportal.model.my.LinearDataEntity;

import java.util.HashMap;
import java.util.List;

/**
 * @description 图表数据
 */
public class GraphicsEntity {

	/**
	 * 柱状图
	 */
	public static final int TYPE_WATERVIEW = 0;
	/**
	 * 电表盘
	 */
	public static final int TYPE_ELECTRONICVIEW = 1;
	/**
	 * 血压表盘
	 */
	public static final int TYPE_GASVIEW = 2;
	/**
	 * 折线图
	 */
	public static final int TYPE_LINEARVIEW = 3;
	
	/**
	 * 展示不同步骤的图形
	 */
	public static final int TYPE_BLOCKVIEW = 4;

	// 图表的类型
	private int grapType = TYPE_WATERVIEW;

	// 表盘外面圆线的颜色
	private int lineColor = Color.TRANSPARENT;

	// 表盘外面圆的颜色
	private int outSideCircleColor = Color.GREEN;

	// 表盘里面圆的颜色
	private int innerSideCircleColor = Color.TRANSPARENT;

	// 表盘外面圆的粗细
	private int outSize = 3;

	// 表盘里面圆的粗细
	private int innerSize = 0;

	// 表盘圆里面的填充颜色
	private int lineFillColor = Color.BLUE;

	// 天然气表盘用的
	private int curInfoTextColor = Color.GRAY;

	// 表盘的值的颜色
	private int valueTextColor = Color.GRAY;

	// 表盘的标签的颜色
	private int labelTextColor = Color.GRAY;
	// 表盘的标签的字体大小
	private int labelTextSize = 18;
	// 表盘的值的字体大小
	private int valueTextSize = 20;
	// 折线图边线的颜色
	private int borderColor = Color.GRAY;
	// 折线图线的大小
	private int lineSize = 2;

	// 电盘全部的颜色
	private int electricAllColor = Color.RED;
	// 电盘谷时颜色
	private int electricValleyColor = Color.GREEN;
	// 电盘间隙颜色
	private int electricGapColor = Color.WHITE;

	// 气盘整圈的颜色
	private int gasColor = Color.RED;

	// 气盘画折线时，背景线的颜色
	private int gasvLineColor = Color.GRAY;

	// 天然气表盘边框的颜色
	private int gasBorderColor = Color.BLUE;

	// 柱状图中的间隔比
	private double histoGramAdjust = 0.1;

	// 天然气表盘的背景大圆的宽度
	private int gasCircleWidth;

	// 血压表盘的背景大圆的白色边框的颜色
	private int bloodCircleBorderColor = Color.WHITE;
	// 血压表盘显示red颜色
	private int bloodpressureredColor;
	// 血压表盘显示green颜色
	private int bloodpressuregreenColor;
	// 血压表盘的背景大圆的宽度
	private int bloodCircleWidth;
	// 血压表盘的背景大圆中间的宽度
	private int bloodCircleCenterWidth;

	// 血压表盘的背景大圆边框的宽度
	private int bloodCircleBorderWidth;
	
	//折线图的温度球背景色
	private int tempBackgroundColor;
	//折线图的温度球运动点颜色
	private int tempPointColor;
	//折线图的BMI球的颜色
	private int bmiBackgroundColor;
	//折线图的BMI球中运动点的颜色
	private int bmiPointColor;
	// 水盘显示数据
	private List<GrapDataEntity> waterData;
	// 气的历史数据
	private List<GrapDataEntity> gasData;
	// 折线图显示数据
	private List<LinearDataEntity> linearData;
	// 折线图显示数据
	private HashMap<String, List<Aqi4Year>> data;
	// 水盘背景颜色
	private int waterFillColor;
	
	/**
	 * Unlike most colors here it has no literal default, so its value comes only from the
	 * white_color resource read in the constructor.
	 */
	private int whiteColor;
	

	// 水盘深色
	private int waterDarkColor;

    //展示不同步骤的图形
    private List<BlockDataEntity> blockData;

	public List<LinearDataEntity> getLinearData() {
		return linearData;
	}

	/**
	 * Switches the type to TYPE_LINEARVIEW. A list given earlier to another data setter stays in
	 * place, so the type, not a null check, tells which data is current.
	 */
	public void setLinearData(List<LinearDataEntity> linearData) {
		this.grapType = TYPE_LINEARVIEW;
		this.linearData = linearData;
	}

	public HashMap<String, List<Aqi4Year>> getData() {
		return data;
	}

	/**
	 * Selects TYPE_LINEARVIEW, the same type as setLinearData, so the type alone cannot tell
	 * whether linearData or this map was set last; both may be non-null at once.
	 */
	public void setData(HashMap<String, List<Aqi4Year>> hashMap) {
		this.grapType = TYPE_LINEARVIEW;
		this.data = hashMap;
	}

	public int getBloodpressureredColor() {
		return bloodpressureredColor;
	}

	public void setBloodpressureredColor(int bloodpressureredColor) {
		this.bloodpressureredColor = bloodpressureredColor;
	}

	public int getBloodpressuregreenColor() {
		return bloodpressuregreenColor;
	}

	public int getWaterFillColor() {
		return waterFillColor;
	}

	public int getBloodCircleBorderWidth() {
		return bloodCircleBorderWidth;
	}

	/**
	 * Sets only the border width: bloodCircleWidth and bloodCircleCenterWidth are not recomputed,
	 * so after this call center plus border may no longer equal the full width.
	 */
	public void setBloodCircleBorderWidth(int bloodCircleBorderWidth) {
		this.bloodCircleBorderWidth = bloodCircleBorderWidth;
	}

	public void setWaterFillColor(int waterFillColor) {
		this.waterFillColor = waterFillColor;
	}

	public int getWaterDarkColor() {
		return waterDarkColor;
	}

	public void setWaterDarkColor(int waterDarkColor) {
		this.waterDarkColor = waterDarkColor;
	}

	public int getTempBackgroundColor() {
		return tempBackgroundColor;
	}

	public void setTempBackgroundColor(int tempBackgroundColor) {
		this.tempBackgroundColor = tempBackgroundColor;
	}

	public int getTempPointColor() {
		return tempPointColor;
	}

	public void setTempPointColor(int tempPointColor) {
		this.tempPointColor = tempPointColor;
	}

	public int getBmiBackgroundColor() {
		return bmiBackgroundColor;
	}

	public void setBmiBackgroundColor(int bmiBackgroundColor) {
		this.bmiBackgroundColor = bmiBackgroundColor;
	}

	public int getBmiPointColor() {
		return bmiPointColor;
	}

	public void setBmiPointColor(int bmiPointColor) {
		this.bmiPointColor = bmiPointColor;
	}

	public int getBloodCircleBorderColor() {
		return bloodCircleBorderColor;
	}

	public void setBloodCircleBorderColor(int bloodCircleBorderColor) {
		this.bloodCircleBorderColor = bloodCircleBorderColor;
	}

	public int getWhiteColor() {
		return whiteColor;
	}

	public void setWhiteColor(int whiteColor) {
		this.whiteColor = whiteColor;
	}

	public void setBloodpressuregreenColor(int bloodpressuregreenColor) {
		this.bloodpressuregreenColor = bloodpressuregreenColor;
	}

    public List<BlockDataEntity> getBlockData() {
        return blockData;
    }

    /**
     * Selects TYPE_BLOCKVIEW as well as storing the list; as with the other data setters, the last
     * call decides the type.
     */
    public void setBlockData(List<BlockDataEntity> index_data) {
        grapType = TYPE_BLOCKVIEW;
        this.blockData = index_data;
    }

    /**
     * Needs a non-null Context, since every lookup goes through context.getResources(), and a
     * missing color or dimension id makes the lookup throw Resources.NotFoundException. Fields not
     * read here keep their initializers: line color, inner circle color and size, out size, value
     * and label text colors, line size, gap color, gas line color, blood border color and the
     * histogram ratio. The initializers of fields read here, such as the 18 and 20 text sizes, are
     * always replaced.
     */
    public GraphicsEntity(Context context) {
		super();
		this.outSideCircleColor = context.getResources().getColor(
				R.color.line_bg_corlor);
		this.lineFillColor = context.getResources().getColor(
				R.color.canvas_fill_default);
		this.borderColor = context.getResources().getColor(
				R.color.line_default_corlor);
		this.electricValleyColor = context.getResources().getColor(
				R.color.summer_circle_valley);
		this.electricAllColor = context.getResources().getColor(
				R.color.gray);

		this.curInfoTextColor = context.getResources().getColor(
				R.color.gray);
		// getDimensionPixelSize converts the dimension to whole pixels for the current screen
		// density, so these text sizes are device pixels rather than sp or dp values.
		this.valueTextSize = context.getResources().getDimensionPixelSize(
				R.dimen.canvas_value_textsize);
		this.labelTextSize = context.getResources().getDimensionPixelSize(
				R.dimen.canvas_lable_textsize);
		this.gasColor = context.getResources().getColor(
				R.color.summer_circle_gas);
		this.bloodpressureredColor = context.getResources().getColor(
				R.color.canvas_bloodpressure_bgred);
		this.bloodpressuregreenColor = context.getResources().getColor(
				R.color.canvas_bloodpressure_bggreen);
		// The gas circle width and the blood circle width come from two separate dimension
		// resources, so they can differ.
		this.gasCircleWidth = context.getResources().getDimensionPixelSize(
				R.dimen.canvas_gas_work_width);
		this.gasBorderColor = context.getResources().getColor(
				R.color.gas_table_border_blue);
		this.bloodCircleWidth = context.getResources().getDimensionPixelSize(
				R.dimen.canvas_gas_work_width1);
		//进度条的颜色
		this.waterFillColor = context.getResources().getColor(
				R.color.canvas_water_fill);

		//进度条的颜色
		this.waterDarkColor = context.getResources().getColor(
				R.color.canvas_water_fill_dark);
		this.whiteColor = context.getResources().getColor(
				R.color.white_color);
		
		// Must run after bloodCircleWidth is read from resources, since it is derived from it.
		// Integer math truncates: a width of 12 gives 12*4/5 = 48/5 = 9.
		this.bloodCircleCenterWidth = this.bloodCircleWidth*4/5;
		
        // The border takes whatever the center leaves, so the two add up to bloodCircleWidth at
        // this point: with a width of 12 that is 12 - 9 = 3, and with 25 it is 25 - 20 = 5.
        this.bloodCircleBorderWidth = this.bloodCircleWidth-this.bloodCircleCenterWidth;
        
        // These four colors depend on no other field, so their place at the end of the constructor
        // carries no ordering rule.
        this.tempBackgroundColor=context.getResources().getColor(R.color.temp_background);
        this.tempPointColor = context.getResources().getColor(R.color.temp_point);
        this.bmiBackgroundColor = context.getResources().getColor(R.color.bmi_temp_background);
        this.bmiPointColor= context.getResources().getColor(R.color.bmi_temp_point);
	}

	public List<GrapDataEntity> getWaterData() {
		return waterData;
	}

	/**
	 * Selects TYPE_WATERVIEW, which is also the starting type, so a fresh instance already reports
	 * this type before any water data is given.
	 */
	public void setWaterData(List<GrapDataEntity> waterData) {
		this.grapType = TYPE_WATERVIEW;
		this.waterData = waterData;
	}

	/**
	 * Selects TYPE_GASVIEW; the gas list is the data paired with that type.
	 */
	public void setGasData(List<GrapDataEntity> gasData) {
		this.grapType = TYPE_GASVIEW;
		this.gasData = gasData;
	}

	public List<GrapDataEntity> getGasData() {
		return gasData;
	}

	public int getLineColor() {
		return lineColor;
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}

	public int getOutSideCircleColor() {
		return outSideCircleColor;
	}

	public void setOutSideCircleColor(int outSideCircleColor) {
		this.outSideCircleColor = outSideCircleColor;
	}

	public int getInnerSideCircleColor() {
		return innerSideCircleColor;
	}

	public void setInnerSideCircleColor(int innerSideCircleColor) {
		this.innerSideCircleColor = innerSideCircleColor;
	}

	public int getOutSize() {
		return outSize;
	}

	public void setOutSize(int outSize) {
		this.outSize = outSize;
	}

	public int getInnerSize() {
		return innerSize;
	}

	public void setInnerSize(int innerSize) {
		this.innerSize = innerSize;
	}

	public int getLineFillColor() {
		return lineFillColor;
	}

	public void setLineFillColor(int lineFillColor) {
		this.lineFillColor = lineFillColor;
	}

	public int getValueTextColor() {
		return valueTextColor;
	}

	public void setValueTextColor(int valueTextColor) {
		this.valueTextColor = valueTextColor;
	}

	public int getLabelTextColor() {
		return labelTextColor;
	}

	public void setLabelTextColor(int labelTextColor) {
		this.labelTextColor = labelTextColor;
	}

	public int getLabelTextSize() {
		return labelTextSize;
	}

	public void setLabelTextSize(int labelTextSize) {
		this.labelTextSize = labelTextSize;
	}

	public int getValueTextSize() {
		return valueTextSize;
	}

	public void setValueTextSize(int valueTextSize) {
		this.valueTextSize = valueTextSize;
	}

	public int getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}

	public int getLineSize() {
		return lineSize;
	}

	public void setLineSize(int lineSize) {
		this.lineSize = lineSize;
	}

	public int getElectricAllColor() {
		return electricAllColor;
	}

	public void setElectricAllColor(int electricAllColor) {
		this.electricAllColor = electricAllColor;
	}

	public int getElectricValleyColor() {
		return electricValleyColor;
	}

	public void setElectricValleyColor(int electricValleyColor) {
		this.electricValleyColor = electricValleyColor;
	}

	public int getElectricGapColor() {
		return electricGapColor;
	}

	public void setElectricGapColor(int electricGapColor) {
		this.electricGapColor = electricGapColor;
	}

	/**
	 * Reflects only the most recent data setter call. No setter takes a type directly, so the type
	 * changes only through setWaterData, setGasData, setLinearData, setData or setBlockData.
	 */
	public int getGrapType() {
		return grapType;
	}

	/**
	 * gasColor, gasvLineColor and gasBorderColor have no setters, so each keeps its constructor or
	 * initializer value for the life of the object; gasvLineColor is never read from resources and
	 * stays Color.GRAY.
	 */
	public int getGasColor() {
		return gasColor;
	}

	public int getGasvLineColor() {
		return gasvLineColor;
	}

	public int getGasBorderColor() {
		return gasBorderColor;
	}

	/**
	 * Fixed at 0.1 with no setter and no resource lookup, so every instance returns the same
	 * ratio.
	 */
	public double getHistoGramAdjust() {
		return histoGramAdjust;
	}

	/**
	 * Pixel width read from a dimension resource in the constructor; it has no setter, so it is
	 * read-only after construction.
	 */
	public int getGasCircleWidth() {
		return gasCircleWidth;
	}

	/**
	 * Has no setter, so the full blood circle width cannot change after construction and only the
	 * border part can be overridden.
	 */
	public int getBloodCircleWidth() {
		return bloodCircleWidth;
	}

	/**
	 * Returns four fifths of bloodCircleWidth truncated to an int, as worked out in the
	 * constructor; it has no setter of its own.
	 */
	public int getBloodCircleCenterWidth() {
		return bloodCircleCenterWidth;
	}
}
