/*
 * Returns the display's density scale factor from the context's resources, the multiplier that
 * converts dp to pixels.
 */
package com.ixlavik.intelligenceportal.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dpi计算工具.
 */

public final class DensityUtil {
    public static float getDensity(Context context) {
	Resources resources = context.getResources();
	DisplayMetrics metrics = resources.getDisplayMetrics();
	return metrics.density;
    }
}
