/*
 * Style and theme resource IDs, used wherever the platform takes a style reference:
 * Activity.setTheme for a whole screen, a theme argument to a Dialog or AlertDialog.Builder, or a
 * default style in a view constructor. Each constant is a compile-time int, copied into referring
 * classes when they are compiled. Underscores in these names stand for dots in the style names of
 * the resource XML, so NetDisk_TextAppearance_Content_Gray refers to the style
 * NetDisk.TextAppearance.Content.Gray.
 */
package com.galnovik.android.simiyun;

public final class R$style {
    /**
     * Fields are listed by name, not by value: CustomAlertDialogStyle is 2131427389 yet
     * CustomCheckboxTheme, just after it, is 2131427380, so the order here says nothing about the
     * order in the resource table.
     */
    public static final int CustomAlertDialogStyle = 2131427389;
    public static final int CustomCheckboxTheme = 2131427380;
    public static final int DefaultPadding = 2131427402;
    public static final int DefaultPadding_Page = 2131427403;
    /**
     * LWAppBaseTheme and LWAppTheme are separate themes with their own values; a theme given to
     * setTheme only takes effect if it is applied before the activity inflates its content.
     */
    public static final int LWAppBaseTheme = 2131427337;
    public static final int LWAppTheme = 2131427338;
    public static final int MyTheme = 2131427390;
    public static final int NetDisk = 2131427347;
    public static final int NetDisk_AppTitleBar = 2131427367;
    public static final int NetDisk_AppTitleBar_Blue = 2131427368;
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
    public static final int Translucent = 2131427339;
    public static final int cloud_tab_item = 2131427397;
    public static final int dialog_list_line = 2131427342;
    public static final int dialog_title_line = 2131427343;
    public static final int dialog_title_text = 2131427344;
    public static final int divider = 2131427376;
    public static final int divider_hor = 2131427377;
    public static final int divider_ver = 2131427378;
    public static final int file_desc_sty = 2131427387;
    public static final int file_name_sty = 2131427388;
    /**
     * fill_height, fill_parent, fill_width and wrap_content here are style IDs, not the size
     * constants of ViewGroup.LayoutParams; passing one as a width or height would treat a resource
     * ID as a size.
     */
    public static final int fill_height = 2131427345;
    public static final int fill_parent = 2131427370;
    public static final int fill_width = 2131427371;
    public static final int layout = 2131427375;
    /**
     * These four constants differ only in the case of x and y, and Java names are case-sensitive,
     * so each is its own style with its own value, and a slip in case picks a different style
     * instead of failing to compile.
     */
    public static final int layout_XY = 2131427394;
    public static final int layout_Xy = 2131427393;
    public static final int layout_xY = 2131427392;
    public static final int layout_xy = 2131427391;
    public static final int lw_LightDialog = 2131427396;
    public static final int lw_waitdialog = 2131427400;
    public static final int main_tab_bottom = 2131427340;
    public static final int photoBackupBarProgressBar = 2131427405;
    public static final int root_layout = 2131427401;
    public static final int setting_text = 2131427372;
    public static final int setting_xline = 2131427374;
    public static final int thumbnail_folder_text = 2131427341;
    public static final int topbar_title = 2131427395;
    public static final int widget = 2131427379;
    public static final int widget_button = 2131427386;
    public static final int widget_popup_center = 2131427381;
    public static final int widget_popup_content_container = 2131427384;
    public static final int widget_popup_content_divide = 2131427385;
    public static final int widget_popup_title = 2131427382;
    public static final int widget_popup_title_divide = 2131427383;
    public static final int widget_tab = 2131427398;
    public static final int widget_tab_head = 2131427399;
    public static final int wrap_content = 2131427346;
    public static final int xline = 2131427373;

    /**
     * The no-argument constructor has an empty body; the class holds only static constants.
     */
    public R$style() {
    }
}
