/*
 * Attribute tables for custom views: each int[] lists the attribute resource IDs a view reads, and
 * each Name_attr int is that attribute's position in the matching array. A view passes the array
 * to obtainStyledAttributes along with its AttributeSet, gets back a TypedArray laid out in the
 * same order, reads entries by these index constants and then recycles it. For every array here,
 * its index constants cover each position exactly once, from 0 to length minus one.
 */
package com.galnovik.android.simiyun;

public final class R$styleable {
    /**
     * Indices are listed by name, not by position: CircleProgressBar_bgColor is 2, so
     * getColor(CircleProgressBar_bgColor, def) reads the third entry of CircleProgressBar,
     * 2130772045, and returns def when the XML leaves that attribute unset.
     */
    public static final int CircleProgressBar_bgColor = 2;
    public static final int CircleProgressBar_color = 1;
    public static final int CircleProgressBar_lineColor = 3;
    public static final int CircleProgressBar_strokeWidth = 0;
    public static final int CircleProgressBar_vText = 7;
    public static final int CircleProgressBar_viewText = 4;
    public static final int CircleProgressBar_vtextColor = 5;
    public static final int CircleProgressBar_vtextSize = 6;
    public static final int HeadBar_rightItemText = 4;
    public static final int HeadBar_showDownArrow = 1;
    public static final int HeadBar_showLeftItem = 2;
    public static final int HeadBar_showRightItem = 3;
    public static final int HeadBar_showRightItemImg = 5;
    public static final int HeadBar_title = 0;
    /**
     * PullToRefresh has 19 entries, so its indices span 0 to 18, and ptrDrawableBottom at 18 is
     * the last slot.
     */
    public static final int PullToRefresh_ptrAdapterViewBackground = 16;
    public static final int PullToRefresh_ptrAnimationStyle = 12;
    public static final int PullToRefresh_ptrDrawable = 6;
    public static final int PullToRefresh_ptrDrawableBottom = 18;
    public static final int PullToRefresh_ptrDrawableEnd = 8;
    public static final int PullToRefresh_ptrDrawableStart = 7;
    public static final int PullToRefresh_ptrDrawableTop = 17;
    public static final int PullToRefresh_ptrHeaderBackground = 1;
    public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
    public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
    public static final int PullToRefresh_ptrHeaderTextColor = 2;
    public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
    public static final int PullToRefresh_ptrMode = 4;
    public static final int PullToRefresh_ptrOverScroll = 9;
    public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
    public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
    public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
    public static final int PullToRefresh_ptrShowIndicator = 5;
    public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    /**
     * Index 0 here carries the android_ prefix, and its slot in the RoundedImageView array holds
     * 16843037, far below the values in the other five slots, which all sit in the same range as
     * the rest of this class's attributes.
     */
    public static final int RoundedImageView_android_scaleType = 0;
    public static final int RoundedImageView_border_color = 3;
    public static final int RoundedImageView_border_width = 2;
    public static final int RoundedImageView_corner_radius = 1;
    public static final int RoundedImageView_is_oval = 5;
    public static final int RoundedImageView_round_background = 4;
    public static final int SwipeListView_swipeActionLeft = 8;
    public static final int SwipeListView_swipeActionRight = 9;
    public static final int SwipeListView_swipeAnimationTime = 1;
    public static final int SwipeListView_swipeBackView = 6;
    public static final int SwipeListView_swipeCloseAllItemsWhenMoveList = 4;
    public static final int SwipeListView_swipeDrawableChecked = 10;
    public static final int SwipeListView_swipeDrawableUnchecked = 11;
    public static final int SwipeListView_swipeFrontView = 5;
    public static final int SwipeListView_swipeMode = 7;
    public static final int SwipeListView_swipeOffsetLeft = 2;
    public static final int SwipeListView_swipeOffsetRight = 3;
    public static final int SwipeListView_swipeOpenOnLongPress = 0;
    public static final int Switch_switchMinHeight = 2;
    public static final int Switch_switchMinWidth = 9;
    public static final int Switch_switchPadding = 10;
    public static final int Switch_switchTextAppearance = 8;
    public static final int Switch_textOff = 6;
    public static final int Switch_textOn = 5;
    public static final int Switch_thumb = 3;
    public static final int Switch_thumbTextPadding = 7;
    public static final int Switch_track = 4;
    public static final int Switch_trackOff = 1;
    public static final int Switch_trackOn = 0;
    /**
     * TextAppearance_textStyle (2) and TextAppearance_typeface (3) are declared out of name order,
     * which has no effect: only the value ties each constant to its slot.
     */
    public static final int TextAppearance_textAllCaps = 7;
    public static final int TextAppearance_textColor = 0;
    public static final int TextAppearance_textColorHighlight = 4;
    public static final int TextAppearance_textColorHint = 5;
    public static final int TextAppearance_textColorLink = 6;
    public static final int TextAppearance_textSize = 1;
    public static final int TextAppearance_typeface = 3;
    public static final int TextAppearance_textStyle = 2;
    /**
     * Changing an array's contents or order without changing the matching indices makes reads land
     * on the wrong attribute, e.g. swapping the first two HeadBar entries would make HeadBar_title
     * read the value meant for showDownArrow.
     */
    public static final int[] CircleProgressBar = new int[]{2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050};
    public static final int[] HeadBar = new int[]{2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035};
    public static final int[] PullToRefresh = new int[]{2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996};
    public static final int[] RoundedImageView = new int[]{16843037, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041};
    public static final int[] SwipeListView = new int[]{2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028};
    public static final int[] Switch = new int[]{2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008};
    public static final int[] TextAppearance = new int[]{2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016};

    /**
     * The no-argument constructor has an empty body; all members are static.
     */
    public R$styleable() {
    }
}
