/*
 * Holds Android color resource ids as int constants. Each field is a constant variable, so javac
 * copies its value into every class that references it, and changing a value here means rebuilding
 * those classes.
 */
package com.norvitia.ejt;

public final class R$color {
    /**
     * The four default_rect_ colors share their suffixes with attributes in R$attr: borderColor,
     * initColor, progressColor and textColor.
     */
    public static final int default_rect_borderColor = 2131165202;
    public static final int default_rect_initColor = 2131165200;
    public static final int default_rect_progressColor = 2131165201;
    public static final int default_rect_textColor = 2131165203;
    public static final int ejt_banner = 2131165188;
    public static final int ejt_banner_ft = 2131165189;
    public static final int ejt_base_bg = 2131165198;
    public static final int ejt_bg_grey = 2131165186;
    public static final int ejt_blue = 2131165195;
    public static final int ejt_dark_grey = 2131165192;
    public static final int ejt_dark_orage = 2131165196;
    public static final int ejt_ft_grey = 2131165197;
    public static final int ejt_ftcolor = 2131165185;
    public static final int ejt_grey = 2131165193;
    public static final int ejt_hline = 2131165187;
    public static final int ejt_light_orange = 2131165194;
    public static final int ejt_login_red = 2131165199;
    public static final int ejt_orange = 2131165190;
    /**
     * ejt_red has the lowest id in this class, 2131165184, and the ejt_ colors run up to
     * 2131165199, with the default_rect_ colors after them.
     */
    public static final int ejt_red = 2131165184;
    public static final int ejt_white = 2131165191;
}
