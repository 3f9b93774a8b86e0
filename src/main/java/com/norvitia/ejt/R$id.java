/*
 * Holds one integer id per named view in an Android app, as public static final int fields in a
 * final class with no methods and no instance state. Android finds views inside an inflated layout
 * by ids like these, so code in the app refers to views through these names instead of writing the
 * numbers. Each initializer is a literal, so every field is a compile-time constant that Java
 * copies into any class that reads it. Changing a value here without recompiling those classes
 * leaves them using the old number.
 */
package com.norvitia.ejt;

/**
 * Only static constants live here, so the class serves purely as a namespace; creating an instance
 * would give nothing a caller could use.
 */
public final class R$id {
    /**
     * Values do not follow name order: ImageView01 is 2131559197, ImageView02 is 2131559195 and
     * ImageView03 is 2131559192. Code must never compute one id from another by adding to a
     * suffix.
     */
    public static final int ImageView01 = 2131559197;
    public static final int ImageView02 = 2131559195;
    public static final int ImageView03 = 2131559192;
    public static final int ImageView04 = 2131559211;
    public static final int ImageView05 = 2131559213;
    public static final int ImageView06 = 2131559201;
    public static final int ImageView07 = 2131559189;
    public static final int ImageView09 = 2131559199;
    public static final int LinearLayout05 = 2131559215;
    /**
     * TextView01 to TextView20 use each value from 2131559261 to 2131559280 exactly once, in
     * blocks of five: 01–05 fall in 2131559276–2131559280, 06–10 in 2131559271–2131559275, 11–15
     * in 2131559266–2131559270 and 16–20 in 2131559261–2131559265. The order inside each block is
     * shuffled; TextView01 is 2131559277 and TextView02 is 2131559276.
     */
    public static final int TextView01 = 2131559277;
    public static final int TextView02 = 2131559276;
    public static final int TextView03 = 2131559279;
    public static final int TextView04 = 2131559278;
    public static final int TextView05 = 2131559280;
    public static final int TextView06 = 2131559272;
    public static final int TextView07 = 2131559271;
    public static final int TextView08 = 2131559274;
    public static final int TextView09 = 2131559273;
    public static final int TextView10 = 2131559275;
    public static final int TextView11 = 2131559267;
    public static final int TextView12 = 2131559266;
    public static final int TextView13 = 2131559269;
    public static final int TextView14 = 2131559268;
    public static final int TextView15 = 2131559270;
    public static final int TextView16 = 2131559262;
    public static final int TextView17 = 2131559261;
    public static final int TextView18 = 2131559264;
    public static final int TextView19 = 2131559263;
    public static final int TextView20 = 2131559265;
    public static final int aboutus = 2131559296;
    public static final int addr = 2131559328;
    /**
     * back (2131559175), iv_back (2131559179) and tv_back (2131559229) are three separate ids.
     * Swapping one name for another still compiles but points a lookup at a different view.
     */
    public static final int back = 2131559175;
    public static final int bdmapview = 2131559319;
    public static final int bgimg = 2131559370;
    public static final int bottomview = 2131559427;
    /**
     * Most fields fall in the band 2131559175 to 2131559430, but some sit well below it. Examples
     * are download (2131558667), top (2131558669), btn_done (2131558681), img (2131558721) and
     * btn_search (2131558759). The set is therefore not one contiguous range.
     */
    public static final int btn_done = 2131558681;
    public static final int btn_log = 2131559411;
    public static final int btn_login = 2131559226;
    public static final int btn_search = 2131558759;
    public static final int button1 = 2131559249;
    public static final int cancle = 2131559313;
    public static final int check_station = 2131559208;
    public static final int clear = 2131559253;
    public static final int coach_ticket = 2131559207;
    public static final int company = 2131559327;
    public static final int congestion = 2131559315;
    public static final int cthint = 2131559421;
    public static final int data_container = 2131559239;
    public static final int direction = 2131559356;
    public static final int download = 2131558667;
    public static final int dpt = 2131559329;
    public static final int editText2 = 2131559248;
    public static final int endstop = 2131559378;
    public static final int et_cfmpwd = 2131559252;
    public static final int et_newpwd = 2131559251;
    public static final int et_nickname = 2131559292;
    public static final int et_pwd = 2131559225;
    public static final int et_search = 2131559180;
    public static final int et_tel = 2131559186;
    public static final int et_vcode = 2131559217;
    public static final int fgcontainer = 2131559230;
    public static final int flight_ticket = 2131559206;
    public static final int headview = 2131559424;
    public static final int hightway_hub = 2131559204;
    public static final int imageButton1 = 2131559187;
    /**
     * imageView1 (2131558870) and ImageView01 (2131559197) are different fields. Java identifiers
     * are case-sensitive, and the suffixes also differ in their zero padding.
     */
    public static final int imageView1 = 2131558870;
    public static final int imageView2 = 2131559347;
    public static final int imageView3 = 2131559344;
    public static final int img = 2131558721;
    public static final int iv_back = 2131559179;
    public static final int iv_head = 2131559336;
    public static final int iv_myloc = 2131559323;
    public static final int iv_seswitch = 2131559363;
    public static final int iv_showinmap = 2131559183;
    public static final int iv_stoptype = 2131559332;
    public static final int iv_switch = 2131559287;
    public static final int iv_zoomin = 2131559321;
    public static final int iv_zoomout = 2131559322;
    public static final int layout_bottom = 2131559241;
    public static final int layout_buslinedetail = 2131559360;
    /**
     * layout_busLine (2131559422) has a capital L, unlike layout_buslinedetail (2131559360). The
     * two are unrelated ids despite the shared stem.
     */
    public static final int layout_busLine = 2131559422;
    public static final int layout_busStop = 2131559429;
    public static final int layout_detail = 2131559382;
    public static final int layout_divider = 2131559338;
    public static final int layout_ordinarypoi_bottom = 2131559364;
    public static final int layout_realtimebuspop = 2131559369;
    public static final int layout_rout = 2131559371;
    public static final int layout_searchdata = 2131559256;
    public static final int layout_walkrout_head = 2131559380;
    public static final int line = 2131558831;
    public static final int linename = 2131559374;
    public static final int ll_detail = 2131559346;
    public static final int ll_instopsbuses = 2131559335;
    public static final int ll_showdetail = 2131559365;
    public static final int ll_showlist = 2131559366;
    public static final int location = 2131559398;
    public static final int lv_associate = 2131559257;
    /**
     * lv_busline (2131559178), lv_buslines (2131559184) and lv_busLines (2131559423) are three
     * ids. The last two differ only in the case of one letter, so a wrong capital compiles
     * silently and selects the other id.
     */
    public static final int lv_busline = 2131559178;
    public static final int lv_buslines = 2131559184;
    public static final int lv_busstops = 2131559185;
    public static final int lv_busLines = 2131559423;
    public static final int lv_city = 2131559260;
    public static final int lv_common_line = 2131559259;
    public static final int lv_history = 2131559181;
    public static final int lv_list = 2131559426;
    public static final int lv_nbybusStops = 2131559430;
    public static final int lv_result = 2131559182;
    public static final int lv_routPlans_transit = 2131559288;
    public static final int lv_routPlans_walk = 2131559289;
    public static final int lv_site = 2131559240;
    public static final int lv_traffics = 2131559291;
    public static final int maplayout = 2131559404;
    /**
     * mp1 through mp10 take the consecutive values 2131559299 to 2131559308 in numeric suffix
     * order. The declaration order places mp10 second, yet its value 2131559308 comes right after
     * mp9's 2131559307.
     */
    public static final int mp1 = 2131559299;
    public static final int mp10 = 2131559308;
    public static final int mp2 = 2131559300;
    public static final int mp3 = 2131559301;
    public static final int mp4 = 2131559302;
    public static final int mp5 = 2131559303;
    public static final int mp6 = 2131559304;
    public static final int mp7 = 2131559305;
    public static final int mp8 = 2131559306;
    public static final int mp9 = 2131559307;
    public static final int msgimg = 2131559400;
    public static final int name = 2131558928;
    public static final int nearby = 2131559316;
    public static final int nearby_busstop = 2131559202;
    public static final int newversioname = 2131559295;
    public static final int orgweb = 2131559409;
    public static final int pEMVideoView1 = 2131559399;
    public static final int pb_dl = 2131559293;
    public static final int pbar = 2131559254;
    public static final int pic = 2131559354;
    public static final int play = 2131559402;
    public static final int poi_type = 2131559351;
    public static final int pointpic = 2131559397;
    public static final int popshow_text = 2131559403;
    public static final int public_bicycle = 2131559203;
    /**
     * radio0 to radio3 hold the four consecutive values 2131559232 to 2131559235. rg_nav sits just
     * before them at 2131559231, and rg_viewswitch just after at 2131559236.
     */
    public static final int radio0 = 2131559232;
    public static final int radio1 = 2131559233;
    public static final int radio2 = 2131559234;
    public static final int radio3 = 2131559235;
    public static final int radioGroup1 = 2131559290;
    public static final int rb_listview = 2131559237;
    public static final int rb_mapview = 2131559238;
    public static final int rbt_buslines = 2131559246;
    public static final int rbt_rout_bus = 2131559283;
    public static final int rbt_rout_walk = 2131559284;
    public static final int rbt_stops = 2131559245;
    public static final int realtimebus = 2131559412;
    public static final int rg_nav = 2131559231;
    public static final int rg_routType = 2131559282;
    public static final int rg_rout_mode = 2131559393;
    public static final int rg_searchswitch = 2131559244;
    public static final int rg_videoswitch = 2131559314;
    public static final int rg_viewswitch = 2131559236;
    public static final int rl_checkpoint = 2131559418;
    public static final int rl_coachticketsite = 2131559415;
    public static final int rl_planticketsite = 2131559417;
    public static final int rl_rout = 2131559406;
    public static final int rl_tollstation = 2131559419;
    public static final int rl_traffichub = 2131559414;
    public static final int rl_trainticketsite = 2131559416;
    public static final int rl_weibo = 2131559408;
    public static final int routedetail = 2131559373;
    public static final int routeplan = 2131559425;
    public static final int routetype = 2131559339;
    public static final int sch = 2131559311;
    public static final int schview = 2131559312;
    public static final int search_bicycle = 2131559413;
    public static final int search_coach = 2131559214;
    public static final int search_ferry = 2131559191;
    public static final int search_flight = 2131559212;
    public static final int search_guide = 2131559200;
    public static final int search_hotline = 2131559198;
    public static final int search_metro = 2131559193;
    public static final int search_realTimeBus = 2131559190;
    public static final int search_train = 2131559210;
    public static final int searchcontainer = 2131559247;
    public static final int setup = 2131559410;
    public static final int showTv = 2131559320;
    public static final int showlist = 2131559242;
    public static final int showstops = 2131559376;
    public static final int simplemap = 2131559297;
    public static final int siteName = 2131559324;
    public static final int sn = 2131559330;
    public static final int source = 2131559358;
    public static final int speed = 2131559357;
    public static final int speed_text = 2131559401;
    /**
     * The five srv fields use 2131559219 and 2131559221 through 2131559224. The digits in each
     * name have no arithmetic link to its value; for example, srv12328 is 2131559224 and srv12395
     * is 2131559223.
     */
    public static final int srv12328 = 2131559224;
    public static final int srv12395 = 2131559223;
    public static final int srv96196 = 2131559219;
    public static final int srv96520 = 2131559221;
    public static final int srv96777 = 2131559222;
    public static final int startstop = 2131559375;
    public static final int status = 2131559355;
    public static final int stops = 2131559377;
    public static final int tel = 2131558902;
    public static final int textView1 = 2131558871;
    public static final int textView3 = 2131559342;
    public static final int time = 2131559359;
    public static final int toll_station = 2131559209;
    public static final int top = 2131558669;
    public static final int top_left_btn = 2131559394;
    public static final int top_right_btn = 2131559396;
    public static final int top_title = 2131559395;
    public static final int touchLayout = 2131559298;
    public static final int traffic = 2131559309;
    public static final int trafficpic = 2131559196;
    public static final int trafficvideo = 2131559194;
    public static final int train_ticket = 2131559205;
    public static final int transit = 2131559188;
    public static final int tv_addr = 2131559353;
    public static final int tv_allNum = 2131559325;
    public static final int tv_back = 2131559229;
    public static final int tv_busName = 2131559348;
    public static final int tv_buses = 2131559258;
    /**
     * tv_busstop_name (2131559177) and tv_busstopname (2131559243) differ only by an underscore.
     * The same holds for tv_stopName (2131559220) and tv_stopname (2131559333), which differ only
     * by case.
     */
    public static final int tv_busstop_name = 2131559177;
    public static final int tv_busstopname = 2131559243;
    public static final int tv_cancle = 2131559255;
    public static final int tv_destination = 2131559286;
    public static final int tv_detail = 2131559345;
    public static final int tv_dist = 2131559343;
    public static final int tv_distance = 2131559216;
    /**
     * tv_distance_bus, tv_stop_start, tv_stop_end and tv_time_area take 2131560062 to 2131560065.
     * These are above every other value in this class, whose next highest is lv_nbybusStops at
     * 2131559430.
     */
    public static final int tv_distance_bus = 2131560064;
    public static final int tv_findpwd = 2131559227;
    public static final int tv_firststop = 2131559361;
    public static final int tv_freeNum = 2131559326;
    public static final int tv_getvcode = 2131559218;
    public static final int tv_gosearch = 2131559405;
    public static final int tv_goto = 2131559281;
    public static final int tv_laststop = 2131559362;
    public static final int tv_name = 2131559367;
    public static final int tv_nearme = 2131559334;
    public static final int tv_nickname = 2131559407;
    public static final int tv_origin = 2131559285;
    public static final int tv_plan = 2131559372;
    public static final int tv_plantime = 2131559368;
    public static final int tv_plantype = 2131559340;
    public static final int tv_poiname = 2131559352;
    public static final int tv_regist = 2131559228;
    public static final int tv_route = 2131559381;
    public static final int tv_search_line = 2131559420;
    public static final int tv_search_stop = 2131559428;
    public static final int tv_searchHistory = 2131559350;
    public static final int tv_step = 2131559337;
    public static final int tv_stopName = 2131559220;
    public static final int tv_stop_area = 2131559349;
    public static final int tv_stop_end = 2131560063;
    public static final int tv_stop_start = 2131560062;
    public static final int tv_stopname = 2131559333;
    public static final int tv_tel = 2131559250;
    public static final int tv_time = 2131559341;
    public static final int tv_time_area = 2131560065;
    /**
     * tv_title holds 2131559176, the second lowest value in the main band, directly after back at
     * 2131559175.
     */
    public static final int tv_title = 2131559176;
    public static final int versionname = 2131559294;
    public static final int vdlist = 2131559317;
    public static final int vline = 2131559310;
    public static final int walkdist = 2131559379;
    public static final int we = 2131559331;
    public static final int webview = 2131559318;
}
