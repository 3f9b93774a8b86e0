/*
 * Constant resource ids for the app's style resources, one per style name, so code can refer to
 * themes and styles by field instead of by number.
 */
package com.norvitia.ejt;

public final class R$style
{
  public static final int AppBaseTheme = 2131427328;
  public static final int ejt_AppTheme = 2131427333;
  public static final int ejt_CityTransparent = 2131427334;
  public static final int ejt_Transparent = 2131427332;
  public static final int ejt_base_activity_animation = 2131427335;
  public static final int ejt_download_progressbar = 2131427329;
  public static final int ejt_hight_light_text = 2131427331;
  public static final int ejt_home_rbt_style = 2131427330;
}
