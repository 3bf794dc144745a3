// Stand-in for an ML Kit translate internal (com.google.android.gms.internal.mlkit_translate, part of
// com.google.mlkit:translate, which no registry here serves): the kinds of model named in log events.
package com.google.android.gms.internal.mlkit_translate;

public enum zzoz { BASE_TRANSLATE }
