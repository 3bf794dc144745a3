// Stand-in for an ML Kit translate piece (com.google.mlkit:translate, which no registry here serves): its resource class. The bundled model metadata is not shipped; the id names no resource.
package com.google.mlkit.nl.translate;

public final class R {
    public static final class raw {
        public static int translate_models_metadata = 0;
    }
}
