/*
 * Holds one named int value, 0x7f0f0000, in a final class.
 */
package com.tools.app.base;

public final class R$plurals {
    private R$plurals() {}

    public static int mtrl_badge_content_description = 0x7f0f0000;
}
