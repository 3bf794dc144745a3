// Stand-in for an ML Kit translate piece (com.google.mlkit:translate, which no registry here serves): the engine loader; it knows where the installed offline packs are.
package com.google.mlkit.nl.translate.internal;

import android.content.Context;

import com.google.android.gms.internal.mlkit_translate.jyfyte;

import java.io.File;

public class jyfyb_2 {
    private final jyfyte context;
    private volatile boolean loaded;

    public jyfyb_2(jyfyte context, jyfya_2 helper, jyfye options, Object modelHelper) {
        this.context = context;
    }

    /** Marks the engine as loaded. */
    public void jyfyb() {
        loaded = true;
    }

    public Context getContext() {
        return context.getContext();
    }

    /** Where the offline pack between English and a language is unpacked. */
    public File packDir(String language) {
        return new File(getContext().getNoBackupFilesDir(), "com.google.mlkit.translate.models/en_" + language);
    }
}
