package com.android.databinding.library;

/**
 * Resource constants to be used in the library project.
 */
@SuppressWarnings("unused")
public final class R {
    private R() {}

    public static final class attr {
        public static final int font = 2130903293;
        public static final int fontProviderAuthority = 2130903295;
        public static final int fontProviderCerts = 2130903296;
        public static final int fontProviderFetchStrategy = 2130903297;
        public static final int fontProviderFetchTimeout = 2130903298;
        public static final int fontProviderPackage = 2130903299;
        public static final int fontProviderQuery = 2130903300;
        public static final int fontStyle = 2130903301;
        public static final int fontWeight = 2130903303;

        private attr() {}
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130968576;

        private bool() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034257;
        public static final int notification_icon_bg_color = 2131034258;
        public static final int ripple_material_light = 2131034269;
        public static final int secondary_text_default_material_light = 2131034271;

        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131100402;
        public static final int compat_button_inset_vertical_material = 2131100403;
        public static final int compat_button_padding_horizontal_material = 2131100404;
        public static final int compat_button_padding_vertical_material = 2131100405;
        public static final int compat_control_corner_material = 2131100406;
        public static final int notification_action_icon_size = 2131100520;
        public static final int notification_action_text_size = 2131100521;
        public static final int notification_big_circle_margin = 2131100522;
        public static final int notification_content_margin_start = 2131100523;
        public static final int notification_large_icon_height = 2131100524;
        public static final int notification_large_icon_width = 2131100525;
        public static final int notification_main_column_padding_top = 2131100526;
        public static final int notification_media_narrow_margin = 2131100527;
        public static final int notification_right_icon_size = 2131100528;
        public static final int notification_right_side_padding_top = 2131100529;
        public static final int notification_small_icon_background_padding = 2131100530;
        public static final int notification_small_icon_size_as_large = 2131100531;
        public static final int notification_subtext_size = 2131100532;
        public static final int notification_top_pad = 2131100533;
        public static final int notification_top_pad_large_text = 2131100534;

        private dimen() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165409;
        public static final int notification_bg = 2131165410;
        public static final int notification_bg_low = 2131165411;
        public static final int notification_bg_low_normal = 2131165412;
        public static final int notification_bg_low_pressed = 2131165413;
        public static final int notification_bg_normal = 2131165414;
        public static final int notification_bg_normal_pressed = 2131165415;
        public static final int notification_icon_background = 2131165416;
        public static final int notification_template_icon_bg = 2131165417;
        public static final int notification_template_icon_low_bg = 2131165418;
        public static final int notification_tile_bg = 2131165419;
        public static final int notify_panel_notification_icon_bg = 2131165420;

        private drawable() {}
    }

    public static final class id {
        public static final int action_container = 2131230744;
        public static final int action_divider = 2131230746;
        public static final int action_image = 2131230747;
        public static final int action_text = 2131230754;
        public static final int actions = 2131230755;
        public static final int async = 2131230772;
        public static final int blocking = 2131230779;
        public static final int chronometer = 2131230796;
        public static final int forever = 2131230860;
        public static final int icon = 2131230875;
        public static final int icon_group = 2131230876;
        public static final int info = 2131230897;
        public static final int italic = 2131230900;
        public static final int line1 = 2131230914;
        public static final int line3 = 2131230915;
        public static final int normal = 2131230963;
        public static final int notification_background = 2131230964;
        public static final int notification_main_column = 2131230965;
        public static final int notification_main_column_container = 2131230966;
        public static final int right_icon = 2131230999;
        public static final int right_side = 2131231000;
        public static final int text = 2131231069;
        public static final int text2 = 2131231070;
        public static final int time = 2131231079;
        public static final int title = 2131231080;
        public static final int dataBinding = 2131230823;

        private id() {}
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131296271;

        private integer() {}
    }

    public static final class layout {
        public static final int notification_action = 2131427423;
        public static final int notification_action_tombstone = 2131427424;
        public static final int notification_template_custom_big = 2131427431;
        public static final int notification_template_icon_group = 2131427432;
        public static final int notification_template_part_chronometer = 2131427436;
        public static final int notification_template_part_time = 2131427437;

        private layout() {}
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131624088;

        private string() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131689771;
        public static final int TextAppearance_Compat_Notification_Info = 2131689772;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689774;
        public static final int TextAppearance_Compat_Notification_Time = 2131689777;
        public static final int TextAppearance_Compat_Notification_Title = 2131689779;
        public static final int Widget_Compat_NotificationActionContainer = 2131689948;
        public static final int Widget_Compat_NotificationActionText = 2131689949;

        private style() {}
    }

    public static final class styleable {
        public static final int[] FontFamily = new int[] {2130903295, 2130903296, 2130903297, 2130903298, 2130903299, 2130903300};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = new int[] {16844082, 16844083, 16844095, 16844143, 16844144, 2130903293, 2130903301, 2130903302, 2130903303, 2130903673};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;

        private styleable() {}
    }
}
