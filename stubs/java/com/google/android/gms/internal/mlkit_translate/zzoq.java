// Stand-in for an ML Kit translate internal (com.google.android.gms.internal.mlkit_translate, part of
// com.google.mlkit:translate, which no registry here serves): the kinds of log event.
package com.google.android.gms.internal.mlkit_translate;

public enum zzoq { REMOTE_MODEL_IS_DOWNLOADED }
