/*
 * Serves as the factory hook of its base class, turning a TranslatorOptions into a new
 * TranslateJni. The options' JNI form is resolved to an entry in the shared model registry, which
 * is then combined with the stored translate client and listener and the source and target
 * languages.
 */
package translate.core;

import com.google.android.gms.internal.mlkit_translate.jyfyqq;
import com.google.mlkit.nl.translate.internal.TranslateJni;
import com.google.mlkit.nl.translate.internal.jyfyf_2;
import modelsupport.ModelHelper;
import translate.registrars.TranslatorOptions;

/**
 * Creates instances of {@link TranslateJni}.
 */
public final class TranslateJniCreator extends com.google.mlkit.common.sdkinternal.jyfye {

    private final com.google.mlkit.nl.translate.internal.jyfyb_2 translateClient;
    private final ModelHelper listener;
    private final com.google.mlkit.nl.translate.internal.jyfye modelRegistry;

    public TranslateJniCreator(
            com.google.mlkit.nl.translate.internal.jyfyb_2 translateClient,
            ModelHelper listener,
            com.google.mlkit.nl.translate.internal.jyfye modelRegistry) {
        this.translateClient = translateClient;
        this.listener = listener;
        this.modelRegistry = modelRegistry;
    }

    @Override
    protected final Object jyfya(Object baseOptions) {
        // Any other argument type fails here with ClassCastException.
        TranslatorOptions options = (TranslatorOptions) baseOptions;
        String sourceLanguage = options.getSourceLanguage();
        String targetLanguage = options.getTargetLanguage();
        jyfyqq jniOptions = options.toJniOptions();
        // The registry is queried on every call; this method keeps nothing between calls.
        jyfyf_2 modelRegistryEntry =
                modelRegistry.jyfya(jniOptions);
        return new TranslateJni(
                translateClient, modelRegistryEntry, listener, sourceLanguage, targetLanguage);
    }
}
