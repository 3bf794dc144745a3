// Stand-in for an ML Kit common piece (com.google.mlkit:common, which no registry here serves): the base models ML Kit knows.
package com.google.mlkit.common.sdkinternal.model;

public enum BaseModel { TRANSLATE }
