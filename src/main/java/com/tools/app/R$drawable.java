/*
 * Maps each drawable name to a fixed int, one public static field per name, with nothing computed
 * at run time. The values begin at 0x7f070028 and grow by one from field to field down to
 * 0x7f070382, so a field's value is the base plus its zero-based position in the listing. The
 * names run in character-code order, so position, and with it the value, follows from where a name
 * sorts among the others. The fields are static but not final, so all of them are assigned
 * together when the class is first initialized, in textual order, and they remain assignable
 * afterwards.
 */
package com.tools.app;

/**
 * The class is final and its only constructor is private, so it cannot be subclassed or
 * instantiated from outside; callers use it only as R$drawable.name. The dollar sign is an
 * ordinary identifier character in Java, so the class name must be written exactly as declared.
 */
public final class R$drawable {
  /**
   * Nothing in the class calls this constructor, and declaring it stops the compiler from
   * generating a public no-argument one.
   */
  private R$drawable() {}

  /**
   * Lowest value in the table, 0x7f070028, which is 2131165224 in decimal. The field k places
   * further down holds 0x7f070028 + k. Because the field is not final it is not a compile-time
   * constant: each use reads it at run time instead of having the number folded in, and it cannot
   * serve as a switch case label.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 0x7f070028;

  /**
   * 0x7f070029 is the base plus 1, matching this field's place directly after the first.
   * Neighbours in this table differ by exactly one, so no two fields share a value and each value
   * identifies a single name.
   */
  public static int abc_action_bar_item_background_material = 0x7f070029;

  /**
   * Every field gets its value when the class is initialized. The JVM does this once, on the first
   * read of any field, and assigns them top to bottom, so reading this one sets all 859. Being
   * plain static fields, they can also be reassigned, and all later readers would see the new
   * number.
   */
  public static int abc_btn_borderless_material = 0x7f07002a;

  public static int abc_btn_check_material = 0x7f07002b;

  public static int abc_btn_check_material_anim = 0x7f07002c;

  /**
   * The 000 and 015 at the end of these two names are part of the names only and do not show up in
   * the values. The two fields are simply adjacent, holding 0x7f07002d and 0x7f07002e.
   */
  public static int abc_btn_check_to_on_mtrl_000 = 0x7f07002d;

  public static int abc_btn_check_to_on_mtrl_015 = 0x7f07002e;

  public static int abc_btn_colored_material = 0x7f07002f;

  public static int abc_btn_default_mtrl_shape = 0x7f070030;

  public static int abc_btn_radio_material = 0x7f070031;

  public static int abc_btn_radio_material_anim = 0x7f070032;

  public static int abc_btn_radio_to_on_mtrl_000 = 0x7f070033;

  public static int abc_btn_radio_to_on_mtrl_015 = 0x7f070034;

  /**
   * _00001 sorts ahead of _00012 because the characters are compared one at a time and at the
   * fourth digit '0' comes before '1'. That puts this field at 0x7f070035 and its neighbour at
   * 0x7f070036.
   */
  public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f070035;

  public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f070036;

  public static int abc_cab_background_internal_bg = 0x7f070037;

  public static int abc_cab_background_top_material = 0x7f070038;

  public static int abc_cab_background_top_mtrl_alpha = 0x7f070039;

  public static int abc_control_background_material = 0x7f07003a;

  public static int abc_dialog_material_background = 0x7f07003b;

  public static int abc_edit_text_material = 0x7f07003c;

  public static int abc_ic_ab_back_material = 0x7f07003d;

  public static int abc_ic_arrow_drop_right_black_24dp = 0x7f07003e;

  public static int abc_ic_clear_material = 0x7f07003f;

  public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f070040;

  public static int abc_ic_go_search_api_material = 0x7f070041;

  public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070042;

  public static int abc_ic_menu_cut_mtrl_alpha = 0x7f070043;

  public static int abc_ic_menu_overflow_material = 0x7f070044;

  public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070045;

  public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f070046;

  public static int abc_ic_menu_share_mtrl_alpha = 0x7f070047;

  public static int abc_ic_search_api_material = 0x7f070048;

  public static int abc_ic_voice_search_api_material = 0x7f070049;

  public static int abc_item_background_holo_dark = 0x7f07004a;

  public static int abc_item_background_holo_light = 0x7f07004b;

  public static int abc_list_divider_material = 0x7f07004c;

  public static int abc_list_divider_mtrl_alpha = 0x7f07004d;

  public static int abc_list_focused_holo = 0x7f07004e;

  public static int abc_list_longpressed_holo = 0x7f07004f;

  public static int abc_list_pressed_holo_dark = 0x7f070050;

  public static int abc_list_pressed_holo_light = 0x7f070051;

  public static int abc_list_selector_background_transition_holo_dark = 0x7f070052;

  public static int abc_list_selector_background_transition_holo_light = 0x7f070053;

  public static int abc_list_selector_disabled_holo_dark = 0x7f070054;

  public static int abc_list_selector_disabled_holo_light = 0x7f070055;

  public static int abc_list_selector_holo_dark = 0x7f070056;

  public static int abc_list_selector_holo_light = 0x7f070057;

  public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f070058;

  public static int abc_popup_background_mtrl_mult = 0x7f070059;

  public static int abc_ratingbar_indicator_material = 0x7f07005a;

  public static int abc_ratingbar_material = 0x7f07005b;

  public static int abc_ratingbar_small_material = 0x7f07005c;

  public static int abc_scrubber_control_off_mtrl_alpha = 0x7f07005d;

  public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07005e;

  public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07005f;

  public static int abc_scrubber_primary_mtrl_alpha = 0x7f070060;

  public static int abc_scrubber_track_mtrl_alpha = 0x7f070061;

  public static int abc_seekbar_thumb_material = 0x7f070062;

  public static int abc_seekbar_tick_mark_material = 0x7f070063;

  public static int abc_seekbar_track_material = 0x7f070064;

  public static int abc_spinner_mtrl_am_alpha = 0x7f070065;

  public static int abc_spinner_textfield_background_material = 0x7f070066;

  public static int abc_star_black_48dp = 0x7f070067;

  public static int abc_star_half_black_48dp = 0x7f070068;

  public static int abc_switch_thumb_material = 0x7f070069;

  public static int abc_switch_track_mtrl_alpha = 0x7f07006a;

  public static int abc_tab_indicator_material = 0x7f07006b;

  public static int abc_tab_indicator_mtrl_alpha = 0x7f07006c;

  public static int abc_text_cursor_material = 0x7f07006d;

  public static int abc_text_select_handle_left_mtrl = 0x7f07006e;

  public static int abc_text_select_handle_middle_mtrl = 0x7f07006f;

  public static int abc_text_select_handle_right_mtrl = 0x7f070070;

  public static int abc_textfield_activated_mtrl_alpha = 0x7f070071;

  public static int abc_textfield_default_mtrl_alpha = 0x7f070072;

  public static int abc_textfield_search_activated_mtrl_alpha = 0x7f070073;

  public static int abc_textfield_search_default_mtrl_alpha = 0x7f070074;

  public static int abc_textfield_search_material = 0x7f070075;

  public static int abc_vector_test = 0x7f070076;

  /**
   * about follows abc_vector_test because at the third character 'o' sorts after 'c'. Its value
   * 0x7f070077 is the base plus 0x4f, placing it 79 fields below the first.
   */
  public static int about = 0x7f070077;

  public static int about_pp_v7 = 0x7f070078;

  public static int about_round_bg_v7 = 0x7f070079;

  public static int about_tos_v7 = 0x7f07007a;

  public static int add = 0x7f07007b;

  public static int agree_vip = 0x7f07007c;

  public static int agree_vip_v7 = 0x7f07007d;

  public static int app_upgrade_background = 0x7f07007e;

  public static int app_upgrade_button = 0x7f07007f;

  public static int app_upgrade_close = 0x7f070080;

  public static int app_upgrade_title_background = 0x7f070081;

  public static int arrow_down = 0x7f070082;

  public static int arrow_down_black = 0x7f070083;

  public static int arrow_down_grey = 0x7f070084;

  public static int arrow_down_pink = 0x7f070085;

  public static int arrow_down_white = 0x7f070086;

  public static int arrow_more = 0x7f070087;

  public static int authsdk_bg_loading_dialog = 0x7f070088;

  public static int authsdk_checkbox_checked_bg = 0x7f070089;

  public static int authsdk_checkbox_uncheck_bg = 0x7f07008a;

  public static int authsdk_dialog_login_btn_bg = 0x7f07008b;

  public static int authsdk_dialog_shape_corner = 0x7f07008c;

  public static int authsdk_load_dot_white = 0x7f07008d;

  public static int authsdk_privacy_btn = 0x7f07008e;

  public static int authsdk_privacy_btn_normal = 0x7f07008f;

  public static int authsdk_privacy_btn_press = 0x7f070090;

  public static int authsdk_privacyclose_bg = 0x7f070091;

  public static int authsdk_return_bg = 0x7f070092;

  public static int authsdk_waiting_icon = 0x7f070093;

  public static int avatar = 0x7f070094;

  public static int avd_hide_password = 0x7f070095;

  public static int avd_show_password = 0x7f070096;

  public static int badge_new = 0x7f070097;

  public static int badge_pay_btn = 0x7f070098;

  public static int banner_indicator = 0x7f070099;

  public static int bg_agree_dialog = 0x7f07009a;

  public static int bg_black80_bottom_corner_30 = 0x7f07009b;

  public static int bg_blue_border_corner_4 = 0x7f07009c;

  public static int bg_blue_corner_2 = 0x7f07009d;

  /**
   * bg_blue_corner_2 comes before bg_blue_corner_20 because a name that is a prefix of another
   * sorts first. Digits are compared as characters, not as numbers, so _2 (0x7f07009d), _20
   * (0x7f07009e) and _26 (0x7f07009f) appear in that order.
   */
  public static int bg_blue_corner_20 = 0x7f07009e;

  public static int bg_blue_corner_26 = 0x7f07009f;

  public static int bg_blue_round = 0x7f0700a0;

  public static int bg_cancel_border_btn = 0x7f0700a1;

  public static int bg_cancel_sub = 0x7f0700a2;

  public static int bg_capture_btn = 0x7f0700a3;

  public static int bg_capture_center_btn = 0x7f0700a4;

  public static int bg_capture_image_count = 0x7f0700a5;

  public static int bg_chat_left = 0x7f0700a6;

  public static int bg_chat_left_source_v7 = 0x7f0700a7;

  public static int bg_chat_left_target_v7 = 0x7f0700a8;

  public static int bg_chat_right = 0x7f0700a9;

  public static int bg_chat_right_source_v7 = 0x7f0700aa;

  public static int bg_chat_right_target_v7 = 0x7f0700ab;

  public static int bg_chat_target_v7_line = 0x7f0700ac;

  public static int bg_chat_time = 0x7f0700ad;

  public static int bg_chat_top_source_v7 = 0x7f0700ae;

  public static int bg_chat_top_target_v7 = 0x7f0700af;

  public static int bg_circle = 0x7f0700b0;

  public static int bg_circle_black = 0x7f0700b1;

  public static int bg_circle_blue = 0x7f0700b2;

  public static int bg_circle_dot = 0x7f0700b3;

  public static int bg_circle_grey = 0x7f0700b4;

  public static int bg_delete_btn = 0x7f0700b5;

  public static int bg_dialog_cancel = 0x7f0700b6;

  public static int bg_divider_dash = 0x7f0700b7;

  public static int bg_doc_arc = 0x7f0700b8;

  public static int bg_doc_trans_progress = 0x7f0700b9;

  public static int bg_flash_chooser = 0x7f0700ba;

  public static int bg_grey_corner_20 = 0x7f0700bb;

  public static int bg_grey_top_corner20 = 0x7f0700bc;

  public static int bg_home_capture = 0x7f0700bd;

  public static int bg_home_doc = 0x7f0700be;

  public static int bg_home_input = 0x7f0700bf;

  public static int bg_home_line = 0x7f0700c0;

  public static int bg_home_menu = 0x7f0700c1;

  public static int bg_home_pic = 0x7f0700c2;

  public static int bg_home_realtime = 0x7f0700c3;

  public static int bg_home_road = 0x7f0700c4;

  /**
   * bg_index sorts ahead of bg_input because at the fifth character 'd' comes before 'p'. It
   * therefore takes 0x7f0700c5, one below bg_input.
   */
  public static int bg_index = 0x7f0700c5;

  public static int bg_input = 0x7f0700c6;

  /**
   * Digits sort before the underscore ('2' is 0x32, '_' is 0x5f). That is why bg_input2 and
   * bg_input3 sit between bg_input and bg_input_grey, at 0x7f0700c7 and 0x7f0700c8.
   */
  public static int bg_input2 = 0x7f0700c7;

  public static int bg_input3 = 0x7f0700c8;

  public static int bg_input_grey = 0x7f0700c9;

  /**
   * The same digit-before-underscore rule orders bg_lang_bar2 (0x7f0700ca) and bg_lang_bar3
   * (0x7f0700cb) ahead of bg_lang_bar_dark (0x7f0700cc).
   */
  public static int bg_lang_bar2 = 0x7f0700ca;

  public static int bg_lang_bar3 = 0x7f0700cb;

  public static int bg_lang_bar_dark = 0x7f0700cc;

  public static int bg_lang_recyclerview = 0x7f0700cd;

  public static int bg_lang_recyclerview_dark = 0x7f0700ce;

  public static int bg_lang_search = 0x7f0700cf;

  /**
   * bg_light lands after the bg_lang_ group because 'a' sorts before 'i' at the fifth character.
   * Its value 0x7f0700d0 is the base plus 0xa8, that is 168 places down.
   */
  public static int bg_light = 0x7f0700d0;

  public static int bg_menu_button = 0x7f0700d1;

  public static int bg_multi_image_result_page = 0x7f0700d2;

  public static int bg_next = 0x7f0700d3;

  public static int bg_ocr_scanning = 0x7f0700d4;

  public static int bg_page = 0x7f0700d5;

  public static int bg_page_v7 = 0x7f0700d6;

  public static int bg_panel = 0x7f0700d7;

  public static int bg_pay_badge = 0x7f0700d8;

  public static int bg_pay_badge2 = 0x7f0700d9;

  public static int bg_pay_item_line = 0x7f0700da;

  public static int bg_pay_layout = 0x7f0700db;

  public static int bg_pay_top_v7 = 0x7f0700dc;

  public static int bg_pink_corner_26 = 0x7f0700dd;

  public static int bg_primary_border_btn = 0x7f0700de;

  public static int bg_primary_btn = 0x7f0700df;

  public static int bg_primary_btn_v7 = 0x7f0700e0;

  public static int bg_primary_corner9_btn = 0x7f0700e1;

  public static int bg_progress = 0x7f0700e2;

  public static int bg_radio_btn = 0x7f0700e3;

  public static int bg_recognize_progress = 0x7f0700e4;

  public static int bg_rect = 0x7f0700e5;

  public static int bg_side_select = 0x7f0700e6;

  public static int bg_splash = 0x7f0700e7;

  public static int bg_tag = 0x7f0700e8;

  public static int bg_talking = 0x7f0700e9;

  public static int bg_talking_cancel = 0x7f0700ea;

  public static int bg_text_dark = 0x7f0700eb;

  public static int bg_time = 0x7f0700ec;

  public static int bg_title = 0x7f0700ed;

  public static int bg_title_tab = 0x7f0700ee;

  public static int bg_toast = 0x7f0700ef;

  public static int bg_translate_card = 0x7f0700f0;

  public static int bg_translate_lang = 0x7f0700f1;

  public static int bg_translate_lang_dark = 0x7f0700f2;

  public static int bg_vip_benefit = 0x7f0700f3;

  public static int bg_vip_item_desc = 0x7f0700f4;

  public static int bg_vip_item_name = 0x7f0700f5;

  public static int bg_vip_item_price2 = 0x7f0700f6;

  public static int bg_vip_pay = 0x7f0700f7;

  public static int bg_vip_pay2 = 0x7f0700f8;

  public static int bg_vip_shadow = 0x7f0700f9;

  /**
   * bg_white20_bottom_corner_30 (0x7f0700fa) and bg_white50_corner_10 (0x7f0700fc) both come
   * before bg_white_bottom_corner30 (0x7f0700fd) because '2' and '5' sort before '_'. Names that
   * look alike can therefore be several values apart.
   */
  public static int bg_white20_bottom_corner_30 = 0x7f0700fa;

  public static int bg_white20_corner_9 = 0x7f0700fb;

  public static int bg_white50_corner_10 = 0x7f0700fc;

  public static int bg_white_bottom_corner30 = 0x7f0700fd;

  public static int bg_white_bottom_corner_10 = 0x7f0700fe;

  /**
   * This field holds 0x7f0700ff and the next one 0x7f070100. The low part just carries into the
   * next hex digit, so the one-step rule holds across the boundary with no gap.
   */
  public static int bg_white_circle = 0x7f0700ff;

  public static int bg_white_corner_10 = 0x7f070100;

  public static int bg_white_corner_10_stroke_3 = 0x7f070101;

  public static int bg_white_corner_12 = 0x7f070102;

  public static int bg_white_corner_15 = 0x7f070103;

  public static int bg_white_corner_20 = 0x7f070104;

  public static int bg_white_corner_5 = 0x7f070105;

  public static int bg_white_mask = 0x7f070106;

  public static int bg_white_round = 0x7f070107;

  public static int bg_white_top_corner_10 = 0x7f070108;

  public static int bg_white_top_corner_20 = 0x7f070109;

  public static int big_picture_back_v7 = 0x7f07010a;

  public static int big_round_bg_v7 = 0x7f07010b;

  public static int big_save_v7 = 0x7f07010c;

  public static int big_switch_bg_v7 = 0x7f07010d;

  public static int big_text_v7 = 0x7f07010e;

  public static int black_back_v7 = 0x7f07010f;

  public static int book_crate_v7 = 0x7f070110;

  public static int book_more_v7 = 0x7f070111;

  public static int book_tips_v7 = 0x7f070112;

  public static int book_trans_v7 = 0x7f070113;

  public static int btn_checkbox_checked_mtrl = 0x7f070114;

  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070115;

  public static int btn_checkbox_unchecked_mtrl = 0x7f070116;

  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070117;

  public static int btn_radio_off_mtrl = 0x7f070118;

  public static int btn_radio_off_to_on_mtrl_animation = 0x7f070119;

  public static int btn_radio_on_mtrl = 0x7f07011a;

  public static int btn_radio_on_to_off_mtrl_animation = 0x7f07011b;

  public static int camera_back_v7 = 0x7f07011c;

  public static int camera_bar_bg_v7 = 0x7f07011d;

  public static int camera_crop_bg_v7 = 0x7f07011e;

  public static int camera_focus_bg_v7 = 0x7f07011f;

  public static int camera_focus_icon_v7 = 0x7f070120;

  public static int camera_focus_v7 = 0x7f070121;

  public static int camera_input_v7 = 0x7f070122;

  public static int camera_output_v7 = 0x7f070123;

  public static int chat = 0x7f070124;

  public static int chat_bg_v7_1 = 0x7f070125;

  public static int chat_bg_v7_2 = 0x7f070126;

  public static int chat_gpt = 0x7f070127;

  public static int chat_left_guide = 0x7f070128;

  public static int chat_right_guide = 0x7f070129;

  public static int check_no = 0x7f07012a;

  public static int check_no_rect = 0x7f07012b;

  public static int check_no_red = 0x7f07012c;

  public static int check_yes = 0x7f07012d;

  public static int check_yes_rect = 0x7f07012e;

  public static int check_yes_red = 0x7f07012f;

  public static int close = 0x7f070130;

  /**
   * comment_avatar0 to comment_avatar5 are six adjacent values, 0x7f070131 to 0x7f070136. In this
   * table comment_avatar0 + n therefore equals comment_avatarn for n from 0 to 5, for example
   * 0x7f070131 + 3 = 0x7f070134 = comment_avatar3. That relation rests only on their adjacency in
   * the sorted listing.
   */
  public static int comment_avatar0 = 0x7f070131;

  public static int comment_avatar1 = 0x7f070132;

  public static int comment_avatar2 = 0x7f070133;

  public static int comment_avatar3 = 0x7f070134;

  public static int comment_avatar4 = 0x7f070135;

  public static int comment_avatar5 = 0x7f070136;

  public static int comment_title_left = 0x7f070137;

  public static int comment_title_right = 0x7f070138;

  public static int common_arrow_right = 0x7f070139;

  public static int common_full_open_on_phone = 0x7f07013a;

  public static int common_google_signin_btn_icon_dark = 0x7f07013b;

  public static int common_google_signin_btn_icon_dark_focused = 0x7f07013c;

  public static int common_google_signin_btn_icon_dark_normal = 0x7f07013d;

  public static int common_google_signin_btn_icon_dark_normal_background = 0x7f07013e;

  public static int common_google_signin_btn_icon_disabled = 0x7f07013f;

  public static int common_google_signin_btn_icon_light = 0x7f070140;

  public static int common_google_signin_btn_icon_light_focused = 0x7f070141;

  public static int common_google_signin_btn_icon_light_normal = 0x7f070142;

  public static int common_google_signin_btn_icon_light_normal_background = 0x7f070143;

  public static int common_google_signin_btn_text_dark = 0x7f070144;

  public static int common_google_signin_btn_text_dark_focused = 0x7f070145;

  public static int common_google_signin_btn_text_dark_normal = 0x7f070146;

  public static int common_google_signin_btn_text_dark_normal_background = 0x7f070147;

  public static int common_google_signin_btn_text_disabled = 0x7f070148;

  public static int common_google_signin_btn_text_light = 0x7f070149;

  public static int common_google_signin_btn_text_light_focused = 0x7f07014a;

  public static int common_google_signin_btn_text_light_normal = 0x7f07014b;

  public static int common_google_signin_btn_text_light_normal_background = 0x7f07014c;

  public static int complete3 = 0x7f07014d;

  public static int contact = 0x7f07014e;

  public static int contact_us = 0x7f07014f;

  public static int copy = 0x7f070150;

  public static int copy_dst = 0x7f070151;

  public static int copy_src = 0x7f070152;

  /**
   * correct, correct_bg_v7, correct_emoji, correct_icon, correct_icon_v7, correct_percent,
   * correct_percent_v7 and correct_v7 run from 0x7f070153 to 0x7f07015a. correct_icon is correct +
   * 3 and correct_v7 is correct + 7.
   */
  public static int correct = 0x7f070153;

  public static int correct_bg_v7 = 0x7f070154;

  public static int correct_emoji = 0x7f070155;

  /**
   * A name ending in _v7 sorts directly after the same name without the suffix, so here
   * correct_icon is 0x7f070156 and correct_icon_v7 is 0x7f070157.
   */
  public static int correct_icon = 0x7f070156;

  public static int correct_icon_v7 = 0x7f070157;

  public static int correct_percent = 0x7f070158;

  public static int correct_percent_v7 = 0x7f070159;

  public static int correct_v7 = 0x7f07015a;

  public static int create_folder = 0x7f07015b;

  public static int crop_count_bg_v7 = 0x7f07015c;

  public static int crop_crop_v7 = 0x7f07015d;

  public static int crop_left_v7 = 0x7f07015e;

  public static int crop_right_v7 = 0x7f07015f;

  public static int default_scroll_handle_bottom = 0x7f070160;

  public static int default_scroll_handle_left = 0x7f070161;

  public static int default_scroll_handle_right = 0x7f070162;

  public static int default_scroll_handle_top = 0x7f070163;

  public static int delete = 0x7f070164;

  public static int delete_red = 0x7f070165;

  public static int delete_text = 0x7f070166;

  public static int delete_v7 = 0x7f070167;

  public static int design_fab_background = 0x7f070168;

  public static int design_ic_visibility = 0x7f070169;

  public static int design_ic_visibility_off = 0x7f07016a;

  public static int design_password_eye = 0x7f07016b;

  public static int design_snackbar_background = 0x7f07016c;

  public static int dialog_agree_bg_v7 = 0x7f07016d;

  public static int dialog_cancel_bg_v7 = 0x7f07016e;

  public static int dialog_confirm_bg_2_v7 = 0x7f07016f;

  public static int dialog_confirm_bg_v7 = 0x7f070170;

  public static int dialog_insert_bg = 0x7f070171;

  public static int dialog_origin_shape = 0x7f070172;

  public static int doc = 0x7f070173;

  public static int doc_record = 0x7f070174;

  public static int download = 0x7f070175;

  public static int download_stop = 0x7f070176;

  public static int edit = 0x7f070177;

  public static int edit_btn_bg_v7 = 0x7f070178;

  public static int empty = 0x7f070179;

  public static int empty_folder = 0x7f07017a;

  public static int empty_phrase = 0x7f07017b;

  public static int empty_unsupport = 0x7f07017c;

  public static int error = 0x7f07017d;

  /**
   * The seven exchange names run from 0x7f07017e to 0x7f070184. exchange2 comes second, before
   * exchange_blue, because '2' sorts before '_'.
   */
  public static int exchange = 0x7f07017e;

  public static int exchange2 = 0x7f07017f;

  public static int exchange_blue = 0x7f070180;

  public static int exchange_float = 0x7f070181;

  public static int exchange_small = 0x7f070182;

  public static int exchange_thin = 0x7f070183;

  public static int exchange_white = 0x7f070184;

  /**
   * explain_step1 to explain_step3 hold 0x7f070185 to 0x7f070187, so in this table step n equals
   * explain_step1 + (n - 1).
   */
  public static int explain_step1 = 0x7f070185;

  public static int explain_step2 = 0x7f070186;

  public static int explain_step3 = 0x7f070187;

  public static int favorite_cell = 0x7f070188;

  public static int favorite_cell_v7 = 0x7f070189;

  public static int favorite_no = 0x7f07018a;

  public static int favorite_yes = 0x7f07018b;

  public static int feedback = 0x7f07018c;

  public static int feedback_card = 0x7f07018d;

  public static int feedback_edit_bg_v7 = 0x7f07018e;

  public static int folder_edit_bg_v7 = 0x7f07018f;

  public static int free = 0x7f070190;

  public static int free_trial = 0x7f070191;

  public static int googleg_disabled_color_18 = 0x7f070192;

  public static int googleg_standard_color_18 = 0x7f070193;

  public static int history = 0x7f070194;

  public static int history2 = 0x7f070195;

  public static int hms_core_icon = 0x7f070196;

  public static int home_capture = 0x7f070197;

  public static int home_chat = 0x7f070198;

  public static int home_doc = 0x7f070199;

  public static int home_menu = 0x7f07019a;

  public static int home_mic = 0x7f07019b;

  public static int home_more = 0x7f07019c;

  public static int home_offline = 0x7f07019d;

  public static int home_phrase = 0x7f07019e;

  public static int home_pic = 0x7f07019f;

  public static int home_realtime = 0x7f0701a0;

  public static int home_road = 0x7f0701a1;

  public static int home_top = 0x7f0701a2;

  public static int home_vip = 0x7f0701a3;

  public static int home_voice = 0x7f0701a4;

  public static int honor = 0x7f0701a5;

  public static int hw_cloud_dialog_bg = 0x7f0701a6;

  public static int hw_cloud_dialog_button_bg = 0x7f0701a7;

  public static int hw_cloud_dialog_button_bg_blue = 0x7f0701a8;

  public static int hw_cloud_dialog_button_bg_without_insert = 0x7f0701a9;

  public static int hw_cloud_dialog_button_bg_without_insert_blue = 0x7f0701aa;

  public static int hw_cloud_dialog_button_normal = 0x7f0701ab;

  public static int hw_cloud_dialog_button_normal_blue = 0x7f0701ac;

  public static int hw_cloud_dialog_button_pressed = 0x7f0701ad;

  public static int hw_cloud_dialog_button_pressed_blue = 0x7f0701ae;

  public static int hw_cloud_dialog_divider = 0x7f0701af;

  public static int hw_cloud_dialog_insert = 0x7f0701b0;

  public static int hwid_auth_button_background = 0x7f0701b1;

  public static int hwid_auth_button_normal = 0x7f0701b2;

  public static int hwid_auth_button_round_black = 0x7f0701b3;

  public static int hwid_auth_button_round_normal = 0x7f0701b4;

  public static int hwid_auth_button_round_white = 0x7f0701b5;

  public static int hwid_auth_button_white = 0x7f0701b6;

  public static int ic_arrow_back_black_24 = 0x7f0701b7;

  public static int ic_avatar_default = 0x7f0701b8;

  public static int ic_back = 0x7f0701b9;

  public static int ic_back_white = 0x7f0701ba;

  public static int ic_call_answer = 0x7f0701bb;

  public static int ic_call_answer_low = 0x7f0701bc;

  public static int ic_call_answer_video = 0x7f0701bd;

  public static int ic_call_answer_video_low = 0x7f0701be;

  public static int ic_call_decline = 0x7f0701bf;

  public static int ic_call_decline_low = 0x7f0701c0;

  public static int ic_capture = 0x7f0701c1;

  public static int ic_choose_lang = 0x7f0701c2;

  public static int ic_choose_language = 0x7f0701c3;

  public static int ic_choose_language_dark = 0x7f0701c4;

  public static int ic_choose_next = 0x7f0701c5;

  public static int ic_choose_previous = 0x7f0701c6;

  public static int ic_clear_black_24 = 0x7f0701c7;

  public static int ic_clock_black_24dp = 0x7f0701c8;

  public static int ic_close = 0x7f0701c9;

  public static int ic_crop = 0x7f0701ca;

  public static int ic_dialog_close = 0x7f0701cb;

  public static int ic_doc_bg = 0x7f0701cc;

  public static int ic_doc_dowload = 0x7f0701cd;

  public static int ic_doc_f = 0x7f0701ce;

  public static int ic_doc_h = 0x7f0701cf;

  public static int ic_doc_lang = 0x7f0701d0;

  public static int ic_doc_p = 0x7f0701d1;

  public static int ic_doc_record_warning = 0x7f0701d2;

  public static int ic_doc_t = 0x7f0701d3;

  public static int ic_doc_trans_exchange_lang = 0x7f0701d4;

  public static int ic_doc_trans_exchange_lang_disable = 0x7f0701d5;

  public static int ic_doc_trans_forward = 0x7f0701d6;

  public static int ic_doc_trans_forward_disable = 0x7f0701d7;

  public static int ic_doc_trans_upload = 0x7f0701d8;

  /**
   * 0x7f0701d9 is the base plus 0x1b1, that is 433, so this field sits 433 places below
   * abc_ab_share_pack_mtrl_alpha. Working back the same way from any value gives its position.
   */
  public static int ic_doc_translate = 0x7f0701d9;

  public static int ic_doc_upload = 0x7f0701da;

  public static int ic_doc_w = 0x7f0701db;

  public static int ic_doc_x = 0x7f0701dc;

  public static int ic_expand = 0x7f0701dd;

  public static int ic_file_history_v7 = 0x7f0701de;

  /**
   * The seven ic_file_type_ names run from 0x7f0701df to 0x7f0701e5 in the order doc, html, pdf,
   * ppt, txt, xls, xml. 0x1e5 - 0x1df = 6 confirms there are seven values with no gap.
   */
  public static int ic_file_type_doc = 0x7f0701df;

  public static int ic_file_type_html = 0x7f0701e0;

  public static int ic_file_type_pdf = 0x7f0701e1;

  public static int ic_file_type_ppt = 0x7f0701e2;

  public static int ic_file_type_txt = 0x7f0701e3;

  public static int ic_file_type_xls = 0x7f0701e4;

  public static int ic_file_type_xml = 0x7f0701e5;

  /**
   * The four ic_flash_ names hold 0x7f0701e6 to 0x7f0701e9. off sorts before on because 'f' comes
   * before 'n' at the second letter.
   */
  public static int ic_flash_auto = 0x7f0701e6;

  public static int ic_flash_light = 0x7f0701e7;

  public static int ic_flash_off = 0x7f0701e8;

  public static int ic_flash_on = 0x7f0701e9;

  public static int ic_fullscreen = 0x7f0701ea;

  public static int ic_gallery = 0x7f0701eb;

  public static int ic_halfscreen = 0x7f0701ec;

  public static int ic_help = 0x7f0701ed;

  public static int ic_history = 0x7f0701ee;

  public static int ic_history_light = 0x7f0701ef;

  public static int ic_history_white = 0x7f0701f0;

  public static int ic_home_add = 0x7f0701f1;

  public static int ic_home_voice = 0x7f0701f2;

  public static int ic_home_voice_cancel = 0x7f0701f3;

  public static int ic_input_keyboard = 0x7f0701f4;

  public static int ic_input_voice = 0x7f0701f5;

  public static int ic_keyboard_black_24dp = 0x7f0701f6;

  public static int ic_launcher_background = 0x7f0701f7;

  public static int ic_left = 0x7f0701f8;

  public static int ic_loading = 0x7f0701f9;

  /**
   * ic_m3_chip_ names come after ic_loading and before ic_menu_. At the fifth character '3' (0x33)
   * is below 'e' (0x65), so these three values, 0x7f0701fa to 0x7f0701fc, sit between the two
   * groups.
   */
  public static int ic_m3_chip_check = 0x7f0701fa;

  public static int ic_m3_chip_checked_circle = 0x7f0701fb;

  public static int ic_m3_chip_close = 0x7f0701fc;

  public static int ic_menu_history = 0x7f0701fd;

  public static int ic_menu_offline = 0x7f0701fe;

  /**
   * This field holds 0x7f0701ff and ic_menu_pic, next, holds 0x7f070200. This is a second place
   * where the carry crosses a hex boundary without skipping a value.
   */
  public static int ic_menu_offline_open = 0x7f0701ff;

  public static int ic_menu_pic = 0x7f070200;

  public static int ic_mtrl_checked_circle = 0x7f070201;

  public static int ic_mtrl_chip_checked_black = 0x7f070202;

  public static int ic_mtrl_chip_checked_circle = 0x7f070203;

  public static int ic_mtrl_chip_close_circle = 0x7f070204;

  public static int ic_multi_image_action = 0x7f070205;

  public static int ic_no_net = 0x7f070206;

  public static int ic_one_key_login_selected = 0x7f070207;

  public static int ic_one_key_login_unselect = 0x7f070208;

  public static int ic_op_copy = 0x7f070209;

  public static int ic_op_excel = 0x7f07020a;

  public static int ic_op_pdf = 0x7f07020b;

  public static int ic_op_show_image = 0x7f07020c;

  public static int ic_op_show_text = 0x7f07020d;

  public static int ic_op_split = 0x7f07020e;

  public static int ic_op_translate = 0x7f07020f;

  public static int ic_op_word = 0x7f070210;

  public static int ic_permission_audio = 0x7f070211;

  public static int ic_permission_camera = 0x7f070212;

  public static int ic_permission_device = 0x7f070213;

  public static int ic_permission_storage = 0x7f070214;

  /**
   * ic_phrase_0 to ic_phrase_6 are seven adjacent values, 0x7f070215 to 0x7f07021b. In this table
   * ic_phrase_0 + n equals ic_phrase_n for n from 0 to 6, for example 0x7f070215 + 4 = 0x7f070219
   * = ic_phrase_4.
   */
  public static int ic_phrase_0 = 0x7f070215;

  public static int ic_phrase_1 = 0x7f070216;

  public static int ic_phrase_2 = 0x7f070217;

  public static int ic_phrase_3 = 0x7f070218;

  public static int ic_phrase_4 = 0x7f070219;

  public static int ic_phrase_5 = 0x7f07021a;

  public static int ic_phrase_6 = 0x7f07021b;

  public static int ic_phrase_book = 0x7f07021c;

  public static int ic_phrase_favorites = 0x7f07021d;

  public static int ic_pic_translate = 0x7f07021e;

  public static int ic_pl_alipay_login = 0x7f07021f;

  public static int ic_pl_honor_login = 0x7f070220;

  public static int ic_pl_huawei_login = 0x7f070221;

  public static int ic_pl_one_key_login_close = 0x7f070222;

  public static int ic_pl_sms_login = 0x7f070223;

  public static int ic_pl_wx_login = 0x7f070224;

  public static int ic_radio_off = 0x7f070225;

  public static int ic_radio_on = 0x7f070226;

  public static int ic_realtime_translate = 0x7f070227;

  public static int ic_recognize_progress_bg = 0x7f070228;

  public static int ic_right = 0x7f070229;

  public static int ic_search_black_24 = 0x7f07022a;

  public static int ic_selected_mode = 0x7f07022b;

  public static int ic_send = 0x7f07022c;

  public static int ic_shortcuts_history = 0x7f07022d;

  public static int ic_shortcuts_offline_close = 0x7f07022e;

  public static int ic_shortcuts_offline_open = 0x7f07022f;

  public static int ic_shortcuts_pic = 0x7f070230;

  public static int ic_switch_state = 0x7f070231;

  public static int ic_talk_close = 0x7f070232;

  public static int ic_talk_history_v7 = 0x7f070233;

  public static int ic_talk_mic = 0x7f070234;

  public static int ic_talk_switch = 0x7f070235;

  public static int ic_talk_translate = 0x7f070236;

  public static int ic_text_history_v7 = 0x7f070237;

  public static int ic_translate_change = 0x7f070238;

  public static int ic_translate_change_dark = 0x7f070239;

  public static int ic_translation_copy = 0x7f07023a;

  /**
   * ic_v7_setting and ic_v7_vip come before ic_video_close because at the fifth character '7'
   * (0x37) is below 'i' (0x69). That gives 0x7f07023b, 0x7f07023c and then 0x7f07023d.
   */
  public static int ic_v7_setting = 0x7f07023b;

  public static int ic_v7_vip = 0x7f07023c;

  public static int ic_video_close = 0x7f07023d;

  public static int ic_vip_hat = 0x7f07023e;

  public static int ic_voice_pause_v7 = 0x7f07023f;

  public static int ic_voice_play_v7 = 0x7f070240;

  public static int ic_voice_v7 = 0x7f070241;

  public static int icon_clear_input_img = 0x7f070242;

  public static int icon_edit_sel_normal_state = 0x7f070243;

  public static int icon_edit_sel_state = 0x7f070244;

  public static int icon_history_image = 0x7f070245;

  public static int icon_hw_login_logo = 0x7f070246;

  public static int icon_lang_exchange = 0x7f070247;

  public static int icon_lang_select = 0x7f070248;

  public static int icon_pl_back_black = 0x7f070249;

  public static int icon_pl_back_white = 0x7f07024a;

  public static int icon_pl_code_verify_ali_img = 0x7f07024b;

  public static int icon_realtime_pause = 0x7f07024c;

  public static int icon_realtime_play = 0x7f07024d;

  public static int icon_share_more = 0x7f07024e;

  public static int icon_share_pyq = 0x7f07024f;

  public static int icon_share_qq = 0x7f070250;

  public static int icon_share_sina = 0x7f070251;

  public static int icon_share_wechat = 0x7f070252;

  public static int icon_ts_back_black = 0x7f070253;

  public static int image_amplify_bg_v7 = 0x7f070254;

  public static int image_more_copy_v7 = 0x7f070255;

  public static int image_more_download_v7 = 0x7f070256;

  public static int image_more_edit_v7 = 0x7f070257;

  public static int image_more_fail_v7 = 0x7f070258;

  public static int image_more_pdf_v7 = 0x7f070259;

  public static int image_more_save_v7 = 0x7f07025a;

  public static int image_more_share_v7 = 0x7f07025b;

  public static int image_more_text_v7 = 0x7f07025c;

  public static int image_more_trans_v7 = 0x7f07025d;

  public static int image_more_word_v7 = 0x7f07025e;

  public static int img_fail_v7 = 0x7f07025f;

  public static int img_lose_big_v7 = 0x7f070260;

  public static int img_lose_v7 = 0x7f070261;

  public static int img_text_copy_v7 = 0x7f070262;

  public static int img_text_del_v7 = 0x7f070263;

  public static int img_text_frame_ed_v7 = 0x7f070264;

  public static int img_text_frame_v7 = 0x7f070265;

  public static int img_text_play_v7 = 0x7f070266;

  public static int indeterminate_static = 0x7f070267;

  public static int index_back_icon_v7 = 0x7f070268;

  public static int index_chat_icon_v7 = 0x7f070269;

  public static int index_doc_icon_v7 = 0x7f07026a;

  public static int index_int_icon_v7 = 0x7f07026b;

  public static int index_photo_icon_v7 = 0x7f07026c;

  public static int indicator_blue = 0x7f07026d;

  public static int indicator_white = 0x7f07026e;

  public static int input_del = 0x7f07026f;

  public static int keyboard = 0x7f070270;

  public static int lang_s_v7 = 0x7f070271;

  public static int logout = 0x7f070272;

  /**
   * Names starting m3_ sort before material_ because '3' is below 'a'. The m3_ block occupies
   * 0x7f070273 to 0x7f07027d and material_cursor_drawable follows at 0x7f07027e.
   */
  public static int m3_avd_hide_password = 0x7f070273;

  public static int m3_avd_show_password = 0x7f070274;

  public static int m3_bottom_sheet_drag_handle = 0x7f070275;

  public static int m3_password_eye = 0x7f070276;

  public static int m3_popupmenu_background_overlay = 0x7f070277;

  public static int m3_radiobutton_ripple = 0x7f070278;

  public static int m3_selection_control_ripple = 0x7f070279;

  public static int m3_tabs_background = 0x7f07027a;

  public static int m3_tabs_line_indicator = 0x7f07027b;

  public static int m3_tabs_rounded_line_indicator = 0x7f07027c;

  public static int m3_tabs_transparent_background = 0x7f07027d;

  public static int material_cursor_drawable = 0x7f07027e;

  public static int material_ic_calendar_black_24dp = 0x7f07027f;

  public static int material_ic_clear_black_24dp = 0x7f070280;

  public static int material_ic_edit_black_24dp = 0x7f070281;

  public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f070282;

  public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f070283;

  public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f070284;

  public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f070285;

  public static int material_ic_menu_arrow_down_black_24dp = 0x7f070286;

  public static int material_ic_menu_arrow_up_black_24dp = 0x7f070287;

  public static int menu_about_v7 = 0x7f070288;

  public static int menu_back_v7 = 0x7f070289;

  public static int menu_contact_v7 = 0x7f07028a;

  public static int menu_feedback_v7 = 0x7f07028b;

  public static int menu_item_back_v7 = 0x7f07028c;

  public static int menu_logoff_v7 = 0x7f07028d;

  public static int menu_logout_v7 = 0x7f07028e;

  public static int menu_offline_v7 = 0x7f07028f;

  public static int menu_vip_v7 = 0x7f070290;

  public static int mic_blue = 0x7f070291;

  public static int mic_dark = 0x7f070292;

  public static int mic_grey = 0x7f070293;

  public static int mic_left = 0x7f070294;

  public static int mic_right = 0x7f070295;

  public static int mic_white = 0x7f070296;

  public static int more = 0x7f070297;

  public static int more3 = 0x7f070298;

  public static int more_fuc = 0x7f070299;

  public static int more_pic = 0x7f07029a;

  public static int mtrl_bottomsheet_drag_handle = 0x7f07029b;

  /**
   * The ten mtrl_checkbox_button names take 0x7f07029c to 0x7f0702a5. A bare name such as
   * mtrl_checkbox_button precedes every longer name that begins with it.
   */
  public static int mtrl_checkbox_button = 0x7f07029c;

  public static int mtrl_checkbox_button_checked_unchecked = 0x7f07029d;

  public static int mtrl_checkbox_button_icon = 0x7f07029e;

  public static int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f07029f;

  public static int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0702a0;

  public static int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f0702a1;

  public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f0702a2;

  public static int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0702a3;

  public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0702a4;

  public static int mtrl_checkbox_button_unchecked_checked = 0x7f0702a5;

  public static int mtrl_dialog_background = 0x7f0702a6;

  public static int mtrl_dropdown_arrow = 0x7f0702a7;

  public static int mtrl_ic_arrow_drop_down = 0x7f0702a8;

  public static int mtrl_ic_arrow_drop_up = 0x7f0702a9;

  public static int mtrl_ic_cancel = 0x7f0702aa;

  public static int mtrl_ic_check_mark = 0x7f0702ab;

  public static int mtrl_ic_checkbox_checked = 0x7f0702ac;

  public static int mtrl_ic_checkbox_unchecked = 0x7f0702ad;

  public static int mtrl_ic_error = 0x7f0702ae;

  public static int mtrl_ic_indeterminate = 0x7f0702af;

  public static int mtrl_navigation_bar_item_background = 0x7f0702b0;

  public static int mtrl_popupmenu_background = 0x7f0702b1;

  public static int mtrl_popupmenu_background_overlay = 0x7f0702b2;

  /**
   * The ten mtrl_switch_thumb names span 0x7f0702b3 to 0x7f0702bc.
   * mtrl_switch_thumb_pressed_unchecked is thumb + 6 (0x2b9 - 0x2b3), which follows purely from
   * where checked, pressed and unchecked sort.
   */
  public static int mtrl_switch_thumb = 0x7f0702b3;

  public static int mtrl_switch_thumb_checked = 0x7f0702b4;

  public static int mtrl_switch_thumb_checked_pressed = 0x7f0702b5;

  public static int mtrl_switch_thumb_checked_unchecked = 0x7f0702b6;

  public static int mtrl_switch_thumb_pressed = 0x7f0702b7;

  public static int mtrl_switch_thumb_pressed_checked = 0x7f0702b8;

  public static int mtrl_switch_thumb_pressed_unchecked = 0x7f0702b9;

  public static int mtrl_switch_thumb_unchecked = 0x7f0702ba;

  public static int mtrl_switch_thumb_unchecked_checked = 0x7f0702bb;

  public static int mtrl_switch_thumb_unchecked_pressed = 0x7f0702bc;

  public static int mtrl_switch_track = 0x7f0702bd;

  public static int mtrl_switch_track_decoration = 0x7f0702be;

  public static int mtrl_tabs_default_indicator = 0x7f0702bf;

  public static int musk_1_v7 = 0x7f0702c0;

  public static int musk_2_v7 = 0x7f0702c1;

  public static int musk_bar_bg_v7 = 0x7f0702c2;

  public static int musk_text_bg_v7 = 0x7f0702c3;

  public static int navigation_empty_icon = 0x7f0702c4;

  public static int next = 0x7f0702c5;

  public static int next_bg_v7 = 0x7f0702c6;

  public static int notification_action_background = 0x7f0702c7;

  public static int notification_bg = 0x7f0702c8;

  public static int notification_bg_low = 0x7f0702c9;

  public static int notification_bg_low_normal = 0x7f0702ca;

  public static int notification_bg_low_pressed = 0x7f0702cb;

  public static int notification_bg_normal = 0x7f0702cc;

  public static int notification_bg_normal_pressed = 0x7f0702cd;

  public static int notification_icon_background = 0x7f0702ce;

  public static int notification_oversize_large_icon_bg = 0x7f0702cf;

  public static int notification_template_icon_bg = 0x7f0702d0;

  public static int notification_template_icon_low_bg = 0x7f0702d1;

  public static int notification_tile_bg = 0x7f0702d2;

  public static int notify_panel_notification_icon_bg = 0x7f0702d3;

  public static int offline = 0x7f0702d4;

  public static int offline_pkg = 0x7f0702d5;

  public static int offline_tips_v7 = 0x7f0702d6;

  public static int ok = 0x7f0702d7;

  public static int pay_sdk_alipay_s = 0x7f0702d8;

  public static int pay_sdk_alipay_select = 0x7f0702d9;

  public static int pay_sdk_avatar_default = 0x7f0702da;

  public static int pay_sdk_back = 0x7f0702db;

  public static int pay_sdk_bg_sub = 0x7f0702dc;

  public static int pay_sdk_bg_sub_title = 0x7f0702dd;

  public static int pay_sdk_check_no = 0x7f0702de;

  public static int pay_sdk_check_sel = 0x7f0702df;

  public static int pay_sdk_check_yes = 0x7f0702e0;

  public static int pay_sdk_dialog_close = 0x7f0702e1;

  public static int pay_sdk_empty = 0x7f0702e2;

  public static int pay_sdk_loading = 0x7f0702e3;

  public static int pay_sdk_not_select = 0x7f0702e4;

  public static int pay_sdk_pay_item_line = 0x7f0702e5;

  public static int pay_sdk_pay_item_name = 0x7f0702e6;

  public static int pay_sdk_pay_item_top = 0x7f0702e7;

  public static int pay_sdk_sub_vip = 0x7f0702e8;

  public static int pay_sdk_vip_badge = 0x7f0702e9;

  public static int pay_sdk_wechat_select = 0x7f0702ea;

  public static int pay_sdk_wx_s = 0x7f0702eb;

  public static int phone_back_bg_v7 = 0x7f0702ec;

  public static int phone_back_v7 = 0x7f0702ed;

  public static int phrase = 0x7f0702ee;

  public static int pic = 0x7f0702ef;

  public static int pl_bg_write_radius_six = 0x7f0702f0;

  public static int pl_dialog_one_key_page_background = 0x7f0702f1;

  public static int pl_shape_one_key_login_btn_normal = 0x7f0702f2;

  public static int pl_shape_one_key_login_btn_unselect = 0x7f0702f3;

  public static int pl_shape_second_dialog_cancel_bg = 0x7f0702f4;

  public static int pl_shape_second_dialog_done_btn = 0x7f0702f5;

  public static int pl_web_loading_progress = 0x7f0702f6;

  public static int pop = 0x7f0702f7;

  public static int pop_menu = 0x7f0702f8;

  public static int practice_result = 0x7f0702f9;

  public static int practice_result_v7 = 0x7f0702fa;

  public static int praise = 0x7f0702fb;

  public static int privacy = 0x7f0702fc;

  public static int purchase_ali_v7 = 0x7f0702fd;

  public static int purchase_back_v7 = 0x7f0702fe;

  /**
   * purchase_bg_v7 holds 0x7f0702ff and purchase_btn_v7 holds 0x7f070300, a third boundary crossed
   * with no gap.
   */
  public static int purchase_bg_v7 = 0x7f0702ff;

  public static int purchase_btn_v7 = 0x7f070300;

  /**
   * purchase_icon_1_v7 to purchase_icon_5_v7 hold 0x7f070301 to 0x7f070305. Icon n is
   * purchase_icon_1_v7 + (n - 1); for example icon 4 is 0x7f070301 + 3 = 0x7f070304.
   */
  public static int purchase_icon_1_v7 = 0x7f070301;

  public static int purchase_icon_2_v7 = 0x7f070302;

  public static int purchase_icon_3_v7 = 0x7f070303;

  public static int purchase_icon_4_v7 = 0x7f070304;

  public static int purchase_icon_5_v7 = 0x7f070305;

  public static int purchase_r17_v7 = 0x7f070306;

  public static int purchase_set_ed_v7 = 0x7f070307;

  public static int purchase_set_v7 = 0x7f070308;

  public static int purchase_type_bg_v7 = 0x7f070309;

  public static int purchase_wx_v7 = 0x7f07030a;

  public static int qa = 0x7f07030b;

  public static int real_time_mic = 0x7f07030c;

  public static int realtime = 0x7f07030d;

  public static int realtime_arrow = 0x7f07030e;

  public static int rename = 0x7f07030f;

  public static int ripple_blue_big_btn = 0x7f070310;

  public static int ripple_blue_btn = 0x7f070311;

  public static int save = 0x7f070312;

  public static int sel_arrow_down = 0x7f070313;

  public static int sel_cell = 0x7f070314;

  public static int sel_chat_en = 0x7f070315;

  public static int sel_chat_zh = 0x7f070316;

  public static int sel_check = 0x7f070317;

  /**
   * sel_check_rect (0x7f070318) sorts before sel_check_rect_v7 (0x7f070319), and both come before
   * sel_check_red (0x7f07031a). After the shared prefix sel_check_re, 'c' sorts below 'd'.
   */
  public static int sel_check_rect = 0x7f070318;

  public static int sel_check_rect_v7 = 0x7f070319;

  public static int sel_check_red = 0x7f07031a;

  public static int sel_code_verify_state = 0x7f07031b;

  public static int sel_doc_trans_arrow = 0x7f07031c;

  public static int sel_guide_indicator = 0x7f07031d;

  public static int sel_language_exchange = 0x7f07031e;

  public static int sel_mic = 0x7f07031f;

  public static int sel_offline_bg = 0x7f070320;

  public static int sel_pay_alipay = 0x7f070321;

  public static int sel_pay_btn = 0x7f070322;

  public static int sel_pay_card = 0x7f070323;

  public static int sel_pay_card_v7 = 0x7f070324;

  public static int sel_pay_item_card = 0x7f070325;

  public static int sel_pay_wechat = 0x7f070326;

  public static int sel_tab_ai = 0x7f070327;

  public static int sel_tab_camera = 0x7f070328;

  public static int sel_tab_chat = 0x7f070329;

  public static int sel_tab_home = 0x7f07032a;

  public static int sel_tab_me = 0x7f07032b;

  public static int sel_title_tab = 0x7f07032c;

  public static int setting = 0x7f07032d;

  public static int shape_code_gradient_enable = 0x7f07032e;

  public static int shape_code_gradient_normal = 0x7f07032f;

  public static int shape_f5f5f5_radius25 = 0x7f070330;

  public static int shape_second_dialog_cancel_bg = 0x7f070331;

  public static int shape_second_dialog_done_btn = 0x7f070332;

  public static int shape_top_white_radius_16 = 0x7f070333;

  /**
   * shapw_white_radius10 sorts after every shape_ name because at the fifth character 'w' follows
   * 'e', which gives it 0x7f070334. Any reference must use the spelling shown.
   */
  public static int shapw_white_radius10 = 0x7f070334;

  public static int share_copy = 0x7f070335;

  public static int share_more = 0x7f070336;

  public static int share_save = 0x7f070337;

  public static int speak = 0x7f070338;

  public static int speak_active = 0x7f070339;

  public static int splash_bottom = 0x7f07033a;

  public static int splash_logo = 0x7f07033b;

  public static int splash_top = 0x7f07033c;

  public static int sub_manage = 0x7f07033d;

  /**
   * For ai, chat, home and me, the _sel name sorts right after its base name, so tab_X_sel equals
   * tab_X + 1 in this table. For example tab_home is 0x7f070342 and tab_home_sel is 0x7f070343.
   */
  public static int tab_ai = 0x7f07033e;

  public static int tab_ai_sel = 0x7f07033f;

  public static int tab_chat = 0x7f070340;

  public static int tab_chat_sel = 0x7f070341;

  public static int tab_home = 0x7f070342;

  public static int tab_home_sel = 0x7f070343;

  public static int tab_me = 0x7f070344;

  public static int tab_me_sel = 0x7f070345;

  /**
   * tab_voice has no _sel partner in the table. It follows tab_me_sel at 0x7f070346.
   */
  public static int tab_voice = 0x7f070346;

  public static int test_level_drawable = 0x7f070347;

  public static int text_show_bg_v7 = 0x7f070348;

  public static int text_show_close_v7 = 0x7f070349;

  public static int title_indicator = 0x7f07034a;

  public static int to = 0x7f07034b;

  public static int tooltip_frame_dark = 0x7f07034c;

  public static int tooltip_frame_light = 0x7f07034d;

  public static int tos = 0x7f07034e;

  public static int ts_shape_login_btn_bg = 0x7f07034f;

  public static int ts_sim_state_bg = 0x7f070350;

  public static int unregister = 0x7f070351;

  public static int upsdk_cancel_bg = 0x7f070352;

  public static int upsdk_cancel_normal = 0x7f070353;

  public static int upsdk_cancel_pressed_bg = 0x7f070354;

  public static int upsdk_third_download_bg = 0x7f070355;

  public static int utils_toast_bg = 0x7f070356;

  public static int vip_badge = 0x7f070357;

  /**
   * vip_banner_0 to vip_banner_3 (0x7f070358 to 0x7f07035b) run straight into vip_benefit_1 to
   * vip_benefit_4 (0x7f07035c to 0x7f07035f). Index arithmetic within one group therefore lands in
   * the other group if it runs one past the end, for example vip_banner_0 + 4 = vip_benefit_1.
   */
  public static int vip_banner_0 = 0x7f070358;

  public static int vip_banner_1 = 0x7f070359;

  public static int vip_banner_2 = 0x7f07035a;

  public static int vip_banner_3 = 0x7f07035b;

  public static int vip_benefit_1 = 0x7f07035c;

  public static int vip_benefit_2 = 0x7f07035d;

  public static int vip_benefit_3 = 0x7f07035e;

  public static int vip_benefit_4 = 0x7f07035f;

  /**
   * vip_bg2 and vip_bg3 are adjacent at 0x7f070360 and 0x7f070361. No vip_bg or vip_bg1 appears
   * among the names.
   */
  public static int vip_bg2 = 0x7f070360;

  public static int vip_bg3 = 0x7f070361;

  public static int vip_card = 0x7f070362;

  public static int vip_card_btn = 0x7f070363;

  public static int vip_card_home = 0x7f070364;

  public static int vip_card_text = 0x7f070365;

  public static int vip_close = 0x7f070366;

  public static int vip_icon = 0x7f070367;

  public static int vip_icon_v7 = 0x7f070368;

  public static int vip_info_top = 0x7f070369;

  public static int vip_pay_ele = 0x7f07036a;

  public static int vip_privilege = 0x7f07036b;

  public static int vip_sub_desc = 0x7f07036c;

  public static int vip_title = 0x7f07036d;

  public static int vip_top = 0x7f07036e;

  public static int voice = 0x7f07036f;

  /**
   * voice_cancel (0x7f070371) and voice_cancel_sel (0x7f070372) follow the same base-then-_sel
   * order as the tab_ pairs.
   */
  public static int voice_bg = 0x7f070370;

  public static int voice_cancel = 0x7f070371;

  public static int voice_cancel_sel = 0x7f070372;

  public static int voice_dialog_left = 0x7f070373;

  public static int voice_dialog_right = 0x7f070374;

  public static int voice_icon = 0x7f070375;

  public static int voice_wave_left = 0x7f070376;

  public static int voice_wave_right = 0x7f070377;

  public static int wechat = 0x7f070378;

  public static int wechat_large = 0x7f070379;

  public static int wechat_pyq = 0x7f07037a;

  public static int welcome_bg_v7 = 0x7f07037b;

  public static int white_r10_v7 = 0x7f07037c;

  /**
   * wrong, wrong_bg_v7, wrong_emoji, wrong_icon, wrong_icon_v7 and wrong_v7 run from 0x7f07037d to
   * 0x7f070382. wrong_icon is wrong + 3, the same as correct_icon is correct + 3. wrong_v7 is
   * wrong + 5 while correct_v7 is correct + 7, because the correct group also has two
   * correct_percent names.
   */
  public static int wrong = 0x7f07037d;

  public static int wrong_bg_v7 = 0x7f07037e;

  public static int wrong_emoji = 0x7f07037f;

  public static int wrong_icon = 0x7f070380;

  public static int wrong_icon_v7 = 0x7f070381;

  /**
   * Highest value, 0x7f070382, which is 2131166082 in decimal. 0x382 - 0x28 = 858 steps from the
   * first field, so the table holds 859 fields with no holes. The top bit stays clear throughout,
   * so every value is a positive int.
   */
  public static int wrong_v7 = 0x7f070382;
}
