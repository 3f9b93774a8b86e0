/*
 * Holds Android dimension resource ids as int constants: five consecutive values from 2131230720
 * to 2131230724.
 */
package com.norvitia.ejt;

public final class R$dimen {
    public static final int activity_horizontal_margin = 2131230720;
    public static final int activity_vertical_margin = 2131230721;
    public static final int default_rect_borderWidth = 2131230722;
    public static final int default_rect_radius = 2131230724;
    public static final int default_rect_textSize = 2131230723;
}
