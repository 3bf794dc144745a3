// Stand-in for an ML Kit translate internal (com.google.android.gms.internal.mlkit_translate, part of
// com.google.mlkit:translate, which no registry here serves): an unchangeable list of strings.
package com.google.android.gms.internal.mlkit_translate;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;

public final class zzw extends AbstractList<String> {
    private final List<String> items;

    private zzw(String[] items) {
        this.items = Arrays.asList(items.clone());
    }

    public static zzw jyfye(String... items) {
        return new zzw(items);
    }

    @Override
    public String get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
