package com.android.common.inbuymodule;

public final class R {
    public static final class attr {
        public static final int adSize = 2130837504;
        public static final int adSizes = 2130837505;
        public static final int adUnitId = 2130837506;
        public static final int font = 2130837507;
        public static final int fontProviderAuthority = 2130837508;
        public static final int fontProviderCerts = 2130837509;
        public static final int fontProviderFetchStrategy = 2130837510;
        public static final int fontProviderFetchTimeout = 2130837511;
        public static final int fontProviderPackage = 2130837512;
        public static final int fontProviderQuery = 2130837513;
        public static final int fontStyle = 2130837514;
        public static final int fontWeight = 2130837515;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130903040;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2130968588;
        public static final int notification_icon_bg_color = 2130968589;
        public static final int notification_material_background_media_default_color = 2130968590;
        public static final int primary_text_default_material_dark = 2130968591;
        public static final int ripple_material_light = 2130968593;
        public static final int secondary_text_default_material_dark = 2130968594;
        public static final int secondary_text_default_material_light = 2130968595;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131034122;
        public static final int compat_button_inset_vertical_material = 2131034123;
        public static final int compat_button_padding_horizontal_material = 2131034124;
        public static final int compat_button_padding_vertical_material = 2131034125;
        public static final int compat_control_corner_material = 2131034126;
        public static final int notification_action_icon_size = 2131034129;
        public static final int notification_action_text_size = 2131034130;
        public static final int notification_big_circle_margin = 2131034131;
        public static final int notification_content_margin_start = 2131034132;
        public static final int notification_large_icon_height = 2131034133;
        public static final int notification_large_icon_width = 2131034134;
        public static final int notification_main_column_padding_top = 2131034135;
        public static final int notification_media_narrow_margin = 2131034136;
        public static final int notification_right_icon_size = 2131034137;
        public static final int notification_right_side_padding_top = 2131034138;
        public static final int notification_small_icon_background_padding = 2131034139;
        public static final int notification_small_icon_size_as_large = 2131034140;
        public static final int notification_subtext_size = 2131034141;
        public static final int notification_top_pad = 2131034142;
        public static final int notification_top_pad_large_text = 2131034143;
        public static final int popup_dialog_height = 2131034144;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131100623;
        public static final int notification_bg = 2131100624;
        public static final int notification_bg_low = 2131100625;
        public static final int notification_bg_low_normal = 2131100626;
        public static final int notification_bg_low_pressed = 2131100627;
        public static final int notification_bg_normal = 2131100628;
        public static final int notification_bg_normal_pressed = 2131100629;
        public static final int notification_icon_background = 2131100630;
        public static final int notification_template_icon_bg = 2131100631;
        public static final int notification_template_icon_low_bg = 2131100632;
        public static final int notification_tile_bg = 2131100633;
        public static final int notify_panel_notification_icon_bg = 2131100634;
    }

    public static final class id {
        public static final int action0 = 2131165187;
        public static final int action_container = 2131165188;
        public static final int action_divider = 2131165189;
        public static final int action_image = 2131165190;
        public static final int action_text = 2131165191;
        public static final int actions = 2131165192;
        public static final int adlayout_fl = 2131165193;
        public static final int async = 2131165195;
        public static final int blocking = 2131165199;
        public static final int cancel = 2131165200;
        public static final int cancel_action = 2131165201;
        public static final int chronometer = 2131165202;
        public static final int end_padder = 2131165208;
        public static final int exit_btn = 2131165209;
        public static final int forever = 2131165213;
        public static final int icon = 2131165217;
        public static final int icon_group = 2131165218;
        public static final int info = 2131165220;
        public static final int italic = 2131165221;
        public static final int line1 = 2131165223;
        public static final int line3 = 2131165224;
        public static final int mainLayout = 2131165228;
        public static final int media_actions = 2131165229;
        public static final int normal = 2131165231;
        public static final int notification_background = 2131165232;
        public static final int notification_main_column = 2131165233;
        public static final int notification_main_column_container = 2131165234;
        public static final int right_icon = 2131165238;
        public static final int right_side = 2131165239;
        public static final int scanresult = 2131165240;
        public static final int status_bar_latest_event_content = 2131165244;
        public static final int text = 2131165247;
        public static final int text2 = 2131165248;
        public static final int time = 2131165249;
        public static final int title = 2131165250;
        public static final int ttffile = 2131165251;
        public static final int update_ignore = 2131165252;
        public static final int update_tip_info = 2131165253;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131230720;
        public static final int google_play_services_version = 2131230721;
        public static final int status_bar_notification_info_maxnum = 2131230722;
    }

    public static final class layout {
        public static final int ad_fl = 2131296258;
        public static final int ad_layout = 2131296259;
        public static final int bottom_banner_ad = 2131296260;
        public static final int custom_preference = 2131296262;
        public static final int notification_action = 2131296269;
        public static final int notification_action_tombstone = 2131296270;
        public static final int notification_media_action = 2131296271;
        public static final int notification_media_cancel_action = 2131296272;
        public static final int notification_template_big_media = 2131296273;
        public static final int notification_template_big_media_custom = 2131296274;
        public static final int notification_template_big_media_narrow = 2131296275;
        public static final int notification_template_big_media_narrow_custom = 2131296276;
        public static final int notification_template_custom_big = 2131296277;
        public static final int notification_template_icon_group = 2131296278;
        public static final int notification_template_lines_media = 2131296279;
        public static final int notification_template_media = 2131296280;
        public static final int notification_template_media_custom = 2131296281;
        public static final int notification_template_part_chronometer = 2131296282;
        public static final int notification_template_part_time = 2131296283;
        public static final int scan_ttf = 2131296284;
        public static final int update_layout = 2131296285;
    }

    public static final class string {
        public static final int common_google_play_services_unknown_issue = 2131361820;
        public static final int s1 = 2131361884;
        public static final int s2 = 2131361885;
        public static final int s3 = 2131361886;
        public static final int s4 = 2131361887;
        public static final int s5 = 2131361888;
        public static final int s6 = 2131361889;
        public static final int s7 = 2131361890;
        public static final int status_bar_notification_info_overflow = 2131361895;
        public static final int update_tip = 2131361913;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131427329;
        public static final int TextAppearance_Compat_Notification_Info = 2131427330;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131427331;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131427332;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131427333;
        public static final int TextAppearance_Compat_Notification_Media = 2131427334;
        public static final int TextAppearance_Compat_Notification_Time = 2131427335;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131427336;
        public static final int TextAppearance_Compat_Notification_Title = 2131427337;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131427338;
        public static final int Theme_IAPTheme = 2131427339;
        public static final int Widget_Compat_NotificationActionContainer = 2131427340;
        public static final int Widget_Compat_NotificationActionText = 2131427341;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130837504, 2130837505, 2130837506};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] FontFamily = {2130837508, 2130837509, 2130837510, 2130837511, 2130837512, 2130837513};
        public static final int FontFamilyFont_font = 0;
        public static final int[] FontFamilyFont = {2130837507, 2130837514, 2130837515};
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }

    public static final class xml {
        public static final int font_prefs = 2131558400;
    }
}
