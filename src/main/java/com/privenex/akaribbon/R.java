package com.privenex.akaribbon;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int navigation_appear = 2130772026;
        public static final int navigation_disappear = 2130772027;
        public static final int navigation_enter = 2130772028;
        public static final int navigation_exit = 2130772029;
        public static final int navigation_hide = 2130772030;
        public static final int navigation_none = 2130772031;

        private anim() {
        }
    }

    public static final class animator {
        public static final int slide_fragment_horizontal_left_in = 2130837505;
        public static final int slide_fragment_horizontal_right_out = 2130837506;

        private animator() {
        }
    }

    public static final class attr {
        public static final int coordinatorLayoutStyle = 2130968738;
        public static final int font = 2130968825;
        public static final int fontProviderAuthority = 2130968827;
        public static final int fontProviderCerts = 2130968828;
        public static final int fontProviderFetchStrategy = 2130968829;
        public static final int fontProviderFetchTimeout = 2130968830;
        public static final int fontProviderPackage = 2130968831;
        public static final int fontProviderQuery = 2130968832;
        public static final int fontStyle = 2130968833;
        public static final int fontWeight = 2130968834;
        public static final int keylines = 2130968877;
        public static final int layout_anchor = 2130968880;
        public static final int layout_anchorGravity = 2130968881;
        public static final int layout_behavior = 2130968883;
        public static final int layout_dodgeInsetEdges = 2130968927;
        public static final int layout_insetEdge = 2130968938;
        public static final int layout_keyline = 2130968939;
        public static final int ribbonCommonSelectColor = 2130969086;
        public static final int ribbonContextualTabBackground = 2130969087;
        public static final int ribbonContextualTabTextColor = 2130969088;
        public static final int ribbonModalTabBackground = 2130969089;
        public static final int ribbonModalTabTextColor = 2130969090;
        public static final int ribbonNavContextualTabBackground = 2130969091;
        public static final int ribbonNavItemBackground = 2130969092;
        public static final int ribbonNavModalTabBackground = 2130969093;
        public static final int ribbonTabItemBackground = 2130969094;
        public static final int ribbonTabItemTextColor = 2130969095;
        public static final int ribbonUnitBackground = 2130969096;
        public static final int statusBarBackground = 2130969147;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int button_text_selector = 2131099737;
        public static final int common_listitem_text_color_selector = 2131099778;
        public static final int common_table_area_word = 2131099799;
        public static final int dialog_launcher_text_selector = 2131099831;
        public static final int doucment_button_bg_color = 2131099839;
        public static final int notification_action_color_filter = 2131099936;
        public static final int notification_icon_bg_color = 2131099937;
        public static final int notification_material_background_media_default_color = 2131099938;
        public static final int primary_text_default_material_dark = 2131099961;
        public static final int ribbon_colorbar_disable_color = 2131099966;
        public static final int ribbon_contextual_background_color_sheet = 2131099967;
        public static final int ribbon_contextual_background_color_slide = 2131099968;
        public static final int ribbon_contextual_background_color_word = 2131099969;
        public static final int ribbon_contextual_line_color_sheet = 2131099970;
        public static final int ribbon_contextual_line_color_slide = 2131099971;
        public static final int ribbon_contextual_line_color_word = 2131099972;
        public static final int ribbon_layout_background_color = 2131099973;
        public static final int ribbon_nav_contextual_line_color = 2131099974;
        public static final int ribbon_nav_default_line_color = 2131099975;
        public static final int ribbon_nav_item_color_press = 2131099976;
        public static final int ribbon_nav_spinner_dropdown_text_normal = 2131099977;
        public static final int ribbon_nav_spinner_text_color = 2131099978;
        public static final int ribbon_nav_text_color_normal = 2131099979;
        public static final int ribbon_nav_text_color_press = 2131099980;
        public static final int ribbon_section_divider_color = 2131099981;
        public static final int ribbon_tab_default_line_color = 2131099986;
        public static final int ribbon_unit_background_color_pdf = 2131099993;
        public static final int ribbon_unit_background_color_sheet = 2131099994;
        public static final int ribbon_unit_background_color_slide = 2131099995;
        public static final int ribbon_unit_background_color_word = 2131099996;
        public static final int ribbon_unit_bottom_text_color = 2131099997;
        public static final int ribbon_unit_spinner_text_color = 2131100002;
        public static final int ribbon_unit_text_color = 2131100003;
        public static final int ribbont_tab_text_color = 2131100004;
        public static final int ripple_material_light = 2131100006;
        public static final int secondary_text_default_material_dark = 2131100008;
        public static final int secondary_text_default_material_light = 2131100009;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165262;
        public static final int activity_vertical_margin = 2131165263;
        public static final int app_defaultsize_h = 2131165269;
        public static final int app_defaultsize_w = 2131165270;
        public static final int app_minimumsize_h = 2131165271;
        public static final int app_minimumsize_w = 2131165272;
        public static final int base_ribbon_bottom_line_height = 2131165302;
        public static final int base_ribbon_layout_height = 2131165303;
        public static final int base_ribbon_more_image_width = 2131165304;
        public static final int base_ribbon_phone_layout_height = 2131165305;
        public static final int common_increment_content_big_width = 2131165329;
        public static final int common_increment_content_small_width = 2131165330;
        public static final int compat_button_inset_horizontal_material = 2131165340;
        public static final int compat_button_inset_vertical_material = 2131165341;
        public static final int compat_button_padding_horizontal_material = 2131165342;
        public static final int compat_button_padding_vertical_material = 2131165343;
        public static final int compat_control_corner_material = 2131165344;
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
        public static final int panel_horizontal_margin = 2131165586;
        public static final int panel_item_expand_width = 2131165587;
        public static final int panel_layout_small_height = 2131165588;
        public static final int panel_section_vertical_divider = 2131165593;
        public static final int panel_unit_check_area_width = 2131165596;
        public static final int panel_unit_height = 2131165597;
        public static final int panel_unit_horizontal_margin = 2131165598;
        public static final int panel_unit_text_left_margin = 2131165599;
        public static final int panel_unit_text_right_expand_margin = 2131165600;
        public static final int panel_unit_text_right_margin = 2131165601;
        public static final int panel_unit_vertical_margin = 2131165602;
        public static final int panel_vertical_margin = 2131165603;
        public static final int panel_view_unit_height = 2131165604;
        public static final int pi_main_tab_navigation_bar_height = 2131165609;
        public static final int quick_access_toolbar_divider_width = 2131165620;
        public static final int ribbon_bottom_text_unit_height = 2131165621;
        public static final int ribbon_custom_unit_height = 2131165622;
        public static final int ribbon_custom_unit_text_size = 2131165623;
        public static final int ribbon_deincrease_unit_text_size = 2131165624;
        public static final int ribbon_deincrease_unit_text_size_small = 2131165625;
        public static final int ribbon_document_button_add_width = 2131165626;
        public static final int ribbon_document_button_text_min_width = 2131165627;
        public static final int ribbon_expand_area_height = 2131165628;
        public static final int ribbon_frame_group_horizontal_margin = 2131165629;
        public static final int ribbon_frame_group_vertical_width = 2131165630;
        public static final int ribbon_group_text_size = 2131165631;
        public static final int ribbon_iconpopup_height_gap = 2131165632;
        public static final int ribbon_iconpopup_width_gap = 2131165633;
        public static final int ribbon_layout_diver_gap = 2131165634;
        public static final int ribbon_minimizedrule_min_width = 2131165635;
        public static final int ribbon_nav_controller_min_width = 2131165636;
        public static final int ribbon_nav_item_height = 2131165637;
        public static final int ribbon_nav_spinner_dropdown_width = 2131165638;
        public static final int ribbon_nav_text_size = 2131165639;
        public static final int ribbon_tab_text_size = 2131165641;
        public static final int ribbon_unit_area_height = 2131165642;
        public static final int ribbon_unit_bg_inset = 2131165643;
        public static final int ribbon_unit_bottom_text_area_height = 2131165644;
        public static final int ribbon_unit_bottom_text_size = 2131165645;
        public static final int ribbon_unit_colorbar_height = 2131165646;
        public static final int ribbon_unit_colorbar_margin_bottom = 2131165647;
        public static final int ribbon_unit_colorbar_width = 2131165648;
        public static final int ribbon_unit_expand_width = 2131165649;
        public static final int ribbon_unit_font_face_width = 2131165650;
        public static final int ribbon_unit_font_size_width = 2131165651;
        public static final int ribbon_unit_height = 2131165652;
        public static final int ribbon_unit_icon_image_size = 2131165653;
        public static final int ribbon_unit_icon_width = 2131165654;
        public static final int ribbon_unit_spinner_text_max_width = 2131165655;
        public static final int ribbon_unit_text_size = 2131165656;
        public static final int ribbon_unit_two_by_one_width = 2131165657;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int actionbar_tab_contexture_docx_n = 2131230823;
        public static final int actionbar_tab_contexture_docx_o = 2131230824;
        public static final int actionbar_tab_contexture_docx_p = 2131230825;
        public static final int actionbar_tab_contexture_docx_s_o = 2131230826;
        public static final int actionbar_tab_contexture_n = 2131230827;
        public static final int actionbar_tab_contexture_o = 2131230828;
        public static final int actionbar_tab_contexture_p = 2131230829;
        public static final int actionbar_tab_contexture_s_o = 2131230830;
        public static final int actionbar_tab_docx_o = 2131230831;
        public static final int actionbar_tab_docx_p = 2131230832;
        public static final int actionbar_tab_docx_s_o = 2131230833;
        public static final int actionbar_tab_modal_docx_n = 2131230834;
        public static final int actionbar_tab_modal_docx_o = 2131230835;
        public static final int actionbar_tab_modal_docx_p = 2131230836;
        public static final int actionbar_tab_modal_docx_s_o = 2131230837;
        public static final int actionbar_tab_modal_n = 2131230838;
        public static final int actionbar_tab_modal_o = 2131230839;
        public static final int actionbar_tab_modal_p = 2131230840;
        public static final int actionbar_tab_modal_s_o = 2131230841;
        public static final int actionbar_tab_o = 2131230842;
        public static final int actionbar_tab_p = 2131230843;
        public static final int actionbar_tab_s_o = 2131230844;
        public static final int area_over = 2131230895;
        public static final int area_over_01 = 2131230896;
        public static final int area_over_docx = 2131230897;
        public static final int area_over_docx_01 = 2131230898;
        public static final int area_select = 2131230900;
        public static final int area_select_01 = 2131230901;
        public static final int area_select_docx = 2131230902;
        public static final int area_select_docx_01 = 2131230903;
        public static final int area_selected_docx_03 = 2131230905;
        public static final int btn_check_off_d = 2131230977;
        public static final int btn_check_off_n = 2131230978;
        public static final int btn_check_off_p = 2131230979;
        public static final int btn_check_on_d = 2131230980;
        public static final int btn_check_on_n = 2131230981;
        public static final int btn_check_on_p = 2131230982;
        public static final int btn_check_selector = 2131230984;
        public static final int btn_spinner_above_d = 2131231009;
        public static final int btn_spinner_above_docx_p = 2131231010;
        public static final int btn_spinner_above_n = 2131231011;
        public static final int btn_spinner_below_d = 2131231012;
        public static final int btn_spinner_below_docx_p = 2131231013;
        public static final int btn_spinner_below_n = 2131231014;
        public static final int btn_spinner_bg = 2131231015;
        public static final int btn_spinner_decrease_d = 2131231016;
        public static final int btn_spinner_decrease_docx_o = 2131231017;
        public static final int btn_spinner_decrease_docx_p = 2131231018;
        public static final int btn_spinner_decrease_n = 2131231019;
        public static final int btn_spinner_decrease_word = 2131231020;
        public static final int btn_spinner_increase_d = 2131231021;
        public static final int btn_spinner_increase_docx_o = 2131231022;
        public static final int btn_spinner_increase_docx_p = 2131231023;
        public static final int btn_spinner_increase_n = 2131231024;
        public static final int btn_spinner_increase_word = 2131231025;
        public static final int btn_spinner_left_d = 2131231026;
        public static final int btn_spinner_left_docx_p = 2131231027;
        public static final int btn_spinner_left_n = 2131231028;
        public static final int btn_spinner_right_d = 2131231029;
        public static final int btn_spinner_right_docx_p = 2131231030;
        public static final int btn_spinner_right_n = 2131231031;
        public static final int check_ico_n = 2131231037;
        public static final int check_ico_p = 2131231038;
        public static final int common_area_selector = 2131231181;
        public static final int common_bg_pressed_selector = 2131231182;
        public static final int common_listitem_bg_focus_press_selector = 2131231204;
        public static final int common_listitem_bg_selector = 2131231205;
        public static final int common_listitem_bg_with_focus_selector = 2131231206;
        public static final int common_listitem_check_bg_selector = 2131231207;
        public static final int common_listitem_check_bg_word = 2131231208;
        public static final int common_listitem_check_focus_selector = 2131231209;
        public static final int common_listitem_check_selector = 2131231210;
        public static final int common_listitem_icon_bg_word = 2131231211;
        public static final int common_selection_listitem_bg_selector = 2131231212;
        public static final int common_spinner_above_word = 2131231213;
        public static final int common_spinner_below_word = 2131231214;
        public static final int common_spinner_left_word = 2131231215;
        public static final int common_spinner_right_word = 2131231216;
        public static final int contextual_tab_btn_background = 2131231217;
        public static final int dialog_launcher_icon_selector = 2131231228;
        public static final int dropdown_d = 2131231238;
        public static final int dropdown_docx_p = 2131231239;
        public static final int dropdown_n = 2131231240;
        public static final int font_style_gallery_item_selector = 2131231310;
        public static final int group_popover_bg = 2131231319;
        public static final int ico_check_docx_p = 2131231365;
        public static final int ico_check_n = 2131231366;
        public static final int ico_check_p = 2131231367;
        public static final int inline_popup_area_over = 2131231572;
        public static final int modal_tab_btn_background = 2131231691;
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
        public static final int p7_pn_ico_dropdown = 2131231857;
        public static final int p7_pop_ico_listarrow = 2131231877;
        public static final int p7_rb_ico_dropdown = 2131232168;
        public static final int p7_rbtab_ico_close = 2131232640;
        public static final int p7_rbtab_img_more = 2131232642;
        public static final int panel_icon_frame_docx_p = 2131232728;
        public static final int panel_icon_frame_selector_word = 2131232729;
        public static final int panel_nav_list_item_container_selector = 2131232754;
        public static final int panel_nav_list_item_selector = 2131232755;
        public static final int popover_tab_bg = 2131232806;
        public static final int quick_line = 2131232846;
        public static final int ribbon_actionbar_contextual_tab_word = 2131232851;
        public static final int ribbon_actionbar_modal_tab_word = 2131232852;
        public static final int ribbon_actionbar_tab_bg_word = 2131232853;
        public static final int ribbon_area_bg_word = 2131232854;
        public static final int ribbon_bg = 2131232855;
        public static final int ribbon_big_ico_date = 2131232856;
        public static final int ribbon_btn_bg_docx_o = 2131232857;
        public static final int ribbon_btn_bg_docx_p = 2131232858;
        public static final int ribbon_btn_bg_docx_p_over = 2131232859;
        public static final int ribbon_btn_bg_o = 2131232860;
        public static final int ribbon_btn_bg_p = 2131232861;
        public static final int ribbon_btn_bg_p_over = 2131232862;
        public static final int ribbon_btn_selector = 2131232863;
        public static final int ribbon_btn_unchecked_selector = 2131232864;
        public static final int ribbon_button_disable_colorbar = 2131232865;
        public static final int ribbon_button_transparency_colorbar = 2131232866;
        public static final int ribbon_close = 2131232867;
        public static final int ribbon_control_bg = 2131232868;
        public static final int ribbon_control_bg_d = 2131232869;
        public static final int ribbon_control_bg_n = 2131232870;
        public static final int ribbon_control_bg_o = 2131232871;
        public static final int ribbon_control_bg_p = 2131232872;
        public static final int ribbon_control_bg_s = 2131232873;
        public static final int ribbon_dialog_launcher_n = 2131232874;
        public static final int ribbon_dialog_launcher_p = 2131232875;
        public static final int ribbon_divide = 2131232876;
        public static final int ribbon_gallery_bg = 2131232877;
        public static final int ribbon_gallery_btn_selector = 2131232878;
        public static final int ribbon_gallery_drop_d = 2131232879;
        public static final int ribbon_gallery_drop_docx_o = 2131232880;
        public static final int ribbon_gallery_drop_docx_p = 2131232881;
        public static final int ribbon_gallery_drop_n = 2131232882;
        public static final int ribbon_gallery_extend_btn_selector = 2131232883;
        public static final int ribbon_gallery_item_selector_word = 2131232884;
        public static final int ribbon_gallery_popup_btn_word = 2131232885;
        public static final int ribbon_gallery_s = 2131232886;
        public static final int ribbon_gallery_s_over = 2131232887;
        public static final int ribbon_gallery_scroll_bg = 2131232888;
        public static final int ribbon_gallery_scroll_down = 2131232889;
        public static final int ribbon_gallery_scroll_up = 2131232890;
        public static final int ribbon_grid_area_bg_word = 2131232891;
        public static final int ribbon_group = 2131232892;
        public static final int ribbon_ico_bold = 2131232893;
        public static final int ribbon_ico_bold_d = 2131232894;
        public static final int ribbon_ico_bold_selector = 2131232895;
        public static final int ribbon_ico_copy = 2131232896;
        public static final int ribbon_ico_copy_format = 2131232897;
        public static final int ribbon_ico_copy_format_d = 2131232898;
        public static final int ribbon_ico_copy_format_selector = 2131232899;
        public static final int ribbon_ico_cut = 2131232900;
        public static final int ribbon_ico_cut_d = 2131232901;
        public static final int ribbon_ico_cut_selector = 2131232902;
        public static final int ribbon_ico_date = 2131232903;
        public static final int ribbon_ico_italic = 2131232904;
        public static final int ribbon_ico_italic_d = 2131232905;
        public static final int ribbon_ico_italic_selector = 2131232906;
        public static final int ribbon_ico_strikethrough = 2131232907;
        public static final int ribbon_ico_strikethrough_d = 2131232908;
        public static final int ribbon_ico_strikethrough_selector = 2131232909;
        public static final int ribbon_list_area_bg_word = 2131232910;
        public static final int ribbon_pin = 2131232921;
        public static final int ribbon_pin_background = 2131232922;
        public static final int ribbon_pin_selector = 2131232923;
        public static final int ribbon_spinner_dropdown_word = 2131232924;
        public static final int ribbon_textview_selector = 2131232934;
        public static final int ribbon_unit_background_color_pdf_inset = 2131232935;
        public static final int ribbon_unit_background_color_sheet_inset = 2131232936;
        public static final int ribbon_unit_background_color_slide_inset = 2131232937;
        public static final int ribbon_unit_background_color_word_inset = 2131232938;
        public static final int ribbon_unit_bg_pdf = 2131232939;
        public static final int ribbon_unit_bg_sheet = 2131232940;
        public static final int ribbon_unit_bg_slide = 2131232941;
        public static final int ribbon_unit_bg_word = 2131232942;
        public static final int ribbon_unpin = 2131232943;
        public static final int shortcut_bg = 2131232963;
        public static final int split_btn_multiple_center_docx_p = 2131233005;
        public static final int split_btn_multiple_center_n = 2131233006;
        public static final int split_btn_multiple_center_word = 2131233007;
        public static final int split_btn_multiple_left_docx_p = 2131233008;
        public static final int split_btn_multiple_left_n = 2131233009;
        public static final int split_btn_multiple_left_word = 2131233010;
        public static final int split_btn_multiple_right_docx_p = 2131233011;
        public static final int split_btn_multiple_right_n = 2131233012;
        public static final int split_btn_multiple_right_word = 2131233013;
        public static final int split_dropdown_d = 2131233014;
        public static final int split_dropdown_docx_p = 2131233015;
        public static final int split_dropdown_n = 2131233016;
        public static final int split_dropdown_word = 2131233017;
        public static final int split_ico_customizing_sort01 = 2131233018;
        public static final int split_ico_customizing_sort02 = 2131233019;
        public static final int split_ico_customizing_sort03 = 2131233020;
        public static final int split_ico_customizing_sort04 = 2131233021;
        public static final int split_title_btn_bg_docx_p = 2131233022;
        public static final int split_title_btn_center = 2131233023;
        public static final int split_title_btn_right_bg_n = 2131233024;
        public static final int split_title_btn_word = 2131233025;
        public static final int split_title_left_btn_word = 2131233026;
        public static final int split_title_multi_right_btn_word = 2131233027;
        public static final int tab_btn_background = 2131233045;
        public static final int tab_contextual_bg_p = 2131233046;
        public static final int tab_ico_review_n = 2131233047;
        public static final int tooltip_bg = 2131233075;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131296282;
        public static final int action_container = 2131296290;
        public static final int action_divider = 2131296292;
        public static final int action_image = 2131296293;
        public static final int action_text = 2131296299;
        public static final int actions = 2131296300;
        public static final int async = 2131296351;
        public static final int blocking = 2131296383;
        public static final int bottom = 2131296392;
        public static final int btn_decrease = 2131296439;
        public static final int btn_increase = 2131296449;
        public static final int btn_table_border_style = 2131296455;
        public static final int btn_table_border_thickness = 2131296456;
        public static final int cancel_action = 2131296475;
        public static final int chronometer = 2131296499;
        public static final int colorbar = 2131296523;
        public static final int content_section = 2131296540;
        public static final int description = 2131296580;
        public static final int division_line = 2131296612;
        public static final int dropdown_image = 2131296638;
        public static final int end = 2131296675;
        public static final int end_padder = 2131296676;
        public static final int expand = 2131296688;
        public static final int font_size_main = 2131296738;
        public static final int forever = 2131296741;
        public static final int icon = 2131296856;
        public static final int icon_big = 2131296859;
        public static final int icon_control = 2131296860;
        public static final int icon_frame = 2131296861;
        public static final int icon_group = 2131296862;
        public static final int icon_layout = 2131296863;
        public static final int icon_outline = 2131296865;
        public static final int icon_small = 2131296866;
        public static final int incrementer_icon = 2131296881;
        public static final int info = 2131296886;
        public static final int italic = 2131296928;
        public static final int left = 2131297001;
        public static final int line1 = 2131297008;
        public static final int line3 = 2131297009;
        public static final int media_actions = 2131297070;
        public static final int navigation_bar = 2131297160;
        public static final int none = 2131297177;
        public static final int normal = 2131297178;
        public static final int notification_background = 2131297179;
        public static final int notification_main_column = 2131297180;
        public static final int notification_main_column_container = 2131297181;
        public static final int panel = 2131297216;
        public static final int parent = 2131297233;
        public static final int pi_unit_check = 2131297259;
        public static final int right = 2131297317;
        public static final int right_icon = 2131297320;
        public static final int right_side = 2131297323;
        public static final int shortcut = 2131297415;
        public static final int shortcut_view = 2131297416;
        public static final int start = 2131297486;
        public static final int status_bar_latest_event_content = 2131297488;
        public static final int status_big = 2131297489;
        public static final int status_small = 2131297490;
        public static final int tab_controller = 2131297542;
        public static final int table_border_style_view = 2131297547;
        public static final int table_border_thickness_view = 2131297548;
        public static final int tag_transition_group = 2131297549;
        public static final int text = 2131297550;
        public static final int text2 = 2131297552;
        public static final int texttext = 2131297569;
        public static final int time = 2131297588;
        public static final int title = 2131297589;
        public static final int top = 2131297615;
        public static final int unit_holder = 2131297716;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361799;
        public static final int navigation_animation_duration = 2131361811;
        public static final int ribbon_gallery_unit_column_rate_big = 2131361813;
        public static final int ribbon_gallery_unit_column_rate_divider = 2131361814;
        public static final int ribbon_gallery_unit_column_rate_medium = 2131361815;
        public static final int ribbon_gallery_unit_column_rate_small = 2131361816;
        public static final int status_bar_notification_info_maxnum = 2131361820;

        private integer() {
        }
    }

    public static final class layout {
        public static final int description_view = 2131492972;
        public static final int frame_panel = 2131493123;
        public static final int group_custom = 2131493171;
        public static final int group_frame = 2131493172;
        public static final int group_panel = 2131493174;
        public static final int icon_view = 2131493178;
        public static final int menu_popup = 2131493247;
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
        public static final int pi_tab_navigation_bar = 2131493305;
        public static final int quick_divider = 2131493325;
        public static final int ribbon_button = 2131493327;
        public static final int ribbon_button_bottom_text = 2131493328;
        public static final int ribbon_button_checkable = 2131493329;
        public static final int ribbon_button_checkable_bottom_text = 2131493330;
        public static final int ribbon_button_color = 2131493331;
        public static final int ribbon_contextual_tab_item_layout = 2131493332;
        public static final int ribbon_deincrease = 2131493334;
        public static final int ribbon_modal_tab_item_layout = 2131493335;
        public static final int ribbon_nav_item_layout = 2131493336;
        public static final int ribbon_nav_spinner_item_layout = 2131493337;
        public static final int ribbon_spinner = 2131493338;
        public static final int ribbon_tab_item_layout = 2131493339;
        public static final int ribbon_table_pen_style = 2131493340;
        public static final int ribbon_table_pen_thickness = 2131493341;
        public static final int ribbon_view = 2131493342;
        public static final int vertical_divider = 2131493391;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131691568;

        private string() {
        }
    }

    public static final class style {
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
        public static final int Widget_Compat_NotificationActionContainer = 2131755484;
        public static final int Widget_Compat_NotificationActionText = 2131755485;
        public static final int Widget_Support_CoordinatorLayout = 2131755506;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] CoordinatorLayout;
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] CoordinatorLayout_Layout;
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int[] FontFamily;
        public static final int[] FontFamilyFont;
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
        public static final int ThemeRibbon_ribbonCommonSelectColor = 0;
        public static final int ThemeRibbon_ribbonContextualTabBackground = 1;
        public static final int ThemeRibbon_ribbonContextualTabTextColor = 2;
        public static final int ThemeRibbon_ribbonModalTabBackground = 3;
        public static final int ThemeRibbon_ribbonModalTabTextColor = 4;
        public static final int ThemeRibbon_ribbonNavContextualTabBackground = 5;
        public static final int ThemeRibbon_ribbonNavItemBackground = 6;
        public static final int ThemeRibbon_ribbonNavModalTabBackground = 7;
        public static final int ThemeRibbon_ribbonTabItemBackground = 8;
        public static final int ThemeRibbon_ribbonTabItemTextColor = 9;
        public static final int ThemeRibbon_ribbonUnitBackground = 10;
        public static final int[] ThemeRibbon;

        static {
            int[] coordinatorLayoutAttrs = {R.attr.keylines, R.attr.statusBarBackground};
            CoordinatorLayout = coordinatorLayoutAttrs;
            int[] coordinatorLayoutLayoutAttrs = {android.R.attr.layout_gravity, R.attr.layout_anchor, R.attr.layout_anchorGravity, R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge, R.attr.layout_keyline};
            CoordinatorLayout_Layout = coordinatorLayoutLayoutAttrs;
            int[] fontFamilyAttrs = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
            FontFamily = fontFamilyAttrs;
            int[] fontFamilyFontAttrs = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, R.attr.font, R.attr.fontStyle, R.attr.fontWeight};
            FontFamilyFont = fontFamilyFontAttrs;
            int[] themeRibbonAttrs = {R.attr.ribbonCommonSelectColor, R.attr.ribbonContextualTabBackground, R.attr.ribbonContextualTabTextColor, R.attr.ribbonModalTabBackground, R.attr.ribbonModalTabTextColor, R.attr.ribbonNavContextualTabBackground, R.attr.ribbonNavItemBackground, R.attr.ribbonNavModalTabBackground, R.attr.ribbonTabItemBackground, R.attr.ribbonTabItemTextColor, R.attr.ribbonUnitBackground};
            ThemeRibbon = themeRibbonAttrs;
        }

        private styleable() {
        }
    }
}
