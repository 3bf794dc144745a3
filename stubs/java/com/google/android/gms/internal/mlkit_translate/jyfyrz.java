// Stand-in for an ML Kit translate internal (com.google.android.gms.internal.mlkit_translate, part of
// com.google.mlkit:translate, which no registry here serves): a finished log event.
package com.google.android.gms.internal.mlkit_translate;

public final class jyfyrz {
    final String text;

    jyfyrz(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
