package com.melmerel.module;

public final class R {
    public static final class color {
        public static final int black_color = 2130968576;
        public static final int blue = 2130968577;
        public static final int border_color = 2130968578;
        public static final int bottom_bak_color = 2130968579;
        public static final int corner_color = 2130968584;
        public static final int red = 2130968592;
        public static final int white_color = 2130968598;
        public static final int yes_btn_color = 2130968599;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
        public static final int app_icon_height = 2131034116;
        public static final int app_icon_width = 2131034117;
    }

    public static final class string {
        public static final int action_settings = 2131361792;
        public static final int app_name = 2131361803;
        public static final int hello_world = 2131361825;
        public static final int title_activity_loading_animation = 2131361907;
        public static final int title_activity_main = 2131361908;
        public static final int title_activity_progress_bar_loading = 2131361909;
    }

    public static final class style {
        public static final int Presage_Theme_Transparent = 2131427328;
    }
}
