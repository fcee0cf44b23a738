package com.talralin.library.standard.korea;

public final class R {
    private R() {
    }

    public static final class anim {
          private anim() {
          }

          public static final int banner_enter_bottom = 2130771993;
          public static final int banner_leave_top = 2130771994;
          public static final int duapps_ad_offer_wall_indeterminate_rotate = 2130772003;
    }

    public static final class attr {
          private attr() {
          }

          public static final int ArcColor = 2130968576;
          public static final int ArcLevel = 2130968577;
          public static final int adSize = 2130968612;
          public static final int adSizes = 2130968613;
          public static final int adUnitId = 2130968614;
          public static final int appcode = 2130968623;
          public static final int bannerHeight = 2130968637;
          public static final int dap_angle = 2130968744;
          public static final int dap_auto_start = 2130968745;
          public static final int dap_base_alpha = 2130968746;
          public static final int dap_dropoff = 2130968747;
          public static final int dap_duration = 2130968748;
          public static final int dap_fixed_height = 2130968749;
          public static final int dap_fixed_width = 2130968750;
          public static final int dap_intensity = 2130968751;
          public static final int dap_relative_height = 2130968752;
          public static final int dap_relative_width = 2130968753;
          public static final int dap_repeat_count = 2130968754;
          public static final int dap_repeat_delay = 2130968755;
          public static final int dap_repeat_mode = 2130968756;
          public static final int dap_shape = 2130968757;
          public static final int dap_tilt = 2130968758;
          public static final int dynamicReloadInterval = 2130968774;
          public static final int effect = 2130968778;
          public static final int enableDefaultBannerAd = 2130968781;
          public static final int fastScrollEnabled = 2130968819;
          public static final int fastScrollHorizontalThumbDrawable = 2130968820;
          public static final int fastScrollHorizontalTrackDrawable = 2130968821;
          public static final int fastScrollVerticalThumbDrawable = 2130968822;
          public static final int fastScrollVerticalTrackDrawable = 2130968823;
          public static final int font = 2130968825;
          public static final int fontProviderAuthority = 2130968827;
          public static final int fontProviderCerts = 2130968828;
          public static final int fontProviderFetchStrategy = 2130968829;
          public static final int fontProviderFetchTimeout = 2130968830;
          public static final int fontProviderPackage = 2130968831;
          public static final int fontProviderQuery = 2130968832;
          public static final int fontStyle = 2130968833;
          public static final int fontWeight = 2130968834;
          public static final int layoutManager = 2130968879;
          public static final int reloadInterval = 2130969080;
          public static final int reverseLayout = 2130969084;
          public static final int spanCount = 2130969123;
          public static final int stackFromEnd = 2130969141;
          public static final int threadPriority = 2130969196;
    }

    public static final class bool {
          private bool() {
          }

          public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
          private color() {
          }

          public static final int banner_desc_text_color = 2131099700;
          public static final int banner_press_blue_color = 2131099713;
          public static final int banner_press_green_color = 2131099714;
          public static final int default_style_color_black = 2131099813;
          public static final int default_style_color_blue = 2131099814;
          public static final int default_style_color_white = 2131099815;
          public static final int duapps_ad_offer_wall2_bg_color = 2131099840;
          public static final int duapps_ad_offer_wall2_item_btn_text_color = 2131099841;
          public static final int duapps_ad_offer_wall2_item_desc_text_color = 2131099842;
          public static final int duapps_ad_offer_wall2_item_divider_color = 2131099843;
          public static final int duapps_ad_offer_wall2_item_title_text_color = 2131099844;
          public static final int duapps_ad_offer_wall2_topic_text_color = 2131099845;
          public static final int duapps_ad_offer_wall_bg_color = 2131099846;
          public static final int duapps_ad_offer_wall_loading_tip_text_color = 2131099847;
          public static final int interstitial_content_translucent_bg = 2131099872;
          public static final int interstitial_port_screen_bg = 2131099873;
          public static final int interstitial_text_color_black = 2131099874;
          public static final int interstitial_text_color_grey = 2131099875;
          public static final int interstitial_text_color_white = 2131099876;
          public static final int interstitial_translucent_bg = 2131099877;
          public static final int notification_action_color_filter = 2131099936;
          public static final int notification_icon_bg_color = 2131099937;
          public static final int notification_material_background_media_default_color = 2131099938;
          public static final int primary_text_default_material_dark = 2131099961;
          public static final int ripple_material_light = 2131100006;
          public static final int secondary_text_default_material_dark = 2131100008;
          public static final int secondary_text_default_material_light = 2131100009;
    }

    public static final class dimen {
          private dimen() {
          }

          public static final int banner_ad_btn_height = 2131165275;
          public static final int banner_ad_btn_maring_right = 2131165276;
          public static final int banner_ad_btn_maring_top_bottom = 2131165277;
          public static final int banner_ad_btn_text_size = 2131165278;
          public static final int banner_ad_btn_width = 2131165279;
          public static final int banner_ad_card_width = 2131165280;
          public static final int banner_ad_close_margin_bottom = 2131165281;
          public static final int banner_ad_close_margin_right = 2131165282;
          public static final int banner_ad_close_margin_top = 2131165283;
          public static final int banner_ad_desc_margin_bottom = 2131165284;
          public static final int banner_ad_desc_margin_top = 2131165285;
          public static final int banner_ad_desc_text_size = 2131165286;
          public static final int banner_ad_has_close_height = 2131165287;
          public static final int banner_ad_height = 2131165288;
          public static final int banner_ad_icon_margin_left_right = 2131165289;
          public static final int banner_ad_icon_margin_top_bottom = 2131165290;
          public static final int banner_ad_icon_width_height = 2131165291;
          public static final int banner_ad_layout_title_desc_margin_right = 2131165292;
          public static final int banner_ad_loading_desc_margin_top = 2131165293;
          public static final int banner_ad_loading_height = 2131165294;
          public static final int banner_ad_loading_icon_margin_top = 2131165295;
          public static final int banner_ad_loading_margin_bottom = 2131165296;
          public static final int banner_ad_loading_padding_left_right = 2131165297;
          public static final int banner_ad_loading_text_size = 2131165298;
          public static final int banner_ad_loading_width = 2131165299;
          public static final int banner_ad_title_margin_top = 2131165300;
          public static final int banner_ad_title_text_size = 2131165301;
          public static final int compat_button_inset_horizontal_material = 2131165340;
          public static final int compat_button_inset_vertical_material = 2131165341;
          public static final int compat_button_padding_horizontal_material = 2131165342;
          public static final int compat_button_padding_vertical_material = 2131165343;
          public static final int compat_control_corner_material = 2131165344;
          public static final int duapps_ad_offer_wall2_header_height = 2131165429;
          public static final int duapps_ad_offer_wall2_item_btn_text_size = 2131165430;
          public static final int duapps_ad_offer_wall2_item_desc_text_size = 2131165431;
          public static final int duapps_ad_offer_wall2_item_title_text_size = 2131165432;
          public static final int duapps_ad_offer_wall2_tab_height = 2131165433;
          public static final int duapps_ad_offer_wall2_tab_text_size = 2131165434;
          public static final int duapps_ad_offer_wall2_title_text_size = 2131165435;
          public static final int duapps_ad_offer_wall2_topic_4_item_icon_margin = 2131165436;
          public static final int duapps_ad_offer_wall2_topic_4_item_margin = 2131165437;
          public static final int duapps_ad_offer_wall2_topic_4_item_title_height = 2131165438;
          public static final int duapps_ad_offer_wall2_topic_4_padding = 2131165439;
          public static final int duapps_ad_offer_wall2_topic_6_item_icon_margin = 2131165440;
          public static final int duapps_ad_offer_wall2_topic_6_item_margin = 2131165441;
          public static final int duapps_ad_offer_wall2_topic_6_item_title_height = 2131165442;
          public static final int duapps_ad_offer_wall2_topic_6_padding = 2131165443;
          public static final int duapps_ad_offer_wall2_topic_banner_height = 2131165444;
          public static final int duapps_ad_offer_wall2_topic_banner_img_height = 2131165445;
          public static final int duapps_ad_offer_wall2_topic_banner_padding = 2131165446;
          public static final int duapps_ad_offer_wall2_topic_list_item_icon_margin = 2131165447;
          public static final int duapps_ad_offer_wall2_topic_list_item_icon_size = 2131165448;
          public static final int duapps_ad_offer_wall2_topic_list_item_margin = 2131165449;
          public static final int duapps_ad_offer_wall2_topic_list_padding = 2131165450;
          public static final int duapps_ad_offer_wall2_topic_text_size = 2131165451;
          public static final int duapps_ad_offer_wall_item_des_line_spacing_extra = 2131165452;
          public static final int duapps_ad_offer_wall_item_icon_height = 2131165453;
          public static final int duapps_ad_offer_wall_item_icon_width = 2131165454;
          public static final int duapps_ad_offer_wall_loading_height = 2131165455;
          public static final int duapps_ad_offer_wall_loading_pb_size = 2131165456;
          public static final int duapps_ad_offer_wall_loading_tip_margin_bottom = 2131165457;
          public static final int duapps_ad_offer_wall_loading_tip_margin_top = 2131165458;
          public static final int duapps_ad_offer_wall_loading_tip_text_size = 2131165459;
          public static final int duapps_ad_offer_wall_more_footer_right_margin = 2131165460;
          public static final int duapps_ad_offer_wall_more_footer_text_size = 2131165461;
          public static final int fastscroll_default_thickness = 2131165472;
          public static final int fastscroll_margin = 2131165473;
          public static final int fastscroll_minimum_range = 2131165474;
          public static final int interstitial_action_height_big = 2131165510;
          public static final int interstitial_action_height_normal = 2131165511;
          public static final int interstitial_close_size = 2131165512;
          public static final int interstitial_land_media_content_height = 2131165513;
          public static final int interstitial_normal_card_x_line_length = 2131165514;
          public static final int interstitial_normal_land_card_btn_margin = 2131165515;
          public static final int interstitial_normal_land_card_btn_max_width = 2131165516;
          public static final int interstitial_normal_land_card_content_height = 2131165517;
          public static final int interstitial_normal_land_card_land_margin = 2131165518;
          public static final int interstitial_normal_land_card_land_margin_negative = 2131165519;
          public static final int interstitial_normal_land_card_min_width = 2131165520;
          public static final int interstitial_normal_land_card_port_margin = 2131165521;
          public static final int interstitial_normal_land_card_x_line_margin_top = 2131165522;
          public static final int interstitial_normal_land_card_x_margin_top = 2131165523;
          public static final int interstitial_normal_port_card_content_margin = 2131165524;
          public static final int interstitial_normal_port_card_icon_size = 2131165525;
          public static final int interstitial_normal_port_card_margin = 2131165526;
          public static final int interstitial_normal_port_card_padding = 2131165527;
          public static final int interstitial_normal_port_card_x_line_margin_end = 2131165528;
          public static final int interstitial_normal_port_card_x_margin_end = 2131165529;
          public static final int interstitial_screen_land_btn_max_width = 2131165530;
          public static final int interstitial_screen_land_btn_padding = 2131165531;
          public static final int interstitial_screen_land_close_margin = 2131165532;
          public static final int interstitial_screen_land_content_height = 2131165533;
          public static final int interstitial_screen_land_content_padding = 2131165534;
          public static final int interstitial_screen_land_icon_margin = 2131165535;
          public static final int interstitial_screen_land_icon_size = 2131165536;
          public static final int interstitial_screen_port_close_margin = 2131165537;
          public static final int interstitial_screen_port_content_margin = 2131165538;
          public static final int interstitial_screen_port_icon_size = 2131165539;
          public static final int interstitial_screen_port_star_margin = 2131165540;
          public static final int interstitial_screen_port_star_size = 2131165541;
          public static final int interstitial_text_size_btn = 2131165542;
          public static final int interstitial_text_size_desc = 2131165543;
          public static final int interstitial_text_size_title = 2131165544;
          public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165545;
          public static final int item_touch_helper_swipe_escape_max_velocity = 2131165546;
          public static final int item_touch_helper_swipe_escape_velocity = 2131165547;
          public static final int notification_action_icon_size = 2131165561;
          public static final int notification_action_text_size = 2131165562;
          public static final int notification_big_circle_margin = 2131165563;
          public static final int notification_content_margin_start = 2131165564;
          public static final int notification_large_icon_height = 2131165565;
          public static final int notification_large_icon_width = 2131165566;
          public static final int notification_main_column_padding_top = 2131165567;
          public static final int notification_media_narrow_margin = 2131165568;
          public static final int notification_right_icon_size = 2131165569;
          public static final int notification_right_side_padding_top = 2131165570;
          public static final int notification_small_icon_background_padding = 2131165571;
          public static final int notification_small_icon_size_as_large = 2131165572;
          public static final int notification_subtext_size = 2131165573;
          public static final int notification_top_pad = 2131165574;
          public static final int notification_top_pad_large_text = 2131165575;
    }

    public static final class drawable {
          private drawable() {
          }

          public static final int ad = 2131230845;
          public static final int ad_icon_bg = 2131230867;
          public static final int ad_image_bg = 2131230868;
          public static final int adx_bi_for_android = 2131230878;
          public static final int adx_gdpr_btn_cancel = 2131230879;
          public static final int adx_gdpr_btn_ok = 2131230880;
          public static final int adx_gdpr_header_background = 2131230881;
          public static final int banner_ad_bg = 2131230916;
          public static final int banner_ad_bg_selector = 2131230917;
          public static final int banner_ad_btn_bg = 2131230918;
          public static final int banner_ad_close = 2131230919;
          public static final int banner_ad_green_bg = 2131230920;
          public static final int banner_ad_green_bg_selector = 2131230921;
          public static final int banner_ad_loading_bg = 2131230922;
          public static final int cauly_privacy_icon = 2131231036;
          public static final int close_dark = 2131231040;
          public static final int close_light = 2131231041;
          public static final int duapps_ad_offer_wall_back_dark = 2131231241;
          public static final int duapps_ad_offer_wall_back_light = 2131231242;
          public static final int duapps_ad_offer_wall_banner_indicator_bg_normal = 2131231243;
          public static final int duapps_ad_offer_wall_banner_indicator_bg_selected = 2131231244;
          public static final int duapps_ad_offer_wall_indeterminate_loading = 2131231245;
          public static final int duapps_ad_offer_wall_indeterminate_loading_footer = 2131231246;
          public static final int duapps_ad_offer_wall_item_ad_righ_badge = 2131231247;
          public static final int duapps_ad_offer_wall_item_bg = 2131231248;
          public static final int duapps_ad_offer_wall_loading_retry = 2131231249;
          public static final int interstitial_ad_callaction_bg = 2131231592;
          public static final int interstitial_ad_callaction_normal_bg = 2131231593;
          public static final int interstitial_ad_callaction_pressed_bg = 2131231594;
          public static final int interstitial_ad_callaction_rect_bg = 2131231595;
          public static final int interstitial_ad_callaction_rect_normal_bg = 2131231596;
          public static final int interstitial_ad_callaction_rect_pressed_bg = 2131231597;
          public static final int interstitial_ad_container_bg = 2131231598;
          public static final int interstitial_ad_icon_bg = 2131231599;
          public static final int interstitial_ad_image_bg = 2131231600;
          public static final int item_bg_normal = 2131231601;
          public static final int item_bg_pressed = 2131231602;
          public static final int notification_action_background = 2131231776;
          public static final int notification_bg = 2131231777;
          public static final int notification_bg_low = 2131231778;
          public static final int notification_bg_low_normal = 2131231779;
          public static final int notification_bg_low_pressed = 2131231780;
          public static final int notification_bg_normal = 2131231781;
          public static final int notification_bg_normal_pressed = 2131231782;
          public static final int notification_icon_background = 2131231783;
          public static final int notification_template_icon_bg = 2131231784;
          public static final int notification_template_icon_low_bg = 2131231785;
          public static final int notification_tile_bg = 2131231786;
          public static final int notify_panel_notification_icon_bg = 2131231787;
          public static final int shadow = 2131232954;
          public static final int star_empty = 2131233029;
          public static final int star_full = 2131233030;
          public static final int star_half = 2131233031;
    }

    public static final class id {
          private id() {
          }

          public static final int action0 = 2131296282;
          public static final int action_container = 2131296290;
          public static final int action_divider = 2131296292;
          public static final int action_image = 2131296293;
          public static final int action_text = 2131296299;
          public static final int actions = 2131296300;
          public static final int ad_corner_image = 2131296309;
          public static final int adx_btn_cancel = 2131296331;
          public static final int adx_btn_close_window_confirm = 2131296332;
          public static final int adx_btn_close_window_deny = 2131296333;
          public static final int adx_btn_ok = 2131296334;
          public static final int adx_textview_description = 2131296335;
          public static final int async = 2131296351;
          public static final int banner_blur = 2131296356;
          public static final int banner_btn = 2131296358;
          public static final int banner_close_bottom_iv = 2131296359;
          public static final int banner_close_top_iv = 2131296360;
          public static final int banner_desc = 2131296363;
          public static final int banner_desc_ts = 2131296364;
          public static final int banner_fb_adchoices_view = 2131296365;
          public static final int banner_icon = 2131296366;
          public static final int banner_img = 2131296368;
          public static final int banner_loading = 2131296369;
          public static final int banner_loading_desc = 2131296370;
          public static final int banner_loading_icon = 2131296371;
          public static final int banner_loading_title = 2131296372;
          public static final int banner_rl = 2131296373;
          public static final int banner_shimmer = 2131296375;
          public static final int banner_title = 2131296376;
          public static final int blocking = 2131296383;
          public static final int blur_bg = 2131296384;
          public static final int btn = 2131296409;
          public static final int button = 2131296460;
          public static final int cancel_action = 2131296475;
          public static final int chronometer = 2131296499;
          public static final int close = 2131296505;
          public static final int confirmLayout = 2131296531;
          public static final int container = 2131296532;
          public static final int content_layout = 2131296539;
          public static final int dap_cw_0 = 2131296557;
          public static final int dap_cw_180 = 2131296558;
          public static final int dap_cw_270 = 2131296559;
          public static final int dap_cw_90 = 2131296560;
          public static final int dap_linear = 2131296561;
          public static final int dap_radial = 2131296562;
          public static final int dap_restart = 2131296563;
          public static final int dap_reverse = 2131296564;
          public static final int denyLayout = 2131296578;
          public static final int desc = 2131296579;
          public static final int duapps_ad_offer_wall_header_back_iv = 2131296640;
          public static final int duapps_ad_offer_wall_header_container = 2131296641;
          public static final int duapps_ad_offer_wall_header_title_tv = 2131296642;
          public static final int duapps_ad_offer_wall_loading = 2131296643;
          public static final int duapps_ad_offer_wall_loading_iv = 2131296644;
          public static final int duapps_ad_offer_wall_loading_tip_tv = 2131296645;
          public static final int duapps_ad_offer_wall_lv = 2131296646;
          public static final int duapps_ad_offer_wall_more_footer_pb = 2131296647;
          public static final int duapps_ad_offer_wall_more_footer_tip = 2131296648;
          public static final int end_padder = 2131296676;
          public static final int forever = 2131296741;
          public static final int icon = 2131296856;
          public static final int icon_group = 2131296862;
          public static final int image = 2131296870;
          public static final int imagePrivacy = 2131296871;
          public static final int imageView = 2131296872;
          public static final int indicator = 2131296885;
          public static final int info = 2131296886;
          public static final int italic = 2131296928;
          public static final int item1 = 2131296929;
          public static final int item1_btn = 2131296930;
          public static final int item1_iv = 2131296931;
          public static final int item1_tv = 2131296932;
          public static final int item2 = 2131296933;
          public static final int item2_btn = 2131296934;
          public static final int item2_iv = 2131296935;
          public static final int item2_tv = 2131296936;
          public static final int item3 = 2131296937;
          public static final int item3_btn = 2131296938;
          public static final int item3_iv = 2131296939;
          public static final int item3_tv = 2131296940;
          public static final int item4 = 2131296941;
          public static final int item4_btn = 2131296942;
          public static final int item4_iv = 2131296943;
          public static final int item4_tv = 2131296944;
          public static final int item5 = 2131296945;
          public static final int item5_btn = 2131296946;
          public static final int item5_iv = 2131296947;
          public static final int item5_tv = 2131296948;
          public static final int item6 = 2131296949;
          public static final int item6_btn = 2131296950;
          public static final int item6_iv = 2131296951;
          public static final int item6_tv = 2131296952;
          public static final int item_touch_helper_previous_elevation = 2131296955;
          public static final int line1 = 2131297008;
          public static final int line3 = 2131297009;
          public static final int linearLayout = 2131297014;
          public static final int mainLayout = 2131297063;
          public static final int media_actions = 2131297070;
          public static final int media_layout = 2131297071;
          public static final int media_view = 2131297072;
          public static final int normal = 2131297178;
          public static final int notification_background = 2131297179;
          public static final int notification_main_column = 2131297180;
          public static final int notification_main_column_container = 2131297181;
          public static final int pager_sliding_tab = 2131297211;
          public static final int right_icon = 2131297320;
          public static final int right_side = 2131297323;
          public static final int star1 = 2131297480;
          public static final int star2 = 2131297481;
          public static final int star3 = 2131297482;
          public static final int star4 = 2131297483;
          public static final int star5 = 2131297484;
          public static final int star_layout = 2131297485;
          public static final int status_bar_latest_event_content = 2131297488;
          public static final int tab_view_pager = 2131297545;
          public static final int text = 2131297550;
          public static final int text2 = 2131297552;
          public static final int time = 2131297588;
          public static final int title = 2131297589;
          public static final int view_bootom = 2131297729;
          public static final int viewpager = 2131297731;
          public static final int webbanner = 2131297734;
          public static final int x_line = 2131297760;
    }

    public static final class integer {
          private integer() {
          }

          public static final int cancel_button_image_alpha = 2131361799;
          public static final int google_play_services_version = 2131361807;
          public static final int status_bar_notification_info_maxnum = 2131361820;
    }

    public static final class layout {
          private layout() {
          }

          public static final int adx_dialog_gdpr = 2131492912;
          public static final int cauly_banner_view = 2131492956;
          public static final int cauly_banner_webview = 2131492957;
          public static final int duapps_ad_banner_item = 2131493002;
          public static final int duapps_ad_banner_layout = 2131493003;
          public static final int duapps_ad_banner_loading_layout = 2131493004;
          public static final int duapps_ad_offer_wall_apps_layout = 2131493005;
          public static final int duapps_ad_offer_wall_fragment_header_container = 2131493006;
          public static final int duapps_ad_offer_wall_games_layout = 2131493007;
          public static final int duapps_ad_offer_wall_layout2 = 2131493008;
          public static final int duapps_ad_offer_wall_load_more_footer = 2131493009;
          public static final int duapps_ad_offer_wall_recommend_layout = 2131493010;
          public static final int duapps_ad_offer_wall_slidetab_text = 2131493011;
          public static final int duapps_ad_offer_wall_topic_4 = 2131493012;
          public static final int duapps_ad_offer_wall_topic_6 = 2131493013;
          public static final int duapps_ad_offer_wall_topic_banner = 2131493014;
          public static final int duapps_ad_offer_wall_topic_banner_indicator = 2131493015;
          public static final int duapps_ad_offer_wall_topic_banner_item = 2131493016;
          public static final int duapps_ad_offer_wall_topic_list_item = 2131493017;
          public static final int duapps_ad_offer_wall_topic_list_title = 2131493018;
          public static final int interstitial_normal = 2131493183;
          public static final int interstitial_screen = 2131493184;
          public static final int notification_action = 2131493269;
          public static final int notification_action_tombstone = 2131493270;
          public static final int notification_media_action = 2131493271;
          public static final int notification_media_cancel_action = 2131493272;
          public static final int notification_template_big_media = 2131493273;
          public static final int notification_template_big_media_custom = 2131493274;
          public static final int notification_template_big_media_narrow = 2131493275;
          public static final int notification_template_big_media_narrow_custom = 2131493276;
          public static final int notification_template_custom_big = 2131493277;
          public static final int notification_template_icon_group = 2131493278;
          public static final int notification_template_lines_media = 2131493279;
          public static final int notification_template_media = 2131493280;
          public static final int notification_template_media_custom = 2131493281;
          public static final int notification_template_part_chronometer = 2131493282;
          public static final int notification_template_part_time = 2131493283;
    }

    public static final class string {
          private string() {
          }

          public static final int common_google_play_services_unknown_issue = 2131689787;
          public static final int duapps_ad_loading_switch_google_play_des = 2131689943;
          public static final int duapps_ad_offer_wall_footer_end = 2131689944;
          public static final int duapps_ad_offer_wall_footer_loading = 2131689945;
          public static final int duapps_ad_offer_wall_loading = 2131689946;
          public static final int duapps_ad_offer_wall_pull_refresh = 2131689947;
          public static final int duapps_ad_offer_wall_retry = 2131689948;
          public static final int duapps_ad_offer_wall_tab_apps = 2131689949;
          public static final int duapps_ad_offer_wall_tab_games = 2131689950;
          public static final int duapps_ad_offer_wall_tab_recommend = 2131689951;
          public static final int duapps_ad_offer_wall_tab_topic_popular = 2131689952;
          public static final int duapps_ad_offer_wall_tab_topic_recommendation = 2131689953;
          public static final int duapps_ad_offer_wall_tab_topic_trending = 2131689954;
          public static final int duapps_ad_offer_wall_title_v2 = 2131689955;
          public static final int s1 = 2131691223;
          public static final int s2 = 2131691224;
          public static final int s3 = 2131691225;
          public static final int s4 = 2131691226;
          public static final int s5 = 2131691227;
          public static final int s6 = 2131691228;
          public static final int s7 = 2131691229;
          public static final int status_bar_notification_info_overflow = 2131691568;
    }

    public static final class style {
          private style() {
          }

          public static final int AdxGDPRDialogTheme = 2131755008;
          public static final int TextAppearance_Compat_Notification = 2131755311;
          public static final int TextAppearance_Compat_Notification_Info = 2131755312;
          public static final int TextAppearance_Compat_Notification_Info_Media = 2131755313;
          public static final int TextAppearance_Compat_Notification_Line2 = 2131755314;
          public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755315;
          public static final int TextAppearance_Compat_Notification_Media = 2131755316;
          public static final int TextAppearance_Compat_Notification_Time = 2131755317;
          public static final int TextAppearance_Compat_Notification_Time_Media = 2131755318;
          public static final int TextAppearance_Compat_Notification_Title = 2131755319;
          public static final int TextAppearance_Compat_Notification_Title_Media = 2131755320;
          public static final int Theme_IAPTheme = 2131755368;
          public static final int Widget_Compat_NotificationActionContainer = 2131755484;
          public static final int Widget_Compat_NotificationActionText = 2131755485;
    }

    public static final class styleable {
          private styleable() {
          }

          public static final int[] AdsAttrs = {
              2130968612,
              2130968613,
              2130968614
          };
          public static final int[] Arc = {
              2130968576,
              2130968577
          };
          public static final int AdsAttrs_adSize = 0;
          public static final int AdsAttrs_adSizes = 1;
          public static final int AdsAttrs_adUnitId = 2;
          public static final int Arc_ArcColor = 0;
          public static final int Arc_ArcLevel = 1;
          public static final int[] FontFamily = {
              2130968827,
              2130968828,
              2130968829,
              2130968830,
              2130968831,
              2130968832
          };
          public static final int[] FontFamilyFont = {
              16844082,
              16844083,
              16844095,
              2130968825,
              2130968833,
              2130968834
          };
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
          public static final int[] RecyclerView = {
              16842948,
              16842993,
              2130968819,
              2130968820,
              2130968821,
              2130968822,
              2130968823,
              2130968879,
              2130969084,
              2130969123,
              2130969141
          };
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
          public static final int[] ShimmerLJYFrameLayout = {
              2130968744,
              2130968745,
              2130968746,
              2130968747,
              2130968748,
              2130968749,
              2130968750,
              2130968751,
              2130968752,
              2130968753,
              2130968754,
              2130968755,
              2130968756,
              2130968757,
              2130968758
          };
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
          public static final int[] com_cauly_android_ad_AdView = {
              2130968623,
              2130968637,
              2130968774,
              2130968778,
              2130968781,
              2130969080,
              2130969196
          };
          public static final int com_cauly_android_ad_AdView_appcode = 0;
          public static final int com_cauly_android_ad_AdView_bannerHeight = 1;
          public static final int com_cauly_android_ad_AdView_dynamicReloadInterval = 2;
          public static final int com_cauly_android_ad_AdView_effect = 3;
          public static final int com_cauly_android_ad_AdView_enableDefaultBannerAd = 4;
          public static final int com_cauly_android_ad_AdView_reloadInterval = 5;
          public static final int com_cauly_android_ad_AdView_threadPriority = 6;
    }
}
