/*
 * Holds one plurals resource ID, usable with getQuantityString, as a static non-final int.
 */
package com.tools.app;

public final class R$plurals {
    public static int mtrl_badge_content_description = 0x7f0f0000;

    private R$plurals() {
    }
}
