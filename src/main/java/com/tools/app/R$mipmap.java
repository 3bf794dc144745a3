/*
 * Holds the single mipmap resource ID, ic_launcher at 0x7f0d0000, as a static non-final int.
 */
package com.tools.app;

public final class R$mipmap {
    public static int ic_launcher = 0x7f0d0000;

    private R$mipmap() {
    }
}
