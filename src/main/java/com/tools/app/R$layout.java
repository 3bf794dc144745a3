/*
 * Maps each layout resource name to the int ID that Android's resource system uses to find and
 * inflate that layout. It is a flat table of static fields, with nothing else besides a private
 * constructor. Callers read a field such as R$layout.activity_main and can pass the value to
 * setContentView, LayoutInflater.inflate or similar platform calls; nothing here inflates anything
 * itself. The 330 values run consecutively from 0x7f0b0000 to 0x7f0b0149 in the sorted order of
 * the names, so no two fields share a value.
 */
package com.tools.app;

/**
 * Final with a private constructor, so the class can be neither subclassed nor instantiated, and
 * all use goes through the static fields. The $ is an ordinary legal character in a Java
 * identifier, so source code names this type R$layout, not R.layout. The fields are static but not
 * final, so any code could reassign them and change what every later reader gets. Refer to them by
 * name rather than copying the hex values.
 */
public final class R$layout {
    /**
     * First entry, with low bits 0x0000. Each following field is one higher, so a field's
     * zero-based position in this list equals its value minus 0x7f0b0000. For example, abc_tooltip
     * at 0x7f0b001b is entry 27, the twenty-eighth field.
     */
    public static int abc_action_bar_title_item = 0x7f0b0000;
    public static int abc_action_bar_up_container = 0x7f0b0001;
    public static int abc_action_menu_item_layout = 0x7f0b0002;
    public static int abc_action_menu_layout = 0x7f0b0003;
    public static int abc_action_mode_bar = 0x7f0b0004;
    public static int abc_action_mode_close_item_material = 0x7f0b0005;
    public static int abc_activity_chooser_view = 0x7f0b0006;
    public static int abc_activity_chooser_view_list_item = 0x7f0b0007;
    public static int abc_alert_dialog_button_bar_material = 0x7f0b0008;
    public static int abc_alert_dialog_material = 0x7f0b0009;
    public static int abc_alert_dialog_title_material = 0x7f0b000a;
    public static int abc_cascading_menu_item_layout = 0x7f0b000b;
    public static int abc_dialog_title_material = 0x7f0b000c;
    public static int abc_expanded_menu_layout = 0x7f0b000d;
    public static int abc_list_menu_item_checkbox = 0x7f0b000e;
    public static int abc_list_menu_item_icon = 0x7f0b000f;
    public static int abc_list_menu_item_layout = 0x7f0b0010;
    public static int abc_list_menu_item_radio = 0x7f0b0011;
    public static int abc_popup_menu_header_item_layout = 0x7f0b0012;
    public static int abc_popup_menu_item_layout = 0x7f0b0013;
    public static int abc_screen_content_include = 0x7f0b0014;
    public static int abc_screen_simple = 0x7f0b0015;
    public static int abc_screen_simple_overlay_action_mode = 0x7f0b0016;
    public static int abc_screen_toolbar = 0x7f0b0017;
    public static int abc_search_dropdown_item_icons_2line = 0x7f0b0018;
    public static int abc_search_view = 0x7f0b0019;
    public static int abc_select_dialog_material = 0x7f0b001a;
    public static int abc_tooltip = 0x7f0b001b;
    /**
     * Names with and without a _v7 suffix, such as activity_about at 0x7f0b001c and
     * activity_about_v7 at 0x7f0b001d, are separate resources with separate IDs. Which one a
     * screen gets depends only on which field the caller reads, not on anything in this class.
     */
    public static int activity_about = 0x7f0b001c;
    public static int activity_about_v7 = 0x7f0b001d;
    public static int activity_big_picture = 0x7f0b001e;
    public static int activity_camera_v7 = 0x7f0b001f;
    public static int activity_capture_result = 0x7f0b0020;
    public static int activity_chat = 0x7f0b0021;
    public static int activity_chat_v7 = 0x7f0b0022;
    public static int activity_crop_picture = 0x7f0b0023;
    public static int activity_doc = 0x7f0b0024;
    public static int activity_doc_record = 0x7f0b0025;
    public static int activity_doc_translate_result = 0x7f0b0026;
    public static int activity_doc_translate_result_v7 = 0x7f0b0027;
    public static int activity_endisable_service = 0x7f0b0028;
    public static int activity_export_explain = 0x7f0b0029;
    public static int activity_feedback = 0x7f0b002a;
    /**
     * Because these fields are not final, they are not constant expressions. They cannot appear as
     * case labels in a switch statement, and javac does not inline them into callers; each read
     * fetches the field's current value at run time, so compare them with if/else instead.
     */
    public static int activity_main = 0x7f0b002b;
    public static int activity_ocr = 0x7f0b002c;
    public static int activity_offline_manage = 0x7f0b002d;
    public static int activity_offline_v7 = 0x7f0b002e;
    public static int activity_phrase_group = 0x7f0b002f;
    public static int activity_phrase_list = 0x7f0b0030;
    public static int activity_phrase_list_v7 = 0x7f0b0031;
    public static int activity_phrase_practice = 0x7f0b0032;
    public static int activity_pic_translate = 0x7f0b0033;
    public static int activity_pic_translate_result = 0x7f0b0034;
    public static int activity_pic_translation_record = 0x7f0b0035;
    public static int activity_pl_note_code = 0x7f0b0036;
    public static int activity_pl_web_client = 0x7f0b0037;
    public static int activity_practice_v7 = 0x7f0b0038;
    public static int activity_purchase = 0x7f0b0039;
    public static int activity_realtime = 0x7f0b003a;
    public static int activity_record = 0x7f0b003b;
    public static int activity_splash = 0x7f0b003c;
    public static int activity_temp = 0x7f0b003d;
    public static int activity_translate = 0x7f0b003e;
    public static int activity_translate_simple = 0x7f0b003f;
    public static int activity_translation_history = 0x7f0b0040;
    public static int activity_vip = 0x7f0b0041;
    public static int activity_vip2 = 0x7f0b0042;
    public static int authsdk_dialog_layout = 0x7f0b0043;
    public static int authsdk_loading_dialog_layout = 0x7f0b0044;
    /**
     * Twelve chat layouts, chat_doc_box_v7 at 0x7f0b0045 through chat_voice_box_v7 at 0x7f0b0050.
     * Box and history names sit next to each other only because of the sorted naming, and no
     * relation between the layouts is recorded here.
     */
    public static int chat_doc_box_v7 = 0x7f0b0045;
    public static int chat_doc_history_v7 = 0x7f0b0046;
    public static int chat_multi_box_v7 = 0x7f0b0047;
    public static int chat_multi_history_v7 = 0x7f0b0048;
    public static int chat_multi_text_box_v7 = 0x7f0b0049;
    public static int chat_single_box_v7 = 0x7f0b004a;
    public static int chat_single_history_v7 = 0x7f0b004b;
    public static int chat_single_text_box_v7 = 0x7f0b004c;
    public static int chat_talk_history_v7 = 0x7f0b004d;
    public static int chat_text_box_v7 = 0x7f0b004e;
    public static int chat_text_history_v7 = 0x7f0b004f;
    public static int chat_voice_box_v7 = 0x7f0b0050;
    public static int common_title_bar = 0x7f0b0051;
    public static int common_web_activity = 0x7f0b0052;
    public static int custom_dialog = 0x7f0b0053;
    public static int design_bottom_navigation_item = 0x7f0b0054;
    public static int design_bottom_sheet_dialog = 0x7f0b0055;
    public static int design_layout_snackbar = 0x7f0b0056;
    public static int design_layout_snackbar_include = 0x7f0b0057;
    public static int design_layout_tab_icon = 0x7f0b0058;
    public static int design_layout_tab_text = 0x7f0b0059;
    public static int design_menu_item_action_area = 0x7f0b005a;
    public static int design_navigation_item = 0x7f0b005b;
    public static int design_navigation_item_header = 0x7f0b005c;
    public static int design_navigation_item_separator = 0x7f0b005d;
    public static int design_navigation_item_subheader = 0x7f0b005e;
    public static int design_navigation_menu = 0x7f0b005f;
    public static int design_navigation_menu_item = 0x7f0b0060;
    public static int design_text_input_end_icon = 0x7f0b0061;
    public static int design_text_input_start_icon = 0x7f0b0062;
    /**
     * Dialog layouts run from dialog_agree_v7 at 0x7f0b0063 to dialog_voice at 0x7f0b0078, 22
     * entries. dialog_privacy_step1 and dialog_privacy_step2 are two independent resources whose
     * adjacent IDs come from name order alone.
     */
    public static int dialog_agree_v7 = 0x7f0b0063;
    public static int dialog_auth = 0x7f0b0064;
    public static int dialog_choose_lang = 0x7f0b0065;
    public static int dialog_common_v7 = 0x7f0b0066;
    public static int dialog_create_favorite_folder = 0x7f0b0067;
    public static int dialog_create_folder_v7 = 0x7f0b0068;
    public static int dialog_customer_phone = 0x7f0b0069;
    public static int dialog_favorite_folder_change = 0x7f0b006a;
    public static int dialog_loading = 0x7f0b006b;
    public static int dialog_login_warn_layout = 0x7f0b006c;
    public static int dialog_panel = 0x7f0b006d;
    public static int dialog_phone_v7 = 0x7f0b006e;
    public static int dialog_privacy_step1 = 0x7f0b006f;
    public static int dialog_privacy_step2 = 0x7f0b0070;
    public static int dialog_talking = 0x7f0b0071;
    public static int dialog_text_show_v7 = 0x7f0b0072;
    public static int dialog_tip = 0x7f0b0073;
    public static int dialog_unsupport = 0x7f0b0074;
    public static int dialog_upload_doc = 0x7f0b0075;
    public static int dialog_vip_agree = 0x7f0b0076;
    public static int dialog_vip_info = 0x7f0b0077;
    public static int dialog_voice = 0x7f0b0078;
    public static int frag_hw_login = 0x7f0b0079;
    /**
     * Numbers inside names are not IDs. For example, fragment_main5 is 0x7f0b0087, and the gap in
     * the name sequence between fragment_vip6 (0x7f0b0091) and fragment_vip8 (0x7f0b0092) leaves
     * no gap in the values. The IDs stay dense whatever the names skip.
     */
    public static int fragment_ai = 0x7f0b007a;
    public static int fragment_camera = 0x7f0b007b;
    public static int fragment_chat = 0x7f0b007c;
    public static int fragment_chat_v7_left_right = 0x7f0b007d;
    public static int fragment_chat_v7_top_bottom = 0x7f0b007e;
    public static int fragment_guide = 0x7f0b007f;
    public static int fragment_history = 0x7f0b0080;
    public static int fragment_home = 0x7f0b0081;
    public static int fragment_home6 = 0x7f0b0082;
    public static int fragment_main = 0x7f0b0083;
    public static int fragment_main2 = 0x7f0b0084;
    public static int fragment_main3 = 0x7f0b0085;
    public static int fragment_main4 = 0x7f0b0086;
    public static int fragment_main5 = 0x7f0b0087;
    public static int fragment_main6 = 0x7f0b0088;
    public static int fragment_main7 = 0x7f0b0089;
    public static int fragment_main8 = 0x7f0b008a;
    public static int fragment_me = 0x7f0b008b;
    public static int fragment_vip = 0x7f0b008c;
    public static int fragment_vip2 = 0x7f0b008d;
    public static int fragment_vip3 = 0x7f0b008e;
    public static int fragment_vip4 = 0x7f0b008f;
    public static int fragment_vip5 = 0x7f0b0090;
    public static int fragment_vip6 = 0x7f0b0091;
    public static int fragment_vip8 = 0x7f0b0092;
    /**
     * These two fun_report layouts take adjacent values 0x7f0b0093 and 0x7f0b0094 purely through
     * sorting.
     */
    public static int fun_report_app_status_activity = 0x7f0b0093;
    public static int fun_report_app_upgrade_activity = 0x7f0b0094;
    public static int hms_download_progress = 0x7f0b0095;
    public static int hms_installer_progress_dialog_watch = 0x7f0b0096;
    public static int hms_installer_update_dialog_watch = 0x7f0b0097;
    public static int hw_cloud_alert_dialog_button_bar_material = 0x7f0b0098;
    public static int hw_cloud_alert_dialog_material = 0x7f0b0099;
    public static int hw_cloud_alert_dialog_title_material = 0x7f0b009a;
    public static int hw_cloud_select_dialog_item_material = 0x7f0b009b;
    public static int hw_cloud_select_dialog_material = 0x7f0b009c;
    public static int hw_cloud_select_dialog_multichoice_material = 0x7f0b009d;
    public static int hw_cloud_select_dialog_singlechoice_material = 0x7f0b009e;
    public static int ime_base_split_test_activity = 0x7f0b009f;
    public static int ime_secondary_split_test_activity = 0x7f0b00a0;
    public static int index_view_v7 = 0x7f0b00a1;
    /**
     * Layouts prefixed item_ occupy 0x7f0b00a2 through 0x7f0b00cf, 46 entries. Variants such as
     * item_pay through item_pay8 and item_pay_v7 are each a distinct ID, and picking one is the
     * caller's choice.
     */
    public static int item_big_picture_v7 = 0x7f0b00a2;
    public static int item_camera_mode_v7 = 0x7f0b00a3;
    public static int item_capture_mode = 0x7f0b00a4;
    public static int item_chat_left = 0x7f0b00a5;
    public static int item_chat_left_v7 = 0x7f0b00a6;
    public static int item_chat_right = 0x7f0b00a7;
    public static int item_chat_right_v7 = 0x7f0b00a8;
    public static int item_comment = 0x7f0b00a9;
    public static int item_doc_trans_lang = 0x7f0b00aa;
    public static int item_favorite_folder = 0x7f0b00ab;
    public static int item_history7 = 0x7f0b00ac;
    public static int item_index_v7 = 0x7f0b00ad;
    public static int item_lang = 0x7f0b00ae;
    public static int item_lang_choose = 0x7f0b00af;
    public static int item_main_chat = 0x7f0b00b0;
    public static int item_me_v7 = 0x7f0b00b1;
    public static int item_multi_img_v7 = 0x7f0b00b2;
    public static int item_multi_text_v7 = 0x7f0b00b3;
    public static int item_offline_pkg = 0x7f0b00b4;
    public static int item_offline_v7 = 0x7f0b00b5;
    public static int item_pay = 0x7f0b00b6;
    public static int item_pay2 = 0x7f0b00b7;
    public static int item_pay3 = 0x7f0b00b8;
    public static int item_pay4 = 0x7f0b00b9;
    public static int item_pay5 = 0x7f0b00ba;
    public static int item_pay6 = 0x7f0b00bb;
    public static int item_pay8 = 0x7f0b00bc;
    public static int item_pay_v7 = 0x7f0b00bd;
    public static int item_phrase = 0x7f0b00be;
    public static int item_phrase_group = 0x7f0b00bf;
    public static int item_phrase_group4 = 0x7f0b00c0;
    public static int item_phrase_group_v7 = 0x7f0b00c1;
    public static int item_phrase_text_v7 = 0x7f0b00c2;
    public static int item_phrase_v7 = 0x7f0b00c3;
    public static int item_realtime = 0x7f0b00c4;
    public static int item_realtime_header = 0x7f0b00c5;
    public static int item_recent = 0x7f0b00c6;
    public static int item_record_doc_translation = 0x7f0b00c7;
    public static int item_record_text = 0x7f0b00c8;
    public static int item_record_text2 = 0x7f0b00c9;
    public static int item_text = 0x7f0b00ca;
    public static int item_text2 = 0x7f0b00cb;
    public static int item_text4 = 0x7f0b00cc;
    public static int item_text7 = 0x7f0b00cd;
    public static int item_vip_btn = 0x7f0b00ce;
    public static int item_vip_comment = 0x7f0b00cf;
    /**
     * Layouts prefixed layout_ cover 0x7f0b00d0 through 0x7f0b00e5, 22 entries, still in sorted
     * name order.
     */
    public static int layout_doc_trans_upload = 0x7f0b00d0;
    public static int layout_empty_view = 0x7f0b00d1;
    public static int layout_feedback = 0x7f0b00d2;
    public static int layout_home_more = 0x7f0b00d3;
    public static int layout_image_edit = 0x7f0b00d4;
    public static int layout_lang_bar = 0x7f0b00d5;
    public static int layout_lang_bar_v7 = 0x7f0b00d6;
    public static int layout_ocr_text_result_footer = 0x7f0b00d7;
    public static int layout_pic_trans_image_result_item = 0x7f0b00d8;
    public static int layout_pic_trans_record_item = 0x7f0b00d9;
    public static int layout_pic_trans_record_tag_item = 0x7f0b00da;
    public static int layout_pic_translate_image_result = 0x7f0b00db;
    public static int layout_pic_translate_result_content = 0x7f0b00dc;
    public static int layout_pic_translate_text_result = 0x7f0b00dd;
    public static int layout_pop = 0x7f0b00de;
    public static int layout_practice_result = 0x7f0b00df;
    public static int layout_practice_result_v7 = 0x7f0b00e0;
    public static int layout_share = 0x7f0b00e1;
    public static int layout_share_v7 = 0x7f0b00e2;
    public static int layout_text_show = 0x7f0b00e3;
    public static int layout_top_bar_translate = 0x7f0b00e4;
    public static int layout_voice_bar = 0x7f0b00e5;
    /**
     * From m3_alert_dialog at 0x7f0b00e6 through mtrl_search_view at 0x7f0b0118 come 51 entries
     * with the m3_, material_ and mtrl_ prefixes. Here each is just an int like the app's own
     * layouts and can be passed to the same inflation calls.
     */
    public static int m3_alert_dialog = 0x7f0b00e6;
    public static int m3_alert_dialog_actions = 0x7f0b00e7;
    public static int m3_alert_dialog_title = 0x7f0b00e8;
    public static int m3_auto_complete_simple_item = 0x7f0b00e9;
    public static int m3_side_sheet_dialog = 0x7f0b00ea;
    public static int material_chip_input_combo = 0x7f0b00eb;
    public static int material_clock_display = 0x7f0b00ec;
    public static int material_clock_display_divider = 0x7f0b00ed;
    public static int material_clock_period_toggle = 0x7f0b00ee;
    public static int material_clock_period_toggle_land = 0x7f0b00ef;
    public static int material_clockface_textview = 0x7f0b00f0;
    public static int material_clockface_view = 0x7f0b00f1;
    public static int material_radial_view_group = 0x7f0b00f2;
    public static int material_textinput_timepicker = 0x7f0b00f3;
    public static int material_time_chip = 0x7f0b00f4;
    public static int material_time_input = 0x7f0b00f5;
    public static int material_timepicker = 0x7f0b00f6;
    public static int material_timepicker_dialog = 0x7f0b00f7;
    public static int material_timepicker_textinput_display = 0x7f0b00f8;
    public static int mtrl_alert_dialog = 0x7f0b00f9;
    public static int mtrl_alert_dialog_actions = 0x7f0b00fa;
    public static int mtrl_alert_dialog_title = 0x7f0b00fb;
    public static int mtrl_alert_select_dialog_item = 0x7f0b00fc;
    public static int mtrl_alert_select_dialog_multichoice = 0x7f0b00fd;
    public static int mtrl_alert_select_dialog_singlechoice = 0x7f0b00fe;
    public static int mtrl_auto_complete_simple_item = 0x7f0b00ff;
    /**
     * The count carries past 0xff into 0x100 here, from mtrl_auto_complete_simple_item at
     * 0x7f0b00ff to mtrl_calendar_day at 0x7f0b0100. Only the low bits change, and the 0x7f0b
     * prefix shared by every field in this class stays the same.
     */
    public static int mtrl_calendar_day = 0x7f0b0100;
    public static int mtrl_calendar_day_of_week = 0x7f0b0101;
    public static int mtrl_calendar_days_of_week = 0x7f0b0102;
    public static int mtrl_calendar_horizontal = 0x7f0b0103;
    public static int mtrl_calendar_month = 0x7f0b0104;
    public static int mtrl_calendar_month_labeled = 0x7f0b0105;
    public static int mtrl_calendar_month_navigation = 0x7f0b0106;
    public static int mtrl_calendar_months = 0x7f0b0107;
    public static int mtrl_calendar_vertical = 0x7f0b0108;
    public static int mtrl_calendar_year = 0x7f0b0109;
    public static int mtrl_layout_snackbar = 0x7f0b010a;
    public static int mtrl_layout_snackbar_include = 0x7f0b010b;
    public static int mtrl_navigation_rail_item = 0x7f0b010c;
    public static int mtrl_picker_actions = 0x7f0b010d;
    public static int mtrl_picker_dialog = 0x7f0b010e;
    public static int mtrl_picker_fullscreen = 0x7f0b010f;
    public static int mtrl_picker_header_dialog = 0x7f0b0110;
    public static int mtrl_picker_header_fullscreen = 0x7f0b0111;
    public static int mtrl_picker_header_selection_text = 0x7f0b0112;
    public static int mtrl_picker_header_title_text = 0x7f0b0113;
    public static int mtrl_picker_header_toggle = 0x7f0b0114;
    public static int mtrl_picker_text_input_date = 0x7f0b0115;
    public static int mtrl_picker_text_input_date_range = 0x7f0b0116;
    public static int mtrl_search_bar = 0x7f0b0117;
    public static int mtrl_search_view = 0x7f0b0118;
    /**
     * Fifteen notification layouts, 0x7f0b0119 through 0x7f0b0127, listed in the same sorted
     * order.
     */
    public static int notification_action = 0x7f0b0119;
    public static int notification_action_tombstone = 0x7f0b011a;
    public static int notification_media_action = 0x7f0b011b;
    public static int notification_media_cancel_action = 0x7f0b011c;
    public static int notification_template_big_media = 0x7f0b011d;
    public static int notification_template_big_media_custom = 0x7f0b011e;
    public static int notification_template_big_media_narrow = 0x7f0b011f;
    public static int notification_template_big_media_narrow_custom = 0x7f0b0120;
    public static int notification_template_custom_big = 0x7f0b0121;
    public static int notification_template_icon_group = 0x7f0b0122;
    public static int notification_template_lines_media = 0x7f0b0123;
    public static int notification_template_media = 0x7f0b0124;
    public static int notification_template_media_custom = 0x7f0b0125;
    public static int notification_template_part_chronometer = 0x7f0b0126;
    public static int notification_template_part_time = 0x7f0b0127;
    /**
     * Seven pay_sdk layouts, 0x7f0b0128 through 0x7f0b012e.
     */
    public static int pay_sdk_common_tip = 0x7f0b0128;
    public static int pay_sdk_item_pay = 0x7f0b0129;
    public static int pay_sdk_pay_account = 0x7f0b012a;
    public static int pay_sdk_sub_info = 0x7f0b012b;
    public static int pay_sdk_sub_item = 0x7f0b012c;
    public static int pay_sdk_sub_list = 0x7f0b012d;
    public static int pay_sdk_view_toast = 0x7f0b012e;
    public static int pdf_fragment = 0x7f0b012f;
    public static int pl_dialog_verify_login_layout = 0x7f0b0130;
    public static int pl_frag_input_phone_layout = 0x7f0b0131;
    public static int pl_frag_input_verify_layout = 0x7f0b0132;
    /**
     * The name is used as it stands. A reference must match this exact spelling, or it will fail
     * to compile.
     */
    public static int pl_layouyt_onekey_login_new = 0x7f0b0133;
    public static int pl_loading_dialog_layout = 0x7f0b0134;
    public static int pop_menu = 0x7f0b0135;
    public static int pop_menu_text = 0x7f0b0136;
    public static int pop_menu_text2 = 0x7f0b0137;
    public static int select_dialog_item_material = 0x7f0b0138;
    public static int select_dialog_multichoice_material = 0x7f0b0139;
    public static int select_dialog_singlechoice_material = 0x7f0b013a;
    /**
     * srl_classics_footer sorts before srl_classics_header, so the footer gets the lower ID,
     * 0x7f0b013b.
     */
    public static int srl_classics_footer = 0x7f0b013b;
    public static int srl_classics_header = 0x7f0b013c;
    public static int support_simple_spinner_dropdown_item = 0x7f0b013d;
    public static int upsdk_app_dl_progress_dialog = 0x7f0b013e;
    public static int upsdk_ota_update_view = 0x7f0b013f;
    public static int utils_toast_view = 0x7f0b0140;
    /**
     * view_favorite_tip and view_favorite_tip_v7 are separate resources at 0x7f0b0141 and
     * 0x7f0b0142.
     */
    public static int view_favorite_tip = 0x7f0b0141;
    public static int view_favorite_tip_v7 = 0x7f0b0142;
    public static int view_input = 0x7f0b0143;
    public static int view_toast = 0x7f0b0144;
    public static int vip_card = 0x7f0b0145;
    public static int web_fragment = 0x7f0b0146;
    public static int widget_pns_action_bar = 0x7f0b0147;
    public static int widget_pns_optional_viewgroup = 0x7f0b0148;
    /**
     * Last entry, at 0x7f0b0149, which is entry 329, so the class holds 330 layout IDs. Any higher
     * value, such as 0x7f0b014a, matches no field here.
     */
    public static int widget_pns_protocol = 0x7f0b0149;

    /**
     * Private and empty, so no R$layout object can be created from outside, and nothing inside the
     * class creates one.
     */
    private R$layout() {
    }
}
