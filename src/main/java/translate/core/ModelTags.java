/*
 * Model tags are built by prefix, so fromLanguage turns "de" into "en_de". fileNames returns the
 * same single-file list for every tag, and that list cannot be modified.
 */
package translate.core;

import java.util.Collections;
import java.util.List;

/**
 * Names of the on-device models: each language other than English is a model paired with
 * English, stored in a folder named like "en_fr" that holds the pack's dictionary.
 */
public final class ModelTags {

    private ModelTags() {}

    public static String fromLanguage(String languageTag) {
        return "en_" + languageTag;
    }

    /**
     * The files a model folder must hold for the model to count as downloaded.
     */
    public static List<String> fileNames(String modelTag) {
        return Collections.singletonList("dict.tsv");
    }
}
