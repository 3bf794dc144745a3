// Stand-in for an ML Kit common piece (com.google.mlkit:common, which no registry here serves): the kinds of model.
package com.google.mlkit.common.sdkinternal;

public enum ModelType { TRANSLATE }
