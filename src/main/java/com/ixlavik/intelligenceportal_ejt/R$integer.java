/*
 * Holds the Android integer resource identifiers that code passes to calls such as
 * Resources.getInteger to read values defined as app integer resources. Each is a static final int
 * compile-time constant, so the compiler copies the number into every class that uses it, and
 * changing a value here affects only classes that are compiled again.
 */
package com.ixlavik.intelligenceportal_ejt;

public final class R$integer {
    /**
     * The values run one apart in declaration order, from this first identifier through
     * weather_size, and each name must stay unique within this class.
     */
    public static final int slide_animation_duration = 2131296256;
    public static final int default_rect_progress = 2131296257;
    public static final int default_rect_max = 2131296258;
    public static final int my_item_hight = 2131296259;
    public static final int my_pic_wh = 2131296260;
    public static final int textfont = 2131296261;
    public static final int clipWidth = 2131296262;
    public static final int clipHeight = 2131296263;
    public static final int viewWidth = 2131296264;
    public static final int viewHeight = 2131296265;
    public static final int textfont_one = 2131296266;
    public static final int clipWidth_one = 2131296267;
    public static final int clipHeight_one = 2131296268;
    public static final int viewWidth_one = 2131296269;
    public static final int viewHeight_one = 2131296270;
    public static final int paint_20 = 2131296271;
    public static final int map_overlay_width = 2131296272;
    public static final int weather_XPoint = 2131296273;
    public static final int weather_XPoint_TWO = 2131296274;
    public static final int weather_YPoint = 2131296275;
    public static final int weather_XScale_24 = 2131296276;
    public static final int weather_XScale_12 = 2131296277;
    public static final int weather_YScale = 2131296278;
    public static final int weather_XLength = 2131296279;
    public static final int weather_YLength = 2131296280;
    public static final int weather_size = 2131296281;
}
