package net.dortero.njsp;

public final class R {

    public static final class drawable {
        public static final int ic_launcher = 2130838253;
        public static final int ts_check_g = 2130839173;
        public static final int ts_check_o = 2130839174;
        public static final int ts_checkall_g = 2130839175;
        public static final int ts_checkall_o = 2130839176;
        public static final int ts_def_info_banner = 2130839177;
        public static final int ts_delete_g = 2130839178;
        public static final int ts_delete_o = 2130839179;
        public static final int ts_detect_info = 2130839180;
        public static final int ts_dia_apartline = 2130839181;
        public static final int ts_dia_button_g = 2130839182;
        public static final int ts_dia_button_gl = 2130839183;
        public static final int ts_dia_button_gr = 2130839184;
        public static final int ts_dia_button_w = 2130839185;
        public static final int ts_dia_button_wl = 2130839186;
        public static final int ts_dia_button_wr = 2130839187;
        public static final int ts_dia_horizline = 2130839188;
        public static final int ts_dia_message = 2130839189;
        public static final int ts_dia_title = 2130839190;
        public static final int ts_dot_o = 2130839191;
        public static final int ts_info_b = 2130839192;
        public static final int ts_info_m = 2130839193;
        public static final int ts_info_t = 2130839194;
        public static final int ts_main_bg = 2130839195;
        public static final int ts_more_g = 2130839196;
        public static final int ts_more_o = 2130839197;
        public static final int ts_sel_check = 2130839198;
        public static final int ts_sel_checkall = 2130839199;
        public static final int ts_sel_delete = 2130839200;
        public static final int ts_sel_dia_button = 2130839201;
        public static final int ts_sel_dia_button_l = 2130839202;
        public static final int ts_sel_dia_button_r = 2130839203;
        public static final int ts_sel_more = 2130839204;
        public static final int ts_sel_tab = 2130839205;
        public static final int ts_tab_off = 2130839206;
        public static final int ts_tab_on = 2130839207;
        public static final int tsrh_dingbu = 2130839208;
        public static final int tsrh_left = 2130839209;
        public static final int tsrh_left_1 = 2130839210;
        public static final int tsrh_selector_left = 2130839211;
        public static final int tsrh_top_bg = 2130839212;
        public static final int tsrh_voice_mic_wave_0 = 2130839213;
        public static final int tsrh_voice_mic_wave_1 = 2130839214;
        public static final int tsrh_voice_mic_wave_2 = 2130839215;
        public static final int tsrh_voice_mic_wave_3 = 2130839216;
    }

    public static final class raw {
        public static final int ts_rcvd_sn = 2131099650;
    }

    public static final class color {
        public static final int ts_blue = 2131165208;
        public static final int ts_orange = 2131165209;
        public static final int ts_gray = 2131165210;
        public static final int ts_lightgray = 2131165211;
        public static final int ts_black = 2131165212;
        public static final int ts_white = 2131165213;
        public static final int ts_sel_checkall_text = 2131165483;
        public static final int ts_sel_delete_text = 2131165484;
        public static final int ts_sel_headerbar_op = 2131165485;
        public static final int tsrh_base_bg = 2131165206;
        public static final int tsrh_title_color = 2131165207;
        public static final int tsrh_family_linecolor = 2131165204;
        public static final int tsrh_color_new_tool = 2131165205;
    }

    public static final class anim {
        public static final int ts_anim_mic = 2130968624;
    }

    public static final class dimen {
        public static final int ts_ts = 2131230725;
        public static final int tsrh_main_64px = 2131230726;
        public static final int tsrh_main_58px = 2131230727;
        public static final int tsrh_main_52px = 2131230728;
        public static final int tsrh_main_50px = 2131230729;
        public static final int tsrh_main_46px = 2131230730;
        public static final int tsrh_main_42px = 2131230731;
        public static final int tsrh_main_36px = 2131230732;
    }

    public static final class layout {
        public static final int ts_card = 2130903670;
        public static final int ts_cloud = 2130903671;
        public static final int ts_content = 2130903672;
        public static final int ts_detail = 2130903673;
        public static final int ts_detector = 2130903674;
        public static final int ts_detector_list = 2130903675;
        public static final int ts_dialog = 2130903676;
        public static final int ts_error_column = 2130903677;
        public static final int ts_file = 2130903678;
        public static final int ts_info_item = 2130903679;
        public static final int ts_info_item_bottom = 2130903680;
        public static final int ts_info_item_middle = 2130903681;
        public static final int ts_info_line = 2130903682;
        public static final int ts_item_top_btn_right = 2130903683;
        public static final int ts_main = 2130903684;
        public static final int ts_navigation = 2130903685;
        public static final int ts_tab = 2130903686;
        public static final int tsrh_family_line = 2130903687;
        public static final int tsrh_item_top = 2130903688;
    }

    public static final class id {
        public static final int webView = 2131561159;
        public static final int blanktab = 2131561161;
        public static final int tabhost = 2131561160;
        public static final int detector_root = 2131561162;
        public static final int detecting = 2131561163;
        public static final int microphone = 2131561164;
        public static final int whole_list = 2131561165;
        public static final int detector_bar = 2131561166;
        public static final int mic_bar = 2131561167;
        public static final int info_list = 2131561168;
        public static final int operation_bar = 2131561169;
        public static final int checkall = 2131561170;
        public static final int dodelete = 2131561171;
        public static final int message = 2131561172;
        public static final int positive_button = 2131561173;
        public static final int negative_button = 2131561175;
        public static final int info = 2131561176;
        public static final int new_dot = 2131561177;
        public static final int beacon_name = 2131561178;
        public static final int rcvd_date = 2131561179;
        public static final int col_title = 2131561180;
        public static final int col_more = 2131561181;
        public static final int edit_btn = 2131561182;
        public static final int main_bg = 2131561183;
        public static final int imageView = 2131561184;
        public static final int tab_label = 2131561185;
        public static final int whole_page = 2131559153;
        public static final int item_top = 2131558780;
        public static final int title = 2131558444;
        public static final int dialog_message_layout = 2131558650;
        public static final int bottom_2btn_layout = 2131558653;
        public static final int text_title = 2131558605;
        public static final int btn_left = 2131558604;
        public static final int img_line = 2131558652;
        public static final int delete = 2131558959;
        public static final int btn_right = 2131560079;
        public static final int apart_button_line = 2131561174;
        public static final int cancel_btn = 2131560334;
    }

    public static final class string {
        public static final int app_name = 2131361824;
        public static final int dortero_upper = 2131361825;
        public static final int ts_title = 2131361826;
        public static final int ts_edit = 2131361827;
        public static final int ts_cancel = 2131361828;
        public static final int ts_detection = 2131361829;
        public static final int ts_checkall = 2131361830;
        public static final int ts_delete = 2131361831;
        public static final int ts_error_column = 2131361832;
    }

    public static final class style {
        public static final int ts_style_check = 2131427336;
    }
}
