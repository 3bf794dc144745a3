/*
 * Holds 124 named int values as non-final public static fields of a final class that cannot be
 * instantiated. Callers read them directly, and because nothing is final, each read fetches the
 * field's current value at run time. Every value shares the upper half 0x7f0b, and the lower half
 * rises with the fields' character order. Unlike the interpolator table, the lower halves here
 * have several large skips. A value's position in the file therefore cannot be worked out from its
 * number, or the reverse.
 */
package com.tools.app.base;

public final class R$layout {
    /**
     * The private constructor, with the final class, means no instance or subclass of this holder
     * can exist.
     */
    private R$layout() {}

    /**
     * The first 28 fields, those starting with abc_, take lower halves 0x0000 through 0x001b with
     * no skip.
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
     * The value jumps from 0x7f0b001b to 0x7f0b0051, so the 53 lower halves 0x001c through 0x0050
     * are not used by any field in this class. Alphabetical order still holds across the jump,
     * because "common" sorts after "abc".
     */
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
     * This value skips from 0x0062 to 0x006b, and the next one skips again to 0x0073. Neighbouring
     * names in the file are therefore not neighbouring numbers.
     */
    public static int dialog_loading = 0x7f0b006b;
    public static int dialog_tip = 0x7f0b0073;
    /**
     * After 0x0073 the lower half jumps to 0x009f, then runs on to 0x00a0 for the next field
     * before leaping to 0x00d1.
     */
    public static int ime_base_split_test_activity = 0x7f0b009f;
    public static int ime_secondary_split_test_activity = 0x7f0b00a0;
    public static int layout_empty_view = 0x7f0b00d1;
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
    /**
     * This entry follows material_clock_period_toggle_land because '_' (0x5f) sorts before 'f'
     * (0x66) in character order. The numeric order is a character comparison, not a word-by-word
     * one.
     */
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
    public static int mtrl_calendar_day = 0x7f0b0100;
    public static int mtrl_calendar_day_of_week = 0x7f0b0101;
    /**
     * The plural days_of_week sorts after day_of_week for the same reason, '_' before 's', so its
     * lower half is one higher, 0x0102 against 0x0101.
     */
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
     * The notification_ entries run contiguously from 0x0119 to 0x0127, 15 values with no skip.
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
     * The lower half jumps from 0x0127 to 0x0138, leaving 0x0128 through 0x0137 unused by this
     * class.
     */
    public static int select_dialog_item_material = 0x7f0b0138;
    public static int select_dialog_multichoice_material = 0x7f0b0139;
    public static int select_dialog_singlechoice_material = 0x7f0b013a;
    public static int srl_classics_footer = 0x7f0b013b;
    public static int srl_classics_header = 0x7f0b013c;
    public static int support_simple_spinner_dropdown_item = 0x7f0b013d;
    /**
     * The last value, 0x7f0b0144, follows a skip from 0x013d, so the highest lower half, 324, is
     * far above the field count of 124.
     */
    public static int view_toast = 0x7f0b0144;
}
