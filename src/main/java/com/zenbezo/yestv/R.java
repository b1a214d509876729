package com.zenbezo.yestv;

public final class R {
  private R() {}

  public static final class anim {
    public static int animation_right_screen_saver = 2130771986;

    public static int buttons_animations_fade_in = 2130771999;

    public static int center_out_left = 2130772000;

    public static int center_out_right = 2130772001;

    public static int fragment_in = 2130772003;

    public static int fragment_in_scale_intro = 2130772004;

    public static int fragment_out = 2130772005;

    public static int fragment_out_scale_outro = 2130772006;

    public static int img_switch_in_lc = 2130772007;

    public static int img_switch_in_rc = 2130772008;

    public static int img_switch_out_cl = 2130772009;

    public static int img_switch_out_cr = 2130772010;

    public static int item_animation_slide = 2130772011;

    public static int item_page_buttons_animation = 2130772012;

    public static int left_to_center = 2130772015;

    public static int right_to_center = 2130772016;

    public static int season_recycler_animation = 2130772017;

    private anim() {}
  }

  public static final class array {
    public static int english_characters = 2130903040;

    public static int english_characters_second_row = 2130903041;

    public static int hebrew_characters = 2130903043;

    public static int hebrew_characters_second_row = 2130903044;

    public static int lang_characters_row = 2130903045;

    public static int numbers_characters = 2130903046;

    public static int russian_characters = 2130903047;

    public static int russian_characters_second_row = 2130903048;

    public static int symbols_characters = 2130903049;

    public static int symbols_characters_second_row = 2130903050;

    private array() {}
  }

  public static final class attr {
    public static int action_icon = 2130968611;

    public static int action_text = 2130968612;

    public static int backgroundPlayer = 2130968638;

    public static int bubbleText = 2130968661;

    public static int bubbleTextSize = 2130968662;

    public static int confirmationButtonText = 2130968711;

    public static int confirmationButtonWidth = 2130968712;

    public static int deleteHistoryBackground = 2130968742;

    public static int deleteHistoryItemBackground = 2130968743;

    public static int deleteHistoryItemTextColor = 2130968744;

    public static int deleteHistoryTitleTextColor = 2130968745;

    public static int drawableStart = 2130968766;

    public static int inActiveButtonStyle = 2130968880;

    public static int isButtonText = 2130968886;

    public static int isFromProfile = 2130968887;

    public static int isProfile = 2130968889;

    public static int keyboardKeyColor = 2130968893;

    public static int mainPlayer = 2130968998;

    public static int maxCharacters = 2130969001;

    public static int needKeepAlive = 2130969008;

    public static int numericKeyboardDeleteKeyIcon = 2130969012;

    public static int numericKeyboardKeyBackground = 2130969013;

    public static int numericKeyboardKeyTextColor = 2130969014;

    public static int overlay_type = 2130969029;

    public static int profileBackground = 2130969069;

    public static int profileCreationRadius = 2130969070;

    public static int profileEditBackground = 2130969071;

    public static int profileTitlesColor = 2130969072;

    public static int profileTitlesColor65 = 2130969073;

    public static int searchBackground = 2130969107;

    public static int searchChangeLangBtnBackground = 2130969108;

    public static int searchChangeLangBtnTextColor = 2130969109;

    public static int searchLangBarBackground = 2130969112;

    public static int searchLangBarBtnBackground = 2130969113;

    public static int searchSpecialKeyBackground = 2130969119;

    public static int searchSpecialKeyDeleteBackground = 2130969120;

    public static int searchSpecialKeyTextColor = 2130969121;

    public static int searchSpecialKeyVoiceBackground = 2130969122;

    public static int searchTextBackground = 2130969123;

    public static int searchTextColor = 2130969124;

    public static int settingsBackground = 2130969132;

    public static int textDirectionLtr = 2130969184;

    public static int typeface = 2130969221;

    private attr() {}
  }

  public static final class color {
    public static int adult_search_background = 2131099675;

    public static int adults_notification_background = 2131099676;

    public static int adults_notification_background_hint = 2131099677;

    public static int available_until_text = 2131099680;

    public static int background_gradient_end = 2131099683;

    public static int background_gradient_start = 2131099684;

    public static int background_inside_view_scroll_indicator = 2131099685;

    public static int background_kids_magic_button = 2131099686;

    public static int background_magic_button = 2131099687;

    public static int background_scroll_indicator = 2131099690;

    public static int barcode_bg = 2131099691;

    public static int binge_bg = 2131099692;

    public static int black = 2131099693;

    public static int black_10 = 2131099694;

    public static int black_12 = 2131099695;

    public static int black_20 = 2131099696;

    public static int black_25 = 2131099697;

    public static int black_2650 = 2131099698;

    public static int black_30 = 2131099699;

    public static int black_40 = 2131099700;

    public static int black_50 = 2131099701;

    public static int black_56 = 2131099702;

    public static int black_60 = 2131099703;

    public static int black_65 = 2131099704;

    public static int black_70 = 2131099705;

    public static int black_70_kids = 2131099706;

    public static int black_75 = 2131099707;

    public static int black_80 = 2131099708;

    public static int black_85 = 2131099709;

    public static int black_90 = 2131099710;

    public static int black_95 = 2131099711;

    public static int black_kids = 2131099712;

    public static int black_kids_10 = 2131099713;

    public static int black_kids_60 = 2131099714;

    public static int blue_80 = 2131099715;

    public static int blue_medium_sky_blue = 2131099716;

    public static int blue_preview_bg = 2131099717;

    public static int blue_text = 2131099718;

    public static int bright_yellow = 2131099725;

    public static int button_cell_color = 2131099726;

    public static int channel_no_focus_background = 2131099735;

    public static int channel_small_bg = 2131099736;

    public static int chip_background = 2131099737;

    public static int chip_background_kids = 2131099738;

    public static int chip_text = 2131099739;

    public static int colorPrimary = 2131099740;

    public static int dark_shade_black = 2131099741;

    public static int day_picker_dialog_bg = 2131099742;

    public static int default_background = 2131099743;

    public static int delete_history_dialog_background = 2131099744;

    public static int delete_history_dialog_background_kids = 2131099745;

    public static int dubbed_bg = 2131099750;

    public static int dubbed_preview = 2131099751;

    public static int dubbed_preview_bg = 2131099752;

    public static int dubbed_text = 2131099753;

    public static int empty_cell_state_background = 2131099754;

    public static int epg_show_item_background = 2131099755;

    public static int epg_show_item_fade_background = 2131099756;

    public static int error_dialog_advanced_button_focused_color = 2131099759;

    public static int error_dialog_title_color = 2131099760;

    public static int error_text_color = 2131099761;

    public static int exit_button_text_color = 2131099762;

    public static int fastlane_background = 2131099771;

    public static int few_moments_notification_background_color = 2131099772;

    public static int gradiant_catch_up_end = 2131099775;

    public static int gradiant_catch_up_start = 2131099776;

    public static int gradiant_catchup_channel_end = 2131099777;

    public static int gradiant_catchup_channel_start = 2131099778;

    public static int gradiant_channel_end = 2131099779;

    public static int gradiant_channel_start = 2131099780;

    public static int gradiant_pause_end = 2131099781;

    public static int gradiant_pause_start = 2131099782;

    public static int gradiant_quick_action_center = 2131099783;

    public static int gradiant_quick_action_end = 2131099784;

    public static int gradient_adults_0 = 2131099785;

    public static int gradient_adults_100 = 2131099786;

    public static int gradient_adults_80 = 2131099787;

    public static int gradient_kids_0 = 2131099788;

    public static int gradient_kids_100 = 2131099789;

    public static int gradient_tweens_0 = 2131099790;

    public static int gradient_tweens_100 = 2131099791;

    public static int gradient_tweens_80 = 2131099792;

    public static int gray_585858 = 2131099793;

    public static int gray_585858_95_alpha = 2131099794;

    public static int green_preview = 2131099795;

    public static int green_preview_bg = 2131099796;

    public static int grey_232323_opacity_50 = 2131099797;

    public static int grey_b1 = 2131099798;

    public static int grey_black = 2131099799;

    public static int grey_black_20 = 2131099800;

    public static int ic_world_banner_background = 2131099803;

    public static int image_button_no_focus_background = 2131099804;

    public static int image_button_no_focus_background_disabled = 2131099805;

    public static int image_button_text = 2131099806;

    public static int internet_bad_color = 2131099807;

    public static int internet_good_color = 2131099808;

    public static int internet_ok_color = 2131099809;

    public static int item_page_seasons_label_background = 2131099810;

    public static int item_page_seasons_label_background2 = 2131099811;

    public static int kan_channel_logo_color = 2131099812;

    public static int keyboard_special_key_kids_no_focused_background = 2131099813;

    public static int keyboard_special_key_no_focused_background = 2131099814;

    public static int keyboard_voice_recognition_blue_outline = 2131099815;

    public static int kids_channel_panel_color = 2131099816;

    public static int kids_code_background = 2131099817;

    public static int kids_notification_background = 2131099818;

    public static int kids_numeric_keypad_channel_title = 2131099819;

    public static int kids_panel_color = 2131099820;

    public static int kids_progress = 2131099821;

    public static int kids_search_background = 2131099822;

    public static int kids_search_special_key_text_color = 2131099823;

    public static int kids_search_text_background = 2131099824;

    public static int kids_search_text_color = 2131099825;

    public static int kids_see_more_bg = 2131099826;

    public static int kids_white_background = 2131099827;

    public static int lb_tv_white = 2131099879;

    public static int light_gray = 2131099881;

    public static int login_title_blue = 2131099882;

    public static int magic_button_focus_bg = 2131099883;

    public static int new_content_bg = 2131099896;

    public static int notification_background_kids = 2131099898;

    public static int number_pad_background = 2131099901;

    public static int numeric_keypad_channel_title = 2131099902;

    public static int numeric_keypad_error_text_color = 2131099903;

    public static int only_on_yes_background_color = 2131099904;

    public static int only_on_yes_text = 2131099905;

    public static int orange_preview = 2131099906;

    public static int orange_preview_bg = 2131099907;

    public static int overlay_player_black = 2131099908;

    public static int panel_background = 2131099909;

    public static int panel_day_text = 2131099910;

    public static int preview_dim_color = 2131099911;

    public static int profile_tag_text_color = 2131099920;

    public static int profile_text_selector = 2131099921;

    public static int progress_bar_tint = 2131099922;

    public static int progress_played_color = 2131099923;

    public static int purchase_active_text = 2131099924;

    public static int purchase_button_non_focus = 2131099925;

    public static int purchase_end_time_text_color = 2131099926;

    public static int quick_action_border = 2131099927;

    public static int quick_action_button_focused = 2131099928;

    public static int quick_action_button_not_focused = 2131099929;

    public static int quick_action_fragment_bg = 2131099930;

    public static int radio_black = 2131099931;

    public static int reminder_dialog_background = 2131099932;

    public static int scan_barcode_text_bg = 2131099935;

    public static int scrubber_inside_color = 2131099936;

    public static int search_background = 2131099937;

    public static int search_opaque = 2131099938;

    public static int search_text_background_color_selector = 2131099939;

    public static int selected_background = 2131099944;

    public static int selector_lang_button_text = 2131099945;

    public static int selector_settings_ui_dialog_button_text_color = 2131099946;

    public static int settings_kids_item_background_non = 2131099947;

    public static int sort_by_button_no_focus_background = 2131099948;

    public static int still_watching_dialog_bg = 2131099949;

    public static int text_color_onboarding_item_focused = 2131099956;

    public static int text_color_recycler_item_focused = 2131099957;

    public static int text_selector = 2131099958;

    public static int top_menu_background_kids_tweens = 2131099961;

    public static int top_menu_background_main = 2131099962;

    public static int top_menu_bubble_shadow_color = 2131099963;

    public static int transparent = 2131099964;

    public static int tween_channel_cell_bg = 2131099965;

    public static int tweens_blue = 2131099966;

    public static int tweens_clock_color = 2131099967;

    public static int tweens_see_more_bg = 2131099968;

    public static int tweens_see_more_no_focus_bg = 2131099969;

    public static int vod_purchase_bg = 2131099970;

    public static int vod_purchase_bg_grey = 2131099971;

    public static int vod_purchase_ip_bg = 2131099972;

    public static int voice_search_background = 2131099973;

    public static int white = 2131099974;

    public static int white_10 = 2131099975;

    public static int white_12 = 2131099976;

    public static int white_20 = 2131099977;

    public static int white_20_delete_history = 2131099978;

    public static int white_20_quick_action = 2131099979;

    public static int white_25 = 2131099980;

    public static int white_30 = 2131099981;

    public static int white_35 = 2131099982;

    public static int white_40 = 2131099983;

    public static int white_5 = 2131099984;

    public static int white_50 = 2131099985;

    public static int white_60 = 2131099986;

    public static int white_65 = 2131099987;

    public static int white_70 = 2131099988;

    public static int white_75 = 2131099989;

    public static int white_80 = 2131099990;

    public static int white_85 = 2131099991;

    public static int white_90 = 2131099992;

    public static int white_95 = 2131099993;

    public static int white_E5E5E5 = 2131099994;

    public static int white_delete_history_kids_item_background = 2131099995;

    public static int white_opacity_20 = 2131099996;

    public static int white_text_cell_title = 2131099997;

    public static int white_top_menu = 2131099998;

    public static int wifi_bad_color = 2131099999;

    public static int wifi_excellent_color = 2131100000;

    public static int wifi_good_color = 2131100001;

    public static int yesLightBlueKidsBackground = 2131100002;

    public static int yes_original_bg = 2131100003;

    private color() {}
  }

  public static final class dimen {
    public static int adults_magic_button_icon_size_height = 2131165266;

    public static int adults_magic_button_icon_size_width = 2131165267;

    public static int attachment_bullet = 2131165268;

    public static int attachment_margin_top = 2131165269;

    public static int attachment_title_margin_top = 2131165270;

    public static int avatar_spacing = 2131165271;

    public static int billboard_3_height = 2131165274;

    public static int billboard_3_width = 2131165275;

    public static int billboard_height = 2131165276;

    public static int billboard_kids_height = 2131165277;

    public static int billboard_kids_width = 2131165278;

    public static int billboard_padding = 2131165279;

    public static int billboard_width = 2131165280;

    public static int bottom_padding_movies_category_page_scrolled = 2131165281;

    public static int catchup_swimlane_billboard_title_text_size = 2131165285;

    public static int category_banner_player_margin_bottom = 2131165288;

    public static int category_banner_player_margin_top = 2131165289;

    public static int category_banner_rv_margin_top_big = 2131165290;

    public static int category_banner_rv_margin_top_small = 2131165291;

    public static int category_cell_text_big = 2131165293;

    public static int category_cell_text_extra_small = 2131165294;

    public static int category_cell_text_small = 2131165295;

    public static int cell_border_width = 2131165298;

    public static int cell_corner_radius = 2131165299;

    public static int cell_line_height = 2131165300;

    public static int cell_text_size = 2131165301;

    public static int channel_height = 2131165302;

    public static int channel_item_linear_panel_height = 2131165303;

    public static int channel_item_linear_panel_width = 2131165304;

    public static int channel_large_height = 2131165305;

    public static int channel_large_width = 2131165306;

    public static int character_kids_double_height = 2131165307;

    public static int character_kids_double_width = 2131165308;

    public static int character_kids_panel_height = 2131165309;

    public static int character_kids_panel_width = 2131165310;

    public static int character_kids_single_height = 2131165311;

    public static int character_kids_single_margin = 2131165312;

    public static int character_kids_single_radius = 2131165313;

    public static int character_kids_single_width = 2131165314;

    public static int chip_elevation = 2131165315;

    public static int chip_spacing = 2131165316;

    public static int clockSize = 2131165317;

    public static int collection_height = 2131165318;

    public static int collection_width = 2131165319;

    public static int content_item_image_width = 2131165327;

    public static int content_item_width = 2131165328;

    public static int day_picker_dialog_width = 2131165329;

    public static int dolby_tag_height = 2131165332;

    public static int dolby_tag_width = 2131165333;

    public static int empty_cell_height = 2131165334;

    public static int empty_cell_width = 2131165335;

    public static int epgChannelsPikerRecyclerViewMinWidth = 2131165336;

    public static int epgProgressSize = 2131165337;

    public static int epg_channels_piker_recycler_view_width = 2131165338;

    public static int epg_channels_recycler_view_width = 2131165339;

    public static int epg_day_picker_item_height = 2131165340;

    public static int epg_day_picker_item_width = 2131165341;

    public static int epg_second_button_size = 2131165342;

    public static int epg_show_height = 2131165343;

    public static int epg_show_item_time_and_live_container_width = 2131165344;

    public static int epg_show_width = 2131165345;

    public static int epg_start_button_size = 2131165346;

    public static int eps_show_image_view_height = 2131165347;

    public static int eps_show_image_view_width = 2131165348;

    public static int expand_player_elevation = 2131165384;

    public static int expand_player_no_elevation = 2131165385;

    public static int header_no_focus_height = 2131165389;

    public static int header_no_focus_width = 2131165390;

    public static int hint_animation_height = 2131165409;

    public static int hint_animation_width = 2131165410;

    public static int hint_title_end_margin = 2131165413;

    public static int hint_title_margin_horizontal = 2131165414;

    public static int hint_title_margin_vertical = 2131165415;

    public static int hint_title_width = 2131165416;

    public static int hint_view_expanded_width = 2131165417;

    public static int hint_view_width = 2131165418;

    public static int horizontal_rv_margin_top = 2131165419;

    public static int horizontal_rv_title_height = 2131165420;

    public static int imdb_item_page_height = 2131165421;

    public static int imdb_item_page_width = 2131165422;

    public static int inner_page_channels_recycler_end_bottom_padding = 2131165423;

    public static int inner_page_channels_recycler_start_padding = 2131165424;

    public static int inner_page_channels_recycler_top_padding = 2131165425;

    public static int item_channel_logo_image_view_height = 2131165426;

    public static int item_channel_logo_image_view_width = 2131165427;

    public static int item_page_season_label_padding_left_right = 2131165428;

    public static int kids_action_button_margin_top = 2131165432;

    public static int kids_category_title = 2131165435;

    public static int kids_cell_margins = 2131165436;

    public static int kids_channel_height = 2131165437;

    public static int kids_channel_width = 2131165438;

    public static int kids_magic_button_height_button = 2131165439;

    public static int kids_magic_button_height_frame = 2131165440;

    public static int kids_magic_button_icon_size = 2131165441;

    public static int kids_magic_button_margin_top = 2131165442;

    public static int kids_magic_button_padding_top = 2131165443;

    public static int kids_magic_button_text_margin_top = 2131165444;

    public static int kids_pause_subtitle = 2131165445;

    public static int kids_pause_title = 2131165446;

    public static int kids_progress_corner_radius = 2131165447;

    public static int kids_progress_height = 2131165448;

    public static int kids_vertical_padding_bottom = 2131165449;

    public static int kids_vertical_padding_top = 2131165450;

    public static int label_preview_radius_corner = 2131165451;

    public static int login_qr_help_size = 2131165690;

    public static int login_qr_size = 2131165691;

    public static int magic_button_background_height = 2131165692;

    public static int margin_12 = 2131165693;

    public static int margin_12_5 = 2131165694;

    public static int margin_13 = 2131165695;

    public static int margin_16 = 2131165696;

    public static int margin_20 = 2131165697;

    public static int margin_3 = 2131165698;

    public static int margin_43 = 2131165699;

    public static int margin_48 = 2131165700;

    public static int margin_5 = 2131165701;

    public static int margin_63 = 2131165702;

    public static int margin_7 = 2131165703;

    public static int margin_bottom_row_rv = 2131165704;

    public static int margin_start_setting_menu_list = 2131165705;

    public static int max_tabs_width_normal = 2131165706;

    public static int max_tabs_width_wide = 2131165707;

    public static int movie_large_height = 2131165708;

    public static int movie_large_width = 2131165709;

    public static int movie_medium_height = 2131165710;

    public static int movie_medium_width = 2131165711;

    public static int movie_small_height = 2131165712;

    public static int movie_small_width = 2131165713;

    public static int movies_single_height = 2131165714;

    public static int normal_horizontal_padding = 2131165715;

    public static int normal_vertical_padding = 2131165716;

    public static int notification_x_offset = 2131165732;

    public static int notification_y_offset = 2131165733;

    public static int padding_top_bar = 2131165734;

    public static int padding_top_bar_focused = 2131165735;

    public static int panel_movie_height = 2131165738;

    public static int panel_movie_item_end = 2131165739;

    public static int panel_movie_item_start = 2131165740;

    public static int panel_movie_width = 2131165741;

    public static int panel_series_image_height = 2131165742;

    public static int panel_series_image_width = 2131165743;

    public static int panel_series_item_diff = 2131165744;

    public static int panel_series_item_end = 2131165745;

    public static int panel_series_item_start = 2131165746;

    public static int panel_series_single_height = 2131165747;

    public static int panel_series_single_width = 2131165748;

    public static int progress_bar_size = 2131165753;

    public static int progress_bar_size_wifi = 2131165754;

    public static int promtional_purchase_title_margin_top = 2131165756;

    public static int quick_action_size_focused = 2131165757;

    public static int quick_action_size_unfocused = 2131165758;

    public static int search_button_width = 2131165759;

    public static int search_keyboard_height = 2131165760;

    public static int see_more_channels_text_size = 2131165761;

    public static int see_more_cu_text_size = 2131165762;

    public static int segment_space = 2131165763;

    public static int segment_view_height = 2131165764;

    public static int segment_view_width = 2131165765;

    public static int separator_bullet_text_size = 2131165766;

    public static int separator_regular_text_size = 2131165767;

    public static int separator_text_size = 2131165768;

    public static int separator_text_size_with_bg = 2131165769;

    public static int series_double_height = 2131165770;

    public static int series_double_width = 2131165771;

    public static int series_single_height = 2131165772;

    public static int series_single_width = 2131165773;

    public static int settings_side_value_width = 2131165774;

    public static int small_channel_height = 2131165779;

    public static int small_channel_width = 2131165780;

    public static int start_see_all_logo_big_vertical_margins = 2131165787;

    public static int start_see_all_logo_small_vertical_margins = 2131165788;

    public static int swimlanes_margin_between_lines = 2131165801;

    public static int swimlanes_margin_between_lines_kids = 2131165802;

    public static int swimlanes_margin_between_lines_refresh = 2131165803;

    public static int swimlanne_margin_start = 2131165804;

    public static int tag_icon_height = 2131165805;

    public static int tag_icon_width = 2131165806;

    public static int tag_wl_icon_height = 2131165807;

    public static int tag_wl_icon_width = 2131165808;

    public static int thumbnail_spacing = 2131165809;

    public static int timebar_margin = 2131165810;

    public static int top_bar_height = 2131165819;

    public static int top_margin_main_fragment = 2131165820;

    public static int top_margin_main_fragment_for_scroll = 2131165821;

    public static int top_margin_main_fragment_kids = 2131165822;

    public static int top_margin_main_search_fragment = 2131165823;

    public static int top_menu_bubble_elevation = 2131165824;

    public static int top_menu_height = 2131165825;

    public static int top_padding_category_page = 2131165826;

    public static int top_padding_movies_category_page = 2131165827;

    public static int top_padding_movies_category_page_scrolled = 2131165828;

    public static int top_padding_regular_category_page = 2131165829;

    public static int trick_play_height = 2131165830;

    public static int trick_play_width = 2131165831;

    public static int wide_horizontal_padding = 2131165832;

    public static int wide_menu_settings_margin_end = 2131165833;

    public static int yes_logo_padding_bottom = 2131165843;

    public static int yes_logo_padding_left = 2131165844;

    public static int yes_logo_padding_top = 2131165845;

    public static int yes_logo_width = 2131165846;

    public static int ytv_text_view_height = 2131165847;

    public static int ytv_text_view_horizontal_padding = 2131165848;

    public static int ytv_text_view_large_width = 2131165849;

    public static int ytv_text_view_mid_width = 2131165850;

    public static int ytv_text_view_small_width = 2131165851;

    private dimen() {}
  }

  public static final class drawable {
    public static int action_add_reminder_focus = 2131230828;

    public static int action_add_reminder_non = 2131230829;

    public static int action_remove_reminder_focus = 2131230830;

    public static int action_remove_reminder_non = 2131230831;

    public static int action_selector_add_reminder = 2131230832;

    public static int action_selector_remove_reminder = 2131230833;

    public static int actor_page_bg = 2131230834;

    public static int adults_notification_background_shap = 2131230835;

    public static int adults_notification_background_shap_hint = 2131230836;

    public static int adults_top_nav_search = 2131230837;

    public static int adults_top_nav_settings = 2131230838;

    public static int advanced_button_focused = 2131230839;

    public static int advanced_button_selector = 2131230840;

    public static int angle_left_dark = 2131230841;

    public static int app_icon = 2131230842;

    public static int approve = 2131230843;

    public static int arrow_left_dark = 2131230844;

    public static int arrow_next_foused = 2131230845;

    public static int arrow_next_non = 2131230846;

    public static int attachment_overlay = 2131230847;

    public static int back_button_background = 2131230848;

    public static int back_to_live_focus = 2131230849;

    public static int back_to_live_non = 2131230850;

    public static int background_black_50 = 2131230851;

    public static int background_bottom_btns_kids_focus = 2131230852;

    public static int background_bottom_btns_kids_no_focus = 2131230853;

    public static int background_disabled_button = 2131230854;

    public static int background_grey_full_popup = 2131230855;

    public static int background_item_page_action_button = 2131230856;

    public static int background_item_page_action_button_disabled = 2131230857;

    public static int background_item_page_action_button_focused = 2131230858;

    public static int background_kids_settings_button_non = 2131230859;

    public static int background_kids_settings_item_focused = 2131230860;

    public static int background_kids_settings_manage_content_btn_non = 2131230861;

    public static int background_kids_tweens_quick_action_button_focused = 2131230862;

    public static int background_login_toggle = 2131230863;

    public static int background_login_toggle_focused = 2131230864;

    public static int background_login_toggle_selected = 2131230865;

    public static int background_number_pad_dialog = 2131230866;

    public static int background_numeric_keyboard_ed = 2131230867;

    public static int background_numeric_keyboard_ed_code_kids = 2131230868;

    public static int background_player_quick_action_button_focused = 2131230869;

    public static int background_profile_creation_button = 2131230870;

    public static int background_profile_creation_card = 2131230871;

    public static int background_profile_full_popup = 2131230872;

    public static int background_profile_tag_kids = 2131230873;

    public static int background_profile_tag_teens = 2131230874;

    public static int background_purchase_button_non = 2131230875;

    public static int background_quick_action_button = 2131230876;

    public static int background_quick_action_button_focused = 2131230877;

    public static int background_rounded_gray_rect = 2131230878;

    public static int background_settings_button_non = 2131230879;

    public static int background_settings_item = 2131230880;

    public static int background_settings_item_focused = 2131230881;

    public static int background_settings_item_focused_sky_blue = 2131230882;

    public static int background_settings_live_off_button_non = 2131230883;

    public static int background_settings_system_focused = 2131230884;

    public static int background_settings_ui_dialog_button = 2131230885;

    public static int background_settings_ui_dialog_button_center = 2131230886;

    public static int background_settings_ui_dialog_button_left = 2131230887;

    public static int background_settings_ui_dialog_button_right = 2131230888;

    public static int background_sort_by_focused_button = 2131230889;

    public static int background_sort_by_not_selected_end_button = 2131230890;

    public static int background_sort_by_not_selected_mid_button = 2131230891;

    public static int background_sort_by_not_selected_single_button = 2131230892;

    public static int background_sort_by_not_selected_start_button = 2131230893;

    public static int backround_kids_player_magic_buttons = 2131230894;

    public static int backround_magic_buttons = 2131230895;

    public static int backround_numbers_pad = 2131230896;

    public static int backround_player_magic_buttons = 2131230897;

    public static int banner = 2131230898;

    public static int banner_btn_bg = 2131230899;

    public static int bg = 2131230900;

    public static int binge_label_bg = 2131230901;

    public static int black_circle = 2131230902;

    public static int black_favorite = 2131230903;

    public static int black_full_heart = 2131230904;

    public static int black_label_bg = 2131230905;

    public static int black_screen = 2131230906;

    public static int black_screen_profile = 2131230907;

    public static int black_search = 2131230908;

    public static int black_search_focus = 2131230909;

    public static int black_settings = 2131230910;

    public static int black_tag_background = 2131230911;

    public static int blue_dot = 2131230912;

    public static int bread_crumbs_separator = 2131230913;

    public static int bread_crumbs_separator_kids = 2131230914;

    public static int button_progress = 2131230923;

    public static int calendar_focused = 2131230924;

    public static int calendar_non = 2131230925;

    public static int calendar_selector = 2131230926;

    public static int cast_item = 2131230927;

    public static int cast_item_bg = 2131230928;

    public static int cast_item_bg_selector = 2131230929;

    public static int cast_item_focused = 2131230930;

    public static int cast_item_rectangle = 2131230931;

    public static int category_pattern = 2131230932;

    public static int category_pattern_tweens = 2131230933;

    public static int change_lang_focused = 2131230934;

    public static int change_lang_kids = 2131230935;

    public static int change_lang_unfocused = 2131230936;

    public static int channel_offer_item_focused = 2131230937;

    public static int channel_offer_item_selector = 2131230938;

    public static int channel_top_view_gradient = 2131230939;

    public static int check = 2131230940;

    public static int check_focus = 2131230941;

    public static int chip_background = 2131230942;

    public static int circle_white = 2131230943;

    public static int circular_progress_bar = 2131230944;

    public static int click = 2131230945;

    public static int click_pay = 2131230946;

    public static int collection_focus = 2131230947;

    public static int collection_non = 2131230948;

    public static int components_shadow_content_shadows_live = 2131230949;

    public static int content_tags_record = 2131230950;

    public static int continue_purchase_button = 2131230951;

    public static int continue_purchase_button_focused = 2131230952;

    public static int continue_purchase_button_selected = 2131230953;

    public static int cu_background = 2131230954;

    public static int default_category_background = 2131230955;

    public static int delete_ic_focused = 2131230956;

    public static int delete_ic_non = 2131230957;

    public static int delete_left = 2131230958;

    public static int delete_left_focus = 2131230959;

    public static int delete_numeric_kids = 2131230960;

    public static int delete_profile = 2131230961;

    public static int delete_search_focused = 2131230962;

    public static int delete_search_history_focused_background = 2131230963;

    public static int delete_search_history_unfocused_background = 2131230964;

    public static int delete_search_history_unfocused_background_kids = 2131230965;

    public static int delete_search_kids_unfocused = 2131230966;

    public static int delete_search_unfocused = 2131230967;

    public static int disney_plus = 2131230968;

    public static int disney_plus_yes = 2131230969;

    public static int disney_plus_yes_new = 2131230970;

    public static int dolby_tag_background = 2131230971;

    public static int dubbed_label_bg = 2131230972;

    public static int edit_button_profile_focus = 2131230973;

    public static int edit_button_profile_non = 2131230974;

    public static int edit_profile = 2131230975;

    public static int empty_cell_selector = 2131230976;

    public static int empty_focused = 2131230977;

    public static int empty_state_new = 2131230978;

    public static int epg_channel_bg_focused = 2131230979;

    public static int epg_shows_divider = 2131230980;

    public static int exit = 2131230981;

    public static int exit_button_background_selector = 2131230982;

    public static int exit_button_focused = 2131230983;

    public static int exit_button_unfocused = 2131230984;

    public static int exit_focus = 2131230985;

    public static int exit_focus_ic = 2131230986;

    public static int exit_ic = 2131230987;

    public static int favorite_focus_from_picker = 2131231067;

    public static int favorite_non_from_picker = 2131231068;

    public static int focus_selected_tab_bg = 2131231069;

    public static int focused = 2131231070;

    public static int focused_channel_linear_panel = 2131231071;

    public static int focused_kids = 2131231072;

    public static int focused_radio_panel_item = 2131231073;

    public static int focused_tween = 2131231074;

    public static int frame_screensaver_back_action = 2131231075;

    public static int full_width_swimlane_gradient = 2131231076;

    public static int full_width_swimlane_gradient_ltr = 2131231077;

    public static int gradiant_catchup_btn = 2131231078;

    public static int gradiant_catchup_channel_background = 2131231079;

    public static int gradiant_channel_background = 2131231080;

    public static int gradiant_pause_background = 2131231081;

    public static int gradiant_quick_action_background = 2131231082;

    public static int hint_bubble_ltr = 2131231083;

    public static int hint_bubble_rtl = 2131231084;

    public static int hint_panel_item_image = 2131231085;

    public static int ic_black_tv = 2131231086;

    public static int ic_blue_dot_ok = 2131231087;

    public static int ic_content_tags_my_list = 2131231094;

    public static int ic_disney_plus_logo = 2131231095;

    public static int ic_dolby = 2131231096;

    public static int ic_done_black_24dp = 2131231097;

    public static int ic_done_white_24dp = 2131231098;

    public static int ic_error_white_24dp = 2131231099;

    public static int ic_favorite_black_24dp = 2131231100;

    public static int ic_login_benefit_1 = 2131231101;

    public static int ic_login_benefit_2 = 2131231102;

    public static int ic_login_benefit_3 = 2131231103;

    public static int ic_nis = 2131231104;

    public static int ic_plus = 2131231105;

    public static int ic_record_series = 2131231106;

    public static int ic_see_more_arrow = 2131231107;

    public static int ic_see_more_arrow_white = 2131231108;

    public static int ic_single_record = 2131231109;

    public static int ic_top_search_white = 2131231110;

    public static int ic_tweens_header_logo = 2131231111;

    public static int ic_tweens_header_logo_focused = 2131231112;

    public static int ic_white_tv = 2131231113;

    public static int ic_wishlist = 2131231114;

    public static int icon_selected_sort = 2131231115;

    public static int icons_cable = 2131231116;

    public static int icons_check_blue = 2131231117;

    public static int icons_check_white = 2131231118;

    public static int icons_connect_wifi_copy_3 = 2131231119;

    public static int icons_connect_wifi_copy_5 = 2131231120;

    public static int icons_connect_wifi_copy_6 = 2131231121;

    public static int icons_other_arrow_down = 2131231122;

    public static int icons_remove_content_focus = 2131231123;

    public static int icons_remove_content_reg = 2131231124;

    public static int icons_settings_speedtest = 2131231125;

    public static int icons_settings_speedtest_focus = 2131231126;

    public static int icons_settings_wifi = 2131231127;

    public static int icons_speed_big = 2131231128;

    public static int icons_start_over_reg = 2131231129;

    public static int icons_wifi = 2131231130;

    public static int icons_wifi_focus = 2131231131;

    public static int icons_x_cross = 2131231132;

    public static int image_circle_shape = 2131231133;

    public static int image_place_holder_landscape = 2131231134;

    public static int image_place_holder_portrait = 2131231135;

    public static int imdb_item_page_logo = 2131231136;

    public static int imdb_logo = 2131231137;

    public static int imdb_star_icon = 2131231138;

    public static int indicator_normal = 2131231139;

    public static int info_focus = 2131231140;

    public static int info_non = 2131231141;

    public static int item_page_background_shadow = 2131231142;

    public static int item_page_chip_bg = 2131231143;

    public static int item_page_chip_bg_kids = 2131231144;

    public static int item_page_chip_bg_paid_item = 2131231145;

    public static int item_page_chip_bg_rented_item = 2131231146;

    public static int item_page_seasons_label_background = 2131231147;

    public static int item_page_shadow = 2131231148;

    public static int item_page_vod_purchase_bg = 2131231149;

    public static int item_selector = 2131231150;

    public static int keyboard_key_focused_background = 2131231151;

    public static int keyboard_key_not_focused_background = 2131231152;

    public static int keyboard_special_key_focused_background = 2131231153;

    public static int keyboard_special_key_not_focused_background = 2131231154;

    public static int keyboard_special_key_not_focused_kids_background = 2131231155;

    public static int keyboard_voice_key_focused_background = 2131231156;

    public static int keyboard_voice_key_not_focused_background = 2131231157;

    public static int kids_action_button_focus = 2131231158;

    public static int kids_action_button_not_focus = 2131231159;

    public static int kids_action_button_selector = 2131231160;

    public static int kids_action_top_menu_button_selector = 2131231161;

    public static int kids_arrow_next = 2131231162;

    public static int kids_background_settings_item_focused = 2131231163;

    public static int kids_black_time_limit = 2131231164;

    public static int kids_button_top_bar_bg = 2131231165;

    public static int kids_channel_focused = 2131231166;

    public static int kids_character_item_bg = 2131231167;

    public static int kids_code_background = 2131231168;

    public static int kids_exit_top_bar_selector_asset = 2131231169;

    public static int kids_item_selector = 2131231170;

    public static int kids_logo = 2131231171;

    public static int kids_more_black = 2131231172;

    public static int kids_more_white = 2131231173;

    public static int kids_night = 2131231174;

    public static int kids_notification_background_shap = 2131231175;

    public static int kids_panel_channel_item_selector = 2131231176;

    public static int kids_pause_bg = 2131231177;

    public static int kids_plus_icon = 2131231178;

    public static int kids_search_top_bar_selector_asset = 2131231179;

    public static int kids_selector_more_button = 2131231180;

    public static int kids_selector_play_button = 2131231181;

    public static int kids_selector_play_trailer_button = 2131231182;

    public static int kids_selector_start_over = 2131231183;

    public static int kids_selector_wish_list_selected = 2131231184;

    public static int kids_settings_block_content_item_selector = 2131231185;

    public static int kids_settings_top_bar_selector_asset = 2131231186;

    public static int kids_start_over_focus = 2131231187;

    public static int kids_start_over_non = 2131231188;

    public static int kids_time_limit = 2131231189;

    public static int kids_timer = 2131231190;

    public static int kids_timer_top_bar_selector_asset = 2131231191;

    public static int kids_top_nav_search = 2131231192;

    public static int kids_top_nav_settings = 2131231193;

    public static int kids_top_nav_time_limit = 2131231194;

    public static int kids_trailer_focus = 2131231195;

    public static int kids_trailer_non = 2131231196;

    public static int kids_wish_list_black = 2131231197;

    public static int kids_wish_list_white = 2131231198;

    public static int label_blue_background = 2131231199;

    public static int label_green_background = 2131231200;

    public static int label_orange_background = 2131231201;

    public static int label_white_20_background = 2131231202;

    public static int live_non = 2131231253;

    public static int loader_anim = 2131231254;

    public static int loader_screen00 = 2131231255;

    public static int loader_screen01 = 2131231256;

    public static int loader_screen02 = 2131231257;

    public static int loader_screen03 = 2131231258;

    public static int loader_screen04 = 2131231259;

    public static int loader_screen05 = 2131231260;

    public static int loader_screen06 = 2131231261;

    public static int loader_screen07 = 2131231262;

    public static int loader_screen08 = 2131231263;

    public static int loader_screen09 = 2131231264;

    public static int loader_screen10 = 2131231265;

    public static int loader_screen11 = 2131231266;

    public static int loader_screen12 = 2131231267;

    public static int loader_screen13 = 2131231268;

    public static int loader_screen14 = 2131231269;

    public static int loader_screen15 = 2131231270;

    public static int loader_screen16 = 2131231271;

    public static int loader_screen17 = 2131231272;

    public static int loader_screen18 = 2131231273;

    public static int loader_screen19 = 2131231274;

    public static int loader_screen20 = 2131231275;

    public static int loader_screen21 = 2131231276;

    public static int loader_screen22 = 2131231277;

    public static int loader_screen23 = 2131231278;

    public static int loader_screen24 = 2131231279;

    public static int loader_screen25 = 2131231280;

    public static int loader_screen26 = 2131231281;

    public static int loader_screen27 = 2131231282;

    public static int loader_screen28 = 2131231283;

    public static int loader_screen29 = 2131231284;

    public static int loader_screen30 = 2131231285;

    public static int loader_screen31 = 2131231286;

    public static int loader_screen32 = 2131231287;

    public static int loader_screen33 = 2131231288;

    public static int loader_screen34 = 2131231289;

    public static int loader_screen35 = 2131231290;

    public static int loader_screen36 = 2131231291;

    public static int loader_screen37 = 2131231292;

    public static int loader_screen38 = 2131231293;

    public static int loader_screen39 = 2131231294;

    public static int lock = 2131231295;

    public static int lock_timer = 2131231296;

    public static int login_background = 2131231297;

    public static int login_bg = 2131231298;

    public static int login_btn_focusd = 2131231299;

    public static int login_btn_no_focus = 2131231300;

    public static int login_screen_faded_separator = 2131231301;

    public static int logo = 2131231302;

    public static int logo_focused = 2131231303;

    public static int logo_hbo_max_yes = 2131231304;

    public static int logo_tweens_focus = 2131231305;

    public static int logo_yes_plus = 2131231306;

    public static int logo_yes_wifi = 2131231307;

    public static int long_click = 2131231308;

    public static int ltr_season_selector_background = 2131231309;

    public static int ltr_season_selector_haeder_background = 2131231310;

    public static int menu_kids = 2131231311;

    public static int menu_kids_focused = 2131231312;

    public static int middle_right_to_top_right_preview_gradient = 2131231313;

    public static int middle_to_bottom_preview_gradient = 2131231314;

    public static int middle_to_start_preview_gradient = 2131231315;

    public static int more_ic_non = 2131231316;

    public static int more_info_background = 2131231317;

    public static int movie_progress_bar_bg = 2131231318;

    public static int movie_progress_kids_bar_bg = 2131231319;

    public static int my_tv_logo = 2131231320;

    public static int navigation_bar_bg_adults = 2131231321;

    public static int navigation_bar_bg_kids = 2131231322;

    public static int navigation_bar_bg_teens = 2131231323;

    public static int new_content_labek_bg = 2131231324;

    public static int next_focused = 2131231325;

    public static int next_non = 2131231326;

    public static int next_selected = 2131231327;

    public static int no_focus_selected_tab_bg = 2131231328;

    public static int no_focus_selected_tab_bg_kids = 2131231329;

    public static int not_focused_kids = 2131231330;

    public static int not_focused_tween_lumdot = 2131231331;

    public static int notification_error = 2131231339;

    public static int notification_kids_background = 2131231341;

    public static int numeric_key_selected_background = 2131231347;

    public static int numeric_key_selected_background_kids = 2131231348;

    public static int onboarding_next_icon = 2131231349;

    public static int onboarding_previous_icon = 2131231350;

    public static int only_on_yes_tag_bg = 2131231351;

    public static int outlined_text_field_background = 2131231352;

    public static int oval = 2131231353;

    public static int overlay_black_30_background = 2131231354;

    public static int overlay_black_40_background = 2131231355;

    public static int overlay_black_50_background = 2131231356;

    public static int overlay_black_90_background = 2131231357;

    public static int overlay_black_95_background = 2131231358;

    public static int overlay_player_background = 2131231359;

    public static int overlay_transparent_background = 2131231360;

    public static int overlay_white_60_background = 2131231361;

    public static int overlay_white_95_background = 2131231362;

    public static int package_cancellation = 2131231363;

    public static int pager_banner_gradient_ltr = 2131231364;

    public static int panel_day_background = 2131231365;

    public static int panel_item_focused = 2131231366;

    public static int panel_item_separator = 2131231367;

    public static int part_code_item_background = 2131231368;

    public static int part_code_item_background_white = 2131231369;

    public static int pause_black = 2131231370;

    public static int pay_badge = 2131231371;

    public static int pay_single_focus = 2131231372;

    public static int pay_single_non = 2131231373;

    public static int play_arrow_black = 2131231374;

    public static int play_arrow_vactor = 2131231375;

    public static int play_black = 2131231376;

    public static int play_focus = 2131231377;

    public static int play_non = 2131231378;

    public static int playlist_bg = 2131231379;

    public static int pressed = 2131231380;

    public static int preview_adult_player_bg_new = 2131231381;

    public static int preview_background_adults = 2131231382;

    public static int preview_background_teens = 2131231383;

    public static int preview_dubbed_bg = 2131231384;

    public static int preview_teens_player_bg = 2131231385;

    public static int previews_focused = 2131231386;

    public static int previews_selected = 2131231387;

    public static int profile_add_new_focus = 2131231388;

    public static int profile_add_new_non = 2131231389;

    public static int profile_adults_circle = 2131231390;

    public static int profile_avatar_icon = 2131231391;

    public static int profile_avatar_icon_non = 2131231392;

    public static int profile_creation_banner_background_kids_vec = 2131231393;

    public static int profile_creation_banner_background_teens_vec = 2131231394;

    public static int profile_delete_focus = 2131231395;

    public static int profile_delete_non = 2131231396;

    public static int profile_deletion_bin = 2131231397;

    public static int profile_edit_tag_adults = 2131231398;

    public static int profile_edit_tag_kids = 2131231399;

    public static int profile_edit_tag_tweens = 2131231400;

    public static int profile_kids_circle = 2131231401;

    public static int profile_max_chars_error_icon = 2131231402;

    public static int profile_tweens_circle = 2131231403;

    public static int profiles_background_adults = 2131231404;

    public static int profiles_background_kids = 2131231405;

    public static int profiles_background_teens = 2131231406;

    public static int profiles_edit_background_adults = 2131231407;

    public static int profiles_edit_background_kids = 2131231408;

    public static int profiles_edit_background_teens = 2131231409;

    public static int progress_circular_shape = 2131231410;

    public static int promotion_card_gradient = 2131231411;

    public static int promotional_first_icon = 2131231412;

    public static int promotional_fourth_icon = 2131231413;

    public static int promotional_icon_tv = 2131231414;

    public static int promotional_purchase_button = 2131231415;

    public static int promotional_second_icon = 2131231416;

    public static int promotional_third_icon = 2131231417;

    public static int purchase_button_separator = 2131231418;

    public static int purchase_dialog_limited_time = 2131231419;

    public static int purchase_dialog_limited_time_kids = 2131231420;

    public static int purchase_dialog_payment = 2131231421;

    public static int purchase_dialog_payment_kids = 2131231422;

    public static int purchase_dialog_satellite = 2131231423;

    public static int purchase_dialog_satellite_kids = 2131231424;

    public static int purchase_hourglass = 2131231425;

    public static int quick_action_audio_focused = 2131231426;

    public static int quick_action_audio_unfocused = 2131231427;

    public static int quick_action_back_focus = 2131231428;

    public static int quick_action_back_non = 2131231429;

    public static int quick_action_back_to_live_focused = 2131231430;

    public static int quick_action_back_to_live_non = 2131231431;

    public static int quick_action_epg_list_focus = 2131231432;

    public static int quick_action_epg_list_non = 2131231433;

    public static int quick_action_image_border = 2131231434;

    public static int quick_action_info_focused = 2131231435;

    public static int quick_action_info_unfocused = 2131231436;

    public static int quick_action_numbers_pad = 2131231437;

    public static int quick_action_remove_favourite_focused = 2131231438;

    public static int quick_action_remove_favourite_unfocused = 2131231439;

    public static int quick_action_start_over_focused = 2131231440;

    public static int quick_action_start_over_unfocused = 2131231441;

    public static int quick_action_subtitles_focused = 2131231442;

    public static int quick_action_subtitles_unfocused = 2131231443;

    public static int quick_actions_add_channel_focus = 2131231444;

    public static int quick_actions_add_channel_non = 2131231445;

    public static int quick_actions_add_series_focus = 2131231446;

    public static int quick_actions_add_series_non = 2131231447;

    public static int quick_actions_block_focus = 2131231448;

    public static int quick_actions_block_non = 2131231449;

    public static int quick_actions_remove_channel_focus = 2131231450;

    public static int quick_actions_remove_channel_non = 2131231451;

    public static int quick_actions_remove_series_focus = 2131231452;

    public static int quick_actions_remove_series_non = 2131231453;

    public static int quick_actions_synopsis_focused = 2131231454;

    public static int quick_actions_synopsis_non = 2131231455;

    public static int quick_add_future_record = 2131231456;

    public static int quick_add_future_record_focused = 2131231457;

    public static int quick_add_wish_list_focused = 2131231458;

    public static int quick_add_wish_list_unfocused = 2131231459;

    public static int quick_remove_future_record = 2131231460;

    public static int radio_background = 2131231461;

    public static int reg = 2131231462;

    public static int remove = 2131231463;

    public static int remove_focus = 2131231464;

    public static int remove_focus_search = 2131231465;

    public static int rounded_background_black = 2131231466;

    public static int rounded_background_light_blue = 2131231467;

    public static int rounded_background_white = 2131231468;

    public static int rounded_background_white_20 = 2131231469;

    public static int scrubber_background = 2131231470;

    public static int search = 2131231471;

    public static int search_focus = 2131231472;

    public static int search_kids = 2131231473;

    public static int search_kids_text_background = 2131231474;

    public static int search_no_history_kids = 2131231475;

    public static int search_no_results_kids = 2131231476;

    public static int search_remove = 2131231477;

    public static int search_remove_focus = 2131231478;

    public static int search_text_background = 2131231479;

    public static int season_label_background = 2131231480;

    public static int season_label_background2 = 2131231481;

    public static int season_number_selected_background = 2131231482;

    public static int season_selector_background = 2131231483;

    public static int season_selector_background2 = 2131231484;

    public static int season_selector_haeder_background = 2131231485;

    public static int see_more_adults = 2131231486;

    public static int see_more_teens_profile = 2131231487;

    public static int selected = 2131231488;

    public static int selected_copy = 2131231489;

    public static int selected_round = 2131231490;

    public static int selector_actor = 2131231491;

    public static int selector_add_furure_booking = 2131231492;

    public static int selector_all_channel_side_arrow = 2131231493;

    public static int selector_avatar_profile = 2131231494;

    public static int selector_bottom_buttons_background_kids = 2131231495;

    public static int selector_channel_continue_purchase_button = 2131231496;

    public static int selector_channel_linear_panel = 2131231497;

    public static int selector_channel_purchase_text_color = 2131231498;

    public static int selector_continue_purchase_button = 2131231499;

    public static int selector_continue_purchase_text_color = 2131231500;

    public static int selector_delete_history_search_background = 2131231501;

    public static int selector_delete_history_search_background_kids = 2131231502;

    public static int selector_delete_ic = 2131231503;

    public static int selector_delete_kids_ic = 2131231504;

    public static int selector_edit_button_profile = 2131231505;

    public static int selector_end_of_file_back_to_live = 2131231506;

    public static int selector_end_of_file_collection = 2131231507;

    public static int selector_end_of_file_info = 2131231508;

    public static int selector_end_of_file_wish_list = 2131231509;

    public static int selector_epg_channel = 2131231510;

    public static int selector_epg_channel_angle = 2131231511;

    public static int selector_item_movie_panel = 2131231512;

    public static int selector_item_page_action_button_background = 2131231513;

    public static int selector_item_page_left_arow = 2131231514;

    public static int selector_item_page_play = 2131231515;

    public static int selector_item_page_right_arow = 2131231516;

    public static int selector_item_page_trailer = 2131231517;

    public static int selector_item_radio_panel = 2131231518;

    public static int selector_keyboard_change_lang_key_background = 2131231519;

    public static int selector_keyboard_change_lang_key_kids_background = 2131231520;

    public static int selector_keyboard_delete_key_background = 2131231521;

    public static int selector_keyboard_delete_key_kids_background = 2131231522;

    public static int selector_keyboard_key_background = 2131231523;

    public static int selector_keyboard_key_background_kids = 2131231524;

    public static int selector_keyboard_key_join_screen_background = 2131231525;

    public static int selector_keyboard_numeric_key_background_kids = 2131231526;

    public static int selector_keyboard_special_key_background = 2131231527;

    public static int selector_keyboard_special_key_kids_background = 2131231528;

    public static int selector_keyboard_voice_search_focused_background = 2131231529;

    public static int selector_keyboard_voice_search_focused_kids_background = 2131231530;

    public static int selector_kids_panel_channel = 2131231531;

    public static int selector_kids_settings_button = 2131231532;

    public static int selector_kids_settings_manage_content_btn = 2131231533;

    public static int selector_kids_settings_ui_button = 2131231534;

    public static int selector_kids_tweens_quick_action_btn_background = 2131231535;

    public static int selector_lang_button_background = 2131231536;

    public static int selector_lang_button_background_left = 2131231537;

    public static int selector_lang_button_background_right = 2131231538;

    public static int selector_login_btn = 2131231539;

    public static int selector_login_toggle_background = 2131231540;

    public static int selector_next_program_dialog_button = 2131231541;

    public static int selector_pay_single = 2131231542;

    public static int selector_play_button = 2131231543;

    public static int selector_player_quick_action_btn_background = 2131231544;

    public static int selector_profiles_ui_dialog_button = 2131231545;

    public static int selector_promotional_package_inner_page_btn_bg = 2131231546;

    public static int selector_promotional_purchase_button = 2131231547;

    public static int selector_purchase_button = 2131231548;

    public static int selector_purchase_button_text_color = 2131231549;

    public static int selector_quick_action_add_channel_favourite_icon = 2131231550;

    public static int selector_quick_action_add_favourite_icon = 2131231551;

    public static int selector_quick_action_add_show_to_booking = 2131231552;

    public static int selector_quick_action_audio = 2131231553;

    public static int selector_quick_action_back_to_last_channel_icon = 2131231554;

    public static int selector_quick_action_back_to_live = 2131231555;

    public static int selector_quick_action_block_icon = 2131231556;

    public static int selector_quick_action_btn_background = 2131231557;

    public static int selector_quick_action_epg_icon = 2131231558;

    public static int selector_quick_action_info_icon = 2131231559;

    public static int selector_quick_action_play = 2131231560;

    public static int selector_quick_action_re_start_icon = 2131231561;

    public static int selector_quick_action_remove_channel_favourite_icon = 2131231562;

    public static int selector_quick_action_remove_content = 2131231563;

    public static int selector_quick_action_remove_favourite_icon = 2131231564;

    public static int selector_quick_action_remove_show_from_booking = 2131231565;

    public static int selector_quick_action_subtitles = 2131231566;

    public static int selector_quick_action_synopsis_icon = 2131231567;

    public static int selector_search_delete_text = 2131231568;

    public static int selector_settings_button = 2131231569;

    public static int selector_settings_item_background = 2131231570;

    public static int selector_settings_item_background_sky_blue = 2131231571;

    public static int selector_settings_main_account_ic = 2131231572;

    public static int selector_settings_main_discover_yes_ic = 2131231573;

    public static int selector_settings_main_speed_test_ic = 2131231574;

    public static int selector_settings_main_system_ic = 2131231575;

    public static int selector_settings_main_ui_ic = 2131231576;

    public static int selector_settings_main_wifi_ic = 2131231577;

    public static int selector_settings_ui_dialog_button = 2131231578;

    public static int selector_sort_by_button_background_end = 2131231579;

    public static int selector_sort_by_button_background_mid = 2131231580;

    public static int selector_sort_by_button_background_single = 2131231581;

    public static int selector_sort_by_button_background_start = 2131231582;

    public static int selector_text_color_keyboard_key = 2131231583;

    public static int selector_text_color_keyboard_lang_key = 2131231584;

    public static int selector_text_color_keyboard_lang_kids_key = 2131231585;

    public static int selector_text_color_keyboard_numeric_key = 2131231586;

    public static int selector_text_color_keyboard_numeric_key_kids = 2131231587;

    public static int selector_text_color_keyboard_special_key = 2131231588;

    public static int selector_text_color_keyboard_special_key_kids = 2131231589;

    public static int selector_text_color_kids_entrance = 2131231590;

    public static int selector_text_color_kids_entrance_title = 2131231591;

    public static int selector_text_color_kids_keyboard_key = 2131231592;

    public static int selector_text_color_onboarding = 2131231593;

    public static int selector_text_color_recycler = 2131231594;

    public static int selector_text_color_recycler_kids = 2131231595;

    public static int selector_text_color_timer_key = 2131231596;

    public static int selector_text_highlight = 2131231597;

    public static int selector_timer_buttons_background = 2131231598;

    public static int selector_timer_key_background = 2131231599;

    public static int selector_top_menu_search_icon = 2131231600;

    public static int selector_top_menu_settings_icon = 2131231601;

    public static int selector_tweens_exit_btn = 2131231602;

    public static int selector_tweens_search_btn = 2131231603;

    public static int selector_tweens_settings_btn = 2131231604;

    public static int selector_tweens_top_bar_collections = 2131231605;

    public static int selector_tweens_top_bar_home = 2131231606;

    public static int selector_tweens_top_bar_logo = 2131231607;

    public static int selector_tweens_top_bar_movies = 2131231608;

    public static int selector_tweens_top_bar_search = 2131231609;

    public static int selector_tweens_top_bar_series = 2131231610;

    public static int selector_voice_search = 2131231611;

    public static int selector_wish_list_season_picker = 2131231612;

    public static int selector_wish_list_selected = 2131231613;

    public static int selector_wish_list_unselected = 2131231614;

    public static int selector_yes_button_tweens_top_bar = 2131231615;

    public static int separator = 2131231616;

    public static int settings = 2131231617;

    public static int settings_account_focused = 2131231618;

    public static int settings_account_non = 2131231619;

    public static int settings_background_adults = 2131231620;

    public static int settings_background_kids = 2131231621;

    public static int settings_background_teens = 2131231622;

    public static int settings_bg = 2131231623;

    public static int settings_discover_yes_focused = 2131231624;

    public static int settings_discover_yes_non = 2131231625;

    public static int settings_focus = 2131231626;

    public static int settings_inbox_non = 2131231627;

    public static int settings_kids = 2131231628;

    public static int settings_progress_bar = 2131231629;

    public static int settings_system_focused = 2131231630;

    public static int settings_system_non = 2131231631;

    public static int settings_ui_focused = 2131231632;

    public static int settings_ui_non = 2131231633;

    public static int shadow = 2131231634;

    public static int shadow_16_9 = 2131231635;

    public static int shadow_16_9_broadcast_time = 2131231636;

    public static int shadow_21_9 = 2131231637;

    public static int shadow_2_3_category = 2131231638;

    public static int shadow_2_3_movie = 2131231639;

    public static int shadow_circle = 2131231640;

    public static int shadow_kids_entrance = 2131231641;

    public static int shadow_screen_saver = 2131231642;

    public static int side_shadow = 2131231643;

    public static int speed_test_anim = 2131231644;

    public static int streamer_off = 2131231645;

    public static int streamer_on = 2131231646;

    public static int teewns_logo = 2131231647;

    public static int text_color_black_white = 2131231649;

    public static int text_underline_focus = 2131231650;

    public static int text_underline_non = 2131231651;

    public static int thumbnail_frame = 2131231652;

    public static int timer = 2131231653;

    public static int timer_button_focused_background = 2131231654;

    public static int timer_button_not_focused_background = 2131231655;

    public static int timer_focus = 2131231656;

    public static int timer_key_selected_background = 2131231657;

    public static int top_bar_collections = 2131231660;

    public static int top_bar_collections_focus = 2131231661;

    public static int top_bar_home = 2131231662;

    public static int top_bar_home_focus = 2131231663;

    public static int top_bar_movies = 2131231664;

    public static int top_bar_movies_focus = 2131231665;

    public static int top_bar_no_preview = 2131231666;

    public static int top_bar_series = 2131231667;

    public static int top_bar_series_focus = 2131231668;

    public static int top_menu_black_search = 2131231669;

    public static int top_menu_black_settings = 2131231670;

    public static int top_menu_blue_search = 2131231671;

    public static int top_menu_blue_settings = 2131231672;

    public static int top_menu_exit = 2131231673;

    public static int top_menu_profile_img_ring = 2131231674;

    public static int top_menu_settings = 2131231675;

    public static int top_menu_white_search = 2131231676;

    public static int top_menu_white_search_focus = 2131231677;

    public static int top_menu_white_settings = 2131231678;

    public static int top_menu_white_settings_focus = 2131231679;

    public static int trailer_focus = 2131231680;

    public static int trailer_non = 2131231681;

    public static int trick_player_current_time_background = 2131231682;

    public static int trick_player_outline = 2131231683;

    public static int tween_exit = 2131231684;

    public static int tween_kids_item_selector = 2131231685;

    public static int tween_search = 2131231686;

    public static int tween_settings = 2131231687;

    public static int tween_top_bar_focus = 2131231688;

    public static int tween_top_bar_non = 2131231689;

    public static int tweens_empty_state = 2131231690;

    public static int tweens_logo = 2131231691;

    public static int tweens_logo_focus = 2131231692;

    public static int tweens_top_nav_search = 2131231693;

    public static int tweens_top_nav_settings = 2131231694;

    public static int unfocused_channel_linear_panel = 2131231695;

    public static int unlocked = 2131231696;

    public static int unselected_round = 2131231697;

    public static int vod_purchase_label_bg = 2131231698;

    public static int voice_search = 2131231699;

    public static int voice_search_focus = 2131231700;

    public static int white_circle = 2131231701;

    public static int white_collapse = 2131231702;

    public static int white_favorite = 2131231703;

    public static int white_full_heart = 2131231704;

    public static int white_search = 2131231705;

    public static int white_search_focus = 2131231706;

    public static int white_settings = 2131231707;

    public static int white_settings_focus = 2131231708;

    public static int white_tag_background = 2131231709;

    public static int wifi_background = 2131231710;

    public static int wifi_purchase_cable = 2131231711;

    public static int wifi_purchase_clock = 2131231712;

    public static int wifi_purchase_creditcard = 2131231713;

    public static int wifi_purchase_streamer = 2131231714;

    public static int wish_list_focus = 2131231715;

    public static int wish_list_non = 2131231716;

    public static int wish_list_selected_focus = 2131231717;

    public static int wish_list_selected_non = 2131231718;

    public static int wish_list_unselcted_non = 2131231719;

    public static int wish_list_unselected_focus = 2131231720;

    public static int world_banner_background = 2131231721;

    public static int yes_banner = 2131231722;

    public static int yes_black_logo = 2131231723;

    public static int yes_logo_screen_saver = 2131231724;

    public static int yes_logo_selector = 2131231725;

    public static int yes_logo_white = 2131231726;

    public static int yes_onboarding_title_image = 2131231727;

    public static int yes_original_label_bg = 2131231728;

    public static int yes_profile_logo = 2131231729;

    public static int yes_top_bar_focus = 2131231730;

    public static int yes_top_bar_non = 2131231731;

    public static int yes_white_40_logo = 2131231732;

    public static int yes_white_70_logo = 2131231733;

    public static int yes_white_logo = 2131231734;

    public static int yesplus_logo = 2131231735;

    public static int yesplus_promotional_logo = 2131231736;

    private drawable() {}
  }

  public static final class id {
    public static int about_item_text = 2131427339;

    public static int about_item_title = 2131427340;

    public static int actionButtonImageConstraintLayoutViewId = 2131427375;

    public static int actionButtonImageProgressBarViewId = 2131427376;

    public static int actionButtonImageTextViewId = 2131427377;

    public static int actionButtonImageViewId = 2131427378;

    public static int actionButtonTextViewId = 2131427379;

    public static int action_button = 2131427388;

    public static int action_button_icon = 2131427389;

    public static int action_image = 2131427396;

    public static int action_text = 2131427402;

    public static int actionsRV = 2131427404;

    public static int actionsRVBackground = 2131427405;

    public static int actionsRVFrame = 2131427406;

    public static int actor_image_holder = 2131427409;

    public static int actor_image_ring = 2131427410;

    public static int actor_name = 2131427411;

    public static int actor_roll = 2131427412;

    public static int addTitleKids = 2131427414;

    public static int addTitleTeens = 2131427415;

    public static int advanced_btn = 2131427416;

    public static int advanced_check_button = 2131427417;

    public static int advanced_check_list = 2131427418;

    public static int afterPurchaseMainContainer = 2131427419;

    public static int alsoWatchedRecycler = 2131427422;

    public static int androidProgressBarId = 2131427424;

    public static int approve_button = 2131427425;

    public static int arrow_ic = 2131427426;

    public static int attachment_scroll = 2131427428;

    public static int avatarContainer = 2131427430;

    public static int avatarNonFocus = 2131427431;

    public static int avatarNonFocusContainer = 2131427432;

    public static int avatar_name = 2131427433;

    public static int backButton = 2131427434;

    public static int backToLiveLayout = 2131427435;

    public static int back_button = 2131427436;

    public static int back_to_channel_button = 2131427437;

    public static int backgroundImage = 2131427439;

    public static int background_blur_image = 2131427440;

    public static int background_blur_image_container = 2131427441;

    public static int background_gradient = 2131427443;

    public static int background_image = 2131427444;

    public static int background_image_front_gradient = 2131427445;

    public static int barcode_frame = 2131427451;

    public static int barcode_img = 2131427452;

    public static int barcode_subtitle = 2131427453;

    public static int barcode_text = 2131427454;

    public static int barcode_title = 2131427455;

    public static int barrier = 2131427456;

    public static int beforePurchaseContainer = 2131427457;

    public static int benefitsList = 2131427459;

    public static int bgImageRootId = 2131427460;

    public static int bgImageRootKidsId = 2131427461;

    public static int billboardKidsRootId = 2131427462;

    public static int billboardOneRootId = 2131427463;

    public static int billboardPlayerViewId = 2131427464;

    public static int billboardThreeRootId = 2131427465;

    public static int billboardTwoRootId = 2131427466;

    public static int block_content_rv = 2131427467;

    public static int blueDotView = 2131427469;

    public static int blue_dot_guide_line = 2131427470;

    public static int blur_image = 2131427471;

    public static int bottomGuideLine = 2131427473;

    public static int bottomText = 2131427474;

    public static int bottomTextAfterPurchase = 2131427475;

    public static int bottom_banner_guide_line = 2131427476;

    public static int bottom_horizontal_player_guide_line = 2131427477;

    public static int bread_crumbs = 2131427479;

    public static int breadcrumb = 2131427480;

    public static int btnBackground = 2131427490;

    public static int btnBanner = 2131427491;

    public static int btnBorder = 2131427492;

    public static int btnIcon = 2131427493;

    public static int btnSearch = 2131427494;

    public static int btnWishList = 2131427495;

    public static int btn_clock = 2131427496;

    public static int btn_more = 2131427497;

    public static int btn_onboarding_next = 2131427498;

    public static int btn_onboarding_next_container = 2131427499;

    public static int btn_onboarding_next_text = 2131427500;

    public static int btn_onboarding_previous = 2131427501;

    public static int btn_onboarding_previous_text = 2131427502;

    public static int btn_previous_container = 2131427503;

    public static int btn_search = 2131427504;

    public static int btn_settings = 2131427505;

    public static int btn_skip = 2131427506;

    public static int button = 2131427507;

    public static int buttonLeftId = 2131427508;

    public static int buttonList = 2131427509;

    public static int buttonListAfterPurchase = 2131427510;

    public static int buttonNext = 2131427511;

    public static int buttonPrev = 2131427513;

    public static int buttonRightId = 2131427514;

    public static int button_back = 2131427515;

    public static int button_backToLive = 2131427516;

    public static int button_delete = 2131427517;

    public static int button_list = 2131427518;

    public static int button_play = 2131427519;

    public static int button_save = 2131427520;

    public static int button_secondary = 2131427521;

    public static int button_send = 2131427522;

    public static int buttonsLayout = 2131427524;

    public static int buttonsSeparator = 2131427525;

    public static int buttons_frame = 2131427526;

    public static int cancel_btn = 2131427528;

    public static int cancel_description = 2131427529;

    public static int cancel_title = 2131427530;

    public static int cardView = 2131427531;

    public static int cardViewRoundCorners = 2131427532;

    public static int cardViewScale = 2131427533;

    public static int card_background = 2131427534;

    public static int card_frame = 2131427535;

    public static int card_id = 2131427536;

    public static int card_image = 2131427537;

    public static int card_view_id = 2131427538;

    public static int castRecycler = 2131427539;

    public static int categoryItemRootId = 2131427540;

    public static int categoryTitleItemRootId = 2131427541;

    public static int cellContainer = 2131427542;

    public static int cell_container = 2131427543;

    public static int cell_player = 2131427544;

    public static int cell_views_container = 2131427545;

    public static int channelDescriptionViewId = 2131427550;

    public static int channelKidsRootId = 2131427551;

    public static int channelKidsSingleCardView = 2131427552;

    public static int channelKidsSingleRootId = 2131427553;

    public static int channelLargeRootId = 2131427554;

    public static int channelLogoImageView = 2131427555;

    public static int channelMediumRootId = 2131427556;

    public static int channelNameViewId = 2131427557;

    public static int channelSmallRootId = 2131427558;

    public static int channelTopView = 2131427559;

    public static int channel_name = 2131427560;

    public static int channel_number = 2131427561;

    public static int channels_rv = 2131427562;

    public static int characterImage = 2131427563;

    public static int characterKidsSingleRootId = 2131427564;

    public static int checkBox = 2131427565;

    public static int checkBoxStatus = 2131427566;

    public static int check_icon = 2131427567;

    public static int check_network_img = 2131427568;

    public static int check_network_title = 2131427569;

    public static int check_title = 2131427570;

    public static int checkbox = 2131427571;

    public static int choose_and_continue = 2131427573;

    public static int clContainer = 2131427575;

    public static int clImageContainer = 2131427576;

    public static int clRadioFragmentContainer = 2131427577;

    public static int clViewsContainer = 2131427578;

    public static int cl_category_banner_container = 2131427579;

    public static int cl_cell_container = 2131427580;

    public static int cl_container = 2131427581;

    public static int cl_root = 2131427582;

    public static int cl_selector = 2131427583;

    public static int clip_drawable = 2131427584;

    public static int clock = 2131427587;

    public static int clockViewId = 2131427588;

    public static int codeSubTitleTextViewId = 2131427589;

    public static int codeTitleTextViewId = 2131427590;

    public static int codeViewId = 2131427591;

    public static int codeViewTitleTextViewId = 2131427592;

    public static int code_description = 2131427593;

    public static int code_instruction = 2131427594;

    public static int code_subtitle = 2131427595;

    public static int code_title = 2131427596;

    public static int code_view = 2131427597;

    public static int collectionRootId = 2131427599;

    public static int confirm_button = 2131427601;

    public static int connection_text = 2131427602;

    public static int connection_type_text = 2131427603;

    public static int constraintLayout_root = 2131427604;

    public static int container = 2131427605;

    public static int contentCircularImageBorder = 2131427608;

    public static int contentCircularImageView = 2131427609;

    public static int content_button = 2131427611;

    public static int content_episodes_number = 2131427613;

    public static int content_frame = 2131427615;

    public static int content_icon = 2131427616;

    public static int content_image = 2131427617;

    public static int content_image_in_card_view = 2131427618;

    public static int content_locked_frame = 2131427619;

    public static int content_name = 2131427620;

    public static int content_rv = 2131427621;

    public static int content_text = 2131427622;

    public static int continue_btn = 2131427623;

    public static int continue_watching_button = 2131427624;

    public static int cover_view1 = 2131427630;

    public static int cover_view2 = 2131427631;

    public static int creationContainer = 2131427632;

    public static int creation_button = 2131427633;

    public static int creation_title = 2131427634;

    public static int credits_title = 2131427635;

    public static int currentPauseTime = 2131427636;

    public static int currentSeasonLabel = 2131427637;

    public static int cursor = 2131427639;

    public static int cursorHighlight = 2131427640;

    public static int defaultProfileDescription = 2131427645;

    public static int delete = 2131427647;

    public static int delete_all_items_button = 2131427648;

    public static int delete_all_items_size_text = 2131427649;

    public static int delete_all_items_title_text = 2131427650;

    public static int delete_button = 2131427651;

    public static int delete_buttons_frame = 2131427652;

    public static int delete_ic = 2131427653;

    public static int delete_icon = 2131427654;

    public static int delete_mark_items_button = 2131427655;

    public static int delete_mark_items_size_text = 2131427656;

    public static int delete_mark_items_title_text = 2131427657;

    public static int delete_regret_button = 2131427658;

    public static int deletionContainer = 2131427659;

    public static int deletion_subtitle = 2131427660;

    public static int deletion_title = 2131427661;

    public static int description = 2131427662;

    public static int descriptionCodeDialogBackgroundImageId = 2131427663;

    public static int descriptionCodeDialogBackgroundShadowId = 2131427664;

    public static int descriptionCodeDialogCancelSubTextId = 2131427665;

    public static int descriptionCodeDialogCancelTextId = 2131427666;

    public static int descriptionCodeDialogConstraintLayoutId = 2131427667;

    public static int descriptionCodeDialogContinueSubTextId = 2131427668;

    public static int descriptionCodeDialogContinueTextId = 2131427669;

    public static int descriptionCodeDialogSeparatorSubTitleId = 2131427670;

    public static int descriptionCodeDialogTermsRecyclerViewId = 2131427671;

    public static int descriptionCodeDialogTitleId = 2131427672;

    public static int details_back = 2131427674;

    public static int details_cancel_subscription = 2131427676;

    public static int details_cancellation = 2131427677;

    public static int details_description = 2131427678;

    public static int details_frame = 2131427680;

    public static int details_list = 2131427681;

    public static int details_logo = 2131427682;

    public static int details_price = 2131427689;

    public static int details_section_subtitle = 2131427692;

    public static int details_section_title = 2131427693;

    public static int details_title = 2131427694;

    public static int device_date = 2131427695;

    public static int device_delete_icon = 2131427696;

    public static int device_name = 2131427697;

    public static int device_name_container = 2131427698;

    public static int diagnosticIcon = 2131427699;

    public static int diagnosticText = 2131427700;

    public static int digitText = 2131427702;

    public static int digitsRecyclerViewId = 2131427703;

    public static int digits_rv = 2131427704;

    public static int disconnect_user_button = 2131427709;

    public static int disconnect_user_button_icon = 2131427710;

    public static int disconnect_user_text = 2131427711;

    public static int edit = 2131427714;

    public static int emptyCellImageViewId = 2131427717;

    public static int endOfDaySeparator = 2131427720;

    public static int end_vertical_player_guide_line = 2131427722;

    public static int entrance_anim = 2131427723;

    public static int eof = 2131427724;

    public static int eofImage = 2131427725;

    public static int eofImageGradient = 2131427726;

    public static int epgChannelFavoriteImageView = 2131427727;

    public static int epgChannelsItemNameId = 2131427728;

    public static int epgChannelsItemNumberId = 2131427729;

    public static int epgChannelsPikerRecyclerViewId = 2131427730;

    public static int epgChannelsRecyclerViewId = 2131427731;

    public static int epgConstraintLayoutViewId = 2131427732;

    public static int epgDayPickerItemDateNameId = 2131427733;

    public static int epgDayPickerItemDayNameId = 2131427734;

    public static int epgDayPickerRecyclerViewId = 2131427735;

    public static int epgShowConstraintLayoutId = 2131427736;

    public static int epgShowDayHeaderTextViewId = 2131427737;

    public static int epgShowItemButtonSingleBoldTextId = 2131427738;

    public static int epgShowItemButtonSingleImageId = 2131427739;

    public static int epgShowItemImageViewId = 2131427740;

    public static int epgShowItemLiveTitleId = 2131428697;

    public static int epgShowItemLogoImageViewId = 2131427741;

    public static int epgShowItemSubTitleId = 2131427742;

    public static int epgShowItemTimeAndLiveContainerId = 2131427743;

    public static int epgShowItemTimeId = 2131427744;

    public static int epgShowItemTitleId = 2131427745;

    public static int epgShowItemTitlesContainerId = 2131427746;

    public static int epgShowsHeaderId = 2131427747;

    public static int epgShowsRecyclerViewId = 2131427748;

    public static int episode_opacity = 2131427749;

    public static int episodesRecycler = 2131427750;

    public static int error_code_details = 2131427751;

    public static int error_code_number = 2131427752;

    public static int error_code_title = 2131427753;

    public static int error_text = 2131427755;

    public static int exit_button_frame = 2131427756;

    public static int exo_progress = 2131427790;

    public static int expand_layout = 2131427807;

    public static int expandedRootId = 2131427808;

    public static int explanation_text_view = 2131427810;

    public static int external_app_img = 2131427811;

    public static int factory_reset_and_delete_all_button = 2131427814;

    public static int factory_reset_and_delete_all_button_icon = 2131427815;

    public static int factory_reset_and_delete_all_text = 2131427816;

    public static int factory_reset_button = 2131427817;

    public static int factory_reset_button_icon = 2131427818;

    public static int factory_reset_layout = 2131427819;

    public static int factory_reset_text = 2131427820;

    public static int few_moments_notification = 2131427822;

    public static int finish_btn = 2131427826;

    public static int finish_button = 2131427827;

    public static int first_button = 2131427828;

    public static int first_login_subtitle = 2131427829;

    public static int first_login_title = 2131427830;

    public static int flQrContiner = 2131427834;

    public static int focusStealer = 2131427835;

    public static int focusableSearchTop = 2131427836;

    public static int focusable_settings_system_layout = 2131427837;

    public static int frame_image = 2131427841;

    public static int fullScreenProgressBar = 2131427842;

    public static int full_screen_progress_bar = 2131427843;

    public static int general_description = 2131427844;

    public static int general_title = 2131427845;

    public static int guide1 = 2131427856;

    public static int guide2 = 2131427857;

    public static int guideEnd = 2131427858;

    public static int guideKids = 2131427859;

    public static int guideStart = 2131427860;

    public static int guideTeens = 2131427861;

    public static int guide_center = 2131427862;

    public static int guide_details_content_top = 2131427863;

    public static int guide_details_end = 2131427864;

    public static int guide_details_sent_layout_top = 2131427865;

    public static int guide_details_start = 2131427866;

    public static int guide_or_top = 2131427867;

    public static int guide_price_end = 2131427868;

    public static int guide_price_start = 2131427869;

    public static int guide_qr_content_top = 2131427870;

    public static int guide_sections_top = 2131427871;

    public static int guide_title_top = 2131427872;

    public static int guideline = 2131427893;

    public static int guideline2 = 2131427894;

    public static int guideline3 = 2131427895;

    public static int guideline4 = 2131427896;

    public static int guidelineBottom = 2131427897;

    public static int guidelineBottomQr = 2131427898;

    public static int guidelineEndBottomPicture = 2131427899;

    public static int guidelineEndDescription = 2131427900;

    public static int guidelineEndImage = 2131427901;

    public static int guidelineEndLogo = 2131427902;

    public static int guidelineEndQr = 2131427903;

    public static int guidelineEndTitle = 2131427904;

    public static int guidelineMiddle = 2131427905;

    public static int guidelineStart = 2131427906;

    public static int guidelineStartBottomPicture = 2131427907;

    public static int guidelineStartImage = 2131427908;

    public static int guidelineStartTexts = 2131427909;

    public static int guidelineTextTop = 2131427910;

    public static int guidelineTop = 2131427911;

    public static int guideline_bottom_id = 2131427912;

    public static int guideline_end_2_id = 2131427913;

    public static int guideline_end_id = 2131427914;

    public static int guideline_start_2_id = 2131427915;

    public static int guideline_start_id = 2131427916;

    public static int guideline_top_id = 2131427917;

    public static int guidingVideoImageId = 2131427918;

    public static int guidingVideoTitleTextId = 2131427919;

    public static int guiding_video_frame = 2131427920;

    public static int hard_disc_frame = 2131427921;

    public static int hard_disc_free_space = 2131427922;

    public static int hard_disc_manage_content_button = 2131427923;

    public static int hard_disc_manage_content_button_icon = 2131427924;

    public static int hard_disc_manage_content_button_text = 2131427925;

    public static int hard_disc_progress_bar = 2131427926;

    public static int hard_disc_text = 2131427927;

    public static int headLineTextViewId = 2131427929;

    public static int hh_number_text = 2131427930;

    public static int hintBubble = 2131427932;

    public static int hintImageViewId = 2131427933;

    public static int hintPanelImageId = 2131427934;

    public static int hintPanelRecyclerViewId = 2131427935;

    public static int hintPanelTextId = 2131427936;

    public static int hintPanelViewId = 2131427937;

    public static int hintTitleTextViewId = 2131427938;

    public static int hintTopViewId = 2131427939;

    public static int horizontalNestedScrollId = 2131427942;

    public static int horizontal_background_image_guide_line = 2131427943;

    public static int horizontal_guide_line = 2131427944;

    public static int icon = 2131427946;

    public static int icon_frame = 2131427947;

    public static int iconsContainer = 2131427949;

    public static int idContainer = 2131427950;

    public static int image = 2131427952;

    public static int imageConstraintLayout = 2131427953;

    public static int image_0 = 2131427954;

    public static int image_1 = 2131427955;

    public static int image_2 = 2131427956;

    public static int image_3 = 2131427957;

    public static int image_4 = 2131427958;

    public static int image_background_gradient = 2131427959;

    public static int image_container = 2131427960;

    public static int image_guideline = 2131427961;

    public static int image_ring = 2131427962;

    public static int image_text_frame = 2131427963;

    public static int imdbLogo = 2131427964;

    public static int imdbRating = 2131427965;

    public static int imdbStar = 2131427966;

    public static int img_background_blur = 2131427967;

    public static int info_layout = 2131427973;

    public static int intended_for_description = 2131427975;

    public static int intended_for_title = 2131427976;

    public static int ip_address_internal_text = 2131427978;

    public static int ip_address_text = 2131427979;

    public static int itemArrowNextId = 2131427982;

    public static int itemBackImageView = 2131427983;

    public static int itemBackupTitle = 2131427984;

    public static int itemBigTextViewId = 2131427985;

    public static int itemBlurView = 2131427986;

    public static int itemBookingTitleViewId = 2131427987;

    public static int itemButtonViewId = 2131427988;

    public static int itemButtonsImageView = 2131427989;

    public static int itemButtonsTextViewId = 2131427990;

    public static int itemChannelLogoImageViewId = 2131427991;

    public static int itemCircularProgressBarId = 2131427992;

    public static int itemCollapseImageView = 2131427993;

    public static int itemColorIconImageView = 2131427994;

    public static int itemContentFrame = 2131427995;

    public static int itemDescriptionTextViewId = 2131427996;

    public static int itemFavoriteImageView = 2131427997;

    public static int itemGuidelineId = 2131427998;

    public static int itemIconImageView = 2131427999;

    public static int itemImageView = 2131428000;

    public static int itemLabel = 2131428001;

    public static int itemName = 2131428002;

    public static int itemNowPlayingTitleTextViewId = 2131428003;

    public static int itemNowPlayingTitleTextViewTimeId = 2131428004;

    public static int itemNumberAndDurationId = 2131428005;

    public static int itemPageExpandSessionViewId = 2131428006;

    public static int itemPageHeaderButtonsViewId = 2131428007;

    public static int itemProgressBarId = 2131428008;

    public static int itemRemove = 2131428009;

    public static int itemShortDescriptionViewId = 2131428010;

    public static int itemSubTextViewId = 2131428011;

    public static int itemTextViewAlternateId = 2131428012;

    public static int itemTextViewId = 2131428013;

    public static int itemTextViewId2 = 2131428014;

    public static int itemTextViewIdStore = 2131428015;

    public static int itemTimeBottomViewId = 2131428016;

    public static int itemTimeViewId = 2131428017;

    public static int itemTitleTextViewId = 2131428018;

    public static int item_name = 2131428019;

    public static int item_page_description = 2131428020;

    public static int item_page_header_arrow = 2131428021;

    public static int item_page_title = 2131428022;

    public static int item_season_episode = 2131428023;

    public static int items_rv = 2131428025;

    public static int ivBottomImage = 2131428026;

    public static int ivLogo = 2131428027;

    public static int ivPromotionIcon = 2131428028;

    public static int ivQrCode = 2131428029;

    public static int ivScreenSaverBg = 2131428030;

    public static int ivTrailer = 2131428031;

    public static int ivYesLogo = 2131428032;

    public static int iv_arrow = 2131428033;

    public static int iv_arrow_b = 2131428034;

    public static int iv_background = 2131428035;

    public static int iv_banner_background = 2131428036;

    public static int iv_banner_gradient = 2131428037;

    public static int iv_banner_image_content = 2131428038;

    public static int iv_bg_image = 2131428039;

    public static int iv_blue_dot = 2131428040;

    public static int iv_channel = 2131428041;

    public static int iv_channel_logo = 2131428042;

    public static int iv_content = 2131428043;

    public static int iv_gradient = 2131428044;

    public static int iv_icon = 2131428045;

    public static int iv_logo = 2131428046;

    public static int iv_selector = 2131428047;

    public static int iv_separator = 2131428048;

    public static int iv_shadow = 2131428049;

    public static int iv_tab_logo = 2131428050;

    public static int jumpingToSectionRootId = 2131428051;

    public static int key = 2131428052;

    public static int key_image = 2131428053;

    public static int keyboardLayout = 2131428054;

    public static int keyboardProgressBarId = 2131428055;

    public static int keyboard_first_row_rv = 2131428056;

    public static int keyboard_lang_row_rv = 2131428057;

    public static int keyboard_second_row_rv = 2131428058;

    public static int keyboard_view = 2131428059;

    public static int kids = 2131428060;

    public static int kidsItemBackImageView = 2131428061;

    public static int kidsItemConstraintLayoutId = 2131428062;

    public static int kidsItemPageCellButtonsViewId = 2131428063;

    public static int kidsPlusIconViewId = 2131428064;

    public static int kidsRootMainContainerId = 2131428065;

    public static int kidsSelectedCardItem = 2131428066;

    public static int kids_settings_left_text = 2131428067;

    public static int kids_settings_text = 2131428068;

    public static int kids_small_btn = 2131428069;

    public static int kids_synopsis_description_text = 2131428070;

    public static int kids_synopsis_sub_titles_text = 2131428071;

    public static int kids_synopsis_title_text = 2131428072;

    public static int kids_title_small = 2131428073;

    public static int kids_title_tweens = 2131428074;

    public static int kids_tweens_btn = 2131428075;

    public static int labels = 2131428077;

    public static int lang_english = 2131428078;

    public static int lang_hebrew = 2131428079;

    public static int lang_russian = 2131428080;

    public static int languagesContainer = 2131428081;

    public static int layout = 2131428082;

    public static int layoutContainer = 2131428083;

    public static int layoutSeasonsRecycler = 2131428084;

    public static int layout_creation = 2131428085;

    public static int layout_creation_adults = 2131428086;

    public static int layout_creation_kids = 2131428087;

    public static int layout_creation_teens = 2131428088;

    public static int layout_details_sent = 2131428089;

    public static int layout_enter_details = 2131428090;

    public static int layout_first_login_titles = 2131428091;

    public static int layout_login_method_mobile = 2131428092;

    public static int layout_login_method_rcu_main = 2131428093;

    public static int layout_login_method_rcu_max_devices = 2131428094;

    public static int layout_package_details = 2131428095;

    public static int layout_packages = 2131428096;

    public static int layout_packages_empty = 2131428097;

    public static int layout_packages_list = 2131428098;

    public static int layout_packages_subtitle = 2131428099;

    public static int layout_packages_title = 2131428100;

    public static int layout_selection = 2131428101;

    public static int leftButtonId = 2131428135;

    public static int left_frame = 2131428136;

    public static int lets_connect_btn = 2131428137;

    public static int list_avatar = 2131428141;

    public static int list_profile_deletion = 2131428143;

    public static int live_duration = 2131428144;

    public static int live_program_title = 2131428145;

    public static int llChannelDetailsContainer = 2131428146;

    public static int ll_buttons_container = 2131428147;

    public static int ll_labels_and_synopsis_container = 2131428148;

    public static int ll_segments = 2131428149;

    public static int ll_tabs_container = 2131428150;

    public static int loadingIcon = 2131428151;

    public static int lock_ic = 2131428152;

    public static int locked_channel_continue_purchase_button = 2131428153;

    public static int locked_channel_description = 2131428154;

    public static int locked_channel_img = 2131428155;

    public static int locked_channel_img_blur = 2131428156;

    public static int locked_channel_logo = 2131428157;

    public static int locked_channel_payment_label = 2131428158;

    public static int locked_channel_purchase_view = 2131428159;

    public static int locked_channel_title = 2131428160;

    public static int locked_channel_view = 2131428161;

    public static int logo = 2131428162;

    public static int lottieAnimationViewId = 2131428163;

    public static int lottieSearchAnimation = 2131428164;

    public static int lottie_anim_a = 2131428165;

    public static int lottie_anim_b = 2131428166;

    public static int lowest_speed_test_text = 2131428168;

    public static int mainContainer = 2131428170;

    public static int mainContainerId = 2131428171;

    public static int mainDialog = 2131428172;

    public static int mainFocusableId = 2131428173;

    public static int mainHolder = 2131428174;

    public static int mainPlayer = 2131428176;

    public static int mainRowId = 2131428177;

    public static int main_container = 2131428178;

    public static int main_swimlane_player_overlay = 2131428181;

    public static int main_swimlane_tweens_player_overlay = 2131428182;

    public static int maskedView = 2131428183;

    public static int mbps_text = 2131428185;

    public static int method_mobile = 2131428197;

    public static int method_mobile_qr = 2131428198;

    public static int method_rcu = 2131428199;

    public static int middle_horizontal_guide_line = 2131428201;

    public static int middle_vertical_guide_line = 2131428202;

    public static int moreItemTextViewId = 2131428203;

    public static int movieItemShortButtonsViewId = 2131428205;

    public static int movieLargeRootId = 2131428206;

    public static int movieMediumRootId = 2131428207;

    public static int movieRoodId = 2131428208;

    public static int movieSmallRootId = 2131428209;

    public static int name = 2131428211;

    public static int nameLayout = 2131428212;

    public static int name_time_frame = 2131428213;

    public static int network_check_frame = 2131428215;

    public static int network_check_intro_frame = 2131428216;

    public static int network_type_text = 2131428217;

    public static int nextEpisodeLayout = 2131428219;

    public static int next_program_name = 2131428220;

    public static int nis_tag = 2131428221;

    public static int noa_img = 2131428222;

    public static int notification_icon = 2131428226;

    public static int notification_subtitle = 2131428229;

    public static int notification_text = 2131428230;

    public static int notification_title = 2131428231;

    public static int notification_view = 2131428232;

    public static int numbersPad = 2131428233;

    public static int numbers_pad_channel_name_tv = 2131428234;

    public static int numbers_pad_channel_number = 2131428235;

    public static int numbers_pad_confirm_button = 2131428236;

    public static int numbers_pad_error_tv = 2131428237;

    public static int numbers_pad_number = 2131428238;

    public static int numbers_pad_rv = 2131428239;

    public static int numericKeypadView = 2131428240;

    public static int offers_list = 2131428242;

    public static int ok_btn = 2131428243;

    public static int only_general_button = 2131428249;

    public static int or_txt = 2131428250;

    public static int over_btn = 2131428251;

    public static int overlayImageViewId = 2131428252;

    public static int panel = 2131428256;

    public static int panelLinearChannelItemLogicNumberId = 2131428257;

    public static int panelLinearChannelItemLogoImageViewId = 2131428258;

    public static int panelLinearChannelsRecyclerViewId = 2131428259;

    public static int panelLinearDaysRecyclerViewId = 2131428260;

    public static int panelLinearSingleSeriesProgressBarViewId = 2131428261;

    public static int panelLinearSingleSeriesRecyclerViewId = 2131428262;

    public static int panelLinearViewId = 2131428263;

    public static int panel_bottom_rv = 2131428264;

    public static int panel_future_overlay = 2131428265;

    public static int panel_rv = 2131428266;

    public static int panel_title = 2131428267;

    public static int parentView = 2131428270;

    public static int parent_scroll = 2131428271;

    public static int parent_scroll_search = 2131428272;

    public static int part_code_text = 2131428273;

    public static int pauseButtonImg = 2131428274;

    public static int pause_frame = 2131428275;

    public static int pause_indicator = 2131428276;

    public static int payments = 2131428278;

    public static int payments_notes = 2131428279;

    public static int personal_button = 2131428281;

    public static int phone_number_layout = 2131428282;

    public static int phone_number_text = 2131428283;

    public static int playButtonFrame = 2131428285;

    public static int playButtonImg = 2131428286;

    public static int play_btn_frame = 2131428287;

    public static int play_btn_icon = 2131428288;

    public static int play_btn_text = 2131428289;

    public static int play_btn_text_resizable = 2131428290;

    public static int play_icon = 2131428291;

    public static int play_image = 2131428292;

    public static int playerClockViewId = 2131428297;

    public static int playerHolder = 2131428298;

    public static int player_background_gradient = 2131428299;

    public static int player_fragment_container = 2131428300;

    public static int player_overlay = 2131428301;

    public static int player_view = 2131428302;

    public static int playing_server_text = 2131428304;

    public static int previewFrameLayout = 2131428306;

    public static int preview_container = 2131428307;

    public static int preview_content_info = 2131428308;

    public static int preview_content_info_root = 2131428309;

    public static int price = 2131428310;

    public static int price_description = 2131428311;

    public static int price_text = 2131428312;

    public static int price_title = 2131428313;

    public static int profileLottieAnimationViewId = 2131428314;

    public static int profile_edit_button = 2131428315;

    public static int profile_edit_name_keyboard_confirm_button = 2131428316;

    public static int profile_image = 2131428317;

    public static int profile_image_holder = 2131428318;

    public static int profile_image_ring = 2131428319;

    public static int profile_name = 2131428320;

    public static int profile_tag_kids = 2131428321;

    public static int profile_tag_teens = 2131428322;

    public static int program_song_name = 2131428323;

    public static int progress = 2131428324;

    public static int progressBar = 2131428325;

    public static int progressBarId = 2131428326;

    public static int progressCircular = 2131428327;

    public static int progressCircularWithoutCode = 2131428328;

    public static int progressContainer = 2131428329;

    public static int progressContainerBarId = 2131428330;

    public static int progress_bar = 2131428331;

    public static int progress_card_container = 2131428332;

    public static int progress_circular = 2131428333;

    public static int promotion_content_description = 2131428335;

    public static int promotion_content_title = 2131428336;

    public static int promotionalIcons = 2131428337;

    public static int provider_text = 2131428338;

    public static int purchaseCodeDialogConstraintLayoutId = 2131428339;

    public static int purchaseTermImageId = 2131428340;

    public static int purchaseTermTextId = 2131428341;

    public static int qr_description = 2131428342;

    public static int qr_section_subtitle = 2131428343;

    public static int qr_section_title = 2131428344;

    public static int qr_title = 2131428345;

    public static int quickAction = 2131428346;

    public static int quickActionButton = 2131428347;

    public static int quickActionIconFrame = 2131428348;

    public static int quickActionTitle = 2131428349;

    public static int quick_action_container = 2131428350;

    public static int quick_action_dark = 2131428351;

    public static int radioStationRoodId = 2131428353;

    public static int radio_icon = 2131428354;

    public static int radio_image = 2131428355;

    public static int radio_name = 2131428356;

    public static int radio_player_view = 2131428357;

    public static int radio_station_rv = 2131428358;

    public static int rcu_web_view = 2131428359;

    public static int recommendationList = 2131428360;

    public static int recommendation_root_container = 2131428361;

    public static int recommendationsTitle = 2131428362;

    public static int recyclerViewButtonsViewId = 2131428363;

    public static int remainTime = 2131428364;

    public static int reminder_dialog_layout = 2131428365;

    public static int reminder_image = 2131428366;

    public static int reminder_subtitle = 2131428367;

    public static int reminder_title = 2131428368;

    public static int reminders_rv = 2131428369;

    public static int remove_all_blocks_button = 2131428370;

    public static int remove_device_button = 2131428371;

    public static int rightButtonId = 2131428375;

    public static int root = 2131428378;

    public static int rootContainer = 2131428379;

    public static int rootMainContainerId = 2131428380;

    public static int root_constraint = 2131428381;

    public static int root_container = 2131428382;

    public static int root_item = 2131428383;

    public static int root_scroll = 2131428384;

    public static int root_set_timer = 2131428385;

    public static int root_timer_on = 2131428386;

    public static int rowItemHeaderViewId = 2131428387;

    public static int rowItemRecyclerViewId = 2131428388;

    public static int rowItemTitleTextViewId = 2131428389;

    public static int rvButtons = 2131428393;

    public static int rv_bread_crumbs = 2131428394;

    public static int rv_wrapper = 2131428395;

    public static int sami_img = 2131428396;

    public static int scaleConstraintLayoutId = 2131428397;

    public static int scale_card_view = 2131428398;

    public static int scroll = 2131428401;

    public static int scrollBarConstraintLayoutId = 2131428402;

    public static int scrollBarInsideViewId = 2131428403;

    public static int scrollIndicatorViewId = 2131428406;

    public static int scroll_root = 2131428408;

    public static int scroll_views_container = 2131428409;

    public static int searchFragmentId = 2131428410;

    public static int search_clear_text = 2131428414;

    public static int search_history_clear_text = 2131428418;

    public static int search_keyboard_group = 2131428419;

    public static int search_no_history_kids_img = 2131428421;

    public static int search_no_results_kids_img = 2131428422;

    public static int search_not_highlighted_title = 2131428423;

    public static int search_space_text = 2131428426;

    public static int search_sub_title = 2131428428;

    public static int search_text = 2131428429;

    public static int search_title_search_term = 2131428430;

    public static int search_voice_instruction = 2131428432;

    public static int seasonNumberText = 2131428433;

    public static int season_wish_list = 2131428434;

    public static int seasonsDescription = 2131428435;

    public static int seasonsEpisodesSum = 2131428436;

    public static int seasonsLabel = 2131428437;

    public static int seasonsLabelShort = 2131428438;

    public static int seasonsRecycler = 2131428439;

    public static int second_button = 2131428440;

    public static int see_all_text_container = 2131428442;

    public static int seek_bar = 2131428443;

    public static int selectedDay = 2131428446;

    public static int selection_recycler = 2131428447;

    public static int selection_title = 2131428448;

    public static int separator = 2131428450;

    public static int separatorText = 2131428451;

    public static int separator_text = 2131428452;

    public static int seriesDoubleRootId = 2131428453;

    public static int seriesItemShortButtonsViewId = 2131428454;

    public static int seriesSingleRootId = 2131428455;

    public static int series_single_season_header_label = 2131428456;

    public static int series_single_season_label = 2131428457;

    public static int series_single_season_label_decoration = 2131428458;

    public static int setTimer = 2131428459;

    public static int settings_about_system_rv = 2131428460;

    public static int settings_account_rv = 2131428461;

    public static int settings_account_value_rv = 2131428462;

    public static int settings_exit_button_icon = 2131428463;

    public static int settings_exit_button_text = 2131428464;

    public static int settings_item_icon = 2131428465;

    public static int settings_item_text = 2131428466;

    public static int settings_kids_rv = 2131428467;

    public static int settings_kids_watch_limit_rv = 2131428468;

    public static int settings_rv = 2131428469;

    public static int settings_system_rv = 2131428470;

    public static int settings_system_text = 2131428471;

    public static int settings_title = 2131428472;

    public static int settings_ui_rv = 2131428473;

    public static int settings_ui_value_rv = 2131428474;

    public static int shadow_img = 2131428475;

    public static int skip_button = 2131428480;

    public static int sortButtonFrameView = 2131428482;

    public static int sortButtonImageView = 2131428483;

    public static int sortButtonTextView = 2131428484;

    public static int sortButtonsRecyclerView = 2131428485;

    public static int sort_by_view = 2131428486;

    public static int space = 2131428487;

    public static int spaceGap = 2131428488;

    public static int speed_frame = 2131428491;

    public static int speed_progress_bar = 2131428492;

    public static int speed_text = 2131428493;

    public static int splash_container = 2131428495;

    public static int startGuideLine = 2131428504;

    public static int start_check_button = 2131428505;

    public static int start_vertical_player_guide_line = 2131428506;

    public static int start_view = 2131428507;

    public static int stopTimer = 2131428509;

    public static int streamerFrame = 2131428510;

    public static int subText = 2131428511;

    public static int subTitle = 2131428512;

    public static int subTitleAfterPurchase = 2131428513;

    public static int sub_text = 2131428514;

    public static int sub_title = 2131428515;

    public static int subscription_details_description = 2131428518;

    public static int subscription_details_title = 2131428519;

    public static int subtitle = 2131428520;

    public static int suggestions_list = 2131428521;

    public static int swimlane_cell = 2131428523;

    public static int swimlane_horizontal_guide_line = 2131428524;

    public static int synopsis = 2131428525;

    public static int tab_cell_container = 2131428527;

    public static int tags = 2131428541;

    public static int tagsContainer = 2131428542;

    public static int teens = 2131428543;

    public static int termsList = 2131428544;

    public static int termsListAfterPurchase = 2131428545;

    public static int text = 2131428546;

    public static int text_btn = 2131428551;

    public static int text_frame = 2131428552;

    public static int texts_guide_line = 2131428553;

    public static int thumbnailsView = 2131428555;

    public static int thumbnails_overlay = 2131428556;

    public static int timerRecycler = 2131428559;

    public static int timer_tv = 2131428560;

    public static int title = 2131428561;

    public static int titleAfterPurchase = 2131428562;

    public static int titleKids = 2131428564;

    public static int titleTeens = 2131428565;

    public static int title_and_radio_animation_container = 2131428566;

    public static int title_animation = 2131428567;

    public static int title_barcode_subtitle = 2131428569;

    public static int title_barcode_title = 2131428570;

    public static int title_text = 2131428573;

    public static int title_tv = 2131428574;

    public static int topBarClockViewId = 2131428576;

    public static int topBarDividerViewId = 2131428577;

    public static int topBarFrame = 2131428578;

    public static int topBarImageViewId = 2131428579;

    public static int topBarItemImageViewId = 2131428580;

    public static int topBarItemTextViewId = 2131428581;

    public static int topBarItemWithGapImageViewId = 2131428582;

    public static int topBarRecyclerViewId = 2131428583;

    public static int topBarTitleTextViewId = 2131428584;

    public static int topBarTweensItemWithGapImageViewId = 2131428585;

    public static int topLayout = 2131428586;

    public static int topRootId = 2131428588;

    public static int topSectionLayout = 2131428589;

    public static int top_bar_clock_view_id = 2131428590;

    public static int top_frame = 2131428591;

    public static int top_horizontal_player_guide_line = 2131428592;

    public static int top_menu = 2131428593;

    public static int top_menu_container = 2131428594;

    public static int transparent = 2131428597;

    public static int try_to_connect = 2131428599;

    public static int tvBackAction = 2131428600;

    public static int tvChannelNumber = 2131428601;

    public static int tvContentDuration = 2131428602;

    public static int tvContentName = 2131428603;

    public static int tvContinueToPurchaseButton = 2131428604;

    public static int tvDescription = 2131428605;

    public static int tvNumericKeypad = 2131428606;

    public static int tvPromotionalDescription = 2131428607;

    public static int tvPromotionalText = 2131428608;

    public static int tvPurchaseTitle = 2131428609;

    public static int tvQrText = 2131428610;

    public static int tvSideText = 2131428611;

    public static int tvSubtitle = 2131428612;

    public static int tvTitle = 2131428613;

    public static int tvWhitePurchaseDescription = 2131428614;

    public static int tv_banner_sub_title = 2131428615;

    public static int tv_banner_title = 2131428616;

    public static int tv_bottom = 2131428617;

    public static int tv_bottom_buttons = 2131428618;

    public static int tv_bread_crumb_title = 2131428619;

    public static int tv_broadcast_time = 2131428620;

    public static int tv_channel_num = 2131428621;

    public static int tv_circle_number = 2131428622;

    public static int tv_more_info = 2131428623;

    public static int tv_playing_content = 2131428624;

    public static int tv_recording_time = 2131428625;

    public static int tv_see_more_title_a = 2131428626;

    public static int tv_see_more_title_b = 2131428627;

    public static int tv_see_more_title_c = 2131428628;

    public static int tv_subtitle = 2131428629;

    public static int tv_synopsis = 2131428630;

    public static int tv_tab_name = 2131428631;

    public static int tv_title = 2131428632;

    public static int tv_top = 2131428633;

    public static int txt_info_bar_title_view_clock = 2131428634;

    public static int ui_button_icon = 2131428635;

    public static int ui_button_title = 2131428636;

    public static int ui_button_title_container = 2131428637;

    public static int ui_button_value = 2131428638;

    public static int underline = 2131428640;

    public static int v_background = 2131428644;

    public static int v_bubble = 2131428645;

    public static int v_no_preview_gradient = 2131428646;

    public static int verticalRecyclerViewId = 2131428647;

    public static int verticalSpacer = 2131428648;

    public static int vertical_background_image_guide_line = 2131428649;

    public static int vertical_guide_line = 2131428650;

    public static int viewPagerId = 2131428654;

    public static int views_container = 2131428659;

    public static int voice_search = 2131428661;

    public static int webView = 2131428662;

    public static int wifiDescriptionTextViewId = 2131428664;

    public static int wifiDetailsPurchaseButtonId = 2131428665;

    public static int wifiDetailsPurchaseTextId = 2131428666;

    public static int wifiIconImageId = 2131428667;

    public static int wifiPurchaseCodeDialogConstraintLayoutId = 2131428668;

    public static int wifiPurchasePlayerImageView = 2131428669;

    public static int wifiPurchasePlayerMainViewId = 2131428670;

    public static int wifiPurchasePlayerViewId = 2131428671;

    public static int wifiPurchaseTermsBackButtonId = 2131428672;

    public static int wifiPurchaseTermsConstraintLayoutId = 2131428673;

    public static int wifiPurchaseTermsRecyclerViewId = 2131428674;

    public static int wifiPurchaseTermsSubTitleTextId = 2131428675;

    public static int wifiStreamerImageId = 2131428676;

    public static int wifiStreamerTextViewId = 2131428677;

    public static int wifiSubTitleTextViewId = 2131428678;

    public static int wifiTermsDetailsPurchaseButtonId = 2131428679;

    public static int wifiTermsDetailsPurchaseTextId = 2131428680;

    public static int wifiTitleImageId = 2131428681;

    public static int wifi_band = 2131428682;

    public static int wifi_channel = 2131428683;

    public static int wifi_info_layout = 2131428684;

    public static int wifi_signal = 2131428685;

    public static int wifi_signal_goodness = 2131428686;

    public static int would_you_like_to_Join_btn = 2131428688;

    public static int yesMoreRecycler = 2131428691;

    public static int ytv_black = 2131428692;

    public static int ytv_bold = 2131428693;

    public static int ytv_display_regular = 2131428694;

    public static int ytv_light = 2131428695;

    public static int ytv_regular = 2131428696;

    private id() {}
  }

  public static final class integer {
    public static int item_epg_channel_tag = 2131492871;

    public static int item_epg_show_tag = 2131492872;

    public static int item_position_tag = 2131492873;

    public static int item_top_menu_title_tag = 2131492874;

    public static int not_modulo_item_position_tag = 2131492908;

    public static int remove_fragment_length = 2131492909;

    public static int row_position_tag = 2131492910;

    public static int settings_account_tag = 2131492911;

    public static int settings_check_ui_tag = 2131492912;

    public static int settings_code_tag = 2131492913;

    public static int settings_content_manage_tag = 2131492914;

    public static int settings_kids_block_item_tag = 2131492915;

    public static int settings_main_item_tag = 2131492916;

    public static int settings_system_item_tag = 2131492917;

    public static int settings_ui_tag = 2131492918;

    public static int timer_item_tag = 2131492922;

    public static int top_menu_fade_duration = 2131492924;

    public static int view_elevation = 2131492925;

    private integer() {}
  }

  public static final class layout {
    public static int action_item_button_single = 2131623964;

    public static int action_item_page_button_single = 2131623965;

    public static int action_item_page_play_button_single = 2131623966;

    public static int action_item_page_play_button_single_kids = 2131623967;

    public static int action_pause_frmae_play_button = 2131623968;

    public static int activity_kids = 2131623969;

    public static int activity_main = 2131623970;

    public static int activity_splash = 2131623971;

    public static int activity_tweens = 2131623972;

    public static int advanced_testing_item_layout = 2131623973;

    public static int all_season_episodes_cell = 2131623974;

    public static int all_season_episodes_footer = 2131623975;

    public static int all_season_episodes_header = 2131623976;

    public static int banner_profile_creation = 2131623977;

    public static int banner_start_see_more = 2131623978;

    public static int billboard_kids = 2131623979;

    public static int billboard_one = 2131623980;

    public static int billboard_three = 2131623981;

    public static int billboard_tween = 2131623982;

    public static int billboard_two = 2131623983;

    public static int blocking_channels_item_layout = 2131623984;

    public static int blue_dot_view = 2131623985;

    public static int bottom_buttons_cell = 2131623986;

    public static int bread_crumbs = 2131623987;

    public static int bread_crumbs_cell_layout = 2131623988;

    public static int button_cell = 2131623989;

    public static int button_confirmation = 2131623990;

    public static int button_image_layout = 2131623991;

    public static int button_purchase_item = 2131623992;

    public static int category_cell = 2131623993;

    public static int category_item = 2131623994;

    public static int category_title = 2131623995;

    public static int cell_for_jumping_to_section = 2131623996;

    public static int channel_catchup_collection_layout = 2131623997;

    public static int channel_catchup_header_layout = 2131623998;

    public static int channel_cell = 2131623999;

    public static int channel_kids = 2131624000;

    public static int channel_kids_panel = 2131624001;

    public static int channel_large = 2131624002;

    public static int channel_large_live = 2131624003;

    public static int channel_medium = 2131624004;

    public static int channel_offer_item = 2131624005;

    public static int channel_page_header_layout = 2131624006;

    public static int channel_small = 2131624007;

    public static int channel_tween = 2131624008;

    public static int channels_schedule = 2131624009;

    public static int character_kids_double = 2131624010;

    public static int character_kids_single = 2131624011;

    public static int character_kids_single_panel_vod = 2131624012;

    public static int circle_content_cell = 2131624013;

    public static int circle_content_cell_kids = 2131624014;

    public static int clock_view = 2131624015;

    public static int collection = 2131624016;

    public static int connection_detail_item_layout = 2131624017;

    public static int content_managment_item_layout = 2131624018;

    public static int credits = 2131624019;

    public static int day_picker_dialog_fragmemt = 2131624021;

    public static int delete_history_search_item_layout = 2131624022;

    public static int diagnostic_item_layout = 2131624023;

    public static int dialog_error_005 = 2131624024;

    public static int dialog_error_008 = 2131624025;

    public static int dialog_external_channel_app_confirmation = 2131624026;

    public static int dialog_fragment_attachment = 2131624027;

    public static int dialog_fragment_blocking_channels = 2131624028;

    public static int dialog_fragment_change_code = 2131624029;

    public static int dialog_fragment_check_network = 2131624030;

    public static int dialog_fragment_code = 2131624031;

    public static int dialog_fragment_code_kids = 2131624032;

    public static int dialog_fragment_code_tween = 2131624033;

    public static int dialog_fragment_confirmation = 2131624034;

    public static int dialog_fragment_delete_content = 2131624035;

    public static int dialog_fragment_delete_device = 2131624036;

    public static int dialog_fragment_delete_history_search_items = 2131624037;

    public static int dialog_fragment_error = 2131624038;

    public static int dialog_fragment_kids_sleep = 2131624039;

    public static int dialog_fragment_multiple_offers = 2131624040;

    public static int dialog_fragment_next_program = 2131624041;

    public static int dialog_fragment_number_pad = 2131624042;

    public static int dialog_fragment_profile = 2131624043;

    public static int dialog_fragment_profile_code = 2131624044;

    public static int dialog_fragment_profile_edit2 = 2131624045;

    public static int dialog_fragment_promotion_code = 2131624046;

    public static int dialog_fragment_purchase_code = 2131624047;

    public static int dialog_fragment_recommendations_confirmation = 2131624048;

    public static int dialog_fragment_reminder = 2131624049;

    public static int dialog_fragment_reminders = 2131624050;

    public static int dialog_fragment_reset_list_code = 2131624051;

    public static int dialog_fragment_still_watching = 2131624052;

    public static int dialog_fragment_wifi_purchase = 2131624053;

    public static int dialog_fragment_wifi_terms_code = 2131624054;

    public static int dialog_packages = 2131624055;

    public static int dialog_promotional_purchase = 2131624056;

    public static int dialog_settings_system_checkups = 2131624057;

    public static int dialog_ytv_base = 2131624058;

    public static int digits_image_item_layout = 2131624059;

    public static int digits_image_join_screen_item_layout = 2131624060;

    public static int digits_image_numbers_pad_item_layout = 2131624061;

    public static int digits_text_item_layout = 2131624062;

    public static int digits_text_join_screen_item_layout = 2131624063;

    public static int digits_text_numbers_pad_item_layout = 2131624064;

    public static int empty_cell = 2131624065;

    public static int empty_cell_single_series = 2131624066;

    public static int end_see_more_cell = 2131624067;

    public static int end_see_more_cell_kids = 2131624068;

    public static int epg_channel_item = 2131624069;

    public static int epg_day_picker_item = 2131624070;

    public static int epg_external_channel_item = 2131624071;

    public static int epg_show_day_header_item = 2131624072;

    public static int epg_show_item_button_single = 2131624073;

    public static int epg_show_item_buttons_view = 2131624074;

    public static int epg_show_item_view = 2131624075;

    public static int exoplayer_controls = 2131624087;

    public static int fragment_content_managment = 2131624088;

    public static int fragment_epg_channels = 2131624090;

    public static int fragment_innner_page_swimlane = 2131624091;

    public static int fragment_item_page_kids = 2131624092;

    public static int fragment_joining_with_barcode = 2131624093;

    public static int fragment_joining_with_barcode_temp = 2131624094;

    public static int fragment_kids_timer = 2131624095;

    public static int fragment_login = 2131624096;

    public static int fragment_login_start = 2131624097;

    public static int fragment_player = 2131624098;

    public static int fragment_profiles_wrapper = 2131624099;

    public static int fragment_promotional_purchase = 2131624100;

    public static int fragment_quick_action = 2131624101;

    public static int fragment_radio = 2131624102;

    public static int fragment_search = 2131624103;

    public static int fragment_search_kids = 2131624104;

    public static int fragment_settings_account = 2131624105;

    public static int fragment_settings_kids = 2131624106;

    public static int fragment_settings_system = 2131624107;

    public static int fragment_settings_ui = 2131624108;

    public static int fragment_splash = 2131624109;

    public static int fragment_splash_adults = 2131624110;

    public static int fragment_splash_kids = 2131624111;

    public static int fragment_splash_tweens = 2131624112;

    public static int fragment_swimlane = 2131624113;

    public static int fragment_terra_web_view = 2131624114;

    public static int fragment_yes_settings = 2131624115;

    public static int hero_cell_banner = 2131624116;

    public static int hero_circle_cell = 2131624117;

    public static int hint_panel_item = 2131624118;

    public static int hint_panel_view = 2131624119;

    public static int hint_view = 2131624120;

    public static int imdb_view = 2131624121;

    public static int item_avatar = 2131624124;

    public static int item_chip = 2131624125;

    public static int item_page_also_watched_layout = 2131624126;

    public static int item_page_cast_layout = 2131624127;

    public static int item_page_expand_layout = 2131624128;

    public static int item_page_expand_layout_item = 2131624129;

    public static int item_page_header_layout = 2131624130;

    public static int item_page_header_layout_item = 2131624131;

    public static int item_page_layout = 2131624132;

    public static int item_page_yes_more_layout = 2131624133;

    public static int item_profile_avatar = 2131624134;

    public static int item_profile_avatar_for_deletion = 2131624135;

    public static int item_thumbnail = 2131624136;

    public static int keyboard_key = 2131624137;

    public static int keyboard_lang_key = 2131624138;

    public static int keyboard_view = 2131624139;

    public static int kids_banner = 2131624140;

    public static int kids_collection = 2131624141;

    public static int kids_empty_cell = 2131624142;

    public static int kids_entrance = 2131624143;

    public static int kids_item_header = 2131624144;

    public static int kids_item_page_title_and_buttons = 2131624145;

    public static int kids_movie_medium = 2131624146;

    public static int kids_movie_small = 2131624147;

    public static int kids_playlist_item = 2131624148;

    public static int kids_playlist_title_and_buttons = 2131624149;

    public static int kids_see_more_cell = 2131624150;

    public static int kids_settings_item_layout = 2131624151;

    public static int kids_settings_ui_expand_item_layout = 2131624152;

    public static int kids_side_header = 2131624153;

    public static int kids_synopsis_layout_item = 2131624154;

    public static int kids_watch_limit_settings_layout = 2131624155;

    public static int layout_eof = 2131624156;

    public static int layout_few_moments_loader = 2131624157;

    public static int layout_profile_creation_item = 2131624158;

    public static int layout_ytv_checkbox = 2131624159;

    public static int login_benefit_item = 2131624219;

    public static int magic_button_numbers_pad_view = 2131624220;

    public static int movie_large = 2131624221;

    public static int movie_medium = 2131624222;

    public static int movie_small = 2131624223;

    public static int next_season_cell = 2131624224;

    public static int notification_view = 2131624240;

    public static int notification_view_kids = 2131624241;

    public static int onboarding_info_dialog_fragment = 2131624242;

    public static int onboarding_welcome_dialog_fragment = 2131624243;

    public static int pager_banner = 2131624244;

    public static int panel_layout = 2131624245;

    public static int panel_linear_channel_item = 2131624246;

    public static int panel_linear_day_item = 2131624247;

    public static int panel_linear_layout = 2131624248;

    public static int part_code_item_layout = 2131624249;

    public static int pause_frame_layout = 2131624250;

    public static int player_kids_panel_series_item_layout = 2131624251;

    public static int player_panel_external_channel_item_layout = 2131624252;

    public static int player_panel_movie_item_layout = 2131624253;

    public static int player_panel_series_item_layout = 2131624254;

    public static int prev_season_cell = 2131624255;

    public static int preview_content_info = 2131624256;

    public static int preview_gradient_background = 2131624257;

    public static int profile_item_layout = 2131624258;

    public static int promotional_purchase_button_item = 2131624259;

    public static int promotional_term_item = 2131624260;

    public static int promotional_world_trailer_layout = 2131624261;

    public static int purchase_promotional_world_trailer_layout = 2131624262;

    public static int purchase_terms_item_layout = 2131624263;

    public static int quick_action_border = 2131624264;

    public static int quick_action_button = 2131624265;

    public static int quick_action_item_layout = 2131624266;

    public static int radio_item_layout = 2131624267;

    public static int radio_station_cell = 2131624268;

    public static int row_horizontal_recycle = 2131624269;

    public static int row_horizontal_recycle_refresh = 2131624270;

    public static int row_item_header = 2131624271;

    public static int row_space_end = 2131624272;

    public static int row_space_start = 2131624273;

    public static int schaduled_item_single = 2131624274;

    public static int screen_saver_fragment = 2131624275;

    public static int scroll_indicator_view = 2131624276;

    public static int season_item_image_layout = 2131624277;

    public static int season_item_txet_layout = 2131624278;

    public static int series_double = 2131624282;

    public static int series_double_kids = 2131624283;

    public static int series_double_tween = 2131624284;

    public static int series_single = 2131624285;

    public static int series_single_decoration_header_left = 2131624286;

    public static int series_single_decoration_header_right = 2131624287;

    public static int series_single_header = 2131624288;

    public static int series_single_header_tween = 2131624289;

    public static int series_single_kids = 2131624290;

    public static int series_single_tween = 2131624291;

    public static int settings_account_delete_item_layout = 2131624292;

    public static int settings_check_layout = 2131624293;

    public static int settings_item_layout = 2131624294;

    public static int settings_kids_block_item_layout = 2131624295;

    public static int settings_system_about_item_layout = 2131624296;

    public static int settings_system_item_layout = 2131624297;

    public static int settings_ui_expand_item_layout = 2131624298;

    public static int settings_ui_text_item_layout = 2131624299;

    public static int settings_ui_toggle_item_layout = 2131624300;

    public static int side_header = 2131624301;

    public static int side_header_channel = 2131624302;

    public static int side_header_not_focus = 2131624303;

    public static int sort_button_layout = 2131624304;

    public static int sort_by_view = 2131624305;

    public static int start_see_more_cell = 2131624306;

    public static int start_see_more_cell_kids = 2131624307;

    public static int svod_inner_page_header_layout = 2131624309;

    public static int svod_inner_page_header_layout_kids = 2131624310;

    public static int svod_inner_page_header_terra_layout = 2131624311;

    public static int swimlane_cell_view = 2131624312;

    public static int swimlane_cell_view_kids = 2131624313;

    public static int swimlane_general_cell = 2131624314;

    public static int swimlane_wrapper_layout = 2131624315;

    public static int tab_cell_layout = 2131624316;

    public static int timer_item_kids = 2131624317;

    public static int top_bar_item = 2131624318;

    public static int top_bar_item_with_gap = 2131624319;

    public static int top_bar_tweens_item = 2131624320;

    public static int top_bar_tweens_item_image = 2131624321;

    public static int top_bar_tweens_item_with_gap = 2131624322;

    public static int top_bar_tweens_item_with_text = 2131624323;

    public static int top_menu = 2131624324;

    public static int top_menu_refresh = 2131624325;

    public static int tween_channel_header = 2131624326;

    public static int tween_collection = 2131624327;

    public static int tween_empty_cell = 2131624328;

    public static int tween_movie_medium = 2131624329;

    public static int tween_movie_small = 2131624330;

    public static int tween_see_more_cell = 2131624331;

    public static int tween_side_header = 2131624332;

    public static int view_hint_bubble = 2131624334;

    public static int view_player_cell = 2131624335;

    public static int view_thumbnails = 2131624336;

    public static int world_banner_layout = 2131624337;

    public static int ytv_channel_top_view = 2131624338;

    public static int ytv_numeric_keypad_view = 2131624339;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131689472;

    private mipmap() {}
  }

  public static final class raw {
    public static int splash_sound = 2131820553;

    private raw() {}
  }

  public static final class string {
    public static int app_name = 2131886108;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131886116;

    public static int default_web_client_id = 2131886118;

    public static int firebase_database_url = 2131886172;

    public static int gcm_defaultSenderId = 2131886173;

    public static int google_api_key = 2131886174;

    public static int google_app_id = 2131886175;

    public static int google_crash_reporting_api_key = 2131886176;

    public static int google_storage_bucket = 2131886177;

    public static int project_id = 2131886217;

    public static int separator = 2131886219;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 2131951621;

    public static int AppTheme_Kids = 2131951622;

    public static int AppTheme_Teens = 2131951623;

    public static int ChannelProgressBar = 2131951784;

    public static int DeleteHistoryAdults = 2131951785;

    public static int DeleteHistoryKids = 2131951786;

    public static int KidsProgressBar = 2131951819;

    public static int MovieProgressBar = 2131951820;

    public static int MyCheckBoxStyle = 2131951821;

    public static int MyProgressBar = 2131951822;

    public static int NumericKeyboardAdults = 2131951823;

    public static int NumericKeyboardKids = 2131951824;

    public static int SearchAdults = 2131951852;

    public static int SearchKids = 2131951853;

    public static int SplashTheme = 2131951854;

    public static int TryCardImageStyle = 2131951982;

    public static int TryCardStyle = 2131951983;

    public static int TryCardTitleStyle = 2131951984;

    public static int blue_dot_bottom_txt_style = 2131952137;

    public static int blue_dot_top_txt_style = 2131952138;

    public static int kids_banner_text = 2131952139;

    public static int numericKeyboardTopMenuClock = 2131952140;

    public static int remoteTopViewClock = 2131952141;

    public static int screenSaverClock = 2131952142;

    public static int topNavigationMenuClock = 2131952143;

    private style() {}
  }

  public static final class styleable {
    public static int CodeView_isFromProfile = 0;

    public static int ConfirmationButton_confirmationButtonText = 0;

    public static int ConfirmationButton_confirmationButtonWidth = 1;

    public static int ConfirmationButton_drawableStart = 2;

    public static int ConfirmationButton_inActiveButtonStyle = 3;

    public static int HintBubbleView_bubbleText = 0;

    public static int HintBubbleView_bubbleTextSize = 1;

    public static int KeyboardView_isProfile = 0;

    public static int YTVButtonImage_action_icon = 0;

    public static int YTVButtonImage_action_text = 1;

    public static int YTVButtonImage_isButtonText = 2;

    public static int YTVOverlayImageView_overlay_type = 0;

    public static int YTVTextView_maxCharacters = 0;

    public static int YTVTextView_textDirectionLtr = 1;

    public static int YTVTextView_typeface = 2;

    public static int YesPlayerView_backgroundPlayer = 0;

    public static int YesPlayerView_mainPlayer = 1;

    public static int YesPlayerView_needKeepAlive = 2;

    public static int[] CodeView = {
      2130968887
    };

    public static int[] ConfirmationButton = {
      2130968711, 2130968712, 2130968766, 2130968880
    };

    public static int[] HintBubbleView = {
      2130968661, 2130968662
    };

    public static int[] KeyboardView = {
      2130968889
    };

    public static int[] YTVButtonImage = {
      2130968611, 2130968612, 2130968886
    };

    public static int[] YTVOverlayImageView = {
      2130969029
    };

    public static int[] YTVTextView = {
      2130969001, 2130969184, 2130969221
    };

    public static int[] YesPlayerView = {
      2130968638, 2130968998, 2130969008
    };

    private styleable() {}
  }
}
