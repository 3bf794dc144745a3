// Stand-in for an ML Kit translate internal (com.google.android.gms.internal.mlkit_translate, part of
// com.google.mlkit:translate, which no registry here serves): the details of a model log event (model kind, whether it is downloaded).
package com.google.android.gms.internal.mlkit_translate;

import java.util.LinkedHashMap;
import java.util.Map;

public final class jyfymc {
    private final Map<String, Object> details = new LinkedHashMap<>();

    public jyfymc jyfya(boolean downloaded) {
        details.put("downloaded", downloaded);
        return this;
    }

    public jyfymc jyfyb(zzoz modelType) {
        details.put("modelType", modelType);
        return this;
    }

    public Map<String, Object> jyfyc() {
        return new LinkedHashMap<>(details);
    }
}
