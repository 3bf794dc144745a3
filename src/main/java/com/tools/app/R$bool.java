/*
 * Holds identifiers of boolean resources under the high half 0x7f04; each field is only an id, and
 * the boolean it names has to be fetched through a resource lookup.
 */
package com.tools.app;

public final class R$bool {
    public static int abc_action_bar_embed_tabs = 0x7f040000;
    public static int abc_config_actionMenuItemAllCaps = 0x7f040001;
    public static int is_api_pkg_fixed = 0x7f040002;
    public static int is_camera_free = 0x7f040003;
    public static int is_mine_favorite_show = 0x7f040004;
    public static int mtrl_btn_textappearance_all_caps = 0x7f040005;

    private R$bool() {
    }
}
