package androidx.core;

public final class R {

    private R () {
    }

    public static final class color {
        public static final int notification_action_color_filter;
        public static final int notification_icon_bg_color = 2131034190;
        public static final int ripple_material_light = 2131034203;
        public static final int secondary_text_default_material_light = 2131034205;

        private color() {
        }

        static {
            notification_action_color_filter = 2131034189;
        }
    }

    public static final class id {
        public static final int action_container;
        public static final int action_divider;
        public static final int action_image;
        public static final int action_text;
        public static final int actions;
        public static final int async = 2131230769;
        public static final int blocking = 2131230777;
        public static final int chronometer;
        public static final int forever = 2131230849;
        public static final int icon;
        public static final int icon_group = 2131230858;
        public static final int info;
        public static final int italic = 2131230871;
        public static final int line1;
        public static final int line3;
        public static final int normal = 2131230962;
        public static final int notification_background;
        public static final int notification_main_column;
        public static final int notification_main_column_container;
        public static final int right_icon;
        public static final int right_side;
        public static final int tag_transition_group;
        public static final int tag_unhandled_key_event_manager;
        public static final int tag_unhandled_key_listeners;
        public static final int text;
        public static final int text2;
        public static final int time;
        public static final int title;

        private id() {
        }

        static {
            tag_transition_group = 2131231055;
            tag_unhandled_key_event_manager = 2131231056;
            tag_unhandled_key_listeners = 2131231057;
            action_container = 2131230752;
            action_divider = 2131230754;
            action_image = 2131230755;
            action_text = 2131230761;
            actions = 2131230762;
            chronometer = 2131230802;
            icon = 2131230857;
            info = 2131230869;
            line1 = 2131230907;
            line3 = 2131230908;
            notification_background = 2131230963;
            notification_main_column = 2131230964;
            notification_main_column_container = 2131230965;
            right_icon = 2131230981;
            right_side = 2131230982;
            text = 2131231058;
            text2 = 2131231059;
            time = 2131231064;
            title = 2131231065;
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165376;
        public static final int notification_bg = 2131165377;
        public static final int notification_bg_low = 2131165378;
        public static final int notification_bg_low_normal = 2131165379;
        public static final int notification_bg_low_pressed = 2131165380;
        public static final int notification_bg_normal = 2131165381;
        public static final int notification_bg_normal_pressed = 2131165382;
        public static final int notification_icon_background;
        public static final int notification_template_icon_bg;
        public static final int notification_template_icon_low_bg;
        public static final int notification_tile_bg = 2131165386;
        public static final int notify_panel_notification_icon_bg = 2131165387;

        private drawable() {
        }

        static {
            notification_icon_background = 2131165383;
            notification_template_icon_bg = 2131165384;
            notification_template_icon_low_bg = 2131165385;
        }
    }

    public static final class layout {
        public static final int notification_action;
        public static final int notification_action_tombstone;
        public static final int notification_template_custom_big;
        public static final int notification_template_icon_group = 2131361879;
        public static final int notification_template_part_chronometer = 2131361880;
        public static final int notification_template_part_time = 2131361881;

        private layout() {
        }

        static {
            notification_action = 2131361876;
            notification_action_tombstone = 2131361877;
            notification_template_custom_big = 2131361878;
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099723;
        public static final int compat_button_inset_vertical_material = 2131099724;
        public static final int compat_button_padding_horizontal_material = 2131099725;
        public static final int compat_button_padding_vertical_material = 2131099726;
        public static final int compat_control_corner_material = 2131099727;
        public static final int compat_notification_large_icon_max_height;
        public static final int compat_notification_large_icon_max_width;
        public static final int notification_action_icon_size;
        public static final int notification_action_text_size;
        public static final int notification_big_circle_margin;
        public static final int notification_content_margin_start;
        public static final int notification_large_icon_height;
        public static final int notification_large_icon_width;
        public static final int notification_main_column_padding_top;
        public static final int notification_media_narrow_margin;
        public static final int notification_right_icon_size;
        public static final int notification_right_side_padding_top;
        public static final int notification_small_icon_background_padding;
        public static final int notification_small_icon_size_as_large;
        public static final int notification_subtext_size;
        public static final int notification_top_pad;
        public static final int notification_top_pad_large_text;

        private dimen() {
        }

        static {
            compat_notification_large_icon_max_height = 2131099728;
            compat_notification_large_icon_max_width = 2131099729;
            notification_action_icon_size = 2131099750;
            notification_action_text_size = 2131099751;
            notification_big_circle_margin = 2131099752;
            notification_content_margin_start = 2131099753;
            notification_large_icon_height = 2131099754;
            notification_large_icon_width = 2131099755;
            notification_main_column_padding_top = 2131099756;
            notification_media_narrow_margin = 2131099757;
            notification_right_icon_size = 2131099758;
            notification_right_side_padding_top = 2131099759;
            notification_small_icon_background_padding = 2131099760;
            notification_small_icon_size_as_large = 2131099761;
            notification_subtext_size = 2131099762;
            notification_top_pad = 2131099763;
            notification_top_pad_large_text = 2131099764;
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow;

        private string() {
        }

        static {
            status_bar_notification_info_overflow = 2131558470;
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum;

        private integer() {
        }

        static {
            status_bar_notification_info_maxnum = 2131296260;
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131624173;
        public static final int TextAppearance_Compat_Notification_Info = 2131624174;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131624175;
        public static final int TextAppearance_Compat_Notification_Time = 2131624176;
        public static final int TextAppearance_Compat_Notification_Title = 2131624177;
        public static final int Widget_Compat_NotificationActionContainer = 2131624281;
        public static final int Widget_Compat_NotificationActionText = 2131624282;

        private style() {
        }
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha;
        public static final int ColorStateListItem_android_alpha;
        public static final int ColorStateListItem_android_color = 0;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font;
        public static final int FontFamilyFont_fontStyle;
        public static final int FontFamilyFont_fontVariationSettings;
        public static final int FontFamilyFont_fontWeight;
        public static final int FontFamilyFont_ttcIndex;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int GradientColorItem_android_color;
        public static final int GradientColorItem_android_offset;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] ColorStateListItem = {16843173, 16843551, R.attr.alpha};
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, R.attr.font, R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex};
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};

        private styleable() {
        }

        static {
            ColorStateListItem_alpha = 2;
            ColorStateListItem_android_alpha = 1;
            FontFamilyFont_font = 5;
            FontFamilyFont_fontStyle = 6;
            FontFamilyFont_fontVariationSettings = 7;
            FontFamilyFont_fontWeight = 8;
            FontFamilyFont_ttcIndex = 9;
            GradientColorItem_android_color = 0;
            GradientColorItem_android_offset = 1;
            FontFamilyFont_android_fontVariationSettings = 4;
        }
    }

    public static final class attr {
        public static final int alpha = 2130903079;
        public static final int font = 2130903175;
        public static final int fontProviderAuthority = 2130903177;
        public static final int fontProviderCerts = 2130903178;
        public static final int fontProviderFetchStrategy = 2130903179;
        public static final int fontProviderFetchTimeout = 2130903180;
        public static final int fontProviderPackage = 2130903181;
        public static final int fontProviderQuery = 2130903182;
        public static final int fontStyle = 2130903183;
        public static final int fontVariationSettings = 2130903184;
        public static final int fontWeight = 2130903185;
        public static final int ttcIndex = 2130903477;

        private attr() {
        }
    }
}
