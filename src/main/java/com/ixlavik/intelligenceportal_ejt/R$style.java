/*
 * Holds the integer IDs of the app's style resources, one public static final int per style. Code
 * passes these wherever Android expects a style or theme ID, such as Activity.setTheme or a Dialog
 * constructor that takes a theme. The class holds no state and needs no call order. Each field is
 * a compile-time constant, so javac copies its value into every class that reads it. A caller
 * compiled against other values keeps the old number until it is recompiled.
 */
package com.ixlavik.intelligenceportal_ejt;

/**
 * Final and without methods, the class only groups the constants; callers read R$style.Name
 * directly and never need an instance.
 */
public final class R$style {
    /**
     * Fields are ordered by name, not by value. AppBaseTheme is 2131427328 but the next field,
     * AppTheme, is 2131427414, so neighbouring fields do not hold neighbouring IDs.
     */
    public static final int AppBaseTheme = 2131427328;
    public static final int AppTheme = 2131427414;
    public static final int AppThemeTransparent = 2131427415;
    /**
     * The reverse also happens: CityDefault is 2131427428 and the later-named CityTransparent is
     * the smaller 2131427427.
     */
    public static final int CityDefault = 2131427428;
    public static final int CityTransparent = 2131427427;
    public static final int CustomAlertDialogStyle = 2131427389;
    public static final int CustomCheckboxTheme = 2131427380;
    public static final int DefaultPadding = 2131427402;
    public static final int DefaultPadding_Page = 2131427403;
    public static final int DialogStyle = 2131427416;
    public static final int FullTransparent = 2131427425;
    public static final int LWAppBaseTheme = 2131427337;
    public static final int LWAppTheme = 2131427338;
    public static final int MyRatingBar = 2131427431;
    public static final int MyTheme = 2131427390;
    public static final int NetDisk = 2131427347;
    public static final int NetDisk_AppTitleBar = 2131427367;
    public static final int NetDisk_AppTitleBar_Blue = 2131427368;
    /**
     * Android writes a dot in a style name as an underscore in the field name, so a field such as
     * NetDisk_TextAppearance_Content can stand for a dotted style. Under Android's dotted-name
     * rule, such a style takes the shorter name as its parent unless it declares another parent.
     */
    public static final int NetDisk_TextAppearance = 2131427349;
    public static final int NetDisk_TextAppearance_Content = 2131427350;
    public static final int NetDisk_TextAppearance_Content_BlackBlueReverse = 2131427352;
    public static final int NetDisk_TextAppearance_Content_BlackWhiteReverse = 2131427353;
    public static final int NetDisk_TextAppearance_Content_Gray = 2131427404;
    public static final int NetDisk_TextAppearance_Huge = 2131427365;
    public static final int NetDisk_TextAppearance_Huge_TitleWhite = 2131427366;
    public static final int NetDisk_TextAppearance_Large = 2131427354;
    public static final int NetDisk_TextAppearance_Large_BlackWhiteReverse = 2131427355;
    public static final int NetDisk_TextAppearance_Large_White = 2131427357;
    public static final int NetDisk_TextAppearance_Middle = 2131427351;
    public static final int NetDisk_TextAppearance_Middle_GrayWhiteReverse = 2131427356;
    public static final int NetDisk_TextAppearance_Middle_TitleWhite = 2131427369;
    public static final int NetDisk_TextAppearance_Small = 2131427358;
    public static final int NetDisk_TextAppearance_Small_White = 2131427359;
    public static final int NetDisk_TextAppearance_Smsrecord = 2131427360;
    public static final int NetDisk_TextAppearance_Smsrecord_Black = 2131427361;
    public static final int NetDisk_TextAppearance_Smsrecord_Gray = 2131427363;
    public static final int NetDisk_TextAppearance_Smsrecord_Green = 2131427362;
    public static final int NetDisk_TextAppearance_Smsrecord_Num = 2131427364;
    public static final int NetDisk_Theme = 2131427348;
    public static final int NongjialeRatingBar = 2131427432;
    public static final int TextAppearance_Lab = 2131427444;
    public static final int TextAppearance_Lab_Gray = 2131427445;
    public static final int TextAppearance_Main = 2131427446;
    public static final int TextAppearance_Small = 2131427447;
    public static final int TextAppearance_Subtitle = 2131427442;
    public static final int TextAppearance_Subtitle_Black = 2131427443;
    public static final int TextAppearance_Title = 2131427439;
    public static final int TextAppearance_Title_Black = 2131427440;
    public static final int TextAppearance_Title_Gray = 2131427441;
    public static final int Translucent = 2131427339;
    public static final int Transparent = 2131427426;
    public static final int TransparentStyleBottom = 2131427423;
    public static final int base_activity_animation = 2131427429;
    public static final int button_set = 2131427420;
    public static final int cloud_tab_item = 2131427397;
    public static final int dialog = 2131427406;
    public static final int dialog_list_line = 2131427342;
    public static final int dialog_title_line = 2131427343;
    public static final int dialog_title_text = 2131427344;
    public static final int divider = 2131427376;
    public static final int divider_hor = 2131427377;
    public static final int divider_ver = 2131427378;
    /**
     * The ejt_ fields are separate entries with their own IDs. ejt_AppTheme is 2131427333 while
     * AppTheme is 2131427414, so using one in place of the other selects a different style.
     */
    public static final int ejt_AppTheme = 2131427333;
    public static final int ejt_CityTransparent = 2131427334;
    public static final int ejt_Transparent = 2131427332;
    public static final int ejt_base_activity_animation = 2131427335;
    public static final int ejt_download_progressbar = 2131427329;
    public static final int ejt_hight_light_text = 2131427331;
    public static final int ejt_home_rbt_style = 2131427330;
    public static final int file_desc_sty = 2131427387;
    public static final int file_name_sty = 2131427388;
    public static final int fill_height = 2131427345;
    public static final int fill_parent = 2131427370;
    public static final int fill_width = 2131427371;
    public static final int layout = 2131427375;
    /**
     * Java names are case-sensitive, so layout_XY, layout_Xy, layout_xY and layout_xy are four
     * distinct constants with four distinct values. A slip in letter case compiles and quietly
     * picks another style.
     */
    public static final int layout_XY = 2131427394;
    public static final int layout_Xy = 2131427393;
    public static final int layout_xY = 2131427392;
    public static final int layout_xy = 2131427391;
    public static final int lw_LightDialog = 2131427396;
    public static final int lw_waitdialog = 2131427400;
    public static final int main_tab_bottom = 2131427340;
    public static final int my_nametext = 2131427422;
    public static final int mystyle = 2131427421;
    public static final int offical_other_text = 2131427418;
    public static final int photoBackupBarProgressBar = 2131427405;
    /**
     * The ptr_ fields fill the run 2131427407 to 2131427413, but their order here is not that
     * numeric order. For example, ptr_headerContainer holds the lowest value and ptr_last_updated
     * the highest.
     */
    public static final int ptr_arrow = 2131427409;
    public static final int ptr_header = 2131427408;
    public static final int ptr_headerContainer = 2131427407;
    public static final int ptr_last_updated = 2131427413;
    public static final int ptr_spinner = 2131427410;
    public static final int ptr_text = 2131427412;
    public static final int ptr_textwrapper = 2131427411;
    /**
     * These IDs are only looked up at run time against the resource table packaged with this
     * class; a number copied from here into another app's code resolves against that app's table
     * instead.
     */
    public static final int registerstyle = 2131427433;
    public static final int resButtonStyle = 2131427448;
    public static final int resCheckBox = 2131427437;
    public static final int resCheckBox_Tick = 2131427438;
    public static final int resEditStyle = 2131427436;
    public static final int resItemArrowStyle = 2131427449;
    public static final int resItemStyle = 2131427434;
    public static final int resItemStyle_NoBg = 2131427435;
    public static final int root_layout = 2131427401;
    public static final int setting_text = 2131427372;
    public static final int setting_xline = 2131427374;
    public static final int styleName = 2131427430;
    public static final int thumbnail_folder_text = 2131427341;
    public static final int topbar_title = 2131427395;
    public static final int traffic_violation_translucent = 2131427419;
    public static final int ts_style_check = 2131427336;
    public static final int updatedialogStyle = 2131427424;
    public static final int waitdialog = 2131427417;
    public static final int widget = 2131427379;
    public static final int widget_button = 2131427386;
    public static final int widget_popup_center = 2131427381;
    public static final int widget_popup_content_container = 2131427384;
    public static final int widget_popup_content_divide = 2131427385;
    public static final int widget_popup_title = 2131427382;
    public static final int widget_popup_title_divide = 2131427383;
    public static final int widget_tab = 2131427398;
    public static final int widget_tab_head = 2131427399;
    /**
     * wrap_content and fill_parent here are style IDs, not the ViewGroup.LayoutParams size
     * constants of the same names. They belong in style or theme arguments, never in a width or
     * height.
     */
    public static final int wrap_content = 2131427346;
    public static final int xline = 2131427373;
}
