package com.admob.module;

public final class R {
    
    public static final class attr {
        public static final int adSize = 0x7f020000;
        public static final int adSizes = 0x7f020001;
        public static final int adUnitId = 0x7f020002;
        public static final int font = 0x7f020003;
        public static final int fontProviderAuthority = 0x7f020004;
        public static final int fontProviderCerts = 0x7f020005;
        public static final int fontProviderFetchStrategy = 0x7f020006;
        public static final int fontProviderFetchTimeout = 0x7f020007;
        public static final int fontProviderPackage = 0x7f020008;
        public static final int fontProviderQuery = 0x7f020009;
        public static final int fontStyle = 0x7f02000a;
        public static final int fontWeight = 0x7f02000b;
    }
    
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f030000;
    }
    
    public static final class color {
        public static final int black_color = 0x7f040000;
        public static final int blue = 0x7f040001;
        public static final int border_color = 0x7f040002;
        public static final int bottom_bak_color = 0x7f040003;
        public static final int corner_color = 0x7f040008;
        public static final int notification_action_color_filter = 0x7f04000c;
        public static final int notification_icon_bg_color = 0x7f04000d;
        public static final int notification_material_background_media_default_color = 0x7f04000e;
        public static final int primary_text_default_material_dark = 0x7f04000f;
        public static final int red = 0x7f040010;
        public static final int ripple_material_light = 0x7f040011;
        public static final int secondary_text_default_material_dark = 0x7f040012;
        public static final int secondary_text_default_material_light = 0x7f040013;
        public static final int white_color = 0x7f040016;
        public static final int yes_btn_color = 0x7f040017;
    }
    
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f050000;
        public static final int activity_vertical_margin = 0x7f050001;
        public static final int app_icon_height = 0x7f050004;
        public static final int app_icon_width = 0x7f050005;
        public static final int compat_button_inset_horizontal_material = 0x7f05000a;
        public static final int compat_button_inset_vertical_material = 0x7f05000b;
        public static final int compat_button_padding_horizontal_material = 0x7f05000c;
        public static final int compat_button_padding_vertical_material = 0x7f05000d;
        public static final int compat_control_corner_material = 0x7f05000e;
        public static final int notification_action_icon_size = 0x7f050011;
        public static final int notification_action_text_size = 0x7f050012;
        public static final int notification_big_circle_margin = 0x7f050013;
        public static final int notification_content_margin_start = 0x7f050014;
        public static final int notification_large_icon_height = 0x7f050015;
        public static final int notification_large_icon_width = 0x7f050016;
        public static final int notification_main_column_padding_top = 0x7f050017;
        public static final int notification_media_narrow_margin = 0x7f050018;
        public static final int notification_right_icon_size = 0x7f050019;
        public static final int notification_right_side_padding_top = 0x7f05001a;
        public static final int notification_small_icon_background_padding = 0x7f05001b;
        public static final int notification_small_icon_size_as_large = 0x7f05001c;
        public static final int notification_subtext_size = 0x7f05001d;
        public static final int notification_top_pad = 0x7f05001e;
        public static final int notification_top_pad_large_text = 0x7f05001f;
    }
    
    public static final class drawable {
        public static final int notification_action_background = 0x7f0603cf;
        public static final int notification_bg = 0x7f0603d0;
        public static final int notification_bg_low = 0x7f0603d1;
        public static final int notification_bg_low_normal = 0x7f0603d2;
        public static final int notification_bg_low_pressed = 0x7f0603d3;
        public static final int notification_bg_normal = 0x7f0603d4;
        public static final int notification_bg_normal_pressed = 0x7f0603d5;
        public static final int notification_icon_background = 0x7f0603d6;
        public static final int notification_template_icon_bg = 0x7f0603d7;
        public static final int notification_template_icon_low_bg = 0x7f0603d8;
        public static final int notification_tile_bg = 0x7f0603d9;
        public static final int notify_panel_notification_icon_bg = 0x7f0603da;
    }
    
    public static final class id {
        public static final int action0 = 0x7f070003;
        public static final int action_container = 0x7f070004;
        public static final int action_divider = 0x7f070005;
        public static final int action_image = 0x7f070006;
        public static final int action_text = 0x7f070007;
        public static final int actions = 0x7f070008;
        public static final int async = 0x7f07000b;
        public static final int blocking = 0x7f07000f;
        public static final int cancel_action = 0x7f070011;
        public static final int chronometer = 0x7f070012;
        public static final int end_padder = 0x7f070018;
        public static final int forever = 0x7f07001d;
        public static final int icon = 0x7f070021;
        public static final int icon_group = 0x7f070022;
        public static final int info = 0x7f070024;
        public static final int italic = 0x7f070025;
        public static final int line1 = 0x7f070027;
        public static final int line3 = 0x7f070028;
        public static final int media_actions = 0x7f07002d;
        public static final int normal = 0x7f07002f;
        public static final int notification_background = 0x7f070030;
        public static final int notification_main_column = 0x7f070031;
        public static final int notification_main_column_container = 0x7f070032;
        public static final int right_icon = 0x7f070036;
        public static final int right_side = 0x7f070037;
        public static final int status_bar_latest_event_content = 0x7f07003c;
        public static final int text = 0x7f07003f;
        public static final int text2 = 0x7f070040;
        public static final int time = 0x7f070041;
        public static final int title = 0x7f070042;
    }
    
    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f080000;
        public static final int google_play_services_version = 0x7f080001;
        public static final int status_bar_notification_info_maxnum = 0x7f080002;
    }
    
    public static final class layout {
        public static final int notification_action = 0x7f09000d;
        public static final int notification_action_tombstone = 0x7f09000e;
        public static final int notification_media_action = 0x7f09000f;
        public static final int notification_media_cancel_action = 0x7f090010;
        public static final int notification_template_big_media = 0x7f090011;
        public static final int notification_template_big_media_custom = 0x7f090012;
        public static final int notification_template_big_media_narrow = 0x7f090013;
        public static final int notification_template_big_media_narrow_custom = 0x7f090014;
        public static final int notification_template_custom_big = 0x7f090015;
        public static final int notification_template_icon_group = 0x7f090016;
        public static final int notification_template_lines_media = 0x7f090017;
        public static final int notification_template_media = 0x7f090018;
        public static final int notification_template_media_custom = 0x7f090019;
        public static final int notification_template_part_chronometer = 0x7f09001a;
        public static final int notification_template_part_time = 0x7f09001b;
    }
    
    public static final class string {
        public static final int action_settings = 0x7f0a0000;
        public static final int app_name = 0x7f0a000b;
        public static final int common_google_play_services_unknown_issue = 0x7f0a001c;
        public static final int hello_world = 0x7f0a0021;
        public static final int s1 = 0x7f0a005c;
        public static final int s2 = 0x7f0a005d;
        public static final int s3 = 0x7f0a005e;
        public static final int s4 = 0x7f0a005f;
        public static final int s5 = 0x7f0a0060;
        public static final int s6 = 0x7f0a0061;
        public static final int s7 = 0x7f0a0062;
        public static final int status_bar_notification_info_overflow = 0x7f0a0067;
        public static final int title_activity_loading_animation = 0x7f0a0073;
        public static final int title_activity_main = 0x7f0a0074;
        public static final int title_activity_progress_bar_loading = 0x7f0a0075;
    }
    
    public static final class style {
        public static final int Presage_Theme_Transparent = 0x7f0b0000;
        public static final int TextAppearance_Compat_Notification = 0x7f0b0001;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0b0002;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0b0003;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0b0004;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0b0005;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f0b0006;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0b0007;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0b0008;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0b0009;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0b000a;
        public static final int Theme_IAPTheme = 0x7f0b000b;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0b000c;
        public static final int Widget_Compat_NotificationActionText = 0x7f0b000d;
    }
    
    public static final class styleable {
        public static final int[] AdsAttrs = {R.attr.adSize, R.attr.adSizes, R.attr.adUnitId};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int[] FontFamilyFont = {R.attr.font, R.attr.fontStyle, R.attr.fontWeight};
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }
}
