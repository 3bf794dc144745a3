// Stand-in for an ML Kit translate internal (com.google.android.gms.internal.mlkit_translate, part of
// com.google.mlkit:translate, which no registry here serves): a log event under construction.
package com.google.android.gms.internal.mlkit_translate;

import java.util.Map;

public final class jyfymm {
    Map<String, Object> modelDetails;

    public jyfymm jyfyg(Map<String, Object> modelDetails) {
        this.modelDetails = modelDetails;
        return this;
    }
}
