// Stand-in for an ML Kit translate piece (com.google.mlkit:translate, which no registry here serves): hands out one record (jyfyf_2) per language pair.
package com.google.mlkit.nl.translate.internal;

import com.google.android.gms.internal.mlkit_translate.jyfyqq;

import java.util.HashMap;
import java.util.Map;

public class jyfye {
    private final Map<jyfyqq, jyfyf_2> entries = new HashMap<>();

    public synchronized jyfyf_2 jyfya(jyfyqq pair) {
        jyfyf_2 entry = entries.get(pair);
        if (entry == null) {
            entry = new jyfyf_2(pair);
            entries.put(pair, entry);
        }
        return entry;
    }
}
