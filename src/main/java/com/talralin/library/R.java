package com.talralin.library;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int banner_enter_bottom = 0x7f010019;
        public static final int banner_leave_top = 0x7f01001a;
        public static final int duapps_ad_offer_wall_indeterminate_rotate = 0x7f010023;
        public static final int mintegral_reward_activity_open = 0x7f010036;
        public static final int mintegral_reward_activity_stay = 0x7f010037;

        private anim() {
        }
    }

    public static final class attr {
        public static final int ArcColor = 0x7f040000;
        public static final int ArcLevel = 0x7f040001;
        public static final int adSize = 0x7f040024;
        public static final int adSizes = 0x7f040025;
        public static final int adUnitId = 0x7f040026;
        public static final int appcode = 0x7f04002f;
        public static final int bannerHeight = 0x7f04003d;
        public static final int dap_angle = 0x7f0400a8;
        public static final int dap_auto_start = 0x7f0400a9;
        public static final int dap_base_alpha = 0x7f0400aa;
        public static final int dap_dropoff = 0x7f0400ab;
        public static final int dap_duration = 0x7f0400ac;
        public static final int dap_fixed_height = 0x7f0400ad;
        public static final int dap_fixed_width = 0x7f0400ae;
        public static final int dap_intensity = 0x7f0400af;
        public static final int dap_relative_height = 0x7f0400b0;
        public static final int dap_relative_width = 0x7f0400b1;
        public static final int dap_repeat_count = 0x7f0400b2;
        public static final int dap_repeat_delay = 0x7f0400b3;
        public static final int dap_repeat_mode = 0x7f0400b4;
        public static final int dap_shape = 0x7f0400b5;
        public static final int dap_tilt = 0x7f0400b6;
        public static final int dynamicReloadInterval = 0x7f0400c6;
        public static final int effect = 0x7f0400ca;
        public static final int enableDefaultBannerAd = 0x7f0400cd;
        public static final int fastScrollEnabled = 0x7f0400f3;
        public static final int fastScrollHorizontalThumbDrawable = 0x7f0400f4;
        public static final int fastScrollHorizontalTrackDrawable = 0x7f0400f5;
        public static final int fastScrollVerticalThumbDrawable = 0x7f0400f6;
        public static final int fastScrollVerticalTrackDrawable = 0x7f0400f7;
        public static final int font = 0x7f0400f9;
        public static final int fontProviderAuthority = 0x7f0400fb;
        public static final int fontProviderCerts = 0x7f0400fc;
        public static final int fontProviderFetchStrategy = 0x7f0400fd;
        public static final int fontProviderFetchTimeout = 0x7f0400fe;
        public static final int fontProviderPackage = 0x7f0400ff;
        public static final int fontProviderQuery = 0x7f040100;
        public static final int fontStyle = 0x7f040101;
        public static final int fontWeight = 0x7f040102;
        public static final int layoutManager = 0x7f04012f;
        public static final int reloadInterval = 0x7f0401f8;
        public static final int reverseLayout = 0x7f0401fc;
        public static final int spanCount = 0x7f040223;
        public static final int stackFromEnd = 0x7f040235;
        public static final int threadPriority = 0x7f04026c;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f050000;

        private bool() {
        }
    }

    public static final class color {
        public static final int banner_desc_text_color = 0x7f060034;
        public static final int banner_press_blue_color = 0x7f060041;
        public static final int banner_press_green_color = 0x7f060042;
        public static final int default_style_color_black = 0x7f0600a5;
        public static final int default_style_color_blue = 0x7f0600a6;
        public static final int default_style_color_white = 0x7f0600a7;
        public static final int duapps_ad_offer_wall2_bg_color = 0x7f0600c0;
        public static final int duapps_ad_offer_wall2_item_btn_text_color = 0x7f0600c1;
        public static final int duapps_ad_offer_wall2_item_desc_text_color = 0x7f0600c2;
        public static final int duapps_ad_offer_wall2_item_divider_color = 0x7f0600c3;
        public static final int duapps_ad_offer_wall2_item_title_text_color = 0x7f0600c4;
        public static final int duapps_ad_offer_wall2_topic_text_color = 0x7f0600c5;
        public static final int duapps_ad_offer_wall_bg_color = 0x7f0600c6;
        public static final int duapps_ad_offer_wall_loading_tip_text_color = 0x7f0600c7;
        public static final int interstitial_content_translucent_bg = 0x7f0600e0;
        public static final int interstitial_port_screen_bg = 0x7f0600e1;
        public static final int interstitial_text_color_black = 0x7f0600e2;
        public static final int interstitial_text_color_grey = 0x7f0600e3;
        public static final int interstitial_text_color_white = 0x7f0600e4;
        public static final int interstitial_translucent_bg = 0x7f0600e5;
        public static final int mintegral_bg_main = 0x7f0600f6;
        public static final int mintegral_bg_main_view = 0x7f0600f7;
        public static final int mintegral_black = 0x7f0600f8;
        public static final int mintegral_black_grid = 0x7f0600f9;
        public static final int mintegral_black_light = 0x7f0600fa;
        public static final int mintegral_gray = 0x7f0600fb;
        public static final int mintegral_green = 0x7f0600fc;
        public static final int mintegral_green_2 = 0x7f0600fd;
        public static final int mintegral_indicator_underline = 0x7f0600fe;
        public static final int mintegral_layer_text = 0x7f0600ff;
        public static final int mintegral_layer_text_view = 0x7f060100;
        public static final int mintegral_reward_black = 0x7f060101;
        public static final int mintegral_reward_cta_bg = 0x7f060102;
        public static final int mintegral_reward_desc_textcolor = 0x7f060103;
        public static final int mintegral_reward_endcard_hor_bg = 0x7f060104;
        public static final int mintegral_reward_endcard_land_bg = 0x7f060105;
        public static final int mintegral_reward_endcard_line_bg = 0x7f060106;
        public static final int mintegral_reward_endcard_vast_bg = 0x7f060107;
        public static final int mintegral_reward_minicard_bg = 0x7f060108;
        public static final int mintegral_reward_six_black_transparent = 0x7f060109;
        public static final int mintegral_reward_title_textcolor = 0x7f06010a;
        public static final int mintegral_reward_white = 0x7f06010b;
        public static final int mintegral_selected = 0x7f06010c;
        public static final int mintegral_tab_text = 0x7f06010d;
        public static final int mintegral_tab_text_normal = 0x7f06010e;
        public static final int mintegral_transparent = 0x7f06010f;
        public static final int mintegral_wall_card_large_text_color = 0x7f060110;
        public static final int mintegral_wall_card_small_text_color = 0x7f060111;
        public static final int mintegral_wall_item_background = 0x7f060112;
        public static final int mintegral_wall_layout_name_color = 0x7f060113;
        public static final int mintegral_wall_tab_line = 0x7f060114;
        public static final int mintegral_wall_tab_shape_divider_grey = 0x7f060115;
        public static final int mintegral_white = 0x7f060116;
        public static final int notification_action_color_filter = 0x7f060120;
        public static final int notification_icon_bg_color = 0x7f060121;
        public static final int notification_material_background_media_default_color = 0x7f060122;
        public static final int primary_text_default_material_dark = 0x7f060139;
        public static final int ripple_material_light = 0x7f060166;
        public static final int secondary_text_default_material_dark = 0x7f060168;
        public static final int secondary_text_default_material_light = 0x7f060169;

        private color() {
        }
    }

    public static final class dimen {
        public static final int banner_ad_btn_height = 0x7f07005b;
        public static final int banner_ad_btn_maring_right = 0x7f07005c;
        public static final int banner_ad_btn_maring_top_bottom = 0x7f07005d;
        public static final int banner_ad_btn_text_size = 0x7f07005e;
        public static final int banner_ad_btn_width = 0x7f07005f;
        public static final int banner_ad_card_width = 0x7f070060;
        public static final int banner_ad_close_margin_bottom = 0x7f070061;
        public static final int banner_ad_close_margin_right = 0x7f070062;
        public static final int banner_ad_close_margin_top = 0x7f070063;
        public static final int banner_ad_desc_margin_bottom = 0x7f070064;
        public static final int banner_ad_desc_margin_top = 0x7f070065;
        public static final int banner_ad_desc_text_size = 0x7f070066;
        public static final int banner_ad_has_close_height = 0x7f070067;
        public static final int banner_ad_height = 0x7f070068;
        public static final int banner_ad_icon_margin_left_right = 0x7f070069;
        public static final int banner_ad_icon_margin_top_bottom = 0x7f07006a;
        public static final int banner_ad_icon_width_height = 0x7f07006b;
        public static final int banner_ad_layout_title_desc_margin_right = 0x7f07006c;
        public static final int banner_ad_loading_desc_margin_top = 0x7f07006d;
        public static final int banner_ad_loading_height = 0x7f07006e;
        public static final int banner_ad_loading_icon_margin_top = 0x7f07006f;
        public static final int banner_ad_loading_margin_bottom = 0x7f070070;
        public static final int banner_ad_loading_padding_left_right = 0x7f070071;
        public static final int banner_ad_loading_text_size = 0x7f070072;
        public static final int banner_ad_loading_width = 0x7f070073;
        public static final int banner_ad_title_margin_top = 0x7f070074;
        public static final int banner_ad_title_text_size = 0x7f070075;
        public static final int compat_button_inset_horizontal_material = 0x7f07009c;
        public static final int compat_button_inset_vertical_material = 0x7f07009d;
        public static final int compat_button_padding_horizontal_material = 0x7f07009e;
        public static final int compat_button_padding_vertical_material = 0x7f07009f;
        public static final int compat_control_corner_material = 0x7f0700a0;
        public static final int duapps_ad_offer_wall2_header_height = 0x7f0700f5;
        public static final int duapps_ad_offer_wall2_item_btn_text_size = 0x7f0700f6;
        public static final int duapps_ad_offer_wall2_item_desc_text_size = 0x7f0700f7;
        public static final int duapps_ad_offer_wall2_item_title_text_size = 0x7f0700f8;
        public static final int duapps_ad_offer_wall2_tab_height = 0x7f0700f9;
        public static final int duapps_ad_offer_wall2_tab_text_size = 0x7f0700fa;
        public static final int duapps_ad_offer_wall2_title_text_size = 0x7f0700fb;
        public static final int duapps_ad_offer_wall2_topic_4_item_icon_margin = 0x7f0700fc;
        public static final int duapps_ad_offer_wall2_topic_4_item_margin = 0x7f0700fd;
        public static final int duapps_ad_offer_wall2_topic_4_item_title_height = 0x7f0700fe;
        public static final int duapps_ad_offer_wall2_topic_4_padding = 0x7f0700ff;
        public static final int duapps_ad_offer_wall2_topic_6_item_icon_margin = 0x7f070100;
        public static final int duapps_ad_offer_wall2_topic_6_item_margin = 0x7f070101;
        public static final int duapps_ad_offer_wall2_topic_6_item_title_height = 0x7f070102;
        public static final int duapps_ad_offer_wall2_topic_6_padding = 0x7f070103;
        public static final int duapps_ad_offer_wall2_topic_banner_height = 0x7f070104;
        public static final int duapps_ad_offer_wall2_topic_banner_img_height = 0x7f070105;
        public static final int duapps_ad_offer_wall2_topic_banner_padding = 0x7f070106;
        public static final int duapps_ad_offer_wall2_topic_list_item_icon_margin = 0x7f070107;
        public static final int duapps_ad_offer_wall2_topic_list_item_icon_size = 0x7f070108;
        public static final int duapps_ad_offer_wall2_topic_list_item_margin = 0x7f070109;
        public static final int duapps_ad_offer_wall2_topic_list_padding = 0x7f07010a;
        public static final int duapps_ad_offer_wall2_topic_text_size = 0x7f07010b;
        public static final int duapps_ad_offer_wall_item_des_line_spacing_extra = 0x7f07010c;
        public static final int duapps_ad_offer_wall_item_icon_height = 0x7f07010d;
        public static final int duapps_ad_offer_wall_item_icon_width = 0x7f07010e;
        public static final int duapps_ad_offer_wall_loading_height = 0x7f07010f;
        public static final int duapps_ad_offer_wall_loading_pb_size = 0x7f070110;
        public static final int duapps_ad_offer_wall_loading_tip_margin_bottom = 0x7f070111;
        public static final int duapps_ad_offer_wall_loading_tip_margin_top = 0x7f070112;
        public static final int duapps_ad_offer_wall_loading_tip_text_size = 0x7f070113;
        public static final int duapps_ad_offer_wall_more_footer_right_margin = 0x7f070114;
        public static final int duapps_ad_offer_wall_more_footer_text_size = 0x7f070115;
        public static final int fastscroll_default_thickness = 0x7f070120;
        public static final int fastscroll_margin = 0x7f070121;
        public static final int fastscroll_minimum_range = 0x7f070122;
        public static final int interstitial_action_height_big = 0x7f070146;
        public static final int interstitial_action_height_normal = 0x7f070147;
        public static final int interstitial_close_size = 0x7f070148;
        public static final int interstitial_land_media_content_height = 0x7f070149;
        public static final int interstitial_normal_card_x_line_length = 0x7f07014a;
        public static final int interstitial_normal_land_card_btn_margin = 0x7f07014b;
        public static final int interstitial_normal_land_card_btn_max_width = 0x7f07014c;
        public static final int interstitial_normal_land_card_content_height = 0x7f07014d;
        public static final int interstitial_normal_land_card_land_margin = 0x7f07014e;
        public static final int interstitial_normal_land_card_land_margin_negative = 0x7f07014f;
        public static final int interstitial_normal_land_card_min_width = 0x7f070150;
        public static final int interstitial_normal_land_card_port_margin = 0x7f070151;
        public static final int interstitial_normal_land_card_x_line_margin_top = 0x7f070152;
        public static final int interstitial_normal_land_card_x_margin_top = 0x7f070153;
        public static final int interstitial_normal_port_card_content_margin = 0x7f070154;
        public static final int interstitial_normal_port_card_icon_size = 0x7f070155;
        public static final int interstitial_normal_port_card_margin = 0x7f070156;
        public static final int interstitial_normal_port_card_padding = 0x7f070157;
        public static final int interstitial_normal_port_card_x_line_margin_end = 0x7f070158;
        public static final int interstitial_normal_port_card_x_margin_end = 0x7f070159;
        public static final int interstitial_screen_land_btn_max_width = 0x7f07015a;
        public static final int interstitial_screen_land_btn_padding = 0x7f07015b;
        public static final int interstitial_screen_land_close_margin = 0x7f07015c;
        public static final int interstitial_screen_land_content_height = 0x7f07015d;
        public static final int interstitial_screen_land_content_padding = 0x7f07015e;
        public static final int interstitial_screen_land_icon_margin = 0x7f07015f;
        public static final int interstitial_screen_land_icon_size = 0x7f070160;
        public static final int interstitial_screen_port_close_margin = 0x7f070161;
        public static final int interstitial_screen_port_content_margin = 0x7f070162;
        public static final int interstitial_screen_port_icon_size = 0x7f070163;
        public static final int interstitial_screen_port_star_margin = 0x7f070164;
        public static final int interstitial_screen_port_star_size = 0x7f070165;
        public static final int interstitial_text_size_btn = 0x7f070166;
        public static final int interstitial_text_size_desc = 0x7f070167;
        public static final int interstitial_text_size_title = 0x7f070168;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070169;
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f07016a;
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f07016b;
        public static final int notification_action_icon_size = 0x7f070179;
        public static final int notification_action_text_size = 0x7f07017a;
        public static final int notification_big_circle_margin = 0x7f07017b;
        public static final int notification_content_margin_start = 0x7f07017c;
        public static final int notification_large_icon_height = 0x7f07017d;
        public static final int notification_large_icon_width = 0x7f07017e;
        public static final int notification_main_column_padding_top = 0x7f07017f;
        public static final int notification_media_narrow_margin = 0x7f070180;
        public static final int notification_right_icon_size = 0x7f070181;
        public static final int notification_right_side_padding_top = 0x7f070182;
        public static final int notification_small_icon_background_padding = 0x7f070183;
        public static final int notification_small_icon_size_as_large = 0x7f070184;
        public static final int notification_subtext_size = 0x7f070185;
        public static final int notification_top_pad = 0x7f070186;
        public static final int notification_top_pad_large_text = 0x7f070187;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ad = 0x7f08007d;
        public static final int ad_icon_bg = 0x7f080093;
        public static final int ad_image_bg = 0x7f080094;
        public static final int adx_bi_for_android = 0x7f08009e;
        public static final int adx_gdpr_btn_cancel = 0x7f08009f;
        public static final int adx_gdpr_btn_ok = 0x7f0800a0;
        public static final int adx_gdpr_header_background = 0x7f0800a1;
        public static final int banner_ad_bg = 0x7f0800c4;
        public static final int banner_ad_bg_selector = 0x7f0800c5;
        public static final int banner_ad_btn_bg = 0x7f0800c6;
        public static final int banner_ad_close = 0x7f0800c7;
        public static final int banner_ad_green_bg = 0x7f0800c8;
        public static final int banner_ad_green_bg_selector = 0x7f0800c9;
        public static final int banner_ad_loading_bg = 0x7f0800ca;
        public static final int cauly_privacy_icon = 0x7f08013c;
        public static final int close_dark = 0x7f080140;
        public static final int close_light = 0x7f080141;
        public static final int duapps_ad_offer_wall_back_dark = 0x7f080209;
        public static final int duapps_ad_offer_wall_back_light = 0x7f08020a;
        public static final int duapps_ad_offer_wall_banner_indicator_bg_normal = 0x7f08020b;
        public static final int duapps_ad_offer_wall_banner_indicator_bg_selected = 0x7f08020c;
        public static final int duapps_ad_offer_wall_indeterminate_loading = 0x7f08020d;
        public static final int duapps_ad_offer_wall_indeterminate_loading_footer = 0x7f08020e;
        public static final int duapps_ad_offer_wall_item_ad_righ_badge = 0x7f08020f;
        public static final int duapps_ad_offer_wall_item_bg = 0x7f080210;
        public static final int duapps_ad_offer_wall_loading_retry = 0x7f080211;
        public static final int interstitial_ad_callaction_bg = 0x7f080368;
        public static final int interstitial_ad_callaction_normal_bg = 0x7f080369;
        public static final int interstitial_ad_callaction_pressed_bg = 0x7f08036a;
        public static final int interstitial_ad_callaction_rect_bg = 0x7f08036b;
        public static final int interstitial_ad_callaction_rect_normal_bg = 0x7f08036c;
        public static final int interstitial_ad_callaction_rect_pressed_bg = 0x7f08036d;
        public static final int interstitial_ad_container_bg = 0x7f08036e;
        public static final int interstitial_ad_icon_bg = 0x7f08036f;
        public static final int interstitial_ad_image_bg = 0x7f080370;
        public static final int item_bg_normal = 0x7f080371;
        public static final int item_bg_pressed = 0x7f080372;
        public static final int mintegral_cm_backward = 0x7f08038c;
        public static final int mintegral_cm_backward_disabled = 0x7f08038d;
        public static final int mintegral_cm_backward_nor = 0x7f08038e;
        public static final int mintegral_cm_backward_selected = 0x7f08038f;
        public static final int mintegral_cm_end_animation = 0x7f080390;
        public static final int mintegral_cm_exits = 0x7f080391;
        public static final int mintegral_cm_exits_nor = 0x7f080392;
        public static final int mintegral_cm_exits_selected = 0x7f080393;
        public static final int mintegral_cm_forward = 0x7f080394;
        public static final int mintegral_cm_forward_disabled = 0x7f080395;
        public static final int mintegral_cm_forward_nor = 0x7f080396;
        public static final int mintegral_cm_forward_selected = 0x7f080397;
        public static final int mintegral_cm_head = 0x7f080398;
        public static final int mintegral_cm_highlight = 0x7f080399;
        public static final int mintegral_cm_progress = 0x7f08039a;
        public static final int mintegral_cm_refresh = 0x7f08039b;
        public static final int mintegral_cm_refresh_nor = 0x7f08039c;
        public static final int mintegral_cm_refresh_selected = 0x7f08039d;
        public static final int mintegral_cm_tail = 0x7f08039e;
        public static final int mintegral_native_bg_loading_camera = 0x7f08039f;
        public static final int mintegral_reward_activity_ad_end_land_des_rl_hot = 0x7f0803a0;
        public static final int mintegral_reward_close = 0x7f0803a1;
        public static final int mintegral_reward_end_close_shape_oval = 0x7f0803a2;
        public static final int mintegral_reward_end_land_shape = 0x7f0803a3;
        public static final int mintegral_reward_end_pager_logo = 0x7f0803a4;
        public static final int mintegral_reward_end_shape_oval = 0x7f0803a5;
        public static final int mintegral_reward_shape_end_pager = 0x7f0803a6;
        public static final int mintegral_reward_shape_progress = 0x7f0803a7;
        public static final int mintegral_reward_sound_close = 0x7f0803a8;
        public static final int mintegral_reward_sound_open = 0x7f0803a9;
        public static final int mintegral_reward_vast_end_close = 0x7f0803aa;
        public static final int mintegral_reward_vast_end_ok = 0x7f0803ab;
        public static final int mintegral_video_common_full_star = 0x7f0803ac;
        public static final int mintegral_video_common_full_while_star = 0x7f0803ad;
        public static final int mintegral_video_common_half_star = 0x7f0803ae;
        public static final int mintegral_wall_back_bg = 0x7f0803af;
        public static final int mintegral_wall_bg_pager_title = 0x7f0803b0;
        public static final int mintegral_wall_bg_pager_title_sel = 0x7f0803b1;
        public static final int mintegral_wall_bg_ratingbar = 0x7f0803b2;
        public static final int mintegral_wall_feed_bg = 0x7f0803b3;
        public static final int mintegral_wall_img_back = 0x7f0803b4;
        public static final int mintegral_wall_img_download = 0x7f0803b5;
        public static final int mintegral_wall_img_line_title = 0x7f0803b6;
        public static final int mintegral_wall_img_logo = 0x7f0803b7;
        public static final int mintegral_wall_install_download = 0x7f0803b8;
        public static final int mintegral_wall_new_tip = 0x7f0803b9;
        public static final int mintegral_wall_shape_bg = 0x7f0803ba;
        public static final int mintegral_wall_shape_btn = 0x7f0803bb;
        public static final int mintegral_wall_shuffle_center_bg = 0x7f0803bc;
        public static final int mintegral_wall_shuffle_close = 0x7f0803bd;
        public static final int mintegral_wall_shuffle_flush_btn = 0x7f0803be;
        public static final int mintegral_wall_shuffle_refurbish = 0x7f0803bf;
        public static final int mintegral_wall_shuffle_round_shape = 0x7f0803c0;
        public static final int mintegral_wall_shuffle_shape_btn = 0x7f0803c1;
        public static final int mintegral_wall_star_nor = 0x7f0803c2;
        public static final int mintegral_wall_star_sel = 0x7f0803c3;
        public static final int mintegral_wall_tab_shape = 0x7f0803c4;
        public static final int mintegral_wall_view_download_shape_btn = 0x7f0803c5;
        public static final int mintegral_wall_view_img_back = 0x7f0803c6;
        public static final int mintegral_wall_view_shape_btn = 0x7f0803c7;
        public static final int mintegral_wall_white_shadow = 0x7f0803c8;
        public static final int notification_action_background = 0x7f080420;
        public static final int notification_bg = 0x7f080421;
        public static final int notification_bg_low = 0x7f080422;
        public static final int notification_bg_low_normal = 0x7f080423;
        public static final int notification_bg_low_pressed = 0x7f080424;
        public static final int notification_bg_normal = 0x7f080425;
        public static final int notification_bg_normal_pressed = 0x7f080426;
        public static final int notification_icon_background = 0x7f080427;
        public static final int notification_template_icon_bg = 0x7f080428;
        public static final int notification_template_icon_low_bg = 0x7f080429;
        public static final int notification_tile_bg = 0x7f08042a;
        public static final int notify_panel_notification_icon_bg = 0x7f08042b;
        public static final int shadow = 0x7f0808ba;
        public static final int star_empty = 0x7f080905;
        public static final int star_full = 0x7f080906;
        public static final int star_half = 0x7f080907;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 0x7f09001a;
        public static final int action_container = 0x7f090022;
        public static final int action_divider = 0x7f090024;
        public static final int action_image = 0x7f090025;
        public static final int action_text = 0x7f09002b;
        public static final int actions = 0x7f09002c;
        public static final int ad_corner_image = 0x7f090035;
        public static final int adx_btn_cancel = 0x7f09004b;
        public static final int adx_btn_close_window_confirm = 0x7f09004c;
        public static final int adx_btn_close_window_deny = 0x7f09004d;
        public static final int adx_btn_ok = 0x7f09004e;
        public static final int adx_textview_description = 0x7f09004f;
        public static final int async = 0x7f09005f;
        public static final int banner_blur = 0x7f090064;
        public static final int banner_btn = 0x7f090066;
        public static final int banner_close_bottom_iv = 0x7f090067;
        public static final int banner_close_top_iv = 0x7f090068;
        public static final int banner_desc = 0x7f09006b;
        public static final int banner_desc_ts = 0x7f09006c;
        public static final int banner_fb_adchoices_view = 0x7f09006d;
        public static final int banner_icon = 0x7f09006e;
        public static final int banner_img = 0x7f090070;
        public static final int banner_loading = 0x7f090071;
        public static final int banner_loading_desc = 0x7f090072;
        public static final int banner_loading_icon = 0x7f090073;
        public static final int banner_loading_title = 0x7f090074;
        public static final int banner_rl = 0x7f090075;
        public static final int banner_shimmer = 0x7f090077;
        public static final int banner_title = 0x7f090078;
        public static final int blocking = 0x7f09007f;
        public static final int blur_bg = 0x7f090080;
        public static final int btn = 0x7f090099;
        public static final int button = 0x7f0900cc;
        public static final int cancel_action = 0x7f0900db;
        public static final int chronometer = 0x7f0900f3;
        public static final int close = 0x7f0900f9;
        public static final int confirmLayout = 0x7f090113;
        public static final int container = 0x7f090114;
        public static final int content_layout = 0x7f09011b;
        public static final int dap_cw_0 = 0x7f09012d;
        public static final int dap_cw_180 = 0x7f09012e;
        public static final int dap_cw_270 = 0x7f09012f;
        public static final int dap_cw_90 = 0x7f090130;
        public static final int dap_linear = 0x7f090131;
        public static final int dap_radial = 0x7f090132;
        public static final int dap_restart = 0x7f090133;
        public static final int dap_reverse = 0x7f090134;
        public static final int denyLayout = 0x7f090142;
        public static final int desc = 0x7f090143;
        public static final int duapps_ad_offer_wall_header_back_iv = 0x7f090180;
        public static final int duapps_ad_offer_wall_header_container = 0x7f090181;
        public static final int duapps_ad_offer_wall_header_title_tv = 0x7f090182;
        public static final int duapps_ad_offer_wall_loading = 0x7f090183;
        public static final int duapps_ad_offer_wall_loading_iv = 0x7f090184;
        public static final int duapps_ad_offer_wall_loading_tip_tv = 0x7f090185;
        public static final int duapps_ad_offer_wall_lv = 0x7f090186;
        public static final int duapps_ad_offer_wall_more_footer_pb = 0x7f090187;
        public static final int duapps_ad_offer_wall_more_footer_tip = 0x7f090188;
        public static final int end_padder = 0x7f0901a4;
        public static final int forever = 0x7f0901e5;
        public static final int icon = 0x7f090258;
        public static final int icon_group = 0x7f09025e;
        public static final int image = 0x7f090266;
        public static final int imagePrivacy = 0x7f090267;
        public static final int imageView = 0x7f090268;
        public static final int indicator = 0x7f090275;
        public static final int info = 0x7f090276;
        public static final int italic = 0x7f0902a0;
        public static final int item1 = 0x7f0902a1;
        public static final int item1_btn = 0x7f0902a2;
        public static final int item1_iv = 0x7f0902a3;
        public static final int item1_tv = 0x7f0902a4;
        public static final int item2 = 0x7f0902a5;
        public static final int item2_btn = 0x7f0902a6;
        public static final int item2_iv = 0x7f0902a7;
        public static final int item2_tv = 0x7f0902a8;
        public static final int item3 = 0x7f0902a9;
        public static final int item3_btn = 0x7f0902aa;
        public static final int item3_iv = 0x7f0902ab;
        public static final int item3_tv = 0x7f0902ac;
        public static final int item4 = 0x7f0902ad;
        public static final int item4_btn = 0x7f0902ae;
        public static final int item4_iv = 0x7f0902af;
        public static final int item4_tv = 0x7f0902b0;
        public static final int item5 = 0x7f0902b1;
        public static final int item5_btn = 0x7f0902b2;
        public static final int item5_iv = 0x7f0902b3;
        public static final int item5_tv = 0x7f0902b4;
        public static final int item6 = 0x7f0902b5;
        public static final int item6_btn = 0x7f0902b6;
        public static final int item6_iv = 0x7f0902b7;
        public static final int item6_tv = 0x7f0902b8;
        public static final int item_touch_helper_previous_elevation = 0x7f0902bb;
        public static final int iv_campaign_big = 0x7f0902d6;
        public static final int iv_campaign_icon = 0x7f0902d7;
        public static final int iv_close = 0x7f0902d8;
        public static final int line1 = 0x7f0902f0;
        public static final int line3 = 0x7f0902f1;
        public static final int linearLayout = 0x7f0902f6;
        public static final int linescroll = 0x7f0902f8;
        public static final int ll_content = 0x7f090316;
        public static final int ll_level = 0x7f090317;
        public static final int mainLayout = 0x7f090327;
        public static final int media_actions = 0x7f09032e;
        public static final int media_layout = 0x7f09032f;
        public static final int media_view = 0x7f090330;
        public static final int mintegral_appwall_mediaview = 0x7f090343;
        public static final int mintegral_appwall_tab_shape = 0x7f090344;
        public static final int mintegral_btn_wall_retry = 0x7f090345;
        public static final int mintegral_handle_imageview = 0x7f090346;
        public static final int mintegral_handle_layout = 0x7f090347;
        public static final int mintegral_handle_newtip_area = 0x7f090348;
        public static final int mintegral_handle_newtip_iv = 0x7f090349;
        public static final int mintegral_indicator = 0x7f09034a;
        public static final int mintegral_iv_adbanner = 0x7f09034b;
        public static final int mintegral_iv_appicon = 0x7f09034c;
        public static final int mintegral_iv_close = 0x7f09034d;
        public static final int mintegral_iv_hottag = 0x7f09034e;
        public static final int mintegral_iv_icon = 0x7f09034f;
        public static final int mintegral_iv_iconbg = 0x7f090350;
        public static final int mintegral_iv_vastclose = 0x7f090351;
        public static final int mintegral_iv_vastok = 0x7f090352;
        public static final int mintegral_jscommon_checkBox = 0x7f090353;
        public static final int mintegral_jscommon_okbutton = 0x7f090354;
        public static final int mintegral_jscommon_webcontent = 0x7f090355;
        public static final int mintegral_ll_bottomlayout = 0x7f090356;
        public static final int mintegral_playercommon_ll_loading = 0x7f090357;
        public static final int mintegral_playercommon_ll_sur_container = 0x7f090358;
        public static final int mintegral_playercommon_rl_root = 0x7f090359;
        public static final int mintegral_retry_desc = 0x7f09035a;
        public static final int mintegral_rl_bodycontainer = 0x7f09035b;
        public static final int mintegral_rl_bottomcontainer = 0x7f09035c;
        public static final int mintegral_rl_content = 0x7f09035d;
        public static final int mintegral_rl_indicater = 0x7f09035e;
        public static final int mintegral_rl_playing_close = 0x7f09035f;
        public static final int mintegral_rl_topcontainer = 0x7f090360;
        public static final int mintegral_rlayout_title = 0x7f090361;
        public static final int mintegral_sound_switch = 0x7f090362;
        public static final int mintegral_sv_starlevel = 0x7f090363;
        public static final int mintegral_tv_adtag = 0x7f090364;
        public static final int mintegral_tv_appdesc = 0x7f090365;
        public static final int mintegral_tv_apptitle = 0x7f090366;
        public static final int mintegral_tv_cta = 0x7f090367;
        public static final int mintegral_tv_desc = 0x7f090368;
        public static final int mintegral_tv_install = 0x7f090369;
        public static final int mintegral_tv_loading = 0x7f09036a;
        public static final int mintegral_tv_sound = 0x7f09036b;
        public static final int mintegral_tv_vasttag = 0x7f09036c;
        public static final int mintegral_tv_vasttitle = 0x7f09036d;
        public static final int mintegral_underline_indicator = 0x7f09036e;
        public static final int mintegral_vfpv = 0x7f09036f;
        public static final int mintegral_video_templete_container = 0x7f090370;
        public static final int mintegral_video_templete_progressbar = 0x7f090371;
        public static final int mintegral_video_templete_videoview = 0x7f090372;
        public static final int mintegral_video_templete_webview_parent = 0x7f090373;
        public static final int mintegral_view_bottomline = 0x7f090374;
        public static final int mintegral_view_shadow = 0x7f090375;
        public static final int mintegral_viewgroup_ctaroot = 0x7f090376;
        public static final int mintegral_wall_pager = 0x7f090377;
        public static final int mintegral_windwv_close = 0x7f090378;
        public static final int mintegral_windwv_content = 0x7f090379;
        public static final int mobista_wall_ratingbar = 0x7f09037a;
        public static final int normal = 0x7f09039a;
        public static final int notification_background = 0x7f09039b;
        public static final int notification_main_column = 0x7f09039c;
        public static final int notification_main_column_container = 0x7f09039d;
        public static final int pager_sliding_tab = 0x7f0903bb;
        public static final int progressBar = 0x7f0903fe;
        public static final int progressBar1 = 0x7f0903ff;
        public static final int right_icon = 0x7f090428;
        public static final int right_side = 0x7f09042b;
        public static final int rl_MainRlayout = 0x7f090446;
        public static final int rl_mark = 0x7f090447;
        public static final int rl_refurbish = 0x7f090448;
        public static final int rl_top_big = 0x7f090449;
        public static final int star1 = 0x7f0904c8;
        public static final int star2 = 0x7f0904c9;
        public static final int star3 = 0x7f0904ca;
        public static final int star4 = 0x7f0904cb;
        public static final int star5 = 0x7f0904cc;
        public static final int star_layout = 0x7f0904cd;
        public static final int status_bar_latest_event_content = 0x7f0904d0;
        public static final int tab_view_pager = 0x7f090509;
        public static final int text = 0x7f09050e;
        public static final int text2 = 0x7f090510;
        public static final int textView = 0x7f090513;
        public static final int time = 0x7f090534;
        public static final int title = 0x7f090535;
        public static final int tv_app_name = 0x7f09058e;
        public static final int tv_dest = 0x7f090590;
        public static final int tv_install = 0x7f090592;
        public static final int view_bootom = 0x7f0905c1;
        public static final int viewpager = 0x7f0905c3;
        public static final int webbanner = 0x7f0905c6;
        public static final int x_line = 0x7f0905e0;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f0a0007;
        public static final int google_play_services_version = 0x7f0a000f;
        public static final int status_bar_notification_info_maxnum = 0x7f0a001c;

        private integer() {
        }
    }

    public static final class layout {
        public static final int adx_dialog_gdpr = 0x7f0c0030;
        public static final int cauly_banner_view = 0x7f0c005c;
        public static final int cauly_banner_webview = 0x7f0c005d;
        public static final int duapps_ad_banner_item = 0x7f0c008a;
        public static final int duapps_ad_banner_layout = 0x7f0c008b;
        public static final int duapps_ad_banner_loading_layout = 0x7f0c008c;
        public static final int duapps_ad_offer_wall_apps_layout = 0x7f0c008d;
        public static final int duapps_ad_offer_wall_fragment_header_container = 0x7f0c008e;
        public static final int duapps_ad_offer_wall_games_layout = 0x7f0c008f;
        public static final int duapps_ad_offer_wall_layout2 = 0x7f0c0090;
        public static final int duapps_ad_offer_wall_load_more_footer = 0x7f0c0091;
        public static final int duapps_ad_offer_wall_recommend_layout = 0x7f0c0092;
        public static final int duapps_ad_offer_wall_slidetab_text = 0x7f0c0093;
        public static final int duapps_ad_offer_wall_topic_4 = 0x7f0c0094;
        public static final int duapps_ad_offer_wall_topic_6 = 0x7f0c0095;
        public static final int duapps_ad_offer_wall_topic_banner = 0x7f0c0096;
        public static final int duapps_ad_offer_wall_topic_banner_indicator = 0x7f0c0097;
        public static final int duapps_ad_offer_wall_topic_banner_item = 0x7f0c0098;
        public static final int duapps_ad_offer_wall_topic_list_item = 0x7f0c0099;
        public static final int duapps_ad_offer_wall_topic_list_title = 0x7f0c009a;
        public static final int interstitial_normal = 0x7f0c013f;
        public static final int interstitial_screen = 0x7f0c0140;
        public static final int loading_alert = 0x7f0c017a;
        public static final int mintegral_jscommon_authoritylayout = 0x7f0c0180;
        public static final int mintegral_playercommon_player_view = 0x7f0c0181;
        public static final int mintegral_reward_activity_video_templete = 0x7f0c0182;
        public static final int mintegral_reward_clickable_cta = 0x7f0c0183;
        public static final int mintegral_reward_endcard_h5 = 0x7f0c0184;
        public static final int mintegral_reward_endcard_native_hor = 0x7f0c0185;
        public static final int mintegral_reward_endcard_native_land = 0x7f0c0186;
        public static final int mintegral_reward_endcard_vast = 0x7f0c0187;
        public static final int mintegral_reward_videoview_item = 0x7f0c0188;
        public static final int mintegral_wall = 0x7f0c0189;
        public static final int mintegral_wall_click_loading = 0x7f0c018a;
        public static final int mintegral_wall_fb_mediaview = 0x7f0c018b;
        public static final int mintegral_wall_fragment_tablist = 0x7f0c018c;
        public static final int mintegral_wall_layout_handler_entry = 0x7f0c018d;
        public static final int mintegral_wall_loading = 0x7f0c018e;
        public static final int mintegral_wall_ratingbar_wall = 0x7f0c018f;
        public static final int mintegral_wall_retry = 0x7f0c0190;
        public static final int mintegral_wall_shuffle_fm_main = 0x7f0c0191;
        public static final int notification_action = 0x7f0c0195;
        public static final int notification_action_tombstone = 0x7f0c0196;
        public static final int notification_media_action = 0x7f0c0197;
        public static final int notification_media_cancel_action = 0x7f0c0198;
        public static final int notification_template_big_media = 0x7f0c0199;
        public static final int notification_template_big_media_custom = 0x7f0c019a;
        public static final int notification_template_big_media_narrow = 0x7f0c019b;
        public static final int notification_template_big_media_narrow_custom = 0x7f0c019c;
        public static final int notification_template_custom_big = 0x7f0c019d;
        public static final int notification_template_icon_group = 0x7f0c019e;
        public static final int notification_template_lines_media = 0x7f0c019f;
        public static final int notification_template_media = 0x7f0c01a0;
        public static final int notification_template_media_custom = 0x7f0c01a1;
        public static final int notification_template_part_chronometer = 0x7f0c01a2;
        public static final int notification_template_part_time = 0x7f0c01a3;

        private layout() {
        }
    }

    public static final class string {
        public static final int common_google_play_services_unknown_issue = 0x7f0f013b;
        public static final int duapps_ad_loading_switch_google_play_des = 0x7f0f01d7;
        public static final int duapps_ad_offer_wall_footer_end = 0x7f0f01d8;
        public static final int duapps_ad_offer_wall_footer_loading = 0x7f0f01d9;
        public static final int duapps_ad_offer_wall_loading = 0x7f0f01da;
        public static final int duapps_ad_offer_wall_pull_refresh = 0x7f0f01db;
        public static final int duapps_ad_offer_wall_retry = 0x7f0f01dc;
        public static final int duapps_ad_offer_wall_tab_apps = 0x7f0f01dd;
        public static final int duapps_ad_offer_wall_tab_games = 0x7f0f01de;
        public static final int duapps_ad_offer_wall_tab_recommend = 0x7f0f01df;
        public static final int duapps_ad_offer_wall_tab_topic_popular = 0x7f0f01e0;
        public static final int duapps_ad_offer_wall_tab_topic_recommendation = 0x7f0f01e1;
        public static final int duapps_ad_offer_wall_tab_topic_trending = 0x7f0f01e2;
        public static final int duapps_ad_offer_wall_title_v2 = 0x7f0f01e3;
        public static final int mintegral_reward_appdesc = 0x7f0f0526;
        public static final int mintegral_reward_apptitle = 0x7f0f0527;
        public static final int mintegral_reward_clickable_cta_btntext = 0x7f0f0528;
        public static final int mintegral_reward_endcard_ad = 0x7f0f0529;
        public static final int mintegral_reward_endcard_vast_notice = 0x7f0f052a;
        public static final int mintegral_reward_install = 0x7f0f052b;
        public static final int s1 = 0x7f0f06d7;
        public static final int s2 = 0x7f0f06d8;
        public static final int s3 = 0x7f0f06d9;
        public static final int s4 = 0x7f0f06da;
        public static final int s5 = 0x7f0f06db;
        public static final int s6 = 0x7f0f06dc;
        public static final int s7 = 0x7f0f06dd;
        public static final int status_bar_notification_info_overflow = 0x7f0f0830;

        private string() {
        }
    }

    public static final class style {
        public static final int AdxGDPRDialogTheme = 0x7f100000;
        public static final int TextAppearance_Compat_Notification = 0x7f10012f;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f100130;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f100131;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f100132;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f100133;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f100134;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f100135;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f100136;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f100137;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f100138;
        public static final int Theme_IAPTheme = 0x7f100168;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f1001dc;
        public static final int Widget_Compat_NotificationActionText = 0x7f1001dd;
        public static final int mintegral_style_ratingbar = 0x7f1001f4;

        private style() {
        }
    }

    public static final class styleable {

        public static final int[] AdsAttrs = {0x7f040024, 0x7f040025, 0x7f040026};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] Arc = {0x7f040000, 0x7f040001};
        public static final int Arc_ArcColor = 0;
        public static final int Arc_ArcLevel = 1;
        public static final int[] FontFamily = {0x7f0400fb, 0x7f0400fc, 0x7f0400fd, 0x7f0400fe, 0x7f0400ff, 0x7f040100};
        public static final int[] FontFamilyFont = {0x01010532, 0x01010533, 0x0101053f, 0x7f0400f9, 0x7f040101, 0x7f040102};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] RecyclerView = {0x010100c4, 0x010100f1, 0x7f0400f3, 0x7f0400f4, 0x7f0400f5, 0x7f0400f6, 0x7f0400f7, 0x7f04012f, 0x7f0401fc, 0x7f040223, 0x7f040235};
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int[] ShimmerLJYFrameLayout = {0x7f0400a8, 0x7f0400a9, 0x7f0400aa, 0x7f0400ab, 0x7f0400ac, 0x7f0400ad, 0x7f0400ae, 0x7f0400af, 0x7f0400b0, 0x7f0400b1, 0x7f0400b2, 0x7f0400b3, 0x7f0400b4, 0x7f0400b5, 0x7f0400b6};
        public static final int ShimmerLJYFrameLayout_dap_angle = 0;
        public static final int ShimmerLJYFrameLayout_dap_auto_start = 1;
        public static final int ShimmerLJYFrameLayout_dap_base_alpha = 2;
        public static final int ShimmerLJYFrameLayout_dap_dropoff = 3;
        public static final int ShimmerLJYFrameLayout_dap_duration = 4;
        public static final int ShimmerLJYFrameLayout_dap_fixed_height = 5;
        public static final int ShimmerLJYFrameLayout_dap_fixed_width = 6;
        public static final int ShimmerLJYFrameLayout_dap_intensity = 7;
        public static final int ShimmerLJYFrameLayout_dap_relative_height = 8;
        public static final int ShimmerLJYFrameLayout_dap_relative_width = 9;
        public static final int ShimmerLJYFrameLayout_dap_repeat_count = 10;
        public static final int ShimmerLJYFrameLayout_dap_repeat_delay = 11;
        public static final int ShimmerLJYFrameLayout_dap_repeat_mode = 12;
        public static final int ShimmerLJYFrameLayout_dap_shape = 13;
        public static final int ShimmerLJYFrameLayout_dap_tilt = 14;
        public static final int[] com_cauly_android_ad_AdView = {0x7f04002f, 0x7f04003d, 0x7f0400c6, 0x7f0400ca, 0x7f0400cd, 0x7f0401f8, 0x7f04026c};
        public static final int com_cauly_android_ad_AdView_appcode = 0;
        public static final int com_cauly_android_ad_AdView_bannerHeight = 1;
        public static final int com_cauly_android_ad_AdView_dynamicReloadInterval = 2;
        public static final int com_cauly_android_ad_AdView_effect = 3;
        public static final int com_cauly_android_ad_AdView_enableDefaultBannerAd = 4;
        public static final int com_cauly_android_ad_AdView_reloadInterval = 5;
        public static final int com_cauly_android_ad_AdView_threadPriority = 6;

        private styleable() {
        }
    }
}
