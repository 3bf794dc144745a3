/*
 * Holds one navigation resource ID, pn_nav_code_verify, as a static non-final int read by name.
 */
package com.tools.app;

public final class R$navigation {
    public static int pn_nav_code_verify = 0x7f0e0000;

    private R$navigation() {
    }
}
