/*
 * Entry point that fetches the shared TranslatorImpl.Factory from the MlKitContext singleton and
 * asks it for a new translator for the given options.
 */
package translate.registrars;

import androidx.annotation.NonNull;

import translate.core.TranslatorImpl;

public class TranslatorProvider {
    @NonNull
    public static Translator create(@NonNull TranslatorOptions options) {
        return com.google.mlkit.common.sdkinternal.MlKitContext.getInstance()
                .get(TranslatorImpl.Factory.class).create(options);
    }
}
