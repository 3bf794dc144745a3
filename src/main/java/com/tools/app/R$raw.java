/*
 * Holds the IDs of three raw resources, numbered consecutively from 0x7f100000, as static
 * non-final ints.
 */
package com.tools.app;

public final class R$raw {
    public static int keep = 0x7f100000;
    public static int translate_models_metadata = 0x7f100001;
    public static int vc = 0x7f100002;

    private R$raw() {
    }
}
