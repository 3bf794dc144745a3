// Stand-in for an ML Kit translate internal (com.google.android.gms.internal.mlkit_translate, part of
// com.google.mlkit:translate, which no registry here serves): the application context as the engine holds it.
package com.google.android.gms.internal.mlkit_translate;

import android.content.Context;

public final class jyfyte {
    private final Context context;

    private jyfyte(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static jyfyte jyfye(Context context) {
        return new jyfyte(context);
    }

    public Context getContext() {
        return context;
    }
}
