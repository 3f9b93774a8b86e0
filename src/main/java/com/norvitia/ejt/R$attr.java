/*
 * Holds Android attribute resource ids as int constants, so code reads attributes by name instead
 * of hard-coding the numbers.
 */
package com.norvitia.ejt;

public final class R$attr {
    public static final int ejt_borderColor = 2130771970;
    public static final int ejt_borderWidth = 2130771971;
    /**
     * The lowest id, 2130771968, belongs to ejt_initColor, so the field order here does not follow
     * the id order.
     */
    public static final int ejt_initColor = 2130771968;
    public static final int ejt_max = 2130771976;
    public static final int ejt_progress = 2130771975;
    public static final int ejt_progressColor = 2130771969;
    public static final int ejt_radius = 2130771977;
    public static final int ejt_text = 2130771974;
    public static final int ejt_textColor = 2130771972;
    public static final int ejt_textSize = 2130771973;
}
