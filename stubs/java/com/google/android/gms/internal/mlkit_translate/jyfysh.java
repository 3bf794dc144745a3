// Stand-in for an ML Kit translate internal (com.google.android.gms.internal.mlkit_translate, part of
// com.google.mlkit:translate, which no registry here serves): a named event logger; it writes to the Android log only (nothing is sent).
package com.google.android.gms.internal.mlkit_translate;

import android.util.Log;

public final class jyfysh {
    private final String name;

    jyfysh(String name) {
        this.name = name;
    }

    public void jyfyc(jyfyrz event, zzoq kind) {
        Log.d("MLKit-" + name, kind + " " + event);
    }
}
