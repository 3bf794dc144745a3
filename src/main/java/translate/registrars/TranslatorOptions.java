/*
 * Immutable value that describes one translation direction: a source tag, a target tag and an
 * optional executor. Builder requires both tags, and build fails through checkNotNull if either
 * was never set. The raw tags are stored as given and the getters normalize them, so "he" reads
 * back as "iw", while toJniOptions and equals use the raw tags.
 */
package translate.registrars;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.internal.mlkit_translate.jyfyqo;
import com.google.android.gms.internal.mlkit_translate.jyfyqq;

import java.util.concurrent.Executor;

public class TranslatorOptions {
    public static class Builder {
        public Builder() {}

        @NonNull
        public TranslatorOptions build() {
            // The source is checked before the target, so if both are missing, the source check
            // throws first.
            return new TranslatorOptions(
                    common.Preconditions.checkNotNull(sourceLanguage),
                    common.Preconditions.checkNotNull(targetLanguage),
                    executor,
                    null);
        }

        @NonNull
        public Builder setSourceLanguage(@NonNull String sourceLanguage) {
            this.sourceLanguage = sourceLanguage;
            return this;
        }

        @NonNull
        public Builder setTargetLanguage(@NonNull String targetLanguage) {
            this.targetLanguage = targetLanguage;
            return this;
        }

        @Nullable private String sourceLanguage;
        @Nullable private String targetLanguage;
        @Nullable private Executor executor;
    }

    TranslatorOptions(
            String sourceLanguage,
            String targetLanguage,
            Executor executor,
            TranslationSettings translationSettings) {
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
        this.executor = executor;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TranslatorOptions)) {
            return false;
        }
        TranslatorOptions translateOptions = (TranslatorOptions) other;
        // Compares the raw tags, so options built with "he" and with "iw" are not equal, even
        // though both getters return "iw".
        return common.Objects.equal(translateOptions.sourceLanguage, sourceLanguage)
                && common.Objects.equal(translateOptions.targetLanguage, targetLanguage)
                && common.Objects.equal(translateOptions.executor, executor);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal options always share a hash
        // code.
        return common.Objects.hashCode(sourceLanguage, targetLanguage, executor);
    }

    public final jyfyqq toJniOptions() {
        // Builds a fresh jyfyqo on each call and gives it the raw, unnormalized tags: the source
        // through jyfya and the target through jyfyb.
        jyfyqo optionsBuilder = new jyfyqo();
        optionsBuilder.jyfya(sourceLanguage);
        optionsBuilder.jyfyb(targetLanguage);
        return optionsBuilder.jyfyc();
    }

    @NonNull
    public final String getSourceLanguage() {
        // Normalizes on every call, and only the exact string "he" changes: "he" gives "iw", while
        // "HE" or "he-IL" pass through unchanged.
        return LanguageTagNormalizer.normalizeLanguageTag(sourceLanguage);
    }

    @NonNull
    public final String getTargetLanguage() {
        return LanguageTagNormalizer.normalizeLanguageTag(targetLanguage);
    }

    @Nullable
    public final Executor getExecutor() {
        return executor;
    }

    private final String sourceLanguage;
    private final String targetLanguage;
    @Nullable private final Executor executor;
}
