// Stand-in for an ML Kit translate internal (com.google.android.gms.internal.mlkit_translate, part of
// com.google.mlkit:translate, which no registry here serves): a source and target language pair, as the engine keys it.
package com.google.android.gms.internal.mlkit_translate;

import java.util.Objects;

public final class jyfyqq {
    public final String source;
    public final String target;

    jyfyqq(String source, String target) {
        this.source = source;
        this.target = target;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof jyfyqq && Objects.equals(((jyfyqq) o).source, source) && Objects.equals(((jyfyqq) o).target, target);
    }

    @Override
    public int hashCode() {
        return Objects.hash(source, target);
    }

    @Override
    public String toString() {
        return source + "_" + target;
    }
}
