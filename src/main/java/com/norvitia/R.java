package com.norvitia;

public final class R {

    public static final class attr {
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f040000;
        public static final int activity_vertical_margin = 0x7f040001;
    }

    public static final class drawable {
        public static final int ic_launcher = 0x7f020000;
        public static final int load_img = 0x7f020001;
        public static final int location_bg = 0x7f020002;
        public static final int play_button = 0x7f020003;
        public static final int pointpic_bg = 0x7f020004;
        public static final int popview = 0x7f020005;
        public static final int top_bg = 0x7f020006;
        public static final int unimped_big = 0x7f020007;
    }

    public static final class id {
        public static final int action_settings = 0x7f08000e;
        public static final int ad_layout = 0x7f08000c;
        public static final int btn_back = 0x7f080001;
        public static final int iv_ad = 0x7f080000;
        public static final int location = 0x7f080005;
        public static final int menu_settings = 0x7f08000d;
        public static final int msgimg = 0x7f080007;
        public static final int pEMVideoView1 = 0x7f080006;
        public static final int play = 0x7f080009;
        public static final int pointpic = 0x7f080004;
        public static final int popshow = 0x7f08000a;
        public static final int popshow_text = 0x7f08000b;
        public static final int speed_text = 0x7f080008;
        public static final int top = 0x7f080003;
        public static final int top_title = 0x7f080002;
    }

    public static final class layout {
        public static final int activity_main = 0x7f030000;
        public static final int ad_layout = 0x7f030001;
        public static final int main = 0x7f030002;
        public static final int top_layout = 0x7f030003;
        public static final int videopointview = 0x7f030004;
    }

    public static final class menu {
        public static final int activity_main = 0x7f070000;
        public static final int main = 0x7f070001;
    }

    public static final class string {
        public static final int action_settings = 0x7f050004;
        public static final int app_name = 0x7f050000;
        public static final int hello_world = 0x7f050001;
        public static final int menu_settings = 0x7f050002;
        public static final int title_activity_main = 0x7f050003;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f060001;
        public static final int Transparent = 0x7f060000;
    }
}
