/*
 * Holds Android animation resource ids as int constants, seven consecutive values from 2130968591
 * to 2130968597, which code passes to animation-loading calls by name.
 */
package com.norvitia.ejt;

public final class R$anim {
    public static final int ejt_base_slide_right_in = 2130968591;
    public static final int ejt_base_slide_right_out = 2130968592;
    public static final int ejt_base_stay_orig = 2130968593;
    public static final int ejt_slide_left_in = 2130968594;
    public static final int ejt_slide_left_out = 2130968595;
    public static final int ejt_slide_right_in = 2130968596;
    public static final int ejt_slide_right_out = 2130968597;
}
