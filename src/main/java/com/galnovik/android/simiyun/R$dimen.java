/*
 * Ninety-five distinct int constants spanning 2131230720 to 2131230825. Apart from
 * activity_horizontal_margin and activity_vertical_margin at 2131230720 and 2131230721, every
 * value belongs to one unbroken run from 2131230733 upward, and no field here holds 2131230722
 * through 2131230732. Being final with only compile-time constants, the class carries no state,
 * and renumbering a field requires recompiling every class that reads it.
 */
package com.galnovik.android.simiyun;

public final class R$dimen {
    public static final int activity_horizontal_margin = 2131230720;
    public static final int activity_vertical_margin = 2131230721;
    public static final int common_text_font_size = 2131230782;
    public static final int common_viewmargin = 2131230780;
    /**
     * dialog_width at 2131230733 starts the long run; dialog_title_height, listed first, holds the
     * next value, 2131230734.
     */
    public static final int dialog_title_height = 2131230734;
    public static final int dialog_width = 2131230733;
    public static final int header_footer_left_right_padding = 2131230777;
    public static final int header_footer_top_bottom_padding = 2131230778;
    public static final int index_news_item = 2131230744;
    public static final int index_pager_height = 2131230741;
    public static final int index_tab_margin_top = 2131230743;
    public static final int index_tools_margin_top = 2131230742;
    public static final int index_tools_text_size = 2131230740;
    public static final int indicator_corner_radius = 2131230775;
    public static final int indicator_internal_padding = 2131230776;
    public static final int indicator_right_padding = 2131230774;
    public static final int list_big = 2131230747;
    public static final int list_hor_padding = 2131230748;
    public static final int list_vertical_padding = 2131230738;
    public static final int listview_item_height = 2131230755;
    public static final int listview_item_text_marginLeft = 2131230753;
    public static final int listview_item_text_marginTop = 2131230754;
    public static final int lw_bottom_margin = 2131230808;
    public static final int lw_calendarfont = 2131230786;
    /**
     * lw_cloud_album_gridview_hor_padding holds 2131230825, the largest value in the class, while
     * lw_cloud_album_gridview_hor_spacing holds 2131230768, so fields with similar names can sit
     * far apart numerically.
     */
    public static final int lw_cloud_album_gridview_hor_padding = 2131230825;
    public static final int lw_cloud_album_gridview_hor_spacing = 2131230768;
    public static final int lw_cloud_album_gridview_padding = 2131230767;
    public static final int lw_cloud_album_gridview_ver_spacing = 2131230769;
    public static final int lw_count_description = 2131230822;
    public static final int lw_department_paddingright = 2131230793;
    public static final int lw_department_typetextsize = 2131230792;
    public static final int lw_edit_high = 2131230819;
    public static final int lw_entry_margin_top = 2131230823;
    public static final int lw_family_bind_lineheightbig = 2131230801;
    public static final int lw_family_bind_paddingleft = 2131230802;
    public static final int lw_family_bind_paddingright = 2131230803;
    public static final int lw_family_bind_paddingtop = 2131230804;
    public static final int lw_image_folder = 2131230824;
    public static final int lw_image_marginleft = 2131230799;
    public static final int lw_image_marginright = 2131230800;
    public static final int lw_index_arraw_padding = 2131230821;
    public static final int lw_index_data_item_padding = 2131230820;
    public static final int lw_index_margin_top = 2131230764;
    public static final int lw_index_news_item = 2131230765;
    public static final int lw_index_options_height = 2131230766;
    public static final int lw_index_options_margin_left = 2131230760;
    public static final int lw_index_options_margin_right = 2131230761;
    public static final int lw_index_pager_height = 2131230763;
    public static final int lw_index_progress_container_ver_padding_bottom = 2131230759;
    public static final int lw_index_progress_container_ver_padding_top = 2131230758;
    public static final int lw_index_tools_text_size = 2131230762;
    public static final int lw_jianju = 2131230814;
    public static final int lw_left = 2131230783;
    public static final int lw_left_margin = 2131230805;
    public static final int lw_list_hor_padding = 2131230773;
    public static final int lw_login_dis = 2131230817;
    public static final int lw_login_font = 2131230816;
    public static final int lw_login_jianju = 2131230818;
    /**
     * The number inside a name such as lw_main_36px is not the field's value: lw_main_36px holds
     * 2131230812, lw_main_46px 2131230813 and lw_main_58px 2131230809.
     */
    public static final int lw_main_36px = 2131230812;
    public static final int lw_main_42px = 2131230811;
    public static final int lw_main_46px = 2131230813;
    public static final int lw_main_50px = 2131230810;
    public static final int lw_main_58px = 2131230809;
    /**
     * The lw_my group fills 2131230788 to 2131230791 in reverse of its listing, with lw_my_58px
     * lowest and lw_my_36px highest.
     */
    public static final int lw_my_36px = 2131230791;
    public static final int lw_my_42px = 2131230790;
    public static final int lw_my_50px = 2131230789;
    public static final int lw_my_58px = 2131230788;
    public static final int lw_photo_activity_gridview_height = 2131230772;
    public static final int lw_popup_center_horizortal_padding = 2131230757;
    public static final int lw_right = 2131230784;
    public static final int lw_right_margin = 2131230806;
    public static final int lw_setting_account_height = 2131230815;
    public static final int lw_setting_bottom_padding = 2131230798;
    public static final int lw_setting_left_margin = 2131230795;
    public static final int lw_setting_right_margin = 2131230796;
    public static final int lw_setting_top_margin = 2131230794;
    public static final int lw_setting_top_padding = 2131230797;
    public static final int lw_sms_first_container_margin_top = 2131230770;
    public static final int lw_sms_second_container_margin_top = 2131230771;
    public static final int lw_space = 2131230785;
    public static final int lw_title_font = 2131230756;
    public static final int lw_title_text_size = 2131230787;
    public static final int lw_top_margin = 2131230807;
    /**
     * photo_item_count holds 2131230746, one more than photo_item_title at 2131230745, even though
     * photo_item_title is listed after it.
     */
    public static final int photo_item_count = 2131230746;
    public static final int photo_item_title = 2131230745;
    public static final int popup_center_horizortal_padding = 2131230737;
    public static final int rotate_progress_rectangle_height = 2131230751;
    public static final int rotate_progress_rectangle_width = 2131230750;
    public static final int rotate_progress_width = 2131230752;
    public static final int set_item_icon_title_padding = 2131230736;
    public static final int set_padding = 2131230735;
    public static final int setting_tipchar_and_title_margin = 2131230781;
    public static final int setting_top_topof = 2131230779;
    public static final int sort_ver_padding = 2131230749;
    /**
     * switch_text_padding, the last field listed, holds 2131230739, so the end of the listing is
     * not the top of the range.
     */
    public static final int switch_text_padding = 2131230739;
}
