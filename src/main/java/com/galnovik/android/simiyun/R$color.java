/*
 * Ninety-three int constants in two contiguous blocks: eighty fields take every value from
 * 2131165214 to 2131165293 once, and thirteen take every value from 2131165470 to 2131165482 once.
 * The class is final, holds no instance state and exposes only compile-time constants that are
 * inlined into readers, so any edit here needs every using class rebuilt.
 */
package com.galnovik.android.simiyun;

public final class R$color {
    public static final int auto_backup_path = 2131165230;
    public static final int auto_bg = 2131165228;
    public static final int auto_btn = 2131165232;
    public static final int auto_prompt = 2131165231;
    public static final int auto_status = 2131165229;
    public static final int black = 2131165239;
    public static final int blue_light = 2131165246;
    public static final int btn_pressed = 2131165220;
    /**
     * color_black at 2131165214 opens the first block; color_gray (2131165215) and color_white
     * (2131165216) follow it numerically, not in the order they are listed.
     */
    public static final int color_black = 2131165214;
    public static final int color_blue = 2131165217;
    public static final int color_gray = 2131165215;
    public static final int color_red = 2131165218;
    public static final int color_white = 2131165216;
    public static final int commons_listview_item_color = 2131165269;
    public static final int divider = 2131165252;
    public static final int gold = 2131165254;
    public static final int gray_dark = 2131165247;
    public static final int gray_light = 2131165249;
    public static final int gray_middle = 2131165248;
    /**
     * icon_text at 2131165470 starts the second block, which holds only itself, the six lw_sel
     * fields, publish_btn_text_color, the four selector fields and setting_button; no field takes
     * a value between 2131165294 and 2131165469.
     */
    public static final int icon_text = 2131165470;
    public static final int list_view_item_press = 2131165256;
    public static final int listview_divider_color = 2131165225;
    public static final int lw_black = 2131165261;
    /**
     * The four lw_contacts_status fields close the first block with 2131165290 to 2131165293, but
     * in listing order they read blue 2131165292, green 2131165291, light red 2131165293, none
     * 2131165290.
     */
    public static final int lw_contacts_status_blue_color = 2131165292;
    public static final int lw_contacts_status_green_color = 2131165291;
    public static final int lw_contacts_status_light_red_color = 2131165293;
    public static final int lw_contacts_status_none_color = 2131165290;
    public static final int lw_defalt_text_color = 2131165275;
    public static final int lw_defalt_text_color_hint = 2131165276;
    public static final int lw_department_typetextcolor = 2131165281;
    public static final int lw_gray_dark = 2131165258;
    public static final int lw_gray_light = 2131165260;
    public static final int lw_gray_middle = 2131165259;
    public static final int lw_green = 2131165283;
    public static final int lw_headbar_light_gray = 2131165289;
    public static final int lw_headbar_title = 2131165263;
    public static final int lw_item_color = 2131165265;
    public static final int lw_lightgray = 2131165282;
    public static final int lw_linecolor = 2131165279;
    public static final int lw_main_bg = 2131165264;
    public static final int lw_popup_window_bg = 2131165266;
    public static final int lw_sel_filter_textcolor = 2131165471;
    public static final int lw_sel_headerbar_op = 2131165472;
    public static final int lw_sel_main_actvity_tab_text = 2131165473;
    public static final int lw_sel_multi_select_bottom_tools_text = 2131165474;
    public static final int lw_sel_roundimage_border = 2131165475;
    public static final int lw_sel_transfer_tab_title_textcolor = 2131165476;
    public static final int lw_setting_bg = 2131165280;
    public static final int lw_text_color = 2131165257;
    public static final int lw_titlebar_op_color = 2131165277;
    public static final int lw_titlebar_op_color_pressed = 2131165278;
    public static final int lw_white = 2131165262;
    public static final int main_bg = 2131165253;
    public static final int menu_upload_item_color = 2131165222;
    public static final int message_unread_title_color = 2131165268;
    public static final int more_color_press = 2131165234;
    public static final int no_file_bg_font = 2131165255;
    public static final int orange = 2131165250;
    public static final int popup_window_bg = 2131165241;
    public static final int progress_blue = 2131165227;
    public static final int publish_btn_text_color = 2131165477;
    public static final int qet_color = 2131165233;
    public static final int qet_hint_color = 2131165267;
    public static final int selector_multi_select_bottom_tools_text = 2131165478;
    public static final int selector_tab_title_textcolor = 2131165479;
    public static final int selector_text_sort = 2131165480;
    public static final int selector_text_tab_item = 2131165481;
    public static final int set_bg = 2131165223;
    public static final int setting_button = 2131165482;
    public static final int setting_color = 2131165235;
    /**
     * share_content_bg (2131165271) sits below its night counterpart (2131165272), yet
     * share_content_txt (2131165274) sits above share_content_txt_night (2131165273), so a night
     * value cannot be found by adding one to the day value.
     */
    public static final int share_content_bg = 2131165271;
    public static final int share_content_bg_night = 2131165272;
    public static final int share_content_txt = 2131165274;
    public static final int share_content_txt_night = 2131165273;
    public static final int share_title_bg = 2131165270;
    /**
     * After sk_app_bg_color at 2131165284, the other four sk_ fields run downward in listing
     * order, from sk_color_31393d at 2131165288 to sk_text_color_667780 at 2131165285.
     */
    public static final int sk_app_bg_color = 2131165284;
    public static final int sk_color_31393d = 2131165288;
    public static final int sk_normal_button_color_667780 = 2131165287;
    public static final int sk_scan_setting_filter_text_color = 2131165286;
    public static final int sk_text_color_667780 = 2131165285;
    public static final int sms_main_bottom_bg = 2131165224;
    public static final int tab_blue = 2131165242;
    public static final int tab_green_dark = 2131165243;
    public static final int tab_green_light = 2131165244;
    public static final int tab_red = 2131165245;
    public static final int text_default = 2131165221;
    public static final int text_gray = 2131165237;
    public static final int text_green = 2131165236;
    public static final int text_little_blue = 2131165238;
    public static final int transparent = 2131165219;
    public static final int view_bg_color = 2131165226;
    public static final int white = 2131165240;
    public static final int yellow_light = 2131165251;
}
