// Stand-in for an ML Kit translate piece (com.google.mlkit:translate, which no registry here serves): the holder of the context the engine loads with.
package com.google.mlkit.nl.translate.internal;

import com.google.android.gms.internal.mlkit_translate.jyfyte;

public class jyfya_2 {
    final jyfyte context;

    public jyfya_2(jyfyte context) {
        this.context = context;
    }
}
