/*
 * Attribute ids for the RectProgressView custom view, plus the position of each named attribute
 * within that array.
 */
package com.norvitia.ejt;

public final class R$styleable
{
  /**
   * The order of this array matters: each index constant below counts into it, so
   * RectProgressView_ejt_max = 8 selects the ninth entry when reading styled attributes.
   */
  public static final int[] RectProgressView = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977 };
  public static final int RectProgressView_ejt_borderColor = 2;
  public static final int RectProgressView_ejt_borderWidth = 3;
  public static final int RectProgressView_ejt_initColor = 0;
  public static final int RectProgressView_ejt_max = 8;
  public static final int RectProgressView_ejt_progress = 7;
  public static final int RectProgressView_ejt_progressColor = 1;
  public static final int RectProgressView_ejt_radius = 9;
  public static final int RectProgressView_ejt_text = 6;
  public static final int RectProgressView_ejt_textColor = 4;
  public static final int RectProgressView_ejt_textSize = 5;
}
