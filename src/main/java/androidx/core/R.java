package androidx.core;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int alpha = 2130903040;
        public static int font = 2130903044;
        public static int fontProviderAuthority = 2130903045;
        public static int fontProviderCerts = 2130903046;
        public static int fontProviderFallbackQuery = 2130903047;
        public static int fontProviderFetchStrategy = 2130903048;
        public static int fontProviderFetchTimeout = 2130903049;
        public static int fontProviderPackage = 2130903050;
        public static int fontProviderQuery = 2130903051;
        public static int fontProviderSystemFontFamily = 2130903052;
        public static int fontStyle = 2130903053;
        public static int fontVariationSettings = 2130903054;
        public static int fontWeight = 2130903055;
        public static int lStar = 2130903058;
        public static int nestedScrollViewStyle = 2130903059;
        public static int queryPatterns = 2130903060;
        public static int shortcutMatchRequired = 2130903062;
        public static int ttcIndex = 2130903063;
    }

    public static final class color {
        private color() {
        }

        public static int androidx_core_ripple_material_light = 2131034112;
        public static int androidx_core_secondary_text_default_material_light = 2131034113;
        public static int call_notification_answer_color = 2131034120;
        public static int call_notification_decline_color = 2131034121;
        public static int notification_action_color_filter = 2131034145;
        public static int notification_icon_bg_color = 2131034146;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int compat_button_inset_horizontal_material = 2131099650;
        public static int compat_button_inset_vertical_material = 2131099651;
        public static int compat_button_padding_horizontal_material = 2131099652;
        public static int compat_button_padding_vertical_material = 2131099653;
        public static int compat_control_corner_material = 2131099654;
        public static int compat_notification_large_icon_max_height = 2131099655;
        public static int compat_notification_large_icon_max_width = 2131099656;
        public static int notification_action_icon_size = 2131099657;
        public static int notification_action_text_size = 2131099658;
        public static int notification_big_circle_margin = 2131099659;
        public static int notification_content_margin_start = 2131099660;
        public static int notification_large_icon_height = 2131099661;
        public static int notification_large_icon_width = 2131099662;
        public static int notification_main_column_padding_top = 2131099663;
        public static int notification_media_narrow_margin = 2131099664;
        public static int notification_right_icon_size = 2131099665;
        public static int notification_right_side_padding_top = 2131099666;
        public static int notification_small_icon_background_padding = 2131099667;
        public static int notification_small_icon_size_as_large = 2131099668;
        public static int notification_subtext_size = 2131099669;
        public static int notification_top_pad = 2131099670;
        public static int notification_top_pad_large_text = 2131099671;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_call_answer = 2131165509;
        public static int ic_call_answer_low = 2131165510;
        public static int ic_call_answer_video = 2131165511;
        public static int ic_call_answer_video_low = 2131165512;
        public static int ic_call_decline = 2131165513;
        public static int ic_call_decline_low = 2131165514;
        public static int notification_action_background = 2131165534;
        public static int notification_bg = 2131165535;
        public static int notification_bg_low = 2131165536;
        public static int notification_bg_low_normal = 2131165537;
        public static int notification_bg_low_pressed = 2131165538;
        public static int notification_bg_normal = 2131165539;
        public static int notification_bg_normal_pressed = 2131165540;
        public static int notification_icon_background = 2131165541;
        public static int notification_oversize_large_icon_bg = 2131165542;
        public static int notification_template_icon_bg = 2131165543;
        public static int notification_template_icon_low_bg = 2131165544;
        public static int notification_tile_bg = 2131165545;
        public static int notify_panel_notification_icon_bg = 2131165546;
    }

    public static final class id {
        private id() {
        }

        public static int accessibility_action_clickable_span = 2131230720;
        public static int accessibility_custom_action_0 = 2131230721;
        public static int accessibility_custom_action_1 = 2131230722;
        public static int accessibility_custom_action_10 = 2131230723;
        public static int accessibility_custom_action_11 = 2131230724;
        public static int accessibility_custom_action_12 = 2131230725;
        public static int accessibility_custom_action_13 = 2131230726;
        public static int accessibility_custom_action_14 = 2131230727;
        public static int accessibility_custom_action_15 = 2131230728;
        public static int accessibility_custom_action_16 = 2131230729;
        public static int accessibility_custom_action_17 = 2131230730;
        public static int accessibility_custom_action_18 = 2131230731;
        public static int accessibility_custom_action_19 = 2131230732;
        public static int accessibility_custom_action_2 = 2131230733;
        public static int accessibility_custom_action_20 = 2131230734;
        public static int accessibility_custom_action_21 = 2131230735;
        public static int accessibility_custom_action_22 = 2131230736;
        public static int accessibility_custom_action_23 = 2131230737;
        public static int accessibility_custom_action_24 = 2131230738;
        public static int accessibility_custom_action_25 = 2131230739;
        public static int accessibility_custom_action_26 = 2131230740;
        public static int accessibility_custom_action_27 = 2131230741;
        public static int accessibility_custom_action_28 = 2131230742;
        public static int accessibility_custom_action_29 = 2131230743;
        public static int accessibility_custom_action_3 = 2131230744;
        public static int accessibility_custom_action_30 = 2131230745;
        public static int accessibility_custom_action_31 = 2131230746;
        public static int accessibility_custom_action_4 = 2131230747;
        public static int accessibility_custom_action_5 = 2131230748;
        public static int accessibility_custom_action_6 = 2131230749;
        public static int accessibility_custom_action_7 = 2131230750;
        public static int accessibility_custom_action_8 = 2131230751;
        public static int accessibility_custom_action_9 = 2131230752;
        public static int action_container = 2131230753;
        public static int action_divider = 2131230754;
        public static int action_image = 2131230755;
        public static int action_text = 2131230756;
        public static int actions = 2131230757;
        public static int async = 2131230763;
        public static int blocking = 2131230798;
        public static int chronometer = 2131230840;
        public static int dialog_button = 2131230844;
        public static int edit_text_id = 2131230845;
        public static int forever = 2131230847;
        public static int hide_ime_id = 2131230851;
        public static int icon = 2131230863;
        public static int icon_group = 2131230864;
        public static int info = 2131230882;
        public static int italic = 2131230888;
        public static int line1 = 2131230893;
        public static int line3 = 2131230894;
        public static int normal = 2131230920;
        public static int notification_background = 2131230921;
        public static int notification_main_column = 2131230922;
        public static int notification_main_column_container = 2131230923;
        public static int right_icon = 2131230947;
        public static int right_side = 2131230948;
        public static int tag_accessibility_actions = 2131230956;
        public static int tag_accessibility_clickable_spans = 2131230957;
        public static int tag_accessibility_heading = 2131230958;
        public static int tag_accessibility_pane_title = 2131230959;
        public static int tag_compat_insets_dispatch = 2131230960;
        public static int tag_on_apply_window_listener = 2131230961;
        public static int tag_on_receive_content_listener = 2131230962;
        public static int tag_on_receive_content_mime_types = 2131230963;
        public static int tag_screen_reader_focusable = 2131230964;
        public static int tag_state_description = 2131230965;
        public static int tag_system_bar_state_monitor = 2131230966;
        public static int tag_transition_group = 2131230967;
        public static int tag_unhandled_key_event_manager = 2131230968;
        public static int tag_unhandled_key_listeners = 2131230969;
        public static int tag_window_insets_animation_callback = 2131230970;
        public static int text = 2131230975;
        public static int text2 = 2131230976;
        public static int time = 2131230977;
        public static int title = 2131230982;
    }

    public static final class integer {
        private integer() {
        }

        public static int status_bar_notification_info_maxnum = 2131296257;
    }

    public static final class layout {
        private layout() {
        }

        public static int custom_dialog = 2131361795;
        public static int ime_base_split_test_activity = 2131361838;
        public static int ime_secondary_split_test_activity = 2131361839;
        public static int notification_action = 2131361849;
        public static int notification_action_tombstone = 2131361850;
        public static int notification_template_custom_big = 2131361851;
        public static int notification_template_icon_group = 2131361852;
        public static int notification_template_part_chronometer = 2131361853;
        public static int notification_template_part_time = 2131361854;
    }

    public static final class string {
        private string() {
        }

        public static int call_notification_answer_action = 2131492870;
        public static int call_notification_answer_video_action = 2131492871;
        public static int call_notification_decline_action = 2131492872;
        public static int call_notification_hang_up_action = 2131492873;
        public static int call_notification_incoming_text = 2131492874;
        public static int call_notification_ongoing_text = 2131492875;
        public static int call_notification_screening_text = 2131492876;
        public static int status_bar_notification_info_overflow = 2131493128;
    }

    public static final class style {
        private style() {
        }

        public static int TextAppearance_Compat_Notification = 2131558401;
        public static int TextAppearance_Compat_Notification_Info = 2131558402;
        public static int TextAppearance_Compat_Notification_Line2 = 2131558403;
        public static int TextAppearance_Compat_Notification_Time = 2131558404;
        public static int TextAppearance_Compat_Notification_Title = 2131558405;
        public static int Widget_Compat_NotificationActionContainer = 2131558408;
        public static int Widget_Compat_NotificationActionText = 2131558409;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int[] Capability = {2130903060, 2130903062};
        public static int Capability_queryPatterns = 0;
        public static int Capability_shortcutMatchRequired = 1;
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130903040, 2130903058};
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_lStar = 4;
        public static int[] FontFamily = {2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052};
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903044, 2130903053, 2130903054, 2130903055, 2130903063};
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int[] FontFamilyProviderFallback = {2130903051, 2130903052, 2130903054};
        public static int FontFamilyProviderFallback_fontProviderQuery = 0;
        public static int FontFamilyProviderFallback_fontProviderSystemFontFamily = 1;
        public static int FontFamilyProviderFallback_fontVariationSettings = 2;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int[] GradientColorItem = {16843173, 16844052};
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
    }
}
