/*
 * Holds the IDs of five XML resources, numbered consecutively from 0x7f140000 to 0x7f140004, as
 * static non-final ints read by name.
 */
package com.tools.app;

public final class R$xml {
    public static int network_security_config = 0x7f140000;
    public static int rapid_response_client_defaults = 0x7f140001;
    public static int share_file_paths = 0x7f140002;
    public static int util_code_provider_paths = 0x7f140003;
    public static int xuanhu_provider_paths = 0x7f140004;

    private R$xml() {
    }
}
