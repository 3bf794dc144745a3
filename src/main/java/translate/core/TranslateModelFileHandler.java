/*
 * getModelDir only builds a path and never touches the disk. For tag "en_de" the result is the
 * no-backup dir, then com.google.mlkit.translate.models, then en_de, whether or not that folder
 * exists. The root folder name matches the one TranslatorBase creates.
 */
package translate.core;

import com.google.mlkit.common.sdkinternal.MlKitContext;

import java.io.File;

/**
 * Where one installed translate model lives: the folder named by its model tag under the app's
 * no-backup files, where the offline pack installer moves it.
 */
public final class TranslateModelFileHandler {

    private final MlKitContext sdkOptions;
    private final String modelTag;

    public TranslateModelFileHandler(MlKitContext sdkOptions, String modelTag) {
        this.sdkOptions = sdkOptions;
        this.modelTag = modelTag;
    }

    public File getModelDir() {
        File root = new File(sdkOptions.getApplicationContext().getNoBackupFilesDir(),
                "com.google.mlkit.translate.models");
        return new File(root, modelTag);
    }
}
