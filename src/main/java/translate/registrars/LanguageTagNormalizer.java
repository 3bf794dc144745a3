package translate.registrars;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.mlkit_translate.zzw;

/**
 * Maps language tags to the legacy forms used internally; only "he" is rewritten, so callers can
 * pass the modern code.
 */
public class LanguageTagNormalizer {
    // "he" is mapped to the legacy tag "iw"; every other tag is returned unchanged.
    @NonNull
    public static String normalizeLanguageTag(@NonNull String languageTag) {
        return languageTag.equals("he") ? "iw" : languageTag;
    }

    /**
     * Pairs of legacy and modern tags, each legacy tag listed before its modern one.
     */
    private static final zzw LEGACY_LANGUAGE_ALIASES =
            zzw.jyfye("iw", "he", "in", "id", "nb", "no");
}
