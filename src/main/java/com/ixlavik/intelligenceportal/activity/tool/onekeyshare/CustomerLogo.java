/*
 * Groups a bitmap, a text label and a click callback as public fields, with no logic of its own.
 */
package com.ixlavik.intelligenceportal.activity.tool.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/** 自定义的图标,用于在分享菜单中展示 */
public class CustomerLogo {
    public Bitmap logo;
    public String label;
    public View.OnClickListener listener;
}
