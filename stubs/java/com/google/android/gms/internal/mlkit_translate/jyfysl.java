// Stand-in for an ML Kit translate internal (com.google.android.gms.internal.mlkit_translate, part of
// com.google.mlkit:translate, which no registry here serves): makes a finished log event from one under construction.
package com.google.android.gms.internal.mlkit_translate;

public final class jyfysl {
    private jyfysl() {
    }

    public static jyfyrz jyfye(jyfymm event) {
        return new jyfyrz(String.valueOf(event.modelDetails));
    }
}
