// Stand-in for an ML Kit translate piece (com.google.mlkit:translate, which no registry here serves): the record kept for one language pair; it logs each translation to the Android log (nothing is sent).
package com.google.mlkit.nl.translate.internal;

import android.util.Log;

import com.google.android.gms.internal.mlkit_translate.jyfyqq;

public class jyfyf_2 {
    private final jyfyqq pair;

    jyfyf_2(jyfyqq pair) {
        this.pair = pair;
    }

    public void jyfye() {
        Log.d("MLKit-translate", "translator created " + pair);
    }

    public void jyfyf(String text, boolean firstCall, long durationMs, Object result) {
        Log.d("MLKit-translate", pair + " " + text.length() + " chars in " + durationMs + " ms");
    }
}
