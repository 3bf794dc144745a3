/*
 * Holds identifiers of integer resources under the high half 0x7f09, numbered in alphabetical
 * order from 0x0000 at abc_config_activityDefaultDur to 0x0045, or 69, at
 * status_bar_notification_info_maxnum. A field holds only the id, and the actual integer must be
 * fetched through a resource lookup. Reading m3_btn_anim_duration_ms directly therefore yields
 * 0x7f09000d, not a time. Nothing in the class is computed, and the private constructor stops it
 * from being instantiated.
 */
package com.tools.app;

public final class R$integer {
    /**
     * Both default and short values here are ids, not durations. 0x7f090000 is 2131296256 in
     * decimal, so using the field itself as a delay would be far off.
     */
    public static int abc_config_activityDefaultDur = 0x7f090000;
    public static int abc_config_activityShortDur = 0x7f090001;
    public static int app_bar_elevation_anim_duration = 0x7f090002;
    public static int bottom_sheet_slide_duration = 0x7f090003;
    public static int cancel_button_image_alpha = 0x7f090004;
    public static int config_navAnimTime = 0x7f090005;
    public static int config_tooltipAnimTime = 0x7f090006;
    public static int design_snackbar_text_max_lines = 0x7f090007;
    public static int design_tab_indicator_anim_duration_ms = 0x7f090008;
    /**
     * The field holds the id of the version value, not the version number itself.
     */
    public static int google_play_services_version = 0x7f090009;
    public static int hide_password_duration = 0x7f09000a;
    public static int m3_badge_max_number = 0x7f09000b;
    public static int m3_btn_anim_delay_ms = 0x7f09000c;
    public static int m3_btn_anim_duration_ms = 0x7f09000d;
    public static int m3_card_anim_delay_ms = 0x7f09000e;
    public static int m3_card_anim_duration_ms = 0x7f09000f;
    public static int m3_chip_anim_duration = 0x7f090010;
    /**
     * The sixteen m3_sys_motion_duration ids take the consecutive entries 0x11 through 0x20
     * because their names sort together. Their order, extra_long, long, medium, short, follows the
     * alphabet, not length.
     */
    public static int m3_sys_motion_duration_extra_long1 = 0x7f090011;
    public static int m3_sys_motion_duration_extra_long2 = 0x7f090012;
    public static int m3_sys_motion_duration_extra_long3 = 0x7f090013;
    public static int m3_sys_motion_duration_extra_long4 = 0x7f090014;
    public static int m3_sys_motion_duration_long1 = 0x7f090015;
    public static int m3_sys_motion_duration_long2 = 0x7f090016;
    public static int m3_sys_motion_duration_long3 = 0x7f090017;
    public static int m3_sys_motion_duration_long4 = 0x7f090018;
    public static int m3_sys_motion_duration_medium1 = 0x7f090019;
    public static int m3_sys_motion_duration_medium2 = 0x7f09001a;
    public static int m3_sys_motion_duration_medium3 = 0x7f09001b;
    public static int m3_sys_motion_duration_medium4 = 0x7f09001c;
    public static int m3_sys_motion_duration_short1 = 0x7f09001d;
    public static int m3_sys_motion_duration_short2 = 0x7f09001e;
    public static int m3_sys_motion_duration_short3 = 0x7f09001f;
    public static int m3_sys_motion_duration_short4 = 0x7f090020;
    public static int m3_sys_motion_path = 0x7f090021;
    /**
     * The corner_family ids likewise name integers stored elsewhere; a caller needs the looked-up
     * value, not this field, to act on it.
     */
    public static int m3_sys_shape_corner_extra_large_corner_family = 0x7f090022;
    public static int m3_sys_shape_corner_extra_small_corner_family = 0x7f090023;
    public static int m3_sys_shape_corner_full_corner_family = 0x7f090024;
    public static int m3_sys_shape_corner_large_corner_family = 0x7f090025;
    public static int m3_sys_shape_corner_medium_corner_family = 0x7f090026;
    public static int m3_sys_shape_corner_small_corner_family = 0x7f090027;
    public static int material_motion_duration_long_1 = 0x7f090028;
    public static int material_motion_duration_long_2 = 0x7f090029;
    public static int material_motion_duration_medium_1 = 0x7f09002a;
    public static int material_motion_duration_medium_2 = 0x7f09002b;
    public static int material_motion_duration_short_1 = 0x7f09002c;
    public static int material_motion_duration_short_2 = 0x7f09002d;
    public static int material_motion_path = 0x7f09002e;
    public static int mtrl_badge_max_character_count = 0x7f09002f;
    public static int mtrl_btn_anim_delay_ms = 0x7f090030;
    public static int mtrl_btn_anim_duration_ms = 0x7f090031;
    public static int mtrl_calendar_header_orientation = 0x7f090032;
    public static int mtrl_calendar_selection_text_lines = 0x7f090033;
    public static int mtrl_calendar_year_selector_span = 0x7f090034;
    public static int mtrl_card_anim_delay_ms = 0x7f090035;
    public static int mtrl_card_anim_duration_ms = 0x7f090036;
    public static int mtrl_chip_anim_duration = 0x7f090037;
    public static int mtrl_switch_thumb_motion_duration = 0x7f090038;
    public static int mtrl_switch_thumb_post_morphing_duration = 0x7f090039;
    public static int mtrl_switch_thumb_pre_morphing_duration = 0x7f09003a;
    public static int mtrl_switch_thumb_pressed_duration = 0x7f09003b;
    public static int mtrl_switch_thumb_viewport_center_coordinate = 0x7f09003c;
    public static int mtrl_switch_thumb_viewport_size = 0x7f09003d;
    public static int mtrl_switch_track_viewport_height = 0x7f09003e;
    public static int mtrl_switch_track_viewport_width = 0x7f09003f;
    public static int mtrl_tab_indicator_anim_duration_ms = 0x7f090040;
    /**
     * The three mtrl_view ids are ids like every other field. Comparing one of them directly with
     * a visibility value compares against 0x7f090041 through 0x7f090043, not the value they name.
     */
    public static int mtrl_view_gone = 0x7f090041;
    public static int mtrl_view_invisible = 0x7f090042;
    public static int mtrl_view_visible = 0x7f090043;
    public static int show_password_duration = 0x7f090044;
    public static int status_bar_notification_info_maxnum = 0x7f090045;

    /**
     * The private constructor makes the class a holder of static ids only.
     */
    private R$integer() {
    }
}
