/*
 * Holds Android drawable resource ids as int constants, one for each drawable name, which code
 * passes to image or background setters instead of raw numbers. The values rise with the
 * alphabetical field order, from 2130837879 for ejt_aboutejt to 2130838059 for ejt_zoomout. Some
 * numbers in that range are skipped, so an id can't be found by adding one to its neighbour. The
 * fields are constant variables, so javac copies their values into each class that references
 * them.
 */
package com.norvitia.ejt;

public final class R$drawable {
    public static final int ejt_aboutejt = 2130837879;
    public static final int ejt_arrow = 2130837880;
    public static final int ejt_arrow_right = 2130837881;
    public static final int ejt_arrow_right_lt = 2130837882;
    public static final int ejt_arrow_right_lt2 = 2130837883;
    public static final int ejt_back_arrow = 2130837884;
    public static final int ejt_bg_textclick = 2130837885;
    public static final int ejt_bike_poi = 2130837886;
    public static final int ejt_bikepop_bg = 2130837887;
    /**
     * ejt_bikepop_bg_d is 2130837888 and the next field is 2130837890, so no field here holds
     * 2130837889.
     */
    public static final int ejt_bikepop_bg_d = 2130837888;
    public static final int ejt_btn_logoff = 2130837890;
    public static final int ejt_btn_orange = 2130837891;
    public static final int ejt_btn_red = 2130837892;
    /**
     * A field ending in _p, such as ejt_btn_red_p, sits right after the same name without the
     * suffix and takes the next id: 2130837892, then 2130837893.
     */
    public static final int ejt_btn_red_p = 2130837893;
    public static final int ejt_busline_stop = 2130837894;
    public static final int ejt_buspoi = 2130837895;
    public static final int ejt_cc = 2130837896;
    public static final int ejt_check_station = 2130837897;
    public static final int ejt_coach_ticket = 2130837898;
    public static final int ejt_cs = 2130837899;
    public static final int ejt_custom_route = 2130837901;
    public static final int ejt_down_arrow = 2130837902;
    /**
     * ejt_endpoi is 2130837904, and the values on either side of it, 2130837903 and 2130837905,
     * are not assigned here.
     */
    public static final int ejt_endpoi = 2130837904;
    public static final int ejt_flight_ticket = 2130837906;
    /**
     * Between ejt_flight_ticket at 2130837906 and ejt_hightway_hub at 2130837910, three values are
     * skipped, the widest gap in this class.
     */
    public static final int ejt_hightway_hub = 2130837910;
    public static final int ejt_hisrec = 2130837911;
    public static final int ejt_ic_launcher = 2130837912;
    public static final int ejt_info = 2130837913;
    public static final int ejt_layer = 2130837915;
    public static final int ejt_line = 2130837917;
    public static final int ejt_line_hw = 2130837918;
    public static final int ejt_line_obsv = 2130837919;
    public static final int ejt_line_taxi = 2130837920;
    public static final int ejt_line_tfcsrc = 2130837921;
    public static final int ejt_line_wtrrscu = 2130837922;
    public static final int ejt_list = 2130837923;
    /**
     * ejt_load_img follows ejt_list after a gap of two values: 2130837923, then 2130837926.
     */
    public static final int ejt_load_img = 2130837926;
    public static final int ejt_location_bg = 2130837927;
    public static final int ejt_log_icon = 2130837928;
    public static final int ejt_map = 2130837930;
    public static final int ejt_map_p = 2130837931;
    public static final int ejt_map_search_bg = 2130837932;
    public static final int ejt_metro = 2130837933;
    public static final int ejt_midpoi = 2130837934;
    public static final int ejt_more = 2130837935;
    public static final int ejt_more_p = 2130837936;
    public static final int ejt_mybg = 2130837937;
    public static final int ejt_myloc = 2130837938;
    public static final int ejt_mypoi = 2130837939;
    public static final int ejt_nav_btn_ft_color = 2130837940;
    public static final int ejt_nav_btn_map = 2130837941;
    public static final int ejt_nav_btn_more = 2130837942;
    public static final int ejt_nav_btn_nearby = 2130837943;
    public static final int ejt_nav_btn_service = 2130837944;
    /**
     * Each ejt_nav_ pair, such as ejt_nav_map and ejt_nav_map_p, takes two consecutive values,
     * 2130837945 and 2130837946, and these are separate from the ejt_nav_btn_ ids above.
     */
    public static final int ejt_nav_map = 2130837945;
    public static final int ejt_nav_map_p = 2130837946;
    public static final int ejt_nav_mor = 2130837947;
    public static final int ejt_nav_mor_p = 2130837948;
    public static final int ejt_nav_nby = 2130837949;
    public static final int ejt_nav_nby_p = 2130837950;
    public static final int ejt_nav_svc = 2130837951;
    public static final int ejt_nav_svc_p = 2130837952;
    public static final int ejt_navbtn_bg = 2130837953;
    public static final int ejt_nearby = 2130837954;
    public static final int ejt_nearby_bike = 2130837955;
    public static final int ejt_nearby_busstop = 2130837956;
    public static final int ejt_nearby_carservice = 2130837957;
    public static final int ejt_nearby_hub = 2130837958;
    public static final int ejt_nearby_p = 2130837959;
    public static final int ejt_oldphone = 2130837960;
    public static final int ejt_orgweb = 2130837961;
    public static final int ejt_pb_bg = 2130837962;
    public static final int ejt_play_button = 2130837963;
    /**
     * For the three ejt_poi_bike_ ids, 2130837964 to 2130837966, the number suffix and the id both
     * rise by one, but code should still name each field rather than add to ejt_poi_bike_1.
     */
    public static final int ejt_poi_bike_1 = 2130837964;
    public static final int ejt_poi_bike_2 = 2130837965;
    public static final int ejt_poi_bike_3 = 2130837966;
    public static final int ejt_poi_bus = 2130837967;
    public static final int ejt_poi_checkstation = 2130837968;
    public static final int ejt_poi_coackticket = 2130837969;
    /**
     * ejt_poi_end and ejt_poi_start are separate from ejt_endpoi and ejt_startpoi, with ids
     * 2130837970 and 2130837972 against 2130837904 and 2130838044.
     */
    public static final int ejt_poi_end = 2130837970;
    public static final int ejt_poi_planticket = 2130837971;
    public static final int ejt_poi_start = 2130837972;
    public static final int ejt_poi_tollstation = 2130837973;
    public static final int ejt_poi_trafficcontrol = 2130837974;
    public static final int ejt_poi_trainticket = 2130837975;
    public static final int ejt_poi_video = 2130837976;
    public static final int ejt_pointpic_bg = 2130837977;
    public static final int ejt_popview = 2130837978;
    public static final int ejt_public_bicycle = 2130837979;
    /**
     * ejt_radio at 2130837981 follows ejt_public_bicycle at 2130837979, skipping 2130837980.
     */
    public static final int ejt_radio = 2130837981;
    public static final int ejt_rbt_routtype_bus = 2130837982;
    public static final int ejt_rbt_routtype_walk = 2130837983;
    /**
     * The ejt_rbt_rtbus_ backgrounds come in left, middle and right pairs, each plain id followed
     * by its _p id, and the ejt_selector_rbt_rtbus_ ids further down, 2130838019 to 2130838021,
     * are separate drawables with their own values.
     */
    public static final int ejt_rbt_rtbus_left_bg = 2130837984;
    public static final int ejt_rbt_rtbus_left_bg_p = 2130837985;
    public static final int ejt_rbt_rtbus_middle_bg = 2130837986;
    public static final int ejt_rbt_rtbus_middle_bg_p = 2130837987;
    public static final int ejt_rbt_rtbus_right_bg = 2130837988;
    public static final int ejt_rbt_rtbus_right_bg_p = 2130837989;
    public static final int ejt_realbusoverlay = 2130837990;
    public static final int ejt_rect_gray_bg = 2130837991;
    public static final int ejt_rect_grey_stroke = 2130837992;
    public static final int ejt_rect_orange_bg = 2130837993;
    public static final int ejt_rect_orange_bg_p = 2130837994;
    public static final int ejt_rect_orange_stroke = 2130837995;
    public static final int ejt_road_sketch_bg = 2130837996;
    public static final int ejt_round_corner_orange = 2130837997;
    public static final int ejt_round_corner_orange_p = 2130837998;
    public static final int ejt_rout_bus = 2130837999;
    public static final int ejt_rout_bus_p = 2130838000;
    public static final int ejt_rout_walk = 2130838001;
    public static final int ejt_rout_walk_p = 2130838002;
    public static final int ejt_rtb_metro = 2130838003;
    public static final int ejt_rtb_stop = 2130838004;
    public static final int ejt_rtb_switch = 2130838005;
    public static final int ejt_rtb_traffic = 2130838006;
    public static final int ejt_search = 2130838007;
    public static final int ejt_search_coach = 2130838008;
    public static final int ejt_search_ferry = 2130838009;
    public static final int ejt_search_flight = 2130838010;
    public static final int ejt_search_hotline = 2130838011;
    public static final int ejt_search_metro = 2130838012;
    public static final int ejt_search_realtimebus = 2130838013;
    public static final int ejt_search_rout = 2130838014;
    public static final int ejt_search_service = 2130838015;
    public static final int ejt_search_timmachine = 2130838016;
    public static final int ejt_search_traffic = 2130838017;
    public static final int ejt_search_train = 2130838018;
    /**
     * The ejt_selector_ ids are plain ints with no type of their own, so the compiler accepts one
     * anywhere an int resource id is taken.
     */
    public static final int ejt_selector_rbt_rtbus_left = 2130838019;
    public static final int ejt_selector_rbt_rtbus_middle = 2130838020;
    public static final int ejt_selector_rbt_rtbus_right = 2130838021;
    public static final int ejt_selector_rondbtn_orage = 2130838022;
    public static final int ejt_selector_rtbus_ftcolor = 2130838023;
    /**
     * ejt_serch_flight and the earlier ejt_search_flight are two separate fields with different
     * ids, 2130838024 and 2130838010.
     */
    public static final int ejt_serch_flight = 2130838024;
    public static final int ejt_service = 2130838025;
    public static final int ejt_service_p = 2130838026;
    public static final int ejt_service_transit = 2130838027;
    public static final int ejt_seswitch = 2130838028;
    public static final int ejt_set = 2130838029;
    public static final int ejt_setitem_bg = 2130838030;
    /**
     * ejt_shanchu is 2130838032, after ejt_setitem_bg at 2130838030, so 2130838031 is not assigned
     * here.
     */
    public static final int ejt_shanchu = 2130838032;
    public static final int ejt_shape_circle_strole = 2130838033;
    public static final int ejt_shape_dushline = 2130838034;
    public static final int ejt_shape_gardiant_stripe = 2130838035;
    public static final int ejt_shape_halo_blue = 2130838036;
    public static final int ejt_shape_halo_grey = 2130838037;
    public static final int ejt_shape_halo_orange = 2130838038;
    public static final int ejt_shape_round = 2130838039;
    public static final int ejt_simplemap = 2130838040;
    public static final int ejt_splash = 2130838041;
    public static final int ejt_sppoint = 2130838042;
    /**
     * ejt_startpoi at 2130838044 comes after ejt_sppoint at 2130838042, skipping 2130838043. This
     * is the last gap, and every id from here on is consecutive.
     */
    public static final int ejt_startpoi = 2130838044;
    public static final int ejt_stopbrand = 2130838045;
    public static final int ejt_time_machine = 2130838046;
    public static final int ejt_to_c = 2130838047;
    public static final int ejt_to_p = 2130838048;
    public static final int ejt_to_t = 2130838049;
    public static final int ejt_toll_station = 2130838050;
    public static final int ejt_top_bg = 2130838051;
    public static final int ejt_train_ticket = 2130838052;
    public static final int ejt_ts = 2130838053;
    public static final int ejt_tvpoi = 2130838054;
    public static final int ejt_unimped_big = 2130838055;
    public static final int ejt_walk = 2130838056;
    public static final int ejt_weibo = 2130838057;
    public static final int ejt_zoomin = 2130838058;
    /**
     * ejt_zoomout holds the highest drawable id here, 2130838059, one above ejt_zoomin just before
     * it.
     */
    public static final int ejt_zoomout = 2130838059;
}
