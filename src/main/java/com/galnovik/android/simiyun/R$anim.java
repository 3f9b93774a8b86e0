/*
 * Sixteen public static final int constants, each a literal, so the compiler copies each value
 * into every class that reads it, and a changed value reaches a reader only once that reader is
 * recompiled. Values rise in the same order as the names but with gaps, as from fade at 2130968598
 * to hold at 2130968603.
 */
package com.galnovik.android.simiyun;

public final class R$anim {
    public static final int fade = 2130968598;
    public static final int hold = 2130968603;
    public static final int load = 2130968606;
    public static final int lw_slide_in_from_bottom = 2130968607;
    public static final int lw_slide_in_from_top = 2130968608;
    public static final int lw_slide_out_to_bottom = 2130968609;
    public static final int lw_slide_out_to_top = 2130968610;
    public static final int push_in = 2130968613;
    public static final int push_in_right = 2130968614;
    public static final int push_out = 2130968615;
    public static final int push_out_left = 2130968616;
    public static final int scale_translate_rotate = 2130968617;
    public static final int slide_in_top = 2130968618;
    public static final int slide_out_top = 2130968621;
    public static final int zoomin = 2130968625;
    public static final int zoomout = 2130968626;
}
