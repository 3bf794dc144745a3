// Stand-in for an ML Kit translate internal (com.google.android.gms.internal.mlkit_translate, part of
// com.google.mlkit:translate, which no registry here serves): the builder of a language pair (jyfyqq).
package com.google.android.gms.internal.mlkit_translate;

public final class jyfyqo {
    private String source;
    private String target;

    public jyfyqo jyfya(String source) {
        this.source = source;
        return this;
    }

    public jyfyqo jyfyb(String target) {
        this.target = target;
        return this;
    }

    public jyfyqq jyfyc() {
        return new jyfyqq(source, target);
    }
}
