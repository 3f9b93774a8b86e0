/*
 * Pairs each view's attribute array with index constants so code can read attributes from XML
 * layouts. A view passes an int[] such as R$styleable.CircleProgressBar to
 * Context.obtainStyledAttributes and gets back a TypedArray whose positions follow that array's
 * order. It then reads each value with a getter such as
 * getColor(R$styleable.CircleProgressBar_color, fallback) and calls recycle() when done. Each
 * index constant is a position in its own group's array. Reordering an array without renumbering
 * its constants makes every read return another attribute's value.
 */
package com.ixlavik.intelligenceportal_ejt;

/**
 * Holds no methods or state, only attribute arrays and the positions into them.
 */
public final class R$styleable {
    /**
     * The AbsListView group has eleven indexes, 0 to 10, one per element of the array on its
     * closing line. AbsListView_listSelector = 0 reads the first element and
     * AbsListView_fastScrollAlwaysVisible = 10 reads the last.
     */
    public static final int AbsListView_cacheColorHint = 6;
    public static final int AbsListView_choiceMode = 9;
    public static final int AbsListView_drawSelectorOnTop = 1;
    public static final int AbsListView_fastScrollAlwaysVisible = 10;
    public static final int AbsListView_fastScrollEnabled = 7;
    public static final int AbsListView_listSelector = 0;
    public static final int AbsListView_scrollingCache = 3;
    public static final int AbsListView_smoothScrollbar = 8;
    public static final int AbsListView_stackFromBottom = 2;
    public static final int AbsListView_textFilterEnabled = 4;
    public static final int AbsListView_transcriptMode = 5;
    /**
     * The array comes after its indexes, which is fine: the indexes are compile-time constants,
     * and the array is built once when the class initialises.
     */
    public static final int[] AbsListView = new int[]{2130772146, 2130772147, 2130772148, 2130772149, 2130772150, 2130772151, 2130772152, 2130772153, 2130772154, 2130772155, 2130772156};
    /**
     * CircleFlowIndicator's indexes run 0 to 8 over its nine-element array, declared further down
     * beside CircleProgressBar's. The two groups are independent: CircleFlowIndicator_radius = 2
     * and CircleProgressBar_bgColor = 2 point into different arrays, and each must be used only
     * with its own.
     */
    public static final int CircleFlowIndicator_activeColor = 0;
    public static final int CircleFlowIndicator_activeRadius = 8;
    public static final int CircleFlowIndicator_activeType = 6;
    public static final int CircleFlowIndicator_centered = 3;
    public static final int CircleFlowIndicator_circleSeparation = 7;
    public static final int CircleFlowIndicator_fadeOut = 4;
    public static final int CircleFlowIndicator_inactiveColor = 1;
    public static final int CircleFlowIndicator_inactiveType = 5;
    public static final int CircleFlowIndicator_radius = 2;
    public static final int CircleProgressBar_bgColor = 2;
    public static final int CircleProgressBar_color = 1;
    public static final int CircleProgressBar_lineColor = 3;
    /**
     * For example, with a TypedArray obtained from CircleProgressBar,
     * CircleProgressBar_strokeWidth = 0 reads the attribute at CircleProgressBar[0].
     * CircleProgressBar_vText = 7 reads the eighth and last of its eight elements.
     */
    public static final int CircleProgressBar_strokeWidth = 0;
    public static final int CircleProgressBar_vText = 7;
    public static final int CircleProgressBar_viewText = 4;
    public static final int CircleProgressBar_vtextColor = 5;
    public static final int CircleProgressBar_vtextSize = 6;
    public static final int[] CircleFlowIndicator = new int[]{2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060};
    public static final int[] CircleProgressBar = new int[]{2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050};
    public static final int HeadBar_rightItemText = 4;
    public static final int HeadBar_showDownArrow = 1;
    public static final int HeadBar_showLeftItem = 2;
    public static final int HeadBar_showRightItem = 3;
    public static final int HeadBar_showRightItemImg = 5;
    /**
     * HeadBar has six indexes, 0 to 5. title is at position 0, rightItemText at 4 and
     * showRightItemImg at 5.
     */
    public static final int HeadBar_title = 0;
    public static final int[] HeadBar = new int[]{2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035};
    /**
     * This ListView array has five attributes and AbsListView has eleven. A view that needs both
     * calls obtainStyledAttributes once per array and reads each TypedArray only with its own
     * group's indexes.
     */
    public static final int ListView_dividerHeight = 0;
    public static final int ListView_footerDividersEnabled = 2;
    public static final int ListView_headerDividersEnabled = 1;
    public static final int ListView_overScrollFooter = 4;
    public static final int ListView_overScrollHeader = 3;
    public static final int[] ListView = new int[]{2130772157, 2130772158, 2130772159, 2130772160, 2130772161};
    /**
     * Four indexes, 0 to 3: the two column-number attributes at 0 and 1, then the left and right
     * paddings at 2 and 3.
     */
    public static final int PinterestLikeAdapterView_plaColumnNumber = 0;
    public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;
    public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;
    public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;
    public static final int[] PinterestLikeAdapterView = new int[]{2130772065, 2130772066, 2130772067, 2130772068};
    /**
     * PullToRefresh is the largest custom group, with nineteen indexes 0 to 18 over the array on
     * its closing line. Their order does not follow the names: ptrRefreshableViewBackground is 0
     * and ptrDrawableBottom is 18.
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
    public static final int[] PullToRefresh = new int[]{2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996};
    /**
     * Ten ejt_ indexes, 0 to 9. A TypedArray read depends only on an attribute's position in the
     * array, not on the size of the value stored there.
     */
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
    public static final int[] RectProgressView = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977};
    /**
     * The android_ in this name marks an attribute from the android namespace reused in this
     * group. It is read like the others, by its position 0; corner_radius through is_oval fill
     * positions 1 to 5.
     */
    public static final int RoundedImageView_android_scaleType = 0;
    public static final int RoundedImageView_border_color = 3;
    public static final int RoundedImageView_border_width = 2;
    public static final int RoundedImageView_corner_radius = 1;
    public static final int RoundedImageView_is_oval = 5;
    public static final int RoundedImageView_round_background = 4;
    public static final int[] RoundedImageView = new int[]{16843037, 2130772037, 2130772038, 2130772039, 2130772040, 2130772041};
    /**
     * Twelve indexes, 0 to 11: swipeOpenOnLongPress at 0 and swipeDrawableUnchecked at 11 bound
     * the range of the array.
     */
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
    public static final int[] SwipeListView = new int[]{2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028};
    /**
     * Eleven indexes, 0 to 10, over the Switch array. trackOn is 0 and trackOff is 1, while the
     * plain track is 4, so a track variant cannot be found from the field order.
     */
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
    public static final int[] Switch = new int[]{2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008};
    /**
     * Eight indexes, 0 to 7, for the app's own array named TextAppearance, which closes this
     * group. They are positions only in that array; used with any other array, they read unrelated
     * attributes.
     */
    public static final int TextAppearance_textAllCaps = 7;
    public static final int TextAppearance_textColor = 0;
    public static final int TextAppearance_textColorHighlight = 4;
    public static final int TextAppearance_textColorHint = 5;
    public static final int TextAppearance_textColorLink = 6;
    public static final int TextAppearance_textSize = 1;
    public static final int TextAppearance_textStyle = 2;
    public static final int TextAppearance_typeface = 3;
    public static final int[] TextAppearance = new int[]{2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016};
    /**
     * Sixty-seven elements. The View_ indexes that follow cover every position from 0 (id) to 66
     * (accessibilityFocusable) exactly once.
     */
    public static final int[] View = new int[]{2130772069, 2130772070, 2130772071, 2130772072, 2130772073, 2130772074, 2130772075, 2130772076, 2130772077, 2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772083, 2130772084, 2130772085, 2130772086, 2130772087, 2130772088, 2130772089, 2130772090, 2130772091, 2130772092, 2130772093, 2130772094, 2130772095, 2130772096, 2130772097, 2130772098, 2130772099, 2130772100, 2130772101, 2130772102, 2130772103, 2130772104, 2130772105, 2130772106, 2130772107, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113, 2130772114, 2130772115, 2130772116, 2130772117, 2130772118, 2130772119, 2130772120, 2130772121, 2130772122, 2130772123, 2130772124, 2130772125, 2130772126, 2130772127, 2130772128, 2130772129, 2130772130, 2130772131, 2130772132, 2130772133, 2130772134, 2130772135};
    public static final int View_accessibilityFocusable = 66;
    public static final int View_alpha = 50;
    public static final int View_clickable = 36;
    public static final int View_contentDescription = 47;
    public static final int View_drawingCacheQuality = 40;
    public static final int View_duplicateParentState = 42;
    public static final int View_fadeScrollbars = 18;
    public static final int View_fadingEdge = 28;
    public static final int View_fadingEdgeLength = 30;
    public static final int View_filterTouchesWhenObscured = 39;
    public static final int View_fitsSystemWindows = 14;
    public static final int View_focusable = 11;
    public static final int View_focusableInTouchMode = 12;
    public static final int View_hapticFeedbackEnabled = 46;
    public static final int View_id = 0;
    public static final int View_importantForAccessibility = 65;
    public static final int View_isScrollContainer = 17;
    public static final int View_keepScreenOn = 41;
    public static final int View_layerType = 61;
    public static final int View_layoutDirection = 62;
    public static final int View_longClickable = 37;
    public static final int View_minHeight = 43;
    public static final int View_minWidth = 44;
    public static final int View_nextFocusDown = 34;
    public static final int View_nextFocusForward = 35;
    public static final int View_nextFocusLeft = 31;
    public static final int View_nextFocusRight = 32;
    public static final int View_nextFocusUp = 33;
    public static final int View_onClick = 48;
    public static final int View_overScrollMode = 49;
    /**
     * padding at 4 and the per-side paddings at 5 to 10 are separate positions. A TypedArray fills
     * each position only from the attribute actually set in the layout, so a value at padding does
     * not appear at paddingLeft.
     */
    public static final int View_padding = 4;
    public static final int View_paddingBottom = 8;
    public static final int View_paddingEnd = 10;
    public static final int View_paddingLeft = 5;
    public static final int View_paddingRight = 7;
    public static final int View_paddingStart = 9;
    public static final int View_paddingTop = 6;
    public static final int View_requiresFadingEdge = 29;
    /**
     * For example, View_rotation = 55 reads element 55 of the View array, which is 2130772124
     * (2130772069 + 55) because that array's values climb by one per position.
     */
    public static final int View_rotation = 55;
    public static final int View_rotationX = 56;
    public static final int View_rotationY = 57;
    public static final int View_saveEnabled = 38;
    public static final int View_scaleX = 58;
    public static final int View_scaleY = 59;
    public static final int View_scrollX = 2;
    public static final int View_scrollY = 3;
    public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
    public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
    public static final int View_scrollbarDefaultDelayBeforeFade = 20;
    public static final int View_scrollbarFadeDuration = 19;
    public static final int View_scrollbarSize = 21;
    public static final int View_scrollbarStyle = 16;
    public static final int View_scrollbarThumbHorizontal = 22;
    public static final int View_scrollbarThumbVertical = 23;
    public static final int View_scrollbarTrackHorizontal = 24;
    public static final int View_scrollbarTrackVertical = 25;
    public static final int View_scrollbars = 15;
    public static final int View_soundEffectsEnabled = 45;
    public static final int View_tag = 1;
    public static final int View_textAlignment = 64;
    public static final int View_textDirection = 63;
    public static final int View_transformPivotX = 53;
    public static final int View_transformPivotY = 54;
    public static final int View_translationX = 51;
    public static final int View_translationY = 52;
    public static final int View_verticalScrollbarPosition = 60;
    public static final int View_visibility = 13;
    /**
     * A one-element array, so ViewFlow_sidebuffer = 0 is its only valid index.
     */
    public static final int ViewFlow_sidebuffer = 0;
    public static final int[] ViewFlow = new int[]{2130772051};
    /**
     * Ten indexes, 0 to 9, each matching one element of the ViewGroup array on this group's
     * closing line.
     */
    public static final int ViewGroup_addStatesFromChildren = 7;
    public static final int ViewGroup_alwaysDrawnWithCache = 6;
    public static final int ViewGroup_animateLayoutChanges = 0;
    public static final int ViewGroup_animationCache = 4;
    public static final int ViewGroup_clipChildren = 1;
    public static final int ViewGroup_clipToPadding = 2;
    public static final int ViewGroup_descendantFocusability = 8;
    public static final int ViewGroup_layoutAnimation = 3;
    public static final int ViewGroup_persistentDrawingCache = 5;
    public static final int ViewGroup_splitMotionEvents = 9;
    public static final int[] ViewGroup = new int[]{2130772136, 2130772137, 2130772138, 2130772139, 2130772140, 2130772141, 2130772142, 2130772143, 2130772144, 2130772145};
    /**
     * A zero-length array with no index constants. A TypedArray obtained with it has no positions
     * to read.
     */
    public static final int[] ViewfinderView = new int[0];
    /**
     * Two indexes, firstText at 0 and secondText at 1, matching the two-element array that
     * follows.
     */
    public static final int myswitch_firstText = 0;
    public static final int myswitch_secondText = 1;
    public static final int[] myswitch = new int[]{2130772061, 2130772062};
}
