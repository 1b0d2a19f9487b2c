package androidx.viewpager;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int alpha = 0x7f030029;
        public static int font = 0x7f03008a;
        public static int fontProviderAuthority = 0x7f03008c;
        public static int fontProviderCerts = 0x7f03008d;
        public static int fontProviderFetchStrategy = 0x7f03008f;
        public static int fontProviderFetchTimeout = 0x7f030090;
        public static int fontProviderPackage = 0x7f030091;
        public static int fontProviderQuery = 0x7f030092;
        public static int fontStyle = 0x7f030094;
        public static int fontVariationSettings = 0x7f030095;
        public static int fontWeight = 0x7f030096;
        public static int ttcIndex = 0x7f030134;
    }

    public static final class color {
        private color() {}

        public static int notification_action_color_filter = 0x7f050055;
        public static int notification_icon_bg_color = 0x7f050056;
        public static int ripple_material_light = 0x7f050060;
        public static int secondary_text_default_material_light = 0x7f050062;
    }

    public static final class dimen {
        private dimen() {}

        public static int compat_button_inset_horizontal_material = 0x7f060051;
        public static int compat_button_inset_vertical_material = 0x7f060052;
        public static int compat_button_padding_horizontal_material = 0x7f060053;
        public static int compat_button_padding_vertical_material = 0x7f060054;
        public static int compat_control_corner_material = 0x7f060055;
        public static int compat_notification_large_icon_max_height = 0x7f060056;
        public static int compat_notification_large_icon_max_width = 0x7f060057;
        public static int notification_action_icon_size = 0x7f060067;
        public static int notification_action_text_size = 0x7f060068;
        public static int notification_big_circle_margin = 0x7f060069;
        public static int notification_content_margin_start = 0x7f06006a;
        public static int notification_large_icon_height = 0x7f06006b;
        public static int notification_large_icon_width = 0x7f06006c;
        public static int notification_main_column_padding_top = 0x7f06006d;
        public static int notification_media_narrow_margin = 0x7f06006e;
        public static int notification_right_icon_size = 0x7f06006f;
        public static int notification_right_side_padding_top = 0x7f060070;
        public static int notification_small_icon_background_padding = 0x7f060071;
        public static int notification_small_icon_size_as_large = 0x7f060072;
        public static int notification_subtext_size = 0x7f060073;
        public static int notification_top_pad = 0x7f060074;
        public static int notification_top_pad_large_text = 0x7f060075;
    }

    public static final class drawable {
        private drawable() {}

        public static int notification_action_background = 0x7f070084;
        public static int notification_bg = 0x7f070085;
        public static int notification_bg_low = 0x7f070086;
        public static int notification_bg_low_normal = 0x7f070087;
        public static int notification_bg_low_pressed = 0x7f070088;
        public static int notification_bg_normal = 0x7f070089;
        public static int notification_bg_normal_pressed = 0x7f07008a;
        public static int notification_icon_background = 0x7f07008b;
        public static int notification_template_icon_bg = 0x7f07008d;
        public static int notification_template_icon_low_bg = 0x7f07008e;
        public static int notification_tile_bg = 0x7f07008f;
        public static int notify_panel_notification_icon_bg = 0x7f070090;
    }

    public static final class id {
        private id() {}

        public static int action_container = 0x7f08002e;
        public static int action_divider = 0x7f080030;
        public static int action_image = 0x7f080031;
        public static int action_text = 0x7f080037;
        public static int actions = 0x7f080038;
        public static int async = 0x7f080040;
        public static int blocking = 0x7f080043;
        public static int chronometer = 0x7f08004b;
        public static int forever = 0x7f080069;
        public static int icon = 0x7f08006f;
        public static int icon_group = 0x7f080070;
        public static int info = 0x7f080074;
        public static int italic = 0x7f080076;
        public static int line1 = 0x7f080086;
        public static int line3 = 0x7f080087;
        public static int normal = 0x7f080090;
        public static int notification_background = 0x7f080091;
        public static int notification_main_column = 0x7f080092;
        public static int notification_main_column_container = 0x7f080093;
        public static int right_icon = 0x7f08009f;
        public static int right_side = 0x7f0800a0;
        public static int tag_transition_group = 0x7f0800cb;
        public static int tag_unhandled_key_event_manager = 0x7f0800cc;
        public static int tag_unhandled_key_listeners = 0x7f0800cd;
        public static int text = 0x7f0800cf;
        public static int text2 = 0x7f0800d0;
        public static int time = 0x7f0800d4;
        public static int title = 0x7f0800d5;
    }

    public static final class integer {
        private integer() {}

        public static int status_bar_notification_info_maxnum = 0x7f090006;
    }

    public static final class layout {
        private layout() {}

        public static int notification_action = 0x7f0b002d;
        public static int notification_action_tombstone = 0x7f0b002e;
        public static int notification_template_custom_big = 0x7f0b002f;
        public static int notification_template_icon_group = 0x7f0b0030;
        public static int notification_template_part_chronometer = 0x7f0b0031;
        public static int notification_template_part_time = 0x7f0b0032;
    }

    public static final class string {
        private string() {}

        public static int status_bar_notification_info_overflow = 0x7f0f0080;
    }

    public static final class style {
        private style() {}

        public static int TextAppearance_Compat_Notification = 0x7f1000f7;
        public static int TextAppearance_Compat_Notification_Info = 0x7f1000f8;
        public static int TextAppearance_Compat_Notification_Line2 = 0x7f1000f9;
        public static int TextAppearance_Compat_Notification_Time = 0x7f1000fa;
        public static int TextAppearance_Compat_Notification_Title = 0x7f1000fb;
        public static int Widget_Compat_NotificationActionContainer = 0x7f10016a;
        public static int Widget_Compat_NotificationActionText = 0x7f10016b;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] ColorStateListItem = { 0x10101a5, 0x101031f, 0x1010647, 0x7f030029, 0x7f0300a9 };
        public static int ColorStateListItem_alpha = 0x00000003;
        public static int ColorStateListItem_android_alpha = 0x00000001;
        public static int ColorStateListItem_android_color = 0x00000000;
        public static int ColorStateListItem_android_lStar = 0x00000002;
        public static int ColorStateListItem_lStar = 0x00000004;
        public static int[] FontFamily = { 0x7f03008c, 0x7f03008d, 0x7f03008e, 0x7f03008f, 0x7f030090, 0x7f030091, 0x7f030092, 0x7f030093 };
        public static int[] FontFamilyFont = { 0x1010532, 0x1010533, 0x101053f, 0x101056f, 0x1010570, 0x7f03008a, 0x7f030094, 0x7f030095, 0x7f030096, 0x7f030134 };
        public static int FontFamilyFont_android_font = 0x00000000;
        public static int FontFamilyFont_android_fontStyle = 0x00000002;
        public static int FontFamilyFont_android_fontVariationSettings = 0x00000004;
        public static int FontFamilyFont_android_fontWeight = 0x00000001;
        public static int FontFamilyFont_android_ttcIndex = 0x00000003;
        public static int FontFamilyFont_font = 0x00000005;
        public static int FontFamilyFont_fontStyle = 0x00000006;
        public static int FontFamilyFont_fontVariationSettings = 0x00000007;
        public static int FontFamilyFont_fontWeight = 0x00000008;
        public static int FontFamilyFont_ttcIndex = 0x00000009;
        public static int FontFamily_fontProviderAuthority = 0x00000000;
        public static int FontFamily_fontProviderCerts = 0x00000001;
        public static int FontFamily_fontProviderFallbackQuery = 0x00000002;
        public static int FontFamily_fontProviderFetchStrategy = 0x00000003;
        public static int FontFamily_fontProviderFetchTimeout = 0x00000004;
        public static int FontFamily_fontProviderPackage = 0x00000005;
        public static int FontFamily_fontProviderQuery = 0x00000006;
        public static int FontFamily_fontProviderSystemFontFamily = 0x00000007;
        public static int[] GradientColor = { 0x101019d, 0x101019e, 0x10101a1, 0x10101a2, 0x10101a3, 0x10101a4, 0x1010201, 0x101020b, 0x1010510, 0x1010511, 0x1010512, 0x1010513 };
        public static int[] GradientColorItem = { 0x10101a5, 0x1010514 };
        public static int GradientColorItem_android_color = 0x00000000;
        public static int GradientColorItem_android_offset = 0x00000001;
        public static int GradientColor_android_centerColor = 0x00000007;
        public static int GradientColor_android_centerX = 0x00000003;
        public static int GradientColor_android_centerY = 0x00000004;
        public static int GradientColor_android_endColor = 0x00000001;
        public static int GradientColor_android_endX = 0x0000000a;
        public static int GradientColor_android_endY = 0x0000000b;
        public static int GradientColor_android_gradientRadius = 0x00000005;
        public static int GradientColor_android_startColor = 0x00000000;
        public static int GradientColor_android_startX = 0x00000008;
        public static int GradientColor_android_startY = 0x00000009;
        public static int GradientColor_android_tileMode = 0x00000006;
        public static int GradientColor_android_type = 0x00000002;
    }
}
