/*
 * Rounds decimal strings to a fixed scale with half-up rounding; getInstance lazily creates one
 * shared instance, though formatScale is static.
 */
package com.ixlavik.intelligenceportal.utils;

import java.math.BigDecimal;

/** 
 *  数字处理－四舍五入
 */
public final class NumberUtil
{
    private static NumberUtil instance;
    public static NumberUtil getInstance()
    {
        if ( instance == null )
        {
            instance = new NumberUtil();
        }
        return instance;
    }

    public static String formatScale(String num,int scale){
        BigDecimal bd = new BigDecimal(num);
        // For example, "2.345" at scale 2 gives "2.35"; text that is not a number throws
        // NumberFormatException in the constructor.
        return bd.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

}
