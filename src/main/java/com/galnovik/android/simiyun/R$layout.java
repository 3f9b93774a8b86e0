/*
 * Layout resource IDs for the app's screens, list rows, popups, dialogs and headers, each handed
 * to Activity.setContentView or LayoutInflater.inflate to build a view tree from the matching XML
 * layout. Every field is a static final int set from a constant, so the Java compiler copies the
 * value into each class that reads it, and a class compiled against an older copy keeps the old
 * number. The class holds no state and no logic; the platform's resource table does the lookup,
 * keyed by these numbers.
 */
package com.galnovik.android.simiyun;

public final class R$layout {
    /**
     * Values rise in declaration order, which follows the names alphabetically, but with gaps
     * between them, e.g. btn_view is 2130903077 and category_titile is 2130903086, so adding one
     * to an ID is not a way to reach the next layout.
     */
    public static final int btn_view = 2130903077;
    public static final int category_titile = 2130903086;
    public static final int dialog_row = 2130903182;
    public static final int email_list_more = 2130903262;
    public static final int empty = 2130903264;
    public static final int folder_path_item = 2130903340;
    public static final int fragment_cloud_file_download = 2130903342;
    public static final int group_list_item_tag = 2130903357;
    public static final int list_cloud_download_item = 2130903390;
    public static final int list_cloud_upload_item = 2130903391;
    /**
     * From here to lw_white_line the names share the lw_ prefix and the values run without a gap
     * from 2130903398 to 2130903474; nothing in this class promises that the run stays unbroken
     * when layouts are added or removed.
     */
    public static final int lw_activity_about_layout = 2130903398;
    public static final int lw_activity_account_details = 2130903399;
    public static final int lw_activity_agreement_layout = 2130903400;
    public static final int lw_activity_appdata = 2130903401;
    public static final int lw_activity_be_share = 2130903402;
    public static final int lw_activity_cloud_file = 2130903403;
    public static final int lw_activity_cloud_file_detail = 2130903404;
    public static final int lw_activity_cloud_file_move = 2130903405;
    public static final int lw_activity_cloud_share_select = 2130903406;
    public static final int lw_activity_cloud_tab = 2130903407;
    public static final int lw_activity_cloud_upload = 2130903408;
    public static final int lw_activity_cloud_upload2 = 2130903409;
    public static final int lw_activity_contact_backup = 2130903410;
    public static final int lw_activity_link_to_email = 2130903411;
    public static final int lw_activity_login = 2130903412;
    public static final int lw_activity_login_add_servers = 2130903413;
    public static final int lw_activity_login_servers = 2130903414;
    public static final int lw_activity_main = 2130903415;
    public static final int lw_activity_my_share = 2130903416;
    public static final int lw_activity_photo_backup = 2130903417;
    public static final int lw_activity_photo_backup_choose = 2130903418;
    public static final int lw_activity_photo_backup_view = 2130903419;
    public static final int lw_activity_register = 2130903420;
    public static final int lw_activity_setting_feedback = 2130903421;
    public static final int lw_activity_setting_main = 2130903422;
    public static final int lw_activity_share = 2130903423;
    public static final int lw_activity_sms_backup = 2130903424;
    public static final int lw_activity_transfer = 2130903425;
    public static final int lw_activity_video_backup = 2130903426;
    public static final int lw_cloud_file_list_item = 2130903427;
    public static final int lw_cloud_full_search_list_item = 2130903428;
    public static final int lw_deploy_test = 2130903429;
    public static final int lw_edit_text = 2130903430;
    public static final int lw_email_list_item = 2130903431;
    public static final int lw_failed_open_file = 2130903432;
    public static final int lw_filebrowser_row = 2130903433;
    public static final int lw_filebrowser_view = 2130903434;
    public static final int lw_fragment_cloud_file_detail_failed_open_tool_bar = 2130903435;
    public static final int lw_fragment_cloud_file_detail_tool_bar = 2130903436;
    public static final int lw_fragment_cloud_file_tool_bar = 2130903437;
    public static final int lw_fragment_headbar = 2130903438;
    public static final int lw_fragment_news_list = 2130903439;
    public static final int lw_fragment_transfer_upload = 2130903440;
    public static final int lw_layout_of_base_search_header = 2130903441;
    public static final int lw_link_qrcode = 2130903442;
    public static final int lw_list_choose_server_item = 2130903443;
    public static final int lw_list_cloud_foot = 2130903444;
    public static final int lw_logo_home = 2130903445;
    public static final int lw_main_activity_pager_list_news_item = 2130903446;
    public static final int lw_my_netdisk_app_title = 2130903447;
    public static final int lw_photobackup_activity_photo_item = 2130903448;
    public static final int lw_photobackup_gridview_item = 2130903449;
    public static final int lw_popup_cloud_all = 2130903450;
    public static final int lw_popup_cloud_upload = 2130903451;
    /**
     * This is separate from popup_create_new_fold further down: the two names carry different
     * values, so swapping one for the other inflates a different layout.
     */
    public static final int lw_popup_create_new_fold = 2130903452;
    public static final int lw_popup_download_tip = 2130903453;
    public static final int lw_popup_download_tip_item = 2130903454;
    public static final int lw_popup_link = 2130903455;
    /**
     * The horizontal and vertical variants are distinct layouts with their own IDs, and
     * pull_to_refresh_header below is a third entry with yet another value.
     */
    public static final int lw_pull_to_refresh_header_horizontal = 2130903456;
    public static final int lw_pull_to_refresh_header_vertical = 2130903457;
    public static final int lw_register_user_tips = 2130903458;
    public static final int lw_search = 2130903459;
    public static final int lw_search_result_bar = 2130903460;
    public static final int lw_search_title_bar = 2130903461;
    public static final int lw_setting_mod_password = 2130903462;
    public static final int lw_share_list_item = 2130903463;
    public static final int lw_share_user_item_of = 2130903464;
    public static final int lw_share_weibo = 2130903465;
    public static final int lw_sms_record = 2130903466;
    public static final int lw_sms_record_item = 2130903467;
    public static final int lw_sms_view = 2130903468;
    public static final int lw_space_info = 2130903469;
    public static final int lw_splash_screen = 2130903470;
    /**
     * Three wait-dialog layouts sit side by side, each a separate resource, so choosing between
     * the plain, horizontal and progress forms means picking the matching constant.
     */
    public static final int lw_wait_dialog = 2130903471;
    public static final int lw_wait_dialog_horizontal = 2130903472;
    public static final int lw_wait_progress_dialog = 2130903473;
    public static final int lw_white_line = 2130903474;
    /**
     * media_browser_view directly follows the lw_ run at 2130903475, after which the gaps return,
     * e.g. menu_item jumps to 2130903481.
     */
    public static final int media_browser_view = 2130903475;
    public static final int menu_item = 2130903481;
    public static final int net_error = 2130903512;
    public static final int popup_cloud_file_all = 2130903535;
    public static final int popup_create_new_fold = 2130903536;
    public static final int popup_more = 2130903537;
    public static final int popup_share = 2130903538;
    public static final int popup_sort = 2130903539;
    public static final int progress_bar = 2130903541;
    public static final int pull_to_refresh_header = 2130903549;
    public static final int searchbar_layout = 2130903623;
    public static final int select_share_tip = 2130903624;
    public static final int sms_record_items = 2130903654;
    public static final int thumbnail_folder_gridview_item = 2130903661;
    public static final int thumbnail_gridview_item = 2130903662;

    /**
     * The public constructor takes no arguments and sets nothing; every member is static, so an
     * instance carries no data.
     */
    public R$layout() {
    }
}
