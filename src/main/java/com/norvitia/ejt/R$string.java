/*
 * Names each text resource of the app with an integer id; the text itself lives in the resources
 * and is fetched by id at run time. Every field is a literal constant, so changing a value needs
 * the reading classes to be recompiled. The values cover 2131361792 to 2131361823, thirty-two ids
 * for thirty-two fields.
 */
package com.norvitia.ejt;

public final class R$string {
    /**
     * Declaration is alphabetical, but the values are not. For example, ejt_app_name is
     * 2131361792, ejt_search_hint is 2131361793 and ejt_map is 2131361794, so no id can be worked
     * out from a neighbour's position.
     */
    public static final int ejt_app_name = 2131361792;
    public static final int ejt_busstop = 2131361807;
    public static final int ejt_cancle = 2131361816;
    public static final int ejt_coach = 2131361808;
    public static final int ejt_common_line = 2131361812;
    public static final int ejt_departure_date = 2131361811;
    public static final int ejt_done = 2131361821;
    public static final int ejt_freenum = 2131361814;
    public static final int ejt_hint_setname = 2131361805;
    public static final int ejt_hint_setpasswd = 2131361806;
    public static final int ejt_hint_telno = 2131361801;
    public static final int ejt_hint_vcode = 2131361802;
    public static final int ejt_hotline = 2131361817;
    public static final int ejt_login = 2131361823;
    public static final int ejt_map = 2131361794;
    public static final int ejt_more = 2131361797;
    public static final int ejt_nearby = 2131361796;
    public static final int ejt_nextstep = 2131361803;
    public static final int ejt_passwd = 2131361819;
    public static final int ejt_regist = 2131361800;
    public static final int ejt_regst_tel = 2131361804;
    public static final int ejt_rptpasswd = 2131361820;
    public static final int ejt_search_hint = 2131361793;
    public static final int ejt_service = 2131361795;
    public static final int ejt_set_destination = 2131361799;
    public static final int ejt_set_startposition = 2131361798;
    public static final int ejt_startposition = 2131361809;
    public static final int ejt_telregist = 2131361822;
    public static final int ejt_terminus = 2131361810;
    public static final int ejt_totalnum = 2131361813;
    public static final int ejt_traffic = 2131361815;
    public static final int ejt_username = 2131361818;
}
