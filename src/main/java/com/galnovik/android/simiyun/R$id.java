/*
 * Holds a flat table of named int constants that other code reads by name to find or compare
 * identifiers, mostly with names that read like screen elements and a few that read like option
 * words. The class keeps no state and has no behaviour beyond these public static final fields, so
 * each value is fixed when the code that reads it is compiled. Java inlines such constants into
 * every class that uses them, so a value changed here only reaches callers after those callers are
 * recompiled too. Each field means only what the code that compares against the same number makes
 * of it.
 */
package com.galnovik.android.simiyun;

/**
 * The class is final, so no subtype can add or shadow identifiers. It declares no constructor, so
 * Java supplies a public no-argument one, but no instance is needed because every member is static
 * and is read as R$id.name.
 */
public final class R$id
{
  /**
   * The declarations follow name order with upper-case initials first, so neighbouring lines say
   * nothing about value order. ImageView01 holds 2131559197, while ImageView02, one line below,
   * holds the smaller 2131559195.
   */
  public static final int ImageView01 = 2131559197;
  public static final int ImageView02 = 2131559195;
  /**
   * Every field here is a compile-time constant, so another class can use it as a case label in a
   * switch. Any two fields given equal values could not both label cases of one switch. Swapping
   * values between two fields would silently send such a switch down the other branch once callers
   * are rebuilt.
   */
  public static final int RelativeLayout01 = 2131560145;
  public static final int SwipeListView = 2131558473;
  /**
   * Values form no usable sequence. action_settings is 2131561427, while addserver_edt on the next
   * line is 2131560189, a gap of 1238. Code must therefore never derive one identifier from
   * another by adding an offset; it must name the field it wants.
   */
  public static final int action_settings = 2131561427;
  public static final int addserver_edt = 2131560189;
  public static final int albumLine = 2131558457;
  public static final int app_data = 2131560197;
  public static final int app_info = 2131560113;
  public static final int appdataCount = 2131560198;
  public static final int autoAnim = 2131558451;
  public static final int autoBackupLayout = 2131558462;
  public static final int auto_condition = 2131558463;
  public static final int auto_current = 2131558450;
  public static final int auto_icon_condition = 2131558449;
  public static final int auto_panel = 2131560425;
  public static final int auto_status = 2131558464;
  public static final int backupContactCount = 2131560212;
  public static final int backupImageCount = 2131560206;
  public static final int backupPath = 2131558452;
  public static final int backupSmsCount = 2131560209;
  public static final int backupVideoCount = 2131560215;
  public static final int backup_time = 2131560277;
  public static final int backupedLayout = 2131558453;
  public static final int batteryLayout = 2131558458;
  public static final int batteryLine = 2131558459;
  public static final int behind_register = 2131560188;
  /**
   * bold (2131558410), italic (2131558411) and normal (2131558409) sit one apart in value. Nothing
   * in this class ties them together, so code should compare against the named field rather than
   * rely on that adjacency holding.
   */
  public static final int bold = 2131558410;
  public static final int both = 2131558403;
  public static final int bottom = 2131558987;
  /**
   * btCancel (2131560152), bt_cancel (2131558752), btnCancel (2131560662) and cancel_btn
   * (2131560334) are four separate identifiers with four different values. Using the wrong one of
   * these near-identical names still compiles. It simply matches whatever else carries that
   * number, so a lookup can quietly find nothing or the wrong element.
   */
  public static final int btCancel = 2131560152;
  public static final int bt_cancel = 2131558752;
  /**
   * bt_ok is 2131558751, one below bt_cancel at 2131558752, and btnOK is 2131558750, one below
   * that. These are three distinct constants, so choose by exact name, since the close values give
   * no sign of which pairs belong together.
   */
  public static final int bt_ok = 2131558751;
  public static final int btnAddressSync = 2131560211;
  public static final int btnAddressSyncLine = 2131560210;
  public static final int btnAutoBackup = 2131560228;
  public static final int btnAutoBackupMode = 2131560231;
  public static final int btnAutoBackupMode_bottom = 2131560233;
  public static final int btnAutoBackup_bottom = 2131560230;
  public static final int btnAutoBackup_top = 2131560227;
  public static final int btnAutoVideo = 2131558460;
  public static final int btnBottomDelete = 2131560321;
  public static final int btnBottomDownload = 2131560323;
  public static final int btnBottomLink = 2131560319;
  public static final int btnBottomLocalOpen = 2131560320;
  public static final int btnBottomMove = 2131560326;
  public static final int btnBottomRename = 2131560325;
  public static final int btnBottomSetWallpaper = 2131560324;
  public static final int btnBottomViewArtwork = 2131560322;
  public static final int btnCameraVideo = 2131560365;
  public static final int btnCancel = 2131560662;
  public static final int btnChoosePhoto = 2131560234;
  public static final int btnChoosePhoto_bottom = 2131560236;
  public static final int btnCreateNewFolder = 2131560154;
  public static final int btnDel = 2131560297;
  public static final int btnGotoAppdata = 2131560196;
  public static final int btnGotoAppdataLineBottom = 2131560199;
  public static final int btnGotoAppdataLineTop = 2131560193;
  public static final int btnGotoCloud = 2131560202;
  public static final int btnGotoCloudLineTop = 2131560201;
  public static final int btnListDelete = 2131560094;
  public static final int btnListDownload = 2131560283;
  public static final int btnListLink = 2131560286;
  public static final int btnListMove = 2131560285;
  public static final int btnListOpen = 2131560093;
  public static final int btnListRename = 2131560284;
  public static final int btnMove = 2131560155;
  public static final int btnMyShare = 2131560217;
  public static final int btnMyShareLine = 2131560216;
  public static final int btnMyShareLine1 = 2131560219;
  public static final int btnOK = 2131558750;
  public static final int btnOKTip = 2131560663;
  public static final int btnOpen = 2131558455;
  public static final int btnPause = 2131560089;
  public static final int btnPhotoSync = 2131560205;
  public static final int btnPhotoSyncLine = 2131560204;
  public static final int btnPhotograph = 2131560364;
  public static final int btnSearch = 2131560141;
  public static final int btnSelect = 2131560156;
  public static final int btnSmsSync = 2131560208;
  public static final int btnSmsSyncLine = 2131560207;
  public static final int btnSort = 2131560140;
  public static final int btnSortWithName = 2131560668;
  public static final int btnSortWithTime = 2131560670;
  public static final int btnUploadAll = 2131560363;
  public static final int btnUploadAllParent = 2131560362;
  /**
   * btnUploadImge is the field's real spelling, and references must match it character for
   * character because Java resolves fields by exact identifier. Its value, 2131560367, is one
   * above btnUploadVideo (2131560366), not next to btnUploadAll (2131560363).
   */
  public static final int btnUploadImge = 2131560367;
  public static final int btnUploadVideo = 2131560366;
  public static final int btnVideoSync = 2131560214;
  public static final int btnVideoSyncLine = 2131560213;
  public static final int btn_feedback = 2131560246;
  public static final int btn_login = 2131559226;
  public static final int btn_submit = 2131558737;
  public static final int btn_view = 2131560318;
  public static final int button_choice = 2131560111;
  public static final int cancelShare = 2131560411;
  public static final int cancel_btn = 2131560334;
  public static final int cancel_share = 2131560137;
  /**
   * cbListArraw is spelled exactly as declared, and any reference must use that spelling. A
   * corrected spelling elsewhere would fail to compile rather than fall back to this value.
   */
  public static final int cbListArraw = 2131560087;
  public static final int check = 2131560317;
  public static final int check_auto_login = 2131560187;
  public static final int check_remb_password = 2131560107;
  public static final int checkbox = 2131560243;
  public static final int choice = 2131558420;
  public static final int circleProgressbar = 2131560090;
  public static final int clear_btn = 2131560190;
  public static final int collect = 2131560665;
  public static final int commentWrapper = 2131560312;
  public static final int confirm_new_psw = 2131560408;
  public static final int contact_sync = 2131560178;
  public static final int content = 2131558929;
  public static final int contentTV = 2131560183;
  public static final int continueDownload = 2131560309;
  public static final int current_psw = 2131560406;
  public static final int d_name_tv = 2131560314;
  public static final int d_size_tv = 2131560315;
  public static final int dialog_message_layout = 2131558650;
  public static final int disShare = 2131560270;
  /**
   * The values 2131558400 through 2131558420 form an unbroken run of 21 constants, including
   * disabled, pullFromStart, both, bold, left and choice, scattered across the listing by name. To
   * find which fields share a value range, search for the numbers rather than scanning nearby
   * lines.
   */
  public static final int disabled = 2131558400;
  public static final int dismiss = 2131558419;
  public static final int divide_view = 2131558425;
  public static final int divider = 2131560417;
  public static final int downloadBox = 2131560308;
  public static final int downloadProgress = 2131560302;
  public static final int downloadStatus = 2131560306;
  public static final int download_txt = 2131559932;
  public static final int ebox_logo = 2131560346;
  public static final int ebox_name = 2131560347;
  public static final int edit_feedback = 2131560245;
  public static final int edit_name = 2131560104;
  public static final int edit_password = 2131558679;
  public static final int emailList = 2131560181;
  public static final int email_name = 2131560296;
  public static final int empty = 2131560397;
  public static final int empty_text = 2131560398;
  public static final int empty_tv = 2131558467;
  public static final int etMessage = 2131560182;
  public static final int fileListLayout = 2131560300;
  public static final int fileName = 2131560303;
  public static final int file_local_open_des = 2131560307;
  public static final int file_not_open_des = 2131560301;
  public static final int filesCount = 2131560203;
  public static final int first = 2131559155;
  public static final int fl_inner = 2131560387;
  public static final int flip = 2131558408;
  public static final int folder_hint_linear = 2131561150;
  public static final int folder_title = 2131561151;
  public static final int folder_title_num = 2131561152;
  public static final int gallery = 2131560416;
  public static final int gv = 2131560164;
  public static final int icon = 2131560298;
  public static final int icon_vertical_line = 2131558443;
  /**
   * imageView1 (2131558870) is a different field from ImageView01 (2131559197) because Java names
   * are case-sensitive and the digits differ. The numbered names do not follow value order either:
   * imageView3 is 2131559344, below imageView2 at 2131559347.
   */
  public static final int imageView1 = 2131558870;
  public static final int imageView2 = 2131559347;
  public static final int imageView3 = 2131559344;
  public static final int imageView4 = 2131561149;
  public static final int image_arrow = 2131560316;
  public static final int image_background = 2131561148;
  public static final int imageview = 2131559922;
  public static final int imgListCBPhoto = 2131560352;
  public static final int imgListGreenSelected = 2131560082;
  public static final int imgListPhoto = 2131560287;
  public static final int imgListPic = 2131560081;
  public static final int imgSortWithName = 2131560669;
  public static final int imgSortWithTime = 2131560671;
  public static final int imgSplit = 2131560415;
  public static final int imgStatesShow = 2131560288;
  public static final int img_line = 2131558652;
  public static final int img_line1 = 2131560375;
  public static final int inputLayout = 2131560180;
  public static final int italic = 2131558411;
  public static final int item_text = 2131559930;
  public static final int item_username = 2131560410;
  public static final int iv_text = 2131560348;
  public static final int left = 2131558417;
  public static final int leftLayout = 2131558471;
  public static final int linear_item = 2131558678;
  public static final int list_empty_textview = 2131558472;
  public static final int list_psws = 2131560405;
  public static final int llBottomTools = 2131560162;
  public static final int llListMore = 2131560091;
  public static final int llListMoreInner = 2131560092;
  public static final int llSortPopup = 2131560667;
  public static final int llToolsContainer = 2131560200;
  public static final int loadLayout = 2131560304;
  public static final int loading_tip = 2131560167;
  public static final int localOpen = 2131560310;
  public static final int local_contacts_count = 2131560172;
  public static final int local_contacts_info = 2131560174;
  public static final int login_select_layout = 2131560105;
  public static final int lv = 2131559933;
  public static final int lw_FAQ_manage = 2131560262;
  public static final int lw_SharesCount = 2131560218;
  public static final int lw_about_manage = 2131560259;
  public static final int lw_about_title_tv = 2131560112;
  public static final int lw_address_list = 2131560191;
  public static final int lw_agreement = 2131560114;
  public static final int lw_app_name = 2131560186;
  public static final int lw_appdata_container = 2131560195;
  public static final int lw_appdata_layout = 2131560194;
  public static final int lw_appdata_list_empty = 2131560332;
  public static final int lw_appdata_more_arrow = 2131560339;
  public static final int lw_back_image_not_send = 2131560235;
  public static final int lw_back_view_progressbar = 2131560240;
  public static final int lw_backup_total_count = 2131560223;
  public static final int lw_backup_view_txt = 2131560238;
  public static final int lw_bottom_1btn_layout = 2131560373;
  public static final int lw_bottom_2btn_layout = 2131560371;
  public static final int lw_btn_expand_bottom = 2131560239;
  public static final int lw_btn_head_left = 2131560149;
  public static final int lw_btn_head_left_tv = 2131560327;
  public static final int lw_btn_ok = 2131560372;
  public static final int lw_btn_ok2 = 2131560374;
  public static final int lw_btn_oregister = 2131560395;
  public static final int lw_btn_quit = 2131560354;
  public static final int lw_btn_view_videos = 2131560237;
  /**
   * The listing orders these names as text, so lw_button_test11, lw_button_test12 and
   * lw_button_test13 appear between lw_button_test1 and lw_button_test2. Their values follow
   * numeric order instead: lw_button_test is 2131560289, test1 is 2131560290, test2 is 2131560291,
   * then test11 to test13 are 2131560292 to 2131560294.
   */
  public static final int lw_button_test = 2131560289;
  public static final int lw_button_test1 = 2131560290;
  public static final int lw_button_test11 = 2131560292;
  public static final int lw_button_test12 = 2131560293;
  public static final int lw_button_test13 = 2131560294;
  public static final int lw_button_test2 = 2131560291;
  public static final int lw_clear_temp = 2131560254;
  public static final int lw_cloudfile_buttom_tools = 2131560163;
  public static final int lw_contact_img_status = 2131560168;
  public static final int lw_contact_status_local = 2131560169;
  public static final int lw_contact_status_pullcloud = 2131560170;
  public static final int lw_contact_status_synccloud = 2131560171;
  public static final int lw_contact_upload_progress = 2131560166;
  public static final int lw_edittext = 2131560295;
  public static final int lw_exit_apk = 2131560263;
  public static final int lw_feedback_manage = 2131560257;
  public static final int lw_gridview = 2131558474;
  public static final int lw_head_btn_center = 2131560150;
  public static final int lw_head_btn_right = 2131560330;
  public static final int lw_head_btn_right_img = 2131560329;
  public static final int lw_head_ic_down_center = 2131560328;
  public static final int lw_head_text_center = 2131560151;
  public static final int lw_headbar = 2131560110;
  public static final int lw_img_detail = 2131560146;
  public static final int lw_img_detail_bottomtools = 2131560148;
  public static final int lw_img_detail_failed_bottomtools = 2131560311;
  public static final int lw_linear_one = 2131560394;
  /**
   * lw_listView (2131558465) and lw_list_view (2131560419) differ only in case and an underscore,
   * yet they hold values 1954 apart. A reference that uses the wrong form compiles and silently
   * targets the other identifier.
   */
  public static final int lw_listView = 2131558465;
  public static final int lw_list_img = 2131560349;
  public static final int lw_list_item_cloud_back = 2131560143;
  public static final int lw_list_item_cloud_front = 2131560144;
  public static final int lw_list_view = 2131560419;
  public static final int lw_logo = 2131560185;
  public static final int lw_mail = 2131560125;
  public static final int lw_mail_text = 2131560126;
  public static final int lw_message_tip_manager = 2131560250;
  public static final int lw_modify_password = 2131560253;
  public static final int lw_nick_name = 2131560121;
  public static final int lw_nick_name_text = 2131560122;
  public static final int lw_owner = 2131560136;
  public static final int lw_phone = 2131560123;
  public static final int lw_phone_text = 2131560124;
  public static final int lw_photo_upload_countsend = 2131560226;
  public static final int lw_photo_upload_needsend = 2131560225;
  public static final int lw_photo_upload_progress = 2131560222;
  public static final int lw_photo_uploading_view = 2131560224;
  public static final int lw_pop_title = 2131560368;
  public static final int lw_register_user_tips = 2131560221;
  /**
   * lw_scrollView (2131560192) and lw_scrollview on the next line (2131558476) differ only in one
   * letter's case. Java treats them as two unrelated fields, so a slip in capitalisation gives a
   * different number with no compile error.
   */
  public static final int lw_scrollView = 2131560192;
  public static final int lw_scrollview = 2131558476;
  public static final int lw_search_content = 2131560336;
  public static final int lw_search_scrollView = 2131560335;
  public static final int lw_search_tip_bycontent = 2131560341;
  public static final int lw_search_tip_byname = 2131560338;
  public static final int lw_service_url = 2131560117;
  public static final int lw_service_url_text = 2131560118;
  public static final int lw_setting_account = 2131560248;
  public static final int lw_setting_bottom_panel = 2131560261;
  public static final int lw_setting_mid_panel = 2131560116;
  public static final int lw_setting_user_name = 2131560249;
  public static final int lw_sms_content = 2131560271;
  public static final int lw_sms_history = 2131560275;
  public static final int lw_sms_history_bottom = 2131560278;
  public static final int lw_sms_history_des = 2131560276;
  public static final int lw_sms_history_top = 2131560274;
  public static final int lw_tab_deco = 2131560157;
  public static final int lw_temp_tv = 2131560255;
  /**
   * lw_textFileName (2131560370) and textFileName (2131560661) are separate constants, as are
   * lw_textViewHint (2131560369) and textViewHint (2131560660). Both pairs happen to be 291 apart,
   * but nothing here makes that gap a rule, so code must name each field it needs.
   */
  public static final int lw_textFileName = 2131560370;
  public static final int lw_textViewHint = 2131560369;
  public static final int lw_text_about = 2131560260;
  public static final int lw_text_feedback = 2131560258;
  public static final int lw_text_info = 2131560393;
  public static final int lw_text_info_title = 2131560392;
  public static final int lw_tip_check_btn = 2131560251;
  public static final int lw_update_version = 2131560256;
  public static final int lw_user_info = 2131560247;
  public static final int lw_user_name = 2131560119;
  public static final int lw_user_name_text = 2131560120;
  public static final int lw_version = 2131560127;
  public static final int lw_version_text = 2131560128;
  public static final int lw_video_upload_countsend = 2131560282;
  public static final int lw_video_upload_needsend = 2131560281;
  public static final int lw_video_upload_progress = 2131560279;
  public static final int lw_video_uploading_view = 2131560280;
  public static final int lw_watermark = 2131560220;
  public static final int lw_watermark_building = 2131560331;
  public static final int lw_webview = 2131558475;
  public static final int main_layout = 2131560412;
  public static final int main_tab = 2131560158;
  public static final int manualOnly = 2131558404;
  public static final int monospace = 2131558414;
  public static final int move = 2131560666;
  public static final int my_fund_arrow = 2131559468;
  public static final int my_fundimage = 2131558901;
  public static final int myprogress = 2131560433;
  public static final int name = 2131558928;
  public static final int net_error = 2131560420;
  public static final int net_error_empty_layout = 2131560609;
  public static final int net_error_retry = 2131560611;
  public static final int new_psw = 2131560407;
  public static final int no_file = 2131559446;
  public static final int nofile_iv = 2131559447;
  public static final int nofile_tv = 2131559448;
  public static final int none = 2131558415;
  public static final int normal = 2131558409;
  public static final int num = 2131558898;
  public static final int openList = 2131560376;
  public static final int operation_record_list_layout = 2131558441;
  public static final int pageIndicator = 2131560130;
  public static final int pager = 2131560134;
  public static final int password = 2131560241;
  public static final int pathNavigations = 2131560153;
  public static final int pauseTip = 2131560086;
  public static final int player_info = 2131560115;
  public static final int pop_item_all = 2131560353;
  public static final int pop_item_application = 2131560360;
  public static final int pop_item_archive = 2131560361;
  public static final int pop_item_document = 2131560359;
  public static final int pop_item_favorite = 2131560355;
  public static final int pop_item_image = 2131560357;
  public static final int pop_item_music = 2131560358;
  public static final int pop_item_video = 2131560356;
  public static final int pop_item_video1 = 2131560377;
  public static final int pop_title = 2131560659;
  public static final int profile_layout = 2131560313;
  /**
   * progressBar (2131560305), progress_bar (2131558466) and progressbar (2131560138) are three
   * distinct identifiers that differ only in case and punctuation. Each call site must use the
   * exact one it means, because a mix-up compiles and matches a different number.
   */
  public static final int progressBar = 2131560305;
  public static final int progressBarLoading = 2131560610;
  public static final int progressPercent = 2131560435;
  public static final int progress_bar = 2131558466;
  public static final int progress_local_contacts = 2131560173;
  public static final int progress_remote_contacts = 2131560176;
  public static final int progress_text = 2131560434;
  public static final int progressbar = 2131560138;
  public static final int progressbarLoadImage = 2131560147;
  public static final int protocol = 2131560244;
  public static final int pullDownFromTop = 2131558405;
  public static final int pullFromEnd = 2131558402;
  public static final int pullFromStart = 2131558401;
  public static final int pullUpFromBottom = 2131558406;
  public static final int pull_to_refresh_image = 2131560388;
  public static final int pull_to_refresh_progress = 2131560389;
  public static final int pull_to_refresh_sub_text = 2131560391;
  public static final int pull_to_refresh_text = 2131560390;
  public static final int qrcode = 2131560342;
  public static final int radioFile = 2131560159;
  public static final int radioTransfer = 2131560161;
  public static final int radioUpload = 2131560160;
  public static final int record_listview = 2131558442;
  public static final int record_text_action = 2131558437;
  public static final int record_text_cloud = 2131558440;
  public static final int record_text_date = 2131558436;
  public static final int record_text_local_or_cloud = 2131558438;
  public static final int record_text_success = 2131558439;
  public static final int relate = 2131558670;
  public static final int remote_contacts_count = 2131560175;
  public static final int remote_contacts_info = 2131560177;
  public static final int repassword = 2131560242;
  public static final int reveal = 2131558418;
  /**
   * right is 2131558416 and left is 2131558417, so left has the larger value. Code must not assume
   * any spatial or numeric order among such paired names.
   */
  public static final int right = 2131558416;
  public static final int rlCircleProgress = 2131560088;
  public static final int root_top_title_layout = 2131560350;
  public static final int rotate = 2131558407;
  public static final int sans = 2131558412;
  public static final int searchByFileName = 2131560337;
  public static final int searchByFullContent = 2131560340;
  public static final int searchSort = 2131560139;
  public static final int search_button = 2131560403;
  public static final int search_clear = 2131560267;
  /**
   * search_edit_text (2131560907) and search_edt (2131560333) are separate fields despite their
   * similar names. Choosing between them by guesswork compiles either way and yields values 574
   * apart.
   */
  public static final int search_edit_text = 2131560907;
  public static final int search_edt = 2131560333;
  public static final int search_result_bar = 2131560399;
  public static final int search_root = 2131560396;
  public static final int search_submit = 2131560268;
  public static final int search_text = 2131560404;
  public static final int search_title_bar = 2131560401;
  public static final int search_tv = 2131560264;
  public static final int searching_text = 2131560400;
  /**
   * first holds 2131559155, while second and third hold 2131560131 and 2131560132. Code that walks
   * these in order must list the three fields explicitly rather than count upward from first.
   */
  public static final int second = 2131560131;
  public static final int selectAlbumLayout = 2131558456;
  public static final int send_share = 2131560184;
  public static final int serif = 2131558413;
  public static final int settingText = 2131558461;
  public static final int share = 2131560664;
  public static final int sharePath = 2131560135;
  public static final int shareSubmit = 2131560266;
  public static final int share_content_title = 2131560413;
  public static final int share_copy_url = 2131560385;
  public static final int share_email = 2131560383;
  public static final int share_other = 2131560386;
  public static final int share_sinaweibo = 2131560381;
  public static final int share_sms = 2131560384;
  public static final int share_tengxunweibo = 2131560382;
  public static final int share_to_weibo = 2131560414;
  public static final int sms_auto_sync_layout = 2131558422;
  public static final int sms_back_up = 2131560272;
  public static final int sms_delete = 2131560421;
  public static final int sms_model = 2131560424;
  public static final int sms_resolve = 2131560273;
  public static final int sms_size = 2131560423;
  public static final int sms_sync_checkbox = 2131558424;
  public static final int sms_sync_text = 2131558423;
  public static final int sms_timestamp = 2131560422;
  public static final int smsmms_backup_remind_info = 2131558428;
  public static final int smsmms_backup_start_button = 2131558427;
  public static final int smsmms_backup_start_text = 2131558429;
  /**
   * smsmms_backup_tiem_info_area is the declared spelling and must be used exactly. Its value,
   * 2131558431, is one below smsmms_backup_time_text_info at 2131558432, and a corrected spelling
   * would not compile.
   */
  public static final int smsmms_backup_tiem_info_area = 2131558431;
  public static final int smsmms_backup_time_text_info = 2131558432;
  public static final int smsmms_backup_welcome_text = 2131558426;
  public static final int smsmms_info_text = 2131558433;
  public static final int smsmms_link_text = 2131558434;
  public static final int smsmms_restore_start_button = 2131558430;
  public static final int soft_down = 2131560380;
  public static final int soft_img = 2131560378;
  public static final int soft_name = 2131560379;
  public static final int spaceTotal = 2131560428;
  public static final int spaceUsed = 2131560429;
  public static final int splash_icon = 2131560345;
  public static final int summary = 2131560299;
  public static final int sv = 2131560426;
  public static final int switchAutobackup = 2131560229;
  public static final int switchAutobackupMode = 2131560232;
  public static final int switchMessageTip = 2131560252;
  public static final int sync_contacts_time = 2131560179;
  public static final int tabContainer = 2131560133;
  public static final int tabHeader = 2131560129;
  public static final int textFileName = 2131560661;
  public static final int textSearch = 2131560142;
  public static final int textViewHint = 2131560660;
  public static final int text_backpassword = 2131560108;
  public static final int text_register = 2131558744;
  public static final int text_visitor = 2131560109;
  public static final int textview = 2131559923;
  public static final int third = 2131560132;
  public static final int tile_label = 2131558435;
  public static final int title = 2131558444;
  public static final int titleLayout = 2131560418;
  public static final int title_bar_layout = 2131558447;
  public static final int title_btn_right = 2131558445;
  public static final int title_left_label_layout = 2131558448;
  public static final int title_root = 2131560402;
  public static final int title_text = 2131558446;
  public static final int top_layout = 2131558421;
  /**
   * spaceTotal (2131560428), spaceUsed (2131560429), usedStr (2131560430) and totalStr
   * (2131560431) sit on four consecutive values, though name order spreads them across the
   * listing. Related-sounding names such as spaceUsed and usedStr are still separate identifiers.
   */
  public static final int totalStr = 2131560431;
  public static final int tvDirCount = 2131560344;
  public static final int tvFileCount = 2131560343;
  public static final int tvListChangeTime = 2131560083;
  public static final int tvListFileSize = 2131560085;
  public static final int tvListTime = 2131560084;
  public static final int tvListTitle = 2131560008;
  public static final int tvSelectedPhoto = 2131560165;
  public static final int tvShareCount = 2131560409;
  public static final int tv_ct = 2131560427;
  public static final int tv_model = 2131558469;
  public static final int tv_size = 2131558468;
  public static final int tv_timestamp = 2131558470;
  public static final int usedStr = 2131560430;
  public static final int userInputText = 2131560265;
  public static final int userList = 2131560269;
  public static final int username = 2131558655;
  public static final int versionNumber = 2131560432;
  public static final int view_photo = 2131558454;
  public static final int view_photos = 2131560436;
  /**
   * The last field by name is not the largest value. viewstub_search_title holds 2131560351, well
   * below action_settings at 2131561427, so position in the listing gives no bound on the values
   * above it.
   */
  public static final int viewstub_search_title = 2131560351;
}
