// Stand-in for an ML Kit translate internal (com.google.android.gms.internal.mlkit_translate, part of
// com.google.mlkit:translate, which no registry here serves): hands out the named event loggers.
package com.google.android.gms.internal.mlkit_translate;

public final class jyfyst {
    private jyfyst() {
    }

    public static jyfysh jyfyb(String name) {
        return new jyfysh(name);
    }
}
