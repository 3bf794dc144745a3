/*
 * Remote model for one translation language, registered with the base class as a TRANSLATE model
 * with a null first argument. Its path is ModelTags.fromLanguage applied to the stored tag, and
 * its unique id puts a fixed namespace prefix in front of that same value. Equality and hashing
 * add the tag to the base class's own checks, so models for different languages differ even when
 * the base fields match.
 */
package translate.registrars;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.mlkit.common.sdkinternal.ModelType;
import com.google.mlkit.common.sdkinternal.model.BaseModel;

import translate.core.ModelTags;

public class TranslateModel extends model.BaseRemoteModel {

    TranslateModel(String languageTag, TranslationConfig path) {
        super(null, BaseModel.TRANSLATE, ModelType.TRANSLATE);
        this.languageTag = languageTag;
    }

    @NonNull
    public static String modelUniqueId(@NonNull String languageTag) {
        // For example, the value "x" gives "COM.GOOGLE.BASE_TRANSLATE:x"; getUniqueId passes in
        // the ModelTags form, not the raw tag.
        return "COM.GOOGLE.BASE_TRANSLATE:" + languageTag;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof TranslateModel)) {
            return false;
        }
        // Base-class equality must hold before the tags are compared at all.
        if (!super.equals(object)) {
            return false;
        }
        TranslateModel translateModel = (TranslateModel) object;
        // Compares the tags by content, not by reference.
        return getLanguageTag().equals(translateModel.getLanguageTag());
    }

    @Override
    public int hashCode() {
        // Combines the hashes as base * 31 + tag hash, covering both fields that equals compares;
        // for example, a base hash of 2 and a tag hash of 5 give 67.
        return super.hashCode() * 31 + getLanguageTag().hashCode();
    }

    @Override
    @NonNull
    public final String getModelPath() {
        return ModelTags.fromLanguage(getLanguageTag());
    }

    @Override
    @NonNull
    public final String getUniqueId() {
        return modelUniqueId(ModelTags.fromLanguage(getLanguageTag()));
    }

    @NonNull
    public String getLanguageTag() {
        return this.languageTag;
    }

    private final String languageTag;

    public static class Builder {
        public Builder(@NonNull String languageTag) {
            this.languageTag = languageTag;
        }

        @NonNull
        public TranslateModel build() {
            return new TranslateModel(languageTag, null);
        }

        private final String languageTag;
    }
}
