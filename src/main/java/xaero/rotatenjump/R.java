package xaero.rotatenjump;

public final class R {
    public static final class attr {
        public static final int font = 2130771968;
        public static final int fontProviderAuthority = 2130771969;
        public static final int fontProviderCerts = 2130771970;
        public static final int fontProviderFetchStrategy = 2130771971;
        public static final int fontProviderFetchTimeout = 2130771972;
        public static final int fontProviderPackage = 2130771973;
        public static final int fontProviderQuery = 2130771974;
        public static final int fontStyle = 2130771975;
        public static final int fontWeight = 2130771976;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130837504;
    }

    public static final class color {
        public static final int black = 2130903040;
        public static final int colorAccent = 2130903041;
        public static final int colorPrimary = 2130903042;
        public static final int colorPrimaryDark = 2130903043;
        public static final int notification_action_color_filter = 2130903044;
        public static final int notification_icon_bg_color = 2130903045;
        public static final int ripple_material_light = 2130903046;
        public static final int secondary_text_default_material_light = 2130903047;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2130968576;
        public static final int compat_button_inset_vertical_material = 2130968577;
        public static final int compat_button_padding_horizontal_material = 2130968578;
        public static final int compat_button_padding_vertical_material = 2130968579;
        public static final int compat_control_corner_material = 2130968580;
        public static final int notification_action_icon_size = 2130968581;
        public static final int notification_action_text_size = 2130968582;
        public static final int notification_big_circle_margin = 2130968583;
        public static final int notification_content_margin_start = 2130968584;
        public static final int notification_large_icon_height = 2130968585;
        public static final int notification_large_icon_width = 2130968586;
        public static final int notification_main_column_padding_top = 2130968587;
        public static final int notification_media_narrow_margin = 2130968588;
        public static final int notification_right_icon_size = 2130968589;
        public static final int notification_right_side_padding_top = 2130968590;
        public static final int notification_small_icon_background_padding = 2130968591;
        public static final int notification_small_icon_size_as_large = 2130968592;
        public static final int notification_subtext_size = 2130968593;
        public static final int notification_top_pad = 2130968594;
        public static final int notification_top_pad_large_text = 2130968595;
    }

    public static final class drawable {
        public static final int camera_icon = 2131034112;
        public static final int coin_icon = 2131034113;
        public static final int continue_icon = 2131034114;
        public static final int difficulty_icon = 2131034115;
        public static final int highscore_icon = 2131034116;
        public static final int hint = 2131034117;
        public static final int lock_icon = 2131034118;
        public static final int logo_full = 2131034119;
        public static final int magnifier_icon = 2131034120;
        public static final int menu_icon = 2131034121;
        public static final int minimize_icon = 2131034122;
        public static final int no_sound_icon = 2131034123;
        public static final int notification_action_background = 2131034124;
        public static final int notification_bg = 2131034125;
        public static final int notification_bg_low = 2131034126;
        public static final int notification_bg_low_normal = 2131034127;
        public static final int notification_bg_low_pressed = 2131034128;
        public static final int notification_bg_normal = 2131034129;
        public static final int notification_bg_normal_pressed = 2131034130;
        public static final int notification_icon_background = 2131034131;
        public static final int notification_template_icon_bg = 2131034132;
        public static final int notification_template_icon_low_bg = 2131034133;
        public static final int notification_tile_bg = 2131034134;
        public static final int notify_panel_notification_icon_bg = 2131034135;
        public static final int restart_icon = 2131034136;
        public static final int sound_icon = 2131034137;
        public static final int star_icon = 2131034138;
        public static final int star_icon_gold = 2131034139;
        public static final int star_icon_gold_2 = 2131034140;
        public static final int stars1 = 2131034141;
        public static final int stars2 = 2131034142;
        public static final int stars3 = 2131034143;
        public static final int trajectory_icon = 2131034144;
    }

    public static final class id {
        public static final int action_container = 2131099648;
        public static final int action_divider = 2131099649;
        public static final int action_image = 2131099650;
        public static final int action_text = 2131099651;
        public static final int actions = 2131099652;
        public static final int async = 2131099653;
        public static final int blocking = 2131099654;
        public static final int chronometer = 2131099655;
        public static final int forever = 2131099656;
        public static final int icon = 2131099657;
        public static final int icon_group = 2131099658;
        public static final int info = 2131099659;
        public static final int italic = 2131099660;
        public static final int line1 = 2131099661;
        public static final int line3 = 2131099662;
        public static final int normal = 2131099663;
        public static final int notification_background = 2131099664;
        public static final int notification_main_column = 2131099665;
        public static final int notification_main_column_container = 2131099666;
        public static final int right_icon = 2131099667;
        public static final int right_side = 2131099668;
        public static final int text = 2131099669;
        public static final int text2 = 2131099670;
        public static final int time = 2131099671;
        public static final int title = 2131099672;
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131165184;
    }

    public static final class layout {
        public static final int notification_action = 2131230720;
        public static final int notification_action_tombstone = 2131230721;
        public static final int notification_template_custom_big = 2131230722;
        public static final int notification_template_icon_group = 2131230723;
        public static final int notification_template_part_chronometer = 2131230724;
        public static final int notification_template_part_time = 2131230725;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131296256;
        public static final int ic_launcher_round = 2131296257;
    }

    public static final class raw {
        public static final int acc_ring = 2131361792;
        public static final int bird_mask2 = 2131361793;
        public static final int coin = 2131361794;
        public static final int coin_gui = 2131361795;
        public static final int dragon_mask = 2131361796;
        public static final int fan1 = 2131361797;
        public static final int fan2 = 2131361798;
        public static final int fan3 = 2131361799;
        public static final int fox_mask = 2131361800;
        public static final int fragment = 2131361801;
        public static final int gui_scroll_main = 2131361802;
        public static final int gui_scroll_sides = 2131361803;
        public static final int ico_sphere = 2131361804;
        public static final int katana = 2131361805;
        public static final int kunai_new = 2131361806;
        public static final int logo_3d = 2131361807;
        public static final int main_menu_bg = 2131361808;
        public static final int ninjastar2 = 2131361809;
        public static final int ninjastar2_cut1 = 2131361810;
        public static final int ninjastar2_cut2 = 2131361811;
        public static final int platform_4 = 2131361812;
        public static final int platform_5 = 2131361813;
        public static final int platform_6 = 2131361814;
        public static final int rel_platform_outside = 2131361815;
        public static final int rrot_wall = 2131361816;
        public static final int sound_clang = 2131361817;
        public static final int sound_coin = 2131361818;
        public static final int sound_electricity = 2131361819;
        public static final int sound_fan_1 = 2131361820;
        public static final int sound_fan_2 = 2131361821;
        public static final int sound_fan_3 = 2131361822;
        public static final int sound_gong_1 = 2131361823;
        public static final int sound_gong_2 = 2131361824;
        public static final int sound_jump_1 = 2131361825;
        public static final int sound_jump_2 = 2131361826;
        public static final int sound_jump_3 = 2131361827;
        public static final int sound_land_1 = 2131361828;
        public static final int sound_land_2 = 2131361829;
        public static final int sound_land_3 = 2131361830;
        public static final int sound_poof = 2131361831;
        public static final int sound_reflect = 2131361832;
        public static final int sound_relativity_2 = 2131361833;
        public static final int sound_shot = 2131361834;
        public static final int sound_star_1 = 2131361835;
        public static final int sound_star_2 = 2131361836;
        public static final int sound_star_3 = 2131361837;
        public static final int sound_stuck = 2131361838;
        public static final int sound_switch = 2131361839;
        public static final int sound_sword_1 = 2131361840;
        public static final int sound_sword_2 = 2131361841;
        public static final int sound_sword_3 = 2131361842;
        public static final int sound_tick = 2131361843;
        public static final int sound_transition = 2131361844;
        public static final int vertex = 2131361845;
        public static final int wall = 2131361846;
    }

    public static final class string {
        public static final int app_name = 2131427328;
        public static final int status_bar_notification_info_overflow = 2131427329;
    }

    public static final class style {
        public static final int AppTheme = 2131492864;
        public static final int TextAppearance_Compat_Notification = 2131492865;
        public static final int TextAppearance_Compat_Notification_Info = 2131492866;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131492867;
        public static final int TextAppearance_Compat_Notification_Time = 2131492868;
        public static final int TextAppearance_Compat_Notification_Title = 2131492869;
        public static final int Widget_Compat_NotificationActionContainer = 2131492870;
        public static final int Widget_Compat_NotificationActionText = 2131492871;
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974};
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int[] FontFamilyFont = {2130771968, 2130771975, 2130771976};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }
}
