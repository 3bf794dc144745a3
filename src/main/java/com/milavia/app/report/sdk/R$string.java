/*
 * Maps string resource names to the integer identifiers that Android APIs such as
 * Context.getString take; the class holds only static int constants and has no behavior or state
 * beyond them.
 */
package com.milavia.app.report.sdk;

public final class R$string {
  /**
   * The fields are static but not final, so the Java compiler does not inline them into callers,
   * and any code that reassigns one changes the value every later reader sees.
   */
  public static int abc_action_bar_home_description=0x7F110000;
  public static int abc_action_bar_up_description=0x7F110001;
  public static int abc_action_menu_overflow_description=0x7F110002;
  public static int abc_action_mode_done=0x7F110003;
  public static int abc_activity_chooser_view_see_all=0x7F110004;
  public static int abc_activitychooserview_choose_application=0x7F110005;
  public static int abc_capital_off=0x7F110006;
  public static int abc_capital_on=0x7F110007;
  public static int abc_menu_alt_shortcut_label=0x7F110008;
  public static int abc_menu_ctrl_shortcut_label=0x7F110009;
  public static int abc_menu_delete_shortcut_label=0x7F11000A;
  public static int abc_menu_enter_shortcut_label=0x7F11000B;
  public static int abc_menu_function_shortcut_label=0x7F11000C;
  public static int abc_menu_meta_shortcut_label=0x7F11000D;
  public static int abc_menu_shift_shortcut_label=0x7F11000E;
  public static int abc_menu_space_shortcut_label=0x7F11000F;
  public static int abc_menu_sym_shortcut_label=0x7F110010;
  public static int abc_prepend_shortcut_label=0x7F110011;
  public static int abc_search_hint=0x7F110012;
  public static int abc_searchview_description_clear=0x7F110013;
  public static int abc_searchview_description_query=0x7F110014;
  public static int abc_searchview_description_search=0x7F110015;
  public static int abc_searchview_description_submit=0x7F110016;
  public static int abc_searchview_description_voice=0x7F110017;
  public static int abc_shareactionprovider_share_with=0x7F110018;
  public static int abc_shareactionprovider_share_with_application=0x7F110019;
  public static int abc_toolbar_collapse_description=0x7F11001A;
  /**
   * Values are not contiguous across the class; this group starts far above the previous one, so
   * no code should derive an identifier by adding an offset to another field.
   */
  public static int app_name=0x7F1100A2;
  public static int app_status_button=0x7F1100A4;
  public static int app_status_title=0x7F1100A5;
  public static int app_upgrade_activity=0x7F1100A6;
  public static int app_upgrade_title=0x7F1100A7;
  public static int app_upgrader_button=0x7F1100A8;
  public static int app_upgrader_close_description=0x7F1100A9;
  public static int app_upgrader_content_description=0x7F1100AA;
  public static int app_upgrader_icon_description=0x7F1100AB;
  public static int app_upgrader_version_description=0x7F1100AC;
  public static int search_menu_title=0x7F1102CC;
  public static int status_bar_notification_info_overflow=0x7F1102FC;
  /**
   * The private constructor blocks instantiation, since every member is static and reached through
   * the class name.
   */
  private R$string() {}
}
