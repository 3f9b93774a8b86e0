/*
 * Seventy-three int constants that together use every value from 2130771978 to 2130772050 exactly
 * once, listed alphabetically so the numeric order is scattered. Each is a compile-time constant,
 * so its value is copied into readers when they are compiled; renumbering a field leaves the old
 * number in any class not rebuilt, and giving two fields one value would make them
 * indistinguishable to code that compares them.
 */
package com.galnovik.android.simiyun;

public final class R$attr {
    public static final int bgColor = 2130772045;
    public static final int border_color = 2130772039;
    public static final int border_width = 2130772038;
    public static final int circleProgressBarStyle = 2130772042;
    public static final int color = 2130772044;
    public static final int corner_radius = 2130772037;
    public static final int headBarStyle = 2130772029;
    public static final int is_oval = 2130772041;
    public static final int lineColor = 2130772046;
    /**
     * The nineteen ptr-prefixed fields fill the lowest block, 2130771978 through 2130771996;
     * ptrRefreshableViewBackground, listed mid-group, holds 2130771978, the smallest value in the
     * class.
     */
    public static final int ptrAdapterViewBackground = 2130771994;
    public static final int ptrAnimationStyle = 2130771990;
    public static final int ptrDrawable = 2130771984;
    public static final int ptrDrawableBottom = 2130771996;
    public static final int ptrDrawableEnd = 2130771986;
    public static final int ptrDrawableStart = 2130771985;
    public static final int ptrDrawableTop = 2130771995;
    public static final int ptrHeaderBackground = 2130771979;
    public static final int ptrHeaderSubTextColor = 2130771981;
    public static final int ptrHeaderTextAppearance = 2130771988;
    public static final int ptrHeaderTextColor = 2130771980;
    public static final int ptrListViewExtrasEnabled = 2130771992;
    public static final int ptrMode = 2130771982;
    public static final int ptrOverScroll = 2130771987;
    public static final int ptrRefreshableViewBackground = 2130771978;
    public static final int ptrRotateDrawableWhilePulling = 2130771993;
    public static final int ptrScrollingWhileRefreshingEnabled = 2130771991;
    public static final int ptrShowIndicator = 2130771983;
    public static final int ptrSubHeaderTextAppearance = 2130771989;
    public static final int rightItemText = 2130772034;
    public static final int round_background = 2130772040;
    public static final int roundedImageView = 2130772036;
    public static final int showDownArrow = 2130772031;
    public static final int showLeftItem = 2130772032;
    public static final int showRightItem = 2130772033;
    public static final int showRightItemImg = 2130772035;
    public static final int strokeWidth = 2130772043;
    /**
     * The twelve swipe fields form one unbroken run, 2130772017 to 2130772028, starting right
     * after textAllCaps at 2130772016.
     */
    public static final int swipeActionLeft = 2130772025;
    public static final int swipeActionRight = 2130772026;
    public static final int swipeAnimationTime = 2130772018;
    public static final int swipeBackView = 2130772023;
    public static final int swipeCloseAllItemsWhenMoveList = 2130772021;
    public static final int swipeDrawableChecked = 2130772027;
    public static final int swipeDrawableUnchecked = 2130772028;
    public static final int swipeFrontView = 2130772022;
    public static final int swipeMode = 2130772024;
    public static final int swipeOffsetLeft = 2130772019;
    public static final int swipeOffsetRight = 2130772020;
    public static final int swipeOpenOnLongPress = 2130772017;
    /**
     * Listing and numbering diverge here: switchStyle is 2130771997, just below trackOn at
     * 2130771998 and trackOff at 2130771999, while switchMinHeight follows at 2130772000, so
     * neighbours in the listing are not numeric neighbours.
     */
    public static final int switchMinHeight = 2130772000;
    public static final int switchMinWidth = 2130772007;
    public static final int switchPadding = 2130772008;
    public static final int switchStyle = 2130771997;
    public static final int switchTextAppearance = 2130772006;
    public static final int textAllCaps = 2130772016;
    public static final int textColor = 2130772009;
    public static final int textColorHighlight = 2130772013;
    public static final int textColorHint = 2130772014;
    public static final int textColorLink = 2130772015;
    public static final int textOff = 2130772004;
    public static final int textOn = 2130772003;
    public static final int textSize = 2130772010;
    public static final int textStyle = 2130772011;
    public static final int thumb = 2130772001;
    public static final int thumbTextPadding = 2130772005;
    public static final int title = 2130772030;
    public static final int track = 2130772002;
    public static final int trackOff = 2130771999;
    public static final int trackOn = 2130771998;
    public static final int typeface = 2130772012;
    /**
     * vText holds 2130772050, the largest value in the class, one above vtextSize at 2130772049
     * even though vtextSize is listed after it.
     */
    public static final int vText = 2130772050;
    public static final int viewText = 2130772047;
    public static final int vtextColor = 2130772048;
    public static final int vtextSize = 2130772049;
}
