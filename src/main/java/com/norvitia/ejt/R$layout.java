/*
 * Gives each layout resource of the app an integer id that Android uses to find and inflate that
 * layout. The fields are literal constants in a final class, so readers get them inlined when
 * compiled and must be rebuilt if a value changes. Most names start with ejt_ and take consecutive
 * values in declaration order, while four item_ names sit in a separate, higher run.
 */
package com.norvitia.ejt;

public final class R$layout {
    /**
     * The ejt_ entries count up by one from 2130903184 (ejt_activity_aboutus) to 2130903261
     * (ejt_view_service). The only skip is 2130903249, between ejt_layout_walkrout_head
     * (2130903248) and ejt_rout_search (2130903250).
     */
    public static final int ejt_activity_aboutus = 2130903184;
    public static final int ejt_activity_buslines = 2130903185;
    public static final int ejt_activity_bussearch = 2130903186;
    public static final int ejt_activity_busstopdetail = 2130903187;
    public static final int ejt_activity_busstops = 2130903188;
    public static final int ejt_activity_choose_loc = 2130903189;
    public static final int ejt_activity_choosedate = 2130903190;
    public static final int ejt_activity_entrance = 2130903191;
    public static final int ejt_activity_ferry = 2130903192;
    public static final int ejt_activity_forgetpwd = 2130903193;
    public static final int ejt_activity_hotline = 2130903194;
    public static final int ejt_activity_launch = 2130903195;
    public static final int ejt_activity_login = 2130903196;
    public static final int ejt_activity_main = 2130903197;
    public static final int ejt_activity_mapandlist = 2130903198;
    public static final int ejt_activity_nearbybussite = 2130903199;
    public static final int ejt_activity_poisearch = 2130903200;
    public static final int ejt_activity_publicbicycle = 2130903201;
    public static final int ejt_activity_realtime_bus = 2130903202;
    public static final int ejt_activity_regist = 2130903203;
    public static final int ejt_activity_regist_setinfo = 2130903204;
    public static final int ejt_activity_resetpwd = 2130903205;
    public static final int ejt_activity_search = 2130903206;
    public static final int ejt_activity_search_coach = 2130903207;
    public static final int ejt_activity_search_coach_selectcity = 2130903208;
    public static final int ejt_activity_search_ferry = 2130903209;
    public static final int ejt_activity_search_rout = 2130903210;
    public static final int ejt_activity_search_traffic = 2130903211;
    public static final int ejt_activity_setpwd = 2130903212;
    public static final int ejt_activity_setup = 2130903213;
    public static final int ejt_activity_simplamap = 2130903214;
    public static final int ejt_activity_trafficpic = 2130903215;
    public static final int ejt_activity_trafficvideo = 2130903216;
    public static final int ejt_activity_webview = 2130903217;
    public static final int ejt_bdmapview = 2130903218;
    public static final int ejt_dialog_bikepop = 2130903219;
    public static final int ejt_dialog_checkstation = 2130903220;
    public static final int ejt_dialog_ticket = 2130903221;
    public static final int ejt_dialog_tollstation = 2130903222;
    public static final int ejt_dialog_traffichub = 2130903223;
    public static final int ejt_item_linestoplist_start = 2130903224;
    public static final int ejt_item_rout_detail = 2130903225;
    public static final int ejt_item_rout_plan = 2130903226;
    public static final int ejt_item_searchbusline = 2130903227;
    public static final int ejt_item_searchbusline_s = 2130903228;
    public static final int ejt_item_searchbusstop = 2130903229;
    public static final int ejt_item_searchbusstop_s = 2130903230;
    public static final int ejt_item_searchhistory = 2130903231;
    public static final int ejt_item_searchresult = 2130903232;
    public static final int ejt_item_searchtransfer = 2130903233;
    public static final int ejt_item_startstop = 2130903234;
    public static final int ejt_item_trafficlist = 2130903235;
    public static final int ejt_iv_bus = 2130903236;
    public static final int ejt_layout_buslinedetail = 2130903237;
    public static final int ejt_layout_busstopplan = 2130903238;
    public static final int ejt_layout_myposition = 2130903239;
    public static final int ejt_layout_ordinarypoi_bottom = 2130903240;
    public static final int ejt_layout_realtimebuspop = 2130903241;
    public static final int ejt_layout_rout = 2130903242;
    public static final int ejt_layout_transit_bus = 2130903243;
    public static final int ejt_layout_transit_metro = 2130903244;
    public static final int ejt_layout_trasit_end = 2130903245;
    public static final int ejt_layout_trasit_start = 2130903246;
    public static final int ejt_layout_trasit_walk = 2130903247;
    public static final int ejt_layout_walkrout_head = 2130903248;
    /**
     * ejt_rout_search is 2130903250, two above the previous field, because 2130903249 is not used
     * by any name in this class.
     */
    public static final int ejt_rout_search = 2130903250;
    public static final int ejt_top_layout = 2130903251;
    public static final int ejt_videopointview = 2130903252;
    public static final int ejt_view_map = 2130903253;
    public static final int ejt_view_more = 2130903254;
    public static final int ejt_view_nearby = 2130903255;
    public static final int ejt_view_searchlines = 2130903256;
    public static final int ejt_view_searchlistview = 2130903257;
    public static final int ejt_view_searchmapview = 2130903258;
    public static final int ejt_view_searchstops = 2130903259;
    public static final int ejt_view_searchtransfer = 2130903260;
    public static final int ejt_view_service = 2130903261;
    /**
     * The item_ entries jump to 2130903376 and 2130903377, then skip to 2130903380 and 2130903381.
     * A value near the ejt_ run can never be one of these.
     */
    public static final int item_buslinelist = 2130903376;
    public static final int item_busstoplist = 2130903377;
    /**
     * item_linestoplist_end and item_linestoplist_mid lack the ejt_ prefix, unlike
     * ejt_item_linestoplist_start at 2130903224. Code that picks among the three must use both
     * naming forms.
     */
    public static final int item_linestoplist_end = 2130903380;
    public static final int item_linestoplist_mid = 2130903381;
}
